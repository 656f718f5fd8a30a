/*
 * Builds and submits a paged inward-entry form whose fields come from InwardFeildsDA as a tree
 * keyed by page, depth, parent field id and field type. A background load fills pageData, and the
 * pager adapter builds each page through addChildView and its helpers, which copy edits into the
 * shared InwardFeildsDO objects and register input views in errorViewHashMap. On the last page
 * showError walks the same tree to flag empty mandatory fields, and genrateJSONValue appends field
 * JSON that insertEntryinDB stores with image rows. Static bag-row lists are summed by
 * calculateVaue, which CalcReceiver calls.
 */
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

import org.json.JSONArray;
import org.json.JSONObject;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.app.nbhc.datalayer.TXNImagesDA;
import com.app.nbhc.utilities.AppConstants;
import com.app.nbhc.utilities.CustomTypeface;
import com.app.nbhc.utilities.RobotoRegularTextView;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.app.nbhc.utilities.RobotoRegularRadioButton;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.webaccess.PostData;
import com.app.nbhc.webaccess.PostImages;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import com.app.nbhc.datalayer.CMSPDocImagesDA;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.UUID;
import android.content.BroadcastReceiver;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import com.app.nbhc.httpimage.HttpImageManager;
import java.io.ByteArrayOutputStream;

/**
 * Activity holding the whole form. It uses members it does not declare, such as inflater,
 * activity_container, save_draft, lattitude, longitude, manager, isPlayServicesAvailable,
 * showSaveDraftIcon, showLocationDialogs, showSnackBar and getHttpImageManager, which come from
 * BaseActivity. Most state lives in instance fields shared between the UI thread and several short
 * background threads. A few lists and views are static so that the static CalcReceiver can reach
 * them without an activity reference.
 */
public class AddInward extends BaseActivity {

    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".jpg";
    /**
     * Read-only result inputs set by addRadioChildView when it builds the Calc fields of a
     * weighment option; CalcReceiver writes the total net weight, overall average bag weight and
     * bag total into them. They are static so the static receiver can see them, and each stays
     * null until its Calc field has been built on screen.
     */
    private static CustomizedRodotoRegularEditText inputEditAvgBagWeight;
    private static CustomizedRodotoRegularEditText inputEditCalc;
    private static CustomizedRodotoRegularEditText inputEditTotalBags;

    /**
     * Document-image snapshot keyed "0", "1", … in the order CDD, insurance, weighment, indemnity.
     * saveDocImageJsonObj rebuilds it on each stored document capture, and fetchDocImagesFromDB
     * replaces it when reading stored records back.
     */
    public static JSONObject resDocImagesObj;
    /**
     * Parallel lists of the bag-row fields of the selected weighment option: index j of each list
     * belongs to row j built by addValues. expandThirdStageRadioView fills them by field name,
     * expandRadioView empties them when another option with sub-fields is chosen, and
     * calculateVaue sums them. Being static, they outlive the activity instance.
     */
    static ArrayList<InwardFeildsDO> weighmentslips = new ArrayList<>();
    static ArrayList<InwardFeildsDO> stacknos = new ArrayList<>();
    static ArrayList<InwardFeildsDO> netweights = new ArrayList<>();
    static ArrayList<InwardFeildsDO> noofbags = new ArrayList<>();
    static ArrayList<InwardFeildsDO> avgbagweights = new ArrayList<>();
    /**
     * Outputs of calculateVaue, recomputed from zero on every call: the sum of bag counts over all
     * rows and the mean of the row averages above zero. saveInwards casts totalBags to int, so a
     * fractional sum would be truncated.
     */
    static double totalBags = 0.0;
    static double overallAvgWeight = 0.0;
    /**
     * Captured document images by slot key. CDD and indemnity use key 0 only, insurance keys 0 and
     * 1, weighment keys 0 to 4. A key is the image's number in its FILETYPE minus one, which is
     * how the delete handler finds the entry again from the grid label.
     */
    HashMap<Integer, JSONObject> CDDImagesjsonobj, WBImagesjsonObj, InsuranceImagesjsonobj, IndemnityImgsjsonobj;
    ArrayList<JSONObject> CadImagesData;
    private String CaseId;
    private String CaseType;
    private InwardFeildsDA inwardFeildsDA;
    /**
     * Field definitions as page number → depth → parent field id → field type → fields. A page's
     * top-level fields sit at depth 1 under parent 0, and a field's children sit one depth lower
     * keyed by the parent's id. Builders, validators and the JSON walker look groups up this way,
     * except photo slots, which are found at the LabelImage field's own depth.
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<InwardFeildsDO>>>>> listLinkedHashMap;
    /**
     * One entry per page in key order; its size is the page count used by the pager adapter, the
     * Next/Submit label and the validation loop.
     */
    private ArrayList<LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<InwardFeildsDO>>>>> pageData;
    /**
     * CURRENTPAGE is the 0-based pager index kept by onPageSelected, while page keys in
     * listLinkedHashMap start at 1. size is the side in pixels of one square photo slot, a third
     * of the usable screen width.
     */
    private int CURRENTPAGE = 0, size = 0;
    private Button next, previous;
    /**
     * Time taken just before a camera launch; deleteFiles removes files in DCIM/Camera modified
     * after it.
     */
    long capturedMillies = 0;
    /**
     * Saved draft values by field id: a String for plain fields and an ArrayList<String> with one
     * value per row for repeated groups. The view builders check containsKey before prefilling, so
     * ids absent here keep their defaults.
     */
    private HashMap<Integer, Object> draftData = new HashMap<>();
    /**
     * Key tying the assessment to its image rows. A new form uses "I" plus a fresh UUID; a draft
     * reuses its stored guid so that TXNImagesDA.getImages finds the photos captured earlier.
     */
    private String guid;
    private SharedPrefUtils sharedPrefUtils;
    /**
     * Chosen dates as epoch milliseconds, one map per row from field id to millis; row 0 holds
     * top-level date fields. A stored value of "0" is kept as 0L instead of being parsed.
     */
    private ArrayList<HashMap<Integer, Long>> dateData = new ArrayList<>();
    private String cddNumber = "";
    /**
     * Assessment body saved as jsonValue. fetchInfo puts jsonArrayfields under "fields"; because
     * org.json keeps the array object itself, later appends by genrateJSONValue show up in
     * result.toString().
     */
    private JSONObject result = new JSONObject();
    private boolean isDraft = false;
    /**
     * Grid for document captures, assigned each time a LabelImage field is built;
     * ExecuteWeighmentImgAdapter2 draws into whichever grid was assigned last.
     */
    private GridView DocUploadGridView;
    private ImageAdapter imageAdapter;
    /**
     * The Image-type children of the LabelImage field, one per photo slot. The objects are the
     * ones stored inside listLinkedHashMap, so an imagePath written after a capture is what
     * submitState saves and what showError checks.
     */
    private ArrayList<InwardFeildsDO> imageData;
    private String imagePath;
    private Context mContext;
    /**
     * Index in imageData of the slot being photographed, set by a slot tap and reset to -1 once
     * the processed image is stored in that slot.
     */
    private int SELECTED_POSITION = -1;
    /**
     * Receives every field object written by insertJsonValues. Nothing here clears it, so each
     * pass of genrateJSONValue appends after what earlier passes wrote.
     */
    private JSONArray jsonArrayfields = new JSONArray();
    /**
     * Container for bag rows; null means the rows of the current option are not built yet.
     * expandRadioView sets it back to null so addRadioChildView creates a fresh container for the
     * next option.
     */
    private LinearLayout bagLayout;
    private EnquiryDo enquiryDo;
    private String CddNo, InwardType, InsurTakenby;
    private String tmpPath;
    private LinearLayout llparentContainer;
    /**
     * The "Weighment Bridge" sub-field of the selected option, or an empty object when it has
     * none. addValues treats an inwardFeildID of 0 as no bridge and then hides the bridge input.
     */
    InwardFeildsDO weighmentbridge = new InwardFeildsDO();
    /**
     * Spinner entries for the document type. Entry 0 is a prompt, and the capture handler compares
     * the selected text with these literals to decide which map and label a new image gets.
     */
    String[] doctypes = {"* Select Document Type", "CDD", "Weighment Details", "Insurance", "Indemnity Bond"};
    ArrayList<GodownDO> godowns;
    /**
     * Field id → view that shows the field's error: the EditText for inputs, or the filled
     * ImageView of a radio or godown selector. showError casts by field type, and removing an id
     * exempts that field's input from validation.
     */
    private HashMap<Integer, Object> errorViewHashMap;
    private ViewPager viewPager;
    private CustomPagerAdapter customPagerAdapter;
    /**
     * godownGuid of the godown radio last checked; submitState writes it to both godownGuid and
     * godownId of the assessment.
     */
    private String godownGuid;
    /**
     * Number of document images, refreshed by ExecuteWeighmentImgAdapter2 and snapshotted before
     * each document capture.
     */
    int ImagesSize = 0;
    /**
     * Document type of the pending capture: "CDD", "Indemnity Bond", "WB" or "Insurance".
     * onActivityResult reads it to choose the map, FILETYPE and grid name for the new image.
     */
    private String SelectedImgView = "";
    /**
     * Parallel lists behind the document grid: bitmap i is shown with name i. They hold every
     * document type, not just weighment images, and the delete handler removes the same index from
     * both to keep them aligned.
     */
    List<Bitmap> WBImagesList = new ArrayList<>();
    List<String> DocNamesList = new ArrayList<>();
    /**
     * Records handed to CMSPDocImagesDA.insertDocImages. For a new form it is cleared before each
     * capture, so only the latest record is written.
     */
    ArrayList<CMSPDocImagesDo> CadImagesList = new ArrayList<>();
    /**
     * Routes onActivityResult: true after the document capture button, false after a photo-slot
     * tap. It keeps its last value until the other kind of capture starts.
     */
    boolean isDocImagesUploading = false;
    boolean isDocImagesUploaded = false;
    boolean isDRAFTData = false;
    /**
     * Records last read by fetchDocImagesFromDB for the current CddNo and CaseType.
     */
    ArrayList<CMSPDocImagesDo> DraftDocImgDetails = new ArrayList<>();

