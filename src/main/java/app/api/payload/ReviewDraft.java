/*
 * Holds a review being written: a score, a description, a title and a list of Operation entries.
 * The constructor resets every field, so a new draft has score 0, an empty description and title,
 * and an empty entries list.
 */
package app.api.payload;

import java.util.ArrayList;

public class ReviewDraft {
    private int score = 0;
    private String description = "";
    private String title = "Review Ride";

    private ArrayList<Operation> entries;
    public ReviewDraft(){
        score = 0;
        description = "";
        // This replaces the "Review Ride" initializer, so a new draft's title is empty.
        title = "";
        entries = new ArrayList<>();
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getScore() {
        return score;
    }


    public ArrayList<Operation> getEntries() {
        return entries;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public void setScore(int score) {
        this.score = score;
    }


    public void setEntries(ArrayList<Operation> entries) {
        this.entries = entries;
    }
}
