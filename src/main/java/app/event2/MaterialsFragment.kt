/*
 * Shows an event's materials as tabs (one per file group plus a gallery tab) and runs a selection
 * mode in which share and download bars replace the bottom navigation. An EventPresenter is
 * created in onCreate, bound and started in onViewCreated, and unbound in onDestroyView. The
 * presenter calls back through the EventView overrides such as showAttachments, showProgress and
 * setSelectionMode. Every view lookup goes through findCachedView, whose map is emptied on destroy
 * and in clearEntries. Each tab change is sent to the presenter and leaves selection mode by
 * clicking the cancel button.
 */
package app.event2

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ShareCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account2.AccountController
import app.core.LoaderHud
import app.dialogs.BaseDialogFragment
import app.eventlist.GalleryFragment
import app.events4.BottomNavController
import app.eventsync.InviteConfig
import app.eventsync.ServerSetting
import app.login.MaterialsFilesFragment
import app.model.Attachments
import app.model.Material
import app.account.ClickDispatcher2
import app.ui.ActionClickListener3
import app.ui2.hide
import app.ui2.makeInvisible
import app.ui2.show
import com.google.android.material.tabs.TabLayout
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import kotlin.jvm.internal.Ref

class MaterialsFragment : BaseDialogFragment(), EventView {
    private var isWebinar = false
    private var userEventStatus = 0
    /**
     * Null when no materials status was passed. onCreate turns the -1 default back into null.
     */
    private var userEventStatusMaterials: Int? = null
    /**
     * The tab position the user last picked; showAttachments selects it again after rebuilding the
     * tabs. It stays null until a tab is selected while isUpdatingTabs is false.
     */
    private var selectedTabPosition: Int? = null
    /**
     * True while showAttachments rebuilds the tabs, so the selection events fired by adding tabs
     * do not overwrite selectedTabPosition. Because it starts true, selections made before the
     * first rebuild are not recorded.
     */
    private var isUpdatingTabs = true

    private lateinit var presenter: EventPresenter

    private var manageAccess = false
    private var progressHUD: LoaderHud? = null

    /**
     * Maps a view id to the view it found and holds only non-null results. It must be cleared when
     * the view hierarchy is destroyed, or it would keep returning views from the old layout.
     */
    private val viewCache = mutableMapOf<Int, View>()

