/*
 * Handles a three-argument news result by dropping the first removeCount items of the list and
 * passing the remainder to the presenter's view through onMoreLoaded, after calling onLoading.
 */
package app.news;

import kotlin.jvm.internal.Intrinsics;
import android.widget.Toast;

import com.sylatia.youevents.MainApplication;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;

public final class NewsTrimHandler extends Lambda<Unit> implements Function3<Object, Object, Object, Unit> {
    public final NewsPresenter presenter;
    public final int removeCount;

    public NewsTrimHandler(NewsPresenter $presenter, int $removeCount) {
        super(3);
        this.presenter = $presenter;
        this.removeCount = $removeCount;
    }

    @Override // Function3
    public Unit invoke(Object newsCount, Object eventId, Object result) {
        ((Number) newsCount).intValue();
        ((Number) eventId).intValue();
        List news = (List) result;
        Intrinsics.checkNotNullParameter(news, "news");
        NewsListener newsListener = this.presenter.view;
        if (newsListener != null) {
            newsListener.onLoading();
        }
        try {
            List arrayList = CollectionsKt.toMutableList(news);
            ((ArrayList) arrayList).subList(0, this.removeCount).clear();
            NewsListener newsListener2 = this.presenter.view;
            if (newsListener2 != null) {
                newsListener2.onMoreLoaded(arrayList);
            }
        } catch (Exception e) {
            // Any failure is shown as a long toast with the exception text, and onMoreLoaded is
            // not called.
            Toast.makeText(MainApplication.Companion.getContext(), e.toString(), 1).show();
        }
        return Unit.INSTANCE;
    }
}
