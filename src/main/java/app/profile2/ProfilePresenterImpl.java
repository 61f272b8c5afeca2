/*
 * Drives the profile screen by turning view actions into repository or API requests and their
 * results into ProfileView calls. Most actions show progress, start an asynchronous request and
 * pass success and failure lambdas that hide progress and then show data, dialogs or errors. Each
 * callback re-reads the view field because detachView may clear it while a request is pending, so
 * results arriving late still update presenter state but skip the UI. The profile field is filled
 * and cleared by the fetch handlers and decides where onNextClicked goes; the avatar field keeps a
 * drawable for restoring after a failed upload.
 */
package app.profile2;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import app.events4.JsonResponseConverter4;
import app.events4.RegionViewModel;
import app.events4.RequestHandler;
import app.eventsync.ApiClient;
import androidx.core.graphics.drawable.DrawableKt;
import com.github.kittinunf.fuel.core.DataPart;
import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;
import com.google.gson.Gson;
import app.model.Branches;
import app.model.InnData;
import app.model.User;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import requisites.ErrorCallback;
import requisites.ResponseCallback;

import java.util.List;
import java.util.Objects;

public final class ProfilePresenterImpl implements ProfilePresenter {
    /**
     * Navigation target for going back, profile edit, requisites and logout.
     */
    public MainRouter router;
    public ProfileRepository2 repository;
    /**
     * The attached view, or null before attachView and after detachView; every UI call checks it.
     */
    public ProfileView view;
    /**
     * The last profile a fetch delivered. ProfileLoadedHandler and ProfileSavedHandler set it, and
     * the error handlers reset it to null.
     */
    public User profile;
    /**
     * The drawable set by setPendingAvatar. A failed upload turns it back into a bitmap for the
     * repository, or sets null when it is absent.
     */
    public Drawable avatar;
    /** Event whose profile the screen edits; -1 for the account profile. */
    public int eventId = -1;
    public ProfilePresenterImpl(MainRouter router, ProfileRepository2 repository) {
        this.router = router;
        this.repository = repository;

    }

    @Override
    public final void detachView() {
        // Pending requests keep running; their callbacks then find no view and only change
        // presenter state.
        this.view = null;
    }

    @Override
    public final void goBack() {
        this.router.popBackStack();
    }

    @Override
    public final void setPendingAvatar(Drawable drawable) {
        this.avatar = drawable;
    }

    @Override
    public final void showAvatarPicker() {
        // Progress stays up until the organizations request reports back.
        ProfileView currentView = this.view;
        if (currentView != null) {
            currentView.showProgress();
        }

        final class OrganizationsLoaded extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                // checkNotNullParameter throws NullPointerException on a null list. The list
                // content is not used; it only signals success.
                Intrinsics.checkNotNullParameter((List) o, "it");
                ProfileView currentView = ProfilePresenterImpl.this.view;
                if (currentView != null) {
                    currentView.hideProgress();
                }

                ProfileView nextView = ProfilePresenterImpl.this.view;
                if (nextView != null) {
                    nextView.showCompanies();
                }

                ProfilePresenterImpl presenter = ProfilePresenterImpl.this;
                // The profile fetch starts only after organizations load. Its result goes to
                // ProfileLoadedHandler or ProfileFetchErrorHandler, which set or clear the
                // profile.
                presenter.repository.fetchProfile(new ProfileLoadedHandler(presenter), new ProfileFetchErrorHandler(presenter));
                return Unit.INSTANCE;
            }

