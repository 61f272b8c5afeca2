/*
 * No-argument callback whose only effect is asking the WebinarFragment's presenter to dismiss its
 * dialog, then returning Unit.
 */
package app.webinar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda implements Function0 {
    public final WebinarFragment fragment;

    @Override
    public final Object invoke() {
        fragment.getPresenter().dismissDialog();
        return Unit.INSTANCE;
    }

    public RefreshAction(WebinarFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
