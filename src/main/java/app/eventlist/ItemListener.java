/*
 * Callbacks for acting on one Material of an Event, or for showing a list from a given position.
 */
package app.eventlist;

import app.model.Event;
import app.model.Material;

import java.util.List;

public interface ItemListener {
    void onItemAction(Event event, Material material);

    void showItemsAt(List<Material> list, int position);
}
