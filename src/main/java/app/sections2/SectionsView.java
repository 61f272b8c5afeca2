/*
 * Screen contract the sections handlers drive: loading state, errors and the loaded section list.
 */
package app.sections2;

import app.model.Section;

import java.util.List;

public interface SectionsView {

    public void showSections(List<Section> data);

    public void hideLoading();
    public void showError(String error);

    public void showLoading();



}
