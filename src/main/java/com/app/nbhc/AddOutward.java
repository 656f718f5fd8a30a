/*
 * Builds a multi-page outward assessment form from listLinkedHashMap, a field tree keyed by page,
 * depth, parent field id and field type, in which each OutwardFieldsDO holds its own entered
 * value. For drafts, fetchDraftInfo first fills draftData and dateData. fetchInfo then loads
 * fields and stacks off the UI thread, and CustomPagerAdapter renders each page through
 * addChildView and its recursive helpers. Bag and weight inputs drive UpdateStackwiseDetails.
 * Submit runs showError, the date and location checks and a confirm dialog. Both submit and draft
 * end in submitState, which serialises the tree with genrateJSONValue and stores it through
 * insertEntryinDB.
 */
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

import org.json.JSONArray;
import org.json.JSONObject;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.app.nbhc.datalayer.TXNImagesDA;
import com.app.nbhc.utilities.CustomTypeface;
import com.app.nbhc.utilities.RobotoRegularTextView;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.app.nbhc.utilities.LogUtils;
import com.app.nbhc.utilities.RobotoRegularRadioButton;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.EditText;
import java.io.File;
import java.io.IOException;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.app.nbhc.dataObjects.OutwardDO;
import com.app.nbhc.datalayer.EnquiryDAOUTWARD;
import com.app.nbhc.datalayer.TXNGodownsDA;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.datalayer.TxnOutwardDA;
import com.app.nbhc.httpimage.HttpImageManager;
import com.app.nbhc.webaccess.PostData;
import com.app.nbhc.webaccess.PostImages;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * Outward assessment form. Pages come from OutwardFieldDA, are shown in a ViewPager and are saved
 * as a TxnAssessmentDO of type "OUT", either as a draft or as a submission.
 * Builds the outward entry form from the nested field map. Each field type gets its own view,
 * repeated blocks store one value per slot, and saved draft values are restored as the views are
 * built.
 * Builds the outward form from nested field data and keeps the bag, weight and stack-balance
 * fields in step with each other.
 * Screen that turns a tree of outward form fields into JSON: single-value fields go to
 * jsonArrayfields, and each row of a repeating group goes to jsonArrayGodowns.
 */
@SuppressWarnings("unchecked")
public class AddOutward extends BaseActivity {


    /**
     * Stack number of the row whose balance UpdateStackwiseDetails is computing; it is overwritten
     * on each pass of that method's outer loop.
     */
    String selectedStackNo;
    /**
     * Last stack chosen in any expandRadioViewStack list. insertJsonValues writes it as the value
     * of every non-repeated "Stack No" field, whichever row it was picked in.
     */
    private String pickedStackNo;
    /**
     * Read-only Calc input whose name contains "No. of Bags (Mother)". UpdateStackwiseDetails
     * writes the sum of all row bag counts into it, so it must exist before any repeated input
     * changes.
     */
    private CustomizedRodotoRegularEditText TotalNoOfBagsFld;
    /**
     * Read-only Calc input whose name contains "Weight (Mother) in MT"; it receives the summed row
     * weights from UpdateStackwiseDetails.
     */
    private CustomizedRodotoRegularEditText TotalWeightFld;
    /**
     * Static copy of enquiryDo.noofBags, refreshed whenever a "Label" field is built.
     * insertEntryinDB subtracts totalBags from it to get the bag count left on the enquiry: 500 in
     * the enquiry and 180 submitted gives 320.
     */
    static long totalNumberofBagsDB = 0;
    /**
     * Static sum of every "No. of Bags" row. UpdateStackwiseDetails writes it, and insertEntryinDB
     * and saveOutwards read it.
     */
    static int totalBags=0;
    private LinearLayout llparentContainer;
    private ViewPager viewPager;
    private Button next, previous;
    /**
     * Transaction id: "W" plus a UUID for a new entry, replaced by the stored guid when a draft is
     * opened. It links the assessment, its TXNImagesDO rows through uuid, the draft image lookup
     * and the outward row.
     */
    private String guid;
    private ImageAdapter imageAdapter;
    /**
     * One depth map per page, in page-key order. Its size is the page count used by the pager, by
     * validation, by JSON generation and by the repeated-slot helpers.
     */
    private ArrayList<LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>>> pageData;
    /**
     * Field tree keyed by page number, then depth, then parent field id, then field type, holding
     * the fields. Top-level fields sit at depth 1 under parent 0. The children of a field F sit at
     * [F.pageNo][F.depth + 1][F.outwardFeildID], and every walk in this class uses that lookup.
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>>> listLinkedHashMap;
    /**
     * Maps a field id to the view showError marks. That is an EditText for a single input, the
     * "filled" ImageView of a Select row, or an ArrayList of EditTexts (one per repeated block)
     * for a repeated input.
     */
    private HashMap<Integer, Object> errorViewHashMap;
    //variable to fetch enquiry do
    private EnquiryDo enquiryDo;
    /**
     * Read-only Calc inputs for the 95% and 105% weight bounds, written by UpdateStackwiseDetails
     * together with the excess field below.
     */
    private CustomizedRodotoRegularEditText inputShortfall;
    private CustomizedRodotoRegularEditText inputExcess;
    /**
     * Godowns passed in the "GODOWN" extra. Their count sets how many repeated blocks are added up
     * front, and each block's "Chamber Name" is prefilled from the godown at the same row.
     */
    private ArrayList<GodownDO> godowns;
    private CustomPagerAdapter customPagerAdapter;
    /**
     * Side in pixels of each square image cell, set in initialiseView to a third of the screen
     * width after padding.
     */
    private int size = 0;
    /**
     * imageData index of the slot waiting for a photo. It is set when the camera or gallery starts
     * and reset to -1 once the result is handled.
     */
    private int SELECTED_POSITION = -1;
    private Context mContext;
    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".jpg";
    /**
     * Path of the most recently stored photo. Between onActivityResult and storeImage it holds the
     * temporary camera file path, which storeImage deletes before writing the cropped copy.
     */
    private String imagePath;
    /**
     * Absolute path of the file handed to the camera as EXTRA_OUTPUT; set to "" when that file
     * cannot be created.
     */
    private String tmpPath;
    /**
     * Image-type children of the LabelImage field. The grid adapter, validation and submitState
     * all read this list, and a later LabelImage field would replace it.
     */
    private ArrayList<OutwardFieldsDO> imageData;
    private SharedPrefUtils sharedPrefUtils;
    /**
     * Zero-based pager index kept by onPageSelected. Next and Previous move relative to it, and
     * Next validates only when it equals the last index.
     */
    private int CURRENTPAGE = 0;
    /**
     * Saved draft values by field id: a String for a single field, or an ArrayList of per-row
     * Strings for a field inside a repeated group. fetchDraftInfo fills it before any view is
     * built.
     */
    private HashMap<Integer, Object> draftData = new HashMap<>();
    /**
     * One map per repeated row, from field id to date in milliseconds; setNextButtonFunctionality
     * compares the dates of each row.
     */
    private ArrayList<HashMap<Integer, Long>> dateData = new ArrayList<>();
    private OutwardFieldDA outwardFeildsDA;
    /**
     * Row inputs collected in creation order as repeated blocks are built. UpdateStackwiseDetails
     * pairs the four lists by index, so entry x in each must belong to the same row.
     */
    private ArrayList<CustomizedRodotoRegularEditText> lstNoOfBagsFld = new ArrayList<>();
    private ArrayList<CustomizedRodotoRegularEditText> lstQtyFld = new ArrayList<>();
    private ArrayList<CustomizedRodotoRegularEditText> lstBalNofBagsStackFld = new ArrayList<>();
    private ArrayList<CustomizedRodotoRegularEditText> lstBalWeightStackFld = new ArrayList<>();
    /**
     * "Stack No" label fields met while repeated content is built.
     */
    private ArrayList<OutwardFieldsDO> lstmStackNos = new ArrayList<>();
    /**
     * The Label-Repeat field named "Stack Details". Its value list holds the stack picked for each
     * row, which UpdateStackwiseDetails reads and genrateJSONValue writes for "Stack No".
     */
    OutwardFieldsDO stackdetailrpt;
    //variable to hold the stack no as unique case no
    private String cddNumber = "";
    /**
     * Godown count used for the extra repeated blocks; it keeps its last value when godowns is
     * null.
     */
    int godownLength = 0;
    /**
     * Stacks of this enquiry, loaded in fetchInfo. When the list is non-empty, "Stack No" shows a
     * stack radio list and "Stack No (Other)" is hidden.
     */
    ArrayList<StackDO> stacks;
    /**
     * Number of repeated blocks. genrateJSONValue writes this many rows for each Label-Repeat
     * group, reading slot i of each child's value list.
     */
    int childs = 0;
    //variable to hold the error validation for showing error
    boolean isError = false;
    /**
     * Name of the last Label-Repeat field seen by setRepeatedValue. With spaces removed and
     * lowercased it becomes the JSON key for repeated rows, so "Stack Details" becomes
     * "stackdetails".
     */
    private String jsonLabel = "";
    /**
     * Document stored as jsonValue. "fields" holds single values and the jsonLabel key holds rows,
     * and both keys reference the two arrays below.
     */
    private JSONObject result = new JSONObject();
    private boolean isDraft = false;
    private JSONArray jsonArrayfields = new JSONArray();
    private JSONArray jsonArrayGodowns = new JSONArray();
    /**
     * Child count of the last repeated header container, set each time a block is added.
     */
    int counter = 1;
    /**
     * Time the grid camera was launched; deleteFiles removes files in DCIM/Camera modified after
     * it.
     */
    long capturedMillies = 0L;

