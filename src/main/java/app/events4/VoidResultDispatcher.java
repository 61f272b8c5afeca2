/*
 * Acts on a SendRequest's result flag. A true value runs onSuccess with no arguments, and a false
 * one passes the message to onFailure.
 */
package app.events4;

import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VoidResultDispatcher extends Lambda implements Function1 {
   public final Function0<Unit> onSuccess;
   public final Function1<String, Unit> onFailure;

   public VoidResultDispatcher(Function0<Unit> onSuccess, Function1<? super String, Unit> onFailure) {
      super(1);
      this.onSuccess = onSuccess;
      this.onFailure = (Function1<String, Unit>) onFailure;
   }

   @Override
   public final Object invoke(Object o) {
      SendRequest response = (SendRequest) o;
      if (response.result) {
         // Nothing from the response reaches onSuccess, so the caller learns only that result was
         // true.
         this.onSuccess.invoke();
      } else {
         this.onFailure.invoke(response.message);
      }
      return Unit.INSTANCE;
   }
}
