/*
 * One LiveData observer class serves two result shapes, chosen by kind at construction. Kind 0 is
 * built with a UserListModel and expects an Event: a null event reports a fixed failure message,
 * otherwise the event's users are stored on the model before the success callback receives the
 * event. Kind 1 is built with a ProfileRepository and expects a ProfileRequest. It logs the
 * request, passes the message to the failure callback when the result is false, and otherwise
 * passes the contained user to the success callback if one is present.
 */
package app.contacts;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.model.Event;
import app.model.ProfileRequest;
import app.model.User;

import app.profile2.ProfileRepository;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileRequestCallback implements Observer<Object> {
    /**
     * A value of 0 selects the user-list branch and any other value selects the profile branch;
     * the two constructors set it to 0 and 1.
     */
    public final int kind;
    public final Object owner;
    public final Function1 onFailure;
    public final Function1 onSuccess;

    public ProfileRequestCallback(Function1 function1, UserListModel userListModel, Function1 function12) {
        this.kind = 0;
        this.onFailure = function1;
        this.owner = userListModel;
        this.onSuccess = function12;
    }

    public ProfileRequestCallback(ProfileRepository profileRepository, Function1 function1, Function1 function12) {
        this.kind = 1;
        this.owner = profileRepository;
        this.onFailure = function1;
        this.onSuccess = function12;
    }

    @Override // androidx.lifecycle.s_2
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Function1 function1 = this.onFailure;
                UserListModel userListModel = (UserListModel) this.owner;
                Function1 function12 = this.onSuccess;
                Event event = (Event) obj;
                Intrinsics.checkNotNullParameter(function1, "$failure");
                Intrinsics.checkNotNullParameter(userListModel, "this$0");
                Intrinsics.checkNotNullParameter(function12, "$success");
                if (event == null) {
                    function1.invoke("Error load Data");
                    return;
                }
                // Users are stored before success is invoked, so the callback already sees the
                // updated model.
                userListModel.users = event.users;
                function12.invoke(event);
                return;
            default:
                ProfileRepository profileRepository = (ProfileRepository) this.owner;
                Function1 function13 = this.onFailure;
                Function1 function14 = this.onSuccess;
                ProfileRequest profileRequest = (ProfileRequest) obj;
                Intrinsics.checkNotNullParameter(profileRepository, "this$0");
                Intrinsics.checkNotNullParameter(function13, "$failure");
                Intrinsics.checkNotNullParameter(function14, "$success");
                Log.d(Reflection.getOrCreateKotlinClass(ProfileRepository.class).getSimpleName()
                        + Reflection.getOrCreateKotlinClass(ProfileRepository.class).getQualifiedName() + "profileRequest",
                        profileRequest.toString());
                // A false result sends only the server's message on, and the user field is not
                // read.
                if (!profileRequest.result) {
                    function13.invoke(profileRequest.message);
                    return;
                }
                Log.d(Reflection.getOrCreateKotlinClass(ProfileRepository.class).getSimpleName()
                        + Reflection.getOrCreateKotlinClass(ProfileRepository.class).getQualifiedName() + "profileRequest",
                        "result");
                User user = profileRequest.user;
                // A successful request with no user calls neither callback, so the caller gets no
                // answer at all.
                if (user != null) {
                    function14.invoke(user);
                    return;
                }
                return;
        }
    }
}
