/*
 * Handles a successful ChatSendRequest. It passes the request to onSuccess, cancels the
 * notification numbered by the request id, sends a pair of the request id and 100 to liveData.l,
 * and logs the request.
 */
package app.events4;

import android.util.Log;
import androidx.lifecycle.r;
import app.core.NotificationHelper;
import app.model.ChatSendRequest;
import ei.Pair;
import ei.Unit;
import pi.Function1;
import qi.Lambda;

public final class LoggingSuccessHandler extends Lambda implements Function1 {
   public final Function1<ChatSendRequest, Unit> onSuccess;
   public final Long requestId;
   public final r<Pair<Long, Integer>> liveData;

   public LoggingSuccessHandler(Function1<? super ChatSendRequest, Unit> onSuccess, Long requestId, r<Pair<Long, Integer>> liveData) {
      super(1);
      this.onSuccess = (Function1<ChatSendRequest, Unit>) onSuccess;
      this.requestId = requestId;
      this.liveData = liveData;
   }

   @Override
   public final Object invoke(Object o) {
      ChatSendRequest response = (ChatSendRequest) o;
      this.onSuccess.invoke(response);
      // The long id is narrowed to int, so an id of 4294967297 cancels notification 1. A null
      // requestId throws here, after onSuccess has already run.
      NotificationHelper.INSTANCE.cancel((int) this.requestId.longValue());
      // Report the request as fully completed.
      Integer progress = 100;
      this.liveData.l(new Pair<>(this.requestId, progress));
      Log.i("TAGGObserve", "success1 " + response + this.requestId);
      return Unit.INSTANCE;
   }
}
