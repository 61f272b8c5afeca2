/*
 * Deserializes a Fuel response body into a Login with the supplied Gson, where only the Reader
 * overload yields a value.
 */
package app.events4;

import app.model.Login;
import java.io.InputStream;
import java.io.Reader;

public final class JsonResponseConverterSix implements com.github.kittinunf.fuel.core.ResponseDeserializable {
   public final com.google.gson.Gson parser;

   public JsonResponseConverterSix(com.google.gson.Gson parser) {
      super();
      this.parser = parser;
   }

   @Override
   public Object deserialize(Reader reader) {
      // The TypeToken subclass keeps Login visible to Gson at runtime despite erasure; malformed
      // JSON makes Gson throw.
      return this.parser.fromJson(reader, new app.events4.JsonResponseConverterSix.ResponseTypeTokenSix().getType());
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

   public static final class ResponseTypeTokenSix extends com.google.gson.reflect.TypeToken<Login> {
   }
}
