/*
 * One click listener class serves many screens and picks its action from an integer kind fixed at
 * construction. The owner and payload fields are untyped and cast per kind. Each caller must
 * therefore pass the pairing its kind expects, or the cast throws ClassCastException on tap. Some
 * kinds forward to an adapter's listener and others call a fragment method.
 */
package app.ui;

import android.text.Spanned;
import android.view.View;

import app.booking.EventDetailFragment;
import app.imageviewer.ImageViewerFragment;
import app.model.EventTransferDriver;
import app.model.Meeting;
import app.model.Member;
import app.model.Message;
import app.model.Speaker;
import app.model.User;
import app.personinfo.PersonInfoFragment;
import app.section.SectionDetailFragment;
import app.sections.SectionPreviewFragment;
import app.webinar.WebinarFragment;

public final class MultiClickListener implements View.OnClickListener {
   public final Object owner;
   public final Object payload;
   public final int kind;

   /**
    * Stores the three arguments unchanged; nothing checks that kind matches the types given.
    */
   public MultiClickListener(Object owner, Object payload, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            MessageAdapter messageAdapter = (MessageAdapter)this.owner;
            Message message = (Message)this.payload;
            // Author taps are forwarded only in group chats, and only when the message has an
            // author.
            if (messageAdapter.isGroup) {
               Member author = message.author;
               if (author != null) {
                  messageAdapter.actions.onMemberClick(author);
               }
            }
            break;
         case 1:
            ContactAdapter2 driverAdapter = (ContactAdapter2)this.owner;
            EventTransferDriver driver = (EventTransferDriver)this.payload;
            driverAdapter.listener.onMessageSelected(driver);
            break;
         /* dead branch: no caller passes kind 2 (MeetingAdapter binds its own clicks with lambdas); MeetingAdapter.MeetingListener has no onMeetingClick
         case 2:
            MeetingAdapter meetingAdapter = (MeetingAdapter)this.owner;
            Meeting meeting = (Meeting)this.payload;
            meetingAdapter.listener.onMeetingClick(meeting);
            break;
         */
         case 3:
            // The order is reversed here: owner holds the user and payload holds the adapter.
            User user = (User)this.owner;
            UserListAdapter userAdapter = (UserListAdapter)this.payload;
            // Either a null user or a null adapter listener skips the callback.
            if (user != null) {
               UserListAdapter.OnUserClickListener userListener = userAdapter.listener;
               if (userListener != null) {
                  userListener.onUserClick(user);
               }
            }
            break;
         case 4:
            SpeakerAdapter4 speakerAdapter = (SpeakerAdapter4)this.owner;
            Speaker speaker = (Speaker)this.payload;
            speakerAdapter.listener.onSpeakerClick(speaker);
            break;
         case 5:
            EventDetailFragment eventFragment = (EventDetailFragment)this.owner;
            Spanned eventDescription = (Spanned)this.payload;
            // Passes the fragment's current expanded flag as is, together with the description
            // text.
            eventFragment.setDescriptionExpanded(eventFragment.isDescriptionExpanded, eventDescription);
            break;
         case 6:
            // Owner is the file URL and payload is the viewer. A null URL does nothing; otherwise
            // the download uses the viewer's current share mode.
            String fileUrl = (String)this.owner;
            ImageViewerFragment viewerFragment = (ImageViewerFragment)this.payload;
            if (fileUrl != null) {
               viewerFragment.downloadFile(fileUrl, viewerFragment.shareMode);
            }
            break;
         case 7:
            PersonInfoFragment personFragment = (PersonInfoFragment)this.owner;
            Member person = (Member)this.payload;
            // The argument order is user id, surname, patronymic, first name, and
            // showMeetingDialog's parameters must match it.
            personFragment.showMeetingDialog(person.userId, person.surName, person.patronymic, person.firstName);
            break;
         case 8:
            PersonInfoFragment photoFragment = (PersonInfoFragment)this.owner;
            String image = (String)this.payload;
            photoFragment.showPhotoDialog(image);
            break;
         case 9:
            SectionPreviewFragment previewFragment = (SectionPreviewFragment)this.owner;
            Spanned previewDescription = (Spanned)this.payload;
            boolean previewExpanded = previewFragment.descriptionExpanded;
            previewFragment.setDescription(previewExpanded, previewDescription);
            break;
         case 10:
            SectionDetailFragment detailFragment = (SectionDetailFragment)this.owner;
            Spanned detailDescription = (Spanned)this.payload;
            // Unlike the other description kinds, this one passes the collapsed flag rather than
            // an expanded one.
            detailFragment.setDescription(detailFragment.descriptionCollapsed, detailDescription);
            break;
         // Any kind other than 0, 1 and 3 through 10 is handled here as the webinar description.
         default:
            WebinarFragment webinarFragment = (WebinarFragment)this.owner;
            Spanned webinarDescription = (Spanned)this.payload;
            boolean webinarExpanded = webinarFragment.descriptionExpanded;
            webinarFragment.setDescriptionExpanded(webinarExpanded, webinarDescription);
      }

   }
}
