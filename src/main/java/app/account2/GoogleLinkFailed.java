/*
 * Callback given a message string: it clears the presenter's Google linked flag, then, while a
 * view is attached, scrolls it to the top, shows content and shows the message as a notification.
 */
package app.account2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GoogleLinkFailed extends Lambda implements Function1 {
	public GoogleLinkFailed(SocialLoginPresenter owner) {
		super(1);
		this.owner = owner;
	}

	@Override
	public final Object invoke(Object p1) {
		String message = (String) p1;
		owner.googleLinked = false;
		if (owner.view != null) owner.view.scrollToTop();
		if (owner.view != null) owner.view.showContent();
		if (owner.view != null) owner.view.showNotification(message, null);
		return Unit.INSTANCE;
	}

	public final SocialLoginPresenter owner;
}
