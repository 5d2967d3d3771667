package com.tornelix.gw.utils;

import android.annotation.SuppressLint;
import app.api.payload.BaseRecord;
import app.api.payload.Address2;
import app.api.payload.AddOn;
import app.api.payload.LocationRecord;
import app.api.payload.PassengerInfo;
import app.api.payload.Coordinate;
import app.api.payload.MetadataHolder;
import app.api.payload.TripSummary;
import com.tornelix.gw.structs.Airport;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses XML responses into response objects.
 *
 */
@SuppressLint("LongLogTag")
public class ResponseParser {

    /**
     * All parsers share these rules. getElementsByTagName searches every descendant and item(0)
     * keeps the first match in document order. Only the first child node's text is read. An empty
     * element has no child, so its field is left unset rather than set to "". The instance is
     * created eagerly when the class loads.
     */
    private static ResponseParser instance = new ResponseParser();;

    /**
     * resultEntity must be a LocationRecord, or the cast throws ClassCastException before any
     * field is set.
     */
    private void parseBookingReservation(Element nodeElement, BaseRecord resultEntity) {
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
            List<Airport> results = new ArrayList<Airport>();
            for (int i = 0; i < nl.getLength(); i++) {
                Airport result = new Airport();
                // Every child of nearestAirports must be an element. A whitespace text node
                // between entries makes this cast throw ClassCastException.
                Element element = (Element) nl.item(i);
                Node nn = element.getElementsByTagName("AirportCodeIATA").item(0);
                if (nn != null) {
                    nodeElement = nn.getFirstChild();
                    if (nodeElement != null) {
                        result.setCode(nodeElement.getNodeValue());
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
                    result.setCity(nodeElement.getNodeValue());
                } else {
                    result.setCity("");
                }

                nn = element.getElementsByTagName("StateCode").item(0);
                if (nn != null) {
                    nodeElement = nn.getFirstChild();
                    if (nodeElement != null) {
                        result.setStateCode(nodeElement.getNodeValue());
                    }
                }

                nn = element.getElementsByTagName("CountryName").item(0);
                if (nn != null) {
                    nodeElement = nn.getFirstChild();
                    if (nodeElement != null) {
                        result.setCountryName(nodeElement.getNodeValue());
                    }
                }

                nn = element.getElementsByTagName("CountryCodeISO").item(0);
                if (nn != null) {
                    nodeElement = nn.getFirstChild();
                    if (nodeElement != null) {
                        result.setCountryCode(nodeElement.getNodeValue());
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
                if (result.getCode() != null) {
                    results.add(result);
                }
            }
            ui.options = results;
        }

        n = node.getElementsByTagName("providerRideFields").item(0);
        if (n != null) {
            NodeList nl = n.getChildNodes();
            List<AddOn> results = new ArrayList<AddOn>();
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

                if (result.getTagName() != "") {
                    results.add(result);
                }
            }
            ui.setLegs(results);
        }
    }

    /**
     * resultEntity must be a TripSummary. Reads the quote fields, then a PassengerInfo from the
     * same element.
     */
    private void parseRateQuote(Element node, BaseRecord resultEntity) {
        TripSummary rateQuoteResponse = (TripSummary) resultEntity;
        Node nodeElement;
        // Tag lookup is exact and case-sensitive, so each name here must match the response
        // character for character. A mismatch leaves the field unset without any error.
        Node n = node.getElementsByTagName("currentcyCode").item(0);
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

        n = node.getElementsByTagName("etimatedTotalCharge").item(0);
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

}
