package com.tornelix.gw.utils;

import android.annotation.SuppressLint;
import app.api.model.CreditCardTypeMapper;
import app.api.payload.Address3;
import app.api.payload.BaseRecord;
import app.api.payload.Choice;
import app.api.payload.Coordinate;
import com.tornelix.gw.utils.Ride;
import app.api.payload.XmlField;

import com.google.android.gms.maps.model.LatLng;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utilities to parse XML responses.
 */
@SuppressLint("LongLogTag")
public class ResponseParser {
	/**
	 * Reads a reservation element into the given record and the ride details it holds.
	 */
	private void fillReservation(Element el, BaseRecord baseRecord) {
		// The record must be a Ride; any other BaseRecord fails this cast with ClassCastException
		// before anything is read. The choice is attached to the ride before it is filled, so if a
		// later step throws, the ride keeps a partly filled choice.
		Ride ride = (Ride) baseRecord;
		Choice choice = new Choice();
		ride.setContent(choice);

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
		choice.setStops(stops);

		nl = el.getElementsByTagName("IsShuttleShareRide");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					// Boolean.parseBoolean never throws. Only "true", in any case, gives true;
					// "1", "yes" or " true" with padding give false.
					choice.setLocked(Boolean.parseBoolean(_detail.getNodeValue()));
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
					choice.setExempt(Boolean.parseBoolean(_detail.getNodeValue()));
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
					choice.setTollCount(CreditCardTypeMapper.mapTypeName(_detail.getNodeValue()));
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
					choice.setCancelled(Boolean.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("CanCancelRide");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setRefunded(Boolean.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("CanRequestReceipt");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setPaid(Boolean.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("CanLocateMyDriver");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setSettled(Boolean.valueOf(_detail.getNodeValue()));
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
					choice.setTotalText(_detail.getNodeValue());
				}
			}
		}

		nl = el.getElementsByTagName("RateAvailable");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setConfirmed(Boolean.valueOf(_detail.getNodeValue()));
				}
			}
		}

		nl = el.getElementsByTagName("IsBilled");
		if (nl != null) {
			Element _el = (Element) nl.item(0);
			if (_el != null) {
				Node _detail = (Node) _el.getFirstChild();
				if (null != _detail) {
					choice.setPending(Boolean.valueOf(_detail.getNodeValue()));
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

}
