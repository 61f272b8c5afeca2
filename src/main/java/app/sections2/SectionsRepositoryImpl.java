/*
 * Loads an event's sections from its program: reads the stored auth token, gets an EventRepository
 * for it and fetches the event program. It passes just the program's sections list to the success
 * callback, or the error text to the error callback.
 */
package app.sections2;

import app.dialogs.AppUtil;
import app.events4.EventRepository;
import app.model.EventProgram;
import app.model.Section;

import com.sylatia.youevents.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Unit;

public final class SectionsRepositoryImpl implements SectionsRepository{
    public final MainActivity activity;

    public SectionsRepositoryImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadSections(
            int eventId,
            Function1<? super List<Section>, Unit> onSuccess,
            Function1<? super String, Unit> onError
    ) {


        // With no stored token nothing is fetched and neither callback is called.
        String token = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        EventRepository repe = null;
        if (token != null) {
            repe = EventRepository.companion.get(token);
            repe.authtoken = token;

            repe.fetchEventProgram(
                    eventId,
                    (EventProgram eventProgram) -> {
                        // A null program throws here instead of reaching onSuccess.
                        Intrinsics.checkNotNullParameter(eventProgram, "eventProgram");
                        onSuccess.invoke(eventProgram.sections);
                        return Unit.INSTANCE;
                    },
                    (String error) -> {
                        onError.invoke(error);
                        return Unit.INSTANCE;
                    }
            );

        }



    }
}
