/*
 * Shows the display name of the file in the "uri" argument. On a button tap it reads the file into
 * memory and posts it, through SectionsRouter, for the event in "eventId".
 */
package app.filepicker

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.core.showShortSnackbarText
import app.filters.SectionsRouter
import androidx.fragment.app.Fragment
import com.github.kittinunf.fuel.core.requests.DefaultBody
import com.sylatia.youevents.MainActivity
import java.io.ByteArrayInputStream

/**
 * The file picked for an event's materials ("eventId" and "uri" arguments): its name, and a button
 * that uploads it to the event; the screen closes when the upload is done.
 */
class FilePickerFragment : Fragment() {

    companion object {
        /** This companion under the name the Java callers use (FilePickerFragment.companion). */
        @JvmField
        val companion: Companion = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val uri = requireArguments().getParcelable<Uri>("uri")
        // 16 dp in pixels: a density of 2.0 gives 32 px, and because toInt truncates, a density of
        // 1.75 gives 28.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(Color.WHITE)
            // A clickable root takes the touches, so they do not fall through to views underneath.
            isClickable = true
            addView(TextView(context).apply { text = uri?.let { fileName(it) } })
            addView(Button(context).apply {
                text = "Загрузить"
                // The button is disabled before sending, so a second tap cannot start a second
                // upload.
                setOnClickListener { isEnabled = false; uri?.let { upload(it) } }
            })
        }
    }

    /**
     * Falls back to the URI's last path segment, then to an empty string, when the query gives
     * null, no row or a null name.
     */
    private fun fileName(uri: Uri): String =
        requireContext().contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment.orEmpty()

    private fun upload(uri: Uri) {
        // If the resolver gives no stream, nothing is sent and no message appears.
        val bytes = requireContext().contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        // Each read of the body gets a new stream over the same bytes.
        val body = DefaultBody.from({ ByteArrayInputStream(bytes) }, { bytes.size.toLong() }, Charsets.UTF_8)
        // A missing eventId reads as 0. The callbacks check isAdded and context, because the reply
        // may arrive after the fragment is gone.
        SectionsRouter(requireActivity() as MainActivity).submitRequest(requireArguments().getInt("eventId"), body,
            { if (isAdded) parentFragmentManager.popBackStack(); Unit },
            { message: Any? -> context?.showShortSnackbarText(message as String?); Unit })
    }
}
