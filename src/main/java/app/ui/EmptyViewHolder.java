/*
 * Holds a row view with no child lookups or state of its own; its Companion has no members.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();

    public EmptyViewHolder(View view) {
        super(view);
    }

    public static final class Companion {
    }
}
