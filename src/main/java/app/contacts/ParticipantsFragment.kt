/*
 * Shows an event's participants in a vertical list, taken from the users argument or else
 * requested through presenter.source.fetchProfile. Every display goes through onContactsLoaded,
 * which sorts by surname, then name, then patronymic, keeps only the ids from the users_id
 * argument when that list is given, and sets a new ParticipantAdapter. The search field refilters
 * through the source on each edit. Favourites live in the activity-scoped FavoritePersonViewModel,
 * and their ids are written to a cache under a key built from eventId and eventHash. presenter is
 * created in onCreate before onViewCreated uses it, and its callback is cleared in onDestroyView.
 */
package app.contacts

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
/* no class app.cache.values.Cache: the cache configuration is app.cache.values.Request (CacheConfigurer.construct)
import app.cache.values.Cache
*/
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.cache.values.RequestExecutor
import app.dialogs.BaseDialogFragment
import app.dialogs.UpdateObserver
import app.eventsync.CacheConfigurer
import app.model.Event
import app.model.User
import app.prefs.PreferenceUtils
import ui.listeners.ClickListener
import app.ui.ParticipantAdapter
import app.ui.click.BackClickListener
import com.google.gson.Gson
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.MainApplication
import com.sylatia.youevents.R
import lormevik.FavoritePersonIdsModel
import lormevik.FavoritePersonViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Acts as the ContactCallbacks of its own presenter, so results set through presenter.callback
 * come back to onContactsLoaded, onProfileLoaded and onError.
 */
class ParticipantsFragment: BaseDialogFragment(), ContactCallbacks {
	/**
	 * Read at every text change and passed as the second argument to filterContacts; it stays null
	 * unless assigned.
	 */
	@JvmField var filterKey: String? = null
	/**
	 * When non-empty, onContactsLoaded shows only users whose userId is in this list; when empty,
	 * which is the default or the case with no users_id argument, it shows all users.
	 */
	private var userIds: List<Int> = emptyList()
	/**
	 * Filled from the users argument and replaced by the event's users in onProfileLoaded.
	 */
	@JvmField var users = ArrayList<User>()
	private lateinit var presenter: UserListController
	private lateinit var viewModel: FavoritePersonViewModel
	@JvmField var selectedId: Int? = null

