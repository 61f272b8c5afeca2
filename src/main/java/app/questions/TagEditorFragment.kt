/*
 * Shows a dialog for editing a question's answers, where each user action is handed to a
 * QuestionsController built against the hosting MainActivity. The fragment registers itself as the
 * controller's dialog listener in onCreate and again in onViewCreated, and unregisters in
 * onDestroyView, so callbacks only arrive while it is attached. onViewCreated hides the bottom
 * navigation, attaches an answers adapter and wires the add, toolbar and apply controls. Results
 * from child dialogs are forwarded to the parent under a fixed key.
 */
package app.questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import app.core.LoaderHud
import app.dialogs.BaseDialogFragment
import app.events4.BottomNavController
import app.ui.AnswersAdapter
import app.ui.AnswersAdapter.AnswerChangeListener
import app.ui.click.BackClickListener
import app.ui.click.ClickDispatcher
import com.google.android.material.appbar.MaterialToolbar
import com.kaopiz.kprogresshud.KProgressHUD
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class TagEditorFragment : BaseDialogFragment(), DialogListener {
    lateinit var presenter: QuestionsController

    private var progressHUD: KProgressHUD? = null

    var adapter: AnswersAdapter? = null
    var chatID: Int = DEFAULT_ID

    override fun showLoading() {
        progressHUD?.dismiss()
    }

    override fun hideLoading() {
        if (progressHUD == null) {
            progressHUD = LoaderHud(requireContext())
        }
        progressHUD?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The `as` casts throw ClassCastException if this fragment is hosted by any activity other
        // than MainActivity.
        presenter = QuestionsController(
            MainNavigator(activity as MainActivity),
            AuthQuestionSubmitter(activity as MainActivity),
        )
        presenter.dialogListener = this
        // With no arguments chatID keeps DEFAULT_ID, and a bundle without "chatID" also yields 0
        // from getInt, which equals DEFAULT_ID.
        arguments?.let { chatID = it.getInt("chatID") }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the listener keeps the controller from calling back into a fragment without a
        // view, and onViewCreated registers it again when a new view is built.
        presenter.dialogListener = null
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        BottomNavController.instance.hideNavigation()
        presenter.dialogListener = this
        // The listener passed here is an empty anonymous object, so answer changes reported by the
        // adapter are not acted on in this fragment.
        adapter = AnswersAdapter(
            object : AnswerChangeListener {}
        )
        requireView().findViewById<RecyclerView>(R.id.answerRV).adapter = adapter
        requireView().findViewById<ConstraintLayout>(R.id.addAnswer).setOnClickListener(ClickDispatcher(this, 3))
        requireView().findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener(ClickDispatcher(this, 4))
        requireView().findViewById<Button>(R.id.applyBtn).setOnClickListener(BackClickListener(this, 4))
    }

    override fun showError(errorMsg: String) {
        showDialog(errorMsg)
    }

    override fun onDialogResult(requestKey: String, bundle: Bundle) {
        // The incoming requestKey is not used, and every bundle is republished under
        // "dialogRequestKey".
        setFragmentResult("dialogRequestKey", bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_question_message, container, false)
    }

    companion object {
        const val DEFAULT_ID: Int = 0
    }
}
