/*
 * Handles a filter row's "all" button by passing the group captured at bind time to the adapter's
 * FilterListener.onOpenDialogClick; the clicked view and the stored position are not read.
 */
package app.ui;

import android.view.View;

import kotlin.Pair;

public final class ItemClickListener3 implements View.OnClickListener {
    public final FilterAdapter2 adapter;
    public final int position;
    public final Pair model;

    @Override
    public final void onClick(View view) {
        FilterAdapter2 adapter = this.adapter;
        Pair item = this.model;
        adapter.listener.onOpenDialogClick(item);
    }

    public ItemClickListener3(FilterAdapter2 adapter, int position, Pair model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }
}
