/*
 * Gathers unrelated static helpers: custom-tab browser discovery and redirect URI building, reuse
 * of cancellable continuations, socket wrappers that yield byte sinks and sources, duration and
 * task log formatting, fragment result wiring, and small null-tolerant utilities. The custom-tab
 * helpers return null without doing work when CrashReporter.isReported is true for this class.
 * They report any throwable before returning null, and each calls Validate.sdkInitialized before
 * reading the application context. Instances serve two interfaces: get reads the current flag
 * value and create supplies a fresh insertion-ordered map.
 */
package app.social;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.api.ResolvableStatusException;
import app.api.StatusException;
import app.calendar.MonthYear;
import app.coroutines.cancel.ActiveState;
import app.coroutines.cancel.Cancellable;
import app.coroutines.cancel.CancellableResumable;
import app.coroutines.cancel.CompletedResumable;
import app.coroutines.cancel.Disposable;
import app.coroutines.cancel.DisposeOnCancel;
import app.coroutines.core.Resumable;
import app.coroutines.dispatch.DispatchedResumable;
import app.coroutines.dispatch.QueueSegment;
import app.coroutines.symbols.CoroutineSymbols;
import app.crash.CrashReporter;
import app.flags.FlagsHolder;
import app.functions.Callback2;
import app.http.HttpMethod;
import app.http.HttpRequest;
import app.http.RequestManager;
import app.http.RequestSpec;
import app.http.download.DownloadRequest;
import app.http.facade.HttpFacade;
import app.io.BufferedByteSink;
import app.io.BufferedByteSource;
import app.io.BufferedSinkImpl;
import app.io.BufferedSourceImpl;
import app.io.ByteSink;
import app.io.ByteSource;
import app.io.InputStreamByteSource;
import app.io.OutputStreamByteSink;
import app.io.SocketTimeout;
import app.io.TimedSink;
import app.io.TimedSource;
import app.json.InstanceFactory;
import app.sdk.SdkSettings;
import app.shared.Sentinels;
import app.shared.ValueSupplier;
import app.state.StateMarker;
import app.sync.SuspendLock;
import app.sync.SuspendLockImpl;
import app.tasks.QueuedTask;
import app.tasks.TaskScheduler;
import app.tasks.WorkQueue;
import app.text.StringUtils;
import app.time.CalendarFields;

import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Logger;

public final class FragmentResults implements ValueSupplier, InstanceFactory {


    public static FragmentResults sharedInstance = null;
    private static final String CHROME_CUSTOM_TAB_PACKAGE = "com.android.chrome";
    /**
     * findCustomTabsPackage tests service packages against this list, so the first matching
     * service in the package manager's order wins, not the order of this array.
     */
    public static final String[] CHROME_PACKAGES = {CHROME_CUSTOM_TAB_PACKAGE, "com.chrome.beta", "com.chrome.dev"};
    public static final FragmentResults INSTANCE = new FragmentResults();
    public static final StateMarker NO_DECISION = new StateMarker("NO_DECISION", 6);
    public static final StateMarker NO_OWNER = new StateMarker("NO_OWNER", 6);
    public static final FragmentResults SECOND_INSTANCE = new FragmentResults();

    public static String[] cachedNames;


    /**
     * Logs at FINE level as queue name, message padded on the right to 22 characters, a colon and
     * the task name; for message run the line holds run plus 19 spaces before the colon. Longer
     * messages are not cut.
     */
    public static final void logTask(QueuedTask task, WorkQueue queue, String message) {
        Logger logger = TaskScheduler.logger;
        String queueName = queue.name;
        String formattedMessage = String.format("%-22s", Arrays.copyOf(new Object[]{message}, 1));
        logger.fine(queueName + " " + formattedMessage + ": " + task.name);
    }

    /**
     * Starts from the current instant in the default locale; the three CalendarFields calls apply
     * year, month and day, and any field they leave alone keeps its value from that instant.
     */
    public static final Calendar asCalendar(MonthYear monthYear, int dayOfMonth) {
        Calendar instance = Calendar.getInstance(Locale.getDefault());
        CalendarFields.setYear(instance, monthYear.year);
        CalendarFields.setMonth(instance, monthYear.month);
        CalendarFields.setDayOfMonth(instance, dayOfMonth);
        return instance;
    }

    public static final BufferedByteSink buffer(ByteSink sink) {
        return new BufferedSinkImpl(sink);
    }

