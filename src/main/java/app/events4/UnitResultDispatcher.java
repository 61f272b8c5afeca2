/*
 * Routes a Login response: the whole object goes to onSuccess when its result flag is true, and
 * only its message goes to onFailure otherwise.
 */
package app.events4;

import app.model.Login;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UnitResultDispatcher extends Lambda<Unit> implements Function1<Object, Unit> {
   public final Function1<Login, Unit> onSuccess;
   public final Function1<String, Unit> onFailure;

   public UnitResultDispatcher(Function1<? super Login, Unit> onSuccess, Function1<? super String, Unit> onFailure) {
      super(1);
      this.onSuccess = (Function1)onSuccess;
      this.onFailure = (Function1<String, Unit>) onFailure;
   }

   @Override
   public final Unit invoke(Object o) {
      // The argument must be a Login; any other type throws ClassCastException, and neither
      // callback runs.
      Login response = (Login) o;
      if (response.result) {
         this.onSuccess.invoke(response);
      } else {
         this.onFailure.invoke(response.message);
      }
      return Unit.INSTANCE;
   }
}
