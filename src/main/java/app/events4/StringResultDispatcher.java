/*
 * Reduces a SendRequest to its message and sends it to onSuccess or onFailure, depending on the
 * result flag.
 */
package app.events4;

import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StringResultDispatcher extends Lambda implements Function1 {
   public final Function1<String, Unit> onSuccess;
   public final Function1<String, Unit> onFailure;

   public StringResultDispatcher(Function1<? super String, Unit> onSuccess, Function1<? super String, Unit> onFailure) {
      super(1);
      this.onSuccess = (Function1<String, Unit>) onSuccess;
      this.onFailure = (Function1<String, Unit>) onFailure;
   }

   @Override
   public final Object invoke(Object o) {
      SendRequest response = (SendRequest) o;
      if (response.result) {
         // Both branches pass the message field unchecked, so a null message reaches whichever
         // callback the flag picks.
         this.onSuccess.invoke(response.message);
      } else {
         this.onFailure.invoke(response.message);
      }
      return Unit.INSTANCE;
   }
}
