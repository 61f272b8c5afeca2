package app.schedule;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.model.EventProgram;
import app.model.Section;

import kotlin.Unit;

import java.util.List;

/**
 * Contract for the schedule data source. Favorite sync, the program download and the day labels
 * all go through it.
 */
public interface SectionRepository {

    // Переключить избранное (включение/выключение доклада)
    void syncEvent(int entityId, boolean isFavorite, Function0<Unit> success, Function1<? super String, Unit> error);

    // Запоминает список докладов и преобразует его в список меток дней для горизонтальной вкладки
    List<String> toDayLabels(List<Section> reports);

    /**
     * Returns the last list of sections stored by toDayLabels or by a program load.
     */
    List<Section> getSections();

    /**
     * The load callback receives the downloaded program and the day labels. The error callback
     * receives a message string.
     */
    void loadEvent(int eventId, Function2<? super EventProgram, ? super List<String>, Unit> load, Function1<? super String, Unit> error);

}
