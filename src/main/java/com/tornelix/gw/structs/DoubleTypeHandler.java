package com.tornelix.gw.structs;

import e.b.e.h;
import e.b.e.k;
import e.b.e.n;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.b_2;

import java.io.IOException;

public class DoubleTypeHandler implements h{

    @Override
    public void a(n serializer) {
        serializer.j(serializer.j,"double",Double.class, this);
    }

    @Override
    public Object b(XmlPullParser parser, String namespace, String name, k dataAdapter) throws IOException, XmlPullParserException {
        String str = parser.nextText();
        return Double.parseDouble(str);
    }

    @Override
    public void c(b_2 serializer, Object property) {
        // Writes Double.toString output, such as "1.5E10", which parseDouble reads back to the
        // same value.
        serializer.i(property.toString());
    }
}
