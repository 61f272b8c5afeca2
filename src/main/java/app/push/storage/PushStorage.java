package app.push.storage;

import com.vk.push.common.AppInfo;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import ji.c_2;

import state.PushStorageState;

/**
 * Storage for the push token, its delivered flag and the chosen host. Every method returns Object
 * and takes a continuation, observer or writer as its last argument.
 */
public interface PushStorage {
    Object clearStorage(c_2 continuationImpl);

    Object getChosenHost(Continuation<? super AppInfo> continuation);

    Object getPushStorageState(Continuation<? super PushStorageState> continuation);

    Object getPushToken(Continuation<? super String> continuation);

    Object isPushTokenDeliveredToClientApp(Continuation<? super Boolean> continuation);

    Object observePushTokenChanges(StorageObserver storageObserver);

    Object saveChosenHost(AppInfo appInfo, StorageObserver storageObserver);

    Object saveChosenHostId(String str, StorageWriter storageWriter);

    Object savePushToken(String str, Continuation<? super Unit> continuation);

    Object setPushTokenDeliveredToClientApp(Continuation<? super Unit> continuation);
}
