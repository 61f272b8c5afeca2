/*
 * Routes a parsed SocialsRequest to one of two callbacks according to its result flag.
 */
package app.events4;

import app.model.Social;
import app.model.SocialsRequest;
import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ListResultDispatcher extends Lambda implements Function1 {
   public final Function1<List<Social>, Unit> onSuccess;
   public final Function1<String, Unit> onFailure;

   public ListResultDispatcher(Function1<? super List<Social>, Unit> onSuccess, Function1<? super String, Unit> onFailure) {
      super(1);
      this.onSuccess = (Function1)onSuccess;
      this.onFailure = (Function1<String, Unit>) onFailure;
   }

   @Override
   public final Object invoke(Object o) {
      // Any other argument type throws ClassCastException, and neither callback runs.
      SocialsRequest response = (SocialsRequest) o;
      // When result is true, the socials list goes to onSuccess as it is, even if null or empty;
      // otherwise onFailure gets the message.
      if (response.result) {
         this.onSuccess.invoke(response.socials);
      } else {
         this.onFailure.invoke(response.message);
      }
      return Unit.INSTANCE;
   }
}
