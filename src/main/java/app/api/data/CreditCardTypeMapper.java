/*
 * Maps card type text to an index in NAMES by trying a number first, then the Amex alias, then a
 * name match.
 */
package app.api.data;

/**
 * Turns the card type the server or a payment method gives as text into the number the ride
 * requests carry (RideDetails.creditCardType). 0 is "Unknown".
 */
public class CreditCardTypeMapper {

    /**
     * Card type names, indexed by their number (AppUtils.getCardTypeName reads them back).
     */
    public static final String[] NAMES = {
            "Unknown", "Visa", "MasterCard", "American Express", "Discover", "Diners Club", "JCB"
    };

    /**
     * Text that is already a number is returned as that number. A name is matched ignoring case,
     * spaces and "Amex" for American Express; null, "" and any other name give 0.
     */
    public static int map(String cardType) {
        if (cardType == null) {
            return 0;
        }
        String text = cardType.trim();
        try {
            // Numeric text such as " 3 " returns 3 as it is, even a number outside NAMES such as 9
            // or -1.
            return Integer.parseInt(text);
        } catch (NumberFormatException ex) {
        }
        // Only spaces are removed, so "Master Card" matches but a tab inside the name does not.
        String key = text.replace(" ", "");
        if (key.equalsIgnoreCase("Amex")) {
            return 3;
        }
        // Example: "diners club" becomes "dinersclub", which equals "DinersClub" ignoring case, so
        // the result is 5.
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].replace(" ", "").equalsIgnoreCase(key)) {
                return i;
            }
        }
        return 0;
    }
}