    // Formats nanoseconds as a right-aligned value in s, ms or \u00b5s.
    public static final String formatDuration(long nanos) {
        // Each branch adds or subtracts half a unit before integer division, which truncates
        // toward zero, so values round half away from zero. Limits such as 999500 switch units
        // where rounding would reach 1000 of the smaller unit: 999499 ns gives 999 µs, 999500 ns
        // gives 1 ms. For 1499999 ns the result is (1499999 + 500000) / 1000000 = 1, shown as "  1
        // ms". Seconds carry a trailing space so every unit is two characters wide, and %6s pads
        // on the left without cutting longer text.
        String formatted = String.format("%6s",
                Arrays.copyOf(new Object[]{nanos <= -999500000L ? (nanos - 500000000) / 1000000000 + " s "
                : nanos <= -999500L ? (nanos - 500000) / 1000000 + " ms"
                : nanos <= 0L ? (nanos - 500) / 1000 + " \u00b5s"
                : nanos < 999500L ? (nanos + 500) / 1000 + " \u00b5s"
                : nanos < 999500000L ? (nanos + 500000) / 1000000 + " ms" : (nanos + 500000000) / 1000000000 + " s "}, 1));
        return formatted;
    }

    public static StatusException exceptionFromStatus(Status status) {
        // A status with a pending resolution becomes a resolvable exception.
        if (status.d != null) {
            return new ResolvableStatusException(status);
        }
        return new StatusException(status);
    }

    /**
     * Asks the package manager for services that handle the custom tabs service action, and
     * returns the package of the first one named in CHROME_PACKAGES. It gives null when nothing
     * matches, when the query returns null, or on failure.
     */
    public static String findCustomTabsPackage() {
        if (CrashReporter.isReported(FragmentResults.class)) {
            return null;
        }

        try {
            List<ResolveInfo> services;

            Validate.sdkInitialized();
            Context context = SdkSettings.applicationContext;
            Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
            PackageManager packageManager = context.getPackageManager();
            services = packageManager.queryIntentServices(serviceIntent, 0);

            if (services != null) {
                // The set is used only for membership tests on the candidate names.
                HashSet<String> installedPackagesSet = new HashSet<String>(Arrays.asList(CHROME_PACKAGES));
                for (ResolveInfo info : services) {
                    ServiceInfo serviceInfo = info.serviceInfo;
                    // Entries without service info are passed over.
                    if (serviceInfo != null && installedPackagesSet.contains(serviceInfo.packageName)) {
                        return  serviceInfo.packageName;
                    }
                }
            }

            return null;

        } catch (Throwable throwable) {
            CrashReporter.reportCrash(throwable,FragmentResults.class);
            return null;
        }
    }

    public static String getCustomTabRedirectUri() {

        if (CrashReporter.isReported(FragmentResults.class)) {
            return null;
        }

        try {

            Validate.sdkInitialized();
            Context context = SdkSettings.applicationContext;

            String supportCrtRedirectURIAuthority = "cct" +
                    "." +
                    context.getPackageName();

            String supportCrtRedirectUriScheme =  "fbconnect";

            String supportCrtRedirectURI = supportCrtRedirectUriScheme + "://" + supportCrtRedirectURIAuthority;


            return supportCrtRedirectURI;


        } catch (Throwable throwable) {
            CrashReporter.reportCrash(throwable,FragmentResults.class);
            return null;
        }

    }

