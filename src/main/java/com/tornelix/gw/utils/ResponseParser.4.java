package com.tornelix.gw.utils;

import android.annotation.SuppressLint;
import app.api.payload.BaseRecord;
import app.api.payload.TravelBooking;
import app.api.payload.PassengerInfo;
import app.api.payload.ChildList;
import app.api.payload.Product;
import app.api.payload.Order;
import app.api.payload.Preference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses DOM response elements into payload records. Each tag lookup takes the first match
 * anywhere below the given element, in document order, and reads only that element's first child
 * node as its text.
 */
@SuppressLint("LongLogTag")
public class ResponseParser {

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
                node = element.getElementsByTagName("GratuityButtons").item(0);
                if (null != node) {
                    node.getChildNodes();
                    for (int j = 0; j < nodes.getLength(); j++) {
                        Product product = new Product();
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

}
