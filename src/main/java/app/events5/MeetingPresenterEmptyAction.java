/*
 * Shared no-op success callback that MeetingPresenter passes to changeTheme; a successful change
 * then triggers only ThemeChangeSuccess's own re-fetch.
 */
package app.events5;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class MeetingPresenterEmptyAction extends Lambda<Unit> implements Function0<Unit> {
    public static final MeetingPresenterEmptyAction INSTANCE = new MeetingPresenterEmptyAction();

    public MeetingPresenterEmptyAction() {
        super(0);
    }

    @Override // Function0
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
