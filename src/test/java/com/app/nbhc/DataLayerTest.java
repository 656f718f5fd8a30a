package com.app.nbhc;

import android.content.Intent;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.dataObjects.WarehousesDo;
import com.app.nbhc.datalayer.EnquiryDACM;
import com.app.nbhc.datalayer.TXNGodownsDA;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.datalayer.WarehousesDA;
import com.app.nbhc.handlers.EnquiryCMHandler;
import com.app.nbhc.handlers.WarehousesHandler;
import com.app.nbhc.utilities.IncomingSms;
import com.app.nbhc.webaccess.OnTaskCompleted;
import com.app.nbhc.webaccess.PostData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

import static org.junit.Assert.assertEquals;

/** The handlers and data-access classes the sync, the upload and the login rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void compressedMasterReplyIsParsedAndStored() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(("{\"compressedData\":[{\"sWareHouseCode\":\"WH9\",\"sWareHouseName\":\"Test WH\"},"
                    + "{\"sWareHouseCode\":\"WH8\",\"sWareHouseName\":\"Other WH\"}]}").getBytes("UTF-8"));
        }
        new WarehousesHandler().parse("{\"modulename\":\"WHCACHED\",\"servertime\":\"2026-01-01\",\"compressedData\":\""
                + Base64.getEncoder().encodeToString(bytes.toByteArray()) + "\"}", null);
        ArrayList<WarehousesDo> stored = new WarehousesDA().getWarehousesData();
        assertEquals(2, stored.size());
        assertEquals("Test WH", new WarehousesDA().getWarehouseName("WH9"));
    }

    @Test
    public void caseReplyStoresCasesAndTheirGodowns() {
        new EnquiryCMHandler().parse("{\"result\":[{\"Case\":[{\"userid\":\"U001\",\"enquirynumber\":\"E1\",\"caseid\":\"C1\","
                + "\"whname\":\"WH\",\"godown\":[{\"godownid\":\"1\",\"godownname\":\"G1\",\"godownguidid\":\"g-1\","
                + "\"isGWhirNotRequired\":\"0\"}]}]}]}", null);
        ArrayList<EnquiryDo> cases = new EnquiryDACM().getEnquiries();
        assertEquals(1, cases.size());
        assertEquals("E1", cases.get(0).enquiryCode);
        assertEquals("G1", new TXNGodownsDA().getGodowns(cases.get(0)).get(0).godownName);
    }

    @Test
    public void submittedEntriesAreQueuedCountedAndMarkedSentByTheUpload() {
        TxnAssessmentDA da = new TxnAssessmentDA();
        da.insertAssessment(entry("g-sub", 1));
        da.insertAssessment(entry("g-draft", 2));
        assertEquals(1, da.getAssessment(1).size());
        assertEquals(2, da.getCount("C1", "WHIR"));
        assertEquals(1, da.getDraftCount("C1", "WHIR"));
        assertEquals(1, da.getNotSentCount("C1", "WHIR"));

        driver.runService(new Intent(driver.app, PostData.class));
        driver.settle();

        assertEquals(1, driver.server.posted("CaseDetails").size());
        assertEquals(0, da.getAssessment(1).size());
        assertEquals(1, da.getSentCount("C1", "WHIR"));
        assertEquals(0, da.getNotSentCount("C1", "WHIR"));
    }

    private TxnAssessmentDO entry(String guid, int state) {
        TxnAssessmentDO d = new TxnAssessmentDO();
        d.guid = guid;
        d.caseId = "C1";
        d.enquiryCode = "E1";
        d.caseType = "CM";
        d.assessmentType = "WHIR";
        d.txnState = state;
        d.jsonValue = "{\"fields\":[]}";
        return d;
    }

    @Test
    public void smsOtpReachesTheListener() {
        final ResponseDO[] got = new ResponseDO[1];
        IncomingSms.setListner(new OnTaskCompleted() {
            public void onTaskStarted() {
            }

            public void onTaskCompleted(ResponseDO responseDO) {
                got[0] = responseDO;
            }
        });
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{SmsPdu.of("+919876543210", "Your OTP is 482913 for login")});
        sms.putExtra("format", "3gpp");
        new IncomingSms().onReceive(driver.app, sms);
        assertEquals(100, got[0].responseCode);
        assertEquals("482913", got[0].data);
    }
}
