package com.tornelix.gw.utils;

import android.annotation.SuppressLint;
import app.api.data.CreditCardTypeMapper;
import app.api.payload.BaseRecord;
import app.api.payload.XmlField;
import app.api.payload.Payment;
import com.tornelix.gw.utils.Ride;
import app.api.payload.Address3;
import app.api.payload.Coordinate;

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
 * Maps one reservation XML element onto a Payment and the Ride attached to it. Text is read field
 * by field with the DOM API. Each tag feeds one setter on Ride, Address3 or XmlField.
 */
@SuppressLint("LongLogTag")
public class ResponseParser {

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
        Ride tempHourlyRide = new Ride();
        // The Ride is attached before any field is read. If a later parse throws, the reservation
        // still holds a partly filled Ride: every field set before the failing tag is kept, and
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
                tempHourlyRide.setVehicleTypeRequested(child.getNodeValue());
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
                    // method before setPickup runs, so the Ride gets no pickup.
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
        // parsed, so a throw inside the Pickup block leaves the Ride without a pickup.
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
                // stops throws ClassCastException here and aborts the method before setStops.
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
        tempHourlyRide.setStops(arrayListOfStops);

        //IsShuttleShareRide
        Node isShuttleShareRide = fstElmnt.getElementsByTagName("IsShuttleShareRide").item(0);
        if (isShuttleShareRide != null) {
            Node child = isShuttleShareRide.getFirstChild(); //Actual text
            if (child != null) {
                // Boolean.parseBoolean returns true only for "true" in any letter case. Anything
                // else, including "1" or "yes", gives false rather than an error.
                tempHourlyRide.setLocked(Boolean.parseBoolean(child.getNodeValue()));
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
                tempHourlyRide.setMeetGreetRequested(Integer.valueOf(child.getNodeValue()));
            }
        }
        //CanGetRideFinalActions
        Node canGetRideFinalActions = fstElmnt.getElementsByTagName("CanGetRideFinalActions").item(0);
        if (canGetRideFinalActions != null) {
            Node child = canGetRideFinalActions.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setExempt(Boolean.parseBoolean(child.getNodeValue()));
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
                tempHourlyRide.setCancelled(Boolean.valueOf(child.getNodeValue()));
            }
        }
        //CanCancelRide
        Node canCancelRide = fstElmnt.getElementsByTagName("CanCancelRide").item(0);
        if (canCancelRide != null) {
            Node child = canCancelRide.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setRefunded(Boolean.valueOf(child.getNodeValue()));
            }
        }
        //CanRequestReceipt
        Node canRequestReceipt = fstElmnt.getElementsByTagName("CanRequestReceipt").item(0);
        if (canRequestReceipt != null) {
            Node child = canRequestReceipt.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setPaid(Boolean.valueOf(child.getNodeValue()));
            }
        }
        //CanLocateMyDriver
        Node canLocateMyDriver = fstElmnt.getElementsByTagName("CanLocateMyDriver").item(0);
        if (canLocateMyDriver != null) {
            Node child = canLocateMyDriver.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setSettled(Boolean.valueOf(child.getNodeValue()));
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
                tempHourlyRide.setTotalText(child.getNodeValue());
            }
        }
        //RateAvailable
        Node rateAvailable = fstElmnt.getElementsByTagName("RateAvailable").item(0);
        if (rateAvailable != null) {
            Node child = rateAvailable.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setConfirmed(Boolean.valueOf(child.getNodeValue()));
            }

        }
        //IsBilled
        Node isBilled = fstElmnt.getElementsByTagName("IsBilled").item(0);
        if (isBilled != null) {
            Node child = isBilled.getFirstChild(); //Actual text
            if (child != null) {
                tempHourlyRide.setPending(Boolean.valueOf(child.getNodeValue()));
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
}
