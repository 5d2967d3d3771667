/*
 * Stores registration requirements in generically named fields, following the mapping in the class
 * comment. Only active, accountNumber and pageSize can be read back; every other value has a
 * setter only.
 */
package app.api.payload;

/**
 * Registration requirements (GetRegistrationRequirementsResult), carried in these fields:
 * mustAcceptTermsAndConditions as active, loginInformationalMessage as lastError,
 * termsAndConditionsUrl as accountNumber, passwordType as pageSize, accountNumberOption as count,
 * accountNumberFieldName as prefix, accountNumberHelpText as memo, providerName as lastCode,
 * websiteAddress as sessionKey, phoneNumberReservations as note, lastLoginEmailAddress as label
 * and userVerificationOption as retryCount. Numbers start at 0, active at false and the strings
 * at null.
 */
public class Account extends BaseRecord {
    /**
     * Holds mustAcceptTermsAndConditions and stays false until setActive is called, so terms read
     * as not required by default.
     */
    private boolean active;
    private String lastError;
    /**
     * Holds the terms-and-conditions URL, which getAccountNumber returns; it is null when never
     * set.
     */
    private String accountNumber;
    /**
     * Holds passwordType as an int; getPageSize returns 0 when it was never set.
     */
    private int pageSize;
    /**
     * accountNumberOption is kept as an int with no getter.
     */
    private int count;
    private String prefix;
    private String memo;
    private String lastCode;
    /**
     * websiteAddress; stored only.
     */
    private String sessionKey;
    private String note;
    private String label;
    /**
     * userVerificationOption as an int; stored only and 0 until set.
     */
    private int retryCount;

    public void setActive(boolean value){
        active=value;
    }

    public void setLastError(String value){
        lastError=value;
    }

    public void setAccountNumber(String value){
        accountNumber=value;
    }

    public void setPageSize(int value){
        pageSize=value;
    }

    public void setCount(int value){
        count=value;
    }

    public void setPrefix(String value){
        prefix=value;
    }

    public void setMemo(String value){
        memo=value;
    }

    public void setLastCode(String value){
        lastCode=value;
    }

    public void setSessionKey(String value){
        sessionKey=value;
    }

    public void setNote(String value){
        note=value;
    }

    public void setLabel(String value){
        label=value;
    }

    public void setRetryCount(int value){
        retryCount=value;
    }

    public boolean isActive(){
        return active;
    }

    public String getAccountNumber(){
        return accountNumber;
    }

    public int getPageSize(){
        return pageSize;
    }
}
