/*
 * LiveData observer whose two object fields are read differently by kind. Kind 0 treats them as an
 * auth token and an event, and fetches that event's stock data again on each change. Other kinds
 * treat them as the success and failure callbacks for a CountryRegionsRequest.
 */
package app.event2;

import androidx.lifecycle.Observer;

import app.events4.StockEventRepository;
import app.model.CountryRegionsRequest;
import app.model.Event;
import kotlin.jvm.functions.Function1;

public final class TokenObserver implements Observer {
   public final int kind;
   public final Object token;
   public final Object activeEvent;

   @Override
   public final void onChanged(Object value) {
      switch (this.kind) {
         case 0: {
            String token = (String) this.token;
            Event activeEvent = (Event) this.activeEvent;
            Boolean subscribed = (Boolean) value;
            // Any non-null value, true or false, triggers the fetch; a null value is ignored.
            if (subscribed != null) {
               StockEventRepository.builder.withAuthToken(token).fetchStockEvent(activeEvent.eventId);
            }
            return;
         }
         default: {
            Function1 success = (Function1) this.token;
            Function1 failure = (Function1) this.activeEvent;
            CountryRegionsRequest result = (CountryRegionsRequest) value;
            if (result.result) {
               success.invoke(result.data);
            } else {
               String message = result.message;
               // A failed result that has no message calls neither callback.
               if (message != null) {
                  failure.invoke(message);
               }
            }
            return;
         }
      }
   }

   public TokenObserver(Object token, Object activeEvent, int kind) {
      this.kind = kind;
      this.token = token;
      this.activeEvent = activeEvent;
   }
}
