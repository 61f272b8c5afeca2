package chat;

import android.util.Log;

import app.model.ChatSendRequest;

/**
 * Handles a send result. On success it runs onSuccess and then broadcasts an update. On failure it
 * passes the server message, or a default, to onError.
 */
public final class LoadResultObserver extends qi.i_2 implements pi.l_2 {
    public final pi.a_2<ei.k_2> onSuccess;
    public final DialogChatInteractor refresher;
    public final pi.l_2<String, ei.k_2> onError;

    @Override
    public final Object invoke(Object obj) {
        ChatSendRequest response = (ChatSendRequest) obj;
        a4.f_2.m(response, "it");
        if (response.result) {
            onSuccess.invoke();
            // The broadcast runs after onSuccess, so anything onSuccess changes is already in
            // place when the update goes out.
            refresher.sendBroadcastUpdate();
            Log.i("TAGGObserve", "success3");
        } else {
            pi.l_2<String, ei.k_2> function1 = onError;
            String message = response.message;
            // A failed response may have no message. A fixed text is used instead, so onError
            // always gets a non-null string.
            if (message == null) {
                message = "Error load data";
            }
            function1.invoke(message);
            Log.i("TAGGObserve", "error3");
        }
        return ei.k_2.a;
    }

    public LoadResultObserver(pi.a_2<ei.k_2> onSuccess, DialogChatInteractor refresher, pi.l_2<? super String, ei.k_2> onError) {
        super(1);
        this.onSuccess = onSuccess;
        this.refresher = refresher;
        this.onError = (pi.l_2<String, ei.k_2>) onError;
    }
}
