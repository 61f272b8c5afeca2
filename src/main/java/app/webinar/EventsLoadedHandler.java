/*
 * Two-argument callback that ignores its first argument, treats the second as a list, passes it to
 * the fragment presenter's showItems and then hides loading.
 */
package app.webinar;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class EventsLoadedHandler extends Lambda implements Function2 {
    public final WebinarFragment fragment;

    @Override
    public final Object invoke(Object object, Object object2) {
        List data = (List)object2;
        fragment.getPresenter().showItems(data);
        fragment.getPresenter().hideLoading();
        return Unit.INSTANCE;
    }

    public EventsLoadedHandler(WebinarFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
