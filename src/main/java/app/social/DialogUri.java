/*
 * Builds the URI for a named dialog action from the dialog authority, the SDK API version and a
 * parameter bundle, and keeps the result in a public field that is set once at construction.
 */
package app.social;

import android.net.Uri;
import android.os.Bundle;

import app.crash.CrashReporter;
import app.sdk.SdkSettings;

public final class DialogUri {

        public Uri uri;

        public DialogUri(String action, Bundle parameters) {

            Bundle parameters1 = parameters;


            // A null bundle is replaced by an empty one, so the constructor never passes null
            // parameters on to buildDialogUri.
            if (parameters1 == null) {
                parameters1 = new Bundle();
            }


            Uri uri = buildDialogUri(action, parameters1);

            this.uri = uri;

        }

        public static Uri buildDialogUri(String actionName, Bundle parameters) {

            if (CrashReporter.isReported(DialogUri.class)) {
                return null;
            }

            try {

                    Uri uri;

                    // The path is the API version, then dialog, then the action name; for version
                    // v and action share it is v/dialog/share.
                    String dialogBaseUrl = SdkSettings.getApiVersion() + "/" + "dialog" + "/" + actionName;
                    uri = ChatAdapter.buildUri(AppContext.getDialogAuthority(), dialogBaseUrl, parameters);

                    return uri;

            } catch (Throwable throwable) {
                CrashReporter.reportCrash(throwable, DialogUri.class);
                return null;
            }
        }

    }
