/*
 * Implements the analytics API by turning each call into a task queued on one shared core object.
 * Setters such as screen name, user id, user property, event and default parameters return right
 * after enqueueing. The id getters enqueue a task that fills a fresh SyncResult and then block on
 * it with a timeout. generateRandomId adds a local fallback for when no id arrives. The three
 * user-property queries skip the queue and call the core directly.
 */
package app.analytics;

import android.os.Bundle;

import app.analytics.api.AnalyticsApi;
import app.analytics.tasks.GenerateRandomIdTask;
import app.analytics.tasks.GetAppInstanceIdTask;
import app.analytics.tasks.GetClientIdTask;
import app.analytics.tasks.GetPseudoIdTask;
import app.analytics.tasks.GetSessionIdTask;
import app.analytics.tasks.LogEventTask;
import app.analytics.tasks.SetDefaultParametersTask;
import app.analytics.tasks.SetScreenNameTask;
import app.analytics.tasks.SetUserIdTask;
import app.analytics.tasks.SetUserPropertyTask;
import app.analytics.tasks.SuccessObserverAlt;
import app.analytics.tasks.SyncResult;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public final class AnalyticsFacade implements AnalyticsApi {

    /**
     * Core shared by every method: each task is built with it and queued back onto it. It also
     * owns idCounter and clock, which the fallback in generateRandomId reads.
     */
    public final SuccessObserverAlt bridge;

    public AnalyticsFacade(SuccessObserverAlt instance) {
        this.bridge = instance;
    }

    @Override
    public void setScreenName(String name) {
        SuccessObserverAlt core = bridge;
        // A facade built with a null core throws a NullPointerException here, before any task is
        // created; the same check opens each queued method.
        Objects.requireNonNull(core);
        core.enqueue(new SetScreenNameTask(core, name));
    }


    @Override
    public void setUserProperty(String key, String value, Bundle bundle) {
        SuccessObserverAlt core = bridge;
        Objects.requireNonNull(core);
        core.enqueue(new SetUserPropertyTask(core, key, value, bundle));
    }

    @Override
    public void setUserId(String userId) {
        SuccessObserverAlt core = bridge;
        Objects.requireNonNull(core);
        core.enqueue(new SetUserIdTask(core, userId));
    }

    @Override
    public void logEvent(String eventName, String eventType, Bundle bundle) {
        SuccessObserverAlt core = bridge;
        Objects.requireNonNull(core);
        core.enqueue(new LogEventTask(core, eventName, eventType, bundle));
    }

    @Override
    public void setDefaultParameters(Bundle bundle) {
        SuccessObserverAlt core = bridge;
        Objects.requireNonNull(core);
        core.enqueue(new SetDefaultParametersTask(core, bundle));
    }

    @Override
    public String getPseudoId() {
        SuccessObserverAlt core = bridge;
        Objects.requireNonNull(core);
        // A new holder for each call, so two getters running at once never wait on the same
        // answer.
        SyncResult result = new SyncResult();
        core.enqueue(new GetPseudoIdTask(core, result));
        // The pseudo id waits with a timeout of 50, a tenth of the 500 that the other getters pass
        // to the same kind of wait.
        return result.awaitString(50L);
    }

    @Override
    public String getAppInstanceId() {
        SuccessObserverAlt core = bridge;
        Objects.requireNonNull(core);
        SyncResult result = new SyncResult();
        core.enqueue(new GetAppInstanceIdTask(core, result));
        return result.awaitString(500L);
    }

    @Override
    public String getSessionId() {
        SuccessObserverAlt core = bridge;
        Objects.requireNonNull(core);
        SyncResult result = new SyncResult();
        core.enqueue(new GetSessionIdTask(core, result));
        return result.awaitString(500L);
    }

    @Override
    public String getClientId() {
        SuccessObserverAlt core = bridge;
        Objects.requireNonNull(core);
        SyncResult result = new SyncResult();
        core.enqueue(new GetClientIdTask(core, result));
        return result.awaitString(500L);
    }

    @Override
    public long generateRandomId() {
        SuccessObserverAlt core = bridge;
        Objects.requireNonNull(core);
        SyncResult result = new SyncResult();
        core.enqueue(new GenerateRandomIdTask(core, result));
        // A null Long here is handled below as "no id arrived within the 500 wait".
        Long id = (Long) SyncResult.extract(result.awaitResult(500L), Long.class);
        long value;
        if (id == null) {
            // no answer in time: fall back to a locally generated id
            long nanoTime = System.nanoTime();
            Objects.requireNonNull(core.clock);
            // The seed is the XOR of the two clocks. The pre-incremented counter is added so that
            // two fallbacks with the same seed still differ: with counter values 4 and then 5, the
            // same nextLong is shifted by 1.
            long seed = nanoTime ^ System.currentTimeMillis();
            value = new Random(seed).nextLong() + ++core.idCounter;
        } else {
            value = id;
        }
        return value;
    }

    @Override
    public List getUserProperties(String s, String s1) {
        // Bypasses the queue, so it runs on the caller's thread with no timeout and returns the
        // core's answer as is.
        return bridge.getUserProperties(s, s1);
    }

    @Override
    public Map getUserPropertiesAsMap(String s, String s1, boolean b) {
        return bridge.getUserPropertiesAsMap(s, s1, b);
    }

    @Override
    public int getMaxUserProperties(String s) {
        return bridge.getMaxUserProperties(s);
    }
}
