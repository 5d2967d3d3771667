package com.tornelix.gw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.Supplier;

import app.api.payload.Account2;
import app.api.payload.BaseRecord;
import app.api.payload.ConfigHolder;
import app.api.payload.LoginRequest;
import app.api.payload.XmlField;
import bookingserver.BookingServer;

/** The provider ride-field screen as the ride details open it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProviderRideFieldActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private BookingServer server;

    @Before
    public void signIn() throws Exception {
        int port = Uri.parse(context.getString(R.string.server_url)).getPort();
        server = BookingServer.start(port, Paths.get("stubs/bookingserver/seed.xml"));
        LoginRequest login = new LoginRequest();
        login.setApiKey("YOUR_API_KEY");
        login.setEmailAddress("ann@example.com");
        login.setUserPassword("Secret12");
        login.setDeviceId("device-1");
        BaseRecord[] reply = new BaseRecord[1];
        ServerApi.getInstance().loginWithEmail(context, record -> reply[0] = record, login);
        waitFor(() -> reply[0]);
        String token = ((Account2) reply[0]).getSessionId();
        setToken(token);
        reply[0] = null;
        ServerApi.getInstance().fetchProviderSettings(context, record -> reply[0] = record, "YOUR_API_KEY", token);
        SessionManager.getInstance(context).setSettings(((ConfigHolder) waitFor(() -> reply[0])).getConfig());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void setToken(String token) {
        context.getSharedPreferences("PREFS_FILE" + context.getString(R.string.app_name), 0).edit()
                .putString("SESSION_TOKEN", token).commit();
    }

    private static <T> T waitFor(Supplier<T> result) throws InterruptedException {
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("nothing came", result.get());
        return result.get();
    }

    /** Opens the screen with the extras RideDetailsFragment sends: the ride holds PO only. */
    private Activity open(boolean readOnly) {
        XmlField po = new XmlField();
        po.setTagName("PO");
        po.setFieldValue("Sales");
        po.setFieldKey("D1");
        ArrayList<XmlField> fields = new ArrayList<>();
        fields.add(po);
        Intent intent = new Intent(context, ProviderRideFieldActivity.class);
        intent.putExtra("title", "Billing details");
        Bundle extras = new Bundle();
        extras.putSerializable("isOnlyViewRide", readOnly);
        extras.putSerializable("isFromBookRide", Boolean.FALSE);
        extras.putSerializable("prfList", fields);
        intent.putExtras(extras);
        return Robolectric.buildActivity(ProviderRideFieldActivity.class, intent).setup().get();
    }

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
        po.performClick();
        AlertDialog choices = waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, choices.getListView().getCount());
        shadowOf(choices).clickOnItem(1);
        assertEquals("Engineering", po.getText().toString());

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
        setToken("ended-session");
        Activity activity = open(false);
        EditText po = row(activity, 0, "Cost center");
        po.performClick();
        AlertDialog message = waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Your session has ended. Please sign in again.",
                shadowOf(message).getMessage().toString());
        assertEquals("Sales", po.getText().toString());
    }
}
