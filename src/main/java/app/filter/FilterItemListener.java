/*
 * Handles the filter screen's list callbacks by editing the fragment's current filter. Each
 * callback compares the section title, the first element of the model pair, with localized section
 * names. Period choices set or clear the from and to dates as yyyy-MM-dd strings in GMT+03:00,
 * while organizer, place and category values are added to or removed from the matching set. Other
 * callbacks open the selection dialog through the presenter, show the saved date range, open a
 * date range picker whose result DatePickedListener writes back, and hide rows in collapsed
 * sections.
 */
package app.filter;

import kotlin.Pair;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.model.Filter;
import app.model.FilterEntity;
import app.ui.FilterAdapter2;
import app.ui2.ViewUtilsKt;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.sylatia.youevents.R;

import app.util.DateParser;


import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.Collections;

public final class FilterItemListener implements FilterAdapter2.FilterListener {
    public final FilterFragment2 fragment;

    public FilterItemListener(FilterFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFilterSelected(Pair model, String value) {
        // The section checks are separate ifs rather than else-ifs, and each compares the title
        // against a different string resource.
        if (Objects.equals(model.getFirst(), this.fragment.getString(R.string.filter_period))) {
            // One formatter serves all period choices, so from and to share the same pattern and
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+03:00"));

            // For today, from and to are the same day, so the range covers a single day.
            if (Objects.equals(value, this.fragment.getString(R.string.today))) {
                String today = sdf.format(new Date());
                FilterEntity currentFilter = this.fragment.currentFilter;
                currentFilter.from = today;
                currentFilter.to = today;
            }

            if (Objects.equals(value, this.fragment.getString(R.string.tomorrow))) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                // Field 5 is the day of the month; adding 1 carries over month and year ends as
                // Calendar does.
                calendar.add(5, 1);
                String tomorrow = sdf.format(calendar.getTime());
                FilterEntity currentFilter = this.fragment.currentFilter;
                currentFilter.from = tomorrow;
                currentFilter.to = tomorrow;
            }

            if (Objects.equals(value, this.fragment.getString(R.string.this_week))) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                // This week runs from today to six days later, a seven-day span that counts today;
                // starting on day 10, the range is day 10 to day 16.
                calendar.add(5, 6);
                String dateBegin = sdf.format(new Date());
                String dateEnd = sdf.format(calendar.getTime());
                FilterEntity currentFilter = this.fragment.currentFilter;
                currentFilter.from = dateBegin;
                currentFilter.to = dateEnd;
            }

            // nothing is set here for a custom period
            Objects.equals(value, this.fragment.getString(R.string.select_period));
        }

        // Adding to a set ignores a value that is already chosen.
        if (Objects.equals(model.getFirst(), this.fragment.getString(R.string.filter_organizer))) {
            this.fragment.currentFilter.organizations.add(value);
        }

        if (Objects.equals(model.getFirst(), this.fragment.getString(R.string.filter_place))) {
            this.fragment.currentFilter.cities.add(value);
        }

        if (Objects.equals(model.getFirst(), this.fragment.getString(R.string.filter_category))) {
            this.fragment.currentFilter.formats.add(value);
        }

