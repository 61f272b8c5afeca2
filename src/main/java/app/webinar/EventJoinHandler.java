/*
 * Consumes a NeedConfirm result and either reports status 5 as a failure or calls addEventAccount
 * or addEventAccountWithFields on the token-scoped events4 repository for the stored event id,
 * depending on whether custom-field items were captured. Both outcomes reach the caller only
 * through the stored onSuccess and onFailure callbacks. As a Kotlin one-argument Lambda it can be
 * passed wherever a Function1 is expected, and its invoke always returns Unit.
 */
package app.webinar;

import app.events4.ProfileRepository;
import app.model.CustomFieldSend;
import app.model.NeedConfirm;
import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.Collection;
import java.util.List;

public final class EventJoinHandler extends Lambda implements Function1 {
    public final List<CustomFieldSend> items;
    public final String token;
    public final int eventId;
    /**
     * Receives a message and a code; every failure other than status 5 reports code 0, so the two
     * cases stay distinguishable.
     */
    public final Function2<String, Integer, Unit> onFailure;
    public final ProfileRepository viewModel;
    public final EventRepository repository;
    public final Function0<Unit> onSuccess;

    public EventJoinHandler(List<CustomFieldSend> items, String token, int eventId, Function2<? super String, ? super Integer, Unit> onFailure, ProfileRepository viewModel, EventRepository repository, Function0<Unit> onSuccess) {
        super(1);
        this.items = items;
        this.token = token;
        this.eventId = eventId;
        // The wildcard type is narrowed by an unchecked cast; this class only ever passes it a
        // String and an Integer.
        this.onFailure = (Function2<String, Integer, Unit>) onFailure;
        this.viewModel = viewModel;
        this.repository = repository;
        this.onSuccess = onSuccess;
    }

    @Override
    public Object invoke(Object o) {
        NeedConfirm needConfirm = (NeedConfirm) o;
        int i = needConfirm.status;
        // Status 5 is passed on to the failure callback together with its code
        if (i == 5) {
            this.onFailure.invoke(needConfirm.message, i);
            // Every observer this activity registered on the profile data is detached, so later
            // profile emissions no longer reach them.
            this.viewModel.getProfileData().removeObservers(this.repository.activity);
        } else if (this.items == null || ((Collection)this.items).isEmpty()) {
            app.events4.EventRepository.companion.getInstance(this.token).addEventAccount(this.eventId, new Function1() {
                @Override
                public final Object invoke(Object o) {
                    SendRequest result = (SendRequest) o;
                    // The server's result flag decides here: true runs onSuccess, false reports
                    // the response message with code 0.
                    if (result.result) {
                        onSuccess.invoke();
                    } else {
                        onFailure.invoke(result.message, 0);
                    }
                    return Unit.INSTANCE;
                }
            }, new Function1() {
                @Override
                public final Object invoke(Object o) {
                    String error = (String) o;
                    onFailure.invoke(error, 0);
                    return Unit.INSTANCE;
                }
            });
        } else {
            app.events4.EventRepository.companion.getInstance(this.token).addEventAccountWithFields(this.eventId, this.items, new Function1() {
                @Override
                public final Object invoke(Object o) {
                    // The with-fields call's success value is not inspected; any response
                    // delivered to this callback counts as success.
                    onSuccess.invoke();
                    return Unit.INSTANCE;
                }
            }, new Function1() {
                @Override
                public final Object invoke(Object o) {
                    String error = (String) o;
                    onFailure.invoke(error, 0);
                    return Unit.INSTANCE;
                }
            });
        }
        return Unit.INSTANCE;
    }
}
