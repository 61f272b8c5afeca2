package app.sections2;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Scrolls the sections list so that the given position sits at the top.
 */
public final class ScrollToPositionTask implements Runnable {
    public final SectionsFragment fragment;
    public final int position;

    public ScrollToPositionTask(SectionsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        SectionsFragment fragment = this.fragment;
        int position = this.position;
        LinearLayoutManager layoutManager = fragment.sectionsLayoutManager;
        if (layoutManager == null) {
            // Fails if it runs before the layout manager has been assigned.
            Intrinsics.throwUninitializedPropertyAccessException("sectionsLayoutManager");
            throw null;
        }
        // Jump to the position with zero offset, which drops any pending saved anchor and lays
        // out again; a zero offset puts the item flush with the list's top edge.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }
}
