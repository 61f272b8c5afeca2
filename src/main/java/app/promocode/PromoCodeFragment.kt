/*
 * Shows the user's promo codes in a dialog driven by a PromoCodePresenterImpl, which answers
 * through the PromoCodeView methods below. The presenter is built and attached in onCreate and
 * detached in onDestroy, while the list, the buttons and the first load are set up each time the
 * view is created. The back tap and the adapter's callbacks for an event tap or a removed code go
 * straight to the presenter.
 */
package app.promocode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ClickDispatcher2
import app.core.LoaderHud
import app.core.showShortSnackbar
import app.dialogs.BaseDialogFragment
import app.model.Event
import app.model.Promocode
import app.ui.PromoCodeAdapter
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import events.Navigator

/**
 * The user's promo codes, each with the events it opens; a code is added by typing it and removed
 * from its row, and a tap on an event opens it.
 */
class PromoCodeFragment : BaseDialogFragment(), PromoCodeView, PromoCodeAdapter.OnPromoActionListener {

    lateinit var presenter: PromoCodePresenterImpl
    private var progressHUD: LoaderHud? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the navigator and the repository take the host activity cast to MainActivity, so
        // the fragment must be added to a MainActivity; any other host fails here with a cast
        // error.
        presenter = PromoCodePresenterImpl(
            Navigator(activity as MainActivity),
            PromoCodeRepositoryImpl(activity as MainActivity)
        )
        // Attachment lasts from onCreate to onDestroy, longer than the view, so the list and field
        // methods reach their views through safe calls and do nothing when no view exists.
        presenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_promo_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.promoRV).layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<View>(R.id.backButton).setOnClickListener { presenter.onBackPressed() }
        view.findViewById<View>(R.id.addPromoButton).setOnClickListener(ClickDispatcher2(this, 15))
        presenter.loadPromoCodes()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressHUD?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    // region PromoCodeView

    override fun showPromoCodes(promocodes: List<Promocode>) {
        // Each call builds a new adapter over the given list and replaces the old one, so the
        // presenter must send the whole list every time.
        view?.findViewById<RecyclerView>(R.id.promoRV)?.adapter = PromoCodeAdapter(promocodes, this, this)
    }

    /** The code was added (the repository reloads the list): the field is emptied. */
    override fun showAddSuccess() {
        view?.findViewById<EditText>(R.id.inputPromo)?.setText("")
        showShortSnackbar(context, R.string.promocode_added)
    }

    override fun showLoading() {
        // One HUD is created on first use and reused by later calls; onDestroyView only dismisses
        // it.
        if (progressHUD == null) progressHUD = LoaderHud(requireContext())
        progressHUD?.show()
    }

    override fun hideLoading() {
        progressHUD?.dismiss()
    }

    override fun showError(message: String) {
        showDialog(message)
    }

    override fun closeDialog() {
        hideKeyboard()
    }

    // endregion

    override fun onCourseSelected(course: Event) {
        presenter.openPromoCode(course)
    }

    override fun onPromoDeleted(promo: Promocode) {
        presenter.removePromoCode(promo.promocodeId)
    }

    companion object {
        fun newInstance(): PromoCodeFragment = PromoCodeFragment()
    }
}
