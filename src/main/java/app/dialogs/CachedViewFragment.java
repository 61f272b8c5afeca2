/*
 * Dialog fragment base that keeps a map of views it has looked up and empties it when its view
 * hierarchy is destroyed, so cached views never outlive that hierarchy.
 */
package app.dialogs;

import androidx.fragment.app.DialogFragment;

import java.util.LinkedHashMap;

public class CachedViewFragment extends DialogFragment {
    public LinkedHashMap cachedViews = new LinkedHashMap();

    public void clearCachedViews() {
        this.cachedViews.clear();
    }

    @Override // androidx.fragment.app.l_2
    public void onDestroyView() {
        super.onDestroyView();
        clearCachedViews();
    }
}