	companion object {
		const val INITIAL_INDEX = 0
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Both arguments are optional: a missing list keeps the empty default, and that decides in
		// onViewCreated whether a fetch is needed.
		arguments?.getIntegerArrayList("users_id")?.let { userIds = it }
		arguments?.getParcelableArrayList<User>("users")?.let { users = it }
		// The navigator and the model both get the host cast to MainActivity, so the cast throws
		// ClassCastException if the fragment is attached to any other activity.
		presenter = UserListController(UserListNavigator(activity as MainActivity), UserListModel(activity as MainActivity))
		presenter.callback = this
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.fragment_participants, container, false)
		return view
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// The view model is scoped to the activity, so it outlives this view and other fragments
		// of the same MainActivity can share it.
		viewModel = ViewModelProvider(requireActivity()).get(FavoritePersonViewModel::class.java)
		// Preloaded users are shown at once and pushed into the source, so later searches filter
		// that same list; without them, the profile is fetched.
		if (users.isNotEmpty()) {
			onContactsLoaded(users)
			presenter.source.updateContacts(users)
		} else {
			presenter.source.fetchProfile(UsersLoadedHandler(presenter), ShowErrorHandler(presenter))
		}
		val rV: RecyclerView = view.findViewById(R.id.participantsRV)
		val layoutManager = LinearLayoutManager(activity as MainActivity)
		layoutManager.orientation = LinearLayoutManager.VERTICAL
		rV.layoutManager = layoutManager
		viewModel.isLoading.observe(viewLifecycleOwner, UpdateObserver(rV, 1))
		val searchField = requireView().findViewById<EditText>(R.id.searchField)
		searchField.addTextChangedListener(object: TextWatcher {
			override fun afterTextChanged(s: Editable?) {
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

			}

			// Reads the field's current text rather than s and refilters from the source; the ?.
			// call skips the update once onDestroyView has cleared the callback.
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				val query = searchField.text.toString()
				val key = filterKey
				presenter.callback?.onContactsLoaded(presenter.source.filterContacts(query, key))
			}
		})
		val clearSearchButton = requireView().findViewById<ImageButton>(R.id.clearSearchButton)
		clearSearchButton.setOnClickListener(ClickListener(this, 12))
		val setFilterButton = requireView().findViewById<ImageButton>(R.id.setFilterButton)
		setFilterButton.setOnClickListener(BackClickListener(this, 14))
	}

	/**
	 * Uses the fetched event's users as the list and rebuilds the favourite persons from
	 * favoriteIds. When the stored count differs from the number of participants, it saves the ids
	 * to the cache and drops the ids of users who are no longer in the event.
	 */
	override fun onProfileLoaded(event: Event) {
		// The cast needs event.users to be an ArrayList at runtime; any other List type throws
		// ClassCastException.
		users = event.users as ArrayList<User>
		viewModel.loadFavorites(event.eventId, "Participants")

		val favoriteUsers = mutableListOf<User>()
		// Matches on accountId, and the result follows the order of favoriteIds; an id with no
		// matching user adds nothing, and a null favoriteIds value leaves the list empty.
		viewModel.favoriteIds.value?.forEach { favId ->
			event.users.forEach {
				if (it.accountId == favId) { favoriteUsers.add(it) }
			}
		}

		viewModel.persons.value = favoriteUsers.toMutableList()
		// With 3 stored and 5 participants, the count is set to 5 and the cache is rewritten; when
		// the counts are equal, all cache work is skipped.
		if (viewModel.getFavoriteCount() != event.users.size) {
			viewModel.setFavoriteCount(event.users.size)
			val model = FavoritePersonIdsModel(viewModel.favoriteIds.value, viewModel.getFavoriteCount())

			// The key joins the literal prefix, eventId and eventHash with no separator; the
			// background rewrite below uses the same key with eventId= appended, so both writes go
			// to one entry.
			val idfavorites: String = "idfavorites" + "_" + "person" + viewModel.eventId + viewModel.eventHash

			val cacheLocation: String = PreferenceUtils.getString(MainApplication.instance, "tempDir")
			val clientConfig = ClientConfig()
			val cache = CacheConfigurer.construct(cacheLocation, clientConfig)
			val cacheExecutor = CallbackAdapter(cache)

			RequestExecutor.put(cacheExecutor, idfavorites + "eventId=", Gson().toJson(model))

			// Drop favorite ids whose users are no longer part of the event
			val favSnapshot = viewModel.favoriteIds.value?.toList()
			// The loop runs over a copy taken before launch, so removing ids from the live list
			// inside it does not disturb the iteration.
			GlobalScope.launch(Dispatchers.IO) {
				favSnapshot?.forEach { favId ->
					val filtered = event.users.filter { it.accountId == favId }
					if (filtered.isEmpty()) {
						// The LiveData value is changed on the main thread. Each removal saves the
						// whole remaining list again, so two missing ids cause two writes, and the
						// second holds neither id.
						val remaining = withContext(Dispatchers.Main) {
							viewModel.favoriteIds.value?.apply { remove(favId) }?.toMutableList()
						}
						// This model is built without a count, unlike the one written above.
						val model = FavoritePersonIdsModel(remaining)

						val cacheLocation: String = PreferenceUtils.getString(MainApplication.instance, "tempDir")
						val clientConfig = ClientConfig()
						val cache = CacheConfigurer.construct(cacheLocation, clientConfig)
						val cacheExecutor = CallbackAdapter(cache)

						val idfavorites: String = "idfavorites" + "_" + "person" + viewModel.eventId+ viewModel.eventHash

						RequestExecutor.put(cacheExecutor, idfavorites + "eventId=", Gson().toJson(model))
					}
				}
			}
		}

		// Holds all of the event's users, not only favourites, and onContactsLoaded sorts them
		// again in the same order.
		val sortedFavoriteUsers = event.users.sortedWith(AltTertiaryFieldComparator(AltSecondaryFieldComparator(
			AltPrimaryFieldComparator())))
		onContactsLoaded(sortedFavoriteUsers)
	}

	/**
	 * Orders by surname; compareValues places null before any non-null value.
	 */
	private class PrimaryFieldComparator: Comparator<User> {
		override fun compare(o1: User, o2: User): Int {
			return compareValues(o1.surName, o2.surName)
		}
	}

	/**
	 * Falls back to name only when the wrapped comparator returns a tie.
	 */
	private class SecondaryFieldComparator(val comparator: Comparator<User>): Comparator<User> {
		override fun compare(o1: User, o2: User): Int {
			var result = comparator.compare(o1, o2)
			if (result == 0) {
				result = compareValues(o1.name, o2.name)
			}
			return result
		}
	}

	/**
	 * Falls back to patronymic, so Tertiary(Secondary(Primary)) orders by surname, then name, then
	 * patronymic.
	 */
	private class TertiaryFieldComparator(val comparator: Comparator<User>): Comparator<User> {
		override fun compare(o1: User, o2: User): Int {
			var result = comparator.compare(o1, o2)
			if (result == 0) {
				result = compareValues(o1.patronymic, o2.patronymic)
			}
			return result
		}
	}

	/**
	 * Gives the same ordering as PrimaryFieldComparator; onProfileLoaded uses this chain.
	 */
	private class AltPrimaryFieldComparator: Comparator<User> {
		override fun compare(o1: User, o2: User): Int {
			return compareValues(o1.surName, o2.surName)
		}
	}

	private class AltSecondaryFieldComparator(val comparator: Comparator<User>): Comparator<User> {
		override fun compare(o1: User, o2: User): Int {
			var result = comparator.compare(o1, o2)
			if (result == 0) {
				result = compareValues(o1.name, o2.name)
			}
			return result
		}
	}

	private class AltTertiaryFieldComparator(val comparator: Comparator<User>): Comparator<User> {
		override fun compare(o1: User, o2: User): Int {
			var result = comparator.compare(o1, o2)
			if (result == 0) {
				result = compareValues(o1.patronymic, o2.patronymic)
			}
			return result
		}
	}

	/**
	 * msg fills showDialog's first parameter, which is title.
	 */
	override fun onError(msg: String) {
		showDialog(msg)
	}

	/**
	 * sortedWith returns a new list, so the caller's list is left untouched.
	 */
	override fun onContactsLoaded(users: List<User>) {
		val sortedUsers = users.sortedWith(TertiaryFieldComparator(SecondaryFieldComparator(
			PrimaryFieldComparator())))
		val adapterUsers = when {
			// Filtering keeps the sorted order: with userIds [3, 7], only users whose userId is 3
			// or 7 remain.
			userIds.size != 0 -> {
				val filteredIds = mutableListOf<User>()
				sortedUsers.forEach {
					if (userIds.contains(it.userId)) {
						filteredIds.add(it)
					}
				}
				filteredIds
			}
			else -> sortedUsers
		}
		// requireView throws IllegalStateException if this runs when no view exists.
		val rV: RecyclerView = requireView().findViewById(R.id.participantsRV)
		rV.adapter = ParticipantAdapter(adapterUsers, this, object: ParticipantAdapter.ParticipantListener {
			override fun onParticipantClick(participant: User) {
				// users here is this method's parameter, which shadows the field: the unsorted,
				// unfiltered list that was passed in.
				presenter.navigation.onContactAdded(users, participant)
			}

			override fun onAdd(participant: User) {
				viewModel.addFavorite(participant)
			}

			override fun onParticipantAction(participant: User) {
				// Fetches by the participant's userId; the result goes to UserSelectedAction and
				// errors go to ShowMessageHandler.
				presenter.source.fetchPage(participant.userId, UserSelectedAction(presenter), ShowMessageHandler(presenter))
			}

			override fun onRemove(participant: User) {
				viewModel.removeFavorite(participant)
			}

			override fun isSelectable(participant: User): Boolean {
				// A row's selection state follows favourite membership in the view model.
				return viewModel.isFavorite(participant)
			}
		})
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Stops results routed through presenter.callback from reaching onContactsLoaded, whose
		// requireView would throw once the view is gone.
		presenter.callback = null
	}
}
