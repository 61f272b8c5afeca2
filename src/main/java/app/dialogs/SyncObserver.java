package app.dialogs;

import androidx.lifecycle.s_2;

import app.events4.EventRepository;

import com.sylatia.youevents.MainActivity;

/**
 * Stateless, so one shared instance serves every registration.
 */
public final class SyncObserver implements s_2 {
    public static final SyncObserver INSTANCE = new SyncObserver();

    @Override // androidx.lifecycle.s_2
    public final void a(Object obj) {
        Boolean bool = (Boolean) obj;
        int i = MainActivity.$stable;
        // Every signal refetches organization events, whatever its value.
        EventRepository.Companion.getInstance().fetchOrganizationEvents();
    }
}
