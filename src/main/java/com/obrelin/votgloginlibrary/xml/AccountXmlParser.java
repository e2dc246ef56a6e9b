/*
 * Turns an account XML reply into a ResultList by streaming it with a pull parser. Each Child
 * element yields one SessionInfo with a fresh AccountInfo and ProfileInfo filled from its nested
 * elements. A User element outside any Child becomes the list's own profile, and availableLicenses
 * sets the selected index. Text is routed by the name of the element last opened, which is reset
 * on each end tag. Any exception while parsing makes the method return null instead of a partial
 * list.
 */
package com.obrelin.votgloginlibrary.xml;

import android.text.TextUtils;

import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.model.ProfileInfo;
import com.obrelin.votgloginlibrary.model.ResultList;
import com.obrelin.votgloginlibrary.model.SessionInfo;

import java.io.StringReader;
import java.text.SimpleDateFormat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AccountXmlParser {

    /**
     * A null xml throws from the StringReader before the try, so it reaches the caller instead of
     * yielding null.
     */
    public static ResultList parseAccount(String xml)  {

        ResultList results = new ResultList();
        StringReader reader = new StringReader(xml);
        String tag = "";
        try {
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            xmlFactoryObject.setNamespaceAware(true);
            XmlPullParser parser = xmlFactoryObject.newPullParser();
            parser.setInput(reader);
            AccountInfo account = null;
            ProfileInfo profile = null;
            // True between a Child's start and end tags. It stops a nested User from replacing the
            // child's profile, and stops a closing User inside a Child from setting
            // results.profile.
            boolean inChild = false;

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    // A Child start replaces any profile still held from a top-level User; that
                    // profile stays in results if its end tag was already seen.
                    if (tag.equalsIgnoreCase("Child")) {
                        inChild = true;
                        account = new AccountInfo();
                        profile = new ProfileInfo();
                    }
                    if (!inChild && tag.equals("User")) {
                        profile = new ProfileInfo();
                    }

                } else if (event == XmlPullParser.END_TAG) {
                    if (!inChild && parser.getName().equalsIgnoreCase("User")) {
                        results.profile = profile;
                    }
                    if (parser.getName().equalsIgnoreCase("Child")) {
                        inChild = false;
                        // Both objects are nulled once a Child closes, so an extra Child end adds
                        // nothing and text after the child cannot leak into it.
                        if (account != null && profile != null) {
                            SessionInfo sessionInfo = new SessionInfo();
                            sessionInfo.account = account;
                            sessionInfo.profile = profile;
                            results.addItem(sessionInfo);
                        }

                        profile = null;
                        account = null;
                        tag = null;
                    }
                    // Clearing the tag on every end tag stops whitespace between elements from
                    // being read as the last element's value.
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if (tag != null) {
                        String textValue = parser.getText();
                        if (!TextUtils.isEmpty(textValue)) {
                            // account is non-null only inside a Child, so these fields come only
                            // from child entries.
                            if (account != null) {
                                // Matching ignores case. ActiveSince and ExpiryDate must use
                                // yyyy-MM-dd HH:mm:ss and PurchaseCount must be an integer;
                                // anything else throws, and the whole reply then becomes null.
                                // ForceUpdate and UpdateAvailable are true only for the text true,
                                // in any case.
                                if (tag.compareToIgnoreCase("ApplicationId") == 0)
                                    account.username = textValue;
                                else if (tag.compareToIgnoreCase("ActiveSince") == 0)
                                    account.setTokenIssueDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(textValue));
                                else if (tag.compareToIgnoreCase("DeviceId") == 0)
                                    account.password = textValue;
                                else if (tag.compareToIgnoreCase("ExpiryDate") == 0)
                                    account.setTokenExpiryDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(textValue));
                                else if (tag.compareToIgnoreCase("ForceUpdate") == 0)
                                    account.enabled = Boolean.parseBoolean(textValue);
                                else if (tag.compareToIgnoreCase("LicenseId") == 0)
                                    account.setToken(textValue);
                                else if (tag.compareToIgnoreCase("PaymentStatus") == 0)
                                    account.phoneNumber = textValue;
                                else if (tag.compareToIgnoreCase("PurchaseCount") == 0)
                                    account.statusCode = Integer.valueOf(textValue);
                                else if (tag.compareToIgnoreCase("UpdateAvailable") == 0)
                                    account.locked = Boolean.parseBoolean(textValue);
                                else if (tag.compareToIgnoreCase("UserId") == 0)
                                    account.setRefreshToken(textValue);

                                else if (tag.compareToIgnoreCase("AdministratorEmail") == 0)
                                    account.deviceId = textValue;
                                else if (tag.compareToIgnoreCase("XmppId") == 0)
                                    account.sessionKey = textValue;
                                else if (tag.compareToIgnoreCase("XmppPass") == 0)
                                    account.sessionSecret = textValue;
                                else if (tag.compareToIgnoreCase("DeviceOSName") == 0)
                                    account.email = textValue;
                            }
                            // Runs on the same text as the account branch, so a UserId inside a
                            // Child sets both the account's refresh token and the profile's user
                            // id; outside a Child it fills the top-level User profile.
                            if (profile != null) {
                                if (tag.compareToIgnoreCase("EmailAddress") == 0)
                                    profile.setEmail(textValue);
                                else if (tag.compareToIgnoreCase("FirstName") == 0)
                                    profile.setFirstName(textValue);
                                else if (tag.compareToIgnoreCase("LastName") == 0)
                                    profile.setLastName(textValue);
                                else if (tag.compareToIgnoreCase("MobilePhoneNumber") == 0)
                                    profile.setPhone(textValue);
                                else if (tag.compareToIgnoreCase("UserId") == 0)
                                    profile.setUserId(textValue);
                            }

                            // Read wherever it appears; text that is not an integer, such as
                            // "two", gives 0 instead of failing the parse.
                            if (tag.compareToIgnoreCase("availableLicenses") == 0) {
                                results.selectedIndex = 0;
                                try {
                                    results.selectedIndex = Integer.parseInt(textValue);
                                } catch (NumberFormatException e) {
                                    results.selectedIndex = 0;
                                }
                            }
                        }
                    }
                }
                event = parser.next();
            }
            System.out.println("End document");
        } catch (Exception e) {
            e.printStackTrace();
            // A failure anywhere, even late in the document, discards every item gathered so far.
            results = null;
        }
        if (reader != null)
            reader.close();

        return results;
    }
}
