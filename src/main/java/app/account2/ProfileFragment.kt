/*
 * Shows the signed-in user's profile and the link state of the VK, Google and Apple accounts, with
 * controls to link or unlink each one. onCreate builds the two presenters, and lifecycle callbacks
 * and row clicks are forwarded to the main one. The ProfileView methods are the screen's side:
 * they swap icons and link/unlink labels, show or hide account rows, toggle a loading HUD, fill
 * the profile fields, and start VK or Google sign-in. The Google client is built in onViewCreated,
 * so the methods that use it need the view to exist first.
 */
package app.account2

import accounts.PollsClickListener
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.account.AddPromoClickListener
import app.account.ClickDispatcher3
import app.chat.ClickHandler
import app.core.LoaderHud
import app.dialogs.BaseDialogFragment
import app.events.callbacks.CallbackAdapter
import app.events4.ProfileRepository
import app.events4.RegionViewModel
import app.model.User
import androidx.activity.result.contract.ActivityResultContracts
import auth.AuthHost
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKTokenExpiredHandler
import com.vk.api.sdk.auth.VKScope
import app.profile.AuthSession
import app.profile.SignOutListener
import app.ui.click.ClickDispatcher
import app.ui2.hide
import app.ui2.show
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import eventmenu.ObserverDispatcher
import events.MainNavigator
import session.SessionStore
import ui.listeners.ClickListener

class ProfileFragment : BaseDialogFragment(), ProfileView {

    companion object {
        const val defaultCode = 0
    }

    /**
     * Assigned in onCreate; getPresenter throws UninitializedPropertyAccessException if it is
     * called earlier.
     */
    private lateinit var presenter: ProfileNavigator
    /**
     * Used only when a notification dialog is confirmed with button code 1, which signs the user
     * out.
     */
    lateinit var presenterOther: SignOutListener

    /**
     * Created on the first clearInput call and reused after that; dismissDialog does nothing while
     * it is still null.
     */
    private var progressHUD: LoaderHud? = null

    /**
     * Both Google fields are assigned in onViewCreated; scrollToTop and dismissKeyboard throw if
     * they run before then.
     */
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var mGoogleSignInOptions: GoogleSignInOptions

