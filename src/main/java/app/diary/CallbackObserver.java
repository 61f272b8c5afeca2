/*
 * A LiveData observer that switches on kind. Kind 0 treats the target as a Function1 and forwards
 * each DiaryUser to it after logging. Any other kind treats the target as a ProfileEditFragment
 * and puts each received bitmap into its avatar view.
 */
package app.diary;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.sylatia.youevents.R;

import app.model.DiaryUser;
import app.profile2.ProfileEditFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackObserver implements Observer {
    public final int kind;
    public final Object target;

    /**
     * obj must match kind: a Function1 for kind 0 and a ProfileEditFragment otherwise.
     */
    public CallbackObserver(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Function1 callback = (Function1) this.target;
                DiaryUser diaryUser = (DiaryUser) obj;
                Intrinsics.checkNotNullParameter(callback, "$success");
                Log.i("TAGG", "DIARY getDiaryList");
                // A null DiaryUser throws here, so the callback only ever sees non-null users.
                Intrinsics.checkNotNullExpressionValue(diaryUser, "it");
                callback.invoke(diaryUser);
                return;
            default:
                ProfileEditFragment frag = (ProfileEditFragment) this.target;
                Bitmap bitmap = (Bitmap) obj;
                ProfileEditFragment.Factory factory = ProfileEditFragment.Companion;
                Intrinsics.checkNotNullParameter(frag, "this$0");
                // A null bitmap shows the default avatar drawable instead.
                if (bitmap == null) {
                    ((ImageView) frag.findViewCached(R.id.avatarImageView)).setImageResource(R.drawable.ic_avatar);
                    return;
                } else {
                    ((ImageView) frag.findViewCached(R.id.avatarImageView)).setImageBitmap(bitmap);
                    return;
                }
        }
    }
}
