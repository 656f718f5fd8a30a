/*
 * Shows an outward sampling quality-check form as pages of a ViewPager, built from a field tree
 * loaded from the local database and keyed by page, depth, parent field id and field type. Each
 * field's view gets listeners that keep the field object's value current, so those objects hold
 * the whole form state and are later validated and serialized. In draft mode the saved record is
 * read first into draftData and dateData, and the builders restore values from it as pages are
 * instantiated. On the last page, Submit runs showError over every page and either jumps to the
 * first page with errors or asks for confirmation. submitState then walks the tree with
 * genrateJSONValue into the shared "fields" array, builds a TxnAssessmentDO and stores it on a
 * worker thread, starting the upload services when the state is a final submit.
 */
package com.app.nbhc;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.OUTSQCFeildsDO;
import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.datalayer.OutwardSQCFeildsDA;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.utilities.CalendarUtility;
import com.app.nbhc.utilities.CustomTypeface;
import com.app.nbhc.utilities.CustomizedRodotoRegularEditText;
import com.app.nbhc.utilities.RobotoRegularRadioButton;
import com.app.nbhc.utilities.RobotoRegularTextView;
import com.app.nbhc.utilities.SharedPrefUtils;
import com.app.nbhc.webaccess.PostData;
import com.app.nbhc.webaccess.PostImages;
import com.app.nbhc.webaccess.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddSamplingOutwardQC extends BaseActivity {

    /**
     * Root view inflated from activity_add_whir and placed in the base activity's container; the
     * pager and the Next/Previous buttons looked up in initialiseView live inside it.
     */
    private LinearLayout llparentContainer;
    /**
     * Field tree from OutwardSQCFeildsDA: page number, then depth, then parent field id, then
     * field type, then the fields of that type. Top-level fields sit at depth 1 under parent 0,
     * and a field's children are found at its page, depth + 1 and its own outsqcFeildID. The same
     * field objects are shown, edited, validated and serialized, so their value members carry the
     * form state between those steps.
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OUTSQCFeildsDO>>>>> listLinkedHashMap;
    /**
     * Zero-based pager index, kept in step by onPageSelected; page keys in listLinkedHashMap start
     * at 1, so the current page's key is CURRENTPAGE + 1.
     */
    private int CURRENTPAGE = 0;
    private OutwardSQCFeildsDA sqcFeildsDA;
    private EnquiryDo enquiryDo;
    /**
     * Field id to the view that shows that field's error: an EditText for text inputs, whose
     * right-hand drawable becomes the alert icon, or the filled ImageView of a dropdown or option
     * row. A later registration under the same id replaces the earlier view.
     */
    private HashMap<Integer, Object> errorViewHashMap;
    private ViewPager viewPager;
    private CustomPagerAdapter customPagerAdapter;
    private Button next, previous;
    private Context mContext;
    /**
     * Key of the stored record: a new "SOUT"-prefixed UUID, replaced by the saved guid when a
     * draft is loaded, so a draft saved or submitted again carries the same guid.
     */
    private String guid;
    /**
     * Draft values by field id: a String for plain fields, or an ArrayList of per-row strings for
     * fields inside repeated groups.
     */
    private HashMap<Integer, Object> draftData = new HashMap<>();
    private SharedPrefUtils sharedPrefUtils;
    private static CustomizedRodotoRegularEditText inputEdit;
    /**
     * One entry per page, in listLinkedHashMap key order; only its size is used, as the page count
     * for the adapter and for the Next/Previous logic.
     */
    private ArrayList<LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OUTSQCFeildsDO>>>>> pageData;
    /**
     * One map per row of Date field id to epoch milliseconds; top-level date inputs all use row 0.
     */
    private ArrayList<HashMap<Integer, Long>> dateData = new ArrayList<>();
    /**
     * Bag count from the BAG_COUNT extra; it drives the computed Sample No. of Bags value.
     */
    private int totalBags = 0;
    /**
     * Payload stored as the record's jsonValue; its "fields" member is the jsonArrayfields
     * instance itself, put there in fetchInfo.
     */
    private JSONObject result = new JSONObject();
    /**
     * Comes from the IS_DRAFT extra; it selects fetchDraftInfo as the loader and makes every field
     * builder look up draftData for a saved value.
     */
    private boolean isDraft = false;
    /**
     * Flat list of name, value, parentid, type and id objects, appended by insertJsonValues while
     * genrateJSONValue walks the tree.
     */
    private JSONArray jsonArrayfields = new JSONArray();

    @Override
    public void initialiseView() {
        llparentContainer = (LinearLayout) inflater.inflate(R.layout.activity_add_whir, null);
        activity_container.addView(llparentContainer);
        // The launch extras are read before either loader thread starts, because the loaders and
        // the field builders they lead to read enquiryDo, isDraft and totalBags.
        enquiryDo = (EnquiryDo) getIntent().getSerializableExtra("ENQUIRY");
        isDraft = getIntent().getExtras().getBoolean("IS_DRAFT");
        totalBags = getIntent().getExtras().getInt("BAG_COUNT");
        sqcFeildsDA = new OutwardSQCFeildsDA();
        mContext = AddSamplingOutwardQC.this;
        // A new guid is made for every launch; fetchDraftInfo overwrites it with the stored one
        // when a draft exists.
        guid = "SOUT" + StringUtils.getUniqueUUID();
        pageData = new ArrayList<>();
        listLinkedHashMap = new LinkedHashMap<>();
        errorViewHashMap = new HashMap<>();
        llparentContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        sharedPrefUtils = new SharedPrefUtils();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        next = (Button) findViewById(R.id.next);
        previous = (Button) findViewById(R.id.previous);
        // Draft mode reads the saved record first and calls fetchInfo itself from its own thread,
        // so draftData is complete before any page is instantiated.
        if (isDraft) {
            fetchDraftInfo();
        } else {
            fetchInfo();
        }
        // The adapter is created after the loader thread starts; it is attached only from a
        // runOnUiThread post in fetchInfo, which runs after this method returns when
        // initialiseView runs on the UI thread, so the field is set by then.
        customPagerAdapter = new CustomPagerAdapter(this);
        // The save-draft icon stores the form with txnState 2, the same number fetchDraftInfo
        // passes to getSamplingAssessment when it looks for a draft.
        showSaveDraftIcon();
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
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            // Relabels the button so that only the last page shows Submit;
            // setNextButtonFunctionality uses the same last-page test to decide between moving on
            // and submitting.
            public void onPageSelected(int arg0) {
                CURRENTPAGE = arg0;
                if (!(arg0 == pageData.size() - 1)) {
                    next.setText("Next");
                } else {
                    next.setText("Submit");
                }
            }
        });
    }

    /**
     * Runs on a worker thread: reads the saved draft for this enquiry, fills draftData and
     * dateData from its JSON, then calls fetchInfo to load the field tree.
     */
    private void fetchDraftInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TxnAssessmentDA txnAssessmentDA = new TxnAssessmentDA();
                ArrayList<TxnAssessmentDO> enquiryDoArrayList = txnAssessmentDA.getSamplingAssessment(2, enquiryDo);
                if (enquiryDoArrayList != null && enquiryDoArrayList.size() > 0) {
                    // The loop body runs once, so only the first record returned is used.
                    for (int count = 0; count < 1; count++) {
                        try {
                            TxnAssessmentDO txnAssessmentDO = enquiryDoArrayList.get(0);
                            // Taking over the stored guid makes the next save target the same
                            // record key rather than a new one.
                            guid = txnAssessmentDO.guid;
                            JSONObject jsonResult = new JSONObject(txnAssessmentDO.jsonValue.toString());
                            Iterator<String> keys = jsonResult.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // The "fields" array holds flat fields: each id maps to its value
                                // string, and optString yields "" when a value is absent.
                                if (key.equalsIgnoreCase("fields")) {
                                    JSONArray jsonFields = jsonResult.getJSONArray(key);
                                    for (int j = 0; j < jsonFields.length(); j++) {
                                        JSONObject jsonObject = jsonFields.getJSONObject(j);
                                        draftData.put(jsonObject.getInt("id"), jsonObject.optString("value"));
                                    }
                                } else {
                                    // repeated groups: one array of fields per row
                                    JSONArray jsonRepeated = jsonResult.getJSONArray(key);
                                    // Any other key holds rows, an array of arrays of field
                                    // objects. Each row becomes an id to value map, and Date
                                    // values are also parsed into dateData at the row's index,
                                    // with "0" stored as 0 milliseconds.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
                                    for (int j = 0; j < jsonRepeated.length(); j++) {
                                        HashMap<String, String> keyValue = new HashMap<>();
                                        JSONArray json = jsonRepeated.getJSONArray(j);
                                        for (int k = 0; k < json.length(); k++) {
                                            JSONObject jsonObject = json.getJSONObject(k);
                                            keyValue.put(jsonObject.getString("id"), jsonObject.getString("value"));
                                            if (jsonObject.getString("type").equalsIgnoreCase("Date")) {
                                                // A row already has a map in dateData when an
                                                // earlier date field of that row created it;
                                                // otherwise a new map is inserted at index j.
                                                if (dateData.size() > j) {
                                                    if (jsonObject.getString("value").equalsIgnoreCase("0")) {
                                                        dateData.get(j).put(Integer.parseInt(jsonObject.getString("id")), (long) 0);
                                                    } else {
                                                        dateData.get(j).put(Integer.parseInt(jsonObject.getString("id")), sdf.parse(jsonObject.getString("value")).getTime());
                                                    }
                                                } else {
                                                    if (jsonObject.getString("value").equalsIgnoreCase("0")) {
                                                        HashMap<Integer, Long> date = new HashMap<>();
                                                        date.put(Integer.parseInt(jsonObject.getString("id")), (long) 0);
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
                                    // Turns rows into columns: for each id in the first row, the
                                    // values of all rows in order. Example: rows {7:"a"} and
                                    // {7:"b"} give draftData 7 to ["a","b"]. An id missing from a
                                    // later row contributes null there, and ids that only appear
                                    // in later rows are left out.
                                    if (data.size() > 0) {
                                        Set<String> mapKey = data.get(0).keySet();
                                        for (String key1 : mapKey) {
                                            ArrayList<String> info = new ArrayList<>();
                                            for (int l = 0; l < data.size(); l++) {
                                                HashMap<String, String> object = data.get(l);
                                                info.add(object.get(key1));
                                            }
                                            draftData.put(Integer.parseInt(key1), info);
                                        }
                                    }
                                }
                            }
                            // fetchInfo starts its own thread, so the form is built only after the
                            // draft is fully read. If anything above throws, the stack trace is
                            // printed and this path does not reach fetchInfo.
                            fetchInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With no stored draft the form is loaded with no saved values, though isDraft
                    // stays true for the builders.
                    fetchInfo();
                }
            }
        }).start();
    }

    /**
     * Serializes every page and stores the result; i becomes the txnState, 1 from the confirmation
     * dialog and 2 from the save-draft icon.
     */
    private void submitState(int i) {
        try {
            // Pages are walked from key 1 to pageData.size(), each starting at its top level,
            // depth 1 under parent 0. Entries go into jsonArrayfields, which result already holds
            // under "fields", so result.toString() below includes them.
            for (int j = 1; j <= pageData.size(); j++) {
                genrateJSONValue(j, 1, 0);
            }
            TxnAssessmentDO trTxnAssessmentDO = new TxnAssessmentDO();
            trTxnAssessmentDO.assessmentType = "SQCOUT";
            trTxnAssessmentDO.cddNumber = getIntent().getExtras().getString("CDDNUMBER");
            trTxnAssessmentDO.enquiryCode = enquiryDo.enquiryCode;
            trTxnAssessmentDO.caseId = enquiryDo.caseId;
            trTxnAssessmentDO.guid = guid;
            trTxnAssessmentDO.jsonValue = result.toString();
            trTxnAssessmentDO.caseType = enquiryDo.casetype;
            // Location comes from the base activity; when lattitude is null both coordinates are
            // stored as "0.0".
            if (lattitude != null) {
                trTxnAssessmentDO.lang = longitude;
                trTxnAssessmentDO.lat = lattitude;
            } else {
                trTxnAssessmentDO.lang = "0.0";
                trTxnAssessmentDO.lat = "0.0";
            }
            trTxnAssessmentDO.syncStatus = 0;
            trTxnAssessmentDO.txnState = i;
            // godownId takes the outward record's guid from TAG_OUTWARD_GUID, the same value
            // getOutwardDate matches records against.
            trTxnAssessmentDO.godownId = getIntent().getExtras().getString("TAG_OUTWARD_GUID");
            // Submitted and updated times are both the current time, in the yyyy-MM-dd HH:mm:ss
            // form.
            trTxnAssessmentDO.submittedDate = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
            trTxnAssessmentDO.updatedDate = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
            trTxnAssessmentDO.submittedBy = sharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "USERID");
            // The write happens on a worker thread; the activity finishes from there once the row
            // is inserted.
            insertEntryinDB(trTxnAssessmentDO,i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPreviousButtonFunctionality() {
        // Has no effect on the first page.
        if (!(CURRENTPAGE == 0)) {
            viewPager.setCurrentItem(CURRENTPAGE - 1);
        }
    }

    public void setNextButtonFunctionality() {
        // On the last page the button reads Submit, and every page is validated, not only the
        // current one.
        if (CURRENTPAGE == pageData.size() - 1) {
            int pageFocus = -1;
            try {
                // showError runs for every page even after one fails, so all pages get their alert
                // icons, while pageFocus keeps the first failing index. Example: errors on page
                // keys 2 and 4 (indexes 1 and 3) move the pager to index 1.
                for (int i = 0; i < pageData.size(); i++) {
                    boolean isError = showError(i + 1, 1, 0);
                    if (isError && pageFocus == -1) {
                        pageFocus = i;
                    }
                }
                if (pageFocus == -1) {
                    // With Play Services present and GPS turned off, the user is sent to
                    // showLocationDialogs and the confirmation is not shown this time; otherwise
                    // the confirmation dialog opens.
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
            // Any page but the last: step forward one page.
            viewPager.setCurrentItem(CURRENTPAGE + 1);
        }
    }

    public void fetchInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The whole field tree is loaded on this worker thread.
                listLinkedHashMap = sqcFeildsDA.getOutwardSQCFeilds();
                Set<Integer> pageNumbers = listLinkedHashMap.keySet();
                // An offscreen limit equal to the page count makes the pager build every page when
                // the adapter is attached and keep it. addChildView sets computed values, godown
                // names and error views only when a page is built, so validating and serializing
                // pages the user never opened depends on this.
                viewPager.setOffscreenPageLimit(pageNumbers.size());
                // pageData takes the page maps in the map's key order.
                for (Integer pageNumber : pageNumbers) {
                    pageData.add(listLinkedHashMap.get(pageNumber));
                }
                // The adapter is attached on the UI thread; with no pages it is never attached and
                // the pager stays empty.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pageData != null && pageData.size() > 0) {
                            viewPager.setAdapter(customPagerAdapter);
                        }
                    }
                });
                try {
                    // result keeps the jsonArrayfields instance, so fields appended later by
                    // genrateJSONValue appear in result. A failure here is ignored.
                    result.put("fields", jsonArrayfields);
                } catch (Exception e1) {
                }
            }
        }).start();
    }

    /**
     * Builds the view for one field according to its feildType and depth, wires the listeners that
     * keep sqcFeildsDO.value current, and adds the view to parentView. Toggles call it again for
     * their children, so nested inputs are drawn through it as well.
     */
    public void addChildView(OUTSQCFeildsDO sqcFeildsDO, LinearLayout parentView, LinearLayout container, int position) {
        View view = null;
        // Calc fields at depth 1 become a read-mostly input inside a header-less card.
        if (sqcFeildsDO.feildType.equalsIgnoreCase("Calc") && sqcFeildsDO.depth == 1) {
            view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView textView = (TextView) view.findViewById(R.id.header);
            textView.setVisibility(View.GONE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.headerContent);
            LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.sep);
            View firstView = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            TextInputLayout textInputLayout = (TextInputLayout) firstView.findViewById(R.id.textInputLayout);
            final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) firstView.findViewById(R.id.input);
            if (sqcFeildsDO.feildName.equalsIgnoreCase("Sample No. of Bags")) {
                // sample size: square root of the bag count plus one, rounded up
                int value = (int) Math.ceil(Math.sqrt(totalBags) + 1);
                // Example: 50 bags give ceil(7.07 + 1) = 9, 49 bags give 8 and 0 bags give 1. The
                // value is stored as an int and the input cannot be focused.
                input.setText("" + value);
                sqcFeildsDO.value = value;
                input.setFocusable(false);
            } else if (sqcFeildsDO.feildName.equalsIgnoreCase("Sample Tag No.")) {
                // The tag number is the enquiry code and the CDDNUMBER extra joined by "/", shown
                // and stored as the value.
                input.setText(enquiryDo.enquiryCode + "/" + getIntent().getExtras().getString("CDDNUMBER"));
                sqcFeildsDO.value = enquiryDo.enquiryCode + "/" + getIntent().getExtras().getString("CDDNUMBER");
                input.setFocusable(false);
            }
            // A draft value replaces a computed one. The text watcher is added further down, so
            // these setText calls do not pass through it, which is why value is assigned directly
            // as well.
            if (isDraft) {
                if (draftData.containsKey(sqcFeildsDO.outsqcFeildID)) {
                    sqcFeildsDO.value = draftData.get(sqcFeildsDO.outsqcFeildID);
                    input.setText(draftData.get(sqcFeildsDO.outsqcFeildID).toString());
                }
            }
            if (sqcFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if (sqcFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (sqcFeildsDO.feildType.equalsIgnoreCase("Date")) {
                input.setFocusable(false);
                if (isDraft) {
                    try {
                        dateData.get(0).put(sqcFeildsDO.outsqcFeildID, sdf.parse(draftData.get(sqcFeildsDO.outsqcFeildID).toString()).getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar calendar = Calendar.getInstance();
                        int y = calendar.get(Calendar.YEAR);
                        int m = calendar.get(Calendar.MONTH);
                        int d = calendar.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, monthOfYear);
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                calendar.set(Calendar.HOUR, 0);
                                calendar.set(Calendar.MINUTE, 0);
                                calendar.set(Calendar.SECOND, 0);
                                calendar.set(Calendar.MILLISECOND, 0);
                                input.setText(sdf.format(calendar.getTime()));
                                int index = 0;
                                try {
                                    if (dateData.size() > index) {
                                        dateData.get(index).put(sqcFeildsDO.outsqcFeildID, calendar.getTime().getTime());
                                    } else {
                                        HashMap<Integer, Long> map = new HashMap<>();
                                        map.put(sqcFeildsDO.outsqcFeildID, calendar.getTime().getTime());
                                        dateData.add(map);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        DatePickerDialog datePickerDialog = new DatePickerDialog(AddSamplingOutwardQC.this, date, y, m, d);
                        datePickerDialog.show();
                        datePickerDialog.getDatePicker().setCalendarViewShown(false);
                        try {
                            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                            datePickerDialog.getDatePicker().setMinDate(getOutwardDate());
                        } catch (Exception e) {
                        }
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
                    if (s.toString().length() > 0) {
                        sqcFeildsDO.value = s.toString();
                        input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        sqcFeildsDO.value = "";
                    }
                }
            });
            // Registered so showError can put the alert icon on this input.
            errorViewHashMap.put(sqcFeildsDO.outsqcFeildID, input);
            textInputLayout.setHint(sqcFeildsDO.feildName);
            headerContainer.addView(firstView);
        } else if (sqcFeildsDO.feildType.equalsIgnoreCase("Char") | sqcFeildsDO.feildType.equalsIgnoreCase("Date")
                | sqcFeildsDO.feildType.equalsIgnoreCase("Numeric")
                | sqcFeildsDO.feildType.equalsIgnoreCase("Integer") && sqcFeildsDO.depth == 1) {
            view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView textView = (TextView) view.findViewById(R.id.header);
            textView.setVisibility(View.GONE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.headerContent);
            LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.sep);
            View firstView = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            TextInputLayout textInputLayout = (TextInputLayout) firstView.findViewById(R.id.textInputLayout);
            final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) firstView.findViewById(R.id.input);
            // The same bag-count rule as the Calc branch, for a text-typed field of that name.
            if (sqcFeildsDO.feildName.equalsIgnoreCase("Sample No. of Bags")) {
                int value = (int) Math.ceil(Math.sqrt(totalBags) + 1);
                input.setText("" + value);
                sqcFeildsDO.value = value;
                input.setFocusable(false);
            }
            // Draft values are restored before the type-specific setup and the watcher; the
            // watcher is added later, so value is set here by hand.
            if (isDraft) {
                if (draftData.containsKey(sqcFeildsDO.outsqcFeildID)) {
                    sqcFeildsDO.value = draftData.get(sqcFeildsDO.outsqcFeildID);
                    input.setText(draftData.get(sqcFeildsDO.outsqcFeildID).toString());
                }
            }
            // Numeric inputs take at most 9 digits before the point and 3 after, enforced by
            // DecimalDigitsInputFilter on every edit.
            if (sqcFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if (sqcFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                // Integer inputs accept only digits, so no sign or decimal point can be typed.
                input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (sqcFeildsDO.feildType.equalsIgnoreCase("Date")) {
                // Date inputs cannot be typed into; a tap opens a date picker instead.
                input.setFocusable(false);
                if (isDraft) {
                    try {
                        // Restores the saved date into row 0 of dateData. If dateData is empty or
                        // the saved value is missing or not yyyy-MM-dd, the exception is printed
                        // and only the text is restored.
                        dateData.get(0).put(sqcFeildsDO.outsqcFeildID, sdf.parse(draftData.get(sqcFeildsDO.outsqcFeildID).toString()).getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens on today's date.
                        final Calendar calendar = Calendar.getInstance();
                        int y = calendar.get(Calendar.YEAR);
                        int m = calendar.get(Calendar.MONTH);
                        int d = calendar.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, monthOfYear);
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                calendar.set(Calendar.HOUR, 0);
                                calendar.set(Calendar.MINUTE, 0);
                                calendar.set(Calendar.SECOND, 0);
                                calendar.set(Calendar.MILLISECOND, 0);
                                // The input shows only yyyy-MM-dd; setting the text fires the
                                // watcher below, which stores that string as the field's value.
                                input.setText(sdf.format(calendar.getTime()));
                                int index = 0;
                                try {
                                    // Top-level dates all go into row 0: into the existing first
                                    // map, or into a new map appended when dateData is empty.
                                    if (dateData.size() > index) {
                                        dateData.get(index).put(sqcFeildsDO.outsqcFeildID, calendar.getTime().getTime());
                                    } else {
                                        HashMap<Integer, Long> map = new HashMap<>();
                                        map.put(sqcFeildsDO.outsqcFeildID, calendar.getTime().getTime());
                                        dateData.add(map);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        DatePickerDialog datePickerDialog = new DatePickerDialog(AddSamplingOutwardQC.this, date, y, m, d);
                        datePickerDialog.show();
                        datePickerDialog.getDatePicker().setCalendarViewShown(false);
                        try {
                            // Selectable dates run from the day returned by getOutwardDate up to
                            // now; if setting a bound throws, the picker stays open without it.
                            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                            datePickerDialog.getDatePicker().setMinDate(getOutwardDate());
                        } catch (Exception e) {
                        }
                    }
                });
            }
            // Field id 1 named CADNO shows the enquiry's cadNumber and cannot be edited; this runs
            // after the draft restore, so it replaces any saved text.
            if (sqcFeildsDO.outsqcFeildID == 1 && sqcFeildsDO.feildName.equalsIgnoreCase("CADNO")) {
                input.setFocusable(false);
                sqcFeildsDO.value = enquiryDo.cadNumber;
                input.setText(enquiryDo.cadNumber);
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
                    // Typing stores the text and removes any alert icon set by showError; clearing
                    // the input stores "" so the mandatory check sees the field as empty.
                    if (s.toString().length() > 0) {
                        sqcFeildsDO.value = s.toString();
                        input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        sqcFeildsDO.value = "";
                    }
                }
            });
            errorViewHashMap.put(sqcFeildsDO.outsqcFeildID, input);
            textInputLayout.setHint(sqcFeildsDO.feildName);
            headerContainer.addView(firstView);
        } else if (sqcFeildsDO.feildType.equalsIgnoreCase("DropDown")) {
            view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            final TextView header = (TextView) view.findViewById(R.id.header);
            Button button = (Button) view.findViewById(R.id.touch);
            final LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            final LinearLayout headerContent = (LinearLayout) view.findViewById(R.id.headerContent);
            final LinearLayout sep = (LinearLayout) view.findViewById(R.id.sep);
            final ImageButton button1 = (ImageButton) view.findViewById(R.id.addMore);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.addMoreLayout);
            // Rows below depth 1 get an indented header; there it is smaller, black and without
            // separator, while depth 1 headers use the Roboto regular typeface and padded content.
            if (!(sqcFeildsDO.depth == 1)) {
                header.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
            }
            header.setText(sqcFeildsDO.feildName);
            if (sqcFeildsDO.depth > 1) {
                header.setTextSize(getResources().getDimension(R.dimen.form_radio_button_font_size));
                sep.setVisibility(View.GONE);
                header.setTextColor(Color.BLACK);
                headerContent.setPadding(0, (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
            } else {
                CustomTypeface customTypeface = new CustomTypeface(AddSamplingOutwardQC.this);
                header.setTypeface(customTypeface.roboto_regular, Typeface.NORMAL);
                headerContent.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            }
            addGodownContent(headerContainer, sqcFeildsDO, container, position);
        } else if (sqcFeildsDO.feildType.equalsIgnoreCase("Label")) {
            view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            final TextView header = (TextView) view.findViewById(R.id.header);
            Button button = (Button) view.findViewById(R.id.touch);
            final LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            final LinearLayout headerContent = (LinearLayout) view.findViewById(R.id.headerContent);
            final LinearLayout sep = (LinearLayout) view.findViewById(R.id.sep);
            final ImageButton button1 = (ImageButton) view.findViewById(R.id.addMore);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.addMoreLayout);
            if (!(sqcFeildsDO.depth == 1)) {
                header.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
            }
            header.setText(sqcFeildsDO.feildName);
            if (sqcFeildsDO.depth > 1) {
                header.setTextSize(getResources().getDimension(R.dimen.form_radio_button_font_size));
                sep.setVisibility(View.GONE);
                header.setTextColor(Color.BLACK);
                headerContent.setPadding(0, (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
            } else {
                CustomTypeface customTypeface = new CustomTypeface(AddSamplingOutwardQC.this);
                header.setTypeface(customTypeface.roboto_regular, Typeface.NORMAL);
                headerContent.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            }
            if (sqcFeildsDO.totalSubCats > 0) {
                addDynamicContent(headerContainer, sqcFeildsDO, container, position);
            }
        } else if (!sqcFeildsDO.feildType.equalsIgnoreCase("Char") && !sqcFeildsDO.feildType.equalsIgnoreCase("Date")
                && !sqcFeildsDO.feildType.equalsIgnoreCase("Numeric")
                && !sqcFeildsDO.feildType.equalsIgnoreCase("Integer")) {
            // A depth-1 toggle sits inside a header-less card with full padding.
            if (sqcFeildsDO.feildType.equalsIgnoreCase("Toggle") && sqcFeildsDO.depth == 1) {
                view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
                TextView textView = (TextView) view.findViewById(R.id.header);
                textView.setVisibility(View.GONE);
                LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.headerContent);
                LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.sep);
                View firstView = getLayoutInflater().inflate(R.layout.layout_toggle, container, false);
                final LinearLayout toggleContainer = (LinearLayout) firstView.findViewById(R.id.toggleContainer);
                RobotoRegularTextView name = (RobotoRegularTextView) firstView.findViewById(R.id.name);
                ToggleButton toggleButton = (ToggleButton) firstView.findViewById(R.id.toggleButton);
                // A toggle starts as false, which genrateJSONValue writes as "false".
                sqcFeildsDO.value = false;
                name.setText(sqcFeildsDO.feildName);
                firstView.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking rebuilds the children each time: the container is emptied, then
                        // every active child (isActive 1) of a text type is added through
                        // addChildView. Children of other types are not drawn under a toggle.
                        if (isChecked) {
                            sqcFeildsDO.value = true;
                            if (sqcFeildsDO.totalSubCats > 0) {
                                toggleContainer.setVisibility(View.VISIBLE);
                                Set<String> fileTypes = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.outsqcFeildID).keySet();
                                toggleContainer.removeAllViews();
                                for (String type : fileTypes) {
                                    if (type.equalsIgnoreCase("Numeric") | type.equalsIgnoreCase("Char")
                                            | type.equalsIgnoreCase("Date") | type.equalsIgnoreCase("Integer")) {
                                        ArrayList<OUTSQCFeildsDO> info = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.outsqcFeildID).get(type);
                                        for (int l = 0; l < info.size(); l++) {
                                            OUTSQCFeildsDO infoData = info.get(l);
                                            if (infoData.isActive == 1) {
                                                addChildView(infoData, toggleContainer, container, position);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Unchecking hides the children; genrateJSONValue and showError skip
                            // the children of a toggle whose value is false.
                            sqcFeildsDO.value = false;
                            if (sqcFeildsDO.totalSubCats > 0) {
                                toggleContainer.setVisibility(View.GONE);
                                // clear the values of the hidden child fields
                                Set<String> fileTypes = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.outsqcFeildID).keySet();
                                for (String type : fileTypes) {
                                    ArrayList<OUTSQCFeildsDO> info = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.outsqcFeildID).get(type);
                                    for (int l = 0; l < info.size(); l++) {
                                        info.get(l).value = null;
                                    }
                                }
                            }
                        }
                    }
                });
                // The listener is registered before the draft value is applied, so
                // setChecked(true) also builds the children; a saved false leaves the default
                // state and fires nothing.
                if (isDraft) {
                    if (draftData.containsKey(sqcFeildsDO.outsqcFeildID)) {
                        sqcFeildsDO.value = Boolean.parseBoolean(draftData.get(sqcFeildsDO.outsqcFeildID).toString());
                        toggleButton.setChecked(Boolean.parseBoolean(draftData.get(sqcFeildsDO.outsqcFeildID).toString()));
                    }
                }
                headerContainer.addView(firstView);
            } else if (sqcFeildsDO.feildType.equalsIgnoreCase("Toggle")) {
                view = getLayoutInflater().inflate(R.layout.layout_toggle, container, false);
                final LinearLayout toggleContainer = (LinearLayout) view.findViewById(R.id.toggleContainer);
                RobotoRegularTextView name = (RobotoRegularTextView) view.findViewById(R.id.name);
                ToggleButton toggleButton = (ToggleButton) view.findViewById(R.id.toggleButton);
                sqcFeildsDO.value = false;
                name.setText(sqcFeildsDO.feildName);
                view.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            sqcFeildsDO.value = true;
                            if (sqcFeildsDO.totalSubCats > 0) {
                                toggleContainer.setVisibility(View.VISIBLE);
                                Set<String> fileTypes = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.outsqcFeildID).keySet();
                                toggleContainer.removeAllViews();
                                for (String type : fileTypes) {
                                    if (type.equalsIgnoreCase("Numeric") | type.equalsIgnoreCase("Char")
                                            | type.equalsIgnoreCase("Date") | type.equalsIgnoreCase("Integer")) {
                                        ArrayList<OUTSQCFeildsDO> info = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.outsqcFeildID).get(type);
                                        for (int l = 0; l < info.size(); l++) {
                                            OUTSQCFeildsDO infoData = info.get(l);
                                            addChildView(infoData, toggleContainer, container, position);
                                        }
                                    }
                                }
                            }
                        } else {
                            sqcFeildsDO.value = false;
                            if (sqcFeildsDO.totalSubCats > 0) {
                                toggleContainer.setVisibility(View.GONE);
                                Set<String> fileTypes = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.outsqcFeildID).keySet();
                                for (String type : fileTypes) {
                                    ArrayList<OUTSQCFeildsDO> info = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.outsqcFeildID).get(type);
                                    for (int l = 0; l < info.size(); l++) {
                                        info.get(l).value = null;
                                    }
                                }
                            }
                        }
                    }
                });
                if (isDraft) {
                    if (draftData.containsKey(sqcFeildsDO.outsqcFeildID)) {
                        sqcFeildsDO.value = Boolean.parseBoolean(draftData.get(sqcFeildsDO.outsqcFeildID).toString());
                        toggleButton.setChecked(Boolean.parseBoolean(draftData.get(sqcFeildsDO.outsqcFeildID).toString()));
                    }
                }
            }
        } else if (sqcFeildsDO.feildType.equalsIgnoreCase("Char") | sqcFeildsDO.feildType.equalsIgnoreCase("Date")
                | sqcFeildsDO.feildType.equalsIgnoreCase("Numeric")
                | sqcFeildsDO.feildType.equalsIgnoreCase("Integer")) {
            view = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
            final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) view.findViewById(R.id.input);
            if (sqcFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if (sqcFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (sqcFeildsDO.feildType.equalsIgnoreCase("Date")) {
                input.setFocusable(false);
                input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(AddSamplingOutwardQC.this, "Select Date Please...", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // The saved text is restored before the watcher is attached, so value is also set
            // directly here.
            if (isDraft) {
                if (draftData.containsKey(sqcFeildsDO.outsqcFeildID)) {
                    sqcFeildsDO.value = draftData.get(sqcFeildsDO.outsqcFeildID);
                    input.setText(draftData.get(sqcFeildsDO.outsqcFeildID).toString());
                }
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
                        sqcFeildsDO.value = s.toString();
                        input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        sqcFeildsDO.value = "";
                    }
                }
            });
            errorViewHashMap.put(sqcFeildsDO.outsqcFeildID, input);
            textInputLayout.setHint(sqcFeildsDO.feildName);
        }
        // Types no branch matches, such as Calc below depth 1 or RadioBtn, leave view null and add
        // nothing.
        if (view != null) {
            parentView.addView(view);
        }
    }

    /**
     * Fills a DropDown field with the GODOWN_NAME extra and shows it as already chosen; the row
     * gets no click handler, so the choice cannot be changed on this screen.
     */
    private void addGodownContent(final LinearLayout headerContainer, final OUTSQCFeildsDO sqcFeildsDO, final LinearLayout container, final int position) {
        final View firstView;
        firstView = getLayoutInflater().inflate(R.layout.radio_button_first_view, headerContainer, false);
        final TextView hint = (TextView) firstView.findViewById(R.id.hint);
        final LinearLayout intialView = (LinearLayout) firstView.findViewById(R.id.intialView);
        final LinearLayout content = (LinearLayout) firstView.findViewById(R.id.content);
        final LinearLayout content1 = (LinearLayout) firstView.findViewById(R.id.content1);
        final ImageView filled = (ImageView) firstView.findViewById(R.id.filled);
        final ImageView drop = (ImageView) firstView.findViewById(R.id.drop);
        final ImageView check = (ImageView) firstView.findViewById(R.id.check);
        drop.setVisibility(View.GONE);
        headerContainer.addView(firstView);
        firstView.setTag(sqcFeildsDO);
        // The filled icon is registered as this field's error view under its id.
        errorViewHashMap.put(sqcFeildsDO.outsqcFeildID, filled);
        firstView.setTag(R.string.key_tag, "");
        content1.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
        hint.setText(" " + getIntent().getExtras().getString("GODOWN_NAME"));
        hint.setTextColor(getResources().getColor(R.color.colorBlack));
        // value becomes the godown name, which genrateJSONValue writes for DropDown fields.
        sqcFeildsDO.value = getIntent().getExtras().getString("GODOWN_NAME");
        check.setVisibility(View.VISIBLE);
        filled.setVisibility(View.VISIBLE);
        filled.setImageResource(R.drawable.filled_icon);
        intialView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the children of a Label, one block per child type in the type map's order: a
     * collapsible picker for RadioBtn options, an input per text field and a toggle row per
     * Toggle.
     */
    private void addDynamicContent(final LinearLayout headerContainer, final OUTSQCFeildsDO sqcFeildsDO, final LinearLayout container, final int position) {
        final View firstView;
        firstView = getLayoutInflater().inflate(R.layout.radio_button_first_view, headerContainer, false);
        final TextView hint = (TextView) firstView.findViewById(R.id.hint);
        final LinearLayout intialView = (LinearLayout) firstView.findViewById(R.id.intialView);
        final LinearLayout content = (LinearLayout) firstView.findViewById(R.id.content);
        final LinearLayout content1 = (LinearLayout) firstView.findViewById(R.id.content1);
        final ImageView filled = (ImageView) firstView.findViewById(R.id.filled);
        final LinearLayout parent = new LinearLayout(AddSamplingOutwardQC.this);
        parent.setOrientation(LinearLayout.VERTICAL);
        Set<String> fieldTypes = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.outsqcFeildID).keySet();
        for (String fieldType : fieldTypes) {
            // All RadioBtn children share one "Select" row; its two tags hold the label and the
            // child type, which the click handler uses to find the options.
            if (fieldType.equalsIgnoreCase("RadioBtn")) {
                hint.setText("Select");
                headerContainer.addView(firstView);
                firstView.setTag(sqcFeildsDO);
                errorViewHashMap.put(sqcFeildsDO.outsqcFeildID, filled);
                firstView.setTag(R.string.key_tag, fieldType);
                // A click opens the option panel; expandRadioView builds the group only on the
                // first call, so later clicks just show it again.
                firstView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        content.setVisibility(View.VISIBLE);
                        OUTSQCFeildsDO obj = (OUTSQCFeildsDO) view.getTag();
                        if (obj.totalSubCats > 0) {
                            expandRadioView(firstView, obj.pageNo, obj.depth + 1, obj.outsqcFeildID, (String) view.getTag(R.string.key_tag), container, position, sqcFeildsDO);
                        } else {
                            content1.removeAllViews();
                        }
                    }
                });
                // In draft mode, if any option's id is in draftData, the row is clicked in code so
                // the group is built and the saved option is checked through expandRadioView.
                if (isDraft) {
                    OUTSQCFeildsDO obj = (OUTSQCFeildsDO) firstView.getTag();
                    ArrayList<OUTSQCFeildsDO> radioData = listLinkedHashMap.get(obj.pageNo).get(obj.depth + 1).get(obj.outsqcFeildID).get(fieldType);
                    for (int i = 0; i < radioData.size(); i++) {
                        OUTSQCFeildsDO mOUTSQCFeildsDO = radioData.get(i);
                        if (draftData.containsKey(mOUTSQCFeildsDO.outsqcFeildID)) {
                            firstView.performClick();
                            break;
                        }
                    }
                }
            } else if (fieldType.equalsIgnoreCase("Numeric") | fieldType.equalsIgnoreCase("Char")
                    | fieldType.equalsIgnoreCase("Date") | fieldType.equalsIgnoreCase("Integer")) {
                ArrayList<OUTSQCFeildsDO> data = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.outsqcFeildID).get(fieldType);
                for (int k = 0; k < data.size(); k++) {
                    final OUTSQCFeildsDO mOUTSQCFeildsDO = data.get(k);
                    final View firstViews = getLayoutInflater().inflate(R.layout.input_layout, headerContainer, false);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    final TextInputLayout textInputLayout = (TextInputLayout) firstViews.findViewById(R.id.textInputLayout);
                    final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) firstViews.findViewById(R.id.input);
                    firstViews.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
                    // The saved text is restored before the watcher is attached, so value is
                    // assigned directly as well.
                    if (isDraft) {
                        if (draftData.containsKey(mOUTSQCFeildsDO.outsqcFeildID)) {
                            mOUTSQCFeildsDO.value = draftData.get(mOUTSQCFeildsDO.outsqcFeildID);
                            input.setText(draftData.get(mOUTSQCFeildsDO.outsqcFeildID).toString());
                        }
                    }
                    // Same input rules as in addChildView: 9 digits plus 3 decimals for Numeric,
                    // digits only for Integer.
                    if (mOUTSQCFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                        input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    } else if (mOUTSQCFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                        input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else if (mOUTSQCFeildsDO.feildType.equalsIgnoreCase("Date")) {
                        input.setFocusable(false);
                        if (isDraft) {
                            try {
                                dateData.get(headerContainer.indexOfChild(parent)).put(mOUTSQCFeildsDO.outsqcFeildID, sdf.parse((String) ((ArrayList) draftData.get(headerContainer.indexOfChild(parent))).get(mOUTSQCFeildsDO.outsqcFeildID)).getTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        input.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Calendar calendar = Calendar.getInstance();
                                int y = calendar.get(Calendar.YEAR);
                                int m = calendar.get(Calendar.MONTH);
                                int d = calendar.get(Calendar.DAY_OF_MONTH);
                                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        calendar.set(Calendar.YEAR, year);
                                        calendar.set(Calendar.MONTH, monthOfYear);
                                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                        calendar.set(Calendar.HOUR, 0);
                                        calendar.set(Calendar.MINUTE, 0);
                                        calendar.set(Calendar.SECOND, 0);
                                        calendar.set(Calendar.MILLISECOND, 0);
                                        // Setting the text fires the watcher attached below, which
                                        // stores the yyyy-MM-dd string as the field's value; that
                                        // string is what the JSON carries.
                                        input.setText(sdf.format(calendar.getTime()));
                                        try {
                                            int index = headerContainer.indexOfChild(parent);
                                            if (dateData.size() > index) {
                                                dateData.get(index).put(mOUTSQCFeildsDO.outsqcFeildID, calendar.getTime().getTime());
                                            } else {
                                                HashMap<Integer, Long> map = new HashMap<>();
                                                map.put(mOUTSQCFeildsDO.outsqcFeildID, calendar.getTime().getTime());
                                                dateData.add(map);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };
                                DatePickerDialog datePickerDialog = new DatePickerDialog(AddSamplingOutwardQC.this, date, y, m, d);
                                datePickerDialog.show();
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
                                mOUTSQCFeildsDO.value = s.toString();
                                input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else {
                                mOUTSQCFeildsDO.value = "";
                            }
                        }
                    });
                    textInputLayout.setHint(mOUTSQCFeildsDO.feildName);
                    errorViewHashMap.put(mOUTSQCFeildsDO.outsqcFeildID, input);
                    headerContainer.addView(firstViews);
                }
            } else if (fieldType.equalsIgnoreCase("Toggle")) {
                ArrayList<OUTSQCFeildsDO> data = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.outsqcFeildID).get(fieldType);
                for (int k = 0; k < data.size(); k++) {
                    final OUTSQCFeildsDO mOUTSQCFeildsDO = data.get(k);
                    final View firstViews = getLayoutInflater().inflate(R.layout.layout_toggle, headerContainer, false);
                    final LinearLayout toggleContainer = (LinearLayout) firstViews.findViewById(R.id.toggleContainer);
                    RobotoRegularTextView name = (RobotoRegularTextView) firstViews.findViewById(R.id.name);
                    ToggleButton toggleButton = (ToggleButton) firstViews.findViewById(R.id.toggleButton);
                    mOUTSQCFeildsDO.value = false;
                    name.setText(mOUTSQCFeildsDO.feildName);
                    toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                mOUTSQCFeildsDO.value = true;
                                if (mOUTSQCFeildsDO.totalSubCats > 0) {
                                    toggleContainer.setVisibility(View.VISIBLE);
                                    Set<String> fileTypes = listLinkedHashMap.get(mOUTSQCFeildsDO.pageNo).get(mOUTSQCFeildsDO.depth + 1).get(mOUTSQCFeildsDO.outsqcFeildID).keySet();
                                    toggleContainer.removeAllViews();
                                    for (String type : fileTypes) {
                                        if (type.equalsIgnoreCase("Numeric") | type.equalsIgnoreCase("Char")
                                                | type.equalsIgnoreCase("Date") | type.equalsIgnoreCase("Integer")) {
                                            ArrayList<OUTSQCFeildsDO> info = listLinkedHashMap.get(mOUTSQCFeildsDO.pageNo).get(mOUTSQCFeildsDO.depth + 1).get(mOUTSQCFeildsDO.outsqcFeildID).get(type);
                                            for (int l = 0; l < info.size(); l++) {
                                                OUTSQCFeildsDO infoData = info.get(l);
                                                addChildView(infoData, toggleContainer, container, position);
                                            }
                                        }
                                    }
                                }
                            } else {
                                mOUTSQCFeildsDO.value = false;
                                if (mOUTSQCFeildsDO.totalSubCats > 0) {
                                    toggleContainer.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    // The saved value is first copied as stored; setChecked then fires the
                    // listener when it turns the toggle on, which sets value to true and builds
                    // the children.
                    if (isDraft) {
                        if (draftData.containsKey(mOUTSQCFeildsDO.outsqcFeildID)) {
                            mOUTSQCFeildsDO.value = draftData.get(mOUTSQCFeildsDO.outsqcFeildID);
                            toggleButton.setChecked(Boolean.parseBoolean(draftData.get(mOUTSQCFeildsDO.outsqcFeildID).toString()));
                        }
                    }
                    headerContainer.addView(firstViews);
                }
            }
        }
    }

    /**
     * Builds the option group for a Label's RadioBtn children and wires what happens when an
     * option is chosen.
     */
    private void expandRadioView(final View firstView, final int paggeNo, final int depth, final int parent, final String fieldType, final LinearLayout container, final int position, final OUTSQCFeildsDO parentSqcFeildsDO) {
        ImageView check = (ImageView) firstView.findViewById(R.id.check);
        final TextView hint = (TextView) firstView.findViewById(R.id.hint);
        final ImageView filled = (ImageView) firstView.findViewById(R.id.filled);
        final LinearLayout content = (LinearLayout) firstView.findViewById(R.id.content);
        final LinearLayout content1 = (LinearLayout) firstView.findViewById(R.id.content1);
        final LinearLayout intialView = (LinearLayout) firstView.findViewById(R.id.intialView);
        final ArrayList<OUTSQCFeildsDO> radioData = listLinkedHashMap.get(paggeNo).get(depth).get(parent).get(fieldType);
        final RadioGroup radiogroup = new RadioGroup(AddSamplingOutwardQC.this);
        radiogroup.setOrientation(LinearLayout.HORIZONTAL);
        boolean isFound = false;
        int child = 0;
        // content is empty only on the first call, so the group is never built twice for the same
        // row.
        if (content.getChildCount() == 0) {
            for (int i = 0; i < radioData.size(); i++) {
                OUTSQCFeildsDO mOUTSQCFeildsDO = radioData.get(i);
                final View radioGroup = getLayoutInflater().inflate(R.layout.layout_radio_button, radiogroup, false);
                RobotoRegularRadioButton radioButton = (RobotoRegularRadioButton) radioGroup.findViewById(R.id.radioButton);
                radioButton.setText(" " + mOUTSQCFeildsDO.feildName);
                // the button id is its index, used to look up the option when checked
                radioButton.setId(i);
                radioButton.setTag(mOUTSQCFeildsDO);
                radioButton.setPadding(0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom), 0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom));
                // In draft mode it remembers an option whose id was saved; if several are saved,
                // the last one in radioData wins.
                if (isDraft) {
                    if (draftData.containsKey(mOUTSQCFeildsDO.outsqcFeildID)) {
                        isFound = true;
                        child = i;
                    }
                }
                radiogroup.setOrientation(LinearLayout.VERTICAL);
                radiogroup.addView(radioButton);
            }
            radiogroup.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.radiogroup_padding_topbottom), 0, 0);
            // Sets every option's value to 0 before anything is checked, because genrateJSONValue
            // and showError parse option values as integers.
            setRadioValue(radiogroup, radioData);
            content.addView(radiogroup);
            radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId equals the child index given to each button above, so it indexes
                    // both the group and radioData.
                    OUTSQCFeildsDO obj = (OUTSQCFeildsDO) group.getChildAt(checkedId).getTag();
                    // An option with children opens content1 and fills it through
                    // expandThirdStageRadioView; otherwise content1 is hidden.
                    if (obj.totalSubCats > 0) {
                        content1.setVisibility(View.VISIBLE);
                        content1.removeAllViews();
                        expandThirdStageRadioView(firstView, obj, container, position);
                    } else {
                        content1.setVisibility(View.GONE);
                    }
                    // Collapses the list and shows the chosen name, the check mark and the filled
                    // icon, which also replaces any alert icon set by showError.
                    content.setVisibility(View.GONE);
                    hint.setText(" " + radioData.get(checkedId).feildName);
                    hint.setTextColor(getResources().getColor(R.color.colorBlack));
                    // The parent label's value becomes the chosen option's name; setRadioValue
                    // then marks the chosen option 1 and all others 0.
                    parentSqcFeildsDO.value = radioData.get(checkedId).feildName;
                    check.setVisibility(View.VISIBLE);
                    filled.setVisibility(View.VISIBLE);
                    filled.setImageResource(R.drawable.filled_icon);
                    intialView.setVisibility(View.VISIBLE);
                    setRadioValue(radiogroup, radioData);
                }
            });
            // A saved option is checked, which runs the listener above and collapses the list;
            // without one the list stays open for a choice.
            if (isFound) {
                content.setVisibility(View.GONE);
                ((RadioButton) radiogroup.getChildAt(child)).setChecked(true);
            } else {
                content.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copies the checked state onto the option objects by position: button j maps to radioData j,
     * which holds because buttons were added in radioData order.
     */
    private void setRadioValue(RadioGroup radioGroup, ArrayList<OUTSQCFeildsDO> radioData) {
        for (int j = 0; j < radioGroup.getChildCount(); j++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);
            if (radioButton.isChecked()) {
                radioData.get(j).value = 1;
            } else {
                radioData.get(j).value = 0;
            }
        }
    }

    private void setGodownValue(RadioGroup group, ArrayList<GodownDO> godownData) {
        for (int j = 0; j < group.getChildCount(); j++) {
            RadioButton radioButton = (RadioButton) group.getChildAt(j);
            if (radioButton.isChecked()) {
                godownData.get(j).value = 1;
            } else {
                godownData.get(j).value = 0;
            }
        }
    }

    /**
     * Draws the children of a chosen option under the option row, in sortPosition order.
     */
    private void expandThirdStageRadioView(View firstViews, OUTSQCFeildsDO obj, final LinearLayout container, final int position) {
        Set<String> fileTypes = listLinkedHashMap.get(obj.pageNo).get(obj.depth + 1).get(obj.outsqcFeildID).keySet();
        // collect the child fields of every type, ordered by sort position
        Map<Integer, OUTSQCFeildsDO> data = new TreeMap<>();
        for (String type : fileTypes) {
            ArrayList<OUTSQCFeildsDO> radioData = listLinkedHashMap.get(obj.pageNo).get(obj.depth + 1).get(obj.outsqcFeildID).get(type);
            for (int j = 0; j < radioData.size(); j++) {
                data.put(radioData.get(j).sortPosition, radioData.get(j));
            }
        }
        Set<Integer> keys = data.keySet();
        for (Integer key : keys) {
            ImageView view = (ImageView) firstViews.findViewById(R.id.check);
            TextView view1 = (TextView) firstViews.findViewById(R.id.hint);
            LinearLayout content1 = (LinearLayout) firstViews.findViewById(R.id.content1);
            content1.setVisibility(View.VISIBLE);
            // addRadioChildView draws only Char fields, so children of other types add nothing
            // here.
            addRadioChildView(data.get(key), content1, container, position);
        }
    }

    /**
     * Draws a Char child of a chosen option as an input in a header-less card without separator;
     * fields of other types produce no view.
     */
    public void addRadioChildView(OUTSQCFeildsDO sqcFeildsDO, LinearLayout parentView, LinearLayout container, int position) {
        if (sqcFeildsDO.feildType.equalsIgnoreCase("Char")) {
            View view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView textView = (TextView) view.findViewById(R.id.header);
            textView.setVisibility(View.GONE);
            LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.headerContent);
            LinearLayout sep = (LinearLayout) view.findViewById(R.id.sep);
            View firstView = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            sep.setVisibility(View.GONE);
            TextInputLayout textInputLayout = (TextInputLayout) firstView.findViewById(R.id.textInputLayout);
            final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) firstView.findViewById(R.id.input);
            // Draft text is restored before the watcher is attached, so value is set directly here
            // too.
            if (isDraft) {
                if (draftData.containsKey(sqcFeildsDO.outsqcFeildID)) {
                    sqcFeildsDO.value = draftData.get(sqcFeildsDO.outsqcFeildID);
                    input.setText(draftData.get(sqcFeildsDO.outsqcFeildID).toString());
                }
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
                    if (s.toString().length() > 0) {
                        sqcFeildsDO.value = s.toString();
                        input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        sqcFeildsDO.value = "";
                    }
                }
            });
            // Registered so showError can mark this input when it walks the option's children.
            errorViewHashMap.put(sqcFeildsDO.outsqcFeildID, input);
            textInputLayout.setHint(sqcFeildsDO.feildName);
            headerContainer.addView(firstView);
            if (view != null) {
                parentView.addView(view);
            }
        }
    }

    // rejects further input once the current text no longer fits the allowed number format
    public class DecimalDigitsInputFilter implements InputFilter {
        /**
         * Compiled once per filter; each Numeric input gets a filter of its own.
         */
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // For (9, 3) the pattern is [0-9]{0,9}+((\.[0-9]{0,3})?)||(\.)?. It accepts up to 9
            // digits with an optional point followed by up to 3 digits, an empty string, or a lone
            // point.
            mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The pattern is checked against the text the edit would produce. Deleting still goes
            // through, because the removed range is replaced by the "" returned here either way.
            String newText = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            Matcher matcher = mPattern.matcher(newText);
            // Example: with "12.34" shown, typing "5" gives "12.345", which matches; typing "6"
            // next gives "12.3456", which has four decimals and is rejected. Ten digits before the
            // point are rejected the same way.
            if (!matcher.matches())
                return "";
            // null keeps the typed characters unchanged.
            return null;
        }
    }

    /**
     * Every value is written as a string by concatenation: a null becomes "", a toggle "true"
     * or "false", a chosen option "1". fetchDraftInfo reads "id" back with getInt, which accepts
     * these numeric strings.
     */
    public void insertJsonValues(OUTSQCFeildsDO sqcFeildsDO, JSONArray jsonArrayfields) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "" + sqcFeildsDO.feildName);
            jsonObject.put("value", sqcFeildsDO.value == null ? "" : "" + sqcFeildsDO.value);
            jsonObject.put("parentid", "" + sqcFeildsDO.parentID);
            jsonObject.put("type", "" + sqcFeildsDO.feildType);
            jsonObject.put("id", "" + sqcFeildsDO.outsqcFeildID);
            // Appends to the array passed in; every caller in this class passes jsonArrayfields.
            jsonArrayfields.put(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the values of one level, identified by page, depth and parent id, to
     * jsonArrayfields, and descends only into children that are in use. A level missing from the
     * tree adds nothing.
     */
    public void genrateJSONValue(int pageno, int depth, int parent) {
        try {
            if (listLinkedHashMap.containsKey(pageno)) {
                if (listLinkedHashMap.get(pageno).containsKey(depth)) {
                    if (listLinkedHashMap.get(pageno).get(depth).containsKey(parent)) {
                        Set<String> feildTypes = listLinkedHashMap.get(pageno).get(depth).get(parent).keySet();
                        for (String feildType : feildTypes) {
                            ArrayList<OUTSQCFeildsDO> arrayList = listLinkedHashMap.get(pageno).get(depth).get(parent).get(feildType);
                            for (int j = 0; j < arrayList.size(); j++) {
                                OUTSQCFeildsDO mOUTSQCFeildsDO = arrayList.get(j);
                                // Text and Calc fields are written as they are, whether filled or
                                // empty.
                                if (mOUTSQCFeildsDO.feildType.equalsIgnoreCase("Char")
                                        | mOUTSQCFeildsDO.feildType.equalsIgnoreCase("Calc")
                                        | mOUTSQCFeildsDO.feildType.equalsIgnoreCase("Date")
                                        | mOUTSQCFeildsDO.feildType.equalsIgnoreCase("Numeric")
                                        | mOUTSQCFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                                    insertJsonValues(mOUTSQCFeildsDO, jsonArrayfields);
                                } else if (mOUTSQCFeildsDO.feildType.equalsIgnoreCase("Toggle")) {
                                    insertJsonValues(mOUTSQCFeildsDO, jsonArrayfields);
                                    if (Boolean.parseBoolean(mOUTSQCFeildsDO.value.toString())) {
                                        if (mOUTSQCFeildsDO.totalSubCats > 0) {
                                            genrateJSONValue(mOUTSQCFeildsDO.pageNo, mOUTSQCFeildsDO.depth + 1, mOUTSQCFeildsDO.outsqcFeildID);
                                        }
                                    }
                                } else if (mOUTSQCFeildsDO.feildType.equalsIgnoreCase("DropDown")) {
                                    insertJsonValues(mOUTSQCFeildsDO, jsonArrayfields);
                                } else if (mOUTSQCFeildsDO.feildType.equalsIgnoreCase("Label")) {
                                    if (mOUTSQCFeildsDO.totalSubCats > 0) {
                                        Set<String> fieldTypes = listLinkedHashMap.get(mOUTSQCFeildsDO.pageNo).get(mOUTSQCFeildsDO.depth + 1).get(mOUTSQCFeildsDO.outsqcFeildID).keySet();
                                        for (String fieldType : fieldTypes) {
                                            if (fieldType.equalsIgnoreCase("Toggle")) {
                                                ArrayList<OUTSQCFeildsDO> data = listLinkedHashMap.get(mOUTSQCFeildsDO.pageNo).get(mOUTSQCFeildsDO.depth + 1).get(mOUTSQCFeildsDO.outsqcFeildID).get(fieldType);
                                                for (int k = 0; k < data.size(); k++) {
                                                    final OUTSQCFeildsDO objOUTSQCFeildsDO = data.get(k);
                                                    insertJsonValues(objOUTSQCFeildsDO, jsonArrayfields);
                                                    // A true toggle under a label leads to a walk of its
                                                    // own children one level further down.
                                                    if (Boolean.parseBoolean(objOUTSQCFeildsDO.value.toString())) {
                                                        if (objOUTSQCFeildsDO.totalSubCats > 0) {
                                                            genrateJSONValue(objOUTSQCFeildsDO.pageNo, objOUTSQCFeildsDO.depth + 1, objOUTSQCFeildsDO.outsqcFeildID);
                                                        }
                                                    }
                                                }
                                            } else if (fieldType.equalsIgnoreCase("RadioBtn")) {
                                                ArrayList<OUTSQCFeildsDO> data = listLinkedHashMap.get(mOUTSQCFeildsDO.pageNo).get(mOUTSQCFeildsDO.depth + 1).get(mOUTSQCFeildsDO.outsqcFeildID).get(fieldType);
                                                for (int k = 0; k < data.size(); k++) {
                                                    final OUTSQCFeildsDO radioData = data.get(k);
                                                    // Option values are 0 or 1 once setRadioValue has
                                                    // run for the group.
                                                    if (Integer.parseInt(radioData.value.toString()) == 1) {
                                                        insertJsonValues(radioData, jsonArrayfields);
                                                        if (radioData.totalSubCats > 0) {
                                                            Set<String> fields = listLinkedHashMap.get(radioData.pageNo).get(radioData.depth + 1).get(radioData.outsqcFeildID).keySet();
                                                            for (String field : fields) {
                                                                ArrayList<OUTSQCFeildsDO> info = listLinkedHashMap.get(radioData.pageNo).get(radioData.depth + 1).get(radioData.outsqcFeildID).get(field);
                                                                for (int x = 0; x < info.size(); x++) {
                                                                    OUTSQCFeildsDO dataInfo = info.get(x);
                                                                    insertJsonValues(dataInfo, jsonArrayfields);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                            } else if (fieldType.equalsIgnoreCase("Numeric") | fieldType.equalsIgnoreCase("Char")
                                                    | fieldType.equalsIgnoreCase("Date") | fieldType.equalsIgnoreCase("Integer")) {
                                                ArrayList<OUTSQCFeildsDO> data = listLinkedHashMap.get(mOUTSQCFeildsDO.pageNo).get(mOUTSQCFeildsDO.depth + 1).get(mOUTSQCFeildsDO.outsqcFeildID).get(fieldType);
                                                for (int k = 0; k < data.size(); k++) {
                                                    final OUTSQCFeildsDO OUTSQCFeildsDO = data.get(k);
                                                    insertJsonValues(OUTSQCFeildsDO, jsonArrayfields);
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
     * Walks the same tree as genrateJSONValue and marks each empty mandatory input and each option
     * group with no option chosen. Alert icons are also set inside the recursive calls; the
     * returned flag also covers what the recursive calls found.
     */
    public boolean showError(int pageno, int depth, int parent) {
        // Set by this level's checks and OR-ed with every recursive result, so one failure
        // anywhere below makes the whole call true.
        boolean isError = false;
        try {
            if (listLinkedHashMap.containsKey(pageno)) {
                if (listLinkedHashMap.get(pageno).containsKey(depth)) {
                    if (listLinkedHashMap.get(pageno).get(depth).containsKey(parent)) {
                        Set<String> feildTypes = listLinkedHashMap.get(pageno).get(depth).get(parent).keySet();
                        for (String feildType : feildTypes) {
                            ArrayList<OUTSQCFeildsDO> arrayList = listLinkedHashMap.get(pageno).get(depth).get(parent).get(feildType);
                            for (int j = 0; j < arrayList.size(); j++) {
                                final OUTSQCFeildsDO mOUTSQCFeildsDO = arrayList.get(j);
                                if (mOUTSQCFeildsDO.feildType.equalsIgnoreCase("Char")
                                        | mOUTSQCFeildsDO.feildType.equalsIgnoreCase("Calc")
                                        | mOUTSQCFeildsDO.feildType.equalsIgnoreCase("Date")
                                        | mOUTSQCFeildsDO.feildType.equalsIgnoreCase("Numeric")
                                        | mOUTSQCFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                                    // isMandatory is a string; only a case-insensitive "true"
                                    // makes the field mandatory. A Calc value such as the bag
                                    // count is an int, which toString turns into non-empty text.
                                    if (Boolean.parseBoolean(mOUTSQCFeildsDO.isMandatory.toLowerCase())) {
                                        if (TextUtils.isEmpty(mOUTSQCFeildsDO.value.toString())) {
                                            if (errorViewHashMap.containsKey(mOUTSQCFeildsDO.outsqcFeildID)) {
                                                // Only a single view is marked; an entry stored as
                                                // an ArrayList is left as it is.
                                                if (!(errorViewHashMap.get(mOUTSQCFeildsDO.outsqcFeildID) instanceof ArrayList)) {
                                                    final EditText editText = (EditText) errorViewHashMap.get(mOUTSQCFeildsDO.outsqcFeildID);
                                                    isError = true;
                                                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert_icon, 0);
                                                } else if (errorViewHashMap.containsKey(mOUTSQCFeildsDO.outsqcFeildID)) {
                                                    if (errorViewHashMap.get(mOUTSQCFeildsDO.outsqcFeildID) instanceof ArrayList) {
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (mOUTSQCFeildsDO.feildType.equalsIgnoreCase("Toggle")) {
                                    if (Boolean.parseBoolean(mOUTSQCFeildsDO.value.toString())) {
                                        if (mOUTSQCFeildsDO.totalSubCats > 0) {
                                            Set<String> fileTypes = listLinkedHashMap.get(mOUTSQCFeildsDO.pageNo).get(mOUTSQCFeildsDO.depth + 1).get(mOUTSQCFeildsDO.outsqcFeildID).keySet();
                                            for (String type : fileTypes) {
                                                ArrayList<OUTSQCFeildsDO> info = listLinkedHashMap.get(mOUTSQCFeildsDO.pageNo).get(mOUTSQCFeildsDO.depth + 1).get(mOUTSQCFeildsDO.outsqcFeildID).get(type);
                                                for (int l = 0; l < info.size(); l++) {
                                                    OUTSQCFeildsDO infoData = info.get(l);
                                                    isError |= showError(infoData.pageNo, infoData.depth, infoData.parentID);
                                                }
                                            }
                                        }
                                    }
                                } else if (mOUTSQCFeildsDO.feildType.equalsIgnoreCase("Label")) {
                                    if (mOUTSQCFeildsDO.totalSubCats > 0) {
                                        Set<String> fieldTypes = listLinkedHashMap.get(mOUTSQCFeildsDO.pageNo).get(mOUTSQCFeildsDO.depth + 1).get(mOUTSQCFeildsDO.outsqcFeildID).keySet();
                                        for (String fieldType : fieldTypes) {
                                            if (fieldType.equalsIgnoreCase("Toggle")) {
                                                ArrayList<OUTSQCFeildsDO> data = listLinkedHashMap.get(mOUTSQCFeildsDO.pageNo).get(mOUTSQCFeildsDO.depth + 1).get(mOUTSQCFeildsDO.outsqcFeildID).get(fieldType);
                                                for (int k = 0; k < data.size(); k++) {
                                                    final OUTSQCFeildsDO objOUTSQCFeildsDO = data.get(k);
                                                    if (Boolean.parseBoolean(objOUTSQCFeildsDO.value.toString())) {
                                                        if (objOUTSQCFeildsDO.totalSubCats > 0) {
                                                            Set<String> fileTypes = listLinkedHashMap.get(objOUTSQCFeildsDO.pageNo).get(objOUTSQCFeildsDO.depth + 1).get(objOUTSQCFeildsDO.outsqcFeildID).keySet();
                                                            for (String type : fileTypes) {
                                                                ArrayList<OUTSQCFeildsDO> info = listLinkedHashMap.get(objOUTSQCFeildsDO.pageNo).get(objOUTSQCFeildsDO.depth + 1).get(objOUTSQCFeildsDO.outsqcFeildID).get(type);
                                                                for (int l = 0; l < info.size(); l++) {
                                                                    OUTSQCFeildsDO infoData = info.get(l);
                                                                    isError |= showError(infoData.pageNo, infoData.depth, infoData.parentID);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } else if (fieldType.equalsIgnoreCase("RadioBtn")) {
                                                // A group with no option at 1 is flagged whatever
                                                // the label's isMandatory says, since the flag is
                                                // reset to false before the search.
                                                boolean isOptionSelected = Boolean.parseBoolean(mOUTSQCFeildsDO.isMandatory.toLowerCase());
                                                ArrayList<OUTSQCFeildsDO> data = listLinkedHashMap.get(mOUTSQCFeildsDO.pageNo).get(mOUTSQCFeildsDO.depth + 1).get(mOUTSQCFeildsDO.outsqcFeildID).get(fieldType);
                                                isOptionSelected = false;
                                                for (int k = 0; k < data.size(); k++) {
                                                    final OUTSQCFeildsDO radioData = data.get(k);
                                                    // Only the first chosen option is checked further,
                                                    // and its children are validated through a walk of
                                                    // their own level.
                                                    if (Integer.parseInt(radioData.value.toString()) == 1) {
                                                        isOptionSelected = true;
                                                        if (radioData.totalSubCats > 0) {
                                                            Set<String> fields = listLinkedHashMap.get(radioData.pageNo).get(radioData.depth + 1).get(radioData.outsqcFeildID).keySet();
                                                            for (String field : fields) {
                                                                ArrayList<OUTSQCFeildsDO> info = listLinkedHashMap.get(radioData.pageNo).get(radioData.depth + 1).get(radioData.outsqcFeildID).get(field);
                                                                for (int x = 0; x < info.size(); x++) {
                                                                    OUTSQCFeildsDO dataInfo = info.get(x);
                                                                    isError |= showError(dataInfo.pageNo, dataInfo.depth, dataInfo.parentID);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                // The alert goes on the label's filled ImageView
                                                // registered in addDynamicContent; a label with no
                                                // registered view does not count as an error.
                                                if (!isOptionSelected) {
                                                    if (errorViewHashMap.containsKey(mOUTSQCFeildsDO.outsqcFeildID)) {
                                                        ImageView error = (ImageView) errorViewHashMap.get(mOUTSQCFeildsDO.outsqcFeildID);
                                                        error.setImageResource(R.drawable.alert_icon);
                                                        error.setVisibility(View.VISIBLE);
                                                        isError = true;
                                                    }
                                                }
                                            } else if (fieldType.equalsIgnoreCase("Calc") | fieldType.equalsIgnoreCase("Numeric")
                                                    | fieldType.equalsIgnoreCase("Char") | fieldType.equalsIgnoreCase("Date")
                                                    | fieldType.equalsIgnoreCase("Integer")) {
                                                ArrayList<OUTSQCFeildsDO> data = listLinkedHashMap.get(mOUTSQCFeildsDO.pageNo).get(mOUTSQCFeildsDO.depth + 1).get(mOUTSQCFeildsDO.outsqcFeildID).get(fieldType);
                                                for (int k = 0; k < data.size(); k++) {
                                                    final OUTSQCFeildsDO OUTSQCFeildsDO = data.get(k);
                                                    if (Boolean.parseBoolean(OUTSQCFeildsDO.isMandatory.toLowerCase())) {
                                                        if (TextUtils.isEmpty(OUTSQCFeildsDO.value.toString())) {
                                                            if (errorViewHashMap.containsKey(OUTSQCFeildsDO.outsqcFeildID)) {
                                                                final EditText editText = (EditText) errorViewHashMap.get(OUTSQCFeildsDO.outsqcFeildID);
                                                                isError = true;
                                                                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert_icon, 0);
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
     * Confirmation before the final submit: Yes closes the dialog and stores the form with
     * txnState 1, which also starts the uploads; No only closes it.
     */
    public void showDialog(String mesaage) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView label = (TextView) dialog.findViewById(R.id.label);
        label.setText(mesaage);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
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
     * Stores the record on a worker thread, then returns to the UI thread to finish the activity
     * with RESULT_OK.
     */
    public void insertEntryinDB(final TxnAssessmentDO trTxnAssessmentDO, final int transactionState) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TxnAssessmentDA txnAssessmentDA = new TxnAssessmentDA();
                txnAssessmentDA.insertAssessment(trTxnAssessmentDO);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (transactionState == 1) {
                            // submitted: start uploading the data and the images
                            Intent dataIntent = new Intent(AddSamplingOutwardQC.this, PostData.class);
                            // PostData is started with IS_ACTIVITY set to false; PostImages
                            // receives the case id of the record just stored.
                            dataIntent.putExtra("IS_ACTIVITY", false);
                            startService(dataIntent);
                            Intent imageIntent = new Intent(AddSamplingOutwardQC.this, PostImages.class);
                            imageIntent.putExtra("CASEID", trTxnAssessmentDO.caseId);
                            startService(imageIntent);
                            setResult(RESULT_OK);
                            finish();
                            showSnackBar("Successfully Submitted.");
                        } else {
                            setResult(RESULT_OK);
                            finish();
                            showSnackBar("Successfully saved in Draft.");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Serves one page per pageData entry, each built fresh from listLinkedHashMap when the pager
     * asks for it.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        public CustomPagerAdapter(Context context) {
        }

        public void refreshAdapter() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The count comes from pageData, while instantiateItem reads keys 1 to n from
            // listLinkedHashMap, so the page keys are expected to run from 1 without gaps.
            return pageData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page is identified by the root LinearLayout that instantiateItem returns.
            return view == ((LinearLayout) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "PAGE:" + position;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int p) {
            // page numbers start at 1
            int position = p + 1;
            final LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.activity_new_whir, null);
            // Top-level fields are those at depth 1 under parent 0; they are added type group by
            // type group, and addChildView recurses for nested ones.
            Set<String> feildTypes = listLinkedHashMap.get(position).get(1).get(0).keySet();
            LinearLayout container = (LinearLayout) linearLayout.findViewById(R.id.container);
            for (String feildType : feildTypes) {
                ArrayList<OUTSQCFeildsDO> fieldData = listLinkedHashMap.get(position).get(1).get(0).get(feildType);
                for (int j = 0; j < fieldData.size(); j++) {
                    // container serves as both the parent and the inflation root for every
                    // top-level field.
                    addChildView(fieldData.get(j), container, container, position);
                }
            }
            collection.addView(linearLayout);
            return linearLayout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removing a page drops only its views; the field objects keep their values, and
            // fetchInfo's offscreen limit keeps every page within range of the current one.
            collection.removeView((LinearLayout) view);
        }
    }

    /**
     * Finds the "Date of Outward" value of the outward record whose guid equals TAG_OUTWARD_GUID
     * and returns it as milliseconds of that day. It returns 0 when no such value exists or when
     * anything throws, and the date pickers use it as their earliest selectable day.
     */
    public long getOutwardDate(){
        long date = 0;
        try {
            TxnAssessmentDA trTxnAssessmentDA = new TxnAssessmentDA();
            ArrayList<TxnAssessmentDO> enquiryDoArrayList = trTxnAssessmentDA.getOutwardGodownAssessment("0",enquiryDo.enquiryCode,enquiryDo.caseId);
            for (int j = 0; j < enquiryDoArrayList.size(); j++) {
                TxnAssessmentDO trTxnAssessmentDO = enquiryDoArrayList.get(j);
                String jsonValue = trTxnAssessmentDO.jsonValue;
                JSONObject jsonObject = new JSONObject(jsonValue);
                JSONArray jsonArray = jsonObject.getJSONArray("fields");
                for (int k = 0; k < jsonArray.length(); k++) {
                    JSONObject indexObject = jsonArray.getJSONObject(k);
                    // Records with other guids and empty values are skipped; if several fields
                    // match, the last one read sets the result.
                    if(indexObject.getString("name").equalsIgnoreCase("Date of Outward") && !TextUtils.isEmpty(indexObject.getString("value")) && getIntent().getExtras().getString("TAG_OUTWARD_GUID").equalsIgnoreCase(trTxnAssessmentDO.guid)){
                        // The value, stored as "yyyy-MM-dd hh:mm:ss", is split as year-month-day
                        // and time. The month part is 1-based while Calendar.MONTH is 0-based, so
                        // "03" becomes 2.
                        String[] dateData = indexObject.getString("value").split("[- ]");
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR,Integer.parseInt(dateData[0]));
                        calendar.set(Calendar.MONTH,Integer.parseInt(dateData[1])-1);
                        calendar.set(Calendar.DAY_OF_MONTH,Integer.parseInt(dateData[2]));
                        calendar.set(Calendar.HOUR, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        // Only the year, month and day come from the stored text; the time part
                        // after the space is not read.
                        date = calendar.getTimeInMillis();
                    }
                }
            }
        }catch (Exception e){}
        return date;
    }
}
