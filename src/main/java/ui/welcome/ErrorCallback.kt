/*
 * A stateless singleton, so one instance serves every failed push token send.
 */
package ui.welcome

import android.util.Log

/**
 * Failure of sending the push token to the server: only logged.
 */
object ErrorCallback : (Error) -> Unit {
    override fun invoke(error: Error) {
        Log.i("TAGG", "push token not sent: ${error.message}")
    }
}
