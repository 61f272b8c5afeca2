/*
 * Coordinates a section screen. refresh sends the ids to the requester with handlers that update
 * whatever view the presenter holds when the reply arrives. Speaker selection goes straight to the
 * navigator.
 */
package app.sections;

import java.util.List;

import app.model.Speaker;

final public class SectionPresenter
{

    /**
     * This is null until assigned; both handlers read it only when they run and skip a null view.
     */
    public SectionView view;

    public final SectionNavigator model;
    public final AuthRequester requester;


    public SectionPresenter(SectionNavigator model, AuthRequester requester_)
    {
        this.model = model;
        this.requester = requester_;
    }

    /**
     * Loads the section again for the swipe refresh; the result replaces what is shown.
     */
    public final void refresh(int eventId, int sectionId)
    {
        this.requester.requestPage(eventId, sectionId, new SectionSuccessHandler(this), new SectionErrorHandler(this));
    }

    public final void onSpeakerSelected(List<Speaker> items, Speaker speaker, boolean forceReadOnly)
    {
        this.model.showSection(items, speaker, forceReadOnly);
    }
}
