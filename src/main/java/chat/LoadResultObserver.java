/*
 * Handles a ChatSendRequest response. When result is true it runs onSuccess, asks the
 * DialogChatInteractor to broadcast an update, and logs. Otherwise it passes the response's
 * message to onError, and logs.
 */
package chat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.util.Log;

import app.model.ChatSendRequest;

public final class LoadResultObserver extends Lambda<Unit> implements Function1<ChatSendRequest, Unit> {
    public final Function0<Unit> onSuccess;
    public final DialogChatInteractor refresher;
    public final Function1<String, Unit> onError;

    @Override
    public final Unit invoke(ChatSendRequest obj) {
        ChatSendRequest response = (ChatSendRequest) obj;
        Intrinsics.checkNotNullParameter(response, "it");
        if (response.result) {
            // onSuccess runs before the broadcast, so caller-side effects happen before any
            // listener of the update reacts.
            onSuccess.invoke();
            refresher.sendBroadcastUpdate();
            Log.i("TAGGObserve", "success3");
        } else {
            Function1<String, Unit> function1 = onError;
            String message = response.message;
            // A null server message falls back to the fixed text "Error load data", so onError
            // always gets a non-null string.
            if (message == null) {
                message = "Error load data";
            }
            function1.invoke(message);
            Log.i("TAGGObserve", "error3");
        }
        return Unit.INSTANCE;
    }

    public LoadResultObserver(Function0<Unit> onSuccess, DialogChatInteractor refresher, Function1<? super String, Unit> onError) {
        super(1);
        this.onSuccess = onSuccess;
        this.refresher = refresher;
        this.onError = (Function1<String, Unit>) onError;
    }
}
