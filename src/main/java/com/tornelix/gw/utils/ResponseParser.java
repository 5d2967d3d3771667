package com.tornelix.gw.utils;

import android.annotation.SuppressLint;
import app.api.payload.Address3;
import app.api.payload.AddOn;
import app.api.payload.Coordinate;
import app.api.payload.LocationRecord2;
import app.api.payload.PaymentMethod;
import app.api.payload.Fare;
import app.api.payload.SelectionIndices;
import app.api.payload.XmlField;
import app.api.data.CreditCardTypeMapper;
import java.util.ArrayList;
import org.ksoap2.serialization.SoapObject;
import android.util.Base64;
import app.api.payload.BaseRecord;
import app.api.payload.FareQuote;
import app.api.payload.Article;
import app.api.payload.FileAttachment;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import app.api.payload.PlaceAddress;
import app.api.payload.Account;
import app.api.payload.Item;
import app.api.payload.BookingOptions;
import org.w3c.dom.NodeList;
import app.api.payload.TravelBooking;
import app.api.payload.PassengerInfo;
import app.api.payload.ChildList;
import app.api.payload.Product;
import app.api.payload.Order;
import app.api.payload.Preference;
import java.util.List;
import app.api.settings.Permissions;
import app.api.payload.ConfigHolder;
import app.api.payload.Operation;
import app.api.payload.Parameter;
import app.api.payload.PassengerProfile;
import app.api.payload.ReviewDraft;
import app.api.payload.ShuttleShareRide;
import app.api.payload.Trip;
import com.tornelix.gw.structs.FlightInfo;
import com.tornelix.gw.structs.HealthSurvey;
import com.tornelix.gw.structs.ListItem;
import app.api.payload.Address2;
import app.api.payload.LocationRecord;
import app.api.payload.MetadataHolder;
import app.api.payload.TripSummary;
import app.api.payload.Catalog;
import app.api.payload.Roster;
import app.api.payload.SearchOptionResponse;
import app.api.payload.PaymentMethodListResponse;
import app.api.payload.ImageResponse;
import app.api.payload.SearchOptionResult;
import com.tornelix.gw.structs.StringPair;
import app.api.payload.Account2;
import app.api.payload.Choice;
import app.api.payload.ItemPage;
import app.api.payload.KeyValue;
import app.api.payload.Payment;
import app.api.payload.QuoteListResponse;
import app.api.payload.RecordList;
import app.api.payload.RideInvoice;
import app.api.payload.TripListResult;
import app.api.payload.VehicleOptionsResponse;
import com.tornelix.gw.structs.LookupResult;
import com.google.android.gms.maps.model.LatLng;
import app.api.payload.LabelValue;
import app.api.payload.TripEntry;
import com.tornelix.gw.structs.AccountData;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import app.api.payload.BookingSeat;

/**
 * Suppresses the Android lint check on log tag length for this class.
 */
@SuppressLint("LongLogTag")
public class ResponseParser {

	/**
	 * Created eagerly when the class loads. Together with the private constructor, this instance
	 * is the only one that can exist.
	 */
	private static ResponseParser instance = new ResponseParser();

	private ResponseParser() {
	}

