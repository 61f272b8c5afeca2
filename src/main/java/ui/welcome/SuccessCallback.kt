/*
 * A stateless singleton that fits wherever a no-op success handler of this type is needed.
 */
package ui.welcome

import app.model.SendRequest

/**
 * Result of sending the push token to the server (SetPushNotificationToken): nothing more is done
 * with a successful answer.
 */
object SuccessCallback : (SendRequest) -> Unit {
    override fun invoke(response: SendRequest) {}
}
