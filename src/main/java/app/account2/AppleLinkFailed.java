/*
 * Callback given a message string: it clears the presenter's Apple linked flag, then, while a view
 * is attached, shows the empty state and shows the message as a notification.
 */
package app.account2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AppleLinkFailed extends Lambda implements Function1 {
	public AppleLinkFailed(SocialLoginPresenter owner) {
		super(1);
		this.owner = owner;
	}

	@Override
	public final Object invoke(Object p1) {
		String message = (String) p1;
		owner.appleLinked = false;
		if (owner.view != null) owner.view.showEmptyState();
		if (owner.view != null) owner.view.showNotification(message, null);
		return Unit.INSTANCE;
	}

	public final SocialLoginPresenter owner;
}
