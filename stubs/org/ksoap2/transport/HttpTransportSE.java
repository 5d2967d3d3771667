// Stand-in for ksoap2 written for this project: sends a SOAP 1.1 envelope by HTTP POST over
// HttpURLConnection and reads the reply envelope back into it.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {

    private final String url;
    private final int timeout;

    /** Kept for callers that set it; the dumps below are always kept. */
    public boolean debug;
    /** Text of the last request envelope sent. */
    public String requestDump;
    /** Text of the last reply body received, also when the HTTP status was an error. */
    public String responseDump;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    /** timeout is the connect and the read timeout, in milliseconds. */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * Posts the envelope with the SOAPAction header and reads the reply into envelope.bodyIn. A
     * connection failure, a SOAP fault or an HTTP error status without a readable envelope is
     * thrown as an IOException; a reply that is not well-formed XML as an XmlPullParserException.
     */
    public void call(String soapAction, SoapEnvelope envelope)
            throws IOException, XmlPullParserException {
        requestDump = null;
        responseDump = null;

        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlSerializer writer = factory.newSerializer();
        writer.setOutput(request, "UTF-8");
        envelope.write(writer);
        byte[] requestBytes = request.toByteArray();
        requestDump = new String(requestBytes, "UTF-8");

        String action = soapAction == null ? "" : soapAction;
        // This stub wraps an action that lacks a leading quote in quotes, whereas ksoap2 sends a
        // non-null action as given and only replaces null with a quoted empty string.
        if (!action.startsWith("\"")) {
            action = "\"" + action + "\"";
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            // Only these two headers are set here; ksoap2 also sends User-Agent, Connection: close
            // and Accept-Encoding: gzip, and unpacks a gzip reply.
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", action);
            connection.setFixedLengthStreamingMode(requestBytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(requestBytes);
            } finally {
                out.close();
            }

            int status = connection.getResponseCode();
            InputStream in =
                    status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] replyBytes = in == null ? new byte[0] : readAll(in);
            responseDump = new String(replyBytes, "UTF-8");

            if (status >= 400 && replyBytes.length == 0) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new ByteArrayInputStream(replyBytes), null);
            try {
                envelope.parse(parser); // throws IOException for a SOAP fault
            } catch (XmlPullParserException e) {
                if (status >= 400) {
                    throw new IOException("HTTP request failed, HTTP status: " + status, e);
                }
                throw e;
            }
            if (status >= 400) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
