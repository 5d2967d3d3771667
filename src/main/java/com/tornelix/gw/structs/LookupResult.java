package com.tornelix.gw.structs;

/**
 * errorCode starts at -999 until it is set; flightInfo stays null unless assigned.
 */
public class LookupResult {
    public String title = "";
    public String subtitle = "";
    public String note = "";
    public int errorCode = -999;
    public FlightInfo flightInfo;
}
