/*
 * Delivers an AIDL result to an async callback and hands any RemoteException to a caller-supplied
 * action instead of letting it propagate.
 */
package com.vk.push.core.utils;

import core.Intrinsics;

import android.os.Parcelable;
import android.os.RemoteException;

import com.vk.push.core.base.AidlResult;
import com.vk.push.core.base.AsyncCallback;

import lang.Unit;

import functions.Function1;

public final class AidlExtensionsKt {
    public static final <T extends Parcelable> void safeOnResult(AsyncCallback asyncCallback,
                                                                 AidlResult<T> aidlResult,
                                                                 Function1<? super RemoteException, Unit> function1) {
        Intrinsics.checkNotNullParameter(asyncCallback, "<this>");
        Intrinsics.checkNotNullParameter(aidlResult, "result");
        Intrinsics.checkNotNullParameter(function1, "onRemoteErrorAction");
        // Only RemoteException is caught, so other exceptions thrown by onResult still reach the
        // caller, and the action runs at most once per call.
        try {
            asyncCallback.onResult(aidlResult);
        } catch (RemoteException e) {
            function1.invoke(e);
        }
    }
}
