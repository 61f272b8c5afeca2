/*
 * Handles navigation for MainActivity. Most calls push a screen into R.id.fragmentContainer
 * through createTransaction, with slide animations and a named back-stack entry. Because fragments
 * are added rather than replaced, earlier screens stay underneath and popBackStack uncovers them.
 * Other calls pop the back stack, open a mail chooser, place a phone call, show a file-menu
 * dialog, or connect the event repository to the filter screen. The BottomNavController singleton
 * is told to hide navigation for the chat and gallery screens, and it also records fragments in
 * its tab stack when event details are opened.
 */
package events

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.booking.EventDetailFragment
import app.chat2.CallbackObserver
import app.dialogs.AppUtil
import app.eventlist.ItemListener
import app.events4.BottomNavController
import app.events4.EventRepository
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.filemenu.FileMenuFragment
import app.filter.FilterContract
import app.filter.FilterFragment2
import app.imageviewer.ImageViewerFragment
import app.model.ChatData
import app.model.Filter
import app.model.Event
import app.model.Material
import app.personinfo.SectionsListener
import app.promocode.PromoCodeFragment
import app.promocode.PromoCodeNavigator
import app.section.SectionDetailFragment
import app.util.DateParser
import app.webinar.WebinarFragment
import chat.ChatFragment
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

/**
 * Holds only the activity, so each call uses whichever supportFragmentManager the activity has at
 * that moment.
 */
