/*
 * Fetches one section by event id and section id, reporting a Section or an error message.
 */
package app.sections;

import kotlin.Unit;

import app.model.Section;

import kotlin.jvm.functions.Function1;

public interface AuthRequester {

    void requestPage(
            int eventId,
            int sectionId,
            Function1<? super Section, Unit> callback,
            Function1<? super String, Unit> error
    );
}
