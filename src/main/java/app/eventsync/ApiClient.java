package app.eventsync;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import app.core.LanguagePrefs;
import app.core.MessageUtilsKt;
import com.google.android.material.snackbar.Snackbar;
import com.sylatia.youevents.MainApplication;
import java.security.SecureRandom;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import s5.t;

/**
 * Builds the configured HTTP client for the JSON API.
 */
public final class ApiClient {

    public static final SingletonHolder HOLDER = new SingletonHolder();

    public static final ApiClient INSTANCE;

    public Snackbar snackbar;

    /**
     * Base URL of the JSON API.
     */
    public String baseUrl;

    static {
        // Loads InviteConfig first, so its static state exists before this client is built.
        InviteConfig.HOLDER.getInstance();
        INSTANCE = new ApiClient();
    }

    public ApiClient() {
        // Needs MainApplication.rootView to be set when the class first loads, because this runs
        // from the static initialiser.
        snackbar = MessageUtilsKt.createLongSnackbarText(MainApplication.rootView, "");
        baseUrl = "https://api.example/JSON/";
    }

    public static final class SingletonHolder {
        public final synchronized ApiClient getInstance() {
            return ApiClient.INSTANCE;
        }
    }

    public final t createClient() {
        try {
            t httpClient = new t();

            // Use the platform's default trust managers
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults.
            sslContext.init(null, null, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            Intrinsics.checkNotNullExpressionValue(sslSocketFactory, "getInstance(\"SSL\").apply\u2026          }.socketFactory");
            x5.d_2 socketFactoryDelegate = httpClient.h_3;
            wi.i_2[] properties = t.n;
            socketFactoryDelegate.b(properties[1], sslSocketFactory);
            httpClient.i.b(properties[2], LenientHostnameVerifier.TRUST_ALL);
            // Both timeouts are 40 seconds, in milliseconds.
            httpClient.b = 40000;
            httpClient.c_4 = 40000;

            final String appLang = (new LanguagePrefs(MainApplication.Companion.getAppContext())).getLanguage();
            // Every request from this client carries the app language, read once when the client
            // is built.
            httpClient.f = gb.b_2.c(new Pair<>("lang", appLang));
            return httpClient;
        } catch (Throwable throwable) {
            // Lets checked exceptions from SSLContext pass through without being declared.
            throw rethrow(throwable);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
