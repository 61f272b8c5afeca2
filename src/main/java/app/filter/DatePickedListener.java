/*
 * Handles the positive button of a date range picker by writing the chosen range into the
 * fragment's current filter and showing it on a text view. The picker's two millisecond values are
 * formatted with the supplied format for storage, and with a fixed dd.MM.yyyy format in GMT+03:00
 * for display.
 */
package app.filter;

import android.view.View;
import android.widget.TextView;

import app.model.FilterEntity;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;


import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DatePickedListener implements MaterialPickerOnPositiveButtonClickListener<androidx.core.util.Pair<Long, Long>> {
    public final SimpleDateFormat outputDateFormat;
    public final FilterFragment2 fragment;
    public final View view;

    public DatePickedListener(SimpleDateFormat outputDateFormat, FilterFragment2 fragment, View view) {
        this.outputDateFormat = outputDateFormat;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onPositiveButtonClick(androidx.core.util.Pair<Long, Long> selection) {
        Format outputFormat = this.outputDateFormat;
        androidx.core.util.Pair<Long, Long> range = selection;
        // Format.format takes the boxed Long as milliseconds since the epoch.
        String dateBegin = outputFormat.format(range.first);
        String dateEnd = outputFormat.format(range.second);
        FilterEntity currentFilter = this.fragment.currentFilter;
        currentFilter.from = dateBegin;
        currentFilter.to = dateEnd;
        // The view passed in must be a TextView; its text becomes the start and end dates joined
        // by a dash.
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        displayFormat.setTimeZone(TimeZone.getTimeZone("GMT+03:00"));
        ((TextView) this.view).setText(displayFormat.format(range.first) + " — " + displayFormat.format(range.second));
    }
}
