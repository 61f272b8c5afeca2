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
            v1.requestCameraPermission();
        }
        var v2 = view;
        // If no view is attached, any earlier saved page is cleared.
        page = v2 != null ? v2.getSoftInputMode() : null;
        var v3 = view;
        if (v3 != null) {
            v3.setSoftInputMode(48);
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
                v.setSoftInputMode(scroll);
            }
        }
    }

    public final void showEmptyState() {
        var v = view;
        if (v != null) {
            v.showContent();
        }
    }

    public final void showErrorState() {
        var v = view;
        if (v != null) {
            v.hideContent();
        }
    }

    public final void popBack() {
        navigator.popBack();
    }

    /**
     * A tap on the scanner view starts the camera preview again, e.g. after a scan stopped it.
     */
    public final void startScanner() {
        var v = view;
        if (v != null) {
            v.showContent();
        }
    }

    /**
     * For a participant without a QR code: scanning stops and the list of approved accounts opens.
     */
    public final void inviteMember(int eventId, Integer sectionId) {
        var v = view;
        if (v != null) {
            v.hideContent();
        }
        navigator.showEvraVia(eventId, sectionId);
    }

    /**
     * A scanned code is sent as the encrypted account data; the account screen opens with the
     * user, and an error is shown in a dialog whose confirmation resumes scanning.
     */
    public final void onQrScanned(int eventId, Integer sectionId, String code) {
        var v = view;
        if (v != null) {
            v.resetState();
        }
        api.loadEventAccount(eventId, sectionId, code, new EventAccountHandler(this, eventId, sectionId), new TokenHandler(this));
    }
}
