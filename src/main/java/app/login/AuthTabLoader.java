package app.login;

import android.content.Context;

import app.events4.EventRepository;
import app.events4.StockEventRepository;
import app.host.HostActivity;
import app.model.Material;

import ei.k_2;

import java.util.List;

import pi.l_2;

/**
 * Loads tab materials using the auth token saved in the host's preferences.
 */
public final class AuthTabLoader implements TabEventsSource {

	public final HostActivity host;

	public AuthTabLoader(HostActivity host) {
		this.host = host;
	}

	@Override
	public void loadEvents(String tabTitle,
												 l_2<? super List<Material>, k_2> onSuccess,
												 l_2<? super String, k_2> onFailure) {
		a4.f_2.m(tabTitle, "tabTitle");

		Context context = this.host;
		a4.f_2.m(context, "context");
		String authToken = context.getSharedPreferences("auth_data", 0).getString("auth_token", null);
		// Without a saved token, or before any events data exists, neither callback is ever
		// called.
		if (authToken != null) {
			EventRepository eventsDownloader = EventRepository.companion.getRepository(authToken);
			if (eventsDownloader.eventsData.d() != null) {
				StockEventRepository builder = StockEventRepository.builder.create(authToken);
				// Observation is bound to the host's lifecycle, so results stop when the host is
				// gone.
				builder.events.e(this.host, new CallbackWrapper(tabTitle, onFailure, onSuccess));
			}
		}
	}
}
