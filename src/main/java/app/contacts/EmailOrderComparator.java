/*
 * Extends a delegate comparator with a name tie-breaker and casts elements to User. filterContacts
 * uses it in the sort for search results.
 */
package app.contacts;

import app.model.User;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class EmailOrderComparator<T> implements Comparator<T> {
    public final Comparator delegate;

    @Override
    public final int compare(T left, T right) {
        int primaryResult = delegate.compare(left, right);
        // When both names are null, the result is 0. Otherwise a null name comes first.
        return primaryResult != 0 ? primaryResult : ComparisonsKt.compareValues(((User) left).name, ((User) right).name);
    }

    public EmailOrderComparator(Comparator delegate) {
        this.delegate = delegate;
    }
}
