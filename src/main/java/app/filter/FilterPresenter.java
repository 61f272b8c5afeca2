/*
 * Holds the selection listener and navigator given at construction. view is the only mutable
 * state, and it is assigned from outside through the public field.
 */
package app.filter;

/**
 * Links the events filter screen to the source of the filter options and to the screen that lists
 * one section's values. view stays null until a screen attaches and is null-checked on every use.
 */
public final class FilterPresenter {
    public final SelectionListener selectionListener;
    public final FilterContract navigator;
    public FilterView view;

    public FilterPresenter(SelectionListener selectionListener, FilterContract navigator) {
        this.selectionListener = selectionListener;
        this.navigator = navigator;
    }
}
