/*
 * Orders users by surname, with compareValues putting a null surname before any non-null one; this
 * is the first step of the favorites sort.
 */
package lormevik;

import app.model.User;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class PrimaryComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object o2) {
        User a = (User) o;
        User b = (User) o2;
        return ComparisonsKt.compareValues(a.surName, b.surName);
    }
}
