/*
 * Handles the result posted by a confirmation dialog on the profile edit screen. The bundle's
 * "requestCode" value decides whether a phone number or an email was just confirmed. In either
 * case it hides the matching send-confirmation button, writes the field's current value back to
 * the fragment, and asks the presenter to save a copy of the loaded profile that carries that
 * value and a confirmed flag. Any other code is ignored.
 */
package app.profile2;

import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.FragmentResultListener;
import com.sylatia.youevents.R;
import kotlin.jvm.internal.Intrinsics;
import app.model.User;
import app.ui2.ViewUtilsKt;

public final class ConfirmResultListener implements FragmentResultListener {
    public ConfirmResultListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {

        ProfileEditFragment fragment = this.fragment;

        ProfileEditFragment.Factory factory = ProfileEditFragment.Companion;
        // Each check throws if its value is null, so a missing bundle fails here before any view
        // is touched.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(requestKey, "requestKey");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The dialog's kind travels inside the bundle, so the requestKey itself is not compared.
        String result = bundle.getString("requestCode");
        System.out.println((Object) result);
        if (Intrinsics.areEqual(result, "confirmationDialog")) {
            Button button2 = (Button) fragment.findViewCached(R.id.sendConfirmBtn);
            Intrinsics.checkNotNullExpressionValue(button2, "sendConfirmBtn");
            ViewUtilsKt.hide(button2);
            fragment.setPhone(fragment.getPhone());
            User profile = fragment.profileData;
            // With no profile data loaded nothing is saved, although the button has already been
            // hidden.
            if (profile != null) {
                fragment.getPresenter().saveProfile(User.copy$default(profile, (String) null, fragment.getPhone(), (String) null, (String) null, (String) null, true, false, -268435489));
            }
        } else if (Intrinsics.areEqual(result, "confirmationDialogEmail")) {
            Button button = (Button) fragment.findViewCached(R.id.sendConfirmEmailBtn);
            Intrinsics.checkNotNullExpressionValue(button, "sendConfirmEmailBtn");
            ViewUtilsKt.hide(button);
            // Storing the email here is what later lets EmailWatcher treat unchanged text as
            // already confirmed and keep its button hidden.
            fragment.email = fragment.getEmail();
            User profile = fragment.profileData;
            if (profile != null) {
                fragment.getPresenter().saveProfile(User.copy$default(profile, fragment.getEmail(), (String) null, (String) null, (String) null, (String) null, false, true, -536870929));
            }
        }

    }

    public final ProfileEditFragment fragment;
}
