/*
 * Dispatches button clicks from several screens through one View.OnClickListener class, choosing
 * the behaviour by the integer action given at construction. Each kind casts fragment to the
 * screen it serves, then calls that screen's presenter or changes its views directly. Kinds 0, 4,
 * 5, 7, 9, 10, 11 and 13 do nothing when clicked. Any number without its own branch falls to the
 * WelcomeFragment branch. Nothing is kept between clicks: every click reads the fragment's current
 * fields.
 */
package ui.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.ui2.hide
import app.message.TechSupportChatFragment
import ui.message.MessageMenuFragment
import auth.LoginFragment
import app.chat2.ChatFragment
import com.sylatia.youevents.R
/* Screens named by the kinds below that no screen passes; they do not exist in the project.
import communities.CommunityListFragment
import communities.GroupListScreen
import eventinfo.PartnerInfoFragment
import eventinfo.PartnerListFragment
import linking.LinkAccountsFragment
import referral.ApplyReferralFragment
import referralcodes.ReferralFragment
import signup.OnSignUpError
import signup.OnSignUpSuccess
import signup.SignUpFragment
*/
import ui.welcome.WelcomeFragment
import app.filters.SectionsFilterFragment


/**
 * The caller must pair each action with a fragment of the type its branch casts to. A mismatch
 * surfaces only on the first click, as ClassCastException.
 */
class ClickListener(
    val fragment: Fragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        // Numbers without a branch, such as 15, 16, 17 or anything above 18, reach else.
        // WelcomeFragment builds this listener with 15, so its sign-in button ends up calling
        // onSignInClick.
        when (action) {

            /* ---------------- Copy text ---------------- */
            0 -> {
                /* No screen of the app passes this kind, and the screen it names does not exist in the project; kept for reference.
                val frag = fragment as CopyableFragment
                frag.textToCopy?.let {
                    val cm = frag.requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
                            as ClipboardManager

                    cm.setPrimaryClip(ClipData.newPlainText("text", it))
                }
                */
            }

            /* ---------------- ChatFragment ---------------- */
            1 -> {
                val frag = fragment as ChatFragment
                val presenter = frag.presenter
                // The presenter passes itself to its own event sink's handleEvent.
                presenter.eventSink.handleEvent(presenter)
            }

            /* ---------------- CheckInJournalFragment: back ---------------- */
            2 -> {
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached. popBackStack runs asynchronously and does nothing on an empty back
                // stack.
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }

            /* ---------------- LoginFragment ---------------- */
            3 -> {
                val frag = fragment as LoginFragment
                frag.presenter.onLoginClick()
            }

            /* ---------------- SignUpFragment ---------------- */
            4 -> {
                /* No screen of the app passes this kind, and the screen it names does not exist in the project; kept for reference.
                val frag = fragment as SignUpFragment
                val p = frag.presenter

                p.view?.showProgress()

                p.interactor.signUp(
                    p.request,
                    OnSignUpSuccess(p),
                    OnSignUpError(p)
                )
                */
            }

            /* ---------------- PartnerInfoFragment ---------------- */
            5 -> {
                /* No screen of the app passes this kind, and the screen it names does not exist in the project; kept for reference.
                val frag = fragment as PartnerInfoFragment
                frag.updateBadge((frag.findCachedView<LinearLayout>(R.id.partnersLinearLayout)!!).id)
                val p = frag.presenter
                p.navigator.openPartners(frag.event.pk)
                */
            }

            /* ---------------- FilterFragment: toolbar back ---------------- */
            6 -> {
                // Unlike kind 2, the safe calls make a click on a detached fragment do nothing
                // instead of throwing.
                fragment.activity?.supportFragmentManager?.popBackStack()
            }

            /* ---------------- PartnerListFragment ---------------- */
            7 -> {
                /* No screen of the app passes this kind, and the screen it names does not exist in the project; kept for reference.
                val frag = fragment as PartnerListFragment
                frag.presenter.navigator.back()
                */
            }

            /* ---------------- MessageMenuFragment: close or open the poll ---------------- */
            8 -> {
                val frag = fragment as MessageMenuFragment
                // With no listener set, no menu item is reported, but the menu is still dismissed
                // below.
                frag.listener?.invokeItemClick(R.id.action_close_or_open_poll)
                frag.dismiss()
            }

            /* ---------------- CommunityListFragment ---------------- */
            9 -> {
                /* No screen of the app passes this kind, and the screen it names does not exist in the project; kept for reference.
                fragment as CommunityListFragment

                val presenter = fragment.presenter
                presenter.router.l(GroupListScreen())

                */
            }

            /* ---------------- LinkAccountsFragment ---------------- */
            10 -> {
                /* No screen of the app passes this kind, and the screen it names does not exist in the project; kept for reference.
                fragment as LinkAccountsFragment
                fragment.presenter.onActionClick()
                */
            }

            /* ---------------- ApplyReferralFragment ---------------- */
            11 -> {
                /* ProfileFragment passes this kind for its "about the program" row; the screen named here does not exist in the project, and the row's own screen is not known.
                (fragment as ApplyReferralFragment).findCachedView<EditText>(R.id.phoneET)!!.text.clear()
                */
            }

            /* ---------------- ParticipantsFragment: clear the search ---------------- */
            12 -> {
                // requireView throws if the view is not created. A layout without searchField
                // fails with NullPointerException when text is read.
                fragment.requireView().findViewById<EditText>(R.id.searchField).text.clear()
            }

            /* ---------------- ReferralFragment ---------------- */
            13 -> {
                /* No screen of the app passes this kind, and the screen it names does not exist in the project; kept for reference.
                val frag = fragment as ReferralFragment
                val presenter = frag.presenter
                if (presenter.canRefresh()) {
                    presenter.primaryItems.clear()
                    presenter.secondaryItems.clear()

                    presenter.resetState()
                    presenter.view?.showPrimaryItems(presenter.primaryTotal, emptyList())
                    presenter.view?.showSecondaryItems(presenter.secondaryTotal, emptyList())
                    presenter.loadData()

                }
                */
            }

            /* ---------------- TechSupportChatFragment: drop the attachment ---------------- */
            14 -> {
                val frag = fragment as TechSupportChatFragment
                // The attachment is dropped before its row is hidden. The !! throws if the view
                // has no attachedLayout.
                frag.attachedFile = null
                frag.requireView().findViewById<LinearLayout>(R.id.attachedLayout)!!.hide()

            }

            /* ---------------- SectionsFilterFragment: all topics ---------------- */
            18 -> {
                val frag = fragment as SectionsFilterFragment
                // toList hands showBlocks a copy of the selected ids, so later changes to
                // selectedBlockIds do not reach what it was given.
                frag.presenter.filterView.showBlocks(frag.presenter.blocks, frag.presenter.selectedBlockIds.toList())
            }

            /* ---------------- WelcomeFragment ---------------- */
            else -> {
                // Any fragment other than a WelcomeFragment given an unlisted number throws
                // ClassCastException here.
                val frag = fragment as WelcomeFragment
                frag.presenter.onSignInClick()
            }
        }
    }
}
