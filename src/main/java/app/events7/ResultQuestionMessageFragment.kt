package app.events7

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import kotlinx.android.synthetic.main.fragment_result_question_message.*

class ResultQuestionMessageFragment : BaseDialogFragment(), QuestionListener {

    private lateinit var presenter: QuestionSession
    private var progressHud: KProgressHUD? = null

    private var adapter: QuestionAdapter? = null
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
        swipeRefresh.setOnRefreshListener {
            presenter.restart()
        }
    }

    override fun onEventLogged(event: String, bundle: Bundle) {
        setFragmentResult("ResultQuestionMessageForDialogRequestKey", bundle)
    }

    /**
     * Initialize presenter, get arguments from bundle and sets to local variables
     */
    override fun h3(savedInstanceState: Bundle?) {
        super.h3(savedInstanceState)
        presenter = QuestionSession(
            ActivityRefresher(K2() as MainActivity),
            QuestionRepository(K2() as MainActivity)
        ).also {
            it.listener = this
        }
        arguments?.let {
            messageId = it.getInt("messageId")
            questionId = it.getInt("questionId")
            streamId = it.getInt("chatId")
            questionTheme = it.getString("questionTheme", "")
        }
    }

    /**
     * Stops all observers for listeners
     */
    override fun k3() {
        super.k3()
        // Observation stops and the listener is cleared so callbacks after teardown never reach
        // this fragment.
        presenter.source.stopObserving()
        presenter.listener = null
        adapter = null
    }

    /**
     * Loads the results for the current arguments, starts observing updates and sets listeners.
     * Also adjust adapter and layout.
     */
    override fun u3(view: View, savedInstanceState: Bundle?) {
        // The presenter's page and selection must be set before fetching, since the handlers below
        // act on this presenter.
        presenter.pageIndex = questionId
        presenter.selectedIndex = messageId
        // Shows the progress HUD through the listener before the fetch starts; this only runs once
        // h3 has set the listener.
        presenter.listener?.onClear()
        presenter.source.fetchQuestionResults(
            questionId,
            messageId,
            ReloadListHandler(presenter),
            ReloadErrorHandler(presenter)
        )
        startObserving()
        onClickListeners()
        // Navigation stays hidden while this dialog is open; nothing here shows it again.
        BottomNavController.getInstance().hideNavigation()
        // A new adapter on every view creation; k3 drops it so results arriving later are ignored
        // through the null-safe call.
        adapter = QuestionAdapter(ResultNavigator(this))
        answerRV.adapter = adapter
        theme.text = questionTheme
    }

    /**
     * Sets the chat id of the chat connection, subscribes and then observes result updates
     */
    private fun startObserving() {
        // The chat id must be set before subscribing, so the subscription targets this stream.
        ChatConnection.getInstance().chatId = streamId
        ChatConnection.getInstance().subscribe2()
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
        progressHud?.a()
    }

    override fun onFetchStarted() {
        // Ends the pull-to-refresh indicator as soon as a fetch begins; the HUD shows progress
        // instead.
        swipeRefresh.isRefreshing = false
    }

    override fun onClear() {
        // The HUD is created lazily on the first clear and reused afterwards.
        if (progressHud == null) {
            progressHud = LoaderHud(G3())
        }
        progressHud?.b()
    }

    // Results are shown in ascending order of their order field; the sort returns a new list.
    override fun onResultsLoaded(answersQuestionResults: List<QuestionResults>) {
        adapter?.apply {
            questions = answersQuestionResults.sortedWith(AnswerDateComparator())
            notifyDataSetChanged()
        }
    }

    private class AnswerDateComparator:
        Comparator<QuestionResults> {
        /**
         * compareValues puts a null order before any value.
         */
        override fun compare(first: QuestionResults, second: QuestionResults) =
            compareValues(first.order, second.order)
    }

    /**
     * Inflates the result question message layout
     */
    override fun i3(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_result_question_message, container, false)
    }

    companion object {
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
