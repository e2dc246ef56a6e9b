/*
 * Checks the library's helper rules without a server: the XML parsers for license, user, account
 * and result answers, reading a date from response headers, time formatting, the basic auth
 * header, SHA-1 hashing and the device id built from telephony data. Robolectric supplies the
 * application and telephony shadows the last test needs. Expected values are joined into single
 * strings, so one assertion shows every field.
 */
package com.obrelin.votgloginlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.model.ProfileInfo;
import com.obrelin.votgloginlibrary.model.ResultList;
import com.obrelin.votgloginlibrary.util.DeviceUtils;
import com.obrelin.votgloginlibrary.util.Sha1Hasher;
import com.obrelin.votgloginlibrary.xml.AccountXmlParser;
import com.obrelin.votgloginlibrary.xml.LicenseXmlParser;
import com.obrelin.votgloginlibrary.xml.ResultOkParser;
import com.obrelin.votgloginlibrary.xml.UserXmlParser;

import java.text.SimpleDateFormat;

import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shared rules: XML answers, dates and headers, hashing. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Parses in the default time zone, so the assertions that use it require the parsers to read
     * these server dates as local time too.
     */
    private static long local(String date) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
    }

    @Test
    public void licenseAndUserParsersReadTagsAnyCaseAndKeepWhatCameBeforeAnError() throws Exception {
        // Tags in lower, upper and mixed case all fill the same fields.
        AccountInfo a = LicenseXmlParser.parseLicense("<license><licenseid>L-1</licenseid><USERID>U-1</USERID>"
                + "<ActiveSince>2024-01-02 03:04:05</ActiveSince><ExpiryDate>2025-01-02 03:04:05</ExpiryDate>"
                + "<PurchaseCount>3</PurchaseCount><XmppId>Jid@X</XmppId><XmppPass>pw</XmppPass>"
                + "<AdministratorEmail>a@x</AdministratorEmail></license>");
        // License fields land in AccountInfo fields with other names: license id as token, user id
        // as refresh token, purchase count as statusCode, the Xmpp pair as session key and secret,
        // administrator email as deviceId.
        assertEquals("L-1 U-1 3 Jid@X pw a@x", a.getToken() + " " + a.getRefreshToken() + " " + a.statusCode + " "
                + a.sessionKey + " " + a.sessionSecret + " " + a.deviceId);
        assertEquals(local("2024-01-02 03:04:05"), a.getTokenIssueDate().getTime());
        assertEquals(local("2025-01-02 03:04:05"), a.getTokenExpiryDate().getTime());
        // An unparsable expiry date stops the parse: the license id read before it is kept, while
        // the date and the user id that follows stay null.
        AccountInfo bad = LicenseXmlParser.parseLicense("<License><LicenseId>L-2</LicenseId><ExpiryDate>soon</ExpiryDate><UserId>U-2</UserId></License>");
        assertEquals("L-2 null null", bad.getToken() + " " + bad.getTokenExpiryDate() + " " + bad.getRefreshToken());

        ProfileInfo p = UserXmlParser.parseUser("<user><emailaddress>ann@x</emailaddress><FirstName>Ann</FirstName>"
                + "<LastName>Lee</LastName><MobilePhoneNumber>555</MobilePhoneNumber><UserId>U-1</UserId></user>");
        assertEquals("ann@x Ann Lee 555 U-1", p.getEmail() + " " + p.getFirstName() + " " + p.getLastName() + " " + p.getPhone() + " " + p.getUserId());
        // A mismatched closing tag ends the parse with the first name kept and the last name left
        // as an empty string.
        p = UserXmlParser.parseUser("<User><FirstName>Ann</FirstName></Oops><LastName>Lee</LastName></User>");
        assertEquals("Ann|", p.getFirstName() + "|" + p.getLastName());
    }

    @Test
    public void accountParserReadsOwnerAndChildren() throws Exception {
        // Child and child both count as child entries; the User element fills the owner's profile.
        ResultList r = AccountXmlParser.parseAccount("<Account><User><EmailAddress>pat@x</EmailAddress><FirstName>Pat</FirstName></User>"
                + "<availableLicenses>2</availableLicenses>"
                + "<Child><UserId>C-1</UserId><FirstName>Kid</FirstName><LicenseId>L-1</LicenseId><ExpiryDate>2025-01-01 00:00:00</ExpiryDate></Child>"
                + "<child><UserId>C-2</UserId><FirstName>Kim</FirstName></child></Account>");
        // The availableLicenses count ends up in selectedIndex.
        assertEquals("pat@x Pat 2 2", r.profile.getEmail() + " " + r.profile.getFirstName() + " " + r.selectedIndex + " " + r.items.size());
        // A child's UserId fills both its account refresh token and its profile user id.
        assertEquals("C-1 C-1 Kid L-1", r.getItem(0).account.getRefreshToken() + " " + r.getItem(0).profile.getUserId() + " "
                + r.getItem(0).profile.getFirstName() + " " + r.getItem(0).account.getToken());
        assertEquals(local("2025-01-01 00:00:00"), r.getItem(0).account.getTokenExpiryDate().getTime());
        // getItem past the end returns null rather than throwing.
        assertEquals("Kim null", r.getItem(1).profile.getFirstName() + " " + r.getItem(2));
        // A non-numeric count leaves selectedIndex at 0 without failing the parse.
        assertEquals(0, AccountXmlParser.parseAccount("<Account><availableLicenses>many</availableLicenses></Account>").selectedIndex);
        // A bad date inside a child makes the whole account parse return null, unlike the license
        // parser, which keeps partial data.
        assertNull(AccountXmlParser.parseAccount("<Account><Child><ExpiryDate>soon</ExpiryDate></Child></Account>"));
    }

    @Test
    public void resultOkParserNeedsAnOkResult() {
        assertTrue(ResultOkParser.isResultOk("<Response><Result>ok</Result></Response>"));
        // Any Result element saying OK counts, in any letter case and even after a FAIL.
        assertTrue(ResultOkParser.isResultOk("<R><Result>FAIL</Result><Result>OK</Result></R>"));
        assertFalse(ResultOkParser.isResultOk("<Response><Result>FAIL</Result></Response>"));
        // OK under another tag does not count.
        assertFalse(ResultOkParser.isResultOk("<Response><Status>OK</Status></Response>"));
        // Malformed XML before the Result element makes the answer not OK.
        assertFalse(ResultOkParser.isResultOk("<Response></Oops><Result>OK</Result></Response>"));
    }

    @Test
    public void deviceUtilsParseDatesFormatTimesAndHash() throws Exception {
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        // No Date header, or no response at all, gives null.
        assertNull(DeviceUtils.getDateFromHeader2(response, ""));
        assertNull(DeviceUtils.getDateFromHeader2(null, ""));
        // The header name is matched regardless of letter case.
        response.addHeader("date", "Sun, 06 Nov 1994 08:49:37 GMT");
        assertEquals(784111777000L, DeviceUtils.getDateFromHeader2(response, "").getTime());
        // The plain form must give the same instant as the GMT form, so it is read as GMT and not
        // as local time.
        response.setHeader("Date", "1994-11-06 08:49:37");
        assertEquals(784111777000L, DeviceUtils.getDateFromHeader2(response, "").getTime());
        // setHeader replaces the earlier Date; with an unparsable Date first, the valid second one
        // is not tried and the result is null.
        response.setHeader("Date", "yesterday");
        response.addHeader("Date", "Sun, 06 Nov 1994 08:49:37 GMT");
        assertNull(DeviceUtils.getDateFromHeader2(response, ""));

        assertEquals("2024-01-02 03:04", DeviceUtils.returnTimeFormatted(local("2024-01-02 03:04:05"), "yyyy-MM-dd HH:mm", ""));
        // An invalid pattern gives null rather than throwing.
        assertNull(DeviceUtils.returnTimeFormatted(0, "qq", ""));
        // The header is upper-case BASIC, a space and the Base64 encoding of the argument.
        assertEquals("BASIC dXNlcjpwYXNz", DeviceUtils.basicAuthHeader("user:pass"));

        assertEquals("da39a3ee5e6b4b0d3255bfef95601890afd80709", Sha1Hasher.sha1(""));
        // Null input gives null rather than throwing.
        assertNull(Sha1Hasher.sha1(null));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The device id is the SHA-1 of the platform word, the telephony device id and the phone
        // type name, joined by underscores.
        shadowOf(tm).setDeviceId("123");
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        assertEquals(Sha1Hasher.sha1("Android_123_CDMA"), DeviceUtils.getDeviceId(app));
    }
}
