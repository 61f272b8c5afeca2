/*
 * Lists promo codes; each row holds the code name, a colored stripe, a nested vertical list of the
 * code's events and a delete button. The stripe and the nested list both come from the code's
 * events, and the first event's type chooses the stripe. The nested list uses an EventAdapter
 * given the same listener. All nested lists share one RecycledViewPool, so child rows can be
 * reused across parent rows. The fragment argument is checked for null but not kept.
 */
package app.ui;

import android.view.LayoutInflater;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Event;
import app.model.Promocode;
import com.sylatia.youevents.R;

import java.util.List;

public final class PromoCodeAdapter extends RecyclerView.Adapter {
    public final List<Promocode> promocodes;
    public final OnPromoActionListener listener;
    /**
     * Created once per adapter and handed to every child list during bind.
     */
    public final RecyclerView.RecycledViewPool recycledViewPool;

    public PromoCodeAdapter(List<Promocode> promocodes, Fragment fragment, OnPromoActionListener listener) {
        super();
        Intrinsics.checkNotNullParameter(promocodes, "promocodes");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.promocodes = promocodes;
        this.listener = listener;
        this.recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public final int getItemCount() {
        return promocodes.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PromoViewHolder viewHolder = (PromoViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        final Promocode promocode = promocodes.get(position);
        viewHolder.codeText.setText(promocode.promocodeName);
        final List<Event> events = promocode.events;
        // The nested list is set up only when the code has at least one event. The stripe and
        // child adapter are cleared first, so a recycled row never keeps those of the code it
        // showed before.
        viewHolder.colorView.setBackgroundResource(0);
        viewHolder.childList.setAdapter(null);
        // Example: a list of 3 events gives (0) == 0, which is true, so the list is built. An
        // empty or null list skips this block and leaves the cleared stripe and no child adapter.
        if (events != null && (events.size() == 0 ? 1 : 0) == 0) {
            // first() cannot throw here because the list is non-empty, but the element itself may
            // be null, which is handled just below.
            final Event firstEvent = kotlin.collections.CollectionsKt.first(events);
            final Integer type;
            if (firstEvent != null) {
                type = firstEvent.type;
            } else {
                type = null;
            }
            // The first event's type picks the stripe: 1 is webinar, 0 is seminar, 2 is course.
            // Any other value, or null, leaves no stripe.
            if (type == null || type.intValue() != 1) {
                if (type == null || type.intValue() != 0) {
                    if (type != null && type.intValue() == 2) {
                        viewHolder.colorView.setBackgroundResource(R.drawable.course_gradient);
                    }
                } else {
                    viewHolder.colorView.setBackgroundResource(R.drawable.seminar_gradient);
                }
            } else {
                viewHolder.colorView.setBackgroundResource(R.drawable.webinar_gradient);
            }
            viewHolder.childList.getContext();
            // 1 is LinearLayoutManager.VERTICAL and false means not reversed; a new manager is
            // made on each bind.
            final LinearLayoutManager manager = new LinearLayoutManager(viewHolder.childList.getContext(), 1, false);
            // Lets the outer list prefetch the first four child rows when this row is about to
            // scroll into view.
            manager.setInitialPrefetchItemCount(4);
            final RecyclerView childList = viewHolder.childList;
            childList.setLayoutManager(manager);
            final OnPromoActionListener eventListener = listener;
            // The child adapter receives the code's own events list and this adapter's listener.
            childList.setAdapter(new EventAdapter(events, eventListener));
            childList.setRecycledViewPool(this.recycledViewPool);
        }
        // The delete handler is rebuilt from this adapter and the current code on every bind, so a
        // recycled row refers to the code it now shows.
        viewHolder.deleteButton.setOnClickListener(new ActionClickListener(this, promocode, 3));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_promo_parent_rv, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new PromoViewHolder(view);
    }

    public interface OnPromoActionListener {
        public void onCourseSelected(Event course);
        public void onPromoDeleted(Promocode promo);
    }

    /**
     * Looks up the four views once per holder; each null check throws if the cell layout lacks
     * that id.
     */
    public final class PromoViewHolder extends RecyclerView.ViewHolder {
        public final TextView codeText;
        public final ImageButton deleteButton;
        public final View colorView;
        public final RecyclerView childList;

        public PromoViewHolder(View view) {
            super(view);
            final TextView codeView = (TextView) view.findViewById(R.id.codeTV);
            Intrinsics.checkNotNullExpressionValue(codeView, "itemView.codeTV");
            codeText = codeView;
            final ImageButton deleteView = (ImageButton) view.findViewById(R.id.delBtn);
            Intrinsics.checkNotNullExpressionValue(deleteView, "itemView.delBtn");
            deleteButton = deleteView;
            final View colorView1 = view.findViewById(R.id.colorView);
            Intrinsics.checkNotNullExpressionValue(colorView1, "itemView.colorView");
            colorView = colorView1;
            final RecyclerView childView = (RecyclerView) view.findViewById(R.id.recyclerViewChild);
            Intrinsics.checkNotNullExpressionValue(childView, "itemView.recyclerViewChild");
            childList = childView;
        }
    }
}
