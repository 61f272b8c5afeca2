/*
 * Hosts the events screen: a tab pager of child fragments, a toolbar with a filter badge and a
 * notification counter, a promo-code input and an auto-advancing advertisement carousel. The
 * presenter is built in onCreate, attached in onViewCreated once the views are wired, and detached
 * in onDestroyView, and it calls back into this fragment through the PromoView methods. Fragment
 * results link it to other screens. A filter result from the parent is forwarded to the child tabs
 * and redraws the badge, while ad results either load ads or pause and resume the carousel's
 * auto-hide. A main-thread handler posts the hide runnable after each ad's own delay.
 */
package events

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.ads.HideAdsRunnable
import app.core.LoaderHud
import app.core.NotificationRouter
import app.dialogs.BaseDialogFragment
import app.model.Advertisement
import app.model.Commercial
import app.model.Event
import app.model.FilterEntity
import app.ui2.hide
import app.ui2.show
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.kaopiz.kprogresshud.KProgressHUD
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import app.ui.AdvertisementAdapter as AdvertisementRVAdapter
import app.ui.TabPagerAdapter
import com.sylatia.youevents.helpers.NonSwipableViewPager
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils

class EventsTabFragment : BaseDialogFragment(), PromoView {
    companion object

    /**
     * Reads the int under "notificationsForRead" (0 when the key is absent) and pushes it into the
     * shared NotificationRouter.badgeCount, which the observer set up in onViewCreated turns into
     * toolbar changes.
     */
    object NotificationsReadListener : (String, Bundle) -> Unit {
        override fun invoke(key: String, bundle: Bundle) {
            val count = bundle.getInt("notificationsForRead")
            NotificationRouter.badgeCount.setValue(count)
        }
    }

    /**
     * The badge currently attached to the filter menu item, kept so the next update can detach it
     * first; without that, every update would stack another badge on the icon.
     */
    private var filterBadge: BadgeDrawable? = null

    /**
     * Counts active filter parameters. A date range adds 1 only when both ends are set, search
     * text adds 1, and each city, format and organization adds 1. For example, from and to set,
     * two cities and no text gives 1 + 2 = 3. It calls requireContext and requireView, so it may
     * only run while the view exists.
     */
    private val filterBadgeUpdater = { filter: FilterEntity? ->
        var filterParams = 0
        if (filter != null) {
            if (filter.from != null && filter.to != null) {
                filterParams += 1
            }
            if (filter.searchText != null) {
                filterParams += 1
            }
            if (filter.cities.isNotEmpty()) {
                filterParams += filter.cities.size
            }
            if (filter.formats.isNotEmpty()) {
                filterParams += filter.formats.size
            }
            if (filter.organizations.isNotEmpty()) {
                filterParams += filter.organizations.size
            }
        }

        val badgeDrawable = BadgeDrawable.create(requireContext()).apply {
            setVisible(true)
            setBackgroundColor(this@EventsTabFragment.context?.resources?.getColor(R.color.badge_color)!!)
            setNumber(filterParams)
            setBadgeTextColor(this@EventsTabFragment.context?.resources?.getColor(R.color.badge_text_color)!!)
            // Caps the badge at three characters, so counts above 99 are shown as 99+.
            setMaxCharacterCount(3)
            // A null filter or one equal to a default FilterEntity hides the badge even though the
            // number was already set.
            if (filter == null || filter == FilterEntity()) {
                setVisible(false)
            }
        }

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        filterBadge?.let { BadgeUtils.detachBadgeDrawable(it, toolbar, R.id.action_search_filter) }
        BadgeUtils.attachBadgeDrawable(badgeDrawable, toolbar, R.id.action_search_filter)
        filterBadge = badgeDrawable
    }


    private var progressHUD: KProgressHUD? = null
    /**
     * Notification badge whose number follows badgeCount; the safe call drops updates while it is
     * null.
     */
    @JvmField var badgeDrawable: BadgeDrawable? = null
    lateinit var presenter: PromoPresenter
    /**
     * True while the advertisement bottom sheet is open; onPageSelected schedules no auto-hide
     * during that time.
     */
    private var isAdSheetOpen = false
    /**
     * Bound to the main looper so the hide runnable touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val hideAdsRunnable: Runnable = HideAdsRunnable(this)

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created; the grant result is ignored.
     */
    private var permissionLauncher: ActivityResultLauncher<String>? = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    override fun hideProgress() {
        progressHUD?.dismiss()
    }

