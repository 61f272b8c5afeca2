/*
 * LiveData observer that reformats each new phone string into the login screen's phone field
 * through PhoneMaskUtils.applyMask.
 */
package auth;

import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.sylatia.youevents.R;

import kotlin.jvm.internal.Intrinsics;
import core.PhoneMaskUtils;

public final class PhoneObserver implements Observer {
    public final LoginFragment loginFragment;

    @Override
    public final void onChanged(Object obj) {
        LoginFragment loginFragment2 = loginFragment;
        String phone = (String) obj;
        Intrinsics.checkNotNullParameter(loginFragment2, "this$0");
        // Runs on every emitted value, so the phone field must exist in the fragment's current
        // view.
        PhoneMaskUtils.applyMask(phone, (EditText) loginFragment2.findCachedView(R.id.phoneET));
    }

    public PhoneObserver(LoginFragment loginFragment2) {
        this.loginFragment = loginFragment2;
    }
}
