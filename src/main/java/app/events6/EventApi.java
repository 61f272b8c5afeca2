package app.events6;

import app.model.User;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Event operations that report results only through callbacks. If no auth token is stored, both
 * loaders return without sending a request and without invoking any callback, including the error
 * callback.
 */
public interface EventApi {
    /**
     * Загружает статистику посещения мероприятия для указанной секции.
     * @param eventId идентификатор мероприятия
     * @param sectionId идентификатор секции (может быть null)
     * @param callback вызывается с двумя числами, если оба получены
     */
    void loadVisitStats(int eventId, Integer sectionId, Function2<? super Integer, ? super Integer, Unit> callback);

    /**
     * Загружает данные аккаунта мероприятия и выполняет обратный вызов.
     *
     * @param eventId идентификатор мероприятия
     * @param sectionId идентификатор секции (может быть null)
     * @param code зашифрованные данные, передаваемые в параметре encryptedJson
     * @param callback вызывается с (user, checkIns), если пользователь получен
     */
    void loadEventAccount(int eventId, Integer sectionId, String code, Function2<? super User, ? super List<String>, Unit> callback, Function1<? super String, Unit> onError);
}
