/*
 * Holds the chosen block and location ids for one screen of sections and turns them into a
 * filtered section list. The setBlockFilter and setLocationFilter toggles update the id sets and
 * tell SectionsView whether any filter is active. applyFilters then merges the choices into a Gson
 * map kept in SharedPreferences under sectionKey, filters allSections, and publishes the list and
 * the filter count as Bundles. Last, it calls FilterView.onReset so the filter screen closes. The
 * caller must set blocks, locations, allSections and sectionKey before applyFilters, because the
 * merge and the filter read them.
 */
package app.filters;

import kotlin.collections.CollectionsKt;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.core.PairMapTypeToken;
import app.model.Block;
import app.model.Location;
import app.model.Section;

import androidx.core.os.BundleKt;


import kotlin.collections.MapsKt;

import com.sylatia.youevents.MainApplication;

import com.google.gson.Gson;

import kotlin.Pair;


import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class SectionsFilterPresenter {
    /**
     * Insertion-ordered set, so re-adding an id never duplicates it, and the order of the
     * published lists follows the order the ids were chosen in.
     */
    public Set<Integer> selectedBlockIds;
    public List<Block> blocks;
    public Set<Integer> selectedLocationIds;
    /**
     * Key of this screen's entry in the persisted map; entries under other keys stay untouched.
     */
    public String sectionKey;
    public final SectionLoader sectionLoader;
    public List<Section> allSections;

    /**
     * May be null; every call on it is guarded, so while it is unset only persistence and
     * FilterView.onReset still run.
     */
    public SectionsView sectionsView;
    public final FilterView filterView;
    public List<Location> locations;

    public SectionsFilterPresenter(FilterView filterView, SectionLoader sectionLoader) {
        this.filterView = filterView;
        this.sectionLoader = sectionLoader;
        this.sectionKey = "";
        this.allSections = CollectionsKt.emptyList();
        this.selectedLocationIds = new LinkedHashSet<>();
        this.selectedBlockIds = new LinkedHashSet<>();
        List emptyList = CollectionsKt.emptyList();
        this.locations = emptyList;
        this.blocks = emptyList;
    }


    /**
     * Reports active when at least one block or location id is selected, using hasActiveFilters.
     */
    public final void updateViewState() {
        if (hasActiveFilters()) {
            SectionsView sectionsView = this.sectionsView;
            if (sectionsView != null) {
                sectionsView.onFiltersActive();
                return;
            }
            return;
        }
        SectionsView sectionsView2 = this.sectionsView;
        if (sectionsView2 != null) {
            sectionsView2.onFiltersInactive();
        }
    }

    /**
     * Adding an id that is already present or removing one that is absent leaves the set
     * unchanged, but the view is still told the state.
     */
    public final void setBlockFilter(int blockId, boolean selected) {
        if (selected) {
            this.selectedBlockIds.add(blockId);
        } else {
            this.selectedBlockIds.remove(blockId);
        }
        updateViewState();
    }

    public final void setLocationFilter(int locationId, boolean selected) {
        if (selected) {
            this.selectedLocationIds.add(locationId);
        } else {
            this.selectedLocationIds.remove(locationId);
        }
        updateViewState();
    }

    /**
     * Gson returns null for a missing stored string, so the first call on a device writes a new
     * map with only this sectionKey and the current selections.
     */
    public final void applyFilters() {
        MainApplication.Companion appConstants = MainApplication.Companion;
        SharedPreferences sharedPreferences =
                appConstants.getContext().getSharedPreferences("sectionsFilter", 0);
        String string = sharedPreferences.getString("hashMapKey", null);
        Gson jsonParser = new Gson();
        HashMap<String, Pair<List<Integer>, List<Integer>>> hashMap =
                (HashMap<String, Pair<List<Integer>, List<Integer>>>) jsonParser.fromJson(string, new PairMapTypeToken().getType());
        if (hashMap == null) {
            Pair[] pairArr = new Pair[1];
            String str = this.sectionKey;
            Pair pair = new Pair<>(
                    CollectionsKt.toList(this.selectedLocationIds),
                    CollectionsKt.toList(this.selectedBlockIds)
            );
            pairArr[0] = new Pair<>(str, pair);
            HashMap hashMap2 = new HashMap(MapsKt.mapCapacity(1));
            MapsKt.putAll(hashMap2, pairArr);
            SharedPreferences.Editor edit =
                    appConstants.getContext().getSharedPreferences("sectionsFilter", 0).edit();
            edit.putString("hashMapKey", new Gson().toJson(hashMap2));
            edit.apply();
        } else {
            // The merge keeps stored ids whose items are not in the loaded locations list, adds
            // every selected id, and drops loaded ids that are not selected. Example: stored
            // {1,5}, loaded locations 1,2,3, selected {2}: {1,5} plus {2} is {1,5,2}, minus the
            // unselected {1,3} gives {5,2}.
            Pair<List<Integer>, List<Integer>> pair2 = hashMap.get(this.sectionKey);
            List<Integer> locationIds;
            Set<Integer> set;
            if (pair2 != null && (locationIds = pair2.getFirst()) != null) {
                set = CollectionsKt.toMutableSet(locationIds);
            } else {
                set = new LinkedHashSet<>();
            }
            set.addAll(this.selectedLocationIds);
            Iterable<?> iterable = this.locations;
            Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator<?> iterator = iterable.iterator();
            while (iterator.hasNext()) {
                destination.add(Integer.valueOf(((Location) iterator.next()).id));
            }
            Collection destination2 = new ArrayList();
            for (Object element : destination) {
                if (!this.selectedLocationIds.contains(((Number) element).intValue())) {
                    destination2.add(element);
                }
            }
            set.removeAll(CollectionsKt.toSet(destination2));
            // Blocks are merged by the same rule, on the second list of the stored pair.
            Pair<List<Integer>, List<Integer>> pair3 = hashMap.get(this.sectionKey);
            List<Integer> blockIds;
            Set<Integer> blockIdsSet;
            if (pair3 != null && (blockIds = pair3.getSecond()) != null) {
                blockIdsSet = CollectionsKt.toMutableSet(blockIds);
            } else {
                blockIdsSet = new LinkedHashSet<>();
            }
            blockIdsSet.addAll(this.selectedBlockIds);
            Iterable<?> iterable2 = this.blocks;
            Collection destination3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
            Iterator<?> iterator2 = iterable2.iterator();
            while (iterator2.hasNext()) {
                destination3.add(Integer.valueOf(((Block) iterator2.next()).id));
            }
            Collection destination4 = new ArrayList();
            for (Object element : destination3) {
                if (!this.selectedBlockIds.contains(((Number) element).intValue())) {
                    destination4.add(element);
                }
            }
            blockIdsSet.removeAll(CollectionsKt.toSet(destination4));
            // The entry is replaced whole, and the full map, including other keys, is written
            // back.
            hashMap.put(this.sectionKey, new Pair(CollectionsKt.toList(set), CollectionsKt.toList(blockIdsSet)));
            SharedPreferences.Editor edit2 =
                    MainApplication.Companion.getContext().getSharedPreferences("sectionsFilter", 0).edit();
            edit2.putString("hashMapKey", new Gson().toJson(hashMap));
            edit2.apply();
        }
        SectionsView sectionsView = this.sectionsView;
        if (sectionsView != null) {
            Pair[] pairArr2 = new Pair[1];
            List selectedBlockList = CollectionsKt.toList(selectedBlockIds);
            List selectedLocationList = CollectionsKt.toList(selectedLocationIds);
            Iterable<?> iterable3 = this.allSections;
            // With no selections the unfiltered allSections is published; in that case no section
            // passes the test below, so nothing is appended to it.
            List filteredSections = (selectedBlockList.isEmpty() && selectedLocationList.isEmpty())
                    ? this.allSections
                    : new ArrayList();
            for (Object section_el : iterable3) {
                Section section = (Section) section_el;
                Location location = section.location;
                // A section without a location looks up null, which never matches a selected id.
                boolean locationSelected = selectedLocationList.contains(
                        location != null ? Integer.valueOf(location.id) : null
                );
                List blocks = section.blocks;
                Collection destBlocks;
                if (blocks != null) {
                    destBlocks = new ArrayList();
                    Iterator<?> blockIter = blocks.iterator();
                    while (blockIter.hasNext()) {
                        Object blockEl = blockIter.next();
                        if (selectedBlockList.contains(((Block) blockEl).id)) {
                            destBlocks.add(blockEl);
                        }
                    }
                } else {
                    destBlocks = null;
                }
                // Blocks only: the section passes if any of its blocks is selected. Both kinds: it
                // needs a selected location and a selected block. Example: selected blocks {7} and
                // locations {3}; a section at location 3 with blocks 7 and 8 passes, and the same
                // section at location 4 does not.
                if (!selectedBlockList.isEmpty()) {
                    if (selectedLocationList.isEmpty()) {
                        locationSelected = destBlocks != null && !destBlocks.isEmpty();
                    } else {
                        boolean hasBlocks = destBlocks != null && !destBlocks.isEmpty();
                        locationSelected = hasBlocks && locationSelected;
                    }
                }
                if (locationSelected) {
                    List updatedFilteredSections = (List) filteredSections;
                    updatedFilteredSections.add(section_el);
                    filteredSections = updatedFilteredSections;
                }

            }
            pairArr2[0] = new Pair("filteredSectionsKey", filteredSections);
            Bundle result = BundleKt.bundleOf(pairArr2);
            sectionsView.publishResult("fitleredSectionsRequestKey", result);
        }
        SectionsView sectionsView2 = this.sectionsView;
        if (sectionsView2 != null) {
            Pair[] pairArr3 = new Pair[1];
            // Counts chosen ids, not matching sections: two blocks and one location give 3.
            int totalFilters = this.selectedLocationIds.size() + this.selectedBlockIds.size();
            pairArr3[0] = new Pair("filtersCountKey", totalFilters);
            Bundle result2 = BundleKt.bundleOf(pairArr3);
            sectionsView2.publishResult("filtersCountRequestKey", result2);
        }
        // Runs even when sectionsView is null, so the filter screen always closes after applying.
        this.filterView.onReset();
    }

    /**
     * True when either set has an id.
     */
    public final boolean hasActiveFilters() {
        return !selectedBlockIds.isEmpty() || !selectedLocationIds.isEmpty();
    }
}
