package eventmenu;

import app.dialogs.AppUtil;
import app.dialogs.CallbackObserver;

import com.sylatia.youevents.MainActivity;

import app.model.Event;

import ei.k_2;

import app.eventsync.ApiClient;

import app.events4.EventRepository;
import app.events4.NewsForReadDeserializer;
import app.events4.NewsForReadHandler;
import app.events4.NewsViewModel;

import pi.l_2;

import s5.b0_2;
import s5.f0;

/**
 * Loads news counts and watches the current event using the stored auth token.
 */
public final class NewsRepositoryImpl implements NewsRepository {

   public final MainActivity activity;


   public NewsRepositoryImpl(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void loadNews(int eventId, l_2<? super Integer, k_2> onSuccess, l_2<? super String, k_2> failure) {
      String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
      // Without a stored token neither call does anything, and no callback runs.
      if(token != null) {
         NewsViewModel news = NewsViewModel.Companion.getInstance(token);
         IntCallback callback = new IntCallback(onSuccess);
         StringBuilder builder = android.support.v4.media.a_2.h("NewsForRead?authtoken=");
         String authtoken = news.authtoken;
         // The path carries the news view model's token and the event id, for example
         // NewsForRead?authtoken=...&eventId=42.
         String path = builder.append(authtoken).append("&eventId=").append(eventId).toString();
         ApiClient client = ApiClient.Companion.getInstance();
         b0_2 request = f0.a_2.a(client.getManager(), androidx.recyclerview.widget.f_2.c(new StringBuilder(), client.baseUrl, path), null, 2,
                 null);
         NewsForReadHandler handler = new NewsForReadHandler(client, path, callback);
         tb.i_2 parser = new tb.i_2();
         s5.h_2.b(request, new NewsForReadDeserializer(parser), handler);
      }

   }

   @Override
   public final void observeEvents(l_2<? super Event, k_2> onEvent, l_2<? super String, k_2> onFailure) {
      String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
      if(token != null) {
         // Observation is tied to the activity's lifecycle, so events stop when it is destroyed.
         EventRepository.Companion.getInstance(token).currentEvent.observe(this.activity, new CallbackObserver(onEvent, 1));
      }

   }
}
