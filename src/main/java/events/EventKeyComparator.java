/*
 * Compares Event items by ascending startDate through compareValues, where a null startDate counts
 * as smaller than any non-null one.
 */
package events;

import app.model.Event;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class EventKeyComparator<T> implements Comparator<T> {
    public EventKeyComparator() {
    }

    @Override
    public final int compare(T t, T t2) {
        int o = ComparisonsKt.compareValues(((Event) t).startDate, ((Event) t2).startDate);
        return o;
    }
}
