/*
 * Connects an event detail view to an EventApi, and passes screen changes on to an EventListView.
 * Navigation requests go to breadcrumb unchanged. The actions on the shown event read it from the
 * bound view, set UiState.Idle and call the API; whatever the outcome, they clearEvent before
 * showing a result, an error or a confirmation. bindView sets the view and showLoading clears it.
 * Each callback that updates the view reads the field again when it runs, so replies that arrive
 * after detach touch no view. Until a view holding an event is bound, onRefresh, showItems and
 * dismissDialog return at once.
 */
package app.webinar;

import app.core.UiState;
import app.model.ChatData;
import app.model.CustomFieldSend;
import app.model.Event;
import app.model.Member;
import app.model.NeedConfirm;
import app.model.Section;
import app.model.Speaker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.DialogFragment;

import java.util.List;

public final class WebinarPresenter implements EventView {

    /**
     * Bound detail view, or null. Callbacks read it at the moment they fire, not when the request
     * was made.
     */
    public EventDetailView view;

    /**
     * Navigation target that receives the forwarded screen requests.
     */
    public EventListView breadcrumb;

    /**
     * API that runs every event request here, and the logout.
     */
    public EventApi customEventForm;

    /**
     * Checks attendance for the shown event. The Event is captured before the request, so a status
     * other than 5 restores that same object through setEvent, not a newer copy.
     */
    @Override
    public final void onRefresh() {
        Event currentEvent;
        EventDetailView eventDetailView = this.view;
        if (eventDetailView == null) return;
        if ((currentEvent = eventDetailView.getEvent()) == null) return;
        final Event finalEvent = currentEvent;
        final EventDetailView eventDetailView2 = this.view;
        if (eventDetailView2 != null) {
            // Idle is set before the request, and each callback below starts with clearEvent.
            eventDetailView2.showAttendees(UiState.Idle.INSTANCE);
        }
        customEventForm.fetchAttendance(finalEvent.eventId, new Function1() {
            @Override
            public final Object invoke(Object o) {
                NeedConfirm result = (NeedConfirm) o;
                Intrinsics.checkNotNullParameter(result, "it");
                final EventDetailView currentView = view;
                if (currentView != null) {
                    currentView.clearEvent();
                }

                // Status 5: confirming leads to the profile screen
                if (result.status == 5) {
                    WebinarPresenter presenter = WebinarPresenter.this;
                    final EventDetailView detailView = presenter.view;
                    if (detailView != null) {
                        // The dialog shows the server's message. ShowProfileAction runs only when
                        // the view invokes it.
                        detailView.confirmAction(result.message, new ShowProfileAction(presenter));
                    }
                } else {
                    // Any other status, such as 0 or 3, keeps the user on the event and reapplies
                    // the captured event.
                    final EventDetailView detailView = view;
                    if (detailView != null) {
                        detailView.setEvent(finalEvent);
                    }
                }
                return Unit.INSTANCE;
            }
        }, new Function1() {
            @Override
            public final Object invoke(Object o) {
                String error = (String) o;
                final EventDetailView currentView = view;
                if (currentView != null) {
                    currentView.clearEvent();
                }
                final EventDetailView detailView = view;
                if (detailView != null) {
                    detailView.showError(error);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Submits the custom field answers for the shown event. Success clears and dismisses the view.
     * Failure delivers a message and a numeric type; the message is shown for confirmation with
     * ShowProfileIfType, so confirming leads on only when the type is 5.
     */
    @Override
    public final void showItems(List<CustomFieldSend> customFields) {
        Event currentEvent;
        EventDetailView eventDetailView = this.view;
        if (eventDetailView == null) return;
        if ((currentEvent = eventDetailView.getEvent()) == null) return;
        final Event finalEvent = currentEvent;
        final EventDetailView eventDetailView2 = this.view;
        if (eventDetailView2 != null) {
            eventDetailView2.showAttendees(UiState.Idle.INSTANCE);
        }
        customEventForm.submitAttendees(finalEvent.eventId, customFields, new Function0() {
            @Override
            public final Object invoke() {
                final EventDetailView currentView = view;
                if (currentView != null) {
                    currentView.clearEvent();
                }
                final EventDetailView detailView = view;
                if (detailView != null) {
                    detailView.dismiss();
                }
                return Unit.INSTANCE;
            }
        }, new Function2() {
            @Override
            public final Object invoke(Object o, Object typeValue) {
                String message = (String) o;
                // The type arrives boxed as any Number and is read as an int; 5 and 5L both give
                // 5.
                int type = ((Number) typeValue).intValue();
                final EventDetailView currentView = view;
                if (currentView != null) {
                    currentView.clearEvent();
                }

                final WebinarPresenter presenter = WebinarPresenter.this;
                final EventDetailView detailView = presenter.view;
                if (detailView != null) {
                    detailView.confirmAction(message, new ShowProfileIfType(type, presenter));
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Joins the shown event. Success calls showDetails, and failure shows the error.
     */
    @Override
    public final void dismissDialog() {
        Event currentEvent;
        EventDetailView eventDetailView = this.view;
        if (eventDetailView == null) return;
        if ((currentEvent = eventDetailView.getEvent()) == null) return;
        final Event finalEvent = currentEvent;
        final EventDetailView eventDetailView2 = this.view;
        if (eventDetailView2 != null) {
            eventDetailView2.showAttendees(UiState.Idle.INSTANCE);
        }
        customEventForm.joinEvent(finalEvent.eventId, new Function0() {
            @Override
            public final Object invoke() {
                final EventDetailView currentView = view;
                if (currentView != null) {
                    currentView.clearEvent();
                }
                final EventDetailView detailView = view;
                if (detailView != null) {
                    detailView.showDetails();
                }
                return Unit.INSTANCE;
            }
        }, new Function1() {
            @Override
            public final Object invoke(Object o) {
                String error = (String) o;
                final EventDetailView currentView = view;
                if (currentView != null) {
                    currentView.clearEvent();
                }
                final EventDetailView detailView = view;
                if (detailView != null) {
                    detailView.showError(error);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /** Opens the user's link to the shown webinar, or its broadcast link when the user has none. */
    @Override
    public final void joinWebinar() {
        Event event = view != null ? view.getEvent() : null;
        if (event == null) return;
        // Both links null means nothing is opened.
        String link = event.userWebinarUrl != null ? event.userWebinarUrl : event.videoLink;
        if (link != null) {
            // Goes through showMessage to breadcrumb.showMessage, which in AppNavigator opens the
            // link with ACTION_VIEW.
            showMessage(link);
        }
    }

    /**
     * Loads an event into the view with two requests issued back to back without waiting: a cached
     * lookup and a fresh fetch. Each delivery is applied when it arrives, so whichever lands later
     * decides what the view shows.
     */
    @Override
    public final void scrollTo(int eventId) {
        customEventForm.loadCachedEvent(eventId, new Function1() {
            @Override
            public final Object invoke(Object o) {
                Event event = (Event) o;
                Intrinsics.checkNotNullParameter(event, "it");
                final EventDetailView eventDetailView = view;
                if (eventDetailView != null) {
                    eventDetailView.applyEvent(event);
                }
                return Unit.INSTANCE;
            }
        }, new Function1() {
            // This callback ignores its argument and only sets UiState.Ready on the view.
            @Override
            public final Object invoke(Object o) {
                final EventDetailView eventDetailView = view;
                if (eventDetailView != null) {
                    eventDetailView.showAttendees(UiState.Ready.INSTANCE);
                }
                return Unit.INSTANCE;
            }
        });

        // The fetched event goes through clearEvent before applyEvent, while the cached path
        // applies directly.
        customEventForm.fetchEventData(eventId, new Function1() {
            @Override
            public final Object invoke(Object o) {
                Event event = (Event) o;
                Intrinsics.checkNotNullParameter(event, "it");
                final EventDetailView eventDetailView = view;
                if (eventDetailView != null) {
                    eventDetailView.clearEvent();
                }

                final EventDetailView detailView = view;
                if (detailView != null) {
                    detailView.applyEvent(event);
                }
                return Unit.INSTANCE;
            }
        }, new Function1() {
            @Override
            public final Object invoke(Object o) {
                String error = (String) o;
                final EventDetailView eventDetailView = view;
                if (eventDetailView != null) {
                    eventDetailView.clearEvent();
                }
                final EventDetailView detailView = view;
                if (detailView != null) {
                    detailView.showError(error);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Starts with no view; bindView must follow before the view-driven actions do anything.
     */
    public WebinarPresenter(EventListView eventListView, EventApi eventApi) {
        this.breadcrumb = eventListView;
        this.customEventForm = eventApi;
    }

    /**
     * Detaches the view. Pending callbacks then find null and skip their view updates, while
     * navigation through breadcrumb still works.
     */
    @Override
    public final void showLoading() {
        this.view = null;
    }

    /**
     * Like the other one-line overrides that call breadcrumb, this passes its arguments through
     * unchanged.
     */
    @Override
    public final void showMessage(String message) {
        breadcrumb.showMessage(message);
    }

    @Override
    public final void hideLoading() {
        breadcrumb.hideLoading();
    }

    @Override
    public final void showEntries(List<Speaker> speakers, Speaker speaker) {
        Intrinsics.checkNotNullParameter(speakers, "speakers");
        breadcrumb.showEntries(speakers, speaker);
    }

    @Override
    public final void showEmptyState() {
        breadcrumb.showEmptyState();
    }

    /**
     * Logs out through the API; no view or navigation state changes here.
     */
    @Override
    public final void clearList() {
        customEventForm.logout();
    }

    @Override
    public final void showSessions(List<Member> members, Member member, boolean showChatButton) {
        Intrinsics.checkNotNullParameter(members, "members");
        Intrinsics.checkNotNullParameter(member, "member");
        breadcrumb.showSessions(members, member, showChatButton);
    }

    @Override
    public final void showSnackbar(String message, int webinarId) {
        breadcrumb.showSnackbar(message, webinarId);
    }

    /**
     * Fetches chat data for the event and opens it through breadcrumb.showEvent. This success path
     * needs no bound view, while an error goes to the view only if one is bound.
     */
    @Override
    public final void selectTab(int eventId) {
        customEventForm.fetchEvent(eventId, new Function1() {
            @Override
            public final Object invoke(Object o) {
                ChatData chatData = (ChatData) o;
                Intrinsics.checkNotNullParameter(chatData, "it");
                breadcrumb.showEvent(chatData);
                return Unit.INSTANCE;
            }
        }, new Function1() {
            @Override
            public final Object invoke(Object o) {
                String error = (String) o;
                // A null error message fails this check with an exception and never reaches the
                // view.
                Intrinsics.checkNotNullParameter(error, "it");
                final EventDetailView eventDetailView = view;
                if (eventDetailView != null) {
                    eventDetailView.showError(error);
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public final void showResults(int eventId, String title, List<Section> sections) {
        Intrinsics.checkNotNullParameter(sections, "sections");
        breadcrumb.showResults(eventId, title, sections);
    }

    /**
     * Reloads the event and applies it without the Idle state or clearEvent used elsewhere.
     * NoOpStringCallback discards any failure.
     */
    @Override
    public final void showCount(int eventId) {
        customEventForm.reloadEvent(eventId, new Function1() {
            @Override
            public final Object invoke(Object o) {
                Event event = (Event) o;
                Intrinsics.checkNotNullParameter(event, "it");
                final EventDetailView eventDetailView = view;
                if (eventDetailView != null) {
                    eventDetailView.applyEvent(event);
                }
                return Unit.INSTANCE;
            }
        }, NoOpStringCallback.INSTANCE);
    }

    @Override
    public final void showFragment(DialogFragment fragment) {
        breadcrumb.showFragment(fragment);
    }

    @Override
    public final void navigateBack() {
        breadcrumb.navigateBack();
    }

    /**
     * Null is rejected here, so the only way to detach is showLoading.
     */
    @Override
    public final void bindView(EventDetailView eventDetailView) {
        Intrinsics.checkNotNullParameter(eventDetailView, "view");
        this.view = eventDetailView;
    }

    @Override
    public final void showDetail(int groupId, String groupTitle) {
        breadcrumb.showDetail(groupId, groupTitle);
    }

    /**
     * The participant count opens the participants list.
     */
    @Override
    public final void routeParticipants(int eventId, int userEventStatus, boolean accountsHidden) {
        breadcrumb.showEmptyState();
    }

    /**
     * The event name opens the event's chat.
     */
    @Override
    public final void routePolls(int eventId, int userEventStatus) {
        // Reuses selectTab, so a failed chat fetch shows its error on the bound view.
        selectTab(eventId);
    }
}
