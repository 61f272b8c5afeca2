/*
 * Kotlin one-argument function matching the String failure callbacks of MainView: it takes the
 * error text, hides the progress indicator and then shows the text as a message on the presenter's
 * view, skipping each step while no view is attached.
 */
package app.section;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ErrorMessageHandler extends Lambda implements Function1 {
    public final SectionPresenter navigator;

    public ErrorMessageHandler(SectionPresenter navigator) {
        // 1 is the function arity reported to Kotlin.
        super(1);
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        {
            MainViewCallbacks view = this.navigator.view;
            if (view != null) {
                view.hideProgress();
            }
        }
        {
            MainViewCallbacks view2 = this.navigator.view;
            if (view2 != null) {
                view2.showMessage(it);
            }
        }
        return Unit.INSTANCE;
    }
}
