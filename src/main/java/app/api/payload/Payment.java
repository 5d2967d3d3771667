/*
 * Adds one Fare, as charge, to BaseRecord; getCharge returns that same Fare object.
 */
package app.api.payload;

/**
 * The GetRideDetails reply: the code and description of BaseRecord plus the ride itself in
 * charge, which stays null until set.
 */
public class Payment extends BaseRecord {
    private Fare charge;

    public Fare getCharge(){
        return charge;
    }

    public void setCharge(Fare value){
        charge=value;
    }
}
