package app.api.payload;

/**
 * The result code and description that every reply carries.
 */
public class BaseRecord {
    /**
     * resultCode starts at 0 and resultDescription at null until set.
     */
    private int resultCode;
    private String resultDescription;

    public BaseRecord() {}

    public int getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDescription(String resultDescription) {
        this.resultDescription = resultDescription;
    }
}
