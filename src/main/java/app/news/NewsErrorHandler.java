/*
 * Reports a load error to the view of a NewsPresenter. invoke calls onLoading, then passes the
 * error, cast to String, to onError. Each call is skipped while the view is null, and onError is
 * also skipped for a null error.
 */
package app.news;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class NewsErrorHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final NewsPresenter presenter;

    public NewsErrorHandler(NewsPresenter $presenter) {
        super(1);
        this.presenter = $presenter;
    }

    @Override // Function1
    public Unit invoke(Object error) {
        NewsListener newsListener = this.presenter.view;
        if (newsListener != null) {
            newsListener.onLoading();
        }
        if (error != null) {
            NewsListener newsListener2 = this.presenter.view;
            if (newsListener2 != null) {
                newsListener2.onError((String) error);
            }
        }
        return Unit.INSTANCE;
    }
}
