package app.schedule;

import app.model.Section;
import app.model.Speaker;

import java.util.List;

/// Для внешней навигации (навигация (Activity) - переход по экранам)

public interface ScheduleNavigator {
    /**
     * Screen transitions for the schedule. The presenter calls these and never touches an Activity
     * directly.
     */
    void goBack(); // Закрыть экран расписания (вернуться назад)

    void openSpeakerDetails(List<Speaker> hosts, Speaker speaker, boolean isFavorite);

    void openSectionDetails(Section report, List<Section> sections, boolean isFavorite);

    void openFilters(int eventId, List<Section> sections); // Передаем eventId и текущий список для фильтрации
}
