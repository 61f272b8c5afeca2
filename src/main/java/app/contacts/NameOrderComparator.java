/*
 * Orders User elements by surName with nulls first. It is the innermost key of the search-result
 * sort in filterContacts.
 */
package app.contacts;

import app.model.User;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class NameOrderComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T left, T right) {
        return ComparisonsKt.compareValues(((User) left).surName, ((User) right).surName);
    }
}
