/*
 * Shows a dialog where the user types an access code, and passes input and clicks to a
 * LoginPresenter that answers through the LoginView callbacks. The presenter is built in onCreate
 * from the hosting MainActivity and linked to this fragment until onDestroy. The listeners in
 * onViewCreated rely on that presenter already existing. A text watcher copies each edit into the
 * presenter and enables or disables the sign-in button. Views are looked up from the current root
 * view on every call, so when there is no view those calls do nothing.
 */
package app.accesscode

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import app.core.LoaderHud
import app.dialogs.BaseDialogFragment
import app.account.AccountNavigator
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class LoginByAccessCodeFragment : BaseDialogFragment(), LoginView {

    /**
     * Created on the first showLoading and reused afterwards; hideLoading before any showLoading
     * does nothing.
     */
    private var progressHUD: LoaderHud? = null
    lateinit var presenter: LoginPresenter

    override fun showLoading() {
        if (progressHUD == null) progressHUD = LoaderHud(requireContext())
        progressHUD?.show()
    }

    override fun hideLoading() {
        progressHUD?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = LoginPresenter(
            AccountNavigator(activity as MainActivity),
            LoginRepositoryImpl(activity as MainActivity)
        )
        // Lets the presenter call back into this fragment; reset to null in onDestroy so it stops
        // reaching a destroyed fragment.
        presenter.view = this
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    override fun showAccessCodeInput() {
        findCachedView<Button>(R.id.signInButton)?.isEnabled = true
        findCachedView<Button>(R.id.signInButton)?.alpha = 1f
    }

    override fun hideAccessCodeInput() {
        findCachedView<Button>(R.id.signInButton)?.isEnabled = false
        // The disabled button stays visible but is dimmed to 48% opacity.
        findCachedView<Button>(R.id.signInButton)?.alpha = 0.48f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        findCachedView<EditText>(R.id.accessCodeET)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // Every edit copies the whole current text into the presenter, so it always holds
                // the latest input.
                presenter.errorMessage = text

                // Whitespace-only input such as "   " disables the button, while " A" enables it.
                if (text.isEmpty() || text.isBlank()) {
                    presenter.view?.hideAccessCodeInput()
                } else {
                    presenter.view?.showAccessCodeInput()
                }
            }
        })

        findCachedView<Button>(R.id.signInButton)?.setOnClickListener { presenter.sendClicked() }
        findCachedView<ImageView>(R.id.backButton)?.setOnClickListener { presenter.signInClicked() }

        findCachedView<EditText>(R.id.accessCodeET)?.let { editText ->
            val filterArray = editText.filters
            val allCapsFilter = InputFilter.AllCaps()
            // Appending keeps any filters already set on the field, and AllCaps uppercases typed
            // letters before the watcher sees them, so "ab1" arrives as "AB1".
            editText.filters = filterArray.plus(allCapsFilter)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_login_by_access_code, container, false)

        return v
    }

    override fun showError(message: String) {
        showDialog(message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    /**
     * Returns null when the fragment has no view, which turns the ?. calls above into no-ops.
     */
    fun <T : View> findCachedView(id: Int): T? = view?.findViewById(id)

    fun clearCachedViews() {
        clearEntries()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
