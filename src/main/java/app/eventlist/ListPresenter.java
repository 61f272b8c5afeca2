/*
 * Holds the item listener, the repository and the view that the handler callbacks read.
 */
package app.eventlist;

public final class ListPresenter {
    public final ItemListener itemListener;
    public final ListRepository repository;
    /**
     * Not set in the constructor, so it starts null; every handler checks it before use.
     */
    public ListView view;

    public ListPresenter(ItemListener itemListener, ListRepository repository) {
        this.itemListener = itemListener;
        this.repository = repository;
    }
}
