/*
 * Handles taps on the attach popup menu of a tech-support chat. The file item opens the system
 * content picker for any file type, and the question item pushes a TagEditorFragment over the chat
 * with slide animations. On Android 13 (API 33) and later the picker opens at once. On older
 * versions it opens only when write access to external storage is already granted; otherwise the
 * listener asks for the read and write storage permissions and opens nothing. Both handled items
 * return true and every other item returns false, so the popup can treat it as unhandled.
 */
package app.message

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.eventsync.FragmentHelpers
import app.questions.TagEditorFragment
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

/**
 * Each tap needs the fragment to be attached to a MainActivity, because the activity is cast to it
 * or dereferenced with !!, which throws when that does not hold.
 */
class AttachMenuListener(private val fragment: TechSupportChatFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_attach_file -> {
                // From API 33 the storage permission check is skipped, and the picker is opened
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val activity = fragment.activity as MainActivity
                    val storageDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    )

                    val chooseFileIntent = Intent(Intent.ACTION_GET_CONTENT)
                    chooseFileIntent.type = "*/*"
                    chooseFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // Request code 1004 is what the fragment's onActivityResult receives for the
                    // chosen file; the older-version branch below uses the same code.
                    fragment.startActivityForResult(
                        chooseFileIntent,
                        1004
                    )

                } else {
                    // Only the write permission is checked, while both read and write are
                    // requested. After the user answers the dialog, nothing here opens the picker,
                    // so the item has to be tapped again.
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        val activity = fragment.activity as MainActivity
                        val storageDir = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        )

                        // The request goes through the activity, so the answer arrives in the
                        // activity's onRequestPermissionsResult with request code 3, not in this
                        // listener.
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            3
                        )
                    } else {
                        val activity = fragment.activity as MainActivity
                        val storageDir = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        )

                        val chooseFileIntent = Intent(Intent.ACTION_GET_CONTENT)
                        chooseFileIntent.type = "*/*"
                        chooseFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        fragment.startActivityForResult(
                            chooseFileIntent,
                            1004
                        )
                    }
                }
                true
            }
            R.id.action_attach_question -> {
                // The editor is added on top of the chat rather than replacing it. The
                // "tech_dialog" back stack entry lets a back press or popBackStack remove it
                // again.
                fragment.activity!!.supportFragmentManager.createTransaction(
                    enterAnim = R.anim.slide_in_right,
                    exitAnim = R.anim.slide_out_left,
                    popEnterAnim = R.anim.slide_pop_in_right,
                    popExitAnim = R.anim.slide_pop_out_left
                ).apply {
                    this.add(
                        R.id.fragmentContainer,
                        TagEditorFragment().apply {
                            // The editor receives the current chat's id, or 0 when the fragment
                            // has no chat.
                            arguments = bundleOf(
                                "chatID" to (fragment.chat?.chatId ?: 0)

                            )
                        },
                        null
                    )
                    addToBackStack("tech_dialog")
                    commit()
                }
                true
            }
            else -> {
                false
            }
        }
    }
}

/**
 * A transaction of this manager with the given enter, exit and pop animations.
 */
private fun FragmentManager.createTransaction(enterAnim: Int, exitAnim: Int, popEnterAnim: Int, popExitAnim: Int) =
    FragmentHelpers.createTransaction(this, enterAnim, exitAnim, popEnterAnim, popExitAnim)
