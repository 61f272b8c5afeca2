/*
 * Runs one of 22 click actions, chosen by the integer code passed in the constructor. Each action
 * casts the held fragment to the type that code expects and then calls its presenter, router,
 * activity or cached views. Most codes make a single call. Codes 4, 6 and 9 read or update
 * fragment state before calling out. Codes 14 and 21 adjust text views on screen. A code that does
 * not match the fragment's real type throws ClassCastException on the first cast.
 */
package accounts

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.events3.LanguageFragment
import app.filters.SectionsFilterFragment
import app.partner.PartnerFragment
import app.personinfo.DismissListener
import app.personinfo.MenuClickListener
import app.personinfo.PersonInfoFragment
import app.poll.PollsFragment
import app.profile.ProfileFragment
import app.profile2.ProfileEditFragment
import app.promocode.PromoCodeFragment
import app.rank.EditEventFragment
import app.registration.RegionFragment
import app.sections.SectionPreviewFragment
import app.webinar.WebinarFragment
import app.accesscode.LoginByAccessCodeFragment
import auth.LoginFragment
import auth2.ImagePickFragment
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import eventmenu.EventMenuFragment
import eventmenu.WebinarMenuFragment
import eventmenu.WebinarMenuFragment2
import imagepreview.ImagePreviewFragment
import ui.listeners.AdvertisementFragment
import ui.message.MessageMenuFragment
import ui.welcome.WelcomeFragment
import app.account2.ProfileFragment as AccountProfileFragment

// Shared click handler; [view] selects which fragment action runs.
class PollsClickListener(private val fragment: Fragment, private val view: Int) : View.OnClickListener {
    /**
     * The clicked view v is used only by code 12, as the popup's context and anchor. A code
     * outside 0 to 21 matches no branch, so the click does nothing.
     */
    override fun onClick(v: View) {
        when(view){
           0 ->  (fragment as AccountsFragment).presenter.navigator.goBack()
           1 -> (fragment as AdvertisementFragment).presenter.close()
           // Back navigation for codes 2 and 11 goes through the hosting activity, so it assumes
           // the fragment is attached to a MainActivity.
           2 -> ((fragment as ImagePreviewFragment).activity as MainActivity).onBackPressed()
           3 -> (fragment as LanguageFragment).presenter.navigator.openEventsTab()
            4 -> {
                val login = fragment as LoginFragment
                // The typed phone number is copied into the view model before login() runs, so the
                // presenter works with the current text and not an older value.
                login.viewModel.phoneNumber.value = (login.findCachedViewById(R.id.phoneET) as EditText).text.toString()
                login.presenter.login()
            }
            5 -> (fragment as LoginByAccessCodeFragment).presenter.signInClicked()
            6 -> {
                val webinarMenu = fragment as WebinarMenuFragment
                // The badge is updated with the polls layout's own id, and then the event's tab is
                // selected; event!! throws if the fragment has no event set.
                webinarMenu.updateBadge((webinarMenu.findCachedViewById(R.id.pollsLinearLayout) as LinearLayout).id)
                webinarMenu.presenter.view.onSelectTab(webinarMenu.event!!.eventId)
            }
            7 -> (fragment as EventMenuFragment).presenter.view.onBack()
            8 -> (fragment as WebinarMenuFragment2).presenter.router.popBackStack()
            9 -> {
                val messageMenu = fragment as MessageMenuFragment
                // When listener is null, nothing is forwarded, but the menu is still dismissed.
                messageMenu.listener?.invokeItemClick(R.id.action_broadcast_poll)
                messageMenu.dismiss()
            }
            10 -> (fragment as ProfileFragment).presenter.host.open(PromoCodeFragment())
            11 -> ((fragment as PartnerFragment).activity as MainActivity).onBackPressed()
            12 -> {
                val personInfo = fragment as PersonInfoFragment
                val context = v.context
                // The popup is anchored to the clicked view. Item clicks go to a MenuClickListener
                // built on the person-info fragment.
                val menu = PopupMenu(context, v)
                menu.menuInflater.inflate(R.menu.options_person_info_menu, menu.menu)
                menu.setOnMenuItemClickListener(MenuClickListener(personInfo))
                menu.setOnDismissListener(DismissListener)
                menu.show()
            }
            13 -> (fragment as PollsFragment).presenter.cache.closePoll()
            14 -> {
                val sectionPreview = fragment as SectionPreviewFragment
                // Expand the name only when its last line is ellipsized
                if ((sectionPreview.findCachedViewById(R.id.sectionNameTV) as TextView).layout
                        .getEllipsisCount((sectionPreview.findCachedViewById(R.id.sectionNameTV) as TextView).layout.lineCount - 1)
                    > 0
                ) {
                    (sectionPreview.findCachedViewById(R.id.sectionNameTV) as TextView).maxLines = 15
                }
            }
            15 -> (fragment as AccountProfileFragment).getPresenter().openForgotPassword()
            // Shows the country suggestions on click, without waiting for the user to type.
            16 -> ((fragment as ProfileEditFragment).findCachedViewById(R.id.countryET) as AutoCompleteTextView).showDropDown()
            17 -> (fragment as EditEventFragment).presenter.selectSection(1)
            18 -> ((fragment as RegionFragment).findCachedViewById(R.id.regionET) as AutoCompleteTextView).showDropDown()
            19 -> (fragment as ImagePickFragment).codeScanner.startPreview()
            20 -> (fragment as SectionsFilterFragment).presenter.applyFilters()
            21 -> {
                val webinar = fragment as WebinarFragment
                // Expand the name only when its last line is ellipsized
                if ((webinar.findCachedViewById(R.id.chatEventNameTV) as TextView).layout
                        .getEllipsisCount((webinar.findCachedViewById(R.id.chatEventNameTV) as TextView).layout.lineCount - 1)
                    > 0
                ) {
                    (webinar.findCachedViewById(R.id.chatEventNameTV) as TextView).maxLines = 15
                    (webinar.findCachedViewById(R.id.imageLayout) as ConstraintLayout).layoutParams =
                        LinearLayout.LayoutParams(-1, -2)
                }
            }
            /* dead branch: no caller passes a kind outside 0 to 21; WelcomeFragment's presenter has no clickedContinue, nor has any class
            else -> (fragment as WelcomeFragment).presenter.clickedContinue()
            */
        }
    }
}
