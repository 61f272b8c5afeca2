/*
 * Handles three actions on a speaker row by calling the section detail fragment's presenter.
 * Profile and meeting actions reduce a speaker to one id by the same type rule, and messages
 * receive the full speaker list. A meeting request is refused with a snackbar when the speaker's
 * user id matches the id saved in shared preferences. Otherwise a dialog collects a free-text
 * subject.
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

class SpeakerDialogListener(
    private val fragment: SectionDetailFragment,
    private val speakers: List<Speaker>
) : SpeakerAdapter.SpeakerActionListener {
    override fun onSpeakerSelected(speaker: Speaker) {
        // Author-type speakers map to their user id, or 0 when user is null; other types map to
        // speakerId.
        val id = if (speaker.type == Speaker.SPEAKER_TYPE_AUTHOR) speaker.user?.userId ?: 0 else speaker.speakerId
        fragment.presenter.showSpeaker(id)
    }

    override fun onMeetClicked(speaker: Speaker) {
        val fullName = "${speaker.user?.surName ?: ""} ${speaker.user?.name} ${speaker.user?.patronymic ?: ""}"
        val activity = fragment.requireActivity() as MainActivity
        val sPrefs = activity.getSharedPreferences("user_ids", Context.MODE_PRIVATE)
        // Defaults to 0 when the preference key is absent.
        val userId = sPrefs.getInt("user_id", 0)
        // A null user compares as null, which never equals the Int, so the dialog still opens.
        if(speaker.user?.userId != userId) {
            MaterialDialog(activity).show {
                // The full name is formatted into the title string and parsed as HTML before
                // display.
                message(text = Html.fromHtml(fragment.getString(R.string.meeting_title, fullName))) {
                    messageTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    lineSpacing(0.8F)
                    messageTextView.textSize = 18F
                    messageTextView.setTextColor(fragment.resources.getColor(R.color.ks_brownish_grey))
                }
                input(hint = fragment.getString(R.string.subject_of_meeting_date_place))
                // Lets the typed subject wrap onto several lines.
                getInputField().isSingleLine = false
                // Confirming rebuilds the id by the same rule and passes the raw text, possibly
                // empty, to changeTheme.
                positiveButton(text = fragment.getString(R.string.confirm)) { dialog ->
                    val id = if (speaker.type == Speaker.SPEAKER_TYPE_AUTHOR) speaker.user?.userId ?: 0 else speaker.speakerId
                    val subject:String = dialog.getInputField().text.toString()
                    fragment.presenter.changeTheme(id, subject)
                }
                negativeButton(text = fragment.getString(R.string.cancel)) { dialog ->
                }

            }
        }else{
            // Shown when the speaker's user id equals the stored user id.
            showLongSnackbarText(activity, fragment.getString(R.string.not_meeting_with_youself))
        }


    }

    override fun onMessageClicked(speaker: Speaker) {
        // Inverts the fragment flag into whether a subscribe button is shown.
        val showSubscribeButton = !fragment.noSubscribeButton
        fragment.presenter.openSpeakerMessages(speakers, speaker, showSubscribeButton)
    }
}
