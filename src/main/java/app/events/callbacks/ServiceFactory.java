/*
 * Supplies Uploader instances for dependency injection. The constructor takes seven providers and
 * creates an event-clock provider and an uptime-clock provider itself. get resolves all nine
 * providers on every call and passes their values into a new Uploader. Each call builds a new
 * Uploader, and whether its dependencies are shared across calls depends on the providers passed
 * in.
 */
package app.events.callbacks;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class ServiceFactory implements Provider<Uploader> {
    /**
     * Holds the uptime clock provider, despite its name; policyProvider holds the event clock.
     */
    public final Provider<Clock> backoffProvider;
    public final Provider<Context> contextProvider;
    public final Provider<ClientHealthMetricsStore> dataProvider;
    public final Provider<EventStore> eventsProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<Clock> policyProvider;
    /**
     * Despite their names, settingsProvider supplies the backend registry, syncProvider the work
     * scheduler, dataProvider the client health metrics store and clientProvider the
     * synchronization guard.
     */
    public final Provider<BackendRegistry> settingsProvider;
    public final Provider<WorkScheduler> syncProvider;
    public final Provider<SynchronizationGuard> clientProvider;

    public ServiceFactory(Provider<Context> context, Provider<BackendRegistry> backends, Provider<EventStore> database, Provider<WorkScheduler> scheduler, Provider<Executor> executor, Provider<SynchronizationGuard> guard, Provider<ClientHealthMetricsStore> metrics) {
        // Callers cannot choose the clocks, because both clock providers are created here from the
        // time module factories.
        Provider<Clock> policyProvider = TimeModule_EventClockFactory.create();
        Provider<Clock> backoffProvider = TimeModule_UptimeClockFactory.create();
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
    public final Uploader get() {
        Context context = this.contextProvider.get();
        BackendRegistry backends = this.settingsProvider.get();
        EventStore database = this.eventsProvider.get();
        WorkScheduler scheduler = this.syncProvider.get();
        Executor executor = this.executorProvider.get();
        SynchronizationGuard guard = this.clientProvider.get();
        Clock firstClock = this.policyProvider.get();
        Clock secondClock = this.backoffProvider.get();
        ClientHealthMetricsStore metrics = this.dataProvider.get();
        // Argument order matches the Uploader constructor: the event clock precedes the uptime
        // clock, and swapping them would feed each clock into the other's role.
        return new Uploader(context, backends, database, scheduler, executor, guard, firstClock, secondClock, metrics);
    }
}
