/*
 * Handles a fragment result for the request key given at construction and ignores the key passed
 * in. For the question-result key, it reads the id stored under MESSAGE_ID_STATUS and posts it to
 * the shared chat connection's pendingCount LiveData, which delivers it to observers on the main
 * thread. An absent entry reads as 0, per Bundle.getInt.
 */
package chat;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import app.events4.ChatConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DialogResultHandler extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
    public final String requestKey;

    public DialogResultHandler(String str) {
        super(2);
        this.requestKey = str;
    }

    @Override
    public final Unit invoke(String obj, Bundle obj2) {
        String ignoredKey = (String) obj;
        Bundle bundle = (Bundle) obj2;
        Intrinsics.checkNotNullParameter(ignoredKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        if (Intrinsics.areEqual(this.requestKey, "dialogRequestKey")) {
            bundle.getBoolean("status");
        }
        if (Intrinsics.areEqual(this.requestKey, "ResultQuestionMessageForDialogRequestKey")) {
            int i = bundle.getInt("MESSAGE_ID_STATUS");
            ChatConnection.Companion.getInstance().pendingCount.postValue(Integer.valueOf(i));
        }
        return Unit.INSTANCE;
    }
}
