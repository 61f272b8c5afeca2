/*
 * Click handler shared by several list adapters and fragments, where one int kind chooses the
 * action at click time. Each instance holds two untyped objects whose roles depend on that kind;
 * each branch casts them to the pair it expects, checks neither is null and then calls into the
 * owning adapter, fragment or listener. The kinds cover removing a poll answer, opening a chat,
 * picking a poll, meeting a speaker, opening an event's map location, leaving selection mode in a
 * materials screen and offering a meeting with a person. Kind 2 and any unlisted value fall
 * through to the person-info action.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.events4.BottomNavController;
import app.model.ChatData;
import app.model.Event;
import app.model.Member;
import app.model.Speaker;
import app.personinfo.PersonInfoFragment;
import app.model.User;
import app.booking.EventDetailFragment;
import app.event2.MaterialsFragment;
import app.eventlist.GalleryFragment;
import app.login.MaterialsFilesFragment;
import app.ui2.ViewUtilsKt;
import com.sylatia.youevents.R;

import java.util.LinkedHashSet;

/**
 * Behaviour is fixed at construction, so one class can serve many views. The caller must pair the
 * kind with objects of the matching types; a mismatch fails with a ClassCastException only when
 * the view is clicked.
 */
public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * The first object is the adapter, holder, event or fragment, depending on the kind; see the
     * cast at the top of each branch.
     */
    public final Object first;
    public final Object second;
    /**
     * 0, 1, 3, 4, 5 and 6 have their own branches; every other value, including 2, runs the
     * default branch.
     */
    public final int type;

    public ActionClickListener3(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each branch returns on its own, so no kind runs another kind's code.
        switch (this.type) {
            case 0:
                AnswersAdapter.AnswerViewHolder answerViewHolder = (AnswersAdapter.AnswerViewHolder) this.first;
                AnswersAdapter answersAdapter = (AnswersAdapter) this.second;
                Intrinsics.checkNotNullParameter(answerViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(answersAdapter, "this$1");
                // The holder's position is read once and used for both the removal and the notify
                // call. -1 means the holder is no longer bound to any item, so the click is ignored
                // before the text is cleared, whose watcher would write to that position.
                int answerPosition = answerViewHolder.getAbsoluteAdapterPosition();
                if (answerPosition == -1) {
                    return;
                }
                answerViewHolder.textInput.setText("");
                answersAdapter.answers.remove(answerPosition);
                answersAdapter.notifyItemRemoved(answerPosition);
                return;
            case 1:
                ChatAdapter chatAdapter = (ChatAdapter) this.first;
                ChatData chatData = (ChatData) this.second;
                Intrinsics.checkNotNullParameter(chatAdapter, "this$0");
                Intrinsics.checkNotNullParameter(chatData, "$chat");
                // A tap opens the chat: ChatFragment's listener opens it in onChatLongClick, and
                // onChatClick (which the long press calls) shows the hide/delete sheet.
                chatAdapter.listener.onChatLongClick(chatData);
                return;
            /* dead branch: no caller passes kind 2 (MeetingAdapter binds its own clicks with lambdas); MeetingAdapter.MeetingListener has no onMemberClick
            case 2:
                MeetingAdapter meetingAdapter = (MeetingAdapter) this.first;
                Member member = (Member) this.second;
                Intrinsics.checkNotNullParameter(meetingAdapter, "this$0");
                Intrinsics.checkNotNullParameter(member, "$member");
                meetingAdapter.listener.onMemberClick(member);
                return;
            */
            case 3:
                // Kind 3: the first object is the row holder and the second its adapter, the
                // reverse of the order kind 4 uses.
                PollAdapter.PollViewHolder pollViewHolder = (PollAdapter.PollViewHolder) this.first;
                PollAdapter pollAdapter = (PollAdapter) this.second;
                int defaultCount = PollAdapter.PollViewHolder.DEFAULT_COUNT;
                Intrinsics.checkNotNullParameter(pollViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(pollAdapter, "this$1");
                // The position is read at click time, so it matches the row even after earlier
                // rows have moved; -1 means the holder is unbound and the click is dropped.
                int adapterPosition = pollViewHolder.getAdapterPosition();
                if (adapterPosition != -1) {
                    PollAdapter.PollListener pollListener = pollAdapter.listener;
                    // The poll listener may be null, and then the click does nothing.
                    if (pollListener != null) {
                        pollListener.onPollSelected(pollAdapter.polls.get(adapterPosition));
                        return;
                    }
                    return;
                }
                return;
            case 4:
                SpeakerAdapter speakerAdapter = (SpeakerAdapter) this.first;
                Speaker speaker = (Speaker) this.second;
                Intrinsics.checkNotNullParameter(speakerAdapter, "this$0");
                Intrinsics.checkNotNullParameter(speaker, "$speaker");
                // Kind 4 passes the speaker captured at bind time, not one looked up by position.
                speakerAdapter.listener.onMeetClicked(speaker);
                return;
            case 5:
                // Kind 5: the first object is the event and the second the fragment showing it.
                final Event event = (Event) this.first;
                EventDetailFragment eventDetailFragment = (EventDetailFragment) this.second;
                /* An unused reference to the companion, under a name it lacks:
                final EventDetailFragment.Factory factory = EventDetailFragment.FACTORY;
                */
                Intrinsics.checkNotNullParameter(event, "$event");
                Intrinsics.checkNotNullParameter(eventDetailFragment, "this$0");
                String coordinates = event.coordinates;
                // Without coordinates there is no map link, and the click does nothing.
                if (coordinates != null) {
                    // The coordinates must contain at least one comma, or get(1) throws. The
                    // second part goes first: "55.7,37.6" with place "Hall" gives
                    // "geo:37.6,55.7?q=Hall".
                    String uri = new StringBuilder("geo:")
                            .append((String) kotlin.text.StringsKt.split(coordinates, new String[]{","}, false, 0).get(1)).append(',')
                            .append((String) kotlin.text.StringsKt.split(coordinates, new String[]{","}, false, 0).get(0)).append("?q=").append(event.place)
                            .toString();
                    // The built geo URI goes to the fragment's presenter, which opens the map.
                    eventDetailFragment.getPresenter().openMap(uri);
                    return;
                }
                return;
            case 6:
                // Kind 6 leaves selection mode. The second object is a shared BooleanRef, so
                // resetting its element is visible to the code that created it.
                MaterialsFragment materialsFragment = (MaterialsFragment) this.first;
                kotlin.jvm.internal.Ref.BooleanRef isSelectAll = (kotlin.jvm.internal.Ref.BooleanRef) this.second;
                MaterialsFragment.Companion companion = MaterialsFragment.Companion;
                Intrinsics.checkNotNullParameter(materialsFragment, "this$0");
                Intrinsics.checkNotNullParameter(isSelectAll, "$isSelectAll");
                // Only the child fragment in the materials container is handled; if it is neither
                // the gallery nor the files list, nothing changes.
                Fragment fragment = materialsFragment.getParentFragmentManager().findFragmentById(R.id.materialFragmentContaiiner);
                if (fragment instanceof GalleryFragment) {
                    GalleryFragment galleryFragment = (GalleryFragment) fragment;
                    galleryFragment.setSelectable(false);
                    galleryFragment.setSelectionMode(false);
                    // The selected set is replaced with a new empty set rather than cleared, so
                    // nothing holding the old set sees it emptied.
                    GalleryAdapter galleryAdapter = (GalleryAdapter) ((RecyclerView) galleryFragment.findViewCached(R.id.galleryRV)).getAdapter();
                    if (galleryAdapter != null) {
                        galleryAdapter.selectedItems = new LinkedHashSet<>();
                    }
                    // The top selection bar and the bottom action bar are hidden, and the app's
                    // bottom navigation comes back.
                    materialsFragment.setBottomBarEnabled(false);
                    ConstraintLayout constraintLayout = (ConstraintLayout) materialsFragment.findViewCached(R.id.selectTopBar);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "selectTopBar");
                    ViewUtilsKt.hide(constraintLayout);
                    LinearLayout linearLayout = (LinearLayout) materialsFragment.findViewCached(R.id.bottomBar);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "bottomBar");
                    ViewUtilsKt.hide(linearLayout);
                    BottomNavController.Companion.getInstance().showNavigation();
                    isSelectAll.element = false;
                    return;
                } else if (fragment instanceof MaterialsFilesFragment) {
                    MaterialsFilesFragment materialsFilesFragment = (MaterialsFilesFragment) fragment;
                    materialsFilesFragment.setSelectAll(false);
                    materialsFilesFragment.setSelectionEnabled(false);
                    FileAdapter fileAdapter = (FileAdapter) ((RecyclerView) materialsFilesFragment.findViewCached(R.id.materialFilesRV)).getAdapter();
                    if (fileAdapter != null) {
                        fileAdapter.selectedFiles = new LinkedHashSet<>();
                    }
                    materialsFragment.setBottomBarEnabled(false);
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) materialsFragment.findViewCached(R.id.selectTopBar);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout2, "selectTopBar");
                    ViewUtilsKt.hide(constraintLayout2);
                    LinearLayout linearLayout2 = (LinearLayout) materialsFragment.findViewCached(R.id.bottomBar);
                    Intrinsics.checkNotNullExpressionValue(linearLayout2, "bottomBar");
                    ViewUtilsKt.hide(linearLayout2);
                    BottomNavController.Companion.getInstance().showNavigation();
                    isSelectAll.element = false;
                    return;
                } else {
                    return;
                }
            default:
                // Default: the first object is the person-info fragment and the second the shown
                // user.
                PersonInfoFragment personInfoFragment = (PersonInfoFragment) this.first;
                User user = (User) this.second;
                /* An unused reference to the companion, under a name it lacks:
                PersonInfoFragment.Companion companion2 = PersonInfoFragment.Companion;
                */
                Intrinsics.checkNotNullParameter(personInfoFragment, "this$0");
                Intrinsics.checkNotNullParameter(user, "$person");
                // Arguments go in the order id, surname, patronymic, name, which differs from the
                // order of the user fields.
                personInfoFragment.showMeetingDialog(user.userId, user.surName, user.patronymic, user.name);
                return;
        }
    }
}
