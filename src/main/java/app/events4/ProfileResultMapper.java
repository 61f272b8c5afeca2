/*
 * Routes an EventProgramRequest result to one of two callbacks. On success it builds an
 * EventProgram from the request's members, locations, themes and sections, attaches it to a copy
 * of the request and passes that program to onSuccess. Otherwise it passes statusMessage to
 * onFailure.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import app.model.EventProgram;
import app.model.EventProgramRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileResultMapper extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Function1<String, Unit> onFailure;
    public final Function1<EventProgram, Unit> onSuccess;

    public ProfileResultMapper(Function1<? super EventProgram, Unit> function1, Function1<? super String, Unit> function12) {
        super((int) 1);
        this.onSuccess = (Function1<EventProgram, Unit>) function1;
        this.onFailure = (Function1<String, Unit>) function12;
    }

    @Override  // Function1
    public final Unit invoke(Object p1) {
        // The cast fails for any argument that is not an EventProgramRequest, and null is rejected
        // on the next line.
        EventProgramRequest result = (EventProgramRequest) p1;
        Intrinsics.checkNotNullParameter(result, "it");
        if (result.success) {
            // Copy of the request carrying a program built from its own parts
            EventProgramRequest copy = EventProgramRequest.withEventProgram(result,
                    new EventProgram(result.members, result.locations, result.themes, result.sections));
            Function1<EventProgram, Unit> function1 = this.onSuccess;
            EventProgram program = copy.eventProgram;
            // Throws NullPointerException if the copy carries no program, so onSuccess never
            // receives null.
            Intrinsics.checkNotNull(program);
            function1.invoke(program);
        } else {
            // The failure path reads statusMessage only; members, locations, themes and sections
            // are not used here.
            this.onFailure.invoke(result.statusMessage);
        }
        return Unit.INSTANCE;
    }
}
