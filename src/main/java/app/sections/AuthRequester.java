package app.sections;

import ei.k_2;

import model.Section;

import pi.l_2;

public interface AuthRequester {

    /**
     * Delivers a section or an error message through callbacks.
     */
    void requestPage(
            int sectionId,
            int eventId,
            l_2<? super Section, k_2> callback,
            l_2<? super String, k_2> error
    );
}
