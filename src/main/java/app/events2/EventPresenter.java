/*
 * Holds the loaded event program: users, locations and blocks keyed by decimal-string ids, plus
 * the event, all sections and the filtered subset. ProgramLoadCallback fills these maps and lists.
 * The find methods turn the integer ids stored on sections into model objects by converting each
 * id with String.valueOf before the map lookup. loadEvent starts the load through the data source,
 * and all results reach the nullable view only when one is attached.
 */
package app.events2;

import app.model.Block;
import app.model.Event;
import app.model.Location;
import app.model.Section;
import app.model.Speaker;
import app.model.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EventPresenter {
    public final SectionNavigator navigator;
    public final EventDataSource source;
    public Event event;
    /**
     * Empty defaults mean lookups made before any program arrives return nothing instead of
     * throwing.
     */
    public List<Section> sections = CollectionsKt.emptyList();
    /**
     * Stays null until the first program load assigns either all sections or the filtered ones.
     */
    public List<Section> filteredSections;
    public Map<String, Block> blocks = MapsKt.emptyMap();
    public Map<String, Location> locations = MapsKt.emptyMap();
    public Map<String, User> users = MapsKt.emptyMap();
    /**
     * Assigned from outside. While it is null, every callback skips its view update.
     */
    public EventView view;


    public EventPresenter(SectionNavigator navigator, EventDataSource source) {
        this.navigator = navigator;
        this.source = source;

    }

    /**
     * The result keeps the size and order of the ids, and repeated ids give repeated speakers. For
     * example, [7, 9] looks up users["7"] and users["9"]. An id missing from users produces a
     * Speaker built from a null User.
     */
    public final List<Speaker> findSpeakers(List<Integer> list) {
        Intrinsics.checkNotNullParameter(list, "ids");
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<Integer> it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(String.valueOf(((Number) it.next()).intValue()));
        }
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            arrayList2.add(this.users.get(it2.next()));
        }
        ArrayList<Speaker> arrayList3 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
        Iterator it3 = arrayList2.iterator();
        while (it3.hasNext()) {
            arrayList3.add(new Speaker((User) it3.next(), 4091));
        }
        return arrayList3;
    }

    /**
     * The same LoadingFinished instance goes to both the success and the error callback. The
     * view's onLoaded therefore runs whichever way the load ends.
     */
    public final void loadEvent() {
        final class LoadingFinished extends Lambda implements Function0 {
            LoadingFinished() {
                super(0);
            }

            @Override
            public final Object invoke() {
                EventView eventView = EventPresenter.this.view;
                if (eventView != null) {
                    eventView.onLoaded();
                }
                return Unit.INSTANCE;
            }
        }
        LoadingFinished loadingFinished = new LoadingFinished();
        ProgramLoadCallback programLoadCallback = new ProgramLoadCallback(loadingFinished, this);
        source.observeEventProgram(programLoadCallback,
                new ShowErrorCallback(loadingFinished, this));
    }

    /**
     * The result follows the blocks map's iteration order, not the order of the ids. Repeated ids
     * collapse to one block, and unknown ids are dropped. For example, ids [3, 1] with map keys
     * "1", "3" give [block 1, block 3].
     */
    public final List<Block> findBlocks(List<Integer> list) {
        Intrinsics.checkNotNullParameter(list, "ids");
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<Integer> it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(String.valueOf(((Number) it.next()).intValue()));
        }
        Map<String, Block> map = this.blocks;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it2 = map.entrySet().iterator();
        while (true) {
            if (it2.hasNext()) {
                Map.Entry entry = (Map.Entry) it2.next();
                if (arrayList.contains((String) entry.getKey())) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            } else {
                ArrayList arrayList2 = new ArrayList(linkedHashMap.size());
                Iterator it3 = linkedHashMap.entrySet().iterator();
                while (it3.hasNext()) {
                    arrayList2.add(((Map.Entry) it3.next()).getValue());
                }
                return arrayList2;
            }
        }
    }

    /**
     * Returns null when no location has that id.
     */
    public final Location findLocation(int i) {
        return this.locations.get(String.valueOf(i));
    }
}
