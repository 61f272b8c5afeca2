package chat;

import android.os.Bundle;

import a4.f_2;
import app.events4.ChatConnection;
import ei.k_2;
import pi.p_2;
import qi.i_2;

/**
 * Fragment result listener: a question-message result forwards its message id into the
 * connection's LiveData; other keys are read but have no effect.
 */
public final class DialogResultHandler extends i_2 implements p_2 {
    public final String requestKey;

    public DialogResultHandler(String str) {
        super(2);
        this.requestKey = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String ignoredKey = (String) obj;
        Bundle bundle = (Bundle) obj2;
        f_2.m(ignoredKey, "<anonymous parameter 0>");
        f_2.m(bundle, "bundle");
        // The status is read and then discarded.
        if (f_2.d(this.requestKey, "dialogRequestKey")) {
            bundle.getBoolean("status");
        }
        if (f_2.d(this.requestKey, "ResultQuestionMessageForDialogRequestKey")) {
            int i = bundle.getInt("MESSAGE_ID_STATUS");
            ChatConnection.Companion.a().m.l(Integer.valueOf(i));
        }
        return k_2.a;
    }
}
