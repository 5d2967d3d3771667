/*
 * Builds one row per definition from SessionManager.getProviderRideFields, each EditText tagged
 * with the XmlField it edits, and writes the texts back into those XmlFields only when Done is
 * tapped. fieldValues starts as the caller's values and gains an empty XmlField for each
 * definition they lack. The returned list therefore holds every defined field, plus any value the
 * caller sent that no definition names. Pick-list rows are not typed into: their choices come from
 * a server call made on each tap, and the chosen key is written into the XmlField at once.
 */
package app.booking.core.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornelix.gw.activity.ProviderRideFieldActivity;
import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;

import java.util.ArrayList;
import java.util.List;

import app.api.payload.AddOn;
import app.api.payload.LabelValue;
import app.api.payload.TripListResult;
import app.api.payload.XmlField;

/**
 * The provider's ride fields of a ride, one row per field definition, under the title the caller
 * gives. A field's value is the XmlField of the same tag name in the "prfList" extra; a field
 * without one gets one. A field with a pick list is chosen from the server's choices (the choice's
 * key and text go into the XmlField), any other is typed. Done returns RESULT_OK with the edited
 * list as "prfList"; with isOnlyViewRide nothing can be changed and there is no Done.
 */
public class ProviderRideFieldFragment extends Fragment {

    /**
     * Every XmlField a row edits is in this list, so Done's write-back lands in what is returned.
     */
    private ArrayList<XmlField> fieldValues;
    /**
     * In row order; each EditText's tag is its XmlField.
     */
    private final ArrayList<EditText> valueViews = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.provider_ride_fields, container, false);
        ProviderRideFieldActivity host = (ProviderRideFieldActivity) getActivity();
        // The results the host receives come on to this fragment.
        host.setListener(this::onActivityResult);
        host.setTitle(host.getIntent().getStringExtra("title"));
        Bundle extras = host.getIntent().getExtras();
        // Read as a Serializable Boolean; when it is missing or null, the screen is editable.
        boolean readOnly = Boolean.TRUE.equals(extras.getSerializable("isOnlyViewRide"));
        // A list of its own, so the caller's list is not the one handed back.
        fieldValues = extras.containsKey("prfList")
                ? new ArrayList<>((ArrayList<XmlField>) extras.getSerializable("prfList")) : new ArrayList<XmlField>();

        LinearLayout rows = view.findViewById(R.id.llRideFields);
        // Rows follow the definitions' order, not the list's; a value whose tag no definition
        // names stays in the list but gets no row.
        for (AddOn definition : SessionManager.getInstance(host).getProviderRideFields()) {
            // findField may append to fieldValues, so after the loop there is a value for every
            // definition.
            XmlField field = findField(definition.getTagName());
            View row = inflater.inflate(R.layout.provider_ride_field_row, rows, false);
            ((TextView) row.findViewById(R.id.tvFieldCaption)).setText(definition.getCaption());
            EditText value = row.findViewById(R.id.etFieldValue);
            value.setText(field.getFieldValue());
            value.setTag(field);
            value.setEnabled(!readOnly);
            // Any non-zero pickListOption makes the field chosen, not typed: it cannot take focus,
            // so a tap opens the choices instead of the keyboard.
            if (definition.getPickListOption() != 0) {
                value.setFocusable(false);
                value.setOnClickListener(v -> showPickList(definition, field, value));
            }
            valueViews.add(value);
            rows.addView(row);
        }

        Button done = view.findViewById(R.id.btnRideFieldsDone);
        done.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        done.setOnClickListener(v -> {
            // Each row's text is copied back here, pick-list rows included, so a picked text
            // becomes the field value; its key was set when it was picked.
            for (EditText value : valueViews) {
                ((XmlField) value.getTag()).setFieldValue(value.getText().toString());
            }
            AppUtils.hideKeyboard(host);
            host.setResult(Activity.RESULT_OK, new Intent().putExtra("prfList", fieldValues));
            host.finish();
        });
        return view;
    }

    /** The value of the field with this tag name, added to the list if there is none yet. */
    private XmlField findField(String tagName) {
        // A linear search by tag name; if the same tag appears twice, the first one wins.
        for (XmlField field : fieldValues) {
            if (tagName.equals(field.getTagName())) {
                return field;
            }
        }
        // A new value starts as "" with no key.
        XmlField field = new XmlField();
        field.setTagName(tagName);
        field.setFieldValue("");
        fieldValues.add(field);
        return field;
    }

    /** Asks the server for the field's choices and offers them; the one picked fills the field. */
    private void showPickList(AddOn definition, XmlField field, EditText value) {
        // "" when no token has been saved.
        String sessionToken = getActivity().getSharedPreferences("PREFS_FILE" + getString(R.string.app_name), 0)
                .getString("SESSION_TOKEN", "");
        ServerApi.getInstance().fetchPickList(getActivity(), record -> {
            // The reply can arrive after the screen has closed; then nothing is shown.
            if (getActivity() == null) {
                return;
            }
            // 999 is the success code throughout. Any other code shows the server's description
            // under the field's caption.
            if (record.getResultCode() != 999) {
                AppUtils.showMessageDialog(getActivity(), definition.getCaption(), record.getResultDescription(), null);
                return;
            }
            // Each LabelValue's label is the choice's key and its value the text listed.
            List<LabelValue> choices = ((TripListResult) record).getTrips();
            String[] texts = new String[choices.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = choices.get(i).getValue();
            }
            new AlertDialog.Builder(getActivity()).setTitle(definition.getCaption())
                    .setItems(texts, (dialog, which) -> {
                        // The key is stored at once; the text reaches the XmlField only when Done
                        // is tapped.
                        field.setFieldKey(choices.get(which).getLabel());
                        value.setText(texts[which]);
                    }).show();
        }, "YOUR_API_KEY", sessionToken, definition.getTagName());
    }
}
