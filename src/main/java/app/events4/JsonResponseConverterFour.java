/*
 * Deserializes a Fuel response body into a Login with the supplied Gson. Only the Reader overload
 * produces a value; the rest return null.
 */
package app.events4;

import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import app.model.Login;
import java.io.InputStream;
import java.io.Reader;

public final class JsonResponseConverterFour implements ResponseDeserializable {
   public final Gson parser;

   public JsonResponseConverterFour(Gson parser) {
      super();
      this.parser = parser;
   }

   @Override
   public Object deserialize(Reader reader) {
      // The TypeToken subclass keeps Login visible to Gson at runtime despite erasure; malformed
      // JSON makes Gson throw.
      return this.parser.fromJson(reader, new app.events4.JsonResponseConverterFour.ResponseTypeTokenFour().getType());
   }

   @Override
   public Object deserialize(Response response) {
      // Fuel's default implementation calls the other deserialize overloads on this object, so the
      // result comes from the Reader one.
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

   public static final class ResponseTypeTokenFour extends TypeToken<Login> {
   }
}
