/*
 * Two Robolectric tests cover WHIR for an existing case, and a third covers the independent WHIR
 * tab. Before each test a fresh AppDriver is prepared with syncedAs("U001"), and it is stopped
 * after. Each test drives the screens through the driver's clicks, taps and field edits. The
 * helpers fill the form's first page, open a case's record detail and read the summary badges. The
 * results are checked against what the stub server received, against text on screen and against
 * local tables such as TxnAssessmentDA.
 */
package com.app.nbhc;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.datalayer.EnquiryDACM;
import com.app.nbhc.datalayer.EnquiryDAPWH;
import com.app.nbhc.datalayer.EnquiryDASP;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.*;

/** Jobs 6 (WHIR for a case) and 12 (independent WHIR), against the stub server's WHIR form. */
@RunWith(RobolectricTestRunner.class)
public class WhirJobsTest {
    /**
     * Created in login for every test and shared by all helpers, so each test begins from its own
     * driver.
     */
    AppDriver d;

    @Before
    public void login() throws Exception {
        d = new AppDriver();
                d.syncedAs("U001");
    }

    @After
    public void stop() {
        d.stop();
    }

    /**
     * The date is set as plain text. Each tap("Select") is followed by a tap on the option it
     * offers: the given godown first, then RCC.
     */
    void fill(String godown) {
        d.field("Warehouse Owner").setText("Owner X");
        d.field("Capacity (MT)").setText("120");
        d.field("Date of Inspection").setText("2024-05-01");
        d.tap("Select");
        d.tap(godown);
        d.tap("Select");
        d.tap("RCC");
    }

    /**
     * Searches the CM, SP and PWH enquiry tables in that order and starts WareHouseRecordDetail
     * with the first enquiry whose caseId matches, passed as the ENQUIRY extra. If no row has that
     * id, the AssertionError carries the id.
     */
    WareHouseRecordDetail record(String caseId) {
        ArrayList<EnquiryDo> l = new EnquiryDACM().getEnquiries();
        l.addAll(new EnquiryDASP().getEnquiries());
        l.addAll(new EnquiryDAPWH().getEnquiries());
        for (EnquiryDo e : l)
            if (e.caseId.equals(caseId))
                return d.start(WareHouseRecordDetail.class, new Intent(d.app, WareHouseRecordDetail.class).putExtra("ENQUIRY", e));
        throw new AssertionError(caseId);
    }

    /**
     * Clicks row1's fifth child (index 4), lets the driver settle, then returns the text of the
     * named badge view.
     */
    String summary(WareHouseRecordDetail w, String badge) {
        w.row1.getChildAt(4).performClick();
        d.settle();
        return ((TextView) d.view(badge)).getText().toString();
    }

    @Test
    public void whirForACaseIsSubmittedDraftedCountedAndSent() throws Exception {
        WareHouseRecordDetail w = record("C1001");
        d.click("row1");
        fill("Godown 2");
        d.tap("Front View");
        d.photo();
        d.click("next");
        d.click("next");
        d.click("btnYes");
        assertSame(w, d.current());
        // Index 0 on both lists holds only because this is the test's first CaseDetails post and
        // its first ImageProcessing post.
        JsonObject form = d.server.posted("CaseDetails").get(0), photo = d.server.posted("ImageProcessing").get(0);
        assertTrue(form.toString().contains("\"Owner X\""));
        assertEquals(form.get("guid"), photo.get("guid"));
        assertTrue(photo.get("bytes").getAsInt() > 0);
        assertEquals("Submitted", w.whir.getText().toString());
        assertEquals("1", summary(w, "batch_sent"));

        // C3001 exercises the draft path: Save Draft instead of submit, then reopening the draft
        // from the draft list.
        WareHouseRecordDetail sp = record("C3001");
        d.click("row1");
        d.field("Warehouse Owner").setText("Draft Owner");
        d.click("save_draft");
        assertEquals("Saved", sp.whir.getText().toString());
        assertEquals("1", summary(sp, "batch_draft"));
        ((View) d.view("batch_draft").getParent()).performClick();
        d.settle();
        ((ListView) d.view("listView")).getChildAt(0).performClick();
        d.settle();
        assertEquals("Draft Owner", d.field("Warehouse Owner").getText().toString());

        record("C2001");
        d.click("row1");
        d.field("Warehouse Owner").setText("Other Owner");
        d.click("save_draft");
        // Called only for its click on row1's fifth child, made through the C3001 screen. The
        // badge text is ignored here.
        summary(sp, "batch_draft");
        ((View) d.view("batch_draft").getParent()).performClick();
        d.settle();
        d.tap("E2001");   // another case's draft, listed beside C3001's
        assertEquals("Other Owner", d.field("Warehouse Owner").getText().toString());
    }

    @Test
    public void anEmptyMandatoryFieldStopsTheSubmitAndMarksItsPage() {
        record("C1001");
        d.click("row1");
        AddWHIR a = (AddWHIR) d.current();
        d.click("next");
        assertEquals(1, a.viewPager.getCurrentItem());
        d.click("next");
        assertEquals(0, a.viewPager.getCurrentItem());
        // Index 2 of getCompoundDrawables is the right-hand drawable, which is set as the mark on
        // the empty field.
        assertNotNull(d.field("Warehouse Owner").getCompoundDrawables()[2]);
        assertNull(ShadowDialog.getLatestDialog());
        // The WHIR count for C1001 is 0, so the blocked submit stored no assessment.
        assertEquals(0, new TxnAssessmentDA().getCount("C1001", "WHIR"));
    }

    /**
     * Opens the cluster choice, picks the cluster and then a warehouse in it, and confirms with
     * dialog_syncdata.
     */
    void pickWarehouse(String cluster, String warehouse) {
        d.click("txt_Cluster");
        d.tap(cluster);
        d.tap(warehouse);
        d.click("dialog_syncdata");
    }

    @Test
    public void independentWhirFromTheWhirTab() {
        WareHouseDetails h = d.start(WareHouseDetails.class, null);
        ((ViewPager) h.findViewById(R.id.viewPager)).setCurrentItem(5);
        d.settle();
        d.click("txt_Cluster");
        // The text must match exactly, leading space included, and shows the state has to be
        // chosen before the cluster.
        assertEquals(" Please Select State initially", ShadowToast.getTextOfLatestToast());
        d.click("txt_State");
        d.tap("MAHARASHTRA");
        pickWarehouse("Pune", "Pune Central WH");
        d.current().onBackPressed();
        d.settle();
        pickWarehouse("Nashik", "Nashik WH");
        d.swipe("Nashik WH");
        d.tap("Delete");   // shows only on the swiped row
        // After the delete, the warehouse's name no longer appears anywhere on screen.
        assertFalse(d.screen().contains("Nashik WH"));

        d.tap("Pune Central WH");
        assertTrue(d.current() instanceof IndependentWHIR);
        fill("Shed B");
        d.click("next");
        d.click("next");
        d.click("btnYes");
        JsonObject form = d.server.posted("CaseDetails").get(0);
        // The form submitted for Pune Central WH must carry enquirynumber WH1.
        assertEquals("WH1", form.get("enquirynumber").getAsString());
        d.click("img_submited");
        assertTrue(d.current() instanceof SubmitedWhirList);
        // The submitted list must show Shed A alongside the newly submitted Shed B.
        assertTrue(d.screen().contains("Shed A") && d.screen().contains("Shed B"));   // both godowns kept
    }
}
