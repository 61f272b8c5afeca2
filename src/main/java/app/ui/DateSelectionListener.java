/*
 * Receives a date-picker selection and formats it with the given SimpleDateFormat. It shows the
 * result in the holder's date field and reports the field's text to the fragment for the stored
 * position.
 */
package app.ui;

import com.google.android.material.datepicker.u_2;

import java.text.Format;
import java.text.SimpleDateFormat;

import core.Intrinsics;

public final class DateSelectionListener implements u_2
{
    public final SimpleDateFormat dateFormat;

    public final AttachmentFragment.DateViewHolder view;

    public final AttachmentFragment owner;

    public final int position;

    @Override
    public final void a(Object obj) {
        Format format = dateFormat;
        AttachmentFragment.DateViewHolder view = this.view;
        AttachmentFragment attachmentFragment = owner;
        int i = position;
        // The selection arrives untyped. SimpleDateFormat.format accepts the Long as a Number and
        // treats it as milliseconds since the epoch.
        Long dateSelection = (Long) obj;
        Intrinsics.checkNotNullParameter(format, "$outputDateFormat");
        Intrinsics.checkNotNullParameter(view, "$view");
        Intrinsics.checkNotNullParameter(attachmentFragment, "this$0");
        String formattedDate = format.format(dateSelection);
        view.dateInput.setText(formattedDate);
        // The text is read back from the field instead of reusing formattedDate, so updateItem
        // receives exactly what the view shows.
        attachmentFragment.updateItem(view.dateInput.getText().toString(), i);
    }

    public DateSelectionListener(SimpleDateFormat dateFormat, AttachmentFragment.DateViewHolder view, AttachmentFragment owner, int position) {
        this.dateFormat = dateFormat;
        this.view = view;
        this.owner = owner;
        this.position = position;
    }
}
