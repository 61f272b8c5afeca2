/*
 * Holds a Kotlin action, the adapter and a kind; a click with kind 0 calls the action with the
 * clicked view, and any other kind does nothing.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * A filter chip's click listener: kind 0 (the only one FilterAdapter sets) hands the tapped chip to
 * the action, which toggles its selection.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final Function1 action;
    public final FilterAdapter adapter;
    public final int kind;

    public FilterClickListener(Function1 action, FilterAdapter adapter, int kind) {
        this.action = action;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            // The action receives the clicked View itself, not the adapter or a position, so the
            // view must carry whatever the action needs.
            action.invoke(view);
        }
    }
}
