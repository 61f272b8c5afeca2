/*
 * Combines a task continuation and a Guard work item, with kind choosing the continuation's
 * behaviour. Kind 1 may send an intent through IntentSender, while any other kind records the
 * outcome of a remote config fetch. The work item records one entry per element of a map into a
 * SpinnerFocusListener's metrics.
 */
package app.events.callbacks;

import android.content.Context;
import android.content.Intent;

import config.FetchException;
import messaging.InlineExecutor;
import messaging.IntentSender;
import platform.Versions;
import reporting.DropReport;
import results.ResultMapper;
import sync.Guard;
import tasks.Continuation;
import tasks.Task;

import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class RemoteConfigCallback implements Guard.Work, Continuation {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final Object then(Task task) {
        switch (kind) {
            case 1:
                Context context = (Context) first;
                Intent intent = (Intent) second;
                Object lock = IntentSender.LOCK;
                // The intent is sent, and its task mapped on the inline executor, only when
                // Versions.isSupported() holds and the task result equals 402. Otherwise the
                // original task is returned unchanged. When supported, a non-Integer result throws
                // a ClassCastException.
                return Versions.isSupported() && ((Integer) task.getResult()).intValue() == 402
                        ? IntentSender.send(context, intent).continueWith(InlineExecutor.INSTANCE, ResultMapper.INSTANCE)
                        : task;
            default:
                com.google.firebase.remoteconfig.internal.a_2 fetchHandler = (com.google.firebase.remoteconfig.internal.a_2) first;
                Date date = (Date) second;
                int[] table = com.google.firebase.remoteconfig.internal.a_2.j;
                Objects.requireNonNull(fetchHandler);
                // A successful fetch stores status -1 together with the captured date as the last
                // fetch time. A FetchException stores 2 and any other exception stores 1. A failed
                // task with no exception stores nothing.
                if (task.isSuccessful()) {
                    com.google.firebase.remoteconfig.internal.b_2 metadata = fetchHandler.g;
                    synchronized (metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
                    }
                } else {
                    Exception exception = task.getException();
                    if (exception != null) {
                        if (exception instanceof FetchException) {
                            com.google.firebase.remoteconfig.internal.b_2 metadata2 = fetchHandler.g;
                            synchronized (metadata2.b) {
                                metadata2.a.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            com.google.firebase.remoteconfig.internal.b_2 metadata3 = fetchHandler.g;
                            synchronized (metadata3.b) {
                                metadata3.a.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                // The input task is passed on unchanged, so later continuations see the fetch
                // result itself.
                return task;
        }
    }

    @Override
    public final Object execute() {
        SpinnerFocusListener spinnerFocusListener = (SpinnerFocusListener) this.first;
        Map map = (Map) this.second;
        Objects.requireNonNull(spinnerFocusListener);
        // Every value must be an Integer and every key a String. Each entry is recorded with its
        // integer value, the INVALID_PAYLOD reason and its key, and an empty map records nothing.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            spinnerFocusListener.metrics.record(((Integer) entry.getValue()).intValue(), DropReport.Reason.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }

    /**
     * kind comes last: 1 selects the intent path in then, and every other value selects the
     * fetch-status path.
     */
    public RemoteConfigCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
