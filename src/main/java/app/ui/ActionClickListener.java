/*
 * Handles clicks for several unrelated screens through one listener class. The kind code chosen at
 * construction picks a branch, and that branch casts target and argument to the types it expects,
 * so a caller must pass objects that match its kind or the cast throws ClassCastException. Most
 * branches forward a model object to an adapter's listener or to a presenter. Kind 0 toggles a
 * filter tag and refreshes its row, kind 5 builds the event popup menu, and any kind without its
 * own case runs the default branch, which treats target as a Speaker.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.EventDetailFragment;
import app.booking.EventMenuListener;
import app.filter.FilterListItem;
import app.model.Event;
import app.model.Meeting;
import app.model.Member;
import app.model.NewsItem;
import app.model.Promocode;
import app.model.Speaker;
import app.model.User;
import app.personinfo.PersonInfoFragment;
import app.personinfo.SectionsPresenter;
import com.sylatia.youevents.R;
import eventmenu.EventMenuFragment;
import eventmenu.EventsPresenter;
import eventmenu.WebinarMenuFragment2;
import eventmenu.WebinarMenuPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Branch selector read on every click; cases exist for 0 and 2 through 8, and every other
     * value reaches the default branch.
     */
    public final int kind;
    public final Object target;
    /**
     * Its meaning depends on kind; for kind 8 and the default branch the roles swap, so the model
     * object is in target and the fragment is here.
     */
    public final Object argument;

    public ActionClickListener(final Object target, final Object argument, final int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0: {
                final RecyclerView.ViewHolder holder = (FilterAdapter3.TagViewHolder)target;
                final FilterAdapter3 adapter = (FilterAdapter3)argument;
                // Returns -1 when the holder is no longer bound to a row, for example while it is
                // being removed; the guard skips the click so tags.get is never called with -1.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != -1) {
                    FilterListItem selectableTag = adapter.tags.get(adapterPosition);

                    // The compound XOR flips checked and yields the new value: a tag that was
                    // unchecked becomes checked and triggers onTagSelected, and a checked one
                    // becomes unchecked and triggers onTagDeselected.
                    if (selectableTag.checked ^= true) {
                        adapter.listener.onTagSelected(selectableTag.tag.id);
                    } else {
                        adapter.listener.onTagDeselected(selectableTag.tag.id);
                    }

                    adapter.tags.set(adapterPosition, selectableTag);
                    // Rebinding only this row lets the tag's view show its new checked state.
                    adapter.notifyItemChanged(adapterPosition);
                }

                return;
            }
            /* dead branch: no caller passes kind 1 (MeetingAdapter binds its own clicks with lambdas); MeetingAdapter.MeetingListener has no onMeetingClick
            case 1: {
                final MeetingAdapter meetingAdapter = (MeetingAdapter)target;
                final Meeting meeting = (Meeting)argument;
                meetingAdapter.listener.onMeetingClick(meeting);
                return;
            }
            */
            case 2: {
                final NewsAdapter newsAdapter = (NewsAdapter)target;
                final NewsItem newsItem = (NewsItem)argument;
                newsAdapter.listener.onNewsSelected(newsItem);
                return;
            }
            case 3: {
                final PromoCodeAdapter promoCodeAdapter = (PromoCodeAdapter)target;
                final Promocode promocode = (Promocode)argument;
                promoCodeAdapter.listener.onPromoDeleted(promocode);
                return;
            }
            case 4: {
                final SpeakerAdapter3 speakerAdapter = (SpeakerAdapter3)target;
                final Speaker speaker = (Speaker)argument;
                speakerAdapter.listener.onSpeakerClick(speaker);
                return;
            }
            case 5: {
                final EventDetailFragment detailFragment = (EventDetailFragment)target;
                final Event event = (Event)argument;
                /* An unused reference to the companion, under a name it lacks:
                EventDetailFragment.Factory companion = EventDetailFragment.FACTORY;
                */
                Context context = detailFragment.requireContext();
                // The share button is the anchor, so the popup opens next to it.
                ImageButton imageButton = (ImageButton)detailFragment.findCachedView(R.id.shareButton);
                PopupMenu popupMenu = new PopupMenu(context, imageButton);
                popupMenu.getMenuInflater().inflate(R.menu.event_menu, popupMenu.getMenu());
                // Item selection is handled by EventMenuListener, which receives both the fragment
                // and the event the menu was opened for.
                popupMenu.setOnMenuItemClickListener(new EventMenuListener(detailFragment, event));
                // Management actions are only shown to users with manage access.
                if (!event.manageAccess) {
                    popupMenu.getMenu().findItem(R.id.action_scan_qr_code).setVisible(false);
                    popupMenu.getMenu().findItem(R.id.action_applications).setVisible(false);
                    popupMenu.getMenu().findItem(R.id.action_message_for_participants).setVisible(false);
                    popupMenu.getMenu().findItem(R.id.action_check_in_journal).setVisible(false);
                }

                popupMenu.show();
                return;
            }
            case 6: {
                final EventMenuFragment eventMenuFragment = (EventMenuFragment)target;
                final Event event = (Event)argument;
                EventMenuFragment.Companion companion2 = EventMenuFragment.Companion;
                EventsPresenter presenter = eventMenuFragment.presenter;
                // A null presenter means the fragment has not initialized it yet; the call throws,
                // so the click never reaches a view through a missing presenter.
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                else {
                    String name = event.name;
                    if (name == null) {
                        // Events without a name are offered to the view under the generic event
                        // string instead of null.
                        name = eventMenuFragment.getString(R.string.event);
                    }
                    int eventId = event.eventId;
                    // The chosen event's name and id reach the presenter's view through onChoose.
                    presenter.view.onChoose(name, eventId);
                    return;
                }
            }
            case 7: {
                final WebinarMenuFragment2 webinarMenuFragment = (WebinarMenuFragment2)target;
                final Event event = (Event)argument;
                WebinarMenuFragment2.Companion companion3 = WebinarMenuFragment2.Companion;
                WebinarMenuPresenter presenter2 = webinarMenuFragment.presenter;
                // Same flow as kind 6, but for the webinar menu fragment and its presenter.
                if (presenter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                else {
                    String name2 = event.name;
                    if (name2 == null) {
                        name2 = webinarMenuFragment.getString(R.string.event);
                    }
                    int eventId2 = event.eventId;
                    presenter2.view.onChoose(name2, eventId2);
                    return;
                }
            }
            case 8: {
                final Member member = (Member)target;
                final PersonInfoFragment personInfoFragment = (PersonInfoFragment)argument;
                /* An unused reference to the companion, under a name it lacks:
                PersonInfoFragment.Factory companion4 = PersonInfoFragment.Companion;
                */
                String phoneNumber = member.phoneNumber;
                // A member without a phone number makes the click a no-op.
                if (phoneNumber != null) {
                    SectionsPresenter presenter3 = personInfoFragment.presenter;
                    if (presenter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                    else {
                        // The number is handed to the presenter's listener unchanged.
                        presenter3.listener.onPhoneClick(phoneNumber);
                        return;
                    }
                }
                else {
                    return;
                }
            }
            default: {
                final Speaker speaker2 = (Speaker)target;
                final PersonInfoFragment personInfoFragment2 = (PersonInfoFragment)argument;
                /* An unused reference to the companion, under a name it lacks:
                PersonInfoFragment.Factory companion5 = PersonInfoFragment.Companion;
                */
                User user2 = speaker2.user;
                // A speaker with no linked user is ignored; otherwise that user's id is what the
                // presenter loads.
                if (user2 != null) {
                    int userId = user2.userId;
                    SectionsPresenter presenter4 = personInfoFragment2.presenter;
                    if (presenter4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                    else {
                        // loadEvent receives the user's id, not an event id.
                        presenter4.loadEvent(userId);
                        return;
                    }
                }
                else {
                    return;
                }
            }
        }
    }
}
