/*
 * Builds and shows a date-time picker dialog, or a month-and-year-only variant, from an inflated
 * layout whose custom NumberPicker widgets are seeded from a private copy of the caller's
 * calendar. In the full variant, each picker or button change calls refreshDisplay, which rebuilds
 * a calendar from all six current values and writes a formatted line to the header text. The
 * caller's OnClickListener receives the result codes and reads the chosen values back through the
 * getters, which need the matching create method to have bound the widgets first. show and
 * dismissDialog act on whichever dialog the last create call built.
 */
package com.tornelix.gw.components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServiceAutoLogout;
import com.tornelix.towncar.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateTimePickerDialog {

    private View view = null;
    private AlertDialog.Builder builder = null;
    private AlertDialog dialog = null;
    private RelativeLayout actionBar;
    private NumberPicker dayPicker = null;
    private NumberPicker monthPicker = null;
    private NumberPicker yearPicker = null;
    private NumberPicker hourPicker = null;
    private Button amPmButton = null;
    private NumberPicker minutePicker = null;
    /**
     * Starts as a copy of the caller's date and time; the month and year listeners later move it
     * to the picked month and year to size the day range.
     */
    private GregorianCalendar calendar = null;
    private Context context = null;
    private TextView dateText;
    private Button doneButton;
    private Button nowButton;
    /**
     * True only when the last change came from the Now button; any picker or AM/PM change sets it
     * back to false, and Done reports it as BUTTON_NEUTRAL instead of BUTTON_POSITIVE.
     */
    boolean nowSelected = false;
    private Button okButton;
    private Button cancelButton;

    /**
     * Copies the caller's date, 12-hour hour, minute and AM/PM field by field into a fresh
     * calendar, so later changes to either object do not reach the other; fields not copied, such
     * as seconds, keep their values from the moment of construction.
     */
    public DateTimePickerDialog(Context context, GregorianCalendar calendar) {
        this.context = context;
        this.calendar = new GregorianCalendar();
        this.calendar.set(Calendar.DATE,calendar.get(Calendar.DATE));
        this.calendar.set(Calendar.MONTH,calendar.get(Calendar.MONTH));
        this.calendar.set(Calendar.YEAR,calendar.get(Calendar.YEAR));
        this.calendar.set(Calendar.HOUR,calendar.get(Calendar.HOUR));
        this.calendar.set(Calendar.MINUTE,calendar.get(Calendar.MINUTE));
        this.calendar.set(Calendar.AM_PM,calendar.get(Calendar.AM_PM));
    }

    protected void setDisplayText(String text) {
        dateText.setText(text);
    }

    /**
     * Records whether the Now button caused this refresh, then formats the picker values in the
     * default locale, e.g. 5 March 2024 at 3:07 PM becomes "Tuesday, Mar 05, 2024 03:07 PM". It
     * reads all six pickers, so it may run only after createDialog has bound every one of them.
     */
    private void refreshDisplay(boolean nowClicked) {
        nowSelected = nowClicked;
        GregorianCalendar cal = buildCalendar(getYear(), getMonth(), getDay(), getHour(), getMinute(), getAmPm());
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMM dd, yyyy hh:mm a");
        String dateStr = formatter.format(cal.getTime());
        setDisplayText(dateStr);
    }

    /**
     * Does nothing when no dialog was created or it is already hidden; any exception from dismiss
     * is logged instead of thrown.
     */
    public void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * The tag holds 0 for AM and 1 for PM; it is set when the button is bound, toggled on click
     * and reset by Now.
     */
    public Integer getAmPm() {
        return (Integer) amPmButton.getTag();
    }

    public int getDay() {
        return dayPicker.getCurrent();
    }

    /**
     * 12-hour value from 1 to 12; buildCalendar turns it into a 24-hour hour.
     */
    public int getHour() {
        return hourPicker.getCurrent();
    }

    public int getMinute() {
        return minutePicker.getCurrent();
    }

    /**
     * 1-based month from 1 to 12, not the 0-based Calendar value.
     */
    public int getMonth() {
        return monthPicker.getCurrent();
    }

    /**
     * Converts the 1-based month and the 12-hour clock into calendar fields; clear() first zeroes
     * seconds and milliseconds. Examples: PM 3 becomes 15, PM 12 stays 12, AM 12 becomes 0, AM 9
     * stays 9.
     */
    public GregorianCalendar buildCalendar(int year, int month, int day, int hour, int minute, int amPm) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        if (amPm == 1) {
            if (hour != 12)
                hour += 12;
        } else {
            if (hour == 12)
                hour = 0;
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar;
    }

    public int getYear() {
        return yearPicker.getCurrent();
    }

    /**
     * Inflates the full picker layout, builds the dialog and binds all pickers and buttons; it
     * must run before show or any getter. The Now handler uses minutePicker and amPmButton, which
     * are bound further down; this works because the handler only runs on a later click.
     */
    public void createDialog(int layoutId, DialogInterface.OnClickListener onClickListener) {
        LayoutInflater li = LayoutInflater.from(context);
        view = li.inflate(layoutId, null);
        // Any touch in the dialog restarts the auto-logout timer while signed in, and returning
        // false leaves the event to the child views; each handler below does the same.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (AppUtils.isSignedIn) ServiceAutoLogout.resetTimer();
                return false;
            }
        });
        builder = new AlertDialog.Builder(context);
        builder.setView(view);
        dialog = builder.create();

        // MONTH is 0-based, and maxDays sizes the day range to the starting month, e.g. 29 for
        // February 2024.
        int thisDay = calendar.get(Calendar.DATE);
        int thisMonth = calendar.get(Calendar.MONTH);
        int thisYear = calendar.get(Calendar.YEAR);
        int maxDays = calendar.getActualMaximum(Calendar.DATE);

        // Years offered run from the current year to 20 years on, e.g. 2025 to 2045.
        int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 20;
        int minYear = Calendar.getInstance().get(Calendar.YEAR);

        // HOUR runs 0 to 11, so midnight and noon both read 0 and are shown as 12 below.
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);

        dateText = (TextView) view.findViewById(R.id.tvDatePickerText);
        actionBar = (RelativeLayout) view.findViewById(R.id.rlActionBar);
        // Debug builds mark the header gray and leave the Done button with its default style.
        if (AppUtils.isDebugMode)
            actionBar.setBackgroundColor(Color.GRAY);
        dayPicker = (NumberPicker) view.findViewById(R.id.day);
        dayPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        dayPicker.setSpeed(100);
        dayPicker.setRange(1, maxDays);
        dayPicker.setCurrent(thisDay);
        dayPicker.setOnChangeListener(new NumberPicker.ValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (AppUtils.isSignedIn) ServiceAutoLogout.resetTimer();
                refreshDisplay(false);
            }
        });

        monthPicker = (NumberPicker) view.findViewById(R.id.month);
        monthPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        DateFormatSymbols symbols = new DateFormatSymbols();
        String[] months = symbols.getShortMonths();
        monthPicker.setRangeWithLabels(1, 12, months);

        monthPicker.setSpeed(200);
        monthPicker.setCurrent(thisMonth + 1);
        monthPicker.setOnChangeListener(new NumberPicker.ValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (AppUtils.isSignedIn) ServiceAutoLogout.resetTimer();
                // keep a late day of month from rolling over into the following month
                calendar.set(Calendar.DATE, 1);
                calendar.set(Calendar.MONTH, newVal - 1);
                // The range is set before the day is restored, and the day is clamped to the new
                // length, e.g. day 31 moving to April becomes 30.
                int selectedDay = dayPicker.getCurrent();
                dayPicker.setRange(1, calendar.getActualMaximum(Calendar.DATE));
                if (selectedDay > calendar.getActualMaximum(Calendar.DATE))
                    selectedDay = calendar.getActualMaximum(Calendar.DATE);
                dayPicker.setCurrent(selectedDay);
                refreshDisplay(false);
            }
        });

        yearPicker = (NumberPicker) view.findViewById(R.id.year);
        yearPicker.setSpeed(100);
        yearPicker.setRange(minYear, maxYear);
        yearPicker.setCurrent(thisYear);
        yearPicker.setOnChangeListener(new NumberPicker.ValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (AppUtils.isSignedIn) ServiceAutoLogout.resetTimer();
                // keep a late day of month from rolling over into the following month
                calendar.set(Calendar.DATE, 1);
                calendar.set(Calendar.YEAR, newVal);
                // Same clamp for a year change, e.g. 29 February 2024 moved to 2025 becomes 28,
                // since the shared calendar still holds the picked month.
                int selectedDay = dayPicker.getCurrent();
                dayPicker.setRange(1, calendar.getActualMaximum(Calendar.DATE));
                if (selectedDay > calendar.getActualMaximum(Calendar.DATE))
                    selectedDay = calendar.getActualMaximum(Calendar.DATE);
                dayPicker.setCurrent(selectedDay);
                refreshDisplay(false);
            }
        });
        hourPicker = (NumberPicker) view.findViewById(R.id.hour);
        hourPicker.setRange(1, 12);
        // Calendar hour 0 is shown as 12; together with the AM/PM tag, buildCalendar maps it back,
        // e.g. 12 AM to hour 0.
        hourPicker.setCurrent(hour == 0 ? 12 : hour);
        hourPicker.setOnChangeListener(new NumberPicker.ValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (AppUtils.isSignedIn) ServiceAutoLogout.resetTimer();
                refreshDisplay(false);
            }
        });

        // Done reports to the caller without dismissing; the caller decides when to call
        // dismissDialog.
        doneButton = (Button) view.findViewById(R.id.btnPickupTimePopupDone);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isSignedIn) ServiceAutoLogout.resetTimer();
                // BUTTON_NEUTRAL marks a time chosen through Now and left untouched; any later
                // picker change turns the result back into BUTTON_POSITIVE.
                if (nowSelected)
                    onClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                else
                    onClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
        if (!AppUtils.isDebugMode) {
            doneButton.setBackground(context.getResources().getDrawable(R.drawable.popup_blue_button_press));
            doneButton.setTextColor(Color.WHITE);
        }
        nowButton = (Button) view.findViewById(R.id.btnNow);
        nowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isSignedIn) ServiceAutoLogout.resetTimer();
                // This calendar is local and shadows the field, so the field keeps its earlier
                // month and year.
                GregorianCalendar calendar = new GregorianCalendar();

                int thisDay = calendar.get(Calendar.DATE);
                int thisMonth = calendar.get(Calendar.MONTH);
                int thisYear = calendar.get(Calendar.YEAR);
                int hour = calendar.get(Calendar.HOUR); //12-hour clock (0 is counted as 12)
                int minute = calendar.get(Calendar.MINUTE);
                int amPm = calendar.get(Calendar.AM_PM);

                hourPicker.setCurrent(hour == 0 ? 12 : hour);
                minutePicker.setCurrent(minute);
                yearPicker.setCurrent(thisYear);
                monthPicker.setCurrent(thisMonth + 1);
                // The day range may still be that of another month the user picked.
                dayPicker.setRange(1, calendar.getActualMaximum(Calendar.DATE));
                dayPicker.setCurrent(thisDay);
                amPmButton.setText(amPm == 0 ? "AM" : "PM");
                amPmButton.setTag(amPm);

                // Passing true marks the values as coming from Now until the next change.
                refreshDisplay(true);
            }
        });
        // Minutes run 0 to 59 and are shown with two digits, e.g. 7 as 07.
        minutePicker = (NumberPicker) view.findViewById(R.id.minute);
        minutePicker.setRange(0, 59);
        minutePicker.setSpeed(100);
        minutePicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        minutePicker.setCurrent(minute);
        minutePicker.setOnChangeListener(new NumberPicker.ValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (AppUtils.isSignedIn) ServiceAutoLogout.resetTimer();
                refreshDisplay(false);
            }
        });
        amPmButton = (Button) view.findViewById(R.id.btnAmPm);
        // The button text and its Integer tag both start from AM_PM of the copied calendar, 0 for
        // AM and 1 for PM; getAmPm reads the tag.
        amPmButton.setText(calendar.get(Calendar.AM_PM) == 0 ? "AM" : "PM");
        amPmButton.setTag(calendar.get(Calendar.AM_PM));
        amPmButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (AppUtils.isSignedIn) ServiceAutoLogout.resetTimer();
                // Flips the tag between 0 and 1 and sets the matching label, then refreshes.
                int amPmState = ((int) amPmButton.getTag());
                if (amPmState == 0) {
                    ((Button) v).setText("PM");
                    amPmButton.setTag(1);
                } else {
                    ((Button) v).setText("AM");
                    amPmButton.setTag(0);
                }
                refreshDisplay(false);
            }
        });

        // Fills the header once every picker and the AM/PM button are bound; an earlier call would
        // find them unset.
        refreshDisplay(false);
    }

    /**
     * Builds a month-and-year dialog that binds only the month and year pickers and the OK and
     * Cancel buttons, so getDay, getHour, getMinute and getAmPm cannot be used after this call
     * alone. Picker changes are written to the calendar field, and no header is refreshed.
     */
    public void createDateDialog(int layoutId, DialogInterface.OnClickListener onClickListener) {
        LayoutInflater li = LayoutInflater.from(context);
        view = li.inflate(layoutId, null);
        builder = new AlertDialog.Builder(context);
        builder.setView(view);

        okButton = (Button) view.findViewById(R.id.btnOk);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the dialog field at click time, so it is set by then even
                // though the dialog is created further down; OK reports BUTTON_POSITIVE and Cancel
                // BUTTON_NEGATIVE, and both then close the dialog.
                onClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                try {
                    dismissDialog();
                } catch (Exception ex) {
                }
            }
        });
        cancelButton = (Button) view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                try {
                    dismissDialog();
                } catch (Exception ex) {
                }
            }
        });
        dialog = builder.create();

        int thisMonth = calendar.get(Calendar.MONTH);
        int thisYear = calendar.get(Calendar.YEAR);

        // Same year range as the full dialog, from this year to 20 years on.
        int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 20;
        int minYear = Calendar.getInstance().get(Calendar.YEAR);

        monthPicker = (NumberPicker) view.findViewById(R.id.month);
        monthPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        DateFormatSymbols symbols = new DateFormatSymbols();
        // Full month names here, where createDialog uses short ones.
        String[] months = symbols.getMonths();
        monthPicker.setRangeWithLabels(1, 12, months);

        monthPicker.setSpeed(200);
        monthPicker.setCurrent(thisMonth + 1);
        monthPicker.setOnChangeListener(new NumberPicker.ValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Stores the 0-based month, e.g. picker value 3 becomes MONTH 2, March.
                calendar.set(Calendar.MONTH, newVal - 1);
            }
        });

        yearPicker = (NumberPicker) view.findViewById(R.id.year);
        yearPicker.setSpeed(100);
        yearPicker.setRange(minYear, maxYear);
        yearPicker.setCurrent(thisYear);
        yearPicker.setOnChangeListener(new NumberPicker.ValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                calendar.set(Calendar.YEAR, newVal);
            }
        });
    }

    /**
     * Needs a create method to have run first, since dialog stays null until then.
     */
    public void show() {
        dialog.show();
    }
}
