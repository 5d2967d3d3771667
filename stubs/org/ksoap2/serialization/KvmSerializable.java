// Stand-in for ksoap2 written for this project: an object that exposes its fields to the SOAP
// writer as properties 0..getPropertyCount()-1.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {

    /** Number of properties; indexes run from 0 to this value minus one. */
    int getPropertyCount();

    /** Value of the property at the index. */
    Object getProperty(int index);

    /** Stores a value at the index. */
    void setProperty(int index, Object value);

    /**
     * Fills in the element name (and optionally namespace and type) of the property at the index.
     * The writer of this stand-in passes an empty table as properties.
     */
    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
