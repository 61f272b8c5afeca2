/*
 * Turns one click into an action on one of many screens, picked by the integer kind fixed at
 * construction. Each branch casts the target fragment to the class that kind expects, then calls
 * that screen's presenter, cached views, dialogs or fragment managers. A kind paired with the
 * wrong fragment class throws ClassCastException only when the view is clicked, not when the
 * listener is built. The dispatcher keeps no state of its own: every click reads fresh values from
 * the target, so the outcome depends on that screen's current views and presenter.
 */
package app.account

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
/* imports of the dead branches below (these classes exist nowhere)
import app.actionsheet.ActionBottomSheetFragment
*/
import dd.ConfirmDialog
import chat.ChatFragment
/*
import app.discussion.ChatMenuListener
*/
import app.events4.ProfileRepository
import app.events7.ResultQuestionMessageFragment
import eventmenu.EventMenuFragment
import eventmenu.WebinarMenuFragment
import app.event.SpeakersFragment
/*
import app.imageviewer.ImageDeleteListener
*/
import app.imageviewer.ImageViewerFragment
import app.personinfo.PersonInfoFragment
import app.profile2.CountdownTimerViewModel
import app.profile2.EmailCodeSentHandler
import app.profile2.ErrorToastHandler
import app.profile2.ProfileEditFragment
import app.profile3.AvatarMenuFragment
import app.registration.IgnoreString
import app.registration.NoOpAction
import app.registration.RegionFragment
import app.section.SectionDetailFragment
import app.terms.TermsOfUseFragment
import app.ui.notifications.NotificationsFragment
import auth.ChangePasswordFragment
import auth.LoginFragment
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import requisites.RequisitesOrganizationFragment
/*
import ui.account.AccountScreenFragment
*/
import ui.message.MessageMenuFragment

/**
 * One instance serves one view; target and kind must be chosen together, because kind alone
 * decides which cast and action run.
 */
