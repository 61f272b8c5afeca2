/*
 * Sets the shared chat connection's userSubscribed value to the flag captured when the action was
 * built, so every run writes the same value.
 */
package app.section;

import app.events4.ChatConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetFlagAction extends Lambda implements Function0 {
	public final boolean enabled;

	public Object invoke() {
		ChatConnection connection = ChatConnection.Companion.getInstance();

		connection.userSubscribed.setValue(enabled);
		return Unit.INSTANCE;
	}

	public SetFlagAction(boolean enabled) {
		super(0);
		this.enabled = enabled;
	}
}
