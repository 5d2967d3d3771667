package com.tornelix.gw.utils;

import android.annotation.SuppressLint;
import app.api.payload.Account;
import app.api.payload.BaseRecord;
import app.api.payload.ChildList;
import app.api.payload.ItemPage;
import app.api.payload.PassengerInfo;
import app.api.payload.QuoteListResponse;
import app.api.payload.RecordList;
import app.api.payload.RideInvoice;
import app.api.payload.SelectionIndices;
import app.api.payload.TripEntry;
import app.api.payload.TripSummary;
import com.tornelix.gw.structs.LookupResult;
import org.ksoap2.serialization.SoapObject;
import java.util.ArrayList;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The methods taking a SoapObject read values by key through getProperty(...) and build a new
 * record. The fill methods copy DOM tag text into an entity the caller passes in. Result codes are
 * mandatory and throw on bad input, while most other fields are skipped when they fail.
 */
@SuppressLint("LongLogTag")
public class ResponseParser {

    /**
     * ResultCode and ResultDescription are read outside any try block, so a missing or non-integer
     * ResultCode propagates to the caller. Every later field is optional: a failure is logged,
     * that setter is skipped, and the field keeps the value a new TripSummary starts with.
     */
    public TripSummary parseRateEstimate(SoapObject childParser) {
        TripSummary record = new TripSummary();
        // AppUtils.emptyResponseMarker is removed from the text before parsing. Integer.parseInt
        // does not trim, so "0" gives 0 but " 0" or "0.0" throws.
        record.setRecordId(Integer.parseInt(childParser.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        record.setRecordName(childParser.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
        try {
            record.setOrigin(childParser.getProperty("currencyCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            // Double.parseDouble trims surrounding whitespace and accepts whole numbers, so "45"
            // gives 45.0 and " 12.50" gives 12.5.
            record.setDistance(Double.parseDouble(childParser.getProperty("estimatedTotalCharge").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e2) {
            AppUtils.logException(e2);
        }
        try {
            record.setDuration(Double.parseDouble(childParser.getProperty("estimatedRatePerHour").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e3) {
            AppUtils.logException(e3);
        }
        try {
            record.setPassengerCount(Integer.parseInt(childParser.getProperty("hourlyRideMinimumMinutes").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e22) {
            AppUtils.logException(e22);
        }
        try {
            record.setServiceType(childParser.getProperty("rateDisclaimers").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e4) {
            AppUtils.logException(e4);
        }
        try {
            record.setTicketId(childParser.getProperty("pickupInstructions").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e32) {
            AppUtils.logException(e32);
        }
        try {
            record.setEstimate(Double.parseDouble(childParser.getProperty("charges_FlatRate").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e42) {
            AppUtils.logException(e42);
        }
        try {
            record.setWaitTime(Double.parseDouble(childParser.getProperty("charges_Parking").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e5) {
            AppUtils.logException(e5);
        }
        try {
            record.setDiscount(Double.parseDouble(childParser.getProperty("charges_Tolls").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e6) {
            AppUtils.logException(e6);
        }
        try {
            record.setBasePrice(Double.parseDouble(childParser.getProperty("charges_AirportFee").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e222) {
            AppUtils.logException(e222);
        }
        try {
            record.setTotalPrice(Double.parseDouble(childParser.getProperty("charges_Taxes").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e7) {
            AppUtils.logException(e7);
        }
        try {
            record.setTax(Double.parseDouble(childParser.getProperty("charges_GratuityPercent").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e52) {
            AppUtils.logException(e52);
        }
        try {
            record.setTollFee(Double.parseDouble(childParser.getProperty("charges_Gratuity").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e8) {
            AppUtils.logException(e8);
        }
        try {
            // pricingMethod must be integer text; "2" gives seatCount 2, and anything else leaves
            // it unset.
            record.setSeatCount(Integer.parseInt(childParser.getProperty("pricingMethod").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e62) {
            AppUtils.logException(e62);
        }
        try {
            record.setDestination(childParser.getProperty("currencySymbol").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e9) {
            AppUtils.logException(e9);
        }
        try {
            record.setStartTime(AppUtils.parseDate(childParser.getProperty("suggestedPickupDateTimeLocal").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e72) {
            AppUtils.logException(e72);
        }
        return record;
    }

    public ItemPage parsePlacePredictions(SoapObject parser) {
        SoapObject predictions;
        ItemPage record = new ItemPage();
        record.setRecordId(Integer.parseInt(parser.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        record.setRecordName(parser.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        // items is attached before the list is read, so callers get an empty list rather than null
        // when predictions is missing, and predictions added before a failure stay in the list.
        ArrayList<LookupResult> items = new ArrayList();
        record.items = items;
        try {
            record.title = parser.getProperty("googleErrorMessage").toString().replace(AppUtils.emptyResponseMarker, "");
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            // Boolean.parseBoolean never throws: only "true" in any letter case gives true, and
            // any other text gives false.
            record.hasMore = Boolean.parseBoolean(parser.getProperty("googleStatusOK").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e2) {
            AppUtils.logException(e2);
        }
        try {
            record.nextToken = parser.getProperty("googleStatusRaw").toString().replace(AppUtils.emptyResponseMarker, "");
        } catch (Exception e3) {
            AppUtils.logException(e3);
        }
        try {
            predictions = (SoapObject) parser.getProperty("predictions");
            int count = predictions.getPropertyCount();
            for (int i = 0; i < count; i++) {
                new LookupResult();
                items.add(parsePlaceSuggestion((SoapObject) predictions.getProperty(i)));
            }
            record.items = items;
        } catch (Exception e22) {
            AppUtils.logException(e22);
        }
        return record;
    }

    public QuoteListResponse parseMeetPoints(SoapObject parser) {
        QuoteListResponse meetPoints = new QuoteListResponse();
        meetPoints.setRecordId(Integer.parseInt(parser.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        meetPoints.setRecordName(parser.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        // This empty list is what callers get when parseCodeDescriptions fails.
        meetPoints.setQuotes(new ArrayList());
        // The cast is outside the try, so a MeetPointsList value of another type throws to the
        // caller instead of falling back to the empty list.
        SoapObject meetPointParser = (SoapObject) parser.getProperty("MeetPointsList");
        try {
            meetPoints.setQuotes(parseCodeDescriptions(meetPointParser));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return meetPoints;
    }

    /**
     * Only currencyCode is guarded. Non-numeric text in any numeric tag throws
     * NumberFormatException to the caller after the earlier fields have already been written to
     * the entity. A null entity makes the method do nothing, and an entity of another type throws
     * ClassCastException.
     */
    public void fillRateInvoice(Element element, BaseRecord entity) {
        Node el;
        SelectionIndices vehicle;
        Element e3;
        Element e4;
        Node fl2;
        RideInvoice rateReceiptInfo = (RideInvoice) entity;
        if (rateReceiptInfo != null) {
            // getElementsByTagName searches all descendants in document order, so item(0) is the
            // first match at any depth, or null when the tag is absent. Only the first child
            // node's value is read: an empty element leaves the field unset, and a first child
            // that is not text yields null.
            el = element.getElementsByTagName("currencyCode").item(0);
            if (el != null) {
                try {
                    fl2 = el.getFirstChild();
                    if (fl2 != null) {
                        rateReceiptInfo.setPickupLocation(fl2.getNodeValue());
                    }
                } catch (Exception e) {
                    AppUtils.reportException(e);
                }
            }
            el = element.getElementsByTagName("estimatedTotalCharge").item(0);
            if (el != null) {
                fl2 = el.getFirstChild();
                if (fl2 != null) {
                    rateReceiptInfo.setBaseFare(Double.parseDouble(fl2.getNodeValue()));
                }
            }
            el = element.getElementsByTagName("estimatedRatePerHour").item(0);
            if (el != null) {
                fl2 = el.getFirstChild();
                if (fl2 != null) {
                    rateReceiptInfo.setSurcharge(Double.parseDouble(fl2.getNodeValue()));
                }
            }
            el = element.getElementsByTagName("hourlyRideMinimumMinutes").item(0);
            if (el != null) {
                fl2 = el.getFirstChild();
                if (fl2 != null) {
                    rateReceiptInfo.setPassengerCount(Integer.parseInt(fl2.getNodeValue()));
                }
            }
            el = element.getElementsByTagName("rateDisclaimers").item(0);
            if (el != null) {
                fl2 = el.getFirstChild();
                if (fl2 != null) {
                    rateReceiptInfo.setCurrency(fl2.getNodeValue());
                }
            }
            el = element.getElementsByTagName("charges_FlatRate").item(0);
            if (el != null) {
                fl2 = el.getFirstChild();
                if (fl2 != null) {
                    rateReceiptInfo.setTipAmount(Double.parseDouble(fl2.getNodeValue()));
                }
            }
            el = element.getElementsByTagName("disableBooking").item(0);
            if (el != null) {
                fl2 = el.getFirstChild();
                if (fl2 != null) {
                    rateReceiptInfo.setPaid(Boolean.parseBoolean(fl2.getNodeValue()));
                }
            }
            el = element.getElementsByTagName("rateNotAvailableMessage").item(0);
            if (el != null) {
                fl2 = el.getFirstChild();
                if (fl2 != null) {
                    rateReceiptInfo.setPaymentMethod(fl2.getNodeValue());
                }
            }
            el = element.getElementsByTagName("zeroRateMessage").item(0);
            if (el != null) {
                fl2 = el.getFirstChild();
                if (fl2 != null) {
                    rateReceiptInfo.setReceiptNumber(fl2.getNodeValue());
                }
            }
            // The three index tags are searched only inside thresholdMinutes; any of them missing
            // there leaves that SelectionIndices field at its default.
            el = element.getElementsByTagName("thresholdMinutes").item(0);
            if (el != null) {
                e3 = (Element) el;
                vehicle = new SelectionIndices();
                e4 = e3;
                el = e4.getElementsByTagName("cancelReservation").item(0);
                if (el != null) {
                    fl2 = el.getFirstChild();
                    if (fl2 != null) {
                        vehicle.vehicleIndex = Integer.parseInt(fl2.getNodeValue());
                    }
                }
                el = e4.getElementsByTagName("changeReservation").item(0);
                if (el != null) {
                    fl2 = el.getFirstChild();
                    if (fl2 != null) {
                        vehicle.dropoffIndex = Integer.parseInt(fl2.getNodeValue());
                    }
                }
                el = e4.getElementsByTagName("newReservation").item(0);
                if (el != null) {
                    fl2 = el.getFirstChild();
                    if (fl2 != null) {
                        vehicle.pickupIndex = Integer.parseInt(fl2.getNodeValue());
                    }
                }
                // When thresholdMinutes is absent the entity's existing vehicle is kept, not
                // cleared.
                rateReceiptInfo.setVehicle(vehicle);
            }
        }
    }

    public void fillVehicleRateItems(Element element, BaseRecord entity) {
        Element e;
        RecordList passengers = (RecordList) entity;
        Node el = element.getElementsByTagName("getRateVehicleTypeResultItems").item(0);
        if (el != null) {
            // getChildNodes also returns text nodes, so the cast below requires every child of the
            // list element to be an element; whitespace between items would throw
            // ClassCastException out of the method.
            NodeList rateList = el.getChildNodes();
            ArrayList<TripEntry> rates = new ArrayList<>();
            for (int i = 0; i < rateList.getLength(); i++) {
                Node fl;
                Element e2;
                Node el2;
                TripEntry record = new TripEntry();
                e = (Element) rateList.item(i);
                el2 = e.getElementsByTagName("isShuttleShareRide").item(0);
                if (el2 != null) {
                    fl = el2.getFirstChild();
                    if (fl != null) {
                        record.shared = Boolean.parseBoolean(fl.getNodeValue());
                    }
                }
                el2 = e.getElementsByTagName("vehicleTypeRequested").item(0);
                if (el2 != null) {
                    fl = el2.getFirstChild();
                    if (fl != null) {
                        record.note = fl.getNodeValue();
                    }
                }
                // Each item must contain getRateResult; when it is missing the cast yields null
                // and the next lookup throws NullPointerException, aborting the whole list.
                e2 = (Element) e.getElementsByTagName("getRateResult").item(0);
                record.fareInfo = new RideInvoice();
                Node el3 = e2.getElementsByTagName("ResultCode").item(0);
                if (el3 != null) {
                    try {
                        Node fl2 = el3.getFirstChild();
                        if (fl2 != null) {
                            record.fareInfo.setRecordId(Integer.parseInt(fl2.getNodeValue()));
                        }
                    } catch (Exception e3) {
                        AppUtils.reportException(e3);
                    }
                }
                el3 = e2.getElementsByTagName("ResultDescription").item(0);
                if (el3 != null) {
                    try {
                        fl = el3.getFirstChild();
                        if (fl != null) {
                            record.fareInfo.setRecordName(fl.getNodeValue());
                        }
                    } catch (Exception e32) {
                        AppUtils.reportException(e32);
                    }
                }
                // currencySymbol is used only when currencyCode is absent; an empty currencyCode
                // element leaves pickupLocation unset and does not fall back.
                el3 = e2.getElementsByTagName("currencyCode").item(0);
                try {
                    if (el3 != null) {
                        fl = el3.getFirstChild();
                        if (fl != null) {
                            record.fareInfo.setPickupLocation(fl.getNodeValue());
                        }
                    } else {
                        el3 = e2.getElementsByTagName("currencySymbol").item(0);
                        if (el3 != null) {
                            try {
                                Node fl2 = el3.getFirstChild();
                                if (fl2 != null) {
                                    record.fareInfo.setPickupLocation(fl2.getNodeValue());
                                }
                            } catch (Exception e322) {
                                AppUtils.reportException(e322);
                            }
                        }
                    }
                } catch (Exception e3222) {
                    AppUtils.reportException(e3222);
                }
                el3 = e2.getElementsByTagName("estimatedTotalCharge").item(0);
                if (el3 != null) {
                    fl = el3.getFirstChild();
                    if (fl != null) {
                        record.fareInfo.setBaseFare(Double.parseDouble(fl.getNodeValue()));
                    }
                }
                el3 = e2.getElementsByTagName("estimatedRatePerHour").item(0);
                if (el3 != null) {
                    fl = el3.getFirstChild();
                    if (fl != null) {
                        record.fareInfo.setSurcharge(Double.parseDouble(fl.getNodeValue()));
                    }
                }
                el3 = e2.getElementsByTagName("hourlyRideMinimumMinutes").item(0);
                if (el3 != null) {
                    fl = el3.getFirstChild();
                    if (fl != null) {
                        record.fareInfo.setPassengerCount(Integer.parseInt(fl.getNodeValue()));
                    }
                }
                el3 = e2.getElementsByTagName("rateDisclaimers").item(0);
                if (el3 != null) {
                    fl = el3.getFirstChild();
                    if (fl != null) {
                        record.fareInfo.setCurrency(fl.getNodeValue());
                    }
                }
                el3 = e2.getElementsByTagName("charges_FlatRate").item(0);
                if (el3 != null) {
                    fl = el3.getFirstChild();
                    if (fl != null) {
                        record.fareInfo.setTipAmount(Double.parseDouble(fl.getNodeValue()));
                    }
                }
                el3 = e2.getElementsByTagName("disableBooking").item(0);
                if (el3 != null) {
                    fl = el3.getFirstChild();
                    if (fl != null) {
                        record.fareInfo.setPaid(Boolean.parseBoolean(fl.getNodeValue()));
                    }
                }
                el3 = e2.getElementsByTagName("rateNotAvailableMessage").item(0);
                if (el3 != null) {
                    fl = el3.getFirstChild();
                    if (fl != null) {
                        record.fareInfo.setPaymentMethod(fl.getNodeValue());
                    }
                }
                el3 = e2.getElementsByTagName("zeroRateMessage").item(0);
                if (el3 != null) {
                    fl = el3.getFirstChild();
                    if (fl != null) {
                        record.fareInfo.setReceiptNumber(fl.getNodeValue());
                    }
                }
                // This looks up thresholdMinutes in the whole response element, not in the current
                // item, so every item receives indices from the first thresholdMinutes in the
                // document, each in its own SelectionIndices instance.
                el3 = element.getElementsByTagName("thresholdMinutes").item(0);
                if (el3 != null) {
                    e2 = (Element) el3;
                    SelectionIndices fleet = new SelectionIndices();
                    el2 = e2.getElementsByTagName("cancelReservation").item(0);
                    if (el2 != null) {
                        fl = el2.getFirstChild();
                        if (fl != null) {
                            fleet.vehicleIndex = Integer.parseInt(fl.getNodeValue());
                        }
                    }
                    el2 = e2.getElementsByTagName("changeReservation").item(0);
                    if (el2 != null) {
                        fl = el2.getFirstChild();
                        if (fl != null) {
                            fleet.dropoffIndex = Integer.parseInt(fl.getNodeValue());
                        }
                    }
                    el2 = e2.getElementsByTagName("newReservation").item(0);
                    if (el2 != null) {
                        fl = el2.getFirstChild();
                        if (fl != null) {
                            fleet.pickupIndex = Integer.parseInt(fl.getNodeValue());
                        }
                    }
                    record.fareInfo.setVehicle(fleet);
                }
                rates.add(record);
            }
            // The list is assigned only after every item has parsed; if the list tag is absent or
            // any item throws, the entity's existing items stay as they were.
            passengers.items = rates;
        }
    }

    /**
     * Unlike the prediction and ride lists, items is assigned only after the loop completes, so
     * one failing rate discards every rate and items keeps the value a new RecordList starts with.
     */
    public RecordList parseVehicleRates(SoapObject parser) {
        RecordList vehicleRates = new RecordList();
        vehicleRates.setRecordId(Integer.parseInt(parser.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        vehicleRates.setRecordName(parser.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        try {
            SoapObject rateListParser = (SoapObject) parser.getProperty("getRateVehicleTypeResultItems");
            int count = rateListParser.getPropertyCount();
            ArrayList<TripEntry> rateList = new ArrayList();
            for (int i = 0; i < count; i++) {
                new TripEntry();
                rateList.add(parseRateResponse((SoapObject) rateListParser.getProperty(i)));
            }
            vehicleRates.items = rateList;
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return vehicleRates;
    }

    /**
     * Optional fields that fail here are swallowed without logging, unlike the other parsers, and
     * leave the Account field at its starting value.
     */
    public Account parseLoginInfo(SoapObject childParser) {
        Account parsedResult = new Account();
        parsedResult.setRecordId(Integer.parseInt(childParser.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        parsedResult.setRecordName(childParser.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
        try {
            parsedResult.setActive(Boolean.parseBoolean(childParser.getProperty("mustAcceptTermsAndConditions").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) {
        }
        try {
            parsedResult.setLastError(childParser.getProperty("loginInformationalMessage").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e2) {
        }
        try {
            parsedResult.setAccountNumber(childParser.getProperty("termsAndConditionsUrl").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e3) {
        }
        try {
            // passwordType, accountNumberOption and userVerificationOption must be integer text;
            // "1" gives 1, and a non-integer value leaves the field unset.
            parsedResult.setPageSize(Integer.parseInt(childParser.getProperty("passwordType").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e22) {
        }
        try {
            parsedResult.setCount(Integer.parseInt(childParser.getProperty("accountNumberOption").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e4) {
        }
        try {
            parsedResult.setPrefix(childParser.getProperty("accountNumberFieldName").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e5) {
        }
        try {
            parsedResult.setMemo(childParser.getProperty("accountNumberHelpText").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e6) {
        }
        try {
            parsedResult.setLastCode(childParser.getProperty("providerName").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e32) {
        }
        try {
            parsedResult.setSessionKey(childParser.getProperty("websiteAddress").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e7) {
        }
        try {
            parsedResult.setNote(childParser.getProperty("phoneNumberReservations").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e8) {
        }
        try {
            parsedResult.setLabel(childParser.getProperty("lastLoginEmailAddress").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e9) {
        }
        try {
            parsedResult.setRetryCount(Integer.parseInt(childParser.getProperty("userVerificationOption").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e10) {
        }
        return parsedResult;
    }

    /**
     * children is attached before the loop and filled in place, so a failing reservation keeps the
     * rides parsed before it, and a missing ridesList gives an empty list.
     */
    public ChildList parseRides(SoapObject childParser) {
        SoapObject childList;
        ChildList squad = new ChildList();
        squad.setRecordId(Integer.parseInt(childParser.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        squad.setRecordName(childParser.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        ArrayList<PassengerInfo> children = new ArrayList();
        squad.setChildren(children);
        try {
            childList = (SoapObject) childParser.getProperty("ridesList");
            int count = childList.getPropertyCount();
            for (int i = 0; i < count; i++) {
                new PassengerInfo();
                children.add(parseReservation((SoapObject) childList.getProperty(i)));
            }
            squad.setChildren(children);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return squad;
    }
}
