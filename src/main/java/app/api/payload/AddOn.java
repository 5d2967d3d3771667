/*
 * Describes one provider ride field as a plain bean that is filled through its setters. Readers
 * use only the tag name, caption, payment-type text, required flag and pick-list option. The field
 * type, display order, default value and key, format pattern and message, and the pick-list
 * display and restriction are stored with no getter.
 */
package app.api.payload;

/**
 * A provider ride-field definition (ProviderRideField). tagName is the key a ride's XmlField
 * values carry, caption the text shown for the field, and forPaymentMethodTypes the raw text
 * listing the payment types it applies to (null means all). Numbers start at 0, required at
 * false and the strings at null.
 */
public class AddOn {
    /**
     * Links a definition to a ride's values: an XmlField carrying this tag belongs to this field.
     */
    private String tagName;
    private String caption;
    private int fieldType;
    private int displayOrder;
    private String defaultValue;
    /**
     * Kept as raw text and never parsed into payment types here; a reader has to split or match it
     * itself.
     */
    private String forPaymentMethodTypes;
    private boolean required;
    /**
     * The only pick-list setting that can be read back; it is 0 until set.
     */
    private int pickListOption;
    private int pickListDisplayType;
    private int pickListRestrictionType;
    /**
     * Only stored; nothing in this class checks a value against this pattern or shows
     * formatErrorMessage.
     */
    private String formatRegularExpression;
    private String formatErrorMessage;
    private String defaultKey;

    public String getTagName(){
        return tagName;
    }

    public String getCaption(){
        return caption;
    }

    public String getForPaymentMethodTypes(){
        return forPaymentMethodTypes;
    }

    /**
     * Returns false unless setRequired(true) was called, so a definition that never had this set
     * reads as optional.
     */
    public boolean isRequired(){
        return required;
    }

    public int getPickListOption(){
        return pickListOption;
    }

    public void setTagName(String value){
        tagName=value;
    }

    public void setCaption(String value){
        caption=value;
    }

    public void setFieldType(int value){
        fieldType=value;
    }

    public void setDisplayOrder(int value){
        displayOrder=value;
    }

    public void setDefaultValue(String value){
        defaultValue=value;
    }

    public void setForPaymentMethodTypes(String value){
        forPaymentMethodTypes=value;
    }

    public void setRequired(boolean value){
        required=value;
    }

    public void setPickListOption(int value){
        pickListOption=value;
    }

    public void setPickListDisplayType(int value){
        pickListDisplayType=value;
    }

    public void setPickListRestrictionType(int value){
        pickListRestrictionType=value;
    }

    public void setFormatRegularExpression(String value){
        formatRegularExpression=value;
    }

    public void setFormatErrorMessage(String value){
        formatErrorMessage=value;
    }

    public void setDefaultKey(String value){
        defaultKey=value;
    }
}
