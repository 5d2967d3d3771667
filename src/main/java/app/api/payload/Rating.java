package app.api.payload;

/**
 * One rating of a RatingSection.
 */
public class Rating {
}
