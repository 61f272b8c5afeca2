/*
 * State shared by the image viewer callbacks: a view that stays null until assigned, the model
 * they close through, and the loader.
 */
package app.imageviewer;

final public class ImageViewerPresenter
{

    public ImageViewerView view;

    public final ContentOpener model;
    public final AsyncLoader callback;

    public ImageViewerPresenter(ContentOpener imageViewerModel,
                                AsyncLoader asyncLoader)
    {
        this.model = imageViewerModel;
        this.callback = asyncLoader;
    }
}
