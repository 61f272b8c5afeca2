/*
 * Holds a value together with a tag, an optional message, a logger and a mode, and decides on each
 * K call, by the mode's ordinal, whether to throw a prebuilt VerificationException, log at debug
 * level or do nothing. K always returns null when it does not throw. c0 returns the same instance
 * without running its condition.
 */
package windowbounds

import androidx.fragment.app.t
import enums.EnumUtils

class VerifiedValue<T>(
        val value: T,
        val tag: String,
        val message: String?,
        val logger: Logger,
        val verificationMode: Int
) : t<T>() {

    /**
     * The exception is built once, at construction, even when the mode never throws it.
     */
    val error: VerificationException =
            VerificationException(L(value, message))
                    .apply {
                        // keep the trace without its first two frames
                        stackTrace = stackTrace.drop(2).toTypedArray()
                    }

    override fun K(): T? {
        when (EnumUtils.ordinal(verificationMode)) {
            0 -> throw error
            1 -> logger.debug(
                    tag,
                    L(value, message)
            )
            2 -> {
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return null
    }

    override fun c0(
            message: String?,
            condition: (T) -> Boolean
    ): t<T> =
            this
}
