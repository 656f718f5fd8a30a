/*
 * Drives client onboarding end to end under Robolectric. setUp opens the case list as synced user
 * U001, moves its pager to the client form page and presses add-more, which the tests expect to
 * open the client creation screen. clientOnboarding fills the form, saves a draft, reopens the
 * draft from the not-created list, attaches a captured photo and submits. It then fires the
 * repeating alarm so the queued image upload runs, and checks the created-list row. The other test
 * checks that an empty name blocks submission and posts nothing.
 */
package com.app.nbhc;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClientJobTest {
    AppDriver d;
    /**
     * The client form fragment hosted by the pager; both tests read its list and its radio
     * filters.
     */
    ClientFormFragment f;

    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
        d.syncedAs("U001");
        WareHouseDetails w = d.start(WareHouseDetails.class, null);
        ((ViewPager) w.findViewById(R.id.viewPager)).setCurrentItem(6);
        d.settle();
        // Keeps the last attached ClientFormFragment; if none is attached, f stays null and the
        // click below throws.
        for (Fragment x : w.getSupportFragmentManager().getFragments()) if (x instanceof ClientFormFragment) f = (ClientFormFragment) x;
        f.btnAddmore.performClick();
        d.settle();
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /**
     * Returns the text of the first row in the client list, and fails with a NullPointerException
     * when the list has no row 0.
     */
    String row() {
        RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.recycler_view);
        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        return ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cad_number)).getText().toString();
    }

    /**
     * Selects a position on a spinner of whichever activity is current, then settles so its
     * selection listener runs.
     */
    void pick(int id, int pos) {
        ((Spinner) d.current().findViewById(id)).setSelection(pos);
        d.settle();
    }

    @Test
    public void clientOnboarding() throws Exception {
        // Parallel arrays of field ids and typed values; GST is left empty, so the reopened draft
        // must restore an empty field as well.
        String[] ids = {"etClientName", "etAddress", "etPinCode", "etMobile", "etEmail", "etPan", "etGst"};
        String[] vals = {"ABC Traders", "1 Main Rd", "411001", "9876543210", "abc@x.com", "ABCDE1234F", ""};
        for (int i = 0; i < ids.length; i++) d.type(ids[i], vals[i]);
        pick(R.id.spnLocation, 1);
        pick(R.id.spnAccManager, 1);
        ((ClientCreationActivity) d.current()).save_draft.performClick();
        d.settle();
        // The not-created filter lists drafts, shown with a Draft suffix.
        f.RadClientnotCreated.setChecked(true);
        assertEquals("ABC Traders (Draft)", row());
        ((RecyclerView) f.getView().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        d.settle();
        ClientCreationActivity c = (ClientCreationActivity) d.current();
        for (int i = 0; i < ids.length; i++) assertEquals(vals[i], ((TextView) d.view(ids[i])).getText().toString());
        assertEquals("R. Kulkarni (AM01)", ((Spinner) c.findViewById(R.id.spnAccManager)).getSelectedItem());
        pick(R.id.spnDocType, 1);
        // The capture click sets tmpPath; writing bytes there and delivering RESULT_OK for the
        // capture intent simulates the camera saving a photo.
        c.findViewById(R.id.btnCapture).performClick();
        new FileOutputStream(c.tmpPath).write(new byte[]{1, 2, 3});
        shadowOf(c).receiveResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        d.click("btnSubmit");
        assertEquals("ABC Traders", d.server.posted("UserCreation").get(0).get("sClientName").getAsString());
        // Only the alarm broadcast runs the image upload, which the test expects to carry the id
        // CL1001 returned for the created client.
        d.app.sendBroadcast(new Intent(d.app, RepeatedAlarm.class).putExtra(RepeatedAlarm.ACTION_ALARM, RepeatedAlarm.ACTION_ALARM));
        d.settle();
        assertEquals("CL1001", d.server.posted("UserCreationImage").get(0).get("UserId").getAsString());
        f.RadClientCreated.setChecked(true);
        // The created row embeds today's date in dd/MMM/yyyy, so the expected prefix is built from
        // the current date.
        assertTrue(row().startsWith("Client : ABC Traders (CL1001) is Created on " + new SimpleDateFormat("dd/MMM/yyyy").format(new Date())));
    }

    @Test
    public void emptyClientNameStopsSubmit() {
        // Only the pin code is filled; the client name stays empty.
        d.type("etPinCode", "411001");
        d.click("btnSubmit");
        assertEquals("Enter client name", ((TextView) d.view("etClientName")).getError().toString());
        assertTrue(d.current() instanceof ClientCreationActivity);
        assertTrue(d.server.posted("UserCreation").isEmpty());
    }
}
