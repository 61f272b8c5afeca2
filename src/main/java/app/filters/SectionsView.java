/*
 * Contract for the screen that shows the sections, reacts to whether filters are active and
 * receives Bundle results under request keys.
 */
package app.filters;

import android.os.Bundle;

import app.model.Block;
import app.model.Location;

import java.util.List;

public interface SectionsView {
    void onFiltersActive();

    void showBlocksFilter(List<Block> blocks, List<Integer> selectedIds);

    void showLocationsFilter(List<Location> locations, List<Integer> selectedIds);

    void publishResult(String requestKey, Bundle result);

    void onFiltersInactive();

    void removeResult(String requestKey);
}
