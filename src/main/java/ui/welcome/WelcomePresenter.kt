/*
 * The contract for the welcome screen presenter. Both default methods lead into signIn, so
 * implementations write the social sign-in only once. navigateToMain passes the user id as the
 * extra text: 42 gives "42".
 */
package ui.welcome

import android.os.Bundle

/**
 * What the welcome screen asks for: signing in with a login or a social account, registering,
 * and the terms of use shown before registration.
 */
interface WelcomePresenter {
    fun attachView(view: WelcomeView)
    fun detachView()
    fun clearSubscriptions()
    fun initialize()
    fun start()
    fun onSignInClick()
    fun setupRegistration()
    fun navigateToTermsOfUse()
    fun onTermsOfUseResult(bundle: Bundle)

    /**
     * Signs in with a social network token (see [WelcomeInteractor]).
     */
    fun signIn(token: String, type: Int, extra: String?)

    /**
     * Takes its arguments in the same order as signIn.
     */
    fun loginWithToken(token: String, type: Int, extra: String?) = signIn(token, type, extra)

    /**
     * The VK sign-in has returned the user's id and token.
     */
    fun navigateToMain(userId: Int, type: Int, token: String) = signIn(token, type, userId.toString())
}
