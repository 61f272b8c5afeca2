/*
 * Turns navigation requests into Android screen changes on one MainActivity. Most methods build a
 * FragmentTransaction through FragmentHelpers.createTransaction with the same four slide
 * animations. They add a new fragment on top of R.id.fragmentContainer, record it on the back
 * stack under a name and commit, and hideLoading pops the top entry again. showMessage and
 * showSnackbar instead start activities for a link and for a share chooser. submitReview sends a
 * GET request and hands the reply to the caller's callbacks. Every method reads the activity
 * field, so it must be set before any call.
 */
package app.webinar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialogs.AppUtil;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import app.eventsync.InviteConfig;
import app.model.ChatData;
import app.model.Event;
import app.model.Member;
import app.model.Speaker;
import app.profile2.ProfileEditFragment;
import app.sections2.SectionsFragment;
import accounts.AccountsFragment;
import chat.ChatFragment;
import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ViewPagerFragment;
import eventmenu.WebinarMenuFragment2;
import lormevik.PersonTabsFragment;
import app.events4.EventRepository;
import app.events4.UserEventRequestHandler;
import app.events4.ResponseParser;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;
import com.google.gson.Gson;
import review.ReviewSender;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AppNavigator implements EventListView, ReviewSender {
    /**
     * Host activity. Its support FragmentManager runs every transaction, and it starts the link,
     * share and chooser intents.
     */
    public MainActivity activity;

    /**
     * Opens a ViewPagerFragment that pages through members and starts at member, with type 5 and
     * both contact and meeting enabled; only the chat button depends on the caller. The list is
     * copied into an ArrayList because putParcelableArrayList takes only that type.
     */
    @Override
    public void showSessions(List members, Member member, boolean showChatButton) {
        Intrinsics.checkNotNullParameter(members, "members");
        Intrinsics.checkNotNullParameter(member, "member");
        final FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = FragmentHelpers.createTransaction(supportFragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        ViewPagerFragment.Companion companion = ViewPagerFragment.COMPANION;

        ArrayList parcelableArrayList = new ArrayList<>(members);

        Fragment first = new ViewPagerFragment<>();
        Bundle bundle = new Bundle(4);

        bundle.putParcelableArrayList("arraylist_argument", parcelableArrayList);
        bundle.putInt("type_argument", 5);

        bundle.putParcelable("entity_argument", member);
        bundle.putBoolean("can_contact_argument", true);
        bundle.putBoolean("can_meeting_argument", true);
        bundle.putBoolean("show_chat_btn_argument", showChatButton);
        first.setArguments(bundle);
        // add keeps the current fragment under the new one rather than replacing it, so popping
        // the entry named person brings it back unchanged.
        transaction.add(R.id.fragmentContainer, first);
        transaction.addToBackStack("person");
        transaction.commit();
    }

    /**
     * Opens str as a URI with ACTION_VIEW. If no installed app can handle it, startActivity throws
     * ActivityNotFoundException.
     */
    @Override
    public void showMessage(String str) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(str));
        this.activity.startActivity(intent);
    }

    /**
     * Pushes a ChatFragment built from the given chat data under the back-stack name event.
     */
    @Override
    public void showEvent(ChatData chatData) {
        final FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = FragmentHelpers.createTransaction(supportFragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        transaction.add(R.id.fragmentContainer, ChatFragment.Companion.newInstance(chatData));
        transaction.addToBackStack("event");
        transaction.commit();
    }

    /**
     * Pushes the participant tabs screen, created with the localized participants title and the
     * fixed arguments 0 and false, under the back-stack name webinar.
     */
    @Override
    public void showEmptyState() {
        final FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = FragmentHelpers.createTransaction(supportFragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        PersonTabsFragment.Factory companion = PersonTabsFragment.factory;

        MainActivity mainActivity = this.activity;
        String string = mainActivity.getString(R.string.participants);
        Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.string.participants)");

        transaction.add(R.id.fragmentContainer, companion.newInstance(0, string, false));
        transaction.addToBackStack("webinar");
        transaction.commit();
    }

    /**
     * Opens a share chooser for a plain-text invite made of the title, a space and the invite URL
     * with the webinar id and type in its query. For title Demo and webinarId 42 the text is Demo,
     * a space, the configured invite URL, then ?id=42&type=webinar. The title also heads the
     * chooser.
     */
    @Override
    public void showSnackbar(String title, int webinarId) {
        Context context = this.activity;
        Objects.requireNonNull(context);
        Intent shareIntent = new Intent().setAction("android.intent.action.SEND");
        // The calling package and calling activity are stored under both the androidx key and the
        // older support-library key, so a receiver that reads either one finds them.
        shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
        shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
        shareIntent.addFlags(524288);

        // Unwrap the context until the hosting Activity is found
        Context baseContext = context;
        // Walks down getBaseContext until it reaches an Activity; a context that is not a
        // ContextWrapper ends the walk with null. The walk starts at the host activity itself, so
        // it stops on the first pass.
        while (true) {
            if (!(baseContext instanceof ContextWrapper)) {
                baseContext = null;
                break;
            } else if (baseContext instanceof Activity) {
                break;
            } else {
                baseContext = ((ContextWrapper) baseContext).getBaseContext();
            }
        }
        Activity activity2 = (Activity) baseContext;

        // Without a hosting Activity, the calling-activity extras are left out.
        if (activity2 != null) {
            ComponentName component = activity2.getComponentName();
            shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", component);
            shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", component);
        }
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.TEXT", (CharSequence) (title + " " + InviteConfig.HOLDER.getInstance().eventInviteUrl + "?id=" + webinarId + "&type=webinar"));
        shareIntent.setAction("android.intent.action.SEND");
        // Drops any stream, clip data and read-URI grant, so only the text is shared and no
        // content permission goes with the intent.
        shareIntent.removeExtra("android.intent.extra.STREAM");
        shareIntent.setClipData(null);
        shareIntent.setFlags(shareIntent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, title));
    }

    /**
     * Pushes the profile editing screen, created with true, under the back-stack name profile.
     */
    @Override
    public void onRefresh() {
        final FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = FragmentHelpers.createTransaction(supportFragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);

        transaction.add(R.id.fragmentContainer, ProfileEditFragment.Companion.newInstance(true));
        transaction.addToBackStack("profile");
        transaction.commit();
    }

    /**
     * DialogFragment.show adds the dialog under the tag booking and commits the given transaction
     * itself. Because the transaction is on the back stack as event, Back or hideLoading removes
     * the dialog.
     */
    @Override
    public void showFragment(DialogFragment dialogFragment) {
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.addToBackStack("event");
        dialogFragment.show(transaction, "booking");
    }

    /**
     * Pushes a new WebinarMenuFragment2 under the back-stack name menu; nothing is popped.
     */
    @Override
    public void navigateBack() {
        final FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = FragmentHelpers.createTransaction(supportFragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        WebinarMenuFragment2.Companion companion = WebinarMenuFragment2.Companion;
        transaction.add(R.id.fragmentContainer, new WebinarMenuFragment2());
        transaction.addToBackStack("menu");
        transaction.commit();
    }

    /**
     * Sends a review of the current event. Both callbacks go to UserEventRequestHandler together
     * with the client and the query, so when they run depends on that handler.
     */
    @Override
    public void submitReview(String body, Function0<kotlin.Unit> function0, Function1<? super String, kotlin.Unit> function1) {
        String authToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        // With no stored auth token, or further down with no current event, the method returns and
        // neither callback is called.
        if (authToken == null) {
            return;
        }

        EventRepository eventRepository = EventRepository.companion.getInstance(authToken);
        Objects.requireNonNull(eventRepository);
        Event value = eventRepository.eventsData.getValue();
        if (value != null) {
            // Builds the relative query: the body is URI-encoded, the event id and the token are
            // not. For body Great talk! and event 7, the query starts
            // ReviewEvent?review=Great%20talk!&eventId=7&authtoken= and ends with the repository's
            // token.
            final StringBuilder builder = new StringBuilder("ReviewEvent?review=").append(Uri.encode(body)).append("&eventId=");
            builder.append(value.eventId);
            builder.append("&authtoken=");
            builder.append(eventRepository.getAuthToken());
            final String uuid = builder.toString();
            final ApiClient client = ApiClient.HOLDER.createClient();

            final Request request = client.createClient().get(client.baseUrl + uuid, null);
            final UserEventRequestHandler userEventRequestHandler = new UserEventRequestHandler(client, uuid, function0, (Function1) function1);
            final Gson parser = new Gson();

            // Runs the GET against the client's baseUrl plus the query. The reply is deserialized
            // by a ResponseParser over Gson, and the result goes to the handler.
            DeserializableKt.response(request, new ResponseParser(parser), (Function3) userEventRequestHandler);
        }
    }

    /**
     * The same pager as showSessions, but for speakers: type 6, contact off, meeting and chat
     * button always on. Only the list is null-checked, so speaker may be null.
     */
    @Override
    public void showEntries(List speakers, Speaker speaker) {
        Intrinsics.checkNotNullParameter(speakers, "speakers");
        final FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = FragmentHelpers.createTransaction(supportFragmentManager, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        ViewPagerFragment.Companion companion = ViewPagerFragment.COMPANION;

        ArrayList parcelableArrayList = new ArrayList<>(speakers);

        Fragment fragment = new ViewPagerFragment<>();
        Bundle bundle = new Bundle(4);

        bundle.putParcelableArrayList("arraylist_argument", parcelableArrayList);
        bundle.putInt("type_argument", 6);

        bundle.putParcelable("entity_argument", speaker);
        bundle.putBoolean("can_contact_argument", false);
        bundle.putBoolean("can_meeting_argument", true);
        bundle.putBoolean("show_chat_btn_argument", true);
        fragment.setArguments(bundle);
        transaction.add(R.id.fragmentContainer, fragment);
        transaction.addToBackStack("person");
        transaction.commit();
    }

    /**
     * The null check reports the list as sections. The SectionsFragment built from id, title and
     * list is pushed through pushFragment.
     */
    @Override
    public void showResults(int id, String title, List list) {
        Intrinsics.checkNotNullParameter(list, "sections");
        pushFragment(SectionsFragment.FACTORY.newInstance(id, title, list));
    }

    /**
     * Shared push path used by showResults and showDetail: slide animations, add over the current
     * fragment, back-stack name event.
     */
    public void pushFragment(Fragment fragment) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = FragmentHelpers.createTransaction(manager,
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_pop_in_right,
                R.anim.slide_pop_out_left
        );
        transaction.add(R.id.fragmentContainer, fragment);
        transaction.addToBackStack("event");
        transaction.commit();
    }

    public AppNavigator(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Pops the top back-stack entry, undoing the latest push or dialog. popBackStack is
     * asynchronous, and on an empty stack nothing is popped.
     */
    @Override
    public void hideLoading() {
        this.activity.getSupportFragmentManager().popBackStack();
    }

    /**
     * Pushes the accounts screen for the given id and title through the shared push path.
     */
    @Override
    public void showDetail(int id, String title) {
        pushFragment(AccountsFragment.FACTORY.newInstance(id, title));
    }
}
