/*
 * Holds an observable phone number string in a ViewModel, which keeps it across configuration
 * changes of its owner.
 */
package auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class AuthViewModel extends ViewModel {

         public MutableLiveData<String> phoneNumber = new MutableLiveData<>("");



}
