/*
 * Success callback that loadDiary gives to fetchDiary. It dismisses the loader and then shows the
 * received user's diary sections. A user with no diary, or with null sections, only dismisses the
 * loader; an empty list still reaches showDiary.
 */
package app.diary;

import app.model.DiarySection;
import app.model.DiarySections;
import app.model.DiaryUser;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class DiaryLoadedCallback extends Lambda implements Function1 {
    public final DiaryPresenter presenter;

    public DiaryLoadedCallback(DiaryPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
        DiaryUser diaryUser = (DiaryUser) obj;
        // A null user throws here, before the loader is dismissed.
        Intrinsics.checkNotNullParameter(diaryUser, "it");
        DiaryView target = this.presenter.view;
        if (target != null) {
            target.dismissLoader();
        }
        DiarySections diarySections = diaryUser.diary;
        if (diarySections != null) {
            List<DiarySection> diary = diarySections.sections;
            if (diary != null) {
                DiaryView view = this.presenter.view;
                if (view != null) {
                    view.showDiary(diary);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
