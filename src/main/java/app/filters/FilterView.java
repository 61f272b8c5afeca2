/*
 * Contract for the screen that shows block and location choices and closes the filter.
 */
package app.filters;

import app.model.Block;
import app.model.Location;

import java.util.List;

public interface FilterView {
    /**
     * Each selected id is expected to match the id of an entry in the given list.
     */
    void showBlocks(List<Block> blocks, List<Integer> selectedIds);

    /**
     * Called at the end of SectionsFilterPresenter.applyFilters to close the filter screen.
     */
    void onReset();

    void showLocations(List<Location> locations, List<Integer> selectedIds);
}