    /**
     * Builds the screen: reads the ENQUIRY, IS_DRAFT and GODOWN extras, creates helpers, starts
     * the field load (parsing the draft first when IS_DRAFT is set) and wires Save Draft, Next,
     * Previous and the page listener. Pages only appear after the background load posts the
     * adapter to the pager.
     */
    @Override
    public void initialiseView() {
        llparentContainer = (LinearLayout) inflater.inflate(R.layout.activity_add_whir, null);
        activity_container.addView(llparentContainer);
        this.enquiryDo = (EnquiryDo) getIntent().getSerializableExtra("ENQUIRY");
        isDraft = getIntent().getExtras().getBoolean("IS_DRAFT");
        godowns = (ArrayList<GodownDO>) getIntent().getSerializableExtra("GODOWN");
        // Slot side = (screen width − 3 × form padding) / 3. For a 1080 px screen and 24 px
        // padding that is (1080 − 72) / 3 = 336 px. The padding is cast to int before it is
        // multiplied.
        size = ((getResources().getDisplayMetrics().widthPixels - (int) (getResources().getDimension(R.dimen.form_padding_topbottom) * 3)) / 3);
        imageAdapter = new ImageAdapter();
        inwardFeildsDA = new InwardFeildsDA();
        mContext = this;
        guid = "I" + StringUtils.getUniqueUUID();
        CaseId = enquiryDo.caseId;
        CaseType = enquiryDo.casetype;
        pageData = new ArrayList<>();
        listLinkedHashMap = new LinkedHashMap<>();
        errorViewHashMap = new HashMap<>();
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
        // The draft path parses the saved JSON into draftData and dateData and then calls
        // fetchInfo itself, so the values are ready before any page is built from them.
        if (isDraft) {
            fetchDraftInfo();
        } else {
            fetchInfo();
        }
        // fetchInfo's UI task sets this adapter on the pager once the pages are loaded.
        customPagerAdapter = new CustomPagerAdapter(AddInward.this);
        showSaveDraftIcon();
        // Save Draft stores state 2; the confirmation dialog stores state 1, and insertEntryinDB
        // starts the upload services only for state 1.
        save_draft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Keeps CURRENTPAGE in step with the pager for button taps and swipes alike, and relabels
        // the button Submit on the last page, where setNextButtonFunctionality validates instead
        // of advancing.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CURRENTPAGE = position;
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

    /**
     * Requires at least one CDD image and one weighment image, checked in that order; with both
     * missing only the CDD message is shown.
     */
    private boolean ValidateDocImages() {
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

    /**
     * Loads the draft passed as the ASSESMENT extra. The "fields" array fills draftData with one
     * value per id and picks out CddNo, InwardType and InsurTakenby by name; each other key holds
     * rows of field arrays, which become per-id value lists and per-row dates. It ends by calling
     * fetchInfo.
     */
    private void fetchDraftInfo() {
        try {

            // The stored guid replaces the one made in initialiseView, so the record and its
            // images are saved again under the same key.
            TxnAssessmentDO txnAssessmentDO = (TxnAssessmentDO) getIntent().getExtras().getSerializable("ASSESMENT");
            guid = txnAssessmentDO.guid;
            JSONObject jsonResult = new JSONObject(txnAssessmentDO.jsonValue.toString());
            Iterator<String> keys = jsonResult.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equalsIgnoreCase("fields")) {
                    JSONArray jsonFields = jsonResult.getJSONArray(key);
                    for (int j = 0; j < jsonFields.length(); j++) {
                        JSONObject jsonObject = jsonFields.getJSONObject(j);
                        // Ids are saved as strings; getInt converts a numeric string such as "42"
                        // to 42, so the keys match the Integer ids used by the view builders.
                        draftData.put(jsonObject.getInt("id"), jsonObject.getString("value"));
                        if (jsonObject.has("name") && jsonObject.getString("name") != null) {
                            // Names are matched with contains, so any field name holding these
                            // phrases sets the variable, and a later match overwrites an earlier
                            // one.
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
                    // Repeated groups: each element of this array is one row, itself an array of
                    // objects with id, value and type.
                    JSONArray jsonRepeated = jsonResult.getJSONArray(key);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    ArrayList<HashMap<String, String>> data = new ArrayList<>();
                    for (int j = 0; j < jsonRepeated.length(); j++) {
                        HashMap<String, String> keyValue = new HashMap<>();
                        JSONArray json = jsonRepeated.getJSONArray(j);
                        for (int k = 0; k < json.length(); k++) {
                            JSONObject jsonObject = json.getJSONObject(k);
                            keyValue.put(jsonObject.getString("id"), jsonObject.getString("value"));
                            if (jsonObject.getString("type").equalsIgnoreCase("Date")) {
                                // Row j reuses its map when one exists; otherwise a new map is
                                // inserted at index j. add(j, …) throws when j is past the end,
                                // which happens if an earlier row had no date field, and the outer
                                // catch then takes over.
                                if (dateData.size() > j) {
                                    if (jsonObject.getString("value").equalsIgnoreCase("0")) {
                                        dateData.get(j).put(Integer.parseInt(jsonObject.getString("id")), 0L);
                                    } else {
                                        // Parsed with yyyy-MM-dd in the default time zone, so the
                                        // millis are local midnight of that day.
                                        dateData.get(j).put(Integer.parseInt(jsonObject.getString("id")), sdf.parse(jsonObject.getString("value")).getTime());
                                    }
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
                        // Each row becomes one id → value map; a row that lacks an id simply has
                        // no such key.
                        data.add(keyValue);
                    }

                    // Transposes rows into columns using the ids of row 0. Rows {5:"A",6:"1"} and
                    // {5:"B",6:"2"} give draftData 5 → ["A","B"] and 6 → ["1","2"]. An id missing
                    // from a later row adds null for that row, and ids found only in later rows
                    // are dropped.
                    if (data.size() > 0) {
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

    /**
     * Collects the form into a TxnAssessmentDO plus one TXNImagesDO per photo slot that has a
     * path, and hands both to insertEntryinDB with the given state, 1 for submit and 2 for draft.
     */
    private void submitState(int transactionState) {
        try {
            // Page keys start at 1, so j runs from 1 to the page count. Each call appends that
            // page's fields to jsonArrayfields, which result already holds under "fields".
            for (int j = 1; j <= pageData.size(); j++) {
                genrateJSONValue(j, 1, 0);
            }
            // Appends a random number from 0 to 100000000: caseId "C1" with Math.random()
            // returning 0.1234 gives "C1/12340000". Math.round returns a long, so no decimal point
            // appears, and a new number is drawn on each save.
            cddNumber = enquiryDo.caseId + "/" + Math.round(Math.random() * 100000000);
            TxnAssessmentDO trTxnAssessmentDO = new TxnAssessmentDO();
            trTxnAssessmentDO.assessmentType = "INWARD";
            trTxnAssessmentDO.cddNumber = cddNumber;
            trTxnAssessmentDO.enquiryCode = enquiryDo.enquiryCode;
            trTxnAssessmentDO.caseId = enquiryDo.caseId;
            trTxnAssessmentDO.guid = guid;
            trTxnAssessmentDO.jsonValue = result.toString();
            trTxnAssessmentDO.caseType = enquiryDo.casetype;
            // Coordinates come from BaseActivity; without a latitude both are stored as "0.0".
            if (null != lattitude) {
                trTxnAssessmentDO.lang = longitude;
                trTxnAssessmentDO.lat = lattitude;
            } else {
                trTxnAssessmentDO.lang = "0.0";
                trTxnAssessmentDO.lat = "0.0";
            }
            ArrayList<TXNImagesDO> imageInfo = new ArrayList<>();
            // Only slots with a path become rows, each tied to guid; the draft reload reads them
            // back by that guid and assigns them to slots by position.
            if (imageData.size() > 0) {
                for (int m = 0; m < imageData.size(); m++) {
                    InwardFeildsDO inwardFeildsDO = imageData.get(m);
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
            trTxnAssessmentDO.godownId = godownGuid;
            // Both timestamps use the same yyyy-MM-dd HH:mm:ss format, and submittedBy is the
            // USERID stored under LOGIN_CREDENTIALS.
            trTxnAssessmentDO.submittedDate = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
            trTxnAssessmentDO.updatedDate = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
            trTxnAssessmentDO.submittedBy = SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "USERID");
            // The database writes, the result and the finish all happen inside insertEntryinDB, on
            // its own thread and then on the UI thread.
            insertEntryinDB(trTxnAssessmentDO, imageInfo, transactionState);

        } catch (Exception e) {
            // A failure here is only printed: nothing is saved and no message appears.
            e.printStackTrace();
        }
    }

    /**
     * Moves back one page; on the first page it does nothing.
     */
    public void setPreviousButtonFunctionality() {
        if (CURRENTPAGE != 0) {
            viewPager.setCurrentItem(CURRENTPAGE - 1);
        }
    }

    /**
     * Before the last page it just advances. On the last page it validates every page, jumps to
     * the first page with an error, and otherwise asks for location or confirmation before
     * submitting.
     */
    public void setNextButtonFunctionality() {
        if (CURRENTPAGE == pageData.size() - 1) {
            int pageFocus = -1;
            try {
                for (int k = 0; k < pageData.size(); k++) {
                    // Page keys are 1-based, while pageFocus is 0-based. The loop carries on after
                    // the first error because showError also paints the alert icons, so errors on
                    // later pages are marked as well.
                    boolean isError = showError(k + 1, 1, 0);
                    if (isError && pageFocus == -1) {
                        pageFocus = k;
                    }
                }
                // This pass runs after the page scan and overrides its result with the page of an
                // empty mandatory EditText. HashMap has no iteration order, so with several empty fields
                // the page chosen is not fixed. Each such EditText must carry an InwardFeildsDO
                // tag, whose pageNo is 1-based.
                for (Integer key : errorViewHashMap.keySet()) {
                    Object obj = errorViewHashMap.get(key);
                    if (obj instanceof EditText && ((EditText) obj).getText().toString().trim().length() == 0
                            && Boolean.parseBoolean(((InwardFeildsDO) ((EditText) obj).getTag()).isMandatory)) {
                        pageFocus = ((InwardFeildsDO) ((EditText) obj).getTag()).pageNo - 1;
                    }
                }
                // When isPlayServicesAvailable is true and GPS is off, the location prompt from
                // BaseActivity is shown and no confirmation dialog appears in this call.
                if (pageFocus == -1) {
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
                    // setCurrentItem fires onPageSelected, which updates CURRENTPAGE and the
                    // button label for the page with the error.
                    viewPager.setCurrentItem(pageFocus);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            viewPager.setCurrentItem(CURRENTPAGE + 1);
        }
    }

    /**
     * Loads the field tree and godowns on a background thread, lists the pages in key order, then
     * posts the adapter to the UI thread. The offscreen limit equals the page count, so every page
     * stays built and its views stay registered in errorViewHashMap for validation.
     */
    public void fetchInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listLinkedHashMap = inwardFeildsDA.getInwardFeilds();
                // Replaces the list read from the GODOWN extra in initialiseView.
                godowns = new TXNGodownsDA().getGodowns(enquiryDo);
                Set<Integer> pageNumbers = listLinkedHashMap.keySet();
                viewPager.setOffscreenPageLimit(pageNumbers.size());
                for (Integer pageNumber : pageNumbers) {
                    pageData.add(listLinkedHashMap.get(pageNumber));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no pages the pager gets no adapter and the form stays empty.
                        if (pageData != null && pageData.size() > 0) {
                            viewPager.setAdapter(customPagerAdapter);
                        }
                    }
                });
                try {
                    // Binds jsonArrayfields into result; a failure here is ignored.
                    result.put("fields", jsonArrayfields);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Writes the summary inward record on a background thread: the commodity comes from the
     * "Commodity" field value (the last such entry wins, since the loop does not stop), totalBags
     * is truncated to int, and the GODOWN_ID extra fills both godown id and guid.
     */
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
                        if (jsonObject.optString("name").equalsIgnoreCase("Commodity")) {
                            inwardDO.inwardName = jsonObject.optString("value");
                        }
                    }
                    inwardDO.inwardGuid = guid;
                    inwardDO.totalBags = (int) totalBags;
                    inwardDO.godownID = getIntent().getExtras().getString("GODOWN_ID");
                    inwardDO.godownGuid = getIntent().getExtras().getString("GODOWN_ID");
                    new TxnInwardDA().insertInwards(inwardDO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    // Builds the form view for one inward field according to its type and adds it to parentView.
    public void addChildView(final InwardFeildsDO inwardFeildsDO, final LinearLayout parentView, final LinearLayout container, final int position) {
        // child stays null for field types no branch handles, and then nothing is added to
        // parentView.
        View child = null;
        // Document and photo section: a spinner and capture button for document images, a grid of
        // captured documents, and a grid of photo slots taken from the field's Image-type
        // children.
        if (inwardFeildsDO.feildType.equalsIgnoreCase("LabelImage")) {
            child = getLayoutInflater().inflate(R.layout.image_layout, container, false);
            final TextView header = (TextView) child.findViewById(R.id.image_header);
            final Spinner spnDocType = (Spinner) child.findViewById(R.id.spnDocType);
            final TextView docsheader = (TextView) child.findViewById(R.id.txt_docImages);
            final ImageView CaptureImg = (ImageView) child.findViewById(R.id.CaptureImagebtn);
            DocUploadGridView = (GridView) child.findViewById(R.id.UploadDocsGrid);
            ArrayAdapter<String> doctypesadp = new ArrayAdapter<>(
                    this, R.layout.spinner_child, doctypes);
            spnDocType.setAdapter(doctypesadp);
            doctypesadp.notifyDataSetChanged();
            // The document widgets start hidden; the grid is shown by the delayed check below or
            // by ExecuteWeighmentImgAdapter2 once images exist.
            DocUploadGridView.setVisibility(View.GONE);
            CaptureImg.setVisibility(View.GONE);
            spnDocType.setVisibility(View.GONE);
            docsheader.setVisibility(View.GONE);

            // Document capture: flags the document branch for onActivityResult, schedules a grid
            // check, and then starts the camera only when an insurer is chosen, a document type is
            // picked and that type's limit is not reached.
            CaptureImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isDocImagesUploading = true;
                    Handler handler = new Handler();
                    // After 5000 ms, whether or not a picture was taken, shows the grid when a
                    // document name is listed and hides it otherwise.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (WBImagesList != null) {
                                if (WBImagesList.size() > 0) {
                                    if (!AppConstants.isCadDraft) {
                                        WBImagesList.size();
                                    }
                                    System.out.println("THE RESULT DOC IMAGES DATA11111 : " + WBImagesList + "===" + DocNamesList);
                                    if (DocNamesList.size() > 0) {
                                        DocUploadGridView.setVisibility(View.VISIBLE);
                                    } else {
                                        DocUploadGridView.setVisibility(View.GONE);
                                    }

                                }

                            }
                        }
                    }, 5000);
                    // Snapshot of the document count before this capture.
                    ImagesSize = WBImagesList.size();
                    // InsurTakenby is set by the "Insured By" radio or from the draft; while it is
                    // null no document can be captured.
                    if (InsurTakenby != null) {
                        if (!spnDocType.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Document Type")) {
                            isDocImagesUploading = true;

                            if (spnDocType.getSelectedItem().toString().trim().equalsIgnoreCase("CDD")) {
                                SelectedImgView = "CDD";

                                // CDD and Indemnity Bond are one-off: their names enter
                                // DocNamesList on capture and leave it on delete, so the list
                                // decides whether another is allowed.
                                if (!DocNamesList.contains("CDD")) {
                                    CaptureImgfromCamera();
                                } else {
                                    showSnackBarforMsg("You are already selected CDD Document.");
                                }
                            } else if (spnDocType.getSelectedItem().toString().trim().equalsIgnoreCase("Indemnity Bond")) {
                                SelectedImgView = "Indemnity Bond";

                                if (!DocNamesList.contains("Indemnity Bond")) {
                                    CaptureImgfromCamera();
                                } else {
                                    showSnackBarforMsg("You are already selected Indemnity Document.");
                                }
                            } else if (spnDocType.getSelectedItem().toString().trim().equalsIgnoreCase("Weighment Details")) {
                                SelectedImgView = "WB";
                                // Up to five weighment images, matching map keys 0 to 4; insurance
                                // allows two, keys 0 and 1.
                                if (WBImagesjsonObj.size() < 5) {
                                    CaptureImgfromCamera();
                                } else {
                                    showSnackBarforMsg("You are already selected  Maximum Weighment Detail documents.");
                                }
                            } else if (spnDocType.getSelectedItem().toString().trim().equalsIgnoreCase("Insurance")) {
                                SelectedImgView = "Insurance";
                                if (InsuranceImagesjsonobj.size() < 2) {
                                    CaptureImgfromCamera();
                                } else {
                                    showSnackBarforMsg("You are already selected  Maximum Insurance documents. ");
                                }
                            }
                        } else {
                            showSnackBarforMsg("Please Select Document Type");
                        }
                    } else {
                        showSnackBarforMsg("Please Select Insurance  Taken by");
                    }
                }
            });

            final GridView image_grid = (GridView) child.findViewById(R.id.image_grid);
            header.setText(inwardFeildsDO.feildName);
            if (inwardFeildsDO.totalSubCats > 0) {
                // Unlike other children, the photo slots are looked up at the field's own depth
                // rather than depth + 1, still keyed by the field id; showError uses the same
                // lookup.
                Set<String> fileTypes = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth).get(inwardFeildsDO.inwardFeildID).keySet();
                for (String type : fileTypes) {
                    if (type.equalsIgnoreCase("Image")) {
                        // imageData references the list inside listLinkedHashMap, so paths set on
                        // its items are seen by submitState and showError.
                        imageData = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth).get(inwardFeildsDO.inwardFeildID).get(type);
                        // A draft reads its saved photo rows by guid on a background thread and
                        // copies path and UUID into slots by position, so row j fills slot j; the
                        // grid is then sized on the UI thread.
                        if (isDraft) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    TXNImagesDA da = new TXNImagesDA();
                                    ArrayList<TXNImagesDO> images = da.getImages(guid);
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
                                                // Grid height = rows × (size + text_height + 6) with
                                                // rows = ceil(n / 3): seven slots, size 336 and
                                                // text_height 60 give 3 × 402 = 1206 px.
                                                int total = imageData.size() / 3;
                                                int rem = imageData.size() % 3;
                                                if (rem > 0)
                                                    total = total + 1;
                                                image_grid.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.text_height)) * total + (total * 6);
                                            }
                                        }
                                    });
                                }
                            }).start();

                        } else {
                            if (imageData != null && imageData.size() > 0) {
                                image_grid.setAdapter(imageAdapter);
                                int total = imageData.size() / 3;
                                int rem = imageData.size() % 3;
                                if (rem > 0)
                                    total = total + 1;
                                image_grid.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.text_height)) * total + (total * 6);
                            }
                            // A new form gives every slot a fresh UUID, which becomes imguuid in
                            // its saved image row.
                            for (int j = 0; j < imageData.size(); j++) {
                                imageData.get(j).imageuuid = StringUtils.getUniqueUUID();
                            }
                        }

                    }
                }
            }
            // Redraws the document grid when images already exist, for instance when the page is
            // built after captures were made.
            if (WBImagesList.size() > 0 && DocNamesList.size() > 0) {
                ExecuteWeighmentImgAdapter2();
            }

        } else if ((inwardFeildsDO.feildType.equalsIgnoreCase("Char") | inwardFeildsDO.feildType.equalsIgnoreCase("Date") | inwardFeildsDO.feildType.equalsIgnoreCase("Numeric") | inwardFeildsDO.feildType.equalsIgnoreCase("Integer")) && inwardFeildsDO.depth == 1) {
            child = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) child.findViewById(R.id.header);
            header.setVisibility(View.GONE);
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            LinearLayout headerContainer = (LinearLayout) child.findViewById(R.id.headerContainer);
            LinearLayout layout = (LinearLayout) child.findViewById(R.id.headerContent);
            LinearLayout layout1 = (LinearLayout) child.findViewById(R.id.sep);

            View firstView = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            final TextInputLayout textInputLayout = (TextInputLayout) firstView.findViewById(R.id.textInputLayout);
            final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) firstView.findViewById(R.id.input);
            // The tag carries this field so the empty-field pass in setNextButtonFunctionality can
            // read isMandatory and pageNo straight from the view.
            input.setTag(inwardFeildsDO);
            // The prefill runs before the watcher is attached, so value keeps the stored object (a
            // String or a list) rather than being rewritten from the text.
            if (isDraft && draftData.containsKey(inwardFeildsDO.inwardFeildID)) {
                inwardFeildsDO.value = draftData.get(inwardFeildsDO.inwardFeildID);
                input.setText(draftData.get(inwardFeildsDO.inwardFeildID).toString());
            }
            if (inwardFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                // Numeric: at most 9 digits before and 3 after the decimal point.
                input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if (inwardFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                // Integer: digits only, so no sign or decimal point can be typed.
                input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (inwardFeildsDO.feildType.equalsIgnoreCase("Date")) {
                // Date: not focusable, so no keyboard opens and a tap opens a picker. A draft also
                // stores the saved date in row 0 of dateData; a failure there, such as no row
                // existing yet, is only printed.
                input.setFocusable(false);
                if (isDraft) {
                    try {
                        dateData.get(0).put(inwardFeildsDO.inwardFeildID, (sdf.parse(draftData.get(inwardFeildsDO.inwardFeildID).toString())).getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar calendar = Calendar.getInstance();
                        calendar.get(Calendar.YEAR);
                        calendar.get(Calendar.MONTH);
                        calendar.get(Calendar.DAY_OF_MONTH);

                        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, monthOfYear);
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                calendar.set(Calendar.HOUR, 0);
                                calendar.set(Calendar.MINUTE, 0);
                                calendar.set(Calendar.SECOND, 0);
                                calendar.set(Calendar.MILLISECOND, 0);
                                // Setting the text fires the watcher, which stores the yyyy-MM-dd
                                // string as the field value; the millis go to row 0 of dateData.
                                input.setText(sdf.format(calendar.getTime()));
                                try {
                                    int index = 0;
                                    if (dateData.size() > index) {
                                        dateData.get(index).put(inwardFeildsDO.inwardFeildID, calendar.getTime().getTime());
                                    } else {
                                        HashMap<Integer, Long> map = new HashMap<Integer, Long>();
                                        map.put(inwardFeildsDO.inwardFeildID, calendar.getTime().getTime());
                                        dateData.add(map);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };

                        DatePickerDialog datePickerDialog = new DatePickerDialog(AddInward.this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.show();
                        // Applied after show; it limits the picker to the current day and earlier.
                        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    }
                });
            }

            firstView.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            // Mirrors the text into the field: non-empty text becomes its value and clears the
            // alert icon showError may have set, while empty text stores "". A "Physical CDD No"
            // field also updates CddNo, which keys the document images.
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (editable.toString().length() > 0) {
                        inwardFeildsDO.value = editable.toString();
                        input
                               .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        if (inwardFeildsDO.feildName.contains("Physical CDD No")) {

                            CddNo = editable.toString();
                        }
                    } else {
                        inwardFeildsDO.value = "";
                    }
                }
            });
            // Registers the input for validation; a later build of the same id replaces the entry.
            errorViewHashMap.put(inwardFeildsDO.inwardFeildID, input);
            textInputLayout.setHint(inwardFeildsDO.feildName);

            headerContainer.addView(firstView);
        } else if (inwardFeildsDO.feildType.equalsIgnoreCase("DropDown")) {
            child = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) child.findViewById(R.id.header);
            Button button = (Button) child.findViewById(R.id.touch);
            LinearLayout headerContainer = (LinearLayout) child.findViewById(R.id.headerContainer);
            LinearLayout headerContent = (LinearLayout) child.findViewById(R.id.headerContent);
            LinearLayout sep = (LinearLayout) child.findViewById(R.id.sep);
            ImageButton addMore = (ImageButton) child.findViewById(R.id.addMore);
            RelativeLayout addMoreLayout = (RelativeLayout) child.findViewById(R.id.addMoreLayout);

            // Nested headers are indented; above depth 1 they use the smaller black style with no
            // separator, at depth 1 the regular typeface and full padding.
            if (inwardFeildsDO.depth != 1) {
                header.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
            }
            header.setText(inwardFeildsDO.feildName);
            if (inwardFeildsDO.depth > 1) {
                header.setTextSize(getResources().getDimension(R.dimen.form_radio_button_font_size));
                sep.setVisibility(View.GONE);
                header.setTextColor(Color.BLACK);
                headerContent.setPadding(0, (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
            } else {
                CustomTypeface customTypeface = new CustomTypeface(AddInward.this);
                header.setTypeface(customTypeface.roboto_regular, Typeface.NORMAL);
                headerContent.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            }

            addGodownContent(headerContainer, inwardFeildsDO, container, position);
        } else if (inwardFeildsDO.feildType.equalsIgnoreCase("Label")) {
            child = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) child.findViewById(R.id.header);
            Button button = (Button) child.findViewById(R.id.touch);
            LinearLayout headerContainer = (LinearLayout) child.findViewById(R.id.headerContainer);
            LinearLayout headerContent = (LinearLayout) child.findViewById(R.id.headerContent);
            LinearLayout sep = (LinearLayout) child.findViewById(R.id.sep);
            ImageButton addMore = (ImageButton) child.findViewById(R.id.addMore);
            RelativeLayout addMoreLayout = (RelativeLayout) child.findViewById(R.id.addMoreLayout);

            if (inwardFeildsDO.depth != 1) {
                header.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
            }
            header.setText(inwardFeildsDO.feildName);
            if (inwardFeildsDO.depth > 1) {
                header.setTextSize(getResources().getDimension(R.dimen.form_radio_button_font_size));
                sep.setVisibility(View.GONE);

                header.setTextColor(Color.BLACK);
                headerContent.setPadding(0, (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
            } else {
                CustomTypeface customTypeface = new CustomTypeface(AddInward.this);
                header.setTypeface(customTypeface.roboto_regular, Typeface.NORMAL);
                headerContent.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            }

            if (inwardFeildsDO.totalSubCats > 0) {
                addDynamicContent(headerContainer, inwardFeildsDO, container, position);
            }
        } else if (inwardFeildsDO.feildType.equalsIgnoreCase("Char") | inwardFeildsDO.feildType.equalsIgnoreCase("Date") | inwardFeildsDO.feildType.equalsIgnoreCase("Numeric") | inwardFeildsDO.feildType.equalsIgnoreCase("Integer")) {
            child = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            final TextInputLayout textInputLayout = (TextInputLayout) child.findViewById(R.id.textInputLayout);
            final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) child.findViewById(R.id.input);
            input.setTag(inwardFeildsDO);

            if (inwardFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if (inwardFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (inwardFeildsDO.feildType.equalsIgnoreCase("Date")) {
                input.setFocusable(false);
                input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(AddInward.this, "Select Date Please...", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // Prefilled after the filters are set, so the filters also apply to this text; the
            // watcher is attached afterwards, which leaves value as the stored object.
            if (isDraft && draftData.containsKey(inwardFeildsDO.inwardFeildID)) {
                inwardFeildsDO.value = draftData.get(inwardFeildsDO.inwardFeildID);
                input.setText(draftData.get(inwardFeildsDO.inwardFeildID).toString());
            }

            child.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (editable.toString().length() > 0) {
                        inwardFeildsDO.value = editable.toString();
                        input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        inwardFeildsDO.value = "";
                    }
                }
            });
            errorViewHashMap.put(inwardFeildsDO.inwardFeildID, input);
            textInputLayout.setHint(inwardFeildsDO.feildName);
        } else if (inwardFeildsDO.feildType.equalsIgnoreCase("Toggle") && inwardFeildsDO.depth == 1) {
            child = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) child.findViewById(R.id.header);
            header.setVisibility(View.GONE);
            LinearLayout headerContainer = (LinearLayout) child.findViewById(R.id.headerContainer);
            LinearLayout layout = (LinearLayout) child.findViewById(R.id.headerContent);
            LinearLayout layout1 = (LinearLayout) child.findViewById(R.id.sep);

            View firstView = getLayoutInflater().inflate(R.layout.layout_toggle, container, false);
            final LinearLayout toggleContainer = (LinearLayout) firstView.findViewById(R.id.toggleContainer);
            RobotoRegularTextView name = (RobotoRegularTextView) firstView.findViewById(R.id.name);
            ToggleButton toggleButton = (ToggleButton) firstView.findViewById(R.id.toggleButton);
            inwardFeildsDO.value = false;
            name.setText(inwardFeildsDO.feildName);
            firstView.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        inwardFeildsDO.value = true;
                        if (inwardFeildsDO.totalSubCats > 0) {
                            toggleContainer.setVisibility(View.VISIBLE);
                            // Children are one depth down under the toggle's id; only Numeric,
                            // Char, Date and Integer groups are built, through recursive
                            // addChildView calls.
                            Set<String> fileTypes = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).keySet();
                            // The container is emptied once, before the children of every type are added.
                            toggleContainer.removeAllViews();
                            for (String type : fileTypes) {
                                if (type.equalsIgnoreCase("Numeric") || type.equalsIgnoreCase("Char") || type.equalsIgnoreCase("Date") || type.equalsIgnoreCase("Integer")) {
                                    ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).get(type);
                                    for (int l = 0; l < info.size(); l++) {
                                        InwardFeildsDO infoData = info.get(l);
                                        addChildView(infoData, toggleContainer, container, position);
                                    }
                                }
                            }
                        }
                    } else {
                        // Unchecking hides the children and sets every child value of every type
                        // to null. Hidden answers are therefore not kept, although the views
                        // remain; their inputs no longer hold up the submit.
                        inwardFeildsDO.value = false;
                        if (inwardFeildsDO.totalSubCats > 0) {
                            toggleContainer.setVisibility(View.GONE);
                            Set<String> fileTypes = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).keySet();
                            for (String type : fileTypes) {
                                ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).get(type);
                                for (int l = 0; l < info.size(); l++) {
                                    info.get(l).value = null;
                                    errorViewHashMap.remove(info.get(l).inwardFeildID);
                                }
                            }
                        }
                    }
                }
            });
            // The listener is attached first, so restoring a saved true fires it and builds the
            // children; a saved false matches the initial state and fires nothing.
            if (isDraft && draftData.containsKey(inwardFeildsDO.inwardFeildID)) {
                inwardFeildsDO.value = Boolean.parseBoolean(draftData.get(inwardFeildsDO.inwardFeildID).toString());
                toggleButton.setChecked(Boolean.parseBoolean(draftData.get(inwardFeildsDO.inwardFeildID).toString()));
            }
            headerContainer.addView(firstView);
        } else if (inwardFeildsDO.feildType.equalsIgnoreCase("Toggle")) {
            child = getLayoutInflater().inflate(R.layout.layout_toggle, container, false);
            final LinearLayout toggleContainer = (LinearLayout) child.findViewById(R.id.toggleContainer);
            RobotoRegularTextView name = (RobotoRegularTextView) child.findViewById(R.id.name);
            ToggleButton toggleButton = (ToggleButton) child.findViewById(R.id.toggleButton);
            inwardFeildsDO.value = false;
            name.setText(inwardFeildsDO.feildName);
            child.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
            toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        inwardFeildsDO.value = true;
                        if (inwardFeildsDO.totalSubCats > 0) {
                            toggleContainer.setVisibility(View.VISIBLE);
                            Set<String> fileTypes = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).keySet();
                            // The container is emptied once, before the children of every type are added.
                            toggleContainer.removeAllViews();
                            for (String type : fileTypes) {
                                if (type.equalsIgnoreCase("Numeric") || type.equalsIgnoreCase("Char") || type.equalsIgnoreCase("Date") || type.equalsIgnoreCase("Integer")) {
                                    ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).get(type);
                                    for (int l = 0; l < info.size(); l++) {
                                        InwardFeildsDO infoData = info.get(l);
                                        addChildView(infoData, toggleContainer, container, position);
                                    }
                                }
                            }
                        }
                    } else {
                        inwardFeildsDO.value = false;
                        if (inwardFeildsDO.totalSubCats > 0) {
                            toggleContainer.setVisibility(View.GONE);
                            Set<String> fileTypes = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).keySet();
                            for (String type : fileTypes) {
                                ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).get(type);
                                for (int l = 0; l < info.size(); l++) {
                                    info.get(l).value = null;
                                }
                            }
                        }
                    }
                }
            });
            if (isDraft && draftData.containsKey(inwardFeildsDO.inwardFeildID)) {
                inwardFeildsDO.value = Boolean.parseBoolean(draftData.get(inwardFeildsDO.inwardFeildID).toString());
                toggleButton.setChecked(Boolean.parseBoolean(draftData.get(inwardFeildsDO.inwardFeildID).toString()));
            }
        }

        if (child != null) {
            parentView.addView(child);
        }
    }



    /**
     * Input filter for decimal text: it tests the text as it would read after each edit and
     * rejects the edit when that text does not match.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // The check runs on the text the field would hold after the edit. Returning "" drops the
            // insertion and returning null keeps it. For (9, 3) the pattern is
            // [0-9]{0,9}+((\.[0-9]{0,3})?)||(\.)?, so the text may hold up to 9 whole digits and 3
            // decimals. The empty middle alternative means an empty field always matches.
            mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0,"
                    + digitsAfterZero + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // New text = dest before dstart + inserted source + dest after dend. With "12.34" and
            // "5" typed at the end this is "12.345", which matches; a further "6" gives "12.3456",
            // which fails, so "" is returned and nothing is inserted.
            String newText = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            Matcher matcher = mPattern.matcher(newText);
            if (!matcher.matches())
                return "";
            return null;
        }

    }
    /**
     * Starts the camera for a document image. The photo goes to a new temp file whose path is kept
     * in tmpPath, with request code 99. If the file cannot be created, tmpPath becomes "" and no
     * camera starts.
     */
    private void CaptureImgfromCamera() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            File f = null;

            f = setUpPhotoFile();

            tmpPath = f.getAbsolutePath();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
            // Taken just before launch so deleteFiles can tell which DCIM/Camera files are newer
            // than this capture.
            capturedMillies = System.currentTimeMillis();

            startActivityForResult(takePictureIntent, 99);
        } catch (IOException e) {
            e.printStackTrace();
            tmpPath = "";
        }

    }

    /**
     * Godown selector row: shows "Select", registers its filled icon as the field's error view and
     * expands the godown radios. The click listener removes itself after one run, and performClick
     * runs it straight away while the page is being built.
     */
    private void addGodownContent(LinearLayout ll, InwardFeildsDO inwardFeildsDO, LinearLayout parentView, int position) {
        View firstView = getLayoutInflater().inflate(R.layout.radio_button_first_view, ll, false);
        TextView hint = (TextView) firstView.findViewById(R.id.hint);
        LinearLayout layout = (LinearLayout) firstView.findViewById(R.id.intialView);
        LinearLayout content = (LinearLayout) firstView.findViewById(R.id.content);
        LinearLayout content1 = (LinearLayout) firstView.findViewById(R.id.content1);
        ImageView filled = (ImageView) firstView.findViewById(R.id.filled);
        ImageView drop = (ImageView) firstView.findViewById(R.id.drop);
        drop.setVisibility(View.GONE);
        hint.setText("Select");
        ll.addView(firstView);

        firstView.setTag(inwardFeildsDO);
        errorViewHashMap.put(inwardFeildsDO.inwardFeildID, filled);
        // An empty key tag marks this row as not belonging to a RadioBtn group.
        firstView.setTag(R.string.key_tag, "");

        firstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.setVisibility(View.VISIBLE);
                // With no godowns only content1 is emptied and no radios appear.
                if (godowns.size() > 0) {
                    expandGodownView(firstView, godowns, parentView, position);
                } else {
                    content1.removeAllViews();
                }
                firstView.setOnClickListener(null);
            }
        });

        firstView.performClick();
    }

    /**
     * Builds the sub-fields of a Label. A RadioBtn group becomes a selector row that expands into
     * options; scalar groups become inputs added straight to ll; Toggle groups become toggle rows
     * that build their own children when checked.
     */
    private void addDynamicContent(LinearLayout ll, InwardFeildsDO inwardFeildsDO, LinearLayout parentView, int position) {

        View firstView = getLayoutInflater().inflate(R.layout.radio_button_first_view, ll, false);
        TextView hint = (TextView) firstView.findViewById(R.id.hint);
        LinearLayout layout = (LinearLayout) firstView.findViewById(R.id.intialView);
        LinearLayout content = (LinearLayout) firstView.findViewById(R.id.content);
        LinearLayout content1 = (LinearLayout) firstView.findViewById(R.id.content1);
        ImageView filled = (ImageView) firstView.findViewById(R.id.filled);
        final LinearLayout parent = new LinearLayout(this);
        parent.setOrientation(LinearLayout.VERTICAL);

        Set<String> fieldTypes = listLinkedHashMap.get(inwardFeildsDO.pageNo).get((inwardFeildsDO.depth + 1)).get(inwardFeildsDO.inwardFeildID).keySet();
        for (String fieldType : fieldTypes) {

            if (fieldType.equalsIgnoreCase("RadioBtn")) {
                hint.setText("Select");
                ll.addView(firstView);
                firstView.setTag(inwardFeildsDO);
                // The filled ImageView is the group's error view; showError's RadioBtn check casts
                // it to ImageView.
                errorViewHashMap.put(inwardFeildsDO.inwardFeildID, filled);
                firstView.setTag(R.string.key_tag, fieldType);

                firstView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The listener is not removed after a click; expandRadioView builds
                        // options only while its content container is empty, so later clicks just
                        // show the options again.
                        content.setVisibility(View.VISIBLE);

                        final InwardFeildsDO obj = (InwardFeildsDO) v.getTag();

                        // obj is the Label itself, taken from the tag; expandRadioView reads its
                        // options from the RadioBtn group under the Label's id.
                        if (obj.totalSubCats > 0) {

                            expandRadioView(firstView, obj, (String) v.getTag(R.string.key_tag), parentView, position, inwardFeildsDO);
                        } else {
                            content1.removeAllViews();
                        }
                    }
                });

                // Expand the radio view when a draft already holds a value for one of its options
                if (isDraft) {
                    InwardFeildsDO obj = (InwardFeildsDO) firstView.getTag();
                    ArrayList<InwardFeildsDO> radioData = listLinkedHashMap.get(obj.pageNo).get(obj.depth + 1).get(obj.inwardFeildID).get(fieldType);
                    // The first option with a saved value triggers one click, which expands the
                    // group and preselects the saved option.
                    for (int i = 0; i < radioData.size(); i++) {
                        InwardFeildsDO mInwardFeildsDO = radioData.get(i);
                        if (draftData.containsKey(mInwardFeildsDO.inwardFeildID)) {
                            firstView.performClick();
                            break;
                        }
                    }
                }

            } else if (fieldType.equalsIgnoreCase("Numeric") || fieldType.equalsIgnoreCase("Char") || fieldType.equalsIgnoreCase("Date") || fieldType.equalsIgnoreCase("Integer")) {
                ArrayList<InwardFeildsDO> data = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).get(fieldType);
                for (int k = 0; k < data.size(); k++) {
                    final InwardFeildsDO mInwardFeildsDO = data.get(k);
                    final View firstViews = getLayoutInflater().inflate(R.layout.input_layout, ll, false);
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    final TextInputLayout textInputLayout = (TextInputLayout) firstViews.findViewById(R.id.textInputLayout);
                    final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) firstViews.findViewById(R.id.input);

                    firstViews.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright),
                            (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);

                    if (isDraft) {
                        if (draftData.containsKey(mInwardFeildsDO.inwardFeildID)) {

                            mInwardFeildsDO.value = draftData.get(mInwardFeildsDO.inwardFeildID);
                            input.setText(draftData.get(mInwardFeildsDO.inwardFeildID).toString());
                        }
                    }

                    // The tag is the enclosing Label, not this input's own field, so the
                    // empty-field pass in setNextButtonFunctionality reads the Label's isMandatory
                    // and pageNo for this input.
                    input.setTag(inwardFeildsDO);

                    if (mInwardFeildsDO.feildType.equalsIgnoreCase("Numeric")) {

                        input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                        // Adding the two flags equals or-ing them, because they are separate bits.
                        input.setInputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    } else if (mInwardFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                        input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else if (mInwardFeildsDO.feildType.equalsIgnoreCase("Date")) {
                        input.setFocusable(false);

                        if (isDraft) {
                            try {
                                dateData.get(ll.indexOfChild(parent)).put(mInwardFeildsDO.inwardFeildID, sdf.parse((String) ((ArrayList) draftData.get(ll.indexOfChild(parent))).get(mInwardFeildsDO.inwardFeildID)).getTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        input.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Calendar calendar = Calendar.getInstance();
                                int year = calendar.get(Calendar.YEAR);
                                int month = calendar.get(Calendar.MONTH);
                                int day = calendar.get(Calendar.DAY_OF_MONTH);

                                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                          int dayOfMonth) {

                                        calendar.set(Calendar.YEAR, year);
                                        calendar.set(Calendar.MONTH, monthOfYear);
                                        calendar.set(Calendar.DATE, dayOfMonth);

                                        calendar.set(Calendar.HOUR, 0);
                                        calendar.set(Calendar.MINUTE, 0);
                                        calendar.set(Calendar.SECOND, 0);
                                        calendar.set(Calendar.MILLISECOND, 0);

                                        input.setText(sdf.format(calendar.getTime()));
                                        try {

                                            int index = ll.indexOfChild(parent);
                                            if (dateData.size() > index) {

                                                dateData.get(index).put(mInwardFeildsDO.inwardFeildID, calendar.getTime().getTime());

                                            } else {
                                                HashMap<Integer, Long> map = new HashMap<>();
                                                map.put(mInwardFeildsDO.inwardFeildID, calendar.getTime().getTime());
                                                dateData.add(map);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                };

                                new DatePickerDialog(AddInward.this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                        calendar.get(Calendar.DAY_OF_MONTH)).show();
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
                                mInwardFeildsDO.value = s.toString();
                                input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else {
                                mInwardFeildsDO.value = "";
                            }
                        }
                    });

                    textInputLayout.setHint(mInwardFeildsDO.feildName);
                    // Registered under the input's own id, unlike the tag, so showError finds it
                    // by that id.
                    errorViewHashMap.put(mInwardFeildsDO.inwardFeildID, input);
                    ll.addView(firstViews);
                }
            } else if (fieldType.equalsIgnoreCase("Toggle")) {
                // Toggle sub-fields: one toggle row per field. Checking builds that toggle's
                // scalar children; unchecking only hides them and leaves their values in place.
                ArrayList<InwardFeildsDO> data = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).get(fieldType);
                for (int k = 0; k < data.size(); k++) {
                    final InwardFeildsDO mInwardFeildsDO = data.get(k);
                    final View firstViews = getLayoutInflater().inflate(R.layout.layout_toggle, ll, false);
                    final LinearLayout toggleContainer = (LinearLayout) firstViews.findViewById(R.id.toggleContainer);
                    final RobotoRegularTextView name = (RobotoRegularTextView) firstViews.findViewById(R.id.name);
                    final ToggleButton toggleButton = (ToggleButton) firstViews.findViewById(R.id.toggleButton);
                    mInwardFeildsDO.value = false;
                    name.setText(mInwardFeildsDO.feildName);
                    toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                mInwardFeildsDO.value = true;
                                if (mInwardFeildsDO.totalSubCats > 0) {
                                    toggleContainer.setVisibility(View.VISIBLE);

                                    Set<String> fileTypes = listLinkedHashMap.get(mInwardFeildsDO.pageNo).get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).keySet();
                                    // The container is emptied once, before the children of every type are added.
                                    toggleContainer.removeAllViews();
                                    for (String type : fileTypes) {
                                        if (type.equalsIgnoreCase("Numeric") || type.equalsIgnoreCase("Char") || type.equalsIgnoreCase("Date") || type.equalsIgnoreCase("Integer")) {
                                            ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(mInwardFeildsDO.pageNo).get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).get(type);
                                            for (int l = 0; l < info.size(); l++) {
                                                InwardFeildsDO infoData = info.get(l);
                                                addChildView(infoData, toggleContainer, parentView, position);
                                            }
                                        }
                                    }
                                }
                            } else {
                                mInwardFeildsDO.value = false;
                                if (mInwardFeildsDO.totalSubCats > 0) {
                                    toggleContainer.setVisibility(View.GONE);
                                }
                            }
                        }
                    });

                    if (isDraft) {
                        if (draftData.containsKey(mInwardFeildsDO.inwardFeildID)) {
                            // value first takes the raw stored object; setChecked replaces it with
                            // a Boolean only when the state changes, so a saved "false" stays a
                            // String, which genrateJSONValue still parses.
                            mInwardFeildsDO.value = draftData.get(mInwardFeildsDO.inwardFeildID);
                            toggleButton.setChecked(Boolean.parseBoolean(draftData.get(mInwardFeildsDO.inwardFeildID).toString()));
                        }
                    }

                    ll.addView(firstViews);
                }

            }

        }

    }

    /**
     * Builds the godown radio group once, while content is empty, with each button's id equal to
     * its index. Checking a godown shows it in the hint, stores its godownGuid and sets the value
     * flags; the button at the POSITION extra is checked at once, which runs that listener.
     */
    private void expandGodownView(View v, final ArrayList<GodownDO> godownList, final LinearLayout parentView, int position) {
        final ImageView check = (ImageView) v.findViewById(R.id.check);
        final TextView hint = (TextView) v.findViewById(R.id.hint);
        final ImageView filled = (ImageView) v.findViewById(R.id.filled);
        final LinearLayout content = (LinearLayout) v.findViewById(R.id.content);
        final LinearLayout content1 = (LinearLayout) v.findViewById(R.id.content1);
        final LinearLayout intialView = (LinearLayout) v.findViewById(R.id.intialView);
        final RadioGroup radiogroup = new RadioGroup(this);
        radiogroup.setOrientation(LinearLayout.HORIZONTAL);

        if (content.getChildCount() == 0) {

            for (int i = 0; i < godownList.size(); i++) {
                GodownDO mGodownDO = godownList.get(i);
                View radioGroup = getLayoutInflater().inflate(R.layout.layout_radio_button, radiogroup, false);
                RobotoRegularRadioButton radioButtons = (RobotoRegularRadioButton) radioGroup.findViewById(R.id.radioButton);
                radioButtons.setText(" " + mGodownDO.godownName);
                radioButtons.setId(i);
                radioButtons.setTag(mGodownDO);
                radioButtons.setPadding(0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom), 0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom));
                radiogroup.setOrientation(LinearLayout.VERTICAL);
                radiogroup.addView(radioButtons);
            }
            radiogroup.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright),
                    (int) getResources().getDimension(R.dimen.radiogroup_padding_topbottom), 0, 0);
            setGodownValue(radiogroup, godownList);
            content.addView(radiogroup);
            radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    content1.setVisibility(View.GONE);
                    content.setVisibility(View.GONE);
                    // checkedId doubles as the index into godownList because each button was given
                    // setId(i).
                    hint.setText(" " + godownList.get(checkedId).godownName);
                    hint.setTextColor(getResources().getColor(R.color.colorBlack));
                    check.setVisibility(View.VISIBLE);
                    filled.setVisibility(View.VISIBLE);
                    filled.setImageResource(R.drawable.filled_icon);
                    intialView.setVisibility(View.VISIBLE);
                    AddInward.this.godownGuid = godownList.get(checkedId).godownGuid;
                    // Marks the checked godown with value 1 and the rest with 0; insertJsonValues
                    // writes only the godown marked 1.
                    setGodownValue(radiogroup, godownList);
                }
            });

            // The POSITION extra must be a valid index into godownList, since the button at that
            // index is checked with no bounds test.
            content.setVisibility(View.GONE);
            ((RadioButton) radiogroup.getChildAt(getIntent().getExtras().getInt("POSITION"))).setChecked(true);
        }
    }
    /**
     * Builds the options of a RadioBtn group once. On a check it shows the choice, stores its name
     * as the Label's value, records Inward Type or Insured By, sets the 1/0 flags and, for an
     * option with sub-fields, rebuilds the bag section. A draft preselects a saved option;
     * otherwise the options open.
     */
    private void expandRadioView(final View firstView, final InwardFeildsDO inwardFeildsDO, String feildType,
                                 final LinearLayout container, final int position, final InwardFeildsDO parentInwardFeildsDO) {
        final ImageView check = (ImageView) firstView.findViewById(R.id.check);
        final TextView hint = (TextView) firstView.findViewById(R.id.hint);
        final ImageView filled = (ImageView) firstView.findViewById(R.id.filled);
        final LinearLayout content = (LinearLayout) firstView.findViewById(R.id.content);
        final LinearLayout content1 = (LinearLayout) firstView.findViewById(R.id.content1);
        final LinearLayout intialView = (LinearLayout) firstView.findViewById(R.id.intialView);

        final ArrayList<InwardFeildsDO> radioData = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).
                get(inwardFeildsDO.inwardFeildID).get(feildType);

        final RadioGroup radiogroup = new RadioGroup(this);
        radiogroup.setOrientation(RadioGroup.HORIZONTAL);
        boolean isFound = false;
        int child = 0;
        if (content.getChildCount() == 0) {
            for (int i = 0; i < radioData.size(); i++) {
                InwardFeildsDO mInwardFeildsDO = radioData.get(i);

                View radioGroup = getLayoutInflater().inflate(R.layout.layout_radio_button, radiogroup, false);
                RobotoRegularRadioButton radioButton = (RobotoRegularRadioButton) radioGroup.findViewById(R.id.radioButton);
                radioButton.setText(" " + mInwardFeildsDO.feildName);
                // the button id doubles as its index in radioData
                radioButton.setId(i);
                radioButton.setTag(mInwardFeildsDO);
                radioButton.setPadding(0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom), 0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom));
                // Later matches overwrite child, so the last saved option wins.
                if (isDraft && draftData.containsKey(mInwardFeildsDO.inwardFeildID)) {
                    isFound = true;
                    child = i;
                }
                radiogroup.setOrientation(RadioGroup.VERTICAL);
                radiogroup.addView(radioButton);
            }
            radiogroup.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.radiogroup_padding_topbottom), 0, 0);
            setRadioValue(radiogroup, radioData);
            content.addView(radiogroup);
            radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Button ids equal their indices, so getChildAt(checkedId) is the checked
                    // button and radioData.get(checkedId) its field.
                    InwardFeildsDO obj = (InwardFeildsDO) group.getChildAt(checkedId).getTag();
                    if (obj.totalSubCats > 0) {
                        // Error entries are removed while the static lists still hold the old
                        // option's fields; clearing first would leave those ids registered and the
                        // hidden inputs would still count in validation.
                        removeErrorHashMapEntries(weighmentslips, netweights, noofbags, avgbagweights, stacknos);
                        // Resetting these makes addRadioChildView build a new bag container and
                        // hides the bridge input unless the new option has one.
                        bagLayout = null;
                        weighmentslips.clear();
                        netweights.clear();
                        noofbags.clear();
                        avgbagweights.clear();
                        stacknos.clear();
                        content1.setVisibility(View.VISIBLE);
                        content1.removeAllViews();
                        weighmentbridge = new InwardFeildsDO();
                        expandThirdStageRadioView(firstView, obj, container, position);

                    } else {
                        content1.setVisibility(View.GONE);
                    }
                    content.setVisibility(View.GONE);
                    hint.setText(" " + radioData.get(checkedId).feildName);
                    hint.setTextColor(getResources().getColor(R.color.colorBlack));
                    // The Label's value becomes the option name; genrateJSONValue writes the Label
                    // with this value before the selected option itself.
                    parentInwardFeildsDO.value = radioData.get(checkedId).feildName;
                    if (inwardFeildsDO.feildName.equalsIgnoreCase("Inward Type")) {
                        InwardType = radioData.get(checkedId).feildName;
                    } else if (inwardFeildsDO.feildName.equalsIgnoreCase("Insured By")) {
                        InsurTakenby = radioData.get(checkedId).feildName;
                    }
                    check.setVisibility(View.VISIBLE);
                    filled.setVisibility(View.VISIBLE);
                    filled.setImageResource(R.drawable.filled_icon);
                    intialView.setVisibility(View.VISIBLE);

                    // Run after the check, so the selected option is marked 1 and the others 0;
                    // genrateJSONValue and showError look for the option marked 1.
                    setRadioValue(radiogroup, radioData);
                }
            });
            // Hiding the options and checking the saved one runs the listener above, which
            // rebuilds the bag section from the draft.
            if (isFound) {
                content.setVisibility(View.GONE);
                ((RadioButton) radiogroup.getChildAt(child)).setChecked(true);
            } else {
                content.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Drops validation entries for the current bag rows and for every sibling sub-field of the
     * option. Row j's five ids are removed only when its slip id is registered, and the five lists
     * must be at least as long as weighmentslips.
     */
    private void removeErrorHashMapEntries(ArrayList<InwardFeildsDO> weighmentslips, ArrayList<InwardFeildsDO> netweights, ArrayList<InwardFeildsDO> noofbags, ArrayList<InwardFeildsDO> avgbagweights, ArrayList<InwardFeildsDO> stacknos) {
        for (int j = 0; j < weighmentslips.size(); j++) {
            if (errorViewHashMap.containsKey(weighmentslips.get(j).inwardFeildID)) {
                errorViewHashMap.remove(weighmentslips.get(j).inwardFeildID);
                errorViewHashMap.remove(netweights.get(j).inwardFeildID);
                errorViewHashMap.remove(noofbags.get(j).inwardFeildID);
                errorViewHashMap.remove(avgbagweights.get(j).inwardFeildID);
                errorViewHashMap.remove(stacknos.get(j).inwardFeildID);


            }
        }
        if (noofbags.size() > 0) {
            // Siblings share the page, depth and parent of the first bag-count field, which also
            // covers the Calc and bridge fields.
            Set<String> fileTypes = listLinkedHashMap.get(noofbags.get(0).pageNo).get(noofbags.get(0).depth).
                    get(noofbags.get(0).parentID).keySet();
            for (String type : fileTypes) {
                ArrayList<InwardFeildsDO> radioData = listLinkedHashMap.get(noofbags.get(0).pageNo).get(noofbags.get(0).depth).
                        get(noofbags.get(0).parentID).get(type);
                for (int j = 0; j < radioData.size(); j++) {
                    if (errorViewHashMap.containsKey(radioData.get(j).inwardFeildID)) {
                        errorViewHashMap.remove(radioData.get(j).inwardFeildID);
                    }
                }
            }
        }
    }


    /**
     * Writes 1 for the checked button and 0 for the rest; child j must match radioData item j, as
     * expandRadioView adds them in that order.
     */
    private void setRadioValue(RadioGroup radioGroup, ArrayList<InwardFeildsDO> radioData) {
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
     * Same 1/0 marking for godowns; insertJsonValues picks the entry marked 1.
     */
    private void setGodownValue(RadioGroup radioGroup, ArrayList<GodownDO> godownData) {
        for (int j = 0; j < radioGroup.getChildCount(); j++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);
            if (radioButton.isChecked()) {
                godownData.get(j).value = 1;
            } else {
                godownData.get(j).value = 0;
            }
        }
    }

    /**
     * Sorts the chosen option's sub-fields by sortPosition and files the bag fields into the
     * static lists by name, then builds each sub-field in that order through addRadioChildView.
     */
    private void expandThirdStageRadioView(View firstViews, InwardFeildsDO obj, LinearLayout container, int position) {
        Set<String> fileTypes = listLinkedHashMap.get(obj.pageNo).get(obj.depth + 1).
                get(obj.inwardFeildID).keySet();
        // sub-fields ordered by their sort position
        Map<Integer, InwardFeildsDO> data = new TreeMap<>();
        for (String type : fileTypes) {
            ArrayList<InwardFeildsDO> radioData = listLinkedHashMap.get(obj.pageNo).get(obj.depth + 1).
                    get(obj.inwardFeildID).get(type);
            for (int j = 0; j < radioData.size(); j++) {
                // A repeated sortPosition replaces the earlier field in the TreeMap, so only the
                // later one is built, although the static lists still receive both.
                data.put(radioData.get(j).sortPosition, radioData.get(j));
                // Names match without case; list order follows group order, so the j-th slip, net
                // weight, bag count, average and stack no. together form row j.
                if (radioData.get(j).feildName.equalsIgnoreCase("Weighment Slip No.")) {
                    weighmentslips.add(radioData.get(j));
                } else if (radioData.get(j).feildName.equalsIgnoreCase("Net Weight (MT)")) {
                    netweights.add(radioData.get(j));
                } else if (radioData.get(j).feildName.equalsIgnoreCase("No. of Bags")) {
                    noofbags.add(radioData.get(j));
                } else if (radioData.get(j).feildName.equalsIgnoreCase("Avg Bag Weight (Kg)")) {
                    avgbagweights.add(radioData.get(j));
                } else if (radioData.get(j).feildName.equalsIgnoreCase("Stack No.")) {
                    stacknos.add(radioData.get(j));
                } else if (radioData.get(j).feildName.equalsIgnoreCase("Weighment Bridge")) {
                    weighmentbridge = radioData.get(j);
                }
            }
        }
        Set<Integer> keys = data.keySet();
        for (Integer key : keys) {
            ImageView view = (ImageView) firstViews.
                    findViewById(R.id.check);
            TextView view1 = (TextView) firstViews.findViewById(R.id.hint);
            LinearLayout content1 = (LinearLayout) firstViews.findViewById(R.id.content1);
            // Each sub-field is added to content1 of the option row, which is kept visible.
            content1.setVisibility(View.VISIBLE);
            addRadioChildView(data.get(key), content1, container, position);
        }
    }
    /**
     * Builds one sub-field of a chosen option: a Char field with a parentID other than 8 becomes a
     * plain input; a Calc field other than Avg Bag Weight (Kg) becomes a read-only computed input;
     * other Char and Integer fields produce the bag rows, built only for the first field that
     * reaches that branch.
     */
    public void addRadioChildView(final InwardFeildsDO inwardFeildsDO, LinearLayout parentView, LinearLayout container, final int position) {

        if (inwardFeildsDO.feildType.equalsIgnoreCase("Char") && inwardFeildsDO.parentID !=8) {
            View view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) view.findViewById(R.id.header);
            header.setVisibility(View.GONE);

            LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.headerContent);
            LinearLayout sep = (LinearLayout) view.findViewById(R.id.sep);
            View firstView = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            sep.setVisibility(View.GONE);
            final TextInputLayout textInputLayout = (TextInputLayout) firstView.findViewById(R.id.textInputLayout);
            final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) firstView.findViewById(R.id.input);

            if(isDraft && draftData.containsKey(inwardFeildsDO.inwardFeildID)){
                inwardFeildsDO.value =draftData.get(inwardFeildsDO.inwardFeildID);
                input.setText(draftData.get(inwardFeildsDO.inwardFeildID).toString());
            }

            input.setTag(inwardFeildsDO);

            //Padding
            firstView.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));

            input.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {

                    if (s.toString().length() > 0) {
                        inwardFeildsDO.value = s.toString();
                        input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        inwardFeildsDO.value = ("");
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            });

            errorViewHashMap.put(inwardFeildsDO.inwardFeildID, input);
            textInputLayout.setHint(inwardFeildsDO.feildName);
            headerContainer.addView(firstView);
            if (view != null)
                parentView.addView(view);

        } else if (inwardFeildsDO.feildType.equalsIgnoreCase("Calc") && !inwardFeildsDO.feildName.equalsIgnoreCase("Avg Bag Weight (Kg)")) {

            View view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) view.findViewById(R.id.header);

            header.setVisibility(View.GONE);

            LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.headerContent);
            LinearLayout sep = (LinearLayout) view.findViewById(R.id.sep);
            View firstView = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            sep.setVisibility(View.GONE);
            final TextInputLayout textInputLayout = (TextInputLayout) firstView.findViewById(R.id.textInputLayout);
            // Total Net Weight (MT) binds to inputEditCalc, which CalcReceiver fills; it is not
            // focusable, so the user cannot type into it.
            if(inwardFeildsDO.feildName.equalsIgnoreCase("Total Net Weight (MT)")){
                inputEditCalc = (CustomizedRodotoRegularEditText) firstView.findViewById(R.id.input);
                inputEditCalc.setFocusable(false);
                inputEditCalc.setTag(inwardFeildsDO);

                if(isDraft && draftData.containsKey(inwardFeildsDO.inwardFeildID)){
                    inwardFeildsDO.value =draftData.get(inwardFeildsDO.inwardFeildID);
                    inputEditCalc.setText(draftData.get(inwardFeildsDO.inwardFeildID).toString());
                }

                if(inwardFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                    inputEditCalc.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                    inputEditCalc.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                }

                //Padding
                firstView.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));

                // The watcher copies text set by CalcReceiver into the field value, which is what
                // genrateJSONValue later writes.
                inputEditCalc.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {

                        if (s.toString().length() > 0) {
                            inwardFeildsDO.value = s.toString();
                            inputEditCalc.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            inwardFeildsDO.value = ("");
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                });

                errorViewHashMap.put(inwardFeildsDO.inwardFeildID, inputEditCalc);
                textInputLayout.setHint(inwardFeildsDO.feildName);
                headerContainer.addView(firstView);
            }
            else if(inwardFeildsDO.feildName.equalsIgnoreCase("Overall Avg Bag Weight (Kg)")){
                // Overall Avg Bag Weight (Kg) binds to inputEditAvgBagWeight, which CalcReceiver
                // sets rounded to four decimals.
                inputEditAvgBagWeight = (CustomizedRodotoRegularEditText) firstView.findViewById(R.id.input);
                inputEditAvgBagWeight.setFocusable(false);
                inputEditAvgBagWeight.setTag(inwardFeildsDO);

                if(isDraft && draftData.containsKey(inwardFeildsDO.inwardFeildID)){
                    inwardFeildsDO.value =draftData.get(inwardFeildsDO.inwardFeildID);
                    inputEditAvgBagWeight.setText(draftData.get(inwardFeildsDO.inwardFeildID).toString());
                }

                if(inwardFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                    inputEditAvgBagWeight.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                    inputEditAvgBagWeight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                }

                //Padding
                firstView.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));

                inputEditAvgBagWeight.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {

                        if (s.toString().length() > 0) {
                            inwardFeildsDO.value = s.toString();
                            inputEditAvgBagWeight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            inwardFeildsDO.value = ("");
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                });

                errorViewHashMap.put(inwardFeildsDO.inwardFeildID, inputEditAvgBagWeight);
                textInputLayout.setHint(inwardFeildsDO.feildName);
                headerContainer.addView(firstView);

            }
            else {
                // Any other Calc field in this branch binds to inputEditTotalBags, which
                // CalcReceiver sets to totalBags.
                inputEditTotalBags = (CustomizedRodotoRegularEditText) firstView.findViewById(R.id.input);
                inputEditTotalBags.setTag(inwardFeildsDO);
                inputEditTotalBags.setFocusable(false);

                if(isDraft && draftData.containsKey(inwardFeildsDO.inwardFeildID)){
                    inwardFeildsDO.value =draftData.get(inwardFeildsDO.inwardFeildID);
                    inputEditTotalBags.setText(draftData.get(inwardFeildsDO.inwardFeildID).toString());
                }

                if(inwardFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                    inputEditTotalBags.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                    inputEditTotalBags.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                }

                //Padding
                firstView.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));

                inputEditTotalBags.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {

                        if (s.toString().length() > 0) {
                            inwardFeildsDO.value = s.toString();
                            inputEditTotalBags.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            inwardFeildsDO.value = ("");
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                });

                errorViewHashMap.put(inwardFeildsDO.inwardFeildID, inputEditTotalBags);
                textInputLayout.setHint(inwardFeildsDO.feildName);
                headerContainer.addView(firstView);
            }

            if (view != null)
                parentView.addView(view);
        } else if (inwardFeildsDO.feildType.equalsIgnoreCase("Char") || inwardFeildsDO.feildType.equalsIgnoreCase("Integer")) {

            // Rows are built from the static lists, not from this field, so once bagLayout exists
            // later sub-fields reaching this branch add nothing.
            if (null == bagLayout) {
                View view = getLayoutInflater().inflate(R.layout.multiple_bags, container, false);
                bagLayout = (LinearLayout) view.findViewById(R.id.moreBags);
                final RelativeLayout addMoreLayout = (RelativeLayout) view.findViewById(R.id.addMoreLayout);
                addMoreLayout.setVisibility(View.VISIBLE);
                if (view != null)
                    parentView.addView(view);
                // Add More appends a row at index childCount while there are fewer rows than
                // bag-count fields: with three bag-count fields at most three rows exist.
                addMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int child = bagLayout.getChildCount();
                        int size = noofbags.size();
                        if (child < size) {
                            addValues(inwardFeildsDO, bagLayout.getChildCount());
                        }
                    }
                });

                // Row 0 is built as soon as the container exists.
                addValues(inwardFeildsDO, 0);

                // Restore as many bag rows as the draft has values for
                if(isDraft){
                    // count is the last index whose saved bag count is non-empty, and count clicks
                    // then build rows 1 to count. Saved counts at indices 0 and 2 give two clicks
                    // and three rows.
                    int count = 0 ;
                    for(int j=0;j<noofbags.size();j++){
                        if(draftData.containsKey(noofbags.get(j).inwardFeildID) && !TextUtils.isEmpty(draftData.get(noofbags.get(j).inwardFeildID).toString())||draftData.containsKey(noofbags.get(j).inwardFeildID) && !TextUtils.isEmpty(draftData.get(noofbags.get(j).inwardFeildID).toString())){
                            count = j;
                        }
                    }

                    for(int k=0;k<count;k++){
                        addMoreLayout.performClick();
                    }
                }
            }
        }
    }




    /**
     * Sends an implicit broadcast with action com.CUSTOM_INTENT; bag-row watchers call it after
     * edits so a receiver for that action can refresh the totals.
     */
    public void broadcastIntent() {

        Intent intent = new Intent();
        intent.setAction("com.CUSTOM_INTENT");
        sendBroadcast(intent);
    }


    /**
     * Sums the bag rows: net weights into the returned total, bag counts into totalBags and
     * non-zero row averages into overallAvgWeight; empty values count as 0. Rows (10.5, 200, 52.5)
     * and (4.5, 100, 45) give "15.0", totalBags 300.0 and overallAvgWeight 48.75.
     */
    public static String calculateVaue() {

        Double total = 0.0;
        int avgRows = 0;
        totalBags = 0.0;
        overallAvgWeight = 0.0;
        // Iterates over bag-count rows, so netweights must be at least as long; an empty
        // avgbagweights list counts every row's average as 0.
        for (int j = 0; j < noofbags.size(); j++) {

            double x = netweights.get(j).value.toString().equals("") ? 0.0 : Double.parseDouble(netweights.get(j).value.toString());
            int y = noofbags.get(j).value.toString().equals("") ? 0 : Integer.parseInt(noofbags.get(j).value.toString());
            double avgbw = avgbagweights.size() == 0 || avgbagweights.get(j) == null || avgbagweights.get(j).value.toString().equals("") ? 0.0 : Double.parseDouble(avgbagweights.get(j).value.toString());

            total = total + x;
            totalBags = totalBags + y;
            // The per-row averages are added, then divided by the count of rows that have one.
            // For example, rows averaging 50 and 40 give 45.
            overallAvgWeight = overallAvgWeight + avgbw;
            avgRows = avgbw > 0 ? avgRows + 1 : avgRows;
        }
        overallAvgWeight = avgRows == 0 ? 0.0 : overallAvgWeight / avgRows;

        return total + "";
    }
    /**
     * Builds bag row position: input1 slip no., input2 net weight, input3 bag count, input4
     * computed average (disabled), input5 stack no., input6 weighment bridge. Each input binds to
     * the list entry at position and is hidden when that list is too short; draft text goes
     * through the watchers.
     */
    public void addValues( InwardFeildsDO inwardFeildsDO , int position){
        View view = getLayoutInflater().inflate(R.layout.dual_input_text,bagLayout,false);

        TextInputLayout textInputLayout1 = (TextInputLayout) view.findViewById(R.id.textInputLayout1);
        TextInputLayout textInputLayout2 = (TextInputLayout) view.findViewById(R.id.textInputLayout2);
        TextInputLayout textInputLayout3 = (TextInputLayout) view.findViewById(R.id.textInputLayout3);
        TextInputLayout textInputLayout4 = (TextInputLayout) view.findViewById(R.id.textInputLayout4);
        TextInputLayout textInputLayout5 = (TextInputLayout) view.findViewById(R.id.textInputLayout5);
        TextInputLayout textInputLayout6 = (TextInputLayout) view.findViewById(R.id.textInputLayout6);

        final CustomizedRodotoRegularEditText input1 = (CustomizedRodotoRegularEditText) view.findViewById(R.id.input1);
        final CustomizedRodotoRegularEditText input2 = (CustomizedRodotoRegularEditText) view.findViewById(R.id.input2);
        final CustomizedRodotoRegularEditText input3 = (CustomizedRodotoRegularEditText) view.findViewById(R.id.input3);
        final CustomizedRodotoRegularEditText input4 = (CustomizedRodotoRegularEditText) view.findViewById(R.id.input4);
        final CustomizedRodotoRegularEditText input5 = (CustomizedRodotoRegularEditText) view.findViewById(R.id.input5);
          final CustomizedRodotoRegularEditText input6 = (CustomizedRodotoRegularEditText) view.findViewById(R.id.input6);

        input6.setInputType(InputType.TYPE_CLASS_TEXT);
        input5.setInputType(InputType.TYPE_CLASS_NUMBER);
        input5.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        input4.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
        input4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input3.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
        input3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input2.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
        input2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input1.setInputType(InputType.TYPE_CLASS_NUMBER);


        view.setPadding((int)getResources().getDimension(R.dimen.form_padding_leftright),(int)getResources().getDimension(R.dimen.form_padding_leftright),(int)getResources().getDimension(R.dimen.form_padding_leftright),(int)getResources().getDimension(R.dimen.form_padding_leftright));
        // The bridge input appears only on row 0, and only when the option has a Weighment Bridge
        // field.
        if(weighmentbridge.inwardFeildID != 0 && position == 0){
            input6.setTag(avgbagweights.get(position));
            input6.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if(editable.toString().length() >0) {
                        weighmentbridge.value = editable.toString();
                        input6.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }else{
                        weighmentbridge.value ="";
                    }
                    broadcastIntent();

                }
            });
            // The watcher is attached first, so this prefill already updates the value and
            // broadcasts; the explicit assignment repeats it.
            if(isDraft && draftData.containsKey(weighmentbridge.inwardFeildID)){
                input6.setText(draftData.get(weighmentbridge.inwardFeildID).toString());
                weighmentbridge.value = input6.getText().toString();
            }
            errorViewHashMap.put(weighmentbridge.inwardFeildID,input6);
            textInputLayout6.setHint(weighmentbridge.feildName);
        }else{
            // Hidden inputs are not registered, so they take no part in validation.
            textInputLayout6.setVisibility(View.GONE);
            textInputLayout6.setMinimumHeight(0);
        }
        if(avgbagweights.size() >position ){
            input4.setTag(avgbagweights.get(position));
            input4.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if(editable.toString().length() >0) {
                        avgbagweights.get(position).value = editable.toString();
                        input4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }else{
                        avgbagweights.get(position).value ="";
                    }
                    broadcastIntent();

                }
            });
            // Disabled: the average is written only by the net-weight and bag-count watchers.
            input4.setEnabled(false);
            if(isDraft && draftData.containsKey(avgbagweights.get(position).inwardFeildID)){
                input4.setText(draftData.get(avgbagweights.get(position).inwardFeildID).toString());
                avgbagweights.get(position).value = input4.getText().toString();
            }
            errorViewHashMap.put(avgbagweights.get(position).inwardFeildID,input4);
            textInputLayout4.setHint(avgbagweights.get(position).feildName);
        }else{
            textInputLayout4.setVisibility(View.GONE);
            textInputLayout4.setMinimumHeight(0);
        }

        if(weighmentslips.size() >position ){
            input1.setTag(weighmentslips.get(position));
            input1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if(editable.toString().length() >0) {
                        weighmentslips.get(position).value = editable.toString();
                        input1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        weighmentslips.get(position).value = editable.toString();
                    }else{
                        weighmentslips.get(position).value ="";
                        weighmentslips.get(position).value ="";
                    }
                    broadcastIntent();

                }
            });
            if(isDraft && draftData.containsKey(weighmentslips.get(position).inwardFeildID)){
                input1.setText(draftData.get(weighmentslips.get(position).inwardFeildID).toString());
                weighmentslips.get(position).value = input1.getText().toString();
            }
            errorViewHashMap.put(weighmentslips.get(position).inwardFeildID,input1);
            textInputLayout1.setHint(weighmentslips.get(position).feildName);
        }else{
            textInputLayout1.setVisibility(View.GONE);
            textInputLayout1.setMinimumHeight(0);
        }

        if(netweights.size() >position ){
            input2.setTag(netweights.get(position));
            input2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if(editable.toString().length() >0) {
                        netweights.get(position).value = editable.toString();
                        input2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }else{
                        netweights.get(position).value ="";
                    }
                    // The average is recomputed and a broadcast sent only when both net weight and
                    // bag count are non-empty and not a lone decimal point; clearing either field updates its stored value
                    // without broadcasting.
                    if(!input2.getText().toString().equalsIgnoreCase("") && !input3.getText().toString().equalsIgnoreCase("") && !input2.getText().toString().equals(".") && !input3.getText().toString().equals(".")) {
                        // Average kg per bag = 1000 × net MT / bags, rounded to four decimals:
                        // 10.5 MT over 200 bags gives 52.5, 1 MT over 3 bags gives 333.3333. Net
                        // weight is parsed as float, so a value such as 0.1 carries float error
                        // into the product. A bag count of 0 gives Infinity, which Math.round
                        // turns into Long.MAX_VALUE, showing 9.223372036854776E14.
                        float bagweightf = Float.parseFloat(input2.getText().toString());
                        double noofbagf = Double.parseDouble(input3.getText().toString());
                        double avgf =  1000*bagweightf/noofbagf;
                        avgf = (double)Math.round(avgf * 10000) / 10000;
                        // Written only while the average input is shown; setting it fires input4's
                        // watcher, which stores the value and broadcasts again.
                        if(input4.getVisibility() == View.VISIBLE) {
                            input4.setText("" + avgf);
                        }

                        broadcastIntent();
                    }

                }
            });
            if(isDraft && draftData.containsKey(netweights.get(position).inwardFeildID)){
                input2.setText(draftData.get(netweights.get(position).inwardFeildID).toString());
                netweights.get(position).value = input2.getText().toString();
            }
            errorViewHashMap.put(netweights.get(position).inwardFeildID,input2);
            textInputLayout2.setHint(netweights.get(position).feildName);
        }else{
            textInputLayout2.setVisibility(View.GONE);
            textInputLayout2.setMinimumHeight(0);
        }

        if(noofbags.size() >position ){
            input3.setTag(noofbags.get(position));
            input3.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length() > 0) {
                        noofbags.get(position).value = editable.toString();
                        input3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        noofbags.get(position).value = "";
                    }
                    // Same recomputation as the net-weight watcher, so editing either input
                    // refreshes the row average.
                    if(!input2.getText().toString().equalsIgnoreCase("") && !input3.getText().toString().equalsIgnoreCase("") && !input2.getText().toString().equals(".") && !input3.getText().toString().equals(".")) {
                        float bagweightf = Float.parseFloat(input2.getText().toString());
                        double noofbagf = Double.parseDouble(input3.getText().toString());
                        double avgf = 1000 * bagweightf / noofbagf;
                        avgf = (double) Math.round(avgf * 10000) / 10000;
                        if (input4.getVisibility() == View.VISIBLE) {
                            input4.setText("" + avgf);
                        }
                        broadcastIntent();
                    }
                }
            });
            if(isDraft && draftData.containsKey(noofbags.get(position).inwardFeildID)){
                input3.setText(draftData.get(noofbags.get(position).inwardFeildID).toString());
                noofbags.get(position).value = input3.getText().toString();
            }
            errorViewHashMap.put(noofbags.get(position).inwardFeildID,input3);
            textInputLayout3.setHint(noofbags.get(position).feildName);
        }else{
            textInputLayout3.setVisibility(View.GONE);
            textInputLayout3.setMinimumHeight(0);
        }

        if(stacknos.size() >position ){
            input5.setTag(stacknos.get(position));
            input5.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if(editable.toString().length() >0) {
                        stacknos.get(position).value = editable.toString();
                        input5.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }else{
                        stacknos.get(position).value ="";
                    }
                    broadcastIntent();

                }
            });
            if(isDraft && draftData.containsKey(stacknos.get(position).inwardFeildID)){
                input5.setText(draftData.get(stacknos.get(position).inwardFeildID).toString());
                stacknos.get(position).value = input5.getText().toString();
            }
            errorViewHashMap.put(stacknos.get(position).inwardFeildID,input5);
            textInputLayout5.setHint(stacknos.get(position).feildName);
        }else{
            textInputLayout5.setVisibility(View.GONE);
        }

        // The row is added after all its bindings, at the end of bagLayout.
        bagLayout.addView(view);


    }
    /**
     * Appends one field as a JSON object whose values are all strings; a null field value (a field
     * never filled) is written as "".
     */
    public void insertJsonValues(InwardFeildsDO inwardFeildsDO, JSONArray jsonArrayfields) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A DropDown writes only the godown marked 1, with its godownID as lineguid, and
            // returns after it; if no godown is marked nothing is appended.
            if(inwardFeildsDO.feildType.equalsIgnoreCase("DropDown")){
                for(int j=0;j<godowns.size();j++){
                    if(godowns.get(j).value == 1){
                        jsonObject.put("name", ""+inwardFeildsDO.feildName);
                        jsonObject.put("value",""+godowns.get(j).godownName);
                        jsonObject.put("parentid", ""+inwardFeildsDO.parentID);
                        jsonObject.put("type",""+inwardFeildsDO.feildType);
                        jsonObject.put("id","" + inwardFeildsDO.inwardFeildID);
                        jsonObject.put("lineguid","" + godowns.get(j).godownID);
                        jsonArrayfields.put(jsonObject);
                        return;
                    }
                }
            }else {
                // Other types write their own value as a string: toggle Booleans become "true" or
                // "false" and radio flags "1" or "0".
                jsonObject.put("name", "" + inwardFeildsDO.feildName);
                jsonObject.put("value", inwardFeildsDO.value == null ? "" : "" + inwardFeildsDO.value);
                jsonObject.put("parentid", "" + inwardFeildsDO.parentID);
                jsonObject.put("type", "" + inwardFeildsDO.feildType);
                jsonObject.put("id", "" + inwardFeildsDO.inwardFeildID);
                jsonArrayfields.put(jsonObject);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
	/**
	 * Appends the fields of one group (page, depth, parent) to jsonArrayfields. Scalar, Calc and
	 * DropDown fields are written directly; a true toggle with children recurses one level down; a
	 * Label with children writes its toggles, its selected radio option with that option's
	 * sub-fields, and its scalar children. LabelImage and RadioBtn fields at the group's own level
	 * are not written.
	 */
	public void genrateJSONValue(int pageno, int depth, int parent) {

		try {
			// A missing page, depth or parent key writes nothing.
			if (listLinkedHashMap.containsKey(pageno)) {
				if (listLinkedHashMap.get(pageno).containsKey(depth)) {
					if (listLinkedHashMap.get(pageno).get(depth).containsKey(parent)) {
						Set<String> feildKeys = listLinkedHashMap.get(pageno).get(depth).get(parent).keySet();
						for (String key : feildKeys) {
							ArrayList<InwardFeildsDO> arrayList = listLinkedHashMap.get(pageno).get(depth).get(parent).get(key);
							for (int i = 0; i < arrayList.size(); i++) {
								InwardFeildsDO mInwardFeildsDO = arrayList.get(i);
								if (mInwardFeildsDO.feildType.equalsIgnoreCase("Char")
										| mInwardFeildsDO.feildType.equalsIgnoreCase("Calc")
										| mInwardFeildsDO.feildType.equalsIgnoreCase("Date")
										| mInwardFeildsDO.feildType.equalsIgnoreCase("Numeric")
										| mInwardFeildsDO.feildType.equalsIgnoreCase("Integer")) {
									insertJsonValues(mInwardFeildsDO, jsonArrayfields);
								} else if (mInwardFeildsDO.feildType.equalsIgnoreCase("Toggle")) {
									insertJsonValues(mInwardFeildsDO, jsonArrayfields);
									// parseBoolean is true only for "true" in any case, so both
									// Boolean values and draft strings work; a null value throws
									// and ends this call in the catch below.
									if (Boolean.parseBoolean(mInwardFeildsDO.value.toString()) && mInwardFeildsDO.totalSubCats > 0) {
										// Children sit one depth below their parent, keyed by the
										// parent's field id, so one walk of their group emits each
										// of them once.
										genrateJSONValue(mInwardFeildsDO.pageNo, mInwardFeildsDO.depth + 1, mInwardFeildsDO.inwardFeildID);

									}
								} else if (mInwardFeildsDO.feildType.equalsIgnoreCase("DropDown")) {
									insertJsonValues(mInwardFeildsDO, jsonArrayfields);

								}

								else if (mInwardFeildsDO.feildType.equalsIgnoreCase("Label")) {
									if (mInwardFeildsDO.totalSubCats > 0) {
										Set<String> fieldTypes = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
												.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).keySet();
										for (String fieldType : fieldTypes) {
											if (fieldType.equalsIgnoreCase("Toggle")) {

												ArrayList<InwardFeildsDO> data = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
														.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).get(fieldType);
												for (int k = 0; k < data.size(); k++) {
													InwardFeildsDO objInwardFeildsDO = data.get(k);
													insertJsonValues(objInwardFeildsDO, jsonArrayfields);
													if (Boolean.parseBoolean(objInwardFeildsDO.value.toString()) && objInwardFeildsDO.totalSubCats > 0) {
														genrateJSONValue(objInwardFeildsDO.pageNo, objInwardFeildsDO.depth + 1, objInwardFeildsDO.inwardFeildID);

													}

												}

											} else if (fieldType.equalsIgnoreCase("RadioBtn")) {
												// The Label is written first carrying the chosen
												// option's name, then the option marked 1 and each
												// sub-field of that option; levels below those
												// sub-fields are not walked.
												insertJsonValues(mInwardFeildsDO, jsonArrayfields);

												ArrayList<InwardFeildsDO> data = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
														.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).get(fieldType);
												for (int k = 0; k < data.size(); k++) {
													InwardFeildsDO radioData = data.get(k);
													// Options are flagged 1 or 0 by setRadioValue; break
													// stops after the first selected option.
													if (Integer.parseInt(radioData.value.toString()) == 1) {
														insertJsonValues(radioData, jsonArrayfields);

														if (radioData.totalSubCats > 0) {
															Set<String> fields = listLinkedHashMap.get(radioData.pageNo)
																	.get(radioData.depth + 1).get(radioData.inwardFeildID).keySet();
															for (String field : fields) {
																ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(radioData.pageNo)
																		.get(radioData.depth + 1).get(radioData.inwardFeildID).get(field);
																for (int x = 0; x < info.size(); x++) {
																	InwardFeildsDO dataInfo = info.get(x);

																	insertJsonValues(dataInfo, jsonArrayfields);
																}
															}

														}
														break;
													}
												}

											} else if (fieldType.equalsIgnoreCase("Numeric") || fieldType.equalsIgnoreCase("Char")
													|| fieldType.equalsIgnoreCase("Date")
													|| fieldType.equalsIgnoreCase("Integer")) {
												ArrayList<InwardFeildsDO> data = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
														.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).get(fieldType);
												for (int k = 0; k < data.size(); k++) {
													InwardFeildsDO fieldData = data.get(k);
													insertJsonValues(fieldData, jsonArrayfields);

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
			// An exception ends the walk of this group and its remaining fields; the submit loop
			// then carries on with the next page.
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors genrateJSONValue to find empty mandatory fields, returning true when one is found
	 * and painting alert icons on their views. Input and radio fields count only when registered
	 * in errorViewHashMap, so inputs removed from it, such as children of an unchecked top-level
	 * toggle, are skipped; photo slots are checked regardless.
	 */
	public boolean showError(int pageno, int depth, int parent) {
		boolean isError = false;

		try {

			if (listLinkedHashMap.containsKey(pageno)) {
				if (listLinkedHashMap.get(pageno).containsKey(depth)) {
					if (listLinkedHashMap.get(pageno).get(depth).containsKey(parent)) {
						Set<String> feildKeys = listLinkedHashMap.get(pageno).get(depth).get(parent).keySet();
						for (String key : feildKeys) {
							ArrayList<InwardFeildsDO> arrayList = listLinkedHashMap.get(pageno).get(depth).get(parent).get(key);
							for (int i = 0; i < arrayList.size(); i++) {
								InwardFeildsDO mInwardFeildsDO = arrayList.get(i);

								// Photo slots: a mandatory slot without an imagePath is an error;
								// no icon is painted here.
								if (mInwardFeildsDO.feildType.equalsIgnoreCase("LabelImage")) {
									if (mInwardFeildsDO.totalSubCats > 0) {
										Set<String> fileTypes = listLinkedHashMap.get(mInwardFeildsDO.pageNo).get(mInwardFeildsDO.depth)
												.get(mInwardFeildsDO.inwardFeildID).keySet();
										for (String type : fileTypes) {

											if (type.equalsIgnoreCase("Image")) {

												ArrayList<InwardFeildsDO> imageInfo = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
														.get(mInwardFeildsDO.depth).get(mInwardFeildsDO.inwardFeildID).get(type);
												if (imageInfo != null) {
													if (imageInfo.size() > 0) {
														for (int k = 0; k < imageInfo.size(); k++) {
															if (TextUtils.isEmpty(imageInfo.get(k).imagePath)
																	&& imageInfo.get(k).isMandatory.equalsIgnoreCase("True")) {
																isError = true;
															}
														}
													}
												}

											}
										}
									}

								} else if (mInwardFeildsDO.feildType.equalsIgnoreCase("Char")
										| mInwardFeildsDO.feildType.equalsIgnoreCase("Calc")
										| mInwardFeildsDO.feildType.equalsIgnoreCase("Date")
										| mInwardFeildsDO.feildType.equalsIgnoreCase("Numeric")
										| mInwardFeildsDO.feildType.equalsIgnoreCase("Integer")) {
									// isMandatory is a string; parseBoolean accepts "True" or
									// "true".
									if (Boolean.parseBoolean(mInwardFeildsDO.isMandatory.toLowerCase())) {
										// An empty string counts as missing; a null value throws
										// on toString and ends this call in the catch.
										if (TextUtils.isEmpty(mInwardFeildsDO.value.toString())) {
											if (errorViewHashMap.containsKey(mInwardFeildsDO.inwardFeildID)
													&& !(errorViewHashMap.get(mInwardFeildsDO.inwardFeildID) instanceof ArrayList)) {
												// The registered view is an EditText here; its alert
												// icon is cleared by the input's watcher once text
												// is typed.
												EditText editText = (EditText) errorViewHashMap.get(mInwardFeildsDO.inwardFeildID);

												isError = true;
												editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert_icon, 0);
											}

											else if (errorViewHashMap.containsKey(mInwardFeildsDO.inwardFeildID)
													&& errorViewHashMap.get(mInwardFeildsDO.inwardFeildID) instanceof ArrayList) {
											}

										}
									}

								} else if (mInwardFeildsDO.feildType.equalsIgnoreCase("Toggle")) {

									// Toggle children are checked by re-scanning their whole group
									// once per child, whether or not the toggle is on.
									if (mInwardFeildsDO.totalSubCats > 0) {
										Set<String> fileTypes = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
												.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).keySet();
										for (String type : fileTypes) {
											ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
													.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).get(type);
											for (int l = 0; l < info.size(); l++) {
												InwardFeildsDO infoData = info.get(l);
												isError |= showError(infoData.pageNo, infoData.depth, infoData.parentID);
											}

										}

									}
								}

								else if (mInwardFeildsDO.feildType.equalsIgnoreCase("Label") && mInwardFeildsDO.totalSubCats > 0) {
									Set<String> fieldTypes = listLinkedHashMap.get(mInwardFeildsDO.pageNo).get(mInwardFeildsDO.depth + 1)
											.get(mInwardFeildsDO.inwardFeildID).keySet();
									for (String fieldType : fieldTypes) {
										if (fieldType.equalsIgnoreCase("Toggle")) {

											ArrayList<InwardFeildsDO> data = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
													.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).get(fieldType);
											for (int k = 0; k < data.size(); k++) {
												InwardFeildsDO objInwardFeildsDO = data.get(k);
											
												// Inside a Label, only checked toggles have their
												// children checked.
												if (Boolean.parseBoolean(objInwardFeildsDO.value.toString()) && objInwardFeildsDO.totalSubCats > 0) {
													Set<String> fileTypes = listLinkedHashMap.get(objInwardFeildsDO.pageNo)
															.get(objInwardFeildsDO.depth + 1).get(objInwardFeildsDO.inwardFeildID).keySet();
													for (String type : fileTypes) {
														ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(objInwardFeildsDO.pageNo)
																.get(objInwardFeildsDO.depth + 1).get(objInwardFeildsDO.inwardFeildID).get(type);
														for (int l = 0; l < info.size(); l++) {
															InwardFeildsDO infoData = info.get(l);
															isError |= showError(infoData.pageNo, infoData.depth, infoData.parentID);

														}

													}

												}

											}

										} else if (fieldType.equalsIgnoreCase("RadioBtn")
												&& Boolean.parseBoolean(mInwardFeildsDO.isMandatory)) {
											boolean isOptionSelected = Boolean
													.parseBoolean(mInwardFeildsDO.isMandatory.toLowerCase());
											isOptionSelected = false;
											ArrayList<InwardFeildsDO> data = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
													.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).get(fieldType);
											// An option marked 1 counts as the selection, and its
											// sub-fields are then checked group by group.
											for (int k = 0; k < data.size(); k++) {
												InwardFeildsDO radioData = data.get(k);
												if (Integer.parseInt(radioData.value.toString()) == 1) {
													isOptionSelected = true;
													if (radioData.totalSubCats > 0) {
														Set<String> fields = listLinkedHashMap.get(radioData.pageNo)
																.get(radioData.depth + 1).get(radioData.inwardFeildID).keySet();
														for (String field : fields) {
															ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(radioData.pageNo)
																	.get(radioData.depth + 1).get(radioData.inwardFeildID).get(field);
															for (int x = 0; x < info.size(); x++) {
																InwardFeildsDO dataInfo = info.get(x);
																isError |= showError(dataInfo.pageNo, dataInfo.depth, dataInfo.parentID);
															}

														}

													}
													break;
												}

											}

											// With no option selected, the group's filled
											// ImageView shows the alert icon.
											if (!isOptionSelected) {
												if (errorViewHashMap.containsKey(mInwardFeildsDO.inwardFeildID))
													if (Boolean.parseBoolean(mInwardFeildsDO.isMandatory)) {
														ImageView error = (ImageView) errorViewHashMap
																.get(mInwardFeildsDO.inwardFeildID);
														error.setImageResource(R.drawable.alert_icon);
														error.setVisibility(View.VISIBLE);
														isError = true;
													}

											}

										} else if (fieldType.equalsIgnoreCase("Calc") || fieldType.equalsIgnoreCase("Numeric")
												|| fieldType.equalsIgnoreCase("Char") || fieldType.equalsIgnoreCase("Date")
												|| fieldType.equalsIgnoreCase("Integer")) {
											// Scalar and Calc children of a Label: mandatory,
											// empty and registered means an error.
											ArrayList<InwardFeildsDO> data = listLinkedHashMap.get(mInwardFeildsDO.pageNo)
													.get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).get(fieldType);
											for (int k = 0; k < data.size(); k++) {
												InwardFeildsDO fieldData = data.get(k);

												if (Boolean.parseBoolean(fieldData.isMandatory.toLowerCase())) {
													if (TextUtils.isEmpty(fieldData.value.toString())) {
														if (errorViewHashMap.containsKey(fieldData.inwardFeildID)) {
															if (Boolean.parseBoolean(fieldData.isMandatory)) {
																EditText editText = (EditText) errorViewHashMap
																		.get(fieldData.inwardFeildID);
																isError = true;
																editText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
																		R.drawable.alert_icon, 0);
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
	 * Shows a title-less confirmation dialog with the given message.
	 */
	public void showDialog(String mesaage) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		TextView label = (TextView) dialog.findViewById(R.id.label);
		label.setText(mesaage);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
		// "Yes" closes the dialog and submits, "No" only closes it
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				try {
					submitState(1);

				} catch (Exception e) {
				}

			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * On a background thread saves the assessment and its image rows, then on the UI thread: state
	 * 1 writes the inward summary, starts PostData with IS_ACTIVITY false and PostImages for the
	 * case, and returns the CDD number; any other state returns an empty CDDNUMBER. Both close the
	 * screen with RESULT_OK.
	 */
	public void insertEntryinDB(final TxnAssessmentDO trTxnAssessmentDO, final ArrayList<TXNImagesDO> imageInfo,
			final int transactionState) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The assessment row is written before its image rows, both off the UI thread.
				new TxnAssessmentDA().insertAssessment(trTxnAssessmentDO);
				new TXNImagesDA().insertTrxImages(imageInfo);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (transactionState == 1) {
							saveInwards();
							Intent intent = new Intent(AddInward.this, PostData.class);
							intent.putExtra("IS_ACTIVITY", false);
							startService(intent);
							Intent postImages = new Intent(AddInward.this, PostImages.class);
							postImages.putExtra("CASEID", trTxnAssessmentDO.caseId);
							startService(postImages);
							Intent i = new Intent();
							i.putExtra("CDDNUMBER", cddNumber);
							setResult(Activity.RESULT_OK, i);
							finish();
							showSnackBar("Successfully Submitted.");

						} else {
							Intent i = new Intent();
							i.putExtra("CDDNUMBER", "");
							setResult(Activity.RESULT_OK, i);
							finish();
							showSnackBar("Successfully saved in Draft.");
						}
					}
				});
			}
		}).start();
	}
    /**
     * Shows an AlertDialog holding the message and a single Ok button that dismisses it.
     */
    private void showSnackBarforMsg(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Center-crops to a square of the shorter side, at most 800 px, rotates by the EXIF angle when
     * known, and stores it as a JPEG named by the current millis; imagePath then names the new
     * file. A 3000×2000 bitmap becomes 800×800, a 700×500 one 500×500. An orientation of -1 skips
     * rotation.
     */
    private void processBitmap(Bitmap bitmap, int orientation, String tmp) {
        if (bitmap != null) {
            int dimension = bitmap.getWidth() >= bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
            dimension = dimension > 800 ? 800 : dimension;
            bitmap = android.media.ThumbnailUtils.extractThumbnail(bitmap, dimension, dimension, android.media.ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            // storeImage deletes the file at the current imagePath first; callers set imagePath to
            // the capture file, so the camera's temp file is replaced by the stored copy.
            imagePath = storeImage(orientation != -1 ? AddInward.rotateBitmap(orientation, bitmap) : bitmap, System.currentTimeMillis() + ".jpg", tmp);
        }
    }


    /**
     * An angle of 0, as getOrientationFromExif returns for upright images, matches no case and the
     * bitmap comes back unchanged. An angle of 270 becomes −90 and 90 or 180 are used as given.
     * After a successful rotation the input bitmap is recycled and the rotated copy returned.
     */
    public static Bitmap rotateBitmap(int orientationValue, Bitmap bitmap) {

        if (orientationValue != ExifInterface.ORIENTATION_NORMAL) {
            int rotationAngle = 0;
            // Values of 90 and above are degrees rather than EXIF orientation codes
            if (orientationValue >= 90) {
                if (orientationValue == 270) {
                    rotationAngle = -90;
                } else {
                    rotationAngle = orientationValue;
                }
                orientationValue = ExifInterface.ORIENTATION_NORMAL;
            }
            try {
                Matrix matrix = new Matrix();
                switch (orientationValue) {
                    case ExifInterface.ORIENTATION_NORMAL:
                        matrix.setRotate(rotationAngle);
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
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                        matrix.setRotate(180);
                        matrix.postScale(-1, 1);
                        break;
                    case ExifInterface.ORIENTATION_TRANSPOSE:
                        matrix.setRotate(90);
                        matrix.postScale(-1, 1);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                        matrix.setScale(-1, 1);
                        break;
                    case ExifInterface.ORIENTATION_TRANSVERSE:
                        matrix.setRotate(-90);
                        matrix.postScale(-1, 1);
                        break;
                    default:
                        return bitmap;
                }
                try {
                    Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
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
     * Writes the bitmap as JPEG at quality 90 into a folder on external storage and returns the
     * new path, or null when the file cannot be opened or written. The file named by imagePath is
     * deleted first.
     */
    private String storeImage(Bitmap imageData, String filename, String tmp) {

        File direct = new File(Environment.getExternalStorageDirectory()
                + "/NBHC/");

        if (!direct.exists()) {
            File wallpaperDirectory = new File(
                    Environment.getExternalStorageDirectory() + "/NBHC/");
            wallpaperDirectory.mkdirs();
        }

        File sdIconStorageDir = new File(direct.getPath());
        sdIconStorageDir.mkdirs();
        String filePath;
        try {
            filePath = sdIconStorageDir.toString() + "/" + filename;
            if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
                new File(imagePath).delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            try {
                imageData.compress(Bitmap.CompressFormat.JPEG, 90, bos);

                bos.flush();
            } finally {
                // Closed in finally, so the stream is released even when compress or flush throws.
                bos.close();
            }

        } catch (FileNotFoundException e) {
            filePath = null;
        } catch (IOException e) {
            filePath = null;
        }
        return filePath;
    }

    public File setUpPhotoFile() throws IOException {
        File photoFile = createImageFile();
        return photoFile;
    }

    /**
     * Creates an empty, uniquely named .jpg in the same folder for the camera to write into;
     * createTempFile adds random digits after the IMG_ timestamp prefix.
     */
    public File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";

        File direct = new File(Environment.getExternalStorageDirectory()
                + "/NBHC/");

        if (!direct.exists()) {
            File wallpaperDirectory = new File(
                    Environment.getExternalStorageDirectory() + "/NBHC/");
            wallpaperDirectory.mkdirs();
        }

        File albumF = new File(Environment.getExternalStorageDirectory() + "/NBHC/");
        File imageF = File.createTempFile(imageFileName, ".jpg", albumF);
        return imageF;
    }

    /**
     * Deletes each file in DCIM/Camera whose modification time is later than capturedMillies;
     * directories are skipped.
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
     * Background processing of a photo-slot capture: decode with sampling, crop, rotate and store
     * through processBitmap, then on the UI thread put the stored path and capture time into slot
     * SELECTED_POSITION and redraw the grid. When storeImage fails imagePath is null and the slot
     * is left unchanged.
     */
    private void processCameraImage(final String tmp) {
        new Thread(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(tmp)) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only the size, from the file named by imagePath; the
                    // caller has set it to tmp, so both name the same file.
                    options.inJustDecodeBounds = true;
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath,
                            options);
                    int targetWidth = options.outWidth;
                    int targetHeight = options.outHeight;
                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    int dimension = targetWidth >= targetHeight ? targetHeight : targetWidth;
                    if (dimension > 1000) {
                        dimension = 1000;
                        // bmOptions is fresh, so its out sizes are 0 and calculateInSampleSize
                        // returns 1; the sample size used is scaleFactor, computed after the next
                        // decode fills outWidth and outHeight.
                        bmOptions.inSampleSize = calculateInSampleSize(bmOptions, dimension, dimension);
                    }
                    bitmap = BitmapFactory.decodeFile(imagePath, bmOptions);
                    int photoW = bmOptions.outWidth;
                    int photoH = bmOptions.outHeight;
                    int scaleFactor = 1;
                    if (dimension > 0) {
                        // scaleFactor = smaller of width / dimension and height / dimension:
                        // 4000×3000 gives dimension 1000 and min(4, 3) = 3, which the decoder
                        // rounds down to the power of two 2. A short side of 1000 px or less gives
                        // 1.
                        scaleFactor = Math.min(photoW / dimension, photoH / dimension);
                    }
                    bmOptions.inJustDecodeBounds = false;
                    bmOptions.inSampleSize = scaleFactor;
                    bmOptions.inPurgeable = true;
                    bitmap = BitmapFactory.decodeFile(tmp,
                            bmOptions);
                    // The EXIF angle is read from the capture file, since the decoded bitmap
                    // carries no orientation.
                    int orientation = getOrientationFromExif(tmp);
                    processBitmap(bitmap, orientation, tmp);
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!TextUtils.isEmpty(imagePath)) {
                            imageData.get(SELECTED_POSITION).imagePath = imagePath;
                            imageData.get(SELECTED_POSITION).captureDate = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
                            SELECTED_POSITION = -1;
                            imageAdapter.refreshAdapter(false);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Same decoding as processCameraImage, run on the caller's thread. It returns a copy scaled to
     * fit 1000×1000 for the document grid and also stores the cropped, rotated image through
     * processBitmap. It returns null for an empty path or a file that cannot be decoded.
     */
    private Bitmap processCameraCapturedImage(final String tmp) {
        Bitmap resultbitmap = null;
        if (!TextUtils.isEmpty(tmp)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath,
                    options);
            int targetWidth = options.outWidth;
            int targetHeight = options.outHeight;
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            int dimension = targetWidth >= targetHeight ? targetHeight : targetWidth;
            if (dimension > 1000) {
                dimension = 1000;
                bmOptions.inSampleSize = calculateInSampleSize(bmOptions, dimension, dimension);
            }


            try {
                bitmap = BitmapFactory.decodeFile(imagePath, bmOptions);
                int photoW = bmOptions.outWidth;
                int photoH = bmOptions.outHeight;
                int scaleFactor = 1;
                if (dimension > 0) {
                    scaleFactor = Math.min(photoW / dimension, photoH / dimension);
                }
                bmOptions.inJustDecodeBounds = false;
                bmOptions.inSampleSize = scaleFactor;
                bmOptions.inPurgeable = true;
                bitmap = BitmapFactory.decodeFile(tmp,
                        bmOptions);
                if (bitmap != null) {
                    resultbitmap = resizeImage(bitmap);
                }
                int orientation = getOrientationFromExif(tmp);
                processBitmap(bitmap, orientation, tmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultbitmap;
    }

    /**
     * Scales by min(1000 / width, 1000 / height) on both axes, so it enlarges as well as shrinks:
     * 2000×1500 becomes 1000×750, 500×400 becomes 1000×800. Returns null on failure.
     */
    private Bitmap resizeImage(Bitmap bmp) {
        Bitmap resultBitmap = null;
        int maxHeight = 1000;
        int maxWidth = 1000;
        try {
            float scale = Math.min(((float) maxHeight / bmp.getWidth()), ((float) maxWidth / bmp.getHeight()));
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            resultBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            String format = "";
            if (imagePath.contains("/")) {
                format = imagePath.split("/")[imagePath.split("/").length - 1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }

    /**
     * Largest power of two that keeps both half-dimensions above the request: 4000×3000 against
     * 1000×1000 gives halves 2000 and 1500, the loop doubles to 2 and stops because 1500 / 2 =
     * 750.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Chooses the branch by isDocImagesUploading, not by request code. The document branch stores
     * the capture as a document image of the pending type; otherwise an OK result with code 99
     * fills the tapped photo slot.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isDocImagesUploading) {
            try {
                imagePath = tmpPath;
                // If the camera wrote nothing to the temp file, the decode yields null, the bitmap
                // check below fails and no document record is made.
                Bitmap finalresultBitmap = processCameraCapturedImage(imagePath);
                String ImgGuId = UUID.randomUUID().toString();
                JSONObject jsonobj = new JSONObject();
                jsonobj.put("IMGGUID", ImgGuId);
                jsonobj.put("IMGPATH", imagePath);
                // For a new form the list holds only this record when inserted; in draft mode
                // earlier records stay and are passed to insertDocImages again.
                if (!isDraft) {
                    CadImagesList.clear();
                }
                CMSPDocImagesDo imgsDo = new CMSPDocImagesDo();
                imgsDo.CddNo = CddNo;
                imgsDo.CaseId = CaseId;
                imgsDo.CaseType = CaseType;
                imgsDo.ImgGuId = ImgGuId;
                imgsDo.ImagePath = imagePath;
                imgsDo.UploadStatus = String.valueOf(0);
                imgsDo.UuId = guid;
                imgsDo.assessmentType = "INWARD";
                String capturetime = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
                imgsDo.captureTime = capturetime;

                int i = ImagesSize;
                String ImageName = "";
                // The image name is the last path segment of the stored file.
                if (imagePath.contains("/")) {
                    int size = imagePath.split("/").length;
                    String imgname = imagePath.split("/")[size - 1].trim();
                    jsonobj.put("IMGNAME", imgname);
                    ImageName = imgname;
                    imgsDo.ImageName = ImageName;
                }

                if (finalresultBitmap != null) {
                    // Each type gets its FILETYPE label, grid name and map slot; the bitmap joins
                    // WBImagesList in the same step, so the two grid lists stay parallel.
                    if (SelectedImgView.equalsIgnoreCase("CDD")) {
                        jsonobj.put("FILETYPE", "CDD");
                        DocNamesList.add("CDD");
                        CDDImagesjsonobj.put(0, jsonobj);
                        imgsDo.FileType = "CDD";
                        WBImagesList.add(finalresultBitmap);
                    } else if (SelectedImgView.equalsIgnoreCase("Indemnity Bond")) {
                        jsonobj.put("FILETYPE", "Indemnity Bond");
                        DocNamesList.add("Indemnity Bond");
                        IndemnityImgsjsonobj.put(0, jsonobj);
                        imgsDo.FileType = "Indemnity Bond";
                        WBImagesList.add(finalresultBitmap);
                    } else if (SelectedImgView.equalsIgnoreCase("Insurance")) {
                        // The image goes to the free slot: labelled 1 under key 0 while that key
                        // is free, otherwise labelled 2 under key 1.
                        int insurcount = InsuranceImagesjsonobj.containsKey(0) ? 1 : 0;
                        if (insurcount <= 0) {
                            jsonobj.put("FILETYPE", "Insurance_Burglary1");
                            DocNamesList.add("Insurance1");
                            imgsDo.FileType = "Insurance_Burglary1";
                        } else {
                            jsonobj.put("FILETYPE", "Insurance_Burglary2");
                            DocNamesList.add("Insurance2");
                            imgsDo.FileType = "Insurance_Burglary2";
                        }
                        InsuranceImagesjsonobj.put(insurcount, jsonobj);
                        WBImagesList.add(finalresultBitmap);
                    } else if (SelectedImgView.equalsIgnoreCase("WB")) {
                        // Labels start at 1 and keys start at 0. The lowest free key is used; for
                        // example, with keys 0 and 1 stored, the next one becomes WeighmentBridge3
                        // under key 2. This keeps the keys running contiguously from 0.
                        int wtcount = 0;
                        while (WBImagesjsonObj.containsKey(wtcount)) wtcount++;
                        wtcount = wtcount + 1;
                        jsonobj.put("FILETYPE", "WeighmentBridge" + wtcount);
                        imgsDo.FileType = "WeighmentBridge" + wtcount;
                        DocNamesList.add("Weighment" + wtcount);
                        WBImagesjsonObj.put(wtcount - 1, jsonobj);
                        WBImagesList.add(finalresultBitmap);
                    }
                    // Every record carries the snapshot of all current document images, not only
                    // its own.
                    imgsDo.DocImagesJsonobj = saveDocImageJsonObj().toString();
                    CadImagesList.add(imgsDo);
                    if (CadImagesList.size() > 0) {
                        // The database write runs on the UI thread, then the grid is redrawn.
                        new CMSPDocImagesDA().insertDocImages(CadImagesList);
                        ExecuteWeighmentImgAdapter2();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Photo-slot capture: processed on a background thread, after which files newer than
            // the launch time are deleted from DCIM/Camera.
            if (requestCode == 99 && resultCode == RESULT_OK) {
                try {
                    imagePath = tmpPath;
                    processCameraImage(imagePath);
                    deleteFiles();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 9 && resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        Uri selectedImage = data.getData();
                    } catch (Exception e) {
                        Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                    SELECTED_POSITION = -1;
                }
            }
        }

    }

    /**
     * Rebuilds the document maps and grid lists from stored records for CddNo and CaseType. Each
     * record's JSON is parsed and placed under key "0", "1", …; each entry's FILETYPE picks its
     * map and key by the digit it contains, and each image is re-decoded for the grid.
     */
    private void fetchDocImagesFromDB() {
        try {
            DraftDocImgDetails = new ArrayList<CMSPDocImagesDo>();
            DraftDocImgDetails = new CMSPDocImagesDA().getImagesDatabyCddNo(CddNo, CaseType);
            JSONObject resDocimagesobj = new JSONObject();
            for (int i = 0; i < DraftDocImgDetails.size(); i++) {
                JSONObject resobj = new JSONObject(DraftDocImgDetails.get(i).DocImagesJsonobj);
                resDocimagesobj.put(String.valueOf(i), resobj);
            }
            if (resDocimagesobj != null) {
                if (resDocimagesobj.length() > 0) {
                    CDDImagesjsonobj = new HashMap<Integer, JSONObject>();
                    InsuranceImagesjsonobj = new HashMap<Integer, JSONObject>();
                    IndemnityImgsjsonobj = new HashMap<Integer, JSONObject>();
                    WBImagesjsonObj = new HashMap<Integer, JSONObject>();
                    resDocImagesObj = new JSONObject();
                    DocNamesList.clear();
                    WBImagesList.clear();
                    resDocImagesObj = resDocimagesobj;

                    int count2 = resDocImagesObj.length();
                    if (count2 <= 0) {
                        ImagesSize = count2;
                    } else {
                        // ImagesSize is set one below the record count here;
                        // ExecuteWeighmentImgAdapter2 later sets it to the list size.
                        ImagesSize = count2 - 1;
                    }

                    for (int i = 0; i < count2; i++) {
                        JSONObject obj = (JSONObject) resDocImagesObj.get(String.valueOf(i));
                        String Docname = obj.getString("FILETYPE");
                        String ImagePath = obj.getString("IMGPATH");

                        if (Docname.contains("CDD")) {
                            CDDImagesjsonobj.put(0, obj);
                        } else if (Docname.contains("Indemnity")) {
                            IndemnityImgsjsonobj.put(0, obj);
                        } else if (Docname.contains("Insurance")) {
                            // Digits are tested in order, so "Insurance_Burglary2" lands on key 1
                            // with grid name Insurance2; weighment labels 1 to 5 map to keys 0 to
                            // 4.
                            if (Docname.contains("1")) {
                                Docname = "Insurance1";
                                InsuranceImagesjsonobj.put(0, obj);
                            } else if (Docname.contains("2")) {
                                InsuranceImagesjsonobj.put(1, obj);
                                Docname = "Insurance2";
                            }
                        } else if (Docname.contains("Weighment")) {
                            if (Docname.contains("1")) {
                                Docname = "Weighment1";
                                WBImagesjsonObj.put(0, obj);
                            } else if (Docname.contains("2")) {
                                Docname = "Weighment2";
                                WBImagesjsonObj.put(1, obj);
                            } else if (Docname.contains("3")) {
                                Docname = "Weighment3";
                                WBImagesjsonObj.put(2, obj);
                            } else if (Docname.contains("4")) {
                                Docname = "Weighment4";
                                WBImagesjsonObj.put(3, obj);
                            } else if (Docname.contains("5")) {
                                Docname = "Weighment5";
                                WBImagesjsonObj.put(4, obj);
                            }
                        }
                        Bitmap finalresultBitmap = processCameraCapturedImage(ImagePath);
                        WBImagesList.add(finalresultBitmap);
                        DocNamesList.add(Docname);
                    }
                    if (WBImagesList != null && WBImagesList.size() > 0 && DocNamesList != null && DocNamesList.size() > 0) {
                        ExecuteWeighmentImgAdapter2();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
   This method is used to bind adapter for imageHolder View
    */
    private void ExecuteWeighmentImgAdapter2() {
        // Prints both lists to standard output on every redraw.
        System.out.println("THE RESULT DOC IMAGES DATA22222 : " + WBImagesList + "===" + DocNamesList);
        // Non-empty: a new adapter over the shared lists, with grid heights of 185, 370 and 600 px
        // for up to 3, up to 6 and more images. Empty: the CDD, insurance and weighment maps and
        // both lists are cleared and the grid hidden.
        if (WBImagesList.size() > 0) {
            ImagesSize = WBImagesList.size();
            DocUploadGridView.setVisibility(View.VISIBLE);
            CustomImageAdapter3 imageAdapter = new CustomImageAdapter3(this, WBImagesList, DocNamesList);
            DocUploadGridView.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
            ViewGroup.LayoutParams params = DocUploadGridView.getLayoutParams();
            if (WBImagesList.size() <= 3) {
                params.height = 185;
            } else if ((WBImagesList.size() <= 6)) {
                params.height = 370;
            } else if ((WBImagesList.size() > 6)) {
                params.height = 600;
            }
            DocUploadGridView.setLayoutParams(params);
            imageAdapter.notifyDataSetChanged();
        } else {
            ImagesSize = 0;
            WBImagesjsonObj.clear();
            InsuranceImagesjsonobj.clear();
            CDDImagesjsonobj.clear();
            WBImagesList.clear();
            DocNamesList.clear();
            DocUploadGridView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the DATA column for a content Uri; any failure, including a missing column, returns
     * the Uri's own path instead.
     */
    public String getRealPathFromCameraURI(Uri contentUri) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return contentUri.getPath();
        }
    }

    /*
  This method is used to load Bitmap for Image
   */
    public void bindImage(final String selectedImagePath, final ImageView image) {
        // Runs on the UI thread; the tag 1 is set before loading, and a bitmap the manager returns
        // at once is shown directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(selectedImagePath)) {
                    Uri uri = Uri.parse(selectedImagePath);
                    image.setTag(1);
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

    /*
   This method compresses the image to JPEG bytes, inserts it into the media store and returns its Uri
    */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage adds the bitmap to the media store with the title "Title" and returns its
        // content Uri as a string.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /*
     method to get extact path for Image.
     give URI as parameter, returns absolute path of image file.
      */
    public String getRealPathFromURI(Uri uri) {
        // Requires a cursor with at least one row and a DATA column; the cursor is left open.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /*
   This method is used to get orientation of image
    */
    public static int getOrientationFromExif(String imagePath) {
        // Maps EXIF codes to angles: rotate 90, 180 and 270 give those angles, normal or a missing
        // tag gives 0. Flips and transposes leave -1, as does a read failure, and processBitmap
        // then skips rotation.
        int orientation = -1;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int exifOrientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    orientation = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orientation;
    }

    /*
   This method is used to set Data to JsonObject
    */
    private String saveDocImageJsonObj() {
        // Rebuilds the snapshot in a fixed order: CDD key 0, insurance keys 0 then 1, weighment
        // keys 0 up to size − 1, indemnity key 0; list positions become the JSON keys "0", "1", ….
        CadImagesData = new ArrayList<>();
        if (CDDImagesjsonobj.size() > 0) {
            CadImagesData.add(CDDImagesjsonobj.get(0));
        }
        try {
            if (InsuranceImagesjsonobj.size() == 1) {
                CadImagesData.add(InsuranceImagesjsonobj.get(0));
            } else if (InsuranceImagesjsonobj.size() > 1) {
                CadImagesData.add(InsuranceImagesjsonobj.get(0));
                CadImagesData.add(InsuranceImagesjsonobj.get(1));
            }
            for (int i = 0; i < WBImagesjsonObj.size(); i++) {
                CadImagesData.add(WBImagesjsonObj.get(i));
            }
            if (IndemnityImgsjsonobj.size() > 0) {
                CadImagesData.add(IndemnityImgsjsonobj.get(0));
            }

            resDocImagesObj = new JSONObject();
            for (int a = 0; a < CadImagesData.size(); a++) {
                resDocImagesObj.put(String.valueOf(a), CadImagesData.get(a));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resDocImagesObj.toString();
    }

    /*
   Adapter that shows the document images with their names and lets them be deleted
    */
    public class CustomImageAdapter3 extends ArrayAdapter<String> {

        int imgsize;
        /**
         * References to the activity's WBImagesList and DocNamesList, so removals there change
         * what this adapter shows.
         */
        private List<Bitmap> WBImages = new ArrayList<Bitmap>();
        private List<String> Docnames = new ArrayList<>();
        private final AppCompatActivity context;

        public CustomImageAdapter3(FragmentActivity context, List<Bitmap> images, List<String> docNamesList) {
            super(context, R.layout.child_cmspdocimages);
            // The context must be an AppCompatActivity for this cast to succeed.
            this.context = (AppCompatActivity) context;
            this.WBImages = images;
            this.Docnames = docNamesList;
        }

        @Override
        public int getCount() {
            // Counts bitmaps; the name list is expected to be the same length.
            return WBImages.size();
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // A new row is inflated on every call; convertView is not reused.
            View rowView = inflater.inflate(R.layout.child_cmspdocimages, null, true);
            ImageView image = (ImageView) rowView.findViewById(R.id.image);
            final TextView docname = (TextView) rowView.findViewById(R.id.name);
            ImageButton delete = (ImageButton) rowView.findViewById(R.id.trash);
            ImageButton preview = (ImageButton) rowView.findViewById(R.id.preview);
            delete.setVisibility(View.VISIBLE);
            preview.setVisibility(View.VISIBLE);
            try {
                // A failure reading either list is only printed; the row still appears, possibly
                // without text or image.
                if (position <= DocNamesList.size()) {
                    docname.setText(Docnames.get(position));
                }

                final Bitmap resimg = WBImages.get(position);
                if (resimg != null) {
                    image.setImageBitmap(resimg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Delete maps the row's name back to its map key (Weighment3 → key 2, Insurance2 → key
            // 1), removes that entry and its database record, drops index position from both lists
            // and redraws. A freed weighment key is the next one reused on capture.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (DocNamesList.size() > 0) {
                            String selone = DocNamesList.get(position);
                            String SeLImgGuId = null;
                            if (selone.contains("CDD")) {
                                SeLImgGuId = CDDImagesjsonobj.get(0).getString("IMGGUID");
                                CDDImagesjsonobj.remove(0);
                            } else if (selone.contains("Indemnity")) {
                                SeLImgGuId = IndemnityImgsjsonobj.get(0).getString("IMGGUID");
                                IndemnityImgsjsonobj.remove(0);
                            } else if (selone.contains("Weighment")) {
                                if (selone.contains("1")) {
                                    SeLImgGuId = WBImagesjsonObj.get(0).getString("IMGGUID");
                                    WBImagesjsonObj.remove(0);
                                } else if (selone.contains("2")) {
                                    SeLImgGuId = WBImagesjsonObj.get(1).getString("IMGGUID");
                                    WBImagesjsonObj.remove(1);
                                } else if (selone.contains("3")) {
                                    SeLImgGuId = WBImagesjsonObj.get(2).getString("IMGGUID");
                                    WBImagesjsonObj.remove(2);
                                } else if (selone.contains("4")) {
                                    SeLImgGuId = WBImagesjsonObj.get(3).getString("IMGGUID");
                                    WBImagesjsonObj.remove(3);
                                } else if (selone.contains("5")) {
                                    SeLImgGuId = WBImagesjsonObj.get(4).getString("IMGGUID");
                                    WBImagesjsonObj.remove(4);
                                }
                            } else if (selone.contains("Insurance")) {
                                if (selone.contains("Insurance1")) {
                                    SeLImgGuId = InsuranceImagesjsonobj.get(0).getString("IMGGUID");
                                    InsuranceImagesjsonobj.remove(0);
                                } else if (selone.contains("Insurance2")) {
                                    SeLImgGuId = InsuranceImagesjsonobj.get(1).getString("IMGGUID");
                                    InsuranceImagesjsonobj.remove(1);
                                }
                            }
                            // The stored record is removed by image GUID within this case.
                            new CMSPDocImagesDA().removeSelImage(SeLImgGuId, CaseId);
                            DocNamesList.remove(position);
                            WBImagesList.remove(position);
                        }
                        ExecuteWeighmentImgAdapter2();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            return rowView;
        }
    }

    /**
     * Cached child views of one photo slot, stored as the convertView tag for reuse.
     */
    class ViewHolder {
        ImageView image;
        TextView name;
        LinearLayout fullview;
        ImageButton trash;
        ImageButton preview;

    }

    //adapter for existing image holder.
    class ImageAdapter extends BaseAdapter {

        /**
         * When true, empty mandatory slots show the error camera icon instead of the plain one.
         */
        boolean isError = false;

        //call this method for refresh the adapter when any content has changed
        public void refreshAdapter(boolean isError) {
            this.isError = isError;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // imageData must be set before the grid uses this adapter; addChildView assigns it
            // before calling setAdapter.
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
            ViewHolder viewHolder = null;


            if (convertView == null) {
                convertView = inflater.inflate(R.layout.image_placeholder, null);
                viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.fullview = (LinearLayout) convertView.findViewById(R.id.fullview);
                viewHolder.trash = (ImageButton) convertView.findViewById(R.id.trash);
                viewHolder.preview = (ImageButton) convertView.findViewById(R.id.preview);

                // Slots are square at the size computed in initialiseView, applied once when the
                // view is inflated.
                viewHolder.image.getLayoutParams().height = size;
                viewHolder.image.getLayoutParams().width = size;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final InwardFeildsDO mInwardFeildsDO = imageData.get(position);

            viewHolder.name.setText(mInwardFeildsDO.feildName);
            // A slot with a path shows its image and the preview/trash bar; otherwise the camera
            // icon, drawn red only when isError is on and the slot is mandatory.
            if (!TextUtils.isEmpty(mInwardFeildsDO.imagePath)) {
                Uri uri = Uri.parse(mInwardFeildsDO.imagePath);
                if (uri != null) {
                    viewHolder.fullview.setVisibility(View.VISIBLE);
                    bindImage(mInwardFeildsDO.imagePath, viewHolder.image);
                }
            } else if (!isError) {
                viewHolder.image.setImageResource(R.drawable.capturephoto_icon);
                viewHolder.fullview.setVisibility(View.GONE);
            } else {
                if (Boolean.parseBoolean(mInwardFeildsDO.isMandatory)) {
                    viewHolder.image.setImageResource(R.drawable.capturephotoerror_icon);
                    viewHolder.fullview.setVisibility(View.GONE);
                } else {
                    viewHolder.image.setImageResource(R.drawable.capturephoto_icon);
                    viewHolder.fullview.setVisibility(View.GONE);
                }
            }

            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks a photo-slot capture so onActivityResult takes the slot branch, and
                    // remembers which slot was tapped.
                    isDocImagesUploading = false;
                    SELECTED_POSITION = position;
                    Intent takePictureIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        File f = setUpPhotoFile();
                        tmpPath = f.getAbsolutePath();

                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(f));

                        capturedMillies = System.currentTimeMillis();

                        startActivityForResult(takePictureIntent, 99);
                    } catch (IOException e) {
                        e.printStackTrace();
                        tmpPath = "";
                    }
                }
            });

            viewHolder.preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(AddInward.this, "Full View", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(AddInward.this, ViewPagerActivity.class);
                    // The whole slot list is passed so the viewer can page from this position.
                    intent.putExtra("IMAGE", imageData);
                    intent.putExtra("POSITION", position);
                    startActivity(intent);
                }
            });

            viewHolder.trash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(AddInward.this, "Trash View", Toast.LENGTH_SHORT).show();
                    // Only the path is cleared; the stored file stays on disk and the slot returns
                    // to the camera icon.
                    mInwardFeildsDO.imagePath = "";
                    imageAdapter.refreshAdapter(false);
                }
            });
            return convertView;
        }
    }


    //adapter for page in viewPager.
    public class CustomPagerAdapter extends PagerAdapter {

        //call this method for refresh the adapter when any content has changed
        public void refreshAdapter() {
            this.notifyDataSetChanged();
        }

        /**
         * The context argument is not kept; pages are built from the activity's fields.
         */
        public CustomPagerAdapter(Context context) {

        }

        @Override
        public Object instantiateItem(ViewGroup collection, int count) {
            // Pager positions are 0-based and page keys 1-based, so position 0 shows page 1. Its
            // depth-1 fields under parent 0 are built in type-group order.
            int position = count + 1;
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.activity_new_whir, null);
            Set<String> feildTypes = listLinkedHashMap.get(position).get(1).get(0).keySet();
            LinearLayout container = (LinearLayout) layout.findViewById(R.id.container);
            for (String feildType : feildTypes) {
                ArrayList<InwardFeildsDO> fieldData = listLinkedHashMap.get(position).get(1).get(0).get(feildType);
                for (int j = 0; j < fieldData.size(); j++) {
                    // container is passed as both parent and container, so top-level views go
                    // straight into the page.
                    addChildView(fieldData.get(j), container, container, position);
                }
            }
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removing a page does not unregister its views from errorViewHashMap; the offscreen
            // limit set in fetchInfo keeps pages from being destroyed.
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return pageData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches its object by identity, since instantiateItem returns the layout
            // itself.
            return view == ((LinearLayout) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles use the 0-based position.
            return "PAGE:" + position;
        }
    }
    /**
     * Static receiver that recomputes bag totals with calculateVaue and writes them into the three
     * static result inputs. The total and bag inputs must already exist when a broadcast arrives,
     * while the average input is checked for null first.
     */
    public static class CalcReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String value = calculateVaue();
            inputEditCalc.setText(value);

            // totalBags is a double, so 300 bags show as "300.0".
            inputEditTotalBags.setText(totalBags + "");

            if (inputEditAvgBagWeight != null) {
                // Rounded to four decimals: 48.757549 shows as 48.7575.
                inputEditAvgBagWeight.setText((Math.round(overallAvgWeight * 10000.0) / 10000.0) + "");
            }
        }
    }
}
