/*
 * Shows a bottom-sheet menu of actions for one event file: share it, save it to a user-chosen
 * document, or delete it. onCreate builds a FileMenuPresenter and reads the event and file from
 * the arguments. onViewCreated copies the file's id, URL and name into the presenter and starts
 * downloading the file into the cache right away. The presenter's loaded, downloadFailed and
 * pendingDownload flags are shared by the download callbacks and the share button, so a share tap
 * made before the download ends waits on a progress bar.
 */
package app.filemenu

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import app.core.showLongSnackbarText
import app.core.FileSharer
import androidx.core.content.FileProvider
import app.core.showMessageDialog
import app.core.showShortSnackbarText
import app.eventsync.InviteConfig
import app.model.Event
import app.model.Material
import app.ui2.hide
import app.ui2.show
import java.io.File
import java.io.FileInputStream
import java.util.Objects

class FileMenuFragment : BottomSheetDialogFragment(), FileMenuView {

    lateinit var presenter: FileMenuPresenter
    private lateinit var event: Event
    lateinit var file: Material

    /**
     * Only results for request code 101 are handled. An OK result writes the cached copy to the
     * returned URI, and an OK result with no URI does nothing. Any other result code shows the
     * not-saved snackbar.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            when (resultCode) {
                Activity.RESULT_OK -> data?.data?.let { saveFile(it) }
                else -> showLongSnackbarText(requireContext(), getString(R.string.file_no_save))
            }

        }

    }
    /**
     * Copies the cached download to the chosen document URI in 1024-byte chunks. The cache file
     * name is the last path segment of the URL, so a fileUrl of docs/a.pdf reads a.pdf from the
     * first external cache directory. Any exception, including a null InviteConfig instance
     * rejected by requireNonNull, ends in the error snackbar.
     */
    private fun saveFile(uri: Uri) {
        try {
            Objects.requireNonNull(InviteConfig.HOLDER.getInstance())
            val path = "https://app.example" + "/" + file.fileUrl
            val filename = path.split("/").lastOrNull()!!
            val fi = FileInputStream(File(ContextCompat.getExternalCacheDirs(requireContext()).first().path, filename))
            val out = requireContext().getContentResolver().openOutputStream(uri)
            val buf = ByteArray(1024)
            var len: Int
            while (fi.read(buf).also { len = it } > 0) {
                out?.write(buf, 0, len)
            }
            out?.close()
            fi.close()
            showShortSnackbarText(requireContext(), getString(R.string.file_saved))
        } catch (er: Exception) {
            showShortSnackbarText(requireContext(), getString(R.string.error_save_file))
            return
        }

    }



    /**
     * The presenter gets this fragment as its view before the arguments are read. A missing event
     * or file falls back to Event(0, 0, -1) or an empty Material.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        val navigator = DialogDismisser(this)
        val dataSource = FileDataSource(activity as MainActivity)
        presenter = FileMenuPresenter(navigator, dataSource).apply { view = this@FileMenuFragment }
        arguments?.let { args ->
            event = args.getParcelable("event") ?: Event(0, 0, -1)
            file = args.getParcelable("file") ?: Material()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(presenter) {
            fileId = file.id
            filePath = file.fileUrl ?: ""
            // The name is the text after the last slash, so a/b/c.pdf gives c.pdf, and a URL
            // without a slash is kept whole.
            fileName = (file.fileUrl ?: "").substringAfterLast('/')
            // The file is fetched into the cache at once, so sharing and saving can use it.
            fileActions.downloadFile(filePath, MarkLoadedAction(this), OnDownloadedAction(this)) { onDownloadFailed() }
        }
        requireView().findViewById<SwitchMaterial>(R.id.onlyToParticipantsSwitch)
            .setOnCheckedChangeListener(OnlyParticipantsListener(this))
        requireView().findViewById<LinearLayout>(R.id.shareLayout)
            .setOnClickListener { shareFileToExternalApp() }
        // With no URL there is nothing to save, so the save row is hidden. Otherwise the row
        // starts the document-creation flow, whose result arrives in onActivityResult.
        if (presenter.filePath.isBlank()) requireView().findViewById<LinearLayout>(R.id.downloadLayout).hide()
         else requireView().findViewById<LinearLayout>(R.id.downloadLayout).setOnClickListener { CreateDocumentAction(this).invoke() }
        if (!event.manageAccess) {
            requireView().findViewById<LinearLayout>(R.id.deleteLayout).hide()
        } else {
            requireView().findViewById<LinearLayout>(R.id.deleteLayout).setOnClickListener { confirmDelete() }
        }
    }

    /**
     * A file with a URL gets the link wording and any other file gets the file wording. Either
     * way, file.name must be non-null.
     */
    private fun confirmDelete() {
        if (file.fileUrl != null)
            showDeleteLinkDialog(file.name!!)
        else
            showDeleteFileDialog(file.name!!)
    }

