/*
 * One-argument callback that casts its argument to String and passes it to the settings fragment's
 * showMessage, returning Unit.
 */
package app.settings;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class SettingsForwarder extends Lambda implements Function1 {
    public final SettingsFragment fragment;

    public SettingsForwarder(SettingsFragment settingsFragment) {
        super(1);
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException for any argument that is neither a String nor null.
        String message = (String) obj;
        this.fragment.showMessage(message);
        return Unit.INSTANCE;
    }
}
