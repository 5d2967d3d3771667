/*
 * A plain Spinner subclass with the two constructors Android needs to create it in code and to
 * inflate it from layout XML.
 */
package com.tornelix.gw.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * The spinner the ride screen's layouts name (the passenger popup's booker profiles).
 */
public class MySpinner extends Spinner {

    public MySpinner(Context context) {
        super(context);
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
