/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance pairs a target
 * object with an integer kind, and onClick switches on the kind, casts the target to the matching
 * fragment, sheet or view holder, and runs that screen's action. Most branches either call into
 * the target's presenter, which must already be assigned, or navigate through the activity's
 * fragment manager. Both fields are set once in the constructor, so the kind chosen at creation
 * fixes what every later click does. Any kind without its own case falls through to the default
 * branch, which treats the target as the welcome fragment.
 */
package app.ui;

import accounts.AccountsFragment;
import accounts.AccountsPresenter;
import app.evravia.EvraViaFragment;
/* not in the project (kind 2 uses app.evravia.AccountsPresenter / AccountsView):
import app.evravia.EvraViaPresenter;
import app.evravia.EvraViaView;
*/
import app.datepicker.QrCodeFragment;
import app.filters.SectionsFilterFragment;
import app.filters.SectionsFilterPresenter;
import app.model.CustomFieldSend;
import app.news.NewsFragment;
import app.partners.PartnersFragment;
import app.profile.AuthSession;
import app.profile.ProfileFragment;
import app.profile2.ProfileEditFragment;
import app.profile3.AvatarMenuFragment;
import app.rank.EditEventFragment;
import app.rank.RankPresenter;
import registration.EventRegistrationSheet;
import app.sections.SectionPreviewFragment;
import app.sections2.SectionsFragment;
import app.sections2.SectionsPresenter;
import auth.ChangePasswordFragment;
import auth.LoginFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.sylatia.youevents.R;

import eventmenu.EventMenuFragment;
import eventmenu.EventsPresenter;
import lormevik.PersonTabsFragment;
import imagepreview.ImagePreviewFragment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import ui.welcome.WelcomeFragment;

import java.util.ArrayList;
import java.util.Objects;

public final class ClickDispatcher implements View.OnClickListener
{
  /**
   * The object the click acts on. Its runtime class must match what the kind's branch casts to, or
   * the click throws ClassCastException.
   */
  public final Object target;

  /**
   * Selects the branch in onClick. Values 0 to 6, 8 to 13 and 15 have their own cases, and every
   * other value reaches the default.
   */
  public final int kind;

