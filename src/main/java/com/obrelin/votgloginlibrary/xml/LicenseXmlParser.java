/*
 * Fills a single AccountInfo from a license XML reply by streaming it with a pull parser. Elements
 * are matched by name, ignoring case, wherever they sit in the document, so a repeated tag
 * overwrites the earlier value. Unlike the account parser it never returns null: a parse error
 * stops reading and returns the object with whatever fields were set before it.
 */
package com.obrelin.votgloginlibrary.xml;

import android.text.TextUtils;

import com.obrelin.votgloginlibrary.model.AccountInfo;

import java.io.StringReader;
import java.text.SimpleDateFormat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class LicenseXmlParser {

    /**
     * A null xml throws from the StringReader before the try and reaches the caller.
     */
    public static AccountInfo parseLicense(String xml)  {

        AccountInfo license = new AccountInfo();
        StringReader reader = new StringReader(xml);
        String tag = "";
        try {
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            xmlFactoryObject.setNamespaceAware(true);
            XmlPullParser parser = xmlFactoryObject.newPullParser();
            parser.setInput(reader);

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    // Clearing the tag on every end tag keeps text between elements, such as
                    // indentation, from being assigned to the element that just closed.
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if (tag != null) {
                        // Only zero-length text is skipped; indentation after a parent's start tag
                        // is seen under the parent's name and matches no field.
                        if (!TextUtils.isEmpty(parser.getText())) {
                            // Uses the same tag-to-field mapping as the child entries in
                            // AccountXmlParser. Dates must fit yyyy-MM-dd HH:mm:ss and
                            // PurchaseCount must be an integer, or the loop ends there; a bad
                            // ExpiryDate, for example, leaves every field after it in the document
                            // unset.
                            if (tag.compareToIgnoreCase("ApplicationId") == 0)
                                license.username = parser.getText();
                            else if (tag.compareToIgnoreCase("ActiveSince") == 0)
                                license.setTokenIssueDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(parser.getText()));
                            else if (tag.compareToIgnoreCase("DeviceId") == 0)
                                license.password = parser.getText();
                            else if (tag.compareToIgnoreCase("ExpiryDate") == 0)
                                license.setTokenExpiryDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(parser.getText()));
                            else if (tag.compareToIgnoreCase("ForceUpdate") == 0)
                                license.enabled = Boolean.parseBoolean(parser.getText());
                            else if (tag.compareToIgnoreCase("LicenseId") == 0)
                                license.setToken(parser.getText());
                            else if (tag.compareToIgnoreCase("PaymentStatus") == 0)
                                license.phoneNumber = parser.getText();
                            else if (tag.compareToIgnoreCase("PurchaseCount") == 0)
                                license.statusCode = Integer.valueOf(parser.getText());
                            else if (tag.compareToIgnoreCase("UpdateAvailable") == 0)
                                license.locked = Boolean.parseBoolean(parser.getText());
                            else if (tag.compareToIgnoreCase("UserId") == 0)
                                license.setRefreshToken(parser.getText());

                            else if (tag.compareToIgnoreCase("AdministratorEmail") == 0)
                                license.deviceId = parser.getText();
                            else if (tag.compareToIgnoreCase("XmppId") == 0)
                                license.sessionKey = parser.getText();
                            else if (tag.compareToIgnoreCase("XmppPass") == 0)
                                license.sessionSecret = parser.getText();
                            else if (tag.compareToIgnoreCase("DeviceOSName") == 0)
                                license.email = parser.getText();

                        }
                    }
                }
                event = parser.next();
            }
            System.out.println("End document");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (reader != null)
            reader.close();

        return license;
    }
}
