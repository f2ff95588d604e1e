// Stands in for ics.datepicker.DatePicker (a back-port of the Ice Cream Sandwich spinner date
// picker), which is not served. Three platform NumberPickers, year, month and day in that order,
// sit in the ICS picker's view tree: DatePicker > LinearLayout > LinearLayout "pickers" > the
// three columns, so callers can hide a column (child 2 of the pickers is the day).
package ics.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date with year, month and day spinners, up to a maximum date.
 */
public class DatePicker extends FrameLayout {

    private static final int MIN_YEAR = 1900;
    private static final NumberPicker.Formatter TWO_DIGITS = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return String.format(Locale.US, "%02d", value);
        }
    };

    private final NumberPicker yearSpinner;
    private final NumberPicker monthSpinner;
    private final NumberPicker daySpinner;
    private final Calendar current = Calendar.getInstance();
    private final Calendar maxDate = Calendar.getInstance();

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout parent = new LinearLayout(context);
        parent.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout pickers = new LinearLayout(context);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int day = Math.min(daySpinner.getValue(),
                        daysIn(yearSpinner.getValue(), monthSpinner.getValue() - 1));
                setDate(yearSpinner.getValue(), monthSpinner.getValue() - 1, day);
            }
        };
        yearSpinner = addSpinner(pickers, onChange);
        monthSpinner = addSpinner(pickers, onChange);
        // Months show as 01-12 here; the platform picker this back-ports shows short month names.
        monthSpinner.setFormatter(TWO_DIGITS);
        daySpinner = addSpinner(pickers, onChange);
        daySpinner.setFormatter(TWO_DIGITS);
        parent.addView(pickers);
        addView(parent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL));
        maxDate.set(2100, Calendar.DECEMBER, 31);
        updateSpinners();
    }

    private NumberPicker addSpinner(LinearLayout pickers, NumberPicker.OnValueChangeListener onChange) {
        NumberPicker spinner = new NumberPicker(getContext());
        spinner.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        spinner.setOnValueChangedListener(onChange);
        pickers.addView(spinner, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return spinner;
    }

    /**
     * Sets the latest date that can be picked; a later current date moves back to it.
     */
    public void setMaxDate(long maxDate) {
        this.maxDate.setTimeInMillis(maxDate);
        setDate(getYear(), getMonth(), getDayOfMonth());
    }

    /**
     * Shows the given date (month 0-11), or the maximum date if it is later.
     */
    public void updateDate(int year, int month, int dayOfMonth) {
        setDate(year, month, dayOfMonth);
    }

    public int getYear() {
        return current.get(Calendar.YEAR);
    }

    /** The month, 0-11. */
    public int getMonth() {
        return current.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return current.get(Calendar.DAY_OF_MONTH);
    }

    private void setDate(int year, int month, int dayOfMonth) {
        current.clear();
        current.set(year, month, dayOfMonth);
        // Only the maximum is applied here; the platform picker also moves a date before its
        // minimum (1900-01-01 by default) up to it.
        if (current.after(maxDate)) {
            current.clear();
            current.set(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH),
                    maxDate.get(Calendar.DAY_OF_MONTH));
        }
        updateSpinners();
    }

    /** Sets the ranges of the spinners for the current date, then their values. */
    private void updateSpinners() {
        int year = getYear();
        int month = getMonth();
        int maxYear = maxDate.get(Calendar.YEAR);
        boolean maxYearShown = year == maxYear;
        boolean maxMonthShown = maxYearShown && month == maxDate.get(Calendar.MONTH);
        setRange(yearSpinner, MIN_YEAR, maxYear, year);
        setRange(monthSpinner, 1, maxYearShown ? maxDate.get(Calendar.MONTH) + 1 : 12, month + 1);
        setRange(daySpinner, 1,
                maxMonthShown ? maxDate.get(Calendar.DAY_OF_MONTH) : daysIn(year, month),
                getDayOfMonth());
    }

    private static void setRange(NumberPicker spinner, int min, int max, int value) {
        spinner.setMinValue(min);
        spinner.setMaxValue(max);
        spinner.setWrapSelectorWheel(false);
        spinner.setValue(value);
    }

    private static int daysIn(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
