/*
 * LiveData observer whose kind picks its branch. Kind 0 treats target as a token and, on every
 * emission, fetches news through the NewsViewModel instance for that token. The emitted Boolean is
 * ignored, so false fetches as well. Any other kind treats target as a success callback and
 * forwards each non-null Event to it, silently dropping nulls.
 */
package app.dialogs;

import androidx.lifecycle.Observer;

import app.events4.NewsViewModel;
import app.model.Event;

import com.sylatia.youevents.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class SessionObserver implements Observer {
    public final int kind;
    public final Object target;

    public SessionObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.s_2
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                String str = (String) this.target;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(str, "$token");
                NewsViewModel.factory.getInstance(str).fetchNews();
                return;
            default:
                Function1 function1 = (Function1) this.target;
                Event event = (Event) obj;
                Intrinsics.checkNotNullParameter(function1, "$success");
                if (event != null) {
                    function1.invoke(event);
                    return;
                }
                return;
        }
    }
}