    override fun showProgress() {
        // The HUD is created once and reused by later calls.
        if (progressHUD == null) {
            progressHUD = LoaderHud(requireContext())
        }
        progressHUD?.show()
    }

    /**
     * Only the two keys below install a listener; any other key does nothing. Calling it again
     * with the same key replaces the earlier listener for that key.
     */
    fun registerResultListeners(request: String) {
        if (request == "requestMain") {
            setFragmentResultListener(request) { _, bundle ->
                if (bundle.getInt("adsForRead", 0) != 0) {
                    presenter.loadAdvertisements()
                } else {
                    showAdvertisements(false, emptyList())
                }
            }
        } else if (request == "requestAdvertisementBottomSheetFragment") {
            setFragmentResultListener(request) { _, res ->
                val shouldOpen = res.getBoolean("openAdvertisementBottomSheetFragment")
                // Opening the sheet cancels any pending auto-hide so the carousel stays up.
                // Closing it runs the hide runnable at once on the current thread rather than
                // posting it.
                if (shouldOpen) {
                    this.isAdSheetOpen = true
                    this.handler.removeCallbacks(this.hideAdsRunnable)
                } else {
                    this.isAdSheetOpen = false
                    this.hideAdsRunnable.run()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both collaborators take the activity cast to MainActivity, so hosting this fragment in
        // any other activity throws ClassCastException here.
        this.presenter =
            PromoPresenterImpl(
                AdvertisementDataSourceImpl(activity as MainActivity),
                MainNavigator(activity as MainActivity)
            )

        // POST_NOTIFICATIONS is a runtime permission only from API 33. The request is skipped once
        // state is saved, because the launcher must not be started after that point.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (!isStateSaved) {
                    permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    override fun showMessage(message: String?, responseCode: Int?) {
        // Null or blank messages show no dialog.
        if (!message.isNullOrBlank()) showDialog(message)
    }

    /**
     * Each call with show = true installs a new adapter, page transformer and page-change callback
     * on the same pager.
     */
    override fun showAdvertisements(show: Boolean, advertisements: List<Advertisement>) {
        if (show) {
            view?.findViewById<ViewPager2>(R.id.adVP)?.show()
            view?.findViewById<ViewPager2>(R.id.adVP)?.adapter =
                AdvertisementRVAdapter(
                    advertisements,
                    object : AdvertisementRVAdapter.OnAdvertisementListener {
                        override fun onAdSelected(advertisement: Advertisement) {
                            if (advertisement.openInDetail) {
                                presenter.showError(advertisement.name, advertisement.url)
                            } else {
                                val adUrl = advertisement.url
                                if (adUrl != null) {
                                    val url = if (adUrl.startsWith("http://")
                                        || adUrl.startsWith("https://")
                                    ) adUrl else "https://$adUrl"
                                    requireContext().startActivity(
                                        Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                    )
                                }
                            }
                        }

                        override fun onLinkSelected(event: Commercial) {
                            presenter.openDetail(event)
                        }
                    })
            // Keeps one page on each side of the current one laid out, so neighbours are ready
            // during swipes and transforms.
            view?.findViewById<ViewPager2>(R.id.adVP)?.offscreenPageLimit = 1
            view?.findViewById<ViewPager2>(R.id.adVP)
                ?.setPageTransformer(AdvertisementPageTransformer(this, advertisements))
            view?.findViewById<ViewPager2>(R.id.adVP)
                ?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    // The jumps assume the list carries a copy of an edge item at each end. With
                    // count 5, settling on 4 jumps to 1 and settling on 0 jumps to 3. The jump
                    // happens without animation, so the user never sees the wrap.
                    override fun onPageScrollStateChanged(state: Int) {
                        val count =
                            view?.findViewById<ViewPager2>(R.id.adVP)?.adapter?.itemCount
                                ?: 0
                        // Endless carousel: from an edge item jump back to its counterpart
                        if (state == ViewPager2.SCROLL_STATE_IDLE) {
                            val pos =
                                requireView().findViewById<ViewPager2>(R.id.adVP).currentItem
                            if (pos == count - 1) {
                                requireView().findViewById<ViewPager2>(R.id.adVP)
                                    .setCurrentItem(1, false)
                            } else if (pos == 0) {
                                requireView().findViewById<ViewPager2>(R.id.adVP)
                                    .setCurrentItem(count - 2, false)
                            }
                        }
                    }

                    // Cancels the previous pending hide so only one is queued, then posts a new
                    // one after the selected ad's delay in milliseconds. An out-of-range position
                    // would throw in the ads lookup.
                    override fun onPageSelected(position: Int) {
                        if (!isAdSheetOpen) {
                            handler.removeCallbacks(hideAdsRunnable)
                            handler.postDelayed(
                                hideAdsRunnable,
                                (requireView().findViewById<ViewPager2>(R.id.adVP).adapter as AdvertisementRVAdapter)
                                    .ads[position].let { it as Advertisement }.delay.toLong()
                            )
                        }
                    }
                })
            // Starts on index 1, the first item after the leading edge copy.
            requireView().findViewById<ViewPager2>(R.id.adVP).setCurrentItem(1, false)
        } else {
            view?.findViewById<ViewPager2>(R.id.adVP)?.hide()
        }
    }

    /**
     * Detaching the presenter stops its callbacks from reaching views that are going away.
     * Clearing the pager adapter drops its hold on the child fragments.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        hideProgress()
        this.permissionLauncher = null
        requireView().findViewById<NonSwipableViewPager>(R.id.tabs_view_pager)
            .setAdapter(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The filter arrives from the parent's fragment manager and is re-sent under the same key
        // through childFragmentManager, so the tab fragments receive it. The first tab is then
        // selected and the badge redrawn. The listener is bound to this fragment's lifecycle.
        parentFragmentManager.setFragmentResultListener(
            "requestFilter",
            this
        ) { requestKey: String?, bundle: Bundle ->
            Log.d("requestFilter", "parentFragmentManager")
            childFragmentManager.setFragmentResult("requestFilter", bundle)
            requireView().findViewById<TabLayout>(R.id.tabsLayout)
                .selectTab(requireView().findViewById<TabLayout>(R.id.tabsLayout).getTabAt(0))
            val filter = bundle.getParcelable<FilterEntity>("filter")
            if (filter != null) {
                Log.d("requestFilter", filter.toString())
            }
            filterBadgeUpdater(filter)
        }

        setFragmentResultListener(
            "notificationsForReadRequestKey",
            NotificationsReadListener
        )

        // Restores the saved filter from the default preferences file (mode 0 is MODE_PRIVATE).
        // When the key is missing, Gson returns null for the null string, and the badge is hidden.
        val filterEntity = Gson().fromJson(
            requireContext().getSharedPreferences(
                requireContext().packageName + "_preferences",
                0
            ).getString("FILTER_STATE_KEY", null), FilterEntity::class.java
        )

        filterBadgeUpdater(filterEntity)

        // Results that child tabs send under "requestEvents" are handled by RefreshResultListener.
        childFragmentManager.setFragmentResultListener(
            "requestEvents",
            this, RefreshResultListener(this)
        )


        // The adapter uses childFragmentManager, so the tab fragments are children of this one;
        // the child-level fragment results above depend on that.
        val tabPagerAdapter = TabPagerAdapter(requireContext(), childFragmentManager)
        requireView().findViewById<NonSwipableViewPager>(R.id.tabs_view_pager)
            .adapter = tabPagerAdapter
        requireView().findViewById<TabLayout>(R.id.tabsLayout)
            .setupWithViewPager(requireView().findViewById<NonSwipableViewPager>(R.id.tabs_view_pager))

        requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search_filter).setOnMenuItemClickListener(EventsMenuListener(this))
        requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_notifications).setOnMenuItemClickListener(
            MenuClickListener(this, 0)
        )


        // Attached only after the views and listeners are in place, so presenter callbacks find a
        // ready layout.
        presenter.attachView(this)

        val mainActivity = activity as MainActivity
        val layoutManager = LinearLayoutManager(mainActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.eventsRV).layoutManager = layoutManager

        val etSearch = requireView().findViewById<EditText>(R.id.inputPromo)
        etSearch.apply {
            // AllCaps is appended to the filters already declared, so existing ones such as a
            // length limit are kept.
            filters = filters.plus(InputFilter.AllCaps())
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int, i2: Int
                ) {

                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int, i2: Int
                ) {
                    // The clear button is visible only while the field has text.
                    if (charSequence.toString().isNotEmpty()) {
                        requireView().findViewById<ImageButton>(R.id.clearSearchButton).show()
                    } else {
                        requireView().findViewById<ImageButton>(R.id.clearSearchButton).hide()
                    }
                }

                override fun afterTextChanged(editable: Editable?) {}
            })
        }

        requireView().findViewById<ImageView>(R.id.applyBtn).setOnClickListener {
            presenter.applyPromo(
                etSearch.text.toString()
            )
        }
        requireView().findViewById<ImageButton>(R.id.clearSearchButton)
            .setOnClickListener {
                etSearch.text.clear()
            }

        requireView().findViewById<Button>(R.id.addPromoButton).setOnClickListener {
            presenter.addOrganization()
        }
        requireView().findViewById<Button>(R.id.enterCodeButton).setOnClickListener {
            presenter.enterCodeClick()
        }
        // Pull-to-refresh reloads the notification count and the content; showEmpty is one place
        // that stops the spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh).setOnRefreshListener {
            presenter.loadCount()
            presenter.refresh()
        }

        // Bound to the view lifecycle so updates stop after onDestroyView. A count of 0 hides the
        // menu items at index 1 and 2, and any other count shows them, so this depends on the
        // menu's item order.
        NotificationRouter.badgeCount.observe(viewLifecycleOwner) { count: Int ->
            badgeDrawable?.number = count

            if (count == 0) {
                requireView().findViewById<Toolbar>(R.id.toolbar)
                    .menu.getItem(1).isVisible = false
                requireView().findViewById<Toolbar>(R.id.toolbar)
                    .menu.getItem(2).isVisible = false
            } else {
                requireView().findViewById<Toolbar>(R.id.toolbar)
                    .menu.getItem(1).isVisible = true
                requireView().findViewById<Toolbar>(R.id.toolbar)
                    .menu.getItem(2).isVisible = true
            }
        }
        // Both ad-related listeners are registered on this fragment's own manager.
        this.registerResultListeners("requestMain")
        this.registerResultListeners("requestAdvertisementBottomSheetFragment")

        presenter.loadCount()

        // A pending event id stored under "load_event_ids" is acted on only when auth_type is 1
        // and the id is not the -1 "absent" default.
        val authType = requireContext().getSharedPreferences(
            "auth_data",
            Context.MODE_PRIVATE
        ).getInt("auth_type", 0)
        val loadEventId = requireContext().getSharedPreferences(
            "load_event_ids",
            Context.MODE_PRIVATE
        ).getInt("load_event_id", -1)
        if (authType == 1 && loadEventId != -1) {
            // The preferences are cleared before opening, so the stored id is used once only.
            requireContext().getSharedPreferences("load_event_ids", Context.MODE_PRIVATE).edit()
                .clear().apply()
            presenter.openAdvertisement(Event(loadEventId, 0, -2))
        }
    }

    override fun showPromoSuccess() {
        // A successful promo empties the input, which in turn hides the clear button through the
        // text watcher.
        requireView().findViewById<EditText>(R.id.inputPromo).text.clear()
    }

    override fun showEmpty() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(
            R.layout.fragment_events_tab_new,
            container,
            false
        )
        return view
    }

    /** Looks a view up in the current layout; null before onCreateView or after onDestroyView. */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /**
     * Delegates to findCachedViewById, with the same null result when no view exists.
     */
    fun findCachedView(id: Int): View? = findCachedViewById(id)
}
