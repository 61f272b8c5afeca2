/*
 * Presenter that connects an EventEditor view, an EventScreen interactor and a router of
 * asynchronous requests. Editor-bound actions read the event the editor currently holds and ask
 * the router for work, passing one callback for success and one for failure; those callbacks write
 * their results back to the editor. Navigation and message actions pass straight through to the
 * interactor. The editor lives in the view field, which setEditor sets and detachView nulls. Every
 * callback reads that field again and skips the editor when it is null, so replies that arrive
 * after a detach reach nothing.
 */
package app.booking;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.core.UiState;
import app.events4.ChatConnection;
import app.model.ChatData;
import app.model.CustomFieldSend;
import app.model.Event;
import app.model.Member;
import app.model.NeedConfirm;
import app.model.Section;

public final class BookingFormPresenter implements EventView {
    /**
     * The current editor, or null before setEditor and after detachView; every use is null-checked
     * for that reason.
     */
    public EventEditor view;
    /**
     * The target for screen navigation and messages, set once by the constructor; the refresh
     * actions reach it through this field.
     */
    public EventScreen interactor;
    /**
     * The source of every asynchronous request here; each call takes a success callback and a
     * failure callback.
     */
    public EventRepository router;

    /**
     * Asks the router about access to the editor's event, showing the idle state with setSchedule
     * while it waits. Each reply first calls cancel() on the editor. A status of 5 opens a
     * confirmation whose action refreshes the screen. Any other status puts the same event back
     * with setEvent. A failure message goes to setTitle.
     */
    @Override
    public final void clearSelection() {
        EventEditor editor = view;
        if (editor != null) {
            Event event = editor.getEvent();
            if (event != null) {
                EventEditor editor2 = view;
                if (editor2 != null) {
                    editor2.setSchedule(UiState.Idle.INSTANCE);
                }
                // The event is captured before the request starts, so the reply restores that
                // event even if the editor's event has changed in the meantime.
                this.router.fetchEventAccess(event.eventId, (NeedConfirm result) -> {
                    Intrinsics.checkNotNullParameter(result, "it");
                    EventEditor current = view;
                    if (current != null) {
                        current.cancel();
                    }
                    if (result.status == 5) {
                        EventEditor current2 = view;
                        if (current2 != null) {
                            current2.askConfirmation(result.message, new RefreshAction(this));
                        }
                    } else {
                        EventEditor current2 = view;
                        if (current2 != null) {
                            current2.setEvent(event);
                        }
                    }
                    return Unit.INSTANCE;
                }, (String message) -> {
                    EventEditor current = view;
                    if (current != null) {
                        current.cancel();
                    }
                    EventEditor current2 = view;
                    if (current2 != null) {
                        current2.setTitle(message);
                    }
                    return Unit.INSTANCE;
                });
            }
        }
    }

    /**
     * Sends the given custom field values for the editor's event through observeBookings. On
     * success the editor is cancelled and its form is reset. On failure the message and code go to
     * a confirmation whose action refreshes only for code 5; for example, code 3 still shows the
     * dialog, but pressing it does nothing.
     */
    @Override
    public final void showEvents(List<CustomFieldSend> customFields) {
        EventEditor editor = view;
        if (editor != null) {
            Event event = editor.getEvent();
            if (event != null) {
                EventEditor editor2 = view;
                if (editor2 != null) {
                    editor2.setSchedule(UiState.Idle.INSTANCE);
                }
                router.observeBookings(event.eventId, customFields, () -> {
                    EventEditor current = view;
                    if (current != null) {
                        current.cancel();
                    }
                    EventEditor current2 = view;
                    if (current2 != null) {
                        current2.resetForm();
                    }
                    return Unit.INSTANCE;
                }, (String message, Integer code) -> {
                    // Unboxes the Integer, so the router has to pass a non-null code.
                    int status = code.intValue();
                    EventEditor current = view;
                    if (current != null) {
                        current.cancel();
                    }
                    EventEditor current2 = view;
                    if (current2 != null) {
                        current2.askConfirmation(message, new ConditionalRefreshAction(status, this));
                    }
                    return Unit.INSTANCE;
                });
            }
        }
    }

