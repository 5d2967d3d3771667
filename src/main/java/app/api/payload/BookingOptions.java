/*
 * Holds the options for a booking as one record: a region, and lists of vehicles, search options,
 * payment methods and fares. Each value is read or replaced whole through an accessor. Setters
 * keep the reference they are given and getters return it, so a caller that changes such a list
 * also changes this record.
 */
package app.api.payload;

import java.util.ArrayList;

public class BookingOptions extends BaseRecord {
	private PlaceAddress region;
	private ArrayList<Item> vehicles;
	private ArrayList<Address3> searchOptions;
	private ArrayList<PaymentMethod> paymentMethods;
	private ArrayList<AddOn> fares;

	public PlaceAddress getRegion() {
		return region;
	}

	public ArrayList<Item> getVehicles() {
		return vehicles;
	}

	public ArrayList<PaymentMethod> getPaymentMethods() {
		return paymentMethods;
	}

	public ArrayList<AddOn> getFares() {
		return fares;
	}

	public void setRegion(PlaceAddress region) {
		this.region = region;
	}

	public void setSearchOptions(ArrayList<Address3> searchOptions) {
		this.searchOptions = searchOptions;
	}

	public void setVehicles(ArrayList<Item> vehicles) {
		this.vehicles = vehicles;
	}

	public void setPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
		this.paymentMethods = paymentMethods;
	}

	public void setFares(ArrayList<AddOn> fares) {
		this.fares = fares;
	}
}
