/*
 * Maps a numeric result code to the message shown for it, with no state. Several codes share
 * "Success", and any code not listed falls back to a generic text that keeps the number.
 */
package com.tornelix.gw.utils;

/**
 * Messages for the result codes the app meets. parseResponse uses them when a reply has an empty
 * ResultDescription, and for the codes it makes up itself (-1000 and -999).
 */
public class ResultCodes {

    /**
     * A message for the code; a code not listed here gives "Error " and the code.
     */
    public static String describe(int code) {
        switch (code) {
            case 999:
                // the success code every screen tests for
                return "Success";
            case 998:
                // saved; the ride screens treat it as 999
                return "Success";
            case 0:
            case -9:
                // also parsed as a successful reply
                return "Success";
            case -1:
                // the screens show nothing for it
                return "";
            case -100:
                // GetRate: the reply still carries the rate details and the reason
                return "Estimated rate not available";
            case -300:
                // BookRide / ChangeRide: the reply carries a suggested pickup time instead
                return "The requested pickup time is not available";
            // -607 and -608 are reset replies that tell the user which kind of secret to use next.
            case -607:
                return "Password reset; the app now uses the same alpha-numeric password as the website";
            case -608:
                return "Password reset; the app now uses its own 4-digit pin";
            case -999:
                // parseResponse: the reply had no ResultCode, or an empty one
                return "The reply from the server has no result code";
            case -1000:
                // parseResponse: no reply text at all
                return "No reply from the server";
            // For example, describe(-2), the code a sign-in with a replaced password gets, returns
            // "Error -2".
            default:
                return "Error " + code;
        }
    }
}
