/*
 * Adds no members to BaseRecord, so a reply of this type carries only what BaseRecord holds.
 */
package app.api.payload;

public class BasicResponse extends 
	   							   BaseRecord
{

}
