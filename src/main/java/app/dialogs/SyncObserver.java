/*
 * Stateless singleton observer: any emitted value, true or false, makes the shared EventRepository
 * fetch organization events again.
 */
package app.dialogs;

import androidx.lifecycle.Observer;

import app.events4.EventRepository;

import com.sylatia.youevents.MainActivity;

public final class SyncObserver implements Observer {
    public static final SyncObserver INSTANCE = new SyncObserver();

    @Override // androidx.lifecycle.s_2
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        EventRepository.Companion.getInstance().fetchOrganizationEvents();
    }
}
