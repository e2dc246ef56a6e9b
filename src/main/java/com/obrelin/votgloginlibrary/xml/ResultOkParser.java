/*
 * Reports whether an XML reply holds a Result element whose text is OK, in any case.
 */
package com.obrelin.votgloginlibrary.xml;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ResultOkParser {

    public static boolean isResultOk( String xml)  {
        String tag = "";
        StringReader reader = null;
        boolean isOk = true;
        try {
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            xmlFactoryObject.setNamespaceAware(true);
            XmlPullParser parser = xmlFactoryObject.newPullParser();
            reader = new StringReader(xml);
            parser.setInput(reader);

            int event = parser.getEventType();

            // From here the answer is false unless an OK result is found; a document with no
            // Result element, or a parse error caught below, also gives false.
            isOk = false;
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if (tag != null) {
                        if (tag.compareToIgnoreCase("Result") == 0) {
                           // The text must be exactly OK apart from case, so " OK " with spaces
                           // fails. Scanning stops at the first OK, so a FAIL result followed by
                           // an OK one still gives true.
                           isOk = parser.getText().equalsIgnoreCase("OK");
                            if (isOk)
                                break;
                        }
                    }
                }
                event = parser.next();
            }
            System.out.println("End document");
        } catch (Exception e) {
            e.printStackTrace();
            isOk = false;
        }

        return isOk;
    }
}
