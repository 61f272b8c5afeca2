/*
 * Writes the chosen host's package name and public key into a preferences object under keys held
 * by DataStorePushStorage. invoke first calls create, which makes a fresh action with the same
 * storage and app info and stores the incoming object in preferences. It then runs invokeSuspend
 * on that fresh instance and returns k_2.a, leaving the receiver itself unchanged. Both values are
 * written in the same call.
 */
package app.push.storage;

import com.vk.push.common.AppInfo;

import ei.k_2;

import hi.d_2;

import ji.e_2;
import ji.i_2;

import pi.p_2;

@e_2(c = "ru.rustore.sdk.pushclient.internal.push.storage.DataStorePushStorage$saveChosenHost$2", f = "DataStorePushStorage.kt", l = {}, m = "invokeSuspend")
public final class SaveChosenHostAction extends i_2 implements p_2 {
    public final AppInfo appInfo;
    public final DataStorePushStorage storage;
    public Object preferences;

    @Override
    public final Object invokeSuspend(Object obj) {
        s4.a_2.M(obj);
        // preferences is only filled by create, so running invokeSuspend on an instance that never
        // went through create fails when d is called on null.
        e1.a_2 mutablePreferences = (e1.a_2) this.preferences;
        mutablePreferences.d(this.storage.packageNameKey, this.appInfo.getPackageName());
        mutablePreferences.d(this.storage.pubKeyKey, this.appInfo.getPubKey());
        return k_2.a;
    }

    public SaveChosenHostAction(DataStorePushStorage dataStorePushStorage, AppInfo appInfo, d_2<? super SaveChosenHostAction> continuation) {
        super(2, (d_2) continuation);
        this.storage = dataStorePushStorage;
        this.appInfo = appInfo;
    }

    @Override
    public final d_2<k_2> create(Object obj, d_2<?> continuation) {
        SaveChosenHostAction saveChosenHostAction = new SaveChosenHostAction(this.storage, this.appInfo, (d_2) continuation);
        saveChosenHostAction.preferences = obj;
        return (d_2<k_2>) (d_2) saveChosenHostAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveChosenHostAction saveChosenHostAction = (SaveChosenHostAction) (Object) create((e1.a_2) obj, (d_2) obj2);
        k_2 unit = k_2.a;
        saveChosenHostAction.invokeSuspend(unit);
        return unit;
    }
}
