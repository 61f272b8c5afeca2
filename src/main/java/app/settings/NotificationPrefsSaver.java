/*
 * Callback that receives a User and copies two of its flags into the default shared preferences:
 * showContactInfo under show_contacts and newsEnabled under enable_news_notifications. It returns
 * Unit so it fits where a one-argument function is expected; OpenPreferencesListener later reads
 * show_contacts back.
 */
package app.settings;

import android.content.Context;

import androidx.preference.PreferenceManager;

import app.model.User;

import core.Intrinsics;

import lang.Unit;

import java.util.Objects;

import functions.Function1;

import lambdas.Lambda;

public final class NotificationPrefsSaver extends Lambda implements Function1 {
    public final SettingsFragment fragment;

    public NotificationPrefsSaver(SettingsFragment settingsFragment) {
        super(1);
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        User user = (User) obj;
        Intrinsics.checkNotNullParameter(user, "it");
        SettingsFragment settingsFragment = this.fragment;
        int i = SettingsFragment.initialFlag;
        Objects.requireNonNull(settingsFragment);
        try {
            Context context = settingsFragment.G3();
            // Each write uses apply, which updates the in-memory preferences at once and saves to
            // disk in the background. The two keys are written by separate edits, so the first one
            // stays saved even if the second step throws.
            context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), 0).edit().putBoolean("show_contacts", user.showContactInfo).apply();
            Context context1 = settingsFragment.G3();
            context1.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context1), 0).edit().putBoolean("enable_news_notifications", user.newsEnabled).apply();
        } catch (Exception e) {
            // Failures while storing the preferences are ignored.
        }
        return Unit.INSTANCE;
    }
}
