package app.events4

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

/**
 * Singleton that owns tab navigation; fragmentManager, bottomNavigationView and badge must be
 * assigned before use, or access throws.
 */
class BottomNavController : LifecycleOwner {
    companion object {
        @Suppress("PropertyName")
        @get:[Synchronized JvmName("instanceValue")]
        val instance = BottomNavController()

        /** The shared controller under the call forms its callers use. */
        @Synchronized
        @JvmStatic
        fun getInstance(): BottomNavController = instance

        fun get(): BottomNavController = instance

        fun instance(): BottomNavController = instance
    }

    val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry


    lateinit var fragmentManager: FragmentManager
    @JvmField
    var context: Context? = null
    var containerId: Int = 0
    lateinit var bottomNavigationView: BottomNavigationView
    lateinit var badge: BadgeDrawable

    @JvmField
    var fragments: MutableMap<Int, Fragment> = mutableMapOf()
    var tabStack = arrayListOf<Fragment>()

    /**
     * Shows the count (the unread news, from the badges request) on the news tab, through
     * BadgeUpdater; context must be a MainActivity, or the cast throws.
     */
    fun selectTabOnUiThread(tabId: Int) {
        (context as MainActivity).runOnUiThread(BadgeUpdater(tabId, this))
    }

    fun selectTab(tabId: Int) {
        val selectedFragment = fragments[tabId]

        // For the events tab, the bottom back stack entry is kept so it returns to its first
        // screen; with one entry or fewer it falls through and replaces the fragment.
        if (tabId == R.id.events && fragmentManager.backStackEntryCount > 1) {
            // Если выбрана вкладка "События" и фрагменты уже были изменены, возвращаемся к первому фрагменту в бэлстеке
            repeat(fragmentManager.backStackEntryCount - 1) {
                fragmentManager.popBackStack()
            }
        } else {
            // Очистка бэкстека
            repeat(fragmentManager.backStackEntryCount) {
                fragmentManager.popBackStack()
            }

            // Показ выбранного фрагмента
            if (selectedFragment != null) {
                fragmentManager.beginTransaction().apply {
                    // This replace is not added to the back stack, so it does not change the
                    // counts used above.
                    replace(containerId, selectedFragment)
                    commit()
                }
            }
        }
    }

    fun hideNavigation() {
        bottomNavigationView.visibility = View.GONE
    }

    fun showNavigation() {
        bottomNavigationView.visibility = View.VISIBLE
    }

    /** showNavigation / hideNavigation under the names the PDF viewer uses (app.chat.ClickHandler, pdfviewer). */
    fun show() = showNavigation()

    fun hide() = hideNavigation()

}
