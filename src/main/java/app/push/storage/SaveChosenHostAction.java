package app.push.storage;

import com.vk.push.common.AppInfo;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Edit step run against the preferences object handed to create. It writes the chosen host's
 * package name and public key under the storage's keys.
 */
@DebugMetadata(c = "ru.rustore.sdk.pushclient.internal.push.storage.DataStorePushStorage$saveChosenHost$2", f = "DataStorePushStorage.kt", l = {}, m = "invokeSuspend")
public final class SaveChosenHostAction extends SuspendLambda implements Function2 {
    public final AppInfo appInfo;
    public final DataStorePushStorage storage;
    public Object preferences;

    @Override
    public final Object invokeSuspend(Object obj) {
        s4.a_2.M(obj);
        e1.a_2 mutablePreferences = (e1.a_2) this.preferences;
        mutablePreferences.d(this.storage.packageNameKey, this.appInfo.getPackageName());
        mutablePreferences.d(this.storage.pubKeyKey, this.appInfo.getPubKey());
        return Unit.INSTANCE;
    }

    public SaveChosenHostAction(DataStorePushStorage dataStorePushStorage, AppInfo appInfo, Continuation<? super SaveChosenHostAction> continuation) {
        super(2, (Continuation) continuation);
        this.storage = dataStorePushStorage;
        this.appInfo = appInfo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SaveChosenHostAction saveChosenHostAction = new SaveChosenHostAction(this.storage, this.appInfo, (Continuation) continuation);
        // invokeSuspend casts preferences to e1.a_2, so it must run only on an instance made by
        // create.
        saveChosenHostAction.preferences = obj;
        return (Continuation<Unit>) (Continuation) saveChosenHostAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance, runs the edit at once and always returns Unit.INSTANCE.
        SaveChosenHostAction saveChosenHostAction = (SaveChosenHostAction) (Object) create((e1.a_2) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveChosenHostAction.invokeSuspend(unit);
        return unit;
    }
}
