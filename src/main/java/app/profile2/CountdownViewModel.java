/*
 * Counts down a configurable duration, five minutes by default, in one-second ticks and posts the
 * whole seconds remaining to a LiveData. A single shared instance is exposed through the static
 * field, getInstance and the holder. Each startTimer call replaces any running countdown, and
 * finishing publishes zero and forgets the timer.
 */
package app.profile2;

import kotlin.jvm.internal.Intrinsics;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class CountdownViewModel extends ViewModel {
    public static final CountdownInstanceHolder holder = new CountdownInstanceHolder();
    public static final CountdownViewModel instance = new CountdownViewModel();

    public static CountdownViewModel getInstance() {
        return instance;
    }
    /**
     * Holds the active countdown; it is null until started and again after onFinish.
     */
    public CountDownTimer timer;
    public final MutableLiveData<Long> secondsLeft = new MutableLiveData<>();
    /**
     * 300000 ms. It is used only when the next countdown is created.
     */
    public long durationMillis = 5 * 60 * 1000;

    public final void startTimer() {
        CountDownTimer current = this.timer;
        if (current != null) {
            Intrinsics.checkNotNull(current);
            // Stops the old countdown so that only the new one updates secondsLeft.
            current.cancel();
        }

        CountDownTimer testTimer = new CountDownTimer(durationMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Log.i("TAGGGG", "timer tick"+ millisUntilFinished);
                // For example, 61000 ms left gives 61 and 999 ms gives 0 because of integer
                // division. setValue requires the main thread.
                secondsLeft.setValue(millisUntilFinished / 1000);

            }

            @Override
            public void onFinish() {
                secondsLeft.setValue(0L);
                if (timer != null) {
                    timer.cancel();
                }
                timer = null;
            }
        };
        this.timer = testTimer.start();
        }

    public static final class CountdownInstanceHolder {
        public final synchronized CountdownViewModel getInstance() {
            return instance;
        }
    }
}
