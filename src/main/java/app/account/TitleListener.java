/*
 * Forwards each title string received by invoke to the presenter's listView, and returns Unit.
 */
package app.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TitleListener extends Lambda implements Function1 {
    public TitleListener(ScreenPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object o) {
        String title = (String) o;
        Intrinsics.checkNotNullParameter(title, "it");
        // listView is read at call time, so a title that arrives while it is null is silently
        // dropped.
        ListView listView = presenter.listView;
        if (listView != null) {
            listView.showTitle(title);
        }
        return Unit.INSTANCE;
    }
    public final ScreenPresenter presenter;
}
