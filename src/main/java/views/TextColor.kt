/*
 * A thin wrapper: a colour resource id passed here is read as a raw colour value.
 */
package views

import android.widget.TextView

/**
 * Sets a resolved colour (not a resource id) as the text colour, e.g. of a dialog's message view.
 */
fun applyTextColor(textView: TextView, color: Int) {
    textView.setTextColor(color)
}
