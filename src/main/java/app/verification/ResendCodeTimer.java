/*
 * Counts down the wait before a new code can be requested on the recovery screen. Each tick writes
 * the remaining whole seconds into the countdown text, and at the end the get-code button is
 * enabled again at full opacity.
 */
package app.verification;

import kotlin.jvm.internal.Intrinsics;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import com.sylatia.youevents.R;

import java.util.Objects;

public final class ResendCodeTimer extends CountDownTimer {

    public final RecoveryRequestFragment fragment;

    public void onFinish() {
        CountDownTimer countDownTimer = fragment.countDownTimer;
        if (countDownTimer == null) {
            // The fragment's timer must be set before this finishes; otherwise an
            // uninitialised-property exception is thrown.
            Intrinsics.throwUninitializedPropertyAccessException("timer");
            throw null;
        }
        countDownTimer.cancel();
        Objects.requireNonNull(fragment);
        TextView getCodeButton = (Button) fragment.findCachedView(R.id.getCodeButton);
        Intrinsics.checkNotNullExpressionValue(getCodeButton, "getCodeButton");
        getCodeButton.setEnabled(true);
        Button button = (Button) fragment.findCachedView(R.id.getCodeButton);
        button.setAlpha(1.0F);
    }

    public void onTick(long l) {
        TextView tv = (TextView) fragment.findCachedView(R.id.countDownTimerTV);
        if (tv != null) {
            // Whole seconds, rounded down: 4999 ms left shows 4.
            tv.setText(String.valueOf(l / ((long) 1000)));
        }
        Objects.requireNonNull(fragment);
    }

    public ResendCodeTimer(RecoveryRequestFragment fragment, long millisInFuture) {
        // Ticks once every second.
        super(millisInFuture, 1000L);
        this.fragment = fragment;
    }
}
