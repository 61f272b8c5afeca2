package app.ui;

import app.model.Speaker;

/**
 * Opens a speaker from a program row, passing along the formatted custom fields of that row's
 * event.
 */
public final class SpeakerChangeCallback implements SpeakerAdapter4.OnSpeakerClickListener {
    public final ProgramAdapter.ProgramViewHolder holder;
    public final ProgramAdapter owner;

    public SpeakerChangeCallback(ProgramAdapter programAdapter, ProgramAdapter.ProgramViewHolder programViewHolder) {
        this.owner = programAdapter;
        this.holder = programViewHolder;
    }

    @Override // app.ui.SpeakerAdapter4.OnSpeakerClickListener
    public final void onSpeakerClick(Speaker speaker) {
        ProgramAdapter programAdapter = this.owner;
        // The position is read at click time. A holder that is no longer bound returns -1, and
        // such a click is ignored.
        int position = this.holder.getAbsoluteAdapterPosition();
        if (position == -1) {
            return;
        }
        java.util.List<Speaker> speakers = programAdapter.listener.getSpeakers(programAdapter.items.get(position).speakersIds);
        ProgramAdapter programAdapter2 = this.owner;
        programAdapter2.listener.onSpeakerClick(speakers, speaker);
    }
}
