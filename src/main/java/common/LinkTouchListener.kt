/*
 * Maps a touch point on a TextView to a character offset through its Layout. When a ClickableSpan
 * covers that offset, the listener claims the gesture: DOWN is consumed so that UP arrives, and UP
 * runs the span.
 */
package common

import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Lets the links of a text view work without a movement method (which would scroll the text): a
 * tap that lands on a ClickableSpan of [text] runs that span. Other touches are left to the view,
 * so its own click listener still sees them.
 */
class LinkTouchListener(private val text: Spannable) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val textView = v as? TextView ?: return false
        val action = event.action
        // Only DOWN and UP are examined; moves and cancels fall through to the view.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) return false
        val layout = textView.layout ?: return false
        // Converts the touch to layout coordinates by removing padding and adding scroll, e.g. a
        // tap at x 50 with 16 padding and no scroll reads as layout x 34.
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        if (offset > text.length) return false
        val spans = text.getSpans(offset, offset, ClickableSpan::class.java)
        if (spans.isEmpty()) return false
        // DOWN returns true without clicking so the view keeps receiving the gesture; when spans
        // overlap, only the first one at the offset runs.
        if (action == MotionEvent.ACTION_UP) spans[0].onClick(textView)
        return true
    }
}