    companion object {
        private const val ARG_IS_WEBINAR = "ARG_IS_WEBINAR"
        private const val ARG_USER_EVENT_STATUS = "ARG_USER_EVENT_STATUS"
        private const val ARG_USER_EVENT_STATUS_MATERIALS = "ARG_USER_EVENT_STATUS_MATERIALS"
        private const val ARG_MANAGE_ACCESS = "ARG_MANAGE_ACCESS"

        // Packs the options into the fragment arguments so they survive re-creation; onCreate
        // reads them back.
        fun newInstance(
            isWebinar: Boolean = false,
            userEventStatus: Int = 0,
            manageAccess: Boolean = false,
            userEventStatusMaterials: Int? = null
        ): MaterialsFragment {
            return MaterialsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_WEBINAR, isWebinar)
                    putInt(ARG_USER_EVENT_STATUS, userEventStatus)
                    // Left out when null, so the -1 default in onCreate takes over.
                    userEventStatusMaterials?.let { putInt(ARG_USER_EVENT_STATUS_MATERIALS, it) }
                    putBoolean(ARG_MANAGE_ACCESS, manageAccess)
                }
            }
        }
    }

    /**
     * Rebuilds the tabs from scratch. With no files and not a webinar, manageAccess true gives the
     * tabs "files" and "gallery", while manageAccess false gives "gallery" alone. A webinar with
     * no files gets no tabs, so the placeholder shows. Two filesMap entries outside a webinar give
     * three tabs, with gallery last. Emptiness is tested on files, but the tab names come from the
     * filesMap keys.
     */
    override fun showAttachments(attachments: Attachments) {
        (findCachedView(R.id.materialTabLayout) as TabLayout).removeAllTabs()
        isUpdatingTabs = true

        when {
            attachments.files.isEmpty() -> {
                if (!isWebinar) {
                    if (manageAccess) {
                        (findCachedView(R.id.materialTabLayout) as TabLayout).apply {
                            addTab(newTab().apply { text = resources.getText(R.string.files) })
                        }
                    }

                    (findCachedView(R.id.materialTabLayout) as TabLayout).apply {
                        addTab(newTab().apply { text = getString(R.string.gallery) })
                    }
                }
            }

            else -> {
                attachments.filesMap.entries.forEach { (fileName, _) ->
                    (findCachedView(R.id.materialTabLayout) as TabLayout).apply {
                        addTab(newTab().apply { text = fileName })
                    }
                }

                if (!isWebinar) {
                    (findCachedView(R.id.materialTabLayout) as TabLayout).apply {
                        addTab(newTab().apply { text = getString(R.string.gallery) })
                    }
                }
            }
        }

        isUpdatingTabs = false

        // getTabAt returns null when the new list is shorter than the old position, and then
        // nothing is reselected.
        selectedTabPosition?.let { position ->
            val tab = (findCachedView(R.id.materialTabLayout) as TabLayout).getTabAt(position)
            tab?.select()
        }

        // With no tabs the divider becomes invisible but keeps its space, and the no-files
        // placeholder appears.
        if ((findCachedView(R.id.materialTabLayout) as TabLayout).getTabCount() == 0) {
            findCachedView(R.id.tabLayoutDivider)!!.makeInvisible()
            (findCachedView(R.id.noFilesPlaceholder) as LinearLayout).show()
        } else {
            findCachedView(R.id.tabLayoutDivider)!!.show()
            (findCachedView(R.id.noFilesPlaceholder) as LinearLayout).hide()
        }

        // The child currently in the container gets a callback that toggles the select button. The
        // callback is then run once with a state read from the child's placeholder visibility, so
        // the button matches what is already loaded.
        val fragment =
            parentFragmentManager.findFragmentById(R.id.materialFragmentContaiiner)
        if (fragment is MaterialsFilesFragment) {
            fragment.onFilesLoaded = { hasFiles ->
                activatedSelectFileButton(hasFiles)
            }
            if (fragment.requireView().findViewById<LinearLayout>(R.id.noFilesPlaceholder).visibility == View.VISIBLE) {
                fragment.onFilesLoaded?.invoke(false)
            } else {
                fragment.onFilesLoaded?.invoke(true)
            }
        } else if (fragment is GalleryFragment) {
            fragment.onPhotosLoaded = { hasPhotos ->
                activatedSelectFileButton(hasPhotos)
            }
            if ((fragment.findViewCached(R.id.noPhotoPlaceholder) as ConstraintLayout).visibility == View.VISIBLE) {
                fragment.onPhotosLoaded?.invoke(false)
            } else {
                fragment.onPhotosLoaded?.invoke(true)
            }
        }
    }

    /** findCachedView under the name the Java click listeners use. */
    fun findViewCached(id: Int): View? = findCachedView(id)

    /**
     * Uses a non-local return inside getOrPut. If the view is not created yet or the id is not
     * found, the method returns null without caching anything, so a later call searches again.
     */
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    /**
     * Called with false by the cancel button and with the toggle value by select-all. When off,
     * the share and download areas are dimmed to half opacity.
     */
    fun setBottomBarEnabled(enabled: Boolean) {
        if (!enabled) {
            findCachedView(R.id.bottomBar)?.isActivated = false
            findCachedView(R.id.shareLayout)?.alpha = 0.5f
            findCachedView(R.id.downloadLayout)?.alpha = 0.5f
        } else {
            findCachedView(R.id.bottomBar)?.isActivated = true
            findCachedView(R.id.shareLayout)?.alpha = 1.0f
            findCachedView(R.id.downloadLayout)?.alpha = 1.0f
        }
    }

    fun activatedSelectFileButton(enabled: Boolean) {
        if (!enabled) {
            (findCachedView(R.id.selectFileButton) as TextView).hide()
        } else {
            (findCachedView(R.id.selectFileButton) as TextView).show()
        }
    }

    override fun hideProgress() {
        progressHUD?.dismiss()
    }

    /**
     * Does nothing when the fragment has no context. The HUD is created once and reused;
     * hideProgress dismisses it but keeps the instance.
     */
    override fun showProgress() {
        val context = context ?: return
        if (progressHUD == null) {
            progressHUD = LoaderHud(context)
        }
        progressHUD?.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_materials, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must be MainActivity for these casts to succeed. presenter.view is set
        // here and again in onViewCreated, because onDestroyView clears it.
        presenter = EventPresenter(
            AccountController(activity as MainActivity),
            EventRepositoryImpl(activity as MainActivity)
        )
        presenter.view = this
        arguments?.let { args ->
            isWebinar = args.getBoolean(ARG_IS_WEBINAR)
            userEventStatus = args.getInt(ARG_USER_EVENT_STATUS, 0)
            // -1 marks a missing value, so a stored status of -1 also reads as null.
            userEventStatusMaterials = args.getInt(ARG_USER_EVENT_STATUS_MATERIALS, -1)
                .takeIf { it != -1 }
            manageAccess = args.getBoolean(ARG_MANAGE_ACCESS)
        }
    }

    /**
     * Stops observing and detaches the presenter so late callbacks find no view. It then dismisses
     * the HUD, brings back the navigation that selection mode hides, and drops cached views that
     * belong to the destroyed layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.source.unobserve()
        presenter.view = null
        hideProgress()
        BottomNavController.instance.showNavigation()

        viewCache.clear()
    }

    @SuppressLint("Range")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.view = this
        // Runs after the view is bound, so the presenter's first callbacks can reach the views.
        presenter.onViewCreated(userEventStatus, userEventStatusMaterials, manageAccess)

        (findCachedView(R.id.backButton) as ImageButton).setOnClickListener { activity?.onBackPressed() }
        (findCachedView(R.id.addFileButton) as ImageButton).setOnClickListener { presenter.onAddFileClicked() }
        (findCachedView(R.id.selectFileButton) as TextView).setOnClickListener { presenter.onSelectFileClicked() }

        // selection state shared by the cancel and select-all buttons
        var isAllSelected = false
        (findCachedView(R.id.selectCancelButton) as ImageButton).setOnClickListener {
            isAllSelected = false
            setBottomBarEnabled(false)
            // Leaves selection mode (kind 6 resets a flag of its own; this screen's is reset above).
            ActionClickListener3(this, Ref.BooleanRef(), 6).onClick(it)
            // Cleared after the listener runs, so the presenter leaves selection mode last.
            presenter.selectionMode = false
        }
        (findCachedView(R.id.selectAllButton) as TextView).setOnClickListener {
            // The first tap sets true and turns the bar on; the second tap sets false and dims it
            // again.
            isAllSelected = !isAllSelected
            setBottomBarEnabled(isAllSelected)
            // Every item of the shown tab is checked; the second tap lets them all go.
            when (val tab = shownTab()) {
                is GalleryFragment -> tab.setAllSelected(isAllSelected)
                is MaterialsFilesFragment -> tab.setSelectionEnabled(isAllSelected)
            }
        }

        // The presenter chooses which URLs to share; this lambda sends them as one plain-text
        // string through the system chooser.
        val shareFiles: (String) -> Unit = { fileUrls ->
            ShareCompat.IntentBuilder(requireContext())
                .setType("text/plain")
                .setText(fileUrls)
                .startChooser()
        }
        (findCachedView(R.id.shareLayout) as LinearLayout).setOnClickListener {
            // The presenter receives the sharing lambda and calls it with the text built from the
            // current selection.
            presenter.onShareClicked(shareFiles)
        }

        // Builds the full link through ServerSetting.resolve and queues it with DownloadManager.
        // The file is saved under the given name in the public Downloads folder, which allows
        // metered networks but not roaming. The lambda returns the id that enqueue gives back. A
        // visibility of 0 is DownloadManager's VISIBILITY_VISIBLE.
        val downloadFile: (String, String) -> Long = { fileUrl, name ->
            // the shared config instance is looked up before the link is built
            InviteConfig.instance
            val uri = Uri.parse(ServerSetting.resolve("https://files.example/$fileUrl"))
            val request = DownloadManager.Request(uri)
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(false)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
                .setNotificationVisibility(0)
                .setTitle(name)
                .setDescription(getString(R.string.download_files))
            (requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        }
        (findCachedView(R.id.downloadLayout) as LinearLayout).setOnClickListener {
            // The presenter calls this lambda once per file it decides to download and gets each
            // download id back.
            presenter.onDownloadFileClicked(downloadFile)
        }

        (findCachedView(R.id.materialTabLayout) as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Handled the same way as onTabSelected, so tapping the current tab runs its action
            // again.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The gallery tab is found by its label, since tabs carry no other marker.
                    if (it.text == getString(R.string.gallery)) {
                        presenter.view?.showCommentSent()
                        presenter.repository.selectSection(presenter.sectionId)
                        (findCachedView(R.id.selectFileButton) as TextView).show()
                    } else {
                        // For any tab other than the gallery, its label is passed to the
                        // presenter. The select button stays visible only on the files tab; a file
                        // group tab hides it.
                        presenter.sendComment(it.text.toString())
                        (findCachedView(R.id.selectFileButton) as TextView).show()
                        if (it.text.toString() != getString(R.string.files)) {
                            (findCachedView(R.id.selectFileButton) as TextView).hide()
                        }
                    }
                    // Positions are recorded only for user picks, not for tabs added during a
                    // rebuild.
                    if (!isUpdatingTabs) {
                        selectedTabPosition = it.position
                    }
                    (findCachedView(R.id.selectCancelButton) as ImageButton).callOnClick()
                }
            }

            // The gallery tab re-selects the presenter's section, and any other tab sends its
            // label. Both paths end by clicking cancel, which leaves any selection started on the
            // previous tab.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    if (it.text == getString(R.string.gallery)) {
                        presenter.view?.showCommentSent()
                        presenter.repository.selectSection(presenter.sectionId)
                        (findCachedView(R.id.selectFileButton) as TextView).show()
                    } else {
                        presenter.sendComment(it.text.toString())
                        (findCachedView(R.id.selectFileButton) as TextView).show()
                        if (it.text.toString() != getString(R.string.files)) {
                            (findCachedView(R.id.selectFileButton) as TextView).hide()
                        }
                    }
                    if (!isUpdatingTabs) {
                        selectedTabPosition = it.position
                    }
                    (findCachedView(R.id.selectCancelButton) as ImageButton).callOnClick()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })

        (findCachedView(R.id.swipeRefresh) as SwipeRefreshLayout).setOnRefreshListener {
            presenter.onSwipeRefresh()
        }
    }

    override fun showCommentSent() {
        (findCachedView(R.id.addFileButton) as ImageButton).hide()
    }

    /**
     * Only the lookup cache is emptied and the views are left alone, so the next lookups search
     * the layout again.
     */
    override fun clearEntries() {
        viewCache.clear()
    }

    override fun showError(error: String) {
        showDialog(error)
    }

    override fun showEmptyState() {
        (findCachedView(R.id.swipeRefresh) as SwipeRefreshLayout).isRefreshing = false
    }

    override fun showFilesPrompt() {
        (findCachedView(R.id.addFileButton) as ImageButton).show()
    }

    /**
     * Lets the presenter resolve strings. Fragment.getString throws when the fragment is not
     * attached to a context.
     */
    override fun getStringRes(resId: Int): String = getString(resId)

    /** The tab shown in the materials container: the files list or the gallery. */
    private fun shownTab() = parentFragmentManager.findFragmentById(R.id.materialFragmentContaiiner)

    override fun addFile() {
        // Files are added on the files tab, which asks for storage access before the picker.
        if (shownTab() is MaterialsFilesFragment) {
            ClickDispatcher2(this, 6).onClick(null)
        }
    }

    /**
     * The gallery is told setSelectionMode, while the files list is told setSelectAll.
     */
    override fun setSelectionMode(selectionMode: Boolean) {
        when (val tab = shownTab()) {
            is GalleryFragment -> tab.setSelectionMode(selectionMode)
            is MaterialsFilesFragment -> tab.setSelectAll(selectionMode)
        }
        // Entering shows the select-all and share/download bars in place of the navigation;
        // leaving (a second "Выбрать") is the cancel button's.
        if (selectionMode) {
            // The !! asserts that these views exist in the layout; they are only present while the
            // view is created.
            findCachedView(R.id.selectTopBar)!!.show()
            findCachedView(R.id.bottomBar)!!.show()
            BottomNavController.instance.hideNavigation()
        } else findCachedView(R.id.selectCancelButton)!!.callOnClick()
    }

    /**
     * Returns an empty list when the container holds neither tab or holds nothing.
     */
    override fun getSelectedMaterials(): List<Material> = when (val tab = shownTab()) {
        is GalleryFragment -> tab.getSelectedPhotos()
        is MaterialsFilesFragment -> tab.getSelectedFiles()
        else -> emptyList()
    }
}
