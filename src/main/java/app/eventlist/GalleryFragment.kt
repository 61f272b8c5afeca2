package app.eventlist

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.LoaderHud
import app.dialogs.BaseDialogFragment
import app.event2.MaterialsFragment
import app.filters.SectionsRouter
import app.model.Material
import app.ui.ActionClickListener4
import app.ui.GalleryAdapter
import app.ui2.hide
import app.ui2.show
import com.github.kittinunf.fuel.core.requests.DefaultBody
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import events.Navigator
import java.io.ByteArrayInputStream

/**
 * The photo tab of an event's materials: the event's pictures in a grid, opened full screen on a
 * tap, with a file menu on a long press and multi-select for sharing and downloading. When the
 * event allows uploads, the first cell adds a photo from the device.
 */
class GalleryFragment : BaseDialogFragment(), ListView {

    lateinit var presenter: ListPresenter

    /** Told whether the gallery has any photo, each time the pictures arrive. */
    var onPhotosLoaded: ((Boolean) -> Unit)? = null

    private var userEventStatus = 0
    private var selectable = false
    private var progressHUD: LoaderHud? = null

    private val imagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { upload(it) }
    }

    fun findViewCached(id: Int): View? = view?.findViewById(id)

    private fun galleryAdapter(): GalleryAdapter? =
        (findViewCached(R.id.galleryRV) as? RecyclerView)?.adapter as GalleryAdapter?

    /** Whether a long press may start the selection. */
    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    /** Shows or hides the check boxes; leaving the mode drops the selection. */
    fun setSelectionMode(selectionMode: Boolean) {
        val adapter = galleryAdapter() ?: return
        adapter.selectionMode = selectionMode
        if (!selectionMode) adapter.selectedItems = LinkedHashSet()
        if (!selectionMode) adapter.allSelected = false
        adapter.notifyDataSetChanged()
    }

    /** Checks every picture (select-all), or with false drops the selection. */
    fun setAllSelected(allSelected: Boolean) {
        val adapter = galleryAdapter() ?: return
        adapter.allSelected = allSelected
        if (!allSelected) adapter.selectedItems = LinkedHashSet()
        adapter.notifyDataSetChanged()
    }

    fun getSelectedPhotos(): List<Material> = galleryAdapter()?.selectedItems?.toList().orEmpty()

    fun launchImagePicker() {
        imagePicker.launch("image/*")
    }

    /** Asks how to add a photo: from the device, or not at all. */
    fun showAddPhotoDialog() {
        val settingsDialog = Dialog(requireContext())
        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        settingsDialog.setContentView(R.layout.dialog_add_photo)
        settingsDialog.findViewById<View>(R.id.pickPhotoButton).setOnClickListener(ActionClickListener4(settingsDialog, this, 6))
        settingsDialog.findViewById<View>(R.id.cancelButton).setOnClickListener(DismissOnClickListener(settingsDialog, 0))
        settingsDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity() as MainActivity
        presenter = ListPresenter(Navigator(activity), SectionsRouter(activity, this))
        presenter.view = this
        userEventStatus = arguments?.getInt(ARG_USER_EVENT_STATUS) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_gallery, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (findViewCached(R.id.galleryRV) as RecyclerView).layoutManager = GridLayoutManager(requireContext(), 3)
        hideLoading()
        presenter.repository.loadItems(ListLoadedHandler(presenter), ErrorHandler(presenter))
    }

    /** allowUpload puts the add-photo cell in front of the pictures. */
    override fun showItems(itemList: List<Material>, isLast: Boolean) {
        val allowUpload = isLast
        val placeholder = findViewCached(R.id.noPhotoPlaceholder) as ConstraintLayout
        if (itemList.isEmpty()) placeholder.show() else placeholder.hide()
        onPhotosLoaded?.invoke(itemList.isNotEmpty())
        val items: MutableList<Material> = itemList.toMutableList()
        if (allowUpload) items.add(0, Material())
        (findViewCached(R.id.galleryRV) as RecyclerView).adapter = GalleryAdapter(items, this, object : GalleryAdapter.GalleryListener {
            override fun onImageClick(pictures: List<Material>, position: Int) {
                presenter.itemListener.showItemsAt(pictures, position)
            }

            override fun onItemClick(material: Material) {
                presenter.itemListener.onItemAction(null, material)
            }

            override fun onSelectionChanged(selected: Boolean) {
                materialsScreen()?.setBottomBarEnabled(selected)
            }

            override fun onSelectionCleared() {
                materialsScreen()?.setBottomBarEnabled(false)
            }
        })
    }

    /** The materials screen that holds this tab. */
    private fun materialsScreen(): MaterialsFragment? =
        parentFragmentManager.fragments.filterIsInstance<MaterialsFragment>().lastOrNull()

    /** A picture chosen with the system picker: it is uploaded to the event's gallery. */
    fun loadImageFromUri(uri: Uri) = upload(uri)

    private fun upload(uri: Uri) {
        val bytes = requireContext().contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        val eventId = requireContext().getSharedPreferences("event_pref", 0).getInt("active_event", 0)
        hideLoading()
        val body = DefaultBody.from({ ByteArrayInputStream(bytes) }, { bytes.size.toLong() }, Charsets.UTF_8)
        presenter.repository.submitRequest(eventId, body, OnCompleteHandler(presenter), ErrorOrEmptyHandler(presenter))
    }

    /** Called when a load or an upload has finished: the progress goes away. */
    override fun showLoading() {
        progressHUD?.dismiss()
    }

    /** Called when a load or an upload starts: the progress is shown. */
    override fun hideLoading() {
        if (progressHUD == null) progressHUD = LoaderHud(requireContext())
        progressHUD?.show()
    }

    override fun showError(msg: String) {
        showDialog(message = msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressHUD?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    companion object {
        const val ARG_USER_EVENT_STATUS = "ARG_USER_EVENT_STATUS"
    }
}
