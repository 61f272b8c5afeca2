/*
 * Turns profile requests from the UI into server calls or LiveData updates for the current user.
 * Every method except fetchOrganizations first reads the auth token from the private "auth_data"
 * preferences. With no stored token the method returns at once and no callback runs. Otherwise it
 * copies the token into the shared app.events4.ProfileRepository singleton and then uses that
 * singleton. Network methods build a Fuel request on ApiClient's base URL, wrap the caller's
 * lambdas in small forwarding callbacks, and pass the request, a Gson-backed parser and a handler
 * to DeserializableKt.response, which delivers the reply to the handler. The other methods go
 * through the singleton's LiveData or its photo methods.
 */
package app.profile2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.sylatia.youevents.MainActivity;

import app.model.Country;
import app.model.ProfileRequest;
import app.model.User;

import app.dialogs.AppUtil;
import app.eventsync.ApiClient;
import com.github.kittinunf.fuel.core.DataPart;
import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;
import com.google.gson.Gson;
import strings.StringUtils;
import kotlin.collections.CollectionsKt;
import app.event2.TokenObserver;
import app.contacts.ProfileRequestCallback;
import app.events4.EventRequestHandler6;
import app.events4.EventsRequestHandler2;
/* unused: these R8 converter copies do not compile; ResponseParser (SendRequest) and ProfileRequestDeserializer parse the same replies
   app.events4.ServerStatusResponseConverter
   app.events4.ProfileBodyConverter2
   app.events4.UserResponseDecoder
   app.events4.StatusRetryDecoder
*/
import app.events4.SetEventProfileHandler;
import app.events4.ProfileUpdateCallback;
import app.events4.RegionViewModel;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import java.util.List;

public final class ProfileRepository implements ProfileRepository2 {

    /**
     * Serves two roles: it is the Context for the preference read, and it is the lifecycle owner
     * for every LiveData observer registered here.
     */
    private final MainActivity activity;

