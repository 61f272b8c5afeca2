/*
 * Displays the sponsors page for one event in a WebView inside a dialog fragment. onCreate builds
 * the presenter and reads the event id from the arguments. onViewCreated attaches the fragment as
 * the presenter's view and asks it to load sponsors, and the presenter then calls showSponsors
 * with a page address. showSponsors installs a SameHostWebViewClient built with that page's host,
 * which adds a font-size style after each load and shows an error text when the main page fails.
 * It also adds a JavaScript bridge that hands link requests back to the presenter.
 */
package app.partners

import app.eventsync.ServerSetting

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.TextView
import app.core.JsBridge
import app.core.SameHostWebViewClient
import app.dialogs.BaseDialogFragment
import app.ui.ClickDispatcher
import app.ui2.hide
import app.ui2.show
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class PartnersFragment :
	BaseDialogFragment(), SponsorsView {

	/**
	 * Null means no usable event id was passed, and then loadSponsors is never called.
	 */
	private var eventId: Int? = null

	override fun showSponsors(url: String) {
		requireView().findViewById<WebView>(R.id.partnersWebView).webViewClient =
			object : SameHostWebViewClient(this, Uri.parse(ServerSetting.resolve(url)).host) {
				override fun onPageFinished(view: WebView?, url: String?) {
					super.onPageFinished(view, url)
					// This runs after every finished page, so each page in this WebView gets 15px
					// body text. The result callback is null because the result is not used.
					view?.evaluateJavascript(
						"var style = document.createElement('style'); style.innerHTML = 'body { font-size: 15px; }'; document.head.appendChild(style);",
						null
					)
				}

				override fun onReceivedError(
					view: WebView?,
					request: WebResourceRequest?,
					error: WebResourceError?
				) {
					super.onReceivedError(view, request, error)
					// A failed main-frame request stops loading and swaps
					// the WebView for the error text.
					if (request?.isForMainFrame != true) return
					view?.stopLoading()
					view?.hide()
					this@PartnersFragment.view?.findViewById<TextView>(R.id.errorTV)?.show()
				}
			}
		// The lambda passed to JsBridge forwards a url to presenter.openLink. Page scripts reach
		// the bridge as the global object MobileAppFunction.
		requireView().findViewById<WebView>(R.id.partnersWebView).addJavascriptInterface(
			JsBridge(requireContext(), null,
				{ url -> presenter.openLink(url) }, 0), "MobileAppFunction"
		)
		requireView().findViewById<WebView>(R.id.partnersWebView).loadUrl(ServerSetting.resolve(url))
		val webViewSettings: WebSettings = requireView().findViewById<WebView>(R.id.partnersWebView)
			.settings
		webViewSettings.javaScriptEnabled = true
	}

	lateinit var presenter: SponsorsPresenterContract

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The presenter is created in onCreate, attached in onViewCreated and detached in
		// onDestroyView, so it remains after the view is recreated and is attached again.
		presenter = SponsorsPresenter(
			EventsUrlRouter(activity as MainActivity),
			AccountNavigator(activity as MainActivity)
		)
		// An id of 0 counts as absent. For example, a missing "event_id" key makes getInt return
		// 0, so eventId stays null, as it does when there are no arguments.
		eventId = arguments?.getInt("event_id")?.let { if (it == 0) null else it }
	}

	override fun onDestroyView() {
		super.onDestroyView()
		presenter.detach()
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_partners, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		presenter.attach(this)
		// This runs on every view creation, so a recreated view loads the sponsors again.
		eventId?.let(presenter::loadSponsors)
		view.findViewById<ImageButton>(R.id.backButton).setOnClickListener(
			ClickDispatcher(this, 10)
		)
	}

	companion object
}