	/**
	 * Adds one XmlField per child, even when all three reads fail, so the result size always
	 * equals the count from node.getPropertyCount(). A count of zero gives an empty list.
	 */
	private ArrayList<XmlField> parseProviderFields(SoapObject node) {
		ArrayList<XmlField> result = new ArrayList<XmlField>();
		int numAddOns = node.getPropertyCount();

		XmlField field = null;
		SoapObject addOnNode = null;

		for (int idx = 0; idx < numAddOns; idx++) {
			field = new XmlField();
			addOnNode = (SoapObject) node.getProperty(idx);

			try {
				// Each value is read in its own try block, so a missing or malformed element
				// leaves only that property at its default and the rest of the record is still
				// filled. Here failures are dropped without logging.
				field.setTagName(addOnNode.getProperty("TagName").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception e) {
			}

			try {
				field.setFieldKey(addOnNode.getProperty("FieldKey").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception e) {
			}

			try {
				field.setFieldValue(addOnNode.getProperty("FieldValue").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception e) {
			}

			result.add(field);
		}

		return result;
	}

	/**
	 * Adds one PaymentMethod per child, whatever fails inside, so the list keeps the children's
	 * order and count. Each failed property is logged and left unset.
	 */
	private ArrayList<PaymentMethod> parsePaymentMethods(SoapObject node) {

		ArrayList<PaymentMethod> result = new ArrayList<PaymentMethod>();
		int numPaymentMethods = node.getPropertyCount();

		PaymentMethod paymentMethod = null;
		SoapObject paymentMethodNode = null;

		for (int idx = 0; idx < numPaymentMethods; idx++) {
			paymentMethod = new PaymentMethod();
			paymentMethodNode = (SoapObject) node.getProperty(idx);

			try {
				// The marker is stripped before parsing, so a value that holds only the marker
				// becomes "". Integer.parseInt rejects "" with NumberFormatException, which leaves
				// the id unset.
				paymentMethod.setPaymentMethodId(Integer
						.parseInt(paymentMethodNode.getProperty("PaymentMethodId")
								.toString()
								.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				// Boolean.parseBoolean never throws on text. Anything other than "true" in any
				// letter case, including "", gives false, so a blank flag reads as false rather
				// than unset.
				paymentMethod.setDefault(Boolean.parseBoolean(paymentMethodNode
						.getProperty("IsDefault").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				paymentMethod
						.setPaymentMethodType(Integer.parseInt(paymentMethodNode
								.getProperty("PaymentMethodType").toString()
								.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				paymentMethod
						.setCreditCardNumber(paymentMethodNode
								.getProperty("CreditCardNumber").toString()
								.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				paymentMethod.setCreditCardHolderName(paymentMethodNode
						.getProperty("CreditCardHolderName").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				paymentMethod.setCreditCardExpMonth(Integer
						.parseInt(paymentMethodNode.getProperty("CreditCardExpMonth")
								.toString()
								.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				paymentMethod.setCreditCardExpYear(Integer
						.parseInt(paymentMethodNode.getProperty("CreditCardExpYear")
								.toString()
								.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				paymentMethod
						.setCreditCardType(paymentMethodNode
								.getProperty("CreditCardType").toString()
								.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				paymentMethod.setCreditCardPostalCode(paymentMethodNode
						.getProperty("CreditCardPostalCode").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			result.add(paymentMethod);
		}

		return result;
	}

	/**
	 * Always returns a Fare, never null. Any element that is absent or fails to parse leaves that
	 * property at the value a fresh Fare holds.
	 */
	private Fare parseRide(SoapObject node) {

		Fare result = new Fare();

		// if logging itself fails, the remaining fields are skipped
		try {

			try {
				// A date that AppUtils.parseDate cannot handle is logged, and the issued date
				// keeps its default.
				result.setIssuedDate(AppUtils.parseDate(node
						.getProperty("PickupDateTimeLocal").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setCode(node.getProperty("VehicleTypeRequested").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				// A failed cast or an exception while reading the pickup is caught here, so the
				// ride simply has no pickup and the following fields are still read.
				result.setPickup(parseLocation((SoapObject) node.getProperty("Pickup")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setDropoff(parseLocation((SoapObject) node.getProperty("Dropoff")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setMinFare(Integer.parseInt(node.getProperty("MeetGreetRequested")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setMaxFare(Integer.parseInt(node
						.getProperty("HourlyRideMinutesRequested").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setZoneCount(Integer.parseInt(node
						.getProperty("NumberOfPassengers").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setMinutes(Integer.parseInt(node.getProperty("PaymentMethod")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setRemark(node.getProperty("AccountNo").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setLabel(node.getProperty("DeptNo").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setReference(node.getProperty("PassengerFirstName").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setUnit(node.getProperty("PassengerLastName").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setDistanceLabel(node.getProperty("PassengerPhoneNo").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setTimeLabel(node.getProperty("PassengerEmailAddress").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setStartName(node.getProperty("CreditCardNo").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setEndName(node.getProperty("CreditCardHolderName").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setRideId(Integer.parseInt(node.getProperty("CreditCardExpMonth")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setWaitTime(Integer.parseInt(node.getProperty("CreditCardExpYear")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setSummary(node.getProperty("CreditCardSecurityCode").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				// The mapper takes the type as a number or as a name such as "Visa".
				result.setTollCount(CreditCardTypeMapper.map(node
						.getProperty("CreditCardType").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setCategory(node.getProperty("UserComments").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setVehicleType(node.getProperty("CurrencyCode").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				// Double.parseDouble trims surrounding whitespace, while Integer.parseInt does
				// not. A padded amount still parses, but a padded integer field is logged and left
				// unset.
				result.setBaseAmount(Double.parseDouble(node
						.getProperty("EstimatedTotalCharge").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setSurchargeAmount(Double.parseDouble(node
						.getProperty("EstimatedRatePerHour").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setTotalAmount(Double.parseDouble(node
						.getProperty("Charges_FlatRate").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setTipAmount(Double.parseDouble(node.getProperty("Charges_Parking")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setTaxAmount(Double.parseDouble(node.getProperty("Charges_Tolls")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setDiscountAmount(Double.parseDouble(node
						.getProperty("Charges_AirportFee").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setFeeAmount(Double.parseDouble(node.getProperty("Charges_Taxes")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setServiceAmount(Double.parseDouble(node
						.getProperty("Charges_GratuityPercent").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setExtraAmount(Double.parseDouble(node
						.getProperty("Charges_Gratuity").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setPaymentStatus(Integer.parseInt(node
						.getProperty("PricingMethod").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setBreakdown(node.getProperty("ResStatus").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setCanEditRide(Boolean.parseBoolean(node
						.getProperty("CanEditRide").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setCanCancelRide(Boolean.parseBoolean(node
						.getProperty("CanCancelRide").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setCanRequestReceipt(Boolean.parseBoolean(node
						.getProperty("CanRequestReceipt").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setSubtotal(node.getProperty("VehicleNo").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setEtaToPickup(node.getProperty("EtaToPickup").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setRateAvailable(Boolean.parseBoolean(node
						.getProperty("RateAvailable").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setBilled(Boolean.parseBoolean(node.getProperty("IsBilled")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setComment(node.getProperty("RateDisclaimers").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				// A missing or unreadable Stops element is logged and skips the whole loop. In
				// that case no stop list is set at all.
				SoapObject locationsNode = (SoapObject) node.getProperty("Stops");
				int numLocations = locationsNode.getPropertyCount();

				ArrayList<Address3> childRide = new ArrayList<Address3>();
				SoapObject locationNode = null;
				// The stops list is attached to the ride before it is filled, so if a later stop
				// throws, the stops parsed before it stay on the ride.
				result.setLocations(childRide);

				for (int idx = 0; idx < numLocations; idx++) {
					AppUtils.createEmptyRide();
					locationNode = (SoapObject) locationsNode.getProperty(idx);

					childRide.add(parseLocation(locationNode));
				}
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setCanLocateMyDriver(Boolean.parseBoolean(node
						.getProperty("CanLocateMyDriver").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setStatusCode(Integer.parseInt(node.getProperty("ResStatusInt")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				// A failure anywhere in the provider fields discards the entire list for this
				// ride. Per-field failures inside parseProviderFields do not.
				result.setAdjustments(parseProviderFields((SoapObject) node
						.getProperty("ProviderRideFields")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setAuthorizedWait(Boolean.parseBoolean(node
						.getProperty("AuthorizedWait").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setCityCode(Integer.parseInt(node
						.getProperty("AuthorizedWaitMinutes").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setQueueIndex(Integer.parseInt(node
						.getProperty("SelectedPassengerMode").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				// A failure here is swallowed without logging, and the value is left unset.
				result.setTariffCode(node.getProperty("SelectedPassengerProfileId")
						.toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
			}

			try {
				result.setRatePlan(node.getProperty("CreditCardPostalCode").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setCanReviewRide(Boolean.parseBoolean(node
						.getProperty("CanReviewRide").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				// As above, a failure on this flag is not logged, and the flag keeps its default.
				result.setShuttleShareRide(Boolean.parseBoolean(node
						.getProperty("IsShuttleShareRide").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
			}

			try {
				result.setMultiplier(Integer.parseInt(node
						.getProperty("NumberOfAdults").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setWeightCode(Integer.parseInt(node
						.getProperty("NumberOfChildren").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setMaxCount(Integer.parseInt(node
						.getProperty("NumberOfBags").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setCurrencySymbol(node.getProperty("CurrencySymbol").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setCanGetRideFinalActions(Boolean.parseBoolean(node
						.getProperty("CanGetRideFinalActions").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setRateClass(node.getProperty("ResType").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

		} catch (Exception fatalEx) {
			AppUtils.logException(fatalEx);
		}

		return result;
	}

	/**
	 * Produces one AddOn per child, in the children's order. The order they arrive in is kept,
	 * even though each AddOn also carries a DisplayOrder value.
	 */
	private ArrayList<AddOn> parseFieldDefinitions(SoapObject parent) {

		ArrayList<AddOn> result = new ArrayList<AddOn>();

		int numProviders = parent.getPropertyCount();

		AddOn def = null;
		SoapObject child = null;

		for (int idx = 0; idx < numProviders; idx++) {
			def = new AddOn();
			child = (SoapObject) parent.getProperty(idx);

			try {
				def.setTagName(child.getProperty("TagName").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setCaption(child.getProperty("Caption").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setFieldType(Integer.parseInt(child.getProperty("FieldType").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setDisplayOrder(Integer.parseInt(child.getProperty("DisplayOrder").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				// A missing default value is ignored without logging. Every other property of the
				// definition logs its failure.
				def.setDefaultValue(child.getProperty("DefaultValue").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
			}

			try {
				def.setForPaymentMethodTypes(child.getProperty("ForPaymentMethodTypes").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setRequired(Boolean.parseBoolean(child.getProperty("IsRequired").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setPickListOption(Integer.parseInt(child.getProperty("PickListOption").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setPickListDisplayType(Integer.parseInt(child.getProperty("PickListDisplayType")
						.toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setPickListRestrictionType(Integer.parseInt(child.getProperty("PickListRestrictionType")
						.toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setFormatRegularExpression(child.getProperty("FormatRegularExpression").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setFormatErrorMessage(child.getProperty("FormatErrorMessage").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setDefaultKey(child.getProperty("DefaultKey").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			result.add(def);
		}

		return result;
	}

	/**
	 * Produces one LocationRecord2 per child, in order, even when every property of a child fails
	 * to read.
	 */
	private ArrayList<LocationRecord2> parseVehicles(SoapObject parent) {

		ArrayList<LocationRecord2> result = new ArrayList<LocationRecord2>();

		int numProviders = parent.getPropertyCount();

		LocationRecord2 location = null;

		SoapObject child = null;
		SoapObject coordinate = null;

		for (int idx = 0; idx < numProviders; idx++) {
			location = new LocationRecord2();
			child = (SoapObject) parent.getProperty(idx);

			try {
				location.setAddressLine(child.getProperty("VehicleNo").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				location.setZipCode(child.getProperty("VehicleTypeId").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			// A fresh Coordinate per vehicle keeps records from sharing one instance.
			Coordinate crd = new Coordinate();

			try {
				coordinate = (SoapObject) child.getProperty("VehicleCoordinate");

				crd.setLatitude(Double.parseDouble(coordinate.getProperty("Latitude")
						.toString().replace(AppUtils.emptyResponseMarker, "")));

				crd.setLongitude(Double.parseDouble(coordinate.getProperty("Longitude")
						.toString().replace(AppUtils.emptyResponseMarker, "")));

				// The coordinate is attached only after both latitude and longitude parse. A
				// vehicle with a partial or unreadable coordinate gets none, and that failure is
				// not logged.
				location.setCoordinate(crd);
			} catch (Exception ex) {
			}

			try {
				location.setTimestamp(AppUtils.parseDate(child
						.getProperty("VehicleLocationTimestamp").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			result.add(location);
		}

		return result;
	}

	/**
	 * The three counts are parsed independently. One that is missing or non-numeric is logged and
	 * keeps the value a new SelectionIndices holds, without affecting the other two.
	 */
	private SelectionIndices parseReservationChanges(SoapObject parent) {

		SelectionIndices result = new SelectionIndices();

		try {
			result.changeReservation = Integer.parseInt(parent
					.getProperty("changeReservation").toString()
					.replace(AppUtils.emptyResponseMarker, ""));
		} catch (Exception fatalEx) {
			AppUtils.logException(fatalEx);
		}

		try {
			result.newReservation = Integer.parseInt(parent
					.getProperty("newReservation").toString()
					.replace(AppUtils.emptyResponseMarker, ""));
		} catch (Exception fatalEx) {
			AppUtils.logException(fatalEx);
		}

		try {
			result.cancelReservation = Integer.parseInt(parent
					.getProperty("cancelReservation").toString()
					.replace(AppUtils.emptyResponseMarker, ""));
		} catch (Exception fatalEx) {
			AppUtils.logException(fatalEx);
		}

		return result;
	}



    /**
     * Each parse method fills one record from the child elements of an XML element; a tag that is
     * missing or empty leaves its field unchanged.
     */

    /**
     * Expects a FareQuote; any other BaseRecord makes the cast throw ClassCastException. Numeric
     * tags go through Double.parseDouble or Integer.parseInt uncaught, so text that isn't a number
     * ends the whole parse with NumberFormatException, and fields after it stay unset.
     */
    private void parseBookRideResult(Element parent, BaseRecord baseRecord) {
        Node node;
        FareQuote fareQuote = (FareQuote) baseRecord;
        // getElementsByTagName searches the whole subtree in document order, so item(0) is the
        // first match at any depth, and null when the tag is absent.
        Node item = parent.getElementsByTagName("providerResNo").item(0);
        if (item != null) {
            // getFirstChild is null for an empty element, which is why each value is checked
            // before use; only the first child node is read.
            Node firstChild2 = item.getFirstChild();
            if (firstChild2 != null) {
                fareQuote.setQuoteId(firstChild2.getNodeValue());
            }
        }
        Node item2 = parent.getElementsByTagName("currencyCode").item(0);
        if (item2 != null) {
            Node firstChild3 = item2.getFirstChild();
            if (firstChild3 != null) {
                fareQuote.setNotes(firstChild3.getNodeValue());
            }
        }
        Node item3 = parent.getElementsByTagName("estimatedTotalCharge").item(0);
        if (item3 != null) {
            Node firstChild4 = item3.getFirstChild();
            if (firstChild4 != null) {
                fareQuote.setTollFee(Double.parseDouble(firstChild4.getNodeValue()));
            }
        }
        Node item4 = parent.getElementsByTagName("estimatedRatePerHour").item(0);
        if (item4 != null) {
            Node firstChild5 = item4.getFirstChild();
            if (firstChild5 != null) {
                fareQuote.setSurcharge(Double.parseDouble(firstChild5.getNodeValue()));
            }
        }
        Node item5 = parent.getElementsByTagName("rateDisclaimers").item(0);
        if (item5 != null) {
            Node firstChild6 = item5.getFirstChild();
            if (firstChild6 != null) {
                fareQuote.setCurrency(firstChild6.getNodeValue());
            }
        }
        Node item6 = parent.getElementsByTagName("pickupInstructions").item(0);
        if (item6 != null) {
            Node firstChild7 = item6.getFirstChild();
            if (firstChild7 != null) {
                fareQuote.setVehicleClass(firstChild7.getNodeValue());
            }
        }
        Node item7 = parent.getElementsByTagName("charges_FlatRate").item(0);
        if (item7 != null) {
            Node firstChild8 = item7.getFirstChild();
            if (firstChild8 != null) {
                fareQuote.setTax(Double.parseDouble(firstChild8.getNodeValue()));
            }
        }
        Node item8 = parent.getElementsByTagName("charges_Parking").item(0);
        if (item8 != null) {
            Node firstChild9 = item8.getFirstChild();
            if (firstChild9 != null) {
                fareQuote.setTotalFare(Double.parseDouble(firstChild9.getNodeValue()));
            }
        }
        Node item9 = parent.getElementsByTagName("charges_Tolls").item(0);
        if (item9 != null) {
            Node firstChild10 = item9.getFirstChild();
            if (firstChild10 != null) {
                fareQuote.setDiscount(Double.parseDouble(firstChild10.getNodeValue()));
            }
        }
        Node item10 = parent.getElementsByTagName("charges_AirportFee").item(0);
        if (item10 != null) {
            Node firstChild11 = item10.getFirstChild();
            if (firstChild11 != null) {
                fareQuote.setTip(Double.parseDouble(firstChild11.getNodeValue()));
            }
        }
        Node item11 = parent.getElementsByTagName("charges_Taxes").item(0);
        if (item11 != null) {
            Node firstChild12 = item11.getFirstChild();
            if (firstChild12 != null) {
                fareQuote.setServiceFee(Double.parseDouble(firstChild12.getNodeValue()));
            }
        }
        Node item12 = parent.getElementsByTagName("charges_GratuityPercent").item(0);
        if (item12 != null) {
            Node firstChild13 = item12.getFirstChild();
            if (firstChild13 != null) {
                fareQuote.setWaitFee(Double.parseDouble(firstChild13.getNodeValue()));
            }
        }
        Node item13 = parent.getElementsByTagName("charges_Gratuity").item(0);
        if (item13 != null) {
            Node firstChild14 = item13.getFirstChild();
            if (firstChild14 != null) {
                fareQuote.setBaseFare(Double.parseDouble(firstChild14.getNodeValue()));
            }
        }
        Node item14 = parent.getElementsByTagName("pricingMethod").item(0);
        if (item14 != null) {
            Node firstChild15 = item14.getFirstChild();
            if (firstChild15 != null) {
                fareQuote.setPassengerCount(Integer.parseInt(firstChild15.getNodeValue()));
            }
        }
        Node item15 = parent.getElementsByTagName("switchToLocateMyDriver").item(0);
        if (item15 != null) {
            Node firstChild16 = item15.getFirstChild();
            if (firstChild16 != null) {
                // Boolean.parseBoolean never throws: "true" in any case gives true, and any other
                // text gives false.
                fareQuote.setRoundTrip(Boolean.parseBoolean(firstChild16.getNodeValue()));
            }
        }
        Node item16 = parent.getElementsByTagName("suggestedPickupDateTimeLocal").item(0);
        if (item16 != null && (node = item16.getFirstChild()) != null) {
            // Local time with no zone, read in the device's default time zone, e.g.
            // "2024-05-01T14:30:00". SimpleDateFormat is not thread-safe, so a new one is made per
            // call.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = null;
            try {
                date = simpleDateFormat.parse(node.getNodeValue());
            } catch (DOMException | ParseException unused) {
            }
            // Set even when parsing failed, so an unreadable timestamp overwrites any earlier
            // pickup time with null.
            fareQuote.setPickupTime(date);
        }
    }

    /**
     * Expects a FileAttachment. The photo text is Base64 and replaces fileContent only when the
     * element has content.
     */
    private void parseDriver(Element parent, BaseRecord baseRecord) {
        Node node;
        FileAttachment fileAttachment = (FileAttachment) baseRecord;
        Node item = parent.getElementsByTagName("DriverNo").item(0);
        if (item != null && (node = item.getFirstChild()) != null) {
            fileAttachment.fileName = node.getNodeValue();
        }
        Node item2 = parent.getElementsByTagName("DriverPhotoImageBytes").item(0);
        if (item2 != null) {
            Node photoChild = item2.getFirstChild();
            if (photoChild != null) {
                // Text that is not valid Base64 makes decode throw IllegalArgumentException, which
                // leaves this method.
                fileAttachment.fileContent = Base64.decode(photoChild.getNodeValue(), Base64.DEFAULT);
            }
        }
    }

    /**
     * Expects an Article. Text fields are copied as-is; the numeric and date fields below each
     * handle bad input differently.
     */
    private void parseResStatus(Element parent, BaseRecord baseRecord) {
        Node node;
        Article article = (Article) baseRecord;
        Node item = parent.getElementsByTagName("ResStatus").item(0);
        if (item != null) {
            item = item.getFirstChild();
            if (item != null) {
                article.setSlug(item.getNodeValue());
            }
        }
        Node item2 = parent.getElementsByTagName("DriverNo").item(0);
        if (item2 != null) {
            item2 = item2.getFirstChild();
            if (item2 != null) {
                article.setAuthor(item2.getNodeValue());
            }
        }
        Node item3 = parent.getElementsByTagName("VehicleNo").item(0);
        if (item3 != null) {
            item3 = item3.getFirstChild();
            if (item3 != null) {
                article.setTitle(item3.getNodeValue());
            }
        }
        Node item4 = parent.getElementsByTagName("DriverFirstName").item(0);
        if (item4 != null) {
            item4 = item4.getFirstChild();
            if (item4 != null) {
                article.setDescription(item4.getNodeValue());
            }
        }
        Node item5 = parent.getElementsByTagName("DriverLastName").item(0);
        if (item5 != null) {
            item5 = item5.getFirstChild();
            if (item5 != null) {
                article.setSubtitle(item5.getNodeValue());
            }
        }
        Node item6 = parent.getElementsByTagName("DriverPhoneNo").item(0);
        if (item6 != null) {
            item6 = item6.getFirstChild();
            if (item6 != null) {
                article.setLocation(item6.getNodeValue());
            }
        }
        Node item7 = parent.getElementsByTagName("VehiclePlateNo").item(0);
        if (item7 != null) {
            item7 = item7.getFirstChild();
            if (item7 != null) {
                article.videoUrl = item7.getNodeValue();
            }
        }
        Node item8 = parent.getElementsByTagName("activityIndicatorMessage").item(0);
        if (item8 != null) {
            item8 = item8.getFirstChild();
            if (item8 != null) {
                article.imageUrl = item8.getNodeValue();
            }
        }
        Node item9 = parent.getElementsByTagName("EtaToPickup").item(0);
        if (item9 != null) {
            item9 = item9.getFirstChild();
            if (item9 != null) {
                article.setTagline(item9.getNodeValue());
            }
        }
        // A Coordinate is always attached, even without VehicleCoordinate, so callers get an
        // unfilled coordinate rather than null.
        Coordinate coordinate = new Coordinate();
        node = parent.getElementsByTagName("VehicleCoordinate").item(0);
        if (node != null) {
            // Latitude and Longitude are looked up only inside the first VehicleCoordinate, not
            // elsewhere under parent.
            Node item10 = ((Element) node).getElementsByTagName("Latitude").item(0);
            if (item10 != null) {
                item10 = item10.getFirstChild();
                if (item10 != null) {
                    coordinate.setLatitude(Double.parseDouble(item10.getNodeValue()));
                }
            }
            item10 = ((Element) node).getElementsByTagName("Longitude").item(0);
            if (item10 != null) {
                Node firstChild2 = item10.getFirstChild();
                if (firstChild2 != null) {
                    coordinate.setLongitude(Double.parseDouble(firstChild2.getNodeValue()));
                }
            }
        }
        article.setCoordinate(coordinate);
        // As with the pickup time, a timestamp that fails to parse sets createdAt to null.
        node = parent.getElementsByTagName("VehicleLocationTimestamp").item(0);
        if (node != null) {
            Node timestampChild = node.getFirstChild();
            if (timestampChild != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date date = null;
                try {
                    date = simpleDateFormat.parse(timestampChild.getNodeValue());
                } catch (DOMException | ParseException unused) {
                }
                article.setCreatedAt(date);
            }
        }
        Node item11 = parent.getElementsByTagName("ResStatusInt").item(0);
        if (item11 != null) {
            item11 = item11.getFirstChild();
            if (item11 != null) {
                // A non-numeric ResStatusInt is ignored and the previous priority stays.
                try {
                    article.setPriority(Integer.parseInt(item11.getNodeValue()));
                } catch (Exception exception) {
                }
            }
        }
        Node item12 = parent.getElementsByTagName("RefreshRateSeconds").item(0);
        if (item12 != null) {
            item12 = item12.getFirstChild();
            if (item12 != null) {
                // Unlike ResStatusInt, a non-numeric RefreshRateSeconds throws
                // NumberFormatException out of this method, so the flags after it are not set.
                article.setDuration(Integer.parseInt(item12.getNodeValue()));
            }
        }
        Node item13 = parent.getElementsByTagName("SuppressBlankVehicleMessage").item(0);
        if (item13 != null) {
            item13 = item13.getFirstChild();
            if (item13 != null) {
                article.setFeatured(Boolean.parseBoolean(item13.getNodeValue()));
            }
        }
        try {
            item13 = parent.getElementsByTagName("DriverPhotoIsAvailable").item(0);
            if (item13 != null) {
                item13 = item13.getFirstChild();
                if (item13 != null) {
                    article.archived = Boolean.parseBoolean(item13.getNodeValue());
                }
            }
        } catch (Exception exception) {
            // A failure here is logged and parsing continues to the last flag.
            AppUtils.logException(exception);
        }
        item13 = parent.getElementsByTagName("SuppressBlankDriverMessage").item(0);
        if (item13 != null) {
            item13 = item13.getFirstChild();
            if (item13 != null) {
                article.setActive(Boolean.parseBoolean(item13.getNodeValue()));
            }
        }
    }

    /**
     * Utility class which reads XML response elements into model objects.
     */

    /**
     * Copies the linked-profile sections of a response into a BookingOptions record. Each section
     * is read only when its element exists. A missing section leaves the matching BookingOptions
     * field as it was, while a present but empty one replaces it with an empty list. Lookups use
     * getElementsByTagName, which searches all descendants in document order, so item(0) is the
     * first match at any depth, not necessarily a direct child. A parse failure propagates out,
     * and fields already written stay written.
     */
    private void parseLinkedProfile(Element element, BaseRecord baseRecord) {
        // The caller must pass a BookingOptions; any other BaseRecord fails here with
        // ClassCastException.
        BookingOptions bookingOptions = (BookingOptions) baseRecord;

        //linked profile identifier
        Node LinkedProfileIdentifiers = element
                .getElementsByTagName("linkedProfileIdentifier").item(0);
        // The region is replaced as soon as the identifier element exists, before any child is
        // read. An identifier with no recognised children therefore still leaves a blank
        // PlaceAddress as the region.
        if (LinkedProfileIdentifiers != null) {
            Element LinkedProfileIdentifiersElement = (Element) LinkedProfileIdentifiers;
            PlaceAddress placeAddress = new PlaceAddress();
            bookingOptions.setRegion(placeAddress);
            // The two access levels are stored as the region's country id and state id.
            Node locationsAccessLevel = LinkedProfileIdentifiersElement.getElementsByTagName(
                    "locationsAccessLevel").item(0);
            if (locationsAccessLevel != null) {
                // Every text field in this class follows the same rule. An element with no
                // children, such as <locationsAccessLevel/>, has no first child, so its setter is
                // skipped. Only the first child node is read, so text split across several nodes
                // contributes just its first part.
                Node value = locationsAccessLevel.getFirstChild();
                // Non-numeric text or surrounding whitespace, such as " 12", throws
                // NumberFormatException, which is not caught here.
                if (value != null)
                    bookingOptions.getRegion().setCountryId(
                            Integer.valueOf(value.getNodeValue()));
            }
            Node billingAccessLevel = LinkedProfileIdentifiersElement.getElementsByTagName(
                    "billingAccessLevel").item(0);
            if (billingAccessLevel != null) {
                Node value = billingAccessLevel.getFirstChild();
                if (value != null)
                    bookingOptions.getRegion().setStateId(Integer.valueOf(value.getNodeValue()));
            }

            // The profile fields land in PlaceAddress fields: profileId as name, firstName as
            // street, lastName as city and emailAddress as zip code.
            Node profileId = LinkedProfileIdentifiersElement.getElementsByTagName("profileId").item(0);
            if (profileId != null) {
                Node value = profileId.getFirstChild();
                if (value != null)
                    placeAddress.setName(value.getNodeValue());
            }
            Node profileFirstName = LinkedProfileIdentifiersElement.getElementsByTagName("firstName").item(0);
            if (profileFirstName != null) {
                Node value = profileFirstName.getFirstChild();
                if (value != null)
                    placeAddress.setStreet(value.getNodeValue());
            }
            Node profileLastName = LinkedProfileIdentifiersElement.getElementsByTagName("lastName").item(0);
            if (profileLastName != null) {
                Node value = profileLastName.getFirstChild();
                if (value != null)
                    placeAddress.setCity(value.getNodeValue());
            }
            Node emailAddress = LinkedProfileIdentifiersElement.getElementsByTagName("emailAddress").item(0);
            if (emailAddress != null) {
                Node value = emailAddress.getFirstChild();
                if (value != null)
                    placeAddress.setZipCode(value.getNodeValue());
            }
        }

        // Each child of this element becomes one Item, in document order.
        Node linkedProfilePaymentMethodConfigs = element.getElementsByTagName("linkedProfilePaymentMethodConfigs").item(0);
        if (linkedProfilePaymentMethodConfigs != null) {
            NodeList nodeList = linkedProfilePaymentMethodConfigs.getChildNodes();
            ArrayList<Item> childItems = new ArrayList<>();
            for (int i = 0; i < nodeList.getLength(); ++i) {
                Item childItem = new Item();
                // Every child node is cast to Element, so the children must be elements only; a
                // whitespace or comment node between them throws ClassCastException.
                Element pmElement = (Element) nodeList.item(i);

                Node PaymentMethodType = pmElement.getElementsByTagName("PaymentMethodType").item(0);
                if (PaymentMethodType != null) {
                    Node value = PaymentMethodType.getFirstChild();
                    if (value != null)
                        childItem.setPaymentMethodType(Integer.parseInt(value.getNodeValue()));
                }
                Node description = pmElement.getElementsByTagName("Description").item(0);
                if (description != null) {
                    Node value = description.getFirstChild();
                    if (value != null)
                        childItem.setDescription(value.getNodeValue());
                }
                // Boolean.parseBoolean gives true only for "true" in any letter case; "1", "yes"
                // or " true" all give false.
                Node isCreditCard = pmElement.getElementsByTagName("IsCreditCard").item(0);
                if (isCreditCard != null) {
                    Node value = isCreditCard.getFirstChild();
                    if (value != null)
                        childItem.setCreditCard(Boolean.parseBoolean(value.getNodeValue()));
                }
                Node thisUserCanSelect = pmElement.getElementsByTagName("ThisUserCanSelect").item(0);
                if (thisUserCanSelect != null) {
                    Node value = thisUserCanSelect.getFirstChild();
                    if (value != null)
                        childItem.setUserCanSelect(Boolean.parseBoolean(value.getNodeValue()));
                }
                Node defaultOrder = pmElement.getElementsByTagName("DefaultOrder").item(0);
                if (defaultOrder != null) {
                    Node value = defaultOrder.getFirstChild();
                    if (value != null)
                        childItem.setDefaultOrder(Integer.parseInt(value.getNodeValue()));
                }
                childItems.add(childItem);
            }
            // The list is assigned only after every child has been parsed, so a failure part way
            // leaves the previous vehicles in place.
            bookingOptions.setVehicles(childItems);
        }

        // Each child becomes one AddOn in document order, with the same element-only rule for the
        // children as above.
        Node linkedProfileRideFields = element.getElementsByTagName("linkedProfileRideFields").item(0);
        if (linkedProfileRideFields != null) {
            NodeList nodeList = linkedProfileRideFields.getChildNodes();
            ArrayList<AddOn> childItems = new ArrayList<>();
            for (int i = 0; i < nodeList.getLength(); ++i) {
                AddOn childItem = new AddOn();
                Element locationFieldElements = (Element) nodeList.item(i);
                Node tagName = locationFieldElements.getElementsByTagName("TagName").item(0);
                if (tagName != null) {
                    Node value = tagName.getFirstChild();
                    if (value != null)
                        childItem.setTagName(value.getNodeValue());
                }
                Node caption = locationFieldElements.getElementsByTagName("Caption").item(0);
                if (caption != null) {
                    Node value = caption.getFirstChild();
                    if (value != null)
                        childItem.setCaption(value.getNodeValue());
                }
                Node fieldType = locationFieldElements.getElementsByTagName("FieldType").item(0);
                if (fieldType != null) {
                    Node value = fieldType.getFirstChild();
                    if (value != null)
                        childItem.setFieldType(Integer.parseInt(value.getNodeValue()));
                }
                Node displayOrder = locationFieldElements.getElementsByTagName("DisplayOrder").item(0);
                if (displayOrder != null) {
                    Node value = displayOrder.getFirstChild();
                    if (value != null)
                        childItem.setDisplayOrder(Integer.parseInt(value.getNodeValue()));
                }
                Node defaultValue = locationFieldElements.getElementsByTagName("DefaultValue").item(0);
                if (defaultValue != null) {
                    Node value = defaultValue.getFirstChild();
                    if (value != null)
                        childItem.setDefaultValue(value.getNodeValue());
                }
                // Kept as the raw text, without splitting or parsing.
                Node forPaymentMethodTypes = locationFieldElements.getElementsByTagName("ForPaymentMethodTypes").item(0);
                if (forPaymentMethodTypes != null) {
                    Node value = forPaymentMethodTypes.getFirstChild();
                    if (value != null)
                        childItem.setForPaymentMethodTypes(value.getNodeValue());
                }
                Node isRequired = locationFieldElements.getElementsByTagName("IsRequired").item(0);
                if (isRequired != null) {
                    Node value = isRequired.getFirstChild();
                    if (value != null)
                        childItem.setRequired(Boolean.parseBoolean(value.getNodeValue()));
                }
                childItems.add(childItem);
            }
            // Like the vehicles, fares are replaced only after the whole loop succeeds.
            bookingOptions.setFares(childItems);
        }
        // This element works only as a switch. Both the locations and the payment methods below
        // are read only when it exists, and neither search is limited to its subtree.
        Node linkedProfileLocations = element.getElementsByTagName("linkedProfileLocations").item(0);
        if (linkedProfileLocations != null) {
            ArrayList<Address3> childItems1 = new ArrayList<>();
            // The empty list is attached before the loop, so a response with no Location elements
            // still ends with an empty list.
            bookingOptions.setSearchOptions(childItems1);
            // This searches the whole element, not only linkedProfileLocations, so every Location
            // anywhere below it becomes an entry, in document order.
            NodeList locations = element.getElementsByTagName("Location");
            for (int j = 0; j < locations.getLength(); j++) {
                // Fields whose elements are absent or empty keep whatever createEmptyRide
                // returned.
                Address3 ride = AppUtils.createEmptyRide();
                Element locationElements = (Element) locations.item(j);
                // Lookups inside a Location are also deep, so a Location nested inside another one
                // is read once on its own and can also supply the outer one's first match.
                Node locationLabel = locationElements.getElementsByTagName("LocationLabel").item(0);
                if (locationLabel != null) {
                    Node value = locationLabel.getFirstChild();
                    if (value != null)
                        ride.setLocationLabel(value.getNodeValue());
                }
                Node locationGeoType = locationElements.getElementsByTagName("LocationGeoType").item(0);
                if (locationGeoType != null) {
                    Node value = locationGeoType.getFirstChild();
                    if (value != null)
                        ride.setGeoType((Integer.parseInt(value.getNodeValue())));
                }
                Node landmarkName = locationElements.getElementsByTagName("LandmarkName").item(0);
                if (landmarkName != null) {
                    Node value = landmarkName.getFirstChild();
                    if (value != null)
                        ride.setLandmarkName(value.getNodeValue());
                }
                Node buildingNumber = locationElements.getElementsByTagName("BuildingNumber").item(0);
                if (buildingNumber != null) {
                    Node value = buildingNumber.getFirstChild();
                    if (value != null)
                        ride.setBuildingNumber(value.getNodeValue());
                }
                Node streetName = locationElements.getElementsByTagName("StreetName").item(0);
                if (streetName != null) {
                    Node value = streetName.getFirstChild();
                    if (value != null)
                        ride.setStreetName(value.getNodeValue());
                }
                Node roomNumber = locationElements.getElementsByTagName("RoomNumber").item(0);
                if (roomNumber != null) {
                    Node value = roomNumber.getFirstChild();
                    if (value != null)
                        ride.setRoomNumber(value.getNodeValue());
                }
                Node addressLine2 = locationElements.getElementsByTagName("AddressLine2").item(0);
                if (addressLine2 != null) {
                    Node value = addressLine2.getFirstChild();
                    if (value != null)
                        ride.setAddressLine2(value.getNodeValue());
                }
                Node addressLine3 = locationElements.getElementsByTagName("AddressLine3").item(0);
                if (addressLine3 != null) {
                    Node value = addressLine3.getFirstChild();
                    if (value != null)
                        ride.setAddressLine3(value.getNodeValue());
                }
                Node addressLine4 = locationElements.getElementsByTagName("AddressLine4").item(0);
                if (addressLine4 != null) {
                    Node value = addressLine4.getFirstChild();
                    if (value != null)
                        ride.setAddressLine4(value.getNodeValue());
                }
                Node city = locationElements.getElementsByTagName("City").item(0);
                if (city != null) {
                    Node value = city.getFirstChild();
                    if (value != null)
                        ride.setCity(value.getNodeValue());
                }
                Node stateProvince = locationElements.getElementsByTagName("StateProvince").item(0);
                if (stateProvince != null) {
                    Node value = stateProvince.getFirstChild();
                    if (value != null)
                        ride.setStateProvince(value.getNodeValue());
                }
                Node postalCode = locationElements.getElementsByTagName("PostalCode").item(0);
                if (postalCode != null) {
                    Node value = postalCode.getFirstChild();
                    if (value != null)
                        ride.setPostalCode(value.getNodeValue());
                }
                Node countryCode = locationElements.getElementsByTagName("CountryCode").item(0);
                if (countryCode != null) {
                    Node value = countryCode.getFirstChild();
                    if (value != null)
                        ride.setCountryCode(value.getNodeValue());
                }
                Node airportCode = locationElements.getElementsByTagName("AirportCode").item(0);
                if (airportCode != null) {
                    Node value = airportCode.getFirstChild();
                    if (value != null)
                        ride.setAirportCode(value.getNodeValue());
                }
                Node airportName = locationElements.getElementsByTagName("AirportName").item(0);
                if (airportName != null) {
                    Node value = airportName.getFirstChild();
                    if (value != null)
                        ride.setAirportName(value.getNodeValue());
                }
                Node airlineCode = locationElements.getElementsByTagName("AirlineCode").item(0);
                if (airlineCode != null) {
                    Node value = airlineCode.getFirstChild();
                    if (value != null)
                        ride.setAirlineCode(value.getNodeValue());
                }
                Node airlineName = locationElements.getElementsByTagName("AirlineName").item(0);
                if (airlineName != null) {
                    Node value = airlineName.getFirstChild();
                    if (value != null)
                        ride.setAirlineName(value.getNodeValue());
                }
                Node trainStationName = locationElements.getElementsByTagName("TrainStationName").item(0);
                if (trainStationName != null) {
                    Node value = trainStationName.getFirstChild();
                    if (value != null)
                        ride.setTrainStationName(value.getNodeValue());
                }
                Node trainNumber = locationElements.getElementsByTagName("TrainNumber").item(0);
                if (trainNumber != null) {
                    Node value = trainNumber.getFirstChild();
                    if (value != null)
                        ride.setTrainNumber(value.getNodeValue());
                }
                Node phoneNumber = locationElements.getElementsByTagName("PhoneNumber").item(0);
                if (phoneNumber != null) {
                    Node value = phoneNumber.getFirstChild();
                    if (value != null)
                        ride.setPhoneNumber(value.getNodeValue());
                }
                childItems1.add(ride);
            }

            // Payment methods are replaced with this list whenever linkedProfileLocations exists,
            // even if no linkedProfilePaymentMethods element follows.
            ArrayList<PaymentMethod> paymentMethodArrayList = new ArrayList<>();
            bookingOptions.setPaymentMethods(paymentMethodArrayList);
            // Each element named linkedProfilePaymentMethods is one payment method. In the configs
            // above, by contrast, one container holds many children.
            NodeList linkedProfilePaymentMethods = element.getElementsByTagName("linkedProfilePaymentMethods");
            for (int j = 0; j < linkedProfilePaymentMethods.getLength(); j++) {
                PaymentMethod paymentMethod = new PaymentMethod();
                Element paymentMethodElements = (Element) linkedProfilePaymentMethods.item(j);
                Node paymentMethodId = paymentMethodElements.getElementsByTagName("PaymentMethodId").item(0);
                if (paymentMethodId != null) {
                    Node value = paymentMethodId.getFirstChild();
                    if (value != null)
                        paymentMethod.setPaymentMethodId(Integer.parseInt(value.getNodeValue()));
                }
                Node isDefault = paymentMethodElements.getElementsByTagName("IsDefault").item(0);
                if (isDefault != null) {
                    Node value = isDefault.getFirstChild();
                    if (value != null)
                        paymentMethod.setDefault(Boolean.parseBoolean(value.getNodeValue()));
                }
                Node paymentMethodType = paymentMethodElements.getElementsByTagName("PaymentMethodType").item(0);
                if (paymentMethodType != null) {
                    Node value = paymentMethodType.getFirstChild();
                    if (value != null)
                        paymentMethod.setPaymentMethodType(Integer.parseInt(value.getNodeValue()));
                }
                // Kept as text, so leading zeros and any separators survive unchanged.
                Node creditCardNumber = paymentMethodElements.getElementsByTagName("CreditCardNumber").item(0);
                if (creditCardNumber != null) {
                    Node value = creditCardNumber.getFirstChild();
                    if (value != null)
                        paymentMethod.setCreditCardNumber(value.getNodeValue());
                }
                Node creditCardHolderName = paymentMethodElements.getElementsByTagName("CreditCardHolderName").item(0);
                if (creditCardHolderName != null) {
                    Node value = creditCardHolderName.getFirstChild();
                    if (value != null)
                        paymentMethod.setCreditCardHolderName(value.getNodeValue());
                }
                // Month and year are parsed as plain integers with no range check; "07" becomes 7.
                Node creditCardExpMonth = paymentMethodElements.getElementsByTagName("CreditCardExpMonth").item(0);
                if (creditCardExpMonth != null) {
                    Node value = creditCardExpMonth.getFirstChild();
                    if (value != null)
                        paymentMethod.setCreditCardExpMonth(Integer.parseInt(value.getNodeValue()));
                }
                Node creditCardExpYear = paymentMethodElements.getElementsByTagName("CreditCardExpYear").item(0);
                if (creditCardExpYear != null) {
                    Node value = creditCardExpYear.getFirstChild();
                    if (value != null)
                        paymentMethod.setCreditCardExpYear(Integer.parseInt(value.getNodeValue()));
                }
                Node creditCardType = paymentMethodElements.getElementsByTagName("CreditCardType").item(0);
                if (creditCardType != null) {
                    Node value = creditCardType.getFirstChild();
                    if (value != null)
                        paymentMethod.setCreditCardType(value.getNodeValue());
                }

                // Only the postal code is guarded. Any exception while reading it is dropped and
                // the field stays unset, while a failure in any other field still ends the parse.
                try {
                    Node creditCardPostalCode = paymentMethodElements.getElementsByTagName("CreditCardPostalCode").item(0);
                    if (creditCardPostalCode != null) {
                        Node value = creditCardPostalCode.getFirstChild();
                        if (value != null)
                            paymentMethod.setCreditCardPostalCode(value.getNodeValue());
                    }
                } catch (Exception ignored) {
                }

                // Reached even when the postal code could not be read, so the entry is still
                // added.
                paymentMethodArrayList.add(paymentMethod);
            }
        }
    }

    /**
     * Copies login options into an Account, reusing its fields to carry them:
     * mustAcceptTermsAndConditions as active, loginInformationalMessage as lastError,
     * termsAndConditionsUrl as accountNumber, passwordType as pageSize, accountNumberOption as
     * count, accountNumberFieldName as prefix, accountNumberHelpText as memo, providerName as
     * lastCode, websiteAddress as sessionKey, phoneNumberReservations as note,
     * lastLoginEmailAddress as label and userVerificationOption as retryCount. Code reading these
     * values back must use the same mapping.
     */
    private void parseRegistrationRequirements(Element element, BaseRecord baseRecord) {
        // The caller must pass an Account; any other BaseRecord fails here with
        // ClassCastException.
        Account account = (Account) baseRecord;
        // A missing or empty element leaves active as it was. Any text other than "true" in some
        // letter case sets it to false.
        Node importantRequirements = element
                .getElementsByTagName("mustAcceptTermsAndConditions").item(0);
        if (importantRequirements != null) {
            Node value = importantRequirements.getFirstChild();
            if (value != null)
                account.setActive(Boolean.parseBoolean(value.getNodeValue()));
        }

        Node loginInformationalMessage = element
                .getElementsByTagName("loginInformationalMessage").item(0);
        if (loginInformationalMessage != null) {
            Node value = loginInformationalMessage.getFirstChild();
            if (value != null)
                account.setLastError(value.getNodeValue());
        }
        Node termsAndConditionsUrl = element.getElementsByTagName(
                "termsAndConditionsUrl").item(0);
        if (termsAndConditionsUrl != null) {
            Node value = termsAndConditionsUrl.getFirstChild();
            if (value != null)
                account.setAccountNumber(value.getNodeValue());
        }

        // Fields are written in the order they are read. If this value is non-numeric, the
        // NumberFormatException leaves every later field unset, while the fields above keep their
        // new values.
        Node passwordType = element.getElementsByTagName("passwordType").item(0);
        if (passwordType != null) {
            Node value = passwordType.getFirstChild();
            if (value != null)
                account.setPageSize(Integer.parseInt(value.getNodeValue()));
        }

        Node accountNumberOption = element.getElementsByTagName(
                "accountNumberOption").item(0);
        if (accountNumberOption != null) {
            Node value = accountNumberOption.getFirstChild();
            if (value != null)
                account.setCount(Integer.parseInt(value.getNodeValue()));
        }


        Node accountNumberFieldName = element.getElementsByTagName(
                "accountNumberFieldName").item(0);
        if (accountNumberFieldName != null) {
            Node value = accountNumberFieldName.getFirstChild();
            if (value != null)
                account.setPrefix(value.getNodeValue());
        }

        Node accountNumberHelpText = element.getElementsByTagName(
                "accountNumberHelpText").item(0);
        if (accountNumberHelpText != null) {
            Node value = accountNumberHelpText.getFirstChild();
            if (value != null)
                account.setMemo(value.getNodeValue());
        }


        Node providerName = element.getElementsByTagName(
                "providerName").item(0);
        if (providerName != null) {
            Node value = providerName.getFirstChild();
            if (value != null)
                account.setLastCode(value.getNodeValue());
        }


        Node websiteAddress = element.getElementsByTagName(
                "websiteAddress").item(0);
        if (websiteAddress != null) {
            Node value = websiteAddress.getFirstChild();
            if (value != null)
                account.setSessionKey(value.getNodeValue());
        }


        Node phoneNumberReservations = element.getElementsByTagName(
                "phoneNumberReservations").item(0);
        if (phoneNumberReservations != null) {
            Node value = phoneNumberReservations.getFirstChild();
            if (value != null)
                account.setNote(value.getNodeValue());
        }


        Node lastLoginEmailAddress = element.getElementsByTagName(
                "lastLoginEmailAddress").item(0);
        if (lastLoginEmailAddress != null) {
            Node value = lastLoginEmailAddress.getFirstChild();
            if (value != null)
                account.setLabel(value.getNodeValue());
        }

        Node userVerificationOption = element.getElementsByTagName(
                "userVerificationOption").item(0);
        if (userVerificationOption != null) {
            Node value = userVerificationOption.getFirstChild();
            if (value != null)
                account.setRetryCount(Integer.parseInt(value.getNodeValue()));
        }
    }


    /**
     * Parses DOM response elements into payload records. Each tag lookup takes the first match
     * anywhere below the given element, in document order, and reads only that element's first child
     * node as its text.
     */

    /**
     * The record must be a TravelBooking, or the cast throws ClassCastException. A tag that is
     * absent or empty leaves the matching setter uncalled, so the record keeps whatever value it
     * already had.
     */
    private void parseGratuityConfig(Element element, BaseRecord record) {
        TravelBooking booking = (TravelBooking) record;
        Node node;
        NodeList nodes;
        Element child;
        node = element.getElementsByTagName("TargetResNo").item(0);
        if (null != node) {
            Node targetResNo = node.getFirstChild();
            if (targetResNo != null) {
                booking.setRecordLocator(targetResNo.getNodeValue());
            }
        }
        node = element.getElementsByTagName("CurrencySymbol").item(0);
        if (null != node) {
            Node currencySymbol = node.getFirstChild();
            if (currencySymbol != null) {
                booking.setTicketNumber(currencySymbol.getNodeValue());
            }
        }
        // The parse runs top to bottom and nothing is caught, so a failing number parse further
        // down leaves this booking partly filled.
        node = element.getElementsByTagName("CurrencyCode").item(0);
        if (null != node) {
            Node currencyCode = node.getFirstChild();
            if (currencyCode != null) {
                booking.setBookerName(currencyCode.getNodeValue());
            }
        }
        node = element.getElementsByTagName("GratuityPromptItems").item(0);
        if (null != node) {
            List<Order> result = new ArrayList<Order>();
            // Every child node of the item container is cast to Element below. The container must
            // therefore hold only elements, with no whitespace or comment nodes between them, or
            // the cast throws ClassCastException.
            nodes = node.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Order order = new Order();
                child = (Element) nodes.item(i);
                // The lookup is scoped to the current item, so each Order reads its own ItemId
                // rather than the first one in the whole config.
                node = child.getElementsByTagName("ItemId").item(0);
                if (null != node) {
                    Node itemId = node.getFirstChild();
                    if (itemId != null) {
                        order.setOrderId(itemId.getNodeValue());
                    }
                }
                node = child.getElementsByTagName("LayoutType").item(0);
                if (null != node) {
                    Node layoutType = node.getFirstChild();
                    if (layoutType != null) {
                        // Integer.parseInt accepts only an optional sign and digits, so " 3" or
                        // "3.0" throws NumberFormatException. That exception propagates out of
                        // this method uncaught.
                        order.setItemCount(Integer.parseInt(layoutType.getNodeValue()));
                    }
                }
                node = child.getElementsByTagName("CaptionText").item(0);
                if (null != node) {
                    Node captionText = node.getFirstChild();
                    if (captionText != null) {
                        order.setShippingAddress(captionText.getNodeValue());
                    }
                }
                node = child.getElementsByTagName("CaptionStyle").item(0);
                if (null != node) {
                    Node captionStyle = node.getFirstChild();
                    if (captionStyle != null) {
                        order.setBillingAddress(captionStyle.getNodeValue());
                    }
                }
                node = child.getElementsByTagName("ValueExpression").item(0);
                if (null != node) {
                    Node valueExpression = node.getFirstChild();
                    if (valueExpression != null) {
                        order.setCurrency(valueExpression.getNodeValue());
                    }
                }
                node = child.getElementsByTagName("ValueStyle").item(0);
                if (null != node) {
                    Node valueStyle = node.getFirstChild();
                    if (valueStyle != null) {
                        order.setNote(valueStyle.getNodeValue());
                    }
                }
                List<Product> orderItemList = new ArrayList<Product>();
                node = child.getElementsByTagName("GratuityButtons").item(0);
                if (null != node) {
                    NodeList buttons = node.getChildNodes();
                    for (int j = 0; j < buttons.getLength(); j++) {
                        Product product = new Product();
                        // One Product per button. child now holds the button, which the lookups
                        // below read; the prompt item is not read again. As with the prompt items,
                        // every child of GratuityButtons must be an element.
                        child = (Element) buttons.item(j);
                        node = child.getElementsByTagName("TitleLine1").item(0);
                        if (null != node) {
                            Node titleLine1 = node.getFirstChild();
                            if (titleLine1 != null) {
                                product.setProductId(titleLine1.getNodeValue());
                            }
                        }
                        node = child.getElementsByTagName("TitleLine2").item(0);
                        if (null != node) {
                            Node titleLine2 = node.getFirstChild();
                            if (titleLine2 != null) {
                                product.setProductName(titleLine2.getNodeValue());
                            }
                        }
                        node = child.getElementsByTagName("UnselectedStyle").item(0);
                        if (null != node) {
                            Node unselectedStyle = node.getFirstChild();
                            if (unselectedStyle != null) {
                                product.setCategory(unselectedStyle.getNodeValue());
                            }
                        }
                        node = child.getElementsByTagName("SelectedStyle").item(0);
                        if (null != node) {
                            Node selectedStyle = node.getFirstChild();
                            if (selectedStyle != null) {
                                product.setImageUrl(selectedStyle.getNodeValue());
                            }
                        }
                        node = child.getElementsByTagName("ButtonType").item(0);
                        if (null != node) {
                            Node buttonType = node.getFirstChild();
                            if (buttonType != null) {
                                product.setQuantity(Integer.parseInt(buttonType.getNodeValue()));
                            }
                        }
                        node = child.getElementsByTagName("ButtonValue").item(0);
                        if (null != node) {
                            Node buttonValue = node.getFirstChild();
                            if (buttonValue != null) {
                                // Double.parseDouble trims surrounding whitespace but throws
                                // NumberFormatException on other non-numeric text.
                                product.setPrice(Double.parseDouble(buttonValue.getNodeValue()));
                            }
                        }
                        node = child.getElementsByTagName("IsSelected").item(0);
                        if (null != node) {
                            Node selected = node.getFirstChild();
                            if (selected != null) {
                                // Boolean.parseBoolean never throws. It yields true only for
                                // "true" in any letter case, so "1" or "yes" becomes false.
                                product.setInStock(Boolean.parseBoolean(selected.getNodeValue()));
                            }
                        }
                        orderItemList.add(product);
                    }
                    order.setItems(orderItemList);
                }
                // The order is added whether or not a GratuityButtons element was found. Without
                // one, setItems is never called on it.
                result.add(order);
            }
            // An empty GratuityPromptItems element yields an empty list, not null. That list
            // replaces any earlier legs.
            booking.setLegs(result);
        }
        node = element.getElementsByTagName("RatingPromptItems").item(0);
        if (null != node) {
            List<Preference> result = new ArrayList<Preference>();
            // The same precondition applies here: only element children, or the cast below throws.
            nodes = node.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Preference preference = new Preference();
                child = (Element) nodes.item(i);
                node = child.getElementsByTagName("ItemId").item(0);
                if (null != node) {
                    Node itemId = node.getFirstChild();
                    if (itemId != null) {
                        preference.setKey(itemId.getNodeValue());
                    }
                }
                node = child.getElementsByTagName("LayoutType").item(0);
                if (null != node) {
                    Node layoutType = node.getFirstChild();
                    if (layoutType != null) {
                        preference.setVersion(Integer.parseInt(layoutType.getNodeValue()));
                    }
                }
                node = child.getElementsByTagName("ItemText").item(0);
                if (null != node) {
                    Node itemText = node.getFirstChild();
                    if (itemText != null) {
                        preference.setValue(itemText.getNodeValue());
                    }
                }
                node = child.getElementsByTagName("TextInputStyle").item(0);
                if (null != node) {
                    Node textInputStyle = node.getFirstChild();
                    if (textInputStyle != null) {
                        preference.setSource(textInputStyle.getNodeValue());
                    }
                }
                result.add(preference);
            }
            // When RatingPromptItems is absent, setTravelers is not called and the previous value
            // stays.
            booking.setTravelers(result);
        }
        // The search covers all descendants. If an element named MainTitle appears inside an item
        // list ahead of the top-level one, that earlier match is used.
        node = element.getElementsByTagName("MainTitle").item(0);
        if (null != node) {
            Node mainTitle = node.getFirstChild();
            if (mainTitle != null) {
                booking.setOriginCode(mainTitle.getNodeValue());
            }
        }
        node = element.getElementsByTagName("CustomGratuityPromptTitle").item(0);
        if (null != node) {
            Node customGratuityPromptTitle = node.getFirstChild();
            if (customGratuityPromptTitle != null) {
                booking.setDestinationCode(customGratuityPromptTitle.getNodeValue());
            }
        }
        node = element.getElementsByTagName("CustomGratuityTotalCaption").item(0);
        if (null != node) {
            Node customGratuityTotalCaption = node.getFirstChild();
            if (customGratuityTotalCaption != null) {
                booking.setCarrierCode(customGratuityTotalCaption.getNodeValue());
            }
        }
        node = element.getElementsByTagName("SubmitButtonTitle").item(0);
        if (null != node) {
            Node submitButtonTitle = node.getFirstChild();
            if (submitButtonTitle != null) {
                booking.setCurrency(submitButtonTitle.getNodeValue());
            }
        }
        node = element.getElementsByTagName("SubmitButtonStyle").item(0);
        if (null != node) {
            Node submitButtonStyle = node.getFirstChild();
            if (submitButtonStyle != null) {
                booking.setStatusCode(submitButtonStyle.getNodeValue());
            }
        }
    }

    /**
     * The record must be a ChildList, or the cast throws ClassCastException.
     */
    private void parseRideSummaries(Element element, BaseRecord record) {
        ChildList list = (ChildList) record;
        List<PassengerInfo> result = new ArrayList<PassengerInfo>();
        // The list is attached before it is filled. If a number parse throws midway, the record
        // still holds every item completed so far.
        list.setChildren(result);
        Node node;
        NodeList nodes;
        Element child;
        // getElementsByTagName returns only elements, at any depth. Because of that, the cast
        // below cannot hit a text node, and nested ProviderRideSummary elements are also
        // collected.
        nodes = element.getElementsByTagName("ProviderRideSummary");
        for (int i = 0; i < nodes.getLength(); i++) {
            PassengerInfo item = new PassengerInfo();
            child = (Element) nodes.item(i);
            node = child.getElementsByTagName("ResNo").item(0);
            if (null != node) {
                Node resNo = node.getFirstChild();
                if (resNo != null) {
                    item.setLastName(resNo.getNodeValue());
                }
            }
            node = child.getElementsByTagName("FirstName").item(0);
            if (null != node) {
                Node firstName = node.getFirstChild();
                if (firstName != null) {
                    item.setFirstName(firstName.getNodeValue());
                }
            }
            node = child.getElementsByTagName("LastName").item(0);
            if (null != node) {
                Node lastName = node.getFirstChild();
                if (lastName != null) {
                    item.setDocumentNumber(lastName.getNodeValue());
                }
            }
            node = child.getElementsByTagName("PickupDateTime").item(0);
            if (null != node) {
                Node pickupDateTime = node.getFirstChild();
                if (pickupDateTime != null) {
                    try {
                        // A new SimpleDateFormat is made for each item because the class is not
                        // thread-safe. The pattern has no zone, so the text is read in the
                        // device's default time zone. parse(String) ignores anything after the
                        // seconds, so a trailing fraction or offset is dropped. The default
                        // lenient mode rolls an out-of-range field, such as month 13, into the
                        // next year.
                        item.setBirthDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(pickupDateTime.getNodeValue()));
                    } catch (DOMException e) {
                    } catch (ParseException e) {
                    }
                }
            }
            node = child.getElementsByTagName("PickupDescription").item(0);
            if (null != node) {
                Node pickupDescription = node.getFirstChild();
                if (pickupDescription != null) {
                    item.setNationalityCode(pickupDescription.getNodeValue());
                }
            }
            node = child.getElementsByTagName("DropoffDescription").item(0);
            if (null != node) {
                Node dropoffDescription = node.getFirstChild();
                if (dropoffDescription != null) {
                    item.setEmail(dropoffDescription.getNodeValue());
                }
            }
            node = child.getElementsByTagName("TotalCharges").item(0);
            if (null != node) {
                Node totalCharges = node.getFirstChild();
                if (totalCharges != null) {
                    // A malformed TotalCharges value throws NumberFormatException out of this
                    // method. The current item is lost, while earlier items stay in the attached
                    // list.
                    item.setWeight(Double.parseDouble(totalCharges.getNodeValue()));
                }
            }
            node = child.getElementsByTagName("ResStatus").item(0);
            if (null != node) {
                Node resStatus = node.getFirstChild();
                if (resStatus != null) {
                    item.setMiddleName(resStatus.getNodeValue());
                }
            }
            node = child.getElementsByTagName("CanEdit").item(0);
            if (null != node) {
                Node canEdit = node.getFirstChild();
                if (canEdit != null) {
                    // Boolean.valueOf gives TRUE only for "true" in any case. Every other string,
                    // including "1", gives FALSE.
                    item.setInfant(Boolean.valueOf(canEdit.getNodeValue()));
                }
            }
            node = child.getElementsByTagName("CanCancel").item(0);
            if (null != node) {
                Node canCancel = node.getFirstChild();
                if (canCancel != null) {
                    item.setChild(Boolean.valueOf(canCancel.getNodeValue()));
                }
            }
            node = child.getElementsByTagName("CanRequestReceipt").item(0);
            if (null != node) {
                Node canRequestReceipt = node.getFirstChild();
                if (canRequestReceipt != null) {
                    item.setAdult(Boolean.valueOf(canRequestReceipt.getNodeValue()));
                }
            }
            node = child.getElementsByTagName("VehicleNo").item(0);
            if (null != node) {
                Node vehicleNo = node.getFirstChild();
                if (vehicleNo != null) {
                    item.setFrequentFlyerNumber(vehicleNo.getNodeValue());
                }
            }
            node = child.getElementsByTagName("ResType").item(0);
            if (null != node) {
                Node resType = node.getFirstChild();
                if (resType != null) {
                    item.setBookingClass(resType.getNodeValue());
                }
            }
            node = child.getElementsByTagName("EtaToPickup").item(0);
            if (null != node) {
                Node etaToPickup = node.getFirstChild();
                if (etaToPickup != null) {
                    item.setSeatNumber(etaToPickup.getNodeValue());
                }
            }
            node = child.getElementsByTagName("RateAvailable").item(0);
            if (null != node) {
                Node rateAvailable = node.getFirstChild();
                if (rateAvailable != null) {
                    item.setWheelchair(Boolean.valueOf(rateAvailable.getNodeValue()));
                }
            }
            node = child.getElementsByTagName("CanLocateMyDriver").item(0);
            if (null != node) {
                Node canLocateMyDriver = node.getFirstChild();
                if (canLocateMyDriver != null) {
                    item.setCheckedIn(Boolean.valueOf(canLocateMyDriver.getNodeValue()));
                }
            }
            node = child.getElementsByTagName("IsBilled").item(0);
            if (null != node) {
                Node isBilled = node.getFirstChild();
                if (isBilled != null) {
                    item.setUnaccompanied(Boolean.valueOf(isBilled.getNodeValue()));
                }
            }
            node = child.getElementsByTagName("ResStatusInt").item(0);
            if (null != node) {
                Node resStatusInt = node.getFirstChild();
                if (resStatusInt != null) {
                    // Integer.parseInt throws on whitespace or a decimal point, for example "2 "
                    // or "2.0". As with TotalCharges, this ends the whole parse.
                    item.setBagCount(Integer.parseInt(resStatusInt.getNodeValue()));
                }
            }
            // The item is added only after all of its fields are read, so the list never holds a
            // half-parsed entry.
            result.add(item);
        }
    }


    /**
     * Fills the provider configuration of a ConfigHolder from the parsed provider XML element. Fields
     * are read by tag name, so the order of sibling elements in the response does not matter, except
     * in the blocks that read children by position.
     */

    /**
     * Builds a new Trip from element and attaches it to record, which must be a ConfigHolder or
     * the cast throws ClassCastException. Each scalar field is read from the first descendant with
     * the given tag name. If that element is missing or empty, the setter is skipped and the Trip
     * keeps its own default. Integer.parseInt and Base64.decode outside the try blocks throw on
     * malformed text, which ends the method early. Boolean.parseBoolean never throws and yields
     * true only for "true" in any letter case, so any other text gives false.
     */
    @SuppressLint("LongLogTag")
    private void parseProvider(final Element element, final BaseRecord record) {
        final ConfigHolder configHolder = (ConfigHolder) record;
        final Trip config = new Trip();

        // The Trip is attached before it is filled. If a later step throws, the holder still holds
        // a Trip with every field set up to that point.
        configHolder.setConfig(config);
        // getElementsByTagName searches all descendants, not only direct children. A tag reused
        // deeper in the tree, such as Id or Title, therefore matches whichever occurrence comes
        // first in document order.
        final Node dispatchIdNode = element.getElementsByTagName("ProviderId").item(0);
        if (dispatchIdNode != null) {
            final Node dispatchId = dispatchIdNode.getFirstChild();
            if (dispatchId != null) {
                config.setProviderId(dispatchId.getNodeValue());
            }
        }

        final Node pickupAddressNode = element.getElementsByTagName("ProviderName").item(0);
        if (pickupAddressNode != null) {
            final Node pickupAddress = pickupAddressNode.getFirstChild();
            if (pickupAddress != null) {
                config.setProviderName(pickupAddress.getNodeValue());
            }
        }

        final Node dropoffAddressNode = element.getElementsByTagName("DefaultVehicleTypeId").item(0);
        if (dropoffAddressNode != null) {
            final Node dropoffAddress = dropoffAddressNode.getFirstChild();
            if (dropoffAddress != null) {
                config.setDefaultVehicleTypeId(dropoffAddress.getNodeValue());
            }
        }

        final Node bookNode = element.getElementsByTagName("MinimumMinutesAheadToBookRide").item(0);
        if (bookNode != null) {
            final Node bookTime = bookNode.getFirstChild();
            if (bookTime != null) {
                // The value must be a plain decimal integer with no surrounding whitespace. Text
                // such as " 30" or "30.0" throws NumberFormatException out of this method.
                config.setMinimumMinutesAheadToBookRide(Integer.parseInt(bookTime.getNodeValue()));
            }
        }

        final Node updateNode = element.getElementsByTagName("MinimumMinutesAheadToChangeRide").item(0);
        if (updateNode != null) {
            final Node updateTime = updateNode.getFirstChild();
            if (updateTime != null) {
                config.setMinimumMinutesAheadToChangeRide(Integer.parseInt(updateTime.getNodeValue()));
            }
        }

        final Node urlNode = element.getElementsByTagName("WebsiteAddress").item(0);
        if (urlNode != null) {
            final Node url = urlNode.getFirstChild();
            if (url != null) {
                config.setWebsiteAddress(url.getNodeValue());
            }
        }

        final Node mailNode = element.getElementsByTagName("UserProfileIntegrationMethod").item(0);
        if (mailNode != null) {
            final Node mail = mailNode.getFirstChild();
            if (mail != null) {
                config.setUserProfileIntegrationMethod(mail.getNodeValue());
            }
        }

        final Node categoryNode = element.getElementsByTagName("VehicleTypes").item(0);
        if (categoryNode != null) {
            // Every child node is cast to Element. A whitespace or comment node between vehicle
            // types would throw ClassCastException, so the response must carry only element
            // children here. The same holds for every getChildNodes loop below.
            final NodeList children = categoryNode.getChildNodes();
            final List<PassengerProfile> first = new ArrayList<>();
            for (int i = 0; i < children.getLength(); ++i) {  // per vehicle type
                final PassengerProfile category = new PassengerProfile();

                final Element categoryElement = (Element) children.item(i);
                final Node idNode = categoryElement.getElementsByTagName("VehicleTypeId").item(0);
                if (idNode != null) {
                    final Node idValue = idNode.getFirstChild();
                    if (idValue != null) {
                        category.setFirstName(idValue.getNodeValue());
                    }
                }
                final Node nameNode = categoryElement.getElementsByTagName("VehicleTypeDescription").item(0);
                if (nameNode != null) {
                    final Node nameValue = nameNode.getFirstChild();
                    if (nameValue != null) {
                        category.setLastName(nameValue.getNodeValue());
                    }
                }

                final Node picture2Node = categoryElement.getElementsByTagName("VehicleTypeDetails").item(0);
                if (picture2Node != null) {
                    final Node picture2Url = picture2Node.getFirstChild();
                    if (picture2Url != null) {
                        category.setEmail(picture2Url.getNodeValue());
                    }
                }

                final Node orderNode = categoryElement.getElementsByTagName("DisplayOrder").item(0);
                if (orderNode != null) {
                    final Node orderValue = orderNode.getFirstChild();
                    if (orderValue != null) {
                        category.count = Integer.parseInt(orderValue.getNodeValue());
                    }
                }

                final Node isDefaultNode = categoryElement.getElementsByTagName("IsDefault").item(0);
                if (isDefaultNode != null) {
                    final Node defaultValue = isDefaultNode.getFirstChild();
                    if (defaultValue != null) {
                        category.active = Boolean.parseBoolean(defaultValue.getNodeValue());
                    }
                }

                final Node descNode = categoryElement.getElementsByTagName("FareInfoHtml").item(0);
                if (descNode != null) {
                    final Node descValue = descNode.getFirstChild();
                    if (descValue != null) {
                        category.note = descValue.getNodeValue();
                    }
                }

                final Node maxPassengersNode = categoryElement.getElementsByTagName("MaximumPassengers").item(0);
                if (maxPassengersNode != null) {
                    final Node maxPassengersValue = maxPassengersNode.getFirstChild();
                    if (maxPassengersValue != null) {
                        category.priority = Integer.parseInt(maxPassengersValue.getNodeValue());
                    }
                }

                final Node maxLuggageNode = categoryElement.getElementsByTagName("MaximumLuggage").item(0);
                if (maxLuggageNode != null) {
                    final Node maxLuggageValue = maxLuggageNode.getFirstChild();
                    if (maxLuggageValue != null) {
                        category.status = Integer.parseInt(maxLuggageValue.getNodeValue());
                    }
                }

                final Node photoNode = categoryElement.getElementsByTagName("VehicleImageBytes").item(0);
                if (photoNode != null) {
                    final Node photoValue = photoNode.getFirstChild();
                    if (photoValue != null) {
                        // Base64.DEFAULT accepts line breaks in the encoded text. Invalid Base64
                        // throws IllegalArgumentException, which is not caught and ends the whole
                        // parse.
                        category.photo = Base64.decode(photoValue.getNodeValue(), Base64.DEFAULT);
                    }
                }

                first.add(category);
            }
            // An empty VehicleTypes element yields an empty list. A missing one leaves the stops
            // untouched.
            config.setVehicleTypes(first);
        }

        final Node paymentNode = element.getElementsByTagName("PaymentMethodConfigs").item(0);
        if (paymentNode != null) {
            final NodeList children = paymentNode.getChildNodes();
            final ArrayList<Item> first = new ArrayList<>();
            for (int i = 0; i < children.getLength(); ++i) {  // per payment method
                final Item level = new Item();

                final Element menuCategoryElement = (Element) children.item(i);
                final Node nameNode = menuCategoryElement.getElementsByTagName("PaymentMethodType").item(0);
                if (nameNode != null) {
                    final Node nameValue = nameNode.getFirstChild();
                    if (nameValue != null) {
                        level.setPaymentMethodType(Integer.parseInt(nameValue.getNodeValue()));
                    }
                }
                final Node descNode = menuCategoryElement.getElementsByTagName("Description").item(0);
                if (descNode != null) {
                    final Node descValue = descNode.getFirstChild();
                    if (descValue != null) {
                        level.setDescription(descValue.getNodeValue());
                    }
                }

                final Node minutesNode = menuCategoryElement.getElementsByTagName("IsCreditCard").item(0);
                if (minutesNode != null) {
                    final Node minutesValue = minutesNode.getFirstChild();
                    if (minutesValue != null) {
                        level.setCreditCard(Boolean.parseBoolean(minutesValue.getNodeValue()));
                    }
                }

                final Node priceNode = menuCategoryElement.getElementsByTagName("ThisUserCanSelect").item(0);
                if (priceNode != null) {
                    final Node priceValue = priceNode.getFirstChild();
                    if (priceValue != null) {
                        level.setUserCanSelect(Boolean.parseBoolean(priceValue.getNodeValue()));
                    }
                }
                final Node intervalNode = menuCategoryElement.getElementsByTagName("DefaultOrder").item(0);
                if (intervalNode != null) {
                    final Node intervalValue = intervalNode.getFirstChild();
                    if (intervalValue != null) {
                        level.setDefaultOrder(Integer.parseInt(intervalValue.getNodeValue()));
                    }
                }

                first.add(level);
            }
            // Payment methods are kept in response order. An empty PaymentMethodConfigs element
            // yields an empty list.
            config.setPaymentMethodConfigs(first);
        }

        final Node storeNumberNode = element.getElementsByTagName("PhoneNumberReservations").item(0);
        if (storeNumberNode != null) {
            final Node storeNumber = storeNumberNode.getFirstChild();
            if (storeNumber != null) {
                config.setPhoneNumberReservations(storeNumber.getNodeValue());
            }
        }

        final Node itemOrderWebNode = element.getElementsByTagName("ContactUsOption").item(0);
        if (itemOrderWebNode != null) {
            final Node itemOrderWeb = itemOrderWebNode.getFirstChild();
            if (itemOrderWeb != null) {
                config.setContactUsOption(Integer.parseInt(itemOrderWeb.getNodeValue()));
            }
        }

        final Node itemSubOrderWebNode = element.getElementsByTagName("PaymentMethodTypes").item(0);
        if (itemSubOrderWebNode != null) {
            final NodeList nodeItemSubOrderWebList = itemSubOrderWebNode.getChildNodes();
            final ArrayList<Integer> size = new ArrayList<>();
            for (int i = 0; i < nodeItemSubOrderWebList.getLength(); ++i) {  // per payment method type
                final Element element2 = (Element) nodeItemSubOrderWebList.item(i);

                // The usual form is <PaymentMethodTypes><int>1</int><int>2</int></PaymentMethodTypes>,
                // so a child that is itself an int element holds the value; any other child is
                // searched for an int inside it. A child without one adds nothing to the list, so
                // the list can be shorter than the child count.
                final Node nameNode = "int".equals(element2.getTagName()) ? element2 : element2.getElementsByTagName("int").item(0);
                if (nameNode != null) {
                    final Node nameValue = nameNode.getFirstChild();
                    if (nameValue != null) {
                        size.add(Integer.parseInt(nameValue.getNodeValue()));
                    }
                }
            }
            // An empty PaymentMethodTypes element yields an empty list.
            config.setPaymentMethodTypes(size);
        }

        final Node pubHistoryOrderNode = element.getElementsByTagName("MaximumLocationsAllowedPerUser").item(0);
        if (pubHistoryOrderNode != null) {
            final Node pubHistoryValue = pubHistoryOrderNode.getFirstChild();
            if (pubHistoryValue != null) {
                config.setMaximumLocationsAllowedPerUser(Integer.parseInt(pubHistoryValue.getNodeValue()));
            }
        }

        final Node maxPayNode = element.getElementsByTagName("MaximumPaymentMethodsAllowedPerUser").item(0);
        if (maxPayNode != null) {
            final Node maxPayValue = maxPayNode.getFirstChild();
            if (maxPayValue != null) {
                config.setMaximumPaymentMethodsAllowedPerUser(Integer.parseInt(maxPayValue.getNodeValue()));
            }
        }

        final Node subCatWebNode = element.getElementsByTagName("LocateMyDriverOption").item(0);
        if (subCatWebNode != null) {
            final Node subCatWebValue = subCatWebNode.getFirstChild();
            if (subCatWebValue != null) {
                config.setLocateMyDriverOption(Integer.parseInt(subCatWebValue.getNodeValue()));
            }
        }

        final Node minPriveNode = element.getElementsByTagName("AddressGeocodeOption").item(0);
        if (minPriveNode != null) {
            final Node minPriceValue = minPriveNode.getFirstChild();
            if (minPriceValue != null) {
                config.setAddressGeocodeOption(Integer.parseInt(minPriceValue.getNodeValue()));
            }
        }

        final Node costItemOrderWebNode = element.getElementsByTagName("RateDisplayOption").item(0);
        if (costItemOrderWebNode != null) {
            final Node costItemOrderWebValue = costItemOrderWebNode.getFirstChild();
            if (costItemOrderWebValue != null) {
                config.setRateDisplayOption(Integer.parseInt(costItemOrderWebValue.getNodeValue()));
            }
        }

        final Node descSubItemOrderWebListNode = element.getElementsByTagName("FlightInfoInputOption").item(0);
        if (descSubItemOrderWebListNode != null) {
            final Node descSubItemOrderWebListValue = descSubItemOrderWebListNode.getFirstChild();
            if (descSubItemOrderWebListValue != null) {
                config.setFlightInfoInputOption(Integer.parseInt(descSubItemOrderWebListValue.getNodeValue()));
            }
        }

        final Node costSubItemOrderWebNode = element.getElementsByTagName("BookingPickupTimeUnderThresholdMessage").item(0);
        if (costSubItemOrderWebNode != null) {
            final Node costSubItemOrderWebValue = costSubItemOrderWebNode.getFirstChild();
            if (costSubItemOrderWebValue != null) {
                config.setBookingPickupTimeUnderThresholdMessage(costSubItemOrderWebValue.getNodeValue());
            }
        }

        final Node minPayNode = element.getElementsByTagName("DriverFieldName").item(0);
        if (minPayNode != null) {
            final Node minPayValue = minPayNode.getFirstChild();
            if (minPayValue != null) {
                config.setDriverFieldName(minPayValue.getNodeValue());
                // The static title is refreshed only when DriverFieldName has text. For example,
                // "Driver" gives "Locate My Driver". Without the tag, the title from an earlier
                // parse, if any, stays.
                AppUtils.locateMyDriverTitle = "Locate My " + config.getDriverFieldName();
            }
        }

        final Node connectItemOrderWebNode = element.getElementsByTagName("FindACarOption").item(0);
        if (connectItemOrderWebNode != null) {
            final Node connectItemOrderWebValue = connectItemOrderWebNode.getFirstChild();
            if (connectItemOrderWebValue != null) {
                config.setFindACarOption(Integer.parseInt(connectItemOrderWebValue.getNodeValue()));
            }
        }

        final Node connectSubOrderWebNode = element.getElementsByTagName("FindACarMinutesToAddToEta").item(0);
        if (connectSubOrderWebNode != null) {
            final Node connectSubOrderWebValue = connectSubOrderWebNode.getFirstChild();
            if (connectSubOrderWebValue != null) {
                config.setFindACarMinutesToAddToEta(Integer.parseInt(connectSubOrderWebValue.getNodeValue()));
            }
        }

        // review settings are read by child position, not by tag name
        final Node connectSubCatWebNode = element.getElementsByTagName("RideReviewSettings").item(0);
        // Child 0 is the score, 1 the description, 2 the title and 3 the category list.
        // Reordering, or adding a node before them in the response, shifts every field onto the
        // wrong setter.
        if (connectSubCatWebNode != null) {
            final NodeList connectSubCatWebList = connectSubCatWebNode.getChildNodes();
            final ReviewDraft connectSubCatWeb = new ReviewDraft();

            final Node connectSubCatWebListNode = connectSubCatWebList.item(0);
            if (connectSubCatWebListNode != null) {
                final Node connectSubCatWebListValue = connectSubCatWebListNode.getFirstChild();
                if (connectSubCatWebListValue != null) {
                    // The first child must hold an integer, or NumberFormatException ends the
                    // parse here.
                    connectSubCatWeb.setScore(Integer.parseInt(connectSubCatWebListValue.getNodeValue()));
                }
            }

            final Node minPickupNode = connectSubCatWebList.item(1);
            if (minPickupNode != null) {
                final Node minPickupValue = minPickupNode.getFirstChild();
                if (minPickupValue != null) {
                    connectSubCatWeb.setDescription(minPickupValue.getNodeValue());
                }
            }

            final Node initialRatingNode = connectSubCatWebList.item(2);
            if (initialRatingNode != null) {
                final Node initialRatingValue = initialRatingNode.getFirstChild();
                if (initialRatingValue != null) {
                    connectSubCatWeb.setTitle(initialRatingValue.getNodeValue());
                }
            }

            final Node connectSubCatWebListist = connectSubCatWebList.item(3);
            if (connectSubCatWebListist != null) {
                final NodeList connectSubCatWebLististlist = connectSubCatWebListist.getChildNodes();
                final ArrayList<Operation> connectSubCatWebListist2 = new ArrayList<>();
                for (int i = 0; i < connectSubCatWebLististlist.getLength(); ++i) {  // per review category
                    final Operation connectSubCatWebListist3 = new Operation();

                    // Id and Title are searched across the whole category subtree, including its
                    // Rows. The category's own Id and Title must come before Rows, or a row's
                    // values are taken instead.
                    final Element twinElement = (Element) connectSubCatWebLististlist.item(i);
                    final Node cnameNode = twinElement.getElementsByTagName("Id").item(0);
                    if (cnameNode != null) {
                        final Node cnameValue = cnameNode.getFirstChild();
                        if (cnameValue != null) {
                            connectSubCatWebListist3.setName(cnameValue.getNodeValue());
                        }
                    }
                    final Node mnameNode = twinElement.getElementsByTagName("Title").item(0);
                    if (mnameNode != null) {
                        final Node mnameValue = mnameNode.getFirstChild();
                        if (mnameValue != null) {
                            connectSubCatWebListist3.setKind(mnameValue.getNodeValue());
                        }
                    }
                    final Node itemsNode = twinElement.getElementsByTagName("Rows").item(0);
                    if (itemsNode != null) {
                        final ArrayList<Parameter> connectSubCatWebListist5 = new ArrayList<>();
                        final NodeList itemsList = itemsNode.getChildNodes();
                        for (int j = 0; j < itemsList.getLength(); ++j) {  // per row
                            final Parameter connectSubCatWebListist6 = new Parameter();

                            final Element itemElement = (Element) itemsList.item(j);
                            final Node itemIdNode = itemElement.getElementsByTagName("Id").item(0);
                            if (itemIdNode != null) {
                                final Node itemIdValue = itemIdNode.getFirstChild();
                                if (itemIdValue != null) {
                                    connectSubCatWebListist6.setId(itemIdValue.getNodeValue());
                                }
                            }
                            final Node itemNameNode = itemElement.getElementsByTagName("Title").item(0);
                            if (itemNameNode != null) {
                                final Node itemNameValue = itemNameNode.getFirstChild();
                                if (itemNameValue != null) {
                                    connectSubCatWebListist6.setTitle(itemNameValue.getNodeValue());
                                }
                            }

                            connectSubCatWebListist5.add(connectSubCatWebListist6);
                            // The same list is set after each row, so the final value holds every
                            // row. A category with an empty Rows element never gets its parameters
                            // set.
                            connectSubCatWebListist3.setParameters(connectSubCatWebListist5);
                        }
                    }
                    connectSubCatWebListist2.add(connectSubCatWebListist3);

                }
                connectSubCatWeb.setEntries(connectSubCatWebListist2);
            }
            config.setRideReviewSettings(connectSubCatWeb);
        } else {
            // A missing RideReviewSettings still produces an empty ReviewDraft, so the route is
            // non-null once parsing gets past this point.
            config.setRideReviewSettings(new ReviewDraft());
        }

        final Node showMenuItemOrderWebNode = element.getElementsByTagName("FindACarVehicleDisplayMethod").item(0);
        if (showMenuItemOrderWebNode != null) {
            final Node showMenuItemOrderWebValue = showMenuItemOrderWebNode.getFirstChild();
            if (showMenuItemOrderWebValue != null) {
                config.setFindACarVehicleDisplayMethod(Integer.parseInt(showMenuItemOrderWebValue.getNodeValue()));
            }
        }

        final Node showMenuOrderWebNode = element.getElementsByTagName("FindACarSetPreferredVehicle").item(0);
        if (showMenuOrderWebNode != null) {
            final Node showMenuOrderWebValue = showMenuOrderWebNode.getFirstChild();
            if (showMenuOrderWebValue != null) {
                config.setFindACarSetPreferredVehicle(Boolean.parseBoolean(showMenuOrderWebValue.getNodeValue()));
            }
        }

        final Node ffieldNode = element.getElementsByTagName("ProviderRideFieldsName").item(0);
        if (ffieldNode != null) {
            final Node ffieldValue = ffieldNode.getFirstChild();
            if (ffieldValue != null) {
                config.setProviderRideFieldsName(ffieldValue.getNodeValue());
            }
        }
        final Node rideFieldsNode = element.getElementsByTagName("ProviderRideFields").item(0);
        if (rideFieldsNode != null) {
            config.setProviderRideFields(parseFieldDefinitions(rideFieldsNode));
        }
        final Node paperNode = element.getElementsByTagName("AuthorizedWaitFieldActiveOption").item(0);
        if (paperNode != null) {
            final Node paperValue = paperNode.getFirstChild();
            if (paperValue != null) {
                config.setAuthorizedWaitFieldActiveOption(Integer.parseInt(paperValue.getNodeValue()));
            }
        }
        final Node hpageWebNode = element.getElementsByTagName("AuthorizedWaitFieldHelpText").item(0);
        if (hpageWebNode != null) {
            final Node hpageWebValue = hpageWebNode.getFirstChild();
            if (hpageWebValue != null) {
                config.setAuthorizedWaitFieldHelpText(hpageWebValue.getNodeValue());
            }
        }
        final Node hfcatNode = element.getElementsByTagName("AuthorizedWaitFieldName").item(0);
        if (hfcatNode != null) {
            final Node hfcatValue = hfcatNode.getFirstChild();
            if (hfcatValue != null) {
                config.setAuthorizedWaitFieldName(hfcatValue.getNodeValue());
            }
        }
        final Node hfnameNode = element.getElementsByTagName("AuthorizedWaitFieldType").item(0);
        if (hfnameNode != null) {
            final Node hfnameValue = hfnameNode.getFirstChild();
            if (hfnameValue != null) {
                config.setAuthorizedWaitFieldType(Integer.parseInt(hfnameValue.getNodeValue()));
            }
        }
        final Node emailfieldNode = element.getElementsByTagName("CanEditPRFValuesOption").item(0);
        if (emailfieldNode != null) {
            final Node emailfieldValue = emailfieldNode.getFirstChild();
            if (emailfieldValue != null) {
                config.setCanEditPRFValuesOption(Integer.parseInt(emailfieldValue.getNodeValue()));
            }
        }
        final Node bfnameNode = element.getElementsByTagName("MeetPointFieldActiveOption").item(0);
        if (bfnameNode != null) {
            final Node bfnameValue = bfnameNode.getFirstChild();
            if (bfnameValue != null) {
                config.setMeetPointFieldActiveOption(Integer.parseInt(bfnameValue.getNodeValue()));
            }
        }
        final Node efnameNode = element.getElementsByTagName("PickupDateTimeInputOption").item(0);
        if (efnameNode != null) {
            final Node efnameValue = efnameNode.getFirstChild();
            if (efnameValue != null) {
                config.setPickupDateTimeInputOption(Integer.parseInt(efnameValue.getNodeValue()));
            }
        }

        final Node fcatNode = element.getElementsByTagName("GoogleGeocodingApiKey").item(0);
        if (fcatNode != null) {
            final Node fcatValue = fcatNode.getFirstChild();
            if (fcatValue != null) {
                config.setGoogleGeocodingApiKey(fcatValue.getNodeValue());
                if (fcatValue.getNodeValue() != "") {
                    // The key is also stored in the static Permissions holder. Code that does not
                    // hold this config can read it there, and it persists after this Trip is
                    // discarded.
                    Permissions.geocodingApiKey = fcatValue.getNodeValue();
                }
            }
        }
        final Node maxEditNode = element.getElementsByTagName("GoogleDistanceMatrixApiKey").item(0);
        if (maxEditNode != null) {
            final Node maxEditValue = maxEditNode.getFirstChild();
            if (maxEditValue != null) {
                config.setGoogleDistanceMatrixApiKey(maxEditValue.getNodeValue());
                if (maxEditValue.getNodeValue() != "") {
                    // The key is copied to Permissions the same way as the geocoding key above.
                    Permissions.distanceMatrixApiKey = maxEditValue.getNodeValue();
                }
            }
        }
        final Node freqEditNode = element.getElementsByTagName("GooglePlacesApiKey").item(0);
        if (freqEditNode != null) {
            final Node freqEditValue = freqEditNode.getFirstChild();
            if (freqEditValue != null) {
                config.setGooglePlacesApiKey(freqEditValue.getNodeValue());
                if (freqEditValue.getNodeValue() != "") {
                    // The key is copied to Permissions the same way as the geocoding key above.
                    Permissions.placesApiKey = freqEditValue.getNodeValue();
                }
            }
        }

        final Node selectSizeNode = element.getElementsByTagName("VehicleTypeInputOption").item(0);
        if (selectSizeNode != null) {
            final Node selectSizeValue = selectSizeNode.getFirstChild();
            if (selectSizeValue != null) {
                config.setVehicleTypeInputOption(Integer.parseInt(selectSizeValue.getNodeValue()));
            }
        }

        final Node storeFilterAddressNode = element.getElementsByTagName("ProviderDefaultLocation").item(0);
        if (storeFilterAddressNode != null) {
            final NodeList storeFilterAddress = storeFilterAddressNode.getChildNodes();
            final Coordinate storeFilterAddressLocation = new Coordinate();

            // Latitude is taken from the first child and longitude from the second, by position
            // rather than by tag name.
            final Node latNode = storeFilterAddress.item(0);
            if (latNode != null) {
                final Node latValue = latNode.getFirstChild();
                if (latValue != null) {
                    storeFilterAddressLocation.setLatitude(Double.parseDouble(latValue.getNodeValue()));
                } else {
                    // An empty latitude element falls back to this fixed value. A missing child
                    // leaves the Coordinate default instead.
                    storeFilterAddressLocation.setLatitude(40.748400);
                }
            }

            final Node lngNode = storeFilterAddress.item(1);
            if (lngNode != null) {
                final Node lngValue = lngNode.getFirstChild();
                if (lngValue != null) {
                    storeFilterAddressLocation.setLongitude(Double.parseDouble(lngValue.getNodeValue()));
                } else {
                    // An empty longitude element falls back to a fixed value, the same way as
                    // latitude.
                    storeFilterAddressLocation.setLongitude(-73.985700);
                }
            }
            // The fallback Coordinate is stored only when ProviderDefaultLocation exists.
            // Otherwise the previous value stays.
            config.setProviderDefaultLocation(storeFilterAddressLocation);
        }

        final Node selectCountNode = element.getElementsByTagName("NumberOfPassengersFieldActiveOption").item(0);
        if (selectCountNode != null) {
            final Node selectCountValue = selectCountNode.getFirstChild();
            if (selectCountValue != null) {
                config.setNumberOfPassengersFieldActiveOption(Integer.parseInt(selectCountValue.getNodeValue()));
            }
        }
        final Node addressNode = element.getElementsByTagName("NumberOfPassengersFieldName").item(0);
        if (addressNode != null) {
            final Node addressValue = addressNode.getFirstChild();
            if (addressValue != null) {
                config.setNumberOfPassengersFieldName(addressValue.getNodeValue());
            }
        }
        final Node cityNode = element.getElementsByTagName("NumberOfPassengersFieldHelpText").item(0);
        if (cityNode != null) {
            final Node cityValue = cityNode.getFirstChild();
            if (cityValue != null) {
                config.setNumberOfPassengersFieldHelpText(cityValue.getNodeValue());
            }
        }
        final Node latitudeNode = element.getElementsByTagName("NumberOfPassengersFieldType").item(0);
        if (latitudeNode != null) {
            final Node latitudeValue = latitudeNode.getFirstChild();
            if (latitudeValue != null) {
                config.setNumberOfPassengersFieldType(Integer.parseInt(latitudeValue.getNodeValue()));
            }
        }
        final Node longitudeenteredNode = element.getElementsByTagName("GeneralNotesFieldActiveOption").item(0);
        if (longitudeenteredNode != null) {
            final Node longitudeenteredValue = longitudeenteredNode.getFirstChild();
            if (longitudeenteredValue != null) {
                config.setGeneralNotesFieldActiveOption(Integer.parseInt(longitudeenteredValue.getNodeValue()));
            }
        }
        final Node newItemOrderWebNode = element.getElementsByTagName("GetRateMultipleVehicleTypesOption").item(0);
        if (newItemOrderWebNode != null) {
            final Node newItemOrderWebValue = newItemOrderWebNode.getFirstChild();
            if (newItemOrderWebValue != null) {
                config.setGetRateMultipleVehicleTypesOption(Integer.parseInt(newItemOrderWebValue.getNodeValue()));
            }
        }
        final Node refreshItemWebNode = element.getElementsByTagName("DistanceDisplayUnitOption").item(0);
        if (refreshItemWebNode != null) {
            final Node refreshItemWebValue = refreshItemWebNode.getFirstChild();
            if (refreshItemWebValue != null) {
                config.setDistanceDisplayUnitOption(Integer.parseInt(refreshItemWebValue.getNodeValue()));
            }
        }
        final Node swipeItemWebNode = element.getElementsByTagName("RecentLocationsOption").item(0);
        if (swipeItemWebNode != null) {
            final Node swipeItemWebValue = swipeItemWebNode.getFirstChild();
            if (swipeItemWebValue != null) {
                config.setRecentLocationsOption(Integer.parseInt(swipeItemWebValue.getNodeValue()));
            }
        }

        // This endpoint is fixed here rather than read from the response. Only the two values
        // below come from the server.
        config.setFlightInfoWebServiceUrl("https://xml.flightview.com/fvTorneLixMasterOOOI/fvxml.exe");
        final Node subItemOrderWebNode = element.getElementsByTagName("FlightInfoWebServiceUsername").item(0);
        if (subItemOrderWebNode != null) {
            final Node subItemOrderWebValue = subItemOrderWebNode.getFirstChild();
            if (subItemOrderWebValue != null) {
                config.setFlightInfoWebServiceUsername(subItemOrderWebValue.getNodeValue());
            }
        }
        final Node subFullItemOrderWebNode = element.getElementsByTagName("FlightInfoWebServicePassword").item(0);
        if (subFullItemOrderWebNode != null) {
            final Node subFullItemOrderWebValue = subFullItemOrderWebNode.getFirstChild();
            if (subFullItemOrderWebValue != null) {
                config.setFlightInfoWebServicePassword(subFullItemOrderWebValue.getNodeValue());
            }
        }

        // From here on, each field sits in its own try block. A malformed value is reported,
        // leaves that field unchanged, and lets the remaining fields still be read.
        try {
            final Node paymentDefaultItemOrderWebNode = element.getElementsByTagName("LocationGeoTypeAsDirectedEnabled").item(0);
            if (paymentDefaultItemOrderWebNode != null) {
                final Node paymentDefaultItemOrderWebValue = paymentDefaultItemOrderWebNode.getFirstChild();
                if (paymentDefaultItemOrderWebValue != null) {
                    config.setLocationGeoTypeAsDirectedEnabled(Boolean.parseBoolean(paymentDefaultItemOrderWebValue.getNodeValue()));
                }
            }
        } catch (Exception e) {
            AppUtils.reportException(e);
        }

        try {
            final Node imageItemOrderWebNode = element.getElementsByTagName("LocationGeoTypeAsDirectedText").item(0);
            if (imageItemOrderWebNode != null) {
                final Node imageItemOrderWebValue = imageItemOrderWebNode.getFirstChild();
                if (imageItemOrderWebValue != null) {
                    config.setLocationGeoTypeAsDirectedText(imageItemOrderWebValue.getNodeValue());
                }
            }
        } catch (Exception e) {
            AppUtils.reportException(e);
        }

        try {
            final Node bigImageItemOrderWebNode = element.getElementsByTagName("PricingMethodFlatTextLong").item(0);
            if (bigImageItemOrderWebNode != null) {
                final Node bigImageItemOrderWebValue = bigImageItemOrderWebNode.getFirstChild();
                if (bigImageItemOrderWebValue != null) {
                    config.pointToPointLabel = bigImageItemOrderWebValue.getNodeValue();
                }
            }
        } catch (Exception e) {
            AppUtils.reportException(e);
        }

        try {
            final Node imageToggleNode = element.getElementsByTagName("PricingMethodFlatTextShort").item(0);
            if (imageToggleNode != null) {
                final Node imageToggleValue = imageToggleNode.getFirstChild();
                if (imageToggleValue != null) {
                    config.ptpCode = imageToggleValue.getNodeValue();
                }
            }
        } catch (Exception e) {
            AppUtils.reportException(e);
        }

        try {
            final Node fieldMandatedNode = element.getElementsByTagName("ServiceAreaRequiredMessage").item(0);
            if (fieldMandatedNode != null) {
                final Node fieldMandatedValue = fieldMandatedNode.getFirstChild();
                if (fieldMandatedValue != null) {
                    config.serviceAreaRequiredMessage = fieldMandatedValue.getNodeValue();
                }
            }
        } catch (Exception e) {
            AppUtils.reportException(e);
        }

        try {
            final Node fieldNameMandatedNode = element.getElementsByTagName("VehicleTypeByServiceAreaOption").item(0);
            if (fieldNameMandatedNode != null) {
                final Node fieldNameMandatedValue = fieldNameMandatedNode.getFirstChild();
                if (fieldNameMandatedValue != null) {
                    // This is the only block in this run that can throw. A non-integer value is
                    // reported, and ratingCount keeps its previous value.
                    config.vehicleTypeByServiceAreaOption = Integer.parseInt(fieldNameMandatedValue.getNodeValue());
                }
            }
        } catch (Exception e) {
            AppUtils.reportException(e);
        }

        // getElementsByTagName returns a NodeList, never null, so this branch is always entered.
        // When the settings element is absent, item(0) is null and the next lookup throws
        // NullPointerException. The catch below then logs it and leaves the health survey unset.
        final NodeList listHealthItemOrderWebNode = element.getElementsByTagName("HealthSurveySettings");
        if (listHealthItemOrderWebNode != null) {
            try {
                final HealthSurvey listHealthItemOrderWebList = new HealthSurvey();

                final Element listHealthItemOrderWebListItem = (Element) listHealthItemOrderWebNode.item(0);
                final Node listHealthItemOrderWebListItemNode = listHealthItemOrderWebListItem.getElementsByTagName("FeatureOption").item(0);
                if (listHealthItemOrderWebListItemNode != null) {
                    final Node listHealthItemOrderWebListFirst = listHealthItemOrderWebListItemNode.getFirstChild();
                    if (listHealthItemOrderWebListFirst != null) {
                        // A non-numeric value here aborts the whole survey through the outer
                        // catch, not only this field.
                        listHealthItemOrderWebList.minimumAnswers = Integer.parseInt(listHealthItemOrderWebListFirst.getNodeValue());
                    }
                }

                final Node listMultiHealthItemOrderWebNode = listHealthItemOrderWebListItem.getElementsByTagName("AlertOption").item(0);
                if (listMultiHealthItemOrderWebNode != null) {
                    final Node listMultiHealthItemOrderWebListFirst = listMultiHealthItemOrderWebNode.getFirstChild();
                    if (listMultiHealthItemOrderWebListFirst != null) {
                        listHealthItemOrderWebList.maximumAnswers = Integer.parseInt(listMultiHealthItemOrderWebListFirst.getNodeValue());
                    }
                }

                final Node listMultiHealthDropDownItemOrderWebNode = listHealthItemOrderWebListItem.getElementsByTagName("AlertText").item(0);
                if (listMultiHealthDropDownItemOrderWebNode != null) {
                    final Node listMultiHealthDropDownItemOrderWebListFirst = listMultiHealthDropDownItemOrderWebNode.getFirstChild();
                    if (listMultiHealthDropDownItemOrderWebListFirst != null) {
                        listHealthItemOrderWebList.introText = listMultiHealthDropDownItemOrderWebListFirst.getNodeValue();
                    }
                }

                final Node listMultiHealthDropDownItemOrderWebTitleNode = listHealthItemOrderWebListItem.getElementsByTagName("SurveyTitle").item(0);
                if (listMultiHealthDropDownItemOrderWebTitleNode != null) {
                    final Node listMultiHealthDropDownItemOrderWebTitleFirst = listMultiHealthDropDownItemOrderWebTitleNode.getFirstChild();
                    if (listMultiHealthDropDownItemOrderWebTitleFirst != null) {
                        listHealthItemOrderWebList.title = listMultiHealthDropDownItemOrderWebTitleFirst.getNodeValue();
                    }
                }

                final Node listMultiHealthDropDownItemOrderWebTitlePageNode = listHealthItemOrderWebListItem.getElementsByTagName("OfferPreview").item(0);
                if (listMultiHealthDropDownItemOrderWebTitlePageNode != null) {
                    final Node listMultiHealthDropDownItemOrderWebTitlePageFirst = listMultiHealthDropDownItemOrderWebTitlePageNode.getFirstChild();
                    if (listMultiHealthDropDownItemOrderWebTitlePageFirst != null) {
                        listHealthItemOrderWebList.completed = Boolean.parseBoolean(listMultiHealthDropDownItemOrderWebTitlePageFirst.getNodeValue());
                    }
                }
                final ArrayList<ListItem> listMultiHealthDropDownItemOrderWebTitlePageList = new ArrayList<>();
                // Questions is looked up from the whole provider element, not from inside
                // HealthSurveySettings. The first Questions element anywhere in the response is
                // used.
                final Node listMultiHealthDropDownItemOrderWebTitlePageListNode = element.getElementsByTagName("Questions").item(0);
                if (listMultiHealthDropDownItemOrderWebTitlePageListNode != null) {
                    final NodeList listMultiHealthDropDownItemOrderWebTitlePageListitem = listMultiHealthDropDownItemOrderWebTitlePageListNode.getChildNodes();
                    for (int i = 0; i < listMultiHealthDropDownItemOrderWebTitlePageListitem.getLength(); ++i) {
                        final ListItem listMultiHealthDropDownItemOrderWebTitlePageListitem2 = new ListItem();

                        final Element listMultiHealthDropDownItemOrderWebElement = (Element) listMultiHealthDropDownItemOrderWebTitlePageListitem.item(i);
                        final Node listMultiHealthDropDownItemOrderWebElementNode = listMultiHealthDropDownItemOrderWebElement.getElementsByTagName("UniqueId").item(0);
                        if (listMultiHealthDropDownItemOrderWebElementNode != null) {
                            final Node descCow2ValueItem2 = listMultiHealthDropDownItemOrderWebElementNode.getFirstChild();
                            if (descCow2ValueItem2 != null) {
                                listMultiHealthDropDownItemOrderWebTitlePageListitem2.title = descCow2ValueItem2.getNodeValue();
                            }
                        }
                        final Node listMultiHealthMenuItemNode = listMultiHealthDropDownItemOrderWebElement.getElementsByTagName("Code").item(0);
                        if (listMultiHealthMenuItemNode != null) {
                            final Node listMultiHealthMenuValueItem = listMultiHealthMenuItemNode.getFirstChild();
                            if (listMultiHealthMenuValueItem != null) {
                                listMultiHealthDropDownItemOrderWebTitlePageListitem2.description = listMultiHealthMenuValueItem.getNodeValue();
                            }
                        }
                        final Node listMultiHealth2MenuItemNode = listMultiHealthDropDownItemOrderWebElement.getElementsByTagName("Text").item(0);
                        if (listMultiHealth2MenuItemNode != null) {
                            final Node listMultiHealth2MenuValueItem = listMultiHealth2MenuItemNode.getFirstChild();
                            if (listMultiHealth2MenuValueItem != null) {
                                listMultiHealthDropDownItemOrderWebTitlePageListitem2.iconUrl = listMultiHealth2MenuValueItem.getNodeValue();
                            }
                        }
                        // A bad AnswerToBook value is logged only for this question. The question
                        // is still added, with sortOrder left at its default.
                        try {
                            final Node listMultiHealth3MenuItemNode = listMultiHealthDropDownItemOrderWebElement.getElementsByTagName("AnswerToBook").item(0);
                            if (listMultiHealth3MenuItemNode != null) {
                                final Node listMultiHealth3MenuValueItem = listMultiHealth3MenuItemNode.getFirstChild();
                                if (listMultiHealth3MenuValueItem != null) {
                                    listMultiHealthDropDownItemOrderWebTitlePageListitem2.sortOrder = Integer.parseInt(listMultiHealth3MenuValueItem.getNodeValue());
                                }
                            }
                        } catch (Exception e) {
                            AppUtils.logException(e);
                        }

                        listMultiHealthDropDownItemOrderWebTitlePageList.add(listMultiHealthDropDownItemOrderWebTitlePageListitem2);
                    }
                    // questions is assigned only when a Questions element exists. An empty element
                    // yields an empty list, and a missing one leaves the survey's own default.
                    listHealthItemOrderWebList.questions = listMultiHealthDropDownItemOrderWebTitlePageList;
                }
                // The survey is attached only after all its parts parsed. Any failure above leaves
                // the config without a survey rather than a partial one.
                config.setHealthSurveySettings(listHealthItemOrderWebList);
            } catch (Exception e) {
                AppUtils.logException(e);
            }

        }

        // As with the health survey, this branch is always entered. A missing ShuttleShareSettings
        // makes the cast give null and the next lookup throw, so the shuttle share stays unset.
        final NodeList listShuttleItemOrderWebNode = element.getElementsByTagName("ShuttleShareSettings");
        if (listShuttleItemOrderWebNode != null) {
            try {
                final ShuttleShareRide listShuttleItemOrderWebList = new ShuttleShareRide();

                final Element listShuttleItemOrderWebListItem = (Element) listShuttleItemOrderWebNode.item(0);
                final Node listShuttleItemOrderWebListItemNode = listShuttleItemOrderWebListItem.getElementsByTagName("ShuttleShareFeatureOption").item(0);
                if (listShuttleItemOrderWebListItemNode != null) {
                    final Node listShuttleItemOrderWebListFirst = listShuttleItemOrderWebListItemNode.getFirstChild();
                    if (listShuttleItemOrderWebListFirst != null) {
                        listShuttleItemOrderWebList.setRideId(Integer.parseInt(listShuttleItemOrderWebListFirst.getNodeValue()));
                    }
                }
                final Node listMultiShuttleItemOrderWebNode = listShuttleItemOrderWebListItem.getElementsByTagName("VehicleTypeListSectionTitle").item(0);
                if (listMultiShuttleItemOrderWebNode != null) {
                    final Node listMultiShuttleItemOrderWebListFirst = listMultiShuttleItemOrderWebNode.getFirstChild();
                    // An empty title keeps the ShuttleShareRide default name instead of
                    // overwriting it with "".
                    if (listMultiShuttleItemOrderWebListFirst != null && !listMultiShuttleItemOrderWebListFirst.getNodeValue().isEmpty()) {
                        listShuttleItemOrderWebList.setRideName(listMultiShuttleItemOrderWebListFirst.getNodeValue());
                    }
                }
                final ArrayList<FlightInfo> listShuttleDropDownItemOrderWebTitleList = new ArrayList<>();
                // Ports are searched from the whole provider element, not from inside
                // ShuttleShareSettings.
                final Node listShuttleDropDownItemOrderWebTitleListNode = element.getElementsByTagName("ShuttleSharePorts").item(0);
                if (listShuttleDropDownItemOrderWebTitleListNode != null) {
                    final NodeList listShuttleDropDownItemOrderWebTitleListitem = listShuttleDropDownItemOrderWebTitleListNode.getChildNodes();
                    for (int i = 0; i < listShuttleDropDownItemOrderWebTitleListitem.getLength(); ++i) {
                        final FlightInfo listShuttleDropDownItemOrderWebTitleListitem2 = new FlightInfo();

                        final Element listShuttleDropDownItemOrderWebElement = (Element) listShuttleDropDownItemOrderWebTitleListitem.item(i);
                        final Node listShuttleDropDownItemOrderWebElementNode = listShuttleDropDownItemOrderWebElement.getElementsByTagName("AirportCodeIATA").item(0);
                        if (listShuttleDropDownItemOrderWebElementNode != null) {
                            final Node listShuttleDropDownItemOrderWebValueItem = listShuttleDropDownItemOrderWebElementNode.getFirstChild();
                            if (listShuttleDropDownItemOrderWebValueItem != null) {
                                listShuttleDropDownItemOrderWebTitleListitem2.setId(listShuttleDropDownItemOrderWebValueItem.getNodeValue());
                            }
                        }
                        final Node listShuttleMenuItemNode = listShuttleDropDownItemOrderWebElement.getElementsByTagName("AirportName").item(0);
                        if (listShuttleMenuItemNode != null) {
                            final Node listShuttleMenuValueItem = listShuttleMenuItemNode.getFirstChild();
                            if (listShuttleMenuValueItem != null) {
                                listShuttleDropDownItemOrderWebTitleListitem2.setName(listShuttleMenuValueItem.getNodeValue());
                            }
                        }

                        final Node listShuttle2MenuItemNode = listShuttleDropDownItemOrderWebElement.getElementsByTagName("City").item(0);
                        final Node listShuttle2MenuValueItem;
                        if (listShuttle2MenuItemNode != null && (listShuttle2MenuValueItem = listShuttle2MenuItemNode.getFirstChild()) != null) {
                            listShuttleDropDownItemOrderWebTitleListitem2.setCode(listShuttle2MenuValueItem.getNodeValue());
                        } else {
                            // A missing or empty City element sets "" rather than leaving the
                            // field unset, so this field is never null for a parsed port.
                            listShuttleDropDownItemOrderWebTitleListitem2.setCode("");
                        }

                        final Node listShuttle3MenuItemNode = listShuttleDropDownItemOrderWebElement.getElementsByTagName("StateCode").item(0);
                        if (listShuttle3MenuItemNode != null) {
                            final Node listShuttle3MenuValueItem = listShuttle3MenuItemNode.getFirstChild();
                            if (listShuttle3MenuValueItem != null) {
                                listShuttleDropDownItemOrderWebTitleListitem2.setCity(listShuttle3MenuValueItem.getNodeValue());
                            }
                        }

                        final Node listShuttle4MenuItemNode = listShuttleDropDownItemOrderWebElement.getElementsByTagName("CountryName").item(0);
                        if (listShuttle4MenuItemNode != null) {
                            final Node listShuttle4MenuValueItem = listShuttle4MenuItemNode.getFirstChild();
                            if (listShuttle4MenuValueItem != null) {
                                listShuttleDropDownItemOrderWebTitleListitem2.setTerminal(listShuttle4MenuValueItem.getNodeValue());
                            }
                        }

                        final Node listShuttle5MenuItemNode = listShuttleDropDownItemOrderWebElement.getElementsByTagName("CountryCodeISO").item(0);
                        if (listShuttle5MenuItemNode != null) {
                            final Node listShuttle5MenuValueItem = listShuttle5MenuItemNode.getFirstChild();
                            if (listShuttle5MenuValueItem != null) {
                                listShuttleDropDownItemOrderWebTitleListitem2.setFlightNumber(listShuttle5MenuValueItem.getNodeValue());
                            }
                        }

                        // A port always gets a Coordinate object. Without a Coordinate element it
                        // keeps the Coordinate defaults, and empty latitude or longitude children
                        // become 0.0.
                        final Coordinate nearestStore = new Coordinate();
                        final Node nearestStoreNode = listShuttleDropDownItemOrderWebElement.getElementsByTagName("Coordinate").item(0);
                        if (nearestStoreNode != null) {
                            final NodeList storeFilterAddress = nearestStoreNode.getChildNodes();

                            // Latitude is taken from the first child and longitude from the
                            // second, by position, as for the provider location.
                            final Node latNode = storeFilterAddress.item(0);
                            if (latNode != null) {
                                final Node latValue = latNode.getFirstChild();
                                if (latValue != null) {
                                    nearestStore.setLatitude(Double.parseDouble(latValue.getNodeValue()));
                                } else {
                                    nearestStore.setLatitude(0.000000);
                                }
                            }

                            final Node lngNode = storeFilterAddress.item(1);
                            if (lngNode != null) {
                                final Node lngValue = lngNode.getFirstChild();
                                if (lngValue != null) {
                                    nearestStore.setLongitude(Double.parseDouble(lngValue.getNodeValue()));
                                } else {
                                    nearestStore.setLongitude(0.000000);
                                }
                            }
                            listShuttleDropDownItemOrderWebTitleListitem2.setLocation(nearestStore);
                        } else {
                            listShuttleDropDownItemOrderWebTitleListitem2.setLocation(nearestStore);
                        }
                        // ports without an IATA code are skipped
                        if (listShuttleDropDownItemOrderWebTitleListitem2.getId() != null) {
                            listShuttleDropDownItemOrderWebTitleList.add(listShuttleDropDownItemOrderWebTitleListitem2);
                        }
                    }
                }
                // Options and the ShuttleShareRide are attached only if nothing above threw. Any
                // exception is logged, and the config keeps no shuttle share.
                listShuttleItemOrderWebList.setRideOptions(listShuttleDropDownItemOrderWebTitleList);
                config.setShuttleShareSettings(listShuttleItemOrderWebList);

            } catch (Exception e) {
                AppUtils.logException(e);
            }

        }

        // The auto-logout settings, read as the SoapObject reader reads them: PopupAutoLogoutWarningActivity
        // and ServiceAutoLogout take them from AppUtils.autoLogoutSettings.
        final Node autoLogoutNode = element.getElementsByTagName("AutoLogoutSettings").item(0);
        if (autoLogoutNode != null) {
            final Element autoLogout = (Element) autoLogoutNode;
            final com.tornelix.gw.structs.ActionOptions asSettings = new com.tornelix.gw.structs.ActionOptions();
            try {
                asSettings.idleMinutes = Integer.parseInt(autoLogout.getElementsByTagName("sessionIdleMaximumMinutes").item(0).getTextContent());
                asSettings.countdownSeconds = Integer.parseInt(autoLogout.getElementsByTagName("autoLogoutCountdownSeconds").item(0).getTextContent());
                final Node warningNode = autoLogout.getElementsByTagName("autoLogoutWarningText").item(0);
                final Node stayNode = autoLogout.getElementsByTagName("stillWorkingButtonText").item(0);
                final Node logoutNode = autoLogout.getElementsByTagName("logoutButtonText").item(0);
                if (warningNode != null && !warningNode.getTextContent().isEmpty()) asSettings.message = warningNode.getTextContent();
                if (stayNode != null && !stayNode.getTextContent().isEmpty()) asSettings.stayLabel = stayNode.getTextContent();
                if (logoutNode != null && !logoutNode.getTextContent().isEmpty()) asSettings.signOutLabel = logoutNode.getTextContent();
                if (asSettings.message.isEmpty()) asSettings.message = "There's been no activity for " + asSettings.idleMinutes + " minutes." +
                        "\nTo stay signed in, tap " + asSettings.stayLabel +
                        ".\nTo end the session right now, tap " + asSettings.signOutLabel + ".";
            } catch (Exception ex) {
                AppUtils.logException(ex);
            }
            AppUtils.autoLogoutSettings = asSettings;
            config.autoLogoutSettings = asSettings;
        }

        // These last two tags are required. A missing or empty element throws NullPointerException
        // out of the method, after every field above has already been set.
        final Node pickupItemOrderWebNode = element.getElementsByTagName("ProviderSpecifiedAirports").item(0);

        // Boolean.valueOf yields true only for "true" in any letter case, so any other text gives
        // false.
        config.setProviderSpecifiedAirports(Boolean.valueOf(pickupItemOrderWebNode.getFirstChild().getNodeValue()));

        final Node pickupDropDownItemOrderWebNode = element.getElementsByTagName("ProviderSpecifiedAirlines").item(0);

        config.setProviderSpecifiedAirlines(Boolean.valueOf(pickupDropDownItemOrderWebNode.getFirstChild().getNodeValue()));
    }


    /**
     * Parses XML responses into response objects.
     *
     */

    /**
     * All parsers share these rules. getElementsByTagName searches every descendant and item(0)
     * keeps the first match in document order. Only the first child node's text is read. An empty
     * element has no child, so its field is left unset rather than set to "".
     */

    /**
     * resultEntity must be a LocationRecord, or the cast throws ClassCastException before any
     * field is set.
     */
    private void parseCancelRideResult(Element nodeElement, BaseRecord resultEntity) {
        LocationRecord bookingResponse = (LocationRecord) resultEntity;
        Node node;
        PassengerInfo rs;
        // Values go into setters whose names differ from the tag names. Code that reads these
        // records relies on this exact pairing, so change a tag and its setter together.
        Node cn = nodeElement.getElementsByTagName("cancellationPolicy").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                bookingResponse.setRideCode(node.getNodeValue());
            }
        }

        cn = nodeElement.getElementsByTagName("cancellationNo").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                bookingResponse.setFlightNumber(node.getNodeValue());
            }
        }

        // The PassengerInfo is filled from the same element. It is attached to bookingResponse
        // only in the IsBilled branch at the end.
        rs = new PassengerInfo();

        cn = nodeElement.getElementsByTagName("ResNo").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                rs.setLastName(node.getNodeValue());
            }
        }

        cn = nodeElement.getElementsByTagName("FirstName").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                rs.setFirstName(node.getNodeValue());
            }
        }

        cn = nodeElement.getElementsByTagName("LastName").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                rs.setDocumentNumber(node.getNodeValue());
            }
        }

        cn = nodeElement.getElementsByTagName("PickupDateTime").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                try {
                    // A new SimpleDateFormat per call means no formatter is shared between
                    // threads. The pattern has no zone, so the device's default time zone applies.
                    // parse(String) ignores trailing text: "...T10:15:00.250Z" parses, dropping
                    // the fraction and the zone. Text that does not fit the pattern is swallowed
                    // and leaves the birth date unset.
                    Date d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .parse(node.getNodeValue());
                    rs.setBirthDate(d);
                } catch (DOMException | ParseException e) {
                }
            }
        }

        cn = nodeElement.getElementsByTagName("PickupDescription").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                rs.setNationalityCode(node.getNodeValue());
            }
        }

        cn = nodeElement.getElementsByTagName("DropoffDescription").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                rs.setEmail(node.getNodeValue());
            }
        }

        cn = nodeElement.getElementsByTagName("TotalCharges").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                // Double.parseDouble trims surrounding whitespace (" 12.50 " gives 12.5) but
                // throws NumberFormatException on other text. That exception is not caught, so the
                // rest of this method is skipped and fields already set keep their values.
                rs.setWeight(Double.parseDouble(node.getNodeValue()));
            }
        }

        cn = nodeElement.getElementsByTagName("ResStatus").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                rs.setMiddleName(node.getNodeValue());
            }
        }

        cn = nodeElement.getElementsByTagName("CanEdit").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                // Boolean.valueOf gives true only for "true" in any case: "TRUE" gives true, "yes"
                // or "1" give false. It never throws. The parseBoolean calls below follow the same
                // rule.
                rs.setInfant(Boolean.valueOf(node.getNodeValue()));
            }
        }

        cn = nodeElement.getElementsByTagName("CanCancel").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                rs.setChild(Boolean.valueOf(node.getNodeValue()));
            }
        }

        cn = nodeElement.getElementsByTagName("CanRequestReceipt").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                rs.setAdult(Boolean.valueOf(node.getNodeValue()));
            }
        }

        cn = nodeElement.getElementsByTagName("VehicleNo").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                rs.setFrequentFlyerNumber(node.getNodeValue());
            }
        }

        cn = nodeElement.getElementsByTagName("EtaToPickup").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                rs.setSeatNumber(node.getNodeValue());
            }
        }

        cn = nodeElement.getElementsByTagName("RateAvailable").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                rs.setWheelchair(Boolean.parseBoolean(node.getNodeValue()));
            }
        }

        cn = nodeElement.getElementsByTagName("ResType").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                rs.setBookingClass(node.getNodeValue());
            }
        }

        cn = nodeElement.getElementsByTagName("CanLocateMyDriver").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                rs.setCheckedIn(Boolean.parseBoolean(node.getNodeValue()));
            }
        }

        cn = nodeElement.getElementsByTagName("IsBilled").item(0);
        if (cn != null) {
            node = cn.getFirstChild();
            if (node != null) {
                rs.setUnaccompanied(Boolean.parseBoolean(node.getNodeValue()));
                // This is the only place the PassengerInfo is attached. If IsBilled is missing or
                // empty, everything parsed into rs since the PassengerInfo was created is
                // discarded.
                bookingResponse.setDestination(rs);
            }
        }
    }

    /**
     * resultEntity must be a MetadataHolder. Fills an Address2 plus the airport and ride-field
     * lists.
     */
    private void parseUserProfile(Element node, BaseRecord resultEntity) {
        MetadataHolder profile = (MetadataHolder) resultEntity;
        Address2 ui = new Address2();
        // Attached before any tag is read, so the holder gets an Address2 even when the response
        // has none of the tags below.
        profile.setMetadata(ui);
        Node nodeElement;
        Node n = node.getElementsByTagName("emailAddress").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                ui.setLabel(nodeElement.getNodeValue());
            }
        }

        n = node.getElementsByTagName("firstName").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                ui.setAddressLine(nodeElement.getNodeValue());
            }
        }

        n = node.getElementsByTagName("lastName").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                ui.setCity(nodeElement.getNodeValue());
            }
        }

        n = node.getElementsByTagName("userPhoneNumber").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                ui.setState(nodeElement.getNodeValue());
            }
        }

        n = node.getElementsByTagName("canLoginWithoutPin").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                ui.setReady(Boolean.parseBoolean(nodeElement.getNodeValue()));
            }
        }

        n = node.getElementsByTagName("showRecentLocations").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                ui.setVerified(Boolean.parseBoolean(nodeElement.getNodeValue()));
            }
        }

        n = node.getElementsByTagName("devicePhoneNumber").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                ui.setCountry(nodeElement.getNodeValue());
            }
        }

        // A present but empty nearestAirports element still replaces options with an empty list. A
        // missing element leaves options untouched.
        n = node.getElementsByTagName("nearestAirports").item(0);
        if (n != null) {
            NodeList nl = n.getChildNodes();
            List<FlightInfo> results = new ArrayList<FlightInfo>();
            for (int i = 0; i < nl.getLength(); i++) {
                FlightInfo result = new FlightInfo();
                // Every child of nearestAirports must be an element. A whitespace text node
                // between entries makes this cast throw ClassCastException.
                Element element = (Element) nl.item(i);
                // The FlightInfo fields are reused as in readAirports: AirportCodeIATA goes to id,
                // AirportName to name, City to code, StateCode to city, CountryName to terminal
                // and CountryCodeISO to flightNumber.
                Node nn = element.getElementsByTagName("AirportCodeIATA").item(0);
                if (nn != null) {
                    nodeElement = nn.getFirstChild();
                    if (nodeElement != null) {
                        result.setId(nodeElement.getNodeValue());
                    }
                }

                nn = element.getElementsByTagName("AirportName").item(0);
                if (nn != null) {
                    nodeElement = nn.getFirstChild();
                    if (nodeElement != null) {
                        result.setName(nodeElement.getNodeValue());
                    }
                }

                // Unlike the other airport fields, a missing or empty City is stored as "", not
                // left unset.
                nn = element.getElementsByTagName("City").item(0);
                if (nn != null && (nodeElement = nn.getFirstChild()) != null) {
                    result.setCode(nodeElement.getNodeValue());
                } else {
                    result.setCode("");
                }

                nn = element.getElementsByTagName("StateCode").item(0);
                if (nn != null) {
                    nodeElement = nn.getFirstChild();
                    if (nodeElement != null) {
                        result.setCity(nodeElement.getNodeValue());
                    }
                }

                nn = element.getElementsByTagName("CountryName").item(0);
                if (nn != null) {
                    nodeElement = nn.getFirstChild();
                    if (nodeElement != null) {
                        result.setTerminal(nodeElement.getNodeValue());
                    }
                }

                nn = element.getElementsByTagName("CountryCodeISO").item(0);
                if (nn != null) {
                    nodeElement = nn.getFirstChild();
                    if (nodeElement != null) {
                        result.setFlightNumber(nodeElement.getNodeValue());
                    }
                }

                // The first child holds the latitude, the second the longitude
                Coordinate location = new Coordinate();
                // Children are taken by position, not by name. If item(0) is a whitespace text
                // node, its first child is null and latitude becomes 0.0. With fewer than two
                // child nodes, longitude keeps the Coordinate default.
                nn = element.getElementsByTagName("Coordinate").item(0);
                if (nn != null) {
                    NodeList coordinateNodes = nn.getChildNodes();
                    nn = coordinateNodes.item(0);
                    if (nn != null) {
                        nodeElement = nn.getFirstChild();
                        if (nodeElement != null) {
                            // Non-numeric coordinate text throws NumberFormatException, which
                            // aborts the rest of this method.
                            location.setLatitude(Double.parseDouble(nodeElement.getNodeValue()));
                        } else {
                            location.setLatitude(0.0);
                        }
                    }

                    nn = coordinateNodes.item(1);
                    if (nn != null) {
                        nodeElement = nn.getFirstChild();
                        if (nodeElement != null) {
                            location.setLongitude(Double.parseDouble(nodeElement.getNodeValue()));
                        } else {
                            location.setLongitude(0.0);
                        }
                    }
                }

                // Set even when no Coordinate element exists, so every kept airport has a non-null
                // location.
                result.setLocation(location);

                // An airport is kept only when AirportCodeIATA had text. Entries without a code
                // are dropped silently.
                if (result.getId() != null) {
                    results.add(result);
                }
            }
            ui.options = results;
        }

        n = node.getElementsByTagName("providerRideFields").item(0);
        if (n != null) {
            ui.setLegs(parseFieldDefinitions(n));
        }
    }

    /**
     * The ride-field definitions among the children of n (providerRideFields of GetUserInfo2,
     * ProviderRideFields of GetSessionProviderInfoForToken).
     */
    private ArrayList<AddOn> parseFieldDefinitions(Node n) {
        Node nodeElement;
        NodeList nl = n.getChildNodes();
        ArrayList<AddOn> results = new ArrayList<AddOn>();
        for (int i = 0; i < nl.getLength(); i++) {
            AddOn result = new AddOn();
            // As with airports, every child of providerRideFields must be an element or this
            // cast throws.
            Element element = (Element) nl.item(i);
            Node nn = element.getElementsByTagName("TagName").item(0);
            if (nn != null) {
                nodeElement = nn.getFirstChild();
                if (nodeElement != null) {
                    result.setTagName(nodeElement.getNodeValue());
                }
            }

            nn = element.getElementsByTagName("Caption").item(0);
            if (nn != null) {
                nodeElement = nn.getFirstChild();
                if (nodeElement != null) {
                    result.setCaption(nodeElement.getNodeValue());
                }
            }

            nn = element.getElementsByTagName("FieldType").item(0);
            if (nn != null) {
                nodeElement = nn.getFirstChild();
                if (nodeElement != null) {
                    // Integer.parseInt does not trim: " 3" and "3.0" both throw
                    // NumberFormatException, ending the parse of this and all later fields.
                    // The same applies to the other integer fields below.
                    result.setFieldType(Integer.parseInt(nodeElement.getNodeValue()));
                }
            }

            nn = element.getElementsByTagName("DisplayOrder").item(0);
            if (nn != null) {
                nodeElement = nn.getFirstChild();
                if (nodeElement != null) {
                    result.setDisplayOrder(Integer.parseInt(nodeElement.getNodeValue()));
                }
            }

            nn = element.getElementsByTagName("DefaultValue").item(0);
            if (nn != null) {
                nodeElement = nn.getFirstChild();
                if (nodeElement != null) {
                    result.setDefaultValue(nodeElement.getNodeValue());
                }
            }

            nn = element.getElementsByTagName("IsRequired").item(0);
            if (nn != null) {
                nodeElement = nn.getFirstChild();
                if (nodeElement != null) {
                    result.setRequired(Boolean.parseBoolean(nodeElement.getNodeValue()));
                }
            }

            nn = element.getElementsByTagName("PickListOption").item(0);
            if (nn != null) {
                nodeElement = nn.getFirstChild();
                if (nodeElement != null) {
                    result.setPickListOption(Integer.parseInt(nodeElement.getNodeValue()));
                }
            }

            nn = element.getElementsByTagName("FormatRegularExpression").item(0);
            if (nn != null) {
                nodeElement = nn.getFirstChild();
                if (nodeElement != null) {
                    result.setFormatRegularExpression(nodeElement.getNodeValue());
                }
            }

            nn = element.getElementsByTagName("FormatErrorMessage").item(0);
            if (nn != null) {
                nodeElement = nn.getFirstChild();
                if (nodeElement != null) {
                    result.setFormatErrorMessage(nodeElement.getNodeValue());
                }
            }

            nn = element.getElementsByTagName("PickListDisplayType").item(0);
            if (nn != null) {
                nodeElement = nn.getFirstChild();
                if (nodeElement != null) {
                    result.setPickListDisplayType(Integer.parseInt(nodeElement.getNodeValue()));
                }
            }

            nn = element.getElementsByTagName("PickListRestrictionType").item(0);
            if (nn != null) {
                nodeElement = nn.getFirstChild();
                if (nodeElement != null) {
                    result.setPickListRestrictionType(Integer.parseInt(nodeElement.getNodeValue()));
                }
            }

            // A definition is kept only when TagName had text, as airports need a code.
            if (result.getTagName() != null && !result.getTagName().equals("")) {
                results.add(result);
            }
        }
        return results;
    }

    /**
     * resultEntity must be a TripSummary. Reads the quote fields, then a PassengerInfo from the
     * same element.
     */
    private void parseChangeRideResult(Element node, BaseRecord resultEntity) {
        TripSummary rateQuoteResponse = (TripSummary) resultEntity;
        Node nodeElement;
        // Tag lookup is exact and case-sensitive, so each name here must match the response
        // character for character. A mismatch leaves the field unset without any error.
        Node n = node.getElementsByTagName("currencyCode").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rateQuoteResponse.setOrigin(nodeElement.getNodeValue());
            }
        }

        n = node.getElementsByTagName("suggestedPickupDateTimeLocal").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                // Unlike the booking parser, a start time that fails to parse is stored as null,
                // clearing any earlier value.
                Date d = null;
                try {
                    d = format.parse(nodeElement.getNodeValue());
                } catch (DOMException | ParseException e) {
                }
                rateQuoteResponse.setStartTime(d);
            }
        }

        n = node.getElementsByTagName("estimatedTotalCharge").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rateQuoteResponse.setDistance(Double.parseDouble(nodeElement.getNodeValue()));
            }
        }

        n = node.getElementsByTagName("estimatedRatePerHour").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rateQuoteResponse.setDuration(Double.parseDouble(nodeElement.getNodeValue()));
            }
        }

        n = node.getElementsByTagName("hourlyRideMinimumMinutes").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                // Integer.valueOf throws NumberFormatException on non-integer text such as "30.5",
                // skipping all fields after this one.
                rateQuoteResponse.setPassengerCount(Integer.valueOf(nodeElement.getNodeValue()));
            }
        }

        n = node.getElementsByTagName("rateDisclaimers").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rateQuoteResponse.setServiceType(nodeElement.getNodeValue());
            }
        }

        n = node.getElementsByTagName("pickupInstructions").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rateQuoteResponse.setTicketId(nodeElement.getNodeValue());
            }
        }

        n = node.getElementsByTagName("charges_FlatRate").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rateQuoteResponse.setEstimate(Double.parseDouble(nodeElement.getNodeValue()));
            }
        }

        n = node.getElementsByTagName("charges_Parking").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rateQuoteResponse.setWaitTime(Double.parseDouble(nodeElement.getNodeValue()));
            }
        }

        n = node.getElementsByTagName("charges_Tolls").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rateQuoteResponse.setDiscount(Double.parseDouble(nodeElement.getNodeValue()));
            }
        }

        n = node.getElementsByTagName("charges_AirportFee").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rateQuoteResponse.setBasePrice(Double.parseDouble(nodeElement.getNodeValue()));
            }
        }

        n = node.getElementsByTagName("charges_Taxes").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rateQuoteResponse.setTotalPrice(Double.parseDouble(nodeElement.getNodeValue()));
            }
        }

        n = node.getElementsByTagName("charges_GratuityPercent").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rateQuoteResponse.setTax(Double.parseDouble(nodeElement.getNodeValue()));
            }
        }

        n = node.getElementsByTagName("charges_Gratuity").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rateQuoteResponse.setTollFee(Double.parseDouble(nodeElement.getNodeValue()));
            }
        }

        n = node.getElementsByTagName("pricingMethod").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rateQuoteResponse.setSeatCount(Integer.valueOf(nodeElement.getNodeValue()));
            }
        }

        // These tags are searched anywhere beneath the quote element. The first ResNo, FirstName
        // and so on found in document order wins, even if nested inside another child.
        PassengerInfo rs = new PassengerInfo();

        n = node.getElementsByTagName("ResNo").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rs.setLastName(nodeElement.getNodeValue());
            }
        }

        n = node.getElementsByTagName("FirstName").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rs.setFirstName(nodeElement.getNodeValue());
            }
        }

        n = node.getElementsByTagName("LastName").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rs.setDocumentNumber(nodeElement.getNodeValue());
            }
        }

        n = node.getElementsByTagName("PickupDateTime").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                try {
                    Date d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(nodeElement.getNodeValue());
                    rs.setBirthDate(d);
                } catch (DOMException | ParseException e) {
                }
            }
        }

        n = node.getElementsByTagName("PickupDescription").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rs.setNationalityCode(nodeElement.getNodeValue());
            }
        }

        n = node.getElementsByTagName("DropoffDescription").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rs.setEmail(nodeElement.getNodeValue());
            }
        }

        n = node.getElementsByTagName("TotalCharges").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                // Double.valueOf follows the same parsing and exception rules as
                // Double.parseDouble.
                rs.setWeight(Double.valueOf(nodeElement.getNodeValue()));
            }
        }

        n = node.getElementsByTagName("ResStatus").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rs.setMiddleName(nodeElement.getNodeValue());
            }
        }

        n = node.getElementsByTagName("CanEdit").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rs.setInfant(Boolean.valueOf(nodeElement.getNodeValue()));
            }
        }

        n = node.getElementsByTagName("CanCancel").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rs.setChild(Boolean.valueOf(nodeElement.getNodeValue()));
            }
        }

        n = node.getElementsByTagName("CanRequestReceipt").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rs.setAdult(Boolean.valueOf(nodeElement.getNodeValue()));
            }
        }

        n = node.getElementsByTagName("VehicleNo").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rs.setFrequentFlyerNumber(nodeElement.getNodeValue());
            }
        }

        n = node.getElementsByTagName("ResType").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rs.setBookingClass(nodeElement.getNodeValue());
            }
        }

        n = node.getElementsByTagName("EtaToPickup").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rs.setSeatNumber(nodeElement.getNodeValue());
            }
        }

        n = node.getElementsByTagName("RateAvailable").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rs.setWheelchair(Boolean.valueOf(nodeElement.getNodeValue()));
            }
        }

        n = node.getElementsByTagName("CanLocateMyDriver").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rs.setCheckedIn(Boolean.valueOf(nodeElement.getNodeValue()));
            }
        }

        n = node.getElementsByTagName("IsBilled").item(0);
        if (n != null) {
            nodeElement = n.getFirstChild();
            if (nodeElement != null) {
                rs.setUnaccompanied(Boolean.valueOf(nodeElement.getNodeValue()));
            }
        }
        // Always attached, even when none of the passenger tags were present. In that case it is a
        // PassengerInfo with every field left at its default.
        rateQuoteResponse.setRouteInfo(rs);
    }


    /**
     * Each reader fills one BaseRecord subclass from a DOM element. It takes the first matching
     * descendant for each field and leaves fields unset when the tag or its text is missing.
     */

	private void readBrand(Element inpData, BaseRecord outData) {
		// Each reader casts the record to one response type. Passing any other BaseRecord subclass
		// throws ClassCastException before anything is read.
		ImageResponse response = (ImageResponse) outData;
		Element brandEntityDom = (Element)inpData.getElementsByTagName("brandEntity").item(0);
		parseEntityDom(brandEntityDom);
		// The image is taken from AppUtils.appConfig, not from the brandEntity element.
		response.image = AppUtils.appConfig;
    }
		
	private void readAddresses (Element inp, BaseRecord obj)
	{
		SearchOptionResponse res = (SearchOptionResponse) obj;
		// The list is attached to the response before parsing. If a parse call throws partway
		// through, the response still holds the entries read so far.
		List<Address3> addresses = new ArrayList<Address3>();
		res.setItems(addresses);
		NodeList locsList = inp.getElementsByTagName("Location");

		Address3 workAddress = null;
		Address3 homeAddress = null;
		Element currLocDom;
		Address3 l = null;
		Coordinate loc = null;
		
		for (int i = 0; i < locsList.getLength(); i++) {
			l = AppUtils.createEmptyRide();
			Node locDataNode = null;
			Node locData = null;
			currLocDom = (Element)locsList.item(i);
			
			// getElementsByTagName searches all descendants, so item(0) is the first matching
			// element anywhere inside this Location. An element with no text child leaves the
			// field at its default.
			locDataNode = currLocDom.getElementsByTagName("LocationLabel").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setLocationLabel(locData.getNodeValue());
				}
			}

			locDataNode = currLocDom.getElementsByTagName("LocationGeoType").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					// A non-numeric LocationGeoType throws and aborts the rest of the list.
					l.setGeoType(Integer.parseInt(locData.getNodeValue()));
				}
			}
			
			locDataNode = currLocDom.getElementsByTagName("LandmarkName").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setLandmarkName(locData.getNodeValue());
				}
			}
			
			locDataNode = currLocDom.getElementsByTagName("BuildingNumber").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setBuildingNumber(locData.getNodeValue());
				}
			}

			locDataNode = currLocDom.getElementsByTagName("StreetName").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setStreetName(locData.getNodeValue());
				}
			}
			
			locDataNode = currLocDom.getElementsByTagName("RoomNumber").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setRoomNumber(locData.getNodeValue());
				}
			}

			locDataNode = currLocDom.getElementsByTagName("AddressLine2").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setAddressLine2(locData.getNodeValue());
				}
			}

			locDataNode = currLocDom.getElementsByTagName("AddressLine3").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setAddressLine3(locData.getNodeValue());
				}
			}
			
			locDataNode = currLocDom.getElementsByTagName("AddressLine4").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setAddressLine4(locData.getNodeValue());
				}
			}
			
			locDataNode = currLocDom.getElementsByTagName("City").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setCity(locData.getNodeValue());
				}
			}

			locDataNode = currLocDom.getElementsByTagName("StateProvince").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setStateProvince(locData.getNodeValue());
				}
			}
			
			locDataNode = currLocDom.getElementsByTagName("PostalCode").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setPostalCode(locData.getNodeValue());
				}
			}
			
			locDataNode = currLocDom.getElementsByTagName("CountryCode").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setCountryCode(locData.getNodeValue());
				}
			}

