/*
 * Wraps a public list of StringPair sections in a BaseRecord subtype; the list is null until
 * setSections runs.
 */
package app.api.payload;

import com.tornelix.gw.structs.StringPair;
import java.util.List;

public class Catalog extends BaseRecord {
    public List<StringPair> sections;

    public void setSections(List<StringPair> value){
        sections=value;
    }
}
