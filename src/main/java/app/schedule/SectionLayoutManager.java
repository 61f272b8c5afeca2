/*
 * Despite its name, this is a RecyclerView smooth scroller; it overrides only the vertical snap
 * preference.
 */
package app.schedule;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SectionLayoutManager extends LinearSmoothScroller {
    public SectionLayoutManager(Context context) {
        super(context);
    }

    // Прокрутка прижимает элемент к началу списка
    @Override
    public final int getVerticalSnapPreference() {
        return -1;
    }
}
