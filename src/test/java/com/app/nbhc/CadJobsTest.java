/*
 * Drives the inward CAD screens end to end on Robolectric through AppDriver. In each test, setUp
 * signs in as U001, opens WareHouseDetails, switches to the inward tab and opens CreateCadActivity
 * with the add-more button. The helpers find views, pick spinner items, press dialog buttons and
 * move to the next page, and each one calls d.settle() before anything is read. cadGeneration
 * takes one CAD through weighment, insurance and a photo to a saved draft, then reopens and
 * submits it, and checks the server requests and the list label. The other tests cover a missing
 * warehouse, tare above gross and the master-table refresh.
 */
package com.app.nbhc;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.nbhc.datalayer.BaseDA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CadJobsTest {
    /**
     * A new driver per test, stopped in tearDown; the requests the server received are read
     * through d.server.posted.
     */
    AppDriver d;
    /**
     * Reassigned by every inwardTab call, so it must be looked up again after returning to the
     * list.
     */
    InwardFragment f;
    /**
     * The CreateCadActivity opened in setUp; reopening a draft gives a different instance.
     */
    CreateCadActivity c;

    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
        d.syncedAs("U001");
        inwardTab(d.start(WareHouseDetails.class, null));
        // Order matters: btnAddmore can only be clicked once inwardTab has set f.
        f.btnAddmore.performClick();
        d.settle();
        // The cast fails setup if add-more did not lead to CreateCadActivity.
        c = (CreateCadActivity) d.current();
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /**
     * Page 4 is expected to hold the InwardFragment. The loop scans every attached fragment and
     * keeps the last InwardFragment it finds, and leaves f unchanged if there is none.
     */
    void inwardTab(Activity a) {
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(4);
        d.settle();
        for (Fragment x : ((WareHouseDetails) a).getSupportFragmentManager().getFragments())
            if (x instanceof InwardFragment) f = (InwardFragment) x;
    }

    View row() {
        RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.recycler_view);
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these calls findViewHolderForAdapterPosition(0) would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    String sel(int id) {
        // String.valueOf turns a missing selection into "null" instead of throwing, so it shows up
        // as a failed comparison.
        return String.valueOf(((Spinner) d.current().findViewById(id)).getSelectedItem());
    }

    void pick(int id, int pos) {
        ((Spinner) d.current().findViewById(id)).setSelection(pos);
        d.settle();
    }

    /**
     * button1 is the standard positive slot and button2 the negative; only the most recently shown
     * dialog is pressed.
     */
    void dialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        d.settle();
    }

    void pageOneNext(CreateCadActivity a) {
        // Assumes the first fragment in the manager is page one of the form.
        a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.next).performClick();
        d.settle();
    }

    /** Page one filled, the client chosen, and WeighmentBridgeDetails open with a slip typed. */
    void toWeighment(String warehouse, String gross, String tare) {
        d.suggest("WarehouseName", warehouse);
        pick(R.id.spnCaseType, 1);
        pick(R.id.spnCaseInfo, 1);
        d.suggest("BankName", "State Bank");
        d.suggest("BranchName", "Pune Main");
        pick(R.id.spnShedNames, 1);
        pick(R.id.spnCompartmentNames, 1);
        pick(R.id.spnCommdityname, 1);
        pick(R.id.spnVarietyname, 1);
        // Position 2 is the exchange pick whose name and id appear later in the WMSInward request.
        pick(R.id.spnExchangeNname, 2);
        pageOneNext(c);
        d.suggest("ClientName", "ABC Traders (C001)");
        d.click("btnWeighments");
        pick(R.id.spnSubtype, 1);
        pick(R.id.spnWeighmentbridge, 1);
        pick(R.id.spnBagweight, 1);
        // ids and vals are parallel arrays, so vals[i] is typed into ids[i]; gross and tare land
        // in AddWtGrossWeight and AddWtTareWeight at index 6 and 7.
        String[] ids = {"ClientNetWeight", "ClientNoofbags", "SlipNo", "VehicleNo", "DriverName", "AddWtNoofbags", "AddWtGrossWeight", "AddWtTareWeight", "AddTotNoofbags"};
        String[] vals = {"10", "200", "S-1", "MH12AB1234", "Ramesh", "200", gross, tare, "200"};
        // The date is set by confirming the picker dialog before any field is typed.
        d.click("Weightmentdate");
        dialog(android.R.id.button1);
        pick(R.id.spnStackAddwt, 1);
        for (int i = 0; i < ids.length; i++) d.type(ids[i], vals[i]);
    }

    @Test
    public void cadGeneration() throws Exception {
        toWeighment("Nashik WH (WH2)", "15.5", "5.25");   // a pledge warehouse: bank and exchange
        assertEquals(2, ((Spinner) c.findViewById(R.id.spnVarietyname)).getCount());   // not WH3's Pusa 1121
        d.type("AddWtTareWeight", ".");   // a lone point, as typed first, computes nothing
        d.type("AddWtTareWeight", "5.25");
        d.click("btnAddWeighemnt");
        d.click("btnSave");
        // The save prompt is answered with button2, and the success message that follows is closed
        // the same way.
        dialog(android.R.id.button2);
        assertTrue(d.screen().contains("Data saved successfully."));
        dialog(android.R.id.button2);
        d.click("btnExit");
        // Gross 15.5 minus tare 5.25 gives a net of 10.25, which the totals print to three
        // decimals as 10.250 MT.
        assertTrue(d.screen().contains("Total Bags : 200\nGross Weight : 15.500 MT\nTare Weight : 5.250 MT\nNet Weight : 10.250 MT"));
        pick(R.id.spnTakenby, 1);
        d.suggest("PolicyNo", "POL-2024-001");
        d.type("InsValuation", "500000");
        d.click("btnAddInsurance");
        pick(R.id.spnDocType, 1);
        d.click("btnCapture");
        // A three-byte file is written at CadFragment2.tmpPath before a RESULT_OK capture result
        // is delivered, so the photo step finds a file at that path.
        new FileOutputStream(CadFragment2.tmpPath).write(new byte[]{1, 2, 3});
        shadowOf(c).receiveResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        c.btnSaveDraft.performClick();
        d.settle();
        dialog(android.R.id.button2);
        inwardTab(d.current());
        // The not-generated filter is what lists the draft, labelled T, then the number, the
        // client name and (Draft).
        f.RadCadNotgenerated.setChecked(true);
        // Both the draft label and the later WMSInward request must carry this number, which ties
        // the draft and the submission to one record.
        String cdd = CreateCadActivity.SelAutoCDDNo;
        assertEquals("T" + cdd + " (ABC Traders) (Draft)", text(row(), R.id.tv_cad_number));
        // row() lays the list out again and returns its current first row.
        row().performClick();
        d.settle();
        CreateCadActivity c2 = (CreateCadActivity) d.current();
        // The reopened form must refill pages one and two from the stored draft, which the checks
        // below verify field by field.
        assertNotSame(c, c2);
        assertEquals("Nashik WH (WH2)", text(c2.getWindow().getDecorView(), R.id.WarehouseName));
        assertEquals("State Bank", text(c2.getWindow().getDecorView(), R.id.BankName));
        // The spinners come back at the compartment and variety picked at position 1 before
        // saving.
        assertEquals("Compartment 1 Basmati", sel(R.id.spnCompartmentNames) + " " + sel(R.id.spnVarietyname));
        assertEquals("ABC Traders (C001)", text(c2.getWindow().getDecorView(), R.id.ClientName));
        View page2 = c2.getWindow().getDecorView();
        assertTrue(text(page2, R.id.WeighmentTotals).contains("Total Bags : 200"));
        assertTrue(text(page2, R.id.txtInsurances).contains("POL-2024-001 (Company)"));
        pageOneNext(c2);
        d.click("btnSubmit");
        assertEquals("PDY", d.server.posted("WMSInward").get(0).get("CommodityCode").getAsString());
        assertEquals("NCDEX 2", d.server.posted("WMSInward").get(0).get("ExchangeName").getAsString() + " " + d.server.posted("WMSInward").get(0).get("nExchangeId").getAsString());
        dialog(android.R.id.button2);
        // The CAD number is known only once the background run has posted the image request; the
        // list then shows it as submitted, followed by a date.
        d.fireAlarms();
        String cad = d.server.posted("WMSInwardImage").get(0).get("cad").getAsString();
        assertEquals(cdd, d.server.posted("WMSInward").get(0).get("AutoCddNo").getAsString());
        inwardTab(d.current());
        assertTrue(text(row(), R.id.tv_cad_number).startsWith("CAD No :- " + cad + " is Submitted on "));
    }

    @Test
    public void pageOneNeedsWarehouse() {
        pageOneNext(c);
        // Next with no warehouse sets the error on the static CadFragment1.WarehousesName, and
        // isWHScreenData stays false.
        assertEquals("Please Enter Warehouse Name", CadFragment1.WarehousesName.getError().toString());
        assertFalse(CreateCadActivity.isWHScreenData);
    }

    @Test
    public void tareAboveGrossStopsWeighment() {
        // Gross 5 with tare 8 puts tare above gross, so the warning shows once the slip is typed.
        // Adding the weighment then fails on the empty net weight, and the table stays hidden.
        toWeighment("Pune Central WH (WH1)", "5", "8");
        Spinner comm = (Spinner) c.findViewById(R.id.spnCommdityname);   // both wheat varieties are kept
        assertEquals("WHEAT SHARBATI", comm.getItemAtPosition(2));
        assertTrue(d.screen().contains("Tare Weight should be less than Gross Weight"));
        dialog(android.R.id.button2);
        d.click("btnAddWeighemnt");
        assertEquals("Enter Net Weight", ((TextView) d.view("AddWtNetWeight")).getError().toString());
        assertEquals(View.GONE, d.view("WeightmentDtTableLayout").getVisibility());
    }

    @Test
    public void masterTableRefresh() throws Exception {
        // Each list row's DataCount reads " (n At stamp )"; row 0 is the warehouse table, which
        // holds three rows, e.g. " (3 At " followed by a yyyy-MM-dd HH:mm:ss.SSS stamp and " )".
        d.click("btnRefreshSync");
        ListAdapter list = ((android.widget.ListView) c.findViewById(R.id.WebServiceItemList)).getAdapter();
        View wh = list.getView(0, null, null);
        String before = text(wh, R.id.DataCount);
        assertTrue(before, before.matches(" \\(3 At \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} \\)"));
        BaseDA db = new BaseDA();
        db.openDB();
        db.sqLiteDatabase.execSQL("delete from WareHouses where WHCode='WH2'");
        // The stamp has millisecond resolution, so this short sleep makes the next stamp differ.
        Thread.sleep(5);
        // The button on this detached row view still refreshes that one table, and the latest
        // dialog must be closed afterwards.
        wh.findViewById(R.id.btnRefreshSync).performClick();
        d.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        d.click("btnTotrefresh");
        String after = text(list.getView(0, null, null), R.id.DataCount);
        // A count of 3 after deleting WH2 shows the row came back, and the changed text shows the
        // stamp moved.
        assertTrue(after, after.startsWith(" (3 At ") && !after.equals(before));
    }
}
