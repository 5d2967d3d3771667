/*
 * Carries an account record, a BaseRecord subtype, through plain getter and setter pairs.
 * Username, email and phone start as empty strings and the attempt count starts at zero. sessionId
 * and devices stay null, and both flags stay false, until they are set. The profile field is
 * public and has no accessors.
 */
package app.api.payload;

import com.tornelix.gw.structs.AccountData;
import java.util.ArrayList;

public class Account2 extends BaseRecord {
    private String username="";
    private String email="";
    /**
     * Null until setDevices runs; getDevices returns this same list object, so edits a caller
     * makes to it change the record.
     */
    private ArrayList<PlaceAddress> devices;
    private boolean active;
    private boolean verified;
    private String sessionId;
    public AccountData profile;
    private int attempts=0;
    private String phone="";

    public String getUsername(){
        return username;
    }

    public String getEmail(){
        return email;
    }

    public ArrayList<PlaceAddress> getDevices(){
        return devices;
    }

    public int getAttempts(){
        return attempts;
    }

    public String getSessionId(){
        return sessionId;
    }

    public String getPhone(){
        return phone;
    }

    public boolean isActive(){
        return active;
    }

    public boolean isVerified(){
        return verified;
    }

    public void setUsername(String value){
        username=value;
    }

    public void setEmail(String value){
        email=value;
    }

    public void setDevices(ArrayList<PlaceAddress> value){
        devices=value;
    }

    public void setActive(boolean value){
        active=value;
    }

    public void setVerified(boolean value){
        verified=value;
    }

    public void setAttempts(int value){
        attempts=value;
    }

    public void setSessionId(String value){
        sessionId=value;
    }

    public void setPhone(String value){
        phone=value;
    }
}
