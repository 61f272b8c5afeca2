/*
 * Casts each result to GetChatStatusRequest and forwards it unchanged to the callback, with no
 * check of any result flag.
 */
package app.events4;

import app.model.GetChatStatusRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultForwarder extends Lambda implements Function1 {
   public final Function1<GetChatStatusRequest, Unit> callback;

   public ResultForwarder(Function1<? super GetChatStatusRequest, Unit> callback) {
      super(1);
      this.callback = (Function1<GetChatStatusRequest, Unit>) callback;
   }

   @Override
   public final Object invoke(Object o) {
      // Any other argument type throws ClassCastException, and the callback is not called.
      GetChatStatusRequest response = (GetChatStatusRequest) o;
      this.callback.invoke(response);
      return Unit.INSTANCE;
   }
}
