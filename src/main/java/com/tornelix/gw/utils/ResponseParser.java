package com.tornelix.gw.utils;

import android.annotation.SuppressLint;
import app.api.payload.Address3;
import app.api.payload.AddOn;
import app.api.payload.Coordinate;
import app.api.payload.LocationRecord2;
import app.api.payload.PaymentMethod;
import com.tornelix.gw.utils.Ride;
import app.api.payload.SelectionIndices;
import app.api.payload.XmlField;
import app.core.data.util.CreditCardTypes;
import java.util.ArrayList;
import org.ksoap2.serialization.SoapObject;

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
	 * Always returns a Ride, never null. Any element that is absent or fails to parse leaves that
	 * property at the value a fresh Ride holds.
	 */
	private Ride parseRide(SoapObject node) {

		Ride result = new Ride();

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
				// A non-numeric CreditCardType makes parseInt throw before the zero check, so the
				// name lookup below runs only for text that parses to exactly 0.
				result.setTollCount(Integer.parseInt(node.getProperty("CreditCardType")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
				// a zero value falls back to mapping the card type text
				if (result.getTollCount() == 0) {
					result.setTollCount(CreditCardTypes.fromName(node
							.getProperty("CreditCardType").toString()
							.replace(AppUtils.emptyResponseMarker, "")));
				}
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
				result.setCancelled(Boolean.parseBoolean(node
						.getProperty("CanEditRide").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setRefunded(Boolean.parseBoolean(node
						.getProperty("CanCancelRide").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setPaid(Boolean.parseBoolean(node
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
				result.setConfirmed(Boolean.parseBoolean(node
						.getProperty("RateAvailable").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setPending(Boolean.parseBoolean(node.getProperty("IsBilled")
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
				result.setSettled(Boolean.parseBoolean(node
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
				result.setReviewed(Boolean.parseBoolean(node
						.getProperty("CanReviewRide").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				// As above, a failure on this flag is not logged, and the flag keeps its default.
				result.setLocked(Boolean.parseBoolean(node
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
				result.setExempt(Boolean.parseBoolean(node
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


}
