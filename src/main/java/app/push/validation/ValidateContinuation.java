package app.push.validation;

import kotlin.coroutines.Continuation;
import ji.c_2;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ru.rustore.sdk.pushclient.internal.ValidationComponent", f = "ValidationComponent.kt", l = {24, 29, 36, 43, 48, 53}, m = "validate")
public final class ValidateContinuation extends c_2 {
    public final ValidationComponent component;
    public Object result;
    public int stateFlags;
    public Object request;
    public Object response;
    public Object callback;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of stateFlags marks a resumption; validate is then re-entered with
        // null arguments, and its saved data travels in this object.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.component.validate(null, null, this);
    }

    public ValidateContinuation(ValidationComponent validationComponent, Continuation<? super ValidateContinuation> continuation) {
        super((Continuation) continuation);
        this.component = validationComponent;
    }
}
