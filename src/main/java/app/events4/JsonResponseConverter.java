/*
 * Turns a JSON body into a SendRequest with the supplied Gson, exposed through the s5.i0_2
 * interface. Only d reads input, while a hands the response to s5.i0_2.a_2.a along with this
 * converter.
 */
package app.events4;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import app.model.SendRequest;
import java.io.InputStream;
import java.io.Reader;

public final class JsonResponseConverter implements s5.i0_2 {
   public final Gson parser;

   public JsonResponseConverter(Gson parser) {
      super();
      this.parser = parser;
   }

   @Override
   public Object d(Reader reader) {
      // The TypeToken subclass keeps the SendRequest type available at runtime, so Gson can target
      // it despite erasure; malformed JSON makes Gson throw.
      return this.parser.fromJson(reader, new app.events4.JsonResponseConverter.ResponseTypeToken().getType());
   }

   @Override
   public Object a(s5.h0_2 response) {
      return s5.i0_2.a_2.a(this, response);
   }

   // Responses are only parsed from a Reader; the other sources are ignored.
   @Override
   public void c(final InputStream inputStream) {
   }

   @Override
   public void f(final String str) {
   }

   @Override
   public void g(final byte[] bytes) {
   }

   public static final class ResponseTypeToken extends TypeToken<SendRequest> {
   }
}
