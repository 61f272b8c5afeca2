/*
 * Click handler that, by kind, casts first and second to the pair that case expects and acts on
 * it. It opens a message attachment, reports a tapped notification, organization, speaker or
 * section file, starts an email to a member, or shows a person's photo. By default it pops up a
 * webinar's event menu. The casts happen at click time, so a wrong pairing for a kind fails only
 * on the first tap.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import app.model.Branches;
import app.model.Material;
import app.model.Event;
import app.model.MessageAttachment;
import app.model.Meeting;
import app.model.Member;
import app.model.Speaker;
import app.personinfo.PersonInfoFragment;
import app.personinfo.SectionsPresenter;
import app.webinar.WebinarFragment;
import com.sylatia.youevents.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public MenuClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MessageAttachment attachment = (MessageAttachment) this.first;
                MessageAdapter this$0 = (MessageAdapter) this.second;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The tapped attachment goes to onAttachmentsClick as a new one-element list.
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
                NotificationAdapter.NotificationViewHolder this$03 = (NotificationAdapter.NotificationViewHolder) this.first;
                NotificationAdapter this$1 = (NotificationAdapter) this.second;
                int i = NotificationAdapter.NotificationViewHolder.DEFAULT_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Intrinsics.checkNotNullParameter(this$1, "this$1");
                // The position is read from the holder at click time, so it follows moves; -1
                // (RecyclerView.NO_POSITION) means the row is no longer bound, and the tap is
                // dropped.
                int adapterPosition = this$03.getAdapterPosition();
                if (adapterPosition != -1) {
                    this$1.listener.onNotificationClick(this$1.notifications.get(adapterPosition));
                    return;
                }
                return;
            case 3:
                OrganizationAdapter this$04 = (OrganizationAdapter) this.first;
                Branches $item = (Branches) this.second;

                Intrinsics.checkNotNullParameter(this$04, "this$0");
                Intrinsics.checkNotNullParameter($item, "$item");
                ItemSelectListener itemSelectListener = this$04.listener;
                // A null listener throws UninitializedPropertyAccessException under the name
                // listnerAdapter instead of being skipped.
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected($item);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("listnerAdapter");
                    throw null;
                }
            case 4:
                SpeakerAdapter3 this$05 = (SpeakerAdapter3) this.first;
                Speaker $speaker = (Speaker) this.second;

                Intrinsics.checkNotNullParameter(this$05, "this$0");
                Intrinsics.checkNotNullParameter($speaker, "$speaker");
                this$05.listener.onSpeakerMeet($speaker);
                return;
            case 5:
                // Here the person comes first and the fragment second, the reverse of case 6 and
                // the default.
                Member $person = (Member) this.first;
                PersonInfoFragment this$06 = (PersonInfoFragment) this.second;
                /* An unused reference to the companion, under a name it lacks:
                PersonInfoFragment.Companion companion = PersonInfoFragment.Companion;
                */
                Intrinsics.checkNotNullParameter($person, "$person");
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                String str = $person.email;
                // No email means the tap does nothing; with an email, a presenter that was never
                // set throws instead of being skipped.
                if (str != null) {
                    SectionsPresenter sectionsPresenter = this$06.presenter;
                    if (sectionsPresenter != null) {
                        sectionsPresenter.listener.sendEmail(str);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                }
                return;
            case 6:
                PersonInfoFragment this$07 = (PersonInfoFragment) this.first;
                String $image = (String) this.second;

                /* An unused reference to the companion, under a name it lacks:
                PersonInfoFragment.Companion companion2 = PersonInfoFragment.Companion;
                */
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                Intrinsics.checkNotNullParameter($image, "$image");
                // Shows the image string captured when the listener was built, not one read again
                // at click time.
                this$07.showPhotoDialog($image);
                return;
            case 7:
                // A section file's menu button (FilePreviewAdapter): the section screen's file menu.
                ((FilePreviewAdapter) this.first).listener.onFileMenu((Material) this.second);
                return;
            default:
                WebinarFragment this$08 = (WebinarFragment) this.first;
                Event $event = (Event) this.second;

                /* An unused reference to the companion, under a name it lacks:
                WebinarFragment.Companion companion3 = WebinarFragment.Companion;
                */
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                Intrinsics.checkNotNullParameter($event, "$event");
                Context context;
                // The popup is anchored to the fragment's menuButton view; requireContext throws
                // if the fragment is not attached.
                PopupMenu popupMenu = new PopupMenu(context = this$08.requireContext(), (ImageButton) this$08.findCachedView(R.id.menuButton));
                // SupportMenuInflater fills the popup's menu from event_menu; item taps go to
                // app.events.callbacks.MenuClickListener with this fragment and event.
                new SupportMenuInflater(context).inflate(R.menu.event_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new app.events.callbacks.MenuClickListener(this$08, $event));
                // Menu entries are adjusted before show: the applications item stays visible only
                // when the event has manageAccess, and the QR-scan item is always hidden here.
                if (!$event.manageAccess) {
                    popupMenu.getMenu().findItem(R.id.action_applications).setVisible(false);
                }
                popupMenu.getMenu().findItem(R.id.action_scan_qr_code).setVisible(false);
                popupMenu.show();

                return;
        }
    }
}
