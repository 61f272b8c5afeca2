/*
 * LiveData observer behind RegistrationService.loadCountries. Each region response is checked: its
 * data goes to the success callback, or a localized upload-error string goes to the failure
 * callback.
 */
package app.registration;

import androidx.lifecycle.Observer;

import app.model.CountryRegionsRequest;
import com.sylatia.youevents.R;
import kotlin.jvm.functions.Function1;

public final class UploadObserver implements Observer {
    public final Function1 onSuccess;
    public final Function1 onFailure;
    public final RegistrationService presenter;

    public UploadObserver(Function1 onSuccess, Function1 onFailure, RegistrationService registrationService) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.presenter = registrationService;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object o) {
        final Function1 function1 = this.onFailure;
        final RegistrationService registrationService = this.presenter;
        CountryRegionsRequest response = (CountryRegionsRequest) o;
        // A false result sends the error_data_upload string, not any message carried in the
        // response, so the caller always gets the same text on failure.
        if (!response.result) {
            function1.invoke(registrationService.activity.getString(R.string.error_data_upload));
        } else {
            this.onSuccess.invoke(response.data);
        }
    }
}
