/*
 * Static helpers together with a Firebase component factory. create initializes the Google data
 * transport runtime with the container's Context and returns a transport factory for the CCT
 * legacy destination. The other static methods wrap preference reads, map copying, request
 * encoding and the current time, and they share no state.
 */
package app.dialogs;

import app.cache.values.CallbackAdapter;
import app.cache.values.RequestExecutor;

import android.content.Context;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.sylatia.youevents.MainActivity;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

import com.github.kittinunf.result.Result;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class AppUtil implements ComponentFactory<Object> {
    public static final AppUtil INSTANCE = new AppUtil();

    @Override // components.InstanceFactory
    public Object create(ComponentContainer container) {
        // The transport factory of Firebase's data transport: the CCT backend's legacy destination.
        TransportRuntime.initialize((Context) container.get(Context.class));
        return TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE);
    }

    /**
     * Copying first means later changes to the given map don't show through the read-only view.
     */
    public static Map unmodifiableCopy(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    /**
     * str is only the name reported if mainActivity is null; str2 and i pick the preferences file
     * and mode, str3 is the key, and str4 is returned when the key is absent.
     */
    public static String readPreference(MainActivity mainActivity, String str, String str2, int i, String str3, String str4) {
        Intrinsics.checkNotNullParameter(mainActivity, str);
        return mainActivity.getSharedPreferences(str2, i).getString(str3, str4);
    }

    /** readPreference under the name the support-chat classes (app.message) use. */
    public static String readStringPreference(MainActivity mainActivity, String str, String str2, int i, String str3, String str4) {
        return readPreference(mainActivity, str, str2, i, str3, str4);
    }

    /**
     * Maps 1, 2 and 3 to action names; any other code, including 0 or a negative value, yields the
     * text null rather than a null reference.
     */
    public static String actionName(int i) {
        if (i != 1) {
            if (i != 2) {
                return i != 3 ? "null" : "DECODE_DATA";
            }
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        return "INITIALIZE";
    }

    /**
     * Serializes obj to JSON with a new Gson and passes it with cb and str to RequestExecutor.put,
     * returning that Result unchanged.
     */
    public static Result encodeRequest(Object obj, CallbackAdapter cb, String str) {
        return RequestExecutor.put(cb, str, new Gson().toJson(obj));
    }

    /**
     * Gives epoch milliseconds, the same value as System.currentTimeMillis.
     */
    public static long currentTimeMillis() {
        return new Date().getTime();
    }
}
