/*
 * Shows one image full screen in a zoomable view, downloading it from imageUrl on an IO coroutine,
 * and optionally lets the user replace or delete the profile photo. The arguments decide the URL
 * and whether the edit button is visible. A fragment-result listener on "avatarActionsRequestKey"
 * then drives the change and delete actions. Changing opens the system image picker, after a
 * storage permission check below Android 13. onActivityResult then saves the picked image as a
 * JPEG in the cache directory and uploads it through the ProfileRepository singleton using the
 * stored auth token. The bottom navigation is hidden from onCreateView to onDestroyView, and
 * onStop reports closure under "imagePreviewRequestKey".
 */
package imagepreview

import accounts.PollsClickListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.core.showLongSnackbarText
import app.dialogs.BaseDialogFragment
import app.eventsync.ServerSetting
import app.events4.BottomNavController
import app.events4.ProfileRepository
import app.model.Helpers
import app.ui.ClickDispatcher
import app.ui2.hide
import app.ui2.show
import com.sylatia.youevents.R
import com.sylatia.youevents.helpers.ZoomableImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.URL
import java.net.URLConnection
import com.github.kittinunf.fuel.core.FileDataPart

class ImagePreviewFragment : BaseDialogFragment() {
    companion object {
        val FACTORY = Factory()
    }

    class Factory {
        fun newInstance(imageUrl: String, showEditButton: Boolean): ImagePreviewFragment {
            return ImagePreviewFragment().apply {
                arguments = Bundle().apply {
                    putString("imageUrl", imageUrl)
                    putBoolean("showEditButton", showEditButton)
                }
            }
        }
    }

    /**
     * An empty or malformed URL makes URL() throw MalformedURLException, an IOException, which the
     * download coroutine catches.
     */
    private var imageUrl: String = ""
    private var showEditButton: Boolean = false
    /**
     * The last downloaded image; addPhoto's second callback posts it back to repository.photo.
     */
    private var bitmap: Bitmap? = null
    /**
     * onActivityResult acts only on pickImageRequestCode, so the permission code never reaches the
     * upload path.
     */
    private val permissionRequestCode = 1
    private val pickImageRequestCode = 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageUrl = arguments?.getString("imageUrl") ?: ""
        showEditButton = arguments?.getBoolean("showEditButton", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Hidden here and shown again in onDestroyView, so each view creation pairs with one
        // restore.
        BottomNavController.getInstance().hideNavigation()

        return inflater.inflate(R.layout.fragment_image_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener(
            PollsClickListener(this, 2)
        )

        // The button is hidden but still receives its click listener below.
        if (!showEditButton) {
            requireView().findViewById<ImageView>(R.id.editButton).hide()
        }

        requireView().findViewById<ImageView>(R.id.editButton).setOnClickListener(
            ClickDispatcher(this, 5)
        )

        // Both flags are checked independently, so a bundle with both true starts the picker and
        // the delete.
        setFragmentResultListener("avatarActionsRequestKey") { _, result ->

            if (result.getBoolean("changeAvatarClicked", false)) {
                // изменить аватар

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 (TIRAMISU) the picker opens without a runtime storage permission
                    // check.
                    val intent = Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    intent.type = "image/*"
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivityForResult(intent, pickImageRequestCode)
                }
                else if (ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // This path only requests the permissions; the picker is not started here.
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        permissionRequestCode
                    )
                } else {
                    val intent = Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    intent.type = "image/*"
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivityForResult(intent, pickImageRequestCode)
                }
            }

            if (result.getBoolean("deleteAvatarClicked", false)) {
                val progressBar = this.view?.findViewById<ProgressBar>(R.id.progressBar)
                progressBar?.show()

                val sharedPref = requireContext().getSharedPreferences(
                    "auth_data",
                    Context.MODE_PRIVATE
                )

                // Nothing is sent when no token is stored.
                val authToken = sharedPref.getString("auth_token", null)
                authToken?.let {
                    val repository = ProfileRepository.holder.getInstance()
                    repository.authToken = it
                    // Both callbacks only hide the progress bar, whichever outcome removePhoto
                    // reports.
                    repository.removePhoto(
                        { progressBar?.hide() },
                        { progressBar?.hide() }
                    )
                }
            }
        }

