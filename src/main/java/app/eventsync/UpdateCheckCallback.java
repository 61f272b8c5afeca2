/*
 * Runs on a parsed VersionRequest and calls onOutdated with a fixed notice when the server's
 * version text differs from InviteConfig.version.
 */
package app.eventsync;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.VersionRequest;

/**
 * Reports an available update when the server version differs from the app's.
 */
public final class UpdateCheckCallback extends Lambda<Unit> implements Function1<Object, Unit> {

    public final InviteConfig config;

    public final Function1<String, Unit> onOutdated;

    @Override
    public final Unit invoke(Object obj) {
        VersionRequest versionInfo = (VersionRequest) obj;
        Intrinsics.checkNotNullParameter(versionInfo, "it");
        // areEqual compares the strings null-safely. With a config version of "2", a server
        // version of "2" does nothing, while "3", "2.0" or null all trigger the notice.
        if (!Intrinsics.areEqual(versionInfo.version, this.config.version)) {
            this.onOutdated.invoke("\u0414\u043e\u0441\u0442\u0443\u043f\u043d\u043e \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435. \u0420\u0435\u043a\u043e\u043c\u0435\u043d\u0434\u0443\u0435\u043c \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c.");
        }
        return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public UpdateCheckCallback(InviteConfig constants, Function1<? super String, Unit> onOutdated) {
        super(1);
        this.config = constants;
        this.onOutdated = (Function1<String, Unit>) onOutdated;
    }
}
