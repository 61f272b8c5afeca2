/*
 * Installs a window-insets listener that recomputes the view's bottom padding from a saved base
 * value on every inset change.
 */
package kk

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps the view above the keyboard and the navigation bar: its bottom padding becomes its own
 * padding plus the larger of the two insets. [onInsets] then gets the insets as well.
 */
fun View.applyInsets(onInsets: (WindowInsetsCompat) -> Unit) {
    // Captured once so repeated insets don't add up: base 8, keyboard 300 and bars 48 give 308,
    // and closing the keyboard brings it back to 56.
    val initialBottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, initialBottom + maxOf(ime, bars))
        onInsets(insets)
        insets
    }
    // Requests an inset pass now, so the padding applies without waiting for a change.
    ViewCompat.requestApplyInsets(this)
}
