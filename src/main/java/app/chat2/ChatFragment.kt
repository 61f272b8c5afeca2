/*
 * Shows the user's chats in a RecyclerView and hands taps, swipe-to-refresh, hide/delete results
 * and sign-out back to a ChatPresenter that owns a repository and an eventSink. onCreate builds
 * the presenter and a self-reposting Runnable, so it must run before onViewCreated, which uses
 * both. While the fragment is resumed, that Runnable calls syncOnline every 5 seconds. Each view
 * lifetime attaches the presenter's view, shows a skeleton, asks the repository for chats and
 * registers the chat broadcast receiver; onDestroyView undoes each of those.
 */
package app.chat2

import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks.MultiCallbackAdapter
import app.core.ChatBroadcastReceiver
import app.core.LoaderHud
import app.core.UiState
import app.core.showLongSnackbar
import app.dialogs.BaseDialogFragment
import app.model.ChatData
import app.profile.AuthSession
import app.profile.SignOutListener
import app.profile2.MainRouterImpl
import app.ui.ChatAdapter
import auth.AuthHost
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import host.DialogHost
import session.SessionStore
import androidx.fragment.app.setFragmentResultListener
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import ui.listeners.ClickListener

class ChatFragment : BaseDialogFragment(), ChatView, DialogHost {

    /**
     * Created in onCreate; its view is set again in onViewCreated and cleared in onDestroyView, so
     * calls back into this fragment only land while a view exists.
     */
    lateinit var presenter: ChatPresenter

    private var progressHUD: LoaderHud? = null
    /**
     * Only used by showError, to sign out when the error tag is 1.
     */
    private lateinit var presenterOther: SignOutListener
    /**
     * Bound to the main looper, so the online sync runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted in onResume and removed in onPause.
     */
    private lateinit var setSignalOnlineUpdate: Runnable
    private var skeleton: SkeletonScreen? = null
    /**
     * Replaced on every showChats call; uninitialized until the first one.
     */
    private lateinit var chatsAdapter: ChatAdapter

    override fun showProgress() {
        // Both the HUD and the skeleton are nullable, so this is a no-op for whichever was never
        // created.
        progressHUD?.dismiss()
        skeleton?.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val router = MainRouterImpl(requireActivity() as MainActivity)
        val repository = ChatRepositoryImpl(requireActivity() as MainActivity)
        presenterOther = AuthSession(
            AuthHost(requireActivity() as MainActivity),
            SessionStore(requireActivity() as MainActivity)
        )
        presenter = ChatPresenter(router, repository)

        presenter.view = this

        // Reads the property at run time, after this assignment, so it can re-post itself. With
        // onResume posting it at once, the first sync runs immediately and then every 5000 ms
        // until onPause removes it.
        setSignalOnlineUpdate = Runnable {
            presenter.repository.syncOnline()
            handler.postDelayed(setSignalOnlineUpdate, 5000L)
        }
    }

    override fun showItem(f: UiState) {
        // Idle creates the HUD once and reuses it; Ready binds a skeleton to the chat list using
        // whatever adapter it holds at that moment. Any other state does nothing.
        if (f is UiState.Idle) {
            if (progressHUD == null) {
                progressHUD = LoaderHud(requireContext())
            }
            progressHUD?.show()
        } else if (f is UiState.Ready) {
            // Skeleton initialization
            skeleton = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.chatsRV))
                .apply {
                    adapter(requireView().findViewById<RecyclerView>(R.id.chatsRV).adapter)
                    load(R.layout.layout_item_skeleton_view)
                }
                .show()
        }
    }

    override fun onBackPressed(): Boolean {
        // Clears the presenter's eventSink and returns true in every case.
        presenter.eventSink.clear()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached first so late repository callbacks don't reach a view that is gone;
        // showProgress then dismisses the HUD and skeleton.
        presenter.view = null
        showProgress()
        // Pairs with the registration in onViewCreated.
        LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(ChatBroadcastReceiver.INSTANCE)
    }

    override fun onPause() {
        super.onPause()
        // Without this the 5-second loop would keep running after the screen leaves the
        // foreground.
        handler.removeCallbacks(setSignalOnlineUpdate)
    }

    override fun onResume() {
        super.onResume()
        handler.post(setSignalOnlineUpdate)
    }

    override fun showChats(chats: List<ChatData>) {
        // The placeholder shows only for an empty list.
        requireView().findViewById<TextView>(R.id.placeholderText).visibility =
            if (chats.isEmpty()) View.VISIBLE else View.GONE
        // Click adds the chat to the eventSink; long click reports it as opened.
        chatsAdapter = ChatAdapter(chats, this, object : ChatAdapter.OnChatActionListener {
            override fun onChatClick(chat: ChatData) {
                presenter.eventSink.addMessage(chat)
            }

            override fun onChatLongClick(chat: ChatData) {
                presenter.eventSink.onChatOpened(chat)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.chatsRV).adapter = chatsAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set again because onDestroyView nulls it, while the fragment and presenter can outlive a
        // view.
        presenter.view = this
        // Shows the skeleton before the load starts.
        presenter.view?.showItem(UiState.Ready.INSTANCE)

        presenter.repository.loadChats(
            ChatListLoadedHandler(presenter),
            ChatErrorHandler(presenter)
        )
        Log.i("onSendMessage", "onViewCreated")

        val linearLayoutManager = LinearLayoutManager(requireActivity() as MainActivity)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.chatsRV).layoutManager = linearLayoutManager

        requireView().findViewById<ImageButton>(R.id.selectContactButton).setOnClickListener(ClickListener(this, 1))

        // Listens for local broadcasts with the action "BROADCAST_GET_CHATS" until onDestroyView.
        LocalBroadcastManager.getInstance(requireActivity() as MainActivity).registerReceiver(
            ChatBroadcastReceiver.INSTANCE,
            IntentFilter("BROADCAST_GET_CHATS")
        )

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            .setOnRefreshListener(MultiCallbackAdapter(this, 3))

        setFragmentResultListener(
            "chatActionsRequestKey"

        ) { _, result ->
            val id = result.getInt("hideChatClicked", -1)
            // -1 means the key is missing. Hide and delete are checked separately, so one result
            // bundle can trigger both.
            if (id != -1) {
                presenter.repository.hideChat(id)
                // If showChats has not run yet, chatsAdapter is uninitialized and the access
                // throws; the catch drops it, while the repository call and snackbar still happen.
                try {
                    chatsAdapter.removeChatById(id)
                } catch (e: Exception) {
                    // ignored
                }
                // Example: hideChatClicked = 7 calls hideChat(7), removes chat 7 from the list and
                // shows the hidden message.
                showLongSnackbar(requireContext(), R.string.chat_is_hidden)
            }
            val id2 = result.getInt("deleteChatClicked", -1)
            if (id2 != -1) {
                presenter.repository.deleteChat(id2)
                try {
                    chatsAdapter.removeChatById(id2)
                } catch (e: Exception) {
                    // ignored
                }
                showLongSnackbar(requireContext(), R.string.chat_is_deleted)
            }
        }
    }

    override fun hideProgress() {
        // Stops the swipe-refresh spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
    }

    override fun showError(message: String?, tag: Int?) {
        // A null or other tag only closes the dialog; tag 1 signs out when the positive button is
        // pressed.
        showDialog(message = message, onPositive = {
            if (tag == 1) {
                presenterOther.signOut()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    companion object
}
