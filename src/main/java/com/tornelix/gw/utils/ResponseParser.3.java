package com.tornelix.gw.utils;

import android.annotation.SuppressLint;
import app.api.payload.PlaceAddress;
import app.api.payload.BaseRecord;
import app.api.payload.Account;
import app.api.payload.Item;
import app.api.payload.AddOn;
import app.api.payload.Address3;
import app.api.payload.PaymentMethod;
import app.api.payload.BookingOptions;
import java.util.ArrayList;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility class which reads XML response elements into model objects.
 */
@SuppressLint("LongLogTag")
public class ResponseParser {

    /**
     * Copies the linked-profile sections of a response into a BookingOptions record. Each section
     * is read only when its element exists. A missing section leaves the matching BookingOptions
     * field as it was, while a present but empty one replaces it with an empty list. Lookups use
     * getElementsByTagName, which searches all descendants in document order, so item(0) is the
     * first match at any depth, not necessarily a direct child. A parse failure propagates out,
     * and fields already written stay written.
     */
    private void parseLinkedProfile(Element element, BaseRecord baseRecord) {
        // The caller must pass a BookingOptions; any other BaseRecord fails here with
        // ClassCastException.
        BookingOptions bookingOptions = (BookingOptions) baseRecord;

        //linked profile identifier
        Node LinkedProfileIdentifiers = element
                .getElementsByTagName("linkedProfileIdentifier").item(0);
        // The region is replaced as soon as the identifier element exists, before any child is
        // read. An identifier with no recognised children therefore still leaves a blank
        // PlaceAddress as the region.
        if (LinkedProfileIdentifiers != null) {
            Element LinkedProfileIdentifiersElement = (Element) LinkedProfileIdentifiers;
            PlaceAddress placeAddress = new PlaceAddress();
            bookingOptions.setRegion(placeAddress);
            // The two access levels are stored as the region's country id and state id.
            Node locationsAccessLevel = LinkedProfileIdentifiersElement.getElementsByTagName(
                    "locationsAccessLevel").item(0);
            if (locationsAccessLevel != null) {
                // Every text field in this class follows the same rule. An element with no
                // children, such as <locationsAccessLevel/>, has no first child, so its setter is
                // skipped. Only the first child node is read, so text split across several nodes
                // contributes just its first part.
                Node value = locationsAccessLevel.getFirstChild();
                // Non-numeric text or surrounding whitespace, such as " 12", throws
                // NumberFormatException, which is not caught here.
                if (value != null)
                    bookingOptions.getRegion().setCountryId(
                            Integer.valueOf(value.getNodeValue()));
            }
            Node billingAccessLevel = LinkedProfileIdentifiersElement.getElementsByTagName(
                    "billingAccessLevel").item(0);
            if (billingAccessLevel != null) {
                Node value = billingAccessLevel.getFirstChild();
                if (value != null)
                    bookingOptions.getRegion().setStateId(Integer.valueOf(value.getNodeValue()));
            }

            // The profile fields land in PlaceAddress fields: profileId as name, firstName as
            // street, lastName as city and emailAddress as zip code.
            Node profileId = LinkedProfileIdentifiersElement.getElementsByTagName("profileId").item(0);
            if (profileId != null) {
                Node value = profileId.getFirstChild();
                if (value != null)
                    placeAddress.setName(value.getNodeValue());
            }
            Node profileFirstName = LinkedProfileIdentifiersElement.getElementsByTagName("firstName").item(0);
            if (profileFirstName != null) {
                Node value = profileFirstName.getFirstChild();
                if (value != null)
                    placeAddress.setStreet(value.getNodeValue());
            }
            Node profileLastName = LinkedProfileIdentifiersElement.getElementsByTagName("lastName").item(0);
            if (profileLastName != null) {
                Node value = profileLastName.getFirstChild();
                if (value != null)
                    placeAddress.setCity(value.getNodeValue());
            }
            Node emailAddress = LinkedProfileIdentifiersElement.getElementsByTagName("emailAddress").item(0);
            if (emailAddress != null) {
                Node value = emailAddress.getFirstChild();
                if (value != null)
                    placeAddress.setZipCode(value.getNodeValue());
            }
        }

        // Each child of this element becomes one Item, in document order. PaymentMethodType is
        // stored as index, IsCreditCard as taxable, ThisUserCanSelect as refundable and
        // DefaultOrder as quantity.
        Node linkedProfilePaymentMethodConfigs = element.getElementsByTagName("linkedProfilePaymentMethodConfigs").item(0);
        if (linkedProfilePaymentMethodConfigs != null) {
            NodeList nodeList = linkedProfilePaymentMethodConfigs.getChildNodes();
            ArrayList<Item> childItems = new ArrayList<>();
            for (int i = 0; i < nodeList.getLength(); ++i) {
                Item childItem = new Item();
                // Every child node is cast to Element, so the children must be elements only; a
                // whitespace or comment node between them throws ClassCastException.
                Element pmElement = (Element) nodeList.item(i);

                Node PaymentMethodType = pmElement.getElementsByTagName("PaymentMethodType").item(0);
                if (PaymentMethodType != null) {
                    Node value = PaymentMethodType.getFirstChild();
                    if (value != null)
                        childItem.setIndex(Integer.parseInt(value.getNodeValue()));
                }
                Node description = pmElement.getElementsByTagName("Description").item(0);
                if (description != null) {
                    Node value = description.getFirstChild();
                    if (value != null)
                        childItem.setDescription(value.getNodeValue());
                }
                // Boolean.parseBoolean gives true only for "true" in any letter case; "1", "yes"
                // or " true" all give false.
                Node isCreditCard = pmElement.getElementsByTagName("IsCreditCard").item(0);
                if (isCreditCard != null) {
                    Node value = isCreditCard.getFirstChild();
                    if (value != null)
                        childItem.setTaxable(Boolean.parseBoolean(value.getNodeValue()));
                }
                Node thisUserCanSelect = pmElement.getElementsByTagName("ThisUserCanSelect").item(0);
                if (thisUserCanSelect != null) {
                    Node value = thisUserCanSelect.getFirstChild();
                    if (value != null)
                        childItem.setRefundable(Boolean.parseBoolean(value.getNodeValue()));
                }
                Node defaultOrder = pmElement.getElementsByTagName("DefaultOrder").item(0);
                if (defaultOrder != null) {
                    Node value = defaultOrder.getFirstChild();
                    if (value != null)
                        childItem.setQuantity(Integer.parseInt(value.getNodeValue()));
                }
                childItems.add(childItem);
            }
            // The list is assigned only after every child has been parsed, so a failure part way
            // leaves the previous vehicles in place.
            bookingOptions.setVehicles(childItems);
        }

        // Each child becomes one AddOn in document order, with the same element-only rule for the
        // children as above.
        Node linkedProfileRideFields = element.getElementsByTagName("linkedProfileRideFields").item(0);
        if (linkedProfileRideFields != null) {
            NodeList nodeList = linkedProfileRideFields.getChildNodes();
            ArrayList<AddOn> childItems = new ArrayList<>();
            for (int i = 0; i < nodeList.getLength(); ++i) {
                AddOn childItem = new AddOn();
                Element locationFieldElements = (Element) nodeList.item(i);
                Node tagName = locationFieldElements.getElementsByTagName("TagName").item(0);
                if (tagName != null) {
                    Node value = tagName.getFirstChild();
                    if (value != null)
                        childItem.setTagName(value.getNodeValue());
                }
                Node caption = locationFieldElements.getElementsByTagName("Caption").item(0);
                if (caption != null) {
                    Node value = caption.getFirstChild();
                    if (value != null)
                        childItem.setCaption(value.getNodeValue());
                }
                Node fieldType = locationFieldElements.getElementsByTagName("FieldType").item(0);
                if (fieldType != null) {
                    Node value = fieldType.getFirstChild();
                    if (value != null)
                        childItem.setFieldType(Integer.parseInt(value.getNodeValue()));
                }
                Node displayOrder = locationFieldElements.getElementsByTagName("DisplayOrder").item(0);
                if (displayOrder != null) {
                    Node value = displayOrder.getFirstChild();
                    if (value != null)
                        childItem.setDisplayOrder(Integer.parseInt(value.getNodeValue()));
                }
                Node defaultValue = locationFieldElements.getElementsByTagName("DefaultValue").item(0);
                if (defaultValue != null) {
                    Node value = defaultValue.getFirstChild();
                    if (value != null)
                        childItem.setDefaultValue(value.getNodeValue());
                }
                // Kept as the raw text, without splitting or parsing.
                Node forPaymentMethodTypes = locationFieldElements.getElementsByTagName("ForPaymentMethodTypes").item(0);
                if (forPaymentMethodTypes != null) {
                    Node value = forPaymentMethodTypes.getFirstChild();
                    if (value != null)
                        childItem.setForPaymentMethodTypes(value.getNodeValue());
                }
                Node isRequired = locationFieldElements.getElementsByTagName("IsRequired").item(0);
                if (isRequired != null) {
                    Node value = isRequired.getFirstChild();
                    if (value != null)
                        childItem.setRequired(Boolean.parseBoolean(value.getNodeValue()));
                }
                childItems.add(childItem);
            }
            // Like the vehicles, fares are replaced only after the whole loop succeeds.
            bookingOptions.setFares(childItems);
        }
        // This element works only as a switch. Both the locations and the payment methods below
        // are read only when it exists, and neither search is limited to its subtree.
        Node linkedProfileLocations = element.getElementsByTagName("linkedProfileLocations").item(0);
        if (linkedProfileLocations != null) {
            ArrayList<Address3> childItems1 = new ArrayList<>();
            // The empty list is attached before the loop, so a response with no Location elements
            // still ends with an empty list.
            bookingOptions.setSearchOptions(childItems1);
            // This searches the whole element, not only linkedProfileLocations, so every Location
            // anywhere below it becomes an entry, in document order.
            NodeList locations = element.getElementsByTagName("Location");
            for (int j = 0; j < locations.getLength(); j++) {
                // Fields whose elements are absent or empty keep whatever createEmptyRide
                // returned.
                Address3 ride = AppUtils.createEmptyRide();
                Element locationElements = (Element) locations.item(j);
                // Lookups inside a Location are also deep, so a Location nested inside another one
                // is read once on its own and can also supply the outer one's first match.
                Node locationLabel = locationElements.getElementsByTagName("LocationLabel").item(0);
                if (locationLabel != null) {
                    Node value = locationLabel.getFirstChild();
                    if (value != null)
                        ride.setLocationLabel(value.getNodeValue());
                }
                Node locationGeoType = locationElements.getElementsByTagName("LocationGeoType").item(0);
                if (locationGeoType != null) {
                    Node value = locationGeoType.getFirstChild();
                    if (value != null)
                        ride.setGeoType((Integer.parseInt(value.getNodeValue())));
                }
                Node landmarkName = locationElements.getElementsByTagName("LandmarkName").item(0);
                if (landmarkName != null) {
                    Node value = landmarkName.getFirstChild();
                    if (value != null)
                        ride.setLandmarkName(value.getNodeValue());
                }
                Node buildingNumber = locationElements.getElementsByTagName("BuildingNumber").item(0);
                if (buildingNumber != null) {
                    Node value = buildingNumber.getFirstChild();
                    if (value != null)
                        ride.setBuildingNumber(value.getNodeValue());
                }
                Node streetName = locationElements.getElementsByTagName("StreetName").item(0);
                if (streetName != null) {
                    Node value = streetName.getFirstChild();
                    if (value != null)
                        ride.setStreetName(value.getNodeValue());
                }
                Node roomNumber = locationElements.getElementsByTagName("RoomNumber").item(0);
                if (roomNumber != null) {
                    Node value = roomNumber.getFirstChild();
                    if (value != null)
                        ride.setRoomNumber(value.getNodeValue());
                }
                Node addressLine2 = locationElements.getElementsByTagName("AddressLine2").item(0);
                if (addressLine2 != null) {
                    Node value = addressLine2.getFirstChild();
                    if (value != null)
                        ride.setAddressLine2(value.getNodeValue());
                }
                Node addressLine3 = locationElements.getElementsByTagName("AddressLine3").item(0);
                if (addressLine3 != null) {
                    Node value = addressLine3.getFirstChild();
                    if (value != null)
                        ride.setAddressLine3(value.getNodeValue());
                }
                Node addressLine4 = locationElements.getElementsByTagName("AddressLine4").item(0);
                if (addressLine4 != null) {
                    Node value = addressLine4.getFirstChild();
                    if (value != null)
                        ride.setAddressLine4(value.getNodeValue());
                }
                Node city = locationElements.getElementsByTagName("City").item(0);
                if (city != null) {
                    Node value = city.getFirstChild();
                    if (value != null)
                        ride.setCity(value.getNodeValue());
                }
                Node stateProvince = locationElements.getElementsByTagName("StateProvince").item(0);
                if (stateProvince != null) {
                    Node value = stateProvince.getFirstChild();
                    if (value != null)
                        ride.setStateProvince(value.getNodeValue());
                }
                Node postalCode = locationElements.getElementsByTagName("PostalCode").item(0);
                if (postalCode != null) {
                    Node value = postalCode.getFirstChild();
                    if (value != null)
                        ride.setPostalCode(value.getNodeValue());
                }
                Node countryCode = locationElements.getElementsByTagName("CountryCode").item(0);
                if (countryCode != null) {
                    Node value = countryCode.getFirstChild();
                    if (value != null)
                        ride.setCountryCode(value.getNodeValue());
                }
                Node airportCode = locationElements.getElementsByTagName("AirportCode").item(0);
                if (airportCode != null) {
                    Node value = airportCode.getFirstChild();
                    if (value != null)
                        ride.setAirportCode(value.getNodeValue());
                }
                Node airportName = locationElements.getElementsByTagName("AirportName").item(0);
                if (airportName != null) {
                    Node value = airportName.getFirstChild();
                    if (value != null)
                        ride.setAirportName(value.getNodeValue());
                }
                Node airlineCode = locationElements.getElementsByTagName("AirlineCode").item(0);
                if (airlineCode != null) {
                    Node value = airlineCode.getFirstChild();
                    if (value != null)
                        ride.setAirlineCode(value.getNodeValue());
                }
                Node airlineName = locationElements.getElementsByTagName("AirlineName").item(0);
                if (airlineName != null) {
                    Node value = airlineName.getFirstChild();
                    if (value != null)
                        ride.setAirlineName(value.getNodeValue());
                }
                Node trainStationName = locationElements.getElementsByTagName("TrainStationName").item(0);
                if (trainStationName != null) {
                    Node value = trainStationName.getFirstChild();
                    if (value != null)
                        ride.setTrainStationName(value.getNodeValue());
                }
                Node trainNumber = locationElements.getElementsByTagName("TrainNumber").item(0);
                if (trainNumber != null) {
                    Node value = trainNumber.getFirstChild();
                    if (value != null)
                        ride.setTrainNumber(value.getNodeValue());
                }
                Node phoneNumber = locationElements.getElementsByTagName("PhoneNumber").item(0);
                if (phoneNumber != null) {
                    Node value = phoneNumber.getFirstChild();
                    if (value != null)
                        ride.setPhoneNumber(value.getNodeValue());
                }
                childItems1.add(ride);
            }

            // Payment methods are replaced with this list whenever linkedProfileLocations exists,
            // even if no linkedProfilePaymentMethods element follows.
            ArrayList<PaymentMethod> paymentMethodArrayList = new ArrayList<>();
            bookingOptions.setPaymentMethods(paymentMethodArrayList);
            // Each element named linkedProfilePaymentMethods is one payment method. In the configs
            // above, by contrast, one container holds many children.
            NodeList linkedProfilePaymentMethods = element.getElementsByTagName("linkedProfilePaymentMethods");
            for (int j = 0; j < linkedProfilePaymentMethods.getLength(); j++) {
                PaymentMethod paymentMethod = new PaymentMethod();
                Element paymentMethodElements = (Element) linkedProfilePaymentMethods.item(j);
                Node paymentMethodId = paymentMethodElements.getElementsByTagName("PaymentMethodId").item(0);
                if (paymentMethodId != null) {
                    Node value = paymentMethodId.getFirstChild();
                    if (value != null)
                        paymentMethod.setPaymentMethodId(Integer.parseInt(value.getNodeValue()));
                }
                Node isDefault = paymentMethodElements.getElementsByTagName("IsDefault").item(0);
                if (isDefault != null) {
                    Node value = isDefault.getFirstChild();
                    if (value != null)
                        paymentMethod.setDefault(Boolean.parseBoolean(value.getNodeValue()));
                }
                Node paymentMethodType = paymentMethodElements.getElementsByTagName("PaymentMethodType").item(0);
                if (paymentMethodType != null) {
                    Node value = paymentMethodType.getFirstChild();
                    if (value != null)
                        paymentMethod.setPaymentMethodType(Integer.parseInt(value.getNodeValue()));
                }
                // Kept as text, so leading zeros and any separators survive unchanged.
                Node creditCardNumber = paymentMethodElements.getElementsByTagName("CreditCardNumber").item(0);
                if (creditCardNumber != null) {
                    Node value = creditCardNumber.getFirstChild();
                    if (value != null)
                        paymentMethod.setCreditCardNumber(value.getNodeValue());
                }
                Node creditCardHolderName = paymentMethodElements.getElementsByTagName("CreditCardHolderName").item(0);
                if (creditCardHolderName != null) {
                    Node value = creditCardHolderName.getFirstChild();
                    if (value != null)
                        paymentMethod.setCreditCardHolderName(value.getNodeValue());
                }
                // Month and year are parsed as plain integers with no range check; "07" becomes 7.
                Node creditCardExpMonth = paymentMethodElements.getElementsByTagName("CreditCardExpMonth").item(0);
                if (creditCardExpMonth != null) {
                    Node value = creditCardExpMonth.getFirstChild();
                    if (value != null)
                        paymentMethod.setCreditCardExpMonth(Integer.parseInt(value.getNodeValue()));
                }
                Node creditCardExpYear = paymentMethodElements.getElementsByTagName("CreditCardExpYear").item(0);
                if (creditCardExpYear != null) {
                    Node value = creditCardExpYear.getFirstChild();
                    if (value != null)
                        paymentMethod.setCreditCardExpYear(Integer.parseInt(value.getNodeValue()));
                }
                Node creditCardType = paymentMethodElements.getElementsByTagName("CreditCardType").item(0);
                if (creditCardType != null) {
                    Node value = creditCardType.getFirstChild();
                    if (value != null)
                        paymentMethod.setCreditCardType(value.getNodeValue());
                }

                // Only the postal code is guarded. Any exception while reading it is dropped and
                // the field stays unset, while a failure in any other field still ends the parse.
                try {
                    Node creditCardPostalCode = paymentMethodElements.getElementsByTagName("CreditCardPostalCode").item(0);
                    if (creditCardPostalCode != null) {
                        Node value = creditCardPostalCode.getFirstChild();
                        if (value != null)
                            paymentMethod.setCreditCardPostalCode(value.getNodeValue());
                    }
                } catch (Exception ignored) {
                }

                // Reached even when the postal code could not be read, so the entry is still
                // added.
                paymentMethodArrayList.add(paymentMethod);
            }
        }
    }

