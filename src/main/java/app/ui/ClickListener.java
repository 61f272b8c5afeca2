/*
 * Shared click listener holding an untyped owner and a kind. Every kind, including unknown ones,
 * falls through to the gallery path, so owner must be a GalleryAdapter whose fragment is a
 * GalleryFragment.
 */
package app.ui;

import android.view.View;

import app.eventlist.GalleryFragment;

/**
 * Click listener of the adapters in this package; kind picks what the click does. Kind 0 is the
 * add-photo cell at the head of the gallery (GalleryAdapter): it opens the add-photo dialog of the
 * gallery screen that owns the adapter.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Case 0 and default share one body, so the kind value never changes the outcome.
        switch (kind) {
            case 0:
            default: {
                // These casts throw ClassCastException if owner or its fragment is of another
                // type.
                GalleryAdapter adapter = (GalleryAdapter) owner;
                ((GalleryFragment) adapter.fragment).showAddPhotoDialog();
            }
        }
    }
}
