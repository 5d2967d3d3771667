/*
 * Holds one passenger's name, document, booking and travel-condition details as plain fields with
 * accessors; it has no serialisation methods of its own. Most fields start as null, 0 or false,
 * while title and suffix start as an empty string and bookingClass as "R".
 */
package app.api.payload;

import java.util.Date;

public class PassengerInfo {

	private String title = "";
	private String firstName;
	private String middleName;
	private String lastName;
	private String suffix = "";
	private Date birthDate;
	private String nationalityCode;
    private String documentNumber;
	/**
	 * Default booking class until setBookingClass replaces it. The setter stores whatever it
	 * receives, including null.
	 */
	private String bookingClass = "R";
	private boolean wheelchair;
	private int bagCount;
    private String seatNumber;
	private String frequentFlyerNumber;
	/**
	 * adult, child, infant and unaccompanied are independent flags. Nothing in this class keeps
	 * them mutually exclusive, so a caller can set more than one.
	 */
	private boolean adult;
	private boolean child;
	private boolean infant;
	private boolean unaccompanied;
	/**
	 * A plain double with no unit enforced by this class; setWeight stores any value, negatives
	 * included.
	 */
	private double weight;
    private boolean checkedIn;

	public void setFrequentFlyerNumber(String frequentFlyerNumber) {
		this.frequentFlyerNumber = frequentFlyerNumber;
	}

	public String getEmail() {
		return email;
	}

    private String email;

    public Date getBirthDate() {
		return birthDate;
	}

	public String getNationalityCode() { return nationalityCode; }
	
	public String getLastName() {
		return lastName;
	}
	
	public String getMiddleName() {
		return middleName;
	}

    public int getBagCount() { return bagCount; }

    public boolean getCheckedIn() { return checkedIn; }

    public void setUnaccompanied(boolean unaccompanied) {
        this.unaccompanied = unaccompanied; }

    public void setChild(boolean child) {
        this.child = child;
    }

    public void setInfant(boolean infant) { this.infant = infant; }

    public void setCheckedIn(boolean checkedIn) { this.checkedIn = checkedIn; }

    public void setAdult(boolean adult) { this.adult = adult; }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSeatNumber(String seatNumber) { this.seatNumber = seatNumber; }

    /**
     * Trims surrounding whitespace, so "  A  " is stored as "A", and a null argument throws
     * NullPointerException. The middle and last name setters store their text unchanged.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName.trim();
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public void setNationalityCode(String nationalityCode) {this.nationalityCode = nationalityCode; }

    public void setWheelchair(boolean wheelchair) {
        this.wheelchair = wheelchair;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setBagCount(int bagCount) { this.bagCount = bagCount; }

    public void setBookingClass(String bookingClass) {
        this.bookingClass = bookingClass;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

}
