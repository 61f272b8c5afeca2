/*
 * Takes a request, response and result. For a failure result it swaps the error for one of two
 * fixed messages. It then hands the result to a LoggingSuccessHandler and a LoggingFailureHandler,
 * which share the same request id and liveData.
 */
package app.events4;

import androidx.lifecycle.r;
import ei.Unit;
import pi.Function1;
import qi.Lambda;

public final class ErrorMessageResultHandler extends Lambda implements pi.q_2 {
   public final Function1 onSuccess;
   /**
    * Passed to both handlers; LoggingSuccessHandler unboxes it to cancel a notification, so a null
    * value would throw there.
    */
   public final Long requestId;
   public final r liveData;
   public final Function1 onError;

   public ErrorMessageResultHandler(Function1 onSuccess, Long requestId, r liveData, Function1 onError) {
      super(3);
      this.onSuccess = onSuccess;
      this.requestId = requestId;
      this.liveData = liveData;
      this.onError = onError;
   }

   @Override
   public final Object e(Object request, Object response, Object result) {
      // Only the third argument is read; the request and response are ignored.
      d6.b_2 typedResult = (d6.b_2) result;
      if (typedResult instanceof d6.b_2.b_3) {
         // Replace the raw failure with a user-facing message before dispatching it.
         String message = ((s5.s_2) ((d6.b_2.b_3) typedResult).b).getMessage();
         // This first message is the fallback, used when the failure's message is null or when
         // yi.t.S called with it and "500" returns false.
         s5.s_2 unavailableError = android.support.v4.media.a_2.i("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
         s5.s_2 error = message != null && yi.t.S(message, "500", true)
                 ? android.support.v4.media.a_2.i("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435 \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.")
                 : unavailableError;
         // The new failure carries only the chosen message, so the original error object is not
         // passed on to the handlers.
         d6.b_2.b_3 failure = new d6.b_2.b_3<>(error);
         s4.a_2.K(failure, new LoggingSuccessHandler(this.onSuccess, this.requestId, this.liveData));
         s4.a_2.p(failure, new LoggingFailureHandler(this.onError, this.requestId, this.liveData));
      } else {
         // Any other result reaches the same two handlers unchanged.
         s4.a_2.K(typedResult, new LoggingSuccessHandler(this.onSuccess, this.requestId, this.liveData));
         s4.a_2.p(typedResult, new LoggingFailureHandler(this.onError, this.requestId, this.liveData));
      }
      return Unit.INSTANCE;
   }
}
