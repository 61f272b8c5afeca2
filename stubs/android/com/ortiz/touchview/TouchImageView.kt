// Stand-in for TouchImageView (com.ortiz.touchview), which no registry here serves: an ImageView
// that the user zooms with two fingers (between 1x and 4x) and moves when zoomed.
package com.ortiz.touchview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val zoom = Matrix()
    private var scale = 1f
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val factor = (scale * detector.scaleFactor).coerceIn(1f, 4f) / scale
            scale *= factor
            zoom.postScale(factor, factor, detector.focusX, detector.focusY)
            if (scale == 1f) zoom.reset()
            applyZoom()
            return true
        }
    })

    private fun applyZoom() {
        scaleType = if (scale == 1f) ScaleType.FIT_CENTER else ScaleType.MATRIX
        if (scale != 1f) imageMatrix = Matrix(zoom).apply { preConcat(fitMatrix()) }
    }

    private fun fitMatrix(): Matrix {
        val d = drawable ?: return Matrix()
        val fit = minOf(width.toFloat() / d.intrinsicWidth, height.toFloat() / d.intrinsicHeight)
        return Matrix().apply {
            setScale(fit, fit)
            postTranslate((width - d.intrinsicWidth * fit) / 2, (height - d.intrinsicHeight * fit) / 2)
        }
    }

    /**
     * Only two-finger zoom and one-finger moves are handled here; TouchImageView also zooms on a
     * double tap and carries a fling on after a move, which this stub never does.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastX = event.x; lastY = event.y }
            MotionEvent.ACTION_MOVE -> if (scale > 1f && !scaleDetector.isInProgress) {
                zoom.postTranslate(event.x - lastX, event.y - lastY)
                lastX = event.x; lastY = event.y
                applyZoom()
            }
        }
        return true
    }
}
