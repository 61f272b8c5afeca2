/*
 * One LiveData observer class serves two callers, chosen by kind. Kind 0 handles tab materials and
 * kind 1 handles profile loading. Each constructor stores its arguments in payload, primary and
 * secondary in a different order, and onChanged casts them back by kind, so the two must stay in
 * step.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

import app.events4.NetworkStateReceiver;
import app.events4.ProfileRepository;
import app.model.Attachments;
import app.model.Material;
import app.model.ProfileRequest;
import app.model.User;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CallbackWrapper implements Observer<Object> {
	
	/**
	 * Tab title for kind 0, profile repository for kind 1.
	 */
	public final Object payload;
	/**
	 * Success callback for kind 0, two-argument failure callback for kind 1; secondary holds the
	 * other one.
	 */
	public final kotlin.Function primary;
	public final Function1 secondary;
	// 0: tab materials observer, 1: profile observer
	public final int kind;
	/**
	 * Kept per wrapper, so it lasts as long as this observer stays registered.
	 */
	private boolean retried;
	
	@Override
	public final void onChanged(Object p1) {
		switch (this.kind) {
			case 0: {
				var tabTitle = (String) payload;
				var failure = (Function1<String, Unit>) secondary;
				var success = (Function1<List<Material>, Unit>) primary;
				
				var attachments = (Attachments) p1;
				Intrinsics.checkNotNullParameter(tabTitle, "$tabTitle");
				Intrinsics.checkNotNullParameter(failure, "$failure");
				Intrinsics.checkNotNullParameter(success, "$success");
				if (attachments != null) {
					// A non-null update with no entry for this tab calls neither callback.
					List<Material> files = attachments.filesMap.get(tabTitle);
					if (files != null) {
						success.invoke(files);
					}
				} else {
					// A null update is reported with a null message, which callers replace with
					// their own default.
					failure.invoke(null);
				}
				return;
			}
			default: {
				var profileService = (ProfileRepository) payload;
				var failure = (Function2) primary;
				var success = (Function1<User, Unit>) secondary;
				ProfileRequest profileRequest = (ProfileRequest) p1;
				Intrinsics.checkNotNullParameter(profileService, "$profileService");
				Intrinsics.checkNotNullParameter(failure, "$failure");
				Intrinsics.checkNotNullParameter(success, "$success");
				if (profileRequest.result) {
					retried = false;
					User user = profileRequest.user;
					// A successful result without a user calls neither callback.
					if (user != null) {
						success.invoke(user);
					}
				} else {
					NetworkStateReceiver networkService = NetworkStateReceiver.companion.getInstance();
					// With a network available, a failed profile request is retried once (again only
					// after a success) by reloading rather than reported.
					if (!retried && Intrinsics.areEqual(networkService.getNetworkState().getValue(), true)) {
						retried = true;
						profileService.loadProfile();
					} else {
						// Reached on a failure right after a retry, or when the network state is
						// not true.
						failure.invoke(profileRequest.message, profileRequest.errorcode);
					}
				}
				return;
			}
		}
	}

	public CallbackWrapper(String tabTitle, Function1 failure, Function1 success) {
		this.kind = 0;
		this.payload = tabTitle;
		this.primary = success;
		this.secondary = failure;
	}

	public CallbackWrapper(ProfileRepository profileService, Function2 failure, Function1 success) {
		this.kind = 1;
		this.payload = profileService;
		this.primary = failure;
		this.secondary = success;
	}
}
