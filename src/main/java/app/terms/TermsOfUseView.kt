/*
 * One-method contract through which the screen posts a result Bundle under a key.
 */
package app.terms

import android.os.Bundle

/**
 * The terms-of-use screen: it reports the user's answer to whoever opened it.
 */
interface TermsOfUseView {
    fun sendResult(key: String, result: Bundle)
}
