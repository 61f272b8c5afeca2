/*
 * Callbacks for a person row: whether it may be selected, plus add and remove.
 */
package lormevik;

import app.model.User;

public interface PersonActionListener {
    boolean isSelectable(User user);
    void onAdd(User user);
    void onRemove(User user);
}
