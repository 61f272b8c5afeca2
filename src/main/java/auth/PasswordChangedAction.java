/*
 * Success action for a password change: it shows the password_changed snackbar, then closes the
 * dialog.
 */
package auth;

import app.core.MessageUtilsKt;

import com.sylatia.youevents.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PasswordChangedAction extends Lambda<Unit> implements Function0<Unit> {
    public final ChangePasswordFragment fragment;

    @Override
    public final Unit invoke() {
        ChangePasswordFragment changePasswordFragment = fragment;
        // The snackbar needs the fragment's context, so it is shown before dismiss. Dismissing
        // then runs onDismiss, which reports a positive result to the target fragment.
        MessageUtilsKt.showLongSnackbar(changePasswordFragment.getContext(), (int) R.string.password_changed);
        // dismisses the dialog
        this.fragment.dismiss();
        return Unit.INSTANCE;
    }

    public PasswordChangedAction(ChangePasswordFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
