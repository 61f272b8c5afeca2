/*
 * Pairs a MainActivity with a fresh, initially empty LiveData carrying (id, percentage) pairs,
 * created once per holder.
 */
package app.message;

import androidx.lifecycle.MutableLiveData;

import com.sylatia.youevents.MainActivity;

import kotlin.Pair;

public final class MessageLiveHolder {
    public final MutableLiveData<Pair<Long, Integer>> liveData;
    public final MainActivity activity;

    public MessageLiveHolder(MainActivity activity) {
        this.activity = activity;
        this.liveData = new MutableLiveData<>();
    }

}
