/*
 * Shows the app's settings screen from an XML preference resource and keeps some of its switches
 * in step with the system and with a server profile. onResume turns the news-notification switch
 * off when the system blocks the app's notifications or any of its channels. When an auth token is
 * stored in the "auth_data" preferences, onViewCreated reads the privacy value from
 * ProfileRepository into the contacts switch. Changing either switch then sends the full set of
 * settings back through updateSettings. Other preferences open system settings screens, and save
 * results and errors appear in a dialog.
 */
package app.settings

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import app.core.LanguagePrefs
import app.events4.ProfileRepository
import com.afollestad.materialdialogs.MaterialDialog
import com.sylatia.youevents.R

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * This is recomputed on each onResume. It is true only when the app may post notifications
     * and, on Android O and later, no channel has importance none.
     */
    @JvmField var notificationsEnabled: Boolean = false

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view.setBackgroundColor(resources.getColor(R.color.ks_background))
        return view
    }

    override fun onResume() {
        super.onResume()
        val notificationManager = NotificationManagerCompat.from(requireContext())
        notificationsEnabled = notificationManager.areNotificationsEnabled()
        if (notificationsEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel switched off by the user counts as notifications being disabled
            val hasDisabledChannels =
                notificationManager.notificationChannels.find { it.importance == NotificationManager.IMPORTANCE_NONE } != null
            notificationsEnabled = !hasDisabledChannels
        }
        val notificationsEnabledPreference = findPreference<SwitchPreferenceCompat>("enable_news_notifications")
        // This only ever unchecks the switch. A switch that is off is not turned back on here when
        // the system allows notifications again.
        if (!notificationsEnabled && notificationsEnabledPreference != null) {
            notificationsEnabledPreference.isChecked = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sharedPreferences = requireContext().getSharedPreferences("auth_data", Context.MODE_PRIVATE)
        val authToken = sharedPreferences.getString("auth_token", null)
        // Without a stored token no privacy value is fetched, and the switch keeps its saved
        // state.
        if (authToken != null) {
            val profileRepository = ProfileRepository.holder.getInstance()
            profileRepository.authToken = authToken
            profileRepository.getPrivacySettings({ privacyStr ->
                val privacyPreferences = findPreference<SwitchPreferenceCompat>("show_contacts")
                // Only a value equal to the string "true" checks the switch; any other text
                // unchecks it.
                privacyPreferences?.isChecked = privacyStr == "true"
                }, { message ->
                showMessage(message)
            }
            )
        }
        val languagePreference = findPreference<Preference>("language")
        languagePreference?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { _ ->
                val intent = Intent(Settings.ACTION_LOCALE_SETTINGS)
                // CLEAR_TASK only takes effect together with NEW_TASK, so both flags are set.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                requireContext().startActivity(intent)
                true
            }
        // This key must exist in root_preferences, because !! throws when findPreference returns
        // null.
        val gotoNotificationsPreference = findPreference<Preference>("goto_notifications_settings")!!
        gotoNotificationsPreference.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                val intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                // Both the app_package/app_uid extras and the android.provider.extra.APP_PACKAGE
                // key are set, so the settings screen can find this app through whichever it
                // reads.
                intent.putExtra("app_package", this.activity?.packageName)
                intent.putExtra("app_uid", this.activity?.applicationInfo?.uid)
                intent.putExtra("android.provider.extra.APP_PACKAGE", this.activity?.packageName)
                startActivity(intent)
                true
            }
        val privacyPreference = findPreference<Preference>("show_contacts")
        privacyPreference?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            syncPrivacySettings(showContacts = newValue.toString() == true.toString())
            // Returning true lets the switch store the new value.
            true
        }
        privacyPreference?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { _ ->
                true
            }

        val newsNotificationsPreference = findPreference<Preference>("enable_news_notifications")
        // This mirrors syncPrivacySettings, except that the news flag comes from newValue because
        // storage still holds the old state, while show_contacts is read from storage.
        newsNotificationsPreference?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            val authPreferences = requireContext().getSharedPreferences("auth_data", Context.MODE_PRIVATE)
            val newsAuthToken = authPreferences.getString("auth_token", null)
            if (newsAuthToken != null) {
                val profileRepository = ProfileRepository.holder.getInstance()
                profileRepository.authToken = newsAuthToken
                val sp = PreferenceManager.getDefaultSharedPreferences(requireContext())
                val privPref = sp.getBoolean("show_contacts", false)
                val enableNewsNotification = newValue.toString() == "true"
                // For example, a language of "ru" sends 0 and any other language sends 1.
                val enableEmailnotification = if (LanguagePrefs(requireContext()).getLanguage2() != "ru") 1 else 0
                Log.i("TAGGG", "privPref: $privPref; enableNewsNotification: $enableNewsNotification")
                profileRepository.updateSettings(
                    showContacts = privPref,
                    enableNewsNotification = enableNewsNotification,
                    enableEmailnotification = enableEmailnotification,
                    { showMessage(getString(R.string.settings_saved)) },
                    { message -> showMessage(message) })
            }
            // This returns true even without a token, so the switch changes locally and no server
            // call is made.
            true
        }
        // A click on this switch also opens the app's details page in system settings; the change
        // listener above handles the value itself.
        newsNotificationsPreference?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { _ ->
                val systemPreferences = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.parse("package:${requireContext().packageName}")
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                requireActivity().startActivity(systemPreferences)
                true
            }

    }

    /**
     * Sends all three settings to the server, and does nothing without a stored auth token.
     * showContacts falls back to the stored show_contacts value, and news notifications come from
     * isNewsNotificationsEnabled.
     */
    fun syncPrivacySettings(showContacts: Boolean? = null) {
        val sharedPreferences = requireContext().getSharedPreferences("auth_data", Context.MODE_PRIVATE)
        val authToken = sharedPreferences.getString("auth_token", null)
        if (authToken != null) {
            val profileRepository = ProfileRepository.holder.getInstance()
            profileRepository.authToken = authToken
            // For example, calling syncPrivacySettings() with no argument, when the switch was
            // never saved, sends showContacts false.
            val privPref = showContacts ?: PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getBoolean("show_contacts", false)

            val enableNewsNotification = isNewsNotificationsEnabled()
            val enableEmailnotification = if (LanguagePrefs(requireContext()).getLanguage2() != "ru") 1 else 0
            Log.i("TAGGG", "privPref: $privPref; enableNewsNotification: $enableNewsNotification")
            profileRepository.updateSettings(
                showContacts = privPref,
                enableNewsNotification = enableNewsNotification,
                enableEmailnotification = enableEmailnotification,
                { showMessage(getString(R.string.settings_saved)) },
                { message -> showMessage(message) })
        }
    }

    /**
     * Defaults to true when the switch was never saved, unlike show_contacts, which defaults to
     * false.
     */
    private  fun isNewsNotificationsEnabled(): Boolean {
        val sp = PreferenceManager.getDefaultSharedPreferences(requireContext())
        return sp.getBoolean("enable_news_notifications", true)
    }

    /**
     * Each call opens a new dialog with the message as its title and a single OK button.
     * message.toString() turns a null message into the text "null".
     */
    fun showMessage(message: String?) {
        val dialog = MaterialDialog(requireContext())
        dialog.title(text = message.toString())
        dialog.positiveButton(text = getString(R.string.ok))
        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
