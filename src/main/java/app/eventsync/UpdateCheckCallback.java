package app.eventsync;

import app.model.VersionRequest;

/**
 * Reports an available update when the server version differs from the app's.
 */
public final class UpdateCheckCallback extends qi.i_2 implements pi.l_2 {

    public final InviteConfig config;

    public final pi.l_2<String, ei.k_2> onOutdated;

    @Override
    public final Object invoke(Object obj) {
        VersionRequest versionInfo = (VersionRequest) obj;
        a4.f_2.m(versionInfo, "it");
        // Any difference counts as outdated, including a lower server version.
        if (!a4.f_2.d(versionInfo.version, this.config.version)) {
            this.onOutdated.invoke("\u0414\u043e\u0441\u0442\u0443\u043f\u043d\u043e \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435. \u0420\u0435\u043a\u043e\u043c\u0435\u043d\u0434\u0443\u0435\u043c \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c.");
        }
        return ei.k_2.a;
    }

    @SuppressWarnings("unchecked")
    public UpdateCheckCallback(InviteConfig constants, pi.l_2<? super String, ei.k_2> onOutdated) {
        super(1);
        this.config = constants;
        this.onOutdated = (pi.l_2<String, ei.k_2>) onOutdated;
    }
}
