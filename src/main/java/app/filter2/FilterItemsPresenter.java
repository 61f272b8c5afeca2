/*
 * filterItems, selectedItemsIds and the two flags are public and filled from outside. update
 * mirrors whether anything is selected, and resetFilter empties the selection and redraws every
 * row unchecked. applyFilter packs the ids into a Bundle under locations or blocks keys, then goes
 * back through the router.
 */
package app.filter2;

import android.os.Bundle;

import app.filter.FilterListItem;
import app.filteritems.FilterItem;
import app.qrcode.QrCodeRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ids chosen on the filter items screen (locations or topic blocks) and hands them back
 * to the sections filter, which listens under the request keys used here.
 */
public final class FilterItemsPresenter {
    public final QrCodeRouter router;
    public FilterItemsView view;
    public List<FilterItem> filterItems = new ArrayList<>();
    public ArrayList<Integer> selectedItemsIds = new ArrayList<>();
    public boolean areLocations;
    /**
     * areBlocks is not read here: any result that is not for locations goes out under the blocks
     * keys.
     */
    public boolean areBlocks;

    public FilterItemsPresenter(QrCodeRouter router) {
        this.router = router;
    }

    /**
     * The reset action is highlighted while anything is selected.
     */
    public final void update() {
        FilterItemsView v = this.view;
        if (v == null) {
            return;
        }
        if (this.selectedItemsIds.isEmpty()) {
            v.showResetDisabled();
        } else {
            v.showResetEnabled();
        }
    }

    /**
     * Clears the selection and shows every item unchecked.
     */
    public final void resetFilter() {
        // The selection is cleared before update runs, so the reset action shows as disabled.
        this.selectedItemsIds.clear();
        update();
        FilterItemsView v = this.view;
        if (v != null) {
            List<FilterListItem> items = new ArrayList<>();
            for (FilterItem item : this.filterItems) {
                items.add(new FilterListItem(item, false));
            }
            v.showFilterItems(items);
        }
    }

    /**
     * Sends the selected ids as the result the sections filter waits for, then closes the screen.
     */
    public final void applyFilter() {
        FilterItemsView v = this.view;
        if (v != null) {
            Bundle result = new Bundle();
            if (this.areLocations) {
                // A copy goes into the Bundle, so later changes to selectedItemsIds do not reach a
                // result already sent.
                result.putIntegerArrayList("selectedLocationsIds", new ArrayList<>(this.selectedItemsIds));
                v.onFragmentResult("selectedLocationsIdsRequestKey", result);
            } else {
                result.putIntegerArrayList("selectedBlocksIds", new ArrayList<>(this.selectedItemsIds));
                v.onFragmentResult("selectedBlocksIdsRequestKey", result);
            }
        }
        // Runs even without a view, so the screen closes although no result was delivered.
        this.router.goBack();
    }
}
