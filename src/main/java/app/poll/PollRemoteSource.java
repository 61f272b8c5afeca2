/*
 * Loads polls from the server for a status code, using the auth token stored for the activity. The
 * repository's result and error are adapted by PollsSuccessMapper and PollsErrorMapper before they
 * reach the caller's callbacks.
 */
package app.poll;

import app.dialogs.AppUtil;
import app.events4.EventRepository;
import app.model.Poll;

import com.sylatia.youevents.MainActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PollRemoteSource implements PollSource {
    public final MainActivity activity;

    public PollRemoteSource(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadPolls(int status, Function1<? super List<Poll>, Unit> onSuccess,
                          Function1<? super String, Unit> onError) {
        // The token is read on each call, so a token stored later takes effect on the next load.
        String token = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);

        // With no stored token the error callback runs, so a caller waiting on onComplete still
        // hears back.
        if (token != null) {
            EventRepository.Companion.getInstance(token)
                    .fetchPolls(status,
                                new PollsSuccessMapper(onSuccess),
                                new PollsErrorMapper(onError));
        } else {
            onError.invoke("No auth token");
        }
    }
}
