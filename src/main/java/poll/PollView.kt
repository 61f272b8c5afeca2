/*
 * The two calls the presenter makes on its screen: show a confirm dialog, deliver a result.
 */
package poll

import android.os.Bundle

/**
 * The poll page screen as its presenter sees it.
 */
interface PollView {
    fun showConfirmDialog(title: String?, message: String?, buttonText: String?, action: (() -> Unit)?)

    fun onFragmentResult(requestKey: String?, bundle: Bundle?)
}
