/*
 * A BaseRecord subtype holding an int position, a label and a Fare group through getter and setter
 * pairs; position starts at zero and the others start null.
 */
package app.api.payload;

public class Choice extends BaseRecord {
    private int position;
    private String label;
    private Fare choiceGroup;

    public int getPosition(){
        return position;
    }

    public String getLabel(){
        return label;
    }

    public Fare getChoiceGroup(){
        return choiceGroup;
    }

    public void setPosition(int value){
        position=value;
    }

    public void setLabel(String value){
        label=value;
    }

    public void setChoiceGroup(Fare value){
        choiceGroup=value;
    }
}
