package com.app.nbhc;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.nbhc.dataObjects.CMSPDocImagesDo;
import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.InwardDO;
import com.app.nbhc.dataObjects.InwardFeildsDO;
import com.app.nbhc.dataObjects.TXNImagesDO;
import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.datalayer.InwardFeildsDA;
import com.app.nbhc.datalayer.TXNGodownsDA;
import com.app.nbhc.datalayer.TxnInwardDA;
import com.app.nbhc.utilities.CalendarUtility;
import com.app.nbhc.utilities.CustomizedRodotoRegularEditText;
import com.app.nbhc.utilities.SharedPrefUtils;
import com.app.nbhc.webaccess.StringUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddInward extends BaseActivity {

    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".jpg";
    private static CustomizedRodotoRegularEditText inputEditAvgBagWeight;
    private static CustomizedRodotoRegularEditText inputEditCalc;
    private static CustomizedRodotoRegularEditText inputEditTotalBags;

    public static JSONObject resDocImagesObj;
    /**
     * These static lists and totals are shared by every instance of this screen and outlive it.
     * Values from an earlier form remain until they are reset.
     */
    static ArrayList<InwardFeildsDO> weighmentslips = new ArrayList<>();
    static ArrayList<InwardFeildsDO> stacknos = new ArrayList<>();
    static ArrayList<InwardFeildsDO> netweights = new ArrayList<>();
    static ArrayList<InwardFeildsDO> noofbags = new ArrayList<>();
    static ArrayList<InwardFeildsDO> avgbagweights = new ArrayList<>();
    static double totalBags = 0.0;
    static double overallAvgWeight = 0.0;
    HashMap<Integer, JSONObject> CDDImagesjsonobj, WBImagesjsonObj, InsuranceImagesjsonobj, IndemnityImgsjsonobj;
    ArrayList<JSONObject> CadImagesData;
    private String CaseId;
    private String CaseType;
    private InwardFeildsDA inwardFeildsDA;
    /**
     * The outer key is the page number; pageData holds the inner maps in that key order.
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<InwardFeildsDO>>>>> listLinkedHashMap;
    private ArrayList<LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<InwardFeildsDO>>>>> pageData;
    private int CURRENTPAGE = 0, size = 0;
    private Button next, previous;
    long capturedMillies = 0;
    private HashMap<Integer, Object> draftData = new HashMap<>();
    private String guid;
    private SharedPrefUtils sharedPrefUtils;
    private ArrayList<HashMap<Integer, Long>> dateData = new ArrayList<>();
    private String cddNumber = "";
    private JSONObject result = new JSONObject();
    private boolean isDraft = false;
    private GridView DocUploadGridView;
    private ImageAdapter imageAdapter;
    private ArrayList<InwardFeildsDO> imageData;
    private String imagePath;
    private Context mContext;
    private int SELECTED_POSITION = -1;
    private JSONArray jsonArrayfields = new JSONArray();
    private LinearLayout bagLayout;
    private EnquiryDo enquiryDo;
    private String CddNo, InwardType, InsurTakenby;
    private String tmpPath;
    private LinearLayout llparentContainer;
    InwardFeildsDO weighmentbridge = new InwardFeildsDO();
    /**
     * Index 0 is the prompt entry, not a document type.
     */
    String[] doctypes = {"* Select Document Type", "CDD", "Weighment Details", "Insurance", "Indemnity Bond"};
    ArrayList<GodownDO> godowns;
    private WeakHashMap<Integer, Object> errorViewHashMap;
    private ViewPager viewPager;
    private CustomPagerAdapter customPagerAdapter;
    private String godownGuid;
    int ImagesSize = 0;
    private String SelectedImgView = "";
    List<Bitmap> WBImagesList = new ArrayList<>();
    List<String> DocNamesList = new ArrayList<>();
    ArrayList<CMSPDocImagesDo> CadImagesList = new ArrayList<>();
    boolean isDocImagesUploading = false;
    boolean isDocImagesUploaded = false;
    boolean isDRAFTData = false;
    ArrayList<CMSPDocImagesDo> DraftDocImgDetails = new ArrayList<>();

    @Override
    public void initialiseView() {
        llparentContainer = (LinearLayout) inflater.inflate(R.layout.activity_add_whir, null);
        activity_container.addView(llparentContainer);
        this.enquiryDo = (EnquiryDo) getIntent().getSerializableExtra("ENQUIRY");
        // getExtras() must be non-null, so this screen has to be started with extras.
        isDraft = getIntent().getExtras().getBoolean("IS_DRAFT");
        godowns = (ArrayList<GodownDO>) getIntent().getSerializableExtra("GODOWN");
        // Width of a grid cell: the screen width minus three paddings, split in three. For
        // example, 1080 px wide with a 30 px padding gives (1080 - 90) / 3 = 330.
        size = (int) ((getResources().getDisplayMetrics().widthPixels - (int) (getResources().getDimension(R.dimen.form_padding_topbottom) * 3)) / 3);
        imageAdapter = new ImageAdapter();
        inwardFeildsDA = new InwardFeildsDA();
        mContext = this;
        guid = "I" + StringUtils.getUniqueUUID();
        CaseId = enquiryDo.caseId;
        CaseType = enquiryDo.casetype;
        pageData = new ArrayList<>();
        listLinkedHashMap = new LinkedHashMap<>();
        errorViewHashMap = new WeakHashMap<>();
        llparentContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sharedPrefUtils = new SharedPrefUtils();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        next = (Button) findViewById(R.id.next);
        previous = (Button) findViewById(R.id.previous);
        CadImagesData = new ArrayList<>();
        WBImagesjsonObj = new HashMap<>();
        CDDImagesjsonobj = new HashMap<>();
        InsuranceImagesjsonobj = new HashMap<>();
        IndemnityImgsjsonobj = new HashMap<>();
        CadImagesData.clear();
        WBImagesjsonObj.clear();
        CDDImagesjsonobj.clear();
        InsuranceImagesjsonobj.clear();
        CadImagesList.clear();
        if (isDraft) {
            fetchDraftInfo();
        } else {
            fetchInfo();
        }
        customPagerAdapter = new CustomPagerAdapter(AddInward.this);
        showSaveDraftIcon();
        save_draft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 2 saves the form as a draft; no validation runs first.
                submitState(2);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextButtonFunctionality();

            }
        });
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPreviousButtonFunctionality();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CURRENTPAGE = position;
                // On the last page the button reads "Submit", and pressing it validates every page
                // instead of moving forward.
                if (position != pageData.size() - 1)
                    next.setText("Next");
                else
                    next.setText("Submit");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private boolean ValidateDocImages() {
        // Only CDD and weighment documents are required, checked in that order, so at most one
        // message is shown. Insurance and indemnity images are optional.
        if (CDDImagesjsonobj.size() <= 0) {
            showSnackBarforMsg("Please upload CDD Documents.");
            return false;
        } else if (WBImagesjsonObj.size() <= 0) {
            showSnackBarforMsg("Please upload Weighment Details Documents.");
            return false;

        } else {
            return true;
        }

    }

    private void fetchDraftInfo() {
        try {

            TxnAssessmentDO txnAssessmentDO = (TxnAssessmentDO) getIntent().getExtras().getSerializable("ASSESMENT");
            // The stored guid replaces the one made in initialiseView, so saving again writes to
            // the same draft.
            guid = txnAssessmentDO.guid;
            JSONObject jsonResult = new JSONObject(txnAssessmentDO.jsonValue.toString());
            Iterator<String> keys = jsonResult.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equalsIgnoreCase("fields")) {
                    JSONArray jsonFields = jsonResult.getJSONArray(key);
                    for (int j = 0; j < jsonFields.length(); j++) {
                        JSONObject jsonObject = jsonFields.getJSONObject(j);
                        // Single-value fields are keyed by their numeric id; the matching names
                        // also fill CddNo, InwardType and InsurTakenby.
                        draftData.put(jsonObject.getInt("id"), jsonObject.getString("value"));
                        if (jsonObject.has("name") && jsonObject.getString("name") != null) {
                            if (jsonObject.getString("name").contains("Physical CDD No")) {
                                CddNo = jsonObject.getString("value");
                            } else if (jsonObject.getString("name").contains("Inward Type")) {
                                InwardType = jsonObject.getString("value");
                            } else if (jsonObject.getString("name").contains("Insured By")) {
                                InsurTakenby = jsonObject.getString("value");
                            }
                        }
                    }
                } else {
                    JSONArray jsonRepeated = jsonResult.getJSONArray(key);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    ArrayList<HashMap<String, String>> data = new ArrayList<>();
                    for (int j = 0; j < jsonRepeated.length(); j++) {
                        HashMap<String, String> keyValue = new HashMap<>();
                        // Every key other than "fields" is a repeated group: an array of rows,
                        // each row an array of {id, value, type} objects.
                        JSONArray json = jsonRepeated.getJSONArray(j);
                        for (int k = 0; k < json.length(); k++) {
                            JSONObject jsonObject = json.getJSONObject(k);
                            keyValue.put(jsonObject.getString("id"), jsonObject.getString("value"));
                            if (jsonObject.getString("type").equalsIgnoreCase("Date")) {
                                // dateData is indexed by row number and shared by all repeated
                                // groups, so row j of a later group merges into the same map as
                                // row j of an earlier one.
                                if (dateData.size() > j) {
                                    // A date value of "0" is kept as 0L rather than parsed; any
                                    // other value must match yyyy-MM-dd, or the parse throws and
                                    // aborts the whole load.
                                    if (jsonObject.getString("value").equalsIgnoreCase("0")) {
                                        dateData.get(j).put(Integer.parseInt(jsonObject.getString("id")), 0L);
                                    } else {
                                        dateData.get(j).put(Integer.parseInt(jsonObject.getString("id")), sdf.parse(jsonObject.getString("value")).getTime());
                                    }
                                } else {
                                    if (jsonObject.getString("value").equalsIgnoreCase("0")) {
                                        HashMap<Integer, Long> date = new HashMap<>();
                                        date.put(Integer.parseInt(jsonObject.getString("id")), 0L);
                                        // add(j, ...) needs dateData to already hold exactly j
                                        // entries, so every earlier row must have had a Date
                                        // field. Otherwise it throws, and the catch below ends the
                                        // load without calling fetchInfo, leaving the pager
                                        // without an adapter.
                                        dateData.add(j, date);
                                    } else {
                                        HashMap<Integer, Long> date = new HashMap<>();
                                        date.put(Integer.parseInt(jsonObject.getString("id")), sdf.parse(jsonObject.getString("value")).getTime());
                                        dateData.add(j, date);
                                    }
                                }
                            }
                        }
                        data.add(keyValue);
                    }

                    if (data.size() > 0) {
                        // Only the ids present in the first row become keys, so an id missing from
                        // row 0 is dropped for every row, and a row lacking an id contributes null
                        // at that position. Each resulting list holds one value per row, in row
                        // order.
                        for (String mapKey : data.get(0).keySet()) {
                            ArrayList<String> info = new ArrayList<>();
                            for (int l = 0; l < data.size(); l++) {
                                HashMap<String, String> object = data.get(l);
                                info.add(object.get(mapKey));
                            }
                            draftData.put(Integer.parseInt(mapKey), info);
                        }
                    }
                }
            }

            if (((CaseType.equalsIgnoreCase("CM")) || (CaseType.equalsIgnoreCase("SP"))) && isDraft) {
                isDRAFTData = false;
            }
            fetchInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void submitState(int transactionState) {
        try {
            // Pages are numbered from 1 here, matching the keys in listLinkedHashMap.
            for (int j = 1; j <= pageData.size(); j++) {
                genrateJSONValue(j, 1, 0);
            }
            // The suffix is Math.random() * 100000000 rounded, so it lies between 0 and 100000000,
            // for example "C12/48213377". A new number is drawn on every call, including every
            // draft save.
            cddNumber = enquiryDo.caseId + "/" + Math.round(Math.random() * 100000000);
            TxnAssessmentDO trTxnAssessmentDO = new TxnAssessmentDO();
            trTxnAssessmentDO.assessmentType = "INWARD";
            trTxnAssessmentDO.cddNumber = cddNumber;
            trTxnAssessmentDO.enquiryCode = enquiryDo.enquiryCode;
            trTxnAssessmentDO.caseId = enquiryDo.caseId;
            trTxnAssessmentDO.guid = guid;
            trTxnAssessmentDO.jsonValue = result.toString();
            trTxnAssessmentDO.caseType = enquiryDo.casetype;
            // Only lattitude is tested. When it is set, longitude is copied as it stands;
            // otherwise both are stored as "0.0".
            if (null != lattitude) {
                trTxnAssessmentDO.lang = longitude;
                trTxnAssessmentDO.lat = lattitude;
            } else {
                trTxnAssessmentDO.lang = "0.0";
                trTxnAssessmentDO.lat = "0.0";
            }
            ArrayList<TXNImagesDO> imageInfo = new ArrayList<>();
            if (imageData.size() > 0) {
                for (int m = 0; m < imageData.size(); m++) {
                    InwardFeildsDO inwardFeildsDO = imageData.get(m);
                    // Entries without an image path are left out of the saved image list.
                    if (!TextUtils.isEmpty(inwardFeildsDO.imagePath)) {
                        TXNImagesDO txnImagesDO = new TXNImagesDO();
                        txnImagesDO.caseType = enquiryDo.casetype;
                        txnImagesDO.assessmentType = "INWARD";
                        txnImagesDO.imguuid = inwardFeildsDO.imageuuid;
                        txnImagesDO.uuid = guid;
                        txnImagesDO.syncStatus = 0;
                        txnImagesDO.IMGPATH = inwardFeildsDO.imagePath;
                        txnImagesDO.captureTime = inwardFeildsDO.captureDate;
                        imageInfo.add(txnImagesDO);
                    }
                }
            }
            trTxnAssessmentDO.syncStatus = 0;
            trTxnAssessmentDO.txnState = transactionState;
            trTxnAssessmentDO.godownGuid = godownGuid;
            // Both the godown id and the godown guid are filled from godownGuid.
            trTxnAssessmentDO.godownId = godownGuid;
            trTxnAssessmentDO.submittedDate = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
            trTxnAssessmentDO.updatedDate = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
            trTxnAssessmentDO.submittedBy = SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "USERID");
            insertEntryinDB(trTxnAssessmentDO, imageInfo, transactionState);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPreviousButtonFunctionality() {
        // On the first page this does nothing.
        if (CURRENTPAGE != 0) {
            viewPager.setCurrentItem(CURRENTPAGE - 1);
        }
    }

    public void setNextButtonFunctionality() {
        // Only the last page triggers validation; on any other page Next just advances.
        if (CURRENTPAGE == pageData.size() - 1) {
            int pageFocus = -1;
            try {
                for (int k = 0; k < pageData.size(); k++) {
                    // showError takes a 1-based page number; pageFocus keeps the first page
                    // (0-based) that reports an error.
                    boolean isError = showError(k + 1, 1, 0);
                    if (isError && pageFocus == -1) {
                        pageFocus = k;
                    }
                }
                // This pass runs after the page scan and overrides its result with the page of an
                // empty EditText. WeakHashMap has no iteration order, so with several empty fields
                // the page chosen is not fixed. Each such EditText must carry an InwardFeildsDO
                // tag, whose pageNo is 1-based.
                for (Integer key : errorViewHashMap.keySet()) {
                    Object obj = errorViewHashMap.get(key);
                    if (obj instanceof EditText && ((EditText) obj).getText().toString().trim().length() == 0) {
                        pageFocus = ((InwardFeildsDO) ((EditText) obj).getTag()).pageNo - 1;
                    }
                }
                if (pageFocus == -1) {
                    // The GPS provider is only checked when Play services are available; otherwise
                    // the confirmation dialog opens directly.
                    if (isPlayServicesAvailable) {
                        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            showLocationDialogs();
                        } else {
                            showDialog("Please confirm the data enter is accurate, as once submitted you can’t edit the same.");
                        }
                    } else {
                        showDialog("Please confirm the data enter is accurate, as once submitted you can’t edit the same.");
                    }
                } else {
                    viewPager.setCurrentItem(pageFocus);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            viewPager.setCurrentItem(CURRENTPAGE + 1);
        }
    }

    public void fetchInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listLinkedHashMap = inwardFeildsDA.getInwardFeilds();
                godowns = new TXNGodownsDA().getGodowns(enquiryDo);
                // Pages are added in the key order of listLinkedHashMap, so pager position k holds
                // the page with the (k+1)-th key.
                Set<Integer> pageNumbers = listLinkedHashMap.keySet();
                viewPager.setOffscreenPageLimit(pageNumbers.size());
                for (Integer pageNumber : pageNumbers) {
                    pageData.add(listLinkedHashMap.get(pageNumber));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is only attached when at least one page was loaded; with
                        // none, the pager stays empty.
                        if (pageData != null && pageData.size() > 0) {
                            viewPager.setAdapter(customPagerAdapter);
                        }
                    }
                });
                try {
                    // jsonArrayfields is put by reference, so fields added to it later still
                    // appear under "fields" in result.
                    result.put("fields", jsonArrayfields);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    private void saveInwards() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InwardDO inwardDO = new InwardDO();
                    inwardDO.caseID = enquiryDo.caseId;
                    inwardDO.enquiryCode = enquiryDo.enquiryCode;
                    for (int j = 0; j < result.getJSONArray("fields").length(); j++) {
                        JSONObject jsonObject = result.getJSONArray("fields").getJSONObject(j);
                        // If several fields are named Commodity (case ignored), the last one wins.
                        if (jsonObject.optString("name").equalsIgnoreCase("Commodity")) {
                            inwardDO.inwardName = jsonObject.optString("value");
                        }
                    }
                    inwardDO.inwardGuid = guid;
                    // The cast truncates the shared static total, so 12.7 bags are stored as 12.
                    inwardDO.totalBags = (int) totalBags;
                    // The godown id and guid here come from the GODOWN_ID extra, not from
                    // godownGuid.
                    inwardDO.godownID = getIntent().getExtras().getString("GODOWN_ID");
                    inwardDO.godownGuid = getIntent().getExtras().getString("GODOWN_ID");
                    new TxnInwardDA().insertInwards(inwardDO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
