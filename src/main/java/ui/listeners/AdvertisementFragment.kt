/*
 * Shows an advertisement page in a WebView inside a dialog fragment, with a title and a back
 * button. onCreate builds the presenter and reads the ad name and url from the arguments.
 * onViewCreated hands the url to the presenter and fills in the title. loadAd resolves the page
 * address, limits navigation to its host, swaps the page for an error label on main-frame
 * failures, then loads it. Views found by id are kept in viewCache until the view is destroyed or
 * clearEntries runs.
 */
package ui.listeners

import app.eventsync.ServerSetting

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.TextView
import app.dialogs.BaseDialogFragment
import app.core.JsBridge
import app.core.LanguagePrefs
import app.core.SameHostWebViewClient
import app.event.MainNavigator
import app.ui2.hide
import app.ui2.show
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class AdvertisementFragment : BaseDialogFragment(), AdvertisementView {

    lateinit var presenter: AdvertisementPresenter
    private var adUrl: String? = null
    private var adName: String? = null
    private val viewCache = LinkedHashMap<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must be MainActivity, or this cast throws.
        presenter = AdvertisementPresenterImpl(MainNavigator(activity as MainActivity))
        presenter.attachView(this)
        // Without arguments both values stay null, so no ad loads and the title keeps its layout
        // text.
        arguments?.let {
            adName = it.getString("name")
            adUrl = it.getString("url")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        //Clear cached views
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attached again because onDestroyView detached it, and the fragment may build a new view
        // later.
        presenter.attachView(this)
        adUrl?.let { presenter.loadAdvertisement(it) }
        adName?.let {
            findCachedView<TextView>(R.id.titleTV)!!.text = it
        }
        findCachedView<ImageButton>(R.id.backButton)!!.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    // Looks a view up by id once and keeps it in viewCache
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        // Returns null before the view exists or when the id is absent. The cast is unchecked, so
        // a wrong T fails only where the caller uses the view.
        var cached = viewCache[id]
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached as T
    }

    override fun clearEntries() {
        viewCache.clear()
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun loadAd(url: String) {
        // The language is added with "&lang=", so the url must already have a query, e.g.
        // "ad?id=3" becomes "ad?id=3&lang=" plus the code.
        val adPageUrl = ServerSetting.resolve("$url&lang=${LanguagePrefs(requireContext()).getLanguage2()}")
        val adHost = Uri.parse(adPageUrl).host
        findCachedView<WebView>(R.id.adWV)!!.webViewClient = object : SameHostWebViewClient(this, adHost) {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Failures of sub-resources are ignored. Only a main-frame failure hides the page
                // and shows errorTV.
                if (request?.isForMainFrame != true) return
                view?.run {
                    stopLoading()
                    view.hide()
                }
                findCachedView<TextView>(R.id.errorTV)?.run {
                    show()
                }
            }
        }
        findCachedView<WebView>(R.id.adWV)!!.addJavascriptInterface(
            JsBridge(requireContext(), null, null, 6),

            "MobileAppFunction"
        )
        findCachedView<WebView>(R.id.adWV)!!.loadUrl(adPageUrl)
        findCachedView<WebView>(R.id.adWV)!!.settings.javaScriptEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(
            R.layout.fragment_advertisement,
            container,
            false
        )
    }

    companion object
}
