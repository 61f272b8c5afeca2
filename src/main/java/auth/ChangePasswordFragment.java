/*
 * Dialog for entering a new password twice. Views are found once through viewCache, which is
 * emptied when the view is destroyed. Two text watchers recolor the fields as the user types: the
 * first field turns red below six characters, and the second turns red when it is empty or differs
 * from a non-empty first field. The save, close and show-password buttons get listener objects
 * from app.account. However the dialog closes, onDismiss reports a positive result to the target
 * fragment, and an argument flag switches the title.
 */
package auth;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.account.ActionClickListener;
import app.account.ClickDispatcher2;
import app.account.ClickDispatcher;
import app.account.ActionClickListener2;
import app.ui2.ViewUtilsKt;

import com.google.android.material.snackbar.Snackbar;
import com.sylatia.youevents.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public final class ChangePasswordFragment extends DialogFragment {
    /**
     * Extra key that onDismiss sets to true in the result intent.
     */
    private static final String ARG_OK = "ARG_OK";
    public static final int DEFAULT_FLAG = 0;
    /**
     * Argument key read in onCreate; missing arguments or a missing key leave isFromEditing false.
     */
    private static final String IS_FROM_EDITING_TAG = "is_from_editing_argument";

    /**
     * Set once in onCreate; onViewCreated uses it to choose the dialog title.
     */
    public boolean isFromEditing;

    public Snackbar snackbar;

    /**
     * Maps an Integer view id to its View in the current layout. It is a raw map, so every read is
     * cast.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Returns the cached view, or finds it in the root view and caches it. Ids that are not found
     * are never cached, so they are searched for again each time. Before onCreateView or after
     * onDestroyView, getView() is null and this returns null. Callers cast and use the result
     * directly, so they must run while the view exists.
     */
    public final View findCachedView(int i) {
        LinkedHashMap linkedHashMap = viewCache;
        Integer num = Integer.valueOf(i);
        Object obj = linkedHashMap.get(num);
        if (obj == null) {
            View view = getView();
            if (view != null) {
                obj = view.findViewById(i);
                if (obj != null) {
                    viewCache.put(num, obj);
                    return (View) obj;
                }
            }
            return null;
        }
        return (View) obj;
    }

    // Kotlin listeners look the views up under this name
    public final View findCachedViewById(int i) {
        return findCachedView(i);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reading the arguments here, before any view exists, lets onViewCreated rely on
        // isFromEditing.
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            isFromEditing = bundle2.getBoolean(IS_FROM_EDITING_TAG);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the DialogFragment attaches the view itself.
        return layoutInflater.inflate(R.layout.fragment_dialog_change_password, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed layout, and clearing keeps a recreated view from
        // being served stale instances.
        viewCache.clear();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        super.onDismiss(dialogInterface);
        // The result is the same however the dialog closed, whether by the close button, by
        // PasswordChangedAction's dismiss or by cancel. The code -1 is Activity.RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(ARG_OK, true);
        // reports the dismissal to the target fragment
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(getTargetRequestCode(), -1, intent);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the window size is applied again after returning from the
        // background. Both sizes are dimension resources in pixels.
        int width = getResources().getDimensionPixelSize(R.dimen.popup_width);
        int height = getResources().getDimensionPixelSize(R.dimen.popup_height_password);
        Dialog dialog = getDialog();
        // Throws if the fragment is shown without a dialog or window, for example when it is
        // embedded as a plain fragment.
        Intrinsics.checkNotNull(dialog);
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        window.setLayout(width, height);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // When the dialog is opened for editing, the title becomes password_changing. Each click
        // listener below receives this fragment, and both password fields start masked.
        if (isFromEditing) {
            ((TextView) findCachedView(R.id.titleTV)).setText(getResources().getString(R.string.password_changing));
        }
        ((Button) findCachedView(R.id.saveButton)).setOnClickListener(new ActionClickListener(this, 7));
        ((ImageButton) findCachedView(R.id.closeBtn)).setOnClickListener(new ClickDispatcher(this, 6));
        ((EditText) findCachedView(R.id.passwordET)).setTransformationMethod(new PasswordTransformationMethod());
        ((ImageButton) findCachedView(R.id.passwordShowButton)).setOnClickListener(new ActionClickListener2(this, 7));
        ((EditText) findCachedView(R.id.rePasswordET)).setTransformationMethod(new PasswordTransformationMethod());
        ((ImageButton) findCachedView(R.id.rePasswordShowButton)).setOnClickListener(new ClickDispatcher2(this, 5));
        ((EditText) findCachedView(R.id.passwordET)).addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                String obj = String.valueOf(charSequence);
                int length = obj.length();
                // Six characters is the minimum, and only length is checked. "abc12" (5) paints
                // the field and the restriction hint red, while "abc123" (6) restores brownish
                // grey.
                if (length < 6) {
                    ((EditText) ChangePasswordFragment.this.findCachedView(R.id.passwordET)).setBackgroundTintList(ColorStateList.valueOf(ChangePasswordFragment.this.getResources().getColor(R.color.ks_red_color)));
                    TextView textView = (TextView) ChangePasswordFragment.this.findCachedView(R.id.passwordsRestrictionTV);
                    Intrinsics.checkNotNullExpressionValue(textView, "passwordsRestrictionTV");
                    textView.setTextColor(ChangePasswordFragment.this.getResources().getColor(R.color.ks_red_color));
                    return;
                }
                ((EditText) ChangePasswordFragment.this.findCachedView(R.id.passwordET)).setBackgroundTintList(ColorStateList.valueOf(ChangePasswordFragment.this.getResources().getColor(R.color.ks_brownish_grey)));
                TextView textView2 = (TextView) ChangePasswordFragment.this.findCachedView(R.id.passwordsRestrictionTV);
                Intrinsics.checkNotNullExpressionValue(textView2, "passwordsRestrictionTV");
                textView2.setTextColor(ChangePasswordFragment.this.getResources().getColor(R.color.ks_brownish_grey));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        ((EditText) findCachedView(R.id.rePasswordET)).addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // z starts as "the second field has text"; it is reused below for a different
                // test.
                boolean z = true;
                if (charSequence == null || charSequence.length() == 0) {
                    z = false;
                }
                // Empty second field: only the tint turns red, and the mismatch message keeps
                // whatever visibility it had.
                if (!z) {
                    ((EditText) ChangePasswordFragment.this.findCachedView(R.id.rePasswordET)).setBackgroundTintList(ColorStateList.valueOf(ChangePasswordFragment.this.getResources().getColor(R.color.ks_red_color)));
                } else if (Intrinsics.areEqual(((EditText) ChangePasswordFragment.this.findCachedView(R.id.passwordET)).getText().toString(), charSequence.toString())) {
                    // The fields match: hide the mismatch message and restore the grey tint.
                    TextView textView = (TextView) ChangePasswordFragment.this.findCachedView(R.id.passwordsErrorTV);
                    Intrinsics.checkNotNullExpressionValue(textView, "passwordsErrorTV");
                    ViewUtilsKt.makeInvisible(textView);
                    ((EditText) ChangePasswordFragment.this.findCachedView(R.id.rePasswordET)).setBackgroundTintList(ColorStateList.valueOf(ChangePasswordFragment.this.getResources().getColor(R.color.ks_brownish_grey)));
                } else {
                    // The fields differ. z is still true here and is cleared only when the first
                    // field has text. For example, first "abc123" and second "abc12" shows
                    // passwordsErrorTV with a red tint. With an empty first field nothing changes.
                    Editable text = ((EditText) ChangePasswordFragment.this.findCachedView(R.id.passwordET)).getText();
                    Intrinsics.checkNotNullExpressionValue(text, "passwordET.text");
                    if (text.length() > 0) {
                        z = false;
                    }
                    if (!z) {
                        TextView textView2 = (TextView) ChangePasswordFragment.this.findCachedView(R.id.passwordsErrorTV);
                        Intrinsics.checkNotNullExpressionValue(textView2, "passwordsErrorTV");
                        ViewUtilsKt.show(textView2);
                        ((EditText) ChangePasswordFragment.this.findCachedView(R.id.rePasswordET)).setBackgroundTintList(ColorStateList.valueOf(ChangePasswordFragment.this.getResources().getColor(R.color.ks_red_color)));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
}
