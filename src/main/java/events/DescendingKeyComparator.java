/*
 * Compares Event items by startDate in reverse order because t2 is passed first to compareValues,
 * so null startDates end up last.
 */
package events;

import app.model.Event;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DescendingKeyComparator<T> implements Comparator<T> {
    public DescendingKeyComparator() {
    }

    @Override
    public final int compare(T t, T t2) {
        int o = ComparisonsKt.compareValues(((Event) t2).startDate, ((Event) t).startDate);
        return o;
    }
}
