/*
 * Supplies a spinner with rows that pair each text in data with an image loaded by Glide from the
 * entry at the same index in dataImg, so dataImg must be at least as long as data. Every getView
 * call inflates a new row and ignores convertView.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.eventsync.InviteConfig
import com.bumptech.glide.Glide
import com.sylatia.youevents.R

class PhoneSpinnerAdapter(
    val context: Context,
    val data: MutableList<String>,
    val dataImg: MutableList<String>,
    str: Boolean
) : BaseAdapter() {

    override fun getCount(): Int = data.size

    override fun getItem(position: Int): Any = data[position]

    /**
     * Every item reports id 0, so ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view = LayoutInflater.from(context).inflate(R.layout.spinner_phone_item, parent, false)
        val textView = view.findViewById<TextView>(R.id.textView)
        val imageView = view.findViewById<View>(R.id.imageView) as ImageView
        // The image path is appended to the app server's base URL with a "/" separator.
        Glide.with(context)
            .load("${InviteConfig.BASE_URL}/${dataImg[position]}")
            .into(imageView)
        textView.text = data[position]
        return view
    }
}
