/*
 * Implements EventApi for a MainActivity by forwarding each request to shared or token-scoped
 * singletons (events4 repositories, ChatRepository, ServerApi, ChatConnection) and relaying their
 * answers to the caller's success or failure callback. Most operations first read the auth token
 * from the auth_data preferences and do nothing when it is absent, so neither callback runs. The
 * activity is the lifecycle owner for observers on connection and profile data. loadCachedEvent
 * instead reads a JSON entry from a local disk cache.
 */
package app.webinar;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.MainApplication;

import app.prefs.PreferenceUtils;
import app.booking.BookingObserver;
import app.booking.EventResultObserver;
import com.github.kittinunf.fuse.core.Cache;
import com.github.kittinunf.fuse.core.CacheBuilder;
import com.github.kittinunf.fuse.core.CacheKt;
import com.github.kittinunf.fuse.core.StringDataConvertible;
import com.google.gson.Gson;
import app.dialogs.AppUtil;
import app.events4.ChatConnection;
import app.events4.ChatRepository;
import app.events4.ProfileRepository;
import app.events4.ServerApi;
import app.model.ChatData;
import app.model.ChatSendRequest;
import app.model.Event;
import app.model.EventRequest;
import app.model.Helpers;
import app.model.NeedConfirm;
import app.model.SendRequest;
import com.github.kittinunf.result.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Objects;

public final class EventRepository implements EventApi {
    /**
     * Public because EventJoinHandler reads it to remove the profile-data observers owned by this
     * activity.
     */
    public MainActivity activity;

