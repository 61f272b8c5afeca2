/*
 * Screen contract the presenter drives for state restore, clearing, progress, results and errors.
 */
package app.filter;

import android.os.Bundle;

import app.model.Filter;

public interface FilterView {

    void restoreState(Bundle bundle);

    void clearResults();

    void showProgress();

    void hideProgress();

    void showResults(Filter filter);

    void showError(String message, Integer code);
}
