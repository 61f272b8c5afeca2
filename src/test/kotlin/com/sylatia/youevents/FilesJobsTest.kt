/*
 * Drives the materials, file menu, gallery selection, meeting requests, QR check-in and the
 * organiser's journal through MainActivity under Robolectric. Every test signs in, then walks the
 * screens through helpers: openEvent, a popup item from the share button, materials on a named
 * tab, or a file row's menu. Taps are followed by waits on fragments, views, started intents or
 * server state read through api. Some tests add pictures to event 101's server list before opening
 * the gallery and remove them afterwards in a finally block, so later tests see the list as
 * before.
 */
package com.sylatia.youevents

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ListView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Materials, files, meetings, QR check-in and the organiser's tools, each through its own screens:
 * MainActivity with Ivan's stored token (manager of event 101), against the stand-in server.
 */
class FilesJobsTest : AppTest() {

    /**
     * Signs in before each test; the section test signs in again with an account that is not
     * signed up for the event.
     */
    @Before
    fun signInFirst() = signIn()

    /** Opens Tech Conference 2030 from the events list; returns the event screen. */
    private fun openEvent(activity: MainActivity): View {
        // Waits for the events-list row and looks it up again for the tap.
        waitFor("the events list") { row(activity.window.decorView, "Tech Conference 2030") != null }
        row(activity.window.decorView, "Tech Conference 2030")!!.performClick()
        // Waiting for the venue text as well as the fragment type makes sure the screen already
        // shows the event's data.
        waitFor("the event") { top(activity) is app.booking.EventDetailFragment && shows(activity, "Expo Centre") }
        return top(activity)!!.requireView()
    }

    /** Taps the event screen's share button and then the popup's item [label]. */
    private fun popupItem(activity: MainActivity, label: String) {
        // The share button opens a popup window rather than a fragment, so its list is found
        // through the application's latest popup.
        openEvent(activity).findViewById<View>(R.id.shareButton).performClick()
        // A lambda, so each wait reads the newest popup and its current list.
        val list = { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView?.let { listIn(it) } }
        // True only once some child of the list is labelled with the wanted text.
        waitFor("the popup's $label") { list()?.let { l -> (0 until l.childCount).any { labelled(l.getChildAt(it), label) != null } } == true }
        val items = list()!!
        // The popup's texts are printed only when the start.print system property is true.
        if (System.getProperty("start.print") == "true") println("== popup\n" + texts(items).joinToString(" | "))
        // at indexes the visible children; adding firstVisiblePosition turns it into the adapter
        // position performItemClick needs, e.g. 2 + 0 = 2 when the first shown item is the third.
        val at = (0 until items.childCount).first { labelled(items.getChildAt(it), label) != null }
        items.performItemClick(items.getChildAt(at), items.firstVisiblePosition + at, items.getItemIdAtPosition(at))
    }

