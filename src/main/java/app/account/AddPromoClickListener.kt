/*
 * Routes a click to one of several screens' actions, chosen by the integer kind fixed at
 * construction. Each branch casts owner to the fragment type it expects. A listener built with a
 * kind and an owner that don't match throws ClassCastException on its first click. A kind with no
 * branch, such as 4 to 8, does nothing. Branches that need data the screen may not hold yet
 * (account, user id, phone) return without doing anything when that data is null.
 */
package app.account

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import app.account2.ProfileFragment
import app.chat.ChatMenuSheet
import app.events4.ProfileRepository
import app.profile2.CodeSentHandler
import app.profile2.ConfirmationDialogFragment
import app.profile2.CountdownTimerViewModel
import app.profile2.CountdownViewModel
import app.profile2.ToastErrorHandler
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import events.EventsFragment
import events.Navigator
import pdfviewer.PdfViewerFragment
import ui.message.MessageMenuFragment

/**
 * One click listener for several screens; kind picks the branch, and owner must be the screen that
 * branch casts to.
 */
class AddPromoClickListener(private val owner: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Approves the pending request shown on the account screen, after confirmation.
                val screen = owner as AccountFragment
                val account = screen.account ?: return
                screen.presenter.view.showAccountConfirm(screen.eventId, account, false)
            }
            3 -> {
                // Opens the chat with the account's user, creating it when there is none yet.
                val screen = owner as AccountFragment
                val userId = screen.account?.user?.id ?: return
                // pickItem gets the user's id and two callbacks. The first opens the chat it finds
                // or creates; the second shows the failure text in the screen's title.
                screen.presenter.callbacks.pickItem(
                    userId,
                    { chat -> screen.presenter.view.showAccount(chat) },
                    { message -> screen.showTitle(message) }
                )
            }
            1 -> {
                // The chat menu's "hide chat" label: hides the chat like its icon does.
                val sheet = owner as ChatMenuSheet
                sheet.sendHideChatResult()
                sheet.dismiss()
            }
            2 -> {
                // "Enter code" on the events list opens the promo code screen.
                val eventsFragment = owner as EventsFragment
                // A new Navigator is built for each click around the hosting MainActivity.
                // requireActivity throws if the list is no longer attached.
                Navigator(eventsFragment.requireActivity() as MainActivity).refreshPolls()
            }
            9 -> {
                // The message menu's delete entry.
                val menu = owner as MessageMenuFragment
                // When listener is null, only the menu closes.
                menu.listener?.invokeItemClick(R.id.action_delete)
                menu.dismiss()
            }
            10 -> {
                // Shares the link of the document shown.
                val pdf = owner as PdfViewerFragment
                // The link is the fixed base address, a slash, then filePath. For example, a
                // filePath of docs/a.pdf makes the link end in /docs/a.pdf.
                val link = "https://app.example" + '/' + pdf.filePath
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, link)
                // With a null title, the system share picker is shown on every click instead of a
                // remembered default app.
                pdf.startActivity(Intent.createChooser(intent, null))
            }
            11 -> {
                // The profile's exit button ends the session.
                (owner as ProfileFragment).presenterOther.signOut()
            }
            12 -> {
                // "Send again" in the code dialog: a new code goes to the same phone or e-mail and
                // the wait before the next one starts over.
                val dialog = owner as ConfirmationDialogFragment
                val phone = dialog.phone ?: return
                val sendAgain = v as? Button
                // The button is disabled and dimmed to half opacity at once, so further taps can't
                // request more codes. Nothing in this branch enables it again.
                sendAgain?.isEnabled = false
                sendAgain?.alpha = 0.5f
                // Both handlers receive the dialog, which they report the outcome to.
                ProfileRepository.getInstance().sendConfirmCode(phone, CodeSentHandler(dialog), ToastErrorHandler(dialog))
                // A value of digits only counts as a phone number and restarts the phone timer.
                // Anything else, such as an e-mail address, restarts the other timer.
                if (TextUtils.isDigitsOnly(phone)) {
                    CountdownViewModel.holder.getInstance().startTimer()
                } else {
                    CountdownTimerViewModel.holder.getInstance().startTimer()
                }
            }
        }
    }
}