            public OrganizationsLoaded() {
                super(1);
            }
        }
        final class OrganizationsLoadFailed extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                String errorMessage = (String) o;
                ProfileView currentView = ProfilePresenterImpl.this.view;
                if (currentView != null) {
                    currentView.hideProgress();
                }

                // A null message hides progress without showing an error.
                if (errorMessage != null) {
                    ProfileView nextView = ProfilePresenterImpl.this.view;
                    if (nextView != null) {
                        nextView.showError(errorMessage);
                    }
                }
                return Unit.INSTANCE;
            }

            public OrganizationsLoadFailed() {
                super(1);
            }
        }
        this.repository.fetchOrganizations(new OrganizationsLoaded(), new OrganizationsLoadFailed());
        ProfileView resultView = this.view;
        if (resultView != null) {
            // Registered right after the request starts, so the view receives results under
            // "avatarActionsRequestKey" whatever the request outcome.
            resultView.listenForResult("avatarActionsRequestKey");
        }

    }

    @Override
    public final void takePhoto() {
        final class CurrentUserLoaded extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                // A successful fetchCurrentUser leads straight to router.logout().
                ProfilePresenterImpl.this.router.logout();
                return Unit.INSTANCE;
            }

            public CurrentUserLoaded() {
                super(0);
            }
        }
        final class CurrentUserLoadFailed extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                String message = (String) o;
                ProfileView currentView = ProfilePresenterImpl.this.view;
                if (currentView != null) {
                    // No progress was shown for this request, so failure only shows the message.
                    currentView.showError(message);
                }
                return Unit.INSTANCE;
            }

            public CurrentUserLoadFailed() {
                super(1);
            }
        }
        this.repository.fetchCurrentUser(new CurrentUserLoaded(), new CurrentUserLoadFailed());
    }

    @Override
    public final void attachView(ProfileView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    @Override
    public final void onResult(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Each flag defaults to false when missing. Both flags are checked independently, so a
        // bundle with both set opens the picker and also starts the request below.
        if (bundle.getBoolean("changeAvatarClicked", false)) {
            ProfileView currentView = this.view;
            if (currentView != null) {
                currentView.openImagePicker();
            }
        }

        if (bundle.getBoolean("deleteAvatarClicked", false)) {
            ProfileView currentView = this.view;
            if (currentView != null) {
                currentView.showProgress();
            }

            final class AvatarDeleted extends Lambda implements Function1 {
                @Override
                public final Object invoke(Object o) {
                    String msg = (String) o;
                    ProfileView currentView = ProfilePresenterImpl.this.view;
                    if (currentView != null) {
                        currentView.hideProgress();
                    }

                    ProfileView nextView = ProfilePresenterImpl.this.view;
                    if (nextView != null) {
                        nextView.showSuccess(msg);
                    }

                    // After the repository reports success, its avatar bitmap is reset to null; a
                    // failure leaves the avatar untouched.
                    ProfilePresenterImpl.this.repository.setAvatar(null);
                    return Unit.INSTANCE;
                }

                public AvatarDeleted() {
                    super(1);
                }
            }
            final class AvatarDeleteFailed extends Lambda implements Function1 {
                @Override
                public final Object invoke(Object o) {
                    String msg = (String) o;
                    ProfileView currentView = ProfilePresenterImpl.this.view;
                    if (currentView != null) {
                        currentView.hideProgress();
                    }

                    ProfileView nextView = ProfilePresenterImpl.this.view;
                    if (nextView != null) {
                        nextView.showError(msg);
                    }
                    return Unit.INSTANCE;
                }

                public AvatarDeleteFailed() {
                    super(1);
                }
            }
            // Both callbacks receive a message string: the success message is shown as a success
            // and the failure message as an error.
            this.repository.requestProfileDelete(new AvatarDeleted(), new AvatarDeleteFailed());
        }

    }

    @Override
    public final void setAvatarImage(Drawable drawable) {
        // Width and height are the drawable's intrinsic size, the defaults of Kotlin's toBitmap().
        this.repository.setAvatar(DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null));
    }

    @Override
    public final void loadAvatar(DataPart part) {
        ProfileView currentView = this.view;
        if (currentView != null) {
            currentView.showProgress();
        }

        // On success only progress is hidden; the repository avatar is left as it was.
        final class AvatarUploaded extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                ProfileView currentView = ProfilePresenterImpl.this.view;
                if (currentView != null) {
                    currentView.hideProgress();
                }
                return Unit.INSTANCE;
            }

            public AvatarUploaded() {
                super(0);
            }
        }
        final class AvatarUploadFailed extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                String message = (String) o;
                ProfileView currentView = ProfilePresenterImpl.this.view;
                if (currentView != null) {
                    currentView.hideProgress();
                }

                ProfileView nextView = ProfilePresenterImpl.this.view;
                if (nextView != null) {
                    nextView.showError(message);
                }

                // Restores the previously shown avatar after a failed upload
                ProfilePresenterImpl presenter = ProfilePresenterImpl.this;
                ProfileRepository2 repository = presenter.repository;
                Drawable previous = presenter.avatar;
                repository.setAvatar(previous != null ? DrawableKt.toBitmap(previous, previous.getIntrinsicWidth(), previous.getIntrinsicHeight(), null) : null);
                return Unit.INSTANCE;
            }

            public AvatarUploadFailed() {
                super(1);
            }
        }
        // Progress shown above is hidden by whichever callback runs.
        this.repository.uploadPhoto(part, new AvatarUploaded(), new AvatarUploadFailed());
    }

    @Override
    public final void sendVerification() {
        ProfileView currentView = this.view;
        if (currentView != null) {
            // Progress is shown before the checks below, so when there is no view or the view
            // returns no profile, no request is made and nothing here hides it.
            currentView.showProgress();
        }

        ProfileView profileView = this.view;
        if (profileView != null) {
            // The profile is taken from the view's current state, not from the presenter's profile
            // field.
            User user = profileView.getProfile();
            if (user != null) {
                final class VerificationSent extends Lambda implements Function0 {
                    @Override
                    public final Object invoke() {
                        ProfileView currentView = ProfilePresenterImpl.this.view;
                        if (currentView != null) {
                            currentView.hideProgress();
                        }

                        ProfileView nextView = ProfilePresenterImpl.this.view;
                        if (nextView != null) {
                            // A successful verifyProfile shows the view's delete dialog.
                            nextView.showDeleteDialog();
                        }
                        return Unit.INSTANCE;
                    }

                    public VerificationSent() {
                        super(0);
                    }
                }
                final class VerificationFailed extends Lambda implements Function1 {
                    @Override
                    public final Object invoke(Object o) {
                        String msg = (String) o;
                        ProfileView currentView = ProfilePresenterImpl.this.view;
                        if (currentView != null) {
                            currentView.hideProgress();
                        }

                        ProfileView nextView = ProfilePresenterImpl.this.view;
                        if (nextView != null) {
                            nextView.showError(msg);
                        }
                        return Unit.INSTANCE;
                    }

                    public VerificationFailed() {
                        super(1);
                    }
                }
                this.repository.verifyProfile(user, new VerificationSent(), new VerificationFailed());
            }
        }

    }

    @Override
    public final void onCountrySelected(int countryId) {
        ProfileView currentView = this.view;
        if (currentView != null) {
            // Progress covers both the organizations request and the country request that follows
            // it.
            currentView.showProgress();
        }

        final class CountryOrganizationsLoaded extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                Intrinsics.checkNotNullParameter((List) o, "it");
                ProfileView currentView = ProfilePresenterImpl.this.view;
                if (currentView != null) {
                    currentView.hideProgress();
                }

                ProfileView nextView = ProfilePresenterImpl.this.view;
                if (nextView != null) {
                    nextView.showCompanies();
                }

                ProfilePresenterImpl presenter = ProfilePresenterImpl.this;
                // The captured countryId is passed on, so for a selection of 3 the follow-up
                // request is fetchCountryData(3, ...).
                int selectedCountryId = countryId;
                // ProfileSavedHandler stores and shows the returned user;
                // ProfileUpdateErrorHandler clears the profile and shows the error.
                presenter.repository.fetchCountryData(selectedCountryId, new ProfileSavedHandler(presenter), new ProfileUpdateErrorHandler(presenter));
                return Unit.INSTANCE;
            }

            public CountryOrganizationsLoaded() {
                super(1);
            }
        }
        final class CountryOrganizationsLoadFailed extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                String msg = (String) o;
                ProfileView currentView = ProfilePresenterImpl.this.view;
                if (currentView != null) {
                    currentView.hideProgress();
                }

                // A null message only hides progress.
                if (msg != null) {
                    ProfileView nextView = ProfilePresenterImpl.this.view;
                    if (nextView != null) {
                        nextView.showError(msg);
                    }
                }
                return Unit.INSTANCE;
            }

            public CountryOrganizationsLoadFailed() {
                super(1);
            }
        }
        this.repository.fetchOrganizations(new CountryOrganizationsLoaded(), new CountryOrganizationsLoadFailed());
        ProfileView resultView = this.view;
        if (resultView != null) {
            // Registers for "avatarActionsRequestKey" results in the same way as showAvatarPicker.
            resultView.listenForResult("avatarActionsRequestKey");
        }

    }

    @Override
    public final void confirmDelete(int organizationId) {
        ProfileView currentView = this.view;
        if (currentView != null) {
            // As in sendVerification, progress stays up if there is no view or no profile to send.
            currentView.showProgress();
        }

        ProfileView profileView = this.view;
        if (profileView != null) {
            User user = profileView.getProfile();
            if (user != null) {
                final class OrganizationDeleted extends Lambda implements Function0 {
                    @Override
                    public final Object invoke() {
                        ProfileView currentView = ProfilePresenterImpl.this.view;
                        if (currentView != null) {
                            currentView.hideProgress();
                        }

                        ProfileView nextView = ProfilePresenterImpl.this.view;
                        if (nextView != null) {
                            nextView.showDeleteDialog();
                        }
                        return Unit.INSTANCE;
                    }

                    public OrganizationDeleted() {
                        super(0);
                    }
                }
                final class OrganizationDeleteFailed extends Lambda implements Function1 {
                    @Override
                    public final Object invoke(Object o) {
                        String msg = (String) o;
                        ProfileView currentView = ProfilePresenterImpl.this.view;
                        if (currentView != null) {
                            currentView.hideProgress();
                        }

                        ProfileView nextView = ProfilePresenterImpl.this.view;
                        if (nextView != null) {
                            nextView.showError(msg);
                        }
                        return Unit.INSTANCE;
                    }

                    public OrganizationDeleteFailed() {
                        super(1);
                    }
                }
                // The organization id and the view's current profile go to the repository
                // together, and a successful delete shows the delete dialog.
                this.repository.deleteOrganization(organizationId, user, new OrganizationDeleted(), new OrganizationDeleteFailed());
            }
        }

    }

    @Override
    public final void saveProfile(User profile) {
        // The log tag joins the simple name, the qualified name and "onSaveProfileLD" with no
        // separators. A null profile throws NullPointerException from toString before any request
        // is made.
        Log.d(Reflection.getOrCreateKotlinClass(ProfilePresenterImpl.class).getSimpleName()
                        + Reflection.getOrCreateKotlinClass(ProfilePresenterImpl.class).getQualifiedName() + "onSaveProfileLD",
                profile.toString());
        final class ProfileUpdated extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                Intrinsics.checkNotNullParameter((User) o, "it");
                ProfileView currentView = ProfilePresenterImpl.this.view;
                if (currentView != null) {
                    currentView.hideProgress();
                }
                // The user returned by the update is not stored in the profile field; only
                // progress is hidden.
                return Unit.INSTANCE;
            }

            public ProfileUpdated() {
                super(1);
            }
        }
        // A failed update hides progress too and shows the server's message.
        final class ProfileUpdateFailed extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                String msg = (String) o;
                ProfileView currentView = ProfilePresenterImpl.this.view;
                if (currentView != null) {
                    currentView.hideProgress();
                    currentView.showError(msg);
                }
                return Unit.INSTANCE;
            }

            public ProfileUpdateFailed() {
                super(1);
            }
        }
        // This method does not show progress itself, yet both callbacks hide it.
        this.repository.updateProfile(profile, new ProfileUpdated(), new ProfileUpdateFailed());
    }

    @Override
    public final void onNextClicked() {
        User current = this.profile;
        // A null profile and a profile without imageUrl are treated alike. For example, before any
        // fetch succeeds, the image picker opens instead of profile edit.
        if ((current != null ? current.imageUrl : null) == null) {
            ProfileView currentView = this.view;
            if (currentView != null) {
                currentView.openImagePicker();
            }
        } else {
            this.router.openProfileEdit();
        }

    }

    @Override
    public final void loadInnData(String inn, Function1<? super Branches, Unit> callback) {
        // A null inn throws NullPointerException before progress is shown.
        Intrinsics.checkNotNullParameter(inn, "inn");
        ProfileView currentView = this.view;
        if (currentView != null) {
            currentView.showProgress();
        }

        final class InnDataLoaded extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                InnData data = (InnData) o;
                Intrinsics.checkNotNullParameter(data, "data");
                ProfileView currentView = ProfilePresenterImpl.this.view;
                if (currentView != null) {
                    currentView.hideProgress();
                }

                // The caller's callback is handed to the requisites screen unchanged, so Branches
                // chosen there reach the caller directly.
                ProfilePresenterImpl.this.router.openRequisitesEdit(data, callback);
                return Unit.INSTANCE;
            }

            public InnDataLoaded() {
                super(1);
            }
        }
        InnDataLoaded onSuccess = new InnDataLoaded();
        final class InnDataLoadFailed extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                String message = (String) o;
                ProfileView currentView = ProfilePresenterImpl.this.view;
                if (currentView != null) {
                    currentView.hideProgress();
                }

                ProfileView nextView = ProfilePresenterImpl.this.view;
                Unit result;
                if (nextView != null) {
                    nextView.showError(message);
                    result = Unit.INSTANCE;
                } else {
                    result = null;
                }
                // This returns null instead of Unit when no view is attached; the message is then
                // dropped.
                return result;
            }

            public InnDataLoadFailed() {
                super(1);
            }
        }
        InnDataLoadFailed onFailure = new InnDataLoadFailed();
        RegionViewModel regionViewModel = RegionViewModel.Companion.getInstance();
        ResponseCallback responseCallback = new ResponseCallback(onFailure, onSuccess);
        ErrorCallback errorCallback = new ErrorCallback(onFailure);
        // Throws NullPointerException if no RegionViewModel instance exists.
        Objects.requireNonNull(regionViewModel);
        // Request parameters: the entered INN and the fixed country id 1
        Pair[] params = new Pair[2];
        params[0] = new Pair<>("inn", inn);
        String countryId = String.valueOf(1);
        params[1] = new Pair<>("countryId", countryId);
        List list = kotlin.collections.CollectionsKt.listOf(params);
        ApiClient apiClient = ApiClient.HOLDER.getInstance();
        // A POST to baseUrl plus "getInnData" with the two pairs as parameters, for example
        // inn=<entered value> and countryId=1.
        Request request = apiClient.createClient().post(apiClient.baseUrl + "getInnData", list);
        RequestHandler requestHandler = new RequestHandler(apiClient, responseCallback, errorCallback);
        Gson parser = new Gson();
        // The response is parsed with Gson through JsonResponseConverter4 and handed to
        // RequestHandler, which routes it to the success or failure callbacks wrapped above.
        DeserializableKt.response(request, new JsonResponseConverter4(parser), requestHandler);
    }

    /**
     * Save button of the profile edit screen: the account profile goes to UpdateProfile, the
     * profile of one event to SetEventProfile.
     */
    public final void onSaveButtonClicked() {
        // With eventId -1 this runs sendVerification, which calls verifyProfile on the view's
        // profile. Any other id runs confirmDelete, so eventId 7 becomes deleteOrganization(7,
        // profile, ...).
        if (eventId == -1) {
            sendVerification();
        } else {
            confirmDelete(eventId);
        }
    }
}
