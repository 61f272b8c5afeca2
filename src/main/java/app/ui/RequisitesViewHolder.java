package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder adds no views of its own. Binding looks the child views up on itemView each time.
 */
public final class RequisitesViewHolder extends RecyclerView.ViewHolder {

    // Companion object
    public static final class Companion {
        // Empty companion object (no code inside)
    }

    /**
     * This single shared companion is read by the adapter only to touch the class.
     */
    public static final Companion companion = new Companion();

    // Constructor
    public RequisitesViewHolder(View view) {
        super(view);
    }
}