    /**
     * Rounds to the given number of decimal places by scaling with 10^places and using Math.round.
     * For example, round(1.2345, 2) computes Math.round(123.45) = 123 and returns 1.23. Negative
     * places throw IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        long tmp = Math.round(value * factor);
        return (double) tmp / factor;
    }


    /**
     * Overrides BaseActivity's initialiseView. It reads the enquiry, godowns and draft flag from
     * the intent, sets the thumbnail size, loads the form (from the draft when IS_DRAFT is true)
     * and wires Save Draft, Next, Previous and page tracking.
     */
    @Override
    public void initialiseView() {
        // adding view to container

        llparentContainer = (LinearLayout) inflater.inflate(
                R.layout.activity_add_whir, null);
        activity_container.addView(llparentContainer);


        // enquiryDo must be present: header labels, stacks, the CDD number, bag totals and the
        // saved rows all read it.
        enquiryDo = (EnquiryDo) getIntent().getSerializableExtra("ENQUIRY");
        // totalBags is static, so each new screen starts its count from zero.
        totalBags = 0;
        godowns = (ArrayList<GodownDO>) getIntent().getSerializableExtra("GODOWN");
        //getting if the view is draft or not from intent
        isDraft = getIntent().getExtras().getBoolean("IS_DRAFT");
        int width = getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px screen with 16 px form padding gives 1080 - 48 = 1032, so size is 344
        // px per image cell.
        int imgSize = width - (int) (getResources().getDimension(R.dimen.form_padding_topbottom) * 3);
        size = imgSize / 3;
        outwardFeildsDA = new OutwardFieldDA();
        mContext = this;
        // A fresh id for a new entry; fetchDraftInfo overwrites it with the draft's guid.
        guid = "W" + StringUtils.getUniqueUUID();
        imageAdapter = new ImageAdapter();
        pageData = new ArrayList<>();
        listLinkedHashMap = new LinkedHashMap<>();
        errorViewHashMap = new HashMap<>();
        llparentContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        sharedPrefUtils = new SharedPrefUtils();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        next = (Button) findViewById(R.id.next);
        previous = (Button) findViewById(R.id.previous);
        // The label stays "Submit" on every page, but Next only advances until the last page.
        next.setText("Submit");
        // Draft values are parsed before the field tree loads, so addChildView and
        // addDynamicContent find them in draftData as views are built.
        if (isDraft) {
            fetchDraftInfo();
        } else {
            fetchInfo();
        }
        // fetchInfo sets this adapter from a runOnUiThread runnable on its worker thread. That
        // runnable queues behind the current UI work, so this assignment has already happened by
        // the time it runs.
        customPagerAdapter = new CustomPagerAdapter(this);
        showSaveDraftIcon();
        // Saving a draft stores the same JSON with txnState 2 and skips validation.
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
                // CURRENTPAGE follows swipes as well as button moves, so Next knows when it is on
                // the last page.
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

    /**
     * Turns the stored draft JSON into draftData and dateData, then calls fetchInfo. A parse
     * failure is caught and printed; fetchInfo is then not reached, and the form stays empty.
     */
    private void fetchDraftInfo() {
        try {
            // The "ASSESMENT" extra carries the saved TxnAssessmentDO. Its guid is reused so the
            // draft's images are found by getImages(guid) and a new save keeps the same id.
            TxnAssessmentDO txnAssessmentDO = (TxnAssessmentDO) getIntent().getExtras().getSerializable("ASSESMENT");
            guid = txnAssessmentDO.guid;
            JSONObject jsonResult = new JSONObject(txnAssessmentDO.jsonValue.toString());
            Iterator<String> keys = jsonResult.keys();
            String key = "";
            while (keys.hasNext()) {
                key = keys.next();
                // "fields" holds objects with id and value; each value is stored as a String under
                // its integer id.
                if (key.equalsIgnoreCase("fields")) {
                    JSONArray jsonFields = jsonResult.getJSONArray(key);
                    for (int j = 0; j < jsonFields.length(); j++) {
                        JSONObject jsonObject = jsonFields.getJSONObject(j);
                        draftData.put(jsonObject.getInt("id"), jsonObject.getString("value"));
                    }
                } else {
                    // Every other key is a repeated group: an array of rows, each an array of {id,
                    // value, type} objects.
                    JSONArray jsonRepeated = jsonResult.getJSONArray(key);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                    ArrayList<HashMap<String, String>> data = new ArrayList<>();
                    for (int j = 0; j < jsonRepeated.length(); j++) {
                        HashMap<String, String> keyValue = new HashMap<>();
                        JSONArray json = jsonRepeated.getJSONArray(j);
                        for (int k = 0; k < json.length(); k++) {
                            JSONObject jsonObject = json.getJSONObject(k);
                            keyValue.put(jsonObject.getString("id"), jsonObject.getString("value"));

                            // A date in row j goes into dateData row j as milliseconds, with "0"
                            // kept as 0. An existing row map is extended; otherwise a new map is
                            // inserted at j, which is the list's end because rows arrive in order.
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
                    // Rows are transposed into one list per id: rows {5:"A", 6:"10"} and {5:"B",
                    // 6:"20"} give 5 → ["A","B"] and 6 → ["10","20"]. Only ids present in the
                    // first row are taken, and a row without that id contributes null.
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
            // Loading starts only after draftData is complete, since view building reads it.
            fetchInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialises the form and saves it with the given txnState: 1 from the confirm dialog (submit)
     * and 2 from Save Draft. Exceptions are caught and printed, and in that case nothing is
     * stored.
     */
    private void submitState(int transactionState) {
        try {
            //Generating JSON
            for (int j = 1; j <= pageData.size(); j++) {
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

            // result already references jsonArrayfields and jsonArrayGodowns, so the entries
            // genrateJSONValue added above appear in this string.
            trTxnAssessmentDO.jsonValue = result.toString();
            trTxnAssessmentDO.caseType = enquiryDo.casetype;

            // Without a location fix, both coordinates are stored as "0.0".
            if (lattitude != null) {
                trTxnAssessmentDO.lang = longitude;
                trTxnAssessmentDO.lat = lattitude;
            } else {
                trTxnAssessmentDO.lang = "0.0";
                trTxnAssessmentDO.lat = "0.0";
            }
            // The assessment and each of its image rows start with syncStatus 0.
            trTxnAssessmentDO.syncStatus = 0;
            trTxnAssessmentDO.txnState = transactionState;

            //Getting Timestamp in correct format to submit
            trTxnAssessmentDO.submittedDate = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
            trTxnAssessmentDO.updatedDate = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
            trTxnAssessmentDO.submittedBy = SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "USERID");
            ArrayList<TXNImagesDO> imageInfo = new ArrayList<>();
            // Only slots that hold a photo path become image rows. Each row is tied to this
            // transaction through guid and keeps its own imguuid and capture time.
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


    /**
     * Moves back one page and does nothing on the first page.
     */
    public void setPreviousButtonFunctionality() {
        if (CURRENTPAGE != 0) {
            viewPager.setCurrentItem(CURRENTPAGE - 1);
        }
    }

    /**
     * Before the last page, Next only moves forward. On the last page it validates every page and
     * shows the first page with errors. Only when all pass does it check the dates of each
     * repeated row, then the GPS state, and finally ask for confirmation.
     */
    public void setNextButtonFunctionality() {
        if (CURRENTPAGE == pageData.size() - 1) {
            int pageFocus = -1;
            try {
                for (int j = 0; j < pageData.size(); j++) {
                    // showError sets the shared isError field and returns it, so the field is
                    // cleared before each page to get a per-page result; the local variable holds
                    // that page's answer.
                    isError = false;
                    boolean isError = showError(j + 1, 1, 0);
                    // Redraws the image grid in error mode, so empty mandatory photo slots show
                    // the error icon.
                    imageAdapter.refreshAdapter(true);
                    if (isError) {
                        if (pageFocus == -1) {
                            pageFocus = j;
                        }
                    }
                }

                // Only the first failing page is shown, and the later checks wait until every page
                // passes.
                if (pageFocus != -1) {
                    viewPager.setCurrentItem(pageFocus);
                } else {
                    // the start date must come before the end date in every repeated entry
                    boolean isDateError = false;
                    for (int j = 0; j < dateData.size(); j++) {
                        HashMap<Integer, Long> infodata = dateData.get(j);
                        if (infodata != null && infodata.size() >= 2) {
                            // The two dates are taken in HashMap iteration order of their field
                            // ids, not in the order they were picked. With more than two, second
                            // ends up as the last one, and a zero first date is replaced by the
                            // next. Example: {10: 1000, 11: 500} gives first 1000 and second 500,
                            // which is reported; equal dates are reported too.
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
                        // With Play Services available, submission needs the GPS provider on;
                        // otherwise the location dialogs are shown and the method returns. Without
                        // Play Services the confirm dialog opens directly.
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
     * Loads the field tree and stacks on a worker thread, fills pageData and seeds the repeated
     * slots. It then sets the pager adapter on the UI thread and attaches the JSON arrays to
     * result.
     */
    public void fetchInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // listLinkedHashMap is replaced here, off the UI thread, before any page view
                // exists; every view builder reads it later.
                listLinkedHashMap = outwardFeildsDA.getOutwardFeilds();
                stacks = new TXNStacksDA().getStacks(enquiryDo);
                Set<Integer> pageNumbers = listLinkedHashMap.keySet();
                // The limit equals the page count, so no page is destroyed while swiping. A
                // rebuilt page would run addChildView again and add duplicate inputs to the row
                // lists and errorViewHashMap.
                viewPager.setOffscreenPageLimit(pageNumbers.size());
                for (Integer pageNumber : pageNumbers) {
                    pageData.add(listLinkedHashMap.get(pageNumber));
                }
                // Gives every child of each Label-Repeat group a one-slot value [""] so the first
                // block can write slot 0. Only depths 1 to 5 and parent ids 0 to 100 are visited,
                // and the same walk records jsonLabel.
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
                        if (pageData != null && pageData.size() > 0) {
                            // With an empty tree no adapter is set, so no page is built.
                            viewPager.setAdapter(customPagerAdapter);

                        }
                    }
                });
                try {
                    // The arrays are still empty here, and genrateJSONValue fills the same array
                    // objects later. The repeated-row key comes from jsonLabel as setRepeatedValue
                    // left it above.
                    result.put("fields", jsonArrayfields);
                    //setting Label with Json Array for repeated UI
                    result.put(jsonLabel.replace(" ", "").toLowerCase(), jsonArrayGodowns);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    // Rejects input once the current text no longer fits the allowed integer/decimal digit counts
    public class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // The check runs on the text the edit would produce. With (9, 3) the pattern allows
            // {0,9} integer digits and {0,3} decimal digits. An empty field and a lone "." also
            // match.
            mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0,"
                    + digitsAfterZero + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Returning "" puts nothing in place of the incoming text, and null keeps it. A
            // deletion arrives with an empty source, so returning "" still lets it delete.
            String newText = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            // Example with (9, 3): typing "6" after "12.345" tests "12.3456". That has four
            // decimals and fails, so the keystroke is dropped; "12.34" passes.
            Matcher matcher = mPattern.matcher(newText);
            if (!matcher.matches()) {
                return "";
            }

            return null;
        }

    }

    /**
     * Builds the view for one field and adds it to parentView. Char, Date, Numeric and Integer
     * fields at depth 1 get a boxed input, while deeper ones and Calc fields get a plain input.
     * Label and Label-Repeat get a header whose children come from addDynamicContent, Toggle
     * builds its children each time it is switched on, and LabelImage builds the photo grid.
     * Inputs write their text back into the field's value and register in errorViewHashMap.
     */
    public void addChildView(OutwardFieldsDO whirFeildsDO, final LinearLayout parentView, final LinearLayout container, final int position) {
        View view = null;

        // The photo slots are the "Image" children of this field. imageData points at that same
        // list, so the grid, validation and submitState see the same objects.
        if (whirFeildsDO.feildType.equalsIgnoreCase("LabelImage")) {
            view = getLayoutInflater().inflate(R.layout.image_layout, container, false);
            TextView header = (TextView) view.findViewById(R.id.image_header);
            final GridView image_grid = (GridView) view.findViewById(R.id.image_grid);
            header.setText(whirFeildsDO.feildName);
            if (whirFeildsDO.totalSubCats > 0) {
                Set<String> fileTypes = (listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1)).get(whirFeildsDO.outwardFeildID).keySet();
                for (String type : fileTypes) {
                    if (type.equalsIgnoreCase("Image")) {
                        imageData = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(type);

                        // For a draft, stored images for this guid are read on a worker thread and
                        // copied into the slots by position; the grid is then sized on the UI
                        // thread.
                        if (isDraft) {

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ArrayList<TXNImagesDO> images = new TXNImagesDA().getImages(guid);
                                    // Saved images fill the slots in order, and the remaining
                                    // slots get fresh ids below.
                                    for (int j = 0; j < images.size(); j++) {
                                        TXNImagesDO txnImagesDO = images.get(j);
                                        imageData.get(j).imagePath = txnImagesDO.IMGPATH;
                                        imageData.get(j).imageuuid = txnImagesDO.imguuid;
                                    }
                                    // slots still empty get a fresh UUID, as a new entry's do
                                    for (int j = images.size(); j < imageData.size(); j++)
                                        imageData.get(j).imageuuid = StringUtils.getUniqueUUID();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (imageData != null && imageData.size() > 0) {
                                                image_grid.setAdapter(imageAdapter);
                                                // The row count is imageData.size() / 3 rounded up,
                                                // and each row is one cell plus a text line plus 6
                                                // px. Example: 7 slots give 2 full rows and a
                                                // remainder, so 3 rows.
                                                int count = imageData.size() / 3;
                                                int div = imageData.size() % 3;
                                                if (div > 0) {
                                                    count = count + 1;
                                                }
                                                image_grid.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.text_height)) * count + (count * 6);
                                            }
                                        }
                                    });
                                }
                            }).start();

                        } else {
                            if (imageData != null && imageData.size() > 0) {
                                image_grid.setAdapter(imageAdapter);
                                int count = imageData.size() / 3;
                                if ((imageData.size() % 3) > 0) {
                                    count = count + 1;
                                }
                                image_grid.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.text_height)) * count + (count * 6);
                            }
                            for (int j = 0; j < imageData.size(); j++) {

                                // Each slot gets its own id, used as imguuid when the photo is
                                // saved.
                                imageData.get(j).imageuuid = StringUtils.getUniqueUUID();
                            }
                        }
                    }

                }
            }
        } else if (whirFeildsDO.feildType.equalsIgnoreCase("Char") | whirFeildsDO.feildType.equalsIgnoreCase("Date") | whirFeildsDO.feildType.equalsIgnoreCase("Numeric") | whirFeildsDO.feildType.equalsIgnoreCase("Integer") && whirFeildsDO.depth == 1) {
            view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) view.findViewById(R.id.header);

            header.setVisibility(View.GONE);

            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            final LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.headerContent);
            LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.sep);

            View firstView = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            TextInputLayout textInputLayout = (TextInputLayout) firstView.findViewById(R.id.textInputLayout);
            final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) firstView.findViewById(R.id.input);
            // The draft value is set before the TextWatcher is attached, so setText does not fire
            // it and value is assigned directly.
            if (isDraft && draftData.containsKey(whirFeildsDO.outwardFeildID)) {
                whirFeildsDO.value = draftData.get(whirFeildsDO.outwardFeildID);
                input.setText(draftData.get(whirFeildsDO.outwardFeildID).toString());
            }
            if (whirFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                // Allows up to 9 integer digits and 3 decimal digits, enforced by
                // DecimalDigitsInputFilter.
                input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if (whirFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (whirFeildsDO.feildType.equalsIgnoreCase("Date")) {
                // Not focusable, so this field can only be set through the picker opened by the
                // click listener.
                input.setFocusable(false);
                if (isDraft) {
                    try {

                        // Uses dateData row 0. When fetchDraftInfo created no row, or the draft
                        // value does not parse as yyyy-MM-dd, the exception is caught and printed.
                        dateData.get(0).put(whirFeildsDO.outwardFeildID, sdf.parse(draftData.get(whirFeildsDO.outwardFeildID).toString()).getTime());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                input.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        final Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, monthOfYear);
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                // Calendar.HOUR is the 12-hour field, so with the "hh" pattern the
                                // text shows the chosen day followed by 12:00:00. This picker
                                // writes only the input text; dateData is not updated here.
                                calendar.set(Calendar.HOUR,0);
                                calendar.set(Calendar.MINUTE,0);
                                calendar.set(Calendar.SECOND,0);
                                calendar.set(Calendar.MILLISECOND,0);
                                String myFormat = "yyyy-MM-dd hh:mm:ss";
                                SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

                                input.setText(sdf.format(calendar.getTime()));
                            }
                        };
                        new DatePickerDialog(AddOutward.this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

                    }
                });
            }
            firstView.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            input.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Non-empty text becomes the field value and clears any alert icon set by
                    // showError. Empty text stores "", which showError treats as missing for
                    // mandatory fields.
                    if (s.toString().length() > 0) {
                        whirFeildsDO.value = s.toString();
                        input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        whirFeildsDO.value = "";
                    }
                }
            });
            // Registered so showError can put the alert icon on this input.
            errorViewHashMap.put(whirFeildsDO.outwardFeildID, input);
            textInputLayout.setHint(whirFeildsDO.feildName);
            headerContainer.addView(firstView);
        } else if (whirFeildsDO.feildType.equalsIgnoreCase("Label-Repeat")) {
            view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) view.findViewById(R.id.header);
            Button button = (Button) view.findViewById(R.id.touch);
            final LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            LinearLayout headerContent = (LinearLayout) view.findViewById(R.id.headerContent);
            final LinearLayout sep = (LinearLayout) view.findViewById(R.id.sep);

            final ImageButton addMore = (ImageButton) view.findViewById(R.id.addMore);
            RelativeLayout addMoreLayout = (RelativeLayout) view.findViewById(R.id.addMoreLayout);
            if (whirFeildsDO.depth != 1) {
                header.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
            }
            // The group named "Stack Details" (in any case) is kept so the per-row stack choices
            // can be read from its value.
            if (whirFeildsDO.feildName.equalsIgnoreCase("Stack Details")) {
                stackdetailrpt = whirFeildsDO;
            }

            if (whirFeildsDO.feildType.equalsIgnoreCase("Label-Repeat")) {
                addMoreLayout.setVisibility(View.VISIBLE);
                // Each click appends empty slots and then adds one block. The inner loop repeats
                // the same call with parent 0, so setRepeatedMoreValue runs 99 times per page and
                // depth, and each child list of a Label-Repeat under parent 0 grows by 99 ""
                // entries per click. Later slots are written by row index.
                addMore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Toast.makeText(AddOutward.this, "Added", Toast.LENGTH_SHORT).show();

                        for (int j = 1; j <= pageData.size(); j++) {

                            for (int i = 1; i <= 5; i++) {
                                for (int l = 1; l < 100; l++) {
                                    setRepeatedMoreValue(j, i, 0, StringUtils.getUniqueUUID());
                                }
                            }
                        }
                        addDynamicContent(headerContainer, whirFeildsDO, container, position, true);
                    }


                });

                if (godowns != null) {
                    godownLength = godowns.size();
                }
                // one extra repeated block for every godown after the first
                for (int z = 1; z < godownLength; z++) {
                    // Example: 3 godowns give two clicks here plus the block added at the end of
                    // this branch, so 3 blocks in all. performClick runs the listener
                    // synchronously, which is why the listener is set above.
                    addMore.performClick();
                }

            }


            header.setText(whirFeildsDO.feildName);
            // Nested headers use the smaller radio font, black text and no separator; top-level
            // headers use the Roboto face and full padding.
            if (whirFeildsDO.depth > 1) {
                header.setTextSize(getResources().getDimension(R.dimen.form_radio_button_font_size));
                sep.setVisibility(View.GONE);
                header.setTextColor(Color.BLACK);
                headerContent.setPadding(0, (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
            } else {
                header.setTypeface(new CustomTypeface(this).roboto_regular, 0);
                headerContent.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            }

            // Inside this branch the type is always Label-Repeat, so the block is always built as
            // repeated.
            if (whirFeildsDO.totalSubCats > 0) {

                if (whirFeildsDO.feildType.equalsIgnoreCase("Label-Repeat")) {
                    addDynamicContent(headerContainer, whirFeildsDO, container, position, true);
                } else {
                    addDynamicContent(headerContainer, whirFeildsDO, container, position, false);
                }
            }
        } else if (whirFeildsDO.feildType.equalsIgnoreCase("Label")) {
            view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) view.findViewById(R.id.header);
            Button button = (Button) view.findViewById(R.id.touch);
            final LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            LinearLayout headerContent = (LinearLayout) view.findViewById(R.id.headerContent);
            final LinearLayout sep = (LinearLayout) view.findViewById(R.id.sep);

            final ImageButton addMore = (ImageButton) view.findViewById(R.id.addMore);
            RelativeLayout addMoreLayout = (RelativeLayout) view.findViewById(R.id.addMoreLayout);
            if (whirFeildsDO.depth != 1) {
                header.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
            }
            if (whirFeildsDO.feildType.equalsIgnoreCase("Label-Repeat")) {
                addMoreLayout.setVisibility(View.VISIBLE);
                addMore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Toast.makeText(AddOutward.this, "Added", Toast.LENGTH_SHORT).show();

                        for (int j = 1; j <= pageData.size(); j++) {
                            setRepeatedMoreValue(j, 1, 0, StringUtils.getUniqueUUID());
                        }
                        addDynamicContent(headerContainer, whirFeildsDO, container, position, true);
                    }


                });

            }

            header.setText(whirFeildsDO.feildName);
            // Known label names show the matching enquiry value after a colon; "CAD/SR No" joins
            // cadNumber and srno with no separator.
            if (whirFeildsDO.feildName.equalsIgnoreCase("CAD/SR No")) {
                header.setText(header.getText() + " : " + enquiryDo.cadNumber + enquiryDo.srno);
            } else if (whirFeildsDO.feildName.equalsIgnoreCase("Commodity")) {
                header.setText(header.getText() + " : " + enquiryDo.commodity);
            } else if (whirFeildsDO.feildName.equalsIgnoreCase("No. of Bags")) {
                header.setText(header.getText() + " : " + enquiryDo.noofBags);
            } else if (whirFeildsDO.feildName.equalsIgnoreCase("Weight")) {
                header.setText(header.getText() + " : " + enquiryDo.weight);
            } else if (whirFeildsDO.feildName.equalsIgnoreCase("Shed/Chamber Name")) {
                header.setText(header.getText() + " : " + enquiryDo.godownName);
            } else if (whirFeildsDO.feildName.equalsIgnoreCase("Delivery Agent")) {
                header.setText(header.getText() + " : ");
            }

            // Refreshed whenever any Label is built; insertEntryinDB later subtracts the submitted
            // bag total from it.
            totalNumberofBagsDB = enquiryDo.noofBags ;

            if (whirFeildsDO.depth > 1) {
                header.setTextSize(getResources().getDimension(R.dimen.form_radio_button_font_size));
                sep.setVisibility(View.GONE);
                header.setTextColor(Color.BLACK);
                // Depth-3 labels keep the layout's own padding.
                if (whirFeildsDO.depth != 3) {
                    headerContent.setPadding(0, (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
                }
            } else {
                header.setTypeface(new CustomTypeface(this).roboto_regular, 0);
                headerContent.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            }

            if (whirFeildsDO.totalSubCats > 0) {

                if (whirFeildsDO.feildType.equalsIgnoreCase("Label-Repeat")) {
                    addDynamicContent(headerContainer, whirFeildsDO, container, position, true);
                } else {
                    addDynamicContent(headerContainer, whirFeildsDO, container, position, false);
                }
            }
        } else if (whirFeildsDO.feildType.equalsIgnoreCase("Char") | whirFeildsDO.feildType.equalsIgnoreCase("Date") | whirFeildsDO.feildType.equalsIgnoreCase("Numeric") | whirFeildsDO.feildType.equalsIgnoreCase("Integer") | whirFeildsDO.feildType.equalsIgnoreCase("Calc")) {
            view = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
            CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) view.findViewById(R.id.input);
            if (whirFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if (whirFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (whirFeildsDO.feildType.equalsIgnoreCase("Date")) {
                input.setFocusable(false);
                input.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Toast.makeText(AddOutward.this, "Select Date Please...", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (whirFeildsDO.feildType.equalsIgnoreCase("Calc")) {
                // indexOf matches any name that contains this text, not only an exact name.
                if (whirFeildsDO.feildName.indexOf("No. of Bags (Mother)") > -1) {
                    input.setFocusable(false);
                    TotalNoOfBagsFld = input;
                } else if (whirFeildsDO.feildName.indexOf("Weight (Mother) in MT") > -1) {
                    input.setFocusable(false);
                    TotalWeightFld = input;
                } else if (whirFeildsDO.feildName.indexOf("Shortfall Weight") > -1) {
                    input.setFocusable(false);
                    inputShortfall = input;
                } else if (whirFeildsDO.feildName.indexOf("Excess Weight") > -1) {
                    input.setFocusable(false);
                    inputExcess = input;
                }

            }
            if (isDraft && draftData.containsKey(whirFeildsDO.outwardFeildID)) {
                whirFeildsDO.value = draftData.get(whirFeildsDO.outwardFeildID);
                input.setText(draftData.get(whirFeildsDO.outwardFeildID).toString());
            }
            view.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
            input.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (s.toString().length() > 0) {

                        whirFeildsDO.value = s.toString();
                        input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        whirFeildsDO.value = "";

                    }
                }
            });
            errorViewHashMap.put(whirFeildsDO.outwardFeildID, input);
            textInputLayout.setHint(whirFeildsDO.feildName);
        } else if (whirFeildsDO.feildType.equalsIgnoreCase("Toggle")) {
            if (whirFeildsDO.feildType.equalsIgnoreCase("Toggle")) {
                view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
                TextView header = (TextView) view.findViewById(R.id.header);
                header.setVisibility(View.GONE);
                final LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.headerContent);
                LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.sep);


                View firstView = getLayoutInflater().inflate(R.layout.layout_toggle, container, false);
                final LinearLayout toggleContainer = (LinearLayout) firstView.findViewById(R.id.toggleContainer);
                RobotoRegularTextView name = (RobotoRegularTextView) firstView.findViewById(R.id.name);
                ToggleButton toggleButton = (ToggleButton) firstView.findViewById(R.id.toggleButton);
                // Default value before any draft restore.
                whirFeildsDO.value = false;
                name.setText(whirFeildsDO.feildName);
                if (whirFeildsDO.depth != 1) {
                    layout1.setVisibility(View.GONE);
                    firstView.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
                } else {
                    firstView.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
                }

                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            whirFeildsDO.value = true;
                            if (whirFeildsDO.totalSubCats > 0) {
                                toggleContainer.setVisibility(View.VISIBLE);

                                // Each switch-on rebuilds the children from the tree, and their
                                // inputs re-register in errorViewHashMap under the same ids.
                                Set<String> fileTypes = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).keySet();
                                // The container is emptied once, before the children of every type are added.
                                toggleContainer.removeAllViews();
                                for (String type : fileTypes) {
                                    if (type.equalsIgnoreCase("Numeric") || type.equalsIgnoreCase("Char") || type.equalsIgnoreCase("Date") || type.equalsIgnoreCase("Integer")) {
                                        final ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(type);
                                        for (int l = 0; l < info.size(); l++) {
                                            OutwardFieldsDO infoData = info.get(l);
                                            addChildView(infoData, toggleContainer, container, position);
                                        }
                                    } else if (type.equalsIgnoreCase("Label")) {
                                        final ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(type);
                                        for (int l = 0; l < info.size(); l++) {
                                            OutwardFieldsDO infoData = info.get(l);
                                            addChildView(infoData, toggleContainer, container, position);
                                        }
                                    }
                                }
                            }

                        } else {
                            // Switching off clears the direct children's values to null. Their
                            // views stay in the hidden container until the next switch-on replaces
                            // them.
                            whirFeildsDO.value = false;
                            if (whirFeildsDO.totalSubCats > 0) {
                                toggleContainer.setVisibility(View.GONE);

                                Set<String> fileTypes = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).keySet();
                                for (String type : fileTypes) {
                                    final ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(type);
                                    for (int l = 0; l < info.size(); l++) {
                                        OutwardFieldsDO infoData = info.get(l);
                                        infoData.value = null;
                                    }
                                }
                            }
                        }
                    }
                });

                // The check listener is attached before setChecked, so restoring a true draft
                // value also builds the children.
                if (isDraft && draftData.containsKey(whirFeildsDO.outwardFeildID)) {
                    whirFeildsDO.value = Boolean.parseBoolean(draftData.get(whirFeildsDO.outwardFeildID).toString());
                    toggleButton.setChecked(Boolean.parseBoolean(draftData.get(whirFeildsDO.outwardFeildID).toString()));
                }

                headerContainer.addView(firstView);
            } else if (whirFeildsDO.feildType.equalsIgnoreCase("Toggle")) {
                view = getLayoutInflater().inflate(R.layout.layout_toggle, container, false);
                final LinearLayout toggleContainer = (LinearLayout) view.findViewById(R.id.toggleContainer);
                RobotoRegularTextView name = (RobotoRegularTextView) view.findViewById(R.id.name);
                ToggleButton toggleButton = (ToggleButton) view.findViewById(R.id.toggleButton);
                whirFeildsDO.value = false;
                name.setText(whirFeildsDO.feildName);
                view.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            whirFeildsDO.value = true;
                            if (whirFeildsDO.totalSubCats > 0) {
                                toggleContainer.setVisibility(View.VISIBLE);

                                Set<String> fileTypes = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).keySet();
                                // The container is emptied once, before the children of every type are added.
                                toggleContainer.removeAllViews();
                                for (String type : fileTypes) {
                                    if (type.equalsIgnoreCase("Numeric") || type.equalsIgnoreCase("Char") || type.equalsIgnoreCase("Date") || type.equalsIgnoreCase("Integer")) {
                                        final ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(type);
                                        for (int l = 0; l < info.size(); l++) {
                                            OutwardFieldsDO infoData = info.get(l);
                                            addChildView(infoData, toggleContainer, container, position);
                                        }
                                    } else if (type.equalsIgnoreCase("Label")) {
                                        final ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(type);
                                        for (int l = 0; l < info.size(); l++) {
                                            OutwardFieldsDO infoData = info.get(l);
                                            addChildView(infoData, toggleContainer, container, position);
                                        }
                                    }
                                }
                            }

                        } else {
                            whirFeildsDO.value = false;
                            if (whirFeildsDO.totalSubCats > 0) {
                                toggleContainer.setVisibility(View.GONE);

                                Set<String> fileTypes = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).keySet();
                                for (String type : fileTypes) {
                                    final ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(type);
                                    for (int l = 0; l < info.size(); l++) {
                                        OutwardFieldsDO infoData = info.get(l);
                                        infoData.value = null;
                                    }
                                }
                            }
                        }
                    }
                });
                if (isDraft && draftData.containsKey(whirFeildsDO.outwardFeildID)) {
                    whirFeildsDO.value = Boolean.parseBoolean(draftData.get(whirFeildsDO.outwardFeildID).toString());
                    toggleButton.setChecked(Boolean.parseBoolean(draftData.get(whirFeildsDO.outwardFeildID).toString()));
                }
            }

        }

        // A field type with no matching branch leaves view null and adds nothing.
        if (view != null) {
            parentView.addView(view);
        }

    }
    /** Adds repeatable dynamic views for a whirs field based on field type. */
    private void addDynamicContent(final LinearLayout headerContainer, final OutwardFieldsDO whirFeildsDO, final LinearLayout container, final int position, final boolean isRepeated) {

        // The "Select" row used by RadioBtn groups and the "Stack No" picker; it is added to
        // headerContainer only in those branches.
        View firstView = getLayoutInflater().inflate(R.layout.radio_button_first_view, headerContainer, false);
        TextView hint = (TextView) firstView.findViewById(R.id.hint);
        LinearLayout layout = (LinearLayout) firstView.findViewById(R.id.intialView);
        final LinearLayout content = (LinearLayout) firstView.findViewById(R.id.content);
        final LinearLayout content1 = (LinearLayout) firstView.findViewById(R.id.content1);
        final ImageView filled = (ImageView) firstView.findViewById(R.id.filled);
        final TextView headerLabel = (TextView) firstView.findViewById(R.id.headerLabel);

        final LinearLayout parent = new LinearLayout(this);
        parent.setOrientation(LinearLayout.VERTICAL);
        // Repeated blocks are wrapped in parent with a sub-header. A block's row is
        // headerContainer.indexOfChild(parent) / 2, so blocks at child indexes 0, 2 and 4 map to
        // rows 0, 1 and 2.
        if (isRepeated) {
            final View labelViews = getLayoutInflater().inflate(R.layout.sub_header, parent, false);
            final RobotoRegularTextView label = (RobotoRegularTextView) labelViews.findViewById(R.id.label);
            ImageButton close = (ImageButton) labelViews.findViewById(R.id.close);
            parent.addView(labelViews);
            headerContainer.addView(parent);
            // Example: a block at child index 4 sets childs to 3, the row count genrateJSONValue
            // writes.
            childs = (headerContainer.indexOfChild(parent) / 2) + 1;
            counter = headerContainer.getChildCount();
            if (headerContainer.getChildCount() != 1) {
                close.setVisibility(View.VISIBLE);
            } else {
                close.setVisibility(View.GONE);
            }

            if (godowns != null && godowns.size() > 0 && godowns.size() < position) {
                close.setVisibility(View.GONE);
            }
            // This last call decides the button's state, so it ends hidden for every block.
            close.setVisibility(View.GONE);
            label.setText("__");
            // Removing a block drops that slot from every repeated list on each page, drops the
            // matching dateData row and the view, and lowers childs. It passes the block's child
            // index rather than its row.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 1; j <= pageData.size(); j++) {
                        removeRepeatedValue(j, 1, 0, headerContainer.indexOfChild(parent));
                    }
                    int index = headerContainer.indexOfChild(parent);
                    if (dateData.size() > index) {
                        dateData.remove(headerContainer.indexOfChild(parent));
                    }
                    headerContainer.removeView(parent);
                    childs--;
                    parent.invalidate();
                }
            });
        }
        // Children are grouped by type under [page][depth + 1][this field's id], and each type has
        // its own branch.
        for (final String fieldType : listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).keySet()) {
            // A RadioBtn group gets a Select row that opens the options on click, and its "filled"
            // icon is registered for showError. Groups at depth 2 and 4 also show their name above
            // the row.
            if (fieldType.equalsIgnoreCase("RadioBtn")){
                hint.setText("Select");
                headerContainer.addView(firstView);
                if (whirFeildsDO.depth == 2 || whirFeildsDO.depth ==4) {
                    headerLabel.setVisibility(View.VISIBLE);
                    headerLabel.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
                    headerLabel.setText(whirFeildsDO.feildName);
                    headerLabel.setTextSize(getResources().getDimension(R.dimen.form_radio_button_font_size));
                    headerLabel.setTextColor(Color.BLACK);
                } else {
                    headerLabel.setVisibility(View.GONE);
                }
                // The row carries the group field as its tag and the child type under key_tag,
                // which the click handler passes to expandRadioView.
                firstView.setTag(whirFeildsDO);
                errorViewHashMap.put(whirFeildsDO.outwardFeildID, filled);
                firstView.setTag(R.string.key_tag, fieldType);
                firstView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        content.setVisibility(View.VISIBLE);
                        OutwardFieldsDO obj = (OutwardFieldsDO) view.getTag();
                        if (obj.totalSubCats > 0) {
                            expandRadioView(firstView, obj.pageNo, obj.depth + 1, obj.outwardFeildID, (String) view.getTag(R.string.key_tag), container, position, whirFeildsDO, isRepeated, headerContainer);
                        } else {
                            content1.removeAllViews();
                        }
                    }
                });
                // For a draft, any saved option id opens the group once so expandRadioView can
                // preselect that option.
                if (isDraft) {
                    OutwardFieldsDO obj = (OutwardFieldsDO) firstView.getTag();
                    ArrayList<OutwardFieldsDO> radioData = listLinkedHashMap.get(obj.pageNo).get(obj.depth + 1).get(obj.outwardFeildID).get(fieldType);
                    for (int i = 0; i < radioData.size(); i++) {
                        OutwardFieldsDO mWhirFeildsDO = radioData.get(i);
                        if (draftData.containsKey(mWhirFeildsDO.outwardFeildID)) {
                            firstView.performClick();
                            break;
                        }
                    }
                }
            } else if (fieldType.equalsIgnoreCase("Numeric") || fieldType.equalsIgnoreCase("Char") || fieldType.equalsIgnoreCase("Date") || fieldType.equalsIgnoreCase("Integer") || fieldType.equalsIgnoreCase("DropDown")) {
                ArrayList<OutwardFieldsDO> data = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(fieldType);
                for (int k = 0; k < data.size(); k++) {
                    final OutwardFieldsDO mWhirFeildsDO = data.get(k);
                    View firstViews = getLayoutInflater().inflate(R.layout.input_layout, headerContainer, false);
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    TextInputLayout textInputLayout = (TextInputLayout) firstViews.findViewById(R.id.textInputLayout);
                    final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) firstViews.findViewById(R.id.input);
                    firstViews.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);

                    // With stacks loaded, the stack is chosen from the list, so the free-text
                    // stack field is hidden.
                    if(mWhirFeildsDO.feildName.equalsIgnoreCase("Stack No (Other)")){
                        if (stacks != null && stacks.size() > 0) {
                            input.setEnabled(false);
                            textInputLayout.setVisibility(View.GONE);
                            input.setVisibility(View.GONE);
                        }
                    }else if (mWhirFeildsDO.feildName.equalsIgnoreCase("No. of Bags")){
                        lstNoOfBagsFld.add(input);
                    }else if(mWhirFeildsDO.feildName.equalsIgnoreCase("Quantity (Weight) in MT")){
                        lstQtyFld.add(input);
                    }

                    // For a repeated field, the draft list is assigned as the value and this
                    // block's row slot fills the text; a "0" or empty date shows as blank. The
                    // text is set before the watcher is attached, so the watcher does not fire.
                    if (isDraft && draftData.containsKey(mWhirFeildsDO.outwardFeildID)) {
                        mWhirFeildsDO.value = draftData.get(mWhirFeildsDO.outwardFeildID);
                        if (isRepeated) {
                            if(mWhirFeildsDO.feildType.equalsIgnoreCase("Date")){
                                if(((ArrayList)draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent)/2).equals("0") || ((ArrayList)draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent)/2).equals("")){
                                    input.setText("");
                                }else {
                                    input.setText((String) ((ArrayList) draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent) / 2));
                                }
                            }else {
                                try {
                                    if ((String) ((ArrayList) draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent) / 2) != null) {
                                        input.setText((String) ((ArrayList) draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent) / 2));
                                    }
                                } catch (Exception e1) {
                                    Log.d("a", e1.toString());
                                }
                            }
                        } else {
                            input.setText(draftData.get(mWhirFeildsDO.outwardFeildID).toString());
                        }
                    }else {
                        // Without a draft value, a repeated "Chamber Name" is prefilled from the
                        // godown at this row, and that slot in the value list is replaced with the
                        // godown name.
                        if(godowns!=null && godowns.size()>0 && isRepeated && mWhirFeildsDO.feildName.equals("Chamber Name")){
                            int index = headerContainer.indexOfChild(parent)/2;
                            if(godowns.size() > index) {
                                input.setText(godowns.get(index).godownName);
                                ((ArrayList) mWhirFeildsDO.value).remove(index);
                                ((ArrayList) mWhirFeildsDO.value).add(index, godowns.get(index).godownName);
                            }
                        }
                    }
                    if (mWhirFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                        input.setFilters(new InputFilter[]{ new DecimalDigitsInputFilter(9,3)});
                        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    } else if (mWhirFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                        input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else if (mWhirFeildsDO.feildType.equalsIgnoreCase("Date")) {
                        input.setFocusable(false);
                        // A failed lookup or parse of the draft date is caught and printed.
                        if(isDraft)
                        try {
                            dateData.get(headerContainer.indexOfChild(parent)).put(mWhirFeildsDO.outwardFeildID,sdf.parse((String)((ArrayList) draftData.get(headerContainer.indexOfChild(parent))).get(mWhirFeildsDO.outwardFeildID)).getTime());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        input.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Calendar myCalendar = Calendar.getInstance();
                                int year = myCalendar.get(Calendar.YEAR);
                                int month = myCalendar.get(Calendar.MONTH);
                                int day = myCalendar.get(Calendar.DAY_OF_MONTH);


                                // A picked date is written as yyyy-MM-dd text and stored as
                                // milliseconds in dateData under this block's child index, where
                                // the submit check reads it.
                                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                          int dayOfMonth) {
                                        myCalendar.set(Calendar.YEAR, year);
                                        myCalendar.set(Calendar.MONTH, monthOfYear);
                                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                        myCalendar.set(Calendar.HOUR, 0);
                                        myCalendar.set(Calendar.MINUTE, 0);
                                        myCalendar.set(Calendar.SECOND, 0);
                                        myCalendar.set(Calendar.MILLISECOND, 0);
                                        input.setText(sdf.format(myCalendar.getTime()));

                                        try {
                                            int index = headerContainer.indexOfChild(parent);
                                            // If no map exists at this child index, the list is
                                            // filled up to it and a new one is put there.
                                            if(dateData.size()>index){
                                                dateData.get(index).put(mWhirFeildsDO.outwardFeildID,myCalendar.getTime().getTime());
                                            }else {
                                                while (dateData.size() < index) dateData.add(new HashMap<Integer, Long>());
                                                HashMap<Integer, Long> map = new HashMap<>();
                                                map.put(mWhirFeildsDO.outwardFeildID, myCalendar.getTime().getTime());
                                                dateData.add(map);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };
                                new DatePickerDialog(AddOutward.this, date, year, month,
                                        day).show();
                            }
                        });
                    }

                    input.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (s.toString().length() > 0) {
                                // A repeated input replaces its row slot, and then totals and
                                // stack balances are recomputed on every change. A value such as
                                // "." in a numeric field makes Float.parseFloat throw
                                // NumberFormatException, which is caught.
                                if (isRepeated) {
                                    ((ArrayList) mWhirFeildsDO.value).remove(headerContainer.indexOfChild(parent) / 2);
                                    ((ArrayList) mWhirFeildsDO.value).add(headerContainer.indexOfChild(parent) / 2, s.toString());
                                    try {
                                        UpdateStackwiseDetails();
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    mWhirFeildsDO.value = s.toString();
                                }
                                input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else {
                                // Clearing a repeated input stores "" in its row slot.
                                if (isRepeated && mWhirFeildsDO.value instanceof ArrayList) {
                                    ((ArrayList) mWhirFeildsDO.value).remove(headerContainer.indexOfChild(parent) / 2);
                                    ((ArrayList) mWhirFeildsDO.value).add(headerContainer.indexOfChild(parent) / 2, "");
                                } else {
                                    mWhirFeildsDO.value = "";
                                }
                            }
                        }
                    });
                    textInputLayout.setHint(mWhirFeildsDO.feildName);
                    // A single input registers one view. A repeated input appends to a list under
                    // its field id in block order, so showError can mark each empty one.
                    if (!isRepeated) {
                        errorViewHashMap.put(mWhirFeildsDO.outwardFeildID, input);
                        headerContainer.addView(firstViews);
                    } else {
                        if (errorViewHashMap.containsKey(mWhirFeildsDO.outwardFeildID)) {
                            ArrayList<View> views = (ArrayList<View>) errorViewHashMap.get(mWhirFeildsDO.outwardFeildID);
                            views.add(input);
                            errorViewHashMap.put(mWhirFeildsDO.outwardFeildID, views);
                        } else {
                            ArrayList<View> views = new ArrayList<View>();
                            views.add(input);
                            errorViewHashMap.put(mWhirFeildsDO.outwardFeildID, views);
                        }
                        parent.addView(firstViews);
                    }
                }
            }else if (fieldType.equalsIgnoreCase("Toggle")) {
                ArrayList<OutwardFieldsDO> data = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(fieldType);
                for (int k = 0; k < data.size(); k++) {
                    final OutwardFieldsDO mWhirFeildsDO = data.get(k);
                    View firstViews = getLayoutInflater().inflate(R.layout.layout_toggle, headerContainer, false);
                    final LinearLayout toggleContainer = (LinearLayout) firstViews.findViewById(R.id.toggleContainer);
                    RobotoRegularTextView name = (RobotoRegularTextView) firstViews.findViewById(R.id.name);
                    ToggleButton toggleButton = (ToggleButton) firstViews.findViewById(R.id.toggleButton);
                    if (mWhirFeildsDO.depth != 1) {
                        firstViews.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
                    }
                    if (isRepeated) {
                        if (mWhirFeildsDO.value instanceof Boolean) {
                            mWhirFeildsDO.value = new ArrayList<>();
                            ((ArrayList) mWhirFeildsDO.value).add(headerContainer.indexOfChild(parent) / 2, "false");
                        } else {
                            ((ArrayList) mWhirFeildsDO.value).remove(headerContainer.indexOfChild(parent) / 2);
                            ((ArrayList) mWhirFeildsDO.value).add(headerContainer.indexOfChild(parent) / 2, "false");
                        }
                    } else {
                        mWhirFeildsDO.value = false;
                    }
                    name.setText(mWhirFeildsDO.feildName);
                    // Switching on rebuilds the Numeric, Char, Date, Integer and Label children of
                    // this toggle; switching off only hides them.
                    toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            if (isChecked) {
                                if (isRepeated) {
                                    if (mWhirFeildsDO.value instanceof Boolean) {
                                        mWhirFeildsDO.value = new ArrayList<>();
                                        ((ArrayList) mWhirFeildsDO.value).add(headerContainer.indexOfChild(parent) / 2, "true");
                                    } else {
                                        ((ArrayList) mWhirFeildsDO.value).remove(headerContainer.indexOfChild(parent) / 2);
                                        ((ArrayList) mWhirFeildsDO.value).add(headerContainer.indexOfChild(parent) / 2, "true");
                                    }
                                } else {
                                    mWhirFeildsDO.value = true;
                                }
                                if (mWhirFeildsDO.totalSubCats > 0) {
                                    toggleContainer.setVisibility(View.VISIBLE);
                                    Set<String> fileTypes = listLinkedHashMap.get(mWhirFeildsDO.pageNo).get(mWhirFeildsDO.depth + 1).get(mWhirFeildsDO.outwardFeildID).keySet();
                                    // The container is emptied once, before the children of every type are added.
                                    toggleContainer.removeAllViews();
                                    for (String type : fileTypes) {
                                        if (type.equalsIgnoreCase("Numeric") || type.equalsIgnoreCase("Char") || type.equalsIgnoreCase("Date") || type.equalsIgnoreCase("Integer")) {
                                            ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(mWhirFeildsDO.pageNo).get(mWhirFeildsDO.depth + 1).get(mWhirFeildsDO.outwardFeildID).get(type);
                                            for (int l = 0; l < info.size(); l++) {
                                                OutwardFieldsDO infoData = info.get(l);
                                                addChildView(infoData, toggleContainer, container, position);
                                            }
                                        } else if (type.equalsIgnoreCase("Label")) {
                                            ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(mWhirFeildsDO.pageNo).get(mWhirFeildsDO.depth + 1).get(mWhirFeildsDO.outwardFeildID).get(type);
                                            for (int l = 0; l < info.size(); l++) {
                                                OutwardFieldsDO infoData = info.get(l);
                                                addChildView(infoData, toggleContainer, container, position);
                                            }

                                        }
                                    }
                                }
                            } else {
                                if (isRepeated) {
                                    if (mWhirFeildsDO.value instanceof Boolean) {
                                        mWhirFeildsDO.value = new ArrayList<>();
                                        ((ArrayList) mWhirFeildsDO.value).add(headerContainer.indexOfChild(parent) / 2, "false");
                                    } else {
                                        ((ArrayList) mWhirFeildsDO.value).remove(headerContainer.indexOfChild(parent) / 2);
                                        ((ArrayList) mWhirFeildsDO.value).add(headerContainer.indexOfChild(parent) / 2, "false");
                                    }
                                } else {
                                    mWhirFeildsDO.value = false;
                                }
                                if (mWhirFeildsDO.totalSubCats > 0) {
                                    toggleContainer.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    // The listener is attached first, so restoring a checked draft value also
                    // builds the children; a "0" or empty draft slot leaves the toggle off.
                    if (isDraft && draftData.containsKey(mWhirFeildsDO.outwardFeildID)) {

                        if (isRepeated) {
                            if (!((ArrayList) draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent) / 2).equals("0")
                                    && !((ArrayList) draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent) / 2).equals("")) {
                                toggleButton.setChecked(((ArrayList) draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent) / 2).equals("true"));
                                mWhirFeildsDO.value = (ArrayList) draftData.get(mWhirFeildsDO.outwardFeildID);
                            } else {
                                toggleButton.setChecked(false);
                            }
                        } else {
                            mWhirFeildsDO.value = draftData.get(mWhirFeildsDO.outwardFeildID);
                            toggleButton.setChecked(Boolean.parseBoolean(draftData.get(mWhirFeildsDO.outwardFeildID).toString()));
                        }
                    }
                    if (!isRepeated) {
                        headerContainer.addView(firstViews);
                    } else {
                        parent.addView(firstViews);
                    }
                }

            } else if (fieldType.equalsIgnoreCase("Label")) {
                ArrayList<OutwardFieldsDO> data = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(fieldType);
                if (data.size() > 0) {
                    View firstViews = getLayoutInflater().inflate(R.layout.layout_text, container, false);
                    for (int k = 0; k < data.size(); k++){
                        OutwardFieldsDO mWhirFeildsDO = data.get(k);
                        firstViews.setTag(mWhirFeildsDO);
                        TextView header = (TextView) firstViews.findViewById(R.id.header);
                        Button button = (Button) firstViews.findViewById(R.id.touch);
                        final LinearLayout headerContainers = (LinearLayout) firstViews.findViewById(R.id.headerContainer);
                        LinearLayout headerContent = (LinearLayout) firstViews.findViewById(R.id.headerContent);
                        final LinearLayout sep = (LinearLayout) firstViews.findViewById(R.id.sep);
                        ImageButton button1 = (ImageButton) firstViews.findViewById(R.id.addMore);
                        final RelativeLayout layout1 = (RelativeLayout) firstViews.findViewById(R.id.addMoreLayout);

                        if (mWhirFeildsDO.depth != 1)
                            header.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
                        header.setText(mWhirFeildsDO.feildName);
                        header.setVisibility(View.VISIBLE);
                        if (mWhirFeildsDO.depth > 1) {
                            header.setTextSize(getResources().getDimension(R.dimen.form_radio_button_font_size));
                            sep.setVisibility(View.GONE);
                            header.setTextColor(Color.BLACK);
                            header.setVisibility(View.GONE);
                            headerContent.setPadding(0, (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
                        } else {
                            header.setTypeface(new CustomTypeface(this).roboto_regular, Typeface.NORMAL);
                            headerContent.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
                        }
                        // "Stack No" takes over the Select row. With stacks it opens a stack radio
                        // list; otherwise it builds the field's children as a repeated block
                        // inside the row's content area.
                        if(mWhirFeildsDO.feildName.equalsIgnoreCase("Stack No")) {
                            hint.setText("Select");
                            headerContainer.addView(firstView);
                            firstView.setTag(mWhirFeildsDO);
                            errorViewHashMap.put(mWhirFeildsDO.outwardFeildID, filled);
                            firstView.setTag(R.string.key_tag, fieldType);
                            lstmStackNos.add(mWhirFeildsDO);
                            firstView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    content.setVisibility(View.VISIBLE);
                                    OutwardFieldsDO obj = (OutwardFieldsDO) view.getTag();
                                    if (obj.totalSubCats > 0) {
                                        if (stacks != null && stacks.size() > 0)
                                            expandRadioViewStack(firstView, obj.pageNo, obj.depth + 1, obj.outwardFeildID, (String) view.getTag(R.string.key_tag), container, position, whirFeildsDO, isRepeated, headerContainer, stacks);
                                        else
                                            addDynamicContent(headerContainer, mWhirFeildsDO, content, position,true);
                                    } else {
                                        content1.removeAllViews();
                                    }
                                }
                            });
                        }
                        if (mWhirFeildsDO.totalSubCats > 0) {
                            if (mWhirFeildsDO.feildType.equalsIgnoreCase("Label-Repeat")) {
                                addDynamicContent(headerContainers, mWhirFeildsDO, container, position, true);
                            } else {
                                addDynamicContent(headerContainers, mWhirFeildsDO, container, position, false);
                            }
                        }
                    }
                    // For a draft, any saved child id opens the Select row once.
                    if(isDraft) {
                        ArrayList<OutwardFieldsDO> radioData = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(fieldType);
                        for (int i = 0; i < radioData.size(); i++) {
                            OutwardFieldsDO mWhirFeildsDO = radioData.get(i);
                            if(draftData.containsKey(mWhirFeildsDO.outwardFeildID)){
                                firstView.performClick();
                                break;
                            }
                        }
                    }
                    firstViews.setPadding(0,(int) getResources().getDimension(R.dimen.form_padding_leftright_half),0,(int) getResources().getDimension(R.dimen.form_padding_leftright_half));
                    headerContainer.addView(firstViews);
                }
            }else if (fieldType.equalsIgnoreCase("Label")) {ArrayList<OutwardFieldsDO> data = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(fieldType);
                if (data.size() > 0) {
                    View firstViews = getLayoutInflater().inflate(R.layout.layout_text, container, false);
                    for (int k = 0; k < data.size(); k++){
                        OutwardFieldsDO mWhirFeildsDO = data.get(k);
                        firstViews.setTag(mWhirFeildsDO);
                        TextView header = (TextView) firstViews.findViewById(R.id.header);
                        Button button = (Button) firstViews.findViewById(R.id.touch);
                        final LinearLayout headerContainers = (LinearLayout) firstViews.findViewById(R.id.headerContainer);
                        LinearLayout headerContent = (LinearLayout) firstViews.findViewById(R.id.headerContent);
                        final LinearLayout sep = (LinearLayout) firstViews.findViewById(R.id.sep);
                        ImageButton button1 = (ImageButton) firstViews.findViewById(R.id.addMore);
                        final RelativeLayout layout1 = (RelativeLayout) firstViews.findViewById(R.id.addMoreLayout);

                        if (mWhirFeildsDO.depth != 1)
                            header.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
                        header.setText(mWhirFeildsDO.feildName);
                        header.setVisibility(View.VISIBLE);
                        if (mWhirFeildsDO.depth > 1) {
                            header.setTextSize(getResources().getDimension(R.dimen.form_radio_button_font_size));
                            sep.setVisibility(View.GONE);
                            header.setTextColor(Color.BLACK);
                            header.setVisibility(View.GONE);
                            headerContent.setPadding(0, (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
                        } else {
                            header.setTypeface(new CustomTypeface(this).roboto_regular, Typeface.NORMAL);
                            headerContent.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
                        }

                        if (mWhirFeildsDO.totalSubCats > 0) {
                            if (mWhirFeildsDO.feildType.equalsIgnoreCase("Label-Repeat")) {
                                addDynamicContent(headerContainers, mWhirFeildsDO, container, position, true);
                            } else {
                                addDynamicContent(headerContainers, mWhirFeildsDO, container, position, false);
                            }
                        }
                    }
                    if(isDraft) {
                        ArrayList<OutwardFieldsDO> radioData = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(fieldType);
                        for (int i = 0; i < radioData.size(); i++) {
                            OutwardFieldsDO mWhirFeildsDO = radioData.get(i);
                            if(draftData.containsKey(mWhirFeildsDO.outwardFeildID)){
                                firstView.performClick();
                                break;
                            }
                        }
                    }
                    firstViews.setPadding(0,(int) getResources().getDimension(R.dimen.form_padding_leftright_half),0,(int) getResources().getDimension(R.dimen.form_padding_leftright_half));
                    headerContainer.addView(firstViews);
                }
            } else if (fieldType.equalsIgnoreCase("Calc")) {
                ArrayList<OutwardFieldsDO> data = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(fieldType);
                for (int k = 0; k < data.size(); k++) {
                    final OutwardFieldsDO mWhirFeildsDO = data.get(k);
                    View firstViews = getLayoutInflater().inflate(R.layout.input_layout, headerContainer, false);
                    TextInputLayout textInputLayout = (TextInputLayout) firstViews.findViewById(R.id.textInputLayout);
                    final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) firstViews.findViewById(R.id.input);
                    firstViews.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);

                    if (mWhirFeildsDO.feildName.equalsIgnoreCase("Balance No. of Bags(Stack)")) {
                        lstBalNofBagsStackFld.add(input);
                    } else if (mWhirFeildsDO.feildName.equalsIgnoreCase("Balance Weight(Stack) in MT")) {
                        lstBalWeightStackFld.add(input);
                    }

                    if (isDraft) {

                        if (draftData.containsKey(mWhirFeildsDO.outwardFeildID)) {
                            mWhirFeildsDO.value = draftData.get(mWhirFeildsDO.outwardFeildID);
                            if (isRepeated) {
                                if (mWhirFeildsDO.feildType.equalsIgnoreCase("Date")) {
                                    if (((ArrayList) draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent) / 2).equals("0") || ((ArrayList) draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent) / 2).equals("")) {
                                        input.setText("");
                                    } else {
                                        input.setText((String) ((ArrayList) draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent) / 2));
                                    }
                                } else {
                                    try {
                                        if ((String) ((ArrayList) draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent) / 2) != null) {
                                            input.setText((String) ((ArrayList) draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent) / 2));
                                        }
                                    } catch (Exception e1) {
                                        Log.d("a", e1.toString());
                                    }
                                }
                            } else {
                                input.setText(draftData.get(mWhirFeildsDO.outwardFeildID).toString());
                            }
                        }
                    }

                    // Unlike the input watcher, this one does not call UpdateStackwiseDetails, so
                    // writing the balances does not start another recalculation.
                    input.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (s.toString().length() > 0) {
                                if (isRepeated) {
                                    ((ArrayList) mWhirFeildsDO.value).remove(headerContainer.indexOfChild(parent) / 2);
                                    ((ArrayList) mWhirFeildsDO.value).add(headerContainer.indexOfChild(parent) / 2, s.toString());
                                } else {
                                    mWhirFeildsDO.value = s.toString();
                                }
                                input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else {
                                if (isRepeated && mWhirFeildsDO.value instanceof ArrayList) {
                                    ((ArrayList) mWhirFeildsDO.value).remove(headerContainer.indexOfChild(parent) / 2);
                                    ((ArrayList) mWhirFeildsDO.value).add(headerContainer.indexOfChild(parent) / 2, "");
                                } else {
                                    mWhirFeildsDO.value = "";
                                }
                            }
                        }
                    });
                    textInputLayout.setHint(mWhirFeildsDO.feildName);
                    if (!isRepeated) {
                        errorViewHashMap.put(mWhirFeildsDO.outwardFeildID, input);
                        headerContainer.addView(firstViews);
                    } else {
                        if (errorViewHashMap.containsKey(mWhirFeildsDO.outwardFeildID)) {
                            ArrayList<View> views = (ArrayList<View>) errorViewHashMap.get(mWhirFeildsDO.outwardFeildID);
                            views.add(input);
                            errorViewHashMap.put(mWhirFeildsDO.outwardFeildID, views);
                        } else {
                            ArrayList<View> views = new ArrayList<View>();
                            views.add(input);
                            errorViewHashMap.put(mWhirFeildsDO.outwardFeildID, views);
                        }
                        parent.addView(firstViews);
                    }
                }
            }
        }
    }
    /**
     * Recomputes the totals and per-row stack balances from the row inputs, skipping blank inputs.
     * It needs the four Calc fields and the "Stack Details" group to exist. Example: rows of 100
     * and 50 bags on stack S1 and 30 on S2 give a total of 180; if S1 has 500 available, rows 0
     * and 1 both show 350.
     */
    private void UpdateStackwiseDetails() {
        // Each pass recomputes the same totals, then the balance of row positionx.
        for (int positionx = 0; positionx < lstNoOfBagsFld.size(); positionx++) {

            int totalNoofBagsTotal = 0;
            int x = 0;
            for (x = 0; x < lstNoOfBagsFld.size(); x++) {
                if (lstNoOfBagsFld.get(x) != null && !lstNoOfBagsFld.get(x).getText().toString().equalsIgnoreCase(""))
                    totalNoofBagsTotal = totalNoofBagsTotal + Integer.parseInt(lstNoOfBagsFld.get(x).getText().toString());
            }


            // totalBags also feeds the bag count left on the enquiry and the outward row when the
            // form is submitted.
            TotalNoOfBagsFld.setText(totalNoofBagsTotal + "");
            totalBags = totalNoofBagsTotal;


            float totalWeight = 0;
            for (x = 0; x < lstQtyFld.size(); x++) {
                if (lstQtyFld.get(x) != null && !lstQtyFld.get(x).getText().toString().equalsIgnoreCase(""))
                    totalWeight = totalWeight + Float.parseFloat(lstQtyFld.get(x).getText().toString());
            }

            totalWeight = (100 * totalWeight) / 100;

            TotalWeightFld.setText(totalWeight + "");

            // 5% tolerance above and below the total weight
            double excessVal = totalWeight + (totalWeight * 0.05);
            // Example: a total of 12.5 MT gives 13.125 excess and 11.875 shortfall.
            inputExcess.setText(excessVal + "");

            double shortfallVal = totalWeight - (totalWeight * 0.05);
            inputShortfall.setText(shortfallVal + "");


            // Only rows that already have a stack slot are balanced; other rows keep their balance
            // text.
            if (stackdetailrpt.value instanceof ArrayList && ((ArrayList) stackdetailrpt.value).size() > positionx) {
                selectedStackNo = "" + ((ArrayList) stackdetailrpt.value).get(positionx);
                // The rows of this row's stack, which its balance subtracts.
                int stackBags = 0;
                float stackWeight = 0;
                for (x = 0; x < lstNoOfBagsFld.size() && x < ((ArrayList) stackdetailrpt.value).size(); x++) {
                    if (selectedStackNo.equalsIgnoreCase("" + ((ArrayList) stackdetailrpt.value).get(x))) {
                        if (!lstNoOfBagsFld.get(x).getText().toString().equalsIgnoreCase(""))
                            stackBags = stackBags + Integer.parseInt(lstNoOfBagsFld.get(x).getText().toString());
                        if (!lstQtyFld.get(x).getText().toString().equalsIgnoreCase(""))
                            stackWeight = stackWeight + Float.parseFloat(lstQtyFld.get(x).getText().toString());
                    }
                }
                int st;
                // Stacks are matched by number, ignoring case; with no match the row's balance
                // fields are left as they were.
                for (st = 0; st < stacks.size(); st++) {
                    if (stacks.get(st).stackNo.equalsIgnoreCase(selectedStackNo)) {

                        StackDO stackSelected = stacks.get(st);

                        int balBagsStack = stackSelected.availableBags - stackBags;
                        lstBalNofBagsStackFld.get(positionx).setText("" + balBagsStack);


                        double balWeightStack = stackSelected.availableWeight - stackWeight;
                        lstBalWeightStackFld.get(positionx).setText("" + balWeightStack);
                        break;

                    }
                }
            }

        }
    }

    /**
     * Builds the stack radio list for one row, once, and preselects a draft stack. The chosen
     * stack is written into that row's slot of the parent group's value.
     */
    private void expandRadioViewStack(final View firstView, final int paggeNo, final int depth, int parent, String fieldType, final LinearLayout container, final int position, final OutwardFieldsDO parentWhirFeildsDO, Boolean isRepeated,
                                      final LinearLayout headerContainer, final ArrayList<StackDO> StackNos) {
        final ImageView check = (ImageView) firstView.findViewById(R.id.check);
        final TextView hint = (TextView) firstView.findViewById(R.id.hint);
        final ImageView filled = (ImageView) firstView.findViewById(R.id.filled);
        final LinearLayout content = (LinearLayout) firstView.findViewById(R.id.content);
        final LinearLayout layout = (LinearLayout) firstView.findViewById(R.id.content1);
        LinearLayout intialView = (LinearLayout) firstView.findViewById(R.id.intialView);
        final RadioGroup radiogroup = new RadioGroup(this);
        radiogroup.setOrientation(RadioGroup.HORIZONTAL);
        boolean isFound = false;
        int child = 0;
        if (content.getChildCount() == 0) {
            // The draft holds the picked stack under the Stack No field id, one entry per row
            // when repeated.
            Object savedStack = draftData.get(parent);
            if (savedStack instanceof ArrayList) {
                // The row index is the child index halved, less one, floored at 0: child index 5
                // gives 2 and then 1, and indexes 0 to 3 give 0.
                int savedIndex = headerContainer.indexOfChild(firstView) / 2;
                savedIndex = savedIndex <= 0 ? 0 : savedIndex - 1;
                savedStack = ((ArrayList) savedStack).size() > savedIndex ? ((ArrayList) savedStack).get(savedIndex) : null;
            }
            for (int i = 0; i < StackNos.size(); i++) {

                View radioGroup = getLayoutInflater().inflate(R.layout.layout_radio_button, radiogroup, false);
                final RobotoRegularRadioButton radioButton = (RobotoRegularRadioButton) radioGroup.findViewById(R.id.radioButton);
                radioButton.setText(" " + StackNos.get(i).stackNo);
                // Button ids are list positions, so checkedId indexes StackNos directly.
                radioButton.setId(i);
                radioButton.setTag(StackNos.get(i).stackNo);
                radioButton.setPadding(0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom), 0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom));
                if (isDraft && savedStack != null && StackNos.get(i).stackNo.equalsIgnoreCase("" + savedStack)) {
                    isFound = true;
                    child = i;
                }
                radiogroup.setOrientation(RadioGroup.VERTICAL);
                radiogroup.addView(radioButton);
            }
            radiogroup.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.radiogroup_padding_topbottom), 0, 0);
            content.addView(radiogroup);
            radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    content.setVisibility(View.GONE);
                    hint.setText(" " + StackNos.get(checkedId).stackNo);
                    pickedStackNo = StackNos.get(checkedId).stackNo;
                    hint.setTextColor(getResources().getColor(R.color.colorBlack));


                    try {
                        int indexStack = headerContainer.indexOfChild(firstView);
                        indexStack = indexStack / 2;
                        if (indexStack <= 0)
                            indexStack = 0;
                        else
                            indexStack = indexStack - 1;


                        // The first pick turns a String value into a list with one "" per bag row
                        // and puts the stack in its slot; with 3 rows and S2 picked in row 1 this
                        // gives ["", "S2", ""]. Later picks replace the slot and recompute
                        // balances.
                        if (parentWhirFeildsDO.value instanceof String) {
                            parentWhirFeildsDO.value = new ArrayList<String>();
                            for (int x = 0; x < lstNoOfBagsFld.size(); x++) {
                                ((ArrayList) parentWhirFeildsDO.value).add(x, "");
                            }
                            if (((ArrayList) parentWhirFeildsDO.value).size() > indexStack)
                                ((ArrayList) parentWhirFeildsDO.value).remove(indexStack);
                            ((ArrayList) parentWhirFeildsDO.value).add(indexStack, StackNos.get(checkedId).stackNo);


                        } else {
                            if (((ArrayList) parentWhirFeildsDO.value).size() > indexStack)
                                ((ArrayList) parentWhirFeildsDO.value).remove(indexStack);
                            ((ArrayList) parentWhirFeildsDO.value).add(indexStack, StackNos.get(checkedId).stackNo);


                            UpdateStackwiseDetails();


                        }


                    } catch (Exception e) {
                    }
                    check.setVisibility(View.VISIBLE);
                    filled.setVisibility(View.VISIBLE);
                    filled.setImageResource(R.drawable.filled_icon);
                    intialView.setVisibility(View.VISIBLE);

                }
            });
            // setChecked runs the listener, so a draft stack is also written into the row slot.
            if (isFound) {
                content.setVisibility(View.GONE);
                ((RadioButton) radiogroup.getChildAt(child)).setChecked(true);
            } else {
                content.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Builds a group's option list, once, and preselects a draft option. On selection it expands
     * the chosen option's children into content1 and shows the option's name in the hint.
     */
    private void expandRadioView(final View firstView, final int paggeNo, final int depth, int parent, String fieldType, final LinearLayout container, final int position, final OutwardFieldsDO parentWhirFeildsDO, Boolean isRepeated,
                                 final LinearLayout headerContainer) {
        final ImageView check = (ImageView) firstView.findViewById(R.id.check);
        final TextView hint = (TextView) firstView.findViewById(R.id.hint);
        final ImageView filled = (ImageView) firstView.findViewById(R.id.filled);
        final LinearLayout content = (LinearLayout) firstView.findViewById(R.id.content);
        final LinearLayout content1 = (LinearLayout) firstView.findViewById(R.id.content1);
        LinearLayout intialView = (LinearLayout) firstView.findViewById(R.id.intialView);
        final ArrayList<OutwardFieldsDO> radioData = listLinkedHashMap.get(paggeNo).get(depth).get(parent).get(fieldType);
        final RadioGroup radiogroup = new RadioGroup(this);
        radiogroup.setOrientation(RadioGroup.HORIZONTAL);
        int position1 = position;
        boolean isFound = false;
        int child = 0;
        if (content.getChildCount() == 0) {
            for (int i = 0; i < radioData.size(); i++) {
                final OutwardFieldsDO mWhirFeildsDO = radioData.get(i);
                View radioGroup = getLayoutInflater().inflate(R.layout.layout_radio_button, radiogroup, false);
                final RobotoRegularRadioButton radioButton = (RobotoRegularRadioButton) radioGroup.findViewById(R.id.radioButton);
                radioButton.setText(" " + mWhirFeildsDO.feildName);
                radioButton.setId(i);
                radioButton.setTag(mWhirFeildsDO);
                radioButton.setPadding(0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom), 0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom));
                if (isDraft && draftData.containsKey(mWhirFeildsDO.outwardFeildID)) {
                    isFound = true;
                    child = i;
                }
                radiogroup.setOrientation(RadioGroup.VERTICAL);
                radiogroup.addView(radioButton);
            }
            radiogroup.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.radiogroup_padding_topbottom), 0, 0);
            // Called before any option is checked, so every option starts with value 0;
            // genrateJSONValue and showError parse these values as integers.
            setRadioValue(radiogroup, radioData);
            content.addView(radiogroup);
            radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Ids equal positions, so checkedId finds both the button and its field.
                    OutwardFieldsDO obj = (OutwardFieldsDO) group.getChildAt(checkedId).getTag();
                    if (obj.totalSubCats > 0) {
                        content1.setVisibility(View.VISIBLE);
                        content1.removeAllViews();
                        Set<String> fileTypes = listLinkedHashMap.get(paggeNo).get(obj.depth + 1).get(obj.outwardFeildID).keySet();
                        for (String type : fileTypes) {
                            expandThirdStageView(firstView, obj.pageNo, obj.depth + 1, obj.outwardFeildID, type, container, position1);
                        }
                    } else {
                        content1.setVisibility(View.GONE);
                    }
                    content.setVisibility(View.GONE);
                    hint.setText(" " + radioData.get(checkedId).feildName);
                    hint.setTextColor(getResources().getColor(R.color.colorBlack));

                    try {
                        // The option name goes into slot 0 of the parent field's value, replacing
                        // any earlier choice.
                        if (parentWhirFeildsDO.value instanceof String) {
                            parentWhirFeildsDO.value = new ArrayList<String>();
                            if (((ArrayList) parentWhirFeildsDO.value).size() > 0)
                                ((ArrayList) parentWhirFeildsDO.value).remove(0);
                            ((ArrayList) parentWhirFeildsDO.value).add(0, radioData.get(checkedId).feildName);
                        } else {

                            if (((ArrayList) parentWhirFeildsDO.value).size() > 0)
                                ((ArrayList) parentWhirFeildsDO.value).remove(0);
                            ((ArrayList) parentWhirFeildsDO.value).add(0, radioData.get(checkedId).feildName);

                        }
                    } catch (Exception e) {
                    }

                    check.setVisibility(View.VISIBLE);
                    filled.setVisibility(View.VISIBLE);
                    filled.setImageResource(R.drawable.filled_icon);
                    intialView.setVisibility(View.VISIBLE);
                    // Refreshed after every change, so exactly the checked option holds 1.
                    setRadioValue(radiogroup, radioData);
                }
            });
            if (isFound) {
                content.setVisibility(View.GONE);
                ((RadioButton) radiogroup.getChildAt(child)).setChecked(true);
            } else {
                content.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets value 1 on the option whose button is checked and 0 on the rest, matched by child
     * position, so the group's buttons must be in radioData order.
     */
    private void setRadioValue(RadioGroup radioGroup, ArrayList<OutwardFieldsDO> radioData) {
        for (int j = 0; j < radioGroup.getChildCount(); j++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);
            if (radioButton.isChecked()) {
                radioData.get(j).value = 1;
            } else {
                radioData.get(j).value = 0;
            }
        }
    }

    /**
     * Builds each child of the chosen option into content1 through addChildView; the caller clears
     * content1 first.
     */
    private void expandThirdStageView(final View firstViews, int paggeNo, final int depth, int parent, String fieldType, final LinearLayout container, final int position) {

        final ImageView view = (ImageView) firstViews.findViewById(R.id.check);
        final TextView hinttxt = (TextView) firstViews.findViewById(R.id.hint);
        final LinearLayout content1 = (LinearLayout) firstViews.findViewById(R.id.content1);
        ArrayList<OutwardFieldsDO> radioData = listLinkedHashMap.get(paggeNo).get(depth).get(parent).get(fieldType);
        content1.setVisibility(View.VISIBLE);
        for (int i = 0; i < radioData.size(); i++) {
            OutwardFieldsDO whirFeildsDO = radioData.get(i);
            addChildView(whirFeildsDO, content1, container, position);
        }
    }

    /**
     * Appends one {id, name, type, value, parentid} object to the given array. With isGodown true
     * it adds a lineno and does not append the object; every shown caller passes false.
     */
    public void insertJsonValues(OutwardFieldsDO whirFeildsDO, JSONArray jsonArrayfields, boolean isGodown) {
        try {
            JSONObject jsonObject = new JSONObject();
            // "Stack No" is matched ignoring case and takes pickedStackNo instead of the field's
            // own value.
            if (whirFeildsDO.feildName.equalsIgnoreCase("Stack No")) {
                jsonObject.put("id", "" + whirFeildsDO.outwardFeildID);
                jsonObject.put("name", "" + whirFeildsDO.feildName);
                jsonObject.put("type", "" + whirFeildsDO.feildType);
                jsonObject.put("value", pickedStackNo);
                jsonObject.put("parentid", "" + whirFeildsDO.parentID);
            } else {
                jsonObject.put("id", "" + whirFeildsDO.outwardFeildID);
                jsonObject.put("name", "" + whirFeildsDO.feildName);
                jsonObject.put("type", "" + whirFeildsDO.feildType);
                // Brackets are stripped from the list's toString, so [S1, , S3] is sent as "S1, ,
                // S3". A null value is sent as "".
                jsonObject.put("value", (whirFeildsDO.value == null ? "" : "" + whirFeildsDO.value).replace("[", "").replace("]", ""));
                jsonObject.put("parentid", "" + whirFeildsDO.parentID);
            }
            if (isGodown) {
                jsonObject.put("lineno", "" + whirFeildsDO.lineId);
            } else {
                jsonArrayfields.put(jsonObject);
            }
            // Each built object is logged.
            LogUtils.error("~~~~~~~~~~~~~~", "" + jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * Walks the fields at [pageno][depth][parent] and writes their values. Single inputs and
	 * toggles go to jsonArrayfields, and each Label-Repeat group becomes childs rows in
	 * jsonArrayGodowns. Toggles recurse into their children only when on, and Label groups emit
	 * only selected options (value 1) and what lies under them. Every call appends, starting from
	 * submitState once per page.
	 */
	public void genrateJSONValue(int pageno, int depth, int parent) {
		try {
			if (listLinkedHashMap.containsKey(pageno)) {
				if (listLinkedHashMap.get(pageno).containsKey(depth)) {
					if (listLinkedHashMap.get(pageno).get(depth)
							.containsKey(parent)) {
						Set<String> feildTypes = listLinkedHashMap.get(pageno)
								.get(depth).get(parent).keySet();
						for (String feildType : feildTypes) {

							ArrayList<OutwardFieldsDO> arrayList = listLinkedHashMap
									.get(pageno).get(depth).get(parent)
									.get(feildType);
							for (int j = 0; j < arrayList.size(); j++) {
								OutwardFieldsDO mWhirFeildsDO = arrayList
										.get(j);
								if (mWhirFeildsDO.feildType
										.equalsIgnoreCase("Calc")
										| mWhirFeildsDO.feildType
												.equalsIgnoreCase("Char")
										| mWhirFeildsDO.feildType
												.equalsIgnoreCase("Date")
										| mWhirFeildsDO.feildType
												.equalsIgnoreCase("Numeric")
										| mWhirFeildsDO.feildType
												.equalsIgnoreCase("Integer")) {
									insertJsonValues(mWhirFeildsDO,
											jsonArrayfields, false);
								} else if (mWhirFeildsDO.feildType
										.equalsIgnoreCase("Toggle")) {
									insertJsonValues(mWhirFeildsDO,
											jsonArrayfields, false);
									if (Boolean
											.parseBoolean(mWhirFeildsDO.value
													.toString())
											&& mWhirFeildsDO.totalSubCats > 0) {
										// The children share this toggle as parent, so one
										// walk of their group emits each of them once.
										genrateJSONValue(
												mWhirFeildsDO.pageNo,
												mWhirFeildsDO.depth + 1,
												mWhirFeildsDO.outwardFeildID);
									}

								} else if (mWhirFeildsDO.feildType
										.equalsIgnoreCase("Label-Repeat")) {
									// Row i takes slot i of each child's value list, and all
									// objects in a row share one "G"-plus-UUID childguid. A
									// failing child is skipped without stopping the row.
									if (mWhirFeildsDO.totalSubCats > 0) {
										for (int i = 0; i < childs; i++) {
											JSONArray jsonArray = new JSONArray();

											Set<String> fieldTypes = listLinkedHashMap
													.get(mWhirFeildsDO.pageNo)
													.get(mWhirFeildsDO.depth + 1)
													.get(mWhirFeildsDO.outwardFeildID)
													.keySet();
											String GodownGuid = "G"
													+ StringUtils
															.getUniqueUUID();
											for (String fieldType : fieldTypes) {
												if (fieldType
														.equalsIgnoreCase("Numeric")
														|| fieldType
																.equalsIgnoreCase("Char")
														|| fieldType
																.equalsIgnoreCase("Date")
														|| fieldType
																.equalsIgnoreCase("Integer")
														|| fieldType
																.equalsIgnoreCase("Label")
														|| fieldType
																.equalsIgnoreCase("RadioBtn")
														|| fieldType
																.equalsIgnoreCase("Toggle")
														|| fieldType
																.equalsIgnoreCase("Calc")) {

													ArrayList<OutwardFieldsDO> data = listLinkedHashMap
															.get(mWhirFeildsDO.pageNo)
															.get(mWhirFeildsDO.depth + 1)
															.get(mWhirFeildsDO.outwardFeildID)
															.get(fieldType);

													for (int k = 0; k < data
															.size(); k++) {
														try {
															OutwardFieldsDO whirFeildsDO = data
																	.get(k);

															ArrayList<String> list = new ArrayList<String>();

															list = (ArrayList<String>) whirFeildsDO.value;
															JSONObject jsonObject = new JSONObject();
															jsonObject.put(
																	"id",
																	whirFeildsDO.outwardFeildID);
															jsonObject.put(
																	"name",
																	whirFeildsDO.feildName);
															jsonObject.put(
																	"type",
																	whirFeildsDO.feildType);
															// A Date slot that is "0" or empty is written as the
															// number 0.
															if (whirFeildsDO.feildType
																	.equalsIgnoreCase("Date")) {
																if (!list
																		.get(i)
																		.equals(null)
																		&& !list.get(
																				i).toString()
																				.equalsIgnoreCase(
																						"0")
																		&& !TextUtils
																				.isEmpty(list
																						.get(i)
																						.toString())) {
																	jsonObject
																			.put("value",
																					list.get(i));
																} else {
																	jsonObject
																			.put("value",
																					0);
																}

															} else {
																// "Stack No" is matched by name, case-insensitively,
																// and takes the stack picked in this row.
																if (whirFeildsDO.feildName
																		.equalsIgnoreCase("Stack No")) {
																	jsonObject
																			.put("value",
																					((ArrayList) stackdetailrpt.value).get(i));
																} else {
																	jsonObject
																			.put("value",
																					list.get(i));
																}
															}

															jsonObject
																	.put("parentid",
																			whirFeildsDO.parentID);
															jsonObject
																	.put("childguid",
																			GodownGuid);
															jsonArray
																	.put(jsonObject);
															// A Label child also adds its selected RadioBtn
															// grandchildren, with value "1" and the row's
															// childguid.
															if (whirFeildsDO.totalSubCats > 0) {
																if (whirFeildsDO.feildType
																		.equalsIgnoreCase("Label")) {
																	ArrayList<OutwardFieldsDO> data1 = listLinkedHashMap
																			.get(mWhirFeildsDO.pageNo)
																			.get(mWhirFeildsDO.depth + 2)
																			.get(whirFeildsDO.outwardFeildID)
																			.get("RadioBtn");
																	for (int l = 0; l < data1
																			.size(); l++) {

																		if (data1
																						.get(l).feildType
																						.equalsIgnoreCase("RadioBtn")
																				&& ((Integer) data1
																						.get(l).value) == 1) {

																			JSONObject jsonObject2 = new JSONObject();
																			jsonObject2
																					.put("id",
																							data1.get(l).outwardFeildID);
																			jsonObject2
																					.put("name",
																							data1.get(l).feildName);
																			jsonObject2
																					.put("type",
																							data1.get(l).feildType);
																			jsonObject2
																					.put("value",
																							"1");
																			jsonObject2
																					.put("parentid",
																							data1.get(l).parentID);
																			jsonObject2
																					.put("childguid",
																							GodownGuid);
																			jsonArray
																					.put(jsonObject2);

																		}
																	}
																}
															}
															// A Toggle child walks its Label grandchildren's
															// groups into jsonArrayfields, not into this row.
															if (whirFeildsDO.totalSubCats > 0) {
																if (whirFeildsDO.feildType
																		.equalsIgnoreCase("Toggle")) {
																	ArrayList<OutwardFieldsDO> data1 = listLinkedHashMap
																			.get(mWhirFeildsDO.pageNo)
																			.get(mWhirFeildsDO.depth + 2)
																			.get(whirFeildsDO.outwardFeildID)
																			.get("Label");
																	for (int l = 0; l < data1
																			.size(); l++) {

																		genrateJSONValue(
																				data1.get(l).pageNo,
																				data1.get(l).depth,
																				data1.get(l).parentID);
																	}
																}
															}
														} catch (Exception e) {
														}
													}
												}
											}
											// One array per block.
											jsonArrayGodowns.put(jsonArray);
										}
									}
								} else if (mWhirFeildsDO.feildType
										.equalsIgnoreCase("Label")) {
									// For Label groups: Label children are emitted with their
									// selected options, and Toggle children with their children
									// when on. RadioBtn children emit this Label field and the
									// first selected option with its children, and scalar children
									// are emitted as they are.
									if (mWhirFeildsDO.totalSubCats > 0) {
										Set<String> fieldTypes = listLinkedHashMap
												.get(mWhirFeildsDO.pageNo)
												.get(mWhirFeildsDO.depth + 1)
												.get(mWhirFeildsDO.outwardFeildID)
												.keySet();
										for (String fieldType : fieldTypes) {
											if (fieldType
													.equalsIgnoreCase("Label")) {

												ArrayList<OutwardFieldsDO> data = listLinkedHashMap
														.get(mWhirFeildsDO.pageNo)
														.get(mWhirFeildsDO.depth + 1)
														.get(mWhirFeildsDO.outwardFeildID)
														.get(fieldType);

												for (int k = 0; k < data
														.size(); k++) {
													OutwardFieldsDO objWhirFeildsDO = data
															.get(k);
													insertJsonValues(
															objWhirFeildsDO,
															jsonArrayfields,
															false);
													if (objWhirFeildsDO.totalSubCats > 0) {
														Set<String> fileTypes = listLinkedHashMap
																.get(objWhirFeildsDO.pageNo)
																.get(objWhirFeildsDO.depth + 1)
																.get(objWhirFeildsDO.outwardFeildID)
																.keySet();
														for (String type : fileTypes) {
															ArrayList<OutwardFieldsDO> info = listLinkedHashMap
																	.get(objWhirFeildsDO.pageNo)
																	.get(objWhirFeildsDO.depth + 1)
																	.get(objWhirFeildsDO.outwardFeildID)
																	.get(type);
															for (int l = 0; l < info
																	.size(); l++) {
																OutwardFieldsDO infoData = info
																		.get(l);
																if (Integer
																		.parseInt(infoData.value
																				.toString()) == 1) {
																	insertJsonValues(
																			infoData,
																			jsonArrayfields,
																			false);
																	if (infoData.totalSubCats > 0) {
																		Set<String> fileType = listLinkedHashMap
																				.get(infoData.pageNo)
																				.get(infoData.depth + 1)
																				.get(infoData.outwardFeildID)
																				.keySet();
																		for (String types : fileType) {
																			ArrayList<OutwardFieldsDO> information = listLinkedHashMap
																					.get(infoData.pageNo)
																					.get(infoData.depth + 1)
																					.get(infoData.outwardFeildID)
																					.get(types);
																			for (int m = 0; m < information
																					.size(); m++) {
																				OutwardFieldsDO whirFeildsDO = information
																						.get(m);
																				genrateJSONValue(
																						whirFeildsDO.pageNo,
																						whirFeildsDO.depth,
																						whirFeildsDO.parentID);
																			}

																		}
																	}
																}
															}
														}
													}
												}

											} else if (fieldType
													.equalsIgnoreCase("Toggle")) {
												ArrayList<OutwardFieldsDO> data = listLinkedHashMap
														.get(mWhirFeildsDO.pageNo)
														.get(mWhirFeildsDO.depth + 1)
														.get(mWhirFeildsDO.outwardFeildID)
														.get(fieldType);

												for (int k = 0; k < data
														.size(); k++) {
													OutwardFieldsDO objWhirFeildsDO = data
															.get(k);
													insertJsonValues(
															objWhirFeildsDO,
															jsonArrayfields,
															false);
													if (Boolean
															.parseBoolean(objWhirFeildsDO.value
																	.toString())
															&& objWhirFeildsDO.totalSubCats > 0) {
														genrateJSONValue(
																objWhirFeildsDO.pageNo,
																objWhirFeildsDO.depth + 1,
																objWhirFeildsDO.outwardFeildID);
													}

												}
											} else if (fieldType
													.equalsIgnoreCase("RadioBtn")) {
												insertJsonValues(
														mWhirFeildsDO,
														jsonArrayfields, false);
												ArrayList<OutwardFieldsDO> data = listLinkedHashMap
														.get(mWhirFeildsDO.pageNo)
														.get(mWhirFeildsDO.depth + 1)
														.get(mWhirFeildsDO.outwardFeildID)
														.get(fieldType);

												for (int k = 0; k < data
														.size(); k++) {
													OutwardFieldsDO radioData = data
															.get(k);
													if (Integer
															.parseInt(radioData.value
																	.toString()) == 1) {
														insertJsonValues(
																radioData,
																jsonArrayfields,
																false);
														if (radioData.totalSubCats > 0) {

															Set<String> fields = listLinkedHashMap
																	.get(radioData.pageNo)
																	.get(radioData.depth + 1)
																	.get(radioData.outwardFeildID)
																	.keySet();
															for (String field : fields) {
																ArrayList<OutwardFieldsDO> info = listLinkedHashMap
																		.get(radioData.pageNo)
																		.get(radioData.depth + 1)
																		.get(radioData.outwardFeildID)
																		.get(field);
																for (int x = 0; x < info
																		.size(); x++) {
																	OutwardFieldsDO dataInfo = info
																			.get(x);
																	if (!dataInfo.feildType
																			.equalsIgnoreCase("Label")
																			&& !mWhirFeildsDO.feildType
																					.equalsIgnoreCase("Label-Repeat")) {
																		insertJsonValues(
																				dataInfo,
																				jsonArrayfields,
																				false);

																	} else {

																		genrateJSONValue(
																				dataInfo.pageNo,
																				dataInfo.depth,
																				dataInfo.parentID);

																	}
																}
															}
														}
														// Only the first option with value 1 is used.
														break;
													}
												}

											} else if (fieldType
													.equalsIgnoreCase("Calc")
													| fieldType
															.equalsIgnoreCase("Numeric")
													| fieldType
															.equalsIgnoreCase("Char")
													| fieldType
															.equalsIgnoreCase("Date")
													| fieldType
															.equalsIgnoreCase("Integer")) {

												ArrayList<OutwardFieldsDO> data = listLinkedHashMap
														.get(mWhirFeildsDO.pageNo)
														.get(mWhirFeildsDO.depth + 1)
														.get(mWhirFeildsDO.outwardFeildID)
														.get(fieldType);
												for (int k = 0; k < data
														.size(); k++) {
													OutwardFieldsDO whirFeildsDO = data
															.get(k);

													insertJsonValues(
															whirFeildsDO,
															jsonArrayfields,
															false);

												}
											}
										}
									}
								}

							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For every Label-Repeat at [pageno][depth][parent], records its name in jsonLabel and gives
	 * each child a new one-slot list [""], dropping any earlier value. Exceptions, such as a
	 * missing child level, are caught and printed.
	 */
	public void setRepeatedValue(int pageno, int depth, int parent, String guuids) {
		try {
			if (listLinkedHashMap.containsKey(pageno)) {
				if (listLinkedHashMap.get(pageno).containsKey(depth)) {
					if (listLinkedHashMap.get(pageno).get(depth)
							.containsKey(parent)) {
						Set<String> feildTypes = listLinkedHashMap.get(pageno)
								.get(depth).get(parent).keySet();
						for (String feildType : feildTypes) {

							ArrayList<OutwardFieldsDO> arrayList = listLinkedHashMap
									.get(pageno).get(depth).get(parent)
									.get(feildType);
							for (int j = 0; j < arrayList.size(); j++) {
								OutwardFieldsDO mWhirFeildsDO = arrayList
										.get(j);
								if (mWhirFeildsDO.feildType
										.equalsIgnoreCase("Label-Repeat")) {
									jsonLabel = mWhirFeildsDO.feildName;
									if (mWhirFeildsDO.totalSubCats > 0) {
										Set<String> fileTypes = listLinkedHashMap
												.get(mWhirFeildsDO.pageNo)
												.get(mWhirFeildsDO.depth + 1)
												.get(mWhirFeildsDO.outwardFeildID)
												.keySet();
										for (String type : fileTypes) {
											ArrayList<OutwardFieldsDO> list = listLinkedHashMap
													.get(mWhirFeildsDO.pageNo)
													.get(mWhirFeildsDO.depth + 1)
													.get(mWhirFeildsDO.outwardFeildID)
													.get(type);
											if (listLinkedHashMap
													.get(mWhirFeildsDO.pageNo)
													.get(mWhirFeildsDO.depth + 1)
													.get(mWhirFeildsDO.outwardFeildID)
													.get(type) != null) {
												if (listLinkedHashMap
														.get(mWhirFeildsDO.pageNo)
														.get(mWhirFeildsDO.depth + 1)
														.get(mWhirFeildsDO.outwardFeildID)
														.get(type).size() > 0) {
													for (int k = 0; k < listLinkedHashMap
															.get(mWhirFeildsDO.pageNo)
															.get(mWhirFeildsDO.depth + 1)
															.get(mWhirFeildsDO.outwardFeildID)
															.get(type).size(); k++) {
														ArrayList<String> content = new ArrayList<String>();

														content.add("");
														listLinkedHashMap
																.get(mWhirFeildsDO.pageNo)
																.get(mWhirFeildsDO.depth + 1)
																.get(mWhirFeildsDO.outwardFeildID)
																.get(type)
																.get(k).value = content;


													}

												}
											}
										}
									}
								}

							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes slot index from every child list of each Label-Repeat at [pageno][depth][parent]. An
	 * index past a list's end throws, and the catch ends the walk there.
	 */
	public void removeRepeatedValue(int pageno, int depth, int parent, int index) {
		try {
			if (listLinkedHashMap.containsKey(pageno)) {
				if (listLinkedHashMap.get(pageno).containsKey(depth)) {
					if (listLinkedHashMap.get(pageno).get(depth)
							.containsKey(parent)) {
						Set<String> feildTypes = listLinkedHashMap.get(pageno)
								.get(depth).get(parent).keySet();
						for (String feildType : feildTypes) {

							ArrayList<OutwardFieldsDO> arrayList = listLinkedHashMap
									.get(pageno).get(depth).get(parent)
									.get(feildType);
							for (int j = 0; j < arrayList.size(); j++) {
								OutwardFieldsDO mWhirFeildsDO = arrayList
										.get(j);
								if (mWhirFeildsDO.feildType
										.equalsIgnoreCase("Label-Repeat")) {
									if (mWhirFeildsDO.totalSubCats > 0) {
										Set<String> fileTypes = listLinkedHashMap
												.get(mWhirFeildsDO.pageNo)
												.get(mWhirFeildsDO.depth + 1)
												.get(mWhirFeildsDO.outwardFeildID)
												.keySet();
										for (String type : fileTypes) {
											ArrayList<OutwardFieldsDO> list = listLinkedHashMap
													.get(mWhirFeildsDO.pageNo)
													.get(mWhirFeildsDO.depth + 1)
													.get(mWhirFeildsDO.outwardFeildID)
													.get(type);
											if (listLinkedHashMap
													.get(mWhirFeildsDO.pageNo)
													.get(mWhirFeildsDO.depth + 1)
													.get(mWhirFeildsDO.outwardFeildID)
													.get(type) != null) {
												if (listLinkedHashMap
														.get(mWhirFeildsDO.pageNo)
														.get(mWhirFeildsDO.depth + 1)
														.get(mWhirFeildsDO.outwardFeildID)
														.get(type).size() > 0) {
													for (int k = 0; k < listLinkedHashMap
															.get(mWhirFeildsDO.pageNo)
															.get(mWhirFeildsDO.depth + 1)
															.get(mWhirFeildsDO.outwardFeildID)
															.get(type).size(); k++) {

														ArrayList<String> content = (ArrayList<String>) listLinkedHashMap
																.get(mWhirFeildsDO.pageNo)
																.get(mWhirFeildsDO.depth + 1)
																.get(mWhirFeildsDO.outwardFeildID)
																.get(type)
																.get(k).value;
														content.remove(index);
														listLinkedHashMap
																.get(mWhirFeildsDO.pageNo)
																.get(mWhirFeildsDO.depth + 1)
																.get(mWhirFeildsDO.outwardFeildID)
																.get(type)
																.get(k).value = content;

													}

												}
											}
										}
									}
								}

							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends a "" slot to every child list of each Label-Repeat at [pageno][depth][parent],
	 * making room for a new block. The children must already hold lists, as setRepeatedValue
	 * leaves them.
	 */
	public void setRepeatedMoreValue(int pageno, int depth, int parent, String guid) {
		try {
			if (listLinkedHashMap.containsKey(pageno)) {
				if (listLinkedHashMap.get(pageno).containsKey(depth)) {
					if (listLinkedHashMap.get(pageno).get(depth)
							.containsKey(parent)) {
						Set<String> feildTypes = listLinkedHashMap.get(pageno)
								.get(depth).get(parent).keySet();
						for (String feildType : feildTypes) {

							ArrayList<OutwardFieldsDO> arrayList = listLinkedHashMap
									.get(pageno).get(depth).get(parent)
									.get(feildType);
							for (int j = 0; j < arrayList.size(); j++) {
								OutwardFieldsDO mWhirFeildsDO = arrayList
										.get(j);
								if (mWhirFeildsDO.feildType
										.equalsIgnoreCase("Label-Repeat")) {
									if (mWhirFeildsDO.totalSubCats > 0) {
										Set<String> fileTypes = listLinkedHashMap
												.get(mWhirFeildsDO.pageNo)
												.get(mWhirFeildsDO.depth + 1)
												.get(mWhirFeildsDO.outwardFeildID)
												.keySet();
										for (String type : fileTypes) {
											ArrayList<OutwardFieldsDO> list = listLinkedHashMap
													.get(mWhirFeildsDO.pageNo)
													.get(mWhirFeildsDO.depth + 1)
													.get(mWhirFeildsDO.outwardFeildID)
													.get(type);
											if (listLinkedHashMap
													.get(mWhirFeildsDO.pageNo)
													.get(mWhirFeildsDO.depth + 1)
													.get(mWhirFeildsDO.outwardFeildID)
													.get(type) != null) {
												if (listLinkedHashMap
														.get(mWhirFeildsDO.pageNo)
														.get(mWhirFeildsDO.depth + 1)
														.get(mWhirFeildsDO.outwardFeildID)
														.get(type).size() > 0) {
													for (int k = 0; k < listLinkedHashMap
															.get(mWhirFeildsDO.pageNo)
															.get(mWhirFeildsDO.depth + 1)
															.get(mWhirFeildsDO.outwardFeildID)
															.get(type).size(); k++) {

														ArrayList<String> content = (ArrayList<String>) listLinkedHashMap
																.get(mWhirFeildsDO.pageNo)
																.get(mWhirFeildsDO.depth + 1)
																.get(mWhirFeildsDO.outwardFeildID)
																.get(type)
																.get(k).value;
														content.add("");
														listLinkedHashMap
																.get(mWhirFeildsDO.pageNo)
																.get(mWhirFeildsDO.depth + 1)
																.get(mWhirFeildsDO.outwardFeildID)
																.get(type)
																.get(k).value = content;

													}
												}
											}
										}
									}
								}

							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Marks missing mandatory values among the fields at [pageno][depth][parent] and their
	 * selected branches, then returns the isError field. isError only ever becomes true here, so
	 * recursive calls add to one result until the caller resets it. isMandatory is read with
	 * Boolean.parseBoolean, so only "true" in any case counts.
	 */
	public boolean showError(int pageno, int depth, int parent) {
		try {

			if (listLinkedHashMap.containsKey(pageno)
					&& listLinkedHashMap.get(pageno).containsKey(depth)
					&& listLinkedHashMap.get(pageno).get(depth)
							.containsKey(parent)) {

				Set<String> feildTypes = listLinkedHashMap.get(pageno).get(depth).get(parent).keySet();

				for (String feildType : feildTypes) {

					ArrayList<OutwardFieldsDO> arrayList = listLinkedHashMap
							.get(pageno).get(depth).get(parent).get(feildType);

					for (int j = 0; j < arrayList.size(); j++) {

						OutwardFieldsDO mWhirFeildsDO = arrayList.get(j);

						// An empty mandatory photo slot sets the error; the icon itself comes from
						// the grid adapter in error mode.
						if (mWhirFeildsDO.feildType.equalsIgnoreCase("LabelImage")) {

							if (mWhirFeildsDO.totalSubCats > 0) {

								Set<String> fileTypes = listLinkedHashMap
										.get(mWhirFeildsDO.pageNo)
										.get(mWhirFeildsDO.depth + 1)
										.get(mWhirFeildsDO.outwardFeildID)
										.keySet();

								for (String type : fileTypes) {

									if (type.equalsIgnoreCase("Image")) {

										ArrayList<OutwardFieldsDO> imageInfo = listLinkedHashMap
												.get(mWhirFeildsDO.pageNo)
												.get(mWhirFeildsDO.depth + 1)
												.get(mWhirFeildsDO.outwardFeildID)
												.get(type);

										if (imageInfo != null
												&& imageInfo.size() > 0) {

											for (int k = 0; k < imageInfo
													.size(); k++) {

												if (TextUtils
														.isEmpty(imageInfo
																.get(k).imagePath)
														&& Boolean
																.parseBoolean(imageInfo
																		.get(k).isMandatory)) {

													isError = true;
													break;
												}
											}

										}
									}
								}

							}

						} else if (mWhirFeildsDO.feildType
								.equalsIgnoreCase("Char")
								| mWhirFeildsDO.feildType
										.equalsIgnoreCase("Date")
								| mWhirFeildsDO.feildType
										.equalsIgnoreCase("Numeric")
								| mWhirFeildsDO.feildType
										.equalsIgnoreCase("Integer")) {

							if (Boolean.parseBoolean(mWhirFeildsDO.isMandatory
									.toLowerCase())) {
								// A null value throws here, and the outer catch ends this call
								// with isError as it stands.
								if (TextUtils.isEmpty(mWhirFeildsDO.value
										.toString())) {

									// Only single-view entries get an icon here; repeated inputs
									// are checked in the Label-Repeat branch.
									if (errorViewHashMap
											.containsKey(mWhirFeildsDO.outwardFeildID)
											&& !(errorViewHashMap.get(mWhirFeildsDO.outwardFeildID) instanceof ArrayList)) {

										if (Boolean
												.parseBoolean(mWhirFeildsDO.isMandatory)) {

											EditText editText = (EditText) errorViewHashMap
													.get(mWhirFeildsDO.outwardFeildID);

											isError = true;

											editText.setCompoundDrawablesWithIntrinsicBounds(
													0, 0,
													R.drawable.alert_icon, 0);
										}

									} else if (errorViewHashMap
											.containsKey(mWhirFeildsDO.outwardFeildID)
											&& errorViewHashMap.get(mWhirFeildsDO.outwardFeildID) instanceof ArrayList) {
									}

								}
							}

						} else if (mWhirFeildsDO.feildType
								.equalsIgnoreCase("Toggle")) {

							// The children's groups are checked without looking at the toggle's
							// value.
							if (mWhirFeildsDO.totalSubCats > 0) {

								Set<String> fileTypes = listLinkedHashMap
										.get(mWhirFeildsDO.pageNo)
										.get(mWhirFeildsDO.depth + 1)
										.get(mWhirFeildsDO.outwardFeildID)
										.keySet();

								for (String type : fileTypes) {

									ArrayList<OutwardFieldsDO> info = listLinkedHashMap
											.get(mWhirFeildsDO.pageNo)
											.get(mWhirFeildsDO.depth + 1)
											.get(mWhirFeildsDO.outwardFeildID)
											.get(type);

									for (int l = 0; l < info.size(); l++) {

										OutwardFieldsDO infoData = info.get(l);
										showError(infoData.pageNo,
												infoData.depth,
												infoData.parentID);
									}

								}
							}

						} else if (mWhirFeildsDO.feildType
								.equalsIgnoreCase("Label")) {

							// Within a Label group: a mandatory, registered Label child needs a
							// selected option in each child type and is checked under that option.
							// Toggle children are checked when on, a mandatory RadioBtn group
							// needs a selection, and mandatory scalar children need text.
							if (mWhirFeildsDO.totalSubCats > 0) {
								Set<String> fieldTypes = listLinkedHashMap
										.get(mWhirFeildsDO.pageNo)
										.get(mWhirFeildsDO.depth + 1)
										.get(mWhirFeildsDO.outwardFeildID)
										.keySet();
								for (String fieldType : fieldTypes) {
									if (fieldType.equalsIgnoreCase("Label")) {

										ArrayList<OutwardFieldsDO> data = listLinkedHashMap
												.get(mWhirFeildsDO.pageNo)
												.get(mWhirFeildsDO.depth + 1)
												.get(mWhirFeildsDO.outwardFeildID)
												.get(fieldType);

										for (int k = 0; k < data.size(); k++) {

											OutwardFieldsDO objWhirFeildsDO = data
													.get(k);

											if (objWhirFeildsDO.totalSubCats > 0) {

												Set<String> fileTypes = listLinkedHashMap
														.get(objWhirFeildsDO.pageNo)
														.get(objWhirFeildsDO.depth + 1)
														.get(objWhirFeildsDO.outwardFeildID)
														.keySet();

												for (String type : fileTypes) {

													ArrayList<OutwardFieldsDO> info = listLinkedHashMap
															.get(objWhirFeildsDO.pageNo)
															.get(objWhirFeildsDO.depth + 1)
															.get(objWhirFeildsDO.outwardFeildID)
															.get(type);

													boolean isOptionSelected = false;

													for (int l = 0; l < info
															.size(); l++) {

														OutwardFieldsDO infoData = info
																.get(l);

														if (Integer
																.parseInt(infoData.value
																		.toString()) == 1) {

															isOptionSelected = true;

															if (infoData.totalSubCats > 0) {

																Set<String> fileType = listLinkedHashMap
																		.get(infoData.pageNo)
																		.get(infoData.depth + 1)
																		.get(infoData.outwardFeildID)
																		.keySet();

																for (String types : fileType) {

																	ArrayList<OutwardFieldsDO> information = listLinkedHashMap
																			.get(infoData.pageNo)
																			.get(infoData.depth + 1)
																			.get(infoData.outwardFeildID)
																			.get(types);

																	for (int m = 0; m < information
																			.size(); m++) {

																		OutwardFieldsDO whirFeildsDO = information
																				.get(m);

																		showError(
																				whirFeildsDO.pageNo,
																				whirFeildsDO.depth,
																				whirFeildsDO.parentID);
																	}
																}
															}
															break;
														}
													}

													if (!isOptionSelected
															&& errorViewHashMap
																	.containsKey(objWhirFeildsDO.outwardFeildID)) {

														if (Boolean
																.parseBoolean(objWhirFeildsDO.isMandatory)) {

															// For a Select row the registered view is its
															// "filled" ImageView, which now shows the alert
															// icon.
															ImageView error = (ImageView) errorViewHashMap
																	.get(objWhirFeildsDO.outwardFeildID);

															error.setImageResource(R.drawable.alert_icon);

															error.setVisibility(View.VISIBLE);

															isError = true;
														}
													}
												}

											}

										}

									} else if (fieldType
											.equalsIgnoreCase("Toggle")) {

										ArrayList<OutwardFieldsDO> data = listLinkedHashMap
												.get(mWhirFeildsDO.pageNo)
												.get(mWhirFeildsDO.depth + 1)
												.get(mWhirFeildsDO.outwardFeildID)
												.get(fieldType);

										for (int k = 0; k < data.size(); k++) {

											OutwardFieldsDO objWhirFeildsDO = data
													.get(k);
											if (Boolean
													.parseBoolean(objWhirFeildsDO.value
															.toString())
													&& objWhirFeildsDO.totalSubCats > 0) {

												Set<String> fileTypes = listLinkedHashMap
														.get(objWhirFeildsDO.pageNo)
														.get(objWhirFeildsDO.depth + 1)
														.get(objWhirFeildsDO.outwardFeildID)
														.keySet();

												for (String type : fileTypes) {

													ArrayList<OutwardFieldsDO> info = listLinkedHashMap
															.get(objWhirFeildsDO.pageNo)
															.get(objWhirFeildsDO.depth + 1)
															.get(objWhirFeildsDO.outwardFeildID)
															.get(type);

													for (int l = 0; l < info
															.size(); l++) {

														OutwardFieldsDO infoData = info
																.get(l);
														showError(
																infoData.pageNo,
																infoData.depth,
																infoData.parentID);

													}
												}
											}

										}
									} else if (fieldType
											.equalsIgnoreCase("RadioBtn")) {

										if (Boolean.parseBoolean(mWhirFeildsDO.isMandatory)) {

											ArrayList<OutwardFieldsDO> data = listLinkedHashMap
													.get(mWhirFeildsDO.pageNo)
													.get(mWhirFeildsDO.depth + 1)
													.get(mWhirFeildsDO.outwardFeildID)
													.get(fieldType);

											boolean isOptionSelected = false;

											for (int k = 0; k < data.size(); k++) {

												OutwardFieldsDO radioData = data
														.get(k);

												if (Integer
														.parseInt(radioData.value
																.toString()) == 1) {

													isOptionSelected = true;

													if (radioData.totalSubCats > 0) {

														Set<String> fields = listLinkedHashMap
																.get(radioData.pageNo)
																.get(radioData.depth + 1)
																.get(radioData.outwardFeildID)
																.keySet();

														for (String field : fields) {

															ArrayList<OutwardFieldsDO> info = listLinkedHashMap
																	.get(radioData.pageNo)
																	.get(radioData.depth + 1)
																	.get(radioData.outwardFeildID)
																	.get(field);

															for (int x = 0; x < info
																	.size(); x++) {

																OutwardFieldsDO dataInfo = info
																		.get(x);

																if (dataInfo.feildType
																		.equalsIgnoreCase("Label")
																		|| dataInfo.feildType
																				.equalsIgnoreCase("Label-Repeat")) {

																	showError(
																			dataInfo.pageNo,
																			dataInfo.depth,
																			dataInfo.parentID);
																} else {

																	showError(
																			dataInfo.pageNo,
																			dataInfo.depth,
																			dataInfo.parentID);
																}

															}
														}
													}
													break;
												}
											}

											if (!isOptionSelected
													&& errorViewHashMap
															.containsKey(mWhirFeildsDO.outwardFeildID)
													&& Boolean
															.parseBoolean(mWhirFeildsDO.isMandatory)) {

												ImageView error = (ImageView) errorViewHashMap
														.get(mWhirFeildsDO.outwardFeildID);

												error.setImageResource(R.drawable.alert_icon);

												error.setVisibility(View.VISIBLE);

												isError = true;
											}
										}

									} else if (fieldType
											.equalsIgnoreCase("Numeric")
											|| fieldType
													.equalsIgnoreCase("Char")
											|| fieldType
													.equalsIgnoreCase("Date")
											|| fieldType
													.equalsIgnoreCase("Integer")) {

										ArrayList<OutwardFieldsDO> data = listLinkedHashMap
												.get(mWhirFeildsDO.pageNo)
												.get(mWhirFeildsDO.depth + 1)
												.get(mWhirFeildsDO.outwardFeildID)
												.get(fieldType);

										for (int k = 0; k < data.size(); k++) {

											OutwardFieldsDO mWhirFeildsDO1 = data
													.get(k);

											if (Boolean
													.parseBoolean(mWhirFeildsDO1.isMandatory
															.toLowerCase())) {
												if (TextUtils
														.isEmpty(mWhirFeildsDO1.value
																.toString())) {

													if (errorViewHashMap
															.containsKey(mWhirFeildsDO1.outwardFeildID)
															&& Boolean
																.parseBoolean(mWhirFeildsDO1.isMandatory)) {

														EditText editText = (EditText) errorViewHashMap
																.get(mWhirFeildsDO1.outwardFeildID);

														isError = true;

														editText.setCompoundDrawablesWithIntrinsicBounds(
																0,
																0,
																R.drawable.alert_icon,
																0);

													}

												}
											}

										}
									}

								}
							}

						} else if (mWhirFeildsDO.feildType
								.equalsIgnoreCase("Label-Repeat")) {

							// For repeated groups, any empty slot of a mandatory scalar child
							// marks every empty input of that field, and a Date slot of "0" does
							// the same.
							if (mWhirFeildsDO.totalSubCats > 0) {
								Set<String> fieldTypes = listLinkedHashMap
										.get(mWhirFeildsDO.pageNo)
										.get(mWhirFeildsDO.depth + 1)
										.get(mWhirFeildsDO.outwardFeildID)
										.keySet();

								for (String fieldType : fieldTypes) {
									if (fieldType.equalsIgnoreCase("Numeric")
											|| fieldType
													.equalsIgnoreCase("Char")
											|| fieldType
													.equalsIgnoreCase("Date")
											|| fieldType
													.equalsIgnoreCase("Integer")) {

										ArrayList<OutwardFieldsDO> data = listLinkedHashMap
												.get(mWhirFeildsDO.pageNo)
												.get(mWhirFeildsDO.depth + 1)
												.get(mWhirFeildsDO.outwardFeildID)
												.get(fieldType);

										for (int k = 0; k < data.size(); k++) {

											OutwardFieldsDO whirFeildsDO = data
													.get(k);
											if (Boolean
													.parseBoolean(whirFeildsDO.isMandatory
															.toLowerCase())) {
												ArrayList<String> filledData = (ArrayList<String>) whirFeildsDO.value;

												for (int m = 0; m < filledData
														.size(); m++) {

													if (TextUtils.isEmpty(filledData
															.get(m).toString())) {
														if (errorViewHashMap
																.containsKey(whirFeildsDO.outwardFeildID)
																&& Boolean
																		.parseBoolean(whirFeildsDO.isMandatory)) {

															ArrayList<View> error = (ArrayList<View>) errorViewHashMap
																	.get(whirFeildsDO.outwardFeildID);

															for (int l = 0; l < error
																	.size(); l++) {

																EditText editText = (EditText) error
																		.get(l);

																if (editText
																		.getText()
																		.toString()
																		.trim()
																		.length() == 0) {

																	isError = true;

																	editText.setCompoundDrawablesWithIntrinsicBounds(
																			0,
																			0,
																			R.drawable.alert_icon,
																			0);
																}
															}
														}
													} else {

														if (whirFeildsDO.feildType
																.equalsIgnoreCase("Date")) {
															if (errorViewHashMap
																	.containsKey(whirFeildsDO.outwardFeildID)
																	&& Boolean
																			.parseBoolean(whirFeildsDO.isMandatory)) {

																ArrayList<String> info = (ArrayList<String>) whirFeildsDO.value;

																for (int l = 0; l < info
																		.size(); l++) {

																	if (info.get(
																			l)
																			.equalsIgnoreCase(
																					"0")) {

																		ArrayList<View> error = (ArrayList<View>) errorViewHashMap
																				.get(whirFeildsDO.outwardFeildID);

																		for (int x = 0; x < error
																				.size(); x++) {

																			EditText editText = (EditText) error
																					.get(x);

																			if (editText
																					.getText()
																					.toString()
																					.trim()
																					.length() == 0) {

																				isError = true;

																				editText.setCompoundDrawablesWithIntrinsicBounds(
																						0,
																						0,
																						R.drawable.alert_icon,
																						0);
																			}

																		}
																	}
																}
															}

														}
													}
												}

											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isError;
	}

	/**
	 * Crops the centre to a square of the shorter side, capped at 800 px, so a 4000 x 3000 bitmap
	 * becomes 800 x 800. It rotates the square when an orientation is known and stores it as a
	 * JPEG; imagePath then holds the new path, or null when storing fails.
	 */
	private void processBitmap(Bitmap bitmap, int orientation, String tmp) {
		if (bitmap != null) {
			int extractWidth = 800;
			if (bitmap.getWidth() >= bitmap.getHeight()) {
				extractWidth = bitmap.getHeight();
			} else {
				extractWidth = bitmap.getWidth();
			}

			if (extractWidth > 800) {
				extractWidth = 800;
			}

			bitmap = ThumbnailUtils.extractThumbnail(bitmap, extractWidth,
					extractWidth, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			// storeImage deletes the file at the current imagePath, the camera's temporary file,
			// before writing the new one.
			imagePath = storeImage(orientation != -1 ? rotateBitmap(orientation,
					bitmap) : bitmap, System.currentTimeMillis() + ".jpg", tmp);
		}
	}

	/**
	 * Displays the picker dialog.
	 */

	public void showPickerDialog(final int position) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_picker);
		TextView txt_camera, txt_gallery;
		LinearLayout row_gallery, row_camera;
		txt_camera = (TextView) dialog.findViewById(R.id.lbl_camera);
		txt_gallery = (TextView) dialog.findViewById(R.id.lbl_gallery);
		row_gallery = (LinearLayout) dialog.findViewById(R.id.row_gallery);
		row_camera = (LinearLayout) dialog.findViewById(R.id.row_camera);
		dialog.getWindow().getAttributes().width = getResources()
				.getDisplayMetrics().widthPixels - 100;
		row_gallery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				// Kept so the result can be stored in the right slot.
				SELECTED_POSITION = position;
				Intent galleryIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(galleryIntent, 9);
			}
		});
		row_camera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				SELECTED_POSITION = position;
				Intent takePictureIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				try {
					File f = setUpPhotoFile();
					tmpPath = f.getAbsolutePath();
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(f));
					startActivityForResult(takePictureIntent, 99);
				} catch (IOException e1) {
					e1.printStackTrace();
					tmpPath = "";
				}
			}
		});
		dialog.show();
	}

	/** Returns the orientation stored for an image, or 0 if none is found. */
	public int getOrientation(Uri selectedImage) {
		int orientation = 0;
		final String[] projection = new String[] { MediaStore.Images.ImageColumns.ORIENTATION };
		final Cursor cursor = getContentResolver().query(selectedImage,
				projection, null, null, null);
		if (cursor != null) {
			final int orientationColumnIndex = cursor
					.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
			if (cursor.moveToFirst()) {
				if (cursor.isNull(orientationColumnIndex)) {
					orientation = 0;
				} else {
					orientation = cursor.getInt(orientationColumnIndex);
				}
			}
			cursor.close();
		}
		return orientation;
	}

	/**
	 * Doubles the sample size while both halved dimensions, divided by it, stay above the
	 * requested size. Example: 4000 x 3000 with 1000 x 1000 halves to 2000 x 1500. With 2, 2000 /
	 * 2 = 1000 is no longer above 1000, so 2 is returned; an image no larger than the request
	 * gives 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Scales, rotates and stores the photo at tmp on a worker thread, then on the UI thread puts
	 * the stored path and capture time into the selected slot and redraws the grid. It expects
	 * imagePath to equal tmp, as onActivityResult sets it.
	 */
	private void processCameraImage(final String tmp) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				if (!TextUtils.isEmpty(tmp)) {
					BitmapFactory.Options options = new BitmapFactory.Options();

					options.inJustDecodeBounds = true;

					// A bounds-only decode: only the size is read, to find the shorter side.
					BitmapFactory.decodeFile(imagePath, options);

					int imageWidth = options.outWidth;

					int imageHeight = options.outHeight;
					

					BitmapFactory.Options bmOptions = new BitmapFactory.Options();

					int size = 1000;

					if (imageWidth >= imageHeight) {

						size = imageHeight;
					} else {
						
						size = imageWidth;
					}

					// The shorter side is capped at 1000, and the decode below sets bmOptions' out
					// sizes used for the scale factor.
					if (size > 1000) {

						size = 1000;

						bmOptions.inSampleSize = calculateInSampleSize(bmOptions, size, size);
					}

					BitmapFactory.decodeFile(imagePath, bmOptions);
					int photoW = bmOptions.outWidth;
					int photoH = bmOptions.outHeight;
					int scaleFactor = 1;
					// Example: a 4000 x 3000 photo gives size 1000 and a factor of min(4, 3) = 3.
					if ((size > 0) || (size > 0)) {
						scaleFactor = Math.min(photoW / size, photoH / size);
					}

					bmOptions.inJustDecodeBounds = false;
					bmOptions.inSampleSize = scaleFactor;
					bmOptions.inPurgeable = true;

					Bitmap bitmap = BitmapFactory.decodeFile(tmp, bmOptions);

					int orientation = getOrientationFromExif(tmp);
					processBitmap(bitmap, orientation, tmp);
				}

				runOnUiThread(new Runnable() {
					public void run() {

						// A failed store leaves imagePath null, and the slot is not updated.
						if (!TextUtils.isEmpty(imagePath)) {
							imageData.get(SELECTED_POSITION).imagePath = imagePath;
							imageData.get(SELECTED_POSITION).captureDate = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
							SELECTED_POSITION = -1;
							imageAdapter.refreshAdapter(false);
						}
					}
				});
			}
		});
		thread.start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For a camera result, the temporary file is processed in the background and files newer
		// than the capture time are removed from DCIM/Camera. A gallery result resets
		// SELECTED_POSITION to -1.
		if ((requestCode == 99) && (resultCode == RESULT_OK)) {
			try {
				imagePath = tmpPath;
				processCameraImage(imagePath);
				deleteFiles();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ((requestCode == 9) && (resultCode == RESULT_OK) && (data != null)) {
			try {
				data.getData();
			} catch (Exception e) {
				Toast.makeText(AddOutward.this, "Something went wrong", Toast.LENGTH_LONG).show();
			}
			SELECTED_POSITION = -1;
		}
	}

	/**
	 * Looks up the DATA column for a content URI, falling back to the URI's own path when the
	 * query fails.
	 */
	public String getRealPathFromCameraURI(Uri contentUri) {
		String str = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			android.database.Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			str = cursor.getString(column_index);
		} catch (Exception e) {
			str = contentUri.getPath();
		}
		return str;

	}

	/**
	 * Loads the image on the UI thread through HttpImageManager and sets it when loadImage returns
	 * a bitmap.
	 */
	public void bindImage(final String selectedImagePath, final ImageView image) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(selectedImagePath)) {
					Uri uri = Uri.parse(selectedImagePath);
					image.setTag(Integer.valueOf(1));
					if (uri != null) {
						Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, image, selectedImagePath));
						if (bitmap != null) {
							image.setImageBitmap(bitmap);
						}
					}
				}
			}
		});
	}

	/**
	 * Inserts the bitmap into MediaStore with the title "Title" and returns the URI that call
	 * reports.
	 */
	public Uri getImageUri(Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * Maps the EXIF orientation tag to degrees: the rotate codes give 90, 180 or 270 and normal
	 * gives 0. Flips, unknown codes and read failures give -1, which processBitmap treats as no
	 * rotation.
	 */
	public static int getOrientationFromExif(String imagePath) {
		int orientation = -1;
		try {
			ExifInterface exif = new ExifInterface(imagePath);
			int orientation2 = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation2) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				orientation = 270;
				break;

			case ExifInterface.ORIENTATION_ROTATE_180:
				orientation = 180;
				break;

			case ExifInterface.ORIENTATION_ROTATE_90:
				orientation = 90;
				break;

			case ExifInterface.ORIENTATION_NORMAL:
				orientation = 0;
				break;

			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return orientation;
	}

	/**
	 * Accepts a rotation in degrees (90, 180 or 270) or an EXIF orientation code. Degrees become a
	 * plain rotation, with 270 applied as -90, and codes 5 and 7 (transpose and transverse) rotate
	 * and mirror. 0 matches no case and returns the bitmap unchanged. On success the source bitmap
	 * is recycled; on OutOfMemoryError the source is returned.
	 */
	public static Bitmap rotateBitmap(int orientation, Bitmap bitmap) {
		if (orientation != ExifInterface.ORIENTATION_NORMAL) {
			// Values of 90 and above are rotation angles rather than EXIF orientation codes
			int angle = 0;
			if (orientation >= 90) {
				if (orientation == 270) {
					angle = -90;
				} else {
					angle = orientation;
				}
				orientation = ExifInterface.ORIENTATION_NORMAL;
			}
			try {
				Matrix matrix = new Matrix();
				switch (orientation) {
				case ExifInterface.ORIENTATION_NORMAL:
					matrix.setRotate(angle);
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					matrix.setRotate(90);
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					matrix.setRotate(180);
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					matrix.setRotate(-90);
					break;
				case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
					matrix.setScale(-1, 1);
					break;
				case ExifInterface.ORIENTATION_FLIP_VERTICAL:
					matrix.setRotate(180);
					matrix.postScale(-1, 1);
					break;
				case 5:
					matrix.setRotate(90);
					matrix.postScale(-1, 1);
					break;
				case 7:
					matrix.setRotate(-90);
					matrix.postScale(-1, 1);
					break;
				default:
					return bitmap;
				}

				try {
					Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					bitmap.recycle();
					bitmap = bmRotated;
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Reads the DATA column of the first row returned for the URI.
	 */
	public String getRealPathFromURI(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();
		int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		return cursor.getString(idx);
	}

	/**
	 * Makes sure the NBHC folder exists on external storage, deletes the file at imagePath, and
	 * writes the bitmap to the new path as a JPEG at quality 90. Returns that path, or null when
	 * the file cannot be opened or written.
	 */
	private String storeImage(Bitmap imageData, String filename, String tmp) {
		File direct = new File(Environment.getExternalStorageDirectory() + "/NBHC/");
		if (!direct.exists()) {
			File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/NBHC/");
			wallpaperDirectory.mkdirs();
		}
		File sdIconStorageDir = new File(direct.getPath());
		sdIconStorageDir.mkdirs();
		String filePath = null;
		try {
			filePath = sdIconStorageDir.toString() + "/" + filename;
			if (!TextUtils.isEmpty(imagePath)) {
				if ((new File(imagePath)).exists()) {
					new File(imagePath).delete();
				}

			}

			FileOutputStream fileOutputStream = new FileOutputStream(filePath);
			BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
			imageData.compress(Bitmap.CompressFormat.JPEG, 90, bos);
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e) {
			filePath = null;
		} catch (IOException e) {
			filePath = null;
		}
		return filePath;
	}

	/*
	 * Camera Functionality
	 */
	public File setUpPhotoFile() throws IOException {
		File f = createImageFile();
		return f;
	}

	/**
	 * Creates an empty IMG_<timestamp>_<random>.jpg in the NBHC folder; createTempFile supplies
	 * the random part, so two captures in the same second get different names.
	 */
	public File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "IMG_" + timeStamp + "_";

		File direct = new File(Environment.getExternalStorageDirectory() + "/NBHC/");
		if (!direct.exists()) {
			File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/NBHC/");
			wallpaperDirectory.mkdirs();
		}
		File albumF = new File(Environment.getExternalStorageDirectory() + "/NBHC/");
		File imageF = File.createTempFile(imageFileName, ".jpg", albumF);
		return imageF;
	}
	/**
	 * Deletes plain files in DCIM/Camera whose last-modified time is after capturedMillies,
	 * leaving subfolders alone.
	 */
	public void deleteFiles() {
		File dir = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/Camera");
		if (dir.exists()) {
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (!file.isDirectory()) {
					Date lastModDate = new Date(file.lastModified());
					if (capturedMillies < lastModDate.getTime()) {
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * Cached child views of one grid cell.
	 */
	class ViewHolder {
		ImageView image;
		TextView name;
		LinearLayout fullview;
		ImageButton trash;
		ImageButton preview;
	}

	/**
	 * Grid over the imageData slots. Tapping a cell starts the camera for that slot, preview opens
	 * ViewPagerActivity with all slots, and trash clears the slot's path. In error mode, empty
	 * mandatory slots show the error icon.
	 */
	class ImageAdapter extends BaseAdapter {

		boolean isError = false;

		public void refreshAdapter(boolean b) {
			// Redraws all cells: true is passed after validation and false after a photo change.
			isError = b;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return imageData.size();
		}

		@Override
		public Object getItem(int position) {
			return imageData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.image_placeholder, null);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.fullview = (LinearLayout) convertView.findViewById(R.id.fullview);
				holder.trash = (ImageButton) convertView.findViewById(R.id.trash);
				holder.preview = (ImageButton) convertView.findViewById(R.id.preview);
				// Cells are size x size squares.
				holder.image.getLayoutParams().height = size;
				holder.image.getLayoutParams().width = size;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final OutwardFieldsDO mWhirFeildsDO = imageData.get(position);
			holder.name.setText(mWhirFeildsDO.feildName);

			// A stored path is shown through bindImage. An empty slot shows the capture icon, or
			// the error icon when error mode is on and the slot is mandatory.
			if (!TextUtils.isEmpty(mWhirFeildsDO.imagePath)) {
				Uri uri = Uri.parse(mWhirFeildsDO.imagePath);
				if (uri != null) {
					holder.fullview.setVisibility(View.VISIBLE);
					bindImage(mWhirFeildsDO.imagePath, holder.image);
				}
			} else if (!isError) {
				holder.image.setImageResource(R.drawable.capturephoto_icon);
				holder.fullview.setVisibility(View.GONE);
			} else {
				if (Boolean.parseBoolean(mWhirFeildsDO.isMandatory)) {
					holder.image.setImageResource(R.drawable.capturephotoerror_icon);
					holder.fullview.setVisibility(View.GONE);
				} else {
					holder.image.setImageResource(R.drawable.capturephoto_icon);
					holder.fullview.setVisibility(View.GONE);
				}
			}

			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SELECTED_POSITION = position;
					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					try {
						File f = setUpPhotoFile();
						tmpPath = f.getAbsolutePath();
						takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
						// Recorded just before launch, so deleteFiles removes only files written
						// after this point.
						capturedMillies = System.currentTimeMillis();
						startActivityForResult(takePictureIntent, 99);

					} catch (IOException e) {
						e.printStackTrace();
						tmpPath = "";
					}
				}
			});
			holder.preview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Toast.makeText(AddOutward.this, "Full View", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(AddOutward.this, ViewPagerActivity.class);
					intent.putExtra("IMAGE", imageData);
					intent.putExtra("POSITION", position);
					startActivity(intent);
				}
			});
			holder.trash.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Toast.makeText(AddOutward.this, "Trash View", Toast.LENGTH_SHORT).show();
					// Only the path is cleared; the file and the slot's imguuid stay.
					mWhirFeildsDO.imagePath = "";
					imageAdapter.refreshAdapter(false);
				}
			});
			return convertView;
		}

	}

	/**
	 * Builds page views on demand from the field tree.
	 */
	public class CustomPagerAdapter extends PagerAdapter {
		public CustomPagerAdapter(Context context) {
		}

		public void refreshAdapter() {
			notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup collection, int position) {
			// ViewPager positions start at 0 and page keys at 1, so position 0 shows page 1, whose
			// top-level fields sit at depth 1 under parent 0.
			position = position + 1;
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.activity_new_whir, null);
			Set<String> feildTypes = listLinkedHashMap.get(position).get(1).get(0).keySet();
			LinearLayout container = (LinearLayout) layout.findViewById(R.id.container);
			for (String feildType : feildTypes) {
				ArrayList<OutwardFieldsDO> fieldData = listLinkedHashMap.get(position).get(1).get(0).get(feildType);
				for (int j = 0; j < fieldData.size(); j++) {
					addChildView(fieldData.get(j), container, container, position);
				}
			}
			collection.addView(layout);
			return layout;
		}

		@Override
		public void destroyItem(ViewGroup collection, int position, Object view) {
			collection.removeView((View) view);
		}

		@Override
		public int getCount() {
			return pageData.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((LinearLayout) object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles use the zero-based position, such as "PAGE:0" for the first page.
			return "PAGE:" + position;
		}
	}
	/*
	 * SHOW DIALOG
	 */
	public void showDialog(final String mesaage) {
		final Dialog dialog = new Dialog(AddOutward.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		TextView label = (TextView) dialog.findViewById(R.id.label);
		label.setText(mesaage);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				dialog.cancel();
				try {
					submitState(1);
				} catch (Exception e) {
				}
			}
		});

		btnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Stores the assessment and its images on a worker thread, then finishes the screen with
	 * RESULT_OK on the UI thread. A submission also saves the outward row, updates the enquiry's
	 * bag count, starts the PostData and PostImages services and returns the CDD number. A draft
	 * returns an empty CDDNUMBER.
	 */
	public void insertEntryinDB(final TxnAssessmentDO trTxnAssessmentDO, final ArrayList<TXNImagesDO> imageInfo, final int transactionState) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				new TxnAssessmentDA().insertAssessment(trTxnAssessmentDO);
				new TXNImagesDA().insertTrxImages(imageInfo);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (transactionState == 1) {
							saveOutwards();
							new Thread(new Runnable() {
								@Override
								public void run() {
									// Remaining bags are the enquiry's bags minus this outward's
									// total, such as 500 - 180 = 320.
									new EnquiryDAOUTWARD().updateBagCount(totalNumberofBagsDB - totalBags, enquiryDo.enquiryCode, enquiryDo.caseId);
								}
							}).start();

							Intent dataIntent = new Intent(AddOutward.this, PostData.class);
							dataIntent.putExtra("IS_ACTIVITY", false);
							startService(dataIntent);
							Intent imageIntent = new Intent(AddOutward.this, PostImages.class);
							imageIntent.putExtra("CASEID", trTxnAssessmentDO.caseId);
							startService(imageIntent);
							Intent intent = new Intent();
							intent.putExtra("CDDNUMBER", cddNumber);
							setResult(RESULT_OK, intent);
							finish();
							showSnackBar("Successfully Submitted.");
						} else {
							Intent intent = new Intent();
							intent.putExtra("CDDNUMBER", "");
							setResult(RESULT_OK, intent);
							finish();
							showSnackBar("Successfully saved in Draft.");
						}

					}
				});
			}
		}).start();
	}

	/**
	 * Saves an outward row named after the "Commodity" field's value, or after the guid when no
	 * such field is found. GODOWN_ID from the intent fills both the godown id and the godown guid.
	 */
	private void saveOutwards() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					OutwardDO outwardDO = new OutwardDO();
					outwardDO.caseID = enquiryDo.caseId;
					outwardDO.enquiryCode = enquiryDo.enquiryCode;
					outwardDO.outwardName = guid;

					// result's "fields" array was filled by submitState before this runs.
					for (int j = 0; j < result.getJSONArray("fields").length(); j++) {
						JSONObject jsonObject = result.getJSONArray("fields").getJSONObject(j);
						if (jsonObject.optString("name").equalsIgnoreCase("Commodity")) {
							outwardDO.outwardName = jsonObject.optString("value");
						}
					}
					outwardDO.outwardGuid = guid;
					outwardDO.totalBags = totalBags;
					outwardDO.godownID = getIntent().getExtras().getString("GODOWN_ID");
					outwardDO.godownGuid = getIntent().getExtras().getString("GODOWN_ID");
					new TxnOutwardDA().insertOutwards(outwardDO);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Reads the successful assessments for this guid. From the first object of each repeated row
	 * it builds a GodownDO, using that object's value as the name and its childguid as id and
	 * guid, and stores them with type "INWARD".
	 */
	private void saveGodowns() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<TxnAssessmentDO> enquiryDoArrayList = new TxnAssessmentDA().getSuccessAssessment(guid);
				if (enquiryDoArrayList != null && enquiryDoArrayList.size() > 0) {
					for (int count = 0; count < enquiryDoArrayList.size(); count++) {
						try {
							TxnAssessmentDO txnAssessmentDO = enquiryDoArrayList.get(count);
							JSONObject jsonResult = new JSONObject(txnAssessmentDO.jsonValue.toString());
							Iterator<String> keys = jsonResult.keys();
							while (keys.hasNext()) {
								String key = keys.next();
								if (!key.equalsIgnoreCase("fields")) {
									JSONArray jsonRepeated = jsonResult.getJSONArray(key);
									jsonRepeated.length();

									ArrayList<GodownDO> arrayList = new ArrayList<GodownDO>();
									for (int j = 0; j < jsonRepeated.length(); j++) {
										JSONObject jsonObject = jsonRepeated.getJSONArray(j).getJSONObject(0);
										GodownDO godownDO = new GodownDO();
										godownDO.caseID = enquiryDo.caseId;
										godownDO.enquiryCode = enquiryDo.enquiryCode;
										godownDO.godownName = jsonObject.getString("value");
										godownDO.godownID = jsonObject.getString("childguid");
										godownDO.godownGuid = jsonObject.getString("childguid");
										arrayList.add(godownDO);
									}

									if (arrayList.size() > 0) {
										new TXNGodownsDA().insertGodowns(arrayList, "INWARD");
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();

	}
}
