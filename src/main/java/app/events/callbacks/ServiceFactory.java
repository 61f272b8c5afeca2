package app.events.callbacks;

import android.content.Context;

import backend.BackendLookup;
import clock.BackoffClock;
import clock.Clock;
import clock.PolicyClock;
import di.Source;
import store.EventDatabase;
import store.MetricsStore;
import sync.Guard;

import java.util.concurrent.Executor;

/**
 * Builds a SpinnerFocusListener, resolving every dependency anew on each get call.
 */
public final class ServiceFactory implements Source {
    public final Source<Clock> backoffProvider;
    public final Source<Context> contextProvider;
    public final Source<MetricsStore> dataProvider;
    public final Source<EventDatabase> eventsProvider;
    public final Source<Executor> executorProvider;
    public final Source<Clock> policyProvider;
    public final Source<BackendLookup> settingsProvider;
    public final Source<EventScheduler> syncProvider;
    public final Source<Guard> clientProvider;

    public ServiceFactory(Source context, Source backends, Source database, Source scheduler, Source executor, Source guard, Source metrics) {
        // The two clocks are fixed singletons, not taken from the caller.
        PolicyClock policyProvider = PolicyClock.Holder.INSTANCE;
        BackoffClock backoffProvider = BackoffClock.Holder.INSTANCE;
        this.contextProvider = context;
        this.settingsProvider = backends;
        this.eventsProvider = database;
        this.syncProvider = scheduler;
        this.executorProvider = executor;
        this.clientProvider = guard;
        this.policyProvider = policyProvider;
        this.backoffProvider = backoffProvider;
        this.dataProvider = metrics;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        BackendLookup backends = this.settingsProvider.get();
        EventDatabase database = this.eventsProvider.get();
        EventScheduler scheduler = this.syncProvider.get();
        Executor executor = this.executorProvider.get();
        Guard guard = this.clientProvider.get();
        // Argument order matters: the policy clock goes first and the backoff clock second.
        Clock firstClock = this.policyProvider.get();
        Clock secondClock = this.backoffProvider.get();
        MetricsStore metrics = this.dataProvider.get();
        return new SpinnerFocusListener(context, backends, database, scheduler, executor, guard, firstClock, secondClock, metrics);
    }
}
