/*
 * Shows diary sections as month-titled rows, each holding its own nested vertical list of records
 * bound through DiaryAdapter2 and the shared listener. getItemCount also reshapes the list. It
 * inserts a section for the current month when none sits first, or second after the new-meetings
 * section, and each inserted section carries one DiaryRecord(-1, 13). Because the count can be
 * requested many times, paddedSection remembers which section already received a leading
 * placeholder, so that record is added only once.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DiaryRecord;
import app.model.DiarySection;
import app.model.Event;
import app.model.Meeting;
import app.model.Section;
import app.ui2.DateFormatKt;
import app.util.DateParser;
import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.List;

public final class DiaryAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Held by reference and changed in place by getItemCount, so it must be a mutable list, and
     * the caller sees the inserted sections too.
     */
    public final List<DiarySection> items;
    public final Fragment fragment;
    public final DiaryListener listener;
    /**
     * The section that last had a placeholder inserted at the front of its records. It is compared
     * by identity, so a different section object at index 1 can be padded again.
     */
    private DiarySection paddedSection;

    public interface DiaryListener {
        void onEventClick(Event event);
        void onMeetingClick(Meeting meeting);
        void onNewsClick(Section section);
    }

    public final class DiaryParentViewHolder extends RecyclerView.ViewHolder {
        public final TextView monthView;
        public final RecyclerView diaryList;

        public DiaryParentViewHolder(View view) {
            super(view);
            monthView = view.findViewById(R.id.monthTV);
            diaryList = view.findViewById(R.id.DiaryRV);
            view.findViewById(R.id.meetingIV);
        }
    }

    public DiaryAdapter(Context context, MainActivity activity, List<DiarySection> items, Fragment fragment, DiaryListener listener) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_diary_parent_rv, parent, false);
        return new DiaryParentViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DiaryParentViewHolder parentHolder = (DiaryParentViewHolder) holder;
        TextView monthTV = parentHolder.monthView;

        if (monthTV != null) {
            monthTV.setText(items.get(position).title);
        }

        RecyclerView diaryRV = parentHolder.diaryList;
        // A new layout manager and child adapter are made on every bind, so the nested list always
        // reflects the current records at this position; orientation 1 is
        // LinearLayoutManager.VERTICAL.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(1);
        diaryRV.setLayoutManager(linearLayoutManager);
        DiaryAdapter2 diaryAdapter = new DiaryAdapter2(items.get(position).records, fragment, listener);
        parentHolder.diaryList.setAdapter(diaryAdapter);
    }

    // Makes sure a section for the current month exists (after the "new meetings" section, if any).
    @Override
    public int getItemCount() {
        // With an empty list, a current-month section is inserted and the count becomes 1.
        if (items.isEmpty()) {
            items.add(0, new DiarySection(DateFormatKt.formatMonthYear(new Date()), CollectionsKt.mutableListOf(new DiaryRecord[]{new DiaryRecord(-1, 13)}), 5));
            return items.size();
        } else if (Intrinsics.areEqual(items.get(0).title, String.valueOf(fragment.getString(R.string.new_meetings))) && items.size() == 1) {
            // When only the new-meetings section exists, the current month goes right after it,
            // making the count 2.
            items.add(1, new DiarySection(DateFormatKt.formatMonthYear(new Date()), CollectionsKt.mutableListOf(new DiaryRecord[]{new DiaryRecord(-1, 13)}), 5));
            return items.size();
        } else if (Intrinsics.areEqual(items.get(0).title, String.valueOf(fragment.getString(R.string.new_meetings))) && items.size() > 1) {
            // Titles are matched as text, so section titles must come from the same
            // formatMonthYear formatting to be recognized as the current month.
            if (!Intrinsics.areEqual(items.get(1).title, DateFormatKt.formatMonthYear(new Date()))) {
                items.add(1, new DiarySection(DateFormatKt.formatMonthYear(new Date()), CollectionsKt.mutableListOf(new DiaryRecord[]{new DiaryRecord(-1, 13)}), 5));
                return items.size();
            } else {
                String str = items.get(1).firstdDate;
                // Only the day of the month is compared, so a first date on the 5th matches a
                // today that is also the 5th, even in another month or year; a null first date
                // counts as not the same day.
                boolean sameDay = str != null && DateFormatKt.dayOfMonth(DateParser.parseDate(str, "yyyy-MM-dd'T'HH:mm:ss")) == DateFormatKt.dayOfMonth(new Date());
                // When the section's first date falls on another day, a placeholder record is put
                // once at the top of its records.
                if (sameDay != true && items.get(1).firstdDate != null && items.get(1) != paddedSection) {
                    paddedSection = items.get(1);
                    items.get(1).records.add(0, new DiaryRecord(-1, 13));
                    return items.size();
                } else {
                    return items.size();
                }
            }
        } else if (Intrinsics.areEqual(items.get(0).title, DateFormatKt.formatMonthYear(new Date()))) {
            // The current month is already first, so nothing is inserted.
            return items.size();
        } else if (!Intrinsics.areEqual(items.get(0).title, DateFormatKt.formatMonthYear(new Date()))) {
            // Any other first section gets the current month placed before it.
            items.add(0, new DiarySection(DateFormatKt.formatMonthYear(new Date()), CollectionsKt.mutableListOf(new DiaryRecord[]{new DiaryRecord(-1, 13)}), 5));
            return items.size();
        }
        return items.size();
    }
}
