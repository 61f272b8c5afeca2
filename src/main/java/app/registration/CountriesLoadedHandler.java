/*
 * Success callback for loading countries that calls onCountriesLoaded on the presenter's view when
 * one is attached. onCountriesLoaded takes no arguments, so the list passed in does not reach the
 * view through this handler.
 */
package app.registration;

import app.model.Country;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class CountriesLoadedHandler extends Lambda<Unit> implements Function1<List<Country>, Unit> {
    public final RegistrationPresenter owner;

    public CountriesLoadedHandler(RegistrationPresenter registrationPresenter) {
        super(1);
        this.owner = registrationPresenter;
    }

    @Override // Function1
    public final Unit invoke(List<Country> list) {
        RegistrationView view = this.owner.view;
        if (view != null) {
            view.onCountriesLoaded();
        }
        return Unit.INSTANCE;
    }
}
