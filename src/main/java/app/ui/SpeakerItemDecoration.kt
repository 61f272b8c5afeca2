/*
 * Gives each speaker view a left offset of DpUtils.toPx(8) unless it is the adapter's first item.
 */
package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DpUtils

/**
 * Spacing of the horizontal speaker avatars in a program row: 8 dp between neighbours, none
 * before the first and after the last.
 */
class SpeakerItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, 0, 0, 0)
        // A view that is being removed reports NO_POSITION (-1), so, like position 0, it gets no
        // offset.
        if (position > 0) {
            outRect.left = DpUtils.toPx(8)
        }
    }
}
