package com.tornelix.gw.utils;

import android.annotation.SuppressLint;
import app.api.payload.BookingSeat;
import app.api.payload.Choice;
import com.tornelix.gw.structs.LookupResult;
import org.ksoap2.serialization.SoapObject;

@SuppressLint("LongLogTag")
public class ResponseParser {

    public Choice parseRideStatus2(SoapObject xmlNode) {
        Choice choice = new Choice();
        // ResultCode is the one field not wrapped in a try, so a value that is not an integer
        // after the marker is stripped makes parseInt throw to the caller. The same text is also
        // kept unparsed as the record name.
        choice.setRecordId(Integer.parseInt(
                xmlNode.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")
        ));
        choice.setRecordName(
                xmlNode.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")
        );
        // Each optional field has its own try, so one bad field leaves only its own default and
        // the rest are still read. Failures here are dropped without logging.
        try {
            choice.setLabel(xmlNode.getProperty("providerResNo").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception exp){
        }
        try {
            choice.setPosition(Integer.parseInt(xmlNode.getProperty("activeRideCount").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception exp){
        }
        // A failure while reading the nested ride is the only one in this method that gets
        // reported.
        try {
            choice.setChoiceGroup(parseRide((SoapObject) xmlNode.getProperty("ride")));
        } catch (Exception exp){
            AppUtils.reportException(exp);
        }
        return choice;
    }

    public BookingSeat parsePaymentMethodAdd(SoapObject xmlNode) {
        BookingSeat bookingSeat = new BookingSeat();
        bookingSeat.setRecordId(Integer.parseInt(
                xmlNode.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")
        ));
        bookingSeat.setRecordName(
                xmlNode.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")
        );
        // A missing or non-numeric newUserPaymentMethodId leaves the seat count at its default.
        try {
            bookingSeat.setSeatCount(Integer.parseInt(xmlNode.getProperty("newUserPaymentMethodId").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception exp){
        }

        return bookingSeat;
    }

    /**
     * Every read is guarded, so this method never throws. Each failed field is logged and keeps
     * its default.
     */
    public LookupResult parsePlaceSuggestion(SoapObject xmlNode){
        LookupResult lu = new LookupResult();
        try {
            lu.title = xmlNode.getProperty("placeDescription").toString().replace(AppUtils.emptyResponseMarker, "");
        } catch (Exception exp){
            AppUtils.logException(exp);
        }
        try{
            lu.subtitle = xmlNode.getProperty("googlePlaceID").toString().replace(AppUtils.emptyResponseMarker, "");
        } catch (Exception exp){
            AppUtils.logException(exp);
        }
        try {
            lu.errorCode = Integer.parseInt(xmlNode.getProperty("distanceMeters").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception exp){
            AppUtils.logException(exp);
        }
        try {
            lu.flightInfo = parseAirport((SoapObject) xmlNode.getProperty("airport"));
        } catch (Exception exp){
            AppUtils.logException(exp);
        }

        return lu;
    }

}
