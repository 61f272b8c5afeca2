/*
 * Actions of the profile screen that a view can trigger, from attaching and detaching the view to
 * avatar, verification, deletion, save and INN lookup requests. Results reach the view through
 * ProfileView calls rather than return values.
 */
package app.profile2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.github.kittinunf.fuel.core.DataPart;
import app.model.Branches;
import app.model.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ProfilePresenter {
    void attachView(ProfileView var1);

    void detachView();

    void goBack();

    void showAvatarPicker();

    void takePhoto();

    void onResult(Bundle var1);

    void setAvatarImage(Drawable var1);

    void loadAvatar(DataPart var1);

    void sendVerification();

    void onCountrySelected(int var1);

    void confirmDelete(int var1);

    void saveProfile(User var1);

    void onNextClicked();

    void loadInnData(String var1, Function1<? super Branches, Unit> var2);

    void setPendingAvatar(Drawable var1);
}
