package app.events4;

import app.model.SendRequest;
import java.io.InputStream;
import java.io.Reader;

/**
 * Deserializes a response body into SendRequest; the nested token's type argument fixes the target
 * type.
 */
public final class JsonResponseConverterFive implements s5.i0_2 {
   public final tb.i_2 parser;

   public JsonResponseConverterFive(tb.i_2 parser) {
      super();
      this.parser = parser;
   }

   @Override
   public Object d(Reader reader) {
      return this.parser.b(reader, new app.events4.JsonResponseConverterFive.ResponseTypeTokenFive().b);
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

   public static final class ResponseTypeTokenFive extends zb.a_2<SendRequest> {
   }
}
