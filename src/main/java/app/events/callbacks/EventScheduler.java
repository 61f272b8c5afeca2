package app.events.callbacks;

import transport.Route;

/**
 * Queues routes for sync; the force variant adds an update flag.
 */
public interface EventScheduler {
    void enqueue(Route eventDetails, int flags);

    void enqueueWithForce(Route eventDetails, int flags, boolean forceUpdate);
}
