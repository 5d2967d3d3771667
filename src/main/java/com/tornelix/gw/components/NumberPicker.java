/*
 * Keeps an int value between start and end, shows it in one TextView and steps it with two
 * inflated buttons. Both buttons go through changeBy, the one place that wraps the value, redraws
 * it and tells the listener. setRangeWithLabels and setCurrent change and redraw the value without
 * notifying. A long press drives changeBy from a Runnable on a main-thread handler that reposts
 * itself while the button stays pressed. The range starts as 0 to 0, so set a range before relying
 * on the value.
 */
package com.tornelix.gw.components;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornelix.towncar.R;

import java.util.Locale;

/**
 * A number chooser: a "+" button above the value and a "-" button below it. A step past either
 * end of the range wraps round to the other end, and a held button keeps stepping every speed
 * milliseconds. The value shows as its label when the range has labels, else through the
 * formatter. Only the user's steps reach the change listener, not setCurrent or setRange.
 */
public class NumberPicker extends LinearLayout {

    public interface Formatter {
        String toString(int value);
    }

    public interface ValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    /**
     * Pads to two digits: 5 shows as "05", and 12 stays "12".
     */
    public static final Formatter TWO_DIGIT_FORMATTER = value -> String.format(Locale.US, "%02d", value);

    /**
     * Bound to the main looper, so repeated steps touch the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView valueText;
    private int start;
    private int end;
    private int current;
    private String[] labels;
    private Formatter formatter;
    private ValueChangeListener listener;
    /**
     * Delay in milliseconds between repeated steps of a held button.
     */
    private long speed = 300;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.number_picker, this, true);
        valueText = findViewById(R.id.tvPickerValue);
        // Up and down differ only in the sign of the step passed to changeBy.
        stepOn(findViewById(R.id.btnIncrement), 1);
        stepOn(findViewById(R.id.btnDecrement), -1);
    }

    /** A click steps once; a long press steps until the button is let go. */
    private void stepOn(View button, int step) {
        button.setOnClickListener(v -> changeBy(step));
        button.setOnLongClickListener(v -> {
            // The first step runs at once; the Runnable then reposts itself every speed
            // milliseconds and stops at the first run that finds the button released.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (v.isPressed()) {
                        changeBy(step);
                        handler.postDelayed(this, speed);
                    }
                }
            });
            // Returning true consumes the long press, so releasing the button adds no extra click
            // step.
            return true;
        });
    }

    private void changeBy(int step) {
        int old = current;
        // Wraps instead of clamping: with range 0 to 9, a step up from 9 gives 0 and a step down
        // from 0 gives 9.
        current = current + step > end ? start : current + step < start ? end : current + step;
        showValue();
        if (listener != null) {
            // Called on every step, including wrapped ones, with the value before and after.
            listener.onValueChange(this, old, current);
        }
    }

    private void showValue() {
        // Labels are indexed from start: for range 1 to 12, value 3 shows labels[2]. The array
        // needs at least end - start + 1 entries.
        valueText.setText(labels != null ? labels[current - start]
                : formatter != null ? formatter.toString(current) : String.valueOf(current));
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        // Redraws at once, so a new formatter shows without waiting for a step.
        showValue();
    }

    public void setSpeed(long speed) {
        // Takes effect from the next repost of a held button.
        this.speed = speed;
    }

    /** The value goes to start. */
    public void setRange(int start, int end) {
        setRangeWithLabels(start, end, null);
    }

    /** labels[0] names start, and so on; null shows the numbers. The value goes to start. */
    public void setRangeWithLabels(int start, int end, String[] labels) {
        this.start = start;
        this.end = end;
        this.labels = labels;
        // Always resets the value to start, and the listener is not called.
        current = start;
        showValue();
    }

    /** A value outside the range is refused with IllegalArgumentException. */
    public void setCurrent(int current) {
        // Both ends are inclusive: with range 1 to 12, 1 and 12 are accepted, while 0 and 13
        // throw.
        if (current < start || current > end) {
            throw new IllegalArgumentException("current should be >= start and <= end");
        }
        this.current = current;
        showValue();
    }

    public int getCurrent() {
        return current;
    }

    public void setOnChangeListener(ValueChangeListener listener) {
        this.listener = listener;
    }
}
