package app.event

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ClickDispatcher
import app.core.LoaderHud
import app.dialogs.BaseDialogFragment
import app.dialogs.UiObserver
import app.model.Event
import app.model.Speaker
import app.model.User
import app.ui.SpeakerAdapter3
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import lormevik.FavoritePersonViewModel

class SpeakersFragment : BaseDialogFragment(), SpeakersView {
    /**
     * Caches views by resource id so repeated lookups skip findViewById; it is cleared in
     * onDestroyView and clearEntries so views from a destroyed hierarchy are not handed back.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private var progressHud: LoaderHud? = null
    /**
     * Checks the cache first, then searches the current view; only non-null results are stored, so
     * a lookup made while the view is absent returns null and is tried again on the next call.
     */
    fun Int.findViewCached(): View? {
        var result: View? = viewCache[this]
        if (result == null) {
            result = view?.findViewById<View>(this)
            if (result != null) {
                viewCache[this] = result
            }
        }
        return result
    }

    /**
     * Read from the "ARG_IS_WEBINAR" argument in onCreate and stays false without arguments; it is
     * passed to the adapter and gates the contacts flag in onSpeakerMeet.
     */
    private var isWebinar = false
    /**
     * Built in onCreate, which runs before onViewCreated, so it is ready when the view attaches
     * itself.
     */
    lateinit var presenter: SpeakersPresenter
    lateinit var viewModel: FavoritePersonViewModel
    lateinit var speakersAdapter: SpeakerAdapter3

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_speakers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so fragments of the same activity share this instance and its
        // favorites.
        viewModel = ViewModelProvider(requireActivity()).get(FavoritePersonViewModel::class.java)
        // Set again here because onDestroyView clears it, and the view can be recreated without
        // onCreate running again.
        presenter.view = this
        presenter.loadProfile()
        val speakerRV = view.findViewById<RecyclerView>(R.id.speakerRV)
        val layoutManager = LinearLayoutManager(activity as MainActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        speakerRV.layoutManager = layoutManager
        // Observed with the view lifecycle as owner, so the observer is removed with this view
        // and does not keep speakerRV reachable after onDestroyView.
        viewModel.isLoading.observe(viewLifecycleOwner, UiObserver(speakerRV, 2))
        (R.id.searchField.findViewCached() as EditText).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Every edit searches with the whole current text, so clearing the field searches with
            // an empty string.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.searchSpeakers((R.id.searchField.findViewCached() as EditText).text.toString())
            }
        })
        (R.id.clearSearchButton.findViewCached() as ImageButton).setOnClickListener(ClickDispatcher(this, 18))
        // The tabs' search button shows its own field (fragment_fperson_tab_layout): it searches too.
        parentFragment?.view?.findViewById<EditText>(R.id.searchField)?.doOnTextChanged { text, _, _, _ -> presenter.searchSpeakers(text.toString()) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = SpeakersPresenter(MainNavigator(activity as MainActivity), SpeakerDataSource(activity as MainActivity))
        presenter.view = this
        arguments?.let {
            isWebinar = it.getBoolean("ARG_IS_WEBINAR")
        }
    }

    /**
     * Collects favorite users in the order of favoriteIds: with ids [7, 3] and speakers whose
     * account ids are 3 and 7, persons becomes [user 7, user 3]. An id listed twice adds its user
     * twice, and a null favoriteIds gives an empty list.
     */
    override fun showProfile(event: Event) {
        viewModel.loadFavorites(event.eventId, "Speakers")
        val speakers = arrayListOf<User>()
        viewModel.favoriteIds.value?.forEach { id ->
            for (speaker in event.speakers) {
                if (speaker.user?.accountId == id) {
                    speaker.user?.let { speakers.add(it) }
                }
            }
        }

        viewModel.persons.value = speakers.toMutableList()
        // sortedBy puts speakers with a null surname first; this same list is handed to
        // showContacts.
        val sorted = event.speakers.sortedBy { it.user?.surName }
        speakersAdapter = SpeakerAdapter3(sorted, this, object : SpeakerAdapter3.SpeakerListener {
            override fun onSpeakerMessage(speaker: Speaker) {
                // Surname and patronymic fall back to empty strings, which leaves the spaces
                // around them in the name.
                val speakerName = (speaker.user?.surName ?: "") + " " + speaker.user?.name + " " + (speaker.user?.patronymic ?: "")
                MaterialDialog(activity as MainActivity).show {
                    message(text = Html.fromHtml(getString(R.string.meeting_title, speakerName))) {
                        messageTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        lineSpacing(0.8f)
                        messageTextView.textSize = 18f
                        messageTextView.setTextColor(resources.getColor(R.color.ks_brownish_grey))
                    }
                    input(hint = getString(R.string.subject_of_meeting_date_place))
                    getInputField().isSingleLine = false
                    positiveButton(text = getString(R.string.confirm)) {
                        // Type 0 speakers are messaged through their user's userId, or 0 when
                        // there is no user; all other types use speakerId.
                        val sendTo = if (speaker.type == 0) {
                            speaker.user?.userId ?: 0
                        } else {
                            speaker.speakerId
                        }
                        this@SpeakersFragment.presenter.sendMessage(sendTo, getInputField().text.toString())
                    }
                    negativeButton(text = getString(R.string.cancel)) { }
                }
            }

            override fun onSpeakerMeet(speaker: Speaker) {
                // The flag is true only for events of type 3 that are not webinars.
                presenter.navigator.showContacts(sorted, speaker, event.type == 3 && !isWebinar)
            }

            override fun onSpeakerClick(speaker: Speaker) {
                // A speaker without a user opens id 0.
                presenter.openSpeaker(speaker.user?.userId ?: 0)
            }

            override fun onAdd(user: User) {
                viewModel.addFavorite(user)
            }

            override fun onRemove(user: User) {
                viewModel.removeFavorite(user)
            }

            // The adapter asks the shared view model, so favorite marks match what onAdd and
            // onRemove have changed.
            override fun isSelectable(user: User): Boolean {
                return viewModel.isFavorite(user)
            }

        }, isWebinar)
        (R.id.speakerRV.findViewCached() as RecyclerView).adapter = speakersAdapter
    }

    /**
     * Relies on showProfile having set speakersAdapter first; it re-sorts by surname to keep the
     * order showProfile uses, and then rebinds every row.
     */
    override fun showSpeakers(speakers: List<Speaker>) {
        speakersAdapter.speakers = speakers.sortedBy { it.user?.surName }
        speakersAdapter.notifyDataSetChanged()
    }

    /**
     * Detaching the presenter stops later callbacks from reaching this view, and dismissing the
     * HUD avoids leaving it on screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.view = null
        hideLoading()
        viewCache.clear()
    }

    companion object {
        const val DEFAULT_ARG = 0
    }

    override fun showError(msg: String) {
        showDialog(msg)
    }

    /**
     * Shows the meet_info text in the same dialog that errors use.
     */
    override fun hideRefresh() {
        showError(getString(R.string.meet_info))
    }

    /**
     * Creates the HUD once and reuses it; hideLoading only dismisses it and keeps the instance.
     */
    override fun showLoading() {
        if (progressHud == null) {
            progressHud = LoaderHud(requireContext())
        }
        progressHud?.show()
    }

    override fun hideLoading() {
        progressHud?.dismiss()
    }

    /**
     * Clears only the cached views; the adapter and its speakers stay as they are.
     */
    override fun clearEntries() {
        viewCache.clear()
    }
}
