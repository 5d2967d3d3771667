/*
 * A plain pair of review row id and title, each stored and returned as given, with no checks.
 */
package app.api.payload;

/**
 * One row of a ride-review section: Id and Title. Both stay null until set.
 */
public class Parameter {
    private String id;
    private String title;

    public void setId(String value){
        id=value;
    }

    public void setTitle(String value){
        title=value;
    }

    public String getId(){
        return id;
    }

    public String getTitle(){
        return title;
    }
}
