package app.events4;

import a4.f_2;
import android.util.Log;
import app.model.SendRequest;
import app.model.User;
import ei.k_2;
import pi.a_2;
import pi.l_2;
import qi.d_2;
import qi.i_2;
import qi.x_2;

/**
 * On success, logs the submitted user under a tag built from the source class's names, then runs
 * the success callback. On failure, passes the server message to the error callback.
 */
public final class UpdateLogHandler extends i_2 implements l_2 {
    public final ProfileRepository $source;
    public final User $update;
    public final l_2<String, k_2> $onError;
    public final a_2<k_2> $onSuccess;

    @Override
    public final Object invoke(Object obj) {
        SendRequest sendRequest = (SendRequest) obj;
        f_2.m(sendRequest, "it");
        if (sendRequest.result) {
            // The tag is the two class-name values followed by "upate"; the log line is written
            // before the success callback runs.
            Log.d(new StringBuilder().append(((d_2) x_2.a(this.$source.getClass())).a()).append(((d_2) x_2.a(this.$source.getClass())).d()).append("upate").toString(), this.$update.toString());
            this.$onSuccess.invoke();
            return k_2.a;
        }
        // Reached only when result is false.
        this.$onError.invoke(sendRequest.message);
        return k_2.a;
    }

    public UpdateLogHandler(ProfileRepository profileRepository, User user, a_2<k_2> function0, l_2<? super String, k_2> function1) {
        super(1);
        this.$source = profileRepository;
        this.$update = user;
        this.$onSuccess = function0;
        this.$onError = (l_2<String, k_2>) function1;
    }
}