        try {

            // Runs on Dispatchers.IO in the fragment's lifecycleScope, so the download is
            // cancelled when the fragment is destroyed; view updates switch back to Main.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val url = ServerSetting.resolve(URL(imageUrl))
                    val connection = url.openConnection()

                    // The cast to URLConnection always succeeds, and nothing HTTP-specific is
                    // used.
                    val httpConnection = connection as URLConnection


                    // decodeStream returns null for data it cannot decode, and that null is then
                    // set on the view and stored in bitmap.
                    val bitmap = BitmapFactory.decodeStream(httpConnection.inputStream)

                    // Переключаемся обратно на главный поток для обновления UI
                    withContext(Dispatchers.Main) {
                        requireView().findViewById<ZoomableImageView>(R.id.imageView).setImageBitmap(bitmap)
                        this@ImagePreviewFragment.bitmap = bitmap

                        val progressBar = this@ImagePreviewFragment.view?.findViewById<ProgressBar>(R.id.progressBar)
                        progressBar?.hide()
                    }
                } catch (e: IOException) {
                    withContext(Dispatchers.Main) {
                        showLongSnackbarText(requireContext(), getString(R.string.image_not_found))
                    }
                }

            }
        } catch (e: Exception) {
            showLongSnackbarText(requireContext(), getString(R.string.image_not_found))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes and cancelled picks are ignored.
        if (requestCode == pickImageRequestCode && resultCode == Activity.RESULT_OK) {
            val imageUri = data!!.data
            if (imageUri != null) {
                // Decodes the picked image and shows it at once as a preview before the upload.
                val bitmap = android.provider.MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, imageUri)
                requireView().findViewById<ZoomableImageView>(R.id.imageView).setImageBitmap(bitmap)

                // The bitmap is read back from the view's drawable, the BitmapDrawable just set,
                // and re-encoded as JPEG at quality 100.
                val imageData = requireView().findViewById<ZoomableImageView>(R.id.imageView).drawable
                val bitmapFromDrawable = (imageData as BitmapDrawable).bitmap
                val stream = ByteArrayOutputStream()
                bitmapFromDrawable.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                val byteArray = stream.toByteArray()
                val path = context?.cacheDir?.path
                // cacheDir/tmp.jpg is overwritten on every pick, so only one image waits for
                // upload at a time.
                val imagePath = Helpers.concat(path, "/tmp.jpg")
                File(imagePath).writeBytes(byteArray)

                /// call update image
                val fileLocation = File(imagePath)
                // Fuel sends the file as a multipart part named "photo".
                val imageRequest = FileDataPart(fileLocation, "photo")

                val sharedPref = requireContext().getSharedPreferences(
                    "auth_data",
                    Context.MODE_PRIVATE
                )

                val authToken = sharedPref.getString("auth_token", null)
                authToken?.let {
                    val repository = ProfileRepository.holder.getInstance()
                    repository.authToken = it
                    // The new image is published to observers before the upload starts; the second
                    // callback below reposts the last downloaded bitmap in its place.
                    repository.photo.postValue(
                        requireView().findViewById<ZoomableImageView>(R.id.imageView).drawable.toBitmap()
                    )

                    val progressBar = view?.findViewById<ProgressBar>(R.id.progressBar)
                    progressBar?.show()
                    // The first callback only hides the progress bar; the second also restores the
                    // previous photo.
                    repository.addPhoto(
                        imageRequest,
                        {
                            view?.findViewById<ProgressBar>(R.id.progressBar)?.hide()
                        },
                        {
                            view?.findViewById<ProgressBar>(R.id.progressBar)?.hide()
                            repository.photo.postValue(this.bitmap)

                        }
                    )
                }
            }

        }
    }

    override fun clearEntries() {
    }

    /**
     * onStop runs whenever the fragment stops, including when the app goes to the background, so
     * listeners on "imagePreviewRequestKey" can receive imagePreviewScreenClosed true more than
     * once.
     */
    override fun onStop() {
        super.onStop()

        val map = hashMapOf<String, Any?>(
            "imagePreviewScreenClosed" to true,
        )

        // Spreads the map into Pair varargs for bundleOf.
        val resultBundle = bundleOf(*map.toList().toTypedArray())

        setFragmentResult("imagePreviewRequestKey", resultBundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Restores the navigation hidden in onCreateView.
        BottomNavController.getInstance().showNavigation()

    }
}
