/*
 * Declares scheduling of a transport context with integer flags, optionally with a force flag.
 */
package app.events.callbacks;

import com.google.android.datatransport.runtime.TransportContext;

public interface EventScheduler {
    void enqueue(TransportContext eventDetails, int flags);

    void enqueueWithForce(TransportContext eventDetails, int flags, boolean forceUpdate);
}
