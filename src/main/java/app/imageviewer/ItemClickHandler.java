/*
 * Reacts to viewer events by reloading the material shown in the pager. Only the kind with ordinal
 * 0 does work, and every kind returns k_2.a. It shows loading, then passes the material id to the
 * presenter's loader with RetryHandler for success and ErrorHandler for failure. Both of those
 * hide loading again when they run.
 */
package app.imageviewer;

import ei.k_2;

import java.util.List;

import app.model.Material;

import pi.l_2;

import viewer.ViewerEvent;

public final class ItemClickHandler extends qi.i_2 implements l_2<ViewerEvent.Kind, k_2>
{

    @Override
    public k_2 invoke(ViewerEvent.Kind it)
    {
        switch (it.ordinal())
        {
            case 0:// Запустить загрузку для текущего материала
                // With no photos the pager index is never read, so an empty list skips the load
                // instead of failing in get; the load still starts when the view is null.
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
                        view.showLoading();
                    }
                    presenter.callback.load(currentItem.id,
                            new RetryHandler(presenter), new ErrorHandler(presenter));
                    break;
                }
                break;
        }
        return k_2.a;
    }

    public ItemClickHandler(ImageViewerFragment fragment)
    {
        super(1);
        this.presenter = fragment;
    }

    public final ImageViewerFragment presenter;
}
