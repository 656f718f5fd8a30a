package com.app.nbhc;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AutoCompleteTextView;

import com.app.nbhc.dataObjects.CadSubmitResponseDo;
import com.app.nbhc.dataObjects.ClientsDo;
import com.app.nbhc.datalayer.CadFieldDA;
import com.app.nbhc.datalayer.CadImagesDA;
import com.app.nbhc.datalayer.ClientsDA;
import com.app.nbhc.datalayer.InsuranceDA;
import com.app.nbhc.utilities.AppConstants;
import com.app.nbhc.webaccess.PostCadData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TmpCad2SmokeTest {
    @Test
    public void page2() throws Exception {
        AppDriver app = new AppDriver();
        ArrayList<ClientsDo> cl = new ArrayList<>();
        ClientsDo c = new ClientsDo(); c.ClientCode = "C01"; c.ClientName = "North Farm"; c.ClientAddress = "Pune"; cl.add(c);
        assertTrue(new ClientsDA().insertClients(cl));
        AppConstants.isCadDraft = false; AppConstants.DraftPos = -1;
        CreateCadActivity a = app.start(CreateCadActivity.class, null);
        CadFragment2 f2 = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof CadFragment2) f2 = (CadFragment2) f;
        assertNotNull(f2);
        String cdd = CadFragment2.DummyAutoCDDNo;
        System.out.println("CDD " + cdd + " deposit " + CadFragment1.SelDepositDate);
        CadFragment1.SelWHCode = "WH1"; CreateCadActivity.isWHScreenData = true;
        AutoCompleteTextView cn = (AutoCompleteTextView) f2.getView().findViewById(R.id.ClientName);
        cn.setText("North Farm (C01)");
        cn.performCompletion();
        cn.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("C01", CadFragment2.txtClientCode.getText().toString());
        // submit without weighments
        f2.getView().findViewById(R.id.btnSubmit).performClick();
        System.out.println("dialog: " + shadowOf(ShadowDialog.getLatestDialog()).getClass());
        // insurance
        ((android.widget.Spinner) f2.getView().findViewById(R.id.spnTakenby)).setSelection(2);
        ((android.widget.TextView) f2.getView().findViewById(R.id.PolicyNo)).setText("P-1");
        ((android.widget.TextView) f2.getView().findViewById(R.id.InsValuation)).setText("1000");
        f2.getView().findViewById(R.id.btnAddInsurance).performClick();
        System.out.println("ins: " + ((android.widget.TextView) f2.getView().findViewById(R.id.txtInsurances)).getText());
        // document
        ((android.widget.Spinner) f2.getView().findViewById(R.id.spnDocType)).setSelection(1);
        f2.getView().findViewById(R.id.btnCapture).performClick();
        Intent cam = shadowOf(a).getNextStartedActivityForResult().intent;
        System.out.println("cam " + cam.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));
        shadowOf(a).receiveResult(cam, Activity.RESULT_OK, null);
        System.out.println("docs " + CreateCadActivity.resDocImagesObj);
        // draft
        CadFragment1.resWeighmentArray.put(new JSONObject().put("WeighmentSlipNo", "S1").put("NoofBags", "10"));
        CadFragment1.TotNoofbags = 10; CadFragment1.TotNetweight = 1.5;
        a.findViewById(R.id.btnSavedraft).performClick();
        ArrayList<CadSubmitResponseDo> d = new CadFieldDA().getDraftAndPendingCadsbyStatus("-1", "-2");
        System.out.println("drafts " + d.size() + " " + (d.isEmpty() ? "" : d.get(0).CadNo + " " + d.get(0).jsonobj));
        a.finish(); app.settle();
        // reopen draft
        AppConstants.isCadDraft = true; AppConstants.DraftPos = 0;
        CreateCadActivity b = app.start(CreateCadActivity.class, null);
        for (Fragment f : b.getSupportFragmentManager().getFragments()) if (f instanceof CadFragment2) f2 = (CadFragment2) f;
        System.out.println("reopened " + CadFragment2.DraftAutoCDDNo + " client " + CadFragment2.txtClientCode.getText() + " bags " + CadFragment1.TotNoofbags + " docs " + CreateCadActivity.resDocImagesObj);
        CadFragment1.SelWHCode = "WH1"; CreateCadActivity.isWHScreenData = true;
        f2.getView().findViewById(R.id.btnSubmit).performClick();
        System.out.println("status0 " + new CadFieldDA().getCadNumberByStatus("0").size());
        app.settle();
        ArrayList<CadSubmitResponseDo> s = new CadFieldDA().getCadNumberByStatus("1");
        System.out.println("status1 " + s.size() + (s.isEmpty() ? "" : " " + s.get(0).CadNo + " " + s.get(0).jsonobj));
        app.runService(new Intent(app.app, com.app.nbhc.webaccess.PostCadImages.class));
        System.out.println("images left " + new CadImagesDA().getImagesbyUploadStatus("0").size());
        System.out.println(app.screen());
        app.stop();
    }
}
