/*
 * Shows the diary as a vertical list of sections and acts as the view that DiaryPresenter drives.
 * The presenter is built in onCreate and attached as its view. onViewCreated reattaches it, asks
 * it to load, and starts a data-source subscription. Updates then come back through showDiary,
 * setState, showError, dismissLoader and hideLoading. A fragment result under "requestMeetings"
 * and pull-to-refresh are wired up, and so is a chat badge feed when a token is stored; the feed
 * and the badge observer are tied to the view's lifecycle.
 */
package app.diary

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.LoaderHud
import app.core.UiState
import app.dialogs.BaseDialogFragment
import app.events.callbacks.ResultHandler
import app.events4.ChatConnection
import app.model.DiarySection
import app.model.Event
import app.model.Meeting
import app.model.Section
import app.profile.AuthSession
import app.profile.SignOutListener
import app.ui.DiaryAdapter
import app.ui2.show
import auth.AuthHost
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import host.DialogHost
import androidx.fragment.app.setFragmentResultListener
import session.SessionStore
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen

class DiaryFragment : BaseDialogFragment(), DiaryView, DialogHost {

    companion object {
    }

    private var progressHUD: LoaderHud? = null

    private var skeleton: SkeletonScreen? = null
    lateinit var presenter: DiaryPresenter
    private lateinit var presenterOther: SignOutListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the presenter and presenterOther need the host activity to be MainActivity; any
        // other host throws ClassCastException on these casts.
        presenter = DiaryPresenter(MainNavigator(activity as MainActivity), AuthController(activity as MainActivity)).also { it.view = this }
        presenterOther = AuthSession(AuthHost(activity as MainActivity), SessionStore(activity as MainActivity))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_diary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set again here because onDestroyView nulls it. Without this, a view recreated from the
        // back stack would get no presenter callbacks while this fragment instance lives on.
        presenter.view = this
        presenter.loadDiary()
        if ("requestMeetings" == "requestMeetings") {
            Log.d("result", "setResultListener")
            // Results posted under this key are passed to a new MeetingsResultListener bound to
            // this fragment. The listener is registered again each time the view is created.
            setFragmentResultListener("requestMeetings") { key, bundle -> MeetingsResultListener(this@DiaryFragment).invoke(key, bundle) }
        }
        Log.i("TAGG", "DIARY startObserve")
        // Errors from this update subscription are handed to IgnoreErrorCallback.INSTANCE, while
        // updates go to a listener bound to the presenter.
        presenter.dataSource.updateDiary(DiaryUpdateListener(presenter), IgnoreErrorCallback.INSTANCE)

        // The layout manager is set before any adapter exists, so the list can lay out as soon as
        // showDiary attaches one.
        val llm = LinearLayoutManager(activity as MainActivity)
        llm.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.diaryRV).layoutManager = llm

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener(ResultHandler(this@DiaryFragment, 3))

        val prefs = requireActivity().getSharedPreferences("auth_data", Context.MODE_PRIVATE)
        val auth = prefs.getString("auth_token", null)

        // The badge feed is observed only when a token is stored. It uses viewLifecycleOwner, so
        // the observer is removed when this view is destroyed.
        if (auth != null) {
            ChatConnection.INSTANCE.userSubscribed.observe(viewLifecycleOwner, BadgeObserver(this@DiaryFragment, 0));
        }
    }


    override fun showDiary(diary: List<DiarySection>) {
        show(requireView().findViewById<RecyclerView>(R.id.diaryRV))
        // Each call builds a fresh adapter over a copy of the given list, so later changes to the
        // caller's list do not reach the screen. Clicks are routed by item type to the presenter's
        // navigator.
        val adapter = DiaryAdapter(requireContext(), activity as MainActivity, ArrayList(diary), this, object : DiaryAdapter.DiaryListener {
            override fun onNewsClick(section: Section) {
                presenter.navigator.openEventDetails(section)
            }

            override fun onEventClick(event: Event) {
                presenter.navigator.openEventInfo(event)
            }

            override fun onMeetingClick(meeting: Meeting) {
                presenter.navigator.openEvent(meeting)
            }
        })

        requireView().findViewById<RecyclerView>(R.id.diaryRV).adapter = adapter
    }


    override fun setState(state: UiState) {
        if (state is UiState.Idle) {
            // The HUD is created on the first Idle state and reused on later ones.
            if (progressHUD == null) progressHUD = LoaderHud(requireContext())
            progressHUD!!.show()
        } else if (state is UiState.Ready) {
            // The skeleton wraps whatever adapter the list holds at this moment. Its handle is
            // kept so dismissLoader can hide it.
            val builder = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.diaryRV))
            builder.adapter(requireView().findViewById<RecyclerView>(R.id.diaryRV).adapter)
            builder.load(R.layout.layout_item_skeleton_view)
            skeleton = builder.show()
        }
    }

    override fun showError(error: String?, code: Int?) {
        // With code 1, the dialog's callback signs the user out through presenterOther; any other
        // code, or null, only shows the message.
        showDialog(error) {
            if (code == 1) {
                presenterOther.signOut()
            }
        }
    }


    override fun dismissLoader() {
        // Both fields stay null until first shown, so only the loaders that were actually created
        // are closed.
        progressHUD?.dismiss()
        skeleton?.hide()
    }

    override fun hideLoading() {
        // Stops the pull-to-refresh spinner that the SwipeRefreshLayout shows while refreshing.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setRefreshing(false)
    }

    override fun onBackPressed(): Boolean {
        // Returning true marks back as handled, so the events tab is shown instead of the default
        // back behaviour.
        presenter.navigator.showEventsTab()
        return true
    }

    /**
     * The view reference is dropped first so the profile fetch and dismissLoader below do not push
     * data into the presenter's view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.view = null
        presenter.dataSource.fetchProfile()
        dismissLoader()
    }
}
