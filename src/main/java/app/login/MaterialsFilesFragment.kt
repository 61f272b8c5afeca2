/*
 * Lists an event's materials in a RecyclerView through a FileAdapter and sends opening, streaming,
 * menu and permission actions to an AttachmentPresenter. onCreate builds the presenter from a
 * navigator and a loader and reads the Event and tab title from the arguments. onViewCreated then
 * loads files for that tab, and each showEvents result replaces the adapter. The host reads and
 * drives selection through the public methods and hears back through the two callback properties.
 */
package app.login

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.BaseDialogFragment
import app.model.Event
import app.model.Material
import app.ui.FileAdapter
import app.ui2.hide
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class MaterialsFilesFragment : BaseDialogFragment(), EventsView {
    lateinit var presenter: AttachmentPresenter

    /**
     * Holds a parcelable Event and is passed to the presenter as currentFile before loading.
     */
    private var eventId: Event? = null
    /**
     * Chooses what to load; if it is absent, no load starts. It also decides whether onFilesLoaded
     * fires.
     */
    private var tabTitle: String? = null

    /**
     * Forwarded from the adapter whenever its selection mode changes.
     */
    var onSelectionModeChanged: ((selectionMode: Boolean) -> Unit)? = null
    /**
     * Only ever invoked with true, and only on the files tab.
     */
    var onFilesLoaded: ((filesLoaded: Boolean) -> Unit)? = null

    /** A view of this screen by id (null before the view exists), for the Java click listeners. */
    fun findViewCached(id: Int): View? = view?.findViewById(id)

    /**
     * Returns a copy of the adapter's selected files, or an empty list when no adapter or
     * selection exists. Needs a live view, since requireView throws otherwise.
     */
    fun getSelectedFiles(): List<Material> {
        val adapter = requireView().findViewById<RecyclerView>(R.id.materialFilesRV).adapter as FileAdapter?
        return adapter?.selectedFiles?.toList().orEmpty()
    }

    /**
     * Writes the adapter's selectAll flag and redraws every row.
     */
    fun setSelectionEnabled(enabled: Boolean) {
        val adapter = requireView().findViewById<RecyclerView>(R.id.materialFilesRV).adapter as FileAdapter?
        adapter?.let {
            it.selectAll = enabled
            // Select-all turned off lets go of the files it checked.
            if (!enabled) it.selectedFiles = LinkedHashSet()
            it.notifyDataSetChanged()
        }
    }

    /**
     * Writes the adapter's selectionMode flag and redraws every row.
     */
    fun setSelectAll(selectAll: Boolean) {
        val adapter = requireView().findViewById<RecyclerView>(R.id.materialFilesRV).adapter as FileAdapter?
        adapter?.let {
            it.selectionMode = selectAll
            it.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The presenter sees results only after the base class has handled them.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun showEvents(files: List<Material>) {
        // An empty list leaves the placeholder as it is.
        if (files.isNotEmpty()) {
            // Compares against the localized "files" string, so only that tab reports loaded
            // files.
            if (tabTitle == getString(R.string.files)) {
                onFilesLoaded?.invoke(true)
            }
            requireView().findViewById<LinearLayout>(R.id.noFilesPlaceholder).hide()
        }

        requireView().findViewById<RecyclerView>(R.id.materialFilesRV).adapter = FileAdapter(
            files,
            this,
            object : FileAdapter.OnFileActionListener {
                override fun onFileOpened(material: Material) {
                    material.fileUrl?.let { url ->
                        if (url.startsWith("https")) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } else {
                            presenter.navigator.showGallery(url)
                        }
                    }
                }

                override fun onStreamRequested(url: String) {
                    presenter.navigator.openLink(url)
                }

                override fun onFileMenuClicked(material: Material) {
                    presenter.attachFile(material)
                }

                override fun onSelectionModeChanged(active: Boolean) {
                    this@MaterialsFilesFragment.onSelectionModeChanged?.invoke(active)
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val navigator = FragmentAttachmentNavigator(this, requireActivity() as AppCompatActivity)
        val loader = AuthTabLoader(requireActivity() as AppCompatActivity, this)
        presenter = AttachmentPresenter(navigator, loader)
        presenter.view = this

        arguments?.let {
            eventId = it.getParcelable(ARG_EVENT_ID)
            tabTitle = it.getString(ARG_TAB_TITLE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.view = null
    }

    /**
     * True only when the write-external-storage permission is granted.
     */
    override fun isAttached(): Boolean =
        ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == android.content.pm.PackageManager.PERMISSION_GRANTED

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.view = this
        tabTitle?.let {
            // Set before the load so the presenter knows the Event when the handlers run.
            presenter.currentFile = eventId
            presenter.loader.loadEvents(
                it,
                EventsLoadedHandler(presenter),
                LoadErrorHandler(presenter)
            )
        }

        val linearLayoutManager = LinearLayoutManager(requireActivity() as MainActivity)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.materialFilesRV).layoutManager = linearLayoutManager
    }

    override fun showError(message: String?) {
        showDialog(message)
    }

    override fun hideProgress() {}

    override fun showTabs(permissions: Array<String>) {
        // Request code 1004 identifies this request in the permission result.
        ActivityCompat.requestPermissions(requireActivity(), permissions, 1004)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_materials_files, container, false)

    companion object {
        // Argument keys read in onCreate.
        private const val ARG_TAB_TITLE = "ARG_TAB_TITLE"
        private const val ARG_EVENT_ID = "ARG_EVENT_ID"
    }
}
