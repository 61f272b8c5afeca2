package app.chat;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import app.model.Event;

import support.TechSupportPresenter;

import java.util.Objects;

import app.sections.SectionPreviewFragment;
/* only the dead branch 12 named it; sections.SectionPreviewPresenter exists nowhere
import sections.SectionPreviewPresenter;
*/

import auth.LoginFragment;

import app.events4.BottomNavController;

import eventmenu.EventMenuFragment;
import eventmenu.EventsPresenter;
/* only the dead branch 7 named it; eventmenu.EventsRepository exists nowhere
import eventmenu.EventsRepository;
*/
import eventmenu.WebinarMenuFragment;
import eventmenu.WebinarMenuFragment2;

import app.profile.AuthSession;
import app.profile.ProfileFragment;
import app.profile.TechSupportFragment;

import app.booking.EventDetailFragment;

import registration.EventRegistrationSheet;

/* only the dead branch 1 named it; chatactions.ChatActionsSheet exists nowhere
import chatactions.ChatActionsSheet;
*/

import app.message.AttachMenuListener;
import app.message.TechSupportChatFragment;

import app.eventsync.FragmentHelpers;

import pdfviewer.PdfViewerFragment;

import app.filters.SectionsFilterFragment;
import app.filters.SectionsFilterPresenter;

import app.verification.RecoveryRequestFragment;

import app.webinar.WebinarFragment;

import app.settings.SettingsContainerFragment;

/* common.ParentFragment exists nowhere; branch 16 pops any fragment's activity
import common.ParentFragment;
*/

import auth.AuthHost;

/* only the dead branch 9 named it; screens.DestinationScreen exists nowhere (the settings screen opens instead)
import screens.DestinationScreen;
*/

import ui.message.MessageMenuFragment;

