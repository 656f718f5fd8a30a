/*
 * Covers registration by OTP, setting the password and the full sync that follows, the daily
 * password unlock, the navigation drawer and the external database copy. setUp gives each test a
 * fresh driver. register signs up M through the driver; home adds a valid password, which the
 * tests expect to land on the case list. unlockScreen stores the password directly, so launching
 * the first login screen redirects to the unlock screen. Credentials are read from the
 * LOGIN_CREDENTIALS preferences through pref, with the password kept under the empty key.
 */
package com.app.nbhc;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.nbhc.datalayer.DataBaseHelper;
import com.app.nbhc.utilities.KeyValue;
import com.app.nbhc.utilities.SharedPrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2, 3, 16, 17: register, set the password and sync, daily unlock, drawer, database copy. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The registered ten-digit mobile number the stub server knows.
     */
    static final String M = "9876543210";
    AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /**
     * The tests expect an unset key to read as the empty string.
     */
    static String pref(String key) {
        return SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", key);
    }

    void sendOtp(String mobile) {
        d.start(LoginStageOneActivity.class, null);
        d.type("mobile", mobile);
        d.click("sign_in_button");
    }

    void register() {
        d.register(M);
    }

    void password(String p, String c) {
        d.type("password", p);
        d.type("confirmpassword", c);
        d.click("submit_button");
    }

    void home() {
        register();
        password("secret1", "secret1");
    }

    @Test
    public void registerWithOtpFromSms() {
        sendOtp(M);
        // The OTP field appears only once the server accepts the number.
        assertEquals(View.VISIBLE, d.view("textInputLayout_otp").getVisibility());
        // The simulated SMS must fill the OTP field with the code the server last issued.
        d.deliverOtpSms(M);
        assertEquals(d.server.lastOtp(M), ((TextView) d.view("otp")).getText().toString());
        d.click("sign_in_button");
        assertTrue(d.current() instanceof ConfirmPassword);
        assertEquals("U001", pref("USERID"));
        assertEquals(M, pref("MOBILE_NUMBER"));
        assertEquals("Test User", pref("NAME"));
        assertEquals("test.user@example.com", pref("EMAIL"));
        assertFalse(pref("AUTH").isEmpty());
    }

    @Test
    public void nineDigitNumberIsRefused() {
        // Nine digits are refused on the device; no OTP is requested from the server.
        sendOtp("987654321");
        assertEquals(d.app.getString(R.string.valid_mobile_number), d.snack);
        assertNull(d.server.lastOtp("987654321"));
    }

    @Test
    public void unregisteredNumberGetsServerMessage() {
        sendOtp("9000000001");
        assertEquals("Mobile number not registered", d.snack);
        assertNotEquals(View.VISIBLE, d.view("textInputLayout_otp").getVisibility());
    }

    @Test
    public void wrongOtpGetsServerMessage() {
        sendOtp(M);
        // Chooses a code that always differs from the one issued.
        d.type("otp", d.server.lastOtp(M).equals("000000") ? "111111" : "000000");
        d.click("sign_in_button");
        assertEquals("Invalid OTP", d.snack);
        assertTrue(d.current() instanceof LoginStageOneActivity);
        assertEquals("", pref("USERID"));
    }

    @Test
    public void setPasswordSyncsAllTablesAndOpensCases() {
        home();
        assertTrue(d.current() instanceof WareHouseDetails);
        // The password is stored under the empty key.
        assertEquals("secret1", pref(""));
        SQLiteDatabase db = new DataBaseHelper(d.app).openDataBase();
        // Every listed table must have rows after the sync; the assertion message names any empty
        // one.
        for (String t : ("Enquiries EnquiriesPWH EnquiriesSP EnquiriesOUTWARD TXN_Godowns TXN_Stacks WHIRFeilds"
                + " InwardFeilds SQCFeilds OutwardSQCFeilds OutwardFeilds Tbl_Commodities Tbl_CommParam WareHouses"
                + " Sheds Clients Banks WeighBridge CommodityDetails Varities CommWhMap InsuranceDetails InsurMapDetails"
                + " Compartments StackDetails Tbl_States Tbl_Cluster Locations AccManager").split(" "))
            assertTrue(t, DatabaseUtils.queryNumEntries(db, t) > 0);
        // Godown rows are also synced for case C2001.
        assertTrue(DatabaseUtils.queryNumEntries(db, "TXN_Godowns", "CaseId='C2001'") > 0);
        assertTrue(d.screen().contains("E1001"));
    }

    @Test
    public void shortOrMismatchedPasswordIsRefused() {
        d.start(ConfirmPassword.class, null);
        password("abc12", "abc12");
        // Five characters fall below the six-character minimum.
        assertEquals("The length of the password should be between min 6 - max 15 characters. ", d.snack);
        password("secret1", "secret2");
        assertEquals("The Passwords doesn't match each other.", d.snack);
        // Neither refused attempt stores a password.
        assertEquals("", pref(""));
    }

    void unlockScreen() {
        register();
        Vector<KeyValue> kv = new Vector<>();
        // Stores secret1 under the empty key, as setting the password leaves it.
        kv.add(new KeyValue("", "secret1", 104));
        SharedPrefUtils.setValues("LOGIN_CREDENTIALS", kv);
        d.start(LoginStageOneActivity.class, null);
        assertTrue(d.current() instanceof LoginStageTwoActivity);
    }

    @Test
    public void dailyUnlockSyncsAndOpensCases() {
        unlockScreen();
        d.type("password", "secret1");
        d.click("sign_in_button");
        assertTrue(d.current() instanceof WareHouseDetails);
        assertTrue(d.screen().contains("E1001"));
    }

    @Test
    public void wrongPasswordIsInvalid() {
        unlockScreen();
        d.type("password", "secret9");
        d.click("sign_in_button");
        assertEquals("Invalid password", d.snack);
        assertTrue(d.current() instanceof LoginStageTwoActivity);
    }

    @Test
    public void forgotPasswordClearsCredentials() {
        unlockScreen();
        ArrayList<View> v = new ArrayList<>();
        // Finds the link by its visible text and clicks the first match.
        d.current().getWindow().getDecorView().findViewsWithText(v, "Forgot password?", View.FIND_VIEWS_WITH_TEXT);
        v.get(0).performClick();
        d.settle();
        assertTrue(d.current() instanceof LoginStageOneActivity);
        assertEquals("", pref("USERID"));
        // Both the user id and the password are cleared.
        assertEquals("", pref(""));
    }

    @Test
    public void drawerOpensProfileAndAbout() {
        home();
        ((DrawerLayout) d.view("drawerLayout")).openDrawer(Gravity.START, false);
        d.settle();
        d.click("profile_pic");
        assertTrue(d.current() instanceof ProfileDetails);
        String s = d.screen();
        assertTrue(s, s.contains("Test User") && s.contains(M) && s.contains("test.user@example.com"));
        d.current().onBackPressed();
        d.settle();
        ((ListView) d.view("menuList")).getChildAt(3).performClick();
        d.settle();
        assertTrue(d.current() instanceof WebViewActivity);
        assertTrue(shadowOf((WebView) d.view("webview")).getLastLoadedUrl().endsWith("/aboutus/aboutus.html"));
    }

    @Test
    public void databaseCopyIsMadeAndImported() {
        home();
        // The copy is written to external storage by the time home returns.
        File copy = new File(Environment.getExternalStorageDirectory(), "NBHCINWARDDB.sqlite");
        assertTrue(copy.length() > 0);
        // Closing the helper and deleting the internal database makes the next open import from
        // the copy, which the import then deletes.
        DataBaseHelper.closedatabase();
        assertTrue(d.app.deleteDatabase("NBHCDB"));
        assertTrue(DatabaseUtils.queryNumEntries(new DataBaseHelper(d.app).openDataBase(), "Enquiries") > 0);
        assertFalse(copy.exists());
    }
}
