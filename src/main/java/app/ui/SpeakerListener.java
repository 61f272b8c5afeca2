package app.ui;

import app.model.Speaker;

public final class SpeakerListener implements SpeakerAdapter4.OnSpeakerClickListener {
    public final ProgramAdapter adapter;
    public final ProgramAdapter.ProgramViewHolder holder;

    public SpeakerListener(ProgramAdapter adapter, ProgramAdapter.ProgramViewHolder programViewHolder) {
        this.adapter = adapter;
        this.holder = programViewHolder;
    }

    @Override
    public final void onSpeakerClick(Speaker speaker) {
        ProgramAdapter programAdapter = this.adapter;
        ProgramAdapter.SectionListener programListener = programAdapter.listener;
        // The position is read when the click happens, so a row that has been moved still resolves
        // to its current item. NO_POSITION (-1) means the row is no longer bound, and the click is
        // ignored.
        if (this.holder.getAbsoluteAdapterPosition() == -1) {
            return;
        }
        programListener.onSpeakerClick(programListener.getSpeakers(programAdapter.items.get(this.holder.getAbsoluteAdapterPosition()).speakersIds), speaker);
    }
}
