package app.ui;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import app.booking.EventDetailFragment;
import app.model.EventTransferDriver;
import app.model.Material;
import app.model.Meeting;
import app.model.User;
import app.personinfo.PersonInfoFragment;
import app.personinfo.SectionsPresenter;
import app.section.SectionDetailFragment;
import app.webinar.WebinarFragment;
import com.sylatia.youevents.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kinds 0 to 5 each expect a fixed pair of types in first and second, and every other kind is
 * treated as the webinar description toggle. Kind 4 puts the owner fragment in second, not first.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionClickListener2(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ContactAdapter2 this$0 = (ContactAdapter2) this.first;
                EventTransferDriver $driver = (EventTransferDriver) this.second;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($driver, "$driver");
                this$0.listener.onCallSelected($driver);
                return;
            /* dead branch: no caller passes kind 1 (MeetingAdapter binds its own clicks with lambdas); MeetingAdapter.MeetingListener has no onMeetingAction
            case 1:
                MeetingAdapter this$02 = (MeetingAdapter) this.first;
                Meeting $meeting = (Meeting) this.second;

                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter($meeting, "$meeting");
                this$02.listener.onMeetingAction($meeting);
                return;
            */
            case 2:
                FilePreviewAdapter this$03 = (FilePreviewAdapter) this.first;
                Material $file = (Material) this.second;

                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Intrinsics.checkNotNullParameter($file, "$file");

                this$03.listener.onFileOpen($file);
                return;
            case 3:
                EventDetailFragment this$04 = (EventDetailFragment) this.first;
                Spanned $descriptionShort = (Spanned) this.second;

                /* An unused reference to the companion, under a name it lacks:
                EventDetailFragment.Companion companion = EventDetailFragment.FACTORY;
                */
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                Intrinsics.checkNotNullParameter($descriptionShort, "$descriptionShort");
                boolean z = this$04.isDescriptionExpanded;

                this$04.setDescriptionExpanded(z, $descriptionShort);
                return;
            case 4:
                User $person = (User) this.first;
                PersonInfoFragment this$05 = (PersonInfoFragment) this.second;

                /* An unused reference to the companion, under a name it lacks:
                PersonInfoFragment.Companion companion2 = PersonInfoFragment.Companion;
                */
                Intrinsics.checkNotNullParameter($person, "$person");
                Intrinsics.checkNotNullParameter(this$05, "this$0");

                String str = $person.phoneNumber;
                // A person with no phone number makes the click do nothing.
                if (str != null) {
                    SectionsPresenter sectionsPresenter = this$05.presenter;
                    if (sectionsPresenter != null) {
                        sectionsPresenter.listener.callPhone(str);
                        return;
                    } else {
                        // Calling before the presenter is set throws here rather than dropping the
                        // call.
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                }
                return;
            case 5:
                SectionDetailFragment this$06 = (SectionDetailFragment) this.first;
                Spanned $descriptionShort2 = (Spanned) this.second;

                /* An unused reference to the companion, under a name it lacks:
                SectionDetailFragment.Companion companion3 = SectionDetailFragment.FACTORY;
                */
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                Intrinsics.checkNotNullParameter($descriptionShort2, "$descriptionShort");

                boolean z2 = this$06.descriptionCollapsed;

                this$06.setDescription(z2, $descriptionShort2);
                return;
            default:
                WebinarFragment this$07 = (WebinarFragment) this.first;
                Spanned descriptionShort = (Spanned) this.second;

                /* An unused reference to the companion, under a name it lacks:
                WebinarFragment.Companion companion4 = WebinarFragment.Companion;
                */
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                // The view is looked up on each click, so the fragment's cached view must still
                // exist at that time.
                TextView textView = (TextView) this$07.findCachedView(R.id.descriptionWeb);

                // Toggling only makes sense when the description is longer than the collapsed view
                if (textView.getLineCount() > 5) {
                    boolean z3 = this$07.descriptionExpanded;

                    Intrinsics.checkNotNullExpressionValue(descriptionShort, "descriptionShort");
                    this$07.setDescriptionExpanded(z3, descriptionShort);
                    return;
                }
                return;
        }
    }
}
