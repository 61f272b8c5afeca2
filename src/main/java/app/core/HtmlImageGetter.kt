/*
 * Supplies images for Html parsing that fill in after loading. getDrawable returns an empty
 * placeholder at once, then an IO coroutine blocks on a Glide bitmap load, scales it by 1.25 and
 * hands it to the placeholder. Reassigning the TextView's own text on the main thread then lays
 * out the image.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.content.res.Resources
import android.text.Html
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class HtmlImageGetter(
    private val lifecycleOwner: androidx.lifecycle.LifecycleCoroutineScope,
    private val resources: Resources,
    private val requestManager: com.bumptech.glide.RequestManager,
    private val textView: TextView
) : Html.ImageGetter {
    /**
     * Placeholder with no bitmap of its own; draw does nothing until the loaded image is set, or
     * ever if loading fails.
     */
    class DelegatingDrawable(res: Resources) :
        BitmapDrawable(res, null as Bitmap?) {
        /**
         * Written from the IO coroutine in getDrawable, read by draw.
         */
        var drawable: Drawable? = null

        override fun draw(canvas: Canvas) {
            if (drawable != null) {
                drawable!!.draw(canvas)
            }
        }
    }

    override fun getDrawable(url: String): Drawable {
        val delegator = DelegatingDrawable(resources)
        // Dispatchers.IO because submit().get() blocks the thread until Glide finishes.
        lifecycleOwner.launch(Dispatchers.IO)
        {
            // Any load failure is swallowed, leaving the placeholder empty.
            runCatching {
                val resource = requestManager
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get()

                val drawable = BitmapDrawable(resources, resource)
                val scale = 1.25
                val originalWidth = drawable.intrinsicWidth
                val originalHeight = drawable.intrinsicHeight
                // E.g. an intrinsic size of 200×100 gives 250×125.
                val width = (originalWidth * scale).roundToInt()
                val height = (originalHeight * scale).roundToInt()
                drawable.setBounds(0, 0, width, height)
                delegator.drawable = drawable
                // The placeholder needs the same bounds, since that is the object the TextView
                // holds.
                delegator.setBounds(0, 0, width, height)
                withContext(Dispatchers.Main)
                {
                    // Re-setting the same text makes the TextView lay out its spans again with the
                    // new bounds; views must be touched on the main thread.
                    textView.text = textView.text
                }
            }
        }
        return delegator
    }
}
