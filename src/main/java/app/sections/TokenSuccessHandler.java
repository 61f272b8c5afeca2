/*
 * Wraps a success callback and forwards each Section as received, null included, so null handling
 * is left to the wrapped callback.
 */
package app.sections;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import app.model.Section;

import kotlin.jvm.functions.Function1;

public final class TokenSuccessHandler extends Lambda<Unit> implements Function1<Section, Unit> {

    @Override
    public Unit invoke(Section it) {
        this.onSuccess.invoke(it);
        return Unit.INSTANCE;
    }

    public TokenSuccessHandler(Function1<? super Section, Unit> callback) {
        super(1);
        // This is an unchecked cast from the wildcard; only Sections are passed to it.
        this.onSuccess = (Function1<Section, Unit>) callback;
    }

    public final Function1<Section, Unit> onSuccess;

}
