/*
 * A process-wide singleton holding two LiveData flags; the private constructor leaves getInstance
 * as the only way to reach it.
 */
package repository

import androidx.lifecycle.MutableLiveData

/**
 * Signals of the signed-in session that the push service raises: pushReceived on every data push,
 * signEventReceived on an "OnSignEvent" push.
 */
class AuthSession private constructor() {
    val pushReceived = MutableLiveData<Boolean>()
    val signEventReceived = MutableLiveData<Boolean>()

    companion object {
        private val INSTANCE = AuthSession()

        // JvmStatic lets Java call AuthSession.getInstance() directly.
        @JvmStatic
        fun getInstance(): AuthSession = INSTANCE
    }
}
