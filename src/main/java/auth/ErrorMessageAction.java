/*
 * Shows a failure message as a long snackbar in the change-password dialog's context.
 */
package auth;

import app.core.MessageUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessageAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final ChangePasswordFragment fragment;

    @Override
    public final Unit invoke(Object obj) {
        String message = (String) obj;
        // A null message means there is nothing to report, so nothing is shown.
        if (message != null) {
            MessageUtilsKt.showLongSnackbarText(fragment.getContext(), message);
        }
        return Unit.INSTANCE;
    }

    public ErrorMessageAction(ChangePasswordFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
