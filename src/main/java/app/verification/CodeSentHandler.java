/*
 * Success callback for loadCountries: it checks that the list is non-null, then only calls
 * onCodeSent on the presenter's view, without passing the countries on. With no view attached,
 * nothing else happens.
 */
package app.verification;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CodeSentHandler extends Lambda implements Function1 {
    public final PhonePresenter presenter;

    @Override
    public Object invoke(Object obj) {
        List it = (List) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        PhoneView v = this.presenter.view;
        if (v != null) {
            v.onCodeSent();
        }
        return Unit.INSTANCE;
    }

    public CodeSentHandler(PhonePresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
