package com.app.nbhc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.datalayer.EnquiryDACM;
import com.app.nbhc.datalayer.EnquiryDASP;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 (WHIR for a case) and 12 (independent WHIR), against the stub server's WHIR form. */
@RunWith(RobolectricTestRunner.class)
public class WhirJobsTest {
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

    static void all(View v, ArrayList<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out);
    }

    /** Views shown on the top screen, or in its showing dialog. */
    ArrayList<View> shown() {
        ArrayList<View> l = new ArrayList<>();
        Dialog g = ShadowDialog.getLatestDialog();
        all((g != null && g.isShowing() ? g.getWindow() : d.current().getWindow()).getDecorView(), l);
        l.removeIf(v -> !v.isShown());
        return l;
    }

    View text(String s) {
        for (View v : shown()) if (v instanceof TextView && s.equals(((TextView) v).getText().toString().trim())) return v;
        throw new AssertionError("no " + s + " in " + d.screen());
    }

    /** Taps a list row by its text, as a user does. */
    void tap(String s) {
        View v = text(s);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        d.settle();
    }

    EditText edit(String hint) {
        for (View v : shown()) if (v instanceof TextInputLayout && hint.equals("" + ((TextInputLayout) v).getHint())) return ((TextInputLayout) v).getEditText();
        throw new AssertionError("no " + hint);
    }

    /** Opens a chooser and picks one of its options. */
    void choose(String option) {
        ArrayList<View> l = new ArrayList<>();
        all(d.current().getWindow().getDecorView(), l);
        for (View v : l)
            if (v instanceof RadioButton && (" " + option).equals(((RadioButton) v).getText().toString())) {
                View c = v;
                while (!c.hasOnClickListeners()) c = (View) c.getParent();
                c.performClick();
                v.performClick();
                return;
            }
        throw new AssertionError("no " + option);
    }

    void fill(String godown) {
        edit("Warehouse Owner").setText("Owner X");
        edit("Capacity (MT)").setText("120");
        edit("Date of Inspection").setText("2024-05-01");
        choose(godown);
        choose("RCC");
    }

    WareHouseRecordDetail record(String caseId) {
        ArrayList<EnquiryDo> l = new EnquiryDACM().getEnquiries();
        l.addAll(new EnquiryDASP().getEnquiries());
        for (EnquiryDo e : l)
            if (e.caseId.equals(caseId))
                return d.start(WareHouseRecordDetail.class, new Intent(d.app, WareHouseRecordDetail.class).putExtra("ENQUIRY", e));
        throw new AssertionError(caseId);
    }

    String summary(WareHouseRecordDetail w, String badge) {
        w.row1.getChildAt(4).performClick();
        d.settle();
        return ((TextView) d.view(badge)).getText().toString();
    }

    @Test
    public void whirForACaseIsSubmittedDraftedCountedAndSent() throws Exception {
        WareHouseRecordDetail w = record("C1001");
        d.click("row1");
        AddWHIR a = (AddWHIR) d.current();
        fill("Godown 2");
        ((View) text("Front View").getParent()).findViewById(R.id.image).performClick();
        ShadowActivity.IntentForResult cam = shadowOf(a).getNextStartedActivityForResult();
        try (FileOutputStream f = new FileOutputStream(((Uri) cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            f.write(new byte[]{1, 2, 3});
        }
        shadowOf(a).receiveResult(cam.intent, Activity.RESULT_OK, null);
        d.click("next");
        d.click("next");
        d.click("btnYes");
        assertSame(w, d.current());
        JsonObject form = d.server.posted("CaseDetails").get(0), photo = d.server.posted("ImageProcessing").get(0);
        assertTrue(form.toString().contains("\"Owner X\""));
        assertEquals(form.get("guid"), photo.get("guid"));
        assertEquals(3, photo.get("bytes").getAsInt());
        assertEquals("Submitted", w.whir.getText().toString());
        assertEquals("1", summary(w, "batch_sent"));

        WareHouseRecordDetail sp = record("C3001");
        d.click("row1");
        edit("Warehouse Owner").setText("Draft Owner");
        d.click("save_draft");
        assertEquals("Saved", sp.whir.getText().toString());
        assertEquals("1", summary(sp, "batch_draft"));
        ((View) d.view("batch_draft").getParent()).performClick();
        d.settle();
        ((ListView) d.view("listView")).getChildAt(0).performClick();
        d.settle();
        assertEquals("Draft Owner", edit("Warehouse Owner").getText().toString());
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
        assertNotNull(edit("Warehouse Owner").getCompoundDrawables()[2]);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, new TxnAssessmentDA().getCount("C1001", "WHIR"));
    }

    void pickWarehouse(String cluster, String warehouse) {
        d.click("txt_Cluster");
        tap(cluster);
        tap(warehouse);
        d.click("dialog_syncdata");
    }

    @Test
    public void independentWhirFromTheWhirTab() {
        WareHouseDetails h = d.start(WareHouseDetails.class, null);
        ((ViewPager) h.findViewById(R.id.viewPager)).setCurrentItem(5);
        d.settle();
        d.click("txt_Cluster");
        assertEquals(" Please Select State initially", ShadowToast.getTextOfLatestToast());
        d.click("txt_State");
        tap("MAHARASHTRA");
        pickWarehouse("Pune", "Pune Central WH");
        d.current().onBackPressed();
        d.settle();
        pickWarehouse("Nashik", "Nashik WH");
        View row = (View) text("Nashik WH").getParent().getParent().getParent();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], 10, 0));
        View delete = row.findViewById(R.id.linear_swipe);
        assertTrue(delete.isShown());
        delete.performClick();
        d.settle();
        assertFalse(d.screen().contains("Nashik WH"));

        tap("Pune Central WH");
        assertTrue(d.current() instanceof IndependentWHIR);
        fill("Shed B");
        d.click("next");
        d.click("next");
        d.click("btnYes");
        JsonObject form = d.server.posted("CaseDetails").get(0);
        assertEquals("WH1", form.get("enquirynumber").getAsString());
        d.click("img_submited");
        assertTrue(d.current() instanceof SubmitedWhirList);
        text("Shed B");
    }
}
