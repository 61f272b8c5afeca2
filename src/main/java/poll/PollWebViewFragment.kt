/*
 * Shows a poll page in a WebView inside a dialog fragment and routes its close and back events to
 * a presenter. onCreate builds the presenter, attaches this fragment as its view and reads the url
 * argument. onViewCreated installs the WebView client and a JsBridge named MobileAppFunction,
 * loads the url resolved through ServerSetting, and adds a back-press callback tied to the view
 * lifecycle. onDestroy detaches the view from the presenter, and results arriving through
 * onFragmentResult are forwarded under pollFinishedRequestKey.
 */
package poll

import app.eventsync.ServerSetting

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.contacts.UserListNavigator
import app.core.JsBridge
import app.dialogs.BaseDialogFragment
import androidx.fragment.app.setFragmentResult
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class PollWebViewFragment : BaseDialogFragment(), PollView {
    /**
     * Null when no url argument was given; then no page is loaded.
     */
    private var pollUrl: String? = null
    lateinit var presenter: PollWebViewPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = PollWebViewPresenter(UserListNavigator(activity as MainActivity)).apply {
            this.view = this@PollWebViewFragment
        }
        pollUrl = arguments?.getString("url")
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_poll_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<WebView>(R.id.pollWebView).webViewClient = PollWebViewClient()
        // Added before loadUrl, so the page that loads next can reach the bridge under this name.
        requireView().findViewById<WebView>(R.id.pollWebView).addJavascriptInterface(JsBridge(requireContext(), ClosePollHandler(this), null, 0), "MobileAppFunction")
        pollUrl?.let {
            requireView().findViewById<WebView>(R.id.pollWebView).loadUrl(ServerSetting.resolve(it))
        }

        // Remote WebView debugging is switched on only in debuggable builds.
        if ((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        val webSettings = requireView().findViewById<WebView>(R.id.pollWebView).getSettings()
        webSettings.setJavaScriptEnabled(true)
        // Back press is handed to the presenter
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, PollObserver { presenter.onPollFinished(true) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showConfirmDialog(title: String?, message: String?, buttonText: String?, action: (() -> Unit)?) {
        showDialog(title = title, message = message, positiveButton = buttonText, onPositive = action)
    }

    override fun onFragmentResult(requestKey: String?, bundle: Bundle?) {
        // A null bundle makes this throw NullPointerException.
        setFragmentResult("pollFinishedRequestKey", bundle!!)
    }

    companion object {
        /**
         * The url travels in the arguments so it survives fragment re-creation; onCreate reads it
         * back.
         */
        fun newInstance(url: String) = PollWebViewFragment().apply {
            arguments = Bundle().apply { putString("url", url) }
        }
    }
}
