/*
 * MainActivity hosts the app's single fragment container and bottom tab bar, and shows either the
 * welcome screen or the tabbed UI depending on whether "auth_token" exists in the "auth_data"
 * preferences. onCreate sets up connectivity state, the API-version check, the per-token
 * repositories and their observers, the downloader and the update check. onResume refreshes the
 * tab selection and badge from the profile and turns deep links and push extras into fragments.
 * onStop sets flags on the same repository objects that onCreate observes, and onActivityResult
 * hands external login results to an AuthPresenter. Each callback reads the token from preferences
 * again rather than caching it.
 */
package com.sylatia.youevents

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import auth.AuthNavigator2
import auth.AuthPresenter
import auth.AuthServiceImpl
import host.DialogHost
import app.booking.EventDetailFragment
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.downloader.httpclient.DefaultHttpClient
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sylatia.youevents.services.PushNotificationService
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.auth.VKAuthCallback
import com.vk.api.sdk.exceptions.VKAuthException
import app.core.LanguagePrefs
import app.core.NotificationRouter
import app.core.showLongSnackbarText
import app.core.showShortSnackbarText
import app.dialogs.LogoutObserver
import app.dialogs.SessionObserver
import app.dialogs.StringLambda
import app.dialogs.SyncObserver
import app.dialogs.TitleDialogAction
import app.dialogs.UiObserver
import app.dialogs.UpdateObserver
import app.events4.BottomNavController
import app.events4.BottomNavListener
import app.events4.ChatConnection
import app.events4.ChatRepository
import app.events4.DiaryRepository
import app.events4.EventApi
import app.events4.EventRepository
import app.events4.NetworkStateReceiver
import app.events4.NewsViewModel
import app.events4.ProfileRepository
import app.eventsync.AppUpdateManager
import app.eventsync.AppUpdateSuccessListener
import app.eventsync.InstallStateListener
import app.eventsync.InviteConfig
import app.eventsync.ServerSetting
import app.eventsync.FragmentHelpers.createTransaction
import java.util.Locale
import app.account2.ProfileFragment
import app.webinar.WebinarFragment
import ui.welcome.WelcomeFragment

/** The welcome screen as MainActivity opens it when no token is stored (a fresh instance). */
private fun WelcomeFragment.Companion.getInstance(): WelcomeFragment = WelcomeFragment()

class MainActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Assigned only in setupTabs, so on the welcome-screen path it stays uninitialized and reading
    // it throws.
    lateinit var tabService: BottomNavController


    val pendingEvents = MutableLiveData<Pair<Long, Int>>()
    val pendingNotifications = MutableLiveData<Pair<Long, Int>>()

    // Below API 33 the stored language is applied here by building a configuration context; from
    // API 33 on, onCreate applies it through AppCompatDelegate.setApplicationLocales instead.
    override fun attachBaseContext(newBase: Context?) {
        if (newBase == null) {
            super.attachBaseContext(null)
            return
        }

        val context = if (Build.VERSION.SDK_INT < 33) {
            val lang = LanguagePrefs(newBase).getLanguage2()
            // An empty stored language leaves the base context and the default Locale untouched,
            // so the system language is used.
            if (lang.isNotEmpty()) {
                val locale = Locale.forLanguageTag(lang)
                Locale.setDefault(locale)
                val config = newBase.resources.configuration
                // setLocales with a LocaleList exists from API 24 (N); older devices fall back to
                // the single-locale setter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    config.setLocales(LocaleList(locale))
                } else {
                    @Suppress("DEPRECATION")
                    config.setLocale(locale)
                }
                newBase.createConfigurationContext(config)
            } else newBase
        } else {
            newBase
        }

        super.attachBaseContext(context)
    }

    // A new presenter is built for every result and bound to this activity, so login navigation
    // acts on the current instance.
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)


        val authPresenter = AuthPresenter(
            AuthNavigator2(
                this
            ),
            AuthServiceImpl(
                this
            )
        )

        when (requestCode) {
            // Facebook login result
            64206 -> {


                // The SDK is initialized before the CallbackManager is created from it.
                FacebookSdk.sdkInitialize(this)

                val callbackManager: CallbackManager = CallbackManager.Factory.create()
                val loginManager = LoginManager.getInstance()
                val callback = object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {
                        result.accessToken.token.let {
                            authPresenter.loginWithToken(
                                it, 3
                            )
                        }
                    }

                    override fun onCancel() {
                        showShortSnackbarText(this@MainActivity, "Login FB Cancel")
                    }

                    override fun onError(error: FacebookException) {
                        showShortSnackbarText(this@MainActivity, error.message)
                    }
                }

                // The callback is registered on a fresh CallbackManager just before the result is
                // forwarded to it, so this result reaches the callback defined above.
                loginManager.registerCallback(callbackManager, callback)
                callbackManager.onActivityResult(requestCode, resultCode, intent)
            }

            // VK login result
            282 -> {
                if (intent != null) {
                    val callback = object : VKAuthCallback {
                        override fun onLogin(token: VKAccessToken) {
                            // Whether a token is already stored decides between a fresh login and
                            // linking VK to the signed-in account.
                            val sp =
                                getSharedPreferences("auth_data", MODE_PRIVATE)
                            val save = sp.getString("auth_token", null)
                            if (save == null) {
                                authPresenter.loginWithToken(
                                    token.accessToken,
                                    2,
                                    token.email
                                )
                            } else {
                                // Signed in: the linked-accounts screen started the VK login, and
                                // its presenter's openUrl links the VK token (SetExternalAuth, type 2).
                                val pfr =
                                    supportFragmentManager.findFragmentById(R.id.fragmentContainer) as ProfileFragment
                                pfr.getPresenter().openUrl(token.accessToken)
                            }
                        }

                        override fun onLoginFailed(authException: VKAuthException) {
                            showLongSnackbarText(
                                this@MainActivity,
                                "Пользователь не прошёл ВК авторизацию"
                            )
                        }
                    }

                    // VK.onActivityResult returns true when it recognized and handled the result;
                    // the method then returns early, and otherwise falls through to the second
                    // super call.
                    if (VK.onActivityResult(requestCode, resultCode, intent, callback)) {
                        return
                    }
                }
                super.onActivityResult(requestCode, resultCode, intent)
            }

            // in-app update flow result
            8 -> if (resultCode != RESULT_OK) {
                showLongSnackbarText(
                    this,
                    "Не удалось обновить приложение"
                )
            }
        }
    }

    // A DialogHost fragment in the container gets the back press first; its onBackPressed
    // returning true consumes it, and false falls back to normal back handling.
    override fun onBackPressed() {
        val f = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (f is DialogHost) {
            if (!f.onBackPressed())
                super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    // Android calls this only for configuration changes the activity handles itself; recreating
    // here reruns attachBaseContext, so the stored language is applied again.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Cleared again in onDestroy, so it is set only while an activity instance is alive.
        MainApplication.instance = this
        val requestCode = InviteConfig.HOLDER.getInstance()
        val eventHandler = TitleDialogAction(this)
        requestCode.checkApiVersion(
            eventHandler,
            StringLambda.INSTANCE
        )

        // The receiver is unregistered in onDestroy, so each registration here has a matching
        // removal.
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(NetworkStateReceiver.getInstance(), filter)
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetInfo = connectivityManager.activeNetworkInfo
        // Seeds networkState with the current connectivity so observers have a value before the
        // first broadcast arrives.
        if (activeNetInfo == null || !activeNetInfo.isConnected) {
            NetworkStateReceiver.getInstance().networkState.value = false
        } else NetworkStateReceiver.getInstance().networkState.value = true
        // On a fresh start the content is chosen here; after recreation the FragmentManager
        // restores the fragments itself, so only the tab controller has to be rebound to the new
        // views.
        if (savedInstanceState == null) {
            val sp = getSharedPreferences("auth_data", MODE_PRIVATE)
            val token = sp.getString("auth_token", null)
            if (token == null) {
                supportFragmentManager.beginTransaction().apply {
                    replace(
                        R.id.fragmentContainer, WelcomeFragment.getInstance()
                    )
                    commit()
                }
                // Without a token the metric is sent with an empty string; onResume sends the real
                // token once the user is signed in.
                EventApi.client.addMetric("")
            } else {


                setupTabs()


                ChatConnection.getInstance()
                Log.i("TAGG", "MAIN observeNeedUpdates")
                val sp = getSharedPreferences("auth_data", MODE_PRIVATE)
                val token = sp.getString("auth_token", null)
                if (token != null) {

                    // Each repository is looked up by token, and the observers below are bound to
                    // this activity's lifecycle, so they are removed when it is destroyed.
                    ChatRepository.provider.withToken(token).loadChats()
                    DiaryRepository.factory.withToken(token).loadDiary()
                    val eventViewModel = EventRepository.forToken(token)
                    eventViewModel.loading.observe(this, SyncObserver.INSTANCE)
                    val chatViewModel =
                        ChatRepository.provider.withToken(token)
                    chatViewModel.loadingState.observe(
                        this,
                        UpdateObserver(token, 0)
                    )
                    val newsViewModel =
                        NewsViewModel.factory.withToken(token)
                    newsViewModel.failed.observe(
                        this,
                        SessionObserver(token, 0)
                    )
                    DiaryRepository.factory.withToken(token).needUpdate.observe(
                        this,
                        LogoutObserver(token, 0)
                    )

                }

                // Downloads use 20-second connect and read timeouts and an HTTP client passed
                // through ServerSetting.applyTo. The database option lets PRDownloader keep
                // progress so downloads can resume.
                val ttt = PRDownloaderConfig.newBuilder()
                    .setReadTimeout(20000).setConnectTimeout(20000).setUserAgent("PRDownloader")
                    .setHttpClient(ServerSetting.applyTo(DefaultHttpClient()))
                    .setDatabaseEnabled(true)
                    .build()

                PRDownloader.initialize(this, ttt)

                val tabbar = findViewById<BottomNavigationView>(R.id.bottomTabbar)
                // Setting selectedItemId triggers the BottomNavListener installed by setupTabs, so
                // setupTabs has to run before this line.
                tabbar.selectedItemId = R.id.events
            }
        } else {
            val sp = getSharedPreferences("auth_data", MODE_PRIVATE)
            val token = sp.getString("auth_token", null)
            if (token != null)
                setupTabs()
        }

        val languageCode = LanguagePrefs(this).getLanguage2()
        val appLocale = LocaleListCompat.forLanguageTags(languageCode)

        // Below API 33 the language was already applied in attachBaseContext.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppCompatDelegate.setApplicationLocales(appLocale)
        }

        Log.i("TAGG", "onCreate extras: " + intent.extras)
        if (intent.extras != null) {
            intent.extras!!.keySet().forEach { key ->
                Log.i("TAGG", "Key: " + key + " Value: " + intent.extras?.get(key))
            }
        }

        // The listener receives both the task and this activity so it can read the result and
        // start the update flow against this screen.
        val getAppUpdate = AppUpdateManager.INSTANCE.manager.appUpdateInfo
        getAppUpdate.addOnSuccessListener(
            AppUpdateSuccessListener(
                getAppUpdate,
                this
            )
        )

        val sp = getSharedPreferences("auth_data", MODE_PRIVATE)
        val token = sp.getString("auth_token", null)
        // Only when signed in at creation does each new chatSubscribed value trigger a profile
        // fetch through ProfileFetchCallback.
        if (token != null) {
            ChatConnection.getInstance().chatSubscribed.observe(this, UiObserver({
                fetchWithToken(ProfileFetchCallback)
            }, 0))
        }
    }

    // Undoes onCreate's registrations and removes FILTER_STATE_KEY, so a saved filter state does
    // not outlive this activity.
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(NetworkStateReceiver.getInstance())
        MainApplication.instance = null
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        sp.edit().remove("FILTER_STATE_KEY").apply()
    }

    // Finishes this instance and starts a new one with the current intent, including its data and
    // extras.
    fun restartActivity() {
        finish()
        startActivity(intent)
        super.onBackPressed()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        Log.i("TAGG", "onNewIntent")
        // onResume runs after onNewIntent, and it reads getIntent(), so replacing the intent here
        // is what lets a new deep link or push be routed.
        setIntent(intent)

        if (intent != null) {
            val bundle = intent.extras
            if (bundle !== null) {
                bundle.keySet().forEach { key ->
                    Log.i("TAGG", "onNewIntent Key: " + key + " Value: " + intent.extras?.get(key))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val sp = getSharedPreferences("auth_data", MODE_PRIVATE)
        val token = sp.getString("auth_token", null)
        // fetchWithToken delivers three ints: the tab to select, the badge count, and a value that
        // is passed on as "adsForRead" in the "requestMain" fragment result.
        if (token != null) {
            EventApi.client.addMetric(token)
            fetchWithToken { selectedIndex, badge, getIndex ->
                BottomNavController.getInstance().selectTabOnUiThread(selectedIndex)
                NotificationRouter.badgeCount.value = badge
                supportFragmentManager.setFragmentResult(
                    "requestMain",
                    bundleOf("adsForRead" to getIndex)
                )
            }
        }

        val data: Uri? = intent.data
        // Deep links are opened only for a signed-in user. For example, ?type=event&id=42 opens
        // EventDetailFragment.newInstance(42), while ?id=7 with any other or missing type opens
        // WebinarFragment.newInstance(7).
        if (Intent.ACTION_VIEW == intent.action && data != null) {

            val sp = getSharedPreferences("auth_data", MODE_PRIVATE)
            val token = sp.getString("auth_token", null)
            if (token != null) {
                // A non-numeric or missing "id" gives null, and then no fragment is shown.
                val id = data.getQueryParameter("id")?.toIntOrNull()
                val type = data.getQueryParameter("type")

                if (type == "event") {
                    if (id != null)
                        showPushFragment(EventDetailFragment.newInstance(id))
                } else {
                    if (id != null)
                        showPushFragment(WebinarFragment.newInstance(id))
                }
            }
            // Clearing the data stops a later onResume of the same intent from opening the link
            // again.
            intent.data = null
        }

        // intent из push
        intent?.let {
            // Push data arrives as string extras and is converted to ints here. When there are no
            // extras, this block is skipped and nothing is routed.
            it.extras?.let {
                val id = it.getString("id")?.toInt()
                val type = it.getString("type")
                val title = it.getString("title")
                val eventType = it.getString("eventType")?.toInt()
                val sectionId = it.getString("sectionId")?.toInt()
                val sectionType = it.getString("sectionType")?.toInt()
                val pollId = it.getString("pollId")?.toInt()

                val router = NotificationRouter(this)
                router.routeNotification(id, type, title, eventType, sectionId, pollId, true)
            }
        }
        // After these removals, a later resume with the same intent routes again, but with null id
        // and type.
        intent?.removeExtra("type")
        intent?.removeExtra("id")
    }




    // If a token is present, this sets the loading and needUpdate flags on the same token-keyed
    // objects that onCreate observes.
    override fun onStop() {
        super.onStop()

        val sp = getSharedPreferences("auth_data", MODE_PRIVATE)
        val token = sp.getString("auth_token", null)
        if (token != null) {

            EventRepository.forToken(token).loading.value = true
            ChatRepository.provider.withToken(token).loadingState.value = true
            NewsViewModel.factory.withToken(token).loading.value = true
            DiaryRepository.factory.withToken(token).needUpdate.value = true
        }

        // Each stop creates a new InstallStateListener, stores it in
        // AppUpdateManager.updateListener and registers it with the update manager.
        AppUpdateManager.updateListener = InstallStateListener(this)
        AppUpdateManager.INSTANCE.manager.registerListener(AppUpdateManager.updateListener)
    }

    // Cancels every tracked chat notification id, converted to Int, and then the NO_ID
    // notification.
    fun cancelPushNotifications() {
        val nm: NotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        PushNotificationService.chatNotificationIds.forEach { notificationId ->
            nm.cancel(notificationId.toInt())
        }
        nm.cancel(PushNotificationService.NO_ID)
    }

    // Does nothing without a stored token, in which case the callback never runs. Otherwise it
    // sets the shared ProfileRepository's authToken before fetch and passes fetch's three ints to
    // the callback unchanged.
    fun fetchWithToken(invoke: (Int, Int, Int) -> Unit) {
        val sp = getSharedPreferences("auth_data", MODE_PRIVATE)
        val userToken = sp.getString("auth_token", null)


        userToken?.let { it ->
            val profileRepository = ProfileRepository.getInstance()
            profileRepository.authToken = it
            profileRepository.fetch { a, b, c ->
                invoke(
                    a, b, c
                )
            }
        }

    }

    // Binds the singleton controller to this activity's FragmentManager, container and tab bar. It
    // has to run again after each recreation because the old instance's views and manager go away
    // with it. The selection listener is installed before showNavigation.
    fun setupTabs() {
        tabService = BottomNavController.getInstance()
        tabService.context = this
        tabService.fragmentManager = supportFragmentManager
        tabService.containerId = R.id.fragmentContainer
        val tabbarView = findViewById<BottomNavigationView>(R.id.bottomTabbar)
        tabService.bottomNavigationView = tabbarView
        tabService.bottomNavigationView.setOnNavigationItemSelectedListener(
            BottomNavListener(tabService)
        )
        tabService.showNavigation()
    }

    // The fragment is added over the current content, not in place of it, with tag "pushFragment"
    // and back-stack entry "Menu", so pressing back pops it and shows the previous screen again.
    fun showPushFragment(fragment: Fragment) {
        val transaction = createTransaction(
            supportFragmentManager,
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_pop_in_right,
            R.anim.slide_pop_out_left
        )
        transaction.add(R.id.fragmentContainer, fragment, "pushFragment")
        transaction.addToBackStack("Menu")
        transaction.commit()
    }
}
