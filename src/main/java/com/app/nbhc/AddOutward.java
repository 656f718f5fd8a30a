package com.app.nbhc;
import android.content.Context;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.OutwardFieldsDO;
import com.app.nbhc.dataObjects.StackDO;
import com.app.nbhc.dataObjects.TXNImagesDO;
import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.datalayer.OutwardFieldDA;
import com.app.nbhc.datalayer.TXNStacksDA;
import com.app.nbhc.utilities.CalendarUtility;
import com.app.nbhc.utilities.CustomizedRodotoRegularEditText;
import com.app.nbhc.utilities.SharedPrefUtils;
import com.app.nbhc.webaccess.StringUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Outward assessment form. Pages come from OutwardFieldDA, are shown in a ViewPager and are saved
 * as a TxnAssessmentDO of type "OUT", either as a draft or as a submission.
 */
public class AddOutward extends BaseActivity {


    String selectedStackNo;
    private CustomizedRodotoRegularEditText TotalNoOfBagsFld;
    private CustomizedRodotoRegularEditText TotalWeightFld;
    static long totalNumberofBagsDB = 0;
    static int totalBags=0;
    private LinearLayout llparentContainer;
    private ViewPager viewPager;
    private Button next, previous;
    private String guid;
    private ImageAdapter imageAdapter;
    private ArrayList<LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>>> pageData;
    private LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>>> listLinkedHashMap;
    private WeakHashMap<Integer, Object> errorViewHashMap;
    //variable to fetch enquiry do
    private EnquiryDo enquiryDo;
    private CustomizedRodotoRegularEditText inputShortfall;
    private CustomizedRodotoRegularEditText inputExcess;
    private ArrayList<GodownDO> godowns;
    private CustomPagerAdapter customPagerAdapter;
    private int size = 0;
    private int SELECTED_POSITION = -1;
    private Context mContext;
    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".jpg";
    private String imagePath;
    private String tmpPath;
    private ArrayList<OutwardFieldsDO> imageData;
    private SharedPrefUtils sharedPrefUtils;
    private int CURRENTPAGE = 0;
    private HashMap<Integer, Object> draftData = new HashMap<>();
    private ArrayList<HashMap<Integer, Long>> dateData = new ArrayList<>();
    private OutwardFieldDA outwardFeildsDA;
    private ArrayList<CustomizedRodotoRegularEditText> lstNoOfBagsFld = new ArrayList<>();
    private ArrayList<CustomizedRodotoRegularEditText> lstQtyFld = new ArrayList<>();
    private ArrayList<CustomizedRodotoRegularEditText> lstBalNofBagsStackFld = new ArrayList<>();
    private ArrayList<CustomizedRodotoRegularEditText> lstBalWeightStackFld = new ArrayList<>();
    private ArrayList<OutwardFieldsDO> lstmStackNos = new ArrayList<>();
    OutwardFieldsDO stackdetailrpt;
    //variable to hold the stack no as unique case no
    private String cddNumber = "";
    int godownLength = 0;
    ArrayList<StackDO> stacks;
    int childs = 0;
    //variable to hold the error validation for showing error
    boolean isError = false;
    private String jsonLabel = "";
    private JSONObject result = new JSONObject();
    private boolean isDraft = false;
    private JSONArray jsonArrayfields = new JSONArray();
    private JSONArray jsonArrayGodowns = new JSONArray();
    int counter = 1;
    long capturedMillies = 0L;