        // The whole current filter is printed to standard output after every selection.
        String filterText = this.fragment.currentFilter.toString();
        System.out.println(filterText);
    }

    @Override
    public final void onFilterDeselected(Pair model, String value) {
        // Deselecting any period value clears both dates, whichever option was chosen.
        if (Objects.equals(model.getFirst(), this.fragment.getString(R.string.filter_period))) {
            FilterEntity currentFilter = this.fragment.currentFilter;
            currentFilter.from = null;
            currentFilter.to = null;
        }

        if (Objects.equals(model.getFirst(), this.fragment.getString(R.string.filter_organizer))) {
            this.fragment.currentFilter.organizations.remove(value);
        }

        if (Objects.equals(model.getFirst(), this.fragment.getString(R.string.filter_place))) {
            this.fragment.currentFilter.cities.remove(value);
        }

        if (Objects.equals(model.getFirst(), this.fragment.getString(R.string.filter_category))) {
            this.fragment.currentFilter.formats.remove(value);
        }

        String filterText = this.fragment.currentFilter.toString();
        System.out.println(filterText);
    }

    @Override
    public final void onFilterAllClick() {
        this.fragment.clearColorUpdater.invoke();
    }

    @Override
    public final void onOpenDialogClick(Pair model) {
        // Period and unrecognised sections keep this immutable empty set.
        Set checked = Collections.emptySet();

        if (Objects.equals(model.getFirst(), this.fragment.getString(R.string.filter_organizer))) {
            checked = this.fragment.currentFilter.organizations;
        }

        if (Objects.equals(model.getFirst(), this.fragment.getString(R.string.filter_place))) {
            checked = this.fragment.currentFilter.cities;
        }

        if (Objects.equals(model.getFirst(), this.fragment.getString(R.string.filter_category))) {
            checked = this.fragment.currentFilter.formats;
        }

        FilterPresenter presenter = this.fragment.presenter;
        // The set passed on is the filter's own set for the section, not a copy.
        presenter.selectionListener.onSelectionChanged(model, checked);
    }

    @Override
    public final void onDateViewClick(View view) {
        FilterEntity savedFilter = this.fragment.savedFilter;
        // The saved range is shown only when both from and to exist. The strings are parsed as
        // yyyy-MM-dd and shown as dd.MM.yyyy, joined by a dash.
        if ((savedFilter != null ? savedFilter.to : null) != null && (savedFilter != null ? savedFilter.from : null) != null) {
            SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            outputDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+03:00"));
            TextView dateView = (TextView) view;
            StringBuilder builder = new StringBuilder().append(outputDateFormat.format(DateParser.parse(this.fragment.savedFilter.from, "yyyy-MM-dd"))).append(" — ");
            String text = builder.append(outputDateFormat.format(DateParser.parse(this.fragment.savedFilter.to, "yyyy-MM-dd"))).toString();
            dateView.setText(text);
        }

    }

    // Opens a date range picker; the picked range is stored in the current filter
    @Override
    public final void onSelectPeriodClick(Pair model, View view) {
        MaterialDatePicker.Builder<androidx.core.util.Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker();
        Context context = this.fragment.getContext();
        builder.setTitleText(context != null ? context.getString(R.string.select_date) : null);
        MaterialDatePicker<androidx.core.util.Pair<Long, Long>> picker = builder.build();
        // The picker's own toString is used as its fragment manager tag.
        picker.show(this.fragment.getParentFragmentManager(), picker.toString());
        // The picked dates are stored as yyyy-MM-dd in GMT+03:00, the same form the preset periods
        // store.
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        outputDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+03:00"));
        DatePickedListener listener = new DatePickedListener(outputDateFormat, this.fragment, view);
        picker.addOnPositiveButtonClickListener(listener);
    }

    // Entries after the sixth stay hidden until the section is expanded; the period row is always shown
    @Override
    public final void onItemLongClick(Pair model, View view, int position) {
        String title = (String) model.getFirst();
        if (Objects.equals(title, view.getContext().getString(R.string.filter_organizer))) {
            Filter lastFilter = this.fragment.lastFilter;
            // A null lastFilter counts as collapsed, and rows at positions 0 to 5 are left as they
            // are rather than shown here.
            boolean showAll = lastFilter != null && lastFilter.showOrganizationsValues;
            if (!showAll && position > 5) {
                ViewUtilsKt.hide(view);
            }
        } else if (Objects.equals(title, view.getContext().getString(R.string.filter_category))) {
            Filter lastFilter = this.fragment.lastFilter;
            boolean showAll = lastFilter != null && lastFilter.showFormatsValues;
            if (!showAll && position > 5) {
                ViewUtilsKt.hide(view);
            }
        } else if (Objects.equals(title, view.getContext().getString(R.string.filter_place))) {
            Filter lastFilter = this.fragment.lastFilter;
            boolean showAll = lastFilter != null && lastFilter.showCitiesValues;
            if (!showAll && position > 5) {
                ViewUtilsKt.hide(view);
            }
        } else if (Objects.equals(title, view.getContext().getString(R.string.filter_period))) {
            // Period rows are always made visible, undoing any earlier hide of this view.
            ViewUtilsKt.show(view);
        }

    }
}