    /**
     * Searches depth first and returns the first ListView found, or null when the tree holds none.
     */
    private fun listIn(view: View): ListView? = when (view) {
        is ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    /** From the event screen's menu, the materials on their tab [tab]. */
    private fun openMaterials(activity: MainActivity, tab: String): View {
        // The materials are reached from the menu button's EventMenuFragment, not from the inline
        // menu on the event screen.
        openEvent(activity).findViewById<View>(R.id.menuButton).performClick()
        waitFor("the event menu") { top(activity) is eventmenu.EventMenuFragment }
        top(activity)!!.requireView().findViewById<View>(R.id.materialsLinearLayout).performClick()
        // The materials' screen holds its tabs; the tab's list is a screen of its own above it.
        val materials = { activity.supportFragmentManager.fragments.lastOrNull { it is app.event2.MaterialsFragment }?.view }
        // Reads every tab of the materials' TabLayout, or null while the view is not there.
        val tabs = { materials()?.findViewById<TabLayout>(R.id.materialTabLayout)?.let { t -> (0 until t.tabCount).map { t.getTabAt(it)!! } } }
        // The tabs of the materials shown last (another event's, in an earlier test) come first; 101's hold "Documents".
        waitFor("the materials' tab $tab") { tabs()?.map { it.text }?.containsAll(listOf(tab, "Documents")) == true }
        // Selecting by text makes the tab's list screen appear above the materials.
        tabs()!!.first { it.text == tab }.select()
        // The decor view is returned because the tab's list sits in a separate screen, not inside
        // the materials' view.
        return activity.window.decorView
    }

    @Test
    fun theEventScreensShareButtonOpensTheOrganisersToolsUpToTheCheckInJournal() {
        withMain { activity ->
            popupItem(activity, "Журнал отметок")
            // The popup item leads to CheckInJournalFragment, whose WebView shows the journal
            // page.
            waitFor("the check-in journal") { top(activity) is app.checkin.CheckInJournalFragment }
            // The journal's page comes from the server that the setting names.
            val page = shadowOf(top(activity)!!.requireView().findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl
            // The URL is passed as the message, so a failure shows which address was loaded; it
            // must start at the local server's port.
            assertTrue(page, page.startsWith("http://127.0.0.1:$port/"))
            print(activity, "journal")
        }
    }

    @Test
    fun aDocumentFromTheMaterialsOpensInThePdfViewer() {
        withMain { activity ->
            val materials = openMaterials(activity, "Documents")
            waitFor("the document's row") { row(materials, "Program.pdf") != null }
            print(activity, "documents")
            row(materials, "Program.pdf")!!.performClick()
            // Picks the PdfViewerFragment that is visible, ignoring any hidden one left in the
            // manager.
            val shown = { activity.supportFragmentManager.fragments.firstOrNull { it is pdfviewer.PdfViewerFragment && it.isVisible } }
            waitFor("the viewer") { shown() != null }
            val viewer = shown()!!.requireView()
            // The viewer counts as loaded once its circular progress bar is no longer shown.
            waitFor("the download to end") { !viewer.findViewById<View>(R.id.circularProgressBar).isShown }
            print(activity, "viewer")
        }
    }

    /** Taps the menu button of [file]'s row under [root]; returns the file menu once it shows. */
    private fun openFileMenu(activity: MainActivity, root: View, file: String): app.filemenu.FileMenuFragment {
        // Each file row has its own menu icon, menuIV, which opens the FileMenuFragment.
        row(root, file)!!.findViewById<View>(R.id.menuIV).performClick()
        // Requiring the resumed state means the menu's view exists when the caller taps its rows.
        waitFor("the file menu") { activity.supportFragmentManager.fragments.any { it is app.filemenu.FileMenuFragment && it.isResumed } }
        return activity.supportFragmentManager.fragments.first { it is app.filemenu.FileMenuFragment } as app.filemenu.FileMenuFragment
    }

    @Test
    fun aDocumentSavedFromItsMenuHoldsTheServersFile() {
        // The saved file goes to the app's files directory; its URI is returned as the result of
        // the create-document request.
        val target = File(RuntimeEnvironment.getApplication().filesDir, "saved.pdf")
        withMain { activity ->
            val materials = openMaterials(activity, "Documents")
            waitFor("the document's row") { row(materials, "Program.pdf") != null }
            val menu = openFileMenu(activity, materials, "Program.pdf")
            // Waits until the menu's presenter reports loaded before tapping download.
            waitFor("the download") { menu.presenter.loaded }
            menu.requireView().findViewById<View>(R.id.downloadLayout).performClick()
            // The download row starts an activity for result, which must be
            // ACTION_CREATE_DOCUMENT.
            val save = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.intent.action)
            // Returning RESULT_OK with the file URI plays the part of the user choosing where to
            // save.
            shadowOf(activity).receiveResult(save.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(target)))
            // Waits until the file exists and is not empty, since writing happens after the result
            // is delivered.
            waitFor("the saved file") { target.exists() && target.length() > 0 }
            // Reading in ISO_8859_1 maps each byte to one character, so the PDF header bytes
            // compare as text.
            assertTrue(target.readText(Charsets.ISO_8859_1).startsWith("%PDF"))
        }
    }

    @Test
    fun aShareFromTheFileMenuWhileTheServerIsUnreachableShowsTheErrorInsteadOfWaiting() {
        withMain { activity ->
            val materials = openMaterials(activity, "Documents")
            waitFor("the document's row") { row(materials, "Program.pdf") != null }
            // Only the share runs while the server is down; the document's row was loaded before.
            withServerDown {
                val menu = openFileMenu(activity, materials, "Program.pdf").requireView()
                menu.findViewById<View>(R.id.shareLayout).performClick()
                val error = activity.getString(R.string.error_data_upload)
                // The error string is read from resources so the check matches the text the app
                // shows in a dialog.
                waitFor("the error") { dialogTexts().contains(error) }
                // Once the error shows, the share's progress bar must no longer be visible.
                assertTrue(!menu.findViewById<View>(R.id.shareProgressBar).isShown)
            }
        }
    }

