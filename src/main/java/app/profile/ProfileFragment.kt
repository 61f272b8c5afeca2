/*
 * Shows the signed-in user's profile header and a menu of rows, each opening its action through
 * its own click listener. AuthSession is the presenter and this fragment is its listener,
 * receiving user data in onItemSelected and errors in onPairSelected. In onViewCreated the stored
 * auth token is copied into the shared ProfileRepository singleton, whose profile and photo data
 * are observed with the view lifecycle. The listener link is set in onCreate, set again in
 * onViewCreated and cleared in onDestroyView.
 */
package app.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialogs.AppUtil
import app.dialogs.BaseDialogFragment
import app.dialogs.UiObserver
import app.events4.BottomNavController
import app.login.CallbackWrapper
import app.model.User
import app.ui.click.BackClickListener
import accounts.PollsClickListener
import auth.AuthHost
import com.bumptech.glide.Glide
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import host.DialogHost
import session.SessionStore
import java.util.Objects

class ProfileFragment : BaseDialogFragment(), SessionListener, DialogHost {

    lateinit var presenter: AuthSession

    /** The view under [id] in this screen's layout; null before the view exists. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires a MainActivity host, which backs both the auth host and the session store.
        presenter = AuthSession(AuthHost(this.activity as MainActivity), SessionStore(this.activity as MainActivity)).also { it.listener = this }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_other, container, false)
    }

    override fun onItemSelected(user: User) {
        // Missing name parts become empty strings. For example, surname S, name N and no
        // patronymic give "S\nN " with a trailing space.
        val sur = if (user.surName == null) "" else user.surName
        requireView().findViewById<TextView>(R.id.fullNameTV).text = sur + "\n" + (user.name ?: "") + " " + (user.patronymic
                ?: "")

        // A null image path shows the bundled avatar. Otherwise Glide loads the path appended
        // after a fixed base address and a slash.
        if (user.imageUrl == null) {
            requireView().findViewById<ImageView>(R.id.avatarIV).setImageResource(R.drawable.ic_avatar)
        } else {
            Glide.with(this).load("https://app.example" + "/" + user.imageUrl).into(requireView().findViewById<ImageView>(R.id.avatarIV))
        }
    }

    override fun onPairSelected(error: String?, code: Int?) {
        // With error code 1, the dialog's callback signs out through the presenter; other codes,
        // or null, only show the message.
        showDialog(error) {
            if (code == 1) {
                presenter.signOut()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reattached here because onDestroyView clears it, while the fragment and its presenter
        // can outlive the view.
        presenter.listener = this
        val store = presenter.store
        // The token is read through the session store's context, which must be a MainActivity. A
        // null result means no stored token and skips the profile subscription.
        val user = AppUtil.readPreference(store.context as MainActivity, "context", "auth_data", Context.MODE_PRIVATE, "auth_token", null)

        if (user != null) {
            // The token is set on the shared repository before its profile data is observed.
            // CallbackWrapper gets the repository plus two handlers bound to the presenter.
            val picker = app.events4.ProfileRepository.getInstance()
            picker.authToken = user
            // Profile data is observed with the view lifecycle as owner, so this subscription
            // goes with this view.
            picker.profileData.observe(viewLifecycleOwner, CallbackWrapper(picker, ValueSelectedHandler(presenter), ItemSelectedHandler(presenter)))
        }

        // Each row gets its own listener, built from this fragment and an integer argument.
        requireView().findViewById<ConstraintLayout>(R.id.my_profile_layout).setOnClickListener(app.account.ClickDispatcher3(this, 10))
        requireView().findViewById<ConstraintLayout>(R.id.settings_layout).setOnClickListener(app.chat.ClickHandler(this, 9))
        requireView().findViewById<ConstraintLayout>(R.id.tech_support_layout).setOnClickListener(app.navigation.NavigationClickListener(this, 9))
        requireView().findViewById<ConstraintLayout>(R.id.promocodes_layout).setOnClickListener(PollsClickListener(this, 10))
        requireView().findViewById<ConstraintLayout>(R.id.qr_code_layout).setOnClickListener(app.ui.ClickDispatcher(this, 9))
        requireView().findViewById<ConstraintLayout>(R.id.exit_layout).setOnClickListener(app.ui.click.ClickDispatcher(this, 13))
        requireView().findViewById<ConstraintLayout>(R.id.about_program_layout).setOnClickListener(ui.listeners.ClickListener(this, 11))
        requireView().findViewById<ImageView>(R.id.avatarIV).setOnClickListener(BackClickListener(this, 13))

        // The same token is read again directly from shared preferences to gate the photo observer
        // on the same repository singleton.
        val prefs = requireContext().getSharedPreferences("auth_data", Context.MODE_PRIVATE)
        val auth = prefs.getString("auth_token", null)

        if (auth != null) {
            val repository = app.events4.ProfileRepository.getInstance()
            repository.authToken = auth
            repository.photo.observe(viewLifecycleOwner, UiObserver(this, 1))
        }

    }

    override fun onBackPressed(): Boolean {
        // Throws NullPointerException if the presenter has no host, before the bottom bar is
        // switched to the events tab.
        Objects.requireNonNull(presenter.host)
        BottomNavController.instance.bottomNavigationView.selectedItemId = R.id.events
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the presenter from calling onItemSelected or onPairSelected, which use requireView
        // and would throw once the view is gone.
        presenter.listener = null
    }

    companion object {

    }
}
