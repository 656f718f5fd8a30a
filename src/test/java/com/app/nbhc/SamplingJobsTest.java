/*
 * Tests sampling QC of a submitted inward and of a submitted outward, starting from the case
 * dashboard. dashboard builds a synced driver and opens the first inward or outward enquiry.
 * entry, together with the direct inward or outward insert, writes the rows a submitted entry
 * leaves, so QC starts without running the entry screens. Tests then fill the QC form, drive the
 * date picker through openDate and ok, save and reopen a draft, submit, and read the posted
 * CaseDetails payload through posted and value.
 */
package com.app.nbhc;

import android.app.DatePickerDialog;
import android.content.Intent;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.InwardDO;
import com.app.nbhc.dataObjects.OutwardDO;
import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.datalayer.EnquiryDACM;
import com.app.nbhc.datalayer.EnquiryDAOUTWARD;
import com.app.nbhc.datalayer.TXNGodownsDA;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.datalayer.TxnInwardDA;
import com.app.nbhc.datalayer.TxnOutwardDA;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.*;

/** Job 9: sampling QC of a submitted inward (SQC) or outward (SQCOUT), from the case dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SamplingJobsTest {
    /**
     * Set by dashboard, which every test calls first; tearDown needs it.
     */
    AppDriver d;
    /**
     * A day-level format, used to compare picker dates and build field values.
     */
    final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

    @After
    public void tearDown() {
        d.stop();
    }

    /** Logged in and synced (jobs 1-2), on the dashboard of case C1001 or of the OUT case. */
    EnquiryDo dashboard(boolean out) throws Exception {
        d = new AppDriver();
                d.syncedAs("U001");
        EnquiryDo e = out ? new EnquiryDAOUTWARD().getEnquiries().get(0) : new EnquiryDACM().getEnquiries().get(0);
        d.start(WareHouseRecordDetail.class, new Intent(d.app, WareHouseRecordDetail.class).putExtra("ENQUIRY", e));
        return e;
    }

    /** A submitted, uploaded INWARD/OUT row as AddInward/AddOutward's submit leaves it. */
    TxnAssessmentDO entry(EnquiryDo e, String type, String guid, String godownId, String fields) {
        TxnAssessmentDO a = new TxnAssessmentDO();
        a.guid = guid; a.godownId = godownId; a.caseId = e.caseId; a.enquiryCode = e.enquiryCode; a.caseType = e.casetype;
        a.assessmentType = type; a.txnState = 1; a.syncStatus = 1; a.submittedBy = "U001";
        // The CDD number is the case id plus a fixed suffix; the posted sample tag is expected to
        // be the enquiry code, a slash and this number.
        a.cddNumber = e.caseId + "/4821"; a.jsonValue = "{\"fields\":[" + fields + "]}";
        assertTrue(new TxnAssessmentDA().insertAssessment(a));
        return a;
    }

    static String field(int id, String type, String name, String value) {
        // Builds one field object with parentid and id both set to id, e.g. field(4, "Char",
        // "Commodity", "WHEAT") gives
        // {"name":"Commodity","value":"WHEAT","parentid":"4","type":"Char","id":"4"}.
        return "{\"name\":\"" + name + "\",\"value\":\"" + value + "\",\"parentid\":\"" + id + "\",\"type\":\"" + type + "\",\"id\":\"" + id + "\"}";
    }

    @Test
    public void qcWithoutInwardAsksForInward() throws Exception {
        dashboard(false);
        // The QC tile is tapped before any inward exists, so the dashboard refuses and stays open.
        d.click("row3");
        assertEquals("Please add Inward first...", d.snack);
        assertTrue(d.current() instanceof WareHouseRecordDetail);
    }

    @Test
    public void samplingQcOfInward() throws Exception {
        EnquiryDo e = dashboard(false);
        GodownDO g = new TXNGodownsDA().getGodowns(e).get(0);
        // The godown field carries the godown's id as lineguid, next to the date and commodity
        // fields.
        TxnAssessmentDO a = entry(e, "INWARD", "I-1", g.godownGuid, "{\"name\":\"Godown\",\"value\":\"" + g.godownName + "\",\"parentid\":\"1\",\"type\":\"DropDown\",\"id\":\"1\",\"lineguid\":\"" + g.godownID + "\"},"
                + field(3, "Date", "Date of Inward", day.format(new Date())) + "," + field(4, "Char", "Commodity", "WHEAT"));
        InwardDO i = new InwardDO();
        // The inward is linked to the assessment by guid and given both godown fields from the
        // same godown id.
        i.caseID = e.caseId; i.enquiryCode = e.enquiryCode; i.inwardName = "WHEAT"; i.inwardGuid = a.guid; i.totalBags = 100; i.godownID = i.godownGuid = g.godownID;
        assertTrue(new TxnInwardDA().insertInwards(i));

        d.click("row3");
        // The inward is chosen by its commodity and CDD number joined with an underscore.
        d.tap("WHEAT_" + a.cddNumber);
        assertTrue(d.current() instanceof AddSamplingQC);
        d.tap("Select");
        d.tap("Non Critical");
        d.tap("Select");
        d.tap("WHEAT#2");   // the option, below the godown's WHEAT
        // WHEAT's parameters in the synced COMMSTATE/COMMPARAMS tables: Moisture and Foreign Matter
        assertTrue(d.screen().contains("(Moisture)") && d.screen().contains("(Foreign Matter)"));
        // Only parameters mapped to WHEAT appear.
        assertFalse(d.screen().contains("Damaged Grains"));
        d.field("Moisture").setText("12.5");
        String date = ok(openDate());
        for (int k = 0; k < 3; k++) d.click("toggleButton");   // Sample Sealed on, off, on: Seal No. left empty
        d.click("save_draft");

        // Tapping the Saved row reopens the draft, which must restore the moisture, the empty seal
        // number and the date.
        d.tap("Saved");
        assertTrue(d.current() instanceof AddSamplingQC);
        assertEquals("12.5", d.field("Moisture").getText().toString());
        assertEquals("", d.field("Seal No.").getText().toString());
        assertEquals(date, d.field("Date of Sampling").getText().toString());
        d.click("next");
        d.click("btnYes");
        assertTrue(d.current() instanceof InwardList);
        JsonObject p = posted("SQC");
        assertEquals(a.guid, p.get("guid").getAsString());
        assertEquals("12.5", value(p, "Moisture"));
        assertEquals("WHEAT", value(p, "Non Critical Commodity"));
        assertEquals(date, value(p, "Date of Sampling"));
        // The sample tag is derived from the enquiry code and the CDD number.
        assertEquals(e.enquiryCode + "/" + a.cddNumber, value(p, "Sample Tag No."));
        // No SQC row for the case is left unsent.
        assertEquals(0, new TxnAssessmentDA().getNotSentCount(e.caseId, "SQC"));
    }

    @Test
    public void samplingQcOfOutward() throws Exception {
        EnquiryDo e = dashboard(true);
        // Three days ago, at 86,400,000 ms a day.
        String outDate = day.format(new Date(System.currentTimeMillis() - 3 * 86400000L));
        TxnAssessmentDO a = entry(e, "OUT", "W-1", "0", field(7, "Date", "Date of Outward", outDate + " 10:30:00"));   // as AddOutward stores it
        OutwardDO o = new OutwardDO();
        o.caseID = e.caseId; o.enquiryCode = e.enquiryCode; o.outwardName = o.outwardGuid = a.guid; o.totalBags = 30; o.godownID = o.godownGuid = "0";
        assertTrue(new TxnOutwardDA().insertOutwards(o));

        d.click("row3");
        d.tap("New QC");
        assertTrue(d.current() instanceof AddSamplingOutwardQC);
        d.field("Moisture").setText("11");
        DatePickerDialog picker = openDate();
        // The picker's minimum is the outward date, so sampling cannot be dated before the
        // outward.
        assertEquals(outDate, day.format(new Date(picker.getDatePicker().getMinDate())));
        String date = ok(picker);
        d.click("next");
        d.click("btnYes");
        JsonObject p = posted("SQCOUT");
        assertEquals(a.cddNumber, p.get("cddnumber").getAsString());
        assertEquals(date, value(p, "Date of Sampling"));
        assertEquals("11", value(p, "Moisture"));
    }

    DatePickerDialog openDate() {
        d.field("Date of Sampling").performClick();
        // The click shows the picker, which is then the latest dialog.
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    /** Accepts the picker's date (today) and returns what the field shows. */
    String ok(DatePickerDialog p) {
        p.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        d.settle();
        return d.field("Date of Sampling").getText().toString();
    }

    JsonObject posted(String module) {
        // Returns the first CaseDetails post for the module, and fails when there is none.
        for (JsonObject o : d.server.posted("CaseDetails")) if (module.equals(o.get("modulename").getAsString())) return o;
        throw new AssertionError("nothing posted for " + module);
    }

    static String value(JsonObject p, String name) {
        // Linear search of the fields array by name; returns null when no field has it.
        for (JsonElement f : p.getAsJsonArray("fields"))
            if (name.equals(f.getAsJsonObject().get("name").getAsString())) return f.getAsJsonObject().get("value").getAsString();
        return null;
    }
}
