/*
 * Shared one-argument callback for MaterialDialog events that ignores the dialog it gets and
 * returns Unit, so a dialog action can be wired up with no effect.
 */
package app.events5;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class EmptyDialogAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public static final EmptyDialogAction INSTANCE = new EmptyDialogAction();

    public EmptyDialogAction() {
        super(1);
    }

    @Override // Function1
    public final Unit invoke(MaterialDialog it) {
        return Unit.INSTANCE;
    }
}
