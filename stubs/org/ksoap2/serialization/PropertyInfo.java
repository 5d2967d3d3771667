// Stand-in for ksoap2 written for this project: the name, namespace, type and value of one
// property of a SoapObject or KvmSerializable.
package org.ksoap2.serialization;

/**
 * Fields only here; ksoap2's PropertyInfo also offers accessors such as getName and setValue.
 */
public class PropertyInfo {

    public static final Class<?> OBJECT_CLASS = Object.class;
    public static final Class<?> STRING_CLASS = String.class;
    public static final Class<?> INTEGER_CLASS = Integer.class;
    public static final Class<?> LONG_CLASS = Long.class;
    public static final Class<?> BOOLEAN_CLASS = Boolean.class;

    /** Element name. */
    public String name;
    /** Element namespace; null means the namespace chosen by the envelope. */
    public String namespace;
    /** Declared type, one of the constants above or a Class. The writer does not need it. */
    public Object type = OBJECT_CLASS;
    public Object value;
}
