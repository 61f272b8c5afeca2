/*
 * Reacts to a FuelError for one user's operation. It forwards the error message to onFailure,
 * shows a failed notification for that user, posts the pair (userId, 100) to the shared LiveData
 * and logs the failure. userId must be non-null, but onFailure runs before that check. A null id
 * therefore still reports the message, then throws before the notification and the post.
 */
package app.events4;

import android.util.Log;
import app.core.NotificationHelper;
import com.github.kittinunf.fuel.core.FuelError;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ObserveErrorHandler extends Lambda implements Function1 {
    public final Long userId;
    public final Function1<String, Unit> onFailure;
    public final androidx.lifecycle.MutableLiveData<Pair<Long, Integer>> stateLiveData;

    public ObserveErrorHandler(Function1<? super String, Unit> function1, Long l, androidx.lifecycle.MutableLiveData<Pair<Long, Integer>> rVar) {
        super(1);
        this.onFailure = (Function1<String, Unit>) function1;
        this.userId = l;
        this.stateLiveData = rVar;
    }

    @Override
    public final Object invoke(Object obj) {
        FuelError errorMessages = (FuelError) obj;
        Intrinsics.checkNotNullParameter(errorMessages, "it");
        this.onFailure.invoke(errorMessages.getMessage());
        Intrinsics.checkNotNull(this.userId);
        // The long id is narrowed to int for the notification, which keeps only its low 32 bits;
        // for example, 4294967297 becomes 1.
        NotificationHelper.INSTANCE.showFailed((int) this.userId.longValue());
        androidx.lifecycle.MutableLiveData<Pair<Long, Integer>> rVar = this.stateLiveData;
        Long l = this.userId;
        Intrinsics.checkNotNull(l);
        // postValue may be called off the main thread. If several posts land before delivery,
        // observers get only the latest one.
        rVar.postValue(new Pair(l, 100));
        Log.i("TAGGObserve", "error1" + errorMessages + this.userId);
        return Unit.INSTANCE;
    }
}
