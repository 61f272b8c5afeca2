/*
 * Connects MainActivity to the account features. It implements AccountService by reading the
 * stored auth token, copying it into the ProfileRepository singleton, and then either sending a
 * Fuel GET request or observing repository LiveData; the handlers of those calls run the given
 * success or failure callbacks. It implements EventSink and ChatUploadListener by pushing,
 * replacing or popping fragments in the activity. Overlay screens are added over fragmentContainer
 * with slide animations and a back-stack entry, while section screens replace
 * materialFragmentContaiiner without one. removeExternalAuth, getExternalAuthList, getProfile and
 * setExternalAuth do nothing when no token is stored, so neither of their callbacks fires.
 */
package app.account2;

import com.google.gson.Gson;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;

public final class AccountController implements AccountService, EventSink, ChatUploadListener {
    /**
     * Set once in the constructor and used for everything here: the fragment manager, the
     * preferences context, the lifecycle owner for LiveData observers and the FileProvider
     * context.
     */
    public final MainActivity activity;

    @Override
    public void onComplete() {
    }

    @Override
    public void onFile(File file) {
        // The authority must match a FileProvider declared for this package; for a package a.b it
        // is a.b.provider. getUriForFile throws IllegalArgumentException when the file lies
        // outside the paths configured for that provider.
        String authority = this.activity.getPackageName() + ".provider";
        MainActivity mainActivity = this.activity;
        new FileSharer(mainActivity).openFile(file, FileProvider.getUriForFile(mainActivity, authority, file));
    }

    @Override
    public void onMessages(List list) {
        // Adds the image viewer on top of the current content of fragmentContainer instead of
        // replacing it. The earlier screen is kept and shows again when the entry tagged
        // galleryForDialog is popped, for example by reset.
        FragmentTransaction transaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        transaction.add(R.id.fragmentContainer, ImageViewerFragment.Factory.newInstance(list));
        transaction.addToBackStack("galleryForDialog");
        transaction.commit();
    }