    /**
     * Rounds half up to the given number of decimals, e.g. round(2.345, 2) gives 234.5, rounded to
     * 235, then 2.35. A negative places value is rejected.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        long tmp = Math.round(value * factor);
        return (double) tmp / factor;
    }


    @Override
    public void initialiseView() {
        // adding view to container

        llparentContainer = (LinearLayout) inflater.inflate(
                R.layout.activity_add_whir, null);
        activity_container.addView(llparentContainer);


        enquiryDo = (EnquiryDo) getIntent().getSerializableExtra("ENQUIRY");
        godowns = (ArrayList<GodownDO>) getIntent().getSerializableExtra("GODOWN");
        //getting if the view is draft or not from intent
        isDraft = getIntent().getExtras().getBoolean("IS_DRAFT");
        // Thumbnail size is a third of the width left after three paddings, e.g. 1080 px wide with
        // 24 px padding gives (1080 - 72) / 3 = 336.
        int width = getResources().getDisplayMetrics().widthPixels;
        int imgSize = width - (int) (getResources().getDimension(R.dimen.form_padding_topbottom) * 3);
        size = imgSize / 3;
        outwardFeildsDA = new OutwardFieldDA();
        mContext = this;
        // New entries get a fresh "W"-prefixed id. A draft overwrites it with its stored guid so
        // that resaving and its images stay on the same record.
        guid = "W" + StringUtils.getUniqueUUID();
        imageAdapter = new ImageAdapter();
        pageData = new ArrayList<>();
        listLinkedHashMap = new LinkedHashMap<>();
        errorViewHashMap = new WeakHashMap<>();
        llparentContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        sharedPrefUtils = new SharedPrefUtils();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        next = (Button) findViewById(R.id.next);
        previous = (Button) findViewById(R.id.previous);
        next.setText("Submit");
        // fetchDraftInfo calls fetchInfo itself once the draft is parsed, so fetchInfo runs once
        // on either path. If the draft JSON fails to parse, fetchInfo never runs and the pager
        // gets no adapter.
        if (isDraft) {
            fetchDraftInfo();
        } else {
            fetchInfo();
        }
        // This can be created after fetchInfo starts its thread. The adapter is only attached in a
        // runnable posted to the UI thread, which runs after this method returns.
        customPagerAdapter = new CustomPagerAdapter(this);
        showSaveDraftIcon();
        save_draft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //setting submit state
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
            public void onClick(View view) {
                setPreviousButtonFunctionality();
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                CURRENTPAGE = position;
                if (position != pageData.size() - 1) {
                    next.setText("Submit");

                } else {
                    next.setText("Submit");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void fetchDraftInfo() {
        try {
            // Draft JSON has a "fields" array of {id, value} and, under every other key, an array
            // of rows, each row an array of {id, value, type}.
            TxnAssessmentDO txnAssessmentDO = (TxnAssessmentDO) getIntent().getExtras().getSerializable("ASSESMENT");
            guid = txnAssessmentDO.guid;
            JSONObject jsonResult = new JSONObject(txnAssessmentDO.jsonValue.toString());
            Iterator<String> keys = jsonResult.keys();
            String key = "";
            while (keys.hasNext()) {
                key = keys.next();
                if (key.equalsIgnoreCase("fields")) {
                    JSONArray jsonFields = jsonResult.getJSONArray(key);
                    for (int j = 0; j < jsonFields.length(); j++) {
                        JSONObject jsonObject = jsonFields.getJSONObject(j);
                        draftData.put(jsonObject.getInt("id"), jsonObject.getString("value"));
                    }
                } else {
                    // Every key other than "fields" must hold an array, otherwise the exception
                    // aborts the whole draft load.
                    JSONArray jsonRepeated = jsonResult.getJSONArray(key);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                    ArrayList<HashMap<String, String>> data = new ArrayList<>();
                    for (int j = 0; j < jsonRepeated.length(); j++) {
                        HashMap<String, String> keyValue = new HashMap<>();
                        JSONArray json = jsonRepeated.getJSONArray(j);
                        for (int k = 0; k < json.length(); k++) {
                            JSONObject jsonObject = json.getJSONObject(k);
                            keyValue.put(jsonObject.getString("id"), jsonObject.getString("value"));

                            // Date values are kept per row index j in dateData as millis, and "0"
                            // stands for no date. dateData is shared by all repeated keys, so rows
                            // from different keys with the same index go into the same map.
                            if (jsonObject.getString("type").equalsIgnoreCase("Date")) {
                                if (dateData.size() > j) {
                                    if (jsonObject.getString("value").equalsIgnoreCase("0")) {
                                        dateData.get(j).put(Integer.parseInt(jsonObject.getString("id")), 0L);
                                    } else
                                        dateData.get(j).put(Integer.parseInt(jsonObject.getString("id")), sdf.parse(jsonObject.getString("value")).getTime());
                                } else {
                                    if (jsonObject.getString("value").equalsIgnoreCase("0")) {
                                        HashMap<Integer, Long> date = new HashMap<>();
                                        date.put(Integer.parseInt(jsonObject.getString("id")), 0L);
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
                    // Rows are transposed into one list per field id, e.g. two rows {5:"a"},
                    // {5:"b"} give draftData[5] = ["a", "b"]. Only the ids in the first row are
                    // used, and ids missing from a later row add null.
                    if (data.size() > 0) {
                        Set<String> keyValues = data.get(0).keySet();
                        for (String mapKey : keyValues) {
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
            fetchInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitState(int transactionState) {
        try {
            //Generating JSON
            for (int j = 1; j <= pageData.size(); j++) {
                // Pages are numbered from 1 here, and only k = 1 is generated.
                for (int k = 1; k < 2; k++) {
                    genrateJSONValue(j, k, 0);
                }
            }

            //Creating CDD number
            cddNumber = enquiryDo.caseId + "/" + Math.round(Math.random() * 100000000);

            TxnAssessmentDO trTxnAssessmentDO = new TxnAssessmentDO();
            trTxnAssessmentDO.assessmentType = "OUT";
            trTxnAssessmentDO.cddNumber = cddNumber;
            trTxnAssessmentDO.enquiryCode = enquiryDo.enquiryCode;
            trTxnAssessmentDO.caseId = enquiryDo.caseId;
            trTxnAssessmentDO.guid = guid;

            trTxnAssessmentDO.jsonValue = result.toString();
            trTxnAssessmentDO.caseType = enquiryDo.casetype;

            // Only lattitude is checked. Both coordinates fall back to "0.0" when it is null.
            if (lattitude != null) {
                trTxnAssessmentDO.lang = longitude;
                trTxnAssessmentDO.lat = lattitude;
            } else {
                trTxnAssessmentDO.lang = "0.0";
                trTxnAssessmentDO.lat = "0.0";
            }
            trTxnAssessmentDO.syncStatus = 0;
            trTxnAssessmentDO.txnState = transactionState;

            //Getting Timestamp in correct format to submit
            trTxnAssessmentDO.submittedDate = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
            trTxnAssessmentDO.updatedDate = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
            trTxnAssessmentDO.submittedBy = SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "USERID");
            ArrayList<TXNImagesDO> imageInfo = new ArrayList<>();
            // Only images with a path are stored. Each one is tied to this assessment through uuid
            // = guid.
            if (imageData != null && imageData.size() > 0) {
                for (int m = 0; m < imageData.size(); m++) {
                    OutwardFieldsDO whirFeildsDO = imageData.get(m);
                    if (!TextUtils.isEmpty(whirFeildsDO.imagePath)) {
                        TXNImagesDO txnImagesDO = new TXNImagesDO();
                        txnImagesDO.assessmentType = "OUT";
                        txnImagesDO.imguuid = whirFeildsDO.imageuuid;
                        txnImagesDO.uuid = guid;
                        txnImagesDO.syncStatus = 0;
                        txnImagesDO.IMGPATH = whirFeildsDO.imagePath;
                        txnImagesDO.captureTime = whirFeildsDO.captureDate;
                        txnImagesDO.caseType = enquiryDo.casetype;
                        imageInfo.add(txnImagesDO);
                    }
                }
            }
            insertEntryinDB(trTxnAssessmentDO, imageInfo, transactionState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setPreviousButtonFunctionality() {
        if (CURRENTPAGE != 0) {
            viewPager.setCurrentItem(CURRENTPAGE - 1);
        }
    }

    public void setNextButtonFunctionality() {
        // Only the last page validates. Any other page just advances.
        if (CURRENTPAGE == pageData.size() - 1) {
            int pageFocus = -1;
            try {
                // Every page is validated so that each shows its errors, but the pager jumps to
                // the first page that has one.
                for (int j = 0; j < pageData.size(); j++) {
                    isError = false;
                    boolean isError = showError(j + 1, 1, 0);
                    imageAdapter.refreshAdapter(true);
                    if (isError) {
                        if (pageFocus == -1) {
                            pageFocus = j;
                        }
                    }
                }

                if (pageFocus != -1) {
                    viewPager.setCurrentItem(pageFocus);
                } else {
                    // the start date must come before the end date in every repeated entry
                    boolean isDateError = false;
                    // Only rows with at least two dates are checked. The first and second values
                    // are taken in HashMap iteration order, not by field id. Equal values fail
                    // too, so the end must be strictly later.
                    for (int j = 0; j < dateData.size(); j++) {
                        HashMap<Integer, Long> infodata = dateData.get(j);
                        if (infodata != null && infodata.size() >= 2) {
                            Set<Integer> keys = infodata.keySet();
                            long first = 0;
                            long second = 0;
                            for (Integer key : keys) {
                                if (first == 0) {
                                    first = infodata.get(key);
                                } else {
                                    second = infodata.get(key);
                                }
                            }
                            if (first > second || first == second) {
                                isDateError = true;
                                showSnackBar("End Date must be greater than Start Date");
                                break;
                            }
                        }
                    }
                    if (!isDateError) {
                        // When Play Services are available, GPS must be enabled before the
                        // confirmation is shown. Without them, the confirmation is shown directly.
                        if (isPlayServicesAvailable) {
                            boolean status = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                            if (!status || !isPlayServicesAvailable) {
                                showLocationDialogs();
                                return;
                            } else {
                                showDialog("Please confirm the data enter is accurate, as once submitted you can’t edit the same.");
                            }
                        } else {
                            showDialog("Please confirm the data enter is accurate, as once submitted you can’t edit the same.");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            viewPager.setCurrentItem(CURRENTPAGE + 1);
        }
    }


    /**
     * Loads the field layout and stacks off the UI thread, then attaches the adapter on the UI
     * thread.
     */
    public void fetchInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listLinkedHashMap = outwardFeildsDA.getOutwardFeilds();
                stacks = new TXNStacksDA().getStacks(enquiryDo);
                Set<Integer> pageNumbers = listLinkedHashMap.keySet();
                // Keeps every page's views alive instead of recreating them when they scroll off
                // screen.
                viewPager.setOffscreenPageLimit(pageNumbers.size());
                for (Integer pageNumber : pageNumbers) {
                    pageData.add(listLinkedHashMap.get(pageNumber));
                }
                // Seeds repeated values for blocks 1 to 5 and indexes 0 to 100 on every page, each
                // with a new UUID, e.g. 3 pages give 3 × 5 × 101 = 1515 calls.
                for(int j = 1; j <= pageData.size(); j++) {
                    for(int V = 1; V<=5; V++){
                        for(int p=0; p<=100; p++){
                            setRepeatedValue(j, V, p,StringUtils.getUniqueUUID());
                        }
                    }

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no pages, no adapter is set and the pager stays empty.
                        if (pageData != null && pageData.size() > 0) {
                            viewPager.setAdapter(customPagerAdapter);

                        }
                    }
                });
                try {
                    // The result holds these same array objects, so entries added to them later
                    // appear in the saved JSON.
                    result.put("fields", jsonArrayfields);
                    //setting Label with Json Array for repeated UI
                    result.put(jsonLabel.replace(" ", "").toLowerCase(), jsonArrayGodowns);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

}