    public ProfileRepository(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Despite its name, this posts the user's profile fields for one event to SetEventProfile.
     */
    @Override
    public void deleteOrganization(final int eventId, final User user, final Function0<Unit> onSuccess,
                                   final Function1<? super String, Unit> onError) {
        // A null token ends the call here, so neither onSuccess nor onError is ever invoked for a
        // caller without a stored token.
        final String token = AppUtil.readPreference(activity,
                "context", "auth_data", Context.MODE_PRIVATE, "auth_token", null);
        if (token != null) {
            final app.events4.ProfileRepository sessionManager = app.events4.ProfileRepository.Companion.getInstance();
            // The token is set before getAuthToken is read below, so the request carries the value
            // just loaded from preferences rather than an older one in the singleton.
            sessionManager.setAuthToken(token);
            final ProfileSavedCallback profileSavedCallback = new ProfileSavedCallback(onSuccess);
            final SetEventErrorCallback setEventErrorCallback = new SetEventErrorCallback(onError);
            // Field values go through String.valueOf. This request includes eventId but not the
            // job tax fields, showContactInfo or pushEnable that verifyProfile sends.
            final List<Pair<String, String>> parameters = (List) CollectionsKt.listOf(new Pair[]{
                    new Pair<>("eventId", String.valueOf(eventId)),
                    new Pair<>("authtoken", sessionManager.getAuthToken()),
                    new Pair<>("email", String.valueOf(user.email)),
                    new Pair<>("name", String.valueOf(user.name)),
                    new Pair<>("surName", String.valueOf(user.surName)),
                    new Pair<>("patronymic", String.valueOf(user.patronymic)),
                    new Pair<>("post", String.valueOf(user.post)),
                    new Pair<>("jobName", String.valueOf(user.jobName)),
                    new Pair<>("phoneNumber", String.valueOf(user.phoneNumber)),
                    new Pair<>("about", String.valueOf(user.about)),
                    new Pair<>("city", String.valueOf(user.city)),
                    new Pair<>("gender", String.valueOf(user.gender))
            });
            final ApiClient apiClient = ApiClient.HOLDER.getInstance();
            // Fuel sends the pairs as the parameters of a POST to the SetEventProfile endpoint.
            final Request postRequest = apiClient.createClient().post(apiClient.baseUrl + "SetEventProfile",
                    parameters);
            // The handler receives the parsed reply together with the user and the session, and it
            // reaches the caller only through the two wrapped callbacks.
            final SetEventProfileHandler eventsRequestHandler = new SetEventProfileHandler(apiClient, sessionManager,
                    user, profileSavedCallback, setEventErrorCallback);
            DeserializableKt.response(postRequest, new app.events4.ResponseParser(new Gson()), eventsRequestHandler);
        }
    }

    /**
     * Fetches the user's profile for one event with a GET request whose query carries the token
     * and the event id. For example, eventId 42 gives
     * "GetEventProfile?authtoken=<token>&eventId=42".
     */
    @Override
    public void fetchCountryData(final int eventId, final Function1<? super User, Unit> onSuccess,
                                 final Function1<? super String, Unit> onError) {
        final String token = AppUtil.readPreference(activity,
                "context", "auth_data", Context.MODE_PRIVATE, "auth_token", null);
        if (token != null) {
            final app.events4.ProfileRepository session = app.events4.ProfileRepository.Companion.getInstance();
            session.setAuthToken(token);
            // Splits the parsed result into either a User for onSuccess or a message for onError.
            final ProfileResultCallback profileCallback = new ProfileResultCallback(onError, onSuccess);
            final ErrorMessageCallback profileErrorCallback = new ErrorMessageCallback(onError);
            final String request = "GetEventProfile?authtoken=" + session.getAuthToken()
                    + "&eventId=" + eventId;
            final ApiClient apiClient = ApiClient.HOLDER.getInstance();
            final Request httpRequest = apiClient.createClient().get(apiClient.baseUrl + request, null);
            // The same relative request string is given to the handler, and the error lambda
            // passes only the error's message to onError.
            final EventRequestHandler6 requestHandler =
                    new EventRequestHandler6(apiClient, request, (Function1) profileCallback, error -> profileErrorCallback.invoke(error.getMessage()));
            // ProfileRequestDeserializer is used here instead of ResponseParser because this reply
            // carries a profile and not only a status.
            DeserializableKt.response(httpRequest, new ProfileRequestDeserializer(new Gson()), requestHandler);
        }
    }

    /**
     * Sends a DeleteProfile GET request with the token in the query. On success onSuccess is
     * called with no value, and on failure onError receives a message.
     */
    @Override
    public void fetchCurrentUser(final Function0<Unit> onSuccess, final Function1<? super String, Unit> onError) {
        final String token = AppUtil.readPreference(activity,
                "context", "auth_data", Context.MODE_PRIVATE, "auth_token", null);
        if (token != null) {
            final app.events4.ProfileRepository session = app.events4.ProfileRepository.Companion.getInstance();
            session.setAuthToken(token);
            final DeleteCompleteCallback finishCallback = new DeleteCompleteCallback(onSuccess);
            final DeleteErrorCallback deleteErrorCallback = new DeleteErrorCallback(onError);
            final String request = "DeleteProfile?authtoken=" + session.getAuthToken();
            final ApiClient apiClient = ApiClient.HOLDER.getInstance();
            final Request httpRequest = apiClient.createClient().get(apiClient.baseUrl + request, null);
            // The handler also receives the session singleton, along with the request string and
            // both wrapped callbacks.
            final EventsRequestHandler2 requestHandler =
                    new EventsRequestHandler2(apiClient, request, session, finishCallback, deleteErrorCallback);
            DeserializableKt.response(httpRequest, new app.events4.ResponseParser(new Gson()), requestHandler);
        }
    }

    /**
     * Reads no token. It observes the region list LiveData of the RegionViewModel singleton, and
     * each emitted value goes to a TokenObserver that holds both callbacks.
     */
    @Override
    public void fetchOrganizations(final Function1<? super List<Country>, Unit> onSuccess,
                                   final Function1<? super String, Unit> onError) {
        RegionViewModel.Companion.getInstance().getRegions().observe(activity, new TokenObserver(onSuccess, onError, 1));
    }

    /**
     * Loads the profile through the session's LiveData instead of a direct request, and delivers a
     * User or an error message through ProfileRequestCallback.
     */
    @Override
    public void fetchProfile(final Function1<? super User, Unit> onSuccess, final Function1<? super String, Unit> onError) {
        final String token = AppUtil.readPreference(activity,
                "context", "auth_data", Context.MODE_PRIVATE, "auth_token", null);
        if (token != null) {
            final app.events4.ProfileRepository session = app.events4.ProfileRepository.Companion.getInstance();
            session.setAuthToken(token);
            final ProfileRequestCallback profileRequestCallback = new ProfileRequestCallback(this, onError, onSuccess);
            // The observer is attached before loadProfile so that the value this load produces
            // reaches it. Each call adds a new observer, and earlier ones keep receiving values
            // while the activity is alive.
            session.getProfileData().observe(activity, profileRequestCallback);
            session.loadProfile();
        }
    }

    /**
     * Calls the singleton's removePhoto. Both outcomes reach the caller as a String, through
     * onSuccess or onError.
     */
    @Override
    public void requestProfileDelete(final Function1<? super String, Unit> onSuccess,
                                     final Function1<? super String, Unit> onError) {
        final String token = AppUtil.readPreference(activity,
                "context", "auth_data", Context.MODE_PRIVATE, "auth_token", null);
        if (token != null) {
            final app.events4.ProfileRepository sessionManager = app.events4.ProfileRepository.Companion.getInstance();
            sessionManager.setAuthToken(token);
            final TokenSuccessCallback tokenSuccessCallback = new TokenSuccessCallback(onSuccess);
            final TokenErrorCallback tokenErrorCallback = new TokenErrorCallback(onError);
            sessionManager.removePhoto(tokenSuccessCallback, tokenErrorCallback);
        }
    }

    /**
     * LiveData.setValue must be called on the main thread. Observers of the photo LiveData receive
     * the bitmap directly, and nothing is sent to the server here.
     */
    @Override
    public void setAvatar(final Bitmap photo) {
        final String token = AppUtil.readPreference(activity,
                "context", "auth_data", Context.MODE_PRIVATE, "auth_token", null);
        if (token != null) {
            final app.events4.ProfileRepository sessionManager = app.events4.ProfileRepository.Companion.getInstance();
            sessionManager.setAuthToken(token);
            sessionManager.getPhoto().setValue(photo);
        }
    }

    /**
     * Logs the user under a tag built from the class's simple and qualified names plus
     * "saveProfileLD", then publishes the user locally.
     */
    @Override
    public void updateProfile(final User user, final Function1<? super User, Unit> onSuccess,
                              final Function1<? super String, Unit> failure) {
        final String token = AppUtil.readPreference(activity,
                "context", "auth_data", Context.MODE_PRIVATE, "auth_token", null);
        if (token != null) {
            final app.events4.ProfileRepository sessionManager = app.events4.ProfileRepository.Companion.getInstance();
            sessionManager.setAuthToken(token);
            Log.d(Reflection.getOrCreateKotlinClass(ProfileRepository.class).getSimpleName()
                    + Reflection.getOrCreateKotlinClass(ProfileRepository.class).getQualifiedName() + "saveProfileLD", user.toString());
            // Observers of the profile LiveData, such as those added by fetchProfile, receive this
            // as a successful result holding the given user. Like any LiveData setValue, this call
            // must run on the main thread.
            sessionManager.getProfileData().setValue(new ProfileRequest(true, null, user,
                    6));
        }
    }

    /**
     * Passes the prepared multipart photo to the singleton's addPhoto. onSuccess takes no value,
     * and onError receives a message.
     */
    @Override
    public void uploadPhoto(final DataPart photoPart, final Function0<Unit> onSuccess,
                            final Function1<? super String, Unit> onError) {
        final String token = AppUtil.readPreference(activity,
                "context", "auth_data", Context.MODE_PRIVATE, "auth_token", null);
        if (token != null) {
            final app.events4.ProfileRepository sessionManager = app.events4.ProfileRepository.Companion.getInstance();
            sessionManager.setAuthToken(token);
            final ResultVoidCallback voidCallback = new ResultVoidCallback(onSuccess);
            final ResultErrorCallback errorCallback = new ResultErrorCallback(onError);
            sessionManager.addPhoto(photoPart, voidCallback, errorCallback);
        }
    }

    /**
     * Posts the full editable profile to UpdateProfile. Unlike deleteOrganization, it sends no
     * event id and adds jobInn, jobCpp, showContactInfo and pushEnable.
     */
    @Override
    public void verifyProfile(final User user, final Function0<Unit> onSuccess, final Function1<? super String, Unit> onError) {
        final String token = AppUtil.readPreference(activity,
                "context", "auth_data", Context.MODE_PRIVATE, "auth_token", null);
        if (token != null) {
            final app.events4.ProfileRepository sessionManager = app.events4.ProfileRepository.Companion.getInstance();
            sessionManager.setAuthToken(token);
            final UpdateProfileDoneCallback doneCallback = new UpdateProfileDoneCallback(onSuccess);
            final UpdateProfileErrorCallback errorCallback = new UpdateProfileErrorCallback(onError);
            // The auth token must stay at index 0 of this list, because the debug log below skips
            // exactly that entry.
            final List<Pair<String, String>> parameters = (List) CollectionsKt.listOf(new Pair[]{
                    new Pair<>("authtoken", sessionManager.getAuthToken()),
                    new Pair<>("email", String.valueOf(user.email)),
                    new Pair<>("name", String.valueOf(user.name)),
                    new Pair<>("surName", String.valueOf(user.surName)),
                    new Pair<>("patronymic", String.valueOf(user.patronymic)),
                    new Pair<>("post", String.valueOf(user.post)),
                    new Pair<>("jobName", String.valueOf(user.jobName)),
                    new Pair<>("jobInn", String.valueOf(user.jobInn)),
                    // a blank value is sent as null
                    new Pair<>("jobCpp", user.jobCpp == null || StringUtils.isBlank(user.jobCpp)
                            ? null : user.jobCpp),
                    new Pair<>("showContactInfo", String.valueOf(user.showContactInfo)),
                    new Pair<>("pushEnable", String.valueOf(user.pushEnable)),
                    new Pair<>("phoneNumber", String.valueOf(user.phoneNumber)),
                    new Pair<>("about", String.valueOf(user.about)),
                    new Pair<>("city", String.valueOf(user.city)),
                    new Pair<>("gender", String.valueOf(user.gender))
            });
            // the first parameter is the auth token and is left out of the log
            Log.d("HTTP parameters", parameters.subList(1, parameters.size()).toString());
            final ApiClient apiClient = ApiClient.HOLDER.getInstance();
            final Request postRequest = apiClient.createClient().post(apiClient.baseUrl + "UpdateProfile",
                    parameters);
            // ProfileUpdateCallback receives the parsed status with the session and routes it to
            // the done or error wrapper.
            final ProfileUpdateCallback profileRequestCallback = new ProfileUpdateCallback(apiClient, doneCallback,
                    sessionManager, errorCallback);
            DeserializableKt.response(postRequest, new app.events4.ResponseParser(new Gson()), profileRequestCallback);
        }
    }
}
