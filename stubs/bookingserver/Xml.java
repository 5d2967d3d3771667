// Stand-in for the car service's booking server, written for this project: reads requests and the seed, writes replies.
package bookingserver;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** XML helpers. Requests are read namespace-aware and matched on local names. */
final class Xml {

    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private Xml() {
    }

    static Document parse(byte[] bytes) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        factory.setExpandEntityReferences(false);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
    }

    static String name(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        if (parent == null) {
            return list;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /** The first direct child with this local name, or null. */
    static Element child(Element parent, String name) {
        for (Element e : children(parent)) {
            if (name.equals(name(e))) {
                return e;
            }
        }
        return null;
    }

    /** The first descendant (depth first) with this local name, or null. */
    static Element find(Element parent, String name) {
        for (Element e : children(parent)) {
            if (name.equals(name(e))) {
                return e;
            }
            Element deeper = find(e, name);
            if (deeper != null) {
                return deeper;
            }
        }
        return null;
    }

    static boolean isNil(Element e) {
        return e == null || "true".equals(e.getAttributeNS(XSI, "nil"));
    }

    /** Trimmed text of an element; null when it is absent or xsi:nil. */
    static String text(Element e) {
        return isNil(e) ? null : e.getTextContent().trim();
    }

    /** Trimmed text of the direct child; null when it is absent or xsi:nil. */
    static String text(Element parent, String name) {
        return text(child(parent, name));
    }

    static int toInt(String s, int def) {
        Double d = toDouble(s);
        return d == null ? def : (int) Math.round(d);
    }

    static Double toDouble(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    static boolean toBool(String s) {
        return s != null && (s.trim().equalsIgnoreCase("true") || s.trim().equals("1"));
    }

    /** Escapes text; line breaks and tabs become character references so that a reply stays on one line. */
    static String esc(String s) {
        return s.replaceAll("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F]", "").replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;").replace("\t", "&#9;")
                .replace("\n", "&#10;").replace("\r", "&#13;");
    }

    static String envelope(String op, String result) {
        return envelope(op + "Response", op + "Result", result);
    }

    static String envelope(String wrapper, String resultName, String result) {
        return "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
                + wrapper + " xmlns=\"http://tempuri.org/\"><" + resultName + ">" + result + "</"
                + resultName + "></" + wrapper + "></soap:Body></soap:Envelope>";
    }

    static String fault(String code, String message) {
        return "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + esc(message)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
    }

    /** Writes reply elements with no whitespace between tags. */
    static final class Out {
        private final StringBuilder sb = new StringBuilder();

        Out open(String name) {
            sb.append('<').append(name).append('>');
            return this;
        }

        Out close(String name) {
            sb.append("</").append(name).append('>');
            return this;
        }

        /** Writes the element unless the value is null; empty text gives an empty element. */
        Out leaf(String name, Object value) {
            if (value == null) {
                return this;
            }
            String s = value instanceof Double ? BigDecimal.valueOf((Double) value).setScale(6, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString() : value.toString();
            sb.append('<').append(name).append('>').append(esc(s)).append("</").append(name).append('>');
            return this;
        }

        Out money(String name, double value) {
            return leaf(name, money(value));
        }

        static String money(double value) {
            return String.format(Locale.ROOT, "%.2f", value);
        }

        /** Writes name/value pairs with leaf. */
        Out put(Object... pairs) {
            for (int i = 0; i < pairs.length; i += 2) {
                leaf((String) pairs[i], pairs[i + 1]);
            }
            return this;
        }

        Out code(int code, String description) {
            return leaf("ResultCode", code).leaf("ResultDescription", description);
        }

        @Override
        public String toString() {
            return sb.toString();
        }
    }
}