  public ClickDispatcher(Object target, int kind)
  {
    super();
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view)
  {
    switch (kind)
    {
      case 0:
      {
        BookingFieldsAdapter.SpinnerViewHolder holder = (BookingFieldsAdapter.SpinnerViewHolder) target;
        // Kotlin parameter check: it throws NullPointerException if the target is null. The same
        // guard opens every branch.
        Intrinsics.checkNotNullParameter(holder, "$view");
        holder.spinnerInput.showDropDown();
        return;
      }
      case 1:
      {
        AccountsFragment fragment = (AccountsFragment) target;
        /* An unused reference to the companion, under a name it lacks:
        AccountsFragment.Factory factory = AccountsFragment.FACTORY;
        */
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        AccountsPresenter presenter = fragment.presenter;
        // presenter is a late-initialised property, so a click before the fragment assigns it
        // throws UninitializedPropertyAccessException instead of navigating.
        if (presenter == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        else
        {
          // Uses the event id and title the presenter already holds, so the click itself carries
          // no data.
          presenter.navigator.openEvent(presenter.eventId, presenter.eventTitle);
        }
        return;
      }
      case 2:
      {
        EvraViaFragment fragment = (EvraViaFragment) target;
        EvraViaFragment.Companion companion = EvraViaFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        app.evravia.AccountsPresenter presenter;
        presenter = fragment.presenter;
        if (presenter == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        else
        {
          // Resetting the query first means the list shown at the end is unfiltered. view is
          // re-read before each call because the presenter may have no view attached, and then
          // that step is skipped.
          presenter.searchQuery = "";
          app.evravia.AccountsView accountsView = presenter.view;
          if (accountsView != null)
          {
            accountsView.hideKeyboard();
          }
          accountsView = presenter.view;
          if (accountsView != null)
          {
            accountsView.clearSearch();
          }
          accountsView = presenter.view;
          if (accountsView != null)
          {
            accountsView.showAccounts(presenter.accounts);
          }
        }
        return;
      }
      case 3:
      {
        EventRegistrationSheet sheet = (EventRegistrationSheet) target;
        int requestCode = EventRegistrationSheet.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        // Starts true and only ever flips to false, so one blank required field blocks submission,
        // while optional and null fields are ignored. Example: two required fields holding "x" and
        // "  " give valid = false, because the second is blank.
        boolean valid = true;

        String value;
        for (CustomFieldSend field : sheet.getCustomFields())
        {
          if (field != null && field.required)
          {
            value = field.value;
            // a required field must hold a non-blank value
            if (value == null || StringsKt.isBlank(value))
            {
              valid = false;
            }
          }
        }

        if (!valid)
        {
          // Duration 1 is Toast.LENGTH_LONG. No callback runs, so the sheet stays as it is for
          // correction.
          Toast.makeText(sheet.requireContext(), sheet.getString(R.string.checkValidationError), 1).show();
        }
        else
        {
          // Every registered callback receives the sheet and its field list. With no callbacks, a
          // valid click has no visible effect.
          for (Function2 callback : sheet.callbacks)
          {
            callback.invoke(sheet, sheet.getCustomFields());
          }
        }
        return;
      }
      case 4:
      {
        PersonTabsFragment fragment = (PersonTabsFragment) target;
        PersonTabsFragment.Factory factory = PersonTabsFragment.factory;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The keyboard is hidden before leaving so it does not stay over the previous screen. If
        // the fragment is detached, the back stack is left untouched.
        fragment.hideKeyboard();
        androidx.fragment.app.FragmentActivity activity;
        if ((activity = fragment.getActivity()) != null)
        {
          FragmentManager fragmentManager;
          if ((fragmentManager = activity.getSupportFragmentManager()) != null)
          {
            fragmentManager.popBackStack();
          }
        }
        return;
      }
      case 5:
      {
        ImagePreviewFragment fragment = (ImagePreviewFragment) target;
        /* An unused reference to the companion, under a name it lacks:
        ImagePreviewFragment.Factory factory = ImagePreviewFragment.FACTORY;
        */
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        AvatarMenuFragment menu = new AvatarMenuFragment();
        FragmentManager manager = fragment.requireActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        // Putting the transaction on the back stack lets the back button dismiss the avatar menu
        // by popping that entry.
        transaction.addToBackStack("avatarPreview");
        menu.show(transaction, "avatarPreview");
        return;
      }
      case 6:
      {
        LoginFragment fragment = (LoginFragment) target;
        LoginFragment.Companion companion = LoginFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A non-null transformation means the password is masked. Clearing it shows plain text and
        // swaps the eye icon; otherwise a new PasswordTransformationMethod masks it again, so each
        // tap toggles between the two states.
        if (((EditText) fragment.findCachedView(R.id.passwordET)).getTransformationMethod() != null)
        {
          ((EditText) fragment.findCachedView(R.id.passwordET)).setTransformationMethod(null);
          ((ImageView) fragment.findCachedView(R.id.passwordShowButton)).setImageResource(R.drawable.ic_hide_password_2);
        }
        else
        {
          ((EditText) fragment.findCachedView(R.id.passwordET)).setTransformationMethod(new PasswordTransformationMethod());
          ((ImageView) fragment.findCachedView(R.id.passwordShowButton)).setImageResource(R.drawable.ic_show_password_2);
        }
        return;
      }
      /* dead branch: no caller passes kind 7; showEvents exists nowhere (EventsCallbacks, the presenter view, has none)
      case 7:
      {
        EventMenuFragment fragment = (EventMenuFragment) target;
        EventMenuFragment.Companion companion1 = EventMenuFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        EventsPresenter presenter;
        presenter = fragment.presenter;
        if (presenter == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        else
        {
          presenter.view.showEvents();
        }
        return;
      }
      */
      case 8:
      {
        NewsFragment fragment = (NewsFragment) target;
        NewsFragment.Companion companion = NewsFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Acts as a back button: it pops the top back-stack entry when the fragment has an
        // activity, and otherwise does nothing.
        androidx.fragment.app.FragmentActivity activity;
        if ((activity = fragment.getActivity()) != null)
        {
          FragmentManager fragmentManager;
          if ((fragmentManager = activity.getSupportFragmentManager()) != null)
          {
            fragmentManager.popBackStack();
          }
        }
        return;
      }
      case 9:
      {
        ProfileFragment fragment = (ProfileFragment) target;
        /* An unused reference to the companion, under a name it lacks:
        ProfileFragment.Companion companion = ProfileFragment.companion;
        */
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        AuthSession presenter;
        if ((presenter = fragment.presenter) == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        else
        {
          auth.AuthHost router = presenter.host;
          // Throws NullPointerException if the session has no host, so the QR code screen only
          // opens through an existing host.
          Objects.requireNonNull(router);
          router.open(new QrCodeFragment());
        }
        return;
      }
      case 10:
      {
        PartnersFragment fragment = (PartnersFragment) target;
        PartnersFragment.Companion companion = PartnersFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Reloads the partners content through the presenter returned by getPresenter rather than
        // by reading a field.
        fragment.getPresenter().refresh();
        return;
      }
      case 11:
      {
        SectionPreviewFragment fragment = (SectionPreviewFragment) target;
        /* An unused reference to the companion, under a name it lacks:
        SectionPreviewFragment.Companion companion = SectionPreviewFragment.companion;
        */
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The label's current text holds the expand state: if it equals the "more" string, the
        // materials are collapsed. Changing those strings, or setting the label elsewhere, changes
        // which way the next tap goes.
        boolean collapsed = Intrinsics.areEqual(((TextView) fragment.findCachedView(R.id.expandMaterialsTV)).getText(), fragment.getString(R.string.more_description));
        if (collapsed)
        {
          FilePreviewAdapter filePreviewAdapter;
          if ((filePreviewAdapter = fragment.materialsAdapter) == null)
          {
            Intrinsics.throwUninitializedPropertyAccessException("materialsAdapter");
          }
          else
          {
            // Shows every material and switches the label to the "less" text, so the next tap
            // collapses the list again.
            filePreviewAdapter.showAll();
            ((TextView) fragment.findCachedView(R.id.expandMaterialsTV)).setText(fragment.getString(R.string.less_description));
          }
        }
        else
        {
          FilePreviewAdapter filePreviewAdapter;
          if ((filePreviewAdapter = fragment.materialsAdapter) == null)
          {
            Intrinsics.throwUninitializedPropertyAccessException("materialsAdapter");
          }
          else
          {
            // Cuts the list back to its preview size and restores the "more" label.
            filePreviewAdapter.limitToPreview();
            ((TextView) fragment.findCachedView(R.id.expandMaterialsTV)).setText(fragment.getString(R.string.more_description));
          }
        }
        return;
      }
      case 12:
      {
        ProfileEditFragment fragment = (ProfileEditFragment) target;
        /* An unused reference to the companion, under a name it lacks:
        ProfileEditFragment.Companion companion = ProfileEditFragment.Companion;
        */
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ChangePasswordFragment dialog = new ChangePasswordFragment();
        Bundle bundle = new Bundle();
        // This flag argument tells the dialog it was opened from profile editing.
        bundle.putBoolean("is_from_editing_argument", true);
        dialog.setArguments(bundle);
        // The target fragment and request code 1002 tell the dialog where, and under which code,
        // to report back.
        dialog.setTargetFragment(fragment, 1002);
        dialog.show(fragment.getParentFragmentManager(), "changePasswordDialog");
        return;
      }
      case 13:
      {
        EditEventFragment fragment = (EditEventFragment) target;
        EditEventFragment.Companion companion = EditEventFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        RankPresenter presenter;
        if ((presenter = fragment.presenter) == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        else
        {
          presenter.selectSection(2);
        }
        return;
      }
      /* dead branch: no caller passes kind 14; scrollToTop exists nowhere (SectionsScroller has none)
      case 14:
      {
        SectionsFragment fragment = (SectionsFragment) target;
        /* An unused reference to the companion, under a name it lacks:
        SectionsFragment.Companion companion = SectionsFragment.companion;
        */
      /* dead branch kind 14, continued:
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        SectionsPresenter presenter;
        if ((presenter = fragment.presenter) == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        else
        {
          presenter.scroller.scrollToTop();
        }
        return;
      }
      */
      case 15:
      {
        SectionsFilterFragment fragment = (SectionsFilterFragment) target;
        int defaultZero = SectionsFilterFragment.DEFAULT_ZERO;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        SectionsFilterPresenter presenter;
        if ((presenter = fragment.presenter) == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        else
        {
          // Passes every available location together with the currently selected ids as a List, so
          // the view can show existing selections.
          presenter.filterView.showLocations(presenter.locations, kotlin.collections.CollectionsKt.toList(presenter.selectedLocationIds));
        }
        return;
      }
      default:
      {
        WelcomeFragment fragment1 = (WelcomeFragment) target;
        /* An unused reference to the companion, under a name it lacks:
        WelcomeFragment.Companion companion2 = WelcomeFragment.companion;
        */
        Intrinsics.checkNotNullParameter(fragment1, "this$0");
        // The link is opened by whichever app handles ACTION_VIEW for it. startActivity throws
        // ActivityNotFoundException if no app can.
        String url = fragment1.getString(R.string.privacy_policy_link);
        Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.privacy_policy_link)");
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        fragment1.startActivity(viewIntent);
        return;
      }
    }
  }
}
