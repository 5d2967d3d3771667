/*
 * A BaseRecord subtype holding an int set to zero and three strings set to empty.
 */
package app.api.payload;

public class Highlight extends BaseRecord {
    private int count=0;
    private String label="";
    private String hint="";
    private String note="";
}
