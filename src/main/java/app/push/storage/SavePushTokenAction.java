package app.push.storage;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Edit step that writes token under storage.tokenKey into the preferences object given to create.
 */
@DebugMetadata(c = "ru.rustore.sdk.pushclient.internal.push.storage.DataStorePushStorage$savePushToken$2", f = "DataStorePushStorage.kt", l = {}, m = "invokeSuspend")
public final class SavePushTokenAction extends SuspendLambda implements Function2 {
    public final String token;
    public final DataStorePushStorage storage;
    public Object preferences;

    @Override
    public final Object invokeSuspend(Object obj) {
        s4.a_2.M(obj);
        ((e1.a_2) this.preferences).d(this.storage.tokenKey, this.token);
        return Unit.INSTANCE;
    }

    public SavePushTokenAction(DataStorePushStorage dataStorePushStorage, String str, Continuation<? super SavePushTokenAction> continuation) {
        super(2, (Continuation) continuation);
        this.storage = dataStorePushStorage;
        this.token = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SavePushTokenAction savePushTokenAction = new SavePushTokenAction(this.storage, this.token, (Continuation) continuation);
        // A new instance per create keeps each call's preferences apart; invokeSuspend relies on
        // this field being set.
        savePushTokenAction.preferences = obj;
        return (Continuation<Unit>) (Continuation) savePushTokenAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the edit synchronously and always returns Unit.INSTANCE.
        SavePushTokenAction savePushTokenAction = (SavePushTokenAction) (Object) create((e1.a_2) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        savePushTokenAction.invokeSuspend(unit);
        return unit;
    }
}
