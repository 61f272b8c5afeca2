/*
 * Success callback that receives the chat found or created for a speaker and asks the presenter's
 * navigator to open it as a session screen.
 */
package app.event;

import app.model.ChatData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenSpeakerHandler extends Lambda implements Function1 {
    public final SpeakersPresenter presenter;

    public OpenSpeakerHandler(SpeakersPresenter speakersPresenter) {
        super(1);
        this.presenter = speakersPresenter;
    }

    @Override
    public final Object invoke(Object obj) {
        ChatData it = (ChatData) obj;
        this.presenter.navigator.showSession(it);
        return Unit.INSTANCE;
    }
}
