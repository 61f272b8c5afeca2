/*
 * Callback that takes a message string and, while the presenter still has a view attached, shows
 * it as a notification with no status code.
 */
package app.account2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AppleLinkError extends Lambda implements Function1 {
	public AppleLinkError(SocialLoginPresenter owner) {
		super(1);
		this.owner = owner;
	}

	@Override
	public final Object invoke(Object p1) {
		String it = (String) p1;
		if (owner.view != null) owner.view.showNotification(it, null);
		return Unit.INSTANCE;
	}

	public final SocialLoginPresenter owner;
}