    /**
     * Registered while the fragment is being constructed, because the Activity Result API needs
     * registration before the fragment is created; results are delivered to a CallbackAdapter
     * wrapping this fragment.
     */
    private val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackAdapter(this))

    fun getPresenter(): ProfileNavigator {
        return presenter
    }

    /** A view of this screen by id (null before the view exists), for the Java observers. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each cast throws if the host activity is not a MainActivity.
        presenter = SocialLoginPresenter(MainNavigator(activity as MainActivity), AccountController(activity as MainActivity))
        presenterOther = AuthSession(AuthHost(activity as MainActivity), SessionStore(activity as MainActivity))
        // The fragment is handed to the presenter here, before any view has been inflated.
        getPresenter().showDialog(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is notified before the HUD is dismissed, so a loader still showing does
        // not outlive the view.
        getPresenter().openSignIn()
        dismissDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is notified before the click listeners and the Google client are set up.
        getPresenter().openSignUp()
        view.findViewById<ImageButton>(R.id.exitButton).setOnClickListener(AddPromoClickListener(this, 11))
        view.findViewById<ImageButton>(R.id.backButton).setOnClickListener(ClickDispatcher3(this, 13))
        view.findViewById<TextView>(R.id.vkActionTV).setOnClickListener { getPresenter().openProfile() }
        view.findViewById<TextView>(R.id.googleActionTV).setOnClickListener { getPresenter().openSettings() }
        view.findViewById<TextView>(R.id.appleActionTV).setOnClickListener(PollsClickListener(this, 15))
        // Requests an ID token for the server client id and the user's email, in addition to the
        // default sign-in scopes.
        mGoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).let {
            it.requestIdToken(getString(R.string.server_client_id))
            it.requestEmail()
            it.build()
        }

        mGoogleSignInClient = GoogleSignIn.getClient(activity as MainActivity, mGoogleSignInOptions)
        // Mode 0 is private. The repository gets the token and the photo is observed only when a
        // token is stored; the observation is tied to viewLifecycleOwner, so it stops when the
        // view is destroyed.
        val authToken = requireContext().getSharedPreferences("auth_data", 0).getString("auth_token", null)
        authToken?.let {
            ProfileRepository.getInstance().authToken = it
            ProfileRepository.getInstance().photo.observe(viewLifecycleOwner, ObserverDispatcher(this, 1))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun scrollToTop() {
        // Signs the Google client out; no screen state changes here.
        mGoogleSignInClient.signOut()
    }

    override fun navigateBack() {
        // Linked state for Google: coloured icon and the unlink label. showContent sets the grey,
        // unlinked form.
        requireView().findViewById<ImageView>(R.id.googleIV).setImageResource(R.drawable.ic_google)
        requireView().findViewById<TextView>(R.id.googleActionTV).text = getString(R.string.unlink)
    }

    override fun clearInput() {
        // The HUD is built once and shown again on each later call.
        if (progressHUD == null) {
            progressHUD = LoaderHud(requireContext())
        }
        progressHUD?.show()
    }

    override fun hideContent() {
        val layout = requireView().findViewById<LinearLayout>(R.id.appleLayout)
        show(layout)
        requireView().findViewById<TextView>(R.id.appleActionTV).text = getString(R.string.unlink)
    }

    override fun showEvent(data: User) {
        val name = StringBuilder()
        // Produces the surname on its own line, then the given name, a space and the patronymic; a
        // missing part becomes empty, e.g. "A\nB C" or "A\nB ".
        name.append(data.surName ?: "").append('\n')
        name.append(data.name ?: "").append(' ')
        name.append(data.patronymic ?: "")
        requireView().findViewById<TextView>(R.id.w_fullNameTV).text = name.toString()

        data.phoneNumber?.let {
            val viewModel = RegionViewModel.instance
            val phoneList = viewModel.getRegionTags()
            // Server masks with null entries dropped; empty when the regions have not loaded.
            val phoneListServer = viewModel.regions.value?.data?.mapNotNull { i -> i.phoneMask }.orEmpty()
            var index = -1
            for (i in phoneList.indices) {
                // Picks the first region tag whose digits, without '+', start the number; when
                // nothing matches, index stays -1 and the number is shown as stored.
                if (it.startsWith(phoneList[i].replace("+", ""), ignoreCase = false)) { index = i; break }
            }
            val tv = requireView().findViewById<TextView>(R.id.phoneTV)
            // Lays the digits out by the phone mask of the matching country code
            tv.text = if (index == -1) it else {
                val phoneMask = phoneList[index]
                // The mask is taken from the same index as the matched tag.
                val phoneMaskServer = phoneListServer[index]
                var phonePrefix = phoneMask.replace("+", "")
                var phone = it.removePrefix(phonePrefix)
                phonePrefix = "+$phonePrefix "
                var charIndex = 0
                // Trace: tag "+7", number "79991234567", mask "(000) 000-00-00" gives the prefix
                // "+7 ", then each separator is copied and each '0' takes the next digit,
                // producing "+7 (999) 123-45-67". Other mask characters are skipped, digits beyond
                // the mask's zeros are dropped, and separators are still copied once the digits
                // run out.
                for (phoneMaskChar in phoneMaskServer) {
                    if (phoneMaskChar == '(' || phoneMaskChar == ')' || phoneMaskChar == ' ' || phoneMaskChar == '-') { phonePrefix += phoneMaskChar }
                    if (phoneMaskChar == '0' && charIndex < phone.length) {
                        // The pre-increment inside substring advances charIndex by one digit per
                        // '0'.
                        phonePrefix = buildString { append(phonePrefix); append(phone.substring(charIndex, ++charIndex)) } }
                }
                phonePrefix
            }
        }
        requireView().findViewById<TextView>(R.id.emailTV).text = data.email ?: ""
        requireView().findViewById<TextView>(R.id.workPlaceTV).text = data.jobName ?: ""
        requireView().findViewById<TextView>(R.id.positionTV).text = data.post ?: ""
        requireView().findViewById<TextView>(R.id.regionTV).text = data.region?.name ?: ""
        requireView().findViewById<TextView>(R.id.aboutMeTV).text = data.about ?: ""
        requireView().findViewById<TextView>(R.id.cityTV).text = data.city ?: ""

        // The avatar loads only when imageUrl is set; the URL is the media host base joined to the
        // stored path with a slash.
        data.imageUrl?.let {
            val imageView = requireView().findViewById<ImageView>(R.id.avatarImageView)
            val path = buildString { append("https://media-host.example").append('/'); append(it) }
            Glide.with(this).load(path).into(imageView)
        }

        // Set again on every showEvent call, replacing the previous listener.
        requireView().findViewById<Button>(R.id.profileEditButton).setOnClickListener(ClickDispatcher(this, 15))
    }

    override fun hideRetry() {
        // Linked state for VK; showVkUnlinked sets the grey icon and the link label.
        requireView().findViewById<ImageView>(R.id.vkIV).setImageResource(R.drawable.ic_vk)
        requireView().findViewById<TextView>(R.id.vkActionTV).text = getString(R.string.unlink)
    }

    override fun clearEntries() {}

    override fun dismissDialog() {
        progressHUD?.dismiss()
    }

    override fun showVkUnlinked() {
        requireView().findViewById<ImageView>(R.id.vkIV).setImageResource(R.drawable.ic_vk_grey)
        requireView().findViewById<TextView>(R.id.vkActionTV).text = getString(R.string.link)
    }

    override fun showContent() {
        requireView().findViewById<ImageView>(R.id.googleIV).setImageResource(R.drawable.ic_google_grey)
        requireView().findViewById<TextView>(R.id.googleActionTV).text = getString(R.string.link)
    }

    override fun startVkLogin() {
        // Asks VK for the email scope. A new, empty token-expired handler is added on every call.
        VK.login(activity as MainActivity, arrayListOf(VKScope.EMAIL))
        VK.addTokenExpiredHandler(object : VKTokenExpiredHandler {
            override fun onTokenExpired() {}
        })
    }

    override fun showEmptyState() {
        val layout = requireView().findViewById<LinearLayout>(R.id.appleLayout)
        hide(layout)
    }

    /**
     * Hides the linked-accounts heading and all three account rows.
     */
    override fun showRetry() {
        val tv = requireView().findViewById<TextView>(R.id.linkedAccountsTV)
        hide(tv)
        val googleLayout = requireView().findViewById<LinearLayout>(R.id.googleLayout)
        hide(googleLayout)
        val layout = requireView().findViewById<LinearLayout>(R.id.vkLayout)
        hide(layout)
        val appleLayout = requireView().findViewById<LinearLayout>(R.id.appleLayout)
        hide(appleLayout)
    }

    override fun showNotification(message: String?, button: Int?) {
        showDialog(message, onPositive = { if (button == 1) { presenterOther.signOut() } })
    }

    override fun showAlertDialog(socialNetwork: Int, onYesClick: (() -> Unit)?, onNoClick: (Dialog) -> Unit) {
        // The title is the unlink_account string formatted with the name resource given by
        // socialNetwork; only the yes action gets a callback.
        showDialog(title = getString(R.string.unlink_account, getString(socialNetwork)), cx = mapOf("yes" to getString(R.string.yes), "no" to getString(R.string.no)), onPositive = onYesClick)
    }

    override fun dismissKeyboard() {
        // Starts the Google sign-in activity; its result reaches the CallbackAdapter registered
        // above.
        val signInIntent = mGoogleSignInClient.signInIntent
        signInLauncher.launch(signInIntent)
    }
}
