/*
 * Wraps a public list of FlightInfo members in a BaseRecord subtype; the list is null until
 * setMembers runs.
 */
package app.api.payload;

import com.tornelix.gw.structs.FlightInfo;
import java.util.List;

public class Roster extends BaseRecord {
    public List<FlightInfo> members;

    public void setMembers(List<FlightInfo> value){
        members=value;
    }
}
