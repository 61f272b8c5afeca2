/*
 * Shows one account's profile in a dialog fragment and lets the user contact, approve or decline
 * it. onCreate reads the account from the arguments and builds a ScreenPresenter whose listView is
 * this fragment. onViewCreated wires the click listeners and the list, then calls back into the
 * fragment through presenter.listView to fill the views (showItem), maybe hide the contact rows
 * (refresh) and listen for an updated account (removeScreen). Views are looked up through
 * findViewCached, whose map lives only as long as the view hierarchy. The bottom tab bar's
 * elevation is zeroed in onCreateView and restored in onDestroyView, so these two calls must stay
 * paired.
 */
package app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.BaseDialogFragment
import app.model.Account
import app.ui.ActionClickListener4
import app.ui.CustomFieldAdapter
import customfield.CustomFieldListItem
import app.ui2.formatLastSeen
import app.util.DateParser
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class AccountFragment : BaseDialogFragment(), ListView {

    /**
     * Built in onCreate from a navigator and ContactActions; onViewCreated asks its callbacks
     * whether to call refresh.
     */
    lateinit var presenter: ScreenPresenter

    @JvmField var account: Account? = null
    @JvmField var eventId: Int = -1
    /**
     * Keys are view ids; entries point into the current view hierarchy only.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private lateinit var bottomTabBar: BottomNavigationView

    /**
     * Saved so onDestroyView can put back the value that was there before this screen zeroed it.
     */
    private var bottomTabElevation = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity, otherwise this cast throws.
        val mainActivity = activity as MainActivity
        val navigation = AccountNavigator(mainActivity)
        val callback = app.account.ContactActions(mainActivity)
        presenter = ScreenPresenter(navigation, callback)
        // Set before any view exists, so the calls in onViewCreated that go through
        // presenter.listView reach this fragment.
        presenter.listView = this
        arguments?.let {
            it.getParcelable<Account>("account_id")?.let { parcel -> account = parcel }
            // Bundle.getInt returns 0 for a missing key, so arguments without "event_id" turn the
            // default -1 into 0.
            eventId = it.getInt("event_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mainActivity = activity as MainActivity
        bottomTabBar =
            mainActivity.findViewById<BottomNavigationView>(R.id.bottomTabbar)
        // Read before the elevation is zeroed; swapping these steps would save 0 and restore
        // nothing.
        bottomTabElevation = bottomTabBar.getElevation()
        // The tab bar stays flat while this screen is shown
        ViewCompat.setElevation(bottomTabBar, 0f)
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun showItem(account: Account) {
        val user = account.user
        val userImageUrl = user?.imageUrl
        // With no image URL no load is started, and the avatar view keeps whatever its layout
        // sets.
        if (userImageUrl != null) {
            Glide.with(requireContext())
                .load("https://api.example/$userImageUrl")
                .circleCrop()
                .into(this.findViewCached(R.id.avatarIV) as ImageView)
        }
        (this.findViewCached(R.id.fullNameTV) as TextView).text = user?.fullName
        val lastOnline = user?.lastOnline
        // The label is hidden both when lastOnline is null and when formatting yields null.
        val date = if (lastOnline != null) formatLastSeen(DateParser.parseDate(lastOnline, "yyyy-MM-dd'T'HH:mm:ss"), false) else null
        if (date != null) {
            (this.findViewCached(R.id.lastOnlineTV) as TextView).text = date
        } else {
            app.ui2.hide(this.findViewCached(R.id.lastOnlineTV) as TextView)
        }
        if (user?.phoneNumber == null) {
            app.ui2.hide(this.findViewCached(R.id.callLayout) as ConstraintLayout)
        }
        if (user?.email == null) {
            app.ui2.hide(this.findViewCached(R.id.emailLayout) as ConstraintLayout)
        }
        // Accounts of type 1 get no chat row.
        if (account.type == 1) {
            app.ui2.hide(this.findViewCached(R.id.chatLayout) as ConstraintLayout)
        }
        if (account.formattedType != null) {
            (this.findViewCached(R.id.typeTV) as TextView).text =
                account.formattedType
        } else {
            app.ui2.hide(this.findViewCached(R.id.typeCard) as ConstraintLayout)
        }
        if (user?.post != null) {
            (this.findViewCached(R.id.positionTV) as TextView).text = user.post
        } else {
            app.ui2.hide(this.findViewCached(R.id.positionCard) as ConstraintLayout)
        }
        if (user?.jobName != null) {
            (this.findViewCached(R.id.jobNameTV) as TextView).text = user.jobName
        } else {
            app.ui2.hide(this.findViewCached(R.id.jobNameCard) as ConstraintLayout)
        }
        if (user?.city != null) {
            (this.findViewCached(R.id.cityTV) as TextView).text = user.city
        } else {
            app.ui2.hide(this.findViewCached(R.id.cityCard) as ConstraintLayout)
        }
        // The QR button is shown only when there is an access code; otherwise the button and its
        // card are both hidden.
        if (account.accessCode != null) {
            (this.findViewCached(R.id.accessCodeTV) as TextView).text =
                account.accessCode
            app.ui2.show(this.findViewCached(R.id.showQRButton) as Button)
        } else {
            app.ui2.hide(this.findViewCached(R.id.accessCodeCard) as ConstraintLayout)
            app.ui2.hide(this.findViewCached(R.id.showQRButton) as Button)
        }
        // A null list gives an empty adapter, and a value with no customField gets a null title.
        val customFieldItems =
            (account.customFieldValues ?: emptyList())
                .map {
                    CustomFieldListItem(
                        it.customField?.title,
                        it.customFieldValue
                    )
                }
        (this.findViewCached(R.id.customFieldsRV) as RecyclerView).adapter =
            CustomFieldAdapter(customFieldItems)
        // Status 0 means the request still waits for approval
        if (account.status != 0) {
            // Accounts that are no longer pending show their status text instead of the approve
            // and decline buttons.
            app.ui2.show(this.findViewCached(R.id.statusCard) as ConstraintLayout)
            app.ui2.hide(this.findViewCached(R.id.approveDeclineLayout) as ConstraintLayout)
            val statusReason = account.statusReason
            // Null and empty reasons both hide the reason card.
            if (!statusReason.isNullOrEmpty()) {
                app.ui2.show(this.findViewCached(R.id.statusReasonCard) as ConstraintLayout)
                (this.findViewCached(R.id.statusReasonTV) as TextView).text =
                    statusReason

            } else {
                app.ui2.hide(this.findViewCached(R.id.statusReasonCard) as ConstraintLayout)
            }
            (this.findViewCached(R.id.statusTV) as TextView).text =

                account.formattedStatus

        } else {
            // Listeners are attached on each pending showItem call, replacing the ones set before.
            app.ui2.hide(this.findViewCached(R.id.statusCard) as ConstraintLayout)
            app.ui2.hide(this.findViewCached(R.id.statusReasonCard) as ConstraintLayout)
            app.ui2.show(this.findViewCached(R.id.approveDeclineLayout) as ConstraintLayout)
            (this.findViewCached(R.id.approveButton) as Button).setOnClickListener(
                AddPromoClickListener(
                    this,
                    0
                )
            )
            (this.findViewCached(R.id.declineButton) as Button).setOnClickListener(
                ClickDispatcher3(this, 0)
            )
        }
        (this.findViewCached(R.id.showQRButton) as Button).setOnClickListener(
            ActionClickListener4(
                account,
                this,
                4
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on the presenter no longer reaches this fragment's views.
        presenter.listView = null
        ViewCompat.setElevation(bottomTabBar, bottomTabElevation)
        // The cached views belong to the destroyed hierarchy; keeping them would hand stale views
        // to a recreated view.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (this.findViewCached(R.id.chatLayout) as ConstraintLayout)
            .setOnClickListener(AddPromoClickListener(this, 3))
        (this.findViewCached(R.id.callLayout) as ConstraintLayout)
            .setOnClickListener(ClickDispatcher(this, 0))
        (this.findViewCached(R.id.emailLayout) as ConstraintLayout)
            .setOnClickListener(ActionClickListener2(this, 0))
        (this.findViewCached(R.id.backButton) as ImageButton).setOnClickListener(
            ClickDispatcher2(this, 0)
        )
        // The custom field list is laid out vertically in one column.
        with ((this.findViewCached(R.id.customFieldsRV) as RecyclerView)) {
            layoutManager = LinearLayoutManager(activity as MainActivity).apply {
                orientation = RecyclerView.VERTICAL
            }
            setHasFixedSize(true)
        }
        // Copied to a local so the mutable field can be smart-cast to non-null.
        val currentAccount = account
        if (currentAccount != null) {
            presenter.listView?.showItem(currentAccount)
        }
        // refresh runs after showItem, so for an account the callbacks accept, its hiding of the
        // chat, call and email rows overrides showItem's choices.
        if (currentAccount != null && presenter.callbacks.isAccountValid(currentAccount)) {
            presenter.listView?.refresh()
        }
        // removeScreen registers its listener on a fixed key, so the argument does not change
        // which result is heard.
        presenter.listView?.removeScreen("confirmRequestKey")
    }

    /**
     * Nothing in this class shows these rows again once hidden here.
     */
    override fun refresh() {
        app.ui2.hide(this.findViewCached(R.id.chatLayout) as ConstraintLayout)
        app.ui2.hide(this.findViewCached(R.id.callLayout) as ConstraintLayout)
        app.ui2.hide(this.findViewCached(R.id.emailLayout) as ConstraintLayout)
    }

    /**
     * Only drops cached lookups; the views themselves are not touched.
     */
    override fun clearEntries() {
        viewCache.clear()
    }

    override fun showTitle(title: String) {
        showDialog(title)
    }

    /**
     * The key is not used: the result is always posted under "accountRequestKey", with an empty
     * Bundle in place of a null payload.
     */
    override fun openScreen(key: String, payload: Bundle?) {
        setFragmentResult(
            "accountRequestKey",
            payload ?: Bundle()
        )
    }

    override fun removeScreen(key: String) {
        // A new listener for the same request key replaces any earlier one.
        setFragmentResultListener(
            "confirmRequestKey"
        ) { _, bundle ->
            val account  = bundle.getParcelable<Account>("accountChangedKey")
            // Without an account in the bundle nothing is redrawn or posted; with one, the screen
            // is redrawn and the caller is told that the account changed.
            if (account != null) {
                presenter.listView?.showItem(account)
                presenter.listView?.openScreen(
                    "accountRequestKey",
                    bundleOf("accountChangedKey" to true)
                )
            }
        }
    }

    // Looks views up once and keeps them until the view is destroyed
    fun findViewCached(id: Int): View? {
        // Null lookups are not stored, so an id asked for before the view exists is looked up
        // again later; callers cast the result to non-null types, so they must run only while the
        // view exists.
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache.put(id, view)
            }
        }
        return view
    }

    companion object {
    }
}
