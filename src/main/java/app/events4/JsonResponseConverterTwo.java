package app.events4;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import app.model.GetChatStatusRequest;
import java.io.InputStream;
import java.io.Reader;

/**
 * Deserializes a response body into GetChatStatusRequest; the nested token's type argument fixes
 * the target type.
 */
public final class JsonResponseConverterTwo implements s5.i0_2 {
   public final Gson parser;

   public JsonResponseConverterTwo(Gson parser) {
      super();
      this.parser = parser;
   }

   @Override
   public Object d(Reader reader) {
      return this.parser.fromJson(reader, new app.events4.JsonResponseConverterTwo.ResponseTypeTokenTwo().b);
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

   public static final class ResponseTypeTokenTwo extends TypeToken<GetChatStatusRequest> {
   }
}
