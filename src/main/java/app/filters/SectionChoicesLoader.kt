/*
 * Both lists keep the first occurrence of each id, in section order. A section with null blocks or
 * a null location is skipped instead of causing a failure.
 */
package app.filters

import app.model.Block
import app.model.Location
import app.model.Section

/**
 * Offers as filter choices the locations and the topic blocks that occur in the given sections,
 * each once.
 */
class SectionChoicesLoader : SectionLoader {
    override fun loadBlocks(sections: List<Section>): List<Block> =
        sections.flatMap { it.blocks ?: emptyList() }.distinctBy { it.id }

    override fun loadLocations(sections: List<Section>): List<Location> =
        sections.mapNotNull { it.location }.distinctBy { it.id }
}
