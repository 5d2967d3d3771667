/*
 * A BaseRecord subtype holding an int set to zero and three strings set to empty.
 */
package app.api.payload;

public class Detail extends BaseRecord {
    private int sortOrder=0;
    private String heading="";
    private String caption="";
    private String footnote="";
}
