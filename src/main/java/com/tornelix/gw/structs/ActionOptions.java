/*
 * Public settings for idle minutes, a message, stay and sign-out button labels and countdown
 * seconds; counts start at zero and the message empty.
 */
package com.tornelix.gw.structs;

public class ActionOptions {
    public int idleMinutes = 0;
    public String message = "";
    public String stayLabel = "Stay In";
    public String signOutLabel = "Sign Out";
    public int countdownSeconds = 0;
}
