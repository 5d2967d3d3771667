package app.api.payload;

import java.util.ArrayList;

public class RatingSection {
    private String sectionName;
    /**
     * Created eagerly so addRating works at once. getRatings returns this same mutable list.
     */
    private ArrayList<Rating> ratings =  new ArrayList<>();

    public void addRating(Rating rating) {
        this.ratings.add(rating);
    }

    public String getSectionName() {
        return sectionName;
    }

    public ArrayList<Rating> getRatings() {
        return ratings;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
