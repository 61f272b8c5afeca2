/*
 * A no-argument Kotlin function object that calls the presenter's takePhoto when invoked and
 * returns Unit.
 */
package app.profile2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResendCodeLambda extends Lambda<Unit> implements Function0<Unit> {

    public final ProfileEditFragment fragment;
    public ResendCodeLambda(ProfileEditFragment fragment) {
        // The 0 given to Lambda is its arity and matches Function0.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {

        this.fragment.getPresenter().takePhoto();
        return Unit.INSTANCE;

    }

}
