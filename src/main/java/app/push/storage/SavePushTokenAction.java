/*
 * Stores a push token in a preferences object under the tokenKey of DataStorePushStorage. invoke
 * goes through create, which builds a new action with the same storage and token and hands it the
 * incoming object as preferences. invoke then runs invokeSuspend on that copy and returns k_2.a.
 */
package app.push.storage;

import ei.k_2;

import hi.d_2;

import ji.e_2;
import ji.i_2;

import pi.p_2;

@e_2(c = "ru.rustore.sdk.pushclient.internal.push.storage.DataStorePushStorage$savePushToken$2", f = "DataStorePushStorage.kt", l = {}, m = "invokeSuspend")
public final class SavePushTokenAction extends i_2 implements p_2 {
    public final String token;
    public final DataStorePushStorage storage;
    public Object preferences;

    @Override
    public final Object invokeSuspend(Object obj) {
        s4.a_2.M(obj);
        ((e1.a_2) this.preferences).d(this.storage.tokenKey, this.token);
        return k_2.a;
    }

    public SavePushTokenAction(DataStorePushStorage dataStorePushStorage, String str, d_2<? super SavePushTokenAction> continuation) {
        super(2, (d_2) continuation);
        this.storage = dataStorePushStorage;
        this.token = str;
    }

    @Override
    public final d_2<k_2> create(Object obj, d_2<?> continuation) {
        SavePushTokenAction savePushTokenAction = new SavePushTokenAction(this.storage, this.token, (d_2) continuation);
        savePushTokenAction.preferences = obj;
        return (d_2<k_2>) (d_2) savePushTokenAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SavePushTokenAction savePushTokenAction = (SavePushTokenAction) (Object) create((e1.a_2) obj, (d_2) obj2);
        k_2 unit = k_2.a;
        savePushTokenAction.invokeSuspend(unit);
        return unit;
    }
}
