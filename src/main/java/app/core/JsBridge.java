/*
 * Gives JavaScript in a WebView three entry points through JavascriptInterface methods. openLink
 * shows a link in an external viewer, while closePoll and openSponsor forward their events to
 * Kotlin callbacks supplied at construction. Either callback may be null, in which case its call
 * from JavaScript does nothing.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class JsBridge {

    public Context context;

    public final Function1<Boolean, Unit> onClosePoll;
    public final Function1<String, Unit> onOpenSponsor;

    // Flag 2 in defaultsMask drops onClosePoll, flag 4 drops onOpenSponsor.
    public JsBridge(Context context,
                    Function1<Boolean, Unit> onClosePoll,
                    Function1<String, Unit> onOpenSponsor,
                    int defaultsMask) {
        // Example: a mask of 6 drops both callbacks; a mask of 0 keeps both.
        Function1<Boolean, Unit> closePollCallback = (defaultsMask & 2) != 0 ? null : onClosePoll;
        Function1<String, Unit> sponsorCallback = (defaultsMask & 4) != 0 ? null : onOpenSponsor;

        this.context = context;
        this.onClosePoll = closePollCallback;
        this.onOpenSponsor = sponsorCallback;
    }

    // ----------------------------------------------------------------------
    // Методы, вызываемые из JS
    // ----------------------------------------------------------------------
    @android.webkit.JavascriptInterface
    public final void openLink(String linkUrl) {
        Intrinsics.checkNotNullParameter(linkUrl, "linkUrl");
        // With the component and selector cleared, the system resolves the intent only by its view
        // action, the link data and the browsable category.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        context.startActivity(intent);
    }

    @android.webkit.JavascriptInterface
    public final void closePoll(boolean shouldClose) {
        // safe-call
        if (onClosePoll != null) {
            onClosePoll.invoke(shouldClose);
        }
    }

    @android.webkit.JavascriptInterface
    public final void openSponsor(String linkUrl) {
        Intrinsics.checkNotNullParameter(linkUrl, "linkUrl");

        // safe-call
        if (onOpenSponsor != null) {
            onOpenSponsor.invoke(linkUrl);
        }
    }
}
