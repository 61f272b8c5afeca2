/*
 * Implements EventSource on top of the activity. Both methods first read an auth token from the
 * preferences; without one they return and neither callback runs. fetchUser watches the events
 * data for that token, through an observer holding both callbacks. fetchEvent delivers an existing
 * chat for the id, or asks the server to create one and routes the outcome to the same callbacks.
 */
package app.eventmember;

import com.sylatia.youevents.MainActivity;

import app.model.Event;
import app.model.ChatData;
import app.model.ChatSendRequest;

import app.events4.ServerApi;
import app.events4.ChatRepository;

import app.dialogs.AppUtil;

import lormevik.ChangeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EventRepository implements EventSource {

    public final MainActivity activity;

    public EventRepository(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void fetchUser(Function1<? super Event, Unit> onSuccess, Function1<? super String, Unit> onError) {
        final String token = AppUtil.readPreference(
          this.activity, "context", "auth_data", 0, "auth_token", null);
        if (token != null) {
            // The observer is registered with the activity as its owner and gets both callbacks,
            // so data changes and errors after this call reach them.
            app.events4.EventRepository.Companion.forToken(token).eventsData.observe(this.activity, new ChangeObserver(onError, onSuccess, 1));
        }
    }

    @Override
    public void fetchEvent(int eventId, final Function1<? super ChatData, Unit> onSuccess, final Function1<? super String, Unit> onError) {
        final String token = AppUtil.readPreference(
          this.activity, "context", "auth_data", 0, "auth_token", null);
        if (token != null) {
            final ChatRepository.Companion provider = ChatRepository.provider;
            // When blockSelfChat returns true, the request ends here and neither callback is
            // invoked.
            if (provider.withToken(token).blockSelfChat(eventId, this.activity)) {
                return;
            }

            final ChatData chat = provider.withToken(token).findChatForUser(eventId);

            if (chat == null) {
                final Function1<ChatSendRequest, Unit> onResult = new Function1<ChatSendRequest, Unit>() {
                    @Override
                    public final Unit invoke(ChatSendRequest it) {
                        // A successful result that carries a null chat calls neither callback.
                        if (it.result) {
                            final ChatData created = it.chat;
                            if (created != null) {
                                onSuccess.invoke(created);
                            }
                        } else {
                            final String message = it.message;
                            // A null server message becomes an empty string, so onError never gets
                            // null from this branch.
                            onError.invoke(message == null ? "" : message);
                        }
                        return Unit.INSTANCE;
                    }
                };
                final Function1<String, Unit> onFailure = new Function1<String, Unit>() {
                    @Override
                    public final Unit invoke(String it) {
                        onError.invoke(it);
                        return Unit.INSTANCE;
                    }
                };

                // Set before createChat so the shared auth store holds this token when the request
                // is issued.
                ServerApi.authStore.setToken(token);
                ServerApi.instance.createChat(eventId, onResult, onFailure);
            } else {
                // An existing chat reaches onSuccess before fetchEvent returns.
                onSuccess.invoke(chat);
            }
        }
    }
}
