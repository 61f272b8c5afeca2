/*
 * Success callback for sending a phone confirmation code. It shows a code-sent snackbar, opens the
 * confirmation dialog for the number captured at construction, and enables the send button again.
 * The response string is not read.
 */
package app.profile2;

import android.widget.Button;

import com.sylatia.youevents.R;
import app.core.MessageUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SendCodeSuccessLambda extends Lambda<Unit> implements Function1<String, Unit> {

    public final ProfileEditFragment fragment;
    /**
     * Captured when the callback is built, so the dialog shows this number even if the field has
     * changed since.
     */
    public final String phoneNumber;
    public SendCodeSuccessLambda(ProfileEditFragment fragment, String tmp) {
        super(1);
        this.fragment = fragment;
        this.phoneNumber = tmp;
    }

    public Unit invoke(String response) {

        MessageUtilsKt.showShortSnackbar(this.fragment.requireContext(), R.string.code_sent);
        // "confirmationDialog" is the same code that ConfirmResultListener matches before it saves
        // the phone number.
        this.fragment.showPhoneConfirmDialog(this.phoneNumber, "confirmationDialog");
        Button sendConfirmBtn = (Button) this.fragment.findViewCached(R.id.sendConfirmBtn);
        Intrinsics.checkNotNullExpressionValue(sendConfirmBtn, "sendConfirmBtn");
        sendConfirmBtn.setEnabled(true);
        return Unit.INSTANCE;

    }

}
