package app.dialogs;

import androidx.fragment.app.l_2;

import java.util.LinkedHashMap;

public class CachedViewFragment extends l_2 {
    public LinkedHashMap cachedViews = new LinkedHashMap();

    public void clearCachedViews() {
        this.cachedViews.clear();
    }

    @Override // androidx.fragment.app.l_2
    public void k3() {
        // The cache is emptied after the parent call so no view outlives the destroyed layout.
        super.k3();
        clearCachedViews();
    }
}
