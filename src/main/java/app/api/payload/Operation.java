/*
 * Holds an operation's name, kind and Parameter list. Each stays null until set, and getParameters
 * returns the stored list itself, not a copy.
 */
package app.api.payload;

import java.util.ArrayList;

public class Operation {
    private String name;
    private ArrayList<Parameter> parameters;
    private String kind;

    public String getName(){
        return name;
    }

    public ArrayList<Parameter> getParameters(){
        return parameters;
    }

    public void setName(String value){
        name=value;
    }

    public void setParameters(ArrayList<Parameter> value){
        parameters=value;
    }

    public void setKind(String value){
        kind=value;
    }

    public String getKind(){
        return kind;
    }
}
