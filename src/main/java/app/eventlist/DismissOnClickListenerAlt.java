/*
 * Click listener that dismisses the given dialog; it matches DismissOnClickListener except that
 * its default branch reads no companion object.
 */
package app.eventlist;

import android.app.Dialog;
import android.view.View;

public final class DismissOnClickListenerAlt implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    /**
     * mode is only compared with 0; every other value falls to the default branch, which still
     * dismisses.
     */
    public DismissOnClickListenerAlt(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // mode tells which screen owns the settings dialog; either way it is dismissed
        switch (this.mode) {
            case 0: {
                Dialog $settingsDialog = this.dialog;
                GalleryFragment.Companion companion = GalleryFragment.Companion;
                $settingsDialog.dismiss();
                break;
            }
            default: {
                Dialog $settingsDialog = this.dialog;
                $settingsDialog.dismiss();
            }
        }
    }
}
