/*
 * Loads one tab's materials by reading the saved auth token and observing events from a repository
 * built from that token. A CallbackWrapper then picks out the tab's list. When no token is stored,
 * nothing is loaded and neither callback runs.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import app.events4.EventRepository;
import app.events4.StockEventRepository;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import app.model.Material;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class AuthTabLoader implements TabEventsSource {

	public final AppCompatActivity host;

	/** What the results are bound to: the host, or the screen that shows them. */
	public final LifecycleOwner owner;

	/**
	 * Results are bound to the activity itself.
	 */
	public AuthTabLoader(AppCompatActivity host) {
		this(host, host);
	}

	public AuthTabLoader(AppCompatActivity host, LifecycleOwner owner) {
		this.host = host;
		this.owner = owner;
	}

	@Override
	public void loadEvents(String tabTitle,
												 Function1<? super List<Material>, Unit> onSuccess,
												 Function1<? super String, Unit> onFailure) {
		Intrinsics.checkNotNullParameter(tabTitle, "tabTitle");

		Context context = this.host;
		Intrinsics.checkNotNullParameter(context, "context");
		// Mode 0 is a private preferences file; without a token the load stops here.
		String authToken = context.getSharedPreferences("auth_data", 0).getString("auth_token", null);
		if (authToken != null) {
			EventRepository eventsDownloader = EventRepository.companion.getRepository(authToken);
			// The load goes ahead only when the shared repository for this token already holds
			// events data; otherwise the method returns without calling back.
			if (eventsDownloader.eventsData.getValue() != null) {
				StockEventRepository builder = StockEventRepository.builder.create(authToken);
				// Observation is bound to the owner's lifecycle, so results stop when the owner is
				// gone.
				builder.getEvents().observe(this.owner, new CallbackWrapper(tabTitle, onFailure, onSuccess));
			}
		}
	}
}
