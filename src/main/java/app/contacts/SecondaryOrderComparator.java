/*
 * Adds patronymic as the final tie-breaker after the delegate chain and casts elements to User.
 * filterContacts uses it as the outermost comparator for search results.
 */
package app.contacts;

import app.model.User;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class SecondaryOrderComparator<T> implements Comparator<T> {
    public final Comparator delegate;

    @Override
    public final int compare(T left, T right) {
        int primaryResult = delegate.compare(left, right);
        return primaryResult != 0 ? primaryResult : ComparisonsKt.compareValues(((User) left).patronymic, ((User) right).patronymic);
    }

    public SecondaryOrderComparator(Comparator delegate) {
        this.delegate = delegate;
    }
}
