/*
 * Implements NewsRepository on top of the app's HTTP client and the token's EventRepository, both
 * using the auth token saved in the activity's preferences. loadNews builds a NewsForRead request
 * for an event id, and NewsForReadHandler receives the parsed reply together with onSuccess
 * wrapped in IntCallback. observeEvents subscribes onEvent to eventsData with the activity as
 * lifecycle owner. With no stored token, both methods return without sending anything or calling
 * any callback.
 */
package eventmenu;

import com.google.gson.Gson;
import app.dialogs.AppUtil;
/* not in the project; the event LiveData is observed with onEvent itself:
import app.dialogs.CallbackObserver;
*/

import com.sylatia.youevents.MainActivity;

import app.model.Event;

import kotlin.Unit;

import app.eventsync.ApiClient;

import app.events4.EventRepository;
import app.events4.NewsForReadDeserializer;
import app.events4.NewsForReadHandler;
import app.events4.NewsViewModel;

import kotlin.jvm.functions.Function1;

/* minified Fuel names, replaced by Request / FuelManager.get / DeserializableKt.response below:
import s5.b0_2;
import s5.f0;
*/

public final class NewsRepositoryImpl implements NewsRepository {

   public final MainActivity activity;


   public NewsRepositoryImpl(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void loadNews(int eventId, Function1<? super Integer, Unit> onSuccess, Function1<? super String, Unit> failure) {
      String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
      if(token != null) {
         NewsViewModel news = NewsViewModel.Companion.getInstance(token);
         IntCallback callback = new IntCallback(onSuccess);
         StringBuilder builder = new StringBuilder("NewsForRead?authtoken=");
         String authtoken = news.authtoken;
         // Example: with token abc and eventId 7 the path is NewsForRead?authtoken=abc&eventId=7,
         // appended to client.baseUrl. The token placed in the query comes from the NewsViewModel
         // instance.
         String path = builder.append(authtoken).append("&eventId=").append(eventId).toString();
         ApiClient client = ApiClient.Companion.getInstance();
         com.github.kittinunf.fuel.core.Request request = client.getManager().get(client.baseUrl + path,
                 null);
         NewsForReadHandler handler = new NewsForReadHandler(client, path, callback);
         Gson parser = new Gson();
         // Gson deserializes the reply through NewsForReadDeserializer before NewsForReadHandler
         // receives it, along with the client and the path.
         com.github.kittinunf.fuel.core.DeserializableKt.response(request, new NewsForReadDeserializer(parser), handler);
      }

   }

   @Override
   public final void observeEvents(Function1<? super Event, Unit> onEvent, Function1<? super String, Unit> onFailure) {
      String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
      if(token != null) {
         EventRepository.Companion.getInstance(token).eventsData.observe(this.activity, onEvent::invoke);
      }

   }
}
