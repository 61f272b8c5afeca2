/*
 * Function that shows an error message as a short snackbar in the context of its
 * ConfirmationDialogFragment.
 */
package app.profile2;

import app.core.MessageUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ToastErrorHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final ConfirmationDialogFragment host;


    @Override
    public Unit invoke(Object o) {
        // A non-String argument throws ClassCastException.
        this.invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(String message) {
        // requireContext throws IllegalStateException if the fragment is not attached when the
        // message arrives.
        MessageUtilsKt.showShortSnackbarText(host.requireContext(), message);
    }

    /** Creates handler that shows snackbar error messages in {@link ConfirmationDialogFragment}. */
    public ToastErrorHandler(final ConfirmationDialogFragment host) {
        super(1);
        this.host = host;

    }

}
