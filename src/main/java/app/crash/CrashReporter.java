/*
 * Records objects involved in a crash and, once the SDK is initialized, logs the throwable and
 * sends a CrashShield report. Nothing happens while enabled is false, which is its initial value.
 */
package app.crash;

import app.sdk.LoggingBehavior;
import app.sdk.SdkSettings;
import app.sdk.SdkState;

import app.reports.CrashReport;
import app.reports.ErrorLogger;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public final class CrashReporter {
    public static final Set<Object> reportedObjects = Collections.newSetFromMap(new WeakHashMap<>());

    public static boolean enabled = false;

    public static void reportCrash(Throwable tr, Object sdkObject) {
        if (!enabled) {
            return;
        }
        // The object is recorded before the initialization check, so isReported is true even when
        // no report was sent; the weak set lets recorded objects be garbage-collected.
        reportedObjects.add(sdkObject);
        boolean sdkInitialized = false;
        HashSet<LoggingBehavior> behaviors = SdkSettings.loggingBehaviors;
        if (SdkState.isInitialized()) {
            sdkInitialized = true;
        }
        if (sdkInitialized) {
            ErrorLogger.log(tr);
            new CrashReport(tr, CrashReport.ReportType.CrashShield).send();
        }
    }

    public static boolean isReported(Object sdkObject) {
        return reportedObjects.contains(sdkObject);
    }
}
