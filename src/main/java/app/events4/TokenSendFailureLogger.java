/*
 * Stateless failure callback that ignores the exception's content and writes one info log under
 * the tag TAGG; the shared INSTANCE can be reused because it holds no fields.
 */
package app.events4;

import android.util.Log;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class TokenSendFailureLogger extends Lambda<Unit> implements Function1<Exception, Unit> {
    public static final TokenSendFailureLogger INSTANCE = new TokenSendFailureLogger();

    public TokenSendFailureLogger() {
        super(1);
    }

    @Override
    public final Unit invoke(Exception exc) {
        Intrinsics.checkNotNullParameter(exc, "it");
        Log.i("TAGG", "failure sendPushNotificationTokenToServer");
        return Unit.INSTANCE;
    }
}
