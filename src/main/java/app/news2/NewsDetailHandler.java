/*
 * Error callback for a news request: on the presenter's current view it calls showLoading, then
 * passes a non-null message to showError. NewsPresenter uses it for both server messages and
 * request failures.
 */
package app.news2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NewsDetailHandler extends Lambda implements Function1 {
    public final NewsPresenter presenter;

    public NewsDetailHandler(NewsPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object o) {
        String newsContent = (String) o;
        NewsView view = presenter.view;
        if (view != null) view.showLoading();
        if (newsContent != null) {
            NewsView view2 = presenter.view;
            if (view2 != null) view2.showError(newsContent);
        }
        return Unit.INSTANCE;
    }
}
