/*
 * Starts the app from StartActivity and drives it screen after screen, keeping its own stack of
 * activity controllers because Robolectric does not start activities itself. Each started intent
 * is built into a controller. The screen is printed with its visible texts and any showing dialog,
 * and drawn to a numbered PNG. openNext removes finished screens and resumes the one beneath
 * before taking the next started intent, and open pauses the current top before pushing the new
 * one.
 */
package com.tornelix.gw.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tornelix.towncar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The app started as a user starts it, from StartActivity, against the stand-in server: it prints
 * each screen it reaches with its visible texts and saves a picture of it in target/walkthrough.
 * Not part of the test run (its name is no test's); run it with
 * mvn -q -B test -Dtest=Walkthrough
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Walkthrough extends ScreenTest {

    /**
     * The top of this stack is the screen in front. The controllers are kept so that pause, resume
     * and destroy can be driven.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * This counter numbers the pictures in the order the screens are reached.
     */
    private int shown;

    @Test
    public void signInWithTheSeededUser() throws Exception {
        // the user allows the location when the app asks
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The first screen is opened from a built intent, since nothing has been started yet.
        open(new Intent(context, StartActivity.class));
        openNext();                                             // the splash
        Activity login = openNext();                            // after the splash's delay
        ((EditText) login.findViewById(R.id.etEmail)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.etPassword)).setText("Secret12");
        tap(login.findViewById(R.id.btnSignIn));
        Activity terms = openNext();                            // the terms, to accept first
        // This clicks the positive button of the dialog shown over the terms screen.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        tap(terms.findViewById(R.id.btnAccept));
        openNext();                                             // signed in: the main screen
    }

    /** The next screen the app starts, after the delays and server replies it waits for. */
    private Activity openNext() throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // a screen that finished goes, and the one under it comes back
            while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
                screens.pop().pause().stop().destroy();
                if (!screens.isEmpty()) screens.peek().resume();
            }
            // This runs inside waitFor, so the cleanup repeats on every round until an intent
            // appears.
            return (next[0] = startedActivity()) != null;
        });
        assertNotNull("no next screen", next[0]);
        return open(next[0]);
    }

    private Activity open(Intent intent) throws Exception {
        if (!screens.isEmpty()) screens.peek().pause();
        // The class is loaded by the intent's component name; asSubclass throws when that class is
        // not an Activity.
        screens.push(Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
        // One second of wall-clock time is spent while waitFor keeps idling the looper, so replies
        // posted in that time are run.
        long end = System.currentTimeMillis() + 1000;           // a second for its first server replies
        waitFor(() -> System.currentTimeMillis() > end);
        Activity screen = screens.peek().get();
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        // The latest dialog may belong to an earlier screen; isShowing skips dialogs that were
        // dismissed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts.append("\n   dialog:"));
        }
        System.out.println("== " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"" + texts);
        // The counter is pre-incremented, so the first picture is named "1-…".
        save(screen, ++shown + "-" + screen.getClass().getSimpleName() + ".png");
        return screen;
    }

    private static void tap(Button button) {
        System.out.println("   tap \"" + button.getText() + "\"");
        button.performClick();
    }

    /** The texts of the visible views, hints in brackets. */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // It shows the text if there is any, otherwise the hint in brackets, otherwise an
            // empty string, which is then skipped.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            // Newlines become " / " so that each view's text stays on one printed line.
            if (shown.length() > 0) texts.append("\n   ").append(shown.toString().replace("\n", " / "));
        }
        // The instanceof check in the condition stops the loop on views that are not groups.
        // Invisible subtrees were already cut off at the top.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** A picture of the screen, where Robolectric draws (its native graphics). */
    private static void save(Activity screen, String name) {
        View root = screen.getWindow().getDecorView();
        // A width of 0 means the view has not been laid out, and a zero-sized bitmap cannot be
        // created.
        if (root.getWidth() == 0) {
            return;
        }
        File file = new File("target/walkthrough", name);
        // The result of mkdirs is ignored; if the folder is missing, the stream fails to open and
        // the catch below reports it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("   (picture: " + file + ")");
        } catch (Exception | LinkageError e) {
            System.out.println("   (no picture: " + e + ")");
        }
    }
}
