/*
 * Turns a row click into a listener call for two adapters chosen by kind: kind 0 reports the
 * section at the stored position, and any other kind dials a member's phone. The position is fixed
 * when the listener is built, so it indexes whatever the adapter's list holds at that index when
 * the click happens.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateParser;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public ItemClickListener(final RecyclerView.Adapter adapter, final int position, final int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0: {
                SectionAdapter sectionAdapter = (SectionAdapter)adapter;
                final int position = this.position;
                sectionAdapter.listener.onSectionClick(sectionAdapter.sections.get(position));
                return;
            }
            default: {
                MembersAdapter adapter2 = (MembersAdapter)adapter;
                final int position2 = this.position;
                // The job phone takes priority. Only when it is null is phoneNumber used, and that
                // value must then be non-null or checkNotNull throws.
                if (adapter2.items.get(position2).jobPhone != null) {
                    String t = adapter2.items.get(position2).jobPhone;
                    Intrinsics.checkNotNull(t);
                    String t2 = adapter2.items.get(position2).jobPhone;
                    Intrinsics.checkNotNull(t2);
                    // Numbers with an extension keep only their first part.
                    if (StringsKt.contains(t2, "\u0434\u043e\u0431", false)) {
                        // Everything from the first space onward is dropped before formatting.
                        t = (String) StringsKt.split(t, new String[] { " " }, false, 0).get(0);
                    }
                    adapter2.listener.callPhone(DateParser.formatPhone(t));
                    return;
                }
                else {
                    MembersAdapter.Listener listener = adapter2.listener;
                    String n = adapter2.items.get(position2).phoneNumber;
                    Intrinsics.checkNotNull(n);
                    listener.callPhone(DateParser.formatPhone(n));

                    return;
                }
            }
        }
    }
}
