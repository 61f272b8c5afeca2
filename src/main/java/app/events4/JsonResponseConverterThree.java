/*
 * Deserializes a Fuel response body into a ChatSendRequest with the supplied Gson; only the Reader
 * overload yields a value.
 */
package app.events4;

import app.model.ChatSendRequest;
import java.io.InputStream;
import java.io.Reader;

public final class JsonResponseConverterThree implements com.github.kittinunf.fuel.core.ResponseDeserializable {
   public final com.google.gson.Gson parser;

   public JsonResponseConverterThree(com.google.gson.Gson parser) {
      super();
      this.parser = parser;
   }

   @Override
   public Object deserialize(Reader reader) {
      // The TypeToken subclass keeps ChatSendRequest visible to Gson despite erasure; malformed
      // JSON makes Gson throw instead of returning.
      return this.parser.fromJson(reader, new app.events4.JsonResponseConverterThree.ResponseTypeTokenThree().getType());
   }

   @Override
   public Object deserialize(com.github.kittinunf.fuel.core.Response response) {
      // Fuel's default implementation calls the other deserialize overloads on this object; the
      // stream, string and byte ones give null.
      return com.github.kittinunf.fuel.core.ResponseDeserializable.DefaultImpls.deserialize(this, response);
   }

   // Responses are only parsed from a Reader; the other sources are ignored.
   @Override
   public Object deserialize(final InputStream inputStream) { return null;
   }

   @Override
   public Object deserialize(final String str) { return null;
   }

   @Override
   public Object deserialize(final byte[] bytes) { return null;
   }

   public static final class ResponseTypeTokenThree extends com.google.gson.reflect.TypeToken<ChatSendRequest> {
   }
}
