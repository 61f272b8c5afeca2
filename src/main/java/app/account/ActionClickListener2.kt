package app.account

import android.content.Context
import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import accounts.findCachedViewById
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.booking.EventDetailFragment
import app.discussion.DiscussionFragment
import app.eventsync.FragmentHelpers
import app.events7.ResultQuestionMessageFragment
import app.filemenu.FileMenuFragment
import app.filter.FilterFragment2
import app.profile2.InnDataHandler
import app.profile2.ProfileEditFragment
import app.profile3.AvatarMenuFragment
import app.promocode.PromoCodeFragment
import app.registration.RegionFragment
import app.section.SectionDetailFragment
import app.section.SectionPresenter
import app.verification.RecoveryRequestFragment
import auth.ChangePasswordFragment
/* imports of the dead branches below (these classes exist nowhere)
import chat.ChatListFragment
*/
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
/*
import eventlist.EventListFragment
*/
import events.EventsTabFragment
import eventmenu.EventMenuFragment
import eventmenu.WebinarMenuFragment
import app.event2.MaterialsFragment
/*
import files.FileUtils
*/
import com.google.gson.Gson
import ui.message.MessageMenuFragment
import userselector2.UserSelectorFragment
/*
import subscription.SubscriptionFragment
*/

/**
 * One shared click listener for many screens; action selects the branch and host must be the
 * fragment type that branch casts to, or onClick throws ClassCastException.
 */
