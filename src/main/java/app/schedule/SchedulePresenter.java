package app.schedule;

import android.os.Bundle;

import app.model.Block;
import app.model.Location;
import app.model.Section;
import app.model.Speaker;

import java.util.List;

// Логика экрана расписания, ПРЕЗЕНТЕР

public interface SchedulePresenter {

    /**
     * Presenter contract for the schedule screen. The view is attached and detached separately
     * from construction, so calls can arrive while no view is attached.
     */
    void toggleFavorite(Section report);

    /**
     * Loads the program and then applies any filters stored for this event id.
     */
    void loadEventData(int eventId);

    void loadEvent(int eventId);

    void restoreState(Bundle bundle);

    void refresh();

    void applyFilters(List<Section> reports); // Диалог фильтров

    void openSpeaker(List<Speaker> hosts, Speaker speaker, boolean noChanges); // Вызов карточки спикера

    void openSection(Section report, List<Section> sections, boolean isFavorite); // Открытие карточки доклада

    /**
     * Loads the event again and then shows the content.
     */
    void reload(int eventId);

    void detach(); // Отсоединение View

    List<Block> getRooms(List<Integer> ids); // Для получения списка залов

    Location findTrack(int locId); // Поиск трека по id

    List<Speaker> getSpeakers(List<Integer> speakerIds); // Для получения списка спикеров

    List<Section> getSections(); // Сами данные (список докладов)

    void attachView(ScheduleView view); // Присоединение View
}
