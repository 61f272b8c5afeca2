package app.account2;

import com.google.gson.Gson;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.FileSharer;
import app.dialogs.AppUtil;
import app.eventlist.GalleryFragment;
import app.event2.EventSink;
import app.event2.ResultObserver;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import app.events4.BottomNavController;
import app.events4.ChatConnection;
import app.events4.ChatRepository;
import app.events4.ExternalAuthListDeserializer;
import app.events4.ExternalAuthListHandler;
import app.events4.ProfileRepository;
import app.events4.RegionViewModel;
import app.events4.RemoveExternalAuthDeserializer;
import app.events4.RemoveExternalAuthHandler;
import app.events4.SetExternalAuthDeserializer;
import app.events4.SetExternalAuthHandler;
import app.events7.ResultQuestionMessageFragment;
import app.imageviewer.ImageViewerFragment;
import app.login.MaterialsFilesFragment;
import app.model.Country;
import app.model.Event;
import app.model.Member;
import app.model.Social;
import app.model.User;
import app.personinfo.PersonInfoFragment;
import chat.ChatUploadListener;
import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;
import java.io.File;
import java.util.List;
import s5.b0_2;
import s5.f0;

/**
 * Puts account requests and fragment navigation onto the main activity.
 */
public final class AccountController implements AccountService, EventSink, ChatUploadListener {
    public final MainActivity activity;

    @Override
    public void onComplete() {
    }

    @Override
    public void onFile(File file) {
        // The authority is the package name plus ".provider" and must match the FileProvider
        // declared in the manifest, or getUriForFile throws.
        String authority = this.activity.getPackageName() + ".provider";
        MainActivity mainActivity = this.activity;
        new FileSharer(mainActivity).openFile(file, FileProvider.getUriForFile(mainActivity, authority, file));
    }

    @Override
    public void onMessages(List<String> list) {
        androidx.fragment.app.a_2 transaction = FragmentHelpers.createTransaction2(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        // Adds the viewer over fragmentContainer under a back-stack entry, so Back returns to the
        // previous screen.
        transaction.f(R.id.fragmentContainer, ImageViewerFragment.factory.newInstance(list), null, 1);
        transaction.c("galleryForDialog");
        transaction.d();
    }

    @Override
    public void onProgress(int questionId, int progress, int i3, String title) {
        androidx.fragment.app.a_2 transaction = FragmentHelpers.createTransaction2(this.activity.getSupportFragmentManager(), R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_pop_in_right,
                R.anim.slide_pop_out_left
        );
        // Shown under the "dialog" back-stack name like the attachment screen below.
        transaction.f(R.id.fragmentContainer, ResultQuestionMessageFragment.Companion.newInstance(questionId, progress, i3, title), null, 1);
        transaction.c("dialog");
        transaction.d();
    }

    @Override
    public void reset() {
        this.activity.getSupportFragmentManager().U();
    }

    @Override
    public void removeExternalAuth(int socialNetwork, Function1<? super String, Unit> success, Function1<? super String, Unit> failure) {
        // With no stored auth token the request is skipped and neither callback runs; the same
        // holds for the other token-based calls.
        String readPreference = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (readPreference != null) {
            ProfileRepository profileRepository = ProfileRepository.holder.getInstance();
            // The token goes into the shared repository first because the URL below reads it back
            // from there.
            profileRepository.authToken = readPreference;
            // The token and type go into the query string without encoding.
            String str = "RemoveExternalAuth?authtoken=" + profileRepository.getAuthToken() + "&type=" + socialNetwork;
            ApiClient apiClient = ApiClient.HOLDER.createClient();
            b0_2 request = f0.a_2.a(apiClient.getManager(), apiClient.baseUrl + str, null, 2, null);
            RemoveExternalAuthHandler handler = new RemoveExternalAuthHandler(apiClient, str, success, failure);
            Gson gson = new Gson();
            s5.h_2.b(request, new RemoveExternalAuthDeserializer(gson), handler);
        }
    }

    @Override
    public void getExternalAuthList(Function1<? super List<Social>, Unit> success, Function1<? super String, Unit> failure) {
        String readPreference = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (readPreference != null) {
            ProfileRepository profileRepository = ProfileRepository.holder.getInstance();
            profileRepository.authToken = readPreference;
            String str = "GetExternalAuthList?authtoken=" + profileRepository.getAuthToken();
            ApiClient apiClient = ApiClient.HOLDER.createClient();
            b0_2 request = f0.a_2.a(apiClient.getManager(), apiClient.baseUrl + str, null, 2, null);
            ExternalAuthListHandler handler = new ExternalAuthListHandler(apiClient, str, success, failure);
            Gson gson = new Gson();
            s5.h_2.b(request, new ExternalAuthListDeserializer(gson), handler);
        }
    }

    @Override
    public void logout() {
        ProfileRepository.holder.getInstance();
        // Clears the shared repository instance so the next getInstance builds a fresh one without
        // the old token.
        ProfileRepository.instance = null;
    }

    @Override
    public void getProfile(Function1<? super User, Unit> success, Function2<? super String, ? super Integer, Unit> failure) {
        String readPreference = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (readPreference != null) {
            ProfileRepository profileRepository = ProfileRepository.holder.getInstance();
            profileRepository.authToken = readPreference;
            // A new observer is added on every call and tied to the activity lifecycle, so
            // repeated calls each deliver the result again.
            profileRepository.getProfileData().observe(this.activity, new ProfileResultObserver(profileRepository, failure, success));
            // Loading starts after observing, so the result is not missed.
            profileRepository.loadProfile();
        }
    }

    @Override
    public void getNotifications(Function1<? super List<Country>, Unit> onSuccess, Function2<? super String, ? super Integer, Unit> onFailure) {
        // No token check here; the shared region data is observed for the activity's lifetime.
        RegionViewModel.Companion.getInstance().getRegionsData().observe(this.activity, new ResultObserver(onSuccess, onFailure, 2));
    }

    @Override
    public void selectSection(int userEventStatus) {
        GalleryFragment.Companion companion = GalleryFragment.companion;
        GalleryFragment newInstance = new GalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_USER_EVENT_STATUS", userEventStatus);
        newInstance.K3(bundle);
        showFragment(newInstance);
    }

    @Override
    public void onAttachment(Member member) {
        androidx.fragment.app.a_2 transaction = FragmentHelpers.createTransaction2(this.activity.getSupportFragmentManager(), R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_pop_in_right,
                R.anim.slide_pop_out_left
        );
        transaction.f(R.id.fragmentContainer, PersonInfoFragment.Companion.newInstance(member, true, false), null, 1);
        transaction.c("dialog");
        transaction.d();
    }

    public void showFragment(Fragment fragment) {
        FragmentManager fm = this.activity.getSupportFragmentManager();
        // Replaces the content of materialFragmentContaiiner without adding to the back stack.
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fm);
        transaction.g(R.id.materialFragmentContaiiner, fragment);
        transaction.e();
    }

