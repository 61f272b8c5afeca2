/*
 * Stateless success callback that checks the SendRequest is non-null and writes one info log under
 * the tag TAGG; the response content is not read, and INSTANCE is shared.
 */
package app.events4;

import android.util.Log;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.model.SendRequest;
import kotlin.Unit;

public final class TokenSentSuccessLogger extends Lambda<Unit> implements Function1<SendRequest, Unit> {
    public static final TokenSentSuccessLogger INSTANCE = new TokenSentSuccessLogger();

    public TokenSentSuccessLogger() {
        super(1);
    }

    @Override
    public final Unit invoke(SendRequest sendRequest) {
        Intrinsics.checkNotNullParameter(sendRequest, "it");
        Log.i("TAGG", "success sendPushNotificationTokenToServer");
        return Unit.INSTANCE;
    }
}
