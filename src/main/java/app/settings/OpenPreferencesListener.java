/*
 * Click handler that opens a LanguageFragment over the settings screen. It seeds the fragment with
 * the stored show_contacts preference and the fragment's news-notification state. It builds the
 * transaction itself as a BackStackRecord on the activity's support fragment manager. The record
 * gets slide animations, places the fragment into R.id.fragmentContainer, and adds a back stack
 * entry named Preferences.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import app.events3.LanguageFragment;

import com.sylatia.youevents.R;

import core.Intrinsics;

public final class OpenPreferencesListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public OpenPreferencesListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment this$0 = this.fragment;
        int i = SettingsFragment.initialFlag;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(preference, "it");
        Context context = this$0.G3();
        // show_contacts is the key NotificationPrefsSaver writes; until it has been written the
        // default false is used, so a first visit passes showContactInfo false.
        boolean showContactInfo = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), 0).getBoolean("show_contacts", false);
        boolean enableNewsNotification = this$0.isNewsNotificationsEnabled();
        LanguageFragment languageFragment = new LanguageFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("showContactInfo", showContactInfo);
        arguments.putBoolean("enableNewsNotification", enableNewsNotification);
        languageFragment.K3(arguments);
        FragmentActivity activity = this$0.K2();
        // If there is no activity, or the activity has no manager, beginTransaction stays null and
        // every transaction step below is skipped. The method still returns true, so the click
        // counts as handled without opening anything.
        FragmentManager supportFragmentManager = activity == null ? null : activity.getSupportFragmentManager();
        BackStackRecord beginTransaction = supportFragmentManager == null ? null : new BackStackRecord(supportFragmentManager);
        if (beginTransaction != null) {
            beginTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        }
        if (beginTransaction != null) {
            beginTransaction.doAddOp(R.id.fragmentContainer, (Fragment) languageFragment, (String) null, 1);
        }
        if (beginTransaction != null) {
            beginTransaction.addToBackStack("Preferences");
        }
        if (beginTransaction != null) {
            beginTransaction.d();
        }
        return true;
    }
}
