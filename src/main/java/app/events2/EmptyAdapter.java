/*
 * RecyclerView smooth scroller whose vertical snap preference of -1 lines the target item up with
 * the start of the list.
 */
package app.events2;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class EmptyAdapter extends LinearSmoothScroller {
    public EmptyAdapter(Context context) {
        super(context);
    }

    @Override
    public final int getVerticalSnapPreference() {
        return -1;
    }
}
