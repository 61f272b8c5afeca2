/*
 * Routes five unrelated Android callbacks (photo-picker result, pull-to-refresh, nested scroll,
 * preference change and tab titling) to different screens through one class. Each override casts
 * the shared `target` to the one fragment type it serves, so an instance must only be registered
 * for the callback matching its target, or the cast throws ClassCastException.
 */
package app.callbacks

import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.core.widget.NestedScrollView
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat2.ChatFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sylatia.youevents.R
import app.eventlist.GalleryFragment
import lormevik.PersonTabsFragment
import registration.EventRegistrationSheet
import app.settings.SettingsFragment

class MultiCallbackAdapter(val target: Any, val kind: Int) :
    SwipeRefreshLayout.OnRefreshListener,
    NestedScrollView.OnScrollChangeListener,
    TabLayoutMediator.TabConfigurationStrategy,
    ActivityResultCallback<Any?>,
    Preference.OnPreferenceChangeListener {
    /**
     * A null Uri only logs and loads nothing into the gallery.
     */
    override fun onActivityResult(s: Any?) {
        val galleryFragment = target as GalleryFragment
        val uri = s as Uri?
        if (uri != null) {
            galleryFragment.loadImageFromUri(uri)
        } else {
            Log.d("PhotoPicker", "No media selected")
        }
    }

    /**
     * The target must be a ChatFragment whose presenter holds the repository.
     */
    override fun onRefresh() {
        // clearCache reloads the chat list (see ChatRepositoryImpl.clearCache)
        (target as ChatFragment).presenter.repository.clearCache()
    }

    /**
     * A step must exceed 4 pixels to toggle the button: from oldScrollY 100, scrollY 103 changes
     * nothing, 105 hides it and 95 shows it.
     */
    override fun onScrollChange(nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val eventRegistrationSheet = target as EventRegistrationSheet
        // Hide FAB when scrolling down by more than a few pixels
        if (scrollY > oldScrollY + 4) {
            if (eventRegistrationSheet.requireView().findViewById<FloatingActionButton>(R.id.scrollFAB).isShown) {
                eventRegistrationSheet.requireView().findViewById<FloatingActionButton>(R.id.scrollFAB).hide()
            }
        }

        // Show FAB when scrolling up by more than a few pixels
        if (scrollY < oldScrollY - 4) {
            if (!eventRegistrationSheet.requireView().findViewById<FloatingActionButton>(R.id.scrollFAB).isShown) {
                eventRegistrationSheet.requireView().findViewById<FloatingActionButton>(R.id.scrollFAB).show()
            }
        }
        // Reaching the top always shows the button, even after a small step such as 3 to 0 that
        // missed the threshold.
        if (scrollY == 0) {
            eventRegistrationSheet.requireView().findViewById<FloatingActionButton>(R.id.scrollFAB).show()
        }
    }

    /**
     * newValue must be a Boolean, and returning true lets the preference keep the new value.
     */
    override fun onPreferenceChange(p: Preference, newValue: Any?): Boolean {
        (target as SettingsFragment).syncPrivacySettings(newValue as Boolean)
        return true
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val personTabsFragment = target as PersonTabsFragment
        // The position indexes titles directly, so titles needs at least as many entries as there
        // are tabs.
        tab.setText(personTabsFragment.titles[position] as CharSequence)
    }
}
