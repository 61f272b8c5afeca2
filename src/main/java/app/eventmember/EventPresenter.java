package app.eventmember;

/**
 * The listener may be null and is assigned after construction; forwarders check it on every call.
 */
public final class EventPresenter {

    public final EventSource source;

    public ResultListener listener;

    public final MemberCallback view;

    public EventPresenter(MemberCallback view, EventSource source) {
        this.view = view;
        this.source = source;
    }
}
