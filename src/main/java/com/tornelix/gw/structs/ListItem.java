/*
 * Public fields for one list entry, all unset by default.
 */
package com.tornelix.gw.structs;

public class ListItem {
    public String title;
    public String description;
    public int sortOrder;
    public String iconUrl;
}