class ActionClickListener2(
    val host: Fragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any action not matched below, including negative or out-of-range values, falls into the
        // else branch and is treated as a UserSelectorFragment.
        when (action) {
            0 -> {
                host as AccountFragment
                val presenter = host.presenter
                val email = host.account?.user?.email
                if (email != null) {
                    // No email is sent when the account, the user or the email is null.
                    presenter.callbacks.showTitle(email)
                }
            }
            1 -> {
                host as AvatarMenuFragment
                // The delete handler runs first, then S3 is called on the same menu fragment.
                host.onDeleteAvatarClicked()
                host.dismiss()
            }
            2 -> {
                host as ResultQuestionMessageFragment
                val presenter = host.presenter
                // The router exits before the result is set, so whatever reads the result under
                // this request key must not depend on this screen still being shown.
                presenter.refresher.refresh()
                presenter.listener?.onEventLogged(
                    "ResultQuestionMessageForDialogRequestKey",
                    bundleOf("MESSAGE_ID_STATUS" to presenter.selectedIndex)
                )
            }
            /* dead branch: no caller passes kind 3; EventListFragment exists nowhere
            3 -> {
                host as EventDetailFragment
                val transaction = FragmentHelpers.createTransaction(
                    (host.requireActivity() as MainActivity).supportFragmentManager,
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_pop_in_right,
                    R.anim.slide_pop_out_left
                )
                // Replaces the content of fragmentContainer and records the change on the back
                // stack as "events", so pressing back returns to the event detail.
                transaction.add(R.id.fragmentContainer, EventListFragment())
                transaction.addToBackStack("events")
                transaction.commit()
            }
            */
            4 -> {
                host as EventsTabFragment
                val text: Editable = (host.findCachedViewById(R.id.inputPromo) as EditText).text
                // The whitespace is trimmed before the empty check, so blank input sends no
                // request and the code is applied without its surrounding spaces.
                val code = text.trim()
                if (code.isNotEmpty()) {
                    host.presenter.applyPromo(code.toString())
                }
            }
            /* dead branch: no caller passes kind 5; FilterFragment2 has no filterState and its presenter no applyFilter, nor has any class
            5 -> {
                host as FilterFragment2
                val presenter = host.presenter
                presenter.applyFilter(host.filterState)
                // The same filterState object is applied and then stored, so the saved preference
                // matches what was just applied.
                val context: Context = host.requireContext()
                // Persist the current filter as JSON in the default preferences
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("FILTER_STATE_KEY", Gson().toJson(host.filterState)).apply()
            }
            */
            /* dead branch: no caller passes kind 6; FileUtils exists nowhere
            6 -> {
                host as FileMenuFragment
                val presenter = host.presenter
                if (FileUtils.isDownloaded(presenter.fileUrl)) {
                    presenter.interactor.open(presenter.fileUrl)
                } else if (presenter.hasPermission) {
                    presenter.interactor.download(presenter.fileUrl)
                } else {
                    presenter.view?.requestPermission()
                    // The flag lets the download resume once the permission result arrives; a file
                    // already on disk opens without any permission check.
                    presenter.pendingDownload = true
                }
            }
            */
            7 -> {
                host as ChangePasswordFragment
                // A null transformation method means the text is currently shown in plain form, so
                // this toggles between masked and plain and swaps the button icon to match.
                if ((host.findCachedViewById(R.id.passwordET) as EditText).transformationMethod != null) {
                    (host.findCachedViewById(R.id.passwordET) as EditText).transformationMethod = null
                    (host.findCachedViewById(R.id.passwordShowButton) as ImageButton)
                        .setImageResource(R.drawable.ic_hide_password)
                } else {
                    (host.findCachedViewById(R.id.passwordET) as EditText).transformationMethod =
                        PasswordTransformationMethod()
                    (host.findCachedViewById(R.id.passwordShowButton) as ImageButton)
                        .setImageResource(R.drawable.ic_show_password)
                }
            }
            8 -> {
                host as MaterialsFragment
                host.activity?.onBackPressed()
            }
            /* dead branch: no caller passes kind 9; no class has a transfer screen (openTransfer) or selectMenuItem
            9 -> {
                host as WebinarMenuFragment
                // The transfer row is marked as selected before navigating, so the menu shows the
                // choice as it moves to the transfer screen.
                host.selectMenuItem((host.findCachedViewById(R.id.transferLinearLayout) as LinearLayout).id)
                host.presenter.router.openTransfer()
            }
            */
            10 -> (host as EventMenuFragment).presenter.view.onBack()
            11 -> {
                host as MessageMenuFragment
                host.listener?.invokeItemClick(R.id.action_reply)
                host.dismiss()
            }
            12 -> {
                host as ProfileEditFragment
                val ssn = (host.findCachedViewById(R.id.ssnET) as EditText).text.toString()
                // The entered text is passed through untrimmed, and the result is delivered to the
                // fragment through InnDataHandler.
                host.presenter.loadInnData(ssn, InnDataHandler(host))
            }
            13 -> {
                host as PromoCodeFragment
                host.presenter.loadPromoCodes()
            }
            14 -> {
                host as RecoveryRequestFragment
                host.presenter.navigator.onVerified()
            }
            15 -> {
                host as RegionFragment
                // Same toggle as action 7, but here the button is cast to ImageView and uses the
                // second icon set.
                if ((host.findCachedViewById(R.id.passwordET) as EditText).transformationMethod != null) {
                    (host.findCachedViewById(R.id.passwordET) as EditText).transformationMethod = null
                    (host.findCachedViewById(R.id.passwordShowButton) as ImageView)
                        .setImageResource(R.drawable.ic_hide_password_2)
                } else {
                    (host.findCachedViewById(R.id.passwordET) as EditText).transformationMethod =
                        PasswordTransformationMethod()
                    (host.findCachedViewById(R.id.passwordShowButton) as ImageView)
                        .setImageResource(R.drawable.ic_show_password_2)
                }
            }
            /* dead branches: no caller passes kind 16 or 17; ChatListFragment and SubscriptionFragment exist nowhere
            16 -> {
                host as SectionDetailFragment
                host.presenter.interactor.register(host)
                val chatListFragment = ChatListFragment(host.chat)
                // Both branches push the same chat list fragment; the only difference is whether a
                // join request is sent first.
                if (host.chat != null) {
                    val transaction = FragmentHelpers.createTransaction(
                        (host.activity as MainActivity).supportFragmentManager,
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_pop_in_right,
                        R.anim.slide_pop_out_left
                    )
                    transaction.add(R.id.fragmentContainer, chatListFragment)
                    transaction.addToBackStack("chatList")
                    transaction.commit()
                } else {
                    val sectionId = host.section?.id
                    // When there is neither a chat nor a section id, nothing is opened, but the
                    // message count is still reset below.
                    if (sectionId != null) {
                        // No chat yet: join the section first, then open the chat list
                        val sectionPresenter = host.presenter
                        // The join request is only started here, and the transaction below does
                        // not wait for OnSectionJoined or OnJoinError before the chat list is
                        // shown.
                        sectionPresenter.interactor.joinSection(
                            sectionId,
                            SectionPresenter.OnSectionJoined(sectionPresenter),
                            SectionPresenter.OnJoinError(sectionPresenter)
                        )
                        val transaction = FragmentHelpers.createTransaction(
                            (host.activity as MainActivity).supportFragmentManager,
                            R.anim.slide_in_right,
                            R.anim.slide_out_left,
                            R.anim.slide_pop_in_right,
                            R.anim.slide_pop_out_left
                        )
                        transaction.add(R.id.fragmentContainer, chatListFragment)
                        transaction.addToBackStack("chatList")
                        transaction.commit()
                    }
                }
                // Runs on every path through this action, so the unread count is cleared even when
                // no screen was opened.
                host.setMessageCount(0)
            }
            17 -> {
                host as SubscriptionFragment
                host.presenter.router.close()
            }
            */
            else -> {
                host as UserSelectorFragment
                host.presenter.profilePresenter.exit()
            }
        }
    }
}