    public EventRepository(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Resolves the chat in three steps: blockSelfChat may end the call with no callback, an
     * existing local chat from findChatForUser goes straight to success, and otherwise the server
     * is asked to create one.
     */
    @Override
    public void fetchEvent(final int eventId, final Function1<? super ChatData, Unit> success, final Function1<? super String, Unit> failure) {
        String savedToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (savedToken != null) {
            if (ChatRepository.provider.withToken(savedToken).blockSelfChat(eventId, activity)) {
                return;
            }
            // Create the chat on the server only when no local one exists
            ChatData createChat = ChatRepository.provider.withToken(savedToken).findChatForUser(eventId);
            if (createChat == null) {
                // Unlike the ChatRepository calls, createChat takes no token argument; the token
                // reaches ServerApi only through this save, which therefore precedes the request.
                ServerApi.authStore.save(savedToken);
                ServerApi.instance.createChat(eventId, new Function1() {
                    @Override
                    public final Object invoke(Object o) {
                        ChatSendRequest request = (ChatSendRequest) o;
                        if (request.result) {
                            ChatData data = request.chat;
                            // A positive result without a chat calls neither callback.
                            if (data != null) {
                                success.invoke(data);
                            }
                        } else {
                            String message = request.message;
                            // A missing server message becomes an empty string, so failure never
                            // receives null from this branch.
                            failure.invoke(message == null ? "" : message);
                        }
                        return Unit.INSTANCE;
                    }
                }, new Function1() {
                    @Override
                    public final Object invoke(Object o) {
                        String error = (String) o;
                        failure.invoke(error);
                        return Unit.INSTANCE;
                    }
                });
            } else {
                success.invoke(createChat);
            }
        }
    }

    /**
     * Stops observing the shared connection's connected state for this activity before
     * disconnecting; the stored token is left untouched.
     */
    @Override
    public void logout() {
        ChatConnection.Companion.getInstance().connected.removeObservers(activity);
        ChatConnection.Companion.getInstance().disconnect();
    }

    @Override
    public void fetchEventData(int eventId, Function1<? super Event, Unit> success, Function1<? super String, Unit> failure) {
        loadUserEvent(eventId, success, failure);
    }

    /**
     * Calls cancelEventAccount on the token-scoped repository; on a true result success runs first
     * and then TRUE is posted to that repository's loading value, while a false result or an error
     * string goes to failure.
     */
    @Override
    public void joinEvent(final int eventId, final Function0<Unit> success, final Function1<? super String, Unit> failure) {
        String savedToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (savedToken != null) {
            app.events4.EventRepository.companion.getInstance(savedToken).cancelEventAccount(eventId, new Function1() {
                @Override
                public final Object invoke(Object o) {
                    SendRequest result = (SendRequest) o;
                    if (result.result) {
                        success.invoke();
                        app.events4.EventRepository.companion.getInstance(savedToken).loading.postValue(Boolean.TRUE);
                    } else {
                        failure.invoke(result.message);
                    }
                    return Unit.INSTANCE;
                }
            }, new Function1() {
                @Override
                public final Object invoke(Object o) {
                    String error = (String) o;
                    failure.invoke(error);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * The shared ChatConnection gets this event id and subscribes before the token check, so both
     * happen even with no stored token; only registering the EventResultObserver depends on the
     * token, whose value is not passed on.
     */
    @Override
    public void reloadEvent(final int eventId, final Function1<? super Event, Unit> success, final Function1<? super String, Unit> failure) {
        ChatConnection.Companion.getInstance().eventId = eventId;
        ChatConnection.Companion.getInstance().subscribe2();
        String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (token != null) {
            ChatConnection.Companion.getInstance().connected.observe(this.activity, new EventResultObserver(this, eventId, success, failure, 2));
        }
    }

    /**
     * Builds a string cache in the directory stored under tempDir, looks up UserEvent plus the id
     * (for id 42 the key is UserEvent42) and parses the entry with Gson as an EventRequest.
     */
    @Override
    public void loadCachedEvent(final int eventId, final Function1 success, final Function1 failure) {
        // Reads the event stored in the local cache directory
        String path = PreferenceUtils.getString(MainApplication.appContext, "tempDir");
        Cache<String> cacheDownloadCallback = CacheKt.build(CacheBuilder.INSTANCE.config(path, new StringDataConvertible(), config -> Unit.INSTANCE));
        final String key = "UserEvent" + eventId;
        Result<String, Exception> download = cacheDownloadCallback.get(key.replace("eventId=", ""));
        String strJson = (String) download.component1();
        download.component2();
        // A cache miss leaves strJson null, which Result.of turns into a Failure, so failure is
        // invoked with null rather than a message.
        Result downloadResult = Result.Companion.of((EventRequest) (strJson != null ? new Gson().fromJson(strJson, EventRequest.class) : null), Exception::new);
        if (downloadResult instanceof Result.Success) {
            EventRequest eventRequest = (EventRequest) ((Result.Success)downloadResult).getValue();
            final Event event = eventRequest.event;
            // A cached request without an event returns without calling either callback.
            if (event != null) {
                success.invoke(event);
                return;
            }
            return;
        }
        if (downloadResult instanceof Result.Failure) {
            failure.invoke(null);
        }
    }

    /**
     * Asks canCreateAccount on the token-scoped repository; success receives the whole
     * NeedConfirm, status included, only when its result flag is true, otherwise failure gets just
     * its message.
     */
    @Override
    public void fetchAttendance(int eventId, final Function1<? super NeedConfirm, Unit> success, final Function1<? super String, Unit> failure) {
        String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (token != null) {
            app.events4.EventRepository.companion.getInstance(token).canCreateAccount(eventId, new Function1() {
                @Override
                public final Object invoke(Object o) {
                    NeedConfirm needConfirm = (NeedConfirm) o;
                    if (needConfirm.result) {
                        success.invoke(needConfirm);
                    } else {
                        failure.invoke(needConfirm.message);
                    }
                    return Unit.INSTANCE;
                }
            }, new Function1() {
                @Override
                public final Object invoke(Object o) {
                    String error = (String) o;
                    failure.invoke(error);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Sets the token on the shared ProfileRepository, then registers a BookingObserver on its
     * profile data with the activity as owner; that observer receives both callbacks, this
     * repository, the event id, items, token, profile repository and the flag 1.
     */
    @Override
    public void submitAttendees(int eventId, List items, Function0 success, Function2 failure) {
        String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (token != null) {
            ProfileRepository profileRepository = ProfileRepository.holder.getInstance();
            profileRepository.authToken = token;
            BookingObserver uiStateObserver = new BookingObserver(failure, this, eventId, items, token, profileRepository, success, 1);
            profileRepository.getProfileData().observe(this.activity, uiStateObserver);
        }
    }

    /**
     * Writes the token onto the token-scoped events4 repository and then calls fetchUserEvent; a
     * success flag passes the response's event on, otherwise the response message goes to failure.
     */
    public final void loadUserEvent(final int eventId, final Function1<? super Event, Unit> success, final Function1<? super String, Unit> failure) {
        String savedToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (savedToken != null) {
            app.events4.EventRepository repository = app.events4.EventRepository.companion.getInstance(savedToken);
            // Throws NullPointerException if getInstance yields no repository, before the token is
            // written to it.
            Objects.requireNonNull(repository);
            repository.authtoken = savedToken;
            repository.fetchUserEvent(eventId, new Function1() {
                @Override
                public final Object invoke(Object o) {
                    EventRequest it = (EventRequest) o;
                    if (it.success) {
                        // A response marked success must carry an event; a null one throws
                        // NullPointerException inside the callback instead of reaching failure.
                        success.invoke(Objects.requireNonNull(it.event));
                    } else {
                        failure.invoke(it.message);
                    }
                    return Unit.INSTANCE;
                }
            }, new Function1() {
                @Override
                public final Object invoke(Object o) {
                    String error = (String) o;
                    failure.invoke(error);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /** The same fetch, under the name the connection observer uses. */
    public void requestEvent(int eventId, Function1<? super Event, Unit> success, Function1<? super String, Unit> failure) {
        loadUserEvent(eventId, success, failure);
    }
}
