/*
 * Exercises case lists, case details, the case dashboard, stack photographs and background upload
 * on Robolectric through AppDriver. Each test first signs in by registering a mobile number and
 * setting a password. The helpers switch WareHouseDetails tabs, read the codes in a tab's
 * RecyclerView and open its first card. pendingEntry and the direct data-access inserts put
 * pending work into the local database, and file() writes the image files those rows point to.
 * Uploads are checked from the first request each endpoint received, through
 * d.server.posted(name).get(0).
 */
package com.app.nbhc;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.nbhc.dataObjects.CadImagesDo;
import com.app.nbhc.dataObjects.ClientDocImagesDo;
import com.app.nbhc.dataObjects.ClientFormDo;
import com.app.nbhc.dataObjects.TXNImagesDO;
import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.datalayer.CadFieldDA;
import com.app.nbhc.datalayer.CadImagesDA;
import com.app.nbhc.datalayer.ClientFormDA;
import com.app.nbhc.datalayer.ClientImagesDA;
import com.app.nbhc.datalayer.DataBaseHelper;
import com.app.nbhc.datalayer.TXNImagesDA;
import com.app.nbhc.datalayer.TxnAssessmentDA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

/** Jobs 4, 5, 14, 15: case lists and details, case dashboard, stack photographs, background upload. */
@RunWith(RobolectricTestRunner.class)
public class CaseJobsTest {
    /**
     * A new driver per test; setUp creates no session, so every test calls login first.
     */
    AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** Registers the phone and sets the password (jobs 1, 2): sync, alarm, WareHouseDetails. */
    void login(String mobile) {
        // The mobile number decides which cases come back, and the tests rely on the two numbers
        // used here seeing different lists.
        d.register(mobile);
        d.type("password", "secret1");
        d.type("confirmpassword", "secret1");
        d.click("submit_button");
    }

    /** Selects a WareHouseDetails tab and returns the codes its case list shows. */
    String tab(int i) {
        select(i);
        return codes(list(i));
    }

    void select(int i) {
        ((TabLayout) d.view("tabs")).getTabAt(i).select();
        d.settle();
    }

    static String codes(RecyclerView r) {
        String s = "";
        // Only attached children are read, so only laid-out rows count, not every adapter item.
        // For example, rows E1001 and E1002 give "E1001 E1002", and an empty list gives "".
        for (int i = 0; i < r.getChildCount(); i++) s += ((TextView) r.getChildAt(i).findViewById(R.id.code)).getText() + " ";
        return s.trim();
    }

    String text(String id) {
        return ((TextView) d.view(id)).getText().toString();
    }

    String file(String name) throws Exception {
        File f = new File(d.app.getFilesDir(), name);
        // Three bytes make a non-empty file; the seeded rows store this path as their image.
        new FileOutputStream(f).write(new byte[]{1, 2, 3});
        return f.getPath();
    }

    /** A submitted WHIR with one photo, as AddWHIR leaves them. */
    void pendingEntry(String caseId, String caseType) throws Exception {
        // guid w1 links the assessment to its photo through im.uuid. The enquiry code replaces the
        // case id's first letter with E, so C3001 becomes E3001, the card the dashboard test
        // opens.
        TxnAssessmentDO t = new TxnAssessmentDO();
        t.assessmentType = "WHIR";
        t.caseId = caseId;
        t.enquiryCode = "E" + caseId.substring(1);
        t.caseType = caseType;
        t.guid = "w1";
        t.cddNumber = "";
        t.jsonValue = "{}";
        t.txnState = 1;
        t.submittedBy = "U001";
        t.submittedDate = t.updatedDate = "2024-05-06 10:00:00";
        new TxnAssessmentDA().insertAssessment(t);
        TXNImagesDO im = new TXNImagesDO();
        im.imguuid = "i1";
        im.uuid = "w1";
        im.IMGPATH = file("i1.jpg");
        im.captureTime = "";
        im.assessmentType = "WHIR";
        im.caseType = caseType;
        new TXNImagesDA().insertTrxImages(new ArrayList<>(Arrays.asList(im)));
    }

    RecyclerView list(int page) {
        ViewPager p = (ViewPager) d.view("viewPager");
        // Reads the list from the fragment the adapter returns for that page, which needs that
        // fragment's view to exist, so the tests select the tab first.
        return (RecyclerView) ((FragmentPagerAdapter) p.getAdapter()).getItem(page).getView().findViewById(R.id.recycler_view);
    }

