/*
 * Data operations the event presenter relies on: clearing observers on logout, sending a section's
 * favourite flag, turning sections into display dates, and observing the event program. Results
 * arrive through the success and error callbacks passed in, not as return values.
 */
package app.events2;

import app.model.Event;
import app.model.EventProgram;
import app.model.Section;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface EventDataSource {

    void logout();

    void loadProgram(
            int sectionId,
            boolean favorite,
            Function0<Unit> onSuccess,
            Function1<? super String, Unit> onError
    );

    List<String> formatDates(List<Section> sections);

    void observeEventProgram(
            Function2<? super Event, ? super EventProgram, Unit> progressCallback,
            Function1<? super String, Unit> checkCallback
    );

}
