/*
 * View-side actions for a member screen: going back, showing chat data, and showing a member
 * dialog.
 */
package app.eventmember;

import app.model.ChatData;
import app.model.Member;

import java.util.List;

public interface MemberCallback {

    void goBack();

    void showEvent(ChatData event);

    void showMemberDialog(List<Member> members, Member member, boolean canMeeting);
}
