/*
 * Failure callback that DiaryPresenter.loadDiary gives to fetchDiary. It reads the presenter's
 * view at call time, so a detached, null view makes it a no-op.
 */
package app.diary;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DiaryErrorCallback extends Lambda implements Function1 {
    public final DiaryPresenter presenter;

    public DiaryErrorCallback(DiaryPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
        String message = (String) obj;
        Intrinsics.checkNotNullParameter(message, "it");
        DiaryView target = this.presenter.view;
        if (target != null) {
            // dismissLoader runs before the error, matching the success callback.
            target.dismissLoader();
        }
        DiaryView view = this.presenter.view;
        if (view != null) {
            // Passes no reason code, only the message text.
            view.showError(message, null);
        }
        return Unit.INSTANCE;
    }
}
