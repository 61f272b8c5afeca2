/*
 * Callbacks for resetting a selection and for a section's new checked values.
 */
package app.filter;

import kotlin.Pair;
import java.util.List;
import java.util.Set;

public interface SelectionListener {

    void onReset();

    void onSelectionChanged(Pair<String, ? extends List<String>> pair, Set<String> set);
}
