package com.tornelix.gw.utils;

import android.annotation.SuppressLint;
import android.util.Base64;
import core.base.app.data.Permissions;
import app.api.payload.BaseRecord;
import app.api.payload.ConfigHolder;
import app.api.payload.Coordinate;
import app.api.payload.Item;
import app.api.payload.Operation;
import app.api.payload.Parameter;
import app.api.payload.PassengerProfile;
import app.api.payload.ReviewDraft;
import app.api.payload.ShuttleShareRide;
import app.api.payload.Trip;
import com.tornelix.gw.structs.FlightInfo;
import com.tornelix.gw.structs.HealthSurvey;
import com.tornelix.gw.structs.ListItem;
import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Fills the provider configuration of a ConfigHolder from the parsed provider XML element. Fields
 * are read by tag name, so the order of sibling elements in the response does not matter, except
 * in the blocks that read children by position.
 */
@SuppressLint("LongLogTag")
public class ResponseParser {

    /**
     * Builds a new Trip from element and attaches it to position, which must be a ConfigHolder or
     * the cast throws ClassCastException. Each scalar field is read from the first descendant with
     * the given tag name. If that element is missing or empty, the setter is skipped and the Trip
     * keeps its own default. Integer.parseInt and Base64.decode outside the try blocks throw on
     * malformed text, which ends the method early. Boolean.parseBoolean never throws and yields
     * true only for "true" in any letter case, so any other text gives false.
     */
    @SuppressLint("LongLogTag")
    private void parseProvider(final Element element, final BaseRecord position) {
        final ConfigHolder configHolder = (ConfigHolder) position;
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
                config.setDispatcherId(dispatchId.getNodeValue());
            }
        }

        final Node pickupAddressNode = element.getElementsByTagName("ProviderName").item(0);
        if (pickupAddressNode != null) {
            final Node pickupAddress = pickupAddressNode.getFirstChild();
            if (pickupAddress != null) {
                config.setPickupAddress(pickupAddress.getNodeValue());
            }
        }

        final Node dropoffAddressNode = element.getElementsByTagName("DefaultVehicleTypeId").item(0);
        if (dropoffAddressNode != null) {
            final Node dropoffAddress = dropoffAddressNode.getFirstChild();
            if (dropoffAddress != null) {
                config.setDropoffAddress(dropoffAddress.getNodeValue());
            }
        }

        final Node bookNode = element.getElementsByTagName("MinimumMinutesAheadToBookRide").item(0);
        if (bookNode != null) {
            final Node bookTime = bookNode.getFirstChild();
            if (bookTime != null) {
                // The value must be a plain decimal integer with no surrounding whitespace. Text
                // such as " 30" or "30.0" throws NumberFormatException out of this method.
                config.setDistanceMeters(Integer.parseInt(bookTime.getNodeValue()));
            }
        }

        final Node updateNode = element.getElementsByTagName("MinimumMinutesAheadToChangeRide").item(0);
        if (updateNode != null) {
            final Node updateTime = updateNode.getFirstChild();
            if (updateTime != null) {
                config.setMaxPassengers(Integer.parseInt(updateTime.getNodeValue()));
            }
        }

        final Node urlNode = element.getElementsByTagName("WebsiteAddress").item(0);
        if (urlNode != null) {
            final Node url = urlNode.getFirstChild();
            if (url != null) {
                config.setDriverNotes(url.getNodeValue());
            }
        }

        final Node mailNode = element.getElementsByTagName("UserProfileIntegrationMethod").item(0);
        if (mailNode != null) {
            final Node mail = mailNode.getFirstChild();
            if (mail != null) {
                config.setReference(mail.getNodeValue());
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
            config.setStops(first);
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
                        level.setIndex(Integer.parseInt(nameValue.getNodeValue()));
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
                        level.setTaxable(Boolean.parseBoolean(minutesValue.getNodeValue()));
                    }
                }

                final Node priceNode = menuCategoryElement.getElementsByTagName("ThisUserCanSelect").item(0);
                if (priceNode != null) {
                    final Node priceValue = priceNode.getFirstChild();
                    if (priceValue != null) {
                        level.setRefundable(Boolean.parseBoolean(priceValue.getNodeValue()));
                    }
                }
                final Node intervalNode = menuCategoryElement.getElementsByTagName("DefaultOrder").item(0);
                if (intervalNode != null) {
                    final Node intervalValue = intervalNode.getFirstChild();
                    if (intervalValue != null) {
                        level.setQuantity(Integer.parseInt(intervalValue.getNodeValue()));
                    }
                }

                first.add(level);
            }
            // Payment methods are kept in response order. An empty PaymentMethodConfigs element
            // yields an empty list.
            config.setItems(first);
        }

        final Node storeNumberNode = element.getElementsByTagName("PhoneNumberReservations").item(0);
        if (storeNumberNode != null) {
            final Node storeNumber = storeNumberNode.getFirstChild();
            if (storeNumber != null) {
                config.setRouteName(storeNumber.getNodeValue());
            }
        }

        final Node itemOrderWebNode = element.getElementsByTagName("ContactUsOption").item(0);
        if (itemOrderWebNode != null) {
            final Node itemOrderWeb = itemOrderWebNode.getFirstChild();
            if (itemOrderWeb != null) {
                config.setSequence(Integer.parseInt(itemOrderWeb.getNodeValue()));
            }
        }

        final Node itemSubOrderWebNode = element.getElementsByTagName("PaymentMethodTypes").item(0);
        if (itemSubOrderWebNode != null) {
            final NodeList nodeItemSubOrderWebList = itemSubOrderWebNode.getChildNodes();
            final ArrayList<Integer> size = new ArrayList<>();
            for (int i = 0; i < nodeItemSubOrderWebList.getLength(); ++i) {  // per payment method type
                final Element element2 = (Element) nodeItemSubOrderWebList.item(i);

                // Each child is expected to wrap its value in an int element. A child without one
                // adds nothing to the list, so the list can be shorter than the child count.
                final Node nameNode = element2.getElementsByTagName("int").item(0);
                if (nameNode != null) {
                    final Node nameValue = nameNode.getFirstChild();
                    if (nameValue != null) {
                        size.add(Integer.parseInt(nameValue.getNodeValue()));
                    }
                }
                // The same list instance is passed on every pass, so after the loop the config
                // holds all parsed values. With no children the setter is never called and the
                // earlier value stays.
                config.setStopIds(size);
            }
        }

        final Node pubHistoryOrderNode = element.getElementsByTagName("MaximumLocationsAllowedPerUser").item(0);
        if (pubHistoryOrderNode != null) {
            final Node pubHistoryValue = pubHistoryOrderNode.getFirstChild();
            if (pubHistoryValue != null) {
                config.setPriority(Integer.parseInt(pubHistoryValue.getNodeValue()));
            }
        }

        final Node maxPayNode = element.getElementsByTagName("MaximumPaymentMethodsAllowedPerUser").item(0);
        if (maxPayNode != null) {
            final Node maxPayValue = maxPayNode.getFirstChild();
            if (maxPayValue != null) {
                config.setMinWait(Integer.parseInt(maxPayValue.getNodeValue()));
            }
        }

        final Node subCatWebNode = element.getElementsByTagName("LocateMyDriverOption").item(0);
        if (subCatWebNode != null) {
            final Node subCatWebValue = subCatWebNode.getFirstChild();
            if (subCatWebValue != null) {
                config.setMaxWait(Integer.parseInt(subCatWebValue.getNodeValue()));
            }
        }

        final Node minPriveNode = element.getElementsByTagName("AddressGeocodeOption").item(0);
        if (minPriveNode != null) {
            final Node minPriceValue = minPriveNode.getFirstChild();
            if (minPriceValue != null) {
                config.setExtraCharge(Integer.parseInt(minPriceValue.getNodeValue()));
            }
        }

        final Node costItemOrderWebNode = element.getElementsByTagName("RateDisplayOption").item(0);
        if (costItemOrderWebNode != null) {
            final Node costItemOrderWebValue = costItemOrderWebNode.getFirstChild();
            if (costItemOrderWebValue != null) {
                config.setSeatCount(Integer.parseInt(costItemOrderWebValue.getNodeValue()));
            }
        }

        final Node descSubItemOrderWebListNode = element.getElementsByTagName("FlightInfoInputOption").item(0);
        if (descSubItemOrderWebListNode != null) {
            final Node descSubItemOrderWebListValue = descSubItemOrderWebListNode.getFirstChild();
            if (descSubItemOrderWebListValue != null) {
                config.setStopCount(Integer.parseInt(descSubItemOrderWebListValue.getNodeValue()));
            }
        }

        final Node costSubItemOrderWebNode = element.getElementsByTagName("BookingPickupTimeUnderThresholdMessage").item(0);
        if (costSubItemOrderWebNode != null) {
            final Node costSubItemOrderWebValue = costSubItemOrderWebNode.getFirstChild();
            if (costSubItemOrderWebValue != null) {
                config.setPickupNote(costSubItemOrderWebValue.getNodeValue());
            }
        }

        final Node minPayNode = element.getElementsByTagName("DriverFieldName").item(0);
        if (minPayNode != null) {
            final Node minPayValue = minPayNode.getFirstChild();
            if (minPayValue != null) {
                config.setDriverLabel(minPayValue.getNodeValue());
                // The static title is refreshed only when DriverFieldName has text. For example,
                // "Driver" gives "Locate My Driver". Without the tag, the title from an earlier
                // parse, if any, stays.
                AppUtils.locateMyDriverTitle = "Locate My " + config.getDriverLabel();
            }
        }

        final Node connectItemOrderWebNode = element.getElementsByTagName("FindACarOption").item(0);
        if (connectItemOrderWebNode != null) {
            final Node connectItemOrderWebValue = connectItemOrderWebNode.getFirstChild();
            if (connectItemOrderWebValue != null) {
                config.setBaseFare(Integer.parseInt(connectItemOrderWebValue.getNodeValue()));
            }
        }

        final Node connectSubOrderWebNode = element.getElementsByTagName("FindACarMinutesToAddToEta").item(0);
        if (connectSubOrderWebNode != null) {
            final Node connectSubOrderWebValue = connectSubOrderWebNode.getFirstChild();
            if (connectSubOrderWebValue != null) {
                config.setTimeoutSeconds(Integer.parseInt(connectSubOrderWebValue.getNodeValue()));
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
            config.setRoute(connectSubCatWeb);
        } else {
            // A missing RideReviewSettings still produces an empty ReviewDraft, so the route is
            // non-null once parsing gets past this point.
            config.setRoute(new ReviewDraft());
        }

        final Node showMenuItemOrderWebNode = element.getElementsByTagName("FindACarVehicleDisplayMethod").item(0);
        if (showMenuItemOrderWebNode != null) {
            final Node showMenuItemOrderWebValue = showMenuItemOrderWebNode.getFirstChild();
            if (showMenuItemOrderWebValue != null) {
                config.setBagCount(Integer.parseInt(showMenuItemOrderWebValue.getNodeValue()));
            }
        }

        final Node showMenuOrderWebNode = element.getElementsByTagName("FindACarSetPreferredVehicle").item(0);
        if (showMenuOrderWebNode != null) {
            final Node showMenuOrderWebValue = showMenuOrderWebNode.getFirstChild();
            if (showMenuOrderWebValue != null) {
                config.setShared(Boolean.parseBoolean(showMenuOrderWebValue.getNodeValue()));
            }
        }

        final Node ffieldNode = element.getElementsByTagName("ProviderRideFieldsName").item(0);
        if (ffieldNode != null) {
            final Node ffieldValue = ffieldNode.getFirstChild();
            if (ffieldValue != null) {
                config.setSpecialFields(ffieldValue.getNodeValue());
            }
        }
        final Node paperNode = element.getElementsByTagName("AuthorizedWaitFieldActiveOption").item(0);
        if (paperNode != null) {
            final Node paperValue = paperNode.getFirstChild();
            if (paperValue != null) {
                config.setAuthorizedWaitOption(Integer.parseInt(paperValue.getNodeValue()));
            }
        }
        final Node hpageWebNode = element.getElementsByTagName("AuthorizedWaitFieldHelpText").item(0);
        if (hpageWebNode != null) {
            final Node hpageWebValue = hpageWebNode.getFirstChild();
            if (hpageWebValue != null) {
                config.setEndLabel(hpageWebValue.getNodeValue());
            }
        }
        final Node hfcatNode = element.getElementsByTagName("AuthorizedWaitFieldName").item(0);
        if (hfcatNode != null) {
            final Node hfcatValue = hfcatNode.getFirstChild();
            if (hfcatValue != null) {
                config.setStartLabel(hfcatValue.getNodeValue());
            }
        }
        final Node hfnameNode = element.getElementsByTagName("AuthorizedWaitFieldType").item(0);
        if (hfnameNode != null) {
            final Node hfnameValue = hfnameNode.getFirstChild();
            if (hfnameValue != null) {
                config.setWaypointCount(Integer.parseInt(hfnameValue.getNodeValue()));
            }
        }
        final Node emailfieldNode = element.getElementsByTagName("CanEditPRFValuesOption").item(0);
        if (emailfieldNode != null) {
            final Node emailfieldValue = emailfieldNode.getFirstChild();
            if (emailfieldValue != null) {
                config.setTotalStops(Integer.parseInt(emailfieldValue.getNodeValue()));
            }
        }
        final Node bfnameNode = element.getElementsByTagName("MeetPointFieldActiveOption").item(0);
        if (bfnameNode != null) {
            final Node bfnameValue = bfnameNode.getFirstChild();
            if (bfnameValue != null) {
                config.setQueuePosition(Integer.parseInt(bfnameValue.getNodeValue()));
            }
        }
        final Node efnameNode = element.getElementsByTagName("PickupDateTimeInputOption").item(0);
        if (efnameNode != null) {
            final Node efnameValue = efnameNode.getFirstChild();
            if (efnameValue != null) {
                config.setRideCount(Integer.parseInt(efnameValue.getNodeValue()));
            }
        }

        final Node fcatNode = element.getElementsByTagName("GoogleGeocodingApiKey").item(0);
        if (fcatNode != null) {
            final Node fcatValue = fcatNode.getFirstChild();
            if (fcatValue != null) {
                config.setDropoffCity(fcatValue.getNodeValue());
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
                config.setPickupCity(maxEditValue.getNodeValue());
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
                config.setMapsApiKey(freqEditValue.getNodeValue());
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
                config.setFareCents(Integer.parseInt(selectSizeValue.getNodeValue()));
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
            config.setFare(storeFilterAddressLocation);
        }

        final Node selectCountNode = element.getElementsByTagName("NumberOfPassengersFieldActiveOption").item(0);
        if (selectCountNode != null) {
            final Node selectCountValue = selectCountNode.getFirstChild();
            if (selectCountValue != null) {
                config.setChargeCount(Integer.parseInt(selectCountValue.getNodeValue()));
            }
        }
        final Node addressNode = element.getElementsByTagName("NumberOfPassengersFieldName").item(0);
        if (addressNode != null) {
            final Node addressValue = addressNode.getFirstChild();
            if (addressValue != null) {
                config.setZone(addressValue.getNodeValue());
            }
        }
        final Node cityNode = element.getElementsByTagName("NumberOfPassengersFieldHelpText").item(0);
        if (cityNode != null) {
            final Node cityValue = cityNode.getFirstChild();
            if (cityValue != null) {
                config.setRegion(cityValue.getNodeValue());
            }
        }
        final Node latitudeNode = element.getElementsByTagName("NumberOfPassengersFieldType").item(0);
        if (latitudeNode != null) {
            final Node latitudeValue = latitudeNode.getFirstChild();
            if (latitudeValue != null) {
                config.setTipCents(Integer.parseInt(latitudeValue.getNodeValue()));
            }
        }
        final Node longitudeenteredNode = element.getElementsByTagName("GeneralNotesFieldActiveOption").item(0);
        if (longitudeenteredNode != null) {
            final Node longitudeenteredValue = longitudeenteredNode.getFirstChild();
            if (longitudeenteredValue != null) {
                config.setSurgeLevel(Integer.parseInt(longitudeenteredValue.getNodeValue()));
            }
        }
        final Node newItemOrderWebNode = element.getElementsByTagName("GetRateMultipleVehicleTypesOption").item(0);
        if (newItemOrderWebNode != null) {
            final Node newItemOrderWebValue = newItemOrderWebNode.getFirstChild();
            if (newItemOrderWebValue != null) {
                config.setWaitCount(Integer.parseInt(newItemOrderWebValue.getNodeValue()));
            }
        }
        final Node refreshItemWebNode = element.getElementsByTagName("DistanceDisplayUnitOption").item(0);
        if (refreshItemWebNode != null) {
            final Node refreshItemWebValue = refreshItemWebNode.getFirstChild();
            if (refreshItemWebValue != null) {
                config.setEtaMinutes(Integer.parseInt(refreshItemWebValue.getNodeValue()));
            }
        }
        final Node swipeItemWebNode = element.getElementsByTagName("RecentLocationsOption").item(0);
        if (swipeItemWebNode != null) {
            final Node swipeItemWebValue = swipeItemWebNode.getFirstChild();
            if (swipeItemWebValue != null) {
                config.setRating(Integer.parseInt(swipeItemWebValue.getNodeValue()));
            }
        }

        // This endpoint is fixed here rather than read from the response. Only the two values
        // below come from the server.
        config.setPickupNotes("https://xml.flightview.com/fvTorneLixMasterOOOI/fvxml.exe");
        final Node subItemOrderWebNode = element.getElementsByTagName("FlightInfoWebServiceUsername").item(0);
        if (subItemOrderWebNode != null) {
            final Node subItemOrderWebValue = subItemOrderWebNode.getFirstChild();
            if (subItemOrderWebValue != null) {
                config.setDropoffNotes(subItemOrderWebValue.getNodeValue());
            }
        }
        final Node subFullItemOrderWebNode = element.getElementsByTagName("FlightInfoWebServicePassword").item(0);
        if (subFullItemOrderWebNode != null) {
            final Node subFullItemOrderWebValue = subFullItemOrderWebNode.getFirstChild();
            if (subFullItemOrderWebValue != null) {
                config.setCancelNotes(subFullItemOrderWebValue.getNodeValue());
            }
        }

        // From here on, each field sits in its own try block. A malformed value is reported,
        // leaves that field unchanged, and lets the remaining fields still be read.
        try {
            final Node paymentDefaultItemOrderWebNode = element.getElementsByTagName("LocationGeoTypeAsDirectedEnabled").item(0);
            if (paymentDefaultItemOrderWebNode != null) {
                final Node paymentDefaultItemOrderWebValue = paymentDefaultItemOrderWebNode.getFirstChild();
                if (paymentDefaultItemOrderWebValue != null) {
                    config.setVerified(Boolean.parseBoolean(paymentDefaultItemOrderWebValue.getNodeValue()));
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
                    config.setPricingMode(imageItemOrderWebValue.getNodeValue());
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
                    config.extraInfo = fieldMandatedValue.getNodeValue();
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
                    config.ratingCount = Integer.parseInt(fieldNameMandatedValue.getNodeValue());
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
                config.setHealthSurvey(listHealthItemOrderWebList);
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
                // exception is discarded here without logging, and the config keeps no shuttle
                // share.
                listShuttleItemOrderWebList.setRideOptions(listShuttleDropDownItemOrderWebTitleList);
                config.setShuttleShare(listShuttleItemOrderWebList);

            } catch (Exception e) {
            }

        }

        // These last two tags are required. A missing or empty element throws NullPointerException
        // out of the method, after every field above has already been set.
        final Node pickupItemOrderWebNode = element.getElementsByTagName("ProviderSpecifiedAirports").item(0);

        // Boolean.valueOf yields true only for "true" in any letter case, so any other text gives
        // false.
        config.setAutoAssign(Boolean.valueOf(pickupItemOrderWebNode.getFirstChild().getNodeValue()));

        final Node pickupDropDownItemOrderWebNode = element.getElementsByTagName("ProviderSpecifiedAirlines").item(0);

        config.setPrepaid(Boolean.valueOf(pickupDropDownItemOrderWebNode.getFirstChild().getNodeValue()));
    }

}
