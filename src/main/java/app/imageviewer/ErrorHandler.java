/*
 * Error callback for an image load. It keeps the presenter it was built with and works on whatever
 * view that presenter holds when the error arrives, so a view detached in the meantime is skipped.
 */
package app.imageviewer;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ErrorHandler extends Lambda<Unit> implements Function1<String, Unit>
{

    /**
     * Hides loading, then shows the error; the view is re-read before each step and skipped if null.
     */
    @Override
    public Unit invoke(String message)
    {
        ImageViewerView imageViewerPresenter;
        imageViewerPresenter = this.presenter.view;
        if (imageViewerPresenter != null)
        {
            imageViewerPresenter.hideLoading();
        }

        imageViewerPresenter = this.presenter.view;
        if (imageViewerPresenter != null)
        {
            // A null message is shown as the empty string, so showError never receives null.
            if (message == null)
            {
                message = "";
            }
            imageViewerPresenter.showError(message);
        }

        return Unit.INSTANCE;
    }

    public ErrorHandler(ImageViewerPresenter presenter)
    {
        // Arity 1 matches the single String parameter of invoke.
        super(1);
        this.presenter = presenter;
    }

    public final ImageViewerPresenter presenter;
}
