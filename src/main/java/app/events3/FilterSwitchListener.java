/*
 * Starts a load of page 0 with the presenter's current filter flags when the switch is turned on.
 * Success shows the success state and stops loading, and an error shows its message.
 */
package app.events3;

import android.widget.CompoundButton;

public final class FilterSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final LanguageFragment fragment;

    public FilterSwitchListener(LanguageFragment languageFragment) {
        this.fragment = languageFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        LanguageFragment languageFragment = this.fragment;
        int i = LanguageFragment.defaultCode;
        // Only the checked state loads; turning the switch off does nothing.
        if (z) {
            EventsPresenter eventsPresenter = languageFragment.presenter;
            eventsPresenter.loader.loadEvents(eventsPresenter.publicOnly, eventsPresenter.upcomingOnly, 0, new LoadSuccessAction(eventsPresenter), new ShowErrorMessageAction(eventsPresenter));
        }
    }
}
