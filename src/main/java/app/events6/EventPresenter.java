package app.events6;

import app.model.User;

/**
 * Holds the attached view, which may be null, along with the saved scroll position.
 */
public final class EventPresenter {
    public final Navigator navigator;
    public final EventApi api;
    public EventView view;
    public User user;
    /**
     * Null means there is nothing to restore, either because no save has happened or because no
     * view was attached at save time.
     */
    public Integer page;

    public EventPresenter(Navigator navigator, EventApi api) {
        this.navigator = navigator;
        this.api = api;
    }

    /**
     * The order matters. The current position must be captured before it is overwritten with 48.
     */
    public final void saveState() {
        var v1 = view;
        if (v1 != null) {
            v1.beginLoading();
        }
        var v2 = view;
        // If no view is attached, any earlier saved page is cleared.
        page = v2 != null ? v2.getScrollPosition() : null;
        var v3 = view;
        if (v3 != null) {
            v3.setScrollPosition(48);
        }
    }

    /**
     * Does nothing unless both a saved page and a view exist.
     */
    public final void restoreState() {
        var p = page;
        if (p != null) {
            int scroll = p;
            var v = view;
            if (v != null) {
                v.setScrollPosition(scroll);
            }
        }
    }

    public final void showEmptyState() {
        var v = view;
        if (v != null) {
            v.hideContent();
        }
    }

    public final void showErrorState() {
        var v = view;
        if (v != null) {
            v.showError();
        }
    }
}