    @Test
    fun aSectionFilesMenuButtonOpensTheFileMenu() {
        signIn("elena@example.com", "secret6") // not signed up: the program opens the section's preview
        withMain { activity ->
            openEvent(activity).findViewById<View>(R.id.programmCardView).performClick()
            waitFor("the program") { row(activity.window.decorView, "Opening keynote") != null }
            row(activity.window.decorView, "Opening keynote")!!.performClick()
            // The section's preview becomes the top screen and lists its file.
            waitFor("the section's file") { top(activity)?.view?.let { row(it, "Keynote slides.pdf") } != null }
            val menu = openFileMenu(activity, top(activity)!!.requireView(), "Keynote slides.pdf")
            // The menu must finish loading the section's file, the same readiness the document
            // tests wait for.
            waitFor("the file") { menu.presenter.loaded }
        }
    }

    @Test
    fun aPictureChosenInTheGalleryIsStoredAtTheServer() {
        // The picture's bytes come from the local server's hall image, so the upload sends a real
        // PNG.
        val picture = File(RuntimeEnvironment.getApplication().filesDir, "photo.png").apply { writeBytes(java.net.URL("http://127.0.0.1:$port/Files/events/hall.png").readBytes()) }
        withMain { activity ->
            val gallery = openMaterials(activity, activity.getString(R.string.gallery))
            val grid = { gallery.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.galleryRV) }
            waitFor("the gallery") { grid()?.isShown == true && (grid()?.childCount ?: 0) > 1 }
            // The grid's first cell opens a dialog with the photo picker button.
            grid()!!.getChildAt(0).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<View>(R.id.pickPhotoButton).performClick()
            val pick = shadowOf(activity).nextStartedActivityForResult
            // Returning the local file as the picked image plays the part of a gallery choice.
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            // The event's pictures at the server are expected to reach two once the upload is
            // stored.
            waitFor("the picture at the server") { pictures().size() == 2 }
            print(activity, "gallery")
        }
    }

    /**
     * Reads event 101's stored pictures through the app's API, as the server reports them.
     */
    private fun pictures() = api("StockEvent", "eventId" to 101).getAsJsonObject("stock").getAsJsonArray("pictures")

    /** Event 101's pictures in the stand-in's store, to change them as another client would. */
    private fun serverPictures() = serverList("events").map { it.asJsonObject }.first { it.get("id").asInt == 101 }.getAsJsonArray("pictures")

    /** Runs [block] with a second picture, Stage.png, among event 101's pictures in the stand-in, and takes it back after. */
    private fun withStagePicture(block: (com.google.gson.JsonArray) -> Unit) {
        // The added entry copies the first picture and gives it id 950, the name Stage.png and its
        // own file URL.
        val stock = serverPictures()
        stock.add(stock[0].asJsonObject.deepCopy().apply { addProperty("id", 950); addProperty("name", "Stage.png"); addProperty("fileUrl", "Files/events/stage.png") })
        try {
            block(stock)
        } finally {
            // Removes the last element, which is the added picture if the block left the list at
            // the same length.
            stock.remove(stock.size() - 1)
        }
    }

    /** Waits until the gallery's grid has kept its list for a second: it shows the pictures that the app holds, then the server's answer. */
    private fun waitForTheServersPictures(gallery: View) {
        // The adapter is looked up again each time, because the gallery replaces it when new data
        // arrives.
        val adapter = { gallery.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.galleryRV)?.adapter }
        var shown = adapter()
        var since = System.currentTimeMillis()
        waitFor("the server's pictures") {
            // A different adapter instance restarts the clock, so only an adapter kept for over
            // 1000 ms passes; e.g. one set at 0 ms and replaced at 400 ms passes after 1400 ms.
            if (adapter() !== shown) { shown = adapter(); since = System.currentTimeMillis() }
            shown != null && System.currentTimeMillis() - since > 1000
        }
    }

    @Test
    fun aPictureSelectedInTheGalleryIsSharedAndDownloadedAndTheCancelLetsItGo() {
        withMain { activity ->
            val gallery = openMaterials(activity, activity.getString(R.string.gallery))
            // Child 1 is Hall.png's cell; child 0 is the grid's header.
            val hall = { gallery.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.galleryRV)?.getChildAt(1)?.findViewById<View>(R.id.select_image) }
            // Selection mode is on only while both the top select bar and the bottom bar are
            // shown.
            val bars = { listOf(R.id.selectTopBar, R.id.bottomBar).all { gallery.findViewById<View>(it).isShown } }
            waitFor("the gallery") { hall() != null }
            waitForTheServersPictures(gallery)
            gallery.findViewById<View>(R.id.selectFileButton).performClick()
            // The check boxes appear only after the select button is tapped.
            waitFor("the check box") { hall()!!.isShown }
            hall()!!.performClick()
            // Checking one picture must show both selection bars.
            assertTrue(bars())
            gallery.findViewById<View>(R.id.shareLayout).performClick()
            // The share starts a chooser whose wrapped intent carries the picture's address as
            // text.
            val chooser = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("https://events.example/Files/events/hall.png", chooser.getStringExtra(Intent.EXTRA_TEXT)!!.trim())
            gallery.findViewById<View>(R.id.downloadLayout).performClick()
            // The download goes through DownloadManager, and the last request must be titled with
            // the picture's name.
            val downloads = shadowOf(activity.getSystemService(android.app.DownloadManager::class.java))
            // Request ids are read from requestCount - 1L, the last request queued.
            assertEquals("Hall.png", shadowOf(downloads.getRequest(downloads.requestCount - 1L)).title)
            gallery.findViewById<View>(R.id.selectCancelButton).performClick()
            val materials = activity.supportFragmentManager.fragments.first { it is app.event2.MaterialsFragment } as app.event2.MaterialsFragment
            // Cancel must hide the bars and the check box and empty the materials' selection.
            waitFor("the selection to end") { !bars() && !hall()!!.isShown && materials.getSelectedMaterials().isEmpty() }
            gallery.findViewById<View>(R.id.selectFileButton).performClick()
            // A second select tap must turn selection mode back on.
            waitFor("selection again") { bars() && hall()!!.isShown }
        }
    }

    @Test
    fun selectAllSharesEveryPictureOfTheGalleryAndItsSecondTapLetsThemGo() = withStagePicture { stock ->
        withMain { activity ->
            val gallery = openMaterials(activity, activity.getString(R.string.gallery))
            // With Stage.png added, child 2 is its cell after the header and Hall.png.
            val stage = { gallery.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.galleryRV)?.getChildAt(2)?.findViewById<View>(R.id.select_image) }
            waitFor("the gallery") { stage() != null }
            waitForTheServersPictures(gallery)
            gallery.findViewById<View>(R.id.selectFileButton).performClick()
            waitFor("the check box") { stage()!!.isShown }
            val materials = activity.supportFragmentManager.fragments.first { it is app.event2.MaterialsFragment } as app.event2.MaterialsFragment
            gallery.findViewById<View>(R.id.selectAllButton).performClick()
            // Select all is done once the last picture's check box is checked.
            waitFor("every picture checked") { (stage() as android.widget.CheckBox).isChecked }
            gallery.findViewById<View>(R.id.shareLayout).performClick()
            val chooser = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            // Comparing as sets of lines makes the check ignore order: every picture's file URL on
            // the shared base must appear once.
            assertEquals(stock.map { "https://events.example/" + it.asJsonObject.get("fileUrl").asString }.toSet(), chooser.getStringExtra(Intent.EXTRA_TEXT)!!.trim().lines().toSet())
            // A second tap on select all clears every check and the materials' selection.
            gallery.findViewById<View>(R.id.selectAllButton).performClick()
            waitFor("every picture let go") { !(stage() as android.widget.CheckBox).isChecked && materials.getSelectedMaterials().isEmpty() }
            // Cancel ends selection mode so the fragment is not left in it.
            gallery.findViewById<View>(R.id.selectCancelButton).performClick()
        }
    }

    @Test
    fun aPicturePickedInTheGalleryStaysPickedWhenTheGridScrolls() {
        // Adds 40 copies of the first picture with ids 900 to 939 and names Copy0 to Copy39; they
        // keep its file URL.
        val stock = serverPictures()
        repeat(40) { stock.add(stock[0].asJsonObject.deepCopy().apply { addProperty("id", 900 + it); addProperty("name", "Copy$it.png") }) }
        try {
            withMain { activity ->
                val gallery = openMaterials(activity, activity.getString(R.string.gallery))
                val grid = { gallery.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.galleryRV) }
                // More than 40 items means the copies have arrived; child 1 must exist to be
                // checked.
                waitFor("the gallery") { (grid()?.adapter?.itemCount ?: 0) > 40 && grid()!!.getChildAt(1) != null }
                waitForTheServersPictures(gallery)
                gallery.findViewById<View>(R.id.selectFileButton).performClick()
                waitFor("the check box") { grid()!!.getChildAt(1).findViewById<View>(R.id.select_image).isShown }
                grid()!!.getChildAt(1).findViewById<View>(R.id.select_image).performClick()
                // Scrolling to the end makes the grid reuse its cells, including the checked
                // one's.
                grid()!!.scrollToPosition(grid()!!.adapter!!.itemCount - 1)
                // Waits until the last item has a view holder, so the scroll has been laid out.
                waitFor("the grid's end") { grid()!!.findViewHolderForAdapterPosition(grid()!!.adapter!!.itemCount - 1) != null }
                gallery.findViewById<View>(R.id.shareLayout).performClick()
                val chooser = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                // After scrolling, only Hall.png's address may be shared: the selection belongs to
                // the item, not to a reused cell.
                assertEquals("https://events.example/Files/events/hall.png", chooser.getStringExtra(Intent.EXTRA_TEXT)!!.trim())
                gallery.findViewById<View>(R.id.selectCancelButton).performClick()
            }
        } finally {
            // Removes the 40 copies, leaving the server's list as before.
            repeat(40) { stock.remove(stock.size() - 1) }
        }
    }

    @Test
    fun theViewerSharesThePictureItWasPagedTo() = withStagePicture {
        withMain { activity ->
            val gallery = openMaterials(activity, activity.getString(R.string.gallery))
            val grid = { gallery.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.galleryRV) }
            // Names in the GalleryAdapter's order; empty while the adapter is missing or of
            // another type.
            val names = { (grid()?.adapter as? app.ui.GalleryAdapter)?.items?.map { it.name }.orEmpty() }
            // Hall's cell must be laid out, since the tap goes through its view holder.
            waitFor("the gallery") { "Stage.png" in names() && grid()!!.findViewHolderForAdapterPosition(names().indexOf("Hall.png")) != null }
            grid()!!.findViewHolderForAdapterPosition(names().indexOf("Hall.png"))!!.itemView.performClick()
            val viewer = { activity.supportFragmentManager.fragments.firstOrNull { it is app.imageviewer.ImageViewerFragment && it.isResumed }?.view }
            waitFor("the viewer") { viewer() != null }
            val pager = viewer()!!.findViewById<androidx.viewpager.widget.ViewPager>(R.id.imagesPager)
            // The viewer pages the pictures without the grid's header.
            assertEquals(names().indexOf("Hall.png") - 1, pager.currentItem)
            // The pager's pages are one less than the grid positions; e.g. Stage.png at position 2
            // is page 1.
            pager.currentItem = names().indexOf("Stage.png") - 1
            viewer()!!.findViewById<View>(R.id.shareButton).performClick()
            // The app asked for a permission at its start; the share is the chooser after it.
            var chooser: Intent? = null
            // nextStartedActivity returns null once read, so the last non-null intent is kept
            // until a chooser arrives.
            waitFor("the share") { chooser = shadowOf(activity).nextStartedActivity ?: chooser; chooser?.action == Intent.ACTION_CHOOSER }
            // The share text must be the paged-to picture's file name, not the one first opened.
            assertEquals("stage.png", chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test
    fun aFileAddedOnTheFilesTabIsKeptAmongTheEventsFiles() {
        // The PDF is fetched from the local server so the upload sends a real document.
        val document = File(RuntimeEnvironment.getApplication().filesDir, "agenda.pdf").apply { writeBytes(java.net.URL("http://127.0.0.1:$port/Files/events/agenda.pdf").readBytes()) }
        withMain { activity ->
            waitFor("the events list") { row(activity.window.decorView, "Kazan Meetup 2020") != null }
            row(activity.window.decorView, "Kazan Meetup 2020")!!.performClick()
            // Event 103's inline menu must be bound before its materials row is tapped.
            waitFor("the event's menu") { (top(activity) as? app.booking.EventDetailFragment)?.childFragmentManager?.fragments?.any { it is eventmenu.WebinarMenuFragment && it.event?.eventId == 103 } == true }
            top(activity)!!.requireView().findViewById<View>(R.id.materialsLinearLayout).performClick()
            val add = { activity.window.decorView.findViewById<View>(R.id.addFileButton) }
            // The add button counts only while the files tab's MaterialsFilesFragment is resumed.
            waitFor("the files tab") { add()?.isShown == true && activity.supportFragmentManager.fragments.any { it is app.login.MaterialsFilesFragment && it.isResumed } }
            add().performClick()
            val pick = shadowOf(activity).nextStartedActivityForResult
            // Adding a file starts a pick request, answered below with the local PDF.
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(document)))
            // The picked file opens FilePickerFragment, where the upload button is found by its
            // label.
            waitFor("the picker") { top(activity) is app.filepicker.FilePickerFragment }
            labelled(top(activity)!!.requireView(), "Загрузить")!!.performClick()
            // The upload is stored once event 103's files at the server include one in that
            // folder.
            waitFor("the file at the server") { api("StockEvent", "eventId" to 103).getAsJsonObject("stock").getAsJsonArray("files").any { it.asJsonObject.get("folderName").asString == "Файлы" } }
            // The picker must close after the upload.
            waitFor("the picker to close") { top(activity) !is app.filepicker.FilePickerFragment }
        }
    }

    @Test
    fun aMeetingRequestAcceptedWithDateTimeAndPlaceShowsAsAgreed() {
        withMain { activity ->
            openEvent(activity).findViewById<View>(R.id.menuButton).performClick()
            waitFor("the event menu") { top(activity) is eventmenu.EventMenuFragment }
            top(activity)!!.requireView().findViewById<View>(R.id.meetingsLinearLayout).performClick()
            waitFor("the meeting request") { top(activity) is app.events5.MeetingsFragment && row(top(activity)!!.requireView(), "Internship") != null }
            print(activity, "meetings")
            // Approving a request opens a date picker, then a time picker, then a dialog for the
            // place, in this order.
            row(top(activity)!!.requireView(), "Internship")!!.findViewById<View>(R.id.wApproveButtton).performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor("the time picker") { ShadowDialog.getLatestDialog() is TimePickerDialog }
            (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor("the place") { ShadowDialog.getLatestDialog() is MaterialDialog }
            val place = ShadowDialog.getLatestDialog() as MaterialDialog
            // The place is typed into the MaterialDialog's input field and confirmed.
            place.getInputField().setText("Room B")
            place.getActionButton(WhichButton.POSITIVE).performClick()
            // The agreed meeting's row must show the place and a text containing the year of the
            // chosen date.
            waitFor("the agreed meeting") { top(activity) is app.events5.MeetingsFragment && row(top(activity)!!.requireView(), "Room B")?.let { texts(it).any { t -> t.contains("2030") } } == true }
            print(activity, "agreed")
        }
    }

    /** The camera reads [code]: the scanner hands it to the callback the screen set. */
    private fun scan(scanner: app.events6.ScanQrFragment, code: String) {
        // codeScanner is private, so reflection reads it; the cast fails if the field holds
        // another type.
        val camera = app.events6.ScanQrFragment::class.java.getDeclaredField("codeScanner").apply { isAccessible = true }.get(scanner) as com.budiyev.android.codescanner.CodeScanner
        // The decoded result carries only the text, with null raw bytes and points, as a QR code.
        camera.decodeCallback!!.onDecoded(Result(code, null, null, BarcodeFormat.QR_CODE))
    }

    @Test
    fun aParticipantsQrCodeScannedIsCheckedInAtTheServer() {
        withMain { activity ->
            popupItem(activity, "Сканировать QR-код")
            // The scan item first asks which event to scan for, through SectionsFragment.
            waitFor("the event to scan for") { top(activity) is app.sections2.SectionsFragment && shows(activity, "Tech Conference 2030") }
            top(activity)!!.requireView().findViewById<View>(R.id.eventCard).performClick()
            waitFor("the scanner") { top(activity) is app.events6.ScanQrFragment }
            print(activity, "scanner")
            // AC1003 is given to the scanner's callback as if the camera had read it.
            scan(top(activity) as app.events6.ScanQrFragment, "AC1003")
            val account = { activity.supportFragmentManager.fragments.firstOrNull { it is ui.account.AccountDialogFragment }?.view }
            // The scanned code opens the participant's account dialog with their full name.
            waitFor("the participant") { account()?.let { texts(it).contains("Smirnova Anna Olegovna") } == true }
            account()!!.findViewById<View>(R.id.acceptButton).performClick()
            // Checking the server count and the dialog together makes sure the check-in is stored
            // and the card closed.
            waitFor("the check-in at the server, and the participant's card closed") { api("GetVisitStat", "eventId" to 101).get("checkIn").asInt == 1 && account() == null }
            print(activity, "checked in")
        }
    }
}
