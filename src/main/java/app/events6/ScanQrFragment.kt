/*
 * A dialog-style screen that scans QR codes for one event or an optional section, shows its visit
 * counts and passes each decoded text to an EventPresenter. onCreate builds the presenter,
 * registers the fragment as its view and reads the ids and display name from the arguments.
 * onViewCreated then requests stats, registers three fragment-result listeners and creates the
 * scanner, which must exist before showContent or hideContent touch it. The presenter drives the
 * screen through the EventView callbacks, and the lifecycle hooks call into it on resume, pause
 * and destroy. Results from other screens arrive through showMessage and can restart the preview,
 * reload stats or chain an avatar preview into the account screen.
 */
package app.events6

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.google.android.material.card.MaterialCardView
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import app.dialogs.BaseDialogFragment
import app.model.User
import com.budiyev.android.codescanner.DecodeCallback
import app.ui2.hide
import app.ui2.show
import app.eventsync.InviteConfig
import kotlin.properties.Delegates

class ScanQrFragment : BaseDialogFragment(),
    EventView {

    /**
     * Delegates.notNull makes any read throw until onCreate assigns it from the arguments, so
     * without arguments the id is never set and every later use fails.
     */
    var eventId by Delegates.notNull<Int>()
    /**
     * Null means the whole event is scanned; in the arguments that case is stored as -1 and mapped
     * back to null in onCreate.
     */
    var sectionId: Int? = null
    private var eventName: String? = null
    private lateinit var codeScanner: CodeScanner
    private lateinit var scannerView: CodeScannerView
    lateinit var presenter: EventPresenter

    companion object {
        /**
         * This returns only the argument Bundle, not a fragment; its keys must match the ones
         * onCreate reads, and a caller wanting the whole event passes -1 as sectionId.
         */
        fun newInstance(eventId: Int, sectionId: Int, name: String) = Bundle().apply {
            putInt("event_id", eventId); putInt("section_id", sectionId); putString("name_of_event_or_section", name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is cast to MainActivity here and in several callbacks, so hosting this
        // fragment in any other activity throws ClassCastException.
        presenter = EventPresenter(
            EventNavigator((activity as MainActivity)),
            EventApiImpl((activity as MainActivity))
        ).apply {
            view = this@ScanQrFragment
        }
        // saveState here is paired with restoreState in onDestroy, so both run once per fragment
        // instance rather than once per view.
        presenter.saveState()

        arguments?.let {
            eventId = it.getInt("event_id")
            // Bundle.getInt returns 0 for a missing key, so an absent section id becomes section
            // 0, not null; only an explicit -1 selects the whole event.
            sectionId = if (it.getInt("section_id") == -1) null else it.getInt("section_id")
            eventName = it.getString("name_of_event_or_section")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scan_qr, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        scannerView = view.findViewById(R.id.scanner_view)

        presenter.api.loadVisitStats(eventId, sectionId, SelectionHandler(presenter))
        // These calls go through presenter.view, which is this fragment, so they run this
        // fragment's own hideProgress (which fills the name and description labels), showMessage
        // and initScanner.
        presenter.view?.hideProgress()
        // Each call registers the same handler under a different request key; which flags a result
        // carries depends only on the bundle the sending screen puts.
        presenter.view?.showMessage("accountRequestKey")
        presenter.view?.showMessage("evraViaRequestKey")
        presenter.view?.showMessage("imagePreviewRequestKey")
        // This must follow the scannerView lookup above, because the CodeScanner is built on that
        // view.
        presenter.view?.initScanner()

        view.findViewById<ImageView>(R.id.backButton).setOnClickListener { v: View? -> presenter.popBack() }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed;
        // system back goes straight to the navigator, while the back arrow goes through
        // presenter.popBack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackCallback {
            presenter.navigator.popBack()
        })
        scannerView.setOnClickListener { v: View? ->
            presenter.startScanner()
        }
        requireView().findViewById<MaterialCardView>(R.id.noQrCard).setOnClickListener { v: View? ->
            presenter.inviteMember(eventId, sectionId)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.showEmptyState()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.restoreState()
        // After this, presenter calls made through view?. do nothing, including those inside
        // result handlers that fire later.
        presenter.view = null
    }

    override fun onPause() {
        presenter.showErrorState()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Permission is only requested when not yet granted, with request code 1; the result is
     * delivered to the activity, not to this fragment.
     */
    override fun requestCameraPermission() {
        if (ContextCompat.checkSelfPermission((activity as AppCompatActivity), Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((activity as AppCompatActivity),
                arrayOf(Manifest.permission.CAMERA),
                1
            )
        }
    }

    override fun resetState() {
        requireView().findViewById<ProgressBar>(R.id.scanProgressBar).show()
    }

    override fun hideProgress() {
        // Labels are filled only when a name was passed; the description shows the section string
        // when sectionId is set and the event string otherwise.
        if (eventName != null) {
            requireView().findViewById<TextView>(R.id.nameTV).setText(eventName)
            requireView().findViewById<TextView>(R.id.descriptionTV).setText(
                getString(if (sectionId == null) R.string.event else R.string.section)
            )
        }
    }

    override fun clearContent() {
        requireView().findViewById<ProgressBar>(R.id.scanProgressBar).hide()
    }

    override fun initScanner() {
        codeScanner = CodeScanner(requireActivity(), scannerView)
        // The decode callback hops to the UI thread before calling the presenter, so presenter and
        // view work stay on the main thread whichever thread the decoder reports on.
        codeScanner.decodeCallback = DecodeCallback { result -> requireActivity().runOnUiThread { presenter.onQrScanned(eventId, sectionId, result.text) } }
    }

    override fun setSelection(totalEntries: Int, checkedInEntries: Int) {
        requireView().findViewById<TextView>(R.id.totalTV).setText(totalEntries.toString())
        requireView().findViewById<TextView>(R.id.checkInTV).setText(checkedInEntries.toString())
    }

    override fun showContent() {
        codeScanner.startPreview()
    }

    override fun hideContent() {
        codeScanner.releaseResources()
    }

    override fun showConfirmation(message: String, onConfirm: () -> Unit) {
        showDialog(message, onPositive = onConfirm)
    }

    override fun setSoftInputMode(mode: Int) {
        (activity as MainActivity).window.setSoftInputMode(mode)
    }

    override fun getSoftInputMode(): Int {
        return (activity as MainActivity).window.attributes.softInputMode
    }

    // handles results sent back by the account, approved accounts and image preview screens
    override fun showMessage(key: String) {
        // The ids are copied when a result arrives, and several flags in one bundle are handled in
        // the order below. For example, a bundle with accountScreenClosedWithMessage shows a
        // confirmation and restarts the preview only after the user confirms.
        setFragmentResultListener(key) { _, bundle ->
            val currentEventId = eventId
            val currentSectionId = sectionId
            presenter.run {
                if (bundle.getBoolean("accountScreenClosed")) {
                    view?.showContent()
                }
                bundle.getString("accountScreenClosedWithMessage")?.let {
                    view?.showConfirmation(it) {
                        view?.showContent()
                    }
                }
                if (bundle.getBoolean("accountAccepted")) {
                    api.loadVisitStats(currentEventId, currentSectionId, SelectionHandler(this))
                }
                if (bundle.getBoolean("evraViaScreenClosed")) {
                    view?.showContent()
                }
                // An avatar without imageUrl is ignored; otherwise the user is kept on the
                // presenter until the image preview closes.
                bundle.getParcelable<User>("avatarClicked")?.let {
                    val imageUrl = it.imageUrl
                    if (imageUrl != null) {
                        user = it
                        navigator.showAvatarConfirm(
                            "https://app.example" + '/' + imageUrl
                        )
                    }
                }
                if (bundle.getBoolean("imagePreviewScreenClosed")) {
                    // The stored user opens the account screen once and is then cleared, so
                    // repeated preview-closed results do not open it again.
                    if (user != null) {
                        navigator.showEventAccount(currentEventId, currentSectionId, user!!, null)
                        user = null
                    }
                }
            }
        }
    }
}
