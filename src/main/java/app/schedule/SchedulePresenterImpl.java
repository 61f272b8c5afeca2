/*
 * Presenter for the schedule screen. It asks the repository for an event, keeps the returned
 * program in public fields, links each section to speakers, moderators, track, rooms and place,
 * and pushes days, sections and filter state to the view. Successful loads run through
 * EventLoadHandler (from loadEvent) or a local handler (from loadEventData), and both take the
 * same steps. On failure, loading is hidden, the message is shown and the screen navigates back.
 * The view must be attached before a load for its results to appear, since every view call is
 * skipped while the view is null.
 */
package app.schedule;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.os.Bundle;

import com.sylatia.youevents.MainApplication;

import app.core.SectionFilters;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.model.Block;
import app.model.EventProgram;
import app.model.Location;
import app.model.Section;
import app.model.Speaker;
import app.model.User;

import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SchedulePresenterImpl implements SchedulePresenter {
    /**
     * Full section list of the last loaded event, used by the lookups below and by the filter
     * dialog.
     */
    public List<Section> allSections = CollectionsKt.emptyList();
    /**
     * Rooms, speakers and tracks are keyed by the string form of their id, so lookups convert ints
     * with String.valueOf.
     */
    public Map<String, Block> rooms = MapsKt.emptyMap();
    public Map<String, User> speakers = MapsKt.emptyMap();
    public Map<String, Location> tracks = MapsKt.emptyMap();
    /**
     * What getSections returns: the stored-filter result, allSections when no filter is stored, or
     * the list restored from a Bundle.
     */
    public List<Section> filteredSections = CollectionsKt.emptyList();
    public ScheduleNavigator navigator;
    public SectionRepository repository;
    /**
     * Null until a load succeeds; applyFilters does nothing while it is null.
     */
    public Integer eventId;
    /**
     * Null before attachView and after detach; every view call checks it.
     */
    public ScheduleView view;

    public SchedulePresenterImpl(ScheduleNavigator navigator, SectionRepository repository) {
        this.navigator = navigator;
        this.repository = repository;
    }

    @Override
    public void attachView(ScheduleView view2) {
        this.view = view2;
    }

    @Override
    public void refresh() {
        // Refresh does not reload anything; it only navigates back.
        this.navigator.goBack();
    }

    @Override
    public void restoreState(Bundle bundle) {
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("filteredSectionsKey");
        if (parcelableArrayList != null) {
            List restoredSections = CollectionsKt.toList(parcelableArrayList);
            this.filteredSections = restoredSections;
            ScheduleView scheduleView = this.view;
            if (scheduleView != null) {
                // The restored list also goes through toDayLabels, which makes it the repository's
                // current sections.
                scheduleView.showDays(this.repository.toDayLabels(restoredSections));
            }
            ScheduleView scheduleView2 = this.view;
            if (scheduleView2 != null) {
                scheduleView2.showSections(restoredSections);
            }
        }
        // getInt yields 0 for a missing key, so an absent count hides the filter badge just as an
        // explicit zero does.
        int bundleFiltersCount = bundle.getInt("filtersCountKey");
        if (bundleFiltersCount != 0) {
            ScheduleView scheduleView3 = this.view;
            if (scheduleView3 != null) {
                scheduleView3.showFilterCount(bundleFiltersCount);
            }
        } else {
            ScheduleView scheduleView4 = this.view;
            if (scheduleView4 != null) {
                scheduleView4.hideFilters();
            }
        }
    }

    @Override
    public void toggleFavorite(Section report) {
        final class ToggleFavoriteErrorHandler extends Lambda implements Function1 {
            ToggleFavoriteErrorHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                String it = (String) p1;
                ScheduleView scheduleView = SchedulePresenterImpl.this.view;
                if (scheduleView != null) {
                    scheduleView.showError(it);
                }
                return Unit.INSTANCE;
            }
        }
        // The request asks for the opposite of the section's current flag. The section object is
        // not changed here, success has no visible effect, and failures only show the message.
        this.repository.syncEvent(report.getSectionId(), !report.isFavorite(), NoOpActionCallback.INSTANCE, new ToggleFavoriteErrorHandler());
    }

    @Override
    public void loadEvent(int eventId) {
        ScheduleView scheduleView = this.view;
        if (scheduleView != null) {
            // Unlike loadEventData, this path shows the loading indicator first.
            scheduleView.showLoading();
        }
        ScheduleView scheduleView2 = this.view;
        if (scheduleView2 != null) {
            // Both request keys are cleared before the repository call, so this happens even if
            // the load later fails.
            scheduleView2.clearResult("fitleredSectionsRequestKey");
        }
        ScheduleView scheduleView3 = this.view;
        if (scheduleView3 != null) {
            scheduleView3.clearResult("filtersCountRequestKey");
        }
        this.repository.loadEvent(eventId, new EventLoadHandler(this, eventId), new LoadErrorHandler(this));
    }

    @Override
    public void applyFilters(List<Section> sections) {
        Integer currentEventId = this.eventId;
        if (currentEventId != null) {
            int i = currentEventId.intValue();
            // The navigator receives the full allSections list together with the loaded event id.
            this.navigator.openFilters(i, this.allSections);
        }
    }

    @Override
    public void openSpeaker(List<Speaker> hosts, Speaker speaker, boolean isFavorite) {
        this.navigator.openSpeakerDetails(hosts, speaker, isFavorite);
    }

    @Override
    public void openSection(Section report, List<Section> reports, boolean isFavorite) {
        this.navigator.openSectionDetails(report, reports, isFavorite);
    }

    @Override
    public void loadEventData(int eventId) {
        ScheduleView scheduleView = this.view;
        if (scheduleView != null) {
            scheduleView.clearResult("fitleredSectionsRequestKey");
        }
        ScheduleView scheduleView2 = this.view;
        if (scheduleView2 != null) {
            scheduleView2.clearResult("filtersCountRequestKey");
        }
        // Takes the same steps as EventLoadHandler, using this call's eventId directly instead of
        // re-reading the stored one.
        final class EventDataLoadHandler extends Lambda implements Function2 {
            EventDataLoadHandler() {
                super(2);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                EventProgram data = (EventProgram) p1;
                List daysWithSections = (List) p2;
                SchedulePresenterImpl presenter = SchedulePresenterImpl.this;
                ScheduleView loadedView = presenter.view;
                if (loadedView != null) {
                    loadedView.hideLoading();
                }
                // The fields are set only on success, so a failed load leaves the previous event
                // id and data in place.
                presenter.eventId = Integer.valueOf(eventId);
                presenter.allSections = data.getSections();
                presenter.speakers = data.getMembers();
                presenter.tracks = data.getLocations();
                presenter.rooms = data.getThemes();
                // Linking must finish before hasTracksOrRooms runs, because it reads each
                // section's track and rooms set here.
                for (Section entity : presenter.allSections) {
                    entity.setSpeakers(presenter.getSpeakers(entity.getSpeakersIds()));
                    entity.setModerators(presenter.getSpeakers(entity.getModeratorsIds()));
                    entity.setTrack(presenter.findTrack(entity.getLocationId()));
                    entity.setRooms(presenter.getRooms(entity.getThemesIds()));
                    Location findTrack = presenter.findTrack(entity.getLocationId());
                    // The place is the track's name, or null when the location id has no track.
                    entity.setPlace(findTrack != null ? findTrack.getName() : null);
                }
                // The empty state does not stop the flow; days and sections are still pushed
                // below.
                if (!hasTracksOrRooms(presenter)) {
                    ScheduleView emptyView = presenter.view;
                    if (emptyView != null) {
                        emptyView.showEmptyState();
                    }
                }
                SectionFilters.Companion companion = SectionFilters.Companion;
                Context context = MainApplication.constants.getContext();
                // The result of updateFilter for this event and section list is saved before
                // loadFilters reads the map back.
                companion.saveFilters(context, companion.updateFilter(context, eventId, presenter.allSections));
                HashMap storedFilters = companion.loadFilters(MainApplication.constants.getContext());
                // Entries are keyed by the event id as a string. First is the track filter, second
                // the room filter, and anything missing becomes an empty list.
                Pair pair = storedFilters != null ? (Pair) storedFilters.get(String.valueOf(eventId)) : null;
                List storedTracksFilter = pair != null ? (List) pair.getFirst() : null;
                if (storedTracksFilter == null) {
                    storedTracksFilter = CollectionsKt.emptyList();
                }
                Pair pair2 = storedFilters != null ? (Pair) storedFilters.get(String.valueOf(eventId)) : null;
                List storedRoomsFilter = pair2 != null ? (List) pair2.getSecond() : null;
                if (storedRoomsFilter == null) {
                    storedRoomsFilter = CollectionsKt.emptyList();
                }
                // Only when both lists are empty is the full list shown, with the repository's day
                // labels and sections, and the badge hidden.
                if (storedTracksFilter.isEmpty() && storedRoomsFilter.isEmpty()) {
                    presenter.filteredSections = presenter.allSections;
                    ScheduleView scheduleView3 = presenter.view;
                    if (scheduleView3 != null) {
                        scheduleView3.hideFilters();
                    }
                    ScheduleView scheduleView4 = presenter.view;
                    if (scheduleView4 != null) {
                        scheduleView4.showDays(daysWithSections);
                    }
                    ScheduleView scheduleView5 = presenter.view;
                    if (scheduleView5 != null) {
                        scheduleView5.showSections(presenter.repository.getSections());
                    }
                } else {
                    // Otherwise the day labels are rebuilt from the filtered list, which also
                    // becomes the repository's current sections. The badge shows the sum, so one
                    // track and two rooms give 3.
                    List list = companion.applyFilter(presenter.allSections, storedTracksFilter, storedRoomsFilter);
                    presenter.filteredSections = list;
                    ScheduleView scheduleView3 = presenter.view;
                    if (scheduleView3 != null) {
                        scheduleView3.showDays(presenter.repository.toDayLabels(list));
                    }
                    ScheduleView scheduleView4 = presenter.view;
                    if (scheduleView4 != null) {
                        scheduleView4.showSections(list);
                    }
                    ScheduleView scheduleView5 = presenter.view;
                    if (scheduleView5 != null) {
                        scheduleView5.showFilterCount(storedTracksFilter.size() + storedRoomsFilter.size());
                    }
                }
                return Unit.INSTANCE;
            }
        }
        // Failure handling matches LoadErrorHandler: hide loading, show the message, then leave
        // the screen.
        final class EventDataErrorHandler extends Lambda implements Function1 {
            EventDataErrorHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                String it = (String) p1;
                ScheduleView errorView = SchedulePresenterImpl.this.view;
                if (errorView != null) {
                    errorView.hideLoading();
                }
                ScheduleView errorView2 = SchedulePresenterImpl.this.view;
                if (errorView2 != null) {
                    errorView2.showError(it);
                }
                SchedulePresenterImpl.this.navigator.goBack();
                return Unit.INSTANCE;
            }
        }
        this.repository.loadEvent(eventId, new EventDataLoadHandler(), new EventDataErrorHandler());
    }

    @Override
    public void reload(int eventId) {
        loadEvent(eventId);
        ScheduleView scheduleView = this.view;
        if (scheduleView != null) {
            // showLoaded is called right after the repository request is issued, not from the load
            // callback.
            scheduleView.showLoaded();
        }
    }

    @Override
    public void detach() {
        // Dropping the view turns every later view call into a no-op, while pending callbacks
        // still update the presenter's fields.
        this.view = null;
    }

    /**
     * Returns true when at least one section has a non-null track or a non-empty rooms list; the
     * sets gather distinct values, but only whether they are empty matters. If every section has a
     * null track and null or empty rooms, it returns false and the caller shows the empty state.
     */
    public static final boolean hasTracksOrRooms(SchedulePresenterImpl presenter) {
        Set<Location> uniqueTracks = new LinkedHashSet<>();
        for (Section report : presenter.allSections) {
            Location track = report.getTrack();
            if (track != null) {
                uniqueTracks.add(track);
            }
        }
        Set<Block> uniqueRooms = new LinkedHashSet<>();
        for (Section report2 : presenter.allSections) {
            List<Block> blocks = report2.getRooms();
            if (blocks != null) {
                for (Block block : blocks) {
                    uniqueRooms.add(block);
                }
            }
        }
        return (!uniqueTracks.isEmpty()) || (!uniqueRooms.isEmpty());
    }

    @Override
    public List<Block> getRooms(List<Integer> ids) {
        // Ids are compared as strings because the room keys are strings.
        ArrayList<String> stringIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ids, 10));
        for (Integer id : ids) {
            stringIds.add(String.valueOf(id.intValue()));
        }
        // Result order follows the rooms map's iteration order, not the ids, and repeats collapse.
        // With keys 1, 2, 3 in that order, ids [3, 1, 3] give rooms 1 then 3, and unknown ids are
        // skipped.
        LinkedHashMap<String, Block> matchingRooms = new LinkedHashMap<>();
        for (Map.Entry<String, Block> entry : this.rooms.entrySet()) {
            if (stringIds.contains(entry.getKey())) {
                matchingRooms.put(entry.getKey(), entry.getValue());
            }
        }
        ArrayList<Block> result = new ArrayList<>(matchingRooms.size());
        for (Map.Entry<String, Block> entry : matchingRooms.entrySet()) {
            result.add(entry.getValue());
        }
        return result;
    }

    @Override
    public Location findTrack(int locId) {
        // An id with no entry returns null, for example 7 when there is no key "7".
        return this.tracks.get(String.valueOf(locId));
    }

    @Override
    public List<Speaker> getSpeakers(List<Integer> ids) {
        // The output keeps the order and repeats of ids: each id maps to one Speaker. An id
        // missing from speakers passes a null User to that Speaker's constructor.
        ArrayList<String> speakerIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ids, 10));
        for (Integer id : ids) {
            speakerIds.add(String.valueOf(id.intValue()));
        }
        ArrayList<User> users = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(speakerIds, 10));
        for (String speakerId : speakerIds) {
            users.add(this.speakers.get(speakerId));
        }
        ArrayList<Speaker> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(users, 10));
        for (User user : users) {
            result.add(new Speaker(user, 4091));
        }
        return result;
    }

    @Override
    public List<Section> getSections() {
        // Returns the displayed list rather than allSections, so it reflects stored or restored
        // filters.
        return this.filteredSections;
    }
}
