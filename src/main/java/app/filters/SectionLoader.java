/*
 * Contract for getting the blocks and locations that a list of sections uses.
 */
package app.filters;

import app.model.Block;
import app.model.Location;
import app.model.Section;

import java.util.List;

public interface SectionLoader {
    List<Block> loadBlocks(List<Section> sections);

    List<Location> loadLocations(List<Section> sections);
}
