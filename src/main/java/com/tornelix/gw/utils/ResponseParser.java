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
	 * equals the count from node.c(). A count of zero gives an empty list.
	 */
	private ArrayList<XmlField> parseProviderFields(e.b.e.l node) {
		ArrayList<XmlField> result = new ArrayList<XmlField>();
		int numAddOns = node.c();

		XmlField field = null;
		e.b.e.l addOnNode = null;

		for (int idx = 0; idx < numAddOns; idx++) {
			field = new XmlField();
			addOnNode = (e.b.e.l) node.g(idx);

			try {
				// Each value is read in its own try block, so a missing or malformed element
				// leaves only that property at its default and the rest of the record is still
				// filled. Here failures are dropped without logging.
				field.setTagName(addOnNode.x("TagName").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception e) {
			}

			try {
				field.setFieldKey(addOnNode.x("FieldKey").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception e) {
			}

			try {
				field.setFieldValue(addOnNode.x("FieldValue").toString()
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
	private ArrayList<PaymentMethod> parsePaymentMethods(e.b.e.l node) {

		ArrayList<PaymentMethod> result = new ArrayList<PaymentMethod>();
		int numPaymentMethods = node.c();

		PaymentMethod paymentMethod = null;
		e.b.e.l paymentMethodNode = null;

		for (int idx = 0; idx < numPaymentMethods; idx++) {
			paymentMethod = new PaymentMethod();
			paymentMethodNode = (e.b.e.l) node.g(idx);

			try {
				// The marker is stripped before parsing, so a value that holds only the marker
				// becomes "". Integer.parseInt rejects "" with NumberFormatException, which leaves
				// the id unset.
				paymentMethod.setPaymentMethodId(Integer
						.parseInt(paymentMethodNode.x("PaymentMethodId")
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
						.x("IsDefault").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				paymentMethod
						.setPaymentMethodType(Integer.parseInt(paymentMethodNode
								.x("PaymentMethodType").toString()
								.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				paymentMethod
						.setCreditCardNumber(paymentMethodNode
								.x("CreditCardNumber").toString()
								.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				paymentMethod.setCreditCardHolderName(paymentMethodNode
						.x("CreditCardHolderName").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				paymentMethod.setCreditCardExpMonth(Integer
						.parseInt(paymentMethodNode.x("CreditCardExpMonth")
								.toString()
								.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				paymentMethod.setCreditCardExpYear(Integer
						.parseInt(paymentMethodNode.x("CreditCardExpYear")
								.toString()
								.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				paymentMethod
						.setCreditCardType(paymentMethodNode
								.x("CreditCardType").toString()
								.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				paymentMethod.setCreditCardPostalCode(paymentMethodNode
						.x("CreditCardPostalCode").toString()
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
	private Ride parseRide(e.b.e.l node) {

		Ride result = new Ride();

		// if logging itself fails, the remaining fields are skipped
		try {

			try {
				// A date that AppUtils.parseDate cannot handle is logged, and the issued date
				// keeps its default.
				result.setIssuedDate(AppUtils.parseDate(node
						.x("PickupDateTimeLocal").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setCode(node.x("VehicleTypeRequested").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				// A failed cast or an exception while reading the pickup is caught here, so the
				// ride simply has no pickup and the following fields are still read.
				result.setPickup(parseLocation((e.b.e.l) node.x("Pickup")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setDropoff(parseLocation((e.b.e.l) node.x("Dropoff")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setMinFare(Integer.parseInt(node.x("MeetGreetRequested")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setMaxFare(Integer.parseInt(node
						.x("HourlyRideMinutesRequested").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setZoneCount(Integer.parseInt(node
						.x("NumberOfPassengers").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setMinutes(Integer.parseInt(node.x("PaymentMethod")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setRemark(node.x("AccountNo").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setLabel(node.x("DeptNo").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setReference(node.x("PassengerFirstName").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setUnit(node.x("PassengerLastName").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setDistanceLabel(node.x("PassengerPhoneNo").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setTimeLabel(node.x("PassengerEmailAddress").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setStartName(node.x("CreditCardNo").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setEndName(node.x("CreditCardHolderName").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setRideId(Integer.parseInt(node.x("CreditCardExpMonth")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setWaitTime(Integer.parseInt(node.x("CreditCardExpYear")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setSummary(node.x("CreditCardSecurityCode").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				// A non-numeric CreditCardType makes parseInt throw before the zero check, so the
				// name lookup below runs only for text that parses to exactly 0.
				result.setTollCount(Integer.parseInt(node.x("CreditCardType")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
				// a zero value falls back to mapping the card type text
				if (result.getTollCount() == 0) {
					result.setTollCount(CreditCardTypes.fromName(node
							.x("CreditCardType").toString()
							.replace(AppUtils.emptyResponseMarker, "")));
				}
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setCategory(node.x("UserComments").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setVehicleType(node.x("CurrencyCode").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				// Double.parseDouble trims surrounding whitespace, while Integer.parseInt does
				// not. A padded amount still parses, but a padded integer field is logged and left
				// unset.
				result.setBaseAmount(Double.parseDouble(node
						.x("EstimatedTotalCharge").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setSurchargeAmount(Double.parseDouble(node
						.x("EstimatedRatePerHour").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setTotalAmount(Double.parseDouble(node
						.x("Charges_FlatRate").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setTipAmount(Double.parseDouble(node.x("Charges_Parking")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setTaxAmount(Double.parseDouble(node.x("Charges_Tolls")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setDiscountAmount(Double.parseDouble(node
						.x("Charges_AirportFee").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setFeeAmount(Double.parseDouble(node.x("Charges_Taxes")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setServiceAmount(Double.parseDouble(node
						.x("Charges_GratuityPercent").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setExtraAmount(Double.parseDouble(node
						.x("Charges_Gratuity").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setPaymentStatus(Integer.parseInt(node
						.x("PricingMethod").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setBreakdown(node.x("ResStatus").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setCancelled(Boolean.parseBoolean(node
						.x("CanEditRide").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setRefunded(Boolean.parseBoolean(node
						.x("CanCancelRide").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setPaid(Boolean.parseBoolean(node
						.x("CanRequestReceipt").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setSubtotal(node.x("VehicleNo").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setEtaToPickup(node.x("EtaToPickup").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setConfirmed(Boolean.parseBoolean(node
						.x("RateAvailable").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setPending(Boolean.parseBoolean(node.x("IsBilled")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setComment(node.x("RateDisclaimers").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				// A missing or unreadable Stops element is logged and skips the whole loop. In
				// that case no stop list is set at all.
				e.b.e.l locationsNode = (e.b.e.l) node.x("Stops");
				int numLocations = locationsNode.c();

				ArrayList<Address3> childRide = new ArrayList<Address3>();
				e.b.e.l locationNode = null;
				// The stops list is attached to the ride before it is filled, so if a later stop
				// throws, the stops parsed before it stay on the ride.
				result.setLocations(childRide);

				for (int idx = 0; idx < numLocations; idx++) {
					AppUtils.createEmptyRide();
					locationNode = (e.b.e.l) locationsNode.g(idx);

					childRide.add(parseLocation(locationNode));
				}
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setSettled(Boolean.parseBoolean(node
						.x("CanLocateMyDriver").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setStatusCode(Integer.parseInt(node.x("ResStatusInt")
						.toString().replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				// A failure anywhere in the provider fields discards the entire list for this
				// ride. Per-field failures inside parseProviderFields do not.
				result.setAdjustments(parseProviderFields((e.b.e.l) node
						.x("ProviderRideFields")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setAuthorizedWait(Boolean.parseBoolean(node
						.x("AuthorizedWait").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setCityCode(Integer.parseInt(node
						.x("AuthorizedWaitMinutes").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setQueueIndex(Integer.parseInt(node
						.x("SelectedPassengerMode").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				// A failure here is swallowed without logging, and the value is left unset.
				result.setTariffCode(node.x("SelectedPassengerProfileId")
						.toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
			}

			try {
				result.setRatePlan(node.x("CreditCardPostalCode").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setReviewed(Boolean.parseBoolean(node
						.x("CanReviewRide").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				// As above, a failure on this flag is not logged, and the flag keeps its default.
				result.setLocked(Boolean.parseBoolean(node
						.x("IsShuttleShareRide").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
			}

			try {
				result.setMultiplier(Integer.parseInt(node
						.x("NumberOfAdults").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setWeightCode(Integer.parseInt(node
						.x("NumberOfChildren").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setMaxCount(Integer.parseInt(node
						.x("NumberOfBags").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setCurrencySymbol(node.x("CurrencySymbol").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setExempt(Boolean.parseBoolean(node
						.x("CanGetRideFinalActions").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				result.setRateClass(node.x("ResType").toString()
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
	private ArrayList<AddOn> parseFieldDefinitions(e.b.e.l parent) {

		ArrayList<AddOn> result = new ArrayList<AddOn>();

		int numProviders = parent.c();

		AddOn def = null;
		e.b.e.l child = null;

		for (int idx = 0; idx < numProviders; idx++) {
			def = new AddOn();
			child = (e.b.e.l) parent.g(idx);

			try {
				def.setTagName(child.x("TagName").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setCaption(child.x("Caption").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setFieldType(Integer.parseInt(child.x("FieldType").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setDisplayOrder(Integer.parseInt(child.x("DisplayOrder").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				// A missing default value is ignored without logging. Every other property of the
				// definition logs its failure.
				def.setDefaultValue(child.x("DefaultValue").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
			}

			try {
				def.setForPaymentMethodTypes(child.x("ForPaymentMethodTypes").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setRequired(Boolean.parseBoolean(child.x("IsRequired").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setPickListOption(Integer.parseInt(child.x("PickListOption").toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setPickListDisplayType(Integer.parseInt(child.x("PickListDisplayType")
						.toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setPickListRestrictionType(Integer.parseInt(child.x("PickListRestrictionType")
						.toString()
						.replace(AppUtils.emptyResponseMarker, "")));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setFormatRegularExpression(child.x("FormatRegularExpression").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setFormatErrorMessage(child.x("FormatErrorMessage").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				def.setDefaultKey(child.x("DefaultKey").toString()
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
	private ArrayList<LocationRecord2> parseVehicles(e.b.e.l parent) {

		ArrayList<LocationRecord2> result = new ArrayList<LocationRecord2>();

		int numProviders = parent.c();

		LocationRecord2 location = null;

		e.b.e.l child = null;
		e.b.e.l coordinate = null;

		for (int idx = 0; idx < numProviders; idx++) {
			location = new LocationRecord2();
			child = (e.b.e.l) parent.g(idx);

			try {
				location.setAddressLine(child.x("VehicleNo").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			try {
				location.setZipCode(child.x("VehicleTypeId").toString()
						.replace(AppUtils.emptyResponseMarker, ""));
			} catch (Exception ex) {
				AppUtils.logException(ex);
			}

			// A fresh Coordinate per vehicle keeps records from sharing one instance.
			Coordinate crd = new Coordinate();

			try {
				coordinate = (e.b.e.l) child.x("VehicleCoordinate");

				crd.setLatitude(Double.parseDouble(coordinate.x("Latitude")
						.toString().replace(AppUtils.emptyResponseMarker, "")));

				crd.setLongitude(Double.parseDouble(coordinate.x("Longitude")
						.toString().replace(AppUtils.emptyResponseMarker, "")));

				// The coordinate is attached only after both latitude and longitude parse. A
				// vehicle with a partial or unreadable coordinate gets none, and that failure is
				// not logged.
				location.setCoordinate(crd);
			} catch (Exception ex) {
			}

			try {
				location.setTimestamp(AppUtils.parseDate(child
						.x("VehicleLocationTimestamp").toString()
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
	private SelectionIndices parseReservationChanges(e.b.e.l parent) {

		SelectionIndices result = new SelectionIndices();

		try {
			result.changeReservation = Integer.parseInt(parent
					.x("changeReservation").toString()
					.replace(AppUtils.emptyResponseMarker, ""));
		} catch (Exception fatalEx) {
			AppUtils.logException(fatalEx);
		}

		try {
			result.newReservation = Integer.parseInt(parent
					.x("newReservation").toString()
					.replace(AppUtils.emptyResponseMarker, ""));
		} catch (Exception fatalEx) {
			AppUtils.logException(fatalEx);
		}

		try {
			result.cancelReservation = Integer.parseInt(parent
					.x("cancelReservation").toString()
					.replace(AppUtils.emptyResponseMarker, ""));
		} catch (Exception fatalEx) {
			AppUtils.logException(fatalEx);
		}

		return result;
	}


}
