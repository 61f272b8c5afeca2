/*
 * Connects the main activity to several screen contracts. Most methods read the saved auth token
 * from the "auth_data" preferences and use it to build server requests or QR-code URLs; the
 * navigation methods swap fragments on the activity's back stack. Network calls share one pattern:
 * build an endpoint string, take the shared ApiClient, issue a GET or POST on baseUrl plus that
 * endpoint, and hand the request to a Gson-backed decoder and a handler that gets the endpoint and
 * the caller's callbacks. Methods that need the token do nothing, or return null, when none is
 * stored; requestCode, verifyCode and loadCountries don't read it.
 */
package app.diary;

import com.google.gson.Gson;
import kotlin.jvm.internal.Ref.IntRef;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import app.dialogs.AppUtil;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import app.eventsync.InviteConfig;
import events.EventsResultObserver;
import app.events4.DiaryRepository;
import app.events4.DiaryRequestHandler;
import app.events4.DiaryResponseDecoder;
import app.events4.EventApi;
import app.events4.EventRepository;
import app.events4.EventRequestHandler7;
import app.events4.ProfileRepository;
import app.events4.RegionViewModel;
import app.events4.RequestResultHandler4;
import app.events4.ResponseParser;
import app.events4.StatusResponseDecoder;
import app.events6.ScanQrFragment;
import app.model.DiaryUser;
import app.model.Helpers;
import app.qrcode.QrCodeRouter;
import app.datepicker.DataSource;
import app.scanner.ScannerRouter;
import app.sections2.SectionsScroller;
import app.verification.PhoneAuthService;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

public final class AuthController implements DiaryDataSource, QrCodeRouter, DataSource, PhoneAuthService, ScannerRouter, SectionsScroller {
    /**
     * Serves three roles: the context for preference reads, the lifecycle owner for LiveData
     * observers, and the source of the support fragment manager.
     */
    public final MainActivity activity;

    public AuthController(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void fetchProfile() {
        // Null when no token is saved, and then the method returns without touching the
        // repository.
        String authToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken != null) {
            DiaryRepository diaryRepository = DiaryRepository.InstanceProvider.withToken(authToken);
            // Drops the observers that updateDiary bound to the activity for the diary's view; the
            // activity's own needUpdate observer, which reloads the diary on pushes, stays.
            diaryRepository.getUpdatesLazy().getValue().removeObservers(activity);
        }
    }

