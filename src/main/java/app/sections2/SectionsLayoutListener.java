/*
 * One-shot layout listener for the sections list: once layout happens it records the list's
 * measured size on the adapter, then scrolls to the current section.
 */
package app.sections2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.SectionAdapter2;

import com.sylatia.youevents.R;

import kotlin.jvm.internal.Intrinsics;

public final class SectionsLayoutListener implements View.OnLayoutChangeListener {
    public final SectionsFragment fragment;

    public SectionsLayoutListener(SectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing itself first makes it run once; otherwise the sizing and scroll would be redone
        // on every later layout change.
        v.removeOnLayoutChangeListener(this);
        SectionAdapter2 adapter = fragment.sectionsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sectionsAdapter");
            throw null;
        }
        // Measured sizes are valid here because layout has just completed.
        int width = ((RecyclerView) fragment.findCachedView(R.id.sectionsRV)).getMeasuredWidth();
        int height = ((RecyclerView) fragment.findCachedView(R.id.sectionsRV)).getMeasuredHeight();
        adapter.measuredWidth = width;
        adapter.viewportHeight = height;
        fragment.scrollToCurrentSection();
    }
}
