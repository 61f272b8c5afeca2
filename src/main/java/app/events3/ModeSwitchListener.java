package app.events3;

import android.widget.CompoundButton;

import app.dialogs.BaseDialogFragment;
import app.filter.FilterFragment;
import app.filter.FilterPresenter;

/**
 * Shared check listener whose mode chooses the behaviour; the fragment must be the matching
 * subclass or the cast throws ClassCastException.
 */
public final class ModeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final BaseDialogFragment fragment;

    public ModeSwitchListener(BaseDialogFragment baseDialogFragment, int switchMode) {
        this.mode = switchMode;
        this.fragment = baseDialogFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Mode 0 expects a LanguageFragment; any other mode expects a FilterFragment.
        switch (mode) {
            case 0:
                LanguageFragment languageFragment = (LanguageFragment) fragment;
                int i = LanguageFragment.defaultCode;
                // Only turning the switch on loads anything; turning it off does nothing in this
                // mode.
                if (z) {
                    EventsPresenter eventsPresenter = languageFragment.presenter;
                    // Requests page 1 with the presenter's current filters; the success action
                    // shows and then hides the loading indicator straight away.
                    eventsPresenter.loader.loadEvents(eventsPresenter.publicOnly, eventsPresenter.upcomingOnly, 1, new StartLoadingAction(eventsPresenter), new ShowErrorAction(eventsPresenter));
                }
                return;
            default:
                /* dead branch: the only caller (LanguageFragment) passes mode 0; FilterFragment has no presenter and FilterPresenter no enabled flag anywhere
                FilterFragment filterFragment = (FilterFragment) fragment;
                FilterFragment.Companion companion = FilterFragment.companion;
                FilterPresenter filterPresenter = filterFragment.presenter;
                // Copies the switch state into the filter presenter without reloading.
                filterPresenter.enabled = z;
                */
                return;
        }
    }
}
