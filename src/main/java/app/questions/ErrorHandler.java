/*
 * Failure callback for question submission: calls showLoading on the controller's current dialog
 * listener, then passes the message to showError. Each call is skipped while no listener is
 * attached; a null message is forwarded as is.
 */
package app.questions;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ErrorHandler extends Lambda implements Function1 {
    public final QuestionsController controller;

    public ErrorHandler(QuestionsController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public Object invoke(Object o) {
        String message = (String) o;
        DialogListener listener = controller.dialogListener;
        if (listener != null) listener.showLoading();
        DialogListener listener2 = controller.dialogListener;
        if (listener2 != null) {
            listener2.showError(message);
        }
        return Unit.INSTANCE;
    }
}
