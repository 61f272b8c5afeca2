/*
 * Routes a click to one of six handlers chosen by the type given at construction. Each handler
 * casts owner and payload to its own pair: an adapter and its item, a URL and an image viewer, a
 * person fragment and a member or image, or a section preview and its short description. Branches
 * forward to an adapter listener, a presenter or a fragment method. Any type without its own case,
 * including 0, runs the default section-preview branch.
 */
package app.ui;

import android.text.Spanned;
import android.view.View;

import app.imageviewer.ImageViewerFragment;
import app.model.Meeting;
import app.model.Member;
import app.model.Speaker;
import app.model.User;
import app.personinfo.PersonInfoFragment;
import app.personinfo.SectionsPresenter;
import app.sections.SectionPreviewFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ContentClickListener implements View.OnClickListener {

    // Fields
    public final int type;
    public final Object owner;
    public final Object payload;

    // Constructor
    public ContentClickListener(Object owner, Object payload, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        // If the objects do not match the casts of their case, the click fails with
        // ClassCastException when it happens, not when the listener is built.
        switch (type) {
            /* dead branch: no caller passes kind 0 (MeetingAdapter binds its own clicks with lambdas); MeetingAdapter.MeetingListener has no onMeetingClick
            case 0:
                Intrinsics.checkNotNullParameter((MeetingAdapter) owner, "this$0");
                Intrinsics.checkNotNullParameter((Meeting) payload, "$meeting");

                MeetingAdapter adapter = (MeetingAdapter) owner;
                Meeting meeting = (Meeting) payload;

                adapter.listener.onMeetingClick(meeting);
                break;
            */

            case 1:
                Intrinsics.checkNotNullParameter((ParticipantAdapter) owner, "this$0");
                Intrinsics.checkNotNullParameter((User) payload, "$user");

                ParticipantAdapter participantAdapter = (ParticipantAdapter) owner;
                User user = (User) payload;

                // The participant adapter's listener is used without a null check, so it must be
                // set before a row is clicked.
                participantAdapter.listener.onParticipantAction(user);
                break;

            case 2:
                Intrinsics.checkNotNullParameter((SpeakerAdapter3) owner, "this$0");
                Intrinsics.checkNotNullParameter((Speaker) payload, "$speaker");

                SpeakerAdapter3 speakerAdapter = (SpeakerAdapter3) owner;
                Speaker speaker = (Speaker) payload;

                // The same rule holds for the speaker adapter: its listener is called directly
                // with the bound speaker.
                speakerAdapter.listener.onSpeakerMessage(speaker);
                break;

            case 3:
                /* An unused reference to the companion, under a name it lacks:
                ImageViewerFragment.Factory factory = ImageViewerFragment.factory;
                */
                Intrinsics.checkNotNullParameter((ImageViewerFragment) payload, "this$0");

                // Here the URL sits in owner and the fragment in payload. Only the fragment is
                // null-checked, and a null URL makes the click do nothing.
                String url = (String) owner;
                ImageViewerFragment fragment = (ImageViewerFragment) payload;

                if (url != null) {
                    fragment.downloadFile(url, 0);
                }
                break;

            case 4:
                /* An unused reference to the companion, under a name it lacks:
                PersonInfoFragment.Factory companion = app.personinfo.PersonInfoFragment.Companion;
                */
                Intrinsics.checkNotNullParameter((PersonInfoFragment) owner, "this$0");
                Intrinsics.checkNotNullParameter((Member) payload, "$person");

                PersonInfoFragment personInfoFragment = (PersonInfoFragment) owner;
                Member member = (Member) payload;

                // The presenter loads data for the member's userId. If the fragment's presenter
                // was never set, the helper throws UninitializedPropertyAccessException and the
                // throw after it is never reached.
                SectionsPresenter presenter = personInfoFragment.presenter;
                if (presenter != null) {
                    presenter.loadEvent(member.userId);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                break;

            case 5:
                /* An unused reference to the companion, under a name it lacks:
                PersonInfoFragment.Factory factory2 = app.personinfo.PersonInfoFragment.Companion;
                */
                Intrinsics.checkNotNullParameter((PersonInfoFragment) owner, "this$0");
                Intrinsics.checkNotNullParameter((String) payload, "$image");

                PersonInfoFragment infoFragment = (PersonInfoFragment) owner;
                String imageUrl = (String) payload;

                // The image string is passed on unchanged, and the fragment decides how to show
                // it.
                infoFragment.showPhotoDialog(imageUrl);
                break;

            default:
                SectionPreviewFragment.Companion companion3 = app.sections.SectionPreviewFragment.Companion;
                Intrinsics.checkNotNullParameter((SectionPreviewFragment) owner, "this$0");

                SectionPreviewFragment previewFragment = (SectionPreviewFragment) owner;
                // The payload must be a Spanned. It is cast before the null check, so any other
                // type fails with ClassCastException first.
                Spanned descriptionShort = (Spanned) payload;
                // The expanded flag is read from the fragment at click time and handed back with
                // the short text, so setDescription works from the fragment's current state.
                boolean descriptionExpanded = previewFragment.descriptionExpanded;

                Intrinsics.checkNotNullExpressionValue(descriptionShort, "descriptionShort");
                previewFragment.setDescription(descriptionExpanded, descriptionShort);
                break;
        }
    }
}
