/*
 * Supplies picker labels for a pair of ints and the currently selected item.
 */
package app.datepicker;

public interface DataSource {

    String getLabel(int first, int second);

    String getSelectedItem();
}
