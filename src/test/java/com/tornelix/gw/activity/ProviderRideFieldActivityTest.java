/*
 * Robolectric tests for ProviderRideFieldActivity, opened with the extras a ride's details screen
 * passes: a title, a read-only flag, a book-ride flag and a prfList that holds one PO field. Each
 * test builds the activity through open and then reaches its rows by position through row, which
 * checks each row's caption before returning that row's value box. One test edits the rows and
 * checks that a typed value and a picked choice come back in prfList on Done. One opens the screen
 * read-only and finds nothing to edit. One stores a token of ended-session first, so the pick-list
 * request is refused.
 */
package com.tornelix.gw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornelix.towncar.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import app.api.payload.XmlField;

/** The provider ride-field screen as the ride details open it, against the stand-in server. */
public class ProviderRideFieldActivityTest extends ScreenTest {

    /**
     * Runs before every test, so each one starts signed in through the shared ScreenTest helper.
     */
    @Before
    public void signIn() throws Exception {
        signInWithSettings();
    }

    /** Opens the screen with the extras RideDetailsFragment sends: the ride holds PO only. */
    private Activity open(boolean readOnly) {
        // Only PO is passed, yet the screen shows two rows, so the second row does not come from
        // these extras; Sales and D1 are the value and key that PO starts with.
        XmlField po = new XmlField();
        po.setTagName("PO");
        po.setFieldValue("Sales");
        po.setFieldKey("D1");
        ArrayList<XmlField> fields = new ArrayList<>();
        fields.add(po);
        Intent intent = new Intent(context, ProviderRideFieldActivity.class);
        intent.putExtra("title", "Billing details");
        Bundle extras = new Bundle();
        // readOnly sets the mode each test checks: false for the editing runs and true for the run
        // with disabled rows and no Done button.
        extras.putSerializable("isOnlyViewRide", readOnly);
        extras.putSerializable("isFromBookRide", Boolean.FALSE);
        extras.putSerializable("prfList", fields);
        intent.putExtras(extras);
        // setup takes the activity through create, start and resume, so its rows exist by the time
        // the helper returns.
        return Robolectric.buildActivity(ProviderRideFieldActivity.class, intent).setup().get();
    }

    /**
     * Rows are found by their position inside llRideFields. Checking the caption first makes a
     * test fail on the caption if the order changes, instead of reading the wrong value box.
     */
    private static EditText row(Activity activity, int index, String caption) {
        View row = ((LinearLayout) activity.findViewById(R.id.llRideFields)).getChildAt(index);
        assertEquals(caption, ((TextView) row.findViewById(R.id.tvFieldCaption)).getText().toString());
        return row.findViewById(R.id.etFieldValue);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTypedValueAndAPickedChoiceComeBackOnDone() throws Exception {
        Activity activity = open(false);
        assertEquals("Billing details", activity.getTitle().toString());
        EditText po = row(activity, 0, "Cost center");
        EditText ref = row(activity, 1, "Trip reference");
        assertEquals("Sales", po.getText().toString());

        ref.setText("Trip 42");
        // The PO row opens a choice dialog that is filled from a request, so the test waits for a
        // dialog to exist before it reads the dialog.
        po.performClick();
        waitFor("nothing came", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, choices.getListView().getCount());
        // Index 1 is the second of the three choices. Picking it writes Engineering into the box,
        // and on Done the PO entry must carry key D2 in place of D1.
        shadowOf(choices).clickOnItem(1);
        assertEquals("Engineering", po.getText().toString());

        // Done must finish the screen with RESULT_OK and return both rows in prfList: PO with its
        // new value and key, and REF with the text typed into the second row.
        activity.findViewById(R.id.btnRideFieldsDone).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<XmlField> result = (ArrayList<XmlField>) shadowOf(activity).getResultIntent()
                .getSerializableExtra("prfList");
        assertEquals(2, result.size());
        assertEquals("PO Engineering D2", result.get(0).getTagName() + " " + result.get(0).getFieldValue() + " " + result.get(0).getFieldKey());
        assertEquals("REF Trip 42", result.get(1).getTagName() + " " + result.get(1).getFieldValue());
    }

    @Test
    public void readOnlyOffersNoEditAndNoDone() {
        Activity activity = open(true);
        assertFalse(row(activity, 0, "Cost center").isEnabled());
        assertFalse(row(activity, 1, "Trip reference").isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.btnRideFieldsDone).getVisibility());
    }

    @Test
    public void aRefusedPickListIsShownAndLeavesTheField() throws Exception {
        // The token is stored before opening, so the pick list is asked for with a session that
        // the server refuses. A failed lookup must show the server's message and must not clear or
        // replace the value already in the field.
        storeToken("ended-session");
        Activity activity = open(false);
        EditText po = row(activity, 0, "Cost center");
        po.performClick();
        waitFor("nothing came", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your session has ended. Please sign in again.",
                shadowOf(message).getMessage().toString());
        assertEquals("Sales", po.getText().toString());
    }
}
