/*
 * Click handler that dispatches on kind, each case casting first and second to the pair it expects
 * and forwarding to that owner's callback. Cases 0, 2, 3 and 4 pass a list item (an attachment, a
 * participant, a link or a user) to an adapter's listener. Cases 5, 6, 7 and the default call a
 * fragment's description method with the fragment's current flag and the short description text.
 */
package app.ui;

import android.text.Spanned;
import android.view.View;

import app.booking.EventDetailFragment;
import app.model.MessageAttachment;
import app.model.Meeting;
import app.model.User;
import app.section.SectionDetailFragment;
import app.sections.SectionPreviewFragment;
import app.webinar.WebinarFragment;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DispatchClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Nothing is checked here; the types of obj and obj2 must suit kind, or the casts in onClick
     * throw ClassCastException on the first tap.
     */
    public DispatchClickListener2(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // For kind 0 the order is reversed from the other cases: the item comes first and
                // the adapter second.
                MessageAttachment attachment = (MessageAttachment) this.first;
                MessageAdapter this$0 = (MessageAdapter) this.second;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // onAttachmentsClick is given a list; here it holds only the tapped attachment.
                ArrayList<MessageAttachment> arrayList = new ArrayList<>();
                arrayList.add(attachment);
                this$0.actions.onAttachmentsClick(arrayList);
                return;
            /* dead branch: no caller passes kind 1 (MeetingAdapter binds its own clicks with lambdas); MeetingAdapter.MeetingListener has no openMeeting
            case 1:
                MeetingAdapter this$02 = (MeetingAdapter) this.first;
                Meeting $meeting = (Meeting) this.second;

                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter($meeting, "$meeting");
                this$02.listener.openMeeting($meeting);
                return;
            */
            case 2:
                ParticipantAdapter this$03 = (ParticipantAdapter) this.first;
                User $user = (User) this.second;

                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Intrinsics.checkNotNullParameter($user, "$user");
                this$03.listener.onParticipantClick($user);
                return;
            case 3:
                FilePreviewAdapter this$04 = (FilePreviewAdapter) this.first;
                String $url = (String) this.second;

                Intrinsics.checkNotNullParameter(this$04, "this$0");
                Intrinsics.checkNotNullParameter($url, "$url");
                // The URL is the string captured when the listener was built, not one read again
                // from the adapter.
                this$04.listener.onLinkOpen($url);
                return;
            case 4:
                UserSelectAdapter this$05 = (UserSelectAdapter) this.first;
                User $user2 = (User) this.second;

                Intrinsics.checkNotNullParameter(this$05, "this$0");
                Intrinsics.checkNotNullParameter($user2, "$user");
                this$05.listener.onUserClick($user2);
                return;
            case 5:
                // Cases 5 to 7 and the default hold a fragment first and its short description
                // second.
                EventDetailFragment this$06 = (EventDetailFragment) this.first;
                Spanned $descriptionShort = (Spanned) this.second;

                /* An unused reference to the companion, under a name it lacks:
                EventDetailFragment.Companion companion = EventDetailFragment.FACTORY;
                */
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                Intrinsics.checkNotNullParameter($descriptionShort, "$descriptionShort");
                // The flag is read at click time, so each tap passes whatever state the fragment
                // holds at that moment.
                boolean z = this$06.isDescriptionExpanded;

                this$06.setDescriptionExpanded(z, $descriptionShort);
                return;
            case 6:
                SectionPreviewFragment this$07 = (SectionPreviewFragment) this.first;
                Spanned descriptionShort = (Spanned) this.second;

                SectionPreviewFragment.Companion companion2 = SectionPreviewFragment.Companion;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                boolean z2 = this$07.descriptionExpanded;

                // descriptionShort is null-checked only after the flag is read; a null short text
                // throws before setDescription runs.
                Intrinsics.checkNotNullExpressionValue(descriptionShort, "descriptionShort");
                this$07.setDescription(z2, descriptionShort);
                return;
            case 7:
                SectionDetailFragment this$08 = (SectionDetailFragment) this.first;
                Spanned $descriptionShort2 = (Spanned) this.second;

                /* An unused reference to the companion, under a name it lacks:
                SectionDetailFragment.Companion companion3 = SectionDetailFragment.FACTORY;
                */
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                Intrinsics.checkNotNullParameter($descriptionShort2, "$descriptionShort");
                boolean z3 = this$08.descriptionCollapsed;

                this$08.setDescription(z3, $descriptionShort2);
                return;
            // Any kind other than 0 and 2 to 7 reaches this case, so first must then be a
            // WebinarFragment.
            default:
                WebinarFragment this$09 = (WebinarFragment) this.first;
                Spanned descriptionShort2 = (Spanned) this.second;

                /* An unused reference to the companion, under a name it lacks:
                WebinarFragment.Companion companion4 = WebinarFragment.Companion;
                */
                Intrinsics.checkNotNullParameter(this$09, "this$0");
                boolean z4 = this$09.descriptionExpanded;

                Intrinsics.checkNotNullExpressionValue(descriptionShort2, "descriptionShort");
                this$09.setDescriptionExpanded(z4, descriptionShort2);
                return;
        }
    }
}
