/*
 * A BaseRecord subtype with public fields for a list of LookupResult items, a title, a boolean
 * flag and a token.
 */
package app.api.payload;

import com.tornelix.gw.structs.LookupResult;
import java.util.List;

public class ItemPage extends BaseRecord {
    public List<LookupResult> items;
    public String title;
    public boolean hasMore;
    public String nextToken;
}