    @Override
    public void onProgress(int questionId, int progress, int i3, String title) {
        FragmentTransaction transaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_pop_in_right,
                R.anim.slide_pop_out_left
        );
        // Follows the same overlay pattern as onMessages and passes the four values straight to
        // the result fragment; the back-stack entry is tagged dialog.
        transaction.add(R.id.fragmentContainer, ResultQuestionMessageFragment.Companion.createInstance(questionId, progress, i3, title));
        transaction.addToBackStack("dialog");
        transaction.commit();
    }

    @Override
    public void reset() {
        // Pops only the top back-stack entry, and does so asynchronously, so the fragment is
        // removed when the manager runs its pending transactions rather than before this method
        // returns.
        this.activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void removeExternalAuth(int socialNetwork, Function1<? super String, Unit> success, Function1<? super String, Unit> failure) {
        // Reads auth_token from the private preference file auth_data. When the token is absent,
        // the method returns without calling success or failure.
        String readPreference = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (readPreference != null) {
            ProfileRepository profileRepository = ProfileRepository.holder.getInstance();
            // The token is stored in the shared repository first because the query below reads it
            // back through getAuthToken.
            profileRepository.authToken = readPreference;
            // For socialNetwork 3 and token abc the path is
            // RemoveExternalAuth?authtoken=abc&type=3, which is appended to apiClient.baseUrl.
            String str = "RemoveExternalAuth?authtoken=" + profileRepository.getAuthToken() + "&type=" + socialNetwork;
            ApiClient apiClient = ApiClient.HOLDER.getInstance();
            Request request = apiClient.createClient().get(apiClient.baseUrl + str, null);
            RemoveExternalAuthHandler handler = new RemoveExternalAuthHandler(apiClient, str, success, failure);
            Gson gson = new Gson();
            // Fuel's response call sends the request asynchronously, parses the body with the
            // Gson-backed deserializer and hands the result to the handler, which holds both
            // callbacks and the relative path.
            DeserializableKt.response(request, new RemoveExternalAuthDeserializer(gson), handler);
        }
    }

    @Override
    public void getExternalAuthList(Function1<? super List<Social>, Unit> success, Function1<? super String, Unit> failure) {
        String readPreference = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (readPreference != null) {
            ProfileRepository profileRepository = ProfileRepository.holder.getInstance();
            profileRepository.authToken = readPreference;
            // Uses the same token flow as removeExternalAuth but has no type parameter, so token
            // abc gives GetExternalAuthList?authtoken=abc.
            String str = "GetExternalAuthList?authtoken=" + profileRepository.getAuthToken();
            ApiClient apiClient = ApiClient.HOLDER.getInstance();
            Request request = apiClient.createClient().get(apiClient.baseUrl + str, null);
            ExternalAuthListHandler handler = new ExternalAuthListHandler(apiClient, str, success, failure);
            Gson gson = new Gson();
            DeserializableKt.response(request, new ExternalAuthListDeserializer(gson), handler);
        }
    }

    @Override
    public void logout() {
        ProfileRepository.holder.getInstance();
        // Clears the repository's static instance. The auth_token preference is not touched, so
        // the token-based calls in this class still find it.
        ProfileRepository.instance = null;
    }

    @Override
    public void getProfile(Function1<? super User, Unit> success, Function2<? super String, ? super Integer, Unit> failure) {
        String readPreference = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (readPreference != null) {
            ProfileRepository profileRepository = ProfileRepository.holder.getInstance();
            profileRepository.authToken = readPreference;
            // The observer is registered before loadProfile so that this load's result reaches it.
            // Because it is tied to the activity lifecycle, LiveData stops delivering to it once
            // the activity is destroyed.
            profileRepository.getProfileData().observe(this.activity, new ProfileResultObserver(profileRepository, failure, success));
            profileRepository.loadProfile();
        }
    }

    @Override
    public void getNotifications(Function1<? super List<Country>, Unit> onSuccess, Function2<? super String, ? super Integer, Unit> onFailure) {
        // Observes the region list of the RegionViewModel singleton with the activity as lifecycle
        // owner. No load is started here, so the callbacks run only when that LiveData already
        // holds a value or later receives one.
        RegionViewModel.Companion.getInstance().getRegions().observe(this.activity, new ResultObserver(onSuccess, onFailure, 2));
    }

    @Override
    public void selectSection(int userEventStatus) {
        GalleryFragment.Companion companion = GalleryFragment.Companion;
        GalleryFragment newInstance = new GalleryFragment();
        Bundle bundle = new Bundle();
        // The status travels in the fragment arguments, so it survives recreation of the fragment.
        bundle.putInt("ARG_USER_EVENT_STATUS", userEventStatus);
        newInstance.setArguments(bundle);
        showFragment(newInstance);
    }

    @Override
    public void onAttachment(Member member) {
        FragmentTransaction transaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_pop_in_right,
                R.anim.slide_pop_out_left
        );
        // Pushes an overlay with the member's details in the same way as onProgress, tagged
        // dialog.
        transaction.add(R.id.fragmentContainer, PersonInfoFragment.Companion.newInstance(member, true, false));
        transaction.addToBackStack("dialog");
        transaction.commit();
    }

    public void showFragment(Fragment fragment) {
        FragmentManager fm = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Replaces the section content without a back-stack entry, so Back does not return to the
        // previous section.
        transaction.replace(R.id.materialFragmentContaiiner, fragment);
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws after the
        // activity has saved its state. The change may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void submitComment(Event event, String primaryTitle) {
        MaterialsFilesFragment.Companion companion = MaterialsFilesFragment.Companion;
        MaterialsFilesFragment factory = new MaterialsFilesFragment();
        Bundle bundle = new Bundle();
        // The whole Event is stored as a Parcelable under the key ARG_EVENT_ID, next to the tab
        // title.
        bundle.putParcelable("ARG_EVENT_ID", event);
        bundle.putString("ARG_TAB_TITLE", primaryTitle);
        factory.setArguments(bundle);
        showFragment(factory);
    }

    @Override
    public void setExternalAuth(int socialNetwork, String socialToken, Function1<? super String, Unit> success, Function1<? super String, Unit> failure) {
        String readPreference = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (readPreference != null) {
            ProfileRepository profileRepository = ProfileRepository.holder.getInstance();
            // With stored token abc, network 1 and social token x&y, the path built below is
            // SetExternalAuth?authtoken=abc&type=1&token=x%26y.
            profileRepository.authToken = readPreference;
            // socialToken is percent-encoded so characters such as & or = stay part of the
            // token value.
            String str = "SetExternalAuth?authtoken=" + profileRepository.getAuthToken() + "&type=" + socialNetwork + "&token=" + Uri.encode(socialToken);
            ApiClient apiClient = ApiClient.HOLDER.getInstance();
            Request request = apiClient.createClient().get(apiClient.baseUrl + str, null);
            SetExternalAuthHandler handler = new SetExternalAuthHandler(apiClient, str, success, failure);
            Gson gson = new Gson();
            DeserializableKt.response(request, new SetExternalAuthDeserializer(gson), handler);
        }
    }

    public AccountController(MainActivity mainActivity) {
        this.activity = mainActivity;
    }



    @Override
    public void onStart() {
        // Pops the top entry synchronously, unlike reset, so that entry is already gone when the
        // bottom navigation is shown and the chat connection is reset.
        this.activity.getSupportFragmentManager().popBackStackImmediate();
        BottomNavController.Companion.getInstance().showNavigation();
        String readPreference = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        /* ChatRepository has no loadWebSocket, nor has any class (the socket is ChatConnection's, reset below)
        if (readPreference != null) {
            // The chat socket only connects when a token is stored; the connection is reset
            // afterwards either way.
            ChatRepository.provider.getInstance(readPreference).loadWebSocket();
        }
        */
        ChatConnection.Companion.getInstance().reset();
    }
}
