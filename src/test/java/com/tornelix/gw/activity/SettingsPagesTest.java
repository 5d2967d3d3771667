package com.tornelix.gw.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.RadioGroup;

import com.tornelix.towncar.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsPagesTest extends ScreenTest {

    @Test
    public void theSignInMethodIsKeptWhereTheSignInReadsIt() {
        GeneralSettingsActivity general = Robolectric.setupActivity(GeneralSettingsActivity.class);
        int[][] choices = {{R.id.rbBiometric, 2}, {R.id.rbPassword, 0}, {R.id.rbNoPassword, 1}};
        for (int[] choice : choices) {
            general.findViewById(choice[0]).performClick();
            // the keys SessionCheckTask and AutoLoginFragment read, in the same preferences
            assertEquals(choice[1], prefs().getInt("SIGN_IN_METHOD", -1));
            assertEquals(choice[1] == 2, prefs().getBoolean("CAN_LOGIN_WITH_BIOMETRY", false));
            assertEquals(choice[1] == 1, prefs().getBoolean("CAN_LOGIN_WIHOUT_PIN", false));
        }
        RadioGroup shown = Robolectric.setupActivity(GeneralSettingsActivity.class).findViewById(R.id.rgSignInMethod);
        assertEquals(R.id.rbNoPassword, shown.getCheckedRadioButtonId());
    }

    @Test
    public void theUsersPaymentMethodsAreListed() throws Exception {
        signInAs("ann@example.com", "Secret12", 1);
        ListView list = Robolectric.setupActivity(MyPaymentMethodsActivity.class).findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Visa ************1111  07/2027 (default)", list.getAdapter().getItem(0));
    }
}