    // Claims a cached reusable continuation when one is available, otherwise creates a new one.
    public static final CancellableResumable claimCancellable(Resumable delegate) {
        // Delegates that are not a DispatchedResumable get a new continuation built with argument
        // 1; dispatched delegates may hand over a cached instance and otherwise get one built with
        // argument 2.
        if (!(delegate instanceof DispatchedResumable)) {
            return new CancellableResumable<>(delegate, 1);
        }
        DispatchedResumable dispatched = (DispatchedResumable) delegate;
        AtomicReferenceFieldUpdater reusableUpdater = DispatchedResumable.REUSABLE_STATE;
        CancellableResumable claimed;
        // Spins on the delegate's reusable slot until it either takes a cached continuation or
        // marks the slot as claimed. While the slot holds the claimed marker or a Throwable,
        // nothing leaves the loop, so it keeps re-reading until another thread changes the slot.
        while (true) {
            Object state = reusableUpdater.get(dispatched);
            // An empty slot is marked claimed and no cached instance is taken, so control falls
            // through to creating a new continuation.
            if (state == null) {
                DispatchedResumable.REUSABLE_STATE.set(dispatched, CoroutineSymbols.REUSABLE_CLAIMED);
                claimed = null;
                break;
            }
            if (state instanceof CancellableResumable) {
                AtomicReferenceFieldUpdater updater = DispatchedResumable.REUSABLE_STATE;
                StateMarker claimedMarker = CoroutineSymbols.REUSABLE_CLAIMED;
                boolean swapped;
                while (true) {
                    // The compare-and-set is retried only while the slot still holds the same
                    // object; if another thread replaced it, control returns to the outer loop to
                    // read the new value.
                    if (updater.compareAndSet(dispatched, state, claimedMarker)) {
                        swapped = true;
                        break;
                    }
                    if (updater.get(dispatched) != state) {
                        swapped = false;
                        break;
                    }
                }
                if (swapped) {
                    claimed = (CancellableResumable) state;
                    break;
                }
                continue;
            }
            // Any value other than null, a continuation, the claimed marker or a Throwable is
            // outside the slot's expected states and is rejected.
            if (state != CoroutineSymbols.REUSABLE_CLAIMED && !(state instanceof Throwable)) {
                throw new IllegalStateException(("Inconsistent state " + state).toString());
            }
        }
        if (claimed != null) {
            AtomicReferenceFieldUpdater stateUpdater = CancellableResumable.STATE;
            Object current = stateUpdater.get(claimed);
            boolean reusable = true;
            // A claimed continuation whose state is a completed result with an idempotent resume
            // value is detached and dropped. Otherwise its decision and state are reset so it
            // serves as a fresh active continuation.
            if (current instanceof CompletedResumable && ((CompletedResumable) current).idempotentResume != null) {
                claimed.detachChild();
                reusable = false;
            } else {
                CancellableResumable.DECISION.set(claimed, 536870911);
                stateUpdater.set(claimed, ActiveState.INSTANCE);
            }
            CancellableResumable result = reusable ? claimed : null;
            if (result != null) {
                return result;
            }
        }
        // Reached when the slot was empty or the claimed instance could not be reused.
        return new CancellableResumable<>(delegate, 2);
    }

    /**
     * The closed sentinel throws IllegalStateException, any other non-segment value fails the cast
     * with ClassCastException, and null passes through as null.
     */
    public static final QueueSegment toSegment(Object value) {
        if (value == Sentinels.CLOSED) {
            throw new IllegalStateException("Does not contain segment".toString());
        }
        return (QueueSegment) value;
    }

    /**
     * Returns the argument when the redirect activity check passes for it, else the redirect URI
     * when the check passes for that, else an empty string. Null is left for the suppressed and
     * failure cases, so an empty string means only that neither check passed.
     */
    public static String resolveCustomTabPackage(String customTabPackage) {

        if (CrashReporter.isReported(FragmentResults.class)) {
            return null;
        }

        try {

            Validate.sdkInitialized();
            Context context = SdkSettings.applicationContext;

            if(Validate.hasCustomTabRedirectActivity(context,customTabPackage)) {
                return customTabPackage;
            }

            Validate.sdkInitialized();

            // getCustomTabRedirectUri is called again for the returned value; both calls build the
            // same string from the package name.
            if(Validate.hasCustomTabRedirectActivity(SdkSettings.applicationContext, getCustomTabRedirectUri())) {
                return getCustomTabRedirectUri();
            }

            return  "";


        } catch (Throwable throwable) {
            CrashReporter.reportCrash(throwable,FragmentResults.class);
            return null;
        }

    }

    /**
     * Sends a GET to url with the manager's default parameters and keeps one DownloadRequest in
     * the request's feature map under FEATURE_KEY. An entry already stored there is returned
     * instead of creating a second wrapper.
     */
    public static DownloadRequest httpDownload(String url) {
        HttpMethod method = HttpMethod.GET;
        RequestManager manager = HttpFacade.INSTANCE.manager;
        HttpRequest request = manager.request(new RequestSpec(method, url, null, manager.defaultParameters).build());
        Map features = request.features();
        String key = DownloadRequest.FEATURE_KEY;
        Object download = features.get(key);
        if (download == null) {
            download = new DownloadRequest(request);
            features.put(key, download);
        }
        return (DownloadRequest) download;
    }

    /**
     * True only when the error has a cause and the error's own message, not the cause's, contains
     * getsockname failed; a null message gives false.
     */
    public static final boolean isGetsocknameError(AssertionError error) {
        Throwable cause = error.getCause();
        boolean result = false;
        if (cause != null) {
            String message = error.getMessage();
            if (message == null ? false : StringUtils.contains(message, "getsockname failed", false)) {
                result = true;
            }
        }
        return result;
    }