class ClickDispatcher(val target: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any kind without its own branch, such as 2, 19 or a negative value, reaches the final
        // branch and is cast to TermsOfUseFragment.
        when (kind) {
            0  -> with(target as AccountFragment) {
                val accountPresenter = presenter
                // Nothing is shown when the account, its user or the phone number is null.
                account?.user?.phoneNumber?.let { accountPresenter.callbacks.showMessage(it) }
            }
            1  -> with(target as AvatarMenuFragment) {
                // The deletion is requested before the menu is dismissed, so the call still runs
                // on an attached fragment.
                onDeleteAvatarClicked()
                dismiss()
            }
            /* dead branch: no caller passes kind 2; AccountScreenFragment exists nowhere
            2  -> with(target as AccountScreenFragment) {
                presenter.onIssuesClick()
                presenter.router.exit()
            }
            */
            /* dead branch: no caller passes kind 3; ChatMenuListener exists nowhere
            3  -> with(target as ChatFragment) {
                val popupMenu = PopupMenu(v.context, v)
                popupMenu.menuInflater.inflate(R.menu.ctx_dialog_input_menu, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener(ChatMenuListener(this))
                popupMenu.show()
            }
            */
            4  -> with(target as ResultQuestionMessageFragment) {
                // The refresh runs even when listener is null; only the event with the selected
                // index is then skipped.
                presenter.refresher.refresh()
                presenter.listener?.onEventLogged(
                    "ResultQuestionMessageForDialogRequestKey",
                    bundleOf("MESSAGE_ID_STATUS" to presenter.selectedIndex)
                )
            }
            /* dead branch: no caller passes kind 5; ImageDeleteListener exists nowhere
            5  -> with(target as ImageViewerFragment) {
                context?.let {
                    ConfirmDialog(it).show(this.getString(R.string.are_you_sure_delete_image), ImageDeleteListener(this))
                }
            }
            */
            6  -> with(target as ChangePasswordFragment) {
                // Closes this fragment and does nothing else.
                dismiss()
            }
            7  -> with(target as LoginFragment) {
                // With no activity attached, the click does nothing.
                activity?.supportFragmentManager?.popBackStack()
            }
            8  -> with(target as WebinarMenuFragment) {
                // requireView throws if the fragment's view is not created; only the layout's id
                // is passed on, not the view.
                updateBadge(requireView().findViewById<LinearLayout>(R.id.excursionLinearLayout).id)
                presenter.view.onSubmit()
            }
            /* dead branch: no caller passes kind 9; no class has openPrivateEvents (EventMenuFragment's presenter has no router)
            9  -> with(target as EventMenuFragment) {
                presenter.router.openPrivateEvents(event.eventId)
            }
            */
            10 -> with(target as MessageMenuFragment) {
                // The copy action is forwarded only if a listener is set, but the menu is
                // dismissed either way.
                listener?.invokeItemClick(R.id.action_copy)
                dismiss()
            }
            11 -> with(target as NotificationsFragment) {
                presenter.router.goBack2()
            }
            12 -> with(target as PersonInfoFragment) {
                presenter.navigator.onLoadStarted()
            }
            /* dead branch: no caller passes kind 13; ActionBottomSheetFragment exists nowhere
            13 -> with(target as ActionBottomSheetFragment) {
                dismiss()
            }
            */
            14 -> with(target as ProfileEditFragment) {
                // While a dialog tagged confirmationDialogEmail is showing, the click is ignored,
                // so no second dialog or request starts.
                if (parentFragmentManager.findFragmentByTag("confirmationDialogEmail") == null) {
                    // The button is disabled before any check; in this method, only the
                    // countdown-running branch below enables it again.
                    findCachedView<Button>(R.id.sendConfirmEmailBtn).isEnabled = false
                    val emailET = findCachedView<EditText>(R.id.emailET)
                    val backgroundTintList = emailET.backgroundTintList
                    // Sending is skipped when the field's tint equals ks_red_color; a null tint
                    // counts as not red.
                    if (backgroundTintList == null || backgroundTintList != ColorStateList.valueOf(resources.getColor(R.color.ks_red_color))) {
                        val email = getEmail()
                        // Assumes the host activity is MainActivity; with no stored token nothing
                        // is sent and the button stays disabled.
                        val auth = (activity as MainActivity).getSharedPreferences("auth_data", Context.MODE_PRIVATE).getString("auth_token", null)
                        if (auth != null) {
                            val profileRepository = ProfileRepository.getInstance()
                            // The token must be set on the shared repository before
                            // sendConfirmCode uses it.
                            profileRepository.authToken = auth
                            // A code is sent only when the countdown is at zero or has no value
                            // yet: 0 sends, while 42 reopens the dialog instead.
                            if (CountdownTimerViewModel.getInstance().secondsLeft.value?.toLong() == 0L || CountdownTimerViewModel.getInstance().secondsLeft.value == null) {
                                profileRepository.sendConfirmCode(email, EmailCodeSentHandler(this, email), ErrorToastHandler(this))
                            } else {
                                showPhoneConfirmDialog(email, "confirmationDialogEmail")
                                findCachedView<Button>(R.id.sendConfirmEmailBtn).isEnabled = true
                            }
                        }
                    }
                }
            }
            15 -> with(target as RegionFragment) {
                // The phone branch takes priority; the email branch runs only when the phone field
                // is not visible.
                val phoneET = findCachedView<EditText>(R.id.phoneET)
                if (phoneET.visibility == View.VISIBLE) {
                    // Sending needs a validated phone, no resend allowed yet and the uniquePhone
                    // notice hidden; otherwise the field is marked as an error.
                    if (phoneValidated && !canResend && findCachedView<TextView>(R.id.uniquePhone).visibility == View.GONE) {
                        // The old timer is cancelled before a new one starts, so two countdowns
                        // never run at once.
                        resendTimer?.cancel()
                        startResendTimer()
                        findCachedView<EditText>(R.id.confirmCodeET).requestFocus()
                        // Success and failure handlers are no-ops, so the field's look changes
                        // whatever the request's outcome.
                        presenter.api.sendConfirmCode(getPhone(), NoOpAction.INSTANCE, IgnoreString.INSTANCE)
                        findCachedView<EditText>(R.id.phoneET).setBackgroundResource(R.drawable.edittext_background)
                        phoneInvalid = false
                    } else {
                        findCachedView<EditText>(R.id.phoneET).setBackgroundResource(R.drawable.edittext_background_error)
                        phoneInvalid = true
                    }
                } else if (findCachedView<EditText>(R.id.emailET).visibility == View.VISIBLE) {
                    // Unlike the phone branch, no validation flag is checked here; only canResend
                    // and the uniqueEmail notice decide.
                    if (!canResend && findCachedView<TextView>(R.id.uniqueEmail).visibility == View.GONE) {
                        resendTimer?.cancel()
                        startResendTimer()
                        findCachedView<EditText>(R.id.confirmCodeET).requestFocus()
                        presenter.api.sendConfirmCode(getEmail(), NoOpAction.INSTANCE, IgnoreString.INSTANCE)
                        // Called right after the request is queued, in the same place where the
                        // phone branch resets its error state.
                        onCheckFailed()
                    } else {
                        // Marks the field with the error background and sets emailTaken.
                        findCachedView<EditText>(R.id.emailET).setBackgroundResource(R.drawable.edittext_background_error)
                        emailTaken = true
                    }
                }
            }
            16 -> with(target as RequisitesOrganizationFragment) {
                // The field is cleared first, so the text on screen matches the empty query sent
                // to the presenter.
                findCachedView<EditText>(R.id.searchField).setText(Editable.Factory.getInstance().newEditable(""))
                supportPresenter.search("")
            }
            17 -> with(target as SectionDetailFragment) {
                // Looks up the chat child by its container id; when that container holds no
                // fragment, only the back press runs.
                val chatFragment = childFragmentManager.findFragmentById(R.id.discussionSectionItem)
                if (chatFragment != null) {
                    val supportFragmentManager = childFragmentManager
                    val beginTransaction = supportFragmentManager.beginTransaction()
                    beginTransaction.remove(chatFragment)
                    // commit is asynchronous, so the removal is queued, not done, when the back
                    // press below runs.
                    beginTransaction.commit()
                }
                requireActivity().onBackPressed()
            }
            18 -> with(target as SpeakersFragment) {
                (R.id.searchField.findViewCached() as EditText).setText(Editable.Factory.getInstance().newEditable(""))
                val speakersPresenter = presenter
                // An empty query is passed, matching the cleared search field.
                speakersPresenter.searchSpeakers("")
            }
            else -> with(target as TermsOfUseFragment) {
                // The dialog's back-stack entry is popped first (dismiss only queues the pop): the
                // screen that the result opens comes after it, and that pop can't take it along.
                presenter.router.exit()
                // The result carries onContinueClickedKey as true under termsOfUseRequestKey; view
                // may be null, and then no result is sent.
                presenter.view?.sendResult("termsOfUseRequestKey", bundleOf("onContinueClickedKey" to true))
            }
        }
    }
}
