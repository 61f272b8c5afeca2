/*
 * Navigation for the event screen: going back, opening a section's detail pager, and opening the
 * sections filter.
 */
package app.events2;

import app.model.Section;

import java.util.List;

public interface SectionNavigator {
    void goBack();
    void openMenu(Section section, List<Section> sections, boolean isSpeaker);
    void openExcursions(int eventId, List<Section> sections);
}
