/*
 * Runs the welcome screen: sign-in, registration, a link to the terms of use, and sign-in through
 * Google, VK and Facebook. onCreate builds the presenter over an AppNavigator and a
 * WelcomeInteractor for the host MainActivity. onViewCreated attaches, initializes and starts the
 * presenter and then wires every button. Google's answer arrives through signInLauncher, and
 * onActivityResult also accepts it under request code 1001. Either path passes a non-null ID token
 * to presenter.signIn. The progress indicator is created on first use, and all view lookups share
 * one cache that is emptied with the view.
 */
package ui.welcome

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import app.dialogs.BaseDialogFragment
import app.core.LoaderHud
import app.core.showShortSnackbarText
import app.ui2.ViewUtilsKt
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.google.android.gms.common.api.ApiException
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import accounts.AppNavigator
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKTokenExpiredHandler
import com.vk.api.sdk.auth.VKScope
import ui.listeners.ClickListener

class WelcomeFragment : BaseDialogFragment(), WelcomeView {

    /**
     * This is assigned in onCreate, before any view callback uses it.
     */
    lateinit var presenter: WelcomePresenter

    /**
     * It is created only by the first showProgress, so hideProgress checks isInitialized before
     * dismissing.
     */
    private lateinit var progressHUD: LoaderHud

    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * onActivityResult is the only reader of this request code.
     */
    private val signInRequestCode = 1001

    /**
     * Because it is registered as a property initializer, registration happens while the fragment
     * is constructed, before it reaches CREATED, as the Activity Result API requires.
     */
    private val signInLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->

            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult

            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)

            try {
                // getResult rethrows a failed sign-in as ApiException. Its status message is
                // appended to the snackbar text below.
                val account = task.getResult(ApiException::class.java)
                val idToken = account?.idToken
                if (idToken != null) {
                    // Without an ID token nothing happens. The 0 and null are the same values
                    // onActivityResult passes.
                    presenter.signIn(idToken, 0, null)
                }

            } catch (e: ApiException) {
                showShortSnackbarText(
                    activity,
                    "${getString(R.string.not_login_to_google_facebook_or_mobile_enter_email)}" + ":( ${e.status.statusMessage}"
                )
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both collaborators are built from the host cast to MainActivity, so any other host
        // throws ClassCastException.
        presenter = WelcomePresenterImpl(
            AppNavigator(activity as MainActivity),
            WelcomeInteractor(activity as MainActivity)
        )
        presenter.attachView(this)

    }

    /**
     * It is registered in startSignIn and does nothing when the VK token expires.
     */
    class EmptySignInCallback : VKTokenExpiredHandler {
        override fun onTokenExpired() {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        // The presenter is detached and its subscriptions are cleared together with the view, so
        // no result arrives at a destroyed view.
        presenter.clearSubscriptions()
        //Clear cached views
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)
        presenter.initialize()
        // The view is attached before initialize and start, so whatever they report back has a
        // view to reach.
        presenter.start()
        // Kind 15 has no branch of its own in ClickListener, so it falls to the else branch, which
        // calls presenter.onSignInClick.
        findCachedView<Button>(R.id.signInButton)!!.setOnClickListener(ClickListener(this, 15))

        findCachedView<Button>(R.id.registrationButton)!!.setOnClickListener { startRegistration() }
        // Social sign-in: Google's answer comes to signInLauncher, VK's and Facebook's to
        // MainActivity's onActivityResult (282 and 64206); each signs in with the token.
        findCachedView<Button>(R.id.googleButton)!!.setOnClickListener {
            // requestIdToken with the server client id makes the chosen account carry the ID token
            // that signInLauncher hands to the presenter. Without it idToken is null and nothing
            // signs in.
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id)).requestEmail().build()
            signInLauncher.launch(GoogleSignIn.getClient(requireActivity(), options).signInIntent)
        }
        findCachedView<Button>(R.id.vkButton)!!.setOnClickListener { startSignIn() }
        findCachedView<Button>(R.id.facebookButton)!!.setOnClickListener {
            // The SDK is initialized on every tap, before LoginManager starts the login asking for
            // the email permission.
            FacebookSdk.sdkInitialize(requireContext())
            LoginManager.getInstance().logInWithReadPermissions(requireActivity(), listOf("email"))
        }

        findCachedView<TextView>(R.id.termsUseTV)!!.setOnClickListener { presenter.navigateToTermsOfUse() }
        val termsText = getString(R.string.by_continuing_you_agree_to_the_terms_of_use)
        findCachedView<TextView>(R.id.termsUseTV)!!.text = termsText
        // The underline starts at the fixed offset 28. For a 60-character text it covers
        // characters 28 to 60, so the range follows each translation's length but not where the
        // link words begin.
        findCachedView<TextView>(R.id.termsUseTV)!!.highlightUnderlineRange(
            start = 28,
            end = termsText.length
        )
    }

    // Looks a view up by id once and keeps it in viewCache
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        var cached = viewCache[id]
        if (cached == null) {
            val root = view ?: return null
            // A missing view is not stored, so later lookups of that id try again.
            cached = root.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached as T
    }

    override fun clearEntries() {
        viewCache.clear()
    }


    override fun showProgress() {
        // The indicator is created on the first request and reused afterwards.
        if (!::progressHUD.isInitialized) {
            progressHUD = LoaderHud(requireContext())
        }
        progressHUD.show()
    }


    override fun hideProgress() {
        if (::progressHUD.isInitialized) {
            progressHUD.dismiss()
        }
    }


    override fun showError(message: String) {
        showDialog(message)
    }


    override fun setupTermsListener(value: String) {
        // The presenter's onTermsOfUseResult receives the bundle set under this key. Registering
        // again with the same key replaces the earlier listener.
        setFragmentResultListener("termsOfUseRequestKey") { _, bundle ->
            presenter.onTermsOfUseResult(bundle)
        }
    }

    private fun startRegistration() {
        presenter.setupRegistration()
    }


    override fun startSignIn() {
        // The cast requires the host to be a MainActivity. Only the EMAIL scope is requested.
        VK.login(activity as MainActivity, arrayListOf(VKScope.EMAIL))
        VK.addTokenExpiredHandler(EmptySignInCallback())
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        inflater.inflate(
            R.layout.fragment_welcome,
            container,
            false
        )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only answers under request code 1001 are handled, and the result code is not checked
        // before reading the account.
        if (requestCode == signInRequestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                val idToken = account?.idToken
                idToken?.let {
                    Log.i("ID_TOKEN", it)
                    // The token reaches the presenter with the same extra arguments as the
                    // signInLauncher path.
                    presenter.signIn(it, 0, null)
                }
            } catch (e: ApiException) {
                // The failure's status message follows the localized text after ":( ".
                showShortSnackbarText(
                    activity,
                    getString(R.string.not_login_to_google) + ":( " + "${e.status.statusMessage}"
                )
            }
        }

    }

    companion object
}

/**
 * Underlines the characters from start to end and colours them as a link.
 */
private fun TextView.highlightUnderlineRange(start: Int, end: Int) = ViewUtilsKt.highlightUnderlineRange(this, start, end)

