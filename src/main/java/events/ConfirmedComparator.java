/*
 * Orders Event items by ascending startDate using Kotlin's compareValues, which places a null
 * startDate before any non-null one.
 */
package events;

import app.model.Event;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ConfirmedComparator<T> implements Comparator<T> {
    public ConfirmedComparator() {
    }

    @Override
    public final int compare(T t, T t2) {
        int o = ComparisonsKt.compareValues(((Event) t).startDate, ((Event) t2).startDate);
        return o;
    }
}
