/*
 * Shows a full-screen pager of images that the user can swipe through, and lets them download,
 * save, share or delete the one on screen. The pager holds either an event gallery of Material
 * items opened at a chosen index, or message attachments converted to Material and opened at index
 * 0. The factories put the list into the arguments; onCreate reads them and builds the presenter,
 * and onViewCreated fills the pager, wires the buttons and updates the delete button on each page
 * change. Download and share both fetch the file into the external cache directory. Saving then
 * opens a create-document picker whose result copies that cached file, and sharing hands it out
 * through a FileProvider.
 */
package app.imageviewer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import app.core.FileSharer
import app.core.showLongSnackbarText
import app.core.showShortSnackbarText
import app.dialogs.BaseDialogFragment
import app.events4.BottomNavController
import app.model.Material
import app.model.MessageAttachment
import app.ui.ImagePagerAdapter as PhotoPagerAdapter
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.Progress
import com.downloader.request.DownloadRequestBuilder
import app.ui2.hide
import app.ui2.show
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.NotActiveException

class ImageViewerFragment : BaseDialogFragment(), ImageViewerView {

    lateinit var presenter: ImageViewerPresenter
    private var imagesPager: ViewPager? = null

    /**
     * Exactly one of photos and dialogImages is filled, depending on the factory used, and that
     * decides which mode the viewer runs in.
     */
    private var photos: List<Material> = listOf()
    private var dialogImages: List<MessageAttachment> = listOf()
    private var selectedPosition: Int = 0
    /**
     * Set by saveFileAs so that onActivityResult copies the file the user picked, even if the
     * pager has moved since then.
     */
    private var savedFileUrl: String? = null
    var fullscreen = false

