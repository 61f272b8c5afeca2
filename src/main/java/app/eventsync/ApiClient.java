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
import javax.net.ssl.HttpsURLConnection;
import com.github.kittinunf.fuel.core.FuelManager;
import kotlin.collections.MapsKt;
import androidx.lifecycle.MutableLiveData;
import app.core.NotificationHelper;
import com.github.kittinunf.fuel.core.Method;
import com.github.kittinunf.result.Result;
import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Builds the configured HTTP client for the JSON API.
 */
public final class ApiClient {

    public static final SingletonHolder HOLDER = new SingletonHolder();

    /** The holder under the name the Kotlin-style callers use (ApiClient.Companion.getInstance()). */
    public static final SingletonHolder Companion = HOLDER;

    public static final ApiClient INSTANCE;

    public static final ApiClient instance;

    public Snackbar snackbar;

    /**
     * Base URL of the JSON API.
     */
    public String baseUrl;

    static {
        // Loads InviteConfig first, so its static state exists before this client is built.
        InviteConfig.HOLDER.getInstance();
        INSTANCE = new ApiClient();
        instance = INSTANCE;
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public static ApiClient instance() {
        return INSTANCE;
    }

    public ApiClient() {
        // Needs MainApplication.rootView to be set when the class first loads, because this runs
        // from the static initialiser.
        snackbar = MessageUtilsKt.createLongSnackbarText(MainApplication.getRootView(), "");
        baseUrl = "https://api.example/JSON/";
    }

    public static final class SingletonHolder {
        public final synchronized ApiClient getInstance() {
            return ApiClient.INSTANCE;
        }

        public final ApiClient get() {
            return getInstance();
        }

        public final ApiClient createClient() {
            return getInstance();
        }
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    /** A client configured as createClient() builds it, under the names the callers use. */
    public final FuelManager getFuelManager() {
        return createClient();
    }

    public final FuelManager getManager() {
        return createClient();
    }

    public final FuelManager getHttpClient() {
        return createClient();
    }

    public final FuelManager getRequestFactory() {
        return createClient();
    }

    public final FuelManager createClient() {
        try {
            FuelManager httpClient = new FuelManager();

            // Use the platform's default trust managers
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults.
            sslContext.init(null, null, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            Intrinsics.checkNotNullExpressionValue(sslSocketFactory, "getInstance(\"SSL\").apply\u2026          }.socketFactory");
            httpClient.setSocketFactory(sslSocketFactory);
            httpClient.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            // Both timeouts are 40 seconds, in milliseconds.
            httpClient.setTimeoutInMillisecond(40000);
            httpClient.setTimeoutReadInMillisecond(40000);

            final String appLang = (new LanguagePrefs(MainApplication.Companion.getAppContext())).getLanguage2();
            // Every request from this client carries the app language, read once when the client
            // is built.
            httpClient.setBaseHeaders(MapsKt.mapOf(new Pair<>("lang", appLang)));
            ServerSetting.applyTo(httpClient);
            return httpClient;
        } catch (Throwable throwable) {
            // Lets checked exceptions from SSLContext pass through without being declared.
            throw rethrow(throwable);
        }
    }

    /**
     * Downloads url into directory/fileName (a chat attachment). size, the attachment's byte count,
     * names the download in the progress notification and in liveData's (size, percent) pairs;
     * onProgress gets the percentage. onComplete runs once the file is written; a failed download
     * deletes the partial file and tells the user.
     */
    public final void downloadFile(String url, long size, String directory, String fileName,
            Function1<? super Integer, Unit> onProgress, MutableLiveData<Pair<Long, Integer>> liveData,
            Function0<Unit> onComplete) {
        createClient().download(url, Method.GET, null)
                .fileDestination(new DownloadResponseHandler(size, directory, fileName, onProgress, liveData))
                .responseString((request, response, result) -> {
                    // 100 ends the transfer for the observers, whether it worked or not.
                    liveData.postValue(new Pair<>(size, 100));
                    if (result instanceof Result.Success) {
                        onProgress.invoke(100);
                        NotificationHelper.INSTANCE.showCompleted((int) size);
                        onComplete.invoke();
                    } else {
                        new File(directory, fileName).delete();
                        MessageUtilsKt.showLongSnackbarText(MainApplication.Companion.getContext(),
                                "Ошибка при скачивании файла " + fileName);
                        NotificationHelper.INSTANCE.showFailed((int) size);
                    }
                    return Unit.INSTANCE;
                });
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
