package com.tornelix.gw.utils;

import android.annotation.SuppressLint;
import android.util.Base64;
import app.api.payload.KeyValue;
import app.api.payload.RideInvoice;
import app.api.payload.BaseRecord;
import app.api.payload.LabelValue;
import app.api.payload.TripEntry;
import app.api.payload.Address3;
import app.api.payload.PassengerInfo;
import app.api.payload.Coordinate;
import app.api.payload.TripListResult;
import app.api.payload.FareQuote;
import com.tornelix.gw.structs.AccountData;
import com.tornelix.gw.structs.FlightInfo;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds payload objects from service responses, either DOM elements or soapNode trees. Parsing is
 * lenient: a field that is absent or fails to convert keeps the object's default value instead of
 * aborting the whole object, except where noted below.
 */
@SuppressLint("LongLogTag")
public class ResponseParser {

    /**
     * Fills the trip list of a TripListResult from the first prfPickListItems element. The list is
     * always replaced, so callers see an empty list, never the previous one, when the element is
     * missing or has no children.
     */
    private void parsePickListItems(Element result, BaseRecord entries) {
        // The caller must pass a TripListResult; any other BaseRecord makes this cast throw before
        // the list is touched.
        TripListResult tripResult = (TripListResult) entries;
        List<LabelValue> codeList = new ArrayList<LabelValue>();
        // The empty list is installed before parsing. Items are added to this same instance, so
        // the result already holds the list even if a later cast throws partway through.
        tripResult.setTrips(codeList);
        // getElementsByTagName searches all descendants, and item(0) is the first match in
        // document order. A nested element with the same tag would be ignored if an earlier one
        // exists.
        Node resultsNode = result.getElementsByTagName("prfPickListItems").item(0);
        if (resultsNode != null) {
            LabelValue code;
            NodeList resultList = resultsNode.getChildNodes();
            for (int i = 0; i < resultList.getLength(); i++) {
                code = new LabelValue();
                // Every child of prfPickListItems must be an element. Any other node type, such as
                // whitespace text between items, makes this cast throw and stops the loop.
                Element resultNode = (Element) resultList.item(i);
                Node node = resultNode.getElementsByTagName("ItemKey").item(0);
                if (node != null) {
                    // Only the first child node is read. An empty element has no child and leaves
                    // the label unset. Text split across several nodes keeps only its first part.
                    Node textNode = node.getFirstChild();
                    if (textNode != null) {
                        code.setLabel(textNode.getNodeValue());
                    }
                }
                node = resultNode.getElementsByTagName("ItemValue").item(0);
                if (node != null) {
                    Node textNode = node.getFirstChild();
                    if (textNode != null) {
                        code.setValue(textNode.getNodeValue());
                    }
                }
                // One LabelValue is added per child even when both ItemKey and ItemValue are
                // missing, so the list length always equals the child count.
                codeList.add(code);
            }
        }
    }

