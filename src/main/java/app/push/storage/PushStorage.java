/*
 * Declares the storage operations for the chosen host, the push token, its delivered flag and the
 * overall state, plus clearing storage and observing token changes. Each operation returns Object,
 * and the readers take a final parameter typed by what they yield, such as AppInfo, String or
 * Boolean.
 */
package app.push.storage;

import com.vk.push.common.AppInfo;

import ei.k_2;

import hi.d_2;

import ji.c_2;

import state.PushStorageState;

public interface PushStorage {
    Object clearStorage(c_2 continuationImpl);

    Object getChosenHost(d_2<? super AppInfo> continuation);

    Object getPushStorageState(d_2<? super PushStorageState> continuation);

    Object getPushToken(d_2<? super String> continuation);

    Object isPushTokenDeliveredToClientApp(d_2<? super Boolean> continuation);

    Object observePushTokenChanges(StorageObserver storageObserver);

    Object saveChosenHost(AppInfo appInfo, StorageObserver storageObserver);

    Object saveChosenHostId(String str, StorageWriter storageWriter);

    Object savePushToken(String str, d_2<? super k_2> continuation);

    Object setPushTokenDeliveredToClientApp(d_2<? super k_2> continuation);
}
