package com.tornelix.gw.utils;

import android.annotation.SuppressLint;
import android.util.Base64;
import app.api.payload.BaseRecord;
import app.api.payload.FareQuote;
import app.api.payload.Coordinate;
import app.api.payload.Article;
import app.api.payload.FileAttachment;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Each parse method fills one record from the child elements of an XML element; a tag that is
 * missing or empty leaves its field unchanged.
 */
@SuppressLint("LongLogTag")
public class ResponseParser {

    /**
     * Expects a FareQuote; any other BaseRecord makes the cast throw ClassCastException. Numeric
     * tags go through Double.parseDouble or Integer.parseInt uncaught, so text that isn't a number
     * ends the whole parse with NumberFormatException, and fields after it stay unset.
     */
    private void parseRates(Element parent, BaseRecord baseRecord) {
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
                // Flag 0 is Base64.DEFAULT; text that is not valid Base64 makes decode throw
                // IllegalArgumentException, which leaves this method.
                byte[] decodedString = Base64.decode(photoChild.getNodeValue(), 0);
                fileAttachment.fileContent = decodedString;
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
}