    /**
     * Replaces AppUtils.appConfig with account data read from a DOM element. A null element leaves
     * appConfig unchanged.
     */
    private void parseEntityDom(Element node) {

        if (node != null) {
            AccountData data = new AccountData();
            Node item = node.getElementsByTagName("EntityId").item(0);
            if (item != null) {
                Node value = item.getFirstChild();
                if (value != null) {
                    data.id = value.getNodeValue();
                }
            }
            item = node.getElementsByTagName("EntityName").item(0);
            if (item != null) {
                Node value = item.getFirstChild();
                if (value != null) {
                    data.name = value.getNodeValue();
                }
            }
            item = node.getElementsByTagName("EntityHasLogo").item(0);
            if (item != null) {
                Node value = item.getFirstChild();
                if (value != null) {
                    // Boolean.parseBoolean never throws. Only "true" in any letter case gives
                    // true; any other text gives false.
                    data.hasLogo = Boolean.parseBoolean(value.getNodeValue());
                }
            }
            item = node.getElementsByTagName("EntityLogoDateTime").item(0);
            if (item != null) {
                Node value = item.getFirstChild();
                if (value != null) {
                    // A new formatter is created for each call because SimpleDateFormat is not
                    // thread-safe. The pattern has no zone, so the text is read in the device's
                    // default time zone. parse(String) need not consume the whole string, so
                    // trailing text such as fractional seconds or an offset is ignored.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    Date parsedDate = null;
                    try {
                        parsedDate = formatter.parse(value.getNodeValue());
                    } catch (DOMException e) {
                    } catch (ParseException e) {
                    }
                    // A value that cannot be parsed leaves logoDateTime null rather than failing
                    // the whole entity.
                    data.logoDateTime = parsedDate;
                }
            }
            item = node.getElementsByTagName("EntityLogoImageBytes").item(0);
            if (item != null) {
                Node value = item.getFirstChild();
                if (value != null) {
                    // Base64.decode throws IllegalArgumentException on malformed input. Nothing
                    // here catches it, so the exception leaves the method and appConfig keeps its
                    // previous value.
                    data.logoImageBytes = Base64.decode(value.getNodeValue(), Base64.DEFAULT);
                }
            }
            item = node.getElementsByTagName("EntityPhoneNumber").item(0);
            if (item != null) {
                Node value = item.getFirstChild();
                if (value != null) {
                    data.phoneNumber = value.getNodeValue();
                }
            }
            item = node.getElementsByTagName("EntityAboutUrl").item(0);
            if (item != null) {
                Node value = item.getFirstChild();
                if (value != null) {
                    data.aboutUrl = value.getNodeValue();
                }
            }

            // Assigned only after every field is read, so a failure above never publishes a
            // half-filled AccountData.
            AppUtils.appConfig = data;
        }
    }

