package com.tornelix.gw.utils;

import android.annotation.SuppressLint;

import app.api.payload.Account;
import app.api.payload.Account2;
import app.api.payload.Article;
import app.api.payload.BaseRecord;
import app.api.payload.BookingOptions;
import app.api.payload.Catalog;
import app.api.payload.ChildList;
import app.api.payload.Choice;
import app.api.payload.ConfigHolder;
import app.api.payload.Coordinate;
import app.api.payload.FareQuote;
import app.api.payload.FileAttachment;
import app.api.payload.ImageResponse;
import app.api.payload.ItemPage;
import app.api.payload.KeyValue;
import app.api.payload.LocationRecord;
import app.api.payload.LocationRecord2;
import app.api.payload.MetadataHolder;
import app.api.payload.PaymentMethodListResponse;
import app.api.payload.PlaceAddress;
import app.api.payload.Payment;
import app.api.payload.QuoteListResponse;
import app.api.payload.RecordList;
import app.api.payload.RideInvoice;
import app.api.payload.Roster;
import app.api.payload.SearchOptionResponse;
import app.api.payload.SearchOptionResult;
import app.api.payload.TravelBooking;
import app.api.payload.TripListResult;
import app.api.payload.TripSummary;
import app.api.payload.VehicleOptionsResponse;
import com.tornelix.gw.structs.FlightInfo;
import com.tornelix.gw.structs.LookupResult;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressLint("LongLogTag")
public class ResponseParser {
	
	private static ResponseParser instance = new ResponseParser();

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
						item.subtitle = val.getNodeValue();
					}
				}
				Node googlePlaceTypes = e2.getElementsByTagName(
						"googlePlaceTypes").item(0);
				if (googlePlaceTypes != null) {
					Node val = googlePlaceTypes.getFirstChild();
					if (val != null) {
						item.note = val.getNodeValue();
					}
				}
				Node distanceMeters = e2.getElementsByTagName("distanceMeters")
						.item(0);
				if (distanceMeters != null) {
					Node val = distanceMeters.getFirstChild();
					if (val != null) {
						// Integer.parseInt is not guarded; non-numeric text throws
						// NumberFormatException and aborts the whole parse.
						item.errorCode = Integer.parseInt(val.getNodeValue());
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
					item.flightInfo = fi;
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
}
