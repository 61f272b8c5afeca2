package ui.account2;

/**
 * An entity that could be asked to close itself.
 */
public interface Dismissible
{
    /**
     * Closes the entity; callers call this after a request has been handled.
     */
    void dismiss();
}
