/*
 * Speaker-list callbacks for one ProgramAdapter row: closing opens the row's section through the
 * adapter's listener, and show-all either does the same or expands the row in place.
 */
package app.ui;

import android.view.animation.AnimationUtils;

import com.sylatia.youevents.R;

public final class ExpandCallback implements SpeakerAdapter2.SpeakerListener {
    public final ProgramAdapter adapter;
    public final ProgramAdapter.ProgramViewHolder callback;
    public final int position;

    public ExpandCallback(ProgramAdapter adapter, int i, ProgramAdapter.ProgramViewHolder programViewHolder) {
        this.adapter = adapter;
        this.position = i;
        this.callback = programViewHolder;
    }

    @Override
    public final void onClose() {
        ProgramAdapter programAdapter = this.adapter;
        programAdapter.listener.onSectionClick(programAdapter.items.get(this.position));
    }

    @Override
    public final void onShowAll() {
        // With more than three speakers the full item is opened instead of expanding in place
        if (this.adapter.items.get(this.position).speakersIds.size() > 3) {
            ProgramAdapter programAdapter = this.adapter;
            programAdapter.listener.onSectionClick(programAdapter.items.get(this.position));
            return;
        }
        // With three or fewer speaker ids, 8 (View.GONE) hides the button, and the container's
        // animation starts before it is made visible with 0 (View.VISIBLE); four ids would have
        // opened the section instead.
        this.callback.showAllButton.setVisibility(8);
        this.callback.expandedContainer.startAnimation(AnimationUtils.loadAnimation(this.adapter.fragment.getContext(), R.anim.alpha_without_repeat));
        this.callback.expandedContainer.setVisibility(0);
    }
}