    /**
     * Unlike parseEntityDom, each field is guarded on its own. appConfig is therefore always
     * replaced, even when every field fails and the object holds only defaults.
     */
    private AccountData parseEntity(SoapObject soapNode) {
        AccountData account = new AccountData();

        try {
            // AppUtils.emptyResponseMarker is stripped from every text value before use. The same
            // pattern repeats for each field below.
            account.id = soapNode.getProperty("EntityId").toString().replace(AppUtils.emptyResponseMarker, "");
        } catch (Exception e) {
        }
        try {
            account.name = soapNode.getProperty("EntityName").toString().replace(AppUtils.emptyResponseMarker, "");
        } catch (Exception e) {
        }
        try {
            account.hasLogo = Boolean.parseBoolean(soapNode.getProperty("EntityHasLogo").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            account.logoDateTime = AppUtils.parseDate(soapNode.getProperty("EntityLogoDateTime").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            account.logoImageBytes = Base64.decode(soapNode.getProperty("EntityLogoImageBytes").toString().replace(AppUtils.emptyResponseMarker, ""), Base64.DEFAULT);
        } catch (Exception e) {
        }
        try {
            account.aboutUrl = soapNode.getProperty("EntityAboutUrl").toString().replace(AppUtils.emptyResponseMarker, "");
        } catch (Exception e) {
        }
        try {
            account.phoneNumber = soapNode.getProperty("EntityPhoneNumber").toString().replace(AppUtils.emptyResponseMarker, "");
        } catch (Exception e) {
        }
        // The same instance is published and returned, so later changes by the caller are visible
        // through appConfig.
        AppUtils.appConfig = account;

        return account;
    }

    /**
     * Each field sits in its own try, and failures are swallowed without logging. A missing or
     * malformed field leaves the FlightInfo default.
     */
    private FlightInfo parseAirport(SoapObject soapNode) {
        FlightInfo airport = new FlightInfo();

        try {
            airport.setId(soapNode.getProperty("AirportCodeIATA").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            airport.setName(soapNode.getProperty("AirportName").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            airport.setCode(soapNode.getProperty("City").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            airport.setCity(soapNode.getProperty("StateCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            airport.setAirport(soapNode.getProperty("StateName").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            airport.setTerminal(soapNode.getProperty("CountryName").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            airport.setFlightNumber(soapNode.getProperty("CountryCodeISO").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            airport.setDistance(Float.parseFloat(soapNode.getProperty("distance").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) {
        }
        // The location is set only after both Latitude and Longitude parse. If either fails, the
        // airport has no location at all.
        Coordinate coord = new Coordinate();
        try {
            SoapObject soapNodeLoc = (SoapObject) soapNode.getProperty("Coordinate");
            coord.setLatitude(Double.parseDouble(soapNodeLoc.getProperty("Latitude").toString().replace(AppUtils.emptyResponseMarker, "")));
            coord.setLongitude(Double.parseDouble(soapNodeLoc.getProperty("Longitude").toString().replace(AppUtils.emptyResponseMarker, "")));
            airport.setLocation(coord);
        } catch (Exception e) {
        }

        return airport;
    }

    /**
     * Returns one FlightInfo per child, in child order. parseAirport never throws for a bad field,
     * but a child that fails the cast aborts the whole list.
     */
    private ArrayList<FlightInfo> parseAirports(SoapObject soapNode) {
        ArrayList<FlightInfo> airports = new ArrayList<FlightInfo>();
        FlightInfo airport;
        int index = 0;
        int numItems = soapNode.getPropertyCount();
        for (index = 0; index < numItems; index++) {
            airport = new FlightInfo();
            airport = parseAirport((SoapObject) soapNode.getProperty(index));
            airports.add(airport);
        }
        return airports;
    }

    /**
     * Failures here are swallowed without logging, unlike the code-description and reservation
     * parsers.
     */
    private Address3 parseLocation(SoapObject soapNode) {
        Address3 location = new Address3();
        try {
            location.setLocationLabel(soapNode.getProperty("LocationLabel").toString().replace(AppUtils.emptyResponseMarker, "").replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            // Integer.parseInt rejects empty text, surrounding whitespace and decimals, and any of
            // these leaves GeoType unset.
            location.setGeoType(Integer.parseInt(soapNode.getProperty("LocationGeoType").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) {
        }
        try {
            location.setLandmarkName(soapNode.getProperty("LandmarkName").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setBuildingNumber(soapNode.getProperty("BuildingNumber").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setStreetName(soapNode.getProperty("StreetName").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setRoomNumber(soapNode.getProperty("RoomNumber").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setAddressLine2(soapNode.getProperty("AddressLine2").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setAddressLine3(soapNode.getProperty("AddressLine3").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setAddressLine4(soapNode.getProperty("AddressLine4").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setCity(soapNode.getProperty("City").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setStateProvince(soapNode.getProperty("StateProvince").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setPostalCode(soapNode.getProperty("PostalCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setCountryCode(soapNode.getProperty("CountryCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setAirportCode(soapNode.getProperty("AirportCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setAirportName(soapNode.getProperty("AirportName").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setAirlineCode(soapNode.getProperty("AirlineCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setAirlineName(soapNode.getProperty("AirlineName").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setFlightNumber(soapNode.getProperty("FlightNumber").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setTrainStationName(soapNode.getProperty("TrainStationName").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setTrainNumber(soapNode.getProperty("TrainNumber").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setPhoneNumber(soapNode.getProperty("PhoneNumber").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            location.setMeetPointCode(soapNode.getProperty("MeetPointCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
        }
        try {
            if (soapNode.hasProperty("Coordinate")) {
                // An empty Coordinate is installed first. If Latitude or Longitude then fails to
                // parse, the location still holds a Coordinate with default values rather than
                // none.
                location.setCoordinate(new Coordinate());
                SoapObject soapNodeLoc = (SoapObject) soapNode.getProperty("Coordinate");
                Coordinate coord = new Coordinate();
                coord.setLatitude(Double.parseDouble(soapNodeLoc.getProperty("Latitude").toString().replace(AppUtils.emptyResponseMarker, "")));
                coord.setLongitude(Double.parseDouble(soapNodeLoc.getProperty("Longitude").toString().replace(AppUtils.emptyResponseMarker, "")));
                location.setCoordinate(coord);
            }
        } catch (Exception e) {
        }
        try {
            // Only this field also has the literal text anyType{} removed before the date is
            // parsed.
            location.setFlightTimeLocal(AppUtils.parseDate(soapNode.getProperty("FlightTimeLocal").toString().replace(AppUtils.emptyResponseMarker, "").replace("anyType{}", "")));
        } catch (Exception e) {
        }

        return location;
    }

    /**
     * Builds one KeyValue per child, in order. Even a child whose Code and Description both fail
     * is still added, so the result length always equals the child count.
     */
    private ArrayList<KeyValue> parseCodeDescriptions(SoapObject soapNode) {

        ArrayList<KeyValue> entries = new ArrayList<KeyValue>();
        int index = 0;
        int numItems = soapNode.getPropertyCount();
        for (index = 0; index < numItems; index++) {
            KeyValue code = new KeyValue();
            SoapObject soapChild = (SoapObject) soapNode.getProperty(index);
            try {
                code.setKey(soapChild.getProperty("Code").toString().replace(AppUtils.emptyResponseMarker, ""));
            } catch (Exception e) {
                // Failures here are logged, unlike the silent catches in the location and airport
                // parsers.
                AppUtils.logException(e);
            }
            try {
                code.setValue(soapChild.getProperty("Description").toString().replace(AppUtils.emptyResponseMarker, ""));
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            entries.add(code);
        }

        return entries;
    }

    /**
     * Always returns a non-null PassengerInfo. Each field is read and converted independently, and
     * a failure is logged and leaves that field at its default.
     */
    public PassengerInfo parseReservation(SoapObject element) {
        PassengerInfo passenger = new PassengerInfo();
        try {
            passenger.setLastName(element.getProperty("ResNo").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            passenger.setFirstName(element.getProperty("FirstName").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            passenger.setDocumentNumber(element.getProperty("LastName").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            passenger.setBirthDate(AppUtils.parseDate(element.getProperty("PickupDateTime").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            passenger.setNationalityCode(element.getProperty("PickupDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            passenger.setEmail(element.getProperty("DropoffDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            passenger.setWeight(Double.parseDouble(element.getProperty("TotalCharges").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            passenger.setMiddleName(element.getProperty("ResStatus").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            // Boolean.parseBoolean itself never throws, so the catches on the boolean fields only
            // fire when the lookup or toString fails.
            passenger.setInfant(Boolean.parseBoolean(element.getProperty("CanEdit").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            passenger.setChild(Boolean.parseBoolean(element.getProperty("CanCancel").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            passenger.setAdult(Boolean.parseBoolean(element.getProperty("CanRequestReceipt").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            passenger.setFrequentFlyerNumber(element.getProperty("VehicleNo").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            passenger.setSeatNumber(element.getProperty("EtaToPickup").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            passenger.setWheelchair(Boolean.parseBoolean(element.getProperty("RateAvailable").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            passenger.setUnaccompanied(Boolean.parseBoolean(element.getProperty("IsBilled").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            passenger.setCheckedIn(Boolean.parseBoolean(element.getProperty("CanLocateMyDriver").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            passenger.setBagCount(Integer.parseInt(element.getProperty("ResStatusInt").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            passenger.setTitle(element.getProperty("CurrencyCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            passenger.setSuffix(element.getProperty("CurrencySymbol").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            passenger.setBookingClass(element.getProperty("ResType").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        return passenger;
    }

    /**
     * Always returns a non-null RideInvoice. Each failing field is logged and left at its default.
     */
    public RideInvoice parseRateResult(SoapObject element) {
        RideInvoice invoice = new RideInvoice();

        try {
            invoice.setResultCode(Integer.parseInt(element.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
            invoice.setResultDescription(element.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            invoice.setPickupLocation(element.getProperty("currencyCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            invoice.setBaseFare(Double.parseDouble(element.getProperty("estimatedTotalCharge").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            invoice.setSurcharge(Double.parseDouble(element.getProperty("estimatedRatePerHour").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            invoice.setPassengerCount(Integer.parseInt(element.getProperty("hourlyRideMinimumMinutes").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            invoice.setCurrency(element.getProperty("rateDisclaimers").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            invoice.setTipAmount(Double.parseDouble(element.getProperty("charges_FlatRate").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            invoice.setPaymentMethod(element.getProperty("rateNoAvailableMessage").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            invoice.setDropoffLocation(element.getProperty("currencySymbol").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            invoice.setPaid(Boolean.parseBoolean(element.getProperty("disableBooking").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            invoice.setReceiptNumber(element.getProperty("zeroRateMessage").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            // A thresholdMinutes value that is not a soapNode fails the cast here, and the vehicle
            // is left unset.
            invoice.setVehicle(parseReservationChanges((SoapObject) element.getProperty("thresholdMinutes")));
        } catch (Exception e) { AppUtils.logException(e); }

        return invoice;
    }

    /**
     * The two leading fields fail silently, while a failure of the nested rate result is logged.
     */
    public TripEntry parseRateResponse(SoapObject element) {
        TripEntry trip = new TripEntry();
        ArrayList<LabelValue> infos = new ArrayList<LabelValue>();

        try {
            trip.shared = Boolean.parseBoolean(element.getProperty("isShuttleShareRide").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) { }
        try {
            trip.note = element.getProperty("vehicleTypeRequested").toString().replace(AppUtils.emptyResponseMarker, "");
        } catch (Exception e) { }
        // rate result
        try {
            // parseRateResult guards each of its own fields, so an exception caught here comes
            // only from the getRateResult lookup or the cast.
            trip.fareInfo = parseRateResult((SoapObject) element.getProperty("getRateResult"));
        } catch (Exception e) { AppUtils.logException(e); }

        return trip;
    }

    /**
     * Unlike the other parsers, this one can throw.
     */
    public FareQuote parseBookingResult(SoapObject element) {
        FareQuote price = new FareQuote();
        // ResultCode and ResultDescription are read outside any try. A missing element or a
        // non-numeric code propagates out, and no FareQuote is returned.
        price.setResultCode(Integer.parseInt(element.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        price.setResultDescription(element.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));

        // From here on, each field is guarded separately, and a failure is logged and leaves that
        // field at its default.
        try {
            price.setQuoteId(element.getProperty("providerResNo").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            price.setNotes(element.getProperty("currencyCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            price.setTollFee(Double.parseDouble(element.getProperty("estimatedTotalCharge").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            price.setSurcharge(Double.parseDouble(element.getProperty("estimatedRatePerHour").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            price.setLuggageCount(Integer.parseInt(element.getProperty("hourlyRideMinimumMinutes").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            price.setCurrency(element.getProperty("rateDisclaimers").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            price.setVehicleClass(element.getProperty("pickupInstructions").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            price.setTax(Double.parseDouble(element.getProperty("charges_FlatRate").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            price.setTotalFare(Double.parseDouble(element.getProperty("charges_Parking").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            price.setDiscount(Double.parseDouble(element.getProperty("charges_Tolls").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            price.setTip(Double.parseDouble(element.getProperty("charges_AirportFee").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            price.setServiceFee(Double.parseDouble(element.getProperty("charges_Taxes").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            price.setWaitFee(Double.parseDouble(element.getProperty("charges_GratuityPercent").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            price.setBaseFare(Double.parseDouble(element.getProperty("charges_Gratuity").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            price.setPassengerCount(Integer.parseInt(element.getProperty("pricingMethod").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            price.setRoundTrip(Boolean.parseBoolean(element.getProperty("switchToLocateMyDriver").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            price.setPromoCode(element.getProperty("currencySymbol").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) { AppUtils.logException(e); }
        try {
            price.setPickupTime(AppUtils.parseDate(element.getProperty("suggestedPickupDateTimeLocal").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) { AppUtils.logException(e); }

        return price;
    }

}
