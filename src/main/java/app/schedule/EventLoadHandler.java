/*
 * Success callback for an event load. It stores the loaded program in the presenter and links each
 * section to its speakers, moderators, track, rooms and place name, then shows either the filtered
 * or the full schedule. SchedulePresenterImpl.loadEvent creates it with the requested event id and
 * hands it to the repository, which calls it with the program and the day labels built from its
 * sections. All state lives in the presenter's public fields, and each view call is guarded
 * because the view is null while detached.
 */
package app.schedule;

import kotlin.collections.CollectionsKt;

import android.content.Context;

import com.sylatia.youevents.MainApplication;

import app.core.SectionFilters;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.model.EventProgram;
import app.model.Location;
import app.model.Section;


import kotlin.Pair;
import kotlin.Unit;

import java.util.HashMap;
import java.util.List;

public final class EventLoadHandler extends Lambda implements Function2 {
    public final SchedulePresenterImpl presenter;
    public final int eventId;

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((EventProgram) obj, (List<String>) obj2);
        return Unit.INSTANCE;
    }

    public EventLoadHandler(SchedulePresenterImpl presenter, int eventId) {
        super(2);
        this.presenter = presenter;
        this.eventId = eventId;
    }

    public final void invoke(EventProgram data, List<String> daysWithSections) {
        ScheduleView scheduleView = this.presenter.view;
        if (scheduleView != null) {
            scheduleView.hideLoading();
        }
        // The id is stored only here, after a successful load, so applyFilters does nothing until
        // some load has succeeded.
        this.presenter.eventId = Integer.valueOf(this.eventId);
        this.presenter.allSections = data.getSections();
        this.presenter.speakers = data.getMembers();
        this.presenter.tracks = data.getLocations();
        this.presenter.rooms = data.getThemes();
        // Linking needs the speakers and tracks assigned just above, and hasTracksOrRooms below
        // reads the track and rooms set here, so this loop must run in between.
        for (Section entity : this.presenter.allSections) {
            entity.setSpeakers(this.presenter.getSpeakers(entity.getSpeakersIds()));
            entity.setModerators(this.presenter.getSpeakers(entity.getModeratorsIds()));
            entity.setTrack(this.presenter.findTrack(entity.getLocationId()));
            entity.setRooms(this.presenter.getRooms(entity.getThemesIds()));
            Location findTrack = this.presenter.findTrack(entity.getLocationId());
            entity.setPlace(findTrack != null ? findTrack.getName() : null);
        }
        if (!SchedulePresenterImpl.hasTracksOrRooms(this.presenter)) {
            ScheduleView scheduleView2 = this.presenter.view;
            if (scheduleView2 != null) {
                scheduleView2.showEmptyState();
            }
        }
        SchedulePresenterImpl loadedPresenter = this.presenter;
        Integer currentEventId = loadedPresenter.eventId;
        if (currentEventId != null) {
            int id = currentEventId.intValue();
            SectionFilters.Companion filters = SectionFilters.Companion;
            Context context = MainApplication.constants.getContext();
            // The result of updateFilter for this event and section list is saved before
            // loadFilters reads the map back below, so that read sees it.
            filters.saveFilters(context, filters.updateFilter(context, id, loadedPresenter.allSections));
        }
        SectionFilters.Companion companion = SectionFilters.Companion;
        HashMap storedFilters = companion.loadFilters(MainApplication.constants.getContext());
        // Stored filters are keyed by the event id as a string. The pair holds the track filter
        // first and the room filter second, and a missing map, entry or list becomes an empty
        // list.
        Pair pair = storedFilters != null ? (Pair) storedFilters.get(String.valueOf(this.eventId)) : null;
        List storedTracksFilter = pair != null ? (List) pair.getFirst() : null;
        if (storedTracksFilter == null) {
            storedTracksFilter = CollectionsKt.emptyList();
        }
        Pair pair2 = storedFilters != null ? (Pair) storedFilters.get(String.valueOf(this.eventId)) : null;
        List storedRoomsFilter = pair2 != null ? (List) pair2.getSecond() : null;
        if (storedRoomsFilter == null) {
            storedRoomsFilter = CollectionsKt.emptyList();
        }
        if (!storedTracksFilter.isEmpty() || !storedRoomsFilter.isEmpty()) {
            // Either list being non-empty takes the filtered path. Calling toDayLabels also makes
            // the filtered list the repository's current sections.
            List list = companion.applyFilter(this.presenter.allSections, storedTracksFilter, storedRoomsFilter);
            this.presenter.filteredSections = list;
            ScheduleView scheduleView3 = this.presenter.view;
            if (scheduleView3 != null) {
                scheduleView3.showDays(this.presenter.repository.toDayLabels(list));
            }
            ScheduleView scheduleView4 = this.presenter.view;
            if (scheduleView4 != null) {
                scheduleView4.showSections(list);
            }
            ScheduleView scheduleView5 = this.presenter.view;
            if (scheduleView5 != null) {
                // The badge counts both lists, so two tracks and one room show 3.
                scheduleView5.showFilterCount(storedTracksFilter.size() + storedRoomsFilter.size());
                return;
            }
            return;
        }
        SchedulePresenterImpl unfilteredPresenter = this.presenter;
        // With no stored filters, the presenter's filtered list is the full list and the day
        // labels come straight from the repository load.
        unfilteredPresenter.filteredSections = unfilteredPresenter.allSections;
        ScheduleView scheduleView6 = this.presenter.view;
        if (scheduleView6 != null) {
            scheduleView6.hideFilters();
        }
        ScheduleView scheduleView7 = this.presenter.view;
        if (scheduleView7 != null) {
            scheduleView7.showDays(daysWithSections);
        }
        ScheduleView scheduleView8 = this.presenter.view;
        if (scheduleView8 != null) {
            scheduleView8.showSections(this.presenter.repository.getSections());
        }
    }
}
