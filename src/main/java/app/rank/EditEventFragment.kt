/*
 * A star-rating dialog whose RankPresenter decides what is shown and calls back through the
 * RankView methods here. onCreate builds the presenter, makes this fragment its view and hands it
 * the section id from the arguments; onViewCreated wires the stars, the send button and the
 * comment field, then replays the stored rating through selectSection. The view methods use
 * requireView, so they must run only between onViewCreated and onDestroyView, where the
 * presenter's view is cleared.
 */
package app.rank

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import accounts.PollsClickListener
import app.account.ActionClickListener
import app.ui.ClickDispatcher
import app.ui.click.BackClickListener
import app.ui2.hide
import app.ui2.show
import com.afollestad.materialdialogs.MaterialDialog
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import events.MainNavigator

/**
 * Dialog that rates a section from one to five stars, with a comment that a low rating asks for.
 * Opened with the section id and the rating given so far (0 for none); a sent rating is thanked
 * for, and the next tap on the button closes the dialog.
 */
class EditEventFragment : DialogFragment(), RankView {

    lateinit var presenter: RankPresenter

    private var rating = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both collaborators take the host cast to MainActivity, so the dialog must be shown from
        // one.
        presenter = RankPresenter(MainNavigator(activity as MainActivity), RankSubmitter(activity as MainActivity))
        presenter.view = this
        arguments?.let {
            // The rating is sent for this section id.
            presenter.pendingValue = it.getInt("sectionId")
            // A missing rating key gives 0, the value for no rating; getInt without a default also
            // gives 0 for a missing section id.
            rating = it.getInt("rating", 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_edit_event, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.star1).setOnClickListener(PollsClickListener(this, 17))
        view.findViewById<ImageView>(R.id.star2).setOnClickListener(ClickDispatcher(this, 13))
        view.findViewById<ImageView>(R.id.star3).setOnClickListener(app.ui.click.ClickDispatcher(this, 17))
        view.findViewById<ImageView>(R.id.star4).setOnClickListener { presenter.selectSection(4) }
        view.findViewById<ImageView>(R.id.star5).setOnClickListener(BackClickListener(this, 17))
        view.findViewById<View>(R.id.submitButton).setOnClickListener(ActionClickListener(this, 13))
        view.findViewById<EditText>(R.id.commentET).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Stores every edit, so the presenter holds the field's current text when the
                // rating is sent; a null Editable is stored as an empty string.
                presenter.comment = s?.toString() ?: ""
            }
        })
        // Shows the rating given so far, or the empty state for none.
        presenter.selectSection(rating)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.view = null
    }

    /**
     * Maps 1 to 4 to their own stars and every other index to the fifth, so 0, 5 or 9 all give
     * star5.
     */
    private fun star(index: Int): ImageView = requireView().findViewById(
        when (index) {
            1 -> R.id.star1
            2 -> R.id.star2
            3 -> R.id.star3
            4 -> R.id.star4
            else -> R.id.star5
        }
    )

    override fun clearSelection() {
        // Each show*Section method below marks one star and never unmarks any, so the presenter
        // must call this first when going from, say, four stars to two, or stars 3 and 4 stay
        // selected.
        for (i in 1..5) star(i).isSelected = false
    }

    override fun showFirstSection() {
        star(1).isSelected = true
    }

    override fun showSecondSection() {
        star(2).isSelected = true
    }

    override fun showThirdSection() {
        star(3).isSelected = true
    }

    override fun showFourthSection() {
        star(4).isSelected = true
    }

    override fun showFifthSection() {
        star(5).isSelected = true
    }

    override fun showNoSection() {
        requireView().findViewById<View>(R.id.noRankTV).show()
    }

    override fun hideEmptyState() {
        requireView().findViewById<View>(R.id.noRankTV).hide()
    }

    override fun showSectionSelected() {
        // Picking a rating reveals the comment field and the send button together.
        requireView().findViewById<View>(R.id.commentET).show()
        requireView().findViewById<View>(R.id.submitButton).show()
    }

    override fun hideRankBar() {
        // Hides only the comment field; the stars and the send button keep their state.
        requireView().findViewById<View>(R.id.commentET).hide()
    }

    override fun hideSectionHints() {
        requireView().findViewById<View>(R.id.rankHintTV).hide()
    }

    /** A low rating without a comment: the hint asks for one instead of sending. */
    override fun hideRankDialog() {
        requireView().findViewById<View>(R.id.rankHintTV).show()
        requireView().findViewById<View>(R.id.commentET).requestFocus()
    }

    override fun hideSubmitButton() {
        requireView().findViewById<View>(R.id.submitButton).hide()
    }

    override fun showSubmitPanel() {
        requireView().findViewById<View>(R.id.submitButton).show()
    }

    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).hide()
    }

    /** The rating was sent: the thanks replace the stars and the comment. */
    override fun showSectionsReady() {
        requireView().findViewById<View>(R.id.ratingLayout).hide()
        requireView().findViewById<View>(R.id.rankHintTV).hide()
        requireView().findViewById<View>(R.id.thanksTV).show()
        requireView().findViewById<View>(R.id.submitButton).show()
    }

    override fun showError(message: String?) {
        // Each error opens a new dialog with a single OK button; a null message is passed on as it
        // is.
        MaterialDialog(requireContext()).show {
            message(text = message)
            positiveButton(R.string.ok)
        }
    }

    companion object
}
