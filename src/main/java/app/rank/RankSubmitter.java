/*
 * Implements RankRepository by building an AddRank request URL and handing it to the shared
 * EventRequests client. The auth token and the active event id come from stored preferences. After
 * the request succeeds, RankRefreshCallback calls the caller's success callback and then reloads
 * the active event, ignoring the reload's result.
 */
package app.rank;

import app.dialogs.AppUtil;
import app.events4.EventRepository;
import app.events4.EventRequests;
import android.net.Uri;
import app.model.Helpers;
import com.sylatia.youevents.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RankSubmitter implements RankRepository {
   public final MainActivity activity;

   public RankSubmitter(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void addRank(int section, int value, String comment, Function0<Unit> onSuccess, Function1<? super String, Unit> onError) {
      String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", (String)null);
      // Without a stored token nothing is sent and neither callback runs.
      if (token != null) {
         EventRequests.authStore.setAuthToken(token);
         EventRequests requests = EventRequests.instance;
         // This is the stored active event id, or 0 when none is stored.
         int eventId = Helpers.readSharedInt(this.activity, "context", "event_pref", 0, "active_event", 0);
         Function0 refresh = new RankRefreshCallback(onSuccess, token, this);
         // Example: section 2, value 4 and event 17 give
         // AddRank?sectionId=2&value=4&eventId=17&authtoken= followed by the client's token.
         StringBuilder builder = (new StringBuilder()).append("AddRank?sectionId=").append(section).append("&value=").append(value).append("&eventId=").append(eventId).append("&authtoken=");
         String authtoken = requests.authtoken;
         // If the client has no token set, an uninitialized-property exception is thrown before
         // anything is sent.
         if (authtoken == null) {
            Intrinsics.throwUninitializedPropertyAccessException("authtoken");
            throw null;
         }

         String url = builder.append(authtoken).toString();
         // A null comment leaves the comment parameter out of the URL.
         if (comment != null) {
            // The comment is URL encoded before it is appended.
            url = url + "&comment=" + Uri.encode(comment);
         }

         requests.executeRequest(url, refresh, onError);
      }
   }

   public static final class RankRefreshCallback extends Lambda implements Function0 {
      public final Function0<Unit> onSuccess;
      public final String token;
      public final RankSubmitter submitter;

      @Override
      public final Object invoke() {
         // The caller's success callback runs before the reload starts.
         this.onSuccess.invoke();
         // The event id is read again here, so the reload uses whichever event is stored when the
         // request completes.
         EventRepository.companion.forToken(this.token).fetchUserEvent(Helpers.readSharedInt(this.submitter.activity, "context", "event_pref", 0, "active_event", 0), IgnoreResultCallback.INSTANCE, IgnoreErrorCallback.INSTANCE);
         return Unit.INSTANCE;
      }

      public RankRefreshCallback(Function0<Unit> onSuccess, String token, RankSubmitter submitter) {
         super(0);
         this.onSuccess = onSuccess;
         this.token = token;
         this.submitter = submitter;
      }
   }
}
