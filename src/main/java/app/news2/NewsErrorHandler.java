/*
 * Forwards a failure message unchanged to a wrapped string callback; NewsPresenter routes request
 * failures through it into NewsDetailHandler.
 */
package app.news2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NewsErrorHandler extends Lambda implements Function1 {
    public final Function1<String, Unit> handler;

    public NewsErrorHandler(Function1<? super String, Unit> handler) {
        super(1);
        this.handler = (Function1<String, Unit>) handler;
    }

    @Override
    public Object invoke(Object o) {
        String error = (String) o;
        handler.invoke(error);
        return Unit.INSTANCE;
    }
}