    @Override
    public void submitComment(Event event, String primaryTitle) {
        MaterialsFilesFragment.Companion companion = MaterialsFilesFragment.Companion;
        MaterialsFilesFragment factory = new MaterialsFilesFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_EVENT_ID", event);
        bundle.putString("ARG_TAB_TITLE", primaryTitle);
        factory.K3(bundle);
        showFragment(factory);
    }

    @Override
    public void setExternalAuth(int socialNetwork, String socialToken, Function1<? super String, Unit> success, Function1<? super String, Unit> failure) {
        String readPreference = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (readPreference != null) {
            ProfileRepository profileRepository = ProfileRepository.holder.getInstance();
            profileRepository.authToken = readPreference;
            // socialToken is put into the URL as it is; a token containing & or = changes the
            // query.
            String str = "SetExternalAuth?authtoken=" + profileRepository.getAuthToken() + "&type=" + socialNetwork + "&token=" + socialToken;
            ApiClient apiClient = ApiClient.HOLDER.createClient();
            b0_2 request = f0.a_2.a(apiClient.getManager(), apiClient.baseUrl + str, null, 2, null);
            SetExternalAuthHandler handler = new SetExternalAuthHandler(apiClient, str, success, failure);
            Gson gson = new Gson();
            s5.h_2.b(request, new SetExternalAuthDeserializer(gson), handler);
        }
    }

    public AccountController(MainActivity mainActivity) {
        this.activity = mainActivity;
    }



    @Override
    public void onStart() {
        // Pops the back stack at once, before navigation is shown again.
        this.activity.getSupportFragmentManager().V();
        BottomNavController.Companion.getInstance().showNavigation();
        String readPreference = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (readPreference != null) {
            // The chat socket only connects when a token is stored; the connection is reset
            // afterwards either way.
            ChatRepository.provider.getInstance(readPreference).loadWebSocket();
        }
        ChatConnection.Companion.getInstance().reset();
    }
}
