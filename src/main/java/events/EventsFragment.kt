/*
 * Shows one section's list of events and serves as the view that an EventListPresenter drives.
 * onCreate builds the presenter and the sign-out session from the hosting MainActivity and reads
 * the section number; onViewCreated binds the presenter, sets up the RecyclerView and asks for
 * that section. The presenter then calls back into setEvents, showLoading, hideLoading, showError
 * and getFilter. A filter delivered through the "requestFilter" fragment result is kept in a field
 * and takes precedence over the one stored in shared preferences, and onDestroyView clears the
 * presenter and dismisses the HUD.
 */
package events

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AddPromoClickListener
import app.core.LoaderHud
import app.dialogs.BaseDialogFragment
import auth.AuthHost
import app.model.Event
import app.model.FilterEntity
import app.profile.AuthSession
import app.profile.SignOutListener
import session.SessionStore
import app.ui.EventListAdapter
import app.ui2.hide
import app.ui2.show
import com.google.gson.Gson
import com.kaopiz.kprogresshud.KProgressHUD
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class EventsFragment : BaseDialogFragment(), FilteredEventsView {

    /**
     * Assigned in onCreate, so any use before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: EventListView
    lateinit var presenterOther: SignOutListener

    var progressHUD: KProgressHUD? = null
    private var filter: FilterEntity? = null

    /**
     * Read from the "section_number" argument and left at 0 when there are no arguments; section 0
     * is the only one that shows the empty placeholder.
     */
    var sectionNumber = 0

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_events_tab_rv, container, false)
    }

    override fun hideLoading() {
        // The HUD is only created in showLoading, so before the first showLoading this call does
        // nothing.
        progressHUD?.dismiss()
    }

    override fun showError(message: String?, reasonCode: Int?) {
        // A null or blank message shows no dialog at all, so the sign-out action below is never
        // offered for it.
        if (!message.isNullOrBlank())
            showDialog(
                    message = message,
                    onPositive = PresenterRefreshAction(reasonCode, this)
            )
    }

    override fun setEvents(data: List<Event>) {
        // An empty list in any other section still gets an empty adapter, with the list visible
        // and no placeholder.
        if (data.isEmpty() && sectionNumber == 0) {
            requireView().findViewById<LinearLayout>(R.id.noEventsLayout).show()
            requireView().findViewById<RecyclerView>(R.id.eventsRV).hide()
        } else {
            requireView().findViewById<LinearLayout>(R.id.noEventsLayout).hide()
            requireView().findViewById<RecyclerView>(R.id.eventsRV).show()
            val listener = object : EventListAdapter.EventListener {
                override fun onTextSelected(link: String?) {
                    // Null links are ignored; other links go to whichever app handles ACTION_VIEW
                    // for the parsed URI.
                    if (link != null) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        activity?.startActivity(intent)
                    }
                }

                override fun onEventSelected(event: Event) {
                    presenter.openEvent(event)
                }

            }
            // A new adapter is built on every call, replacing the previous one along with its
            // data.
            requireView().findViewById<RecyclerView>(R.id.eventsRV).apply {
                adapter = EventListAdapter(data, this@EventsFragment, listener)
            }
        }

    }

    override fun showLoading() {
        // Creates the HUD lazily, the first time loading is shown, using the current context.
        if (progressHUD == null) progressHUD = LoaderHud(requireContext())
        progressHUD?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both casts require the host to be MainActivity; any other activity throws
        // ClassCastException here.
        presenter = EventListPresenter(
                Navigator(activity as MainActivity),
                EventsLoaderImpl(activity as MainActivity)
        )
        presenterOther = AuthSession(
                AuthHost(activity as MainActivity),
                SessionStore(activity as MainActivity)
        )
        arguments?.let {
            sectionNumber = it.getInt("section_number")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.bindView(this)
        val llm = LinearLayoutManager(activity as MainActivity)
        llm.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.eventsRV).layoutManager = llm

        presenter.select(sectionNumber)
        presenter.showEmpty()

        requireView().findViewById<Button>(R.id.enterCodeButton).setOnClickListener(AddPromoClickListener(this, 2))

        // When the bundle carries a filter, it is stored and the section is reloaded.
        // "requestEvents" is posted to the parent either way, with statusSwipeRefresh set to true.
        setFragmentResultListener("requestFilter") { _, bundle ->
            Log.d("requestFilter", "childFragmentManager")
            Log.d("requestFilter", sectionNumber.toString())
            bundle.getParcelable<FilterEntity>("filter")?.let {
                Log.d("requestFilter", it.toString())
                this.filter = it
                presenter.select(sectionNumber)
            }
            parentFragmentManager.setFragmentResult("requestEvents", bundleOf("statusSwipeRefresh" to true))
        }
    }

    /**
     * Positive action of the error dialog: only reasonCode 1 signs the user out through
     * presenterOther; a null or any other code just closes the dialog.
     */
    class PresenterRefreshAction(
            private val reasonCode: Int?,
            private val fragment: EventsFragment
    ) : () -> Unit {
        override fun invoke() {
            if (reasonCode != null && reasonCode == 1) {
                fragment.presenterOther.signOut()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the presenter and dismisses the HUD so that neither outlives the view they were
        // bound to.
        presenter.clear()
        hideLoading()
    }

    override fun getFilter(): FilterEntity? {
        // With no filter received yet, the JSON saved under "FILTER_STATE_KEY" is parsed; when
        // nothing is saved, Gson gets a null string and returns null.
        return filter ?: Gson().fromJson(
                PreferenceManager.getDefaultSharedPreferences(requireContext())
                        .getString("FILTER_STATE_KEY", null),
                FilterEntity::class.java
        )
    }

    companion object

}
