/*
 * Screen contract the list handlers call for loading state, errors and pages of Material items.
 */
package app.eventlist;

import app.model.Material;

import java.util.List;

public interface ListView {
    void hideLoading();

    void showError(String msg);

    void showItems(List<Material> itemList, boolean isLast);

    void showLoading();
}
