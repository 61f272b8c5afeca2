/*
 * Shows the terms-of-use layout as a dialog and wires its buttons: onCreate builds the presenter
 * with a router whose exit() dismisses this dialog and registers the fragment as its view;
 * onDestroy clears that reference again. The presenter must exist before onViewCreated, because
 * the close button reaches the dialog only through presenter.router. Continue clicks go to a
 * ClickDispatcher tagged CONTINUE_CLICK, and sendResult forwards a key and Bundle to the fragment
 * result API.
 */
package app.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.account.ClickDispatcher
import com.sylatia.youevents.R

/**
 * The terms of use, shown before registration or sign-in goes on. "Continue" sends
 * onContinueClickedKey = true under "termsOfUseRequestKey" and closes the dialog; closing it
 * otherwise sends nothing.
 */
class TermsOfUseFragment : DialogFragment(), TermsOfUseView {

    /**
     * Set in onCreate; any access before it throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: TermsOfUsePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = TermsOfUsePresenter(object : TermsOfUseRouter {
            override fun exit() {
                dismiss()
            }
        })
        // Cleared in onDestroy, so the presenter holds no reference to a destroyed fragment.
        presenter.view = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_terms_of_use, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The continue button must exist in the layout, since the call is not null-safe; the close
        // button below is optional.
        view.findViewById<View>(R.id.continueButton).setOnClickListener(ClickDispatcher(this, CONTINUE_CLICK))
        view.findViewById<View>(R.id.closeBtn)?.setOnClickListener { presenter.router.exit() }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    override fun sendResult(key: String, result: Bundle) {
        setFragmentResult(key, result)
    }

    companion object {
        /** The kind of app.account.ClickDispatcher that answers this screen's continue button. */
        const val CONTINUE_CLICK = 19
    }
}
