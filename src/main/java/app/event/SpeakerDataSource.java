/*
 * Supplies the speakers screen with data from the repositories, reading the auth token from
 * preferences at the start of each remote operation; with no token stored, that operation returns
 * without calling either callback. Loading the profile registers an observer that caches the
 * event's speakers in the speakers field, and the search filters that cached list in memory, so
 * searchSpeakers needs an event to have been delivered first. Opening a speaker reuses an existing
 * chat or creates one on the server.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;

import app.dialogs.AppUtil;
import app.model.ChatData;
import app.model.Event;
import app.model.Helpers;
import app.model.Speaker;
import app.model.User;
import app.events4.ChatRepository;
import app.events4.EventRepository;
import app.events4.MeetingRequests;
import app.events4.ServerApi;

import com.sylatia.youevents.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class SpeakerDataSource implements EventDataSource {
    public MainActivity activity;
    /**
     * Replaced by LoadObserver on each non-null event, and null until the first one arrives.
     */
    public List<Speaker> speakers;

    public SpeakerDataSource(MainActivity mainActivity) {
        this.activity = mainActivity;
    }


    @Override
    public void loadEvent(int selectedSpeakerId, Function1<? super ChatData, Unit> onSuccess, Function1<? super String, Unit> onError) {
        String str = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (str != null) {
            ChatRepository chatRepository = ChatRepository.Companion.withToken(str);
            // If this check returns true, the method ends here and neither callback runs.
            if (chatRepository.blockSelfChat(selectedSpeakerId, this.activity)) {
                return;
            }
            ChatData findChatForUser = ChatRepository.Companion.withToken(str).findChatForUser(selectedSpeakerId);
            if (findChatForUser == null) {
                // With no existing chat, the token is set on the API's auth store before the
                // create call, and SpeakerLoadHandler turns the reply into either the error or the
                // success callback.
                ServerApi.authStore.setToken(str);
                ServerApi.Companion.createChat(selectedSpeakerId, new SpeakerLoadHandler(onError, onSuccess), new ErrorMessageHandler(onError));
                return;
            }
            // An existing chat goes straight to the success callback without a server call.
            onSuccess.invoke(findChatForUser);
        }
    }

    @Override
    public void loadProfile(Function1<? super Event, Unit> onSuccess, Function1<? super String, Unit> onError) {
        String str = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (str != null) {
            EventRepository companion = EventRepository.Companion.getInstance(str);
            // The activity is the lifecycle owner, so the observer receives values while the
            // activity is active, and each value both refreshes the cached speakers and reaches
            // the caller.
            companion.eventsData.observe(this.activity, new LoadObserver(onError, this, onSuccess));
        }
    }

    @Override
    public void submitFeedback(int speakerId, String message, Function0<Unit> onSuccess, Function1<? super String, Unit> onError) {
        String str = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (str != null) {
            MeetingRequests meetingRequests = MeetingRequests.INSTANCE;
            // The token is written to the shared MeetingRequests instance before addMeeting, so
            // the request uses the current token.
            meetingRequests.authToken = str;
            int readSharedInt = Helpers.readSharedInt(this.activity, "context", "event_pref", 0, "active_event", 0);
            // On success the feedback callback runs the caller's callback and then refetches the
            // active event; errors go straight to the caller's error callback.
            meetingRequests.addMeeting(readSharedInt, speakerId, message, new FeedbackSuccessCallback(onSuccess, str, this), onError);
        }
    }

    // Keeps the speakers whose user's surname, name, patronymic, job, post or city match the query, ignoring case.
    @Override
    public List<Speaker> searchSpeakers(String query) {
        // Fields are tested in the order surname, name, patronymic, job, post, city, and the first
        // match ends the checks; a null user or null field never matches. For example, the query
        // "ber" matches a speaker whose city is "Berlin" even when every earlier field misses. An
        // empty query matches any speaker with at least one of these fields non-null.
        List<Speaker> list = this.speakers;
        // Matches go into a new list in their original order, and the cached list is left
        // unchanged.
        ArrayList arrayList = new ArrayList();
        for (Object element : list) {
            Speaker it = (Speaker) element;
            boolean matches = false;
            if (it.user == null || it.user.surName == null ? false : StringsKt.contains(it.user.surName, query, true)) {
                matches = true;
            } else {
                Boolean nameMatches = it.user == null || it.user.name == null ? false : StringsKt.contains(it.user.name, query, true);
                // A speaker whose user or name is null does not match on the name.
                Intrinsics.checkNotNull(nameMatches);
                if (!nameMatches) {
                    User patr = it.user;
                    if ((patr == null ? null : patr.patronymic) != null) {
                        if (patr == null ? false : StringsKt.contains(patr.patronymic, query, true)) {
                            matches = true;
                        }
                    }
                    if (!matches) {
                        User job = it.user;
                        if ((job == null ? null : job.jobName) != null) {
                            if (job == null ? false : StringsKt.contains(job.jobName, query, true)) {
                                matches = true;
                            }
                        }
                        if (!matches) {
                            User post = it.user;
                            if ((post == null ? null : post.post) != null) {
                                if (post == null ? false : StringsKt.contains(post.post, query, true)) {
                                    matches = true;
                                }
                            }
                            if (!matches) {
                                User city = it.user;
                                if ((city == null ? null : city.city) != null) {
                                    if (city == null ? false : StringsKt.contains(city.city, query, true)) {
                                        matches = true;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    matches = true;
                }
            }
            if (matches) {
                arrayList.add(element);
            }
        }
        return arrayList;
    }
}
