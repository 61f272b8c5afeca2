package app.schedule;

import app.model.Section;

import java.util.List;

// Это VIEW

public interface ScheduleView {
    /**
     * Callbacks the presenter uses to render state. Every call may be skipped when no view is
     * attached.
     */
    void showSections(List<Section> reports); // Отобразить список докладов

    void showEmptyState(); // Вызывается, если у докладов нет ни треков, ни залов

    void showDays(List<String> dayLabels); // Показывать даты, вкладки

    void showFilterCount(int count); // Показать число активных фильтров

    void showError(String message); // Уведомлять

    void showLoading();

    void hideLoading();

    void showLoaded(); // После перезагрузки показывает снова контент

    /**
     * The presenter passes request keys as fixed strings, so a key here must match the key used
     * where the result is set.
     */
    void clearResult(String requestKey);

    void hideFilters(); // При пустых фильтрах
}
