/*
 * LiveData observer with three behaviours keyed by kind, each casting target to a different type.
 * Kind 0 runs a stored action only when the emitted flag is true. Kind 1 shows an emitted bitmap
 * in the profile fragment's avatar view and falls back to the default avatar drawable for null.
 * Any other kind refreshes the whole adapter of a RecyclerView on each emission.
 */
package app.dialogs;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.event.SpeakersFragment;
import app.profile.ProfileFragment;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class UiObserver implements Observer {
    public final int kind;
    public final Object target;

    public UiObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.s_2
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Function0 function0 = (Function0) this.target;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(function0, "$action");
                // areEqual keeps a null flag from throwing, so null and false both skip the
                // action.
                if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                    function0.invoke();
                    return;
                }
                return;
            case 1:
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                Bitmap bitmap = (Bitmap) obj;
                ProfileFragment.Companion companion = ProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                // A null bitmap replaces any earlier image with the default avatar rather than
                // leaving a stale picture.
                if (bitmap == null) {
                    ((ImageView) profileFragment.findCachedView(R.id.avatarIV)).setImageResource(R.drawable.ic_avatar);
                    return;
                } else {
                    ((ImageView) profileFragment.findCachedView(R.id.avatarIV)).setImageBitmap(bitmap);
                    return;
                }
            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                Boolean bool2 = (Boolean) obj;
                int i2 = SpeakersFragment.DEFAULT_ARG;
                // If no adapter is attached yet there is nothing to refresh, so the emission is
                // dropped.
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
