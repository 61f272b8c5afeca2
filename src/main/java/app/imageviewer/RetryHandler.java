package app.imageviewer;

import ei.k_2;

import pi.a_2;

public final class RetryHandler extends qi.i_2 implements a_2<k_2> {

    /**
     * Shows loading if a view is attached, then opens content through the model.
     */
    @Override
    public k_2 invoke() {
        ImageViewerView view = this.presenter.view;
        if (view != null) {
            view.showLoading();
        }
        this.presenter.model.openContent();
        return k_2.a;
    }

    public RetryHandler(ImageViewerPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    public final ImageViewerPresenter presenter;
}
