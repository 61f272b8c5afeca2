package app.login;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import app.events4.EventRepository;
import app.events4.StockEventRepository;
import androidx.appcompat.app.AppCompatActivity;
import app.model.Material;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Loads tab materials using the auth token saved in the host's preferences.
 */
public final class AuthTabLoader implements TabEventsSource {

	public final AppCompatActivity host;

	public AuthTabLoader(AppCompatActivity host) {
		this.host = host;
	}

	@Override
	public void loadEvents(String tabTitle,
												 Function1<? super List<Material>, Unit> onSuccess,
												 Function1<? super String, Unit> onFailure) {
		Intrinsics.checkNotNullParameter(tabTitle, "tabTitle");

		Context context = this.host;
		Intrinsics.checkNotNullParameter(context, "context");
		String authToken = context.getSharedPreferences("auth_data", 0).getString("auth_token", null);
		// Without a saved token, or before any events data exists, neither callback is ever
		// called.
		if (authToken != null) {
			EventRepository eventsDownloader = EventRepository.companion.getRepository(authToken);
			if (eventsDownloader.eventsData.getValue() != null) {
				StockEventRepository builder = StockEventRepository.builder.create(authToken);
				// Observation is bound to the host's lifecycle, so results stop when the host is
				// gone.
				builder.getEvents().observe(this.host, new CallbackWrapper(tabTitle, onFailure, onSuccess));
			}
		}
	}
}
