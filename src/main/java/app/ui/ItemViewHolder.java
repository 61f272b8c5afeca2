/*
 * Wraps a row view with public title, subtitle and icon fields that the constructor leaves null
 * for other code to fill in; its Companion is empty.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();
    public TextView titleText;
    public TextView subtitleText;
    public ImageView iconImage;

    public ItemViewHolder(View view) {
        super(view);
    }

    public static final class Companion {
    }
}
