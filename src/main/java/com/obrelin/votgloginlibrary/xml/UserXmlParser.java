/*
 * Fills a ProfileInfo from a user XML reply by streaming it with a pull parser, matching elements
 * by name anywhere in the document and ignoring case. The result is never null: on a parse error
 * it holds the fields read so far, and an element that appears twice keeps its last value.
 */
package com.obrelin.votgloginlibrary.xml;

import android.text.TextUtils;

import com.obrelin.votgloginlibrary.model.ProfileInfo;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class UserXmlParser {

    public static ProfileInfo parseUser( String xml)  {

        String className = UserXmlParser.class.getSimpleName();

        String tag = "";
        ProfileInfo userInfo = new ProfileInfo();
        try {
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            xmlFactoryObject.setNamespaceAware(true);
            XmlPullParser parser = xmlFactoryObject.newPullParser();
            // Here a null xml throws inside the try, so it yields an empty ProfileInfo instead of
            // an exception.
            parser.setInput(new StringReader(xml));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // The tag is set on each start tag and cleared on each end tag, so only text right
                // after an element's start is assigned to it.
                if ( event == XmlPullParser.START_TAG)
                    tag = parser.getName();
                else if (event == XmlPullParser.END_TAG)
                    tag = null;
                else if (event == XmlPullParser.TEXT) {
                    if (tag != null) {
                        String  textValue = parser.getText();
                        // Empty text is skipped, leaving that field as the new ProfileInfo had it.
                        if (!TextUtils.isEmpty(textValue)) {
                            if (tag.compareToIgnoreCase("EmailAddress") == 0)
                                userInfo.setEmail(textValue);
                            else if (tag.compareToIgnoreCase("FirstName") == 0)
                                userInfo.setFirstName(textValue);
                            else if (tag.compareToIgnoreCase("LastName") == 0)
                               userInfo.setLastName(textValue);
                            else if (tag.compareToIgnoreCase("MobilePhoneNumber") == 0)
                                userInfo.setPhone(textValue);
                            else if (tag.compareToIgnoreCase("UserId") == 0)
                                userInfo.setUserId(textValue);
                        }
                    }
                }

                event = parser.next();
            }
            System.out.println("End document");
        } catch (Exception e) {
            String msg = "parse Exception" + e.toString();

        }
        return userInfo;
    }
}
