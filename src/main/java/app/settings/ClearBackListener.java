/*
 * Click handler for a settings preference. When the fragment's notificationsEnabled flag is set,
 * it calls syncPrivacySettings with null and reports the click as handled.
 */
package app.settings;

import androidx.preference.Preference;

import kotlin.jvm.internal.Intrinsics;

public final class ClearBackListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public ClearBackListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    /**
     * Returning false while notifications are off tells the preference framework the click was not
     * handled, so its default click handling goes ahead.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(preference, "it");
        boolean flag;
        if (this$0.notificationsEnabled) {
            this$0.syncPrivacySettings(null);
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
