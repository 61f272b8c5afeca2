/*
 * Passes the chat inside a chat-status reply on to onSuccess. A null reply, or a reply without a
 * chat, calls nothing, and no failure is reported for either case.
 */
package app.section;

import app.model.ChatData;
import app.model.DiscussionDataRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultUnwrapper extends Lambda implements Function1 {
	public final Function1<ChatData, Unit> onSuccess;

	public final void invoke(DiscussionDataRequest result) {
		if (result != null) {
			ChatData chat = result.getChat();
			if (chat != null) {
				this.onSuccess.invoke(chat);
			}

		}
	}

	public Object invoke(Object var1) {
		this.invoke((DiscussionDataRequest)var1);
		return Unit.INSTANCE;
	}

	public ResultUnwrapper(Function1<? super ChatData, Unit> onSuccess) {
		super(1);
		this.onSuccess = (Function1<ChatData, Unit>)onSuccess;
	}
}