			locDataNode = currLocDom.getElementsByTagName("AirportCode").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setAirportCode(locData.getNodeValue());
				}
			}
			
			locDataNode = currLocDom.getElementsByTagName("AirportName").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setAirportName(locData.getNodeValue());
				}
			}
			
			locDataNode = currLocDom.getElementsByTagName("AirlineCode").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setAirlineCode(locData.getNodeValue());
				}
			}
			
			locDataNode = currLocDom.getElementsByTagName("AirlineName").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setAirlineName(locData.getNodeValue());
				}
			}
			
			locDataNode = currLocDom.getElementsByTagName("TrainStationName").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setTrainStationName(locData.getNodeValue());
				}
			}

			locDataNode = currLocDom.getElementsByTagName("TrainNumber").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setTrainNumber(locData.getNodeValue());
				}
			}
			
			locDataNode = currLocDom.getElementsByTagName("PhoneNumber").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setPhoneNumber(locData.getNodeValue());
				}
			}
			
			// A fresh Coordinate is made for each Location, so entries never share one. With no
			// Coordinate element, the entry's coordinate is null.
			loc = new Coordinate();
			locDataNode = currLocDom.getElementsByTagName ("Coordinate").item(0);
			if(locDataNode != null) {
				NodeList coords = locDataNode.getChildNodes();
				
				// Coordinate children are read by position, not by tag name: the first child is
				// latitude and the second is longitude. getChildNodes also counts text nodes, so
				// whitespace between the tags shifts the positions and the first child's missing
				// inner child turns latitude into 0.
				locDataNode = coords.item(0);
				if(locDataNode != null) {
					locData = locDataNode.getFirstChild();
					if(locData != null) {
						// Double.parseDouble throws on non-numeric text. Only an empty element
						// falls back to 0.
						loc.setLatitude(Double.parseDouble(locData.getNodeValue()));
					} else {
						loc.setLatitude(0);
					}
				}
				
				locDataNode = coords.item(1);
				if(locDataNode != null) {
					locData = locDataNode.getFirstChild();
					if(locData != null) {
						loc.setLongitude(Double.parseDouble(locData.getNodeValue()));
					} else {
						loc.setLongitude(0);
					}
				}
				l.setCoordinate(loc);
			} else {
				l.setCoordinate(null);
			}
			
			// Entries labelled Home or Work are held back from the list. If several share a label,
			// only the last one is kept and the earlier ones are dropped.
			if(l.getLocationLabel().equals("Home")) {
				homeAddress = l;
			} else if(l.getLocationLabel().equals("Work")) {
				workAddress = l;
			} else {
				addresses.add(l);
			}
		}
		
		// Home and Work always lead the list, created empty when missing
		if(workAddress == null) {
			workAddress = AppUtils.createEmptyRide();
			workAddress.setLocationLabel("Work");
		}
		
		if(homeAddress == null) {
			homeAddress = AppUtils.createEmptyRide();
			homeAddress.setLocationLabel("Home");
		}
		// Both inserts go to index 0, so Work is placed first and then pushed down by Home. The
		// final order is Home, Work, then the other entries in document order.
		addresses.add(0, workAddress);
		addresses.add(0, homeAddress);
		// The parsed response is also published through AppUtils.userLocations, replacing whatever
		// was there.
		AppUtils.userLocations = res;
	}  
	
	private void readPaymentMethods (Element inp, BaseRecord obj) {
		PaymentMethodListResponse res = (PaymentMethodListResponse) obj;
		ArrayList<PaymentMethod> paymentMethods = new ArrayList<PaymentMethod>();
		res.setPaymentMethods(paymentMethods);
			
		NodeList locsList = inp.getElementsByTagName("UserPaymentMethod");

		for (int i = 0; i < locsList.getLength(); i++) {
			// Cards are added in document order, and every UserPaymentMethod element yields one
			// card, even when all its fields are missing.
			PaymentMethod l = new PaymentMethod();
	
			Node locDataNode = null;
			Node locData = null;
			Element currLocDom = (Element)locsList.item(i);

			locDataNode = currLocDom.getElementsByTagName("PaymentMethodId").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					// Integer.parseInt throws NumberFormatException on non-numeric text. This
					// stops the whole list, not just this card.
					l.setPaymentMethodId(Integer.parseInt(locData.getNodeValue()));
				}
			}

			locDataNode = currLocDom.getElementsByTagName("IsDefault").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					// Boolean.parseBoolean never throws. Any text other than "true" in any letter
					// case gives false.
					l.setDefault(Boolean.parseBoolean(locData.getNodeValue()));
				}
			}

			locDataNode = currLocDom.getElementsByTagName("PaymentMethodType").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setPaymentMethodType(Integer.parseInt(locData.getNodeValue()));
				}
			}
			
			locDataNode = currLocDom.getElementsByTagName("CreditCardNumber").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setCreditCardNumber(locData.getNodeValue());
				}
			}
			
			locDataNode = currLocDom.getElementsByTagName("CreditCardHolderName").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setCreditCardHolderName(locData.getNodeValue());
				}
			}

			locDataNode = currLocDom.getElementsByTagName("CreditCardExpMonth").item(0);
			if (locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if (locData != null) {
					l.setCreditCardExpMonth(Integer.parseInt(locData
							.getNodeValue()));
				}
			}

			locDataNode = currLocDom.getElementsByTagName("CreditCardExpYear").item(0);
			if (locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if (locData != null) {
					l.setCreditCardExpYear(Integer.parseInt(locData
							.getNodeValue()));
				}
			}

			locDataNode = currLocDom.getElementsByTagName("CreditCardType").item(0);
			if (locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if (locData != null) {
					l.setCreditCardType(locData.getNodeValue());
				}
			}
			// Failures while reading the postal code are swallowed. The card is still added, with
			// its postal code left unset.
			try {
				locDataNode = currLocDom.getElementsByTagName(
						"CreditCardPostalCode").item(0);
				if (locDataNode != null) {
					locData = locDataNode.getFirstChild();
					if (locData != null) {
						l.setCreditCardPostalCode(locData.getNodeValue());
					}
				}
			} catch (Exception ex) {
				
			}
			
			paymentMethods.add(l);
		}
	
		// The card list held in AppUtils.cards is replaced on every call, even when the response
		// has no cards.
		AppUtils.cards = paymentMethods;
	}
	
	private void readAirlines (Element inp, BaseRecord obj) {
		Catalog res = (Catalog) obj;
		List<StringPair> airlines = new ArrayList<StringPair>();
		res.setSections(airlines);
		Node airlinesData;
		Element airlineDomElement;
		
		// Only the first AirlinesList element is read. Without one, the catalog keeps an empty
		// list.
		airlinesData = inp.getElementsByTagName("AirlinesList").item(0);
		if(airlinesData != null) {
			NodeList locsList = airlinesData.getChildNodes();

			for (int i = 0; i < locsList.getLength(); i++) {
				StringPair l = new StringPair();
				Node locDataNode = null;
				Node locData = null;
				// Every child of AirlinesList is cast to Element. A text or comment node among the
				// children throws ClassCastException and ends the parse.
				airlineDomElement = (Element) locsList.item(i);
	
				locDataNode = airlineDomElement.getElementsByTagName("AirlineCodeIATA").item(0);
				if(locDataNode != null) {
					locData = locDataNode.getFirstChild();
					if(locData != null) {
						l.setKey(locData.getNodeValue());
					}
				}
	
				locDataNode = airlineDomElement.getElementsByTagName("AirlineName").item(0);
				if(locDataNode != null) {
					locData = locDataNode.getFirstChild();
					if(locData != null) {
						l.setValue(locData.getNodeValue());
					}
				}
				
				// Every airline element yields an entry, even when its code or name is missing.
				airlines.add(l);
			}
		}
	}
	
	private void readAirports (Element inp, BaseRecord obj) {
		Roster res = (Roster) obj;
		List<FlightInfo> airports = new ArrayList<FlightInfo>();
		res.setMembers(airports);

		Node airportsData;
		Node loc;
		Coordinate currLoc;
		
		// Only the first AirportsList element is read. Without one, the roster keeps an empty
		// list.
		airportsData = inp.getElementsByTagName("AirportsList").item(0);
		if(airportsData != null) {
			NodeList locsList = airportsData.getChildNodes();

			for (int i = 0; i < locsList.getLength(); i++) {
				FlightInfo l = new FlightInfo();
				Node locNameFields = null;
				Node locData = null;
				// As with airlines, every child of AirportsList must be an element, or the cast
				// throws.
				Element currLocDom = (Element) locsList.item(i);
	
				// The FlightInfo fields are reused as they stand. AirportCodeIATA goes to id,
				// AirportName to name, City to code, StateCode to city, CountryName to terminal
				// and CountryCodeISO to flightNumber.
				locNameFields = currLocDom.getElementsByTagName("AirportCodeIATA").item(0);
				if (locNameFields != null) {
					locData = locNameFields.getFirstChild();
					if (locData != null) {
						l.setId(locData.getNodeValue());
					}
				}
	
				locNameFields = currLocDom.getElementsByTagName("AirportName").item(0);
				if(locNameFields != null) {
					locData = locNameFields.getFirstChild();
					if (locData != null) {
						l.setName(locData.getNodeValue());
					}
				}
				
	            locNameFields = currLocDom.getElementsByTagName("City").item(0);
				// Code is the only airport field given an explicit empty string when absent. The
				// other fields keep their FlightInfo defaults.
				if(locNameFields != null && (locData = locNameFields.getFirstChild()) != null) {
					l.setCode(locData.getNodeValue());
				} else {
					l.setCode("");
				}
				
	            locNameFields = currLocDom.getElementsByTagName("StateCode").item(0);
				if(locNameFields != null) {
					locData = locNameFields.getFirstChild();
					if(locData != null) {
						l.setCity(locData.getNodeValue());
					}
				}
	
				locNameFields = currLocDom.getElementsByTagName("CountryName").item(0);
				if(locNameFields != null) {
					locData = locNameFields.getFirstChild();
					if(locData != null) {
						l.setTerminal(locData.getNodeValue());
					}
				}

				locNameFields = currLocDom.getElementsByTagName("CountryCodeISO").item(0);
				if(locNameFields != null) {
					locData = locNameFields.getFirstChild();
					if(locData != null) {
						l.setFlightNumber(locData.getNodeValue());
					}
				}

				currLoc = new Coordinate();
				loc = currLocDom.getElementsByTagName ("Coordinate").item(0);
				if(loc != null) {
					// Positional reads, as in readAddresses: the first child is latitude and the
					// second is longitude. Unlike there, a missing Coordinate element still leaves
					// a default Coordinate on the airport, never null.
					NodeList coords = loc.getChildNodes();
					
					loc = coords.item(0);
					if(loc != null) {
						loc = loc.getFirstChild();
						if(loc != null) {
							currLoc.setLatitude(Double.parseDouble(loc.getNodeValue()));
						} else {
							currLoc.setLatitude(0);
						}
					}
					
					loc = coords.item(1);
					if(loc != null) {
						loc = loc.getFirstChild();
						if(loc != null) {
							currLoc.setLongitude(Double.parseDouble(loc.getNodeValue()));
						} else {
							currLoc.setLongitude(0);
						}
					}
				} 
			
				l.setLocation(currLoc);
				// Airports without an AirportCodeIATA value are dropped. All other fields are
				// optional.
				if (l.getId() != null)
					airports.add(l);
			}
		}		
	}  	
	
	/**
	 * Same field mapping as readAddresses, but with no Home or Work handling and no global state.
	 * Every Location is added in document order.
	 */
	private void readLocations (Element inp, BaseRecord obj) {
		SearchOptionResult res = (SearchOptionResult) obj;
		List<Address3> locations = new ArrayList<Address3>();
		res.setItems(locations);
		
		NodeList locsList = inp.getElementsByTagName("Location");

		Element airlineDomElement;
		Address3 l = null;
		Coordinate loc = null;
		
		for (int i = 0; i < locsList.getLength(); i++) {
			l = AppUtils.createEmptyRide();
			Node locDataNode = null;
			Node locData = null;
			airlineDomElement = (Element)locsList.item(i);
			
			locDataNode = airlineDomElement.getElementsByTagName("LocationLabel").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setLocationLabel(locData.getNodeValue());
				}
			}

			locDataNode = airlineDomElement.getElementsByTagName("LocationGeoType").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setGeoType(Integer.parseInt(locData.getNodeValue()));
				}
			}
			
			locDataNode = airlineDomElement.getElementsByTagName("LandmarkName").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setLandmarkName(locData.getNodeValue());
				}
			}
			
			locDataNode = airlineDomElement.getElementsByTagName("BuildingNumber").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setBuildingNumber(locData.getNodeValue());
				}
			}

			locDataNode = airlineDomElement.getElementsByTagName("StreetName").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setStreetName(locData.getNodeValue());
				}
			}
			
			locDataNode = airlineDomElement.getElementsByTagName("RoomNumber").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setRoomNumber(locData.getNodeValue());
				}
			}

			locDataNode = airlineDomElement.getElementsByTagName("AddressLine2").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setAddressLine2(locData.getNodeValue());
				}
			}

			locDataNode = airlineDomElement.getElementsByTagName("AddressLine3").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setAddressLine3(locData.getNodeValue());
				}
			}
			
			locDataNode = airlineDomElement.getElementsByTagName("AddressLine4").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setAddressLine4(locData.getNodeValue());
				}
			}
			
			locDataNode = airlineDomElement.getElementsByTagName("City").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setCity(locData.getNodeValue());
				}
			}

			locDataNode = airlineDomElement.getElementsByTagName("StateProvince").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setStateProvince(locData.getNodeValue());
				}
			}
			
			locDataNode = airlineDomElement.getElementsByTagName("PostalCode").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setPostalCode(locData.getNodeValue());
				}
			}
			
			locDataNode = airlineDomElement.getElementsByTagName("CountryCode").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setCountryCode(locData.getNodeValue());
				}
			}

			locDataNode = airlineDomElement.getElementsByTagName("AirportCode").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setAirportCode(locData.getNodeValue());
				}
			}
			
			locDataNode = airlineDomElement.getElementsByTagName("AirportName").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setAirportName(locData.getNodeValue());
				}
			}
			
			locDataNode = airlineDomElement.getElementsByTagName("AirlineCode").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setAirlineCode(locData.getNodeValue());
				}
			}
			
			locDataNode = airlineDomElement.getElementsByTagName("AirlineName").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setAirlineName(locData.getNodeValue());
				}
			}
			
			locDataNode = airlineDomElement.getElementsByTagName("TrainStationName").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setTrainStationName(locData.getNodeValue());
				}
			}

			locDataNode = airlineDomElement.getElementsByTagName("TrainNumber").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setTrainNumber(locData.getNodeValue());
				}
			}
			
			locDataNode = airlineDomElement.getElementsByTagName("PhoneNumber").item(0);
			if(locDataNode != null) {
				locData = locDataNode.getFirstChild();
				if(locData != null) {
					l.setPhoneNumber(locData.getNodeValue());
				}
			}
			
			loc = new Coordinate();
			locDataNode = airlineDomElement.getElementsByTagName ("Coordinate").item(0);
			if(locDataNode != null) {
				NodeList coords = locDataNode.getChildNodes();
				
				// Positional, as in readAddresses: the first child is latitude and the second is
				// longitude. Whitespace text nodes count as children.
				locData = coords.item(0);
				if(locData != null) {
					locData = locData.getFirstChild();
					if(locData != null) {
						loc.setLatitude(Double.parseDouble(locData.getNodeValue()));
					} else {
						loc.setLatitude(0);
					}
				}
				
				locData = coords.item(1);
				if(locData != null) {
					locData = locData.getFirstChild();
					if(locData != null) {
						loc.setLongitude(Double.parseDouble(locData.getNodeValue()));
					} else {
						loc.setLongitude(0);
					}
				}
				l.setCoordinate(loc);
			} else {
				l.setCoordinate(null);
			}
			
			locations.add(l);
		}
	}  
	
	

	/**
	 * Fills an ItemPage from the "predictions" list; result must be an ItemPage or the cast
	 * throws. The empty list is attached first, so a reply without predictions still leaves items
	 * empty rather than null.
	 */
	private void parsePredictions(Element e, BaseRecord result) {
		List<LookupResult> items = new ArrayList<LookupResult>();
		((ItemPage) result).items = items;
		Node predictions = e.getElementsByTagName("predictions").item(0);
		if (predictions != null) {
			NodeList children = predictions.getChildNodes();
			// Every child is cast to Element, so the list must hold element children only; a
			// whitespace text node between them throws ClassCastException.
			for (int i = 0; i < children.getLength(); i++) {
				LookupResult item = new LookupResult();
				Element e2 = (Element) children.item(i);
				// getElementsByTagName searches all descendants, so item(0) is the first match at
				// any depth, not only a direct child. Only the first child node's text is read.
				Node placeDescription = e2.getElementsByTagName(
						"placeDescription").item(0);
				if (placeDescription != null) {
					Node val = placeDescription.getFirstChild();
					if (val != null) {
						item.title = val.getNodeValue();
					}
				}
				Node googlePlaceID = e2.getElementsByTagName("googlePlaceID")
						.item(0);
				if (googlePlaceID != null) {
					Node val = googlePlaceID.getFirstChild();
					if (val != null) {
						item.placeId = val.getNodeValue();
					}
				}
				Node googlePlaceTypes = e2.getElementsByTagName(
						"googlePlaceTypes").item(0);
				if (googlePlaceTypes != null) {
					Node val = googlePlaceTypes.getFirstChild();
					if (val != null) {
						item.placeTypes = val.getNodeValue();
					}
				}
				Node distanceMeters = e2.getElementsByTagName("distanceMeters")
						.item(0);
				if (distanceMeters != null) {
					Node val = distanceMeters.getFirstChild();
					if (val != null) {
						// Integer.parseInt is not guarded; non-numeric text throws
						// NumberFormatException and aborts the whole parse.
						item.distanceMeters = Integer.parseInt(val.getNodeValue());
					}
				}
				Element airport = (Element) e2.getElementsByTagName("airport")
						.item(0);
				if (airport != null) {
					FlightInfo fi = new FlightInfo();
					Node airportCodeIATA = airport.getElementsByTagName(
							"AirportCodeIATA").item(0);
					if (airportCodeIATA != null) {
						Node val = airportCodeIATA.getFirstChild();
						if (val != null) {
							fi.setId(val.getNodeValue());
						}
					}
					Node airportName = airport.getElementsByTagName(
							"AirportName").item(0);
					if (airportName != null) {
						Node val = airportName.getFirstChild();
						if (val != null) {
							fi.setName(val.getNodeValue());
						}
					}
					Node stateCode = airport.getElementsByTagName("City")
							.item(0);
					Node cityVal;
					// Unlike the other fields, code is always assigned, so it is never left unset
					// once an airport element exists.
					if (stateCode != null && (cityVal = stateCode.getFirstChild()) != null) {
						fi.setCode(cityVal.getNodeValue());
					} else {
						fi.setCode("");
					}
					stateCode = airport.getElementsByTagName("StateCode")
							.item(0);
					if (stateCode != null) {
						Node val = stateCode.getFirstChild();
						if (val != null) {
							fi.setCity(val.getNodeValue());
						}
					}
					Node countryCode = airport.getElementsByTagName(
							"CountryName").item(0);
					if (countryCode != null) {
						Node val = countryCode.getFirstChild();
						if (val != null) {
							fi.setTerminal(val.getNodeValue());
						}
					}
					countryCode = airport
							.getElementsByTagName("CountryCodeISO").item(0);
					if (countryCode != null) {
						Node val = countryCode.getFirstChild();
						if (val != null) {
							fi.setFlightNumber(val.getNodeValue());
						}
					}
					// A Coordinate is attached even when the airport has no Coordinate element.
					Coordinate coord = new Coordinate();
					Node coordinate = airport
							.getElementsByTagName("Coordinate").item(0);
					if (coordinate != null) {
						NodeList coords = coordinate.getChildNodes();
						// Latitude and longitude are taken by position (first and second child),
						// not by tag name, so their order in the reply matters. A present but
						// empty child yields 0.0.
						Node latitude = coords.item(0);
						if (latitude != null) {
							Node val = latitude.getFirstChild();
							if (val != null) {
								coord.setLatitude(Double.parseDouble(val
										.getNodeValue()));
							} else {
								coord.setLatitude(0.0);
							}
						}
						Node longitude = coords.item(1);
						if (longitude != null) {
							Node val = longitude.getFirstChild();
							if (val != null) {
								coord.setLongitude(Double.parseDouble(val
										.getNodeValue()));
							} else {
								coord.setLongitude(0.0);
							}
						}
					}
					fi.setLocation(coord);
					item.airport = fi;
				}
				items.add(item);
			}
		}
	}

	/**
	 * The single instance is created when the class loads, so every caller shares it.
	 */
	public static ResponseParser getInstance() {
			return instance;
	}
	
	/**
	 * Fills a VehicleOptionsResponse from "Vehicles"; the same cast and element-only-children
	 * rules as parsePredictions apply.
	 */
	private void parseVehicles(Element e, BaseRecord result) {
		List<LocationRecord2> locations = new ArrayList<LocationRecord2>();
		((VehicleOptionsResponse)result).setVehicleOptions(locations);
		Node predictions = e.getElementsByTagName("Vehicles").item(0);
		if (predictions != null) {
			NodeList children = predictions.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				LocationRecord2 item = new LocationRecord2();
				Element e2 = (Element) children.item(i);
				Node vnode = e2.getElementsByTagName("VehicleNo").item(0);
				if (vnode != null) {
					Node val = vnode.getFirstChild();
					if (val != null) {
						item.setAddressLine(val.getNodeValue());
					}
				}
				vnode = e2
						.getElementsByTagName("VehicleTypeId").item(0);
				if (vnode != null) {
					Node val = vnode.getFirstChild();
					if (val != null) {
						item.setZipCode(val.getNodeValue());
					}
				}

				vnode = e2
						.getElementsByTagName("VehicleCoordinate").item(0);
				if (vnode != null) {
					// Positional as above: first child is latitude, second longitude. An empty
					// child leaves that field as the Coordinate was constructed, not 0.0.
					NodeList coords = vnode.getChildNodes();
					Coordinate coord = new Coordinate();
					vnode = coords.item(0);
					if (vnode != null) {
						Node val = vnode.getFirstChild();
						if (val != null) {
							coord.setLatitude(Double.parseDouble(val
									.getNodeValue()));
						}
					}
					vnode = coords.item(1);
					if (vnode != null) {
						Node val = vnode.getFirstChild();
						if (val != null) {
							coord.setLongitude(Double.parseDouble(val
									.getNodeValue()));
						}
					}
					item.setCoordinate(coord);
				}
				vnode = e2
						.getElementsByTagName("VehicleLocationTimestamp").item(0);
				if (vnode != null) {
					Node val = vnode.getFirstChild();
					if (val != null) {
						// A new formatter per item, since SimpleDateFormat is not thread-safe. The
						// pattern has no zone, so the text is read in the device's default time
						// zone. Trailing text after the seconds, such as fractions or an offset,
						// is ignored.
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd'T'HH:mm:ss");
						Date then = null;
						try {
							then = format.parse(val.getNodeValue());
						} catch (DOMException e1) {
						} catch (ParseException e1) {
						}
						// On a parse failure the timestamp is still set, to null.
						item.setTimestamp(then);
					}
				}
				locations.add(item);
			}
		}
	}

	/**
	 * The result must be a QuoteListResponse; its list is replaced with KeyValue pairs of Code and
	 * Description.
	 */
	private void parseMeetPoints(Element e, BaseRecord result) {
		QuoteListResponse quotes = (QuoteListResponse)result;
		ArrayList<KeyValue> meetPoints = new ArrayList<KeyValue>();
		quotes.setQuotes(meetPoints);
		Node meets = e.getElementsByTagName("MeetPointsList").item(0);
		if (meets != null) {
			NodeList children = meets.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				KeyValue kv = new KeyValue();
				Element e2 = (Element) children.item(i);
				Node node = e2
						.getElementsByTagName("Code").item(0);
				if (node != null) {
					Node val = node.getFirstChild();
					if (val != null) {
						kv.setKey(val.getNodeValue());
					}
				}
				node = e2
						.getElementsByTagName("Description").item(0);
				if (node != null) {
					Node val = node.getFirstChild();
					if (val != null) {
						kv.setValue(val.getNodeValue());
					}
				}
				// A pair is added even when Code or Description is missing, leaving that side
				// unset.
				meetPoints.add(kv);
			}
		}
	}
	
	@SuppressLint("LongLogTag")
	private void parseLoginResponse(Element e, BaseRecord result) {
		// The result must be an Account2. Each field is set only when its element has text;
		// otherwise the object keeps its prior value.
		Account2 session = (Account2) result;
		Node node = e.getElementsByTagName("sessionToken").item(0);
		if (node != null) {
			Node val = node.getFirstChild();
			if (val != null) {
				session.setSessionId(val.getNodeValue());
			}
		}
		node = e.getElementsByTagName("loggedInAsGuest").item(0);
		if (node != null) {
			Node val = node.getFirstChild();
			if (val != null) {
				// Boolean.parseBoolean never throws: only "true" in any case gives true, anything
				// else false.
				boolean guest = Boolean.parseBoolean(val.getNodeValue());
				session.setActive(guest);
			}
		}
		node = e
				.getElementsByTagName("passwordChangeRequired").item(0);
		if (node != null) {
			Node val = node.getFirstChild();
			if (val != null) {
				session.setVerified(Boolean.parseBoolean(val.getNodeValue()));
			}
		}
		node = e
				.getElementsByTagName("profileType").item(0);
		if (node != null) {
			Node val = node.getFirstChild();
			if (val != null) {
				// Unguarded parseInt; a non-numeric profileType aborts the parse.
				session.setAttempts(Integer.parseInt(val.getNodeValue()));
			}
		}
		node = e.getElementsByTagName("bookerId").item(0);
		if (node != null) {
			Node val = node.getFirstChild();
			if (val != null) {
				session.setUsername(val.getNodeValue());
			}
		}
		node = e
				.getElementsByTagName("hourlyDisclaimer").item(0);
		if (node != null) {
			Node val = node.getFirstChild();
			if (val != null) {
				session.setEmail(val.getNodeValue());
			}
		}
		node = e
				.getElementsByTagName("transferDisclaimer").item(0);
		if (node != null) {
			Node val = node.getFirstChild();
			if (val != null) {
				session.setPhone(val.getNodeValue());
			}
		}
		Element entityNode = (Element)e.getElementsByTagName("brandEntity").item(0);
		// Called even when brandEntity is absent, in which case the argument is null.
		parseEntityDom(entityNode);
		node = e
				.getElementsByTagName("linkedProfiles").item(0);
		if (node != null) {
			NodeList children = node.getChildNodes();
			ArrayList<PlaceAddress> addresses = new ArrayList<PlaceAddress>();
			for (int i = 0; i < children.getLength(); i++) {
				PlaceAddress address = new PlaceAddress();
				// Each linked profile child is cast to Element, so only element children are
				// allowed here too.
				Element e2 = (Element) children.item(i);
				Node address1 = e2.getElementsByTagName("profileId")
						.item(0);
				if (address1 != null) {
					Node val = address1.getFirstChild();
					if (val != null) {
						address.setName(val.getNodeValue());
					}
				}
				address1 = e2.getElementsByTagName("firstName")
						.item(0);
				if (address1 != null) {
					Node val = address1.getFirstChild();
					if (val != null) {
						address.setStreet(val.getNodeValue());
					}
				}
				address1 = e2.getElementsByTagName("lastName")
						.item(0);
				if (address1 != null) {
					Node val = address1.getFirstChild();
					if (val != null) {
						address.setCity(val.getNodeValue());
					}
				}
				address1 = e2.getElementsByTagName("emailAddress")
						.item(0);
				if (address1 != null) {
					Node val = address1.getFirstChild();
					if (val != null) {
						address.setZipCode(val.getNodeValue());
					}
				}
				address1 = e2.getElementsByTagName("locationsAccessLevel").item(0);
				if (address1 != null) {
					Node val = address1.getFirstChild();
					if (val != null) {
						// Both access levels must be integers; otherwise NumberFormatException
						// escapes.
						address.setCountryId(Integer.parseInt(val.getNodeValue()));
					}
				}
				address1 = e2.getElementsByTagName("billingAccessLevel").item(0);
				if (address1 != null) {
					Node val = address1.getFirstChild();
					if (val != null) {
						address.setStateId(Integer.parseInt(val.getNodeValue()));
					}
				}
				addresses.add(address);
			}
			// The devices list is set only when linkedProfiles exists; without it, any earlier
			// list is left as is.
			session.setDevices(addresses);
		}
	}
	
	// Maps a response element name to an empty result object; null when the name is unknown.
	private BaseRecord createResult(String messageType) {
		// The checks are independent ifs, not else-if. Each name matches at most one branch, so
		// their order does not matter. A null messageType throws NullPointerException on the first
		// equals.
		BaseRecord result = null;
		if (messageType.equals("GetRidesListResult")) {
			result = new ChildList();
		}
		if (messageType.equals("GetSessionProviderInfoForTokenResult")) {
			result = new ConfigHolder();
		}
		if (messageType.equals("GetRegistrationRequirementsResult")) {
			result = new Account();
		}

		// All login variants share Account2, so parseLoginResponse can handle any of them.
		if (messageType.equals("UserLoginWithDeviceId2Result")
				|| messageType.equals("UserLoginWithDeviceIdProfileChoiceResult")
				|| messageType.equals("UserLoginWithDeviceIdCheckProfileResult")
				|| messageType.equals("UserLoginWithDeviceIdCheckProfile2Result")
				|| messageType.equals("UserLoginWithEmailAddress2Result")
				|| messageType.equals("UserLoginWithEmailAddressCheckProfileResult")
				|| messageType.equals("UserLoginWithEmailAddressCheckProfile2Result")
				|| messageType.equals("UserLoginWithEmailAddressProfileChoiceResult")
				|| messageType.equals("UserLoginAsNewUser2Result")
				|| messageType.equals("UserLoginAsNewUserCheckProfileResult")
				|| messageType.equals("UserLoginAsNewUserCheckProfile2Result") 
				|| messageType.equals("UserLoginAsNewUserProfileChoiceResponse")) {
			result = new Account2();
		}
		// These replies only need the common BaseRecord fields.
		if (messageType.equals("UserLogoutResult")
				|| messageType.equals("UpdateUserInfo2Result")
				|| messageType.equals("UpdateUserPassword2Result")
				|| messageType.equals("ResetUserPasswordResult")
				|| messageType.equals("InsertUserLocationResult")
				|| messageType.equals("InsertUserPaymentMethodResult")
				|| messageType.equals("DeleteUserLocation2Result")
				|| messageType.equals("DeleteUserPaymentMethod2Result")
				|| messageType.equals("UpdateUserPaymentMethod2Result")
				|| messageType.equals("RideReviewSubmitRatingsResponse")
				|| messageType.equals("SubmitRideFinalActionsResult")
				|| messageType.equals("SendEmailConfirmationResult")
				|| messageType.equals("UpdateUserLocation3Result")) {
			result = new BaseRecord();
		}

		if (messageType.equals("GetUserInfo2Result")) {
			result = new MetadataHolder();
		}
		if (messageType.equals("GetEntityResult")) {
			result = new ImageResponse();
		}

		if (messageType.equals("GWPlaceAutocompleteResult")) {
			result = new ItemPage();
		}
		if (messageType.equals("GetUpcomingRideDetailResult")) {
			result = new Choice();
		}
		if (messageType.equals("GetUserLocationsAllResult")) {
			result = new SearchOptionResponse();
		}
		if (messageType.equals("GetUserPaymentMethodsAllResult")) {
			result = new PaymentMethodListResponse();
		}
		if (messageType.equals("GetRateResult")) {
			result = new RideInvoice();
		}
		if (messageType.equals("GetRateMultipleVehicleTypesResult")) {
			result = new RecordList();
		}
		if (messageType.equals("GetRideFinalActionsResult")) {
			result = new TravelBooking();
		}
		if (messageType.equals("BookRideResult")) {
			result = new FareQuote();
		}
		if (messageType.equals("GetActiveRideStatusResult")) {
			result = new Article();
		}
		if (messageType.equals("GetRideDetailsResult")) {
			result = new Payment();
		}
		if (messageType.equals("CancelRideResult")) {
			result = new LocationRecord();
		}
		if (messageType.equals("ChangeRideResult")) {
			result = new TripSummary();
		}
		// Shares plain BaseRecord with the group above.
		if (messageType.equals("RequestRideReceipt2Result")) {
			result = new BaseRecord();
		}
		if (messageType.equals("GetAirportsListResult")) {
			result = new Roster();
		}
		if (messageType.equals("GetMeetPointsListResult")) {
			result = new QuoteListResponse();
		}
		if (messageType.equals("GetAirlinesListResult")) {
			result = new Catalog();
		}
		if (messageType.equals("GetUserRideFieldPickList2Result")) {
			result = new TripListResult();
		}
		if (messageType.equals("GetVehiclesNearLocationResult")) {
			result = new VehicleOptionsResponse();
		}
		if (messageType.equals("GetUserRecentLocationsResult")) {
			result = new SearchOptionResult();
		}
		if (messageType.equals("GetLinkedProfileDetailResponse")) {
			result = new BookingOptions();
		}
		if (messageType.equals("GetDriverPhotoResult")) {
			result = new FileAttachment();
		}
		return result;
	}

    /**
     * Maps one reservation XML element onto a Payment and the Fare attached to it. Text is read field
     * by field with the DOM API. Each tag feeds one setter on Fare, Address3 or XmlField.
     */

    /**
     * Precondition: reservation is a Payment. Every lookup uses getElementsByTagName, which
     * searches all descendants, not just direct children, and item(0) takes the first match in
     * document order. A missing element or one with no child node leaves the target field at its
     * default. Numeric text that fails to parse throws out of this method, apart from the date
     * blocks and the two try blocks below.
     */
    private void populateReservation(Element fstElmnt, BaseRecord reservation) {

        // Throws ClassCastException if reservation is any other BaseRecord subtype.
        Payment tempReservation = (Payment) reservation;
        Fare tempHourlyRide = new Fare();
        // The Fare is attached before any field is read. If a later parse throws, the reservation
        // still holds a partly filled Fare: every field set before the failing tag is kept, and
        // the rest stay at their defaults.
        tempReservation.setCharge(tempHourlyRide);

        //PickupDateTimeLocal
        Node pickupDateTimeLocal = fstElmnt.getElementsByTagName("PickupDateTimeLocal").item(0);

        // item(0) returns null when no element has this tag name, so an absent tag skips the
        // field.
        if (pickupDateTimeLocal != null) {
            // Only the first child node is used. If the text is split, for example by a comment or
            // a CDATA section, only the part before the split is read.
            Node child = pickupDateTimeLocal.getFirstChild(); //Actual text
            if (child != null) {

                try {
                    // The pattern has no zone, and no time zone is set on the format, so the text
                    // is read as wall-clock time in the device's default zone. A new instance per
                    // parse means no SimpleDateFormat is shared, since that class is not
                    // thread-safe.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    // Parsing is lenient and reads from the start of the text only. Trailing
                    // characters such as fractional seconds or a zone suffix are ignored, and
                    // out-of-range parts roll over: an hour of 25 lands at 01 on the following
                    // day. Text that does not match the pattern at all is swallowed by the catch,
                    // and the issued date stays unset.
                    Date pickupDateTimeLocalDate = sdf.parse(child.getNodeValue());
                    tempHourlyRide.setIssuedDate(pickupDateTimeLocalDate);
                } catch (DOMException | ParseException e) {
                }

            }
        }
        //VehicleTypeRequested
        Node vehicleTypeRequested = fstElmnt.getElementsByTagName("VehicleTypeRequested").item(0);
        if (vehicleTypeRequested != null) {
            Node child = vehicleTypeRequested.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setCode(child.getNodeValue());
            }
        }
        //Pickup
        Address3 pickup = AppUtils.createEmptyRide();
        // Scoped to the first Pickup found anywhere below fstElmnt. When Pickup is absent, the
        // address keeps whatever AppUtils.createEmptyRide gave it, including its coordinate.
        Node nPickup = fstElmnt.getElementsByTagName("Pickup").item(0);
        if (nPickup != null) {
            // Always succeeds: getElementsByTagName only yields Element nodes.
            Element ePickup = (Element) nPickup;
            //LocationLabel
            Node locationLabel = ePickup.getElementsByTagName("LocationLabel").item(0);
            if (locationLabel != null) {
                Node child = locationLabel.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setLocationLabel(child.getNodeValue());
                }
            }

            //LocationGeoType
            Node locationGeoType = ePickup.getElementsByTagName("LocationGeoType").item(0);
            if (locationGeoType != null) {
                Node child = locationGeoType.getFirstChild(); //Actual text
                if (child != null) {
                    // Integer.valueOf accepts only an optional sign followed by digits. " 3",
                    // "3.0" or an empty string throw NumberFormatException. That aborts the whole
                    // method before setPickup runs, so the Fare gets no pickup.
                    pickup.setGeoType(Integer.valueOf(child.getNodeValue()));
                }
            }

            //LandmarkName
            Node landmarkName = ePickup.getElementsByTagName("LandmarkName").item(0);
            if (landmarkName != null) {
                Node child = landmarkName.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setLandmarkName(child.getNodeValue());
                }
            }

            //BuildingNumber
            Node buildingNumber = ePickup.getElementsByTagName("BuildingNumber").item(0);
            if (buildingNumber != null) {
                Node child = buildingNumber.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setBuildingNumber(child.getNodeValue());
                }
            }

            //StreetName
            Node streetName = ePickup.getElementsByTagName("StreetName").item(0);
            if (streetName != null) {
                Node child = streetName.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setStreetName(child.getNodeValue());
                }
            }

            //RoomNumber
            Node RoomNumber = ePickup.getElementsByTagName("RoomNumber").item(0);
            if (RoomNumber != null) {
                Node child = RoomNumber.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setRoomNumber(child.getNodeValue());
                }
            }

            //AddressLine2
            Node addressLine2 = ePickup.getElementsByTagName("AddressLine2").item(0);
            if (addressLine2 != null) {
                Node child = addressLine2.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setAddressLine2(child.getNodeValue());
                }
            }

            //AddressLine3
            Node addressLine3 = ePickup.getElementsByTagName("AddressLine3").item(0);
            if (addressLine3 != null) {
                Node child = addressLine3.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setAddressLine3(child.getNodeValue());
                }
            }

            //AddressLine4
            Node addressLine4 = ePickup.getElementsByTagName("AddressLine4").item(0);
            if (addressLine4 != null) {
                Node child = addressLine4.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setAddressLine4(child.getNodeValue());
                }
            }

            //City
            Node city = ePickup.getElementsByTagName("City").item(0);
            if (city != null) {
                Node child = city.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setCity(child.getNodeValue());
                }
            }

            //StateProvince
            Node stateProvince = ePickup.getElementsByTagName("StateProvince").item(0);
            if (stateProvince != null) {
                Node child = stateProvince.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setStateProvince(child.getNodeValue());
                }
            }

            //PostalCode
            Node postalCode = ePickup.getElementsByTagName("PostalCode").item(0);
            if (postalCode != null) {
                Node child = postalCode.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setPostalCode(child.getNodeValue());
                }
            }

            //CountryCode
            Node countryCode = ePickup.getElementsByTagName("CountryCode").item(0);
            if (countryCode != null) {
                Node child = countryCode.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setCountryCode(child.getNodeValue());
                }
            }

            //AirportCode
            Node airportCode = ePickup.getElementsByTagName("AirportCode").item(0);
            if (airportCode != null) {
                Node child = airportCode.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setAirportCode(child.getNodeValue());
                }
            }

            //AirportName
            Node airportName = ePickup.getElementsByTagName("AirportName").item(0);
            if (airportName != null) {
                Node child = airportName.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setAirportName(child.getNodeValue());
                }
            }

            //AirlineCode
            Node airlineCode = ePickup.getElementsByTagName("AirlineCode").item(0);
            if (airlineCode != null) {
                Node child = airlineCode.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setAirlineCode(child.getNodeValue());
                }
            }

            //AirlineName
            Node airlineName = ePickup.getElementsByTagName("AirlineName").item(0);
            if (airlineName != null) {
                Node child = airlineName.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setAirlineName(child.getNodeValue());
                }
            }

            //FlightNumber
            Node flightNumber = ePickup.getElementsByTagName("FlightNumber").item(0);
            if (flightNumber != null) {
                Node child = flightNumber.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setFlightNumber(child.getNodeValue());
                }
            }

            //TrainStationName
            Node trainStationName = ePickup.getElementsByTagName("TrainStationName").item(0);
            if (trainStationName != null) {
                Node child = trainStationName.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setTrainStationName(child.getNodeValue());
                }
            }

            //TrainNumber
            Node trainNumber = ePickup.getElementsByTagName("TrainNumber").item(0);
            if (trainNumber != null) {
                Node child = trainNumber.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setTrainNumber(child.getNodeValue());
                }
            }

            //PhoneNumber
            Node phoneNumber = ePickup.getElementsByTagName("PhoneNumber").item(0);
            if (phoneNumber != null) {
                Node child = phoneNumber.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setPhoneNumber(child.getNodeValue());
                }
            }

            //MeetPointCode
            Node meetPointCode = ePickup.getElementsByTagName("MeetPointCode").item(0);
            if (meetPointCode != null) {
                Node child = meetPointCode.getFirstChild(); //Actual text
                if (child != null) {
                    pickup.setMeetPointCode(child.getNodeValue());
                }
            }

            //FlightTimeLocal
            Node flightTimeLocal = ePickup.getElementsByTagName("FlightTimeLocal").item(0);
            // Same pattern, zone and leniency rules as PickupDateTimeLocal. A parse failure leaves
            // the flight time unset and moves on.
            if (flightTimeLocal != null) {
                Node child = flightTimeLocal.getFirstChild(); //Actual text
                if (child != null) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date flightTimeLocalDate = sdf.parse(child.getNodeValue());
                        pickup.setFlightTimeLocal(flightTimeLocalDate);
                    } catch (DOMException | ParseException e) {
                    }
                }
            }

            // A new Coordinate is filled here and later either stored as is or replaced by null.
            Coordinate coordinate = new Coordinate();
            Node tempCoordinate = ePickup.getElementsByTagName("Coordinate").item(0);
            // No Coordinate element means the pickup gets a null coordinate, not an empty one.
            if (tempCoordinate != null) {

                // Children are read by position, not by tag name. The first child node is latitude
                // and the second is longitude. The Coordinate element must therefore hold no
                // whitespace or comment nodes between its children, or the slots shift: a text
                // node has no first child and is skipped, leaving that value unset. Example:
                // children <A>40.5</A><B>-73.9</B> give latitude 40.5 and longitude -73.9,
                // whatever their tag names are.
                NodeList childNodes = tempCoordinate.getChildNodes();

                //latitude
                Node latitude = childNodes.item(0);
                if (latitude != null) {
                    Node lagChild = latitude.getFirstChild(); //Actual text
                    if (lagChild != null) {
                        // Double.parseDouble ignores surrounding whitespace but throws on a
                        // decimal comma such as "40,5". That throw aborts the method.
                        coordinate.setLatitude(Double.parseDouble(lagChild.getNodeValue()));
                    }
                }

                //longitude
                Node longitude = childNodes.item(1);
                if (longitude != null) {
                    Node lagChild = longitude.getFirstChild(); //Actual text
                    if (lagChild != null) {
                        coordinate.setLongitude(Double.parseDouble(lagChild.getNodeValue()));
                    }
                }

                //Removing zero coordinate..
                LatLng test = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
                // LatLng clamps latitude to [-90, 90] and wraps longitude into [-180, 180) before
                // equals compares them. So a longitude of 360 with latitude 0 becomes (0, 0) and
                // is dropped too. A Coordinate missing both children also reaches this check with
                // whatever values a new Coordinate holds.
                if (test.equals(new LatLng(0, 0))) {
                    // Null means no coordinate. Code reading the address must treat a null
                    // coordinate as no position rather than as the point (0, 0).
                    coordinate = null;
                }

            } else {
                coordinate = null;
            }
            // Runs only when a Pickup element exists. Otherwise the coordinate from
            // createEmptyRide is left in place.
            pickup.setCoordinate(coordinate);
        }

        // Always set, even when Pickup is absent. It runs only after every Pickup field has
        // parsed, so a throw inside the Pickup block leaves the Fare without a pickup.
        tempHourlyRide.setPickup(pickup);

        //Dropoff
        Address3 dropoff = AppUtils.createEmptyRide();
        // Dropoff follows the same rules as Pickup: descendant search, first match, and unset
        // fields when tags are absent.
        Node nDropoff = fstElmnt.getElementsByTagName("Dropoff").item(0);
        if (nDropoff != null) {
            Element eDropoff = (Element) nDropoff;
            //LocationLabel
            Node locationLabel = eDropoff.getElementsByTagName("LocationLabel").item(0);
            if (locationLabel != null) {
                Node child = locationLabel.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setLocationLabel(child.getNodeValue());
                }
            }

            //LocationGeoType
            Node locationGeoType = eDropoff.getElementsByTagName("LocationGeoType").item(0);
            if (locationGeoType != null) {
                Node child = locationGeoType.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setGeoType(Integer.valueOf(child.getNodeValue()));
                }
            }

            //LandmarkName
            Node landmarkName = eDropoff.getElementsByTagName("LandmarkName").item(0);
            if (landmarkName != null) {
                Node child = landmarkName.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setLandmarkName(child.getNodeValue());
                }
            }

            //BuildingNumber
            Node buildingNumber = eDropoff.getElementsByTagName("BuildingNumber").item(0);
            if (buildingNumber != null) {
                Node child = buildingNumber.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setBuildingNumber(child.getNodeValue());
                }
            }

            //StreetName
            Node streetName = eDropoff.getElementsByTagName("StreetName").item(0);
            if (streetName != null) {
                Node child = streetName.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setStreetName(child.getNodeValue());
                }
            }

            //RoomNumber
            Node roomNumber = eDropoff.getElementsByTagName("RoomNumber").item(0);
            if (roomNumber != null) {
                Node child = roomNumber.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setRoomNumber(child.getNodeValue());
                }
            }

            //AddressLine2
            Node addressLine2 = eDropoff.getElementsByTagName("AddressLine2").item(0);
            if (addressLine2 != null) {
                Node child = addressLine2.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setAddressLine2(child.getNodeValue());
                }
            }

            //AddressLine3
            Node addressLine3 = eDropoff.getElementsByTagName("AddressLine3").item(0);
            if (addressLine3 != null) {
                Node child = addressLine3.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setAddressLine3(child.getNodeValue());
                }
            }

            //AddressLine4
            Node addressLine4 = eDropoff.getElementsByTagName("AddressLine4").item(0);
            if (addressLine4 != null) {
                Node child = addressLine4.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setAddressLine4(child.getNodeValue());
                }
            }

            //City
            Node city = eDropoff.getElementsByTagName("City").item(0);
            if (city != null) {
                Node child = city.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setCity(child.getNodeValue());
                }
            }

            //StateProvince
            Node stateProvince = eDropoff.getElementsByTagName("StateProvince").item(0);
            if (stateProvince != null) {
                Node child = stateProvince.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setStateProvince(child.getNodeValue());
                }
            }

            //PostalCode
            Node postalCode = eDropoff.getElementsByTagName("PostalCode").item(0);
            if (postalCode != null) {
                Node child = postalCode.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setPostalCode(child.getNodeValue());
                }
            }

            //CountryCode
            Node countryCode = eDropoff.getElementsByTagName("CountryCode").item(0);
            if (countryCode != null) {
                Node child = countryCode.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setCountryCode(child.getNodeValue());
                }
            }

            //AirportCode
            Node airportCode = eDropoff.getElementsByTagName("AirportCode").item(0);
            if (airportCode != null) {
                Node child = airportCode.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setAirportCode(child.getNodeValue());
                }
            }

            //AirportName
            Node airportName = eDropoff.getElementsByTagName("AirportName").item(0);
            if (airportName != null) {
                Node child = airportName.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setAirportName(child.getNodeValue());
                }
            }

            //AirlineCode
            Node airlineCode = eDropoff.getElementsByTagName("AirlineCode").item(0);
            if (airlineCode != null) {
                Node child = airlineCode.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setAirlineCode(child.getNodeValue());
                }
            }

            //AirlineName
            Node airlineName = eDropoff.getElementsByTagName("AirlineName").item(0);
            if (airlineName != null) {
                Node child = airlineName.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setAirlineName(child.getNodeValue());
                }
            }

            //FlightNumber
            Node flightNumber = eDropoff.getElementsByTagName("FlightNumber").item(0);
            if (flightNumber != null) {
                Node child = flightNumber.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setFlightNumber(child.getNodeValue());
                }
            }

            //TrainStationName
            Node trainStationName = eDropoff.getElementsByTagName("TrainStationName").item(0);
            if (trainStationName != null) {
                Node child = trainStationName.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setTrainStationName(child.getNodeValue());
                }
            }

            //TrainNumber
            Node trainNumber = eDropoff.getElementsByTagName("TrainNumber").item(0);
            if (trainNumber != null) {
                Node child = trainNumber.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setTrainNumber(child.getNodeValue());
                }
            }

            //PhoneNumber
            Node phoneNumber = eDropoff.getElementsByTagName("PhoneNumber").item(0);
            if (phoneNumber != null) {
                Node child = phoneNumber.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setPhoneNumber(child.getNodeValue());
                }
            }

            //MeetPointCode
            Node meetPointCode = eDropoff.getElementsByTagName("MeetPointCode").item(0);
            if (meetPointCode != null) {
                Node child = meetPointCode.getFirstChild(); //Actual text
                if (child != null) {
                    dropoff.setMeetPointCode(child.getNodeValue());
                }
            }

            //FlightTimeLocal
            Node flightTimeLocal = eDropoff.getElementsByTagName("FlightTimeLocal").item(0);
            if (flightTimeLocal != null) {
                Node child = flightTimeLocal.getFirstChild(); //Actual text
                if (child != null) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date flightTimeLocalDate = sdf.parse(child.getNodeValue());
                        dropoff.setFlightTimeLocal(flightTimeLocalDate);
                    } catch (DOMException | ParseException e) {
                    }
                }
            }

            // Same positional latitude/longitude reading and zero-dropping as for Pickup.
            Coordinate coordinate = new Coordinate();
            Node tempCoordinate = eDropoff.getElementsByTagName("Coordinate").item(0);
            // Unlike Pickup, the coordinate is stored inside each branch. The visible result is
            // the same: a Coordinate element yields either a value or null, and no Coordinate
            // element yields null.
            if (tempCoordinate != null) {

                NodeList childNodes = tempCoordinate.getChildNodes();

                //latitude
                Node latitude = childNodes.item(0);
                if (latitude != null) {
                    Node lagChild = latitude.getFirstChild(); //Actual text
                    if (lagChild != null) {
                        coordinate.setLatitude(Double.parseDouble(lagChild.getNodeValue()));
                    }
                }

                //longitude
                Node longitude = childNodes.item(1);
                if (longitude != null) {
                    Node lagChild = longitude.getFirstChild(); //Actual text
                    if (lagChild != null) {
                        coordinate.setLongitude(Double.parseDouble(lagChild.getNodeValue()));
                    }
                }

                //Removing zero coordinate..
                LatLng test = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
                if (test.equals(new LatLng(0, 0))) {
                    coordinate = null;
                }
                // Null here means the pair resolved to (0, 0) after LatLng clamping and wrapping.
                dropoff.setCoordinate(coordinate);

            } else {
                dropoff.setCoordinate(null);
            }
        }

        // Attached whether or not Dropoff was present. A throw inside the Dropoff block skips this
        // line.
        tempHourlyRide.setDropoff(dropoff);

        //Stops
        ArrayList<Address3> arrayListOfStops = new ArrayList<Address3>();

        // Missing Stops and a Stops element with no children both end up as an empty list, never
        // null.
        Node nStops = fstElmnt.getElementsByTagName("Stops").item(0);
        if (nStops != null) {

            // getChildNodes returns every child node, text nodes included, not only elements.
            NodeList childNodes = nStops.getChildNodes();
            int i = 0;
            // Walks until item(i) returns null past the end. A NodeList returns null rather than
            // throwing for an out-of-range index, so the loop needs no length check.
            while (childNodes.item(i) != null) {

                Address3 tempStop = AppUtils.createEmptyRide();
                // Precondition: every child of Stops is an element. A whitespace text node between
                // stops throws ClassCastException here and aborts the method before setLocations.
                Element eStops = (Element) childNodes.item(i);
                //LocationLabel
                Node locationLabel = eStops.getElementsByTagName("LocationLabel").item(0);
                if (locationLabel != null) {
                    Node child = locationLabel.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setLocationLabel(child.getNodeValue());
                    }
                }

                //LocationGeoType
                Node locationGeoType = eStops.getElementsByTagName("LocationGeoType").item(0);
                if (locationGeoType != null) {
                    Node child = locationGeoType.getFirstChild(); //Actual text
                    if (child != null) {
                        // Integer.parseInt follows the same rules as the Integer.valueOf calls
                        // used for Pickup and Dropoff: digits with an optional sign only. Stops
                        // read no FlightNumber or FlightTimeLocal.
                        tempStop.setGeoType(Integer.parseInt(child.getNodeValue()));
                    }
                }

                //LandmarkName
                Node landmarkName = eStops.getElementsByTagName("LandmarkName").item(0);
                if (landmarkName != null) {
                    Node child = landmarkName.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setLandmarkName(child.getNodeValue());
                    }
                }

                //BuildingNumber
                Node buildingNumber = eStops.getElementsByTagName("BuildingNumber").item(0);
                if (buildingNumber != null) {
                    Node child = buildingNumber.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setBuildingNumber(child.getNodeValue());
                    }
                }

                //StreetName
                Node streetName = eStops.getElementsByTagName("StreetName").item(0);
                if (streetName != null) {
                    Node child = streetName.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setStreetName(child.getNodeValue());
                    }
                }

                //RoomNumber
                Node roomNumber = eStops.getElementsByTagName("RoomNumber").item(0);
                if (roomNumber != null) {
                    Node child = roomNumber.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setRoomNumber(child.getNodeValue());
                    }
                }

                //AddressLine2
                Node addressLine2 = eStops.getElementsByTagName("AddressLine2").item(0);
                if (addressLine2 != null) {
                    Node child = addressLine2.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setAddressLine2(child.getNodeValue());
                    }
                }

                //AddressLine3
                Node addressLine3 = eStops.getElementsByTagName("AddressLine3").item(0);
                if (addressLine3 != null) {
                    Node child = addressLine3.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setAddressLine3(child.getNodeValue());
                    }
                }

                //AddressLine4
                Node addressLine4 = eStops.getElementsByTagName("AddressLine4").item(0);
                if (addressLine4 != null) {
                    Node child = addressLine4.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setAddressLine4(child.getNodeValue());
                    }
                }

                //City
                Node city = eStops.getElementsByTagName("City").item(0);
                if (city != null) {
                    Node child = city.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setCity(child.getNodeValue());
                    }
                }

                //StateProvince
                Node stateProvince = eStops.getElementsByTagName("StateProvince").item(0);
                if (stateProvince != null) {
                    Node child = stateProvince.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setStateProvince(child.getNodeValue());
                    }
                }

                //PostalCode
                Node postalCode = eStops.getElementsByTagName("PostalCode").item(0);
                if (postalCode != null) {
                    Node child = postalCode.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setPostalCode(child.getNodeValue());
                    }
                }

                //CountryCode
                Node countryCode = eStops.getElementsByTagName("CountryCode").item(0);
                if (countryCode != null) {
                    Node child = countryCode.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setCountryCode(child.getNodeValue());
                    }
                }

                //AirportCode
                Node airportCode = eStops.getElementsByTagName("AirportCode").item(0);
                if (airportCode != null) {
                    Node child = airportCode.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setAirportCode(child.getNodeValue());
                    }
                }

                //AirportName
                Node airportName = eStops.getElementsByTagName("AirportName").item(0);
                if (airportName != null) {
                    Node child = airportName.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setAirportName(child.getNodeValue());
                    }
                }

                //AirlineCode
                Node airlineCode = eStops.getElementsByTagName("AirlineCode").item(0);
                if (airlineCode != null) {
                    Node child = airlineCode.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setAirlineCode(child.getNodeValue());
                    }
                }

                //AirlineName
                Node airlineName = eStops.getElementsByTagName("AirlineName").item(0);
                if (airlineName != null) {
                    Node child = airlineName.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setAirlineName(child.getNodeValue());
                    }
                }

                //TrainStationName
                Node trainStationName = eStops.getElementsByTagName("TrainStationName").item(0);
                if (trainStationName != null) {
                    Node child = trainStationName.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setTrainStationName(child.getNodeValue());
                    }
                }

                //TrainNumber
                Node trainNumber = eStops.getElementsByTagName("TrainNumber").item(0);
                if (trainNumber != null) {
                    Node child = trainNumber.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setTrainNumber(child.getNodeValue());
                    }
                }

                //PhoneNumber
                Node phoneNumber = eStops.getElementsByTagName("PhoneNumber").item(0);
                if (phoneNumber != null) {
                    Node child = phoneNumber.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setPhoneNumber(child.getNodeValue());
                    }
                }

                //MeetPointCode
                Node meetPointCode = eStops.getElementsByTagName("MeetPointCode").item(0);
                if (meetPointCode != null) {
                    Node child = meetPointCode.getFirstChild(); //Actual text
                    if (child != null) {
                        tempStop.setMeetPointCode(child.getNodeValue());
                    }
                }

                // A new Coordinate per stop, so no value carries over from the previous stop.
                Coordinate coordinate = new Coordinate();
                Node tempCoordinate = eStops.getElementsByTagName("Coordinate").item(0);
                if (tempCoordinate != null) {

                    // The trailing underscore is needed because Java forbids a local declared in
                    // an inner block from reusing the name of the outer childNodes, which is still
                    // in scope.
                    NodeList childNodes_ = tempCoordinate.getChildNodes();

                    //latitude
                    Node latitude = childNodes_.item(0);
                    if (latitude != null) {
                        Node lagChild = latitude.getFirstChild(); //Actual text
                        if (lagChild != null) {
                            coordinate.setLatitude(Double.parseDouble(lagChild.getNodeValue()));
                        }
                    }

                    //longitude
                    Node longitude = childNodes_.item(1);
                    if (longitude != null) {
                        Node lagChild = longitude.getFirstChild(); //Actual text
                        if (lagChild != null) {
                            coordinate.setLongitude(Double.parseDouble(lagChild.getNodeValue()));
                        }
                    }

                    //Removing zero coordinate..
                    LatLng test = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
                    if (test.equals(new LatLng(0, 0))) {
                        coordinate = null;
                    }
                    // Same positional reading and zero-dropping as Pickup. A stop with a (0, 0)
                    // pair stores null.
                    tempStop.setCoordinate(coordinate);

                } else {
                    tempStop.setCoordinate(null);
                }
                // Stops are kept in document order, and duplicates are kept as separate entries.
                arrayListOfStops.add(tempStop);
                i++;
            }
        }
        // Always called with a non-null list, possibly empty.
        tempHourlyRide.setLocations(arrayListOfStops);

        //IsShuttleShareRide
        Node isShuttleShareRide = fstElmnt.getElementsByTagName("IsShuttleShareRide").item(0);
        if (isShuttleShareRide != null) {
            Node child = isShuttleShareRide.getFirstChild(); //Actual text
            if (child != null) {
                // Boolean.parseBoolean returns true only for "true" in any letter case. Anything
                // else, including "1" or "yes", gives false rather than an error.
                tempHourlyRide.setShuttleShareRide(Boolean.parseBoolean(child.getNodeValue()));
            }
        }
        //NumberOfAdults
        Node numberOfAdults = fstElmnt.getElementsByTagName("NumberOfAdults").item(0);
        if (numberOfAdults != null) {
            Node child = numberOfAdults.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setMultiplier(Integer.valueOf(child.getNodeValue()));
            }
        }
        //NumberOfChildren
        Node numberOfChildren = fstElmnt.getElementsByTagName("NumberOfChildren").item(0);
        if (numberOfChildren != null) {
            Node child = numberOfChildren.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setWeightCode(Integer.valueOf(child.getNodeValue()));
            }
        }
        //NumberOfBags
        Node numberOfBags = fstElmnt.getElementsByTagName("NumberOfBags").item(0);
        if (numberOfBags != null) {
            Node child = numberOfBags.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setMaxCount(Integer.valueOf(child.getNodeValue()));
            }
        }
        //MeetGreetRequested
        Node meetGreetRequested = fstElmnt.getElementsByTagName("MeetGreetRequested").item(0);
        if (meetGreetRequested != null) {
            Node child = meetGreetRequested.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setMinFare(Integer.valueOf(child.getNodeValue()));
            }
        }
        //CanGetRideFinalActions
        Node canGetRideFinalActions = fstElmnt.getElementsByTagName("CanGetRideFinalActions").item(0);
        if (canGetRideFinalActions != null) {
            Node child = canGetRideFinalActions.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setCanGetRideFinalActions(Boolean.parseBoolean(child.getNodeValue()));
            }
        }
        //PricingMethod
        Node pricingMethod = fstElmnt.getElementsByTagName("PricingMethod").item(0);
        if (pricingMethod != null) {
            Node child = pricingMethod.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setPaymentStatus(Integer.valueOf(child.getNodeValue()));
            }
        }
        //HourlyRideMinutesRequested
        Node hourlyRideMinutesRequested = fstElmnt.getElementsByTagName("HourlyRideMinutesRequested").item(0);
        if (hourlyRideMinutesRequested != null) {
            Node child = hourlyRideMinutesRequested.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setMaxFare(Integer.valueOf(child.getNodeValue()));
            }
        }
        //NumberOfPassengers
        Node numberOfPassengers = fstElmnt.getElementsByTagName("NumberOfPassengers").item(0);
        if (numberOfPassengers != null) {
            Node child = numberOfPassengers.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setZoneCount(Integer.valueOf(child.getNodeValue()));
            }
        }
        //PaymentMethod
        Node paymentMethod = fstElmnt.getElementsByTagName("PaymentMethod").item(0);
        if (paymentMethod != null) {
            Node child = paymentMethod.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setMinutes(Integer.valueOf(child.getNodeValue()));
            }
        }
        //AccountNo
        Node accountNo = fstElmnt.getElementsByTagName("AccountNo").item(0);
        if (accountNo != null) {
            Node child = accountNo.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setRemark(child.getNodeValue());
            }
        }
        //DeptNo
        Node deptNo = fstElmnt.getElementsByTagName("DeptNo").item(0);
        if (deptNo != null) {
            Node child = deptNo.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setLabel(child.getNodeValue());
            }
        }
        //PassengerFirstName
        Node passengerFirstName = fstElmnt.getElementsByTagName("PassengerFirstName").item(0);
        if (passengerFirstName != null) {
            Node child = passengerFirstName.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setReference(child.getNodeValue());
            }
        }
        //PassengerLastName
        Node passengerLastName = fstElmnt.getElementsByTagName("PassengerLastName").item(0);
        if (passengerLastName != null) {
            Node child = passengerLastName.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setUnit(child.getNodeValue());
            }
        }
        //PassengerPhoneNo
        Node passengerPhoneNo = fstElmnt.getElementsByTagName("PassengerPhoneNo").item(0);
        if (passengerPhoneNo != null) {
            Node child = passengerPhoneNo.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setDistanceLabel(child.getNodeValue());
            }
        }
        //PassengerEmailAddress
        Node passengerEmailAddress = fstElmnt.getElementsByTagName("PassengerEmailAddress").item(0);
        if (passengerEmailAddress != null) {
            Node child = passengerEmailAddress.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setTimeLabel(child.getNodeValue());
            }
        }
        //CreditCardNo
        Node creditCardNo = fstElmnt.getElementsByTagName("CreditCardNo").item(0);
        if (creditCardNo != null) {
            Node child = creditCardNo.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setStartName(child.getNodeValue());
            }
        }
        //CreditCardHolderName
        Node creditCardHolderName = fstElmnt.getElementsByTagName("CreditCardHolderName").item(0);
        if (creditCardHolderName != null) {
            Node child = creditCardHolderName.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setEndName(child.getNodeValue());
            }
        }
        //CreditCardExpMonth
        Node creditCardExpMonth = fstElmnt.getElementsByTagName("CreditCardExpMonth").item(0);
        if (creditCardExpMonth != null) {
            Node child = creditCardExpMonth.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setRideId(Integer.valueOf(child.getNodeValue()));
            }
        }
        //CreditCardExpYear
        Node creditCardExpYear = fstElmnt.getElementsByTagName("CreditCardExpYear").item(0);
        if (creditCardExpYear != null) {
            Node child = creditCardExpYear.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setWaitTime(Integer.valueOf(child.getNodeValue()));
            }
        }
        //CreditCardSecurityCode
        Node creditCardSecurityCode = fstElmnt.getElementsByTagName("CreditCardSecurityCode").item(0);
        if (creditCardSecurityCode != null) {
            Node child = creditCardSecurityCode.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setSummary(child.getNodeValue());
            }
        }
        //CreditCardType
        Node creditCardType = fstElmnt.getElementsByTagName("CreditCardType").item(0);
        if (creditCardType != null) {
            Node child = creditCardType.getFirstChild(); //Actual text
            if (child != null) {
                // The raw text goes through CreditCardTypeMapper.map, and only its result is
                // stored.
                tempHourlyRide.setTollCount(CreditCardTypeMapper.map(child.getNodeValue()));
            }
        }

        //ResType
        try {
            // Any exception in this block is swallowed, so a failure here leaves the rate class
            // unset and parsing continues. The blocks outside such try statements propagate their
            // failures.
            Node resType = fstElmnt.getElementsByTagName("ResType").item(0);
            if (resType != null) {
                Node child = resType.getFirstChild(); //Actual text
                if (child != null) {
                    tempHourlyRide.setRateClass(child.getNodeValue());
                }
            }
        } catch (Exception e) {
        }

        // Same swallow-and-continue rule as ResType, applied to the rate plan.
        try {
            //CreditCardPostalCode
            Node creditCardPostalCode = fstElmnt.getElementsByTagName("CreditCardPostalCode").item(0);
            if (creditCardPostalCode != null) {
                Node child = creditCardPostalCode.getFirstChild(); //Actual text
                if (child != null) {
                    tempHourlyRide.setRatePlan(child.getNodeValue());
                }
            }
        } catch (Exception e) {
        }

        //UserComments
        Node userComments = fstElmnt.getElementsByTagName("UserComments").item(0);
        if (userComments != null) {
            Node child = userComments.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setCategory(child.getNodeValue());
            }
        }
        //CurrencyCode
        Node currencyCode = fstElmnt.getElementsByTagName("CurrencyCode").item(0);
        if (currencyCode != null) {
            Node child = currencyCode.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setVehicleType(child.getNodeValue());
            }
        }
        //CurrencySymbol
        Node currencySymbol = fstElmnt.getElementsByTagName("CurrencySymbol").item(0);
        if (currencySymbol != null) {
            Node child = currencySymbol.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setCurrencySymbol(child.getNodeValue());
            }
        }
        //EstimatedTotalCharge
        Node estimatedTotalCharge = fstElmnt.getElementsByTagName("EstimatedTotalCharge").item(0);
        if (estimatedTotalCharge != null) {
            Node child = estimatedTotalCharge.getFirstChild(); //Actual text
            if (child != null) {
                // Amounts are parsed with Double.parseDouble. "12.50" and " 12.50 " parse to 12.5.
                // "$12.50" and "12,50" throw NumberFormatException and stop all later fields,
                // including ResStatus and the ProviderRideFields.
                tempHourlyRide.setBaseAmount(Double.parseDouble(child.getNodeValue()));
            }
        }
        //EstimatedRatePerHour
        Node estimatedRatePerHour = fstElmnt.getElementsByTagName("EstimatedRatePerHour").item(0);
        if (estimatedRatePerHour != null) {
            Node child = estimatedRatePerHour.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setSurchargeAmount(Double.parseDouble(child.getNodeValue()));
            }
        }
        //Charges_FlatRate
        Node charges_FlatRate = fstElmnt.getElementsByTagName("Charges_FlatRate").item(0);
        if (charges_FlatRate != null) {
            Node child = charges_FlatRate.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setTotalAmount(Double.parseDouble(child.getNodeValue()));
            }
        }
        //Charges_Parking
        Node charges_Parking = fstElmnt.getElementsByTagName("Charges_Parking").item(0);
        if (charges_Parking != null) {
            Node child = charges_Parking.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setTipAmount(Double.parseDouble(child.getNodeValue()));
            }
        }
        //Charges_Tolls
        Node charges_Tolls = fstElmnt.getElementsByTagName("Charges_Tolls").item(0);
        if (charges_Tolls != null) {
            Node child = charges_Tolls.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setTaxAmount(Double.parseDouble(child.getNodeValue()));
            }
        }
        //Charges_AirportFee
        Node charges_AirportFee = fstElmnt.getElementsByTagName("Charges_AirportFee").item(0);
        if (charges_AirportFee != null) {
            Node child = charges_AirportFee.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setDiscountAmount(Double.parseDouble(child.getNodeValue()));
            }

        }
        //Charges_Taxes
        Node charges_Taxes = fstElmnt.getElementsByTagName("Charges_Taxes").item(0);
        if (charges_Taxes != null) {
            Node child = charges_Taxes.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setFeeAmount(Double.parseDouble(child.getNodeValue()));
            }
        }
        //Charges_GratuityPercent
        Node charges_GratuityPercent = fstElmnt.getElementsByTagName("Charges_GratuityPercent").item(0);
        if (charges_GratuityPercent != null) {
            Node child = charges_GratuityPercent.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setServiceAmount(Double.parseDouble(child.getNodeValue()));
            }
        }
        //Charges_Gratuity
        Node charges_Gratuity = fstElmnt.getElementsByTagName("Charges_Gratuity").item(0);
        if (charges_Gratuity != null) {
            Node child = charges_Gratuity.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setExtraAmount(Double.parseDouble(child.getNodeValue()));
            }
        }
        //PricingMethod
        Node pricingMethod_ = fstElmnt.getElementsByTagName("PricingMethod").item(0);//Could be same object
        // Both PricingMethod lookups resolve to the first PricingMethod in document order, so this
        // write stores the value already stored above.
        if (pricingMethod_ != null) {
            Node child = pricingMethod_.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setPaymentStatus(Integer.valueOf(child.getNodeValue()));
            }
        }

        //ResStatus
        Node resStatus = fstElmnt.getElementsByTagName("ResStatus").item(0);
        if (resStatus != null) {
            Node child = resStatus.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setBreakdown(child.getNodeValue());
            }
        }
        //CanEditRide
        Node canEditRide = fstElmnt.getElementsByTagName("CanEditRide").item(0);
        if (canEditRide != null) {
            Node child = canEditRide.getFirstChild(); //Actual text
            if (child != null) {
                // Boolean.valueOf(String) has the same rule as parseBoolean: only "true", ignoring
                // case, gives true, and anything else gives false.
                tempHourlyRide.setCanEditRide(Boolean.valueOf(child.getNodeValue()));
            }
        }
        //CanCancelRide
        Node canCancelRide = fstElmnt.getElementsByTagName("CanCancelRide").item(0);
        if (canCancelRide != null) {
            Node child = canCancelRide.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setCanCancelRide(Boolean.valueOf(child.getNodeValue()));
            }
        }
        //CanRequestReceipt
        Node canRequestReceipt = fstElmnt.getElementsByTagName("CanRequestReceipt").item(0);
        if (canRequestReceipt != null) {
            Node child = canRequestReceipt.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setCanRequestReceipt(Boolean.valueOf(child.getNodeValue()));
            }
        }
        //CanLocateMyDriver
        Node canLocateMyDriver = fstElmnt.getElementsByTagName("CanLocateMyDriver").item(0);
        if (canLocateMyDriver != null) {
            Node child = canLocateMyDriver.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setCanLocateMyDriver(Boolean.valueOf(child.getNodeValue()));
            }
        }
        //CanReviewRide
        Node canReviewRide = fstElmnt.getElementsByTagName("CanReviewRide").item(0);
        if (canReviewRide != null) {
            Node child = canReviewRide.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setCanReviewRide(Boolean.valueOf(child.getNodeValue()));
            }
        }
        //VehicleNo
        Node vehicleNo = fstElmnt.getElementsByTagName("VehicleNo").item(0);
        if (vehicleNo != null) {
            Node child = vehicleNo.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setSubtotal(child.getNodeValue());
            }
        }
        //EtaToPickup
        Node etaToPickup = fstElmnt.getElementsByTagName("EtaToPickup").item(0);
        if (etaToPickup != null) {
            Node child = etaToPickup.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setEtaToPickup(child.getNodeValue());
            }
        }
        //RateAvailable
        Node rateAvailable = fstElmnt.getElementsByTagName("RateAvailable").item(0);
        if (rateAvailable != null) {
            Node child = rateAvailable.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setRateAvailable(Boolean.valueOf(child.getNodeValue()));
            }

        }
        //IsBilled
        Node isBilled = fstElmnt.getElementsByTagName("IsBilled").item(0);
        if (isBilled != null) {
            Node child = isBilled.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setBilled(Boolean.valueOf(child.getNodeValue()));
            }
        }
        //RateDisclaimers
        Node rateDisclaimers = fstElmnt.getElementsByTagName("RateDisclaimers").item(0);
        if (rateDisclaimers != null) {
            Node child = rateDisclaimers.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setComment(child.getNodeValue());
            }
        }

        //AuthorizedWait
        Node authorizedWait = fstElmnt.getElementsByTagName("AuthorizedWait").item(0);
        if (authorizedWait != null) {
            Node child = authorizedWait.getFirstChild(); //Actual text
            if (child != null) {
                // "True" and "TRUE" both count as true. Values such as "1" count as false.
                tempHourlyRide.setAuthorizedWait(Boolean.parseBoolean(child.getNodeValue()));
            }
        }
        //AuthorizedWaitMinutes
        Node authorizedWaitMinutes = fstElmnt.getElementsByTagName("AuthorizedWaitMinutes").item(0);
        if (authorizedWaitMinutes != null) {
            Node child = authorizedWaitMinutes.getFirstChild(); //Actual text
            if (child != null) {
                // parseInt rules apply here: a decimal value such as "5.0" throws and stops the
                // remaining fields.
                tempHourlyRide.setCityCode(Integer.parseInt(child.getNodeValue()));
            }
        }

        //ProviderRideFields
        ArrayList<XmlField> arrayList = new ArrayList<XmlField>();

        // Missing ProviderRideFields and an empty ProviderRideFields both give an empty list.
        Node nProviderRideFields = fstElmnt.getElementsByTagName("ProviderRideFields").item(0);
        if (nProviderRideFields != null) {
            NodeList childNodes = nProviderRideFields.getChildNodes();

            int i = 0;
            // Walks children until item(i) returns null, as in the Stops loop.
            while (childNodes.item(i) != null) {

                XmlField tempProviderRideField = new XmlField();
                // Precondition: every child is an element. A whitespace text node between entries
                // throws ClassCastException.
                Element eProviderRideFields = (Element) childNodes.item(i);
                //TagName
                Node tagName = eProviderRideFields.getElementsByTagName("TagName").item(0);
                if (tagName != null) {
                    Node child = tagName.getFirstChild(); //Actual text
                    if (child != null) {
                        tempProviderRideField.setTagName(child.getNodeValue());
                    }
                }

                //FieldValue
                Node fieldValue = eProviderRideFields.getElementsByTagName("FieldValue").item(0);
                if (fieldValue != null) {
                    Node child = fieldValue.getFirstChild(); //Actual text
                    if (child != null) {
                        tempProviderRideField.setFieldValue(child.getNodeValue());
                    }
                }
                // An entry is added even when TagName or FieldValue is missing, with that property
                // left unset. Repeated tag names are kept as separate entries, in document order.
                arrayList.add(tempProviderRideField);
                i++;
            }
        }

        // Always a non-null list, possibly empty.
        tempHourlyRide.setAdjustments(arrayList);

        //SelectedPassengerMode
        Node selectedPassengerMode = fstElmnt.getElementsByTagName("SelectedPassengerMode").item(0);
        if (selectedPassengerMode != null) {
            Node child = selectedPassengerMode.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setQueueIndex(Integer.parseInt(child.getNodeValue()));
            }
        }
        //SelectedPassengerProfileId
        Node selectedPassengerProfileId = fstElmnt.getElementsByTagName("SelectedPassengerProfileId").item(0);
        if (selectedPassengerProfileId != null) {
            Node child = selectedPassengerProfileId.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setTariffCode(child.getNodeValue());
            }
        }
        //ResStatusInt
        Node ResStatusInt = fstElmnt.getElementsByTagName("ResStatusInt").item(0);
        if (ResStatusInt != null) {
            Node child = ResStatusInt.getFirstChild(); //Actual text
            if (child != null) {
                // The final write. A parse failure here leaves every earlier field set and only
                // the status code unset.
                tempHourlyRide.setStatusCode(Integer.parseInt(child.getNodeValue()));
            }
        }
    }

    /**
     * Utilities to parse XML responses.
     */
	/**
	 * Reads a reservation element into the given record and the ride details it holds.
	 */
	private void fillReservation(Element el, BaseRecord baseRecord) {
		// The record must be a Choice (createResult makes one for GetUpcomingRideDetailResult); any
		// other BaseRecord fails this cast with ClassCastException before anything is read. Below,
		// ride names that Choice record and choice the Fare it holds. The Fare is attached to the
		// record before it is filled, so if a later step throws, the record keeps a partly filled
		// Fare.
		Choice ride = (Choice) baseRecord;
		Fare choice = new Fare();
		ride.setChoiceGroup(choice);

		// getElementsByTagName matches at any depth below el and returns an empty list rather than
		// null, so item(0) is null when the tag is absent. If a tag appears more than once, the
		// first in document order wins. An absent or empty element leaves the field unchanged.
		NodeList nl = el.getElementsByTagName("providerResNo");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				// Only the first child node is read. If the text is split into several nodes, for
				// instance by a CDATA section or a comment, only the first piece is used. If the
				// first child is an element, getNodeValue returns null.
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					ride.setLabel(_detail.getNodeValue());
				}
			}
		}

		nl = el.getElementsByTagName("activeRideCount");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					// Integer.parseInt throws NumberFormatException on blank, padded or
					// non-numeric text, and nothing here catches it. The parse then ends with only
					// the fields before this one set. The same holds for every Integer.parseInt,
					// Integer.valueOf and Double.parseDouble below.
					ride.setPosition(Integer.parseInt(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("PickupDateTimeLocal");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					try {
						// The pattern carries no zone, so the text is read in the device's default
						// time zone. SimpleDateFormat is lenient by default, so out-of-range
						// fields roll over: month 13 becomes January of the next year.
						// parse(String) stops after the seconds, so trailing fractional seconds or
						// an offset are ignored. Text that does not match from the start throws
						// ParseException and leaves the date unset.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
						Date dt = sdf.parse(_detail.getNodeValue());
						choice.setIssuedDate(dt);
					} catch (DOMException | ParseException ignored) {
					}
				}
			}
		}

		nl = el.getElementsByTagName("VehicleTypeRequested");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setCode(_detail.getNodeValue());
				}
			}
		}

		Address3 point = AppUtils.createEmptyRide();
		// A Pickup element at any depth matches, so the first one in document order is used.
		nl = el.getElementsByTagName("Pickup");
		if (nl != null) {
			Element po = (Element) nl.item(0);
			if (po != null) {
				// Searched within the Pickup subtree only, so same-named tags in the dropoff or
				// stops are not seen here.
				NodeList _nl = po.getElementsByTagName("LocationLabel");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = _el.getFirstChild();
						if (null != _detail) {
							point.setLocationLabel(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("LocationGeoType");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = _el.getFirstChild();
						if (null != _detail) {
							// Integer.valueOf throws NumberFormatException on non-numeric text.
							// The parse then ends before the pickup is stored on the choice.
							point.setGeoType(Integer.valueOf(_detail.getNodeValue()));
						}
					}
				}

				_nl = po.getElementsByTagName("LandmarkName");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = _el.getFirstChild();
						if (null != _detail) {
							point.setLandmarkName(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("BuildingNumber");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = _el.getFirstChild();
						if (null != _detail) {
							point.setBuildingNumber(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("StreetName");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = _el.getFirstChild();
						if (null != _detail) {
							point.setStreetName(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("RoomNumber");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = _el.getFirstChild();
						if (null != _detail) {
							point.setRoomNumber(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("AddressLine2");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = _el.getFirstChild();
						if (null != _detail) {
							point.setAddressLine2(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("AddressLine3");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = _el.getFirstChild();
						if (null != _detail) {
							point.setAddressLine3(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("AddressLine4");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = _el.getFirstChild();
						if (null != _detail) {
							point.setAddressLine4(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("City");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = _el.getFirstChild();
						if (null != _detail) {
							point.setCity(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("StateProvince");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = _el.getFirstChild();
						if (null != _detail) {
							point.setStateProvince(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("PostalCode");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = _el.getFirstChild();
						if (null != _detail) {
							point.setPostalCode(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("CountryCode");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setCountryCode(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("AirportCode");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setAirportCode(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("AirportName");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setAirportName(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("AirlineCode");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setAirlineCode(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("AirlineName");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setAirlineName(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("FlightNumber");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setFlightNumber(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("TrainStationName");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setTrainStationName(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("TrainNumber");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setTrainNumber(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("PhoneNumber");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setPhoneNumber(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("MeetPointCode");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setMeetPointCode(_detail.getNodeValue());
						}
					}
				}

				_nl = po.getElementsByTagName("FlightTimeLocal");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							try {
								// Same parsing rules as the pickup date above: default time zone,
								// lenient fields and trailing text ignored. A mismatch leaves
								// FlightTimeLocal unset.
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
								Date dt = sdf.parse(_detail.getNodeValue());
								point.setFlightTimeLocal(dt);
							} catch (DOMException | ParseException ignored) {
							}
						}
					}
				}

				// Replaced by null below when the Coordinate element is absent or reads as (0, 0).
				// A pickup without a usable position therefore carries a null coordinate rather
				// than an empty one.
				Coordinate coordinate = new Coordinate();
				_nl = po.getElementsByTagName("Coordinate");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						// Latitude and longitude are taken by position, not by tag name: the first
						// child node is read as latitude and the second as longitude. A whitespace
						// or comment node between the tags takes one of those positions, and
						// because its getFirstChild is null that value is skipped.
						NodeList coords = _el.getChildNodes();
						Node lat = coords.item(0);
						if (lat != null) {
							Node _detail = (Node) lat.getFirstChild();
							if (null != _detail) {
								// Double.parseDouble throws on non-numeric text, which ends the
								// parse before the pickup is stored.
								coordinate.setLatitude(Double.parseDouble(_detail.getNodeValue()));
							}
						}
						// The second child node is read as longitude. With only one child,
						// longitude keeps the value the new Coordinate started with, and only
						// latitude decides the (0, 0) test.
						Node lon = coords.item(1);
						if (lon != null) {
							Node _detail = (Node) lon.getFirstChild();
							if (null != _detail) {
								coordinate.setLongitude(Double.parseDouble(_detail.getNodeValue()));
							}
						}

						// 0,0 means no position was sent
						if (new LatLng(coordinate.getLatitude(), coordinate.getLongitude()).equals(new LatLng(0d, 0d))) {
							// LatLng clamps latitude to [-90, 90] and wraps longitude into [-180,
							// 180). A latitude of 0 with a longitude of 360 therefore also equals
							// (0, 0) and is dropped.
							coordinate = null;
						}
					} else {
						// No Coordinate element: store null rather than the empty Coordinate
						// created above.
						coordinate = null;
					}
				}

				point.setCoordinate(coordinate);
			}
		}

		// The point is stored even when no Pickup element exists. The pickup then holds whatever
		// createEmptyRide returned instead of being left unset.
		choice.setPickup(point);

		// A fresh object is needed here. The previous one is already stored as the pickup, so
		// filling it again would overwrite the pickup with dropoff data.
		point = AppUtils.createEmptyRide();
		nl = el.getElementsByTagName("Dropoff");
		if (nl != null) {
			Element dropoff = (Element) nl.item(0);
			if (dropoff != null) {
				NodeList _nl = dropoff.getElementsByTagName("LocationLabel");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setLocationLabel(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("LocationGeoType");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setGeoType(Integer.valueOf(_detail.getNodeValue()));
						}
					}
				}

				_nl = dropoff.getElementsByTagName("LandmarkName");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setLandmarkName(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("BuildingNumber");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setBuildingNumber(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("StreetName");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setStreetName(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("RoomNumber");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setRoomNumber(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("AddressLine2");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setAddressLine2(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("AddressLine3");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setAddressLine3(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("AddressLine4");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setAddressLine4(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("City");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setCity(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("StateProvince");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setStateProvince(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("PostalCode");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setPostalCode(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("CountryCode");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setCountryCode(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("AirportCode");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setAirportCode(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("AirportName");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setAirportName(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("AirlineCode");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setAirlineCode(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("AirlineName");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setAirlineName(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("FlightNumber");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setFlightNumber(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("TrainStationName");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setTrainStationName(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("TrainNumber");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setTrainNumber(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("PhoneNumber");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setPhoneNumber(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("MeetPointCode");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							point.setMeetPointCode(_detail.getNodeValue());
						}
					}
				}

				_nl = dropoff.getElementsByTagName("FlightTimeLocal");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						Node _detail = (Node) _el.getFirstChild();
						if (null != _detail) {
							try {
								// Same date rules as the pickup flight time: default zone,
								// lenient, and a mismatch leaves the field unset.
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
								Date dt = sdf.parse(_detail.getNodeValue());
								point.setFlightTimeLocal(dt);
							} catch (DOMException | ParseException ignored) {
							}
						}
					}
				}

				// Unlike the pickup, the coordinate is stored inside this block. Both the absent
				// case and the (0, 0) case still end in null.
				Coordinate coordinate = new Coordinate();
				_nl = dropoff.getElementsByTagName("Coordinate");
				if (_nl != null) {
					Element _el = (Element) _nl.item(0);
					if (_el != null) {
						NodeList coords = _el.getChildNodes();
						Node lat = coords.item(0);
						if (lat != null) {
							Node _detail = (Node) lat.getFirstChild();
							if (null != _detail) {
								coordinate.setLatitude(Double.parseDouble(_detail.getNodeValue()));
							}
						}
						Node lon = coords.item(1);
						if (lon != null) {
							Node _detail = (Node) lon.getFirstChild();
							if (null != _detail) {
								coordinate.setLongitude(Double.parseDouble(_detail.getNodeValue()));
							}
						}

						// Same rule as for the pickup: a position equal to (0, 0) after LatLng
						// normalisation is stored as null.
						point.setCoordinate(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()).equals(new LatLng(0d, 0d)) ? null : coordinate);
					} else {
						point.setCoordinate(null);
					}
				}
			}
		}

		choice.setDropoff(point);

		// Shared by the Stops and ProviderRideFields loops; each loop resets both before use.
		boolean add;
		int itemIndex;

        // Always set on the choice. It is empty when there is no Stops element or that element has
        // no children.
        ArrayList<Address3> stops = new ArrayList<>();
		nl = el.getElementsByTagName("Stops");
		if (nl != null) {
			Element stopsEl = (Element) nl.item(0);

			if (stopsEl != null) {
				NodeList _nl = stopsEl.getChildNodes();
				add = true;
				itemIndex = 0;
				while (add) {
					// Every child of Stops is cast to Element, so the list may hold element nodes
					// only. A text node, including indentation whitespace kept by the parser,
					// throws ClassCastException and ends the whole parse.
					Element __el = (Element) _nl.item(itemIndex++);
					// item() returns null past the end of the list, and that is the only way out
					// of the loop. A Stops element with no children gives an empty stop list.
					if (__el == null) {
						add = false;
					} else {
						// Each stop needs its own point because it is added to the list by
						// reference. Reusing one object would make every entry the last stop read.
						point = AppUtils.createEmptyRide();

						// LocationLabel
						NodeList __nl = __el.getElementsByTagName("LocationLabel");
						// The search covers only this stop's subtree, so each stop reads its own
						// address tags.
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setLocationLabel(_detail.getNodeValue());
								}
							}
						}

						// LocationGeoType
						__nl = __el.getElementsByTagName("LocationGeoType");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									// Same parsing as Integer.valueOf for the pickup and dropoff.
									// Non-numeric text throws NumberFormatException and ends the
									// parse with this stop not yet added.
									point.setGeoType(Integer.parseInt(_detail.getNodeValue()));
								}
							}
						}

						// LandmarkName
						__nl = __el.getElementsByTagName("LandmarkName");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setLandmarkName(_detail.getNodeValue());
								}
							}
						}

						// BuildingNumber
						__nl = __el.getElementsByTagName("BuildingNumber");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setBuildingNumber(_detail.getNodeValue());
								}
							}
						}
						// StreetName
						__nl = __el.getElementsByTagName("StreetName");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setStreetName(_detail.getNodeValue());
								}
							}
						}

						// RoomNumber
						__nl = __el.getElementsByTagName("RoomNumber");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setRoomNumber(_detail.getNodeValue());
								}
							}
						}

						// AddressLine2
						__nl = __el.getElementsByTagName("AddressLine2");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setAddressLine2(_detail.getNodeValue());
								}
							}
						}

						// AddressLine3
						__nl = __el.getElementsByTagName("AddressLine3");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setAddressLine3(_detail.getNodeValue());
								}
							}
						}

						// AddressLine4
						__nl = __el.getElementsByTagName("AddressLine4");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setAddressLine4(_detail.getNodeValue());
								}
							}
						}

						// City
						__nl = __el.getElementsByTagName("City");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setCity(_detail.getNodeValue());
								}
							}
						}

						// StateProvince
						__nl = __el.getElementsByTagName("StateProvince");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setStateProvince(_detail.getNodeValue());
								}
							}
						}

						// PostalCode
						__nl = __el.getElementsByTagName("PostalCode");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setPostalCode(_detail.getNodeValue());
								}
							}
						}

						// CountryCode
						__nl = __el.getElementsByTagName("CountryCode");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setCountryCode(_detail.getNodeValue());
								}
							}
						}

						// AirportCode
						__nl = __el.getElementsByTagName("AirportCode");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setAirportCode(_detail.getNodeValue());
								}
							}
						}

						// AirportName
						__nl = __el.getElementsByTagName("AirportName");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setAirportName(_detail.getNodeValue());
								}
							}
						}

						// AirlineCode
						__nl = __el.getElementsByTagName("AirlineCode");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setAirlineCode(_detail.getNodeValue());
								}
							}
						}

						// AirlineName
						__nl = __el.getElementsByTagName("AirlineName");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setAirlineName(_detail.getNodeValue());
								}
							}
						}

						// TrainStationName
						__nl = __el.getElementsByTagName("TrainStationName");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setTrainStationName(_detail.getNodeValue());
								}
							}
						}
						// TrainNumber
						__nl = __el.getElementsByTagName("TrainNumber");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setTrainNumber(_detail.getNodeValue());
								}
							}
						}
						// PhoneNumber
						__nl = __el.getElementsByTagName("PhoneNumber");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setPhoneNumber(_detail.getNodeValue());
								}
							}
						}
						// MeetPointCode
						__nl = __el.getElementsByTagName("MeetPointCode");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									point.setMeetPointCode(_detail.getNodeValue());
								}
							}
						}

						// Each stop follows the same coordinate rule: an absent element or (0, 0)
						// gives null.
						Coordinate coordinate = new Coordinate();
						__nl = __el.getElementsByTagName("Coordinate");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								// Read by position as for the pickup; the child tag names are not
								// checked.
								NodeList coords = ___el.getChildNodes();
								Node lat = coords.item(0);
								if (lat != null) {
									Node _detail = lat.getFirstChild();
									if (null != _detail) {
										coordinate.setLatitude(Double.parseDouble(_detail.getNodeValue()));
									}
								}
								Node lon = coords.item(1);
								if (lon != null) {
									Node _detail = lon.getFirstChild();
									if (null != _detail) {
										coordinate.setLongitude(Double.parseDouble(_detail.getNodeValue()));
									}
								}

								if (new LatLng(coordinate.getLatitude(), coordinate.getLongitude()).equals(new LatLng(0d, 0d))) {
									coordinate = null;
								}

								point.setCoordinate(coordinate);
							} else {
								point.setCoordinate(null);
							}
						}

						// The stop is added whether or not any of its tags were present, so an
						// empty child still yields an entry.
						stops.add(point);
					}
				}
			}
		}
		choice.setLocations(stops);

		nl = el.getElementsByTagName("IsShuttleShareRide");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					// Boolean.parseBoolean never throws. Only "true", in any case, gives true;
					// "1", "yes" or " true" with padding give false.
					choice.setShuttleShareRide(Boolean.parseBoolean(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("NumberOfAdults");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setMultiplier(Integer.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("NumberOfChildren");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setWeightCode(Integer.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("NumberOfBags");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setMaxCount(Integer.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("MeetGreetRequested");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setMinFare(Integer.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("CanGetRideFinalActions");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setCanGetRideFinalActions(Boolean.parseBoolean(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("PricingMethod");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setPaymentStatus(Integer.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("HourlyRideMinutesRequested");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setMaxFare(Integer.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("NumberOfPassengers");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setZoneCount(Integer.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("PaymentMethod");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setMinutes(Integer.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("AccountNo");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setRemark(_detail.getNodeValue());
				}
			}
		}


		nl = el.getElementsByTagName("DeptNo");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setLabel(_detail.getNodeValue());
				}
			}
		}

		nl = el.getElementsByTagName("PassengerFirstName");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setReference(_detail.getNodeValue());
				}
			}
		}

		nl = el.getElementsByTagName("PassengerLastName");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setUnit(_detail.getNodeValue());
				}
			}
		}

		nl = el.getElementsByTagName("PassengerPhoneNo");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setDistanceLabel(_detail.getNodeValue());
				}
			}
		}

		nl = el.getElementsByTagName("PassengerEmailAddress");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setTimeLabel(_detail.getNodeValue());
				}
			}
		}

		nl = el.getElementsByTagName("CreditCardNo");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setStartName(_detail.getNodeValue());
				}
			}
		}

		nl = el.getElementsByTagName("CreditCardHolderName");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setEndName(_detail.getNodeValue());
				}
			}
		}

		nl = el.getElementsByTagName("CreditCardExpMonth");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setRideId(Integer.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("CreditCardExpYear");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setWaitTime(Integer.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("CreditCardSecurityCode");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setSummary(_detail.getNodeValue());
				}
			}
		}

		nl = el.getElementsByTagName("CreditCardType");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setTollCount(CreditCardTypeMapper.map(_detail.getNodeValue()));
				}
			}
		}

		// Unlike the other tags, any exception while reading CreditCardPostalCode is swallowed.
		// Only this field is left unset and parsing continues.
		try {
			nl = el.getElementsByTagName("CreditCardPostalCode");
			if (nl != null) {
				Element _el = (Element) nl.item(0);
				if (_el != null) {
					Node _detail = (Node) _el.getFirstChild();
					if (null != _detail) {
						choice.setRatePlan(_detail.getNodeValue());
					}
				}
			}
		} catch (Exception ignored) {
		}

		// As above, a failure reading ResType is swallowed and leaves only this field unset.
		try {
			nl = el.getElementsByTagName("ResType");
			if (nl != null) {
				Element _el = (Element) nl.item(0);
				if (_el != null) {
					Node _detail = (Node) _el.getFirstChild();
					if (null != _detail) {
						choice.setRateClass(_detail.getNodeValue());
					}
				}
			}
		} catch (Exception ignored) {
		}

		nl = el.getElementsByTagName("UserComments");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setCategory(_detail.getNodeValue());
				}
			}
		}

		nl = el.getElementsByTagName("CurrencyCode");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setVehicleType(_detail.getNodeValue());
				}
			}
		}

		nl = el.getElementsByTagName("EstimatedTotalCharge");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					// Double.parseDouble trims surrounding whitespace, so " 12.5 " reads as 12.5.
					// It still throws NumberFormatException on empty or non-numeric text, which
					// ends the parse with the later fields unset.
					choice.setBaseAmount(Double.parseDouble(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("EstimatedRatePerHour");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setSurchargeAmount(Double.parseDouble(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("Charges_FlatRate");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setTotalAmount(Double.parseDouble(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("Charges_Parking");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setTipAmount(Double.parseDouble(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("Charges_Tolls");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setTaxAmount(Double.parseDouble(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("Charges_AirportFee");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setDiscountAmount(Double.parseDouble(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("Charges_Taxes");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setFeeAmount(Double.parseDouble(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("Charges_GratuityPercent");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setServiceAmount(Double.parseDouble(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("Charges_Gratuity");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setExtraAmount(Double.parseDouble(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("PricingMethod");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setPaymentStatus(Integer.valueOf(_detail.getNodeValue()));
				}
			}
		}

		// ResStatus
		nl = el.getElementsByTagName("ResStatus");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setBreakdown(_detail.getNodeValue());
				}
			}
		}

		nl = el.getElementsByTagName("CanEditRide");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					// Boolean.valueOf(String) follows the same rule as parseBoolean: only "true",
					// ignoring case, is true, and no value throws.
					choice.setCanEditRide(Boolean.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("CanCancelRide");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setCanCancelRide(Boolean.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("CanRequestReceipt");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setCanRequestReceipt(Boolean.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("CanLocateMyDriver");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setCanLocateMyDriver(Boolean.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("VehicleNo");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setSubtotal(_detail.getNodeValue());
				}
			}
		}

		nl = el.getElementsByTagName("EtaToPickup");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setEtaToPickup(_detail.getNodeValue());
				}
			}
		}

		nl = el.getElementsByTagName("RateAvailable");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setRateAvailable(Boolean.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("IsBilled");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setBilled(Boolean.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("RateDisclaimers");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setComment(_detail.getNodeValue());
				}
			}
		}

		// AuthorizedWait
		nl = el.getElementsByTagName("AuthorizedWait");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setAuthorizedWait(Boolean.parseBoolean(_detail.getNodeValue()));
				}
			}
		}

		// AuthorizedWaitMinutes
		nl = el.getElementsByTagName("AuthorizedWaitMinutes");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setCityCode(Integer.parseInt(_detail.getNodeValue()));
				}
			}
		}

		// Always set on the choice, empty when no ProviderRideFields element exists or it has no
		// children.
		ArrayList<XmlField> fields = new ArrayList<>();
		nl = el.getElementsByTagName("ProviderRideFields");
		if (nl != null) {
			Element fieldsEl = (Element) nl.item(0);

			if (fieldsEl != null) {
				NodeList _nl = fieldsEl.getChildNodes();
				add = true;
				itemIndex = 0;
				while (add) {
					// Same rule as the Stops loop: every child must be an element, and the loop
					// ends at the first null past the end of the list.
					Element __el = (Element) _nl.item(itemIndex++);
					if (__el == null) {
						add = false;
					} else {
						// A new XmlField for each child, since each one is kept in the list. A
						// child without TagName or FieldValue is still added with that value
						// unset.
						XmlField xmlField = new XmlField();

						// Searched within this child only, so each entry takes its own TagName and
						// FieldValue.
						NodeList __nl = __el.getElementsByTagName("TagName");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									xmlField.setTagName(_detail.getNodeValue());
								}
							}
						}

						__nl = __el.getElementsByTagName("FieldValue");
						if (__nl != null) {
							Element ___el = (Element) __nl.item(0);
							if (___el != null) {
								Node _detail = ___el.getFirstChild();
								if (null != _detail) {
									xmlField.setFieldValue(_detail.getNodeValue());
								}
							}
						}

						fields.add(xmlField);
					}
				}
			}
		}
		choice.setAdjustments(fields);

		// SelectedPassengerMode
		nl = el.getElementsByTagName("SelectedPassengerMode");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setQueueIndex(Integer.parseInt(_detail.getNodeValue()));
				}
			}
		}
		// SelectedPassengerProfileId
		nl = el.getElementsByTagName("SelectedPassengerProfileId");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setTariffCode(_detail.getNodeValue());
				}
			}
		}
		// ResStatusInt
		nl = el.getElementsByTagName("ResStatusInt");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setStatusCode(Integer.parseInt(_detail.getNodeValue()));
				}
			}
		}

	}


    /**
     * Builds payload objects from service responses, either DOM elements or soapNode trees. Parsing is
     * lenient: a field that is absent or fails to convert keeps the object's default value instead of
     * aborting the whole object, except where noted below.
     */

    /**
     * Fills the trip list of a TripListResult from the first prfPickListItems element. The list is
     * always replaced, so callers see an empty list, never the previous one, when the element is
     * missing or has no children.
     */
    private void parsePickListItems(Element element, BaseRecord record) {
        // The caller must pass a TripListResult; any other BaseRecord makes this cast throw before
        // the list is touched.
        TripListResult tripResult = (TripListResult) record;
        List<LabelValue> codeList = new ArrayList<LabelValue>();
        // The empty list is installed before parsing. Items are added to this same instance, so
        // the result already holds the list even if a later cast throws partway through.
        tripResult.setTrips(codeList);
        // getElementsByTagName searches all descendants, and item(0) is the first match in
        // document order. A nested element with the same tag would be ignored if an earlier one
        // exists.
        Node resultsNode = element.getElementsByTagName("prfPickListItems").item(0);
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
            invoice.setResultDescription(element.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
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
            invoice.setPaymentMethod(element.getProperty("rateNotAvailableMessage").toString().replace(AppUtils.emptyResponseMarker, ""));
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
            invoice.setThresholdMinutes(parseReservationChanges((SoapObject) element.getProperty("thresholdMinutes")));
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


    /**
     * The methods taking a SoapObject read values by key through getProperty(...) and build a new
     * record. The fill methods copy DOM tag text into an entity the caller passes in. Result codes are
     * mandatory and throw on bad input, while most other fields are skipped when they fail.
     */

    /**
     * ResultCode and ResultDescription are read outside any try block, so a missing or non-integer
     * ResultCode propagates to the caller. Every later field is optional: a failure is logged,
     * that setter is skipped, and the field keeps the value a new TripSummary starts with.
     */
    public TripSummary parseRateEstimate(SoapObject childParser) {
        TripSummary record = new TripSummary();
        // AppUtils.emptyResponseMarker is removed from the text before parsing. Integer.parseInt
        // does not trim, so "0" gives 0 but " 0" or "0.0" throws.
        record.setResultCode(Integer.parseInt(childParser.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        record.setResultDescription(childParser.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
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
        record.setResultCode(Integer.parseInt(parser.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        record.setResultDescription(parser.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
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
        meetPoints.setResultCode(Integer.parseInt(parser.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        meetPoints.setResultDescription(parser.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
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
                e4 = (Element) el;
                vehicle = new SelectionIndices();
                el = e4.getElementsByTagName("cancelReservation").item(0);
                if (el != null) {
                    fl2 = el.getFirstChild();
                    if (fl2 != null) {
                        vehicle.cancelReservation = Integer.parseInt(fl2.getNodeValue());
                    }
                }
                el = e4.getElementsByTagName("changeReservation").item(0);
                if (el != null) {
                    fl2 = el.getFirstChild();
                    if (fl2 != null) {
                        vehicle.changeReservation = Integer.parseInt(fl2.getNodeValue());
                    }
                }
                el = e4.getElementsByTagName("newReservation").item(0);
                if (el != null) {
                    fl2 = el.getFirstChild();
                    if (fl2 != null) {
                        vehicle.newReservation = Integer.parseInt(fl2.getNodeValue());
                    }
                }
                // When thresholdMinutes is absent the entity's existing vehicle is kept, not
                // cleared.
                rateReceiptInfo.setThresholdMinutes(vehicle);
            }
        }
    }

    public void fillVehicleRateItems(Element element, BaseRecord entity) {
        Element e;
        RecordList result = (RecordList) entity;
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
                            record.fareInfo.setResultCode(Integer.parseInt(fl2.getNodeValue()));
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
                            record.fareInfo.setResultDescription(fl.getNodeValue());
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
                // thresholdMinutes is looked up in this item's getRateResult, as parseRateResult
                // does, so each item gets its own indices.
                el3 = e2.getElementsByTagName("thresholdMinutes").item(0);
                if (el3 != null) {
                    e2 = (Element) el3;
                    SelectionIndices fleet = new SelectionIndices();
                    el2 = e2.getElementsByTagName("cancelReservation").item(0);
                    if (el2 != null) {
                        fl = el2.getFirstChild();
                        if (fl != null) {
                            fleet.cancelReservation = Integer.parseInt(fl.getNodeValue());
                        }
                    }
                    el2 = e2.getElementsByTagName("changeReservation").item(0);
                    if (el2 != null) {
                        fl = el2.getFirstChild();
                        if (fl != null) {
                            fleet.changeReservation = Integer.parseInt(fl.getNodeValue());
                        }
                    }
                    el2 = e2.getElementsByTagName("newReservation").item(0);
                    if (el2 != null) {
                        fl = el2.getFirstChild();
                        if (fl != null) {
                            fleet.newReservation = Integer.parseInt(fl.getNodeValue());
                        }
                    }
                    record.fareInfo.setThresholdMinutes(fleet);
                }
                rates.add(record);
            }
            // The list is assigned only after every item has parsed; if the list tag is absent or
            // any item throws, the entity's existing items stay as they were.
            result.items = rates;
        }
    }

    /**
     * Unlike the prediction and ride lists, items is assigned only after the loop completes, so
     * one failing rate discards every rate and items keeps the value a new RecordList starts with.
     */
    public RecordList parseVehicleRates(SoapObject parser) {
        RecordList vehicleRates = new RecordList();
        vehicleRates.setResultCode(Integer.parseInt(parser.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        vehicleRates.setResultDescription(parser.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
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
        parsedResult.setResultCode(Integer.parseInt(childParser.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        parsedResult.setResultDescription(childParser.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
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
        squad.setResultCode(Integer.parseInt(childParser.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        squad.setResultDescription(childParser.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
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
    
    public ConfigHolder parseProviderSettings(SoapObject response) {
        ConfigHolder result = new ConfigHolder();
        // ResultCode and ResultDescription have no guard, so a missing or non-numeric code throws
        // to the caller instead of returning a default result.
        result.setResultCode(Integer.parseInt(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        result.setResultDescription(response.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
        
        // The detail object is attached before any parsing, so the result always carries a Trip,
        // even one left entirely at defaults when ProviderDetail cannot be read.
        Trip config = new Trip();
        result.setConfig(config);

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
            try {config.setCanEditPRFValuesOption(Integer.parseInt(settings.getProperty("CanEditPRFValuesOption").toString().replace(AppUtils.emptyResponseMarker, "")));} catch(Exception ex){;}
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
            try {config.pointToPointLabel = settings.getProperty("PricingMethodFlatTextLong").toString().replace(AppUtils.emptyResponseMarker, "");} catch(Exception ex){;}
            try {config.ptpCode = settings.getProperty("PricingMethodFlatTextShort").toString().replace(AppUtils.emptyResponseMarker, "");} catch(Exception ex){;}
            try {config.vehicleTypeByServiceAreaOption = Integer.parseInt(settings.getProperty("VehicleTypeByServiceAreaOption").toString().replace(AppUtils.emptyResponseMarker, ""));} catch(Exception ex){;}
            try {config.serviceAreaRequiredMessage = settings.getProperty("ServiceAreaRequiredMessage").toString().replace(AppUtils.emptyResponseMarker, "");} catch(Exception ex){;}
            try {config.hourlyDisclaimer = settings.getProperty("HourlyDisclaimer").toString().replace(AppUtils.emptyResponseMarker, "");} catch(Exception ex){;}
            try {config.transferDisclaimer = settings.getProperty("TransferDisclaimer").toString().replace(AppUtils.emptyResponseMarker, "");} catch(Exception ex){;}

            try {
                // If HealthSurveySettings cannot be read, the catch at the end of this block skips
                // setHealthSurvey, leaving the config's survey settings at their default.
                com.tornelix.gw.structs.HealthSurvey hsSettings = new com.tornelix.gw.structs.HealthSurvey();
                SoapObject obj = (SoapObject)settings.getProperty("HealthSurveySettings");
                
                try{hsSettings.maximumAnswers = Integer.parseInt(obj.getProperty("AlertOption").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                try{hsSettings.minimumAnswers = Integer.parseInt(obj.getProperty("FeatureOption").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                try{hsSettings.introText = obj.getProperty("AlertText").toString().replace(AppUtils.emptyResponseMarker, "");}catch(Exception ex){;}
                try{hsSettings.title = obj.getProperty("SurveyTitle").toString().replace(AppUtils.emptyResponseMarker, "");}catch(Exception ex){;}
                try{hsSettings.completed = Boolean.parseBoolean(obj.getProperty("OfferPreview").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                ArrayList<com.tornelix.gw.structs.ListItem> hsQuestions = new ArrayList<>();
                try{
                    // The questions list is assigned only if the whole loop finishes. A failed
                    // cast on any node drops every question and logs the failure. A bad field
                    // inside a question only leaves that field unset.
                    SoapObject questions = (SoapObject)obj.getProperty("Questions");
                    for(int k = 0; k < questions.getPropertyCount(); k++){
                        com.tornelix.gw.structs.ListItem question = new com.tornelix.gw.structs.ListItem();
                        SoapObject node = (SoapObject)questions.getProperty(k);
                        try{question.title = node.getProperty("UniqueId").toString().replace(AppUtils.emptyResponseMarker, "");}catch(Exception ex){;}
                        try{question.description = node.getProperty("Code").toString().replace(AppUtils.emptyResponseMarker, "");}catch(Exception ex){;}
                        try{question.iconUrl = node.getProperty("Text").toString().replace(AppUtils.emptyResponseMarker, "");}catch(Exception ex){;}
                        try{question.sortOrder = Integer.parseInt(node.getProperty("AnswerToBook").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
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

                    shuttleSettings.setRideId(Integer.parseInt(obj.getProperty("ShuttleShareFeatureOption").toString().replace(AppUtils.emptyResponseMarker, "")));
                    shuttleSettings.setRideName(obj.getProperty("VehicleTypeListSectionTitle").toString().replace(AppUtils.emptyResponseMarker, ""));
                    ArrayList<com.tornelix.gw.structs.FlightInfo> ports = new ArrayList<>();
                    // Ports fall back to an empty list when ShuttleSharePorts cannot be parsed.
                    try{ports = parseAirports((SoapObject)obj.getProperty("ShuttleSharePorts"));}catch(Exception ex){;}
                    shuttleSettings.setRideOptions(ports);

                } catch (Exception ex) {
                    AppUtils.logException(ex);
                }

                config.setShuttleShareSettings(shuttleSettings);
                com.tornelix.gw.structs.ActionOptions asSettings = new com.tornelix.gw.structs.ActionOptions();
                // The steps run in order, and a failure partway leaves every later field at its
                // default. The object is still published to AppUtils.autoLogoutSettings and the config.
                try {
                    SoapObject obj = (SoapObject) settings.getProperty("AutoLogoutSettings");

                    asSettings.idleMinutes = Integer.parseInt(obj.getProperty("sessionIdleMaximumMinutes").toString().replace(AppUtils.emptyResponseMarker, ""));
                    asSettings.countdownSeconds = Integer.parseInt(obj.getProperty("autoLogoutCountdownSeconds").toString().replace(AppUtils.emptyResponseMarker, ""));
                    // Server text replaces the local default only when it is non-empty once the
                    // marker is stripped.
                    if(!obj.getProperty("autoLogoutWarningText").toString().replace(AppUtils.emptyResponseMarker, "").isEmpty())asSettings.message = obj.getProperty("autoLogoutWarningText").toString().replace(AppUtils.emptyResponseMarker, "");
                    if(!obj.getProperty("stillWorkingButtonText").toString().replace(AppUtils.emptyResponseMarker, "").isEmpty())asSettings.stayLabel = obj.getProperty("stillWorkingButtonText").toString().replace(AppUtils.emptyResponseMarker, "");
                    if(!obj.getProperty("logoutButtonText").toString().replace(AppUtils.emptyResponseMarker, "").isEmpty())asSettings.signOutLabel = obj.getProperty("logoutButtonText").toString().replace(AppUtils.emptyResponseMarker, "");

                    if(asSettings.message.isEmpty())asSettings.message = "There's been no activity for " + asSettings.idleMinutes  + " minutes." +
                            "\nTo stay signed in, tap " + asSettings.stayLabel +
                            ".\nTo end the session right now, tap " + asSettings.signOutLabel + ".";

                } catch (Exception ex) {
                    AppUtils.logException(ex);
                }

                AppUtils.autoLogoutSettings = asSettings;
                config.autoLogoutSettings = asSettings;

                ReviewDraft rideSettings = new ReviewDraft();
                // Ride review settings are attached only if the option, main title and button
                // title all parse. A failure in any of them drops the whole review configuration.
                try{
                    SoapObject obj = (SoapObject)settings.getProperty("RideReviewSettings");
                    rideSettings.setScore(Integer.parseInt(obj.getProperty("RideReviewOption").toString().replace(AppUtils.emptyResponseMarker, "")));
                    rideSettings.setDescription(obj.getProperty("MainTitle").toString().replace(AppUtils.emptyResponseMarker, ""));
                    rideSettings.setTitle(obj.getProperty("ButtonTitle").toString().replace(AppUtils.emptyResponseMarker, ""));
                    ArrayList<Operation> factors = new ArrayList<>();

                    try{
                        SoapObject data = (SoapObject)obj.getProperty("RideReviewDesignSections");
                        for(int k = 0; k < data.getPropertyCount(); k++){
                            Operation cat = new Operation();
                            SoapObject cateogry = (SoapObject)data.getProperty(k);
                            try{cat.setName(cateogry.getProperty("Id").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                            try{cat.setKind(cateogry.getProperty("Title").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}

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
                                cat.setParameters(operations);
                            }catch(Exception ex){AppUtils.logException(ex);}
                            factors.add(cat);
                        }
                    }catch(Exception ex){AppUtils.reportException(ex);}
                    rideSettings.setEntries(factors);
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
                        vType.setFirstName(vehicle.getProperty("VehicleTypeId").toString().replace(AppUtils.emptyResponseMarker, ""));
                    }catch(Exception ex){;}
                    try{vType.setLastName(vehicle.getProperty("VehicleTypeDescription").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                    try{vType.setEmail(vehicle.getProperty("VehicleTypeDetails").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                    try{vType.count = Integer.parseInt(vehicle.getProperty("DisplayOrder").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                    try{vType.active = Boolean.parseBoolean(vehicle.getProperty("IsDefault").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                    try{vType.note = vehicle.getProperty("FareInfoHtml").toString().replace(AppUtils.emptyResponseMarker, "");}catch(Exception ex){;}
                    try{vType.priority = Integer.parseInt(vehicle.getProperty("MaximumPassengers").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                    try{vType.status = Integer.parseInt(vehicle.getProperty("MaximumLuggage").toString().replace(AppUtils.emptyResponseMarker, ""));}catch(Exception ex){;}
                    // Base64.decode throws on malformed input, leaving photo at its default.
                    try{vType.photo = Base64.decode(vehicle.getProperty("VehicleImageBytes").toString().replace(AppUtils.emptyResponseMarker, ""), Base64.DEFAULT);}catch(Exception ex){;}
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
        result.setConfig(config);
        return result;
    }
    


    /**
     * ResultCode and ResultDescription are read outside any try block. If either is missing or
     * ResultCode is non-numeric, the call throws instead of returning a partial result.
     */
    public LocationRecord parseCancelRideResult(SoapObject response) {
        LocationRecord result = new LocationRecord();
        result.setResultCode(Integer.parseInt(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        result.setResultDescription(response.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
        try {
            result.setFlightNumber(response.getProperty("cancellationNo").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        try {
            result.setRideCode(response.getProperty("cancellationPolicy").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        // A failure here goes to reportException, while the optional text fields above only go to
        // logException.
        try {
            result.setDestination(parseReservation((SoapObject) response.getProperty("updatedRideSummary")));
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
        result.setResultDescription(response.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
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
        AppUtils.userLocations = result;
        return result;
    }

    public Article parseRideStatus(SoapObject response) {
        Article result = new Article();
        result.setResultCode(Integer.parseInt(response.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")));
        result.setResultDescription(response.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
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
            result.setPriority(Integer.parseInt(response.getProperty("ResStatusInt").toString().replace(AppUtils.emptyResponseMarker, "")));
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
        result.setResultDescription(response.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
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
        result.setResultDescription(response.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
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
        result.setResultDescription(response.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, ""));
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
                        if (message.equals("GetRegistrationRequirementsResult")) parseRegistrationRequirements(elem, result);
                        if (message.equals("GetUserPaymentMethodsAllResult")) readPaymentMethods(elem, result);
                        if (message.equals("GetRateResult")) fillRateInvoice(elem, result);
                        if (message.equals("GetRateMultipleVehicleTypesResult")) fillVehicleRateItems(elem, result);
                        if (message.equals("BookRideResult")) parseBookRideResult(elem, result);
                        if (message.equals("GetActiveRideStatusResult")) parseResStatus(elem, result);
                        if (message.equals("GetRideFinalActionsResult")) parseGratuityConfig(elem, result);
                        if (message.equals("GetRideDetailsResult")) populateReservation(elem, result);
                        if (message.equals("GetUpcomingRideDetailResult")) fillReservation(elem, result);
                        if (message.equals("CancelRideResult")) parseCancelRideResult(elem, result);
                        if (message.equals("ChangeRideResult")) parseChangeRideResult(elem, result);
                        if (message.equals("GetAirlinesListResult")) readAirlines(elem, result);
                        if (message.equals("GetAirportsListResult")) readAirports(elem, result);
                        if (message.equals("GetEntityResult")) readBrand(elem, result);
                        if (message.equals("GetMeetPointsListResult")) parseMeetPoints(elem, result);
                        if (message.equals("GWPlaceAutocompleteResult")) parsePredictions(elem, result);
                        if (message.equals("GetUserRideFieldPickList2Result")) parsePickListItems(elem, result);
                        if (message.equals("GetVehiclesNearLocationResult")) parseVehicles(elem, result);
                        if (message.equals("GetUserRecentLocationsResult")) readLocations(elem, result);
                        if (message.equals("GetLinkedProfileDetailResponse")) parseLinkedProfile(elem, result);
                    } else {
                        child = elem.getElementsByTagName("ResultDescription").item(0);
                        // A -100 reply to GetRateResult still carries rate details, so they are
                        // parsed before the error description is applied.
                        if (resultCode == -100) {
                            if (message.equals("GetRateResult")) fillRateInvoice(elem, result);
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



    public Choice parseRideStatus2(SoapObject xmlNode) {
        Choice choice = new Choice();
        // ResultCode is the one field not wrapped in a try, so a value that is not an integer
        // after the marker is stripped makes parseInt throw to the caller. ResultDescription is
        // kept as the result description.
        choice.setResultCode(Integer.parseInt(
                xmlNode.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")
        ));
        choice.setResultDescription(
                xmlNode.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, "")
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
        bookingSeat.setResultCode(Integer.parseInt(
                xmlNode.getProperty("ResultCode").toString().replace(AppUtils.emptyResponseMarker, "")
        ));
        bookingSeat.setResultDescription(
                xmlNode.getProperty("ResultDescription").toString().replace(AppUtils.emptyResponseMarker, "")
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
            lu.placeId = xmlNode.getProperty("googlePlaceID").toString().replace(AppUtils.emptyResponseMarker, "");
        } catch (Exception exp){
            AppUtils.logException(exp);
        }
        try {
            lu.distanceMeters = Integer.parseInt(xmlNode.getProperty("distanceMeters").toString().replace(AppUtils.emptyResponseMarker, ""));
        } catch (Exception exp){
            AppUtils.logException(exp);
        }
        try {
            lu.airport = parseAirport((SoapObject) xmlNode.getProperty("airport"));
        } catch (Exception exp){
            AppUtils.logException(exp);
        }

        return lu;
    }

}