internal class Navigator(
        private val activity: MainActivity
) : EventOpener, FilterContract, SectionsListener, PromoCodeNavigator, ItemListener {

    override fun goBack() {
        activity.supportFragmentManager.popBackStack()
    }

    /**
     * Behaves exactly like goBack: it pops the top back-stack entry.
     */
    override fun onLoadStarted() {
        activity.supportFragmentManager.popBackStack()
    }

    override fun onSectionToggled(itemId: Int, entityId: Int, isVisited: Boolean) {
        activity.supportFragmentManager.createTransaction(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_pop_in_right,
                R.anim.slide_pop_out_left
        ) {
            add(
                    R.id.fragmentContainer,
                    SectionDetailFragment.newInstance(itemId, entityId, isVisited)
            )
            // Back pressed pops this entry and uncovers the screen that was underneath.
            addToBackStack("personInfo")
        }
    }

    override fun onEventLoaded(data: ChatData) {
        activity.supportFragmentManager.createTransaction(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_pop_in_right,
                R.anim.slide_pop_out_left
        ) {
            add(
                    R.id.fragmentContainer,
                    ChatFragment.newInstance(data)
            )
            addToBackStack("personInfo")
        }
        // Hidden right after the transaction is queued, while the commit itself runs later.
        BottomNavController.Companion.getInstance().hideNavigation();
    }

    override fun refreshPolls() {
        activity.supportFragmentManager.createTransaction(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_pop_in_right,
                R.anim.slide_pop_out_left
        ) {
            // Pushes the promo code screen and files it under the "events" back-stack name.
            add(
                    R.id.fragmentContainer,
                    PromoCodeFragment.newInstance()
            )
            addToBackStack("events")
        }
    }

    override fun navigateToPromoCode(event: Event?) {
        activity.supportFragmentManager.createTransaction(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_pop_in_right,
                R.anim.slide_pop_out_left
        ) {
            // Type 1 opens the webinar screen and every other type opens the detail screen. A null
            // event fails the type check and reaches event!!, which throws, so callers must pass
            // an event.
            if (event?.type == 1) {
                add(
                        R.id.fragmentContainer,
                        WebinarFragment.newInstance(event.eventId)
                )
            } else add(
                    R.id.fragmentContainer,
                    EventDetailFragment.FACTORY.newInstance(event!!.eventId)
            )
            addToBackStack("Promocodes")
        }
    }

    override fun showEventDetails(event: Event) {
        activity.supportFragmentManager.createTransaction(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_pop_in_right,
                R.anim.slide_pop_out_left
        ) {
            val fragment = if (event.type == 1) WebinarFragment.newInstance(event.eventId)
            else EventDetailFragment.FACTORY.newInstance(event.eventId)
            add(R.id.fragmentContainer, fragment)
            // The same instance that is added is also appended to the tab stack, which keeps that
            // list in step with what is on screen.
            BottomNavController.Companion.getInstance().tabStack.add(fragment)
            addToBackStack("events")
        }

    }

    override fun onErrorMessage(message: String?) {
        // The message is used as the mailto address and the intent is shown through a chooser with
        // an empty title.
        val intent = Intent(
                Intent.ACTION_SENDTO,
                Uri.parse("mailto:$message")
        )
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(Intent.createChooser(intent, ""))
    }

    override fun onSuccessMessage(message: String?) {
        // Without CALL_PHONE, this only requests the permission with request code 1 and returns.
        // Nothing here places the call once the permission is granted.
        if (ContextCompat.checkSelfPermission(activity as AppCompatActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(activity as AppCompatActivity, arrayOf(Manifest.permission.CALL_PHONE), 1)
            // app-defined int constant. The callback method gets the
            // result of the request.
        } else {
            // When the text contains "доб", only the part before it is dialled;
            // anything after it is dropped.
            if (message?.contains("доб") == true) {
                val intent = Intent(Intent.ACTION_CALL)
                // The number is built as "tel:+" followed by the normalized digits of the text.
                intent.data = Uri.parse("tel:+" + message.substringBefore("доб").phoneFormatNoDigits())
                activity.startActivity(intent)
            } else {
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:+" + message?.phoneFormatNoDigits())
                activity.startActivity(intent)
            }
        }
    }

    override fun onItemAction(event: Event?, file: Material) {
        // Shown as a dialog tagged "files" on the activity's fragment manager, so it does not go
        // through the back-stack transactions.
        FileMenuFragment.newInstance(event, file).show(activity.supportFragmentManager, "files")
    }

    override fun showItemsAt(photos: List<Material>, currentPosition: Int) {
        activity.supportFragmentManager.createTransaction(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_pop_in_right,
                R.anim.slide_pop_out_left
        ) {
            // The viewer opens at currentPosition within photos, and the bottom navigation is
            // hidden while it is pushed.
            add(
                    R.id.fragmentContainer,
                    ImageViewerFragment.newInstance(photos, currentPosition)
            )
            addToBackStack("gallery")
        }
        BottomNavController.Companion.getInstance().hideNavigation();
    }

    override fun bindCallbacks(
            onResult:(Filter)->Unit,
            downloadCallback: (String?, Int?) -> Unit
    ){
        // Reads the token from the private "auth_data" preferences; without one, nothing is bound.
        val authToken = AppUtil.readPreference(activity, "context", "auth_data", Context.MODE_PRIVATE, "auth_token", null)
        if (authToken != null){
            // The token is stored on the repository singleton even when no filter fragment is
            // found below.
            val eventRepository = EventRepository.getInstance()
            eventRepository.authtoken = authToken
            val filterFragment = activity.supportFragmentManager.findFragmentByTag("eventsFilter")
            // The observer is attached only when the fragment tagged "eventsFilter" is a
            // FilterFragment2, and that fragment is the lifecycle owner it is bound to.
            if (filterFragment is FilterFragment2){
                eventRepository.organizationEvents.observe(filterFragment, CallbackObserver(downloadCallback, onResult, 1))
            }
        }
    }
}

/** The phone number as digits only, for a tel: link. */
private fun String.phoneFormatNoDigits(): String = DateParser.normalizePhone(this)

/**
 * Starts a transaction with the four slide animations, lets [block] fill it and commits it.
 */
private fun FragmentManager.createTransaction(
        enterAnim: Int,
        exitAnim: Int,
        popEnterAnim: Int,
        popExitAnim: Int,
        block: FragmentTransaction.() -> Unit
) {
    // commit() only schedules the transaction, so the fragment appears later. Calling this after
    // the activity has saved its state throws IllegalStateException.
    beginTransaction()
            .setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
            .apply(block)
            .commit()
}
