/*
 * Acts on a SendRequest. When its result flag is true, it runs onSuccess and then calls
 * fetchStockEvent with the stored count; otherwise onFailure receives the message.
 */
package app.events4;

import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RetryOnSuccessHandler extends Lambda<Unit> implements Function1<Object, Unit> {
   public final Function0<Unit> onSuccess;
   public final StockEventRepository retryController;
   /**
    * Fixed at construction and passed unchanged to fetchStockEvent on every successful call.
    */
   public final int retryCount;
   public final Function1<String, Unit> onFailure;

   public RetryOnSuccessHandler(Function0<Unit> onSuccess, StockEventRepository retryController, int retryCount, Function1<? super String, Unit> onFailure) {
      super(1);
      this.onSuccess = onSuccess;
      this.retryController = retryController;
      this.retryCount = retryCount;
      this.onFailure = (Function1<String, Unit>) onFailure;
   }

   @Override
   public final Unit invoke(Object o) {
      SendRequest response = (SendRequest) o;
      if (response.result) {
         // onSuccess runs before the fetch, so it has already happened if fetchStockEvent throws.
         this.onSuccess.invoke();
         this.retryController.fetchStockEvent(this.retryCount);
      } else {
         this.onFailure.invoke(response.message);
      }
      return Unit.INSTANCE;
   }
}