/**
 * One listener class serves many screens; classId picks the branch and fixes the runtime type of
 * target. A classId that does not match the object passed in fails with ClassCastException on
 * click; an id whose branch is commented out as dead does nothing.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int classId;
    public final Object target;

    public ClickHandler(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.classId;
        Object obj = this.target;
        // Every branch returns; none falls through, so adding a case needs its own return.
        switch (i) {
            case 0: {
                ChatMenuSheet sheet = (ChatMenuSheet) obj;
                // Fails fast when the captured owner is null, before any view or presenter is
                // touched.
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.showChatActions();
                return;
            }
            /* dead branch: no caller passes kind 1; ChatActionsSheet exists nowhere (ChatMenuSheet opens app.chatdelete.ChatDeleteDialog)
            case 1: {
                ChatActionsSheet sheet = (ChatActionsSheet) obj;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.S3();
                return;
            }
            */
            /* dead branch: no caller passes kind 2 (the registration sheet uses 3); EventDetailFragment has no findChildView() and expands its title itself
            case 2: {
                EventDetailFragment fragment = (EventDetailFragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Expands the event title when its last line is ellipsized
                if (((TextView) fragment.findChildView(R.id.chatEventNameTV)).getLayout()
                        .getEllipsisCount(((TextView) fragment.findChildView(R.id.chatEventNameTV)).getLayout().getLineCount() - 1)
                        > 0) {
                    ((TextView) fragment.findChildView(R.id.chatEventNameTV)).setMaxLines(15);
                    ((ConstraintLayout) fragment.findChildView(R.id.imageLayout))
                            .setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                }
                return;
            }
            */
            case 3: {
                EventRegistrationSheet sheet = (EventRegistrationSheet) obj;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                // Mirrors the checkbox state into the sheet on every click, so the sheet's flag
                // always matches what the user sees.
                if (((CheckBox) sheet.findChildView(R.id.confirmTextCheckBox)).isChecked()) {
                    sheet.setConfirmed(true);
                } else {
                    sheet.setConfirmed(false);
                }
                return;
            }
            case 4: {
                LoginFragment fragment = (LoginFragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getPresenter().login();
                return;
            }
            /* dead branch: no caller passes kind 5; selectMenuItem(), findChildView() and an EventsPresenter router exist nowhere
            case 5: {
                WebinarMenuFragment fragment = (WebinarMenuFragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Marks the organizers item as selected before routing, so the menu highlight is
                // updated even if navigation replaces the screen.
                fragment.selectMenuItem(((LinearLayout) fragment.findChildView(R.id.organizersLinearLayout)).getId());
                EventsPresenter presenter = fragment.presenter;
                // A presenter not yet injected raises an error naming the field rather than a bare
                // NullPointerException.
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                presenter.router.openOrganizers();
                return;
            }
            */
            /* dead branch: no caller passes kind 6; EventsPresenter has no router and openMenu() exists nowhere
            case 6: {
                EventMenuFragment fragment = (EventMenuFragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                EventsPresenter presenter = fragment.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                presenter.router.openMenu();
                return;
            }
            */
            /* dead branch: no caller passes kind 7; WebinarMenuFragment2 holds a WebinarMenuPresenter, eventmenu.EventsRepository exists nowhere
            case 7: {
                WebinarMenuFragment2 fragment = (WebinarMenuFragment2) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                EventsRepository presenter = fragment.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                Event event = fragment.event;
                // The event must be set before this click, since its id is needed to open it.
                if (event == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("event");
                    throw null;
                }
                int eventId = event.id;
                presenter.router.openEvent(eventId);
                return;
            }
            */
            case 8: {
                MessageMenuFragment fragment = (MessageMenuFragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MessageMenuFragment.MenuListener listener = fragment.listener;
                // The retract action is reported only when a listener is attached, but the menu is
                // closed in both cases.
                if (listener != null) {
                    listener.invokeItemClick(R.id.action_retract);
                }
                fragment.dismiss();
                return;
            }
            case 9: {
                ProfileFragment fragment = (ProfileFragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AuthSession presenter = fragment.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                AuthHost router = presenter.host;
                Objects.requireNonNull(router);
                router.open(new SettingsContainerFragment());
                return;
            }
            case 10: {
                TechSupportFragment fragment = (TechSupportFragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TechSupportPresenter presenter = fragment.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                MainActivity owner = presenter.getActivity();
                Objects.requireNonNull(owner);
                TechSupportChatFragment chatFragment = new TechSupportChatFragment();
                // Slide animations are given in enter, exit, pop-enter, pop-exit order so going
                // back reverses the motion.
                FragmentTransaction transaction = FragmentHelpers.createTransaction(owner.getSupportFragmentManager(), R.anim.slide_in_right,
                        R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
                transaction.add(R.id.fragmentContainer, chatFragment);
                // Adding to the back stack under "Other" lets the back button return to the
                // support screen.
                transaction.addToBackStack("Other");
                transaction.commit();
                return;
            }
            case 11: {
                PdfViewerFragment fragment = (PdfViewerFragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity activity = fragment.getActivity();
                // The fragment may already be detached, so the activity and its manager are
                // checked before popping.
                if (activity != null) {
                    FragmentManager manager = activity.getSupportFragmentManager();
                    if (manager != null) {
                        manager.popBackStack();
                    }
                }
                // The bottom bar is shown again even when the pop could not run, so the viewer
                // never leaves it hidden.
                BottomNavController.Companion.getInstance().show();
                return;
            }
            /* dead branch: no caller passes kind 12; sections.SectionPreviewPresenter and openSection() exist nowhere
            case 12: {
                SectionPreviewFragment fragment = (SectionPreviewFragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SectionPreviewPresenter presenter = fragment.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                presenter.router.openSection();
                return;
            }
            */
            /* dead branch: no caller passes kind 13 with a SettingsContainerFragment (kind 13 is the sections filter's clear-all, below); SettingsContainerFragment has no presenter and openSettings() exists nowhere
            case 13: {
                SettingsContainerFragment fragment = (SettingsContainerFragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getPresenter().openSettings();
                return;
            }
            */
            case 13: {
                // Clear all on the sections filter: every chosen place and topic is dropped.
                SectionsFilterFragment fragment = (SectionsFilterFragment) obj;
                fragment.presenter.selectedLocationIds.clear();
                fragment.presenter.selectedBlockIds.clear();
                // The chips keep their own checked ids; they are emptied too, so every chip shows
                // unchecked.
                for (int list : new int[] {R.id.locationsRV, R.id.blocksRV}) {
                    app.ui.FilterChipAdapter chips = (app.ui.FilterChipAdapter) ((androidx.recyclerview.widget.RecyclerView) fragment.requireView().findViewById(list)).getAdapter();
                    if (chips != null) {
                        chips.checkedIds.clear();
                        chips.notifyDataSetChanged();
                    }
                }
                fragment.presenter.updateViewState();
                return;
            }
            case 14: {
                RecoveryRequestFragment fragment = (RecoveryRequestFragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Toggles visibility of the repeated password
                if (((EditText) fragment.findChildView(R.id.repasswordET)).getTransformationMethod() != null) {
                    ((EditText) fragment.findChildView(R.id.repasswordET)).setTransformationMethod(null);
                    ((ImageView) fragment.findChildView(R.id.rePasswordShowButton)).setImageResource(R.drawable.ic_hide_password_2);
                } else {
                    ((EditText) fragment.findChildView(R.id.repasswordET))
                            .setTransformationMethod(new PasswordTransformationMethod());
                    ((ImageView) fragment.findChildView(R.id.rePasswordShowButton)).setImageResource(R.drawable.ic_show_password_2);
                }
                return;
            }
            /* dead branch: no caller passes kind 15; SectionsFilterPresenter has no router and showResults() exists nowhere
            case 15: {
                SectionsFilterFragment fragment = (SectionsFilterFragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SectionsFilterPresenter presenter = fragment.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                presenter.router.showResults();
                return;
            }
            */
            case 16: {
                Fragment fragment = (Fragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Pops the back stack of the host activity rather than a child manager.
                fragment.requireActivity().getSupportFragmentManager().popBackStack();
                return;
            }
            case 17: {
                TechSupportChatFragment fragment = (TechSupportChatFragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PopupMenu menu = new PopupMenu(view.getContext(), view);
                menu.getMenuInflater().inflate(R.menu.ctx_dialog_input_menu, menu.getMenu());
                menu.setOnMenuItemClickListener(new AttachMenuListener(fragment));
                // The attach-question entry is hidden here, so this chat offers only the other
                // attach actions.
                menu.getMenu().findItem(R.id.action_attach_question).setVisible(false);
                menu.show();
                return;
            }
            case 18: {
                Dialog dialog = (Dialog) obj;
                // Here target is the dialog itself, not a fragment.
                Intrinsics.checkNotNullParameter(dialog, "$settingsDialog");
                dialog.dismiss();
                return;
            }
            /* dead branch: no caller passes a kind above 18; WebinarFragment has no public presenter and openCalendar() exists nowhere
            default: {
                WebinarFragment fragment = (WebinarFragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getPresenter().openCalendar();
                return;
            }
            */
        }
    }
}
