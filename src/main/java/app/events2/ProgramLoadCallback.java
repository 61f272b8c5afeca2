/*
 * Success handler for the event program load. It first signals that loading finished. It then
 * stores the program's member, location and theme maps on the presenter and resolves each
 * section's ids into speakers, moderators, location, blocks and place name. Finally it reads the
 * saved filter pair for the event and pushes dates, sections and, when filters exist, their total
 * count to the view. The maps must be assigned before the section loop, because the find methods
 * read them from the presenter.
 */
package app.events2;

import app.core.SectionFilters;
import app.model.Block;
import app.model.Event;
import app.model.EventProgram;
import app.model.Location;
import app.model.Section;
import app.model.User;

import com.sylatia.youevents.MainApplication;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProgramLoadCallback extends Lambda implements Function2 {
    public final Function0<Unit> onLoaded;
    public final EventPresenter presenter;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Event event = (Event) obj;
        EventProgram eventProgram = (EventProgram) obj2;
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(eventProgram, "eventProgram");
        // onLoaded runs before any data reaches the view, so it fires even if a later step throws.
        this.onLoaded.invoke();
        EventPresenter eventPresenter = this.presenter;
        Map<String, User> map = eventProgram.members;
        Objects.requireNonNull(eventPresenter);
        Intrinsics.checkNotNullParameter(map, "<set-?>");
        // This has to precede the section loop, since findSpeakers reads presenter.users.
        eventPresenter.users = map;
        EventPresenter eventPresenter2 = this.presenter;
        Map<String, Location> map2 = eventProgram.locations;
        Objects.requireNonNull(eventPresenter2);
        Intrinsics.checkNotNullParameter(map2, "<set-?>");
        eventPresenter2.locations = map2;
        EventPresenter eventPresenter3 = this.presenter;
        Map<String, Block> map3 = eventProgram.themes;
        Objects.requireNonNull(eventPresenter3);
        Intrinsics.checkNotNullParameter(map3, "<set-?>");
        eventPresenter3.blocks = map3;
        List<Section> list = eventProgram.sections;
        EventPresenter eventPresenter4 = this.presenter;
        // Sections are changed in place, so the same enriched objects end up in presenter.sections
        // and in the lists passed to the view.
        for (Section section : list) {
            section.speakers = eventPresenter4.findSpeakers(section.speakersIds);
            section.moderators = eventPresenter4.findSpeakers(section.moderatorsIds);
            section.location = eventPresenter4.findLocation(section.locationId);
            section.blocks = eventPresenter4.findBlocks(section.themesIds);
            // The location is looked up a second time for its name. Place stays null when the
            // location id is unknown.
            Location location = eventPresenter4.findLocation(section.locationId);
            String str = null;
            if (location != null) {
                str = location.name;
            }
            section.place = str;
        }
        EventPresenter eventPresenter5 = this.presenter;
        eventPresenter5.event = event;
        eventPresenter5.sections = eventProgram.sections;
        // These sets only serve the emptiness test below: whether any section has a location or
        // any block.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (Section section2 : eventPresenter5.sections) {
            Location location2 = section2.location;
            if (location2 != null) {
                linkedHashSet.add(location2);
            }
        }
        LinkedHashSet linkedHashSet2 = new LinkedHashSet();
        for (Section section3 : eventPresenter5.sections) {
            List<Block> list3 = section3.blocks;
            if (list3 != null) {
                for (Block block : list3) {
                    linkedHashSet2.add(block);
                }
            }
        }
        // Neither locations nor blocks to filter by
        if (linkedHashSet.isEmpty() && linkedHashSet2.isEmpty()) {
            // After showSummary, processing continues and the sections are still shown below.
            EventView eventView = this.presenter.view;
            if (eventView != null) {
                eventView.showSummary();
            }
        }
        SectionFilters.Companion companion = SectionFilters.companion;
        // updateFilter returns pairs of id lists keyed by the event id as a decimal string. The
        // entry for this event decides whether filtering applies.
        HashMap<String, Pair<List<Integer>, List<Integer>>> hashMap2 = companion.updateFilter(
                MainApplication.Companion.getAppContext(), event.eventId, eventProgram.sections);
        Pair<List<Integer>, List<Integer>> pair = hashMap2.get(String.valueOf(event.eventId));
        List<Integer> emptyList;
        // A missing entry or a null list counts as empty.
        if (pair == null || (emptyList = pair.getFirst()) == null) {
            emptyList = CollectionsKt.emptyList();
        }
        Pair<List<Integer>, List<Integer>> pair2 = hashMap2.get(String.valueOf(event.eventId));
        List<Integer> emptyList2;
        if (pair2 == null || (emptyList2 = pair2.getSecond()) == null) {
            emptyList2 = CollectionsKt.emptyList();
        }
        // With both lists empty, no filter applies: every section is shown, and filteredSections
        // points at the full list.
        if (emptyList.isEmpty() && emptyList2.isEmpty()) {
            EventPresenter eventPresenter6 = this.presenter;
            eventPresenter6.filteredSections = eventProgram.sections;
            EventView eventView2 = eventPresenter6.view;
            if (eventView2 != null) {
                eventView2.showEmptyState();
            }
            EventPresenter eventPresenter7 = this.presenter;
            EventView eventView3 = eventPresenter7.view;
            if (eventView3 != null) {
                // formatDates throws if any section lacks a start time, which aborts the rest of
                // this callback.
                eventView3.showDates(eventPresenter7.source.formatDates(eventProgram.sections));
            }
            EventView eventView4 = this.presenter.view;
            if (eventView4 != null) {
                eventView4.showSections(event, eventProgram.sections);
            }
        } else {
            // Dates are formatted from the filtered list, so the date strip matches only the
            // sections shown.
            List<Section> applyFilter = companion.applyFilter(eventProgram.sections, emptyList, emptyList2);
            EventPresenter eventPresenter8 = this.presenter;
            eventPresenter8.filteredSections = applyFilter;
            EventView eventView5 = eventPresenter8.view;
            if (eventView5 != null) {
                eventView5.showDates(eventPresenter8.source.formatDates(applyFilter));
            }
            EventView eventView6 = this.presenter.view;
            if (eventView6 != null) {
                eventView6.showSections(event, applyFilter);
            }
            EventView eventView7 = this.presenter.view;
            if (eventView7 != null) {
                // The count is the sum of both list sizes. For example, 2 and 1 give 3.
                int size = emptyList.size();
                eventView7.showTotalCount(emptyList2.size() + size);
            }
        }
        return Unit.INSTANCE;
    }

    public ProgramLoadCallback(Function0<Unit> function0, EventPresenter eventPresenter) {
        super(2);
        this.onLoaded = function0;
        this.presenter = eventPresenter;
    }
}
