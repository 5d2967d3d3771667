/*
 * Escapes text for XML request bodies; ampersands are replaced first, so the entities added after
 * them are not escaped twice.
 */
package com.tornelix.gw.utils;

/**
 * Helpers for the XML the app writes into requests.
 */
public class RequestBuilder {

    /** Escapes text for an XML element; null gives "". */
    public static String escapeXml(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
