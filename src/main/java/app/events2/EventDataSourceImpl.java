/*
 * Activity-backed data source in which every operation except formatDates first reads the auth
 * token from the "auth_data" preferences. When no token is stored, that operation returns without
 * doing anything and runs no callback. The token selects the EventRepository instance, and
 * observers go on its eventLiveData with the activity as lifecycle owner. That is why logout can
 * remove them by owner.
 */
package app.events2;

import app.dialogs.AppUtil;
import app.events4.EventRepository;
import app.events4.EventRequests;
import app.model.Event;
import app.model.EventProgram;
import app.model.Helpers;
import app.model.Section;
import app.ui2.DateFormatKt;

import com.sylatia.youevents.MainActivity;

import app.util.DateParser;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class EventDataSourceImpl implements EventDataSource {

    public final MainActivity activity;


    public EventDataSourceImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void logout() {
        String authKey = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        if (authKey != null) {
            // Removes every observer this activity placed on the token's eventLiveData, including
            // the EventObserver added by observeEventProgram.
            EventRepository.Companion.getInstance(authKey).eventLiveData.removeObservers(activity);
        }
    }

    @Override
    public final void loadProgram(
            int sectionId, boolean favorite,
            Function0<Unit> onSuccess, Function1<? super String, Unit> onError
    ) {
        Intrinsics.checkNotNullParameter(onSuccess, "success");
        String string = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        // Without a stored token, neither the token update nor the favourite request happens, so
        // onSuccess and onError are never called.
        if (string != null) {
            EventRequests.authStore.setToken(string);
            // The event id comes from the saved active event, defaulting to 0.
            EventRequests.instance.switchFavorite(sectionId,
                    Helpers.readSharedInt(activity, "context", "event_pref", 0, "active_event", 0),
                    favorite, onSuccess, onError);
        }
    }

    @Override
    public final List<String> formatDates(List<Section> sections) {
        Intrinsics.checkNotNullParameter(sections, "sections");
        // A LinkedHashSet drops repeated formatted dates but keeps first-seen order. For example,
        // sections formatting to A, B, A yield [A, B].
        Set set = new LinkedHashSet();
        for (Section section : sections) {
            String str = section.startDateTime;
            Date parse = null;
            if (str != null) {
                parse = DateParser.parse(str, "yyyy-MM-dd'T'HH:mm:ss");
            }
            // A section with a null startDateTime leaves parse null, and this check then throws.
            // Every section passed in must therefore carry a start time.
            Intrinsics.checkNotNull(parse);
            set.add(DateFormatKt.formatDateLocalized(parse));
        }
        return CollectionsKt.toList(set);
    }

    @Override
    public final void observeEventProgram(
            Function2<? super Event, ? super EventProgram, Unit> progressCallback,
            Function1<? super String, Unit> checkCallback
    ) {
        String string = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        if (string != null) {
            EventRepository repository = EventRepository.Companion.getInstance(string);
            // Kind 0 makes the observer read target as the token and success as a two-argument
            // callback. checkCallback becomes its failure handler.
            EventObserver eventObserver = new EventObserver(
                    string, checkCallback, progressCallback, 0);
            // Each call adds one more observer, so calling this twice makes every new event value
            // start two program requests.
            repository.eventLiveData.observe(activity, eventObserver);
        }
    }

}
