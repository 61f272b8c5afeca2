/*
 * Toggles one filter row's check mark and reports the new state of that row's text to the
 * adapter's listener.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FilterItemClickListener implements View.OnClickListener {

    // Fields
    public final FilterListAdapter.FilterViewHolder holder;
    public final FilterListAdapter adapter;
    public final int position;
    public final String model;

    // Constructor
    public FilterItemClickListener(FilterListAdapter.FilterViewHolder holder, FilterListAdapter adapter, int position, String model) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "this$1");
        Intrinsics.checkNotNullParameter(model, "$model");

        // The view state is flipped first and then read back, so a click on an unchecked row calls
        // select and a click on a checked row calls deselect. The adapter's selected set is not
        // changed here.
        holder.checkedTextView.setChecked(!holder.checkedTextView.isChecked());

        if (holder.checkedTextView.isChecked()) {
            holder.checkedTextView.isChecked();
            adapter.listener.select(model);
        } else {
            holder.checkedTextView.isChecked();
            adapter.listener.deselect(model);
        }
    }
}
