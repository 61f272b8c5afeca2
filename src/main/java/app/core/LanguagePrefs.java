/*
 * Stores and reads the app's chosen interface language, "ru" or "en", under the key language in a
 * private preferences file. When nothing is stored, the device's default locale language decides:
 * each listed code gives "ru" and any other gives "en". getLanguage2, getLanguage and
 * getLanguageLocale all return this same value.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylatia.youevents.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class LanguagePrefs {

    public final Context context;

    public LanguagePrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final String getLanguage2() {

        // setLanguage uses the same file name and key; change both together.
        SharedPreferences sharedPref = context.getSharedPreferences(
                "languageSharedPreferences",
                Context.MODE_PRIVATE
        );

        Locale locale = Locale.getDefault();

        // These locales default to Russian, all others to English
        String defaultLanguage;

        // Example: a device reporting "kk" with nothing stored gets "ru"; one reporting "de" gets
        // "en".
        String lang = locale.getLanguage();
        if (lang == null) {
            defaultLanguage = "en";
        } else {
            switch (lang) {
                case "ro-MD":
                    defaultLanguage = "ru";
                    break;

                case "uz":
                    defaultLanguage = "ru";
                    break;

                case "tk":
                    defaultLanguage = "ru";
                    break;

                case "kk":
                    defaultLanguage = "ru";
                    break;

                case "ky":
                    defaultLanguage = "ru";
                    break;

                case "tg":
                    defaultLanguage = "ru";
                    break;

                case "be":
                    defaultLanguage = "ru";
                    break;

                case "az":
                    defaultLanguage = "ru";
                    break;

                case "hy":
                    defaultLanguage = "ru";
                    break;

                case "ru":
                    defaultLanguage = "ru";
                    break;

                default:
                    defaultLanguage = "en";
            }
        }

        // A stored value always takes precedence over the locale default.
        String res = sharedPref.getString("language", defaultLanguage);
        // Fails with an exception if a null value comes back from preferences.
        Intrinsics.checkNotNull(res);
        return res;
    }

    /** The saved language code (getLanguage2), so Kotlin can use the property language. */
    public final String getLanguage() {
        return getLanguage2();
    }

    /** The saved language code as a locale tag ("ru" or "en"). */
    public final String getLanguageLocale() {
        return getLanguage2();
    }

    public final void setLanguage(String lang) {

        SharedPreferences sharedPref = context.getSharedPreferences(
                "languageSharedPreferences",
                Context.MODE_PRIVATE
        );

        SharedPreferences.Editor editor = sharedPref.edit();
        // lang is compared with the localized text of R.string.russian, so callers pass that
        // displayed label rather than a code; any other string, or null, stores "en".
        editor.putString("language",
                Intrinsics.areEqual(lang, context.getString(R.string.russian))
                        ? "ru"
                        : "en"
        );

        // commit writes synchronously, so a following getLanguage2 already sees the new value.
        editor.commit();
    }
}
