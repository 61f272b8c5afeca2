package app.ui.notifications;

import app.model.PushNotification;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Source of notification pages; offset is passed as given and the callbacks report either the
 * loaded page or an error message.
 */
public interface NotificationsRepository {
    // onSuccess receives the total count, the count passed on as "notificationsForRead" and the loaded items
    void loadPage(int offset,
                  Function3<? super Integer, ? super Integer, ? super List<PushNotification>, Unit> onSuccess,
                  Function1<? super String, Unit> onError);
}
