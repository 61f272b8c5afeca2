/*
 * Bundles an executor, an event store, a scheduler and a synchronization guard as final fields set
 * once by the constructor; ResultHandler.execute reads the store and scheduler to enqueue each
 * active transport context.
 */
package app.events.callbacks;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

public final class AppComponents {
    public final EventScheduler syncer;
    public final Executor executor;
    public final EventStore eventRepository;
    public final SynchronizationGuard client;

    public AppComponents(Executor backgroundExecutor, EventStore repository, EventScheduler syncManager, SynchronizationGuard client) {
        this.executor = backgroundExecutor;
        this.eventRepository = repository;
        this.syncer = syncManager;
        this.client = client;
    }
}
