/*
 * ksoap2 Marshal that maps the XML Schema double type to java.lang.Double once register is called
 * on an envelope.
 */
package com.tornelix.gw.structs;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class DoubleTypeHandler implements Marshal{

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(envelope.xsd,"double",Double.class, this);
    }

    @Override
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException {
        // Reads the element's text and parses it, so empty or non-numeric text throws
        // NumberFormatException.
        String str = parser.nextText();
        return Double.parseDouble(str);
    }

    @Override
    public void writeInstance(XmlSerializer serializer, Object property) throws IOException {
        // Writes the Double.toString form, e.g. 12.5 as "12.5", which can include an exponent such
        // as 1.0E10.
        serializer.text(property.toString());
    }
}
