package app.imageviewer;

import h.d_2;

public final class ImageViewerModel implements ContentOpener
{

    public final d_2 host;


    /**
     * Makes the same call as SectionNavigatorImpl.popBackStack.
     */
    @Override
    public void openContent()
    {
        this.host.j().U();// FragmentManager
    }

    public ImageViewerModel(d_2 hostActivity)
    {
        this.host = hostActivity;
    }
}
