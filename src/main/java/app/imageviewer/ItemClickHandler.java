package app.imageviewer;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.List;

import app.model.Material;

import kotlin.jvm.functions.Function1;

import viewer.ViewerEvent;

public final class ItemClickHandler extends Lambda implements Function1<ViewerEvent.Kind, Unit>
{

    @Override
    public Unit invoke(ViewerEvent.Kind it)
    {
        // Only the enum constant at ordinal 0 starts a load, so reordering ViewerEvent.Kind
        // changes behaviour.
        switch (it.ordinal())
        {
            case 0:// Запустить загрузку для текущего материала
                // An empty photo list means no load; otherwise the pager's current page is used.
                Material currentItem = !this.presenter.photos.isEmpty() ?
                        this.presenter.photos.get(
                                this.presenter.viewImagesPager.getCurrentItem())
                        : null;
                if (currentItem != null)
                {
                    ImageViewerPresenter presenter = this.presenter.presenter;
                    ImageViewerView view = presenter.view;
                    if (view != null)
                    {
                        view.hideLoading();
                    }
                    // Success goes to RetryHandler and failure goes to ErrorHandler.
                    presenter.callback.load(currentItem.id,
                            new RetryHandler(presenter), new ErrorHandler(presenter));
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }

    public ItemClickHandler(ImageViewerFragment fragment)
    {
        super(1);
        this.presenter = fragment;
    }

    public final ImageViewerFragment presenter;
}
