/*
 * Orders Answer objects by their order field, ascending; compareValues puts null before any
 * non-null value, and other object types fail the cast.
 */
package app.ui;

import java.util.Comparator;

public final class ItemComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((app.model.Answer) obj).order, ((app.model.Answer) obj2).order);
    }
}
