// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), which no registry here serves.
// The library is a PDF renderer, which isn't rebuilt here: this view shows the document's pages one
// under another through Android's own PdfRenderer, where the platform can render them.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView

class PDFView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {

    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(pages)
    }

    fun fromUri(uri: Uri) = Configurator(uri)

    inner class Configurator(private val uri: Uri) {
        fun load() {
            pages.removeAllViews()
            try {
                render()
            } catch (e: Exception) {
                // As the library does with a document it can't open and no error listener set: the
                // log tells, the view stays empty (so where the platform can't render, as under Robolectric).
                Log.e("PDFView", "load pdf error", e)
            }
        }

        private fun render() {
            val fd = context.contentResolver.openFileDescriptor(uri, "r") ?: return
            try {
                PdfRenderer(fd).use { renderer ->
                    for (i in 0 until renderer.pageCount) renderer.openPage(i).use { page ->
                        val width = if (this@PDFView.width > 0) this@PDFView.width else page.width
                        val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        pages.addView(ImageView(context).apply { setImageBitmap(bitmap); adjustViewBounds = true })
                    }
                }
            } finally {
                fd.close()
            }
        }
    }
}
