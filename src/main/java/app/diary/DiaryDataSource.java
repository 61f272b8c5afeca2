/*
 * Data source the diary presenter loads from: a one-shot fetch, a subscription to ongoing updates,
 * and fetchProfile.
 */
package app.diary;

import app.model.DiaryUser;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface DiaryDataSource {
    void fetchProfile();
    void fetchDiary(Function1<? super DiaryUser, Unit> success, Function1<? super String, Unit> failure);
    void updateDiary(Function1<? super DiaryUser, Unit> success, Function1<? super String, Unit> failure);
}
