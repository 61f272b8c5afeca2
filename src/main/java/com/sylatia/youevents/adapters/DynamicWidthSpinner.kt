/*
 * Spinner that recomputes its width in onMeasure from the selected item's own measured width plus
 * padding. It requests a new layout whenever the selection is set, so the width keeps following
 * the choice.
 */
package com.sylatia.youevents.adapters

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatSpinner

/**
 * The country-code spinner drawn over the phone field: with a wrap_content width it is as wide as
 * the selected item (not the widest one, as a plain Spinner is), so the phone text can start right
 * after it. The screens read its width after layout to set the phone field's left padding.
 */
class DynamicWidthSpinner : AppCompatSpinner {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // An exact width from the parent is kept; only other measure modes are recomputed.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) return
        val adapter = adapter ?: return
        val position = selectedItemPosition
        // With no adapter, or no valid selection, the default measurement stands.
        if (position < 0 || position >= adapter.count) return
        // A fresh item view is built without a convertView, so measuring does not disturb the
        // views the spinner shows.
        val item = adapter.getView(position, null, this)
        if (item.layoutParams == null) {
            item.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        // Measured without constraints to get the item's natural width.
        item.measure(unspecified, unspecified)
        // resolveSize caps the width at the parent's limit; for example, a 60 px item with 8 px
        // padding on each side gives 76 px unless the limit is smaller.
        val width = resolveSize(item.measuredWidth + paddingLeft + paddingRight, widthMeasureSpec)
        setMeasuredDimension(width, measuredHeight)
    }

    override fun setSelection(position: Int) {
        super.setSelection(position)
        // Without this, a selection made in code would keep the old width until something else
        // triggered a layout.
        requestLayout()
    }
}
