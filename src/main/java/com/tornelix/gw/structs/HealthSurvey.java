/*
 * Public, mutable settings for a health survey: a heading and intro text with defaults, minimum
 * and maximum answer counts starting at 0, a completed flag starting false, and an empty question
 * list.
 */
package com.tornelix.gw.structs;

import java.util.ArrayList;

public class HealthSurvey {
    public String title = "COVID-19 Survey";
    public String introText = "Before booking, you will be asked some health-related questions.\n\nIf the answers do not meet certain criteria, the booking will not be allowed.\n\nPlease note your answers will not be saved anywhere or sent off the device.";
    public int minimumAnswers = 0;
    public int maximumAnswers = 0;
    public boolean completed = false;
    public ArrayList<ListItem> questions = new ArrayList<>();
}
