package app.imageviewer;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class RetryHandler extends Lambda<Unit> implements Function0<Unit> {

    /**
     * Hides loading if a view is attached, then opens content through the model.
     */
    @Override
    public Unit invoke() {
        ImageViewerView view = this.presenter.view;
        if (view != null) {
            view.hideLoading();
        }
        this.presenter.model.openContent();
        return Unit.INSTANCE;
    }

    public RetryHandler(ImageViewerPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    public final ImageViewerPresenter presenter;
}
