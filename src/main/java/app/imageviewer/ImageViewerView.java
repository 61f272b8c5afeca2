/*
 * Display operations the image viewer callbacks use: items at a position, errors, and a loading
 * indicator.
 */
package app.imageviewer;

import app.model.Material;

import java.util.List;

public interface ImageViewerView {

    void showItemsAt(List<Material> items, int position);
    void showError(String text);
    void showLoading();
    void hideLoading();
}
