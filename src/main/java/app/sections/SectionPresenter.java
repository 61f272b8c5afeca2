package app.sections;

final public class SectionPresenter
{

    /**
     * Null until attached; handlers check it before use.
     */
    public SectionView view;

    public final SectionNavigator model;
    public final AuthRequester requester;


    public SectionPresenter(SectionNavigator model, AuthRequester requester_)
    {
        this.model = model;
        this.requester = requester_;
    }
}
