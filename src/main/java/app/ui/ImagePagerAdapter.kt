/*
 * Pages a fixed list of Material images for a ViewPager, one zoomable TouchImageView per page.
 * instantiateItem inflates the page layout, starts a Glide bitmap load from the portal prefix plus
 * the file's relative path, and adds the page to the container. The returned layout is the page
 * key, which isViewFromObject matches by identity and destroyItem removes again.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.sylatia.youevents.R
import com.ortiz.touchview.TouchImageView
import app.eventsync.InviteConfig
import app.model.Material

class ImagePagerAdapter(private val context: Context, private var files: List<Material>) : PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout = LayoutInflater.from(context).inflate(R.layout.gallery_image_layout, container, false) as ViewGroup
        val imageView = layout.findViewById<TouchImageView>(R.id.image_v)

        // A spinning circular drawable in the accent colour is the placeholder until the bitmap
        // arrives.
        val progressDrawable = CircularProgressDrawable(context)
        progressDrawable.strokeWidth = 5.0F
        progressDrawable.centerRadius = 80.0F
        progressDrawable.setColorSchemeColors(ContextCompat.getColor(context, R.color.color_accent_blue))
        progressDrawable.start()

        val url = "https://portal.example/${files[position].fileUrl}"
        // override(1600, 1600) gives Glide a fixed target size, so large photos are decoded
        // smaller before they reach the zoom view.
        Glide.with(context).asBitmap().load(url).placeholder(progressDrawable).apply(RequestOptions().override(1600, 1600)).into(object : BitmapImageViewTarget(imageView) {
            override fun setResource(resource: Bitmap?) {
                super.setResource(resource)
                imageView.setImageBitmap(resource)
            }
        })
        container.addView(layout)

        return layout
    }

    /**
     * The object is the layout returned by instantiateItem, so it can be removed as a View.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return files.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
