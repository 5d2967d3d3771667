/*
 * Drives the pickup date and time dialog under Robolectric: open builds and shows it with a
 * starting calendar and a listener that records each close, tap clicks a picker's arrow buttons,
 * and the tests then check the dialog's text line and the recorded pick.
 */
package com.tornelix.gw.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.tornelix.towncar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** The pickup date and time picker as the ride details open it: pick, then Done. */
@RunWith(RobolectricTestRunner.class)
public class DateTimePickerDialogTest {

    /**
     * Each entry is the closing button's constant, a space, then the pick formatted as yyyy-MM-dd
     * HH:mm.
     */
    private final List<String> picks = new ArrayList<>();
    private DateTimePickerDialog picker;
    private View view;

    private void open(int year, int month, int day, int hourOfDay, int minute) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        picker = new DateTimePickerDialog(activity, new GregorianCalendar(year, month, day, hourOfDay, minute));
        // The listener rebuilds the calendar from the picker's fields when it fires, so it records
        // the values at the click, not the starting ones.
        picker.createDialog(R.layout.date_dialog, (dialog, which) -> picks.add(which + " "
                + String.format("%tF %<tR", picker.buildCalendar(picker.getYear(), picker.getMonth(),
                picker.getDay(), picker.getHour(), picker.getMinute(), picker.getAmPm()))));
        picker.show();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        view = dialog.findViewById(R.id.tvDatePickerText).getRootView();
    }

    private void tap(int picker, int button, int times) {
        for (int i = 0; i < times; i++) {
            // Looking the button up inside the given picker's view selects that picker's arrow,
            // since every picker reuses the same button ids.
            view.findViewById(picker).findViewById(button).performClick();
        }
    }

    @Test
    public void aPickedDateAndTimeReachTheCaller() {
        // Next year keeps the start date in the future on any run day.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        open(year, Calendar.JANUARY, 31, 9, 15);
        tap(R.id.month, R.id.btnIncrement, 1);      // February: day 31 becomes its last day
        // February's last day is 28 or 29, so two steps back give lastDay - 2.
        tap(R.id.day, R.id.btnDecrement, 2);
        tap(R.id.hour, R.id.btnIncrement, 3);       // 12
        // From 15, sixteen steps down wrap to 59 while the hour stays at 12.
        tap(R.id.minute, R.id.btnDecrement, 16);    // 59
        view.findViewById(R.id.btnAmPm).performClick();
        int lastDay = new GregorianCalendar(year, Calendar.FEBRUARY, 1).getActualMaximum(Calendar.DATE);
        assertEquals(String.format("%tA, Feb %02d, %d 12:59 PM", new GregorianCalendar(year, 1, lastDay - 2), lastDay - 2, year),
                ((TextView) view.findViewById(R.id.tvDatePickerText)).getText().toString());
        view.findViewById(R.id.btnPickupTimePopupDone).performClick();
        assertEquals(String.format("%d %d-02-%02d 12:59", DialogInterface.BUTTON_POSITIVE, year, lastDay - 2), picks.get(0));
    }

    @Test
    public void nowThenDoneGivesTheCurrentTime() {
        open(Calendar.getInstance().get(Calendar.YEAR) + 2, Calendar.FEBRUARY, 10, 20, 0);
        // Now replaces the starting time, and the pick then reports BUTTON_NEUTRAL rather than
        // BUTTON_POSITIVE.
        view.findViewById(R.id.btnNow).performClick();
        view.findViewById(R.id.btnPickupTimePopupDone).performClick();
        assertEquals(DialogInterface.BUTTON_NEUTRAL + " " + String.format("%tF %<tR", new GregorianCalendar()), picks.get(0));
    }
}