    @Override
    public void fetchDiary(Function1<? super DiaryUser, Unit> success, Function1<? super String, Unit> failure) {
        String authToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken != null) {
            DiaryRepository diaryRepository = DiaryRepository.InstanceProvider.withToken(authToken);
            // The request uses the repository's own authtoken, not the preference string read
            // above.
            String repositoryToken = diaryRepository.authtoken;
            // Kotlin lateinit check: if the repository's authtoken was never set, this throws
            // UninitializedPropertyAccessException, and the following throw null is never reached.
            if (repositoryToken == null) {
                Intrinsics.throwUninitializedPropertyAccessException("authtoken");
                throw null;
            }
            // For a repository token abc this gives "UserDiary?authtoken=abc".
            String endpoint = "UserDiary?authtoken=" + repositoryToken;
            // Mutable int holder, starting at 0, handed to DiaryRequestHandler together with the
            // repository.
            IntRef ref = new IntRef();
            ApiClient apiClient = ApiClient.HOLDER.getInstance();
            Request request = apiClient.createClient().get(apiClient.baseUrl + endpoint, null);
            DiaryRequestHandler callback = new DiaryRequestHandler(apiClient, endpoint, success, diaryRepository, ref, failure);
            DiaryResponseDecoder converter = new DiaryResponseDecoder(new Gson());
            // Sends the request and passes the result of the Gson decoder to DiaryRequestHandler,
            // which also holds the success and failure callbacks.
            DeserializableKt.response(request, converter, callback);
        }
    }

    @Override
    public void updateDiary(Function1<? super DiaryUser, Unit> success, Function1<? super String, Unit> failure) {
        Intrinsics.checkNotNullParameter(failure, "failure");
        String authToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken != null) {
            // Observes the repository's updates LiveData with the activity as lifecycle owner, so
            // delivery stops when the activity is destroyed. CallbackObserver kind 0 forwards each
            // DiaryUser to success. failure is only null-checked. Each call registers one more
            // observer, and fetchProfile's removeObservers(activity) drops them.
            DiaryRepository.InstanceProvider.withToken(authToken).getUpdatesLazy().getValue().observe(this.activity, new CallbackObserver(success, 0));
        }
    }

    @Override
    public String getSelectedItem() {
        ProfileRepository profileRepository = null;
        String authToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken != null) {
            // Writes the token into the shared ProfileRepository instance, so later users of that
            // instance see this token.
            ProfileRepository profileRepository2 = ProfileRepository.holder.getInstance();
            profileRepository2.authToken = authToken;
            profileRepository = profileRepository2;
        }
        if (profileRepository == null) {
            return null;
        }
            // Throws NullPointerException if no InviteConfig instance exists. The instance itself
            // is not used further.
            Objects.requireNonNull(InviteConfig.HOLDER.getInstance());
            // Appends "?authtoken=" and the repository's token, so token abc yields the QR-code
            // address ending in "?authtoken=abc".
            return "https://app-server.example/Json/GetQRCode" + "?authtoken=" + profileRepository.getAuthToken();

    }

    @Override
    public void requestCode(String login, Function0<Unit> success, Function1<? super String, Unit> failure) {
        // acquires and releases the shared EventApi lock
        synchronized (EventApi.INSTANCE) {}
        String endpoint;
        if (TextUtils.isDigitsOnly(login)) {
            endpoint = Helpers.concat("SetRestoreCode?phone=", encodeQueryValue(login));
        }
        else {
            endpoint = Helpers.concat("SetRestoreCode?email=", encodeQueryValue(login));
        }
        ApiClient apiClient = ApiClient.HOLDER.getInstance();
        Request request = apiClient.createClient().get(apiClient.baseUrl + endpoint, null);
        // success takes no value, so the handler reports only completion or a failure message.
        RequestResultHandler4 callback = new RequestResultHandler4(apiClient, endpoint, success, failure);
        ResponseParser converter = new ResponseParser(new Gson());
        DeserializableKt.response(request, converter, callback);
    }

    @Override
    public void verifyCode(String login, String password, String code, Function0<Unit> success, Function1<? super String, Unit> failure) {
        // Only password and code are null-checked; login goes straight to isDigitsOnly.
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(code, "code");
        // acquires and releases the shared EventApi lock
        synchronized (EventApi.INSTANCE) {}
        String endpoint;
        if (TextUtils.isDigitsOnly(login)) {
            // For login 5551234, password p w and code 12 this gives
            // "SetNewPassword?phone=5551234&password=p+w&RestoreCode=12".
            endpoint = "SetNewPassword?phone=" + encodeQueryValue(login) + "&password=" + encodeQueryValue(password) + "&RestoreCode=" + encodeQueryValue(code);
        }
        else {
            endpoint = "SetNewPassword?email=" + encodeQueryValue(login) + "&password=" + encodeQueryValue(password) + "&RestoreCode=" + encodeQueryValue(code);
        }
        ApiClient apiClient = ApiClient.HOLDER.getInstance();
        // The password and the code go in the POST body, not in the URL; endpoint, with them, still keys the cached answer
        Request request = apiClient.createClient().post(apiClient.baseUrl + endpoint.replace("&password=" + encodeQueryValue(password) + "&RestoreCode=" + encodeQueryValue(code), ""),
                CollectionsKt.listOf(new Pair<String, Object>("password", password), new Pair<String, Object>("RestoreCode", code)));
        EventRequestHandler7 callback = new EventRequestHandler7(apiClient, endpoint, success, failure);
        StatusResponseDecoder converter = new StatusResponseDecoder(new Gson());
        DeserializableKt.response(request, converter, callback);
    }

    /**
     * Form-encodes a query value as UTF-8, with spaces turned into '+' and reserved characters
     * percent-escaped. For example, "a b@c" becomes "a+b%40c". Every Java runtime supports UTF-8,
     * so the catch branch cannot run in practice; it wraps the checked exception as unchecked.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void selectSection(int sectionId, String sectionName) {
        ScanQrFragment.Companion companion = ScanQrFragment.Companion;
        Fragment fragment = new ScanQrFragment();
        // Passes -1 in the middle argument, where scrollToSection passes a section id.
        fragment.setArguments(companion.newInstance(sectionId, -1, sectionName));
        replaceFragment(fragment);

    }

    /**
     * Pops the current top entry and then adds the new fragment under the name "scan_select", so
     * repeated scans replace each other instead of piling up. The pop is queued before the commit,
     * so it runs first. add, not replace, keeps any lower fragment in the container beneath the
     * new one.
     */
    public void replaceFragment(Fragment fragment)
    {
        this.activity.getSupportFragmentManager().popBackStack();
        FragmentTransaction beginTransaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), 0, R.anim.slide_out_left, 0, R.anim.slide_pop_out_left);
        beginTransaction.add(R.id.fragmentContainer, fragment);
        beginTransaction.addToBackStack("scan_select");
        beginTransaction.commit();

    }

    @Override
    public String getLabel(int eventId, int accountId) {
        String authToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken == null) {
            return null;
        }

        EventRepository eventRepository = EventRepository.companion.getInstance();
        // Like getSelectedItem, this sets the token on a shared singleton, here EventRepository.
        eventRepository.authtoken = authToken;
        Objects.requireNonNull(InviteConfig.HOLDER.getInstance());
        // For token abc, eventId 7 and accountId 3, the query is
        // "?authtoken=abc&eventId=7&accountId=3".
        return "https://app-server.example/Json/GetQRCodeByAccount" +
                "?authtoken=" + eventRepository.getAuthToken() +
                "&eventId=" + eventId + "&accountId=" + accountId;

    }

    @Override
    public void scrollToSection(int id, int sectionID, String codeText) {
        ScanQrFragment.Companion companion = ScanQrFragment.Companion;
        Fragment fragment = new ScanQrFragment();
        fragment.setArguments(companion.newInstance(id, sectionID, codeText));
        replaceFragment(fragment);

    }

    /**
     * goBack, goBack2 and reset are the same: each pops the top back-stack entry.
     */
    @Override
    public void goBack() {
       this.activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void goBack2() {
        this.activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void reset() {
        this.activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void loadCountries(Function1 success, Function1 failure) {
        RegionViewModel regionViewModel = RegionViewModel.Companion.getInstance();
        EventsResultObserver eventsResultObserver = new EventsResultObserver(success, failure, 1);
        // Observes the regions LiveData with the activity as owner; EventsResultObserver, given
        // mode 1, routes each value to success or failure.
        regionViewModel.getRegionsData().observe(activity, eventsResultObserver);
    }

}