    /**
     * Both delete dialogs send the same request with the event id and the presenter's file id and
     * differ only in the question text. Success goes through DismissAction, and a failure message
     * goes to showError.
     */
    fun showDeleteLinkDialog(fileName: String) {
        showMessageDialog(
            requireContext(),
            getString(R.string.delete_link_question, fileName),
            getString(R.string.yes), getString(R.string.no),
            onNegative = { presenter.fileActions.deleteFile(event.eventId, presenter.fileId, DismissAction(presenter)) { showError(it) } })
    }

    fun showDeleteFileDialog(fileName: String) {
        showMessageDialog(
            requireContext(),
            getString(R.string.delete_file_question, fileName),
            getString(R.string.yes), getString(R.string.no),
            onNegative = { presenter.fileActions.deleteFile(event.eventId, presenter.fileId, DismissAction(presenter)) { showError(it) } })
    }

    private fun shareFileToExternalApp() {
        // A file already in the cache is shared at once; otherwise it is shared when its download
        // ends (see OnDownloadedAction).
        if (presenter.loaded) {
            presenter.fileActions.shareFile(presenter.filePath)
        } else if (presenter.downloadFailed) {
            // A failed download is reported at once rather than retried.
            showError(getString(R.string.error_data_upload))
        } else {
            presenter.pendingDownload = true
            showShareProgress()
        }
    }

    /** A failed download ends a share tap's wait with the error, and a later tap gets it at once. */
    private fun onDownloadFailed() {
        presenter.downloadFailed = true
        // The view check matters because hideShareProgress uses requireView, which throws once the
        // view is gone.
        if (presenter.pendingDownload && view != null) {
            presenter.pendingDownload = false
            hideShareProgress()
            showError(getString(R.string.error_data_upload))
        }
    }

    override fun showMessage(msg: String) {
        showMessageDialog(requireContext(), msg)
    }

    fun showShareProgress() {
        requireView().findViewById<ProgressBar>(R.id.shareProgressBar).show()
    }

    fun hideShareProgress() {
        requireView().findViewById<ProgressBar>(R.id.shareProgressBar).hide()
    }

    /**
     * Uses safe calls, as the download may end after the view has been destroyed.
     */
    override fun onDownloadComplete() {
        view?.findViewById<ProgressBar>(R.id.shareProgressBar)?.hide()
    }

    /**
     * Opens the file through a content URI from FileProvider under the authority packageName plus
     * .provider.
     */
    override fun showFile(path: String) {
        val file = File(path)
        FileSharer(requireContext()).openFile(file, FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", file))
    }

    override fun hideProgress() = hideShareProgress()

    override fun showError(error: String) = showMessage(error)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_file_menu, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaves the presenter without a view once the fragment is destroyed.
        presenter.view = null
    }

    companion object {
        /** This companion under the name the Java callers use (FileMenuFragment.companion). */
        @JvmField
        val companion: Companion = this

        /**
         * Packs the event and file as parcelables under the keys onCreate reads. A null event is
         * stored as null and replaced there by the default.
         */
        fun newInstance(event: Event?, file: Material): FileMenuFragment {
            val fragment = FileMenuFragment()
            val argument = Bundle()
            argument.putParcelable("event", event)
            argument.putParcelable("file", file)
            fragment.arguments = argument
            return fragment
        }
    }
}