    public static void logVerbose(String message) {
        // Level 2 is Android's VERBOSE, so the message is written only when that tag's configured
        // level allows it.
        if (Log.isLoggable("InstallReferrerClient", 2)) {
            Log.v("InstallReferrerClient", message);
        }
    }

    public static void logWarning(String message) {
        // Level 5 is Android's WARN, checked against the same tag before writing.
        if (Log.isLoggable("InstallReferrerClient", 5)) {
            Log.w("InstallReferrerClient", message);
        }
    }

    // Adds an item to a value that may be empty, a single item or a list of items.
    public static final Object appendItem(Object current, Object item) {
        // Holds no items as null, one as the bare item, and two or more as an ArrayList changed in
        // place. Starting from null, adding a gives a, adding b gives a new list [a, b], and
        // adding c appends to that same list. An item that is itself an ArrayList, added to null,
        // becomes the container for later appends.
        if (current == null) {
            current = item;
        } else if (current instanceof ArrayList) {
            ((ArrayList) current).add(item);
        } else {
            ArrayList list = new ArrayList<>(4);
            list.add(current);
            list.add(item);
            current = list;
        }
        return current;
    }

    public static final ByteSink sink(Socket socket) throws IOException {
        // Each call makes its own SocketTimeout, shared by the stream sink and the timed wrapper;
        // getOutputStream throws if the socket is closed or not connected.
        SocketTimeout timeout = new SocketTimeout(socket);
        OutputStream outputStream = socket.getOutputStream();
        OutputStreamByteSink streamSink = new OutputStreamByteSink(outputStream, timeout);
        return new TimedSink(timeout, streamSink);
    }

    public static final ByteSource source(Socket socket) throws IOException {
        // Mirrors sink: a new SocketTimeout per call, shared by the stream source and the timed
        // wrapper.
        SocketTimeout timeout = new SocketTimeout(socket);
        InputStream inputStream = socket.getInputStream();
        InputStreamByteSource streamSource = new InputStreamByteSource(inputStream, timeout);
        return new TimedSource(timeout, streamSource);
    }

    @Override
    public Object get() {
        // Reads the flag holder on every call, so the result follows the holder's current value
        // rather than one kept here.
        return FlagsHolder.INSTANCE.get().value();
    }

    public static boolean areEqual(Object first, Object second) {
        // The same reference, two nulls included, gives true, and a null first argument with a
        // non-null second gives false. In every other case the result is first.equals(second), so
        // "a" against new String("a") is true.
        boolean result = false;
        if (first != second) {
            if (first == null) {
                return result;
            }
            if (!first.equals(second)) {
                return false;
            }
        }
        return true;
    }

    public static SuspendLock createLock() {
        return new SuspendLockImpl(false);
    }

    public static final BufferedByteSource buffer(ByteSource source) {
        return new BufferedSourceImpl(source);
    }

    public static final void disposeOnCancellation(Cancellable cancellable, Disposable handle) {
        // The cast accepts only CancellableResumable; other Cancellable types throw
        // ClassCastException. The handle is wrapped in a DisposeOnCancel and registered as the
        // continuation's cancellation handler.
        DisposeOnCancel disposeOnCancel = new DisposeOnCancel(handle);
        ((CancellableResumable) cancellable).invokeOnCancellation(disposeOnCancel);
    }

    public static View inflate(ViewGroup group, int layoutRes) {
        // attachToRoot is false, so the view takes layout parameters from group but is not added
        // to it; the caller must add the returned view.
        View view = LayoutInflater.from(group.getContext()).inflate(layoutRes, group, false);
        return view;
    }

    public static final boolean isClosed(Object value) {
        return value == Sentinels.CLOSED;
    }

    public static final void setFragmentResult(Fragment fragment, String requestKey, Bundle result) {
        // Sent through the parent fragment manager, so it reaches a listener registered under the
        // same key on that manager, as setFragmentResultListener does for any fragment sharing
        // that parent.
        fragment.getParentFragmentManager().setFragmentResult(requestKey, result);
    }

    public static final void setFragmentResultListener(Fragment fragment, String requestKey,
            Callback2 listener) {
        // The fragment is the lifecycle owner, so results are delivered only while it is at least
        // started, and the listener is dropped once it is destroyed. Registering again for the
        // same key replaces the earlier listener.
        fragment.getParentFragmentManager()
                .setFragmentResultListener(requestKey, fragment, new androidx.fragment.app.x_2(listener));
    }

    @Override
    public Object create() {
        // Each call returns a new, empty map that keeps insertion order.
        return new LinkedHashMap<>();
    }

}