    companion object Factory {
        /**
         * The attachment variant always opens on the first item.
         */
        fun newInstance(photos: List<MessageAttachment>): ImageViewerFragment {
            return ImageViewerFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("images_for_dialog", ArrayList(photos))
                    putInt("selected_position", 0)
                }
            }
        }

        /**
         * The gallery variant: pages through the event's photos, opening on selectedPosition.
         */
        fun newInstance(photos: List<Material>, selectedPosition: Int): ImageViewerFragment {
            return ImageViewerFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("images", ArrayList(photos))
                    putInt("selected_position", selectedPosition)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // getInt returns 0 when the key is absent, so a missing index opens on the first item.
            selectedPosition = arguments!!.getInt("selected_position")
            if (arguments!!["images"] != null) {
                photos = arguments!!["images"] as ArrayList<Material>
            }
            if (arguments!!["images_for_dialog"] != null) {
                dialogImages = arguments!!["images_for_dialog"] as ArrayList<MessageAttachment>
            }
        }
        // The host must be an AppCompatActivity, or these casts throw.
        val model = ImageViewerModel(activity as AppCompatActivity)
        val deleter = PictureDeleter(activity as AppCompatActivity)
        presenter = ImageViewerPresenter(model, deleter)
        presenter.view = this
    }

    override fun showItemsAt(photos: List<Material>, selectedPosition: Int) {
        // This is skipped when the fragment is detached. Otherwise the whole adapter is replaced
        // and the pager jumps to the index.
        if (this@ImageViewerFragment.context != null) {
            imagesPager?.adapter = PhotoPagerAdapter(this@ImageViewerFragment.context!!, photos)
            imagesPager?.currentItem = selectedPosition
        }
    }

    override fun onStop() {
        super.onStop()
        // The bottom navigation is shown again only in gallery mode.
        if (dialogImages.isEmpty()) {
            BottomNavController.instance.showNavigation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resuming clears the no-limits window flag and resets the decor flags before the pager's
        // full-screen flags are applied again.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        activity?.window?.decorView?.systemUiVisibility = 0
        hideSystemUi()
    }

    override fun onPause() {
        super.onPause()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // Removing the pending callback first keeps at most one callback queued, so the system UI
        // comes back 100 ms after pausing.
        handler.removeCallbacks(showRunnable)
        handler.postDelayed(showRunnable, 100)
    }

    private val showRunnable = Runnable {
        showSystemUi()
    }

    private fun showSystemUi() {

        // Leaving only the layout-stable flag drops the full-screen and hide-navigation flags set
        // by hideSystemUi.
        imagesPager?.systemUiVisibility =View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    fun hideSystemUi() {
        imagesPager?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION


        fullscreen = true

        handler.removeCallbacks(hideRunnable)
        // 300 ms later, fullscreenRunnable sets fullscreen to true again.
        handler.postDelayed(fullscreenRunnable, 300.toLong())
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    /**
     * The no-argument Handler runs its callbacks on the looper of the thread that constructs the
     * fragment.
     */
    val handler = Handler()
    val hideRunnable = Runnable { hideSystemUi() }
    val fullscreenRunnable = Runnable { fullscreen = true }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        BottomNavController.instance.hideNavigation()
        fullscreen = true

        imagesPager = view.findViewById(R.id.imagesPager)
        view.findViewById<View>(R.id.fullscreen_content_controls)

        imagesPager?.setOnClickListener {
        }

        // Gallery mode takes priority if both lists are filled.
        if (photos.isNotEmpty()) {
            presenter.view?.showItemsAt(photos, selectedPosition)
        } else if (dialogImages.isNotEmpty()) {
            // Each attachment becomes a Material with only its name and url copied. Nothing is
            // built while the fragment has no context.
            val photos = ArrayList<Material>()
            if (this.context != null) {
                for (sourcePhoto in dialogImages) {
                    val photo = Material().apply {
                        name = sourcePhoto.name
                        fileUrl = sourcePhoto.url
                    }
                    photos.add(photo)
                }
                imagesPager?.adapter = PhotoPagerAdapter(this.context!!, photos)
                imagesPager?.currentItem = selectedPosition
            }
        } else {
            // Nothing to show: the viewer closes.
            presenter.model.openContent()
            // Returning here leaves all the buttons unwired.
            return
        }


        view.findViewById<ImageButton>(R.id.backButton).setOnClickListener {
            presenter.model.openContent()
        }

        // fileUrl reads the item on screen each time the download or share button is tapped.
        val fileUrl = {
            if (photos.isNotEmpty()) {
                // currentItem indexes the same list, in the same order, that the adapter was built
                // from.
                photos[imagesPager!!.currentItem].fileUrl
            } else {
                dialogImages[imagesPager!!.currentItem].url
            }
        }

        view.findViewById<ImageButton>(R.id.downloadButton)
            .setOnClickListener {
                // Mode 0 means save. Share passes shareMode instead.
                downloadFile(fileUrl(), 0)
            }

        view.findViewById<ImageButton>(R.id.shareButton).setOnClickListener {
            downloadFile(fileUrl(), shareMode)
        }

        requireView().findViewById<ImageButton>(R.id.deleteButton).apply {
            // This sets visibility for the opening page only; the page listener below updates it
            // on each swipe. In attachment mode photos is empty, so the button stays hidden.
            if (isOwnPhoto(imagesPager!!.currentItem)) {
                show()
            } else hide()
            setOnClickListener {
                // The button is shown only for the user's own gallery item, so this photos index
                // is in range whenever it can be tapped.
                presenter.callback.load(photos[imagesPager!!.currentItem].id, RetryHandler(presenter), ErrorHandler(presenter))
            }
        }
        imagesPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val deleteButton = view.findViewById<ImageButton>(R.id.deleteButton)
                if (isOwnPhoto(position)) deleteButton.show() else deleteButton.hide()
            }
        })
    }

    private fun isOwnPhoto(position: Int): Boolean {
        // A null author, or a position outside photos, counts as not owned. The author's userId is
        // compared with "user_id" in the "user_ids" preferences, which defaults to 0.
        val photoAuthor = photos.getOrNull(position)?.author ?: return false
        return photoAuthor.userId == (activity as MainActivity).getSharedPreferences("user_ids", Context.MODE_PRIVATE)
            .getInt("user_id", 0)
    }

    fun downloadFile(fileUrl: String, mode: Int) {
        val url = "https://app.example/${fileUrl}"
        // The local file name is the last path segment: a fileUrl of "media/a/pic.jpg" saves as
        // "pic.jpg".
        val fileName = url.split("/").last()
        requireView().findViewById<CircularProgressBar>(R.id.circularProgressBar).show()
        val path =
            ContextCompat.getExternalCacheDirs(requireContext()).first().path

        val geDeletetFileRequest = DownloadRequestBuilder(url, path, fileName)
        val loadFile = geDeletetFileRequest.build()
        // Progress is ignored. The spinner stays visible until the download completes or fails.
        loadFile.setOnProgressListener(NoOpProgressListener())
        loadFile.start(object : OnDownloadListener {
            override fun onError(error: Error?) {
                try {
                    // If the view is already gone when the error arrives, the NullPointerException
                    // is caught and nothing is shown.
                    this@ImageViewerFragment.view!!.findViewById<CircularProgressBar>(R.id.circularProgressBar).hide()
                    showLongSnackbarText(requireContext(), getString(R.string.error) + " " + error?.serverErrorMessage)
                } catch (e: NullPointerException) {
                }
            }

            override fun onDownloadComplete() {
                try {
                    requireView().findViewById<CircularProgressBar>(R.id.circularProgressBar).hide()
                    // Any mode other than 0 or shareMode only hides the spinner.
                    if (mode == 0) {
                        // save file
                        saveFileAs(fileUrl)
                    } else if (mode == shareMode) {
                        //share
                        shareFile(fileUrl)
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    fun saveFileAs(fileURL: String) {
        // The picker's result comes back in onActivityResult, so the url is kept until then.
        savedFileUrl = fileURL
        val url = "https://app.example/${fileURL}"
        val fileName = url.split("/").last()
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // The MIME type is taken from the full url, so the picker can suggest a matching file
            // type.
            type = FileSharer(requireContext()).getMimeType(url)
            putExtra(Intent.EXTRA_TITLE, fileName)
        }
        // Request code 100 is matched in onActivityResult.
        startActivityForResult(intent, 100)
    }

    fun shareFile(fileURL: String) {
        val appDir = ContextCompat.getExternalCacheDirs(requireContext()).first().path
        val urlSplit = fileURL.split("/").last()
        // The name is rebuilt from the first and last dot-separated parts, so "photo.v2.png"
        // becomes "photo.png" while "pic.jpg" stays "pic.jpg".
        val split = "${urlSplit.split(".").first()}.${urlSplit.split(".").last()}"
        val localFilePath = "$appDir/$split"
        val file = File(localFilePath)
        // If the cached file is not found, nothing is shared and nothing is shown.
        if (file.exists()) {
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared for the app.
            val photoURI = FileProvider.getUriForFile(requireContext(), "${this.context?.packageName}.provider", file)
            FileSharer(activity as MainActivity).shareFile(file, photoURI)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        // A cancelled picker does nothing. An OK result with no URI shows the not-saved message.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            resultData?.data?.also { uri ->
                try {
                    // The file downloaded for saving is copied; the current item is read only if
                    // that is unknown.
                    val fileUrl = savedFileUrl ?: if (photos.isNotEmpty()) {
                        photos[imagesPager!!.currentItem].fileUrl
                    } else {
                        dialogImages[imagesPager!!.currentItem].url
                    }

                    val fileName =
                        "https://app.example/${fileUrl}".split(
                            "/"
                        ).last()

                    val appDir =
                        ContextCompat.getExternalCacheDirs(requireContext()).first().path
                    // The cached file is looked up with the same last-segment rule that
                    // downloadFile used when it saved it.
                    val b = FileInputStream(
                        File(
                            appDir,
                            fileName
                        )
                    )
                    // If openOutputStream returns null, the writes and close are skipped, yet the
                    // saved message still appears.
                    val outputStream = requireContext().contentResolver.openOutputStream(uri)
                    val buffer = ByteArray(1024)
                    var len: Int
                    // The file is copied in 1024-byte chunks until read returns -1 at end of file.
                    while (b.read(buffer).also { len = it } > 0) {
                        outputStream?.write(buffer, 0, len)
                    }
                    outputStream?.close()
                    b.close()
                    showShortSnackbarText(requireContext(), getString(R.string.file_saved))
                } catch (e: NotActiveException) {
                    showShortSnackbarText(requireContext(), getString(R.string.error_save_file))
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    showShortSnackbarText(requireContext(), getString(R.string.error_save_file))
                }
            } ?: showLongSnackbarText(requireContext(), getString(R.string.file_no_save))
        }
    }

    override fun showError(text: String) {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_image_viewer, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pager is released with the view, and callbacks that use imagesPager?. then do
        // nothing.
        imagesPager = null
    }

    /**
     * downloadFile compares mode with this value to choose sharing; saving uses 0.
     */
    @JvmField val shareMode = 1

    /**
     * Download progress is ignored.
     */
    private class NoOpProgressListener : OnProgressListener {
        override fun onProgress(progress: Progress?) {

        }
    }
}
