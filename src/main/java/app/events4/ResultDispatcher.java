/*
 * Turns an EventProgramPerResponse into a callback. When the result flag is true, its section is
 * wrapped in a new EventProgramPer for onSuccess; otherwise onFailure receives the message.
 */
package app.events4;

import app.model.EventProgramPer;
import app.model.EventProgramPerResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultDispatcher extends Lambda<Unit> implements Function1<Object, Unit> {
   public final Function1<EventProgramPer, Unit> onSuccess;
   public final Function1<String, Unit> onFailure;

   public ResultDispatcher(Function1<? super EventProgramPer, Unit> onSuccess, Function1<? super String, Unit> onFailure) {
      super(1);
      this.onSuccess = (Function1<EventProgramPer, Unit>) onSuccess;
      this.onFailure = (Function1<String, Unit>) onFailure;
   }

   @Override
   public final Unit invoke(Object o) {
      EventProgramPerResponse response = (EventProgramPerResponse) o;
      if (response.result) {
         // onSuccess never sees the response itself, only a new EventProgramPer built from
         // section; the message is unused on this path.
         EventProgramPer program = new EventProgramPer(response.section);
         this.onSuccess.invoke(program);
      } else {
         this.onFailure.invoke(response.message);
      }
      return Unit.INSTANCE;
   }
}
