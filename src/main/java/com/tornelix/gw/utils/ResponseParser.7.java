package com.tornelix.gw.utils;

import android.annotation.SuppressLint;
import app.api.payload.BaseRecord;
import app.api.payload.Address3;
import app.api.payload.Coordinate;
import app.api.payload.Catalog;
import app.api.payload.Roster;
import app.api.payload.SearchOptionResponse;
import app.api.payload.PaymentMethodListResponse;
import app.api.payload.PaymentMethod;
import app.api.payload.ImageResponse;
import app.api.payload.SearchOptionResult;
import com.tornelix.gw.structs.FlightInfo;
import com.tornelix.gw.structs.StringPair;
import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each reader fills one BaseRecord subclass from a DOM element. It takes the first matching
 * descendant for each field and leaves fields unset when the tag or its text is missing.
 */
@SuppressLint("LongLogTag")
public class ResponseParser {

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
		// The parsed response is also published through AppUtils.currentRide, replacing whatever
		// was there.
		AppUtils.currentRide = res;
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
	
}
