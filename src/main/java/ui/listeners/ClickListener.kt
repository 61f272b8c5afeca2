package ui.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.m_2
import app.views.hide
import attachments.AttachmentFragment
import auth.LoginFragment
import app.chat2.ChatFragment
import com.sylatia.youevents.R
import communities.CommunityListFragment
import communities.GroupListScreen
import deleteaccount.DeleteAccountFragment
import eventinfo.NotificationListFragment
import eventinfo.PartnerInfoFragment
import eventinfo.PartnerListFragment
import app.booking.EventDetailFragment
import linking.LinkAccountsFragment
import polls.PollBottomSheet
import referral.ApplyReferralFragment
import referralcodes.ReferralFragment
import signup.OnSignUpError
import signup.OnSignUpSuccess
import signup.SignUpFragment
import ui.welcome.WelcomeFragment

class ClickListener(
    val fragment: m_2,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (action) {

            /* ---------------- Copy text ---------------- */
            0 -> {
                val frag = fragment as CopyableFragment
                frag.textToCopy?.let {
                    val cm = frag.requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
                            as ClipboardManager

                    cm.setPrimaryClip(ClipData.newPlainText("text", it))
                }
            }

            /* ---------------- ChatFragment ---------------- */
            1 -> {
                val frag = fragment as ChatFragment
                val presenter = frag.presenter
                presenter.navigator.open(presenter)
            }

            /* ---------------- EventDetailFragment ---------------- */
            2 -> {
                fragment as EventDetailFragment
                fragment.presenter.openRules()
            }

            /* ---------------- LoginFragment ---------------- */
            3 -> {
                val frag = fragment as LoginFragment
                frag.presenter.onLoginClick()
            }

            /* ---------------- SignUpFragment ---------------- */
            4 -> {
                val frag = fragment as SignUpFragment
                val p = frag.presenter

                p.view?.showProgress()

                p.interactor.signUp(
                    p.request,
                    OnSignUpSuccess(p),
                    OnSignUpError(p)
                )
            }

            /* ---------------- PartnerInfoFragment ---------------- */
            5 -> {
                val frag = fragment as PartnerInfoFragment
                frag.updateBadge((frag.findCachedView<LinearLayout>(R.id.partnersLinearLayout)!!).id)
                val p = frag.presenter
                p.navigator.openPartners(frag.event.pk)
            }

            /* ---------------- NotificationListFragment ---------------- */
            6 -> {
                val frag = fragment as NotificationListFragment
                frag.presenter.navigator.close()
            }

            /* ---------------- PartnerListFragment ---------------- */
            7 -> {
                val frag = fragment as PartnerListFragment
                frag.presenter.navigator.back()
            }

            /* ---------------- PollBottomSheet ---------------- */
            8 -> {
                val frag = fragment as PollBottomSheet
                frag.listener?.onAction(R.id.action_close_or_open_poll)
                frag.clearEntries()
            }

            /* ---------------- CommunityListFragment ---------------- */
            9 -> {
                fragment as CommunityListFragment

                val presenter = fragment.presenter
                presenter.router.l(GroupListScreen())

            }

            /* ---------------- LinkAccountsFragment ---------------- */
            10 -> {
                fragment as LinkAccountsFragment
                fragment.presenter.onActionClick()
            }

            /* ---------------- ApplyReferralFragment ---------------- */
            11 -> {
                (fragment as ApplyReferralFragment).findCachedView<EditText>(R.id.phoneET)!!.text.clear()
            }

            /* ---------------- DeleteAccountFragment ---------------- */
            12 -> {
                val frag = fragment as DeleteAccountFragment
                frag.presenter.navigator.close()
            }

            /* ---------------- ReferralFragment ---------------- */
            13 -> {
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
            }

            /* ---------------- AttachmentFragment ---------------- */
            14 -> {
                val frag = fragment as AttachmentFragment
                frag.attachedFile = null
                frag.findCachedView<LinearLayout>(R.id.attachedLayout)!!.hide()

            }

            /* ---------------- WelcomeFragment ---------------- */
            else -> {
                val frag = fragment as WelcomeFragment
                frag.presenter.onSignInClick()
            }
        }
    }
}
