/*
 * LiveData observer that unpacks a result and sends it to a success or failure callback, with kind
 * choosing how the value is read. The failure field is loosely typed because kinds 0 and 1 call it
 * with one argument and the default kind with two. The kind passed at construction must therefore
 * match the callbacks given with it.
 */
package app.event2;

import androidx.lifecycle.Observer;

import app.model.MessagesRequest;
import app.model.CountryRegionsRequest;
import app.model.Attachments;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Shared observer; kind picks the payload type: 0 attachments, 1 MessagesRequest, otherwise
 * CountryRegionsRequest with a two-argument failure (message, error code).
 */
public final class ResultObserver implements Observer {
   public final int kind;
   public final Function1 onSuccess;
   public final Function onFailure;

   @Override
   public final void onChanged(Object result) {
      switch (this.kind) {
         case 0: {
            Function1 success = this.onSuccess;
            Function1 failure = (Function1) this.onFailure;
            Attachments attachments = (Attachments) result;
            // A null value counts as a failure here, and the failure callback gets a null message.
            if (attachments != null) {
               success.invoke(attachments);
            } else {
               failure.invoke((Object) null);
            }
            return;
         }
         case 1: {
            Function1 success = this.onSuccess;
            Function1 failure = (Function1) this.onFailure;
            MessagesRequest response = (MessagesRequest) result;
            // A null response calls nothing, and so does a failed response that has no message.
            if (response != null) {
               if (response.result) {
                  success.invoke(response.messages);
               } else {
                  String message = response.message;
                  if (message != null) {
                     failure.invoke(message);
                  }
               }
            }
            return;
         }
         default: {
            Function1 success = this.onSuccess;
            Function2 failure = (Function2) this.onFailure;
            CountryRegionsRequest apiResult = (CountryRegionsRequest) result;
            // A null value is ignored; on failure both the message and the error code are passed,
            // even when they are null.
            if (apiResult != null) {
               if (apiResult.result) {
                  success.invoke(apiResult.data);
               } else {
                  failure.invoke(apiResult.message, apiResult.errorCode);
               }
            }
            return;
         }
      }
   }

   /**
    * The argument order differs from the field order: kind comes last.
    */
   public ResultObserver(Function1 onSuccess, Function onFailure, int kind) {
      this.kind = kind;
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
   }
}
