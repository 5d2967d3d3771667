// Stand-in for ksoap2 written for this project: a SOAP 1.1 envelope that writes bodyOut (a
// SoapObject naming the operation) property by property and reads the reply into SoapObject and
// SoapPrimitive trees.
package org.ksoap2.serialization;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /**
     * True for .NET services: the operation's children are written in the operation's namespace
     * (declared as the default namespace). When false they are written without a namespace.
     */
    public boolean dotNet;

    private final ArrayList<Mapping> mappings = new ArrayList<Mapping>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * Values of clazz are written through marshal.writeInstance; reply elements whose xsi:type is
     * namespace:name are read through marshal.readInstance.
     */
    public void addMapping(String namespace, String name, Class<?> clazz, Marshal marshal) {
        Mapping mapping = new Mapping();
        mapping.namespace = namespace;
        mapping.name = name;
        mapping.clazz = clazz;
        mapping.marshal = marshal;
        mappings.add(mapping);
    }

    /** Sets bodyOut, a SoapObject whose namespace and name are those of the operation. */
    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The first property of bodyIn, which for a .NET reply is the operation's Result element, or
     * null when bodyIn has none.
     */
    public Object getResponse() {
        // A bodyIn that is not a SoapObject gives null here, whereas ksoap2's getResponse throws
        // bodyIn when it holds a SoapFault.
        if (bodyIn instanceof SoapObject && ((SoapObject) bodyIn).getPropertyCount() > 0) {
            return ((SoapObject) bodyIn).getProperty(0);
        }
        return null;
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut == null) {
            return;
        }
        if (!(bodyOut instanceof SoapObject)) {
            throw new IllegalArgumentException("bodyOut must be a SoapObject");
        }
        SoapObject operation = (SoapObject) bodyOut;
        String namespace = operation.getNamespace() == null ? "" : operation.getNamespace();
        writer.setPrefix(dotNet ? "" : "n0", namespace);
        writer.startTag(namespace, operation.getName());
        writeProperties(writer, operation, dotNet ? namespace : "");
        writer.endTag(namespace, operation.getName());
    }

    private void writeProperties(XmlSerializer writer, KvmSerializable object, String namespace)
            throws IOException {
        Hashtable<Object, Object> table = new Hashtable<Object, Object>();
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            object.getPropertyInfo(i, table, info);
            String elementNamespace = info.namespace == null ? namespace : info.namespace;
            writer.startTag(elementNamespace, info.name);
            writeValue(writer, object.getProperty(i), namespace);
            writer.endTag(elementNamespace, info.name);
        }
    }

    /**
     * No xsi:type attribute is ever written for a value here, whereas ksoap2 adds one to each
     * element unless implicitTypes is set.
     */
    private void writeValue(XmlSerializer writer, Object value, String namespace)
            throws IOException {
        if (value == null) {
            writer.attribute(xsi, "nil", "true");
            return;
        }
        for (Mapping mapping : mappings) {
            if (mapping.clazz == value.getClass()) {
                mapping.marshal.writeInstance(writer, value);
                return;
            }
        }
        if (value instanceof KvmSerializable) {
            writeProperties(writer, (KvmSerializable) value, namespace);
        } else if (value instanceof Date) {
            writer.text(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format((Date) value));
        } else {
            writer.text(value.toString());
        }
    }

    /**
     * An element with child elements becomes a SoapObject holding them in order; a leaf with text
     * (or with an xsi:type) becomes a SoapPrimitive; an untyped empty element becomes an empty
     * SoapObject named anyType, whose toString() is "anyType{}"; xsi:nil="true" gives null. Read
     * SoapObjects are named after their xsi:type, or anyType when they have none.
     */
    @Override
    protected Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        if ("true".equals(parser.getAttributeValue(xsi, "nil"))) {
            skip(parser);
            return null;
        }
        String type = parser.getAttributeValue(xsi, "type");
        String typeNamespace = null;
        String typeName = "anyType";
        if (type != null) {
            int colon = type.indexOf(':');
            typeName = type.substring(colon + 1);
            typeNamespace = parser.getNamespace(colon < 0 ? "" : type.substring(0, colon));
            for (Mapping mapping : mappings) {
                if (typeName.equals(mapping.name)
                        && String.valueOf(typeNamespace).equals(mapping.namespace)) {
                    PropertyInfo expected = new PropertyInfo();
                    expected.name = name;
                    expected.namespace = namespace;
                    return mapping.marshal.readInstance(parser, typeNamespace, typeName, expected);
                }
            }
        }
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(typeNamespace, typeName);
                }
                String childName = parser.getName();
                object.addProperty(childName, readBody(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document", parser, null);
            }
        }
        if (object != null) {
            return object;
        }
        if (type == null && text.toString().trim().length() == 0) {
            return new SoapObject(null, "anyType");
        }
        return new SoapPrimitive(namespace, name, text.toString());
    }

    private static class Mapping {
        String namespace;
        String name;
        Class<?> clazz;
        Marshal marshal;
    }
}