    void openCard(int page) {
        // Clicks the cardview inside the first attached row.
        list(page).getChildAt(0).findViewById(R.id.cardview).performClick();
        d.settle();
    }

    @Test
    public void casesOfTheUserFromTheServerOpenTheirDetailsAndVisit() {
        login("9876543210");
        // Tabs 0, 1 and 2 each list one case for this user.
        assertEquals("E1001", tab(0));
        assertEquals("E2001", tab(1));
        assertEquals("E3001", tab(2));
        select(0);
        openCard(0);
        // The details show the enquiry, owner and client of the first case, and visit carries the
        // same enquiry into WareHouseRecordDetail.
        assertTrue(d.current() instanceof EnquiryDetails);
        assertEquals("E1001", text("lbl_warehouse_enquiry_value"));
        assertEquals("S. Deshmukh", text("lbl_warehouse_owner_value"));
        assertEquals("ABC Traders", text("lbl_client_name_value"));
        d.click("visit");
        assertTrue(d.current() instanceof WareHouseRecordDetail);
        assertEquals("E1001", text("lbl_warehouse_enquiry_value"));
    }

    @Test
    public void rejectedCaseIsRefused() {
        login("9876500000");
        // This number's only case on tab 0 is rejected. Opening it shows the refusal, and after it
        // is dismissed, visit stays on EnquiryDetails and shows a dialog again.
        assertEquals("E1002", tab(0));
        openCard(0);
        assertTrue(d.screen(), d.screen().contains("This Case has been rejected."));
        ShadowDialog.getLatestDialog().dismiss();
        d.click("visit");
        assertTrue(d.current() instanceof EnquiryDetails);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void outwardCaseListOpensItsDetailsAndDashboard() {
        login("9876543210");
        // Tab 7 holds outward cases. The details join bank and branch with a comma, and the
        // dashboard hides row1 and shows the count as Outward [100].
        assertEquals("E9001", tab(7));
        openCard(7);
        assertEquals("RO9001", text("lbl_ronumber_value"));
        assertEquals("State Bank, Pune Main", text("lbl_bank_value"));
        d.click("visit");
        assertEquals(View.GONE, d.view("row1").getVisibility());
        assertEquals("Outward [100]", text("txtInward"));
    }

    @Test
    public void caseDashboardCountsUploadsAndRefreshesGodowns() throws Exception {
        login("9876543210");
        // Adds the pending WHIR for C3001, the case opened from tab 2.
        pendingEntry("C3001", "SP");
        select(2);
        openCard(2);
        d.click("visit");
        for (String row : new String[]{"row1", "row2", "row3"}) assertEquals(row, View.VISIBLE, d.view(row).getVisibility());
        assertEquals("Submitted", text("whir"));
        // batch counts pending entries: 1 here. fab uploads the case and then its image, after
        // which batch drops to 0 and fab hides.
        assertEquals("1", text("batch"));
        d.click("fab");
        assertEquals("w1", d.server.posted("CaseDetails").get(0).get("guid").getAsString());
        assertEquals("i1", d.server.posted("ImageProcessing").get(0).get("imageguid").getAsString());
        assertEquals("0", text("batch"));
        assertEquals(View.GONE, d.view("fab").getVisibility());

        SQLiteDatabase db = new DataBaseHelper(d.app).openDataBase();
        // The godown name is changed locally so that sync must replace it with the server's value;
        // a new helper reopens the database for the check.
        db.execSQL("update TXN_Godowns set GodownName='Old' where CaseId='C3001'");
        d.click("sync");
        assertEquals("Godown 1", DatabaseUtils.stringForQuery(new DataBaseHelper(d.app).openDataBase(),
                "select GodownName from TXN_Godowns where CaseId='C3001'", null));
    }

    @Test
    public void stackPhotographsAreStored() throws Exception {
        login("9876543210");
        select(3);
        d.click("btnAddStack");
        // Typing "Pu" is enough for the suggestion to fill the warehouse; the shed spinner then
        // lists two sheds with Shed A(101) selected.
        d.suggest("addwarehouse", "Pu");
        assertEquals("Pune Central WH(WH1)", text("addwarehouse"));
        Spinner shed = (Spinner) d.view("addshed");
        assertEquals(2, shed.getCount());
        assertEquals("Shed A(101)", shed.getSelectedItem());
        d.suggest("addcompartment", "WH");
        d.suggest("addstack", "AB");
        assertEquals("WHEAT(WHT) ABC Traders(C001)", text("addcompartment") + " " + text("addstack"));
        // Picking a photo box before a stage only shows the 3-to-5 toast; after firststage the
        // same click goes on to the camera, and Submit returns to WareHouseDetails.
        d.click("three");
        assertEquals("Please select 3 to 5 box", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        d.click("firststage");
        d.click("three");
        d.camera();
        d.tap("Submit");
        assertTrue(d.current() instanceof WareHouseDetails);
        android.database.Cursor c = new DataBaseHelper(d.app).openDataBase().rawQuery("select * from addstack", null);
        assertTrue(c.moveToFirst());
        // Columns 1 to 4 hold the warehouse label, the shed name without its code, the commodity
        // name and the client code. threetofive is 1 and ninetotwe is 0, since only the 3-to-5 box
        // was photographed.
        assertEquals("Pune Central WH(WH1) Shed A WHEAT C001 1 0", c.getString(1) + " " + c.getString(2) + " " + c.getString(3) + " "
                + c.getString(4) + " " + c.getInt(c.getColumnIndex("threetofive")) + " " + c.getInt(c.getColumnIndex("ninetotwe")));
        // Column 5 names the folder under NBHC/StackImages on external storage where three.jpg was
        // written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "NBHC/StackImages/" + c.getString(5) + "/three.jpg").length() > 0);
    }

    @Test
    public void alarmUploadsPendingWork() throws Exception {
        login("9876543210");
        pendingEntry("C1001", "CM");
        // Adds a CAD draft D1 with one image at UploadStatus "0", next to the WHIR entry.
        new CadFieldDA().insertCADNumber("TD1 (ABC Traders)", "{\"AutoCddNo\":\"D1\",\"WarehouseCode\":\"WH1\"}", "D1", "0", "", "[]", "[]");
        CadImagesDo ci = new CadImagesDo();
        ci.CddNo = "D1";
        ci.WHCode = "WH1";
        ci.ClientCode = "C001";
        ci.FileType = ci.ImageName = "c.jpg";
        ci.ImgGuId = "ci1";
        ci.ImagePath = file("c.jpg");
        ci.UploadStatus = "0";
        new CadImagesDA().insertCadImages(new ArrayList<>(Arrays.asList(ci)));
        // A client form A1 with one document image, both at status "0".
        ClientFormDo cf = new ClientFormDo();
        cf.AutoID = "A1";
        cf.FormID = cf.FormDate = "";
        cf.jsonobj = "{\"autoUserIdP\":\"A1\",\"sClientName\":\"New Co\"}";
        cf.Status = "0";
        cf.DocJson = "[]";
        cf.FormMsg = "New Co";
        new ClientFormDA().insertClientForm(cf);
        ClientDocImagesDo cd = new ClientDocImagesDo();
        cd.AutoID = "A1";
        cd.ImgGuId = "cl1";
        cd.ImagePath = file("k.jpg");
        cd.ImageName = cd.FileName = cd.FileType = "k.jpg";
        cd.UserCode = "U001";
        cd.UploadStatus = "0";
        new ClientImagesDA().insertClientImages(new ArrayList<>(Arrays.asList(cd)));

        // Only the first request to each endpoint is checked, so each check passes whichever of
        // the two alarm rounds sent it; all six kinds of pending work must be posted by then.
        d.fireAlarms();
        d.fireAlarms();
        assertEquals("w1", d.server.posted("CaseDetails").get(0).get("guid").getAsString());
        assertEquals("i1", d.server.posted("ImageProcessing").get(0).get("imageguid").getAsString());
        assertEquals("D1", d.server.posted("WMSInward").get(0).get("AutoCddNo").getAsString());
        assertEquals("ci1", d.server.posted("WMSInwardImage").get(0).get("ImageGUID").getAsString());
        assertEquals("A1", d.server.posted("UserCreation").get(0).get("autoUserIdP").getAsString());
        assertEquals("cl1", d.server.posted("UserCreationImage").get(0).get("imageguid").getAsString());
    }
}
