/*
 * Kotlin one-argument function bound to a ConfirmationDialogFragment; each call ignores its string
 * argument and shows a short snackbar with the code-sent message.
 */
package app.profile2;

import app.core.MessageUtilsKt;

import com.sylatia.youevents.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CodeSentHandler extends Lambda<Unit> implements Function1<String, Unit> {

    private final ConfirmationDialogFragment fragment;

    public CodeSentHandler(final ConfirmationDialogFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(final String s) {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // must run while the dialog is still shown.
        MessageUtilsKt.showShortSnackbar(fragment.requireContext(), R.string.code_sent);
        return Unit.INSTANCE;
    }
}
