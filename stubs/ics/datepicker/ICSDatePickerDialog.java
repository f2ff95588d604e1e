// Stands in for ics.datepicker.ICSDatePickerDialog (a back-port of the Ice Cream Sandwich date
// picker dialog), which is not served. The platform's AlertDialog shows an ics.datepicker.DatePicker
// with the platform's OK and Cancel buttons; OK hands the picked date to the DatePickerListener.
package ics.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog that picks a date.
 */
public class ICSDatePickerDialog extends AlertDialog {

    /**
     * Told the date picked when OK is pressed.
     */
    public interface DatePickerListener {
        void onPickDate(Calendar calendar);
    }

    private final DatePicker datePicker;
    private DatePickerListener datePickListener;

    public ICSDatePickerDialog(Context context) {
        super(context);
        datePicker = new DatePicker(getContext());
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (datePickListener != null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.clear();
                            calendar.set(datePicker.getYear(), datePicker.getMonth(),
                                    datePicker.getDayOfMonth());
                            datePickListener.onPickDate(calendar);
                        }
                    }
                });
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    public void setMaxDate(long maxDate) {
        datePicker.setMaxDate(maxDate);
    }

    public void setDatePickListener(DatePickerListener listener) {
        this.datePickListener = listener;
    }

    /**
     * Shows the given date in the picker.
     */
    public void updateDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }
}
