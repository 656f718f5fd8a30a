package com.app.nbhc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.app.nbhc.dataObjects.AcctManagerDo;
import com.app.nbhc.dataObjects.ClientFormDo;
import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.LocationsDo;
import com.app.nbhc.datalayer.AccManagerDA;
import com.app.nbhc.datalayer.ClientFormDA;
import com.app.nbhc.datalayer.ClientImagesDA;
import com.app.nbhc.datalayer.EnquiryDACM;
import com.app.nbhc.datalayer.LocationsDA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TmpScreensASmokeTest {
    @Test
    public void screens() throws Exception {
        AppDriver app = new AppDriver();
        ArrayList<EnquiryDo> es = new ArrayList<>();
        EnquiryDo e = new EnquiryDo(); e.enquiryCode = "E1"; e.caseId = "C1"; e.whName = "WH One"; e.whAddress = "Pune"; e.latitude = 0.0; e.longitude = 0.0; es.add(e);
        assertTrue(new EnquiryDACM().insertEnquireis(es));
        WareHouseDetails w = app.start(WareHouseDetails.class, null);
        System.out.println(app.screen());
        RecyclerView rv = (RecyclerView) w.findViewById(R.id.recycler_view);
        System.out.println("items " + rv.getAdapter().getItemCount());
        rv.measure(0, 0); rv.layout(0, 0, 1000, 1000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardview).performClick();
        app.settle();
        System.out.println(app.screen());
        app.current().finish(); app.settle();

        ArrayList<LocationsDo> ls = new ArrayList<>();
        LocationsDo l = new LocationsDo(); l.LocationId = "PUN"; l.Location = "Pune"; ls.add(l);
        assertTrue(new LocationsDA().insertLocations(ls));
        ArrayList<AcctManagerDo> ms = new ArrayList<>();
        AcctManagerDo m = new AcctManagerDo(); m.AcManagerCode = "AM01"; m.AcManagerName = "R. K"; m.Location = "Pune"; m.State = "MH"; m.Email = "a@b.c"; m.SAPCode = "S"; m.ISActive = "1"; m.UpdateTime = "x"; ms.add(m);
        assertTrue(new AccManagerDA().insertAccMangerData(ms));

        ClientCreationActivity c = app.start(ClientCreationActivity.class, null);
        String[] vals = {"ABC Traders", "1 Main Rd", "411001", "9876543210", "abc@x.com", "abcde1234f", ""};
        String[] ids = {"etClientName", "etAddress", "etPinCode", "etMobile", "etEmail", "etPan", "etGst"};
        for (int i = 0; i < ids.length; i++) app.type(ids[i], vals[i]);
        ((Spinner) c.findViewById(R.id.spnLocation)).setSelection(1); app.settle();
        ((Spinner) c.findViewById(R.id.spnAccManager)).setSelection(1);
        ((Spinner) c.findViewById(R.id.spnDocType)).setSelection(1);
        c.findViewById(R.id.btnCapture).performClick();
        Intent cam = shadowOf(c).getNextStartedActivityForResult().intent;
        android.net.Uri out = cam.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        System.out.println("cam " + out);
        new FileOutputStream(new File(out.getPath())).write(new byte[]{1, 2, 3});
        shadowOf(c).receiveResult(cam, Activity.RESULT_OK, null);
        System.out.println(app.screen());
        c.save_draft.performClick(); app.settle();
        ArrayList<ClientFormDo> d = new ClientFormDA().getClientNotgenData("-1", "-2");
        System.out.println("drafts " + d.size() + " " + d.get(0).jsonobj + " doc " + d.get(0).DocJson);
        Intent di = new Intent(app.app, ClientCreationActivity.class).putExtra("isDraft", true).putExtra("Pos", 0);
        ClientCreationActivity c2 = app.start(ClientCreationActivity.class, di);
        System.out.println(app.screen());
        System.out.println("loc " + ((Spinner) c2.findViewById(R.id.spnLocation)).getSelectedItem() + " mgr " + ((Spinner) c2.findViewById(R.id.spnAccManager)).getSelectedItem());
        c2.findViewById(R.id.btnSubmit).performClick(); app.settle();
        app.settle();
        for (ClientFormDo f : new ClientFormDA().getClientFrmDatabyStatus("2")) System.out.println("created " + f.FormID + " " + f.FormMsg + " " + f.AutoID);
        System.out.println("pending0 " + new ClientFormDA().getClientFrmDatabyStatus("0").size() + " imgs left " + new ClientImagesDA().getImagesbyUploadStatus("0").size());
        System.out.println("server " + app.server.getClass());
        app.stop();
    }
}
