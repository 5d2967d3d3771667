package com.tornelix.gw.utils;

import android.annotation.SuppressLint;
import android.util.Base64;
import app.api.payload.ShuttleShareRide;
import app.api.payload.Item;
import app.api.payload.Trip;
import app.api.payload.AddOn;
import app.api.payload.Coordinate;
import app.api.payload.ConfigHolder;
import app.api.payload.Parameter;
import app.api.payload.Operation;
import app.api.payload.ReviewDraft;
import app.api.payload.PassengerProfile;
import app.api.settings.Permissions;
import java.util.ArrayList;
import org.ksoap2.serialization.SoapObject;

@SuppressLint("LongLogTag")
public class ResponseParser {
    
    public ConfigHolder parseProviderSettings(SoapObject response) {
        ConfigHolder result = new ConfigHolder();
        // ResultCode and ResultDescription have no guard, so a missing or non-numeric code throws
        // to the caller instead of returning a default result.
        result.setResultCode(Integer.parseInt(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        result.setResultDescription(response.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
        
        // The detail object is attached before any parsing, so the result always carries a Trip,
        // even one left entirely at defaults when ProviderDetail cannot be read.
        Trip config = new Trip();
        result.setProviderDetail(config);

        // Each field has its own try/catch. A missing or malformed value leaves only that field at
        // its default, and parsing continues with the next one. Most failures are swallowed
        // without logging.
        try {
            SoapObject settings = (SoapObject)response.getProperty("ProviderDetail");

            try { config.setProviderId(settings.getProperty("ProviderId").toString().replace(AppUtils.emptyResponseMarker, "")); } catch(Exception ex){;}
            try { config.setProviderName(settings.getProperty("ProviderName").toString().replace(AppUtils.emptyResponseMarker, "")); } catch(Exception ex){;}
            try { config.setDefaultVehicleTypeId(settings.getProperty("DefaultVehicleTypeId").toString().replace(AppUtils.emptyResponseMarker, "")); } catch(Exception ex){;}
            // The marker text is stripped before parsing. A value that is only the marker becomes
            // "", so Integer.parseInt throws and the field keeps its default.
            try { config.setMinimumMinutesAheadToBookRide(Integer.parseInt(settings.getProperty("MinimumMinutesAheadToBookRide").toString().replace(AppUtils.emptyResponseMarker, ""))); } catch(Exception ex){;}
            try { config.setMinimumMinutesAheadToChangeRide(Integer.parseInt(settings.getProperty("MinimumMinutesAheadToChangeRide").toString().replace(AppUtils.emptyResponseMarker, ""))); } catch(Exception ex){;}
            try { config.setWebsiteAddress(settings.getProperty("WebsiteAddress").toString().replace(AppUtils.emptyResponseMarker, "")); } catch(Exception ex){;}
            try{config.setUserProfileIntegrationMethod(settings.getProperty("UserProfileIntegrationMethod").toString().replace(AppUtils.emptyResponseMarker, ""));} catch(Exception ex){;}
            try {config.setPhoneNumberReservations(settings.getProperty("PhoneNumberReservations").toString().replace(AppUtils.emptyResponseMarker, ""));} catch(Exception ex){;}
            try {config.setContactUsOption(Integer.parseInt(settings.getProperty("ContactUsOption").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setMaximumLocationsAllowedPerUser(Integer.parseInt(settings.getProperty("MaximumLocationsAllowedPerUser").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setMaximumPaymentMethodsAllowedPerUser(Integer.parseInt(settings.getProperty("MaximumPaymentMethodsAllowedPerUser").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setLocateMyDriverOption(Integer.parseInt(settings.getProperty("LocateMyDriverOption").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setAddressGeocodeOption(Integer.parseInt(settings.getProperty("AddressGeocodeOption").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setFindACarOption(Integer.parseInt(settings.getProperty("FindACarOption").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try { config.setRateDisplayOption(Integer.parseInt(settings.getProperty("RateDisplayOption").toString().replace(AppUtils.emptyResponseMarker, ""))); } catch(Exception ex){;}
            try {config.setFlightInfoInputOption(Integer.parseInt(settings.getProperty("FlightInfoInputOption").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setFlightInfoInputOption(Integer.parseInt(settings.getProperty("FlightInfoInputOption").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setBookingPickupTimeUnderThresholdMessage(settings.getProperty("BookingPickupTimeUnderThresholdMessage").toString().replace(AppUtils.emptyResponseMarker, ""));} catch(Exception ex){;}
            try {
                config.setDriverFieldName(settings.getProperty("DriverFieldName").toString().replace(AppUtils.emptyResponseMarker, ""));
                // This global title is replaced only when DriverFieldName is read, and otherwise
                // keeps whatever value it held before.
                AppUtils.locateMyDriverTitle = "Locate My " + config.getDriverFieldName();
                
            } catch(Exception ex){;}
            try {config.setFindACarVehicleDisplayMethod(Integer.parseInt(settings.getProperty("FindACarVehicleDisplayMethod").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            // Boolean.parseBoolean does not throw on non-null text: anything other than "true"
            // (case-insensitive) gives false.
            try {config.setFindACarSetPreferredVehicle(Boolean.parseBoolean(settings.getProperty("FindACarSetPreferredVehicle").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {
                config.setProviderRideFieldsName(settings.getProperty("ProviderRideFieldsName").toString().replace(AppUtils.emptyResponseMarker, ""));

            } catch(Exception ex){;}
            try {config.setAuthorizedWaitFieldActiveOption(Integer.parseInt(settings.getProperty("AuthorizedWaitFieldActiveOption").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setAuthorizedWaitFieldName(settings.getProperty("AuthorizedWaitFieldName").toString().replace(AppUtils.emptyResponseMarker, ""));} catch(Exception ex){;}
            try {config.setAuthorizedWaitFieldHelpText(settings.getProperty("AuthorizedWaitFieldHelpText").toString().replace(AppUtils.emptyResponseMarker, ""));} catch(Exception ex){;}
            try {config.setAuthorizedWaitFieldType(Integer.parseInt(settings.getProperty("AuthorizedWaitFieldType").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setCanEditPrfValuesOption(Integer.parseInt(settings.getProperty("CanEditPRFValuesOption").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setLocationGeoTypeAsDirectedEnabled(Boolean.parseBoolean(settings.getProperty("LocationGeoTypeAsDirectedEnabled").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setLocationGeoTypeAsDirectedText(settings.getProperty("LocationGeoTypeAsDirectedText").toString().replace(AppUtils.emptyResponseMarker, ""));} catch(Exception ex){;}

            try {config.setProviderSpecifiedAirports(Boolean.parseBoolean(settings.getProperty("ProviderSpecifiedAirports").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){AppUtils.logException(ex);}
            try {config.setProviderSpecifiedAirlines(Boolean.parseBoolean(settings.getProperty("ProviderSpecifiedAirlines").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){AppUtils.logException(ex);}
            try {config.setGooglePlacesApiKey(settings.getProperty("GooglePlacesApiKey").toString().replace(AppUtils.emptyResponseMarker, "")); Permissions.placesApiKey = config.getGooglePlacesApiKey();} catch(Exception ex){AppUtils.logException(ex);}
            try { config.setMeetPointFieldActiveOption(Integer.parseInt(settings.getProperty("MeetPointFieldActiveOption").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setPickupDateTimeInputOption(Integer.parseInt(settings.getProperty("PickupDateTimeInputOption").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setVehicleTypeInputOption(Integer.parseInt(settings.getProperty("VehicleTypeInputOption").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setNumberOfPassengersFieldActiveOption(Integer.parseInt(settings.getProperty("NumberOfPassengersFieldActiveOption").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setNumberOfPassengersFieldName(settings.getProperty("NumberOfPassengersFieldName").toString().replace(AppUtils.emptyResponseMarker, ""));} catch(Exception ex){;}
            try {config.setNumberOfPassengersFieldHelpText(settings.getProperty("NumberOfPassengersFieldHelpText").toString().replace(AppUtils.emptyResponseMarker, ""));} catch(Exception ex){;}
            try {config.setNumberOfPassengersFieldType(Integer.parseInt(settings.getProperty("NumberOfPassengersFieldType").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setGeneralNotesFieldActiveOption(Integer.parseInt(settings.getProperty("GeneralNotesFieldActiveOption").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setGoogleDistanceMatrixApiKey(settings.getProperty("GoogleDistanceMatrixApiKey").toString().replace(AppUtils.emptyResponseMarker, ""));Permissions.distanceMatrixApiKey = config.getGoogleDistanceMatrixApiKey();} catch(Exception ex){;}
            try {config.setGoogleGeocodingApiKey(settings.getProperty("GoogleGeocodingApiKey").toString().replace(AppUtils.emptyResponseMarker, "")); Permissions.geocodingApiKey = config.getGoogleGeocodingApiKey();} catch(Exception ex){;}
            try {config.setRecentLocationsOption(Integer.parseInt(settings.getProperty("RecentLocationsOption").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setGetRateMultipleVehicleTypesOption(Integer.parseInt(settings.getProperty("GetRateMultipleVehicleTypesOption").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.setFlightInfoWebServiceUrl(settings.getProperty("FlightInfoWebServiceUrl").toString().replace(AppUtils.emptyResponseMarker, ""));} catch(Exception ex){;}
            try {config.setFlightInfoWebServiceUsername(settings.getProperty("FlightInfoWebServiceUsername").toString().replace(AppUtils.emptyResponseMarker, ""));} catch(Exception ex){;}
            try {config.setFlightInfoWebServicePassword(settings.getProperty("FlightInfoWebServicePassword").toString().replace(AppUtils.emptyResponseMarker, ""));} catch(Exception ex){;}
            try {config.setDistanceDisplayUnitOption(Integer.parseInt(settings.getProperty("DistanceDisplayUnitOption").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
            try {config.pricingMethodFlatTextLong = settings.getProperty("PricingMethodFlatTextLong").toString().replace(AppUtils.emptyResponseMarker, "");} catch(Exception ex){;}
            try {config.pricingMethodFlatTextShort = settings.getProperty("PricingMethodFlatTextShort").toString().replace(AppUtils.emptyResponseMarker, "");} catch(Exception ex){;}
            try {config.vehicleTypeByServiceAreaOption = Integer.parseInt(settings.getProperty("VehicleTypeByServiceAreaOption").toString().replace(AppUtils.emptyResponseMarker, ""));} catch(Exception ex){;}
            try {config.serviceAreaRequiredMessage = settings.getProperty("ServiceAreaRequiredMessage").toString().replace(AppUtils.emptyResponseMarker, "");} catch(Exception ex){;}
            try {config.hourlyDisclaimer = settings.getProperty("HourlyDisclaimer").toString().replace(AppUtils.emptyResponseMarker, "");} catch(Exception ex){;}
            try {config.transferDisclaimer = settings.getProperty("TransferDisclaimer").toString().replace(AppUtils.emptyResponseMarker, "");} catch(Exception ex){;}

            try {
                // If HealthSurveySettings cannot be read, the catch at the end of this block skips
                // setHealthSurveySettings, leaving the config's survey settings at their default.
                com.tornelix.gw.structs.HealthSurvey hsSettings = new com.tornelix.gw.structs.HealthSurvey();
                SoapObject obj = (SoapObject)settings.getProperty("HealthSurveySettings");
                
                try{hsSettings.alertOption = Integer.parseInt(obj.getProperty("AlertOption").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                try{hsSettings.featureOption = Integer.parseInt(obj.getProperty("FeatureOption").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                try{hsSettings.alertText = obj.getProperty("AlertText").toString().replace(AppUtils.emptyResponseMarker, "");}catch(Exception ex){;}
                try{hsSettings.surveyTitle = obj.getProperty("SurveyTitle").toString().replace(AppUtils.emptyResponseMarker, "");}catch(Exception ex){;}
                try{hsSettings.offerPreview = Boolean.parseBoolean(obj.getProperty("OfferPreview").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                ArrayList<com.tornelix.gw.structs.ListItem> hsQuestions = new ArrayList<>();
                try{
                    // The questions list is assigned only if the whole loop finishes. A failed
                    // cast on any node drops every question and logs the failure. A bad field
                    // inside a question only leaves that field unset.
                    SoapObject questions = (SoapObject)obj.getProperty("Questions");
                    for(int k = 0; k < questions.getPropertyCount(); k++){
                        com.tornelix.gw.structs.ListItem question = new com.tornelix.gw.structs.ListItem();
                        SoapObject node = (SoapObject)questions.getProperty(k);
                        try{question.uniqueId = node.getProperty("UniqueId").toString().replace(AppUtils.emptyResponseMarker, "");}catch(Exception ex){;}
                        try{question.code = node.getProperty("Code").toString().replace(AppUtils.emptyResponseMarker, "");}catch(Exception ex){;}
                        try{question.text = node.getProperty("Text").toString().replace(AppUtils.emptyResponseMarker, "");}catch(Exception ex){;}
                        try{question.answerToBook = Integer.parseInt(node.getProperty("AnswerToBook").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                        hsQuestions.add(question);
                    }
                    hsSettings.questions = hsQuestions;
                }catch(Exception ex){AppUtils.logException(ex);}
                
                config.setHealthSurveySettings(hsSettings);
            } catch(Exception ex){;}
            
            try {
                ShuttleShareRide shuttleSettings = new ShuttleShareRide();

                try {
                    SoapObject obj = (SoapObject) settings.getProperty("ShuttleShareSettings");

                    shuttleSettings.setFeatureOption(Integer.parseInt(obj.getProperty("ShuttleShareFeatureOption").toString().replace(AppUtils.emptyResponseMarker, "")));
                    shuttleSettings.setVehicleTypeListSectionTitle(obj.getProperty("VehicleTypeListSectionTitle").toString().replace(AppUtils.emptyResponseMarker, ""));
                    ArrayList<com.tornelix.gw.structs.FlightInfo> ports = new ArrayList<>();
                    // Ports fall back to an empty list when ShuttleSharePorts cannot be parsed.
                    try{ports = parseAirports((SoapObject)obj.getProperty("ShuttleSharePorts"));}catch(Exception ex){;}
                    shuttleSettings.setPorts(ports);

                } catch (Exception ex) {
                    AppUtils.logException(ex);
                }

                config.setShuttleShareSettings(shuttleSettings);
                com.tornelix.gw.structs.ActionOptions asSettings = new com.tornelix.gw.structs.ActionOptions();
                // The steps run in order, and a failure partway leaves every later field at its
                // default. The object is still published to AppUtils.serverInfo and the config.
                try {
                    SoapObject obj = (SoapObject) settings.getProperty("AutoLogoutSettings");

                    asSettings.sessionIdleMaximumMinutes = Integer.parseInt(obj.getProperty("sessionIdleMaximumMinutes").toString().replace(AppUtils.emptyResponseMarker, ""));
                    asSettings.countdownSeconds = Integer.parseInt(obj.getProperty("autoLogoutCountdownSeconds").toString().replace(AppUtils.emptyResponseMarker, ""));
                    // Server text replaces the local default only when it is non-empty once the
                    // marker is stripped.
                    if(!obj.getProperty("autoLogoutWarningText").toString().replace(AppUtils.emptyResponseMarker, "").isEmpty())asSettings.warningText = obj.getProperty("autoLogoutWarningText").toString().replace(AppUtils.emptyResponseMarker, "");
                    if(!obj.getProperty("stillWorkingButtonText").toString().replace(AppUtils.emptyResponseMarker, "").isEmpty())asSettings.stillWorkingButtonText = obj.getProperty("stillWorkingButtonText").toString().replace(AppUtils.emptyResponseMarker, "");
                    if(!obj.getProperty("logoutButtonText").toString().replace(AppUtils.emptyResponseMarker, "").isEmpty())asSettings.logoutButtonText = obj.getProperty("logoutButtonText").toString().replace(AppUtils.emptyResponseMarker, "");

                    if(asSettings.warningText.isEmpty())asSettings.warningText = "There's been no activity for " + asSettings.sessionIdleMaximumMinutes  + " minutes." +
                            "\nTo stay signed in, tap " + asSettings.stillWorkingButtonText +
                            ".\nTo end the session right now, tap " + asSettings.logoutButtonText + ".";

                } catch (Exception ex) {
                    AppUtils.logException(ex);
                }

                AppUtils.serverInfo = asSettings;
                config.autoLogoutSettings = asSettings;

                ReviewDraft rideSettings = new ReviewDraft();
                // Ride review settings are attached only if the option, main title and button
                // title all parse. A failure in any of them drops the whole review configuration.
                try{
                    SoapObject obj = (SoapObject)settings.getProperty("RideReviewSettings");
                    rideSettings.setRideReviewOption(Integer.parseInt(obj.getProperty("RideReviewOption").toString().replace(AppUtils.emptyResponseMarker, "")));
                    rideSettings.setMainTitle(obj.getProperty("MainTitle").toString().replace(AppUtils.emptyResponseMarker, ""));
                    rideSettings.setButtonTitle(obj.getProperty("ButtonTitle").toString().replace(AppUtils.emptyResponseMarker, ""));
                    ArrayList<Operation> factors = new ArrayList<>();

                    try{
                        SoapObject data = (SoapObject)obj.getProperty("RideReviewDesignSections");
                        for(int k = 0; k < data.getPropertyCount(); k++){
                            Operation cat = new Operation();
                            SoapObject cateogry = (SoapObject)data.getProperty(k);
                            try{cat.setId(cateogry.getProperty("Id").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                            try{cat.setTitle(cateogry.getProperty("Title").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}

                            ArrayList<Parameter> operations = new ArrayList<>();
                            try{
                                // A category's rows are set only if every row casts. Otherwise the
                                // category is kept without rows.
                                SoapObject qs = (SoapObject)cateogry.getProperty("Rows");
                                for(int j = 0; j < qs.getPropertyCount(); j++){
                                    Parameter operation = new Parameter();
                                    SoapObject aQuestion = (SoapObject)qs.getProperty(j);
                                    try{operation.setId(aQuestion.getProperty("Id").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                                    try{operation.setTitle(aQuestion.getProperty("Title").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                                    operations.add(operation);
                                }
                                cat.setRows(operations);
                            }catch(Exception ex){AppUtils.logException(ex);}
                            factors.add(cat);
                        }
                    }catch(Exception ex){AppUtils.reportException(ex);}
                    rideSettings.setSections(factors);
                    config.setRideReviewSettings(rideSettings);
                }catch(Exception ex){AppUtils.logException(ex);}

                Coordinate coord;

                try {
                    // Unparsable coordinates default to 0, so a location block with bad values
                    // still sets a default location of (0, 0). If the block itself cannot be read,
                    // no location is set.
                    double lat = 0, lng = 0;
                    SoapObject location = (SoapObject) settings.getProperty("ProviderDefaultLocation");

                    try{lat = Double.parseDouble(location.getProperty("Latitude").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                    try{lng = Double.parseDouble(location.getProperty("Longitude").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                    coord = new Coordinate(lat, lng);
                    config.setProviderDefaultLocation(coord);
                }catch (Exception ex) {
                    ;
                }

                ArrayList<Item> pms = new ArrayList<>();
                config.setPaymentMethodConfigs(pms);
                SoapObject PaymentConfigs = (SoapObject)settings.getProperty("PaymentMethodConfigs");
                for(int k = 0; k < PaymentConfigs.getPropertyCount(); k++){
                    Item pm = new Item();
                    SoapObject PaymentConfig = (SoapObject)PaymentConfigs.getProperty(k);
                    try{pm.setPaymentMethodType(Integer.parseInt(PaymentConfig.getProperty("PaymentMethodType").toString().replace(AppUtils.emptyResponseMarker, "")));}catch(Exception ex){;}
                    try{pm.setDescription(PaymentConfig.getProperty("Description").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                    try{pm.setCreditCard(Boolean.parseBoolean(PaymentConfig.getProperty("IsCreditCard").toString().replace(AppUtils.emptyResponseMarker, "")));}catch(Exception ex){;}
                    try{pm.setUserCanSelect(Boolean.parseBoolean(PaymentConfig.getProperty("ThisUserCanSelect").toString().replace(AppUtils.emptyResponseMarker, "")));}catch(Exception ex){;}
                    try{pm.setDefaultOrder(Integer.parseInt(PaymentConfig.getProperty("DefaultOrder").toString().replace(AppUtils.emptyResponseMarker, "")));}catch(Exception ex){;}
                    pms.add(pm);
                }
                config.setPaymentMethodConfigs(pms);

                ArrayList<PassengerProfile> mItems = new ArrayList<PassengerProfile>();
                config.setVehicleTypes(mItems);
                // As with payment configs, a failure here or in a cast leaves the vehicle list
                // holding only the types added so far, and skips the ride fields.
                SoapObject vehicleTypes = (SoapObject)settings.getProperty("VehicleTypes");
                for(int k = 0; k < vehicleTypes.getPropertyCount(); k++){
                    PassengerProfile vType = new PassengerProfile();
                    SoapObject vehicle = (SoapObject)vehicleTypes.getProperty(k);
                    try{
                        vType.setVehicleTypeId(vehicle.getProperty("VehicleTypeId").toString().replace(AppUtils.emptyResponseMarker, ""));
                    }catch(Exception ex){;}
                    try{vType.setDescription(vehicle.getProperty("VehicleTypeDescription").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                    try{vType.setDetails(vehicle.getProperty("VehicleTypeDetails").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                    try{vType.displayOrder = Integer.parseInt(vehicle.getProperty("DisplayOrder").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                    try{vType.isDefault = Boolean.parseBoolean(vehicle.getProperty("IsDefault").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                    try{vType.fareInfoHtml = vehicle.getProperty("FareInfoHtml").toString().replace(AppUtils.emptyResponseMarker, "");}catch(Exception ex){;}
                    try{vType.maximumPassengers = Integer.parseInt(vehicle.getProperty("MaximumPassengers").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                    try{vType.maximumLuggage = Integer.parseInt(vehicle.getProperty("MaximumLuggage").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                    // Base64.decode throws on malformed input, leaving imageBytes at its default.
                    try{vType.imageBytes = Base64.decode(vehicle.getProperty("VehicleImageBytes").toString().replace(AppUtils.emptyResponseMarker, ""), Base64.DEFAULT);}catch(Exception ex){;}
                    mItems.add(vType);
                }
                config.setVehicleTypes(mItems);

                ArrayList<AddOn> fields = new ArrayList<AddOn>();
                SoapObject rFields = (SoapObject)settings.getProperty("ProviderRideFields");
                config.setProviderRideFields(fields);
                try{fields = parseFieldDefinitions(rFields); config.setProviderRideFields(fields);}catch(Exception ex){AppUtils.logException(ex);}

                config.setProviderRideFields(fields);
            } catch(Exception ex){;}
        } catch(Exception ex){;}
        // The config is attached again so the result holds it no matter where the parsing above
        // stopped.
        result.setProviderDetail(config);
        return result;
    }
    
}
