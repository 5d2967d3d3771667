// Stand-in for ksoap2 written for this project: a SOAP 1.1 envelope. It writes
// soap:Envelope/soap:Body around bodyOut and reads the first element inside the reply's soap:Body
// into bodyIn; SoapSerializationEnvelope supplies how the body content is written and read.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {

    /** SOAP 1.1, the only version this stand-in speaks. */
    public static final int VER11 = 110;

    /** The element read from the reply's soap:Body. */
    public Object bodyIn;
    /** The element to send in soap:Body. */
    public Object bodyOut;

    public String env = "http://schemas.xmlsoap.org/soap/envelope/";
    public String enc = "http://schemas.xmlsoap.org/soap/encoding/";
    public String xsi = "http://www.w3.org/2001/XMLSchema-instance";
    public String xsd = "http://www.w3.org/2001/XMLSchema";

    public SoapEnvelope(int version) {
        // ksoap2 also accepts VER10 and VER12, but this stub throws for them.
        if (version != VER11) {
            throw new IllegalArgumentException("Only SOAP 1.1 (VER11) is supported: " + version);
        }
    }

    /** Writes the whole envelope and flushes the writer. */
    public void write(XmlSerializer writer) throws IOException {
        // ksoap2 binds the prefixes i, d, c and v here instead, including one for the encoding
        // namespace.
        writer.setPrefix("soap", env);
        writer.setPrefix("xsi", xsi);
        writer.setPrefix("xsd", xsd);
        writer.startTag(env, "Envelope");
        writer.startTag(env, "Body");
        writeBody(writer);
        writer.endTag(env, "Body");
        writer.endTag(env, "Envelope");
        writer.flush();
    }

    /** Writes the content of soap:Body. */
    protected void writeBody(XmlSerializer writer) throws IOException {
    }

    /**
     * Reads a reply envelope, with the parser before its first tag and namespace processing on.
     * Sets bodyIn to the first element inside soap:Body (null when the body is empty). A soap:Fault
     * there is thrown as an IOException carrying its faultcode and faultstring.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, env, "Envelope");
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            // ksoap2 keeps header elements in headerIn, but this stub drops them.
            if (!"Body".equals(parser.getName()) || !env.equals(parser.getNamespace())) {
                skip(parser); // soap:Header
                continue;
            }
            if (parser.nextTag() == XmlPullParser.START_TAG) {
                if ("Fault".equals(parser.getName()) && env.equals(parser.getNamespace())) {
                    // ksoap2 instead stores a SoapFault in bodyIn and throws it only from
                    // getResponse, whereas here the parse call itself fails.
                    throw readFault(parser);
                }
                bodyIn = readBody(parser);
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    skip(parser);
                }
            }
        }
    }

    /**
     * Reads the element the parser stands on and leaves the parser on its END_TAG. This base
     * version skips it.
     */
    protected Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        skip(parser);
        return null;
    }

    private IOException readFault(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        String code = null;
        String message = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("faultcode".equals(parser.getName())) {
                code = parser.nextText();
            } else if ("faultstring".equals(parser.getName())) {
                message = parser.nextText();
            } else {
                skip(parser);
            }
        }
        return new IOException("SOAP fault " + code + ": " + message);
    }

    /** Moves from a START_TAG to its matching END_TAG. */
    protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document", parser, null);
            }
        }
    }
}
