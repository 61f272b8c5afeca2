/*
 * Connects a filtered events view to an event opener and an events loader. Opening an event and
 * reloading go straight to the collaborators, while select starts two loads for a poll kind. The
 * view is held only between bindView and clear, and each callback reads it again when it fires, so
 * results that arrive after clear are dropped. The filter used is the one the view reports at the
 * moment select is called.
 */
package events;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.model.Event;
import app.model.FilterEntity;

import org.jetbrains.annotations.NotNull;

public final class EventListPresenter implements EventListView {
    @NotNull
    public final EventOpener repository;
    /**
     * Null until bindView and again after clear; every use checks it first.
     */
    public FilteredEventsView view;
    @NotNull
    public final EventsLoader navigator;

    public EventListPresenter(@NotNull EventOpener repository, @NotNull EventsLoader navigator) {
        this.repository = repository;
        this.navigator = navigator;
    }

    @Override // events.EventListView
    public void bindView(@NotNull FilteredEventsView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    @Override // events.EventListView
    public void clear() {
        this.view = null;
    }

    @Override // events.EventListView
    public void openEvent(@NotNull final Event data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.repository.showEventDetails(data);
    }

    @Override // events.EventListView
    public void reload() {
        this.repository.refreshPolls();
    }

    @Override // events.EventListView
    public void select(int pollKind) {
        FilterEntity filter;
        // Without a bound view the filtered load still runs, with a null filter.
        FilteredEventsView filteredEventsView = this.view;
        if (filteredEventsView != null) {
            filter = filteredEventsView.getFilter();
        } else {
            filter = null;
        }
        // The first load gets a list callback and a no-argument callback that shows the loading
        // indicator. Both loads call setEvents, so whichever finishes last decides which list is
        // shown.
        this.navigator.loadEvents(pollKind, new Function1<List<? extends Event>, Unit>() {
            @Override
            public Unit invoke(List<? extends Event> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The field is read through the outer instance when the callback runs, so a view
                // bound or cleared after select is seen here.
                FilteredEventsView filteredEventsView2 = EventListPresenter.this.view;
                if (filteredEventsView2 != null) {
                    filteredEventsView2.setEvents(it);
                }
                return Unit.INSTANCE;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                FilteredEventsView filteredEventsView2 = EventListPresenter.this.view;
                if (filteredEventsView2 != null) {
                    filteredEventsView2.showLoading();
                }
                return Unit.INSTANCE;
            }
        });
        // On both success and error this callback calls hideLoading, not showLoading, before it
        // updates the view.
        this.navigator.loadFilteredEvents(pollKind, filter, new Function1<List<? extends Event>, Unit>() {
            @Override
            public Unit invoke(List<? extends Event> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                FilteredEventsView filteredEventsView2 = EventListPresenter.this.view;
                if (filteredEventsView2 != null) {
                    filteredEventsView2.hideLoading();
                }
                FilteredEventsView filteredEventsView3 = EventListPresenter.this.view;
                if (filteredEventsView3 != null) {
                    filteredEventsView3.setEvents(it);
                }
                return Unit.INSTANCE;
            }
        }, new Function2<String, Integer, Unit>() {
            @Override
            public Unit invoke(String error, Integer code) {
                FilteredEventsView filteredEventsView2 = EventListPresenter.this.view;
                if (filteredEventsView2 != null) {
                    filteredEventsView2.hideLoading();
                }
                FilteredEventsView filteredEventsView3 = EventListPresenter.this.view;
                if (filteredEventsView3 != null) {
                    filteredEventsView3.showError(error, code);
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override // events.EventListView
    public void showEmpty() {
        // The view is not touched here; the call only asks the loader to refresh.
        this.navigator.refresh();
    }

}
