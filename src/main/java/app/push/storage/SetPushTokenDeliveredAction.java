package app.push.storage;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Edit step that only ever writes TRUE under storage.deliveredKey; nothing in this action sets the
 * flag back to false.
 */
@DebugMetadata(c = "ru.rustore.sdk.pushclient.internal.push.storage.DataStorePushStorage$setPushTokenDeliveredToClientApp$2", f = "DataStorePushStorage.kt", l = {}, m = "invokeSuspend")
public final class SetPushTokenDeliveredAction extends SuspendLambda implements Function2 {
    public final DataStorePushStorage storage;
    public Object preferences;

    @Override
    public final Object invokeSuspend(Object obj) {
        s4.a_2.M(obj);
        ((e1.a_2) this.preferences).d(this.storage.deliveredKey, Boolean.TRUE);
        return Unit.INSTANCE;
    }

    public SetPushTokenDeliveredAction(DataStorePushStorage dataStorePushStorage, Continuation<? super SetPushTokenDeliveredAction> continuation) {
        super(2, (Continuation) continuation);
        this.storage = dataStorePushStorage;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SetPushTokenDeliveredAction setPushTokenDeliveredAction = new SetPushTokenDeliveredAction(this.storage, (Continuation) continuation);
        // invokeSuspend casts this field to e1.a_2, so the instance must come from create.
        setPushTokenDeliveredAction.preferences = obj;
        return (Continuation<Unit>) (Continuation) setPushTokenDeliveredAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs the edit on a fresh instance and always returns Unit.INSTANCE.
        SetPushTokenDeliveredAction setPushTokenDeliveredAction = (SetPushTokenDeliveredAction) (Object) create((e1.a_2) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        setPushTokenDeliveredAction.invokeSuspend(unit);
        return unit;
    }
}
