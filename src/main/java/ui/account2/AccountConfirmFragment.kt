/*
 * A dialog that confirms an approve or decline decision on an application. onCreate builds the
 * presenter and copies the arguments into it. The view wires the confirm button and the reason
 * field to presenter logic. The presenter then drives the screen back through AccountView,
 * covering loading, messages, the result and closing. The view link is dropped in onDestroyView,
 * so the presenter stops holding the destroyed layout.
 */
package ui.account2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.core.showLongSnackbarText
import app.model.Account
import app.ui2.hide
import app.ui2.show
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

/**
 * Confirms the approval or the refusal ("isDenying") of an application ("account") to the event
 * "eventId". A refusal may carry a reason. The changed application goes back to the opener under
 * "confirmRequestKey".
 */
class AccountConfirmFragment : DialogFragment(), AccountView {

    lateinit var presenter: AccountPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires a MainActivity host; any other host fails the cast.
        presenter = AccountPresenter(DialogDismisser(this), AccountResolverImpl(activity as MainActivity))
        presenter.view = this
        arguments?.let {
            // Reads as -1 when eventId is absent.
            presenter.pendingId = it.getInt("eventId", -1)
            presenter.changeEvent = it.getParcelable<Account>("account")
            // A missing flag means approval: no isDenying gives approved = true.
            presenter.approved = !it.getBoolean("isDenying", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.titleTV).text =
            getString(if (presenter.approved) R.string.approve_application_question else R.string.decline_application_question)
        val reason = view.findViewById<EditText>(R.id.reasonET)
        // Only a refusal asks for a reason.
        if (presenter.approved) reason.hide() else reason.show()
        // The watcher is attached even when approving and the field is hidden.
        reason.addTextChangedListener(InputTextWatcher(this))
        view.findViewById<Button>(R.id.confirmButton).setOnClickListener(app.account.ClickDispatcher2(this, 2))
        view.findViewById<Button>(R.id.cancelButton).setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.view = null
    }

    override fun showMessage(message: String) {
        context?.let { showLongSnackbarText(it, message) }
    }

    override fun showError(error: String) {
        context?.let { showLongSnackbarText(it, error) }
    }

    /**
     * Disabling confirm while loading means a second tap can't send the request again.
     */
    override fun setLoading(loading: Boolean) {
        // Does nothing once the view is gone.
        val root = view ?: return
        root.findViewById<ProgressBar>(R.id.progressBar).let { if (loading) it.show() else it.hide() }
        root.findViewById<Button>(R.id.confirmButton).isEnabled = !loading
    }

    override fun hideLoading() = setLoading(false)

    override fun setFragmentResult(requestKey: String, result: Bundle) {
        // Posts on the parent manager, where the opener listens for confirmRequestKey.
        parentFragmentManager.setFragmentResult(requestKey, result)
    }

    override fun close() = dismiss()

    companion object
}
