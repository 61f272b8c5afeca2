package app.events.callbacks;

import store.EventDatabase;
import sync.Guard;

import java.util.concurrent.Executor;

/**
 * Holder for shared background dependencies used by the guarded startup work.
 */
public final class AppComponents {
    public final EventScheduler syncer;
    public final Executor executor;
    public final EventDatabase eventRepository;
    public final Guard client;

    public AppComponents(Executor backgroundExecutor, EventDatabase repository, EventScheduler syncManager, Guard client) {
        this.executor = backgroundExecutor;
        this.eventRepository = repository;
        this.syncer = syncManager;
        this.client = client;
    }
}
