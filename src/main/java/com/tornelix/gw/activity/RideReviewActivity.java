/*
 * Builds the review form at run time from the session's review settings and sends the chosen stars
 * to the server. onCreate adds a title for each section, and a title and a five-star bar for each
 * of its rows, keeping the bars in ratingBars. submit walks the same sections and rows in the same
 * order, so the nth bar answers the nth row. The request takes the provider id from the session's
 * settings and the RES_NO and USER_EMAIL extras. The reply either closes the screen with RESULT_OK
 * after a dialog or shows its description.
 */
package com.tornelix.gw.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;

import java.util.ArrayList;

import app.api.payload.Operation;
import app.api.payload.Parameter;
import app.api.payload.ProviderRatingRequest;
import app.api.payload.Rating;
import app.api.payload.RatingSection;
import app.api.payload.ReviewDraft;
import app.api.payload.Trip;

/**
 * The review of a ride (RES_NO, by USER_EMAIL): the sections of the provider's review settings
 * (RideReviewSettings of the session's Trip), each row rated with stars, sent with
 * RideReviewSubmitRatings.
 */
public class RideReviewActivity extends AppCompatActivity {

    /**
     * One bar per rated row, in the order the rows were added. Position is the only link between a
     * bar and its row, so no bar may be added or removed between onCreate and submit.
     */
    private final ArrayList<RatingBar> ratingBars = new ArrayList<>();
    private ReviewDraft review;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ride_review);
        // Kept in a field so submit walks the very entries that laid out the bars.
        review = SessionManager.getInstance(this).getSettings().getRideReviewSettings();
        ((TextView) findViewById(R.id.tvReviewTitle)).setText(review.getDescription());
        LinearLayout sections = findViewById(R.id.llReviewSections);
        for (Operation section : review.getEntries()) {
            TextView sectionTitle = new TextView(this);
            sectionTitle.setText(section.getKind());
            sections.addView(sectionTitle);
            for (Parameter row : section.getParameters()) {
                TextView rowTitle = new TextView(this);
                rowTitle.setText(row.getTitle());
                sections.addView(rowTitle);
                RatingBar stars = new RatingBar(this);
                stars.setNumStars(5);
                // A step of 1 keeps ratings to whole stars, so the int cast in submit loses
                // nothing; a bar never touched reads 0.
                stars.setStepSize(1);
                stars.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                sections.addView(stars);
                ratingBars.add(stars);
            }
        }
        Button submit = findViewById(R.id.btnSubmitReview);
        submit.setText(review.getTitle());
        submit.setOnClickListener(v -> submit());
    }

    private void submit() {
        ArrayList<RatingSection> ratings = new ArrayList<>();
        // Counts across all sections: with rows of 2 and 3, the first section takes bars 0 and 1
        // and the second takes bars 2, 3 and 4.
        int bar = 0;
        for (Operation section : review.getEntries()) {
            RatingSection rated = new RatingSection();
            // The request names the section by getName, while the screen showed getKind as its
            // title.
            rated.setSectionName(section.getName());
            for (Parameter row : section.getParameters()) {
                rated.addRating(new Rating(row.getId(), (int) ratingBars.get(bar++).getRating()));
            }
            ratings.add(rated);
        }
        Trip settings = SessionManager.getInstance(this).getSettings();
        ProviderRatingRequest request = new ProviderRatingRequest();
        request.setProviderId(settings.getProviderId());
        request.setUserIdentifier(getIntent().getStringExtra("USER_EMAIL"));
        request.setProviderResNumber(getIntent().getStringExtra("RES_NO"));
        request.setRatingSections(ratings);
        ServerApi.getInstance().submitRideReview(this, record -> {
            // Only result code 999 takes the branch that shows review_sent; pressing OK then sets
            // RESULT_OK and closes the screen.
            if (record.getResultCode() == 999) {
                AppUtils.showMessageDialog(this, getTitle().toString(), getString(R.string.review_sent), (dialog, which) -> {
                    setResult(Activity.RESULT_OK);
                    finish();
                });
            } else {
                // Any other code leaves the form open with the server's text, so the user can
                // change the stars and send again.
                AppUtils.showMessageDialog(this, getTitle().toString(), record.getResultDescription(), null);
            }
        }, request);
    }
}
