package app.eventsync;

/** Holds the event invite link and the expected app version. */
public final class InviteConfig {

    public final String eventInviteUrl;
    public final String version;

    public InviteConfig() {
        this.eventInviteUrl = "https://api.example/Main/EventInvite";
        this.version = "2";
    }

    public static final class SingletonHolder {
        public final synchronized InviteConfig getInstance() {
            return INSTANCE;
        }
    }

    public static final SingletonHolder HOLDER;
    public static final InviteConfig INSTANCE;

    static {
        HOLDER = new SingletonHolder();
        INSTANCE = new InviteConfig();
    }

}
