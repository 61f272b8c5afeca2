/*
 * Builds a popup that lists each distinct string from the given list along with how often it
 * occurs. The constructor first sorts and removes duplicates, then counts each entry. Next it
 * inflates the layout, binds the models to a RecyclerView through RegionPopupAdapter, and adds the
 * number of distinct entries to the title.
 */
package app.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ParticipantsRegionPopupModel;
import app.ui.RegionPopupAdapter;

import com.sylatia.youevents.R;
import com.sylatia.youevents.R.id;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public final class ParticipantsRegionPopup extends PopupWindow {
    public final ArrayList<ParticipantsRegionPopupModel> participantItems;
    public RecyclerView recyclerView;
    public RegionPopupAdapter adapter;
    public final Context context;

    public ParticipantsRegionPopup(Context context, List<String> list) {
        super(context);

        this.participantItems = new ArrayList<>();
        this.context = context;

        Comparator comparator = new StringOrderComparator<String>();

        // The TreeSet both removes duplicates and sorts with the comparator. For example,
        // ["B","A","B"] becomes A, B.
        TreeSet participantSet = new TreeSet(comparator);
        CollectionsKt.toCollection(list, participantSet);

        int participantIndex = 0;
        for (Object participantObject : participantSet) {
            int index = participantIndex + 1;
            if (participantIndex < 0) CollectionsKt.throwIndexOverflow();
            String participantName = (String) participantObject;
            // compareValues accepts null, so a null entry can get into the set. It is skipped
            // here, so no model has a null name.
            if (participantName != null) {
                // Every distinct entry triggers a full scan of the list. With ["B","A","B"], A
                // gets 1 and B gets 2.
                participantItems.add(new ParticipantsRegionPopupModel(participantName,
                        countOccurrences(list, participantName)));
            }
            participantIndex = index;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.participants_region_popup_window, null);

        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…egion_popup_window, null)");
        recyclerView = (RecyclerView) view.findViewById(id.recycler_view);

        recyclerView.setHasFixedSize(true);

        adapter = new RegionPopupAdapter(this.context, participantItems);

        recyclerView.setAdapter(adapter);

        TextView titleView = (TextView) view.findViewById(id.title);
        if (titleView != null) {
            // The distinct-entry count is appended right after the layout's title text, with no
            // separator.
            titleView.setText(titleView.getText() + "" + participantItems.size());
        }

        setContentView(view);
    }

    private static final int countOccurrences(List<String> list, String participant) {
        int count = 0;
        for (Object element : list) {
            String item = (String) element;
            if (Intrinsics.areEqual(item, participant) && ++count < 0) CollectionsKt.throwCountOverflow();
        }
        return count;
    }
}
