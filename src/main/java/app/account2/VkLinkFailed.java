package app.account2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Called on successful VK removal; clears vkLinked so i no longer offers the dialog.
 */
public final class VkLinkFailed extends Lambda implements Function1 {
	public VkLinkFailed(SocialLoginPresenter owner) {
		super(1);
		this.owner = owner;
	}

	@Override
	public final Object invoke(Object p1) {
        String message = (String) p1;
        // Cleared before view checks so the flag is right even after detach.
        owner.vkLinked = false;
        if (owner.view != null) owner.view.showVkUnlinked();
        if (owner.view != null) owner.view.showNotification(message, null);
        return Unit.INSTANCE;
	}

	public final SocialLoginPresenter owner;
}
