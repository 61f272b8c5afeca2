/*
 * Implements the presenter's MainView operations against the server and local preferences of the
 * hosting activity. Most methods first read the auth token from the auth_data preferences and,
 * when it is absent, return without calling either callback. Otherwise they hand the token to a
 * request helper and pass the caller's callbacks on, often wrapped in small adapters. The active
 * event id and the user id also come from preferences and default to 0. Rank prompts are tracked
 * locally as a JSON map from user id to section ids in the sectionRankRequest preferences.
 */
package app.section;

import android.content.SharedPreferences;

import app.booking.EventResultObserver;

import com.google.gson.Gson;
import com.sylatia.youevents.MainActivity;

import app.core.FilterTypeToken;
import app.util.DateParser;
import app.events4.ChatConnection;
import app.events4.ChatRepository;
import app.events4.ChatStatusRequest;
import app.events4.EventRepository;
import app.events4.EventRequests;
import app.events4.MeetingRequests;
import app.events4.ProfileResponseConverter;
import app.events4.ServerApi;
import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;
import app.model.ChatData;
import app.model.Helpers;
import app.model.Section;
import app.eventsync.ApiClient;
import observers.EventsObserver;
import app.dialogs.AppUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SectionActions implements MainView {
   /**
    * Hosting activity, used as the context for every preference read and as the lifecycle owner
    * when observing event data.
    */
   public final MainActivity activity;

   @Override
   public void signSection(int event, int section, Function0<Unit> success, Function1<? super String, Unit> failure) {
      String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
      if (token != null) {
         // The token is stored in EventRequests first, so the authtoken query value read on the
         // next line is the one just set.
         EventRequests.Companion.setToken(token);
         // The request path is built by concatenation. For example, section 7 in event 3 gives
         // SignSection?sectionId=7&eventId=3&authtoken= followed by the token.
         EventRequests.instance.executeRequest("SignSection?sectionId=" + section + "&eventId=" + event + "&authtoken=" + EventRequests.instance.authtoken, success, failure);
      }
   }

   @Override
   public void unsignSection(int event, int section, Function0<Unit> success, Function1<? super String, Unit> failure) {
      String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
      if (token != null) {
         // Same flow as signSection but with the UnSignSection path. Without a stored token,
         // neither callback runs.
         EventRequests.Companion.setToken(token);
         EventRequests.instance.executeRequest("UnSignSection?sectionId=" + section + "&eventId=" + event + "&authtoken=" + EventRequests.instance.authtoken, success, failure);
      }
   }

   @Override
   public void reload() {
      String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
      if (token != null) {
         // Fire-and-forget refetch of the active event: both the result and any error are
         // discarded by shared no-op callbacks.
         EventRepository.Companion.forToken(token).fetchUserEvent(Helpers.readSharedInt(this.activity, "context", "event_pref", 0, "active_event", 0), IgnoreResult.INSTANCE, IgnoreString.INSTANCE);
      }
   }

   @Override
   public void observeSection(int section, Function1<? super Section, Unit> onSuccess, Function1<? super String, Unit> failure) {
      // Only the failure callback is checked for null here, and a null onSuccess passes through to
      // the observer.
      Intrinsics.checkNotNullParameter(failure, "failure");
      final String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
      if (token != null) {
         // Each call registers a new EventsObserver with the activity as its owner. The observer
         // receives the token, the section id and both callbacks.
         EventRepository.Companion.forToken(token).getEventsData().observe(this.activity, new EventsObserver(token, section, onSuccess, failure, 1));
      }

   }

   @Override
   public void observeEvent(int chatId, SectionDetailFragment fragment, Function1<? super ChatData, Unit> onSuccess, Function1<? super String, Unit> failure) {
      // Watches the shared chat connection's status code with the fragment as owner. This does not
      // need a token, and registerFragment removes these observers again.
      ChatConnection.Companion.getInstance().getStatusCode().observe(fragment, new EventResultObserver(this, chatId, onSuccess, failure, 1));
   }

   @Override
   public void loadSection(int event, Function1<? super ChatData, Unit> success, Function1<? super String, Unit> failure) {
      String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
      if (token != null) {
         // Nothing happens when blockSelfChat returns true for this id. Otherwise an existing chat
         // is reused before a new one is created.
         if (!ChatRepository.provider.withToken(token).blockSelfChat(event, this.activity)) {
            // A chat the repository already knows is handed to success without any server request.
            ChatData chatData = ChatRepository.provider.withToken(token).findChatForUser(event);
            if (chatData != null) {
               success.invoke(chatData);
            } else {
               // A chat is created on the server only when none is found. EventResultHandler
               // delivers the created chat or the server's message, and ErrorCallback forwards
               // other error strings to the same failure callback.
               ServerApi.Companion.setToken(token);
               ServerApi.INSTANCE.createChat(event, new EventResultHandler(failure, success), new ErrorCallback(failure));
            }
         }
      }

   }

   @Override
   public void registerFragment(SectionDetailFragment fragment) {
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      // Removes every observer the fragment holds on the shared status code, undoing observeEvent
      // for that fragment.
      ChatConnection.Companion.getInstance().getStatusCode().removeObservers(fragment);
   }

   @Override
   public void loadSectionInfo(int event, int section, Function1<? super Section, Unit> success, Function1<? super String, Unit> failure) {
      String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
      if (token != null) {
         EventRepository repository = EventRepository.Companion.forToken(token);
         // The token is set on the repository again before fetching. The success adapter throws on
         // a null section, and the failure adapter drops null messages.
         repository.setAuthToken(token);
         repository.fetchEventSection(event, section, new SectionCallback(success), new NonNullStringCallback(failure));
      }

   }

   @Override
   public void setTheme(int section, String theme, Function0<Unit> onSuccess, Function1<? super String, Unit> failure) {
      Intrinsics.checkNotNullParameter(theme, "theme");
      String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
      if (token != null) {
         MeetingRequests.INSTANCE.setAuthToken(token);
         // Adds a meeting with the given theme to the section in the active event, passing the
         // caller's callbacks on unwrapped.
         MeetingRequests.INSTANCE.addMeeting(Helpers.readSharedInt(this.activity, "context", "event_pref", 0, "active_event", 0), section, theme, onSuccess, failure);
      }

   }

   // True once the section has ended, allows ranks and this user has not been asked for a rank yet.
   @Override
   public boolean isBookmarked(Section section) {
      boolean result = false;
      int userId = Helpers.readSharedInt(this.activity, "context", "user_ids", 0, "user_id", 0);
      String endDateTime = section.getEndDateTime();
      // A missing end time is replaced by the current date, so such a section practically never
      // counts as ended. Without allowRanks the method returns false whatever the time.
      if ((endDateTime != null ? DateParser.parse(endDateTime, "yyyy-MM-dd'T'HH:mm:ss") : new Date()).getTime() < AppUtil.currentTimeMillis() && section.getAllowRanks()) {
         SharedPreferences sharedPreferences = this.activity.getSharedPreferences("sectionRankRequest", 0);
         int sectionId = section.getSectionId();
         // The stored JSON maps user ids, as strings, to lists of section ids. A missing key makes
         // Gson return null, which is treated as an empty map.
         HashMap map = (HashMap)new Gson().fromJson(sharedPreferences.getString("sectionsRequestedForRankMapKey", null), new FilterTypeToken().getType());
         List sectionList = (List)(map == null ? new HashMap() : map).get(String.valueOf(userId));
         // The section is offered only when this user's list is missing or lacks its id.
         if (!(sectionList != null && sectionList.contains(sectionId))) {
            result = true;
         }
      }
      return result;
   }

   @Override
   public void removeRank(int section, Function0<Unit> success, Function1<? super String, Unit> failure) {
      Intrinsics.checkNotNullParameter(success, "success");
      String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
      if (token != null) {
         EventRequests.Companion.setToken(token);
         // The active event id comes from preferences, is 0 when unset, and goes into the query
         // together with the section id.
         int eventId = Helpers.readSharedInt(this.activity, "context", "event_pref", 0, "active_event", 0);
         // RankRefreshAction calls success and then refetches the active event, so the event data
         // is refreshed after each successful removal.
         RankRefreshAction refreshRank = new RankRefreshAction(success, token, this);
         EventRequests.instance.executeRequest("RemoveRank?sectionId=" + section + "&eventId=" + eventId + "&authtoken=" + EventRequests.instance.authtoken, refreshRank, failure);
      }
   }

   @Override
   public void loadSectionItems(int section, boolean subscribed, Function0<Unit> onSuccess, Function1<? super String, Unit> failure) {
      String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
      if (token != null) {
         EventRequests.Companion.setToken(token);
         // The subscribed flag is passed to switchFavorite as given, together with the active
         // event id. onSuccess is wrapped in RunCallback.
         EventRequests.instance.switchFavorite(section, Helpers.readSharedInt(this.activity, "context", "event_pref", 0, "active_event", 0), subscribed, new RunCallback(onSuccess), failure);
      }

   }

   // Remembers, per user, the sections that were already asked for a rank.
   @Override
   public void saveRankRequest(Section section) {
      int userId = Helpers.readSharedInt(this.activity, "context", "user_ids", 0, "user_id", 0);
      SharedPreferences sharedPreferences = this.activity.getSharedPreferences("sectionRankRequest", 0);
      Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
      int sectionId = section.getSectionId();
      SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
      Gson gson = new Gson();
      String dataSet = sharedPreferences.getString("sectionsRequestedForRankMapKey", null);
      // A missing preference parses to null, which starts a fresh map.
      HashMap map = (HashMap)gson.fromJson(dataSet, new FilterTypeToken().getType());
      if (map == null) {
         map = new HashMap();
      }

      String idStr = String.valueOf(userId);
      List sectionList = (List)map.get(idStr);
      Set sectionSet;
      if (sectionList != null) {
         // The list goes through an insertion-ordered set, so a section saved twice is stored
         // once.
         sectionSet = CollectionsKt.toMutableSet(sectionList);
      } else {
         sectionSet = new LinkedHashSet();
      }

      sectionSet.add(sectionId);
      List sectionList2 = CollectionsKt.toList(sectionSet);
      // For example, user 5 holding [3] and saving section 9 ends with the entry "5" mapped to [3,
      // 9].
      map.put(idStr, sectionList2);
      prefsEditor.putString("sectionsRequestedForRankMapKey", gson.toJson(map));
      // apply updates the in-memory preferences at once and writes to disk later, so a following
      // isBookmarked call already sees the new entry.
      prefsEditor.apply();
   }

   @Override
   public void loadChatStatus(int chatId, Function1<? super ChatData, Unit> onSuccess, Function1<? super String, Unit> failure) {
      String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
      if (token != null) {
         EventRequests.Companion.setToken(token);
         // The success adapter unwraps the chat and ignores replies without one. The failure
         // adapter turns null messages into empty strings.
         ResultUnwrapper success = new ResultUnwrapper(onSuccess);
         EmptyStringCallback errorCallback = new EmptyStringCallback(failure);
         // The query carries the chat id, the token just stored in EventRequests and needModel set
         // to true.
         List params = CollectionsKt.listOf(new Pair[]{new Pair("chatId", String.valueOf(chatId)), new Pair("authtoken", EventRequests.instance.authtoken), new Pair("needModel", "true")});
         ApiClient client = ApiClient.HOLDER.getInstance();
         // Builds a GET request for GetChatStatus under the client's base URL using the Fuel
         // request API.
         Request request = client.createClient().get(client.baseUrl + "GetChatStatus", params);
         ChatStatusRequest statusRequest = new ChatStatusRequest(client, success, errorCallback);
         Gson gson = new Gson();
         // The reply is deserialized by ProfileResponseConverter with a fresh Gson and handed to
         // ChatStatusRequest, which was built with both adapters.
         DeserializableKt.response(request, new ProfileResponseConverter(gson), statusRequest);
      }

   }

   public SectionActions(MainActivity activity) {
      super();
      this.activity = activity;
   }
}
