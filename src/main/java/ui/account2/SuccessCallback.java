/*
 * Wraps a String callback as an untyped Kotlin Function1: it casts the argument to String,
 * forwards it and returns Unit. AccountResolverImpl wraps onSuccess this way.
 */
package ui.account2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class SuccessCallback extends Lambda implements Function1 {

   public final Function1<String, Unit> callback;


   public SuccessCallback(Function1<? super String, Unit> callback) {
      super(1);
      this.callback = (Function1<String, Unit>) callback;
   }

   @Override
   public final Object invoke(Object o) {
      String message = (String) o;
      this.callback.invoke(message);
      return Unit.INSTANCE;
   }
}
