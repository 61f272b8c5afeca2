/*
 * Deserializes a Fuel response body into a GetChatStatusRequest with the supplied Gson. Only the
 * Reader overload yields a value.
 */
package app.events4;

import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import app.model.GetChatStatusRequest;
import java.io.InputStream;
import java.io.Reader;

public final class JsonResponseConverterTwo implements ResponseDeserializable {
   public final Gson parser;

   public JsonResponseConverterTwo(Gson parser) {
      super();
      this.parser = parser;
   }

   @Override
   public Object deserialize(Reader reader) {
      // The TypeToken subclass keeps GetChatStatusRequest visible to Gson despite erasure;
      // malformed JSON makes Gson throw instead of returning.
      return this.parser.fromJson(reader, new app.events4.JsonResponseConverterTwo.ResponseTypeTokenTwo().getType());
   }

   @Override
   public Object deserialize(Response response) {
      // Fuel's default implementation calls the other deserialize overloads on this object; the
      // stream, string and byte ones give null.
      return ResponseDeserializable.DefaultImpls.deserialize(this, response);
   }

   // Responses are only parsed from a Reader; the other sources are ignored.
   @Override
   public Object deserialize(final InputStream inputStream) {
       return null;
   }

   @Override
   public Object deserialize(final String str) {
       return null;
   }

   @Override
   public Object deserialize(final byte[] bytes) {
       return null;
   }

   public static final class ResponseTypeTokenTwo extends TypeToken<GetChatStatusRequest> {
   }
}
