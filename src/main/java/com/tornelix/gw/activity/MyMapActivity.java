/*
 * Groups the callback interfaces used to pass a chosen place between the location screens. The
 * class has no state or behaviour of its own and only serves as a namespace for them.
 */
package com.tornelix.gw.activity;

import java.util.Date;

import app.api.payload.Coordinate;

/**
 * Holds the listener interfaces through which the location screens hand a chosen location on.
 * RideDetailsActivity calls LocationSelectListener with what PickupDropoffLocationActivity returns;
 * PickupDropoffLocationActivity calls AddressListener and AirportListener with what its choosers return.
 */
public class MyMapActivity {

	/** The location returned for request 1001 (pickup), 1002 (drop-off) or 1003 (a stop). */
	public interface LocationSelectListener {
		/**
		 * Carries every field of a place in one call. Many parameters are Strings, so swapping two
		 * in a caller still compiles; keep the order exactly as declared here.
		 */
		void onAddressSelected(int geoType, String landmarkName, String street, String buildingNumber,
							   String city, String state, String postalCode,
							   String airportName, String airportCode, String airlineCode, String airlineName,
							   String flightNumber, String notes, String meetPoint, Coordinate coordinate,
							   String countryCode, Date flightTimeLocal);

		/**
		 * Takes the same parameters in the same order as onAddressSelected. It is a separate entry
		 * point, so implementers can treat the two cases differently.
		 */
		void onNewAddress(int geoType, String landmarkName, String street, String buildingNumber,
						  String city, String state, String postalCode,
						  String airportName, String airportCode, String airlineCode, String airlineName,
						  String flightNumber, String notes, String meetPoint, Coordinate coordinate,
						  String countryCode, Date flightTimeLocal);

		/**
		 * Unlike the two above, stopId sits between flightNumber and notes, and there is no flight
		 * time parameter.
		 */
		void onStopSelected(int geoType, String landmarkName, String street, String buildingNumber,
							String city, String state, String postalCode,
							String airportName, String airportCode, String airlineCode, String airlineName,
							String flightNumber, int stopId, String notes, String meetPoint,
							Coordinate coordinate, String countryCode);
	}

	/** A contact's postal address (request 1000). */
	public interface AddressListener {
		/**
		 * Here city comes before street and the landmark comes first, an order that differs from
		 * LocationSelectListener.
		 */
		void onAddressSelected(String landmarkName, String city, String street, String postalCode,
							   String country, String region);
	}

	/** An airport (request 2102) or an airline (request 2103). */
	public interface AirportListener {
		/**
		 * Only the airport callback carries a coordinate.
		 */
		void onAirportSelected(String airportName, String airportCode, Coordinate coordinate);

		/**
		 * An airline is passed as just its code and name.
		 */
		void onAirlineSelected(String airlineCode, String airlineName);
	}
}
