/*
 * Adapts a one-argument Kotlin function to account navigation. Each ChatData passed to invoke goes
 * to the presenter view's showAccount. A null argument throws, naming the parameter "it", and Unit
 * is returned.
 */
package app.account;

import app.model.ChatData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AccountSelectionListener extends Lambda implements Function1 {
    public AccountSelectionListener(ScreenPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object o) {
        ChatData chat = (ChatData) o;
        Intrinsics.checkNotNullParameter(chat, "it");
        presenter.view.showAccount(chat);
        return Unit.INSTANCE;
    }
    public final ScreenPresenter presenter;
}
