package com.tornelix.gw.utils;

import android.annotation.SuppressLint;

import app.api.payload.Account2;
import app.api.payload.Address2;
import app.api.payload.Address3;
import app.api.payload.Article;
import app.api.payload.BaseRecord;
import app.api.payload.CancelRideResponse;
import app.api.payload.Coordinate;
import app.api.payload.ImageResponse;
import app.api.payload.KeyValue;
import app.api.payload.LocationRecord2;
import app.api.payload.MetadataHolder;
import app.api.payload.Payment;
import app.api.payload.PaymentMethod;
import app.api.payload.PaymentMethodListResponse;
import app.api.payload.PlaceAddress;
import app.api.payload.QuoteListResponse;
import app.api.payload.SearchOptionResponse;
import app.api.payload.SearchOptionResult;
import app.api.payload.VehicleOptionsResponse;
import com.tornelix.gw.structs.AccountData;
import org.ksoap2.serialization.SoapObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@SuppressLint("LongLogTag")
public class ResponseParser {

    private static ResponseParser instance = new ResponseParser();

    /**
     * ResultCode and ResultDescription are read outside any try block. If either is missing or
     * ResultCode is non-numeric, the call throws instead of returning a partial result.
     */
    public CancelRideResponse parseCancelRideResult(SoapObject response) {
        CancelRideResponse result = new CancelRideResponse();
        result.setResultCode(Integer.parseInt(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        result.setResultDescription(response.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
        try {
            result.setCancellationNumber(response.getProperty("cancellationNo").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        try {
            result.setCancellationPolicy(response.getProperty("cancellationPolicy").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        // A failure here goes to reportException, while the optional text fields above only go to
        // logException.
        try {
            result.setUpdatedRideSummary(parseReservation((SoapObject) response.getProperty("updatedRideSummary")));
        } catch (Exception ex) {
            AppUtils.reportException(ex);
        }
        return result;
    }

    public MetadataHolder parseUserInfoResult(SoapObject response) {
        MetadataHolder result = new MetadataHolder();
        result.setResultCode(Integer.parseInt(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        result.setResultDescription(response.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
        Address2 address = new Address2();
        result.setMetadata(address);
        // Everything under userInfo shares this outer try. If userInfo is absent, the metadata
        // stays an empty Address2.
        try {
            SoapObject userInfo = (SoapObject) response.getProperty("userInfo");
            // Each field has its own try block, so one missing or malformed field does not stop
            // the fields after it.
            try {
                address.setLabel(userInfo.getProperty("emailAddress").toString().replace(AppUtils.emptyResponseMarker, ""));
            } catch (Exception e) {}
            try {
                address.setAddressLine(userInfo.getProperty("firstName").toString().replace(AppUtils.emptyResponseMarker, ""));
            } catch (Exception e) {}
            try {
                address.setCity(userInfo.getProperty("lastName").toString().replace(AppUtils.emptyResponseMarker, ""));
            } catch (Exception e) {}
            try {
                address.setCountry(userInfo.getProperty("devicePhoneNumber").toString().replace(AppUtils.emptyResponseMarker, ""));
            } catch (Exception e) {}
            try {
                address.setState(userInfo.getProperty("userPhoneNumber").toString().replace(AppUtils.emptyResponseMarker, ""));
            } catch (Exception e) {}
            try {
                address.setZip(userInfo.getProperty("defaultProviderId").toString().replace(AppUtils.emptyResponseMarker, ""));
            } catch (Exception e) {}
            try {
                address.setReady(Boolean.parseBoolean(userInfo.getProperty("canLoginWithoutPin").toString().replace(AppUtils.emptyResponseMarker, "")));
            } catch (Exception e) {}
            try {
                address.setVerified(Boolean.parseBoolean(userInfo.getProperty("showRecentLocations").toString().replace(AppUtils.emptyResponseMarker, "")));
            } catch (Exception e) {}
            // A failure here is logged and leaves options unset. It does not prevent
            // providerRideFields from being read.
            try {
                address.options = parseAirports((SoapObject) userInfo.getProperty("nearestAirports"));
            } catch (Exception ex) {
                AppUtils.logException(ex);
            }
            // This call sits outside its own try block. A failure here ends the outer try
            // silently, but the fields set above are kept.
            address.setLegs(parseFieldDefinitions((SoapObject) userInfo.getProperty("providerRideFields")));
        } catch (Exception e) {}
        result.setMetadata(address);
        return result;
    }

    public ImageResponse parseBrandResult(SoapObject response) {
        ImageResponse result = new ImageResponse();
        result.setResultCode(Integer.parseInt(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        result.setResultDescription(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        ArrayList<AccountData> accounts = new ArrayList<>();
        AccountData account = parseEntity((SoapObject) response.getProperty("brandEntity"));
        result.image = AppUtils.appConfig;
        return result;
    }


    /**
     * ResultCode and ResultDescription are read outside any try block. A missing "Locations" value
     * or one without a label makes the call throw.
     */
    public SearchOptionResponse parseLocations(SoapObject response) {
        SearchOptionResponse result = new SearchOptionResponse();
        result.setResultCode(Integer.parseInt(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        result.setResultDescription(response.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
        Address3 homeAddress = null;
        Address3 workAddress = null;
        ArrayList<Address3> places = new ArrayList<>();
        // The list is attached before it is filled. Items added before a failure in the loop
        // remain in the result because it is the same list object.
        result.setItems(places);
        SoapObject locations = (SoapObject) response.getProperty("Locations");
        int count = locations.getPropertyCount();
        for (int i=0; i < count; ++i) {
            // The empty ride created here is replaced right after by parseLocation's result.
            Address3 address = AppUtils.createEmptyRide();
            SoapObject item = (SoapObject)locations.getProperty(i);
            address = parseLocation(item);
            // If several items carry the same "Home" or "Work" label, the last one wins and the
            // earlier ones are dropped from the list.
            if (address.getLocationLabel().equals("Home")) {
                homeAddress = address;
            } else if (address.getLocationLabel().equals("Work")) {
                workAddress = address;
            } else {
                places.add(address);
            }
        }
        // The default slots are always present, so callers can rely on positions 0 and 1 being
        // Home and Work.
        if (workAddress == null) {
            workAddress = AppUtils.createEmptyRide();
            workAddress.setLocationLabel("Work");
        }
        if (homeAddress == null) {
            homeAddress = AppUtils.createEmptyRide();
            homeAddress.setLocationLabel("Home");
        }
        // Inserting Work at index 0 and then Home at index 0 leaves Home first and Work second.
        // Example: parsed [Gym, Home, Shop] becomes [Home, Work(empty), Gym, Shop].
        places.add(0, workAddress);
        places.add(0, homeAddress);
        // The parsed result is also published through AppUtils, so callers see it even without
        // using the return value.
        AppUtils.currentRide = result;
        return result;
    }

    public Article parseRideStatus(SoapObject response) {
        Article result = new Article();
        result.setResultCode(Integer.parseInt(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        result.setResultDescription(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        // reservation status
        try {
            result.setSlug(response.getProperty("ResStatus").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        // driver id
        try {
            result.setAuthor(response.getProperty("DriverNo").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        // vehicle id
        try {
            result.setTitle(response.getProperty("VehicleNo").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        // driver first name
        try {
            result.setDescription(response.getProperty("DriverFirstName").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        // driver last name
        try {
            result.setSubtitle(response.getProperty("DriverLastName").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        // driver phone
        try {
            result.setLocation(response.getProperty("DriverPhoneNo").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        // ETA
        try {
            result.setTagline(response.getProperty("EtaToPickup").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        Coordinate coordinate = new Coordinate();
        try {
            SoapObject vehicleCoordinate = (SoapObject) response.getProperty("VehicleCoordinate");
            // The coordinate is attached only when both latitude and longitude parse. One missing
            // or non-numeric value leaves the result without a coordinate.
            coordinate.setLatitude(Double.parseDouble(vehicleCoordinate.getProperty("Latitude").toString().replace(AppUtils.emptyResponseMarker, "")));
            coordinate.setLongitude(Double.parseDouble(vehicleCoordinate.getProperty("Longitude").toString().replace(AppUtils.emptyResponseMarker, "")));
            result.setCoordinate(coordinate);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        try {
            result.setCreatedAt(AppUtils.parseDate(response.getProperty("VehicleLocationTimestamp").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        try {
            // This overwrites the slug taken from ResStatus, so when both are present the slug
            // holds the ResStatusInt text.
            result.setSlug(response.getProperty("ResStatusInt").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        try {
            result.setDuration(Integer.parseInt(response.getProperty("RefreshRateSeconds").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        try {
            // Boolean.parseBoolean yields true only for "true" in any letter case. Any other text,
            // including an empty string, yields false.
            result.setFeatured(Boolean.parseBoolean(response.getProperty("SuppressBlankVehicleMessage").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        try {
            result.setActive(Boolean.parseBoolean(response.getProperty("SuppressBlankDriverMessage").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        try {
            result.setImageUrl(response.getProperty("activityIndicatorMessage").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        try {
            result.pinned = Boolean.parseBoolean(response.getProperty("offerToCancelRide").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        try {
            result.notes = response.getProperty("cancelRidePromptText").toString().replace(AppUtils.emptyResponseMarker, "");
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        try {
            result.videoUrl = response.getProperty("VehiclePlateNo").toString().replace(AppUtils.emptyResponseMarker, "");
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        try {
            // Integer.parseInt rejects decimal text. Example: "12.5" throws, and viewCount keeps
            // its default.
            result.viewCount = Integer.parseInt(response.getProperty("VehicleSpeedMetersPerSecond").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        try {
            result.likeCount = Integer.parseInt(response.getProperty("VehicleCourseDegrees").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        try {
            result.archived = Boolean.parseBoolean(response.getProperty("DriverPhotoIsAvailable").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        try {
            result.expiresAt = AppUtils.parseDate(response.getProperty("VehicleLocationTimestampUtc").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return result;
    }

    public PaymentMethodListResponse parsePaymentMethods2(SoapObject response) {
        PaymentMethodListResponse result = new PaymentMethodListResponse();
        result.setResultCode(Integer.parseInt(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        result.setResultDescription(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        ArrayList<PaymentMethod> cards = new ArrayList<>();
        result.setPaymentMethods(cards);
        // This value is read outside the try block, so a failure here reaches the caller. Failures
        // inside parsePaymentMethods are logged instead.
        SoapObject cardList = (SoapObject) response.getProperty("UserPaymentMethods");
        try {
            cards = parsePaymentMethods(cardList);
            result.setPaymentMethods(cards);
        } catch (Exception e){
            AppUtils.logException(e);
        }
        // The list is also stored globally. If parsing failed it is the empty list, so a stale
        // earlier list is replaced.
        AppUtils.cards = cards;
        return result;
    }

    public SearchOptionResult parseLocationsList(SoapObject response) {
        SearchOptionResult result = new SearchOptionResult();
        result.setResultCode(Integer.parseInt(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        ;
        result.setResultDescription(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        ArrayList<Address3> places = new ArrayList<>();
        // setItems runs only after the whole loop succeeds. Any failure discards all parsed places
        // and leaves items as SearchOptionResult created them.
        try {
            SoapObject locations = (SoapObject) response.getProperty("Locations");
            int count = locations.getPropertyCount();
            for (int i = 0; i < count; ++i) {
                Address3 address = AppUtils.createEmptyRide();
                SoapObject item = (SoapObject) locations.getProperty(i);
                address = parseLocation(item);
                places.add(address);
            }
            result.setItems(places);
        } catch(Exception e) {

        }
        return result;
    }

    public VehicleOptionsResponse parseVehicles2(SoapObject response) {
        VehicleOptionsResponse result = new VehicleOptionsResponse();
        result.setResultCode(Integer.parseInt(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        result.setResultDescription(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        ArrayList<LocationRecord2> options = new ArrayList<>();
        result.setVehicleOptions(options);
        // On failure the empty list is set again, so vehicleOptions is never left holding a
        // partial list.
        try {
            result.setVehicleOptions(parseVehicles((SoapObject) response.getProperty("Vehicles")));
        } catch (Exception e) {
            AppUtils.logException(e);
            result.setVehicleOptions(options);
        }
        return result;
    }

    /**
     * No ResultCode or ResultDescription is read here. The result keeps whatever defaults
     * QuoteListResponse has.
     */
    public QuoteListResponse parseMeetPoints2(SoapObject response) {
        QuoteListResponse result = new QuoteListResponse();
        try {
            result.setMessage(response.getProperty("DefaultMeetPointCode").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {}
        try {
            SoapObject quoteList = (SoapObject) response.getProperty("MeetPointsList");
            ArrayList<KeyValue> quotes = new ArrayList<>();
            int count = quoteList.getPropertyCount();
            for (int i = 0; i < count; ++i) {
                KeyValue quote = new KeyValue();
                SoapObject item = (SoapObject)quoteList.getProperty(i);
                // An item whose Code or Description is missing is still added, with that key or
                // value unset.
                try {
                    quote.setKey(item.getProperty("Code").toString().replace(AppUtils.emptyResponseMarker, ""));
                } catch (Exception e) {}
                try {
                    quote.setValue(item.getProperty("Description").toString().replace(AppUtils.emptyResponseMarker, ""));
                } catch (Exception e) {}
                quotes.add(quote);
            }
            // Quotes are attached only when every item is processed. Any failure in the loop
            // leaves the quotes unset.
            result.setQuotes(quotes);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return result;
    }

    public Account2 parseLoginResult(SoapObject response) {
        Account2 result = new Account2();
        result.setResultCode(Integer.parseInt(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        result.setResultDescription(response.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
        ArrayList<PlaceAddress> places = new ArrayList<>();
        // The same list is attached before the loop fills it. Profiles added before a failure
        // remain visible in devices.
        result.setDevices(places);
        try {
            result.setSessionId(response.getProperty("sessionToken").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {}
        // setActive holds the loggedInAsGuest flag. A missing flag leaves it unset, while present
        // text other than "true" sets false.
        try {
            result.setActive(Boolean.parseBoolean(response.getProperty("loggedInAsGuest").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) {}
        // setAttempts holds the numeric profileType. Non-numeric text leaves it at its default.
        try {
            result.setAttempts(Integer.parseInt(response.getProperty("profileType").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) {}
        try {
            result.setUsername(response.getProperty("bookerId").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {}
        try {
            result.setVerified(Boolean.parseBoolean(response.getProperty("passwordChangeRequired").toString().replace(AppUtils.emptyResponseMarker, "")));
        } catch (Exception e) {}
        try {
            SoapObject linkedProfiles = (SoapObject) response.getProperty("linkedProfiles");
            int count = linkedProfiles.getPropertyCount();
            for (int i = 0; i < count; ++i) {
                PlaceAddress place = new PlaceAddress();
                SoapObject item = (SoapObject)linkedProfiles.getProperty(i);
                // Each profile field is optional. A profile is added even when all of its fields
                // fail to parse.
                try {
                    place.setName(item.getProperty("profileId").toString().replace(AppUtils.emptyResponseMarker, ""));
                } catch (Exception e) {}
                try {
                    place.setStreet(item.getProperty("firstName").toString().replace(AppUtils.emptyResponseMarker, ""));
                } catch (Exception e) {}
                try {
                    place.setCity(item.getProperty("lastName").toString().replace(AppUtils.emptyResponseMarker, ""));
                } catch (Exception e) {}
                try {
                    place.setZipCode(item.getProperty("emailAddress").toString().replace(AppUtils.emptyResponseMarker, ""));
                } catch (Exception e) {}
                try {
                    // Integer.parseInt throws on empty or non-numeric text, which leaves the id at
                    // its default.
                    place.setCountryId(Integer.parseInt(item.getProperty("locationsAccessLevel").toString().replace(AppUtils.emptyResponseMarker, "")));
                } catch (Exception e) {}
                try {
                    place.setStateId(Integer.parseInt(item.getProperty("billingAccessLevel").toString().replace(AppUtils.emptyResponseMarker, "")));
                } catch (Exception e) {}
                places.add(place);
            }
            result.setDevices(places);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        // brandEntity is optional. Its absence is logged and leaves profile unset.
        try {
            result.profile = parseEntity((SoapObject) response.getProperty("brandEntity"));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        try {
            result.setEmail(response.getProperty("hourlyDisclaimer").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {}
        try {
            result.setPhone(response.getProperty("transferDisclaimer").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception e) {}
        return result;
    }

    /**
     * Returns a record from createResult(message), never null. A null xml yields code -1000.
     * Parser failures leave the record as it was at the moment of failure. A ResultCode whose text
     * is not an integer throws NumberFormatException, which the catch below does not cover, so it
     * reaches the caller.
     */
    public BaseRecord parseResponse(String xml, String message) {
        BaseRecord result = createResult(message);
        Node child;
        Node child2;
        Element elem;
        int resultCode;
        if (xml == null) {
            result.setResultCode(-1000);
            result.setResultDescription(ResultCodes.describe(-1000));
        }
        else {
            try {
                InputStream stream = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Some parser implementations reject this feature. The exception is swallowed and
                // parsing continues with the factory's defaults.
                try {
                    // refuse DOCTYPE declarations so that no external entity is resolved
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException e) { }
                Document doc = factory.newDocumentBuilder().parse(stream);
                // getElementsByTagName matches descendants at any depth, not only direct children.
                // If several elements match, each pass overwrites the code and description, so the
                // last match wins.
                NodeList nodes = doc.getDocumentElement().getElementsByTagName(message);
                for (int i = 0; i < nodes.getLength(); ++i) {
                    elem = (Element) nodes.item(i);
                    child = elem.getElementsByTagName("ResultCode").item(0);
                    // -999 stands when the element has no ResultCode child or the child has no
                    // text, so a malformed element never reads as success (0).
                    resultCode = -999;
                    if (child != null) {
                        child2 = child.getFirstChild();
                        if (child2 != null) {
                            resultCode = Integer.parseInt(child2.getNodeValue());
                        }
                    }
                    result.setResultCode(resultCode);
                    // Only these codes get the per-message payload parsed. Every other code,
                    // except -100 for GetRateResult, keeps just the code and a description.
                    if (resultCode == 0 || resultCode == -9 || resultCode == -300 || resultCode == 998 || resultCode == 999) {
                        try {
                            child = elem.getElementsByTagName("ResultDescription").item(0);
                            if (child != null) {
                                child2 = child.getFirstChild();
                                if (child2 != null) {
                                    result.setResultDescription(child2.getNodeValue());
                                } else {
                                    result.setResultDescription(ResultCodes.describe(resultCode));
                                }
                            }
                        } catch (Exception e) { }
                        // Only the login message names listed here get the account fields parsed
                        // from the element.
                        if (message.equals("UserLoginWithDeviceId2Result") ||
                                message.equals("UserLoginWithDeviceIdProfileChoiceResult") ||
                                message.equals("UserLoginWithDeviceIdCheckProfileResult") ||
                                message.equals("UserLoginWithDeviceIdCheckProfile2Result") ||
                                message.equals("UserLoginWithEmailAddress2Result") ||
                                message.equals("UserLoginWithEmailAddressCheckProfileResult") ||
                                message.equals("UserLoginWithEmailAddressCheckProfile2Result") ||
                                message.equals("UserLoginWithEmailAddressProfileChoiceResult") ||
                                message.equals("UserLoginAsNewUser2Result") ||
                                message.equals("UserLoginAsNewUserCheckProfileResult") ||
                                message.equals("UserLoginAsNewUserCheckProfile2Result") ||
                                message.equals("UserLoginAsNewUserProfileChoiceResponse")) {
                            parseLoginResponse(elem, result);
                        }
                        // These messages and RequestRideReceipt2Result carry only a code and a
                        // description, so nothing beyond those two is read.
                        if (message.equals("UserLogoutResult") ||
                                message.equals("UpdateUserInfo2Result") ||
                                message.equals("UpdateUserPassword2Result") ||
                                message.equals("ResetUserPasswordResult") ||
                                message.equals("InsertUserLocationResult") ||
                                message.equals("InsertUserPaymentMethodResult") ||
                                message.equals("DeleteUserLocation2Result") ||
                                message.equals("DeleteUserPaymentMethod2Result") ||
                                message.equals("UpdateUserPaymentMethod2Result") ||
                                message.equals("UpdateUserLocation3Result")) {
                            // nothing further to parse
                        }
                        if (message.equals("RequestRideReceipt2Result")) {
                            // nothing further to parse
                        }
                        // Each message name maps to exactly one reader. A name that matches none
                        // leaves only the code and description set.
                        if (message.equals("GetUserInfo2Result")) parseUserProfile(elem, result);
                        if (message.equals("GetDriverPhotoResult")) parseDriver(elem, result);
                        if (message.equals("GetUserLocationsAllResult")) readAddresses(elem, result);
                        if (message.equals("GetRidesListResult")) parseRideSummaries(elem, result);
                        if (message.equals("GetSessionProviderInfoForTokenResult")) parseProvider(elem, result);
                        if (message.equals("GetRegistrationRequirementsResult")) parseProviderSettings(elem, result);
                        if (message.equals("GetUserPaymentMethodsAllResult")) readPaymentMethods(elem, result);
                        if (message.equals("GetRateResult")) parseRateDetails(elem, result);
                        if (message.equals("GetRateMultipleVehicleTypesResult")) fillVehicleRateItems(elem, result);
                        if (message.equals("BookRideResult")) parseRates(elem, result);
                        if (message.equals("GetActiveRideStatusResult")) parseResStatus(elem, result);
                        if (message.equals("GetRideFinalActionsResult")) parseGratuityConfig(elem, result);
                        if (message.equals("GetRideDetailsResult")) populateReservation(elem, result);
                        if (message.equals("GetUpcomingRideDetailResult")) fillReservation(elem, result);
                        if (message.equals("CancelRideResult")) parseBookingReservation(elem, result);
                        if (message.equals("ChangeRideResult")) parseRateQuote(elem, result);
                        if (message.equals("GetAirlinesListResult")) readAirlines(elem, result);
                        if (message.equals("GetAirportsListResult")) readAirports(elem, result);
                        if (message.equals("GetEntityResult")) readBrand(elem, result);
                        if (message.equals("GetMeetPointsListResult")) parseMeetPoints(elem, result);
                        if (message.equals("GWPlaceAutocompleteResult")) parsePredictions(elem, result);
                        if (message.equals("GetUserRideFieldPickList2Result")) parsePickListItems(elem, result);
                        if (message.equals("GetVehiclesNearLocationResult")) parseNearbyVehicles(elem, result);
                        if (message.equals("GetUserRecentLocationsResult")) readLocations(elem, result);
                        if (message.equals("GetLinkedProfileDetailResponse")) parseLinkedProfile(elem, result);
                    } else {
                        child = elem.getElementsByTagName("ResultDescription").item(0);
                        // A -100 reply to GetRateResult still carries rate details, so they are
                        // parsed before the error description is applied.
                        if (resultCode == -100) {
                            if (message.equals("GetRateResult")) parseRateDetails(elem, result);
                        }
                        // With no ResultDescription element the description keeps whatever
                        // createResult set. With an empty element it falls back to
                        // ResultCodes.describe for the code.
                        if (child != null) {
                            child2 = child.getFirstChild();
                            if (child2 != null) {
                                result.setResultDescription(child2.getNodeValue());
                            } else {
                                result.setResultDescription(ResultCodes.describe(resultCode));
                            }
                        }
                    }
                }
            } catch (ParserConfigurationException | SAXException | IOException e) {
            }
        } // else
        return result;
    }

    /**
     * ResultCode and ResultDescription must be present and ResultCode numeric, or this throws. A
     * failure reading the ride details is reported, and the charge stays unset.
     */
    public Payment parseProviderRideDetails(SoapObject response) {
        Payment result = new Payment();
        result.setResultCode(Integer.parseInt(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        result.setResultDescription(response.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
        try {
            result.setCharge(parseRide((SoapObject) response.getProperty("providerRideDetails")));
        } catch (Exception ex){
            AppUtils.reportException(ex);
        }
        return result;
    }


}
