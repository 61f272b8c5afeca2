// Stand-in for the skeleton library (com.ethanhua.skeleton), which no registry here serves: while
// content loads, a view is swapped for a placeholder layout, or a list shows placeholder rows.
// Only the members that the app calls; written from its calls, not from the library's source.
package com.ethanhua.skeleton

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface SkeletonScreen {
    fun show()
    fun hide()
}

object Skeleton {
    @JvmStatic
    fun bind(recyclerView: RecyclerView) = RecyclerViewSkeletonScreen.Builder(recyclerView)

    @JvmStatic
    fun bind(view: View) = ViewSkeletonScreen.Builder(view)
}

/** Puts the placeholder layout in the view's place in its parent; hide() puts the view back. */
class ViewSkeletonScreen private constructor(private val view: View, private val layoutRes: Int) : SkeletonScreen {
    private var skeleton: View? = null

    override fun show() {
        val parent = view.parent as? ViewGroup ?: return
        if (skeleton != null) return
        val index = parent.indexOfChild(view)
        val placeholder = LayoutInflater.from(view.context).inflate(layoutRes, parent, false)
        parent.removeViewAt(index)
        parent.addView(placeholder, index, view.layoutParams)
        skeleton = placeholder
    }

    override fun hide() {
        val placeholder = skeleton ?: return
        val parent = placeholder.parent as? ViewGroup ?: return
        val index = parent.indexOfChild(placeholder)
        parent.removeViewAt(index)
        parent.addView(view, index, placeholder.layoutParams)
        skeleton = null
    }

    class Builder(private val view: View) {
        private var layoutRes = 0
        fun load(layoutRes: Int) = apply { this.layoutRes = layoutRes }
        /**
         * The placeholder layout is shown as it stands, with no animation; the skeleton library by
         * default also runs a shimmer over the placeholder, which this stub never does.
         */
        fun show() = ViewSkeletonScreen(view, layoutRes).also { it.show() }
    }
}

/** Shows `count` placeholder rows in the list; hide() gives the list its own adapter back. */
class RecyclerViewSkeletonScreen private constructor(
    private val recyclerView: RecyclerView,
    private val adapter: RecyclerView.Adapter<*>?,
    private val layoutRes: Int,
    private val count: Int
) : SkeletonScreen {

    override fun show() {
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = count
        }
    }

    override fun hide() {
        recyclerView.adapter = adapter
    }

    class Builder(private val recyclerView: RecyclerView) {
        private var adapter: RecyclerView.Adapter<*>? = null
        private var layoutRes = 0
        private var count = 10
        fun adapter(adapter: RecyclerView.Adapter<*>?) = apply { this.adapter = adapter }
        fun load(layoutRes: Int) = apply { this.layoutRes = layoutRes }
        fun count(count: Int) = apply { this.count = count }
        fun show() = RecyclerViewSkeletonScreen(recyclerView, adapter, layoutRes, count).also { it.show() }
    }
}
