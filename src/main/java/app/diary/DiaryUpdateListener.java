/*
 * Callback for pushed diary updates. It shows each DiaryUser's sections on the presenter's current
 * view. Unlike DiaryLoadedCallback, it dismisses no loader. It does nothing when the user has no
 * diary, the sections are null or no view is attached.
 */
package app.diary;

import android.util.Log;

import app.model.DiarySection;
import app.model.DiaryUser;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class DiaryUpdateListener extends Lambda<Unit> implements Function1<Object, Unit> {
    public final DiaryPresenter presenter;

    public DiaryUpdateListener(DiaryPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Unit invoke(Object obj) {
        DiaryUser diaryUser = (DiaryUser) obj;
        // A null user throws NullPointerException before anything is logged.
        Intrinsics.checkNotNullParameter(diaryUser, "it");
        Log.i("TAGG", "DIARY updating");
        app.model.DiarySections diarySections = diaryUser.diary;
        if (diarySections != null) {
            List<DiarySection> diary = diarySections.sections;
            if (diary != null) {
                DiaryView target = this.presenter.view;
                if (target != null) {
                    target.showDiary(diary);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
