/*
 * Compares elements as Strings in natural order, with null first. ParticipantsRegionPopup uses it
 * to sort its entries and remove duplicates.
 */
package app.contacts;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class StringOrderComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T left, T right) {
        return ComparisonsKt.compareValues((String) left, (String) right);
    }
}
