/*
 * Collects stateless static helpers. Some are small lookups from integer codes to fixed strings,
 * one is a hash-combining step used by SocialsRequest, and others build a Request or read a
 * preference while turning failures into unchecked exceptions.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import com.sylatia.youevents.MainActivity;

import kotlin.jvm.functions.Function1;

import app.cache.values.ClientConfig;
import app.cache.values.Request;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public final class Helpers {
   public static int readSharedInt(MainActivity m, String ctxKey, String prefName, int mode, String key, int def) {
      // ctxKey is only the name reported if m is null. The value comes from the named preference
      // file, or def when key is absent.
      Intrinsics.checkNotNullParameter(m, ctxKey);
      return m.getSharedPreferences(prefName, mode).getInt(key, def);
   }

   public static String concat(String first, String other) {
      return first + other;
   }

   public static Request createAndConfigure(Function1 config, String action, String uri, ClientConfig cfg) {
      // action serves only as the parameter name in the null-check message for config.
      Intrinsics.checkNotNullParameter(config, action);
      Request request;
      try {
         request = new Request(uri, cfg);
      } catch (java.io.IOException e) {
         // A failing Request constructor surfaces as an unchecked IllegalStateException, so
         // callers need no IOException handling; config then runs on the new request before it is
         // returned.
         throw new IllegalStateException(e);
      }
      config.invoke(request);
      return request;
   }

   public static String getSuffix(int idx) {
      if (idx == 1) {
         return "_as";
      } else if (idx == 2) {
         return "_astui";
      } else if (idx == 3) {
         return "_astfd";
      } else if (idx == 4) {
         return "_asti";
      } else if (idx == 5) {
         return "_fs";
      } else if (idx == 6) {
         return "_bs";
      }
      // Any other kind fails with a NullPointerException.
      throw null;
   }

   public static int hashWithMultiplier(List list, int h, int m) {
      // Adds the list hash to h and then scales the sum. With h = 31, an empty list and m = 31,
      // the result is (31 + 1) * 31 = 992.
      return (h + list.hashCode()) * m;
   }

   public static Iterator loadProviders() {
      try {
         // Always yields exactly one AndroidDispatcherFactory; any failure while building it is
         // rethrown as ServiceConfigurationError.
         return Arrays.asList(new kotlinx.coroutines.internal.MainDispatcherFactory[]{new kotlinx.coroutines.android.AndroidDispatcherFactory()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }
   }

   public static String getStateName(int parserState) {
      if (parserState == 1) {
         return "EXPECTING_METHOD";
      } else if (parserState == 2) {
         return "EXPECTING_CONTENT_HEADER";
      } else if (parserState == 3) {
         return "EXPECTING_CONTENT_BODY";
      } else {
         // Codes outside 1 to 4 return the four-letter text "null", not a null reference.
         return parserState == 4 ? "COMPLETE" : "null";
      }
   }
}
