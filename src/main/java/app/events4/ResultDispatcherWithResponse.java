/*
 * Sends a whole SendRequest to onSuccess when its result flag is true, and only its message to
 * onFailure otherwise.
 */
package app.events4;

import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultDispatcherWithResponse extends Lambda implements Function1 {
   public final Function1<SendRequest, Unit> onSuccess;
   public final Function1<String, Unit> onFailure;

   public ResultDispatcherWithResponse(Function1<? super SendRequest, Unit> onSuccess, Function1<? super String, Unit> onFailure) {
      super(1);
      this.onSuccess = (Function1)onSuccess;
      this.onFailure = (Function1<String, Unit>) onFailure;
   }

   @Override
   public final Object invoke(Object o) {
      // A non-SendRequest argument throws ClassCastException before either callback runs.
      SendRequest response = (SendRequest) o;
      if (response.result) {
         this.onSuccess.invoke(response);
      } else {
         // The message is passed unchecked, so a null can reach onFailure.
         this.onFailure.invoke(response.message);
      }
      return Unit.INSTANCE;
   }
}