    /**
     * Registers for the editor's event, using the idle state while it waits. Success cancels the
     * editor and calls saveEvent. Failure cancels the editor and shows the message with setTitle.
     */
    @Override
    public final void refreshView() {
        EventEditor editor = view;
        if (editor != null) {
            Event event = editor.getEvent();
            if (event != null) {
                EventEditor editor2 = view;
                if (editor2 != null) {
                    editor2.setSchedule(UiState.Idle.INSTANCE);
                }
                router.registerForEvent(event.eventId, () -> {
                    EventEditor current = view;
                    if (current != null) {
                        current.cancel();
                    }
                    EventEditor current2 = view;
                    if (current2 != null) {
                        current2.saveEvent();
                    }
                    return Unit.INSTANCE;
                }, (String message) -> {
                    EventEditor current = view;
                    if (current != null) {
                        current.cancel();
                    }
                    EventEditor current2 = view;
                    if (current2 != null) {
                        current2.setTitle(message);
                    }
                    return Unit.INSTANCE;
                });
            }
        }
    }

    @Override
    public final void openEventDetails(int eventId) {
        // Two requests start at once: the local copy shows first, then the remote one replaces it.
        // Only the remote reply clears the progress state and ends a pull's refresh.
        router.loadStoredEvent(eventId, (Event loaded) -> {
            Intrinsics.checkNotNullParameter(loaded, "it");
            EventEditor current = view;
            if (current != null) {
                current.loadEvent(loaded);
            }
            return Unit.INSTANCE;
        }, (String message) -> {
            EventEditor current = view;
            if (current != null) {
                // A failed local load only sets the error state. It neither cancels nor shows a
                // message, so what the user sees next depends on the remote reply.
                current.setSchedule(UiState.Error.INSTANCE);
            }
            return Unit.INSTANCE;
        });
        router.fetchEvent(eventId, (Event loaded) -> {
            Intrinsics.checkNotNullParameter(loaded, "it");
            EventEditor current = view;
            if (current != null) {
                // Both remote branches call cancel and clearEntries before they load an event or
                // show a title.
                current.cancel();
                current.clearEntries();
            }
            EventEditor current2 = view;
            if (current2 != null) {
                // If the local reply arrives after this one, its loadEvent runs last and the
                // editor ends on the local copy.
                current2.loadEvent(loaded);
            }
            return Unit.INSTANCE;
        }, (String message) -> {
            EventEditor current = view;
            if (current != null) {
                current.cancel();
                current.clearEntries();
            }
            EventEditor current2 = view;
            if (current2 != null) {
                current2.setTitle(message);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Writes the event id into the shared ChatConnection instance and then subscribes on that same
     * instance. It then observes the event and loads each delivered copy into the editor. Failures
     * go to IgnoreMessageHandler and are dropped.
     */
    @Override
    public final void openEditor(int eventId) {
        ChatConnection.Companion.getInstance().eventId = eventId;
        ChatConnection.Companion.getInstance().subscribe();
        router.observeEvent(eventId, (Event loaded) -> {
            Intrinsics.checkNotNullParameter(loaded, "it");
            EventEditor current = view;
            if (current != null) {
                current.loadEvent(loaded);
            }
            return Unit.INSTANCE;
        }, IgnoreMessageHandler.INSTANCE);
    }

    /**
     * Hands the editor's current event to interactor.showEvent; with no editor or no event,
     * nothing happens.
     */
    @Override
    public final void reload() {
        EventEditor editor = view;
        if (editor != null) {
            Event event = editor.getEvent();
            if (event != null) {
                interactor.showEvent(event);
            }
        }
    }

    /**
     * The view stays null here, so editor-bound actions do nothing until setEditor runs.
     */
    public BookingFormPresenter(EventScreen interactor, EventRepository router) {
        this.interactor = interactor;
        this.router = router;
    }

    @Override
    public final void showTitle(String str) {
        interactor.showMessage(str);
    }

    /**
     * Clears the editor so that pending callbacks skip it; the router's requests themselves are
     * left running.
     */
    @Override
    public final void detachView() {
        view = null;
    }

    @Override
    public final void hideProgress() {
        interactor.hideLoading();
    }

    @Override
    public final void showEmptyState() {
        interactor.showContent();
    }

    /**
     * Calls router.clear(), the same as unsubscribe.
     */
    @Override
    public final void showInfo() {
        router.clear();
    }

    /**
     * The boolean is ignored. The list and the member are each checked non-null, then both go to
     * the interactor.
     */
    @Override
    public final void showSchedule(List<Member> members, Member member, boolean z) {
        Intrinsics.checkNotNullParameter(members, "members");
        Intrinsics.checkNotNullParameter(member, "member");
        interactor.showSchedule(members, member);
    }

    @Override
    public final void shareEvent(String str, int i) {
        interactor.showError(str, i);
    }

    /**
     * Loads cached chat data for the id and passes it to interactor.showEventDetails. A failure
     * message goes to the editor's title when an editor is attached.
     */
    @Override
    public final void openEvent(int eventId) {
        router.loadCachedEvent(eventId, (ChatData result) -> {
            Intrinsics.checkNotNullParameter(result, "it");
            interactor.showEventDetails(result);
            return Unit.INSTANCE;
        }, (String message) -> {
            // The failure message is checked non-null before it is shown.
            Intrinsics.checkNotNullParameter(message, "it");
            EventEditor current = view;
            if (current != null) {
                current.setTitle(message);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public final void openApplications(int eventId, String eventName, List<Section> sections) {
        Intrinsics.checkNotNullParameter(sections, "sections");
        interactor.showApplicationList(eventId, eventName, sections);
    }

    @Override
    public final void showDialog(androidx.fragment.app.DialogFragment dialog) {
        interactor.showDialog(dialog);
    }

    @Override
    public final void finishScreen() {
        interactor.dismiss();
    }

    /**
     * Passes presenter-bound handlers to requestEvent. On success, OnFormChangedHandler validates
     * the editor and loads the returned event. On error, OnErrorHandler validates the editor and
     * shows the message.
     */
    @Override
    public final void deleteEvent(int id) {
        router.requestEvent(id, new OnFormChangedHandler(this), new OnErrorHandler(this));
    }

    @Override
    public final void scanQrCode(int result, String qr) {
        interactor.showScanResult(result, qr);
    }

    @Override
    public final void checkInJournal(int eventId) {
        interactor.selectEvent(eventId);
    }

    /**
     * Rejects a null editor through checkNotNullParameter, so detachView is the only way to clear
     * the field.
     */
    @Override
    public final void setEditor(EventEditor eventEditor) {
        Intrinsics.checkNotNullParameter(eventEditor, "view");
        this.view = eventEditor;
    }

    @Override
    public final void showName(String str) {
        interactor.showLink(str);
    }

    /**
     * The text is checked non-null under the name urlString and then goes to interactor.showTitle,
     * the same target openMap uses.
     */
    @Override
    public final void showDescription(String str) {
        Intrinsics.checkNotNullParameter(str, "urlString");
        interactor.showTitle(str);
    }

    @Override
    public final void showLocation(String str) {
        interactor.showWarning(str);
    }

    /** The URI goes to the activity that views it (showTitle starts ACTION_VIEW). */
    @Override
    public final void openMap(String uri) {
        interactor.showTitle(uri);
    }

    /**
     * Selects the interactor tab for the event id.
     */
    @Override
    public final void messageParticipants(int eventId) {
        interactor.selectTab(eventId);
    }

    /**
     * Calls hideLoading, the same as hideProgress.
     */
    @Override
    public final void goBack() {
        interactor.hideLoading();
    }

    /**
     * The title of the event opens the event's own tabs.
     */
    @Override
    public final void openEvent(Event event) {
        // Reaches interactor.selectTab with the event's id by way of messageParticipants.
        messageParticipants(event.eventId);
    }

    /**
     * Calls interactor.showContent, the same as showEmptyState.
     */
    @Override
    public final void showMembers() {
        interactor.showContent();
    }

    /** The subscribe button acts by its label (ActionClickListener6 kind 5). */
    @Override
    public final void registerEvent(Event event) {
        // A new listener is built for each call, using the current view field, and is clicked at
        // once with no source view.
        new app.ui.ActionClickListener6(view, event, 5).onClick(null);
    }

    /**
     * Sending a request first asks the server whether an account may be created; clearSelection
     * works on the editor's event, which is the one shown.
     */
    @Override
    public final void sendRequest() {
        clearSelection();
    }

    @Override
    public final void register(String externalRegText) {
        // The external registration text takes the showName path, so it ends in
        // interactor.showLink.
        showName(externalRegText);
    }

    @Override
    public final void showEventMenu(Event event) {
        // Dismisses the screen, as finishScreen does.
        interactor.dismiss();
    }

    /**
     * A contact opens the chat with that user.
     */
    @Override
    public final void showContact(int userId) {
        openEvent(userId);
    }

    /** The share button opens the event's popup (ActionClickListener kind 5): sharing first, then the organiser's tools. */
    @Override
    public final void shareEvent(Event event) {
        new app.ui.ActionClickListener(view, event, 5).onClick(null);
    }

    @Override
    public final void openProgramm(Event event) {
        // A null event is skipped; any other event goes to interactor.showEvent, as reload does
        // with the editor's event.
        if (event != null) {
            interactor.showEvent(event);
        }
    }

    @Override
    public final void openNotifications() {
        interactor.openNotifications();
    }

    @Override
    public final void unsubscribe() {
        // Calls router.clear(), the same as showInfo.
        router.clear();
    }
}
