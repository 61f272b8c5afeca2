/*
 * Dispatches a row click to the owning adapter's listener, chosen by a kind code fixed at
 * construction along with the adapter and the row position.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    @Override
    public final void onClick(View v) {
        // Kind 0 needs an EventListAdapter and passes the event's orgSite; any other kind is cast
        // to SectionAdapter, so the kind must match the adapter that was passed in.
        switch (kind) {
            case 0: {
                EventListAdapter eventAdapter = (EventListAdapter) this.adapter;
                int itemPosition = this.position;
                eventAdapter.listener.onTextSelected(eventAdapter.events.get(itemPosition).orgSite);
                return;
            }
            default: {
                SectionAdapter sectionsAdapter = (SectionAdapter) this.adapter;
                int itemPosition = this.position;
                sectionsAdapter.listener.onSectionClick(sectionsAdapter.sections.get(itemPosition));
                return;
            }
        }
    }

    public AdapterItemClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }
}
