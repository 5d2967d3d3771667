package app.api.settings;

/**
 * Google API keys from the provider settings reply, kept where code that does not hold the
 * provider's Trip can read them. Each stays null until a reply carries it.
 */
public class Permissions {
    public static String geocodingApiKey;
    public static String distanceMatrixApiKey;
    public static String placesApiKey;
}
