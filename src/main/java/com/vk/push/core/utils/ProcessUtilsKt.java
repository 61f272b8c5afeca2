/*
 * Decides whether the current process is the app's main process by comparing its process name with
 * the package name. The name comes from Application.getProcessName on API 28 and above. Below
 * that, a reflective call to ActivityThread.currentProcessName is tried first, then a search of
 * the ActivityManager's running processes for an entry with this pid and the package name. Any
 * path that yields no name gives false.
 */
package com.vk.push.core.utils;

import kotlin.jvm.internal.Intrinsics;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.Iterator;

public final class ProcessUtilsKt {
    public static final boolean isMainProcess(Context context) {
        String processName;
        Iterable runningAppProcesses;
        boolean matches;
        Intrinsics.checkNotNullParameter(context, "<this>");
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            try {
                // The hidden class is looked up reflectively, and any failure, including a missing
                // method or denied access, is logged and treated as no name, which sends control
                // to the ActivityManager fallback.
                Class<?> cls = Class.forName("android.app.ActivityThread", false,
                        Class.class.getClassLoader());
                Method declaredMethod = cls.getDeclaredMethod("currentProcessName");
                declaredMethod.setAccessible(true);
                Object invoke = declaredMethod.invoke(null);
                // A non-String return, including null, counts as no name.
                if (invoke instanceof String) {
                    processName = (String) invoke;
                } else {
                    processName = null;
                }
            } catch (Throwable throwable) {
                Log.d("ProcessUtil", "Unable to check ActivityThread for processName", throwable);
                processName = null;
            }
            if (processName == null) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                // Reading the field only triggers the helper's class initialization.
                Object lock = null; // ContextCompat keeps its lock private; getSystemService below initializes the class
                ActivityManager activityManager = ContextCompat.getSystemService(applicationContext, ActivityManager.class);
                if (activityManager != null) {
                    runningAppProcesses = activityManager.getRunningAppProcesses();
                } else {
                    runningAppProcesses = null;
                }
                if (runningAppProcesses != null) {
                    // An entry matches only when its pid equals this process's pid and its name
                    // equals the package name, so an entry named like "pkg:remote" never matches.
                    int myPid = Process.myPid();
                    String packageName = context.getPackageName();
                    Iterator iterator = runningAppProcesses.iterator();
                    Object obj = null;
                    while (true) {
                        if (iterator.hasNext()) {
                            Object next = iterator.next();
                            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) next;
                            if (runningAppProcessInfo.pid == myPid && Intrinsics.areEqual(runningAppProcessInfo.processName, packageName)) {
                                matches = true;
                            } else {
                                matches = false;
                            }
                            if (matches) {
                                obj = next;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // The loop stops at the first match, and obj stays null when the list has
                    // none, giving a null name.
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo2 = (ActivityManager.RunningAppProcessInfo) obj;
                    if (runningAppProcessInfo2 != null) {
                        // A matched entry's name already equals the package name, so this path
                        // returns true whenever a match is found.
                        processName = runningAppProcessInfo2.processName;
                    } else {
                        processName = null;
                    }
                } else {
                    processName = null;
                }
            }
        }
        // areEqual accepts null, so a null name yields false rather than throwing.
        return Intrinsics.areEqual(processName, context.getPackageName());
    }
}
