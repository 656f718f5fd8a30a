/*
 * Exercises the inward CDD and outward CDF entry screens, opened from a case dashboard, against a
 * stub server whose posts the driver records. login builds a fresh driver synced as U001 and finds
 * the case by id across the inward and outward enquiry tables. For inward, openAddInward also
 * inserts a submitted WHIR row, which the dashboard requires. Fields are addressed through in and
 * pick by hint plus a one-based occurrence suffix, and list rows through the list view's adapter.
 * Tests check computed totals, draft round trips, validation that holds a submit, posted payloads
 * and stored bag counts.
 */
package com.app.nbhc;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.InwardFeildsDO;
import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.datalayer.EnquiryDACM;
import com.app.nbhc.datalayer.EnquiryDAOUTWARD;
import com.app.nbhc.datalayer.TXNImagesDA;
import com.app.nbhc.datalayer.TXNStacksDA;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.webaccess.DataSync;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.*;

/** Jobs 7 (inward CDD entry) and 8 (outward CDF entry), from the case dashboard, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class InwardOutwardJobsTest {
    AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void inwardEntryDraftedThenSubmitted() throws Exception {
        openAddInward();
        in("Physical CDD No", 0).setText("PCDD-1");
        in("Commodity", 0).setText("WHEAT");
        pick("Date of Inward", 10);
        app.tap("Select");
        app.tap("By Weighment");
        in("Weighment Slip No.", 0).setText("S-1");   // Weighment Bridge, optional, stays empty
        EditText net = in("Net Weight (MT)", 0);
        // Appending one character at a time exercises the input filter, which is expected to keep
        // three decimals, so the trailing 9 is refused and 2.500 remains.
        for (char c : "2.5009".toCharArray()) net.getText().append(c);
        assertEquals("2.500", net.getText().toString());
        in("No. of Bags", 0).setText("50");
        in("Stack No.", 0).setText("7");
        app.tap("Add more");
        in("Weighment Slip No.", 1).setText("S-2");
        in("Net Weight (MT)", 1).setText("1.375");
        in("No. of Bags", 1).setText("25");
        in("Stack No.", 1).setText("8");
        // Replacing the value with a lone point and then the number again forces one more
        // recomputation of this row.
        in("Net Weight (MT)", 1).setText(".");   // a lone point, as typed first, computes nothing
        in("Net Weight (MT)", 1).setText("1.375");
        app.settle();
        // Row 2: 1.375 MT is 1375 kg over 25 bags, which is 55.0 kg a bag.
        assertEquals("55.0", in("Avg Bag Weight (Kg)", 1).getText().toString());
        // Totals are 2.500 + 1.375 = 3.875 MT and 50 + 25 = 75 bags.
        assertEquals("3.875", in("Total Net Weight (MT)", 0).getText().toString());
        assertEquals("75.0", in("Total No. of Bags", 0).getText().toString());
        // The overall average is the mean of the row averages, (50.0 + 55.0) / 2 = 52.5, not total
        // weight over total bags, which would be 3875 / 75, about 51.7.
        assertEquals("52.5", in("Overall Avg Bag Weight (Kg)", 0).getText().toString());
        app.click("next");
        app.tap("Select");
        app.tap("Client");
        photo(0);
        for (int i = 0; i < 3; i++) app.click("toggleButton");   // Fumigation Done on, off, on: its field left empty
        app.click("save_draft");
        // Row text is the name and status views joined by a space.
        assertEquals("WHEAT Saved", rowText(0));

        // Reopening the draft must restore both weighment rows and recompute the total from them.
        row(0).performClick();
        app.settle();
        assertEquals("PCDD-1", in("Physical CDD No", 0).getText().toString());
        assertEquals("1.375", in("Net Weight (MT)", 1).getText().toString());
        assertEquals("3.875", in("Total Net Weight (MT)", 0).getText().toString());
        app.click("next");
        assertTrue(app.screen().contains("[hint]  Client"));
        assertTrue(hasPhoto(0));
        photo(1);
        assertEquals("", in("Fumigation Chemical", 0).getText().toString());
        app.click("next");   // Fumigation Done, on from the draft: its empty mandatory field holds the submit
        assertFalse(app.screen().contains("Please confirm"));
        app.click("toggleButton");   // switched off again, it holds nothing up
        app.click("next");
        app.click("btnYes");
        assertEquals("WHEAT Submitted", rowText(0));
        // The submitted row is read back by godown id and enquiry code; its CDD number must be
        // shown, and syncStatus 1 means it was uploaded.
        TxnAssessmentDO t = new TxnAssessmentDA().getInwardGodownAssessment("g-C1001-1", "E1001").get(0);
        assertTrue(app.screen().contains("[label] " + t.cddNumber));
        assertEquals(1, t.syncStatus);
        JsonObject sent = find(app.server.posted("CaseDetails"), "childguid", t.guid);
        assertEquals("INWARD", sent.get("modulename").getAsString());
        // The net weight is posted as the three-decimal string the input kept.
        assertTrue(sent.toString().contains("\"value\":\"2.500\""));
        // Both photos are posted against this entry's guid, and the local image queue is empty
        // afterwards.
        assertEquals(2, app.server.posted("ImageProcessing").stream().filter(j -> t.guid.equals(j.get("guid").getAsString())).count());
        assertTrue(new TXNImagesDA().getImages().isEmpty());
    }

    @Test
    public void inwardNeedsSubmittedWhir() throws Exception {
        // No WHIR row is inserted here, so the dashboard refuses inward entry and stays open.
        dashboard(login("C1001"));
        assertEquals("Please add WHIR first...", app.snack);
        assertTrue(app.current() instanceof WareHouseRecordDetail);
    }

    @Test
    public void emptyMandatoryFieldStopsSubmitAndMarksItsPage() throws Exception {
        openAddInward();
        in("Physical CDD No", 0).setText("PCDD-1");
        app.click("next");
        // The second next attempts the submit; validation returns the pager to page 0 and puts a
        // right-hand error drawable only on the empty Commodity field.
        app.click("next");
        assertEquals(0, ((ViewPager) app.view("viewpager")).getCurrentItem());
        assertNotNull(in("Commodity", 0).getCompoundDrawables()[2]);
        assertNull(in("Physical CDD No", 0).getCompoundDrawables()[2]);
        assertFalse(app.screen().contains("Please confirm"));
    }

    @Test
    public void outwardEntry() throws Exception {
        EnquiryDo e = openAddOutward();
        // Row 1 takes stack S1 with 10 bags and 0.5 MT, running from day 12 to day 14.
        fillOutward(14);
        addStackRow("S2", "8", "0.25", 14);
        // Each row's balance shows what is left in its stack after that row's entry, for example
        // 50 bags in S1 after the 10 entered.
        assertEquals("50", in("Balance No. of Bags(Stack)", 0).getText().toString());
        assertEquals("2.5", in("Balance Weight(Stack) in MT", 0).getText().toString());
        assertEquals("32", in("Balance No. of Bags(Stack)", 1).getText().toString());
        assertEquals("1.75", in("Balance Weight(Stack) in MT", 1).getText().toString());
        app.click("next");
        app.click("btnYes");
        assertTrue(app.current() instanceof GodownOutward);
        // The stored bag count for the case after submit; the dashboard label and the count after
        // sync must both match it.
        assertEquals(82, new EnquiryDAOUTWARD().getBagCount(e.enquiryCode, e.caseId));
        String rows = find(app.server.posted("CaseDetails"), "modulename", "OUT").get("stackdetails").toString();
        assertTrue(rows.contains("\"value\":\"S1\"") && rows.contains("\"value\":\"S2\""));
        app.current().finish();
        app.settle();
        assertTrue(app.screen().contains("Outward [82]"));
        // Running DataSync must leave the bag count unchanged and S1's available bags at 50.
        app.runService(new Intent(app.app, DataSync.class));
        app.settle();
        assertEquals(82, new EnquiryDAOUTWARD().getBagCount(e.enquiryCode, e.caseId));
        assertEquals(50, new TXNStacksDA().getStacks(e).get(0).availableBags);   // S1 less the 10 sent
    }

    @Test
    public void outwardEndDateBeforeStartRefused() throws Exception {
        openAddOutward();
        fillOutward(14);
        // The second row ends on day 11, before its start on day 12, so the submit is refused.
        addStackRow("S2", "8", "0.25", 11);
        app.click("next");
        assertEquals("End Date must be greater than Start Date", app.snack);
        assertFalse(app.screen().contains("Please confirm"));
    }

    @Test
    public void newCdfWithDraftRefused() throws Exception {
        openAddOutward();
        app.click("save_draft");
        assertTrue(app.screen().contains("Saved"));
        app.click("addNewInward");
        assertEquals("Please use existing drafted records.", app.snack);
        assertTrue(app.current() instanceof GodownOutward);
    }

    /** State as jobs 1-2 leave it (credentials, master data), then the case from its table. */
    EnquiryDo login(String caseId) throws Exception {
        app = new AppDriver();
                app.syncedAs("U001");
        List<EnquiryDo> all = new EnquiryDACM().getEnquiries();
        all.addAll(new EnquiryDAOUTWARD().getEnquiries());
        // Searches the inward-side enquiries first, then the outward ones, and fails with the case
        // id when none matches.
        for (EnquiryDo e : all) if (caseId.equals(e.caseId)) return e;
        throw new AssertionError(caseId);
    }

    void dashboard(EnquiryDo e) {
        app.start(WareHouseRecordDetail.class, new Intent(app.app, WareHouseRecordDetail.class).putExtra("ENQUIRY", e));
        ((WareHouseRecordDetail) app.current()).createNewCAD(null);
        app.settle();
    }

    void openAddInward() throws Exception {
        EnquiryDo e = login("C1001");
        TxnAssessmentDO w = new TxnAssessmentDO();   // a submitted WHIR, as job 6 leaves it
        // txnState 1 marks the WHIR as submitted; the empty JSON object is enough for the
        // dashboard check.
        w.guid = "W1"; w.caseId = e.caseId; w.enquiryCode = e.enquiryCode; w.assessmentType = "WHIR"; w.txnState = 1; w.jsonValue = "{}"; w.caseType = e.casetype;
        new TxnAssessmentDA().insertAssessment(w);
        dashboard(e);
        // Opening row 0 on the dashboard leads to the inward list, where addNewInward is found.
        row(0).performClick();
        app.settle();
        app.click("addNewInward");
        assertTrue(app.current() instanceof AddInward);
    }

    EnquiryDo openAddOutward() throws Exception {
        EnquiryDo e = login("C9001");
        dashboard(e);
        app.click("addNewInward");
        assertTrue(app.current() instanceof AddOutward);
        return e;
    }

    /**
     * Fills row 1 of the outward form: date, stack S1, bags, weight and the date range.
     */
    void fillOutward(int endDay) {
        pick("Date of Outward", 10);
        app.tap("Select");
        app.tap("S1");
        in("No. of Bags", 0).setText("10");
        in("Quantity (Weight) in MT", 0).setText("0.5");
        pick("Start Date", 0, 12);
        pick("End Date", 0, endDay);
    }

    void addStackRow(String stack, String bags, String weight, int endDay) {
        app.click("addMore");
        app.tap("Select");
        app.tap(stack);
        in("No. of Bags", 1).setText(bags);
        in("Quantity (Weight) in MT", 1).setText(weight);
        pick("Start Date", 1, 12);
        pick("End Date", 1, endDay);
    }

    /** The n-th input (from 0) that this field name names. */
    EditText in(String hint, int n) {
        // The occurrence index is one-based in the driver, so in("Stack No.", 1) looks up "Stack
        // No.#2", the second field with that hint.
        return (EditText) app.field(hint + "#" + (n + 1));
    }

    void pick(String hint, int day) {
        pick(hint, 0, day);
    }

    void pick(String hint, int n, int day) {
        // The day is zero-padded into a fixed year-month date string, so day 7 ends in "-07".
        app.date(hint + "#" + (n + 1), String.format("2024-05-%02d", day));
    }

    /** Takes the photo of slot i. */
    void photo(int i) throws Exception {
        GridView g = (GridView) app.view("image_grid");
        // Clicks the image view of slot i as a freshly built adapter view, then lets the driver
        // supply the photo.
        g.getAdapter().getView(i, null, g).findViewById(R.id.image).performClick();
        app.photo();
        assertTrue(hasPhoto(i));
    }

    boolean hasPhoto(int i) {
        GridView g = (GridView) app.view("image_grid");
        // A slot counts as photographed when its imagePath is non-empty.
        return !((InwardFeildsDO) g.getAdapter().getItem(i)).imagePath.isEmpty();
    }

    View row(int i) {
        ListView l = (ListView) app.view("listView");
        // Builds the row from the adapter rather than reading an attached child, so no layout pass
        // is needed.
        return l.getAdapter().getView(i, null, l);
    }

    String rowText(int i) {
        View r = row(i);
        return ((TextView) r.findViewById(R.id.name)).getText() + " " + ((TextView) r.findViewById(R.id.inward)).getText();
    }

    static JsonObject find(List<JsonObject> l, String key, String value) {
        // Returns the first object whose key, read as a string, equals value, or null when none
        // does.
        for (JsonObject o : l) if (o.has(key) && value.equals(o.get(key).getAsString())) return o;
        return null;
    }
}