    /**
     * Copies login options into an Account, reusing its fields to carry them:
     * mustAcceptTermsAndConditions as active, loginInformationalMessage as lastError,
     * termsAndConditionsUrl as accountNumber, passwordType as pageSize, accountNumberOption as
     * count, accountNumberFieldName as prefix, accountNumberHelpText as memo, providerName as
     * lastCode, websiteAddress as sessionKey, phoneNumberReservations as note,
     * lastLoginEmailAddress as label and userVerificationOption as retryCount. Code reading these
     * values back must use the same mapping.
     */
    private void parseLoginOptions(Element element, BaseRecord baseRecord) {
        // The caller must pass an Account; any other BaseRecord fails here with
        // ClassCastException.
        Account account = (Account) baseRecord;
        // A missing or empty element leaves active as it was. Any text other than "true" in some
        // letter case sets it to false.
        Node importantRequirements = element
                .getElementsByTagName("mustAcceptTermsAndConditions").item(0);
        if (importantRequirements != null) {
            Node value = importantRequirements.getFirstChild();
            if (value != null)
                account.setActive(Boolean.parseBoolean(value.getNodeValue()));
        }

        Node loginInformationalMessage = element
                .getElementsByTagName("loginInformationalMessage").item(0);
        if (loginInformationalMessage != null) {
            Node value = loginInformationalMessage.getFirstChild();
            if (value != null)
                account.setLastError(value.getNodeValue());
        }
        Node termsAndConditionsUrl = element.getElementsByTagName(
                "termsAndConditionsUrl").item(0);
        if (termsAndConditionsUrl != null) {
            Node value = termsAndConditionsUrl.getFirstChild();
            if (value != null)
                account.setAccountNumber(value.getNodeValue());
        }

        // Fields are written in the order they are read. If this value is non-numeric, the
        // NumberFormatException leaves every later field unset, while the fields above keep their
        // new values.
        Node passwordType = element.getElementsByTagName("passwordType").item(0);
        if (passwordType != null) {
            Node value = passwordType.getFirstChild();
            if (value != null)
                account.setPageSize(Integer.parseInt(value.getNodeValue()));
        }

        Node accountNumberOption = element.getElementsByTagName(
                "accountNumberOption").item(0);
        if (accountNumberOption != null) {
            Node value = accountNumberOption.getFirstChild();
            if (value != null)
                account.setCount(Integer.parseInt(value.getNodeValue()));
        }


        Node accountNumberFieldName = element.getElementsByTagName(
                "accountNumberFieldName").item(0);
        if (accountNumberFieldName != null) {
            Node value = accountNumberFieldName.getFirstChild();
            if (value != null)
                account.setPrefix(value.getNodeValue());
        }

        Node accountNumberHelpText = element.getElementsByTagName(
                "accountNumberHelpText").item(0);
        if (accountNumberHelpText != null) {
            Node value = accountNumberHelpText.getFirstChild();
            if (value != null)
                account.setMemo(value.getNodeValue());
        }


        Node providerName = element.getElementsByTagName(
                "providerName").item(0);
        if (providerName != null) {
            Node value = providerName.getFirstChild();
            if (value != null)
                account.setLastCode(value.getNodeValue());
        }


        Node websiteAddress = element.getElementsByTagName(
                "websiteAddress").item(0);
        if (websiteAddress != null) {
            Node value = websiteAddress.getFirstChild();
            if (value != null)
                account.setSessionKey(value.getNodeValue());
        }


        Node phoneNumberReservations = element.getElementsByTagName(
                "phoneNumberReservations").item(0);
        if (phoneNumberReservations != null) {
            Node value = phoneNumberReservations.getFirstChild();
            if (value != null)
                account.setNote(value.getNodeValue());
        }


        Node lastLoginEmailAddress = element.getElementsByTagName(
                "lastLoginEmailAddress").item(0);
        if (lastLoginEmailAddress != null) {
            Node value = lastLoginEmailAddress.getFirstChild();
            if (value != null)
                account.setLabel(value.getNodeValue());
        }

        Node userVerificationOption = element.getElementsByTagName(
                "userVerificationOption").item(0);
        if (userVerificationOption != null) {
            Node value = userVerificationOption.getFirstChild();
            if (value != null)
                account.setRetryCount(Integer.parseInt(value.getNodeValue()));
        }
    }

}
