/*
 * Runs a single countdown, by default five minutes, and publishes the whole seconds left through a
 * LiveData that observers can watch. The one shared instance is reached through the static field,
 * getInstance or the holder. startTimer cancels any running countdown before it starts a new one,
 * and the finish callback publishes zero and clears the stored timer.
 */
package app.profile2;

import kotlin.jvm.internal.Intrinsics;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class CountdownTimerViewModel extends ViewModel {
    public static final CountdownTimerInstanceHolder holder = new CountdownTimerInstanceHolder();
    public static final CountdownTimerViewModel instance = new CountdownTimerViewModel();

    public static CountdownTimerViewModel getInstance() {
        return instance;
    }
    /**
     * The running countdown, or null before the first start and after a countdown finishes.
     */
    public CountDownTimer timer;
    public final MutableLiveData<Long> secondsLeft = new MutableLiveData<>();
    /**
     * 5 * 60 * 1000 = 300000 ms. It is read only when startTimer builds a countdown, so a change
     * takes effect at the next start.
     */
    public long durationMillis = 5 * 60 * 1000;

    public final void startTimer() {
        CountDownTimer current = this.timer;
        if (current != null) {
            Intrinsics.checkNotNull(current);
            // Cancelling first keeps a single countdown writing to secondsLeft; without it two
            // timers would publish interleaved values.
            current.cancel();
        }

        CountDownTimer testTimer = new CountDownTimer(durationMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Log.i("TAGGGG", "timer tick"+ millisUntilFinished);
                // Integer division floors, so 299000 ms gives 299 and 1500 ms gives 1.
                // LiveData.setValue must run on the main thread.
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

    public static final class CountdownTimerInstanceHolder {
        public final synchronized CountdownTimerViewModel getInstance() {
            return instance;
        }
    }
}
