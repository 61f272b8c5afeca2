/*
 * Routes three speaker-row actions from a speaker list to the section detail fragment's presenter.
 * Opening a speaker profile and sending a meeting request both turn the speaker into one id by the
 * same rule, while messages pass the whole speaker list along. A meeting request first compares
 * the speaker's user id with the id stored in shared preferences and, when they differ, asks for a
 * subject in a dialog.
 */
package app.section

import android.content.Context
import android.text.Html
import android.view.View
import app.core.showLongSnackbarText
import app.model.Speaker
import app.ui.SpeakerAdapter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class MeetingSpeakerListener(
    private val fragment: SectionDetailFragment,
    private val speakers: List<Speaker>
) : SpeakerAdapter.SpeakerActionListener {
    override fun onSpeakerSelected(speaker: Speaker) {
        // Author-type speakers are addressed by their user id, or 0 when user is null; every other
        // type uses speakerId.
        val id = if (speaker.type == Speaker.SPEAKER_TYPE_AUTHOR) speaker.user?.userId ?: 0 else speaker.speakerId
        fragment.presenter.showSpeaker(id)
    }

    override fun onMeetClicked(speaker: Speaker) {
        val fullName = "${speaker.user?.surName ?: ""} ${speaker.user?.name} ${speaker.user?.patronymic ?: ""}"
        val activity = fragment.requireActivity() as MainActivity
        val sPrefs = activity.getSharedPreferences("user_ids", Context.MODE_PRIVATE)
        // Yields 0 when no id has been stored, so any speaker whose user id is not 0 passes the
        // check below.
        val userId = sPrefs.getInt("user_id", 0)
        // A null user gives a null id, which never equals the stored Int, so the dialog opens.
        if(speaker.user?.userId != userId) {
            MaterialDialog(activity).show {
                // fromHtml parses markup in the formatted title, so the name is shown inside its
                // styling.
                message(text = Html.fromHtml(fragment.getString(R.string.meeting_title, fullName))) {
                    messageTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    lineSpacing(0.8F)
                    messageTextView.textSize = 18F
                    messageTextView.setTextColor(fragment.resources.getColor(R.color.ks_brownish_grey))
                }
                input(hint = fragment.getString(R.string.subject_of_meeting_date_place))
                // Allows the subject, date and place to span several lines.
                getInputField().isSingleLine = false
                // Recomputes the id with the same author/speaker rule as onSpeakerSelected and
                // sends the typed text as is, empty included.
                positiveButton(text = fragment.getString(R.string.confirm)) { dialog ->
                    val id = if (speaker.type == Speaker.SPEAKER_TYPE_AUTHOR) speaker.user?.userId ?: 0 else speaker.speakerId
                    val subject:String = dialog.getInputField().text.toString()
                    fragment.presenter.changeTheme(id, subject)
                }
                // Cancel adds no action of its own.
                negativeButton(text = fragment.getString(R.string.cancel)) { dialog ->
                }

            }
        }else{
            showLongSnackbarText(activity, fragment.getString(R.string.not_meeting_with_youself))
        }


    }

    override fun onMessageClicked(speaker: Speaker) {
        // The fragment flag is negated to tell the presenter whether to show a subscribe button.
        val showSubscribeButton = !fragment.noSubscribeButton
        fragment.presenter.openSpeakerMessages(speakers, speaker, showSubscribeButton)
    }
}
