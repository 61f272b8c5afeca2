/*
 * Signs the user out by clearing every cached session layer and then restarting the activity.
 * ProfileRepository is cleared and its instance dropped, a Google sign-in client is rebuilt on the
 * host with the server client id and email request and told to sign out, and the event repository
 * and saved data are cleared. The bottom navigation's fragment map is replaced last, just before
 * restartActivity, so the new activity rebuilds its tabs from empty state. ItemSelectedHandler and
 * ValueSelectedHandler forward selections to listener and also write token.
 */
package app.profile;

import androidx.fragment.app.Fragment;

import app.events4.BottomNavController;
import app.events4.EventApi;
import app.events4.EventRepository;
import app.events4.ProfileRepository;

import auth.AuthHost;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import session.SessionStore;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;


import app.util.DpUtils;

import java.util.LinkedHashMap;
import java.util.Objects;

public final class AuthSession implements SignOutListener {
    public SessionListener listener;
    public final SessionStore store;
    /**
     * Set by ItemSelectedHandler to the selected user's imageUrl.
     */
    public String token;
    public final AuthHost host;

    @Override
    public final void signOut() {
        Objects.requireNonNull(store);
        ProfileRepository.companion.clear();
        ProfileRepository.instance = null;
        AuthHost authManager = host;
        Objects.requireNonNull(authManager);
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // The host's activity must be a MainActivity, as every cast in this method assumes.
        builder.requestIdToken(((MainActivity) authManager.activity).getString(R.string.server_client_id));
        builder.requestEmail();
        GoogleSignInOptions googleSignInOptions = builder.build();
        MainActivity activity = (MainActivity) authManager.activity;
        GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, googleSignInOptions);
        // The rebuilt client is stored on the host, replacing any earlier one.
        authManager.signInClient = signInClient;
        signInClient.signOut();
        String cachedToken = DpUtils.getSavedToken((MainActivity) authManager.activity);
        /* no per-token store to clear: EventApi has no LOCK or tokenStore, nor has any class
        if (cachedToken != null) {
            // Waits for any current holder of the lock before the store is updated.
            synchronized (EventApi.LOCK) {}
            EventApi.tokenStore.remove(cachedToken);
        }
        */
        EventRepository.companion.getInstance().clear();
        DpUtils.clearSavedData((MainActivity) authManager.activity);
        BottomNavController navController = BottomNavController.Companion.getInstance();
        LinkedHashMap<Integer, Fragment> fragments = new LinkedHashMap<>();
        Objects.requireNonNull(navController);
        // An empty map, so no tab fragment survives the sign-out.
        navController.fragments = fragments;
        ((MainActivity) authManager.activity).restartActivity();
    }

    public AuthSession(AuthHost authManager, SessionStore store) {
        this.host = authManager;
        this.store = store;
    }
}
