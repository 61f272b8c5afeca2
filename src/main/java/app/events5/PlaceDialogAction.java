/*
 * Confirms a meeting from an input dialog: it reads the typed place and sends createMeeting with
 * the date and time captured at construction, and errors reach the view through
 * SpinnerFocusListener.
 */
package app.events5;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class PlaceDialogAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final MeetingsFragment fragment;
    public final MaterialDialog dialog;
    public final String date;
    public final int time;

    public PlaceDialogAction(MeetingsFragment fragment, MaterialDialog dialog, String date, int time) {
        super(1);
        this.fragment = fragment;
        this.dialog = dialog;
        this.date = date;
        this.time = time;
    }

    @Override // Function1
    public final Unit invoke(MaterialDialog it) {
        MeetingsFragment meetingsFragment = this.fragment;
        // Read from the dialog captured at construction, not from the dialog passed in, and only
        // when the action runs.
        String place = DialogInputExtKt.getInputField(this.dialog).getText().toString();
        String date = this.date;
        int time = this.time;
        MeetingPresenter presenter = meetingsFragment.presenter;
        // The presenter is taken from the fragment at click time, and the time value becomes
        // createMeeting's slot.
        presenter.api.createMeeting(place, date, time, EmptyAction.INSTANCE, new SpinnerFocusListener(presenter));
        return Unit.INSTANCE;
    }
}
