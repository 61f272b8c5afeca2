/*
 * Shows a confirmation dialog for a value passed in the ARG_PHONE argument, picking phone or
 * e-mail texts by whether that value is digits only. On view creation it disables the send-again
 * button and starts one of two shared countdowns if it is not already running. When the observed
 * seconds reach zero, the button is enabled again. Confirm and send-again clicks go to listeners
 * that receive this fragment. The snackbar field is shared with ConfirmedAction and
 * WrongCodeHandler, which replace and show it. Views are found through a per-view cache that
 * onDestroyView empties.
 */
package app.profile2;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.sylatia.youevents.R;

import java.util.LinkedHashMap;

import app.account.AddPromoClickListener;
import app.account.ClickDispatcher2;

public final class ConfirmationDialogFragment extends androidx.fragment.app.DialogFragment {
    public static final Companion Companion = new Companion();
    public String phone;
    /**
     * The message currently shown for this dialog; handlers dismiss it before creating a new one,
     * so only the newest stays on screen.
     */
    public Snackbar snackbar;
    /**
     * Maps view ids to views found under the fragment's root view; it is cleared with the view so
     * views of a destroyed layout are not returned.
     */
    public LinkedHashMap _$_findViewCache;

    public ConfirmationDialogFragment() {
        this._$_findViewCache = new LinkedHashMap<>();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_dialog_confirmation, container, false);
    }

    @Override
    public final void onViewCreated( View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        TextView titleView = (TextView)this._$_findCachedViewById(R.id.textView25);
        String phoneText = this.phone;
        if (phoneText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("phone");
        }

        // isDigitsOnly(...) ^ true negates the test, so a value with any non-digit picks the
        // e-mail title and a digit-only value the phone title.
        titleView.setText(this.getString(TextUtils.isDigitsOnly((CharSequence)phoneText) ^ true ? R.string.email_confirmation : R.string.confirmation_phone_number));
        TextView messageView = (TextView)this._$_findCachedViewById(R.id.textView28);
        phoneText = this.phone;
        if (phoneText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("phone");
        }

        // The message uses the same negated test; right after it, the send-again button is
        // disabled and set to half opacity until the countdown observed below reaches zero.
        messageView.setText(this.getString(TextUtils.isDigitsOnly((CharSequence)phoneText) ^ true ? R.string.email_confirmation_message : R.string.phone_confirmation_message));
        ((Button)this._$_findCachedViewById(R.id.sendAgainBtn)).setEnabled(false);
        ((Button)this._$_findCachedViewById(R.id.sendAgainBtn)).setAlpha(0.5F);
        String phoneValue = this.phone;
        if (phoneValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("phone");
        }

        // Таймер повторной отправки: отдельный для телефона и для e-mail
        if (TextUtils.isDigitsOnly((CharSequence)phoneValue)) {
            // The holder gives a process-wide instance, so a countdown started by an earlier
            // dialog keeps its remaining seconds; startTimer runs only when no timer exists yet.
            CountdownViewModel.CountdownInstanceHolder phoneTimerHolder = CountdownViewModel.holder;
            CountdownViewModel phoneTimer = phoneTimerHolder.getInstance();
            if (phoneTimer.timer == null) {
                phoneTimer.startTimer();
            }
            // Observing with this fragment as lifecycle owner stops updates once the fragment is
            // destroyed, while the countdown itself keeps running in the shared instance.
            phoneTimerHolder.getInstance().secondsLeft.observe(this, new androidx.lifecycle.Observer<Long>() {

                @Override
                public final void onChanged(Long t) {
                    long it = ((Number)t).longValue();
                    Button sendAgainButton;
                    // The long is narrowed to int before the zero test; at 0 the button is enabled
                    // and restored to full opacity, and every value, e.g. 42, is written as "42"
                    // to the countdown text.
                    if ((int)it == 0) {
                        sendAgainButton = (Button)ConfirmationDialogFragment.this._$_findCachedViewById(R.id.sendAgainBtn);
                        Intrinsics.checkNotNullExpressionValue(sendAgainButton, "sendAgainBtn");
                        sendAgainButton.setEnabled(true);
                        ((Button)ConfirmationDialogFragment.this._$_findCachedViewById(R.id.sendAgainBtn)).setAlpha(1.0F);
                    }

                    Log.i("TAGGGG", "observing timer" + it);
                    TextView timerView = (TextView)ConfirmationDialogFragment.this._$_findCachedViewById(R.id.countDownTimerTV);
                    String secondsText = String.valueOf(it);
                    timerView.setText(secondsText);
                }
            });
        } else {
            // Same steps as the phone branch but with its own holder, so starting one countdown
            // never restarts the other.
            CountdownTimerViewModel.CountdownTimerInstanceHolder emailTimerHolder = CountdownTimerViewModel.holder;
            CountdownTimerViewModel emailTimer = emailTimerHolder.getInstance();
            if (emailTimer.timer == null) {
                emailTimer.startTimer();
            }
            emailTimerHolder.getInstance().secondsLeft.observe(this, new androidx.lifecycle.Observer<Long>() {

                @Override
                public final void onChanged(Long t) {
                    long it = ((Number)t).longValue();
                    Button sendAgainButton;
                    if ((int)it == 0) {
                        sendAgainButton = (Button)ConfirmationDialogFragment.this._$_findCachedViewById(R.id.sendAgainBtn);
                        Intrinsics.checkNotNullExpressionValue(sendAgainButton, "sendAgainBtn");
                        sendAgainButton.setEnabled(true);
                        ((Button)ConfirmationDialogFragment.this._$_findCachedViewById(R.id.sendAgainBtn)).setAlpha(1.0F);
                    }

                    Log.i("TAGGGG", "observing timer" + it);
                    TextView timerView = (TextView)ConfirmationDialogFragment.this._$_findCachedViewById(R.id.countDownTimerTV);
                    String secondsText = String.valueOf(it);
                    timerView.setText(secondsText);
                }
            });
        }

        ((Button)this._$_findCachedViewById(R.id.confirmBtn)).setOnClickListener(new ClickDispatcher2(this, 13));
        ((Button)this._$_findCachedViewById(R.id.sendAgainBtn)).setOnClickListener(new AddPromoClickListener(this, 12));
        // getDialog is null when the fragment is not shown as a dialog; when there is one, a tap
        // outside it dismisses it.
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }

    }

    @Override
    public final void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments phone stays unset; arguments without an ARG_PHONE string make
        // checkNotNull throw.
        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            String argPhone = arguments.getString("ARG_PHONE");
            Intrinsics.checkNotNull(argPhone);
            this.phone = argPhone;
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only logs; the shared countdowns are not stopped here and outlive the dialog.
        Log.i("TAGGGG", "OnDestroy timer");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Emptied with the view so the next onViewCreated looks views up again in the new layout.
        this._$_findViewCache.clear();
    }

    // Kotlin listeners look the views up under this name
    public final View findCachedViewById(int id) {
        return _$_findCachedViewById(id);
    }

    /**
     * Returns the cached view for the id, otherwise searches under getView() and caches only
     * non-null results; returns null before the view exists or when the id is absent, and such ids
     * are searched again on each call.
     */
    public final View _$_findCachedViewById(int id) {
        LinkedHashMap cache = this._$_findViewCache;
        View cachedView = (View)cache.get(id);
        if (cachedView == null) {
            View rootView = getView();
            if (rootView != null) {
                cachedView = rootView.findViewById(id);
                if (cachedView != null) {
                    cache.put(id, cachedView);
                    return cachedView;
                }
            }
            cachedView = null;
        }

        return cachedView;
    }

    public static final class Companion {
    }
}
