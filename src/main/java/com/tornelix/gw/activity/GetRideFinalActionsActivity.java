/*
 * Shows the closing tip-and-rating form for one finished ride and sends the user's choices back.
 * onCreate wires the views and asks the server for the ride's final actions. show then builds one
 * radio button per tip option, and one star bar or comment box per rating prompt, from the reply.
 * It makes the submit button visible only after a successful reply. submit reads the checked tip
 * and the rating widgets that show created, and posts them. The custom amount box is visible only
 * while a tip whose quantity is 2 is checked.
 */
package com.tornelix.gw.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;

import app.api.payload.BaseRecord;
import app.api.payload.Order;
import app.api.payload.Preference;
import app.api.payload.Product;
import app.api.payload.ProviderResRequest;
import app.api.payload.TipAndRatingRequest;
import app.api.payload.TravelBooking;

/**
 * The tip and rating of a finished ride (RES_NO): the provider's tip buttons and rating prompts
 * from GetRideFinalActions, sent with SubmitRideFinalActions. A tip button of type 2 takes the
 * amount typed; a rating prompt of layout 1 is rated with stars, one of layout 2 takes a comment.
 */
public class GetRideFinalActionsActivity extends AppCompatActivity {

    /**
     * Reservation number from the RES_NO extra. It is sent both when fetching the actions and as
     * the target of the submission.
     */
    private String resNo;
    private TextView titleText;
    private TextView tipCaption;
    private RadioGroup tips;
    private EditText customTip;
    private LinearLayout ratingItems;
    private Button submitButton;
    /**
     * Created by show for a version-1 prompt. It stays null when there is no such prompt, and
     * submit then sends a rating of 0.
     */
    private RatingBar ratingBar;
    /**
     * Created by show for any prompt that is not version 1. While it is null, submit sends an
     * empty comment.
     */
    private EditText commentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ride_final_actions);
        resNo = getIntent().getStringExtra("RES_NO");
        titleText = findViewById(R.id.tvFinalActionsTitle);
        tipCaption = findViewById(R.id.tvTipCaption);
        tips = findViewById(R.id.rgTips);
        customTip = findViewById(R.id.etCustomTip);
        ratingItems = findViewById(R.id.llRatingItems);
        submitButton = findViewById(R.id.btnSubmitFinalActions);
        // Runs on every check change. The custom amount field appears only when the checked tip's
        // quantity is 2, and it hides again when another option or nothing is checked.
        tips.setOnCheckedChangeListener((group, checkedId) -> customTip.setVisibility(
                selectedTip() != null && selectedTip().getQuantity() == 2 ? View.VISIBLE : View.GONE));
        submitButton.setOnClickListener(v -> submit());

        ProviderResRequest request = new ProviderResRequest();
        request.setApiKey("YOUR_API_KEY");
        request.setSessionToken(sessionToken());
        request.setProviderResNo(resNo);
        // The reply is handled in show, which fills the form.
        ServerApi.getInstance().fetchRideFinalActions(this, this::show, request);
    }

    /**
     * Read from the same preferences file and key the sign-in stores the session in. It is an
     * empty string when nothing is stored.
     */
    private String sessionToken() {
        return getSharedPreferences("PREFS_FILE" + getString(R.string.app_name), Context.MODE_PRIVATE)
                .getString("SESSION_TOKEN", "");
    }

    private void show(BaseRecord record) {
        // Any result code other than 999 is shown to the user and closes the screen once
        // dismissed, so nothing below runs on a failed reply.
        if (record.getResultCode() != 999) {
            AppUtils.showMessageDialog(this, getTitle().toString(), record.getResultDescription(), (dialog, which) -> finish());
            return;
        }
        // On success the record is a TravelBooking whose fields carry the form. The origin code is
        // the title, the legs hold the tip options, the carrier code is the custom-tip hint, the
        // travelers are the rating prompts, and the currency is the submit label.
        TravelBooking actions = (TravelBooking) record;
        titleText.setText(actions.getOriginCode());
        if (actions.getLegs() != null) {
            for (Order tip : actions.getLegs()) {
                // Each leg overwrites the caption, so the last leg's shipping address is the one
                // that shows.
                tipCaption.setText(tip.getShippingAddress());
                for (Product button : tip.getItems()) {
                    RadioButton choice = new RadioButton(this);
                    // A generated id is needed because RadioGroup.check and
                    // getCheckedRadioButtonId both work by view id.
                    choice.setId(View.generateViewId());
                    // For example, product id "5" with name "Standard" reads "5  Standard", and
                    // without a name it reads just "5".
                    choice.setText(button.getProductName() == null ? button.getProductId()
                            : button.getProductId() + "  " + button.getProductName());
                    // The Product is kept as the tag so that selectedTip can recover it from the
                    // checked view.
                    choice.setTag(button);
                    tips.addView(choice);
                    // An in-stock option is preselected. Checking it also fires the listener, so a
                    // preselected quantity-2 option shows the custom field straight away.
                    if (button.isInStock()) {
                        tips.check(choice.getId());
                    }
                }
            }
        }
        customTip.setHint(actions.getCarrierCode());
        if (actions.getTravelers() != null) {
            for (Preference prompt : actions.getTravelers()) {
                // Version 1 gets a label and a five-star bar. Any other version gets a multi-line
                // comment box hinted with the prompt text.
                if (prompt.getVersion() == 1) {
                    TextView label = new TextView(this);
                    label.setText(prompt.getValue());
                    ratingItems.addView(label);
                    ratingBar = new RatingBar(this);
                    ratingBar.setNumStars(5);
                    // A step of 1 allows whole stars only, so the int cast in submit loses
                    // nothing.
                    ratingBar.setStepSize(1);
                    ratingBar.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    ratingItems.addView(ratingBar);
                } else {
                    commentText = new EditText(this);
                    commentText.setHint(prompt.getValue());
                    commentText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    ratingItems.addView(commentText);
                }
            }
        }
        submitButton.setText(actions.getCurrency());
        submitButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null when nothing is checked, because getCheckedRadioButtonId is then -1 and
     * findViewById finds no view.
     */
    private Product selectedTip() {
        View checked = tips.findViewById(tips.getCheckedRadioButtonId());
        return checked == null ? null : (Product) checked.getTag();
    }

    private void submit() {
        Product tip = selectedTip();
        double gratuity = 0;
        // Quantity 2 marks the typed-amount option, and blank input there counts as 0. Any other
        // checked option sends its fixed price, and no selection sends 0.
        if (tip != null && tip.getQuantity() == 2) {
            String typed = customTip.getText().toString().trim();
            gratuity = typed.isEmpty() ? 0 : Double.parseDouble(typed);
        } else if (tip != null) {
            gratuity = tip.getPrice();
        }
        TipAndRatingRequest request = new TipAndRatingRequest();
        request.setApiKey("YOUR_API_KEY");
        // The provider id comes from the stored session settings, not from the fetched actions.
        request.setProviderId(SessionManager.getInstance(this).getSettings().getProviderId());
        request.setSessionToken(sessionToken());
        request.setTargetResNo(resNo);
        request.setGratuity(gratuity);
        request.setRating(ratingBar == null ? 0 : (int) ratingBar.getRating());
        request.setComment(commentText == null ? "" : commentText.getText().toString());
        ServerApi.getInstance().submitRideFinalActions(this, record -> {
            // On success a confirmation is shown, and the screen returns RESULT_OK once it is
            // dismissed. On failure the dialog closes without leaving, so the user can submit
            // again.
            if (record.getResultCode() == 999) {
                AppUtils.showMessageDialog(this, getTitle().toString(), getString(R.string.final_actions_sent), (dialog, which) -> {
                    setResult(Activity.RESULT_OK);
                    finish();
                });
            } else {
                AppUtils.showMessageDialog(this, getTitle().toString(), record.getResultDescription(), null);
            }
        }, request);
    }
}
