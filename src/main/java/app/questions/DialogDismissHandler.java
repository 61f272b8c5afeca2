/*
 * Success callback for a submitted question: it calls showLoading on the controller's current
 * dialog listener and reports status true under the key dialogRequestKey. It then closes the
 * screen through the navigation host.
 */
package app.questions;

import app.model.SendRequest;

import androidx.core.os.BundleKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Pair;
import kotlin.Unit;

public final class DialogDismissHandler extends Lambda implements Function1 {
    public final QuestionsController controller;

    public DialogDismissHandler(QuestionsController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public Object invoke(Object o) {
        // The response is only null-checked; its contents are not used.
        Intrinsics.checkNotNullParameter((SendRequest) o, "it");
        DialogListener listener = controller.dialogListener;
        if (listener != null) listener.showLoading();
        DialogListener listener2 = controller.dialogListener;
        if (listener2 != null) listener2.onDialogResult("dialogRequestKey", BundleKt.bundleOf(new Pair[]{new Pair<>("status", Boolean.TRUE)}));
        // Navigation runs even when no listener is attached.
        controller.navigation.openMainScreen();
        return Unit.INSTANCE;
    }
}
