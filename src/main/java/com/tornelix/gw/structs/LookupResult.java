package com.tornelix.gw.structs;

/**
 * distanceMeters starts at -999 until it is set; airport stays null unless assigned.
 */
public class LookupResult {
    public String title = "";
    public String placeId = "";
    public String placeTypes = "";
    public int distanceMeters = -999;
    public FlightInfo airport;
}
