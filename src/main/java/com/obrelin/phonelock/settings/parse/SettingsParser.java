/*
 * Reads an XML body of parameter elements, each a name followed by a value, into SettingsData. It
 * returns true only when at least one of the four phone-number parameters was found. Speed and its
 * unit are kept in locals and applied after the loop, so their order in the document does not
 * matter.
 */
package com.obrelin.phonelock.settings.parse;

import com.obrelin.phonelock.settings.model.SettingsData;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SettingsParser {

    public static boolean parseSettings(String body, SettingsData settings) {
        boolean retVal = false;
        // If no Speed parameter is read, -1 reaches setAlertSpeed and the speed stays unset.
        float speedKph = -1f;
        boolean metricUnits = true;
        try {
            XmlPullParserFactory pullParserFactory;
            pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser parser = pullParserFactory.newPullParser();

            parser.setInput(new StringReader(body));

            int eventType = parser.getEventType();
            String currentTag = "", name = "";

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    currentTag = parser.getName();
                } else if (eventType == XmlPullParser.END_TAG) {
                    // name is cleared only when a parameter closes while currentTag is still
                    // "parameter", which means it had no child elements. Otherwise the last name
                    // carries over until a new name tag appears.
                    if (currentTag != null) {
                        if (currentTag.compareToIgnoreCase("parameter") == 0) {
                            name = null;
                        }
                    }
                    // Every end tag clears currentTag, so whitespace or text that follows a
                    // closing tag is ignored.
                    currentTag = null;
                } else if (eventType == XmlPullParser.TEXT) {
                    if (currentTag != null) {
                        if (currentTag.compareToIgnoreCase("name") == 0) {
                            name = parser.getText();
                        } else if (currentTag.compareToIgnoreCase("value") == 0) {
                            // A value that comes before any name is dropped. Name matching ignores
                            // case.
                            if (name != null) {
                                if (name.compareToIgnoreCase("EmergencyNumber") == 0) {
                                    settings.emergencyNumber = parser.getText();
                                    retVal = true;
                                } else if (name.compareToIgnoreCase("AdministratorNumber") == 0) {
                                    settings.adminNumber = parser.getText();
                                    retVal = true;
                                } else if (name.compareToIgnoreCase("Administrator2Number") == 0) {
                                    settings.admin2Number = parser.getText();
                                    retVal = true;
                                } else if (name.compareToIgnoreCase("NotificationNumber") == 0) {
                                    settings.notificationNumber = parser.getText();
                                    retVal = true;
                                } else if (name.compareToIgnoreCase("Speed") == 0) {
                                    // Non-numeric text makes parseFloat throw, which ends parsing
                                    // through the catch below.
                                    speedKph = Float.parseFloat(parser.getText());
                                } else if (name.compareToIgnoreCase("SpeedUnits") == 0) {
                                    // Any unit text other than "mph", in any case, counts as
                                    // metric. The flag is written to settings at once, even if the
                                    // method later returns false.
                                    metricUnits = parser.getText().compareToIgnoreCase("mph") != 0;
                                    settings.metricUnits = metricUnits;
                                }
                            }
                        }
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // values read before a parse error are still applied
        if(retVal) {
            // Speed or SpeedUnits alone leave the speed untouched. For example, Speed 60 with
            // SpeedUnits mph stores 60 × 1.60934 = 96.5604.
            if(metricUnits) {
                settings.setAlertSpeed(speedKph);
            } else {
                settings.setAlertSpeedMph(speedKph);
            }
        }
        return retVal;
    }
}
