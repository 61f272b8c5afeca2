/*
 * Shorthand for setting a view's click listener from a Kotlin lambda.
 */
package listeners

import android.view.View

/**
 * Runs [action] on every tap of the view.
 */
fun View.onClick(action: (View) -> Unit) {
    // Replaces any earlier click listener on the view.
    setOnClickListener { view -> action(view) }
}
