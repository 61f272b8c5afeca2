package auth;

import app.core.MessageUtilsKt;

import com.sylatia.youevents.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PasswordChangedAction extends Lambda implements Function0 {
    public final ChangePasswordFragment fragment;

    @Override
    public final Object invoke() {
        ChangePasswordFragment changePasswordFragment = fragment;
        MessageUtilsKt.showLongSnackbar(changePasswordFragment.N2(), (int) R.string.password_changed);
        // dismisses the dialog
        this.fragment.T3(false, false);
        return Unit.INSTANCE;
    }

    public PasswordChangedAction(ChangePasswordFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
