/*
 * Closes the current screen: openContent pops the host activity's support fragment back stack
 * rather than adding anything to it.
 */
package app.imageviewer;

import androidx.appcompat.app.AppCompatActivity;

public final class ImageViewerModel implements ContentOpener
{

    public final AppCompatActivity host;


    @Override
    public void openContent()
    {
        this.host.getSupportFragmentManager().popBackStack();
    }

    public ImageViewerModel(AppCompatActivity hostActivity)
    {
        this.host = hostActivity;
    }
}
