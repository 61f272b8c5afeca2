package app.imageviewer;

import ei.k_2;

import pi.l_2;

public final class ErrorHandler extends qi.i_2 implements l_2<String, k_2>
{

    /**
     * Shows loading, then the error; the view is re-read before each step and skipped if null.
     */
    @Override
    public k_2 invoke(String message)
    {
        ImageViewerView imageViewerPresenter;
        imageViewerPresenter = this.presenter.view;
        if (imageViewerPresenter != null)
        {
            imageViewerPresenter.showLoading();
        }

        imageViewerPresenter = this.presenter.view;
        if (imageViewerPresenter != null)
        {
            if (message == null)
            {
                // A null message is shown as empty text.
                message = "";
            }
            imageViewerPresenter.showError(message);
        }

        return k_2.a;
    }

    public ErrorHandler(ImageViewerPresenter presenter)
    {
        super(1);
        this.presenter = presenter;
    }

    public final ImageViewerPresenter presenter;
}
