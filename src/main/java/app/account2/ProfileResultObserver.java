/*
 * Handles each profile result posted to the repository's LiveData. A successful result carrying a
 * user goes to the success callback. A failed result either starts one reload of the profile or is
 * passed to the failure callback with its message and error code. The retried flag carries state
 * between calls, so a run of failures reloads at most once and the flag clears on the next
 * success.
 */
package app.account2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.Observer;

import app.events4.NetworkStateReceiver;
import app.events4.ProfileRepository;
import app.model.ProfileRequest;
import app.model.User;

public final class ProfileResultObserver implements Observer {
    public final Function1 success;
    public final Function2 failure;
    public final ProfileRepository service;
    /**
     * True once a reload has been started for a failure; the next failure is then reported instead
     * of reloaded.
     */
    private boolean retried;

    public ProfileResultObserver(ProfileRepository profileRepository, Function2 downloadCallback, Function1 function1) {
        this.service = profileRepository;
        this.failure = downloadCallback;
        this.success = function1;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ProfileRepository profileRepository = this.service;
        Function2 downloadCallback = this.failure;
        Function1 function1 = this.success;
        ProfileRequest request = (ProfileRequest) obj;
        if (request.result) {
            retried = false;
            User user = request.user;
            // A successful result without a user calls neither callback.
            if (user != null) {
                function1.invoke(user);
                return;
            }
            return;
        }
        // Reload the profile once (again only after a success) while the network is available,
        // otherwise report the failure
        if (!retried && Boolean.TRUE.equals(NetworkStateReceiver.Companion.getInstance().getNetworkState().getValue())) {
            retried = true;
            profileRepository.loadProfile();
        } else {
            // Reached on a failure that follows a reload, or when the network state is false or
            // not yet set, since null does not equal TRUE. For example, a failure with the network
            // up reloads, a second failure reports, and a later success clears retried.
            downloadCallback.invoke(request.message, request.errorcode);
        }
    }
}
