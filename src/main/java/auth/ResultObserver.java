/*
 * Observer for country region results that routes each value to one of two callbacks;
 * AuthServiceImpl.loadUsers registers it.
 */
package auth;

import androidx.lifecycle.Observer;

import app.model.CountryRegionsRequest;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class ResultObserver implements Observer {
    public final Function1 onFailure;
    public final Function1 onSuccess;

    @Override
    public final void onChanged(Object obj) {
        Function1 function1 = onSuccess;
        Function1 function12 = onFailure;
        CountryRegionsRequest countryRegionsRequest = (CountryRegionsRequest) obj;
        Intrinsics.checkNotNullParameter(function1, "$success");
        Intrinsics.checkNotNullParameter(function12, "$failure");
        // Null values are ignored. When result is true, data goes to onSuccess; otherwise message
        // goes to onFailure. Later values trigger the callbacks again.
        if (countryRegionsRequest != null) {
            if (countryRegionsRequest.result) {
                function1.invoke(countryRegionsRequest.data);
            } else {
                function12.invoke(countryRegionsRequest.message);
            }
        }
    }

    public ResultObserver(Function1 function1, Function1 function12) {
        this.onSuccess = function1;
        this.onFailure = function12;
    }
}
