/*
 * Fragment-result listener for DiaryFragment. It reloads the diary through the fragment's
 * presenter when the result bundle carries update=true, and otherwise only logs.
 */
package app.diary;

import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MeetingsResultListener extends Lambda implements Function2 {
    public final DiaryFragment owner;
    public final String requestKey;

    public MeetingsResultListener(DiaryFragment frag) {
        super(2);
        this.owner = frag;
        // Used only as the log message; the key that arrives in invoke is ignored.
        this.requestKey = "requestMeetings";
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String path = (String) obj;
        BaseBundle bundle = (Bundle) obj2;
        Intrinsics.checkNotNullParameter(path, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Log.d("result", this.requestKey);
        // getBoolean returns false when "update" is missing, so such a bundle causes no reload.
        if (bundle.getBoolean("update")) {
            DiaryPresenter presenter = this.owner.presenter;
            if (presenter != null) {
                presenter.loadDiary();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
