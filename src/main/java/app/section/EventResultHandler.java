/*
 * Splits a reply that carries a result flag, an optional chat and an optional message. A positive
 * result sends its chat to onSuccess, and a negative one sends its message to onFailure.
 */
package app.section;

import app.model.ChatData;
import app.model.ChatSendRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EventResultHandler extends Lambda implements Function1 {
	public final Function1<String, Unit> onFailure;
	public final Function1<ChatData, Unit> onSuccess;

	public final void invoke(ChatSendRequest it) {
		Intrinsics.checkNotNullParameter(it, "it");
		if (it.getResult()) {
			ChatData chat = it.getChat();
			// A positive result without a chat calls neither callback, so the caller hears nothing
			// in that case.
			if (chat != null) {
				this.onSuccess.invoke(chat);
			}
		} else {
			Function1<String, Unit> failure = this.onFailure;

			String message = it.getMessage();
			// A missing message becomes an empty string, so onFailure is still called and never
			// gets null.
			if (message == null) {
				message = "";
			}

			failure.invoke(message);
		}

	}

	public Object invoke(Object var1) {
		this.invoke((ChatSendRequest)var1);
		return Unit.INSTANCE;
	}

	public EventResultHandler(Function1<? super String, Unit> onFailure, Function1<? super ChatData, Unit> onSuccess) {
		super(1);
		this.onFailure = (Function1<String, Unit>)onFailure;
		this.onSuccess = (Function1<ChatData, Unit>)onSuccess;
	}
}
