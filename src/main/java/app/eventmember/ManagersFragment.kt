/*
 * Lists the managers of an event in a dialog. onCreate builds an EventPresenter. onViewCreated
 * registers this fragment as its listener, asks it to load the event and sets up the list. The
 * result comes back through onUserLoaded, which sorts the managers and builds the adapter, or
 * through onError, which shows the message in a dialog.
 */
package app.eventmember

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.BaseDialogFragment
import app.model.Event
import app.model.Member
import app.ui.MembersAdapter
import app.ui.click.BackClickListener
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class ManagersFragment : BaseDialogFragment(), ResultListener {
    lateinit var presenter: EventPresenter

    /**
     * Set only in onUserLoaded, and reading a lateinit property before it is set throws.
     * OrganizerActionsListener reads it, but that listener is created only after the event is set.
     */
    lateinit var event: Event

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val navigator = MemberDialogNavigator(activity as MainActivity)
        val eventRepository = EventRepository(activity as MainActivity)
        presenter = EventPresenter(navigator, eventRepository)
        presenter.listener = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_managers, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onDestroyView clears the listener while onCreate runs once per instance, so a recreated
        // view has to register again here.
        presenter.listener = this
        presenter.loadEvent()

        val linearLayoutManager = LinearLayoutManager(activity as MainActivity, LinearLayoutManager.VERTICAL, false)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.organizersRV).layoutManager = linearLayoutManager

        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener(BackClickListener(this, 9))
    }

    override fun onError(msg: String) {
        showDialog(msg)
    }

    override fun onUserLoaded(event: Event) {
        this.event = event

        // Managers are sorted by surname, then by first name, then by patronymic. For example,
        // with "Ivanov Boris" and "Ivanov Anna", Anna comes first.
        val organizers = event.managers.sortedWith(compareBy<Member>(
            { it.surName },
            { it.firstName },
            { it.patronymic }
        ))
        // The adapter and the actions listener are given the same sorted list, so a row's position
        // matches in both.
        requireView().findViewById<RecyclerView>(R.id.organizersRV).adapter = MembersAdapter(organizers, this,
            OrganizerActionsListener(this, organizers))
    }
}
