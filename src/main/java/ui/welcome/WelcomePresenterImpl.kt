/*
 * Drives the welcome screen: login and registration go through the navigator, and social sign-in
 * goes through the interactor. The registrationPending flag links setupRegistration to the later
 * terms answer. Only terms opened for registration lead on to the register screen.
 * navigateToTermsOfUse, start and clearSubscriptions all clear the flag.
 */
package ui.welcome

import android.os.Bundle
import app.terms.TermsOfUseFragment
import accounts.AppNavigator

/**
 * The welcome screen's presenter. Registration waits for the terms of use to be accepted; a social
 * sign-in restarts the app into its main screen once the session is stored.
 */
class WelcomePresenterImpl(
    private val navigator: AppNavigator,
    private val interactor: WelcomeInteractor
) : WelcomePresenter {

    private var view: WelcomeView? = null

    // Registration waits here while the terms of use are shown.
    private var registrationPending = false

    override fun attachView(view: WelcomeView) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun clearSubscriptions() {
        registrationPending = false
    }

    override fun initialize() {
        // The view must be attached before this call, or no terms listener is set.
        view?.setupTermsListener(TERMS_REQUEST_KEY)
    }

    override fun start() {
        registrationPending = false
    }

    override fun onSignInClick() {
        navigator.openLogin()
    }

    override fun setupRegistration() {
        registrationPending = true
        // The sign-in screen takes the terms' key over while it lives; the welcome screen takes it back.
        view?.setupTermsListener(TERMS_REQUEST_KEY)
        showTerms()
    }

    override fun navigateToTermsOfUse() {
        // Terms opened only for reading must not lead on to registration.
        registrationPending = false
        showTerms()
    }

    override fun onTermsOfUseResult(bundle: Bundle) {
        // Both conditions are needed: pressing continue after navigateToTermsOfUse does nothing.
        if (bundle.getBoolean("onContinueClickedKey") && registrationPending) {
            navigator.openRegister()
        }
        // Any terms answer ends the pending registration.
        registrationPending = false
    }

    override fun signIn(token: String, type: Int, extra: String?) {
        // The view may detach before the answer arrives, so each view call is null-safe.
        view?.showProgress()
        interactor.loginWithToken(token, type, extra, {
            view?.hideProgress()
            // Restarting the activity opens the main screen for the stored session.
            navigator.logout()
        }, { message ->
            view?.hideProgress()
            // A null message is shown as empty text.
            view?.showError(message ?: "")
        })
    }

    private fun showTerms() {
        val transaction = navigator.activity.supportFragmentManager.beginTransaction()
        // The transaction goes on the back stack, so back removes the dialog.
        transaction.addToBackStack("welcome")
        TermsOfUseFragment().show(transaction, "welcome")
    }

    companion object {
        const val TERMS_REQUEST_KEY = "termsOfUseRequestKey"
    }
}
