package app.eventsync;

import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;
import com.google.gson.Gson;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** Holds the event invite link and the expected app version. */
public final class InviteConfig {

    public final String eventInviteUrl;
    public final String version;

    public InviteConfig() {
        this.eventInviteUrl = "https://api.example/Main/EventInvite";
        this.version = "2";
    }

    /**
     * Asks the server for the current API version. A version other than this app's passes the
     * update notice to onOutdated; a failed request passes its message to onError.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void checkApiVersion(Function1<? super String, Unit> onOutdated, Function1<? super String, Unit> onError) {
        ApiClient client = ApiClient.HOLDER.getInstance();
        Request request = client.createClient().get(client.baseUrl + "ApiVersion", null);
        DeserializableKt.response(request, new ResponseConverter(new Gson()),
                (Function3) new RequestResultHandler(client, this, (Function1) onOutdated, (Function1) onError));
    }

    /** Something with a base URL (see app.ui.ViewUtils.appendPath). */
    public interface UrlPart {
        String getBaseUrl();
    }

    public static final class SingletonHolder implements UrlPart {
        public final synchronized InviteConfig getInstance() {
            return INSTANCE;
        }

        /** The event invite link. */
        public final String eventInviteUrl() {
            return getInstance().eventInviteUrl;
        }

        @Override
        public final String getBaseUrl() {
            return getInstance().eventInviteUrl;
        }
    }

    public static final SingletonHolder HOLDER;

    /** The holder under the name the Kotlin-style callers use. */
    public static final SingletonHolder Companion;
    public static final InviteConfig INSTANCE;

    /** The host of the chat avatars (ChatData.imageUrl), as the chat list loads them. */
    public static final String BASE_URL = "https://portal.example";

    static {
        HOLDER = new SingletonHolder();
        Companion = HOLDER;
        INSTANCE = new InviteConfig();
        instance = INSTANCE;
    }

    /** INSTANCE under the name the Kotlin callers use. */
    public static final InviteConfig instance;

    /** The shared configuration. */
    public static InviteConfig get() {
        return INSTANCE;
    }

}
