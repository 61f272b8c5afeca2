/*
 * Contract for loading an event's sections by event id, delivering the list or an error message
 * through the two callbacks.
 */
package app.sections2;

import app.model.Section;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Unit;

public interface SectionsRepository {
    // Interface for accessing sections data

    public void loadSections(
            int eventId,
            Function1<? super List<Section>, Unit> onSuccess,
            Function1<? super String, Unit> onError
    );

}
