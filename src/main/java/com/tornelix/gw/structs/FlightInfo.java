/*
 * Serializable holder of a place's id, name, code, city, airport, terminal, flight number,
 * coordinate and distance, plus a static builder for a one-line flight label. distance is not a
 * constructor argument and stays 0 until setDistance is called.
 */
package com.tornelix.gw.structs;

import android.content.Context;

import app.api.payload.Coordinate;

import com.tornelix.gw.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class FlightInfo implements Serializable {
    private String id = null;
    private String name = null;
    private String code = null;
    private String city = null;
    private String airport = null;
    private String terminal = null;
    private String flightNumber = null;
    private Coordinate location = null;
    private float distance = 0;

    /**
     * Leaves every field null and distance 0, for callers that fill the object through the
     * setters.
     */
    public FlightInfo() {
    }

    public FlightInfo(String id, String name, String code, String city,
                      String airport, String terminal,
                      String flightNumber, Coordinate location) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.city = city;
        this.airport = airport;
        this.terminal = terminal;
        this.flightNumber = flightNumber;
        this.location = location;
    }

    /**
     * Joins the upper-cased airport, the airline name and the flight number, leaving out any part
     * that is empty. When no name is passed, it is looked up by airline code in the list from
     * AppUtils.loadAirlines, and the first pair whose key matches supplies the value. For example,
     * "jfk", "X" and "12" give "JFK, X Flt# 12".
     */
    public static String buildLabel(Context context, String city, String airport, String airlineCode, String airlineName, String flightNumber) {
        String title = "";

        try {
            airport = airport.toUpperCase();
        } catch (Exception ex) {
        }

        if (!airport.equals(""))
            title += airport;
        ArrayList<StringPair> airlines = AppUtils.loadAirlines(context);
        if (airlineName.isEmpty()) {
            for (StringPair item : airlines) {
                if (item.getKey().equals(airlineCode)) {
                    airlineName = item.getValue();
                    break;
                }
            }
        }
        if (!airlineName.equals(""))
            title += (!airport.equals("") ? ", " + airlineName : airlineName);
        if (!flightNumber.equals(""))
            title = title + " Flt# " + flightNumber;
        // Reached when neither an airline name nor a flight number was added, so the city is
        // appended, e.g. "JFK - New York".
        if (title.equals(airport))
            title = title + " - " + city;
        return title;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Coordinate getLocation() {
        return location;
    }

    public float getDistance() {
        return distance;
    }

    public String getCity() {
        return city;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLocation(Coordinate location) {
        this.location = location;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAirport(String airport) {
        this.airport = airport;
    }
}
