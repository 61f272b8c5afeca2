/*
 * Routes a parsed NotificationsResponse to one of two callbacks by its result flag. On success the
 * callback gets total, the notificationsForRead value and the notifications list; on failure it
 * gets the server message.
 */
package app.events4;

import app.model.NotificationsResponse;
import app.model.PushNotification;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import java.util.List;

// === Обработчик результатов ===
public final class ResultHandler extends Lambda<Unit> implements Function1<NotificationsResponse, Unit> {
    public final Function3<Integer, Integer, List<PushNotification>, Unit> onSuccess;
    public final Function1<String, Unit> onFailure;

    public ResultHandler(
            Function3<? super Integer, ? super Integer, ? super List<PushNotification>, Unit> onSuccess,
            Function1<? super String, Unit> onFailure
    ) {
        super(1);
        // The casts narrow the wildcard parameter types so the fields can be invoked directly.
        // They are unchecked and cost nothing at runtime.
        this.onSuccess = (Function3<Integer, Integer, List<PushNotification>, Unit>) onSuccess;
        this.onFailure = (Function1<String, Unit>) onFailure;
    }

    @Override
    public Unit invoke(NotificationsResponse response) {
        // Exactly one callback runs per response. The argument order total, notificationsForRead,
        // notifications matches the Function3 parameters.
        if (response.result) {
            // Если запрос выполнен успешно, передаем данные в onSuccess
            onSuccess.invoke(
                    response.total,
                    response.notificationsForRead,
                    response.notifications
            );
        } else {
            // В случае ошибки вызываем onFailure с сообщением
            onFailure.invoke(response.message);
        }
        return Unit.INSTANCE;
    }
}
