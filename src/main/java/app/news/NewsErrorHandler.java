package app.news;

import ei.k_2;

import pi.l_2;

import qi.i_2;

/**
 * Sends onLoading and then, only when error text is present, onError.
 */
public final class NewsErrorHandler extends i_2 implements l_2 {
    public final NewsPresenter presenter;

    public NewsErrorHandler(NewsPresenter $presenter) {
        super(1);
        this.presenter = $presenter;
    }

    @Override // pi.l_2
    public Object invoke(Object error) {
        NewsListener newsListener = this.presenter.view;
        if (newsListener != null) {
            newsListener.onLoading();
        }
        // A null error ends the load with no error shown.
        if (error != null) {
            NewsListener newsListener2 = this.presenter.view;
            if (newsListener2 != null) {
                newsListener2.onError((String) error);
            }
        }
        return k_2.a;
    }
}
