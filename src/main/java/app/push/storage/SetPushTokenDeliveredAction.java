/*
 * Marks the push token as delivered by writing Boolean.TRUE into a preferences object under the
 * deliveredKey of DataStorePushStorage; this action only ever sets the flag to true. As in the
 * token and host actions, invoke creates a fresh copy bound to the incoming preferences object,
 * runs it at once and returns k_2.a.
 */
package app.push.storage;

import ei.k_2;

import hi.d_2;

import ji.e_2;
import ji.i_2;

import pi.p_2;

@e_2(c = "ru.rustore.sdk.pushclient.internal.push.storage.DataStorePushStorage$setPushTokenDeliveredToClientApp$2", f = "DataStorePushStorage.kt", l = {}, m = "invokeSuspend")
public final class SetPushTokenDeliveredAction extends i_2 implements p_2 {
    public final DataStorePushStorage storage;
    public Object preferences;

    @Override
    public final Object invokeSuspend(Object obj) {
        s4.a_2.M(obj);
        ((e1.a_2) this.preferences).d(this.storage.deliveredKey, Boolean.TRUE);
        return k_2.a;
    }

    public SetPushTokenDeliveredAction(DataStorePushStorage dataStorePushStorage, d_2<? super SetPushTokenDeliveredAction> continuation) {
        super(2, (d_2) continuation);
        this.storage = dataStorePushStorage;
    }

    @Override
    public final d_2<k_2> create(Object obj, d_2<?> continuation) {
        SetPushTokenDeliveredAction setPushTokenDeliveredAction = new SetPushTokenDeliveredAction(this.storage, (d_2) continuation);
        // create is the only place preferences gets a value, so an instance must pass through it
        // before invokeSuspend can write anything.
        setPushTokenDeliveredAction.preferences = obj;
        return (d_2<k_2>) (d_2) setPushTokenDeliveredAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetPushTokenDeliveredAction setPushTokenDeliveredAction = (SetPushTokenDeliveredAction) (Object) create((e1.a_2) obj, (d_2) obj2);
        k_2 unit = k_2.a;
        setPushTokenDeliveredAction.invokeSuspend(unit);
        return unit;
    }
}
