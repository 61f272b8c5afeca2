/*
 * Implemented by the welcome screen; the presenter calls these while the screen is attached.
 */
package ui.welcome

/**
 * The welcome screen as its presenter drives it.
 */
interface WelcomeView {
    fun showProgress()
    fun hideProgress()
    fun showError(message: String)

    /**
     * Starts listening for the terms-of-use dialog's answer under the given request key.
     */
    fun setupTermsListener(value: String)

    /**
     * Starts the VK sign-in.
     */
    fun startSignIn()
}
