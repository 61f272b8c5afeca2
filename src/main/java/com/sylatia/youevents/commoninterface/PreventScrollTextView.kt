/*
 * TextView whose scrollTo does nothing, so every scroll request leaves the content at its origin.
 */
package com.sylatia.youevents.commoninterface

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that never scrolls its own content: a collapsed description keeps showing its first
 * lines even when links are tapped or the text is longer than maxLines.
 */
class PreventScrollTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * scrollBy and the text view's own scrolling go through scrollTo, so this single empty
     * override stops them all.
     */
    override fun scrollTo(x: Int, y: Int) {
        // The content stays where it is.
    }
}
