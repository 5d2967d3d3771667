/*
 * A PopupWindow subclass that only forwards its constructors, so a popup gets its content view and
 * size at creation and, with the four-argument form, whether it takes focus.
 */
package com.tornelix.gw.utils;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window holding the given view, as the ride screen's popups (hourly time, notes,
 * passenger name, terms, vehicle details) show it.
 */
public class PopupDialog extends PopupWindow {

    public PopupDialog(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public PopupDialog(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
