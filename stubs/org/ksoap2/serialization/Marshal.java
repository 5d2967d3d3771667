// Stand-in for ksoap2 written for this project: reads and writes the values of one Java class,
// once registered on a SoapSerializationEnvelope with addMapping.
package org.ksoap2.serialization;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public interface Marshal {

    /**
     * Reads the content of the element the parser stands on (whose xsi:type is namespace:name)
     * and leaves the parser on that element's END_TAG, as XmlPullParser.nextText() does.
     */
    Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException;

    /** Writes the content of an element whose start tag has already been written. */
    void writeInstance(XmlSerializer writer, Object instance) throws IOException;

    /** Adds this marshal's mapping(s) to the envelope. */
    void register(SoapSerializationEnvelope envelope);
}
