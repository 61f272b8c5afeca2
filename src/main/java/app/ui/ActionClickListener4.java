/*
 * Routes a view click to one of seven handlers, picked by the type given at construction. Each
 * handler reads owner and payload as a fixed pair of objects, such as an adapter and its item, or
 * a model and the fragment that shows it. Which slot holds the adapter or fragment differs by
 * type, so callers must match the order that each branch casts. Each branch null-checks both
 * values, then forwards the item to a listener or presenter, flips a shared selection flag, or
 * closes a dialog and opens the image picker. A mismatched pair fails with a ClassCastException
 * only when the view is clicked.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.account.AccountFragment;
import app.account.ScreenPresenter;
import app.event2.MaterialsFragment;
import app.eventlist.GalleryFragment;
import app.login.MaterialsFilesFragment;
import app.model.Account;
import app.model.Advertisement;
import app.model.EventTransferDriver;
import app.model.Member;
import app.model.Speaker;
import app.personinfo.PersonInfoFragment;
import app.personinfo.SectionsPresenter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class ActionClickListener4 implements View.OnClickListener {

    // Fields
    public final int type;
    /**
     * Depending on type, holds either the adapter or fragment that handles the click, or the model
     * it concerns. It is cast inside the chosen branch, so its runtime class must match that case.
     */
    public final Object owner;
    /**
     * The second object of the pair. For type 5 it is a shared BooleanRef whose element is flipped
     * in place, so every listener built with the same reference sees the same selection state.
     */
    public final Object payload;

    // Constructor
    public ActionClickListener4(Object owner, Object payload, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        // A type without its own case, including any value above 6, falls to the default branch,
        // so it must carry an EventTransferDriver owner and a PersonInfoFragment payload.
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter((AdvertisementAdapter) owner, "this$0");
                Intrinsics.checkNotNullParameter((Advertisement) payload, "$ad");
                AdvertisementAdapter adapter = (AdvertisementAdapter) owner;
                AdvertisementAdapter.OnAdvertisementListener listener = adapter.listener;
                // The ad adapter's listener may be absent, and the click is then silently dropped.
                if (listener != null) {
                    listener.onAdSelected((Advertisement) payload);
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter((FileAdapter) owner, "this$0");
                Intrinsics.checkNotNullParameter((String) payload, "$url");
                FileAdapter fileAdapter = (FileAdapter) owner;
                // Unlike the ad adapter's listener, the file adapter's listener is called without
                // a null check, so it must be set before any click.
                fileAdapter.listener.onStreamRequested((String) payload);
                break;
            /* dead branch: no caller passes kind 2 (MeetingAdapter binds its own clicks with lambdas); MeetingAdapter.MeetingListener has no onMemberClick
            case 2:
                Intrinsics.checkNotNullParameter((MeetingAdapter) owner, "this$0");
                Intrinsics.checkNotNullParameter((Member) payload, "$member");
                MeetingAdapter meetingAdapter = (MeetingAdapter) owner;
                meetingAdapter.listener.onMemberClick((Member) payload);
                break;
            */
            case 3:
                Intrinsics.checkNotNullParameter((SpeakerAdapter) owner, "this$0");
                Intrinsics.checkNotNullParameter((Speaker) payload, "$speaker");
                SpeakerAdapter speakerAdapter = (SpeakerAdapter) owner;
                speakerAdapter.listener.onMessageClicked((Speaker) payload);
                break;
            case 4:
                AccountFragment.Companion companion = app.account.AccountFragment.Companion;
                Intrinsics.checkNotNullParameter((Account) owner, "$account");
                Intrinsics.checkNotNullParameter((AccountFragment) payload, "this$0");
                Account account = (Account) owner;
                // A missing accountId makes the click do nothing. A non-integer Number is
                // truncated by intValue, so 12.9 becomes 12.
                Number id = account.accountId;
                if (id != null) {
                    int intValue = id.intValue();
                    ScreenPresenter presenter = ((AccountFragment) payload).presenter;
                    if (presenter != null) {
                        presenter.view.showAccountQrCode(((AccountFragment) payload).eventId, intValue);
                    } else {
                        // Reaching this line means the fragment's presenter was never assigned.
                        // The helper throws UninitializedPropertyAccessException, so the throw
                        // after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                }
                break;
            case 5:
                MaterialsFragment.Companion companion2 = app.event2.MaterialsFragment.Companion;
                Intrinsics.checkNotNullParameter((MaterialsFragment) owner, "this$0");
                Intrinsics.checkNotNullParameter((BooleanRef) payload, "$isSelectAll");
                // The current page is looked up in this fragment's child fragment manager. Only a
                // gallery or files page toggles the flag; any other fragment, or an empty
                // container, leaves the flag unchanged.
                Fragment suitresult = ((MaterialsFragment) owner).getChildFragmentManager().findFragmentById(com.sylatia.youevents.R.id.materialFragmentContaiiner);
                // The flag is flipped before it is passed on. A click while it is false switches
                // the page into selection mode with true, and the next click turns it off again.
                if (suitresult instanceof GalleryFragment) {
                    ((BooleanRef) payload).element = !((BooleanRef) payload).element;
                    ((GalleryFragment) suitresult).setSelectionMode(((BooleanRef) payload).element);
                } else if (suitresult instanceof MaterialsFilesFragment) {
                    ((BooleanRef) payload).element = !((BooleanRef) payload).element;
                    ((MaterialsFilesFragment) suitresult).setSelectionEnabled(((BooleanRef) payload).element);
                }
                break;
            case 6:
                GalleryFragment.Companion companion3 = app.eventlist.GalleryFragment.Companion;
                // The settings dialog is closed first, and only then does the fragment start its
                // image picker.
                Intrinsics.checkNotNullParameter((Dialog) owner, "$settingsDialog");
                Intrinsics.checkNotNullParameter((GalleryFragment) payload, "this$0");
                ((Dialog) owner).dismiss();
                ((GalleryFragment) payload).launchImagePicker();
                break;
            default:
                /* An unused reference to the companion, under a name it lacks:
                PersonInfoFragment.Factory factory = app.personinfo.PersonInfoFragment.Companion;
                */
                Intrinsics.checkNotNullParameter((EventTransferDriver) owner, "$person");
                Intrinsics.checkNotNullParameter((PersonInfoFragment) payload, "this$0");
                // With no phone number the click is ignored. Otherwise the number goes to the
                // presenter's listener, and an unassigned presenter throws just as in the account
                // branch.
                String str = ((EventTransferDriver) owner).phoneNumber;
                if (str != null) {
                    SectionsPresenter presenter = ((PersonInfoFragment) payload).presenter;
                    if (presenter != null) {
                        presenter.listener.callPhone(str);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                }
                break;
        }
    }
}
