package app.eventmember;

import java.util.List;

import app.model.Member;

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

    /** Loads the event whose managers are listed. */
    public final void loadEvent() {
        this.source.fetchUser(new ResultForwarder(this), new ErrorMessageForwarder(this));
    }

    public final void showMemberDialog(List<Member> members, Member member, boolean canMeeting) {
        this.view.showMemberDialog(members, member, canMeeting);
    }

    /** Opens the chat with the user, creating it when there is none yet. */
    public final void fetchAuth(int userId) {
        this.source.fetchEvent(userId, new MemberClickForwarder(this), new MessageForwarder(this));
    }
}
