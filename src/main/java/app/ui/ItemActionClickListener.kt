/*
 * Handles a tap on a row action, and the kind decides which action runs. Kind 0 opens the system
 * file chooser for an AttachmentAdapter row. Any other kind asks a DeletableAdapter's listener to
 * delete the row's item. The owner and position are fixed when the listener is built. The owner is
 * cast to the adapter type that the kind expects, so a mismatch throws ClassCastException.
 */
package app.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sylatia.youevents.MainActivity

class ItemActionClickListener(val owner: RecyclerView.Adapter<*>, val position: Int, val kind: Int) : View.OnClickListener {
    override fun onClick(
        view: View?,
    ) {
        when (kind) {
            0 -> {
                val adapter = owner as AttachmentAdapter
                val position = position

                // The tapped row is stored on the adapter before any chooser or permission request
                // starts.
                adapter.focusedPosition = position
                val mimeType = "*/*"

                // From API 33 the chooser opens with no storage permission check; older releases
                // need WRITE_EXTERNAL_STORAGE granted first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    intent.type = mimeType
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    adapter.activityLauncher.launch(intent)
                } else {
                    if (ContextCompat.checkSelfPermission(
                            adapter.fragment.requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        val activity = adapter.fragment.activity as MainActivity
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        // Without that permission this only asks for read and write storage access
                        // and opens no chooser, so the user has to tap again after granting.
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ),
                            3
                        )
                    } else {
                        // The chooser accepts any MIME type and lets the user pick several files.
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        intent.type = mimeType
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        adapter.activityLauncher.launch(intent)
                    }
                }
            }
            else -> {
                val adapter = owner as DeletableAdapter
                val position = position

                // Position is the one captured at construction and is used to index items as they
                // stand at tap time.
                adapter.listener.onDelete(adapter.items[position])
            }
        }
    }
}
