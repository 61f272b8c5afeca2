/*
 * Dispatches one kind of click per instance. The constructor fixes a kind number and two objects,
 * and onClick casts those objects to the types that kind expects, then forwards to an adapter
 * listener, a presenter or a fragment. The kinds handled are block and diary rows, file menus,
 * vote options, speaker lists, event subscription, bulk material download, calling a speaker and
 * rating a section. Nothing is kept between clicks: each case reads its objects fresh at click
 * time.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.sylatia.youevents.R;

import app.dialogs.BaseDialogFragment;
import app.booking.EventDetailFragment;
import app.booking.RefreshEventsAction;
import app.core.MessageUtilsKt;
import app.event2.MaterialsFragment;
import app.eventlist.GalleryFragment;
import app.login.MaterialsFilesFragment;
import app.model.DiaryEntry;
import app.model.DiaryRecord;
import app.model.Event;
import app.model.EventLink;
import app.model.Material;
import app.model.Meeting;
import app.model.Section;
import app.model.Speaker;
import app.model.User;
import app.personinfo.PersonInfoFragment;
import app.personinfo.SectionsPresenter;
import app.section.SectionDetailFragment;
import app.section.SectionPresenter;
import app.ui.click.ClickDispatcher;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// Shared click listener; kind selects which of the handlers below runs
public final class ActionClickListener6 implements View.OnClickListener {
    /**
     * Chooses the switch branch. Kinds 0 to 7 have their own case, and every other value,
     * negatives included, runs the section-rating branch.
     */
    public final int kind;
    /**
     * Holds whatever the chosen kind casts it to, and so does owner; a wrong type throws
     * ClassCastException on click, not at construction. In kind 2 the adapter is the target and
     * the material is the owner, the reverse of the other adapter cases.
     */
    public final Object target;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                BlockAdapter.BlockViewHolder holder = (BlockAdapter.BlockViewHolder) this.target;
                BlockAdapter adapter = (BlockAdapter) this.owner;
                // A position of -1 (RecyclerView.NO_POSITION) means the row was removed or is not
                // laid out yet, so the click is dropped.
                if (holder.getAdapterPosition() == -1) {
                    return;
                }

                BlockAdapter.BlockClickListener listener = adapter.listener;
                // The block listener is optional; with none set the click does nothing.
                if (listener != null) {
                    listener.onBlockSelected();
                }

                return;
            }
            case 1: {
                DiaryRecord item = (DiaryRecord) this.target;
                DiaryAdapter adapter = (DiaryAdapter) this.owner;
                Gson gson = new Gson();
                // Types 0, 1 and 2 parse serializedValue as JSON into a Section, Meeting or Event
                // and pass it to the matching listener method. Type 4 builds a meeting from the
                // diary entry instead, and type 3 or any other value is ignored.
                switch (item.type) {
                    case 0:
                        Section section = gson.fromJson(String.valueOf(item.serializedValue), Section.class);
                        adapter.listener.onNewsClick(section);
                        return;
                    case 1:
                        Meeting meeting = gson.fromJson(String.valueOf(item.serializedValue), Meeting.class);
                        adapter.listener.onMeetingClick(meeting);
                        return;
                    case 2:
                        Event event = gson.fromJson(String.valueOf(item.serializedValue), Event.class);
                        adapter.listener.onEventClick(event);
                        return;
                    case 3:
                    default:
                        return;
                    case 4:
                        DiaryEntry entry = item.value;
                        // With no entry the meeting gets a null event link, so the listener still
                        // receives a meeting.
                        Meeting entryMeeting = new Meeting(entry != null ? new EventLink(entry.eventId, entry.eventName) : null, 255);
                        adapter.listener.onMeetingClick(entryMeeting);
                        return;
                }
            }
            case 2: {
                FileAdapter adapter = (FileAdapter) this.target;
                Material file = (Material) this.owner;
                // The clicked view is not used; the menu callback receives only the material.
                adapter.listener.onFileMenuClicked(file);
                return;
            }
            case 3: {
                VoteOptionAdapter.CheckableHolder holder = (VoteOptionAdapter.CheckableHolder) this.target;
                VoteOptionAdapter adapter = (VoteOptionAdapter) this.owner;
                int viewType = VoteOptionAdapter.CheckableHolder.viewType;
                // Same NO_POSITION guard as kind 0.
                if (holder.getAbsoluteAdapterPosition() == -1) {
                    return;
                }

                // Clicking the selected option again clears the selection
                int oldPosition = adapter.selectedPosition;
                // Example: with option 2 selected, clicking option 2 sets selectedPosition to -1,
                // and clicking option 4 sets it to 4.
                if (holder.getAbsoluteAdapterPosition() == adapter.selectedPosition) {
                    adapter.selectedPosition = -1;
                } else {
                    adapter.selectedPosition = holder.getAbsoluteAdapterPosition();
                }

                // oldPosition was read before the change, so both the row losing the mark and the
                // row gaining it are rebound, and only one row looks checked.
                adapter.notifyItemChanged(oldPosition);
                adapter.notifyItemChanged(adapter.selectedPosition);
                return;
            }
            case 4: {
                SpeakerAdapter2.SpeakerViewHolder holder = (SpeakerAdapter2.SpeakerViewHolder) this.target;
                SpeakerAdapter2 adapter = (SpeakerAdapter2) this.owner;
                int note = SpeakerAdapter2.SpeakerViewHolder.TYPE;
                // The row at overflowPosition calls onClose; any other row calls onShowAll.
                if (holder.getAbsoluteAdapterPosition() == adapter.overflowPosition) {
                    SpeakerAdapter2.SpeakerListener listener = adapter.speakerListener;
                    holder.getAbsoluteAdapterPosition();
                    listener.onClose();
                } else {
                    SpeakerAdapter2.SpeakerListener listener = adapter.speakerListener;
                    holder.getAbsoluteAdapterPosition();
                    listener.onShowAll();
                }

                return;
            }
            case 5: {
                EventDetailFragment fragment = (EventDetailFragment) this.target;
                Event event = (Event) this.owner;
                /* An unused reference to the companion, under a name it lacks:
                EventDetailFragment.Factory factory = EventDetailFragment.FACTORY;
                */
                // The action follows the button's current label. A label matching none of the
                // three strings does nothing.
                CharSequence text = ((Button) fragment.findCachedView(R.id.subscribeButton)).getText();
                if (Intrinsics.areEqual(text, fragment.getText(R.string.send_request))) {
                    fragment.getPresenter().sendRequest();
                } else if (Intrinsics.areEqual(text, fragment.getText(R.string.registration))) {
                    // Registration passes the event's externalRegText to the presenter.
                    fragment.getPresenter().register(event.externalRegText);
                } else if (Intrinsics.areEqual(text, fragment.getText(R.string.cancel_request))) {
                    // Cancelling goes through a yes/no dialog, with a RefreshEventsAction wrapping
                    // the fragment passed as the dialog's action.
                    fragment.showDialog(fragment.getString(R.string.cancel_request_question), fragment.getString(R.string.yes), fragment.getString(R.string.no), java.util.Collections.singletonMap("title", null), new RefreshEventsAction(fragment), null);
                }

                return;
            }
            case 6: {
                Fragment fragment = (MaterialsFragment) this.target;
                Function2 download = (Function2) this.owner;
                MaterialsFragment.Companion companion = MaterialsFragment.Companion;
                // The child fragment now in the container decides which selection is read. Any
                // other fragment, or none, downloads nothing, and the snackbar then reports 0.
                Fragment current = fragment.getChildFragmentManager().findFragmentById(R.id.materialFragmentContaiiner);
                int saved = 0;
                if (current instanceof GalleryFragment) {
                    for (Material item : ((GalleryFragment) current).getSelectedPhotos()) {
                        String fileUrl = item.fileUrl;
                        String name = item.name;
                        // Materials lacking a URL or a name are skipped and not counted.
                        if (fileUrl != null && name != null) {
                            download.invoke(fileUrl, name);
                            ++saved;
                        }
                    }
                } else if (current instanceof MaterialsFilesFragment) {
                    for (Material item : ((MaterialsFilesFragment) current).getSelectedFiles()) {
                        String fileUrl = item.fileUrl;
                        String name = item.name;
                        if (fileUrl != null && name != null) {
                            download.invoke(fileUrl, name);
                            ++saved;
                        }
                    }
                }

                // The message is the count, a space and a singular or plural string: 1 selects
                // file_saved_to_downloads, while 0 or 3 select files_saved_to_downloads, giving "3
                // " followed by that text.
                Snackbar snackbar = MessageUtilsKt.createLongSnackbarText(fragment.getView(),
                        new StringBuilder().append(saved).append(' ')
                        .append(fragment.getString(saved == 1 ? R.string.file_saved_to_downloads : R.string.files_saved_to_downloads))
                        .toString());
                // A null snackbar is skipped, so then neither the message nor its action is shown.
                if (snackbar != null) {
                    // The snackbar action hands the fragment to ClickDispatcher with kind 10.
                    snackbar.setAction(fragment.getString(R.string.download_folder), new ClickDispatcher(fragment, 10));
                    snackbar.show();
                }
                return;
            }
            case 7: {
                Speaker person = (Speaker) this.target;
                PersonInfoFragment fragment = (PersonInfoFragment) this.owner;
                /* An unused reference to the companion, under a name it lacks:
                PersonInfoFragment.Companion companion = PersonInfoFragment.Companion;
                */
                User user = person.user;
                // The call is made only when the speaker has a user and that user has a phone
                // number; otherwise the click does nothing.
                if (user != null) {
                    String phoneNumber = user.phoneNumber;
                    if (phoneNumber != null) {
                        SectionsPresenter presenter = fragment.presenter;
                        presenter.listener.callPhone(phoneNumber);
                    }
                }

                return;
            }
            default: {
                SectionDetailFragment fragment = (SectionDetailFragment) this.target;
                Section section = (Section) this.owner;
                SectionDetailFragment.Companion companion = SectionDetailFragment.Companion;
                SectionPresenter presenter = fragment.presenter;
                int sectionId = section.sectionId;
                // getRating returns a float and the cast truncates it, so 3.5 stars sends 3 and
                // 0.5 sends 0.
                int rating = (int) ((RatingBar) fragment.findCachedView(R.id.sectionRatingBar)).getRating();
                presenter.rate(sectionId, rating);
                return;
            }
        }
    }

    /**
     * Arguments come in the order target, owner, kind, unlike the field order.
     */
    public ActionClickListener6(Object target, Object owner, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }
}
