/*
 * Holds the saved state of one ValidationComponent.validate call and re-enters that method when
 * resumed. invokeSuspend records the incoming result, sets the top bit of stateFlags, and calls
 * validate with null for both leading arguments. On this path, anything carried across therefore
 * comes from these fields.
 */
package app.push.validation;

import hi.d_2;
import ji.c_2;
import ji.e_2;

@e_2(c = "ru.rustore.sdk.pushclient.internal.ValidationComponent", f = "ValidationComponent.kt", l = {24, 29, 36, 43, 48, 53}, m = "validate")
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
        // OR with Integer.MIN_VALUE sets only the sign bit and keeps the lower bits, so 3 becomes
        // 0x80000003.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.component.validate(null, null, this);
    }

    public ValidateContinuation(ValidationComponent validationComponent, d_2<? super ValidateContinuation> continuation) {
        super((d_2) continuation);
        this.component = validationComponent;
    }
}
