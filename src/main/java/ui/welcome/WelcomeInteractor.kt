/*
 * A thin layer over the auth service, so the presenter never builds that service itself; every
 * call passes straight through.
 */
package ui.welcome

import auth.AuthServiceImpl
import com.sylatia.youevents.MainActivity

/**
 * Signs in with the token of a social network account (Google 0, VK 2, Facebook 3); on success the
 * session token and user id are stored for the app.
 */
class WelcomeInteractor(activity: MainActivity) {
    /**
     * Created once for each interactor, with the activity it was given.
     */
    private val service = AuthServiceImpl(activity)

    fun loginWithToken(token: String, type: Int, extra: String?, onSuccess: () -> Unit, onFailure: (String?) -> Unit) {
        service.loginWithToken(token, type, extra, onSuccess, onFailure)
    }
}
