/*
 * Adapts a DialogFragment to Dismissible so handlers can close the dialog without depending on the
 * fragment type.
 */
package ui.account;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismisser implements Dismissible {

    public final DialogFragment fragment;

    public DialogDismisser(DialogFragment dlg) {
        // A null dialog fails here rather than later in dismiss.
        Intrinsics.checkNotNullParameter(dlg, "dialog");
        this.fragment = dlg;
    }

    @Override
    public void dismiss() {
        fragment.dismiss();
    }
}
