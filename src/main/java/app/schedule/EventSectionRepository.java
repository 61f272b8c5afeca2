/*
 * Loads an event's program, remembers its sections, turns them into localized day labels and
 * toggles favorites, using the activity's shared preferences and the request singletons. loadEvent
 * saves the active event id, which syncEvent later reads with the same file and key names.
 * activeEntities holds whatever list was last loaded or passed to toDayLabels, and getSections
 * returns it.
 */
package app.schedule;

import kotlin.collections.CollectionsKt;

import android.content.Context;

import com.sylatia.youevents.MainActivity;

import app.dialogs.AppUtil;
import app.events4.EventRequests;
import app.events4.EventRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.model.EventProgram;
import app.model.Helpers;
import app.model.Section;
import app.ui2.DateFormatKt;
import app.util.DateParser;


import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class EventSectionRepository implements SectionRepository {
    public List<Section> activeEntities = CollectionsKt.emptyList();
    /**
     * Reused across loads: it is cleared before each program's labels are added, so labels from an
     * earlier event never carry over.
     */
    public LinkedHashSet<String> dayLabels = new LinkedHashSet<>();
    public final MainActivity entityContext;

    public EventSectionRepository(MainActivity entityContext2) {
        this.entityContext = entityContext2;
        new LinkedHashMap<>();
    }

    @Override
    public void syncEvent(int entityId, boolean isFavorite, Function0<Unit> success, Function1<? super String, Unit> error) {
        String token = AppUtil.readPreference(this.entityContext, "context", "auth_data", 0, "auth_token", (String) null);
        // Without a stored token the method returns without calling either callback.
        if (token != null) {
            EventRequests.authStore.setAuthToken(token);
            int activeEventId = Helpers.readSharedInt(this.entityContext, "context", "event_pref", 0, "active_event", 0);
            // Колбэк success передаётся вызывающему без изменений
            EventRequests.instance.switchFavorite(entityId, activeEventId, isFavorite, success, error);
        }
    }

    @Override
    public List<String> toDayLabels(List<Section> entities) {
        // A LinkedHashSet keeps first-seen order and drops repeats, so two sections on one day and
        // one on the next yield two labels.
        Set<String> dayLabelsLocal = new LinkedHashSet<>();
        // Callers rely on this side effect: the given list becomes the result of getSections.
        this.activeEntities = entities;
        for (Section entity : entities) {
            String dateStart = entity.getStartDateTime();
            Date startTime = dateStart != null ? DateParser.parse(dateStart, "yyyy-MM-dd'T'HH:mm:ss") : null;
            // A section without a start time, or a string the parser returns null for, throws
            // NullPointerException here.
            Intrinsics.checkNotNull(startTime);
            dayLabelsLocal.add(DateFormatKt.formatDateLocalized(startTime));
        }
        return CollectionsKt.toList(dayLabelsLocal);
    }

    @Override
    public void loadEvent(int eventId, Function2<? super EventProgram, ? super List<String>, Unit> load, Function1<? super String, Unit> error) {
        Context context = this.entityContext;
        // Written with apply, so the disk write happens in the background. syncEvent reads this
        // value for its favorite requests.
        context.getSharedPreferences("event_pref", 0).edit().putInt("active_event", eventId).apply();
        String token = AppUtil.readPreference(this.entityContext, "context", "auth_data", 0, "auth_token", (String) null);
        // With no token, no request is made and neither callback fires.
        if (token != null) {
            EventRepository api = EventRepository.Companion.getInstance(token);
            api.authtoken = token;
            final class ProgramLoadHandler extends Lambda implements Function1 {
                ProgramLoadHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object p1) {
                    invoke((EventProgram) p1);
                    return Unit.INSTANCE;
                }

                public final void invoke(EventProgram eventProgram) {
                    List<Section> entities = eventProgram.getSections();
                    // A program whose sections are null never reaches the load callback.
                    if (entities != null) {
                        EventSectionRepository entityRepository = EventSectionRepository.this;
                        entityRepository.activeEntities = entities;
                        // Метки дней собираются в поле репозитория заново для каждого события
                        entityRepository.dayLabels.clear();
                        for (Section entity : entities) {
                            String dateStart = entity.getStartDateTime();
                            Date startTime = dateStart != null ? DateParser.parse(dateStart, "yyyy-MM-dd'T'HH:mm:ss") : null;
                            Intrinsics.checkNotNull(startTime);
                            String date = DateFormatKt.formatDateLocalized(startTime);
                            entityRepository.dayLabels.add(date);
                        }
                        // The labels are copied into a new list, so later clears of the field do
                        // not change what the callback received.
                        load.invoke(eventProgram, CollectionsKt.toList(entityRepository.dayLabels));
                    }
                }
            }
            // ErrorForwarder only adapts the caller's error callback to the untyped Function1
            // form.
            api.fetchEventProgram(eventId, new ProgramLoadHandler(), new ErrorForwarder(error));
        }
    }

    @Override
    public List<Section> getSections() {
        return this.activeEntities;
    }
}
