/*
 * Dialog screen that shows the results of one question posted in a chat stream and keeps them
 * updated while it is open. onCreate builds a QuestionSession with this fragment as its listener,
 * then reads the message id, question id, chat id and theme from the arguments set by
 * createInstance. onViewCreated copies the ids into the session, shows the loader, fetches the
 * results once and starts observing chat updates. The session reports back through the
 * QuestionListener callbacks, and onResultsLoaded hands the adapter the list ordered by each
 * result's order. Closing reports the selected message id as a fragment result, and onDestroyView
 * stops observing and detaches the listener.
 */
package app.events7

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.core.LoaderHud
import app.dialogs.BaseDialogFragment
import app.events4.BottomNavController
import app.events4.ChatConnection
import app.model.QuestionResults
import app.ui.QuestionAdapter
import com.kaopiz.kprogresshud.KProgressHUD
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import androidx.recyclerview.widget.RecyclerView

class ResultQuestionMessageFragment : BaseDialogFragment(), QuestionListener {

    /**
     * Created in onCreate, so any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: QuestionSession
    /**
     * Built on the first onClear and reused after that; onUpdateStarted dismisses it.
     */
    private var progressHud: KProgressHUD? = null

    /**
     * Exists only between onViewCreated and onDestroyView, so results that arrive outside that
     * window are dropped by the safe call in onResultsLoaded.
     */
    private var adapter: QuestionAdapter? = null
    /**
     * Filled in onCreate; getInt gives 0 for a missing key, so these stay 0 when the arguments
     * lack them.
     */
    private var messageId = 0
    private var questionId = 0
    private var streamId = 0
    private var questionTheme = ""

    override fun onError(message: String?) {
        showDialog(message)
    }

    /**
     * Sets the listeners of the toolbar, the apply button and the pull to refresh
     */
    private fun onClickListeners() {
        toolbar.setNavigationOnClickListener {
            closeFragmentDialog()
        }
        applyBtn.setOnClickListener {
            closeFragmentDialog()
        }
        // The spinner started by the pull is stopped in onFetchStarted.
        swipeRefresh.setOnRefreshListener {
            presenter.restart()
        }
    }

    /**
     * Publishes the bundle under the fixed request key whatever event is passed;
     * closeFragmentDialog reaches this through presenter.listener.
     */
    override fun onEventLogged(event: String, bundle: Bundle) {
        setFragmentResult("ResultQuestionMessageForDialogRequestKey", bundle)
    }

    /**
     * Initialize presenter, get arguments from bundle and sets to local variables
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both helpers take the host as MainActivity, so any other host activity makes the cast
        // throw ClassCastException.
        presenter = QuestionSession(
            ActivityRefresher(activity as MainActivity),
            QuestionRepository(activity as MainActivity)
        ).also {
            it.listener = this
        }
        arguments?.let {
            messageId = it.getInt("messageId")
            questionId = it.getInt("questionId")
            streamId = it.getInt("chatId")
            // The default keeps the theme non-null when the key is missing.
            questionTheme = it.getString("questionTheme", "")
        }
    }

    /**
     * Stops all observers for listeners
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Observation is stopped and the listener cleared so that later updates cannot reach views
        // that no longer exist, since the view getters call requireView.
        presenter.source.stopObserving()
        presenter.listener = null
        adapter = null
    }

    /**
     * Loads the results for the current arguments, starts observing updates and sets listeners.
     * Also adjust adapter and layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set again because onDestroyView clears it, and the view can be recreated while this
        // fragment instance lives on.
        presenter.listener = this
        // The question id becomes pageIndex and the message id becomes selectedIndex, which
        // closeFragmentDialog later reports.
        presenter.pageIndex = questionId
        presenter.selectedIndex = messageId
        // Goes through the listener just set, so it calls this fragment's onClear and shows the
        // loader before the fetch.
        presenter.listener?.onClear()
        presenter.source.fetchQuestionResults(
            questionId,
            messageId,
            ReloadListHandler(presenter),
            ReloadErrorHandler(presenter)
        )
        startObserving()
        onClickListeners()
        BottomNavController.instance.hideNavigation()
        adapter = QuestionAdapter(ResultNavigator(this))
        answerRV.adapter = adapter
        themeTV.text = questionTheme
    }

    /**
     * Sets the chat id of the chat connection, subscribes and then observes result updates
     */
    private fun startObserving() {
        // ChatConnection.INSTANCE is shared, so this replaces any chat id set elsewhere, and it
        // has to be set before subscribe2 is called.
        ChatConnection.INSTANCE.chatId = streamId
        ChatConnection.INSTANCE.subscribe2()
        presenter.source.observeResults(
            streamId,
            UpdateListHandler(presenter),
            UpdateErrorHandler(presenter)
        )
    }

    /**
     * Dismiss progressHUD
     */
    override fun onUpdateStarted() {
        // Only dismisses the loader; it stays cached in progressHud for the next onClear.
        progressHud?.dismiss()
    }

    override fun onFetchStarted() {
        swipeRefresh.isRefreshing = false
    }

    override fun onClear() {
        if (progressHud == null) {
            progressHud = LoaderHud(requireContext())
        }
        progressHud?.show()
    }

    override fun onResultsLoaded(answersQuestionResults: List<QuestionResults>) {
        adapter?.apply {
            // sortedWith returns a new, stably sorted list, so results with equal order keep the
            // order they were received in; for example, orders 3, 1, 2 become 1, 2, 3.
            questions = answersQuestionResults.sortedWith(AnswerDateComparator())
            // The whole list is redrawn because the new list may differ from the old one in any
            // row.
            notifyDataSetChanged()
        }
    }

    private class AnswerDateComparator:
        Comparator<QuestionResults> {
        override fun compare(first: QuestionResults, second: QuestionResults) =
            compareValues(first.order, second.order)
    }

    /**
     * Inflates the result question message layout
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_result_question_message, container, false)
    }

    /**
     * Leaves the screen and reports the message whose results were shown, so that the chat can
     * update its status.
     */
    private fun closeFragmentDialog() {
        // The refresher runs before the result is reported.
        presenter.refresher.refresh()
        // Sent through presenter.listener, so nothing is reported once onDestroyView has cleared
        // it.
        presenter.listener?.onEventLogged(
            "ResultQuestionMessageForDialogRequestKey",
            bundleOf("MESSAGE_ID_STATUS" to presenter.selectedIndex)
        )
    }

    // The views of fragment_result_question_message, looked up in the fragment's view
    private val toolbar get() = requireView().findViewById<Toolbar>(R.id.toolbar)
    /**
     * Each access repeats the lookup, and requireView throws IllegalStateException outside the
     * view's lifetime.
     */
    private val applyBtn get() = requireView().findViewById<Button>(R.id.applyBtn)
    private val swipeRefresh get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
    private val answerRV get() = requireView().findViewById<RecyclerView>(R.id.answerRV)
    private val themeTV get() = requireView().findViewById<TextView>(R.id.theme)

    companion object {
        // The pageIndex argument is stored under "messageId" and streamId under "chatId"; onCreate
        // reads them back under those keys.
        fun createInstance(questionId: Int, pageIndex: Int, streamId: Int, questionTheme: String) =
            ResultQuestionMessageFragment().apply {
                arguments = bundleOf(
                    "messageId" to pageIndex,
                    "questionId" to questionId,
                    "chatId" to streamId,
                    "questionTheme" to questionTheme
                )
            }
    }
}
