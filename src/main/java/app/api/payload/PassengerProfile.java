/*
 * Holds a passenger's name, contact details, address, photo and a few counters, and is
 * Serializable. Name and email go through accessors, while the rest are public fields.
 */
package app.api.payload;

import java.io.Serializable;

public class PassengerProfile implements Serializable {
    private String firstName = "";
    private String lastName = "";
    private String email = "";
    public String note = "";
    /**
     * priority starts at 99 and status at 0. By Java defaults count starts at 0, active at false,
     * and photo stays null until set.
     */
    public int priority = 99;
    public int count;
    public int status = 0;
    public String phone = "";
    public String street = "";
    public String city = "";
    public String country = "";
    public byte[] photo;
    public boolean active;

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
}
