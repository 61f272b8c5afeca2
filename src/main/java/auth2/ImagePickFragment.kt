/*
 * QR scanning screen. A CodeScanner bound to the scanner view hands each decoded text to
 * LoginPresenter.login on the UI thread. As the presenter's error handler, the fragment shows
 * errors and restarts the preview. The preview runs between onResume and onPause, and the handler
 * link is cleared in onDestroy.
 */
package auth2

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import accounts.PollsClickListener
import app.dialogs.BaseDialogFragment
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.DecodeCallback
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

/**
 * Sign-in by QR code: the camera scans a code and its text is sent unchanged as the access code.
 * A successful sign-in stores the session and restarts the activity; an error is shown and the
 * scanner starts again.
 */
class ImagePickFragment : BaseDialogFragment(), ErrorHandler {

    lateinit var presenter: LoginPresenter
    /**
     * Set in onViewCreated; onResume, onPause and onError all depend on it.
     */
    lateinit var codeScanner: CodeScanner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = LoginPresenter(
            MainActivityLoginCallbacks(activity as MainActivity),
            AuthStoreImpl(activity as MainActivity)
        )
        // Registered before any scan happens, so a failed login can report back here.
        presenter.errorHandler = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_by_qr_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val scannerView = view.findViewById<CodeScannerView>(R.id.scanner_view)
        codeScanner = CodeScanner(requireActivity(), scannerView)
        codeScanner.decodeCallback = DecodeCallback { result ->
            requireActivity().runOnUiThread { presenter.login(result.text) }
        }
        // A tap on the camera view starts the preview again after a failed code.
        scannerView.setOnClickListener(PollsClickListener(this, 19))
        view.findViewById<View>(R.id.backButton).setOnClickListener { parentFragmentManager.popBackStack() }
        requestCameraPermission()
    }

    override fun onResume() {
        super.onResume()
        // The preview restarts every time the screen resumes, and releaseResources in onPause
        // frees the camera in between.
        codeScanner.startPreview()
    }

    override fun onPause() {
        codeScanner.releaseResources()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so the presenter keeps no reference to the fragment after it is destroyed.
        presenter.errorHandler = null
    }

    override fun onError(error: String?) {
        showDialog(error)
        // Scanning resumes after the error is shown, so another code can be tried.
        codeScanner.startPreview()
    }

    private fun requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is only requested when it is not yet granted, and the answer goes to the
            // activity.
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.CAMERA), 1)
        }
    }

    companion object {
        const val FLAGS = 0
    }
}
