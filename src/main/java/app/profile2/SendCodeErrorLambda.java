/*
 * Failure callback for sending a confirmation code. It shows the given message in a short snackbar
 * and enables the send-confirmation button again, so a new attempt can be made.
 */
package app.profile2;

import android.widget.Button;

import com.sylatia.youevents.R;
import app.core.MessageUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SendCodeErrorLambda extends Lambda<Unit> implements Function1<String, Unit> {

    public final ProfileEditFragment fragment;
    public SendCodeErrorLambda(ProfileEditFragment fragment) {
        // Arity 1 matches Function1, which takes one String argument.
        super(1);
        this.fragment = fragment;
    }

    public Unit invoke(String message) {

        MessageUtilsKt.showShortSnackbarText(this.fragment.requireContext(), message);
        Button sendConfirmBtn = (Button) this.fragment.findViewCached(R.id.sendConfirmBtn);
        Intrinsics.checkNotNullExpressionValue(sendConfirmBtn, "sendConfirmBtn");
        // The button is enabled again whatever the message says.
        sendConfirmBtn.setEnabled(true);
        return Unit.INSTANCE;

    }

}
