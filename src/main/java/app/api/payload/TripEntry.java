/*
 * Serializable trip record holding a shared flag, a note and a RideInvoice.
 */
package app.api.payload;

import java.io.Serializable;

/**
 * Trip entry
 */
public class TripEntry implements Serializable {

    public boolean shared;
    public String note;
    public RideInvoice fareInfo;

}
