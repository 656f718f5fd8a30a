/*
 * Builds a sampling quality-check form of several pages from field definitions loaded through
 * SQCFeildsDA, validates it and saves it as a JSON assessment record. fetchInfo loads a map keyed
 * by page, depth, parent id and field type. The pager adapter builds each page's top-level fields
 * with addChildView, which recurses into nested ones. Every input writes into its
 * SQCFeildsDO.value, the one store that showError checks and genrateJSONValue serialises. For a
 * draft, fetchDraftInfo parses the saved JSON into draftData before fetchInfo runs, so each view
 * restores its value as it is built. submitState saves with state 2 for a draft and state 1 for a
 * submission.
 */
package com.app.nbhc;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.support.annotation.NonNull;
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

import com.app.nbhc.dataObjects.CommoditiesDo;
import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.SQCFeildsDO;
import com.app.nbhc.dataObjects.SampleComParamsDo;
import com.app.nbhc.dataObjects.SamplingCommodDo;
import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.datalayer.CommoditiesDACM;
import com.app.nbhc.datalayer.SQCFeildsDA;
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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddSamplingQC extends BaseActivity {

    public static ArrayList<CommoditiesDo> Commodities;
    private static CustomizedRodotoRegularEditText inputEdit;

    SamplingCommodDo sampCommodities;
    SampleComParamsDo sampcomparms;
    private LinearLayout llparentContainer;

    private ViewPager viewPager;
    private CustomPagerAdapter customPagerAdapter;
    private SQCFeildsDA sqcFeildsDA;
    /**
     * Field definitions as page number, then depth, then parent field id, then field type, then
     * the fields of that type. Top-level fields of a page sit at depth 1 under parent 0. The
     * children of a field F sit at depth F.depth + 1 under key F.sqcFeildID, and every method here
     * finds children that way. A missing key gives null, so the chained get calls assume a child
     * group exists whenever totalSubCats is above zero.
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<SQCFeildsDO>>>>> listLinkedHashMap;
    /**
     * One entry per page, in the key order of listLinkedHashMap. Its size sets the pager count and
     * the last-page test behind the Submit label, and it bounds the loops in submitState and
     * setNextButtonFunctionality.
     */
    private ArrayList<LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<SQCFeildsDO>>>>> pageData;
    /**
     * Maps a field id to the view that shows that field's error: the EditText for a typed input,
     * or the "filled" ImageView of a radio or dropdown header. showError casts by this, so each id
     * must map to the matching view type. A later registration for the same id replaces the
     * earlier one.
     */
    private HashMap<Integer, Object> errorViewHashMap;

    /**
     * Index of the page the pager shows. onPageSelected keeps it current, and the Next and
     * Previous buttons read it.
     */
    private int CURRENTPAGE = 0;
    private EnquiryDo enquiryDo;
    /**
     * Record id of this assessment. A fresh one is made on every open, but fetchDraftInfo replaces
     * it with the draft's guid, so a draft that is saved again or submitted carries the same id.
     */
    private String guid;
    private Context mContext;
    private Button next, previous;
    /**
     * Values restored from a draft, keyed by field id. Entries of the "fields" array are stored as
     * a String. Repeated sections are stored as an ArrayList<String> with one item per row. Views
     * read this map only when isDraft is true.
     */
    private HashMap<Integer, Object> draftData = new HashMap<>();
    /**
     * One map per repeated row index, each mapping a date field id to epoch milliseconds, with 0
     * for a stored value of "0". Top-level date pickers use row 0.
     */
    private ArrayList<HashMap<Integer, Long>> dateData = new ArrayList<>();
    /**
     * Bag count from the intent. Its only use is the sample size shown for "Sample No. of Bags".
     */
    private int totalBags = 0;
    /**
     * The JSON stored as the record's jsonValue. fetchInfo puts jsonArrayfields under "fields".
     * The array is held by reference, so entries that genrateJSONValue appends later appear in
     * this object too.
     */
    private JSONObject result = new JSONObject();
    /**
     * True when the screen resumes a draft. Loading then goes through fetchDraftInfo, and every
     * view builder restores its field from draftData.
     */
    private boolean isDraft = false;
    /**
     * Flat array of field objects that insertJsonValues fills during submitState. Each
     * genrateJSONValue call appends to it.
     */
    private JSONArray jsonArrayfields = new JSONArray();

    private SharedPrefUtils sharedPrefUtils;

    /**
     * Reads the enquiry, draft flag and bag count from the intent extras, which must be present
     * because getExtras() is dereferenced directly. It then creates the shared state and loads the
     * enquiry's commodities. Loading of field definitions starts on a worker thread, and the
     * buttons and page listener are wired. The pager gets its adapter later, from fetchInfo.
     */
    @Override
    public void initialiseView() {
        llparentContainer = (LinearLayout) inflater.inflate(R.layout.activity_add_whir, null);
        activity_container.addView(llparentContainer);
        enquiryDo = (EnquiryDo) getIntent().getSerializableExtra("ENQUIRY");
        isDraft = getIntent().getExtras().getBoolean("IS_DRAFT");
        totalBags = getIntent().getExtras().getInt("BAG_COUNT");
        sqcFeildsDA = new SQCFeildsDA();
        sampCommodities = new SamplingCommodDo();
        sampcomparms = new SampleComParamsDo();
        mContext = this;
        // A fresh unique id with an "S" prefix. For a draft, fetchDraftInfo overwrites it before
        // anything is saved.
        guid = "S" + StringUtils.getUniqueUUID();
        pageData = new ArrayList<>();
        listLinkedHashMap = new LinkedHashMap<>();
        errorViewHashMap = new HashMap<>();
        llparentContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sharedPrefUtils = new SharedPrefUtils();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        next = (Button) findViewById(R.id.next);
        previous = (Button) findViewById(R.id.previous);
        // Loaded on the calling thread. expandRadioViewComm lists these commodities by name and
        // compares a draft's stored value against them.
        comms = new CommoditiesDACM().getCommoditiesData(enquiryDo);
        // The draft path must fill draftData before any view is built, so fetchDraftInfo starts
        // fetchInfo itself once parsing is done; the two never run side by side here.
        if (isDraft) fetchDraftInfo();
        else fetchInfo();
        // fetchInfo hands this adapter to the pager from a runnable posted to the UI thread, so
        // the adapter must exist by the time that runnable runs.
        customPagerAdapter = new CustomPagerAdapter(this);
        showSaveDraftIcon();
        save_draft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saving a draft runs no validation: whatever the field objects hold is serialised
                // with state 2.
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

        // Tracks the shown page and relabels Next as Submit on the last page.
        // setNextButtonFunctionality uses the same last-page test to choose between moving on and
        // validating.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                CURRENTPAGE = position;
                if (position != pageData.size() - 1)
                    next.setText("Next");
                else
                    next.setText("Submit");
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
    }

    /**
     * Runs on a worker thread. It reads the stored state-2 records for this enquiry, the same
     * state that submitState(2) writes. It takes the record's guid and turns its JSON into
     * draftData and dateData, then starts fetchInfo. With no stored record it goes straight to
     * fetchInfo.
     */
    private void fetchDraftInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<TxnAssessmentDO> enquiryDoArrayList = new TxnAssessmentDA().getSamplingAssessment(2, enquiryDo);
                if (enquiryDoArrayList != null && enquiryDoArrayList.size() > 0) {
                    // Only the first record returned is read; the loop body runs once, with index
                    // 0.
                    for (int count = 0; count < 1; count++) {
                        try {
                            TxnAssessmentDO txnAssessmentDO = enquiryDoArrayList.get(0);
                            guid = txnAssessmentDO.guid;
                            JSONObject jsonResult = new JSONObject(txnAssessmentDO.jsonValue.toString());
                            Iterator<String> keys = jsonResult.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // Example: "fields": [{"id":"12","value":"abc"}] gives draftData
                                // 12 → "abc". getInt also accepts the numeric strings that
                                // insertJsonValues writes, and optString gives "" when "value" is
                                // absent.
                                if (key.equalsIgnoreCase("fields")) {
                                    JSONArray jsonFields = jsonResult.getJSONArray(key);
                                    for (int j = 0; j < jsonFields.length(); j++) {
                                        JSONObject jsonObject = jsonFields.getJSONObject(j);
                                        draftData.put(jsonObject.getInt("id"), jsonObject.optString("value"));
                                    }
                                } else {
                                    // Repeated sections: each row is an array of field objects
                                    JSONArray jsonRepeated = jsonResult.getJSONArray(key);
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    // One id → value map per row, kept in row order so that row j
                                    // of every field lines up.
                                    ArrayList<HashMap<String, String>> data = new ArrayList<>();
                                    for (int j = 0; j < jsonRepeated.length(); j++) {
                                        HashMap<String, String> keyValue = new HashMap<>();
                                        JSONArray json = jsonRepeated.getJSONArray(j);
                                        for (int k = 0; k < json.length(); k++) {
                                            JSONObject jsonObject = json.getJSONObject(k);
                                            keyValue.put(jsonObject.getString("id"), jsonObject.getString("value"));
                                            // Date fields also go into dateData at this row's
                                            // index. A value of "0" is kept as 0L. Any other value
                                            // is parsed as yyyy-MM-dd into epoch milliseconds, and
                                            // text in another format throws ParseException.
                                            if (jsonObject.getString("type").equalsIgnoreCase("Date")) {
                                                // An existing map for row j is reused, so several
                                                // date fields of one row share one map. Otherwise a
                                                // new map is inserted at position j.
                                                if (dateData.size() > j) {
                                                    if (jsonObject.getString("value").equalsIgnoreCase("0"))
                                                        dateData.get(j).put(Integer.parseInt(jsonObject.getString("id")), 0L);
                                                    else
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

                                    // Collect the values of each field across all rows into one list
                                    if (data.size() > 0) {
                                        // Field ids come from row 0 only. Example: rows
                                        // {"5":"a","6":"x"} and {"5":"b","6":"y"} give draftData 5
                                        // → ["a","b"] and 6 → ["x","y"]. A later row that lacks an
                                        // id contributes null at its position.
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
                            // Called only after the whole JSON has been read, so each view built
                            // afterwards finds its draft value.
                            fetchInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    fetchInfo();
                }
            }
        }).start();
    }

    /**
     * Walks the top-level group (depth 1, parent 0) of each page into jsonArrayfields. It then
     * fills a record from the enquiry, the intent extras, the location and the logged-in user, and
     * passes it to insertEntryinDB. transactionState is 2 for a draft and 1 for a final submit.
     * Any exception is logged and nothing is saved.
     */
    private void submitState(int transactionState) {
        try {
            // Page keys are walked as 1..pageData.size(), the same numbering as the adapter's
            // position + 1. Every page is written only if pages are numbered from 1 without gaps.
            for (int j = 1; j <= pageData.size(); j++) {
                genrateJSONValue(j, 1, 0);
            }


            TxnAssessmentDO trTxnAssessmentDO = new TxnAssessmentDO();
            trTxnAssessmentDO.assessmentType = "SQC";
            trTxnAssessmentDO.cddNumber = "";
            trTxnAssessmentDO.enquiryCode = "" + enquiryDo.enquiryCode;
            trTxnAssessmentDO.caseId = "" + enquiryDo.caseId;
            trTxnAssessmentDO.guid = "" + guid;
            trTxnAssessmentDO.jsonValue = result.toString();
            trTxnAssessmentDO.caseType = "" + enquiryDo.casetype;
            // Without a latitude from the base activity, both coordinates are written as "0.0".
            // The lang field receives the longitude.
            if (lattitude != null) {
                trTxnAssessmentDO.lang = "" + longitude;
                trTxnAssessmentDO.lat = "" + lattitude;
            } else {
                trTxnAssessmentDO.lang = "0.0";
                trTxnAssessmentDO.lat = "0.0";
            }
            trTxnAssessmentDO.syncStatus = 0;
            trTxnAssessmentDO.txnState = transactionState;
            // The TAG_INWARD_GUID extra is stored as the record's godown id.
            trTxnAssessmentDO.godownId = getIntent().getExtras().getString("TAG_INWARD_GUID");

            // Both timestamps use the same format and are taken at save time, so a draft saved
            // again gets new times.
            trTxnAssessmentDO.submittedDate = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
            trTxnAssessmentDO.updatedDate = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
            trTxnAssessmentDO.submittedBy = SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "USERID");
            insertEntryinDB(trTxnAssessmentDO, transactionState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pager adapter with one page per pageData entry. Each page is built from listLinkedHashMap
     * when the pager asks for it, and destroyItem only detaches the view. The context argument is
     * not kept.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        public CustomPagerAdapter(Context context) {
        }

        public void refreshAdapter() {
            this.notifyDataSetChanged();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup collection, int position) {
            // Pager positions start at 0 and page keys start at 1, so position 0 shows page 1.
            int pos = position + 1;
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.activity_new_whir, null);
            // Only the page's top-level group (depth 1, parent 0) is laid out here. Deeper fields
            // are added by addChildView as their parents are built or expanded.
            Set<String> feildTypes = listLinkedHashMap.get(pos).get(1).get(0).keySet();
            LinearLayout container = (LinearLayout) linearLayout.findViewById(R.id.container);
            for (String feildType : feildTypes) {
                ArrayList<SQCFeildsDO> fieldData = listLinkedHashMap.get(pos).get(1).get(0).get(feildType);
                for (int j = 0; j < fieldData.size(); j++) {
                    addChildView(fieldData.get(j), container, container, pos);
                }
            }

            // The page view is attached to the pager and also returned as the key object that
            // isViewFromObject compares against.
            collection.addView(linearLayout);
            return linearLayout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return pageData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so identity is enough here.
            return view == ((LinearLayout) object);
        }

        @Override
        @NonNull
        public CharSequence getPageTitle(int position) {
            return "PAGE:" + position;
        }
    }

    /**
     * On the first page this does nothing.
     */
    public void setPreviousButtonFunctionality() {
        if (CURRENTPAGE != 0)
            viewPager.setCurrentItem(CURRENTPAGE - 1);
    }

    /**
     * On any page but the last it just moves forward. On the last page it runs showError on every
     * page, which also marks each failing field, and jumps to the first page with an error. If
     * there are no errors and Play services are present with the GPS provider off, it shows the
     * location dialogs. Otherwise it shows the confirmation dialog, whose Yes submits.
     */
    public void setNextButtonFunctionality() {
        if (CURRENTPAGE == pageData.size() - 1) {
            int pageFocus = -1;
            try {
                for (int k = 0; k < pageData.size(); k++) {
                    // Every page is checked even after an error is found, so every failing field
                    // gets its alert icon, not only those on the first bad page.
                    boolean isError = showError(k + 1, 1, 0);
                    if (isError) {
                        // Keeps the lowest failing page. Example: errors on the pages at indices 1
                        // and 3 give pageFocus 1, so the pager shows the second page.
                        if (pageFocus == -1) {
                            pageFocus = k;
                        }
                    }
                }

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
                } else
                    viewPager.setCurrentItem(pageFocus);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            viewPager.setCurrentItem(CURRENTPAGE + 1);

    }

    /**
     * On a worker thread, loads the field map, copies its pages into pageData in key order, and
     * puts the shared jsonArrayfields into result under "fields". The adapter is set on the UI
     * thread only when at least one page exists, so an empty set of definitions leaves the pager
     * blank.
     */
    public void fetchInfo() {
        new Thread(new Runnable() {
            public void run() {
                listLinkedHashMap = sqcFeildsDA.getSQCFeilds();
                Set<Integer> pageNumbers = listLinkedHashMap.keySet();
                // The limit equals the page count, so the pager builds the views of all pages and
                // keeps them. That way the inputs, their watchers and the errorViewHashMap entries
                // of every page exist when showError and genrateJSONValue run from the last page.
                viewPager.setOffscreenPageLimit(pageNumbers.size());
                for (Integer pageNumber : pageNumbers) {
                    // pageData follows the map's key order while the adapter looks pages up by
                    // position + 1. The two agree when the keys are 1..n in ascending order.
                    pageData.add(listLinkedHashMap.get(pageNumber));
                }

                runOnUiThread(new Runnable() {
                    public void run() {
                        if (pageData != null && pageData.size() > 0) {
                            viewPager.setAdapter(customPagerAdapter);
                        }
                    }
                });
                try {
                    result.put("fields", jsonArrayfields);
                } catch (Exception e) {
                }

            }
        }).start();
    }

    /**
     * Builds the view for one field and adds it to parentView, choosing a layout by field type and
     * depth. Each input writes its text into the field's value and registers itself in
     * errorViewHashMap. The branches cover, in order: top-level Calc, top-level
     * Char/Date/Numeric/Integer, DropDown, Label, then toggles, with deeper text types last. A
     * field that matches no layout, such as a Calc below depth 1 or a RadioBtn, leaves view null
     * and adds nothing. container is passed through unchanged to nested calls.
     */
    public void addChildView(final SQCFeildsDO sqcFeildsDO, LinearLayout parentView, final LinearLayout container, final int position) {
        View view = null;

        // A top-level Calc is shown as an ordinary input. Two field names get a value computed
        // here and are made non-focusable.
        if (sqcFeildsDO.feildType.equalsIgnoreCase("Calc") && sqcFeildsDO.depth == 1) {
            view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) view.findViewById(R.id.header);
            header.setVisibility(View.GONE);

            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.headerContent);
            LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.sep);

            View firstView = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            final TextInputLayout textInputLayout = (TextInputLayout) firstView.findViewById(R.id.textInputLayout);
            final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) firstView.findViewById(R.id.input);


            // The sample size is ceil(sqrt(bags) + 1). Example: 100 bags give 11, 50 bags give
            // ceil(8.07) = 9, and 0 bags give 1. The value is stored as an Integer, not a String.
            if (sqcFeildsDO.feildName.equalsIgnoreCase("Sample No. of Bags")) {
                int value = (int) Math.ceil(Math.sqrt(totalBags) + 1);
                input.setText("" + value);
                sqcFeildsDO.value = value;
                input.setFocusable(false);
            } else if (sqcFeildsDO.feildName.equalsIgnoreCase("Sample Tag No.")) {
                // The tag is the enquiry code and the CDDNUMBER extra joined by "/".
                input.setText(enquiryDo.enquiryCode + "/" + getIntent().getExtras().getString("CDDNUMBER"));
                sqcFeildsDO.value = enquiryDo.enquiryCode + "/" + getIntent().getExtras().getString("CDDNUMBER");
                input.setFocusable(false);
            }

            // Applied after the computed value, so a draft value wins. The TextWatcher is attached
            // further down and does not see this setText, so value is also assigned directly.
            if (isDraft && draftData.containsKey(sqcFeildsDO.sqcFeildID)) {
                sqcFeildsDO.value = draftData.get(sqcFeildsDO.sqcFeildID);
                input.setText(draftData.get(sqcFeildsDO.sqcFeildID).toString());
            }
            // Numeric input allows at most 9 digits before the point and 3 after it. Integer input
            // accepts only the digits 0 to 9.
            if (sqcFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                input.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            } else if (sqcFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (sqcFeildsDO.feildType.equalsIgnoreCase("Date")) {
                // A Date input cannot be typed into; tapping it opens a picker instead.
                input.setFocusable(false);

                if (isDraft) {
                    try {
                        dateData.get(0).put(sqcFeildsDO.sqcFeildID, sdf.parse(draftData.get(sqcFeildsDO.sqcFeildID).toString()).getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The picker opens on today's date and cannot go past the current time. The chosen
                // day is written as yyyy-MM-dd, which also updates value through the TextWatcher.
                // Its milliseconds are stored in row 0 of dateData.
                input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);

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
                                input.setText(sdf.format(calendar.getTime()));
                                try {
                                    int index = 0;
                                    // Top-level dates always use row 0, which is created on first
                                    // use when dateData is still empty.
                                    if (dateData.size() > index)
                                        dateData.get(index).put(sqcFeildsDO.sqcFeildID, calendar.getTime().getTime());
                                    else {
                                        HashMap<Integer, Long> map = new HashMap<>();
                                        map.put(sqcFeildsDO.sqcFeildID, calendar.getTime().getTime());
                                        dateData.add(map);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        };
                        DatePickerDialog datePickerDialog = new DatePickerDialog(AddSamplingQC.this, date, year, month, day);
                        datePickerDialog.show();
                        datePickerDialog.getDatePicker().setMaxDate(System
                                .currentTimeMillis());
                    }
                });
            }
            firstView.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            // Keeps the field object in step with the text. Any text becomes the value and clears
            // an alert icon. Emptied text sets "", which showError treats as empty.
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
                    } else
                        sqcFeildsDO.value = "";
                }
            });
            // Registered so that showError can put the alert icon on this input.
            errorViewHashMap.put(sqcFeildsDO.sqcFeildID, input);
            textInputLayout.setHint(sqcFeildsDO.feildName);
            headerContainer.addView(firstView);

        } else if (sqcFeildsDO.feildType.equalsIgnoreCase("Char") | sqcFeildsDO.feildType.equalsIgnoreCase("Date") | sqcFeildsDO.feildType.equalsIgnoreCase("Numeric") | sqcFeildsDO.feildType.equalsIgnoreCase("Integer") && sqcFeildsDO.depth == 1) {
            view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) view.findViewById(R.id.header);
            header.setVisibility(View.GONE);
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.headerContent);
            LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.sep);

            View firstView = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            final TextInputLayout textInputLayout = (TextInputLayout) firstView.findViewById(R.id.textInputLayout);
            final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) firstView.findViewById(R.id.input);


            // Uses the same sample-size rule as the Calc branch, so a "Sample No. of Bags" field
            // of a text type is also prefilled and read-only.
            if (sqcFeildsDO.feildName.equalsIgnoreCase("Sample No. of Bags")) {
                int value = (int) Math.ceil(Math.sqrt(totalBags) + 1);
                input.setText("" + value);
                sqcFeildsDO.value = value;
                input.setFocusable(false);
            }

            // As above, the draft value is set before the watcher exists, so value is assigned
            // directly as well.
            if (isDraft && draftData.containsKey(sqcFeildsDO.sqcFeildID)) {
                sqcFeildsDO.value = draftData.get(sqcFeildsDO.sqcFeildID);
                input.setText(draftData.get(sqcFeildsDO.sqcFeildID).toString());
            }
            if (sqcFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                input.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            } else if (sqcFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);

            } else if (sqcFeildsDO.feildType.equalsIgnoreCase("Date")) {
                input.setFocusable(false);

                if (isDraft) {
                    try {
                        dateData.get(0).put(sqcFeildsDO.sqcFeildID, sdf.parse(draftData.get(sqcFeildsDO.sqcFeildID).toString()).getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);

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
                                input.setText(sdf.format(calendar.getTime()));
                                try {
                                    int index = 0;
                                    if (dateData.size() > index)
                                        dateData.get(index).put(sqcFeildsDO.sqcFeildID, calendar.getTime().getTime());
                                    else {
                                        HashMap<Integer, Long> map = new HashMap<>();
                                        map.put(sqcFeildsDO.sqcFeildID, calendar.getTime().getTime());
                                        dateData.add(map);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        };
                        DatePickerDialog datePickerDialog = new DatePickerDialog(AddSamplingQC.this, date, year, month, day);
                        datePickerDialog.show();
                        datePickerDialog.getDatePicker().setMaxDate(System
                                .currentTimeMillis());
                    }
                });
            }
            firstView.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            // Same watcher rule as in the Calc branch: text becomes the value and empty text
            // becomes "".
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
                    } else
                        sqcFeildsDO.value = "";
                }
            });
            errorViewHashMap.put(sqcFeildsDO.sqcFeildID, input);
            textInputLayout.setHint(sqcFeildsDO.feildName);
            headerContainer.addView(firstView);

        }else if (sqcFeildsDO.feildType.equalsIgnoreCase("DropDown")) {
            view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            final TextView header = (TextView) view.findViewById(R.id.header);
            final Button button = (Button) view.findViewById(R.id.touch);
            final LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            final LinearLayout headerContent = (LinearLayout) view.findViewById(R.id.headerContent);
            final LinearLayout sep = (LinearLayout) view.findViewById(R.id.sep);
            final ImageButton button1 = (ImageButton) view.findViewById(R.id.addMore);
            final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.addMoreLayout);
            // Fields below depth 1 get an indented header. Depth above 1 also uses smaller black
            // text with the separator hidden, while top level gets the regular typeface and
            // padding on every side.
            if (sqcFeildsDO.depth != 1) {
                header.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
            }

            header.setText(sqcFeildsDO.feildName);
            if (sqcFeildsDO.depth > 1) {
                header.setTextSize(getResources().getDimension(R.dimen.form_radio_button_font_size));
                sep.setVisibility(View.GONE);
                header.setTextColor(Color.BLACK);
                headerContent.setPadding(0, (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
            } else {
                header.setTypeface(new CustomTypeface(this).roboto_regular, Typeface.NORMAL);
                headerContent.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            }
            addGodownContent(headerContainer, sqcFeildsDO, container, position);
        }  else if (sqcFeildsDO.feildType.equalsIgnoreCase("Label")) {
            view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            final TextView header = (TextView) view.findViewById(R.id.header);
            Button button = (Button) view.findViewById(R.id.touch);
            final LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            final LinearLayout headerContent = (LinearLayout) view.findViewById(R.id.headerContent);
            final LinearLayout sep = (LinearLayout) view.findViewById(R.id.sep);
            final ImageButton button1 = (ImageButton) view.findViewById(R.id.addMore);
            final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.addMoreLayout);
            if (sqcFeildsDO.depth != 1) {
                header.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
            }
            header.setText(sqcFeildsDO.feildName);
            if (sqcFeildsDO.depth > 1) {
                header.setTextSize(getResources().getDimension(R.dimen.form_radio_button_font_size));
                sep.setVisibility(View.GONE);
                header.setTextColor(Color.BLACK);
                headerContent.setPadding(0, (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
            } else {
                header.setTypeface(new CustomTypeface(this).roboto_regular, Typeface.NORMAL);
                headerContent.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            }
            if (sqcFeildsDO.totalSubCats > 0) {
                addDynamicContent(headerContainer, sqcFeildsDO, container, position);
            }
        } else if (!(sqcFeildsDO.feildType.equalsIgnoreCase("Char")) && !(sqcFeildsDO.feildType.equalsIgnoreCase("Date")) && !(sqcFeildsDO.feildType.equalsIgnoreCase("Numeric")) && !(sqcFeildsDO.feildType.equalsIgnoreCase("Integer"))) {
            // A top-level toggle is wrapped in the same header layout as other top-level fields.
            if (sqcFeildsDO.feildType.equalsIgnoreCase("Toggle") && sqcFeildsDO.depth == 1) {
                view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
                TextView header = (TextView) view.findViewById(R.id.header);
                header.setVisibility(View.GONE);
                LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.headerContent);
                LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.sep);

                View firstView = getLayoutInflater().inflate(R.layout.layout_toggle, container, false);
                final LinearLayout toggleContainer = (LinearLayout) firstView.findViewById(R.id.toggleContainer);
                final RobotoRegularTextView name = (RobotoRegularTextView) firstView.findViewById(R.id.name);
                final ToggleButton toggleButton = (ToggleButton) firstView.findViewById(R.id.toggleButton);
                // Toggles start as false, so showError and genrateJSONValue can call
                // value.toString() on any toggle that has been built.
                sqcFeildsDO.value = false;
                name.setText(sqcFeildsDO.feildName);
                firstView.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Switching on rebuilds the child inputs from scratch. At this level only
                        // children of the four text types with isActive 1 are shown.
                        if (isChecked) {
                            sqcFeildsDO.value = true;
                            if (sqcFeildsDO.totalSubCats > 0) {
                                toggleContainer.setVisibility(View.VISIBLE);
                                toggleContainer.removeAllViews();

                                Set<String> fileTypes = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.sqcFeildID).keySet();
                                for (String type : fileTypes) {
                                    if (type.equalsIgnoreCase("Numeric") | type.equalsIgnoreCase("Char") | type.equalsIgnoreCase("Date") | type.equalsIgnoreCase("Integer")) {
                                        ArrayList<SQCFeildsDO> info = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.sqcFeildID).get(type);
                                        for (int l = 0; l < info.size(); l++) {
                                            SQCFeildsDO infoData = info.get(l);
                                            if(infoData.isActive==1)
                                            addChildView(infoData, toggleContainer, container, position);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Switching off hides the children and sets each child's value to
                            // null. If the toggle is switched on again, the children start empty
                            // unless a draft value is restored.
                            sqcFeildsDO.value = false;
                            if (sqcFeildsDO.totalSubCats > 0) {
                                toggleContainer.setVisibility(View.GONE);

                                Set<String> fileTypes = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.sqcFeildID).keySet();
                                for (String type : fileTypes) {
                                    ArrayList<SQCFeildsDO> info = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.sqcFeildID).get(type);
                                    for (int l = 0; l < info.size(); l++) {
                                        SQCFeildsDO infoData = info.get(l);
                                        infoData.value = null;
                                    }
                                }
                            }
                        }
                    }
                });
                // The listener is attached first, so restoring a true draft value through
                // setChecked also expands the children.
                if (isDraft && draftData.containsKey(sqcFeildsDO.sqcFeildID)) {
                    sqcFeildsDO.value = Boolean.parseBoolean(draftData.get(sqcFeildsDO.sqcFeildID).toString());
                    toggleButton.setChecked(Boolean.parseBoolean(draftData.get(sqcFeildsDO.sqcFeildID).toString()));
                }
                headerContainer.addView(firstView);
            } else if (sqcFeildsDO.feildType.equalsIgnoreCase("Toggle")) {
                view = getLayoutInflater().inflate(R.layout.layout_toggle, container, false);
                final LinearLayout toggleContainer = (LinearLayout) view.findViewById(R.id.toggleContainer);
                final RobotoRegularTextView name = (RobotoRegularTextView) view.findViewById(R.id.name);
                final ToggleButton toggleButton = (ToggleButton) view.findViewById(R.id.toggleButton);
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

                                Set<String> fileTypes = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.sqcFeildID).keySet();
                                // The container is emptied once, before the children of every type are added.
                                toggleContainer.removeAllViews();
                                for (String type : fileTypes) {
                                    if (type.equalsIgnoreCase("Numeric") | type.equalsIgnoreCase("Char") | type.equalsIgnoreCase("Date") | type.equalsIgnoreCase("Integer")) {
                                        ArrayList<SQCFeildsDO> info = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.sqcFeildID).get(type);
                                        for (int l = 0; l < info.size(); l++) {
                                            SQCFeildsDO infoData = info.get(l);
                                            addChildView(infoData, toggleContainer, container, position);
                                        }
                                    }
                                }
                            }
                        } else {
                            sqcFeildsDO.value = false;
                            if (sqcFeildsDO.totalSubCats > 0) {
                                toggleContainer.setVisibility(View.GONE);

                                Set<String> fileTypes = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.sqcFeildID).keySet();
                                for (String type : fileTypes) {
                                    ArrayList<SQCFeildsDO> info = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.sqcFeildID).get(type);
                                    for (int l = 0; l < info.size(); l++) {
                                        SQCFeildsDO infoData = info.get(l);
                                        infoData.value = null;
                                    }
                                }
                            }
                        }
                    }
                });
                // As with the top-level toggle, setChecked runs after the listener is set, so a
                // restored true value also builds the children.
                if (isDraft && draftData.containsKey(sqcFeildsDO.sqcFeildID)) {
                    sqcFeildsDO.value = Boolean.parseBoolean(draftData.get(sqcFeildsDO.sqcFeildID).toString());
                    toggleButton.setChecked(Boolean.parseBoolean(draftData.get(sqcFeildsDO.sqcFeildID).toString()));
                }
            }


        } else {

            // Text fields below depth 1 get a plain input. A Date input here has no picker;
            // tapping it only shows a toast.
            view = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            final TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
            final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) view.findViewById(R.id.input);
            if (sqcFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                input.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);


            } else if (sqcFeildsDO.feildType.equalsIgnoreCase("Integer")) {

                input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);

            } else if (sqcFeildsDO.feildType.equalsIgnoreCase("Date")) {
                input.setFocusable(false);
                input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(AddSamplingQC.this, "Select Date Please...", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // Set before the watcher is attached, so value is assigned here directly.
            if (isDraft && draftData.containsKey(sqcFeildsDO.sqcFeildID)) {
                sqcFeildsDO.value = draftData.get(sqcFeildsDO.sqcFeildID);
                input.setText(draftData.get(sqcFeildsDO.sqcFeildID).toString());
            }


            // Only a left indent is applied, which lines nested inputs up under their parent.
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
                    } else
                        sqcFeildsDO.value = "";
                }
            });
            errorViewHashMap.put(sqcFeildsDO.sqcFeildID, input);
            textInputLayout.setHint(sqcFeildsDO.feildName);

        }

        // A null view means the type had no layout at this level, so nothing is added.
        if (view != null)
            parentView.addView(view);
    }

    /**
     * Shows a header filled with the GODOWN_NAME extra and stores that name as the field's value,
     * which genrateJSONValue writes for this DropDown. The options areas are hidden and no click
     * handler is set, so the choice cannot be changed.
     */
    private void addGodownContent(LinearLayout headerContainer, SQCFeildsDO sqcFeildsDO, LinearLayout container, int position) {

        View firstView = getLayoutInflater().inflate(R.layout.radio_button_first_view, headerContainer, false);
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
        // Registers the header's filled icon under this field's id, an ImageView entry rather than
        // an input.
        errorViewHashMap.put(sqcFeildsDO.sqcFeildID, filled);

        firstView.setTag(R.string.key_tag, "");
        content1.setVisibility(View.GONE);


        content.setVisibility(View.GONE);
        hint.setText(" " + getIntent().getExtras().getString("GODOWN_NAME"));
        hint.setTextColor(getResources().getColor(R.color.colorBlack));
        sqcFeildsDO.value = getIntent().getExtras().getString("GODOWN_NAME");
        check.setVisibility(View.VISIBLE);
        filled.setVisibility(View.VISIBLE);
        filled.setImageResource(R.drawable.filled_icon);
        intialView.setVisibility(View.VISIBLE);

    }

    /**
     * Builds the children of a Label, one group per child field type. A RadioBtn group becomes a
     * single "Select" header that opens its options. Text types become inputs placed directly in
     * headerContainer, and Toggle children become toggle rows. The header view is only added when
     * a RadioBtn group exists.
     */
    private void addDynamicContent(LinearLayout headerContainer, SQCFeildsDO sqcFeildsDO, final LinearLayout container, final int position) {

        View firstView = getLayoutInflater().inflate(R.layout.radio_button_first_view, headerContainer, false);
        final TextView hint = (TextView) firstView.findViewById(R.id.hint);
        final LinearLayout layout = (LinearLayout) firstView.findViewById(R.id.intialView);
        final LinearLayout content = (LinearLayout) firstView.findViewById(R.id.content);
        final LinearLayout content1 = (LinearLayout) firstView.findViewById(R.id.content1);
        final ImageView filled = (ImageView) firstView.findViewById(R.id.filled);
        final LinearLayout parent = new LinearLayout(AddSamplingQC.this);
        parent.setOrientation(LinearLayout.VERTICAL);


        Set<String> fieldTypes = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.sqcFeildID).keySet();
        for (String fieldType : fieldTypes) {
            if (fieldType.equalsIgnoreCase("RadioBtn")) {
                hint.setText("Select");
                headerContainer.addView(firstView);
                firstView.setTag(sqcFeildsDO);
                // Maps the Label's id to the header's filled icon. showError turns that icon into
                // an alert when no option of the group is chosen.
                errorViewHashMap.put(sqcFeildsDO.sqcFeildID, filled);

                // The field type is stored on the view so the click handler can find the RadioBtn
                // group again.
                firstView.setTag(R.string.key_tag, fieldType);
                // Every tap shows the options area. expandRadioView builds the options only on the
                // first tap, because it checks whether content already has children.
                firstView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        content.setVisibility(View.VISIBLE);
                        SQCFeildsDO obj = (SQCFeildsDO) view.getTag();
                        if (obj.totalSubCats > 0)
                            expandRadioView(firstView, obj.pageNo, obj.depth + 1, obj.sqcFeildID, (String) view.getTag(R.string.key_tag), container, position, sqcFeildsDO);
                        else
                            content1.removeAllViews();
                    }
                });

                // Open the radio options straight away when the draft holds one of them
                if (isDraft) {
                    SQCFeildsDO obj = (SQCFeildsDO) firstView.getTag();
                    ArrayList<SQCFeildsDO> radioData = listLinkedHashMap.get(obj.pageNo).get(obj.depth + 1).get(obj.sqcFeildID).get(fieldType);
                    for (int i = 0; i < radioData.size(); i++) {
                        SQCFeildsDO mSQCFeildsDO = radioData.get(i);
                        if (draftData.containsKey(mSQCFeildsDO.sqcFeildID)) {
                            // performClick runs the listener at once, so the options exist and the
                            // saved choice is checked before this method continues.
                            firstView.performClick();
                            break;
                        }
                    }
                }

            } else if (fieldType.equalsIgnoreCase("Numeric") | fieldType.equalsIgnoreCase("Char") | fieldType.equalsIgnoreCase("Date") | fieldType.equalsIgnoreCase("Integer")) {
                ArrayList<SQCFeildsDO> data = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.sqcFeildID).get(fieldType);
                for (int k = 0; k < data.size(); k++) {
                    SQCFeildsDO mSQCFeildsDO = data.get(k);

                    // Each input is inflated against headerContainer without being attached, and
                    // is added at the end of its iteration.
                    View firstViews = getLayoutInflater().inflate(R.layout.input_layout, headerContainer, false);
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    TextInputLayout textInputLayout = (TextInputLayout) firstViews.findViewById(R.id.textInputLayout);
                    final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) firstViews.findViewById(R.id.input);

                    firstViews.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
                    // Set before the watcher is attached, so value is assigned here as well.
                    if (isDraft && draftData.containsKey(mSQCFeildsDO.sqcFeildID)) {
                        mSQCFeildsDO.value = draftData.get(mSQCFeildsDO.sqcFeildID);
                        input.setText(draftData.get(mSQCFeildsDO.sqcFeildID).toString());
                    }
                    if (mSQCFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                        input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                        input.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    } else if (mSQCFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                        input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else if (mSQCFeildsDO.feildType.equalsIgnoreCase("Date")) {
                        input.setFocusable(false);

                        if (isDraft) {
                            try {
                                dateData.get(headerContainer.indexOfChild(parent)).put(mSQCFeildsDO.sqcFeildID, sdf.parse((String) ((ArrayList) draftData.get(headerContainer.indexOfChild(parent))).get(mSQCFeildsDO.sqcFeildID)).getTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Opens a picker on today's date. Unlike the top-level picker, it sets no
                        // maximum date.
                        input.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Calendar calendar = Calendar.getInstance();
                                int year = calendar.get(Calendar.YEAR);
                                int month = calendar.get(Calendar.MONTH);
                                int day = calendar.get(Calendar.DAY_OF_MONTH);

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
                                        input.setText(sdf.format(calendar.getTime()));
                                        try {
                                            int index = headerContainer.indexOfChild(parent);
                                            if (dateData.size() > index)
                                                dateData.get(index).put(mSQCFeildsDO.sqcFeildID, calendar.getTime().getTime());
                                            else {
                                                HashMap<Integer, Long> map = new HashMap<>();
                                                map.put(mSQCFeildsDO.sqcFeildID, calendar.getTime().getTime());
                                                dateData.add(map);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                };
                                new DatePickerDialog(AddSamplingQC.this, date, year, month, day).show();
                            }
                        });
                    }


                    // Same rule as the other inputs: text becomes the value and emptied text
                    // becomes "".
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
                                mSQCFeildsDO.value = s.toString();
                                input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else
                                mSQCFeildsDO.value = "";
                        }
                    });
                    textInputLayout.setHint(mSQCFeildsDO.feildName);
                    // Registered so that the Label branch of showError can flag this input when it
                    // is mandatory and empty.
                    errorViewHashMap.put(mSQCFeildsDO.sqcFeildID, input);

                    headerContainer.addView(firstViews);
                }
            } else if (fieldType.equalsIgnoreCase("Toggle")) {
                ArrayList<SQCFeildsDO> data = listLinkedHashMap.get(sqcFeildsDO.pageNo).get(sqcFeildsDO.depth + 1).get(sqcFeildsDO.sqcFeildID).get(fieldType);
                for (int k = 0; k < data.size(); k++) {
                    final SQCFeildsDO mSQCFeildsDO = data.get(k);

                    View firstViews = getLayoutInflater().inflate(R.layout.layout_toggle, headerContainer, false);
                    final LinearLayout toggleContainer = (LinearLayout) firstViews.findViewById(R.id.toggleContainer);
                    final RobotoRegularTextView name = (RobotoRegularTextView) firstViews.findViewById(R.id.name);
                    final ToggleButton toggleButton = (ToggleButton) firstViews.findViewById(R.id.toggleButton);
                    // Toggle children of a Label start as false, so showError and genrateJSONValue
                    // can read value.toString() without failing.
                    mSQCFeildsDO.value = false;
                    name.setText(mSQCFeildsDO.feildName);
                    toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                mSQCFeildsDO.value = true;
                                if (mSQCFeildsDO.totalSubCats > 0) {
                                    toggleContainer.setVisibility(View.VISIBLE);

                                    Set<String> fileTypes = listLinkedHashMap.get(mSQCFeildsDO.pageNo).get(mSQCFeildsDO.depth + 1).get(mSQCFeildsDO.sqcFeildID).keySet();
                                    // The container is emptied once, before the children of every type are added.
                                    toggleContainer.removeAllViews();
                                    for (String type : fileTypes) {
                                        if (type.equalsIgnoreCase("Numeric") | type.equalsIgnoreCase("Char") | type.equalsIgnoreCase("Date") | type.equalsIgnoreCase("Integer")) {
                                            ArrayList<SQCFeildsDO> info = listLinkedHashMap.get(mSQCFeildsDO.pageNo).get(mSQCFeildsDO.depth + 1).get(mSQCFeildsDO.sqcFeildID).get(type);
                                            for (int l = 0; l < info.size(); l++) {
                                                SQCFeildsDO infoData = info.get(l);
                                                addChildView(infoData, toggleContainer, container, position);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Switching off only hides the children and keeps their values.
                                // showError and genrateJSONValue skip them while this toggle is
                                // false.
                                mSQCFeildsDO.value = false;
                                if (mSQCFeildsDO.totalSubCats > 0) {
                                    toggleContainer.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    // The draft string is stored as the value unchanged, and setChecked parses it.
                    // If the state changes, the listener replaces the string with a Boolean.
                    if (isDraft && draftData.containsKey(mSQCFeildsDO.sqcFeildID)) {
                        mSQCFeildsDO.value = draftData.get(mSQCFeildsDO.sqcFeildID);
                        toggleButton.setChecked(Boolean.parseBoolean(draftData.get(mSQCFeildsDO.sqcFeildID).toString()));
                    }
                    headerContainer.addView(firstViews);

                }
            }
        }

    }
    /**
     * Filters the commodity parameter rows by the ids that getSelectParaId returns for the given
     * commodity. It first hides every row, so rows from an earlier commodity don't stay visible.
     * It then compares each id with each row's hint, both upper-cased and trimmed. lstParams and
     * lstViewParams are filled in step, so index j names the same row in both.
     */
    void UpdateParamsForComm(String commodity)
    {
        ParamIds=new CommoditiesDACM().getSelectParaId(commodity);
        for (int i = 0;i<lstParams.size(); i++) {

            lstViewParams.get(i).setVisibility(View.GONE);
        }

        // Show only the parameters whose hint matches one of the commodity's parameter ids
        for (int i = 0;i<ParamIds.size(); i++) {
            for (int j = 0; j < lstParams.size(); j++) {

                // Matching is by substring. Example: id "moisture" shows a row hinted "Moisture
                // %", and a short id can reveal several rows.
                if(lstParams.get(j).getHint().toString().toUpperCase().trim().contains(ParamIds.get(i).toUpperCase().trim()))
                {

                    lstViewParams.get(j).setVisibility(View.VISIBLE);

                }
            }
        }

    }
    /**
     * Builds the radio options of one group once and wires selection. Each option's id is its list
     * index, so checkedId indexes both the group's children and radioData. Selecting an option
     * collapses the list and shows its name in the header. It also stores that name as the
     * parent's value and lays out the option's sub-fields in content1. Finally it records 1 for
     * the chosen option and 0 for the rest.
     */
    private void expandRadioView(final View firstView, int paggeNo, int depth, final int parent, final String fieldType, final LinearLayout container, final int position, final SQCFeildsDO parentSqcFeildsDO) {
        final ImageView check = (ImageView) firstView.findViewById(R.id.check);
        final TextView hint = (TextView) firstView.findViewById(R.id.hint);
        final ImageView filled = (ImageView) firstView.findViewById(R.id.filled);
        final LinearLayout content = (LinearLayout) firstView.findViewById(R.id.content);
        final LinearLayout content1 = (LinearLayout) firstView.findViewById(R.id.content1);
        final LinearLayout intialView = (LinearLayout) firstView.findViewById(R.id.intialView);
        final ArrayList<SQCFeildsDO> radioData = listLinkedHashMap.get(paggeNo).get(depth).get(parent).get(fieldType);
        boolean isFound = false;
        int child = 0;
        RadioGroup radiogroup = new RadioGroup(AddSamplingQC.this);
        radiogroup.setOrientation(RadioGroup.HORIZONTAL);
        // Later taps find the group already built and change nothing, so options are never added
        // twice.
        if (content.getChildCount() == 0) {
            for (int i = 0; i < radioData.size(); i++) {
                final SQCFeildsDO mSQCFeildsDO = radioData.get(i);
                View radioGroup = getLayoutInflater().inflate(R.layout.layout_radio_button, radiogroup, false);
                RobotoRegularRadioButton radioButton = (RobotoRegularRadioButton) radioGroup.findViewById(R.id.radioButton);
                radioButton.setText(" " + mSQCFeildsDO.feildName);
                radioButton.setId(i);
                radioButton.setTag(mSQCFeildsDO);
                radioButton.setPadding(0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom), 0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom));

                // If several options have draft entries, the last one wins, because the loop keeps
                // going.
                if (isDraft && draftData.containsKey(mSQCFeildsDO.sqcFeildID)) {
                    isFound = true;
                    child = i;
                }
                radiogroup.setOrientation(RadioGroup.VERTICAL);
                radiogroup.addView(radioButton);


            }
            radiogroup.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.radiogroup_padding_topbottom), 0, 0);
            // Runs once before any choice, so every option starts at 0, which showError and
            // genrateJSONValue read as not selected.
            setRadioValue(radiogroup, radioData);
            content.addView(radiogroup);
            radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId equals the child index, because ids were set from the loop index.
                    SQCFeildsDO obj = (SQCFeildsDO) group.getChildAt(checkedId).getTag();
                    if (obj.totalSubCats > 0) {
                        content1.setVisibility(View.VISIBLE);
                        content1.removeAllViews();
                        // content1 is emptied first, so switching options replaces the previous
                        // option's sub-fields instead of adding to them.
                        expandThirdStageRadioView(firstView, obj, container, position);
                    } else
                        content1.setVisibility(View.GONE);

                    content.setVisibility(View.GONE);
                    hint.setText(" " + radioData.get(checkedId).feildName);
                    hint.setTextColor(getResources().getColor(R.color.colorBlack));
                    // The parent field keeps the chosen option's name as its value; that parent is
                    // the Label when called from addDynamicContent.
                    parentSqcFeildsDO.value = radioData.get(checkedId).feildName;
                    check.setVisibility(View.VISIBLE);
                    filled.setVisibility(View.VISIBLE);
                    filled.setImageResource(R.drawable.filled_icon);
                    intialView.setVisibility(View.VISIBLE);
                    setRadioValue(radiogroup, radioData);
                }
            });
            // Checking the saved option goes through the listener, so a draft selection also
            // expands its sub-fields and updates the 1/0 values.
            if (isFound) {
                content.setVisibility(View.GONE);
                ((RadioButton) radiogroup.getChildAt(child)).setChecked(true);
            } else {
                content.setVisibility(View.VISIBLE);
            }

        }
    }
    ArrayList<CommoditiesDo> comms=new ArrayList<>();
    /**
     * Parameter ids for the selected commodity, replaced on every UpdateParamsForComm call.
     */
    List<String> ParamIds = new ArrayList<>();
    /**
     * Hint layouts of the commodity parameter rows, in the order they were added.
     * UpdateParamsForComm matches ids against their hints.
     */
    ArrayList<TextInputLayout> lstParams = new ArrayList<>();
    /**
     * Outer row views for the same parameters, index for index with lstParams. These views are the
     * ones shown or hidden.
     */
    ArrayList<View> lstViewParams = new ArrayList<>();

    /**
     * Lists the enquiry's commodities as radio options, built only once per header as in
     * expandRadioView. Choosing one stores its name as the parent's value, collapses the list and
     * filters the parameter rows to that commodity. No per-option value is recorded; the parent's
     * value alone carries the choice.
     */
    private void expandRadioViewComm(final View firstView, int paggeNo, int depth, final int parent, final LinearLayout container, final int position, final SQCFeildsDO parentSqcFeildsDO) {
        final ImageView check = (ImageView) firstView.findViewById(R.id.check);
        final TextView hint = (TextView) firstView.findViewById(R.id.hint);
        final ImageView filled = (ImageView) firstView.findViewById(R.id.filled);
        final LinearLayout content = (LinearLayout) firstView.findViewById(R.id.content);
        final LinearLayout content1 = (LinearLayout) firstView.findViewById(R.id.content1);
        final LinearLayout intialView = (LinearLayout) firstView.findViewById(R.id.intialView);
        boolean isFound = false;
        int child = 0;
        RadioGroup radiogroup = new RadioGroup(AddSamplingQC.this);
        radiogroup.setOrientation(RadioGroup.HORIZONTAL);
        if (content.getChildCount() == 0) {
            for (int i = 0; i < comms.size(); i++) {


                View radioGroup = getLayoutInflater().inflate(R.layout.layout_radio_button, radiogroup, false);
                RobotoRegularRadioButton radioButton = (RobotoRegularRadioButton) radioGroup.findViewById(R.id.radioButton);
                radioButton.setText(" " + comms.get(i).CommodityName);
                radioButton.setId(i);
                // A draft match compares the commodity name with the parent's draft entry. equals
                // is false for any entry that is not an equal String.
                if (isDraft && comms.get(i).CommodityName.equals(draftData.get(parentSqcFeildsDO.sqcFeildID))) {
                    isFound = true;
                    child = i;
                }
                radioButton.setPadding(0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom), 0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom));

                radiogroup.setOrientation(RadioGroup.VERTICAL);
                radiogroup.addView(radioButton);


            }
            radiogroup.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.radiogroup_padding_topbottom), 0, 0);
            content.addView(radiogroup);
            radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId is the option's index in comms, because ids were set from the loop
                    // index.
                    parentSqcFeildsDO.value =  comms.get(checkedId).CommodityName;
                    content.setVisibility(View.GONE);
                    hint.setText(" " + parentSqcFeildsDO.value);
                    hint.setTextColor(getResources().getColor(R.color.colorBlack));

                    check.setVisibility(View.VISIBLE);
                    filled.setVisibility(View.VISIBLE);
                    filled.setImageResource(R.drawable.filled_icon);
                    intialView.setVisibility(View.VISIBLE);
                    UpdateParamsForComm(parentSqcFeildsDO.value.toString());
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
     * Marks the checked option 1 and the others 0, pairing radio children and radioData by
     * position. The two must have the same order and length, which holds when the group was built
     * from radioData.
     */
    private void setRadioValue(RadioGroup radioGroup, ArrayList<SQCFeildsDO> radioData) {
        for (int j = 0; j < radioGroup.getChildCount(); j++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);
            if (radioButton.isChecked()) {
                radioData.get(j).value = 1;
            } else
                radioData.get(j).value = 0;
        }
    }

    /**
     * Marks godown options 1 or 0 by position in the same way setRadioValue does for field
     * options.
     */
    private void setGodownValue(RadioGroup radioGroup, ArrayList<GodownDO> godownData) {
        for (int j = 0; j < radioGroup.getChildCount(); j++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);
            if (radioButton.isChecked()) {
                godownData.get(j).value = 1;
            } else
                godownData.get(j).value = 0;
        }
    }

    /**
     * Lays out the sub-fields of a chosen option in content1, ordered by sortPosition across all
     * field types. The commodity parameter lists are cleared first, so only rows from this option
     * are registered. After the rows exist, UpdateParamsForComm runs once with an empty name.
     */
    private void expandThirdStageRadioView(final View firstViews, final SQCFeildsDO obj, final LinearLayout container, final int position) {
        Set<String> fileTypes = listLinkedHashMap.get(obj.pageNo).get(obj.depth + 1).get(obj.sqcFeildID).keySet();
        // Child fields ordered by their sort position
        Map<Integer, SQCFeildsDO> data = new TreeMap<>();
        for (String type : fileTypes) {
            ArrayList<SQCFeildsDO> radioData = listLinkedHashMap.get(obj.pageNo).get(obj.depth + 1).get(obj.sqcFeildID).get(type);
            for (int j = 0; j < radioData.size(); j++) {
                // Sub-fields with equal sortPosition collide in the TreeMap and only the later one
                // is laid out. Example: positions 3, 1 and 3 lay out the field at 1, then the
                // second field at 3.
                data.put(radioData.get(j).sortPosition, radioData.get(j));
            }
        }
        lstParams.clear();
        lstViewParams.clear();
        Set<Integer> keys = data.keySet();
        for (Integer key : keys) {

            final ImageView check = (ImageView) firstViews.findViewById(R.id.check);
            final TextView hint = (TextView) firstViews.findViewById(R.id.hint);

            final LinearLayout content1 = (LinearLayout) firstViews.findViewById(R.id.content1);
            content1.setVisibility(View.VISIBLE);

            addRadioChildView(data.get(key), content1, container, position);
        }
        // Filters the new rows by whatever ids getSelectParaId gives for an empty name. A draft's
        // commodity is applied afterwards, when the click posted in addRadioChildView runs.
        UpdateParamsForComm("");


    }

    /**
     * Builds one sub-field of a chosen radio option. Char gives an input, DropDown gives a
     * selectable header, and other types add nothing. A DropDown named "Non Critical Commodity"
     * opens the commodity list. Any other DropDown with sub-categories opens the options of its
     * first child type group.
     */
    public void addRadioChildView(SQCFeildsDO sqcFeildsDO, LinearLayout parentView, LinearLayout container, int position) {

        if (sqcFeildsDO.feildType.equalsIgnoreCase("Char")) {

            View view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) view.findViewById(R.id.header);
            header.setVisibility(View.GONE);
            LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.headerContent);
            LinearLayout sep = (LinearLayout) view.findViewById(R.id.sep);
            View firstView = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            sep.setVisibility(View.GONE);
            TextInputLayout textInputLayout = (TextInputLayout) firstView.findViewById(R.id.textInputLayout);
            final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) firstView.findViewById(R.id.input);
            // Set before the watcher is attached, so value is assigned here directly.
            if (isDraft && draftData.containsKey(sqcFeildsDO.sqcFeildID)) {
                sqcFeildsDO.value = draftData.get(sqcFeildsDO.sqcFeildID);
                input.setText(draftData.get(sqcFeildsDO.sqcFeildID).toString());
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
                    } else
                        sqcFeildsDO.value = "";
                }
            });
            errorViewHashMap.put(sqcFeildsDO.sqcFeildID, input);
            textInputLayout.setHint(sqcFeildsDO.feildName);
            headerContainer.addView(firstView);
            // Only Char rows whose parentID is 7 are registered for commodity filtering.
            // UpdateParamsForComm never hides any other row.
            if (sqcFeildsDO.parentID == 7) {
                lstParams.add(textInputLayout);
                lstViewParams.add(view);
            }

            if (view != null)
                parentView.addView(view);


        }
        else if (sqcFeildsDO.feildType.equalsIgnoreCase("DropDown")) {
            final View firstView = getLayoutInflater().inflate(R.layout.radio_button_first_view, parentView, false);
            TextView hint = (TextView) firstView.findViewById(R.id.hint);
            hint.setText("Select");
            // The header goes straight into parentView, without a surrounding header layout.
            parentView.addView(firstView);
            final LinearLayout content = (LinearLayout) firstView.findViewById(R.id.content);
            final LinearLayout content1 = (LinearLayout) firstView.findViewById(R.id.content1);

            final ImageView filled = (ImageView) firstView.findViewById(R.id.filled);
            firstView.setTag(sqcFeildsDO);

            firstView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    content.setVisibility(View.VISIBLE);
                    SQCFeildsDO obj = (SQCFeildsDO) view.getTag();
                    if (obj.feildName.equalsIgnoreCase("Non Critical Commodity"))
                        expandRadioViewComm(firstView, obj.pageNo, obj.depth + 1, obj.sqcFeildID, container, position, sqcFeildsDO);
                    else if (obj.totalSubCats > 0)
                        expandRadioView(firstView, obj.pageNo, obj.depth + 1, obj.sqcFeildID, listLinkedHashMap.get(obj.pageNo).get(obj.depth + 1).get(obj.sqcFeildID).keySet().iterator().next(), container, position, sqcFeildsDO);
                    else
                        content1.removeAllViews();
                }
            });
            // A draft's commodity is chosen again once its parameter rows exist.
            if (isDraft && draftData.containsKey(sqcFeildsDO.sqcFeildID))
                firstView.post(new Runnable() {
                    public void run() {
                        firstView.performClick();
                    }
                });
        }

    }

    /**
     * Checks one field group (page, depth, parent) and returns true if any required field is
     * empty, putting an alert icon on each such field it can find. Text-like fields are checked
     * directly. Switched-on toggles and Labels pass the check down to their children. A Label's
     * RadioBtn group needs one option with value 1. A group that does not exist returns false, and
     * an exception returns what was found up to that point.
     */
    public boolean showError(int pageno, int depth, int parent) {
        boolean isError = false;
        try {
            if (!listLinkedHashMap.containsKey(pageno) || !listLinkedHashMap.get(pageno).containsKey(depth) || !listLinkedHashMap.get(pageno).get(depth).containsKey(parent))
                return isError;

            Set<String> feildTypes = listLinkedHashMap.get(pageno).get(depth).get(parent).keySet();
            for (String feildType : feildTypes) {

                ArrayList<SQCFeildsDO> arrayList = listLinkedHashMap.get(pageno).get(depth).get(parent).get(feildType);
                for (int j = 0; j < arrayList.size(); j++) {

                    SQCFeildsDO mSQCFeildsDO = arrayList.get(j);
                    if (mSQCFeildsDO.feildType.equalsIgnoreCase("Char") | mSQCFeildsDO.feildType.equalsIgnoreCase("Calc") | mSQCFeildsDO.feildType.equalsIgnoreCase("Date") | mSQCFeildsDO.feildType.equalsIgnoreCase("Numeric") | mSQCFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                        // isMandatory is text, and only "true" in any case counts as mandatory.
                        // A null value counts as empty.
                        if (Boolean.parseBoolean(mSQCFeildsDO.isMandatory.toLowerCase()) && (mSQCFeildsDO.value == null || TextUtils.isEmpty(mSQCFeildsDO.value.toString()))) {
                            // Only inputs registered in errorViewHashMap can raise an error, so a
                            // mandatory field whose view was never built does not count.
                            if (errorViewHashMap.containsKey(mSQCFeildsDO.sqcFeildID) && !(errorViewHashMap.get(mSQCFeildsDO.sqcFeildID) instanceof ArrayList)) {

                                EditText editText = (EditText) errorViewHashMap.get(mSQCFeildsDO.sqcFeildID);
                                isError = true;
                                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert_icon, 0);
                            } else if (errorViewHashMap.containsKey(mSQCFeildsDO.sqcFeildID) && errorViewHashMap.get(mSQCFeildsDO.sqcFeildID) instanceof ArrayList) {
                            }
                        }
                    } else if (mSQCFeildsDO.feildType.equalsIgnoreCase("Toggle")) {
                        // Children are checked only while the toggle is on. The value is non-null
                        // once the toggle's view has been built.
                        if (Boolean.parseBoolean(mSQCFeildsDO.value.toString()) && mSQCFeildsDO.totalSubCats > 0) {
                            Set<String> fileTypes = listLinkedHashMap.get(mSQCFeildsDO.pageNo).get(mSQCFeildsDO.depth + 1).get(mSQCFeildsDO.sqcFeildID).keySet();
                            for (String type : fileTypes) {
                                ArrayList<SQCFeildsDO> info = listLinkedHashMap.get(mSQCFeildsDO.pageNo).get(mSQCFeildsDO.depth + 1).get(mSQCFeildsDO.sqcFeildID).get(type);
                                for (int l = 0; l < info.size(); l++) {
                                    SQCFeildsDO infoData = info.get(l);
                                    // Each child call checks that child's whole sibling group
                                    // through its parentID, so the group is walked once per child.
                                    // Setting the same icon again does not change the result.
                                    isError |= showError(infoData.pageNo, infoData.depth, infoData.parentID);
                                }
                            }
                        }
                    } else if (mSQCFeildsDO.feildType.equalsIgnoreCase("Label")) {
                        if (mSQCFeildsDO.totalSubCats > 0) {
                            Set<String> fieldTypes = listLinkedHashMap.get(mSQCFeildsDO.pageNo).get(mSQCFeildsDO.depth + 1).get(mSQCFeildsDO.sqcFeildID).keySet();
                            for (String fieldType : fieldTypes) {
                                if (fieldType.equalsIgnoreCase("Toggle")) {
                                    ArrayList<SQCFeildsDO> data = listLinkedHashMap.get(mSQCFeildsDO.pageNo).get(mSQCFeildsDO.depth + 1).get(mSQCFeildsDO.sqcFeildID).get(fieldType);
                                    for (int k = 0; k < data.size(); k++) {
                                        SQCFeildsDO objSQCFeildsDO = data.get(k);
                                        if (Boolean.parseBoolean(objSQCFeildsDO.value.toString())) {
                                            if (objSQCFeildsDO.totalSubCats > 0) {
                                                Set<String> fileTypes = listLinkedHashMap.get(objSQCFeildsDO.pageNo).get(objSQCFeildsDO.depth + 1).get(objSQCFeildsDO.sqcFeildID).keySet();
                                                for (String type : fileTypes) {
                                                    ArrayList<SQCFeildsDO> info = listLinkedHashMap.get(objSQCFeildsDO.pageNo).get(objSQCFeildsDO.depth + 1).get(objSQCFeildsDO.sqcFeildID).get(type);
                                                    for (int l = 0; l < info.size(); l++) {
                                                        SQCFeildsDO infoData = info.get(l);
                                                        isError |= showError(infoData.pageNo, infoData.depth, infoData.parentID);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (fieldType.equalsIgnoreCase("RadioBtn")) {
                                    boolean isMandatory = Boolean.parseBoolean(mSQCFeildsDO.isMandatory.toLowerCase());
                                    ArrayList<SQCFeildsDO> data = listLinkedHashMap.get(mSQCFeildsDO.pageNo).get(mSQCFeildsDO.depth + 1).get(mSQCFeildsDO.sqcFeildID).get(fieldType);
                                    boolean isOptionSelected = false;
                                    for (int k = 0; k < data.size(); k++) {
                                        SQCFeildsDO radioData = data.get(k);
                                        // Option values are 1 or 0 from setRadioValue. A null
                                        // value means the options were never built and counts as
                                        // not selected.
                                        if (radioData.value != null && Integer.parseInt(radioData.value.toString()) == 1) {
                                            isOptionSelected = true;
                                            if (radioData.totalSubCats > 0) {
                                                Set<String> fields = listLinkedHashMap.get(radioData.pageNo).get(radioData.depth + 1).get(radioData.sqcFeildID).keySet();
                                                for (String field : fields) {
                                                    ArrayList<SQCFeildsDO> info = listLinkedHashMap.get(radioData.pageNo).get(radioData.depth + 1).get(radioData.sqcFeildID).get(field);
                                                    for (int x = 0; x < info.size(); x++) {
                                                        SQCFeildsDO dataInfo = info.get(x);
                                                        isError |= showError(dataInfo.pageNo, dataInfo.depth, dataInfo.parentID);
                                                    }
                                                }
                                            }
                                            // Only the first selected option is followed into its
                                            // sub-fields.
                                            break;
                                        }
                                    }
                                    // When no option is selected and the Label's header icon is
                                    // registered, the group counts as an error.
                                    if (!isOptionSelected) {
                                        if (errorViewHashMap.containsKey(mSQCFeildsDO.sqcFeildID)) {
                                            ImageView error = (ImageView) errorViewHashMap.get(mSQCFeildsDO.sqcFeildID);
                                            error.setImageResource(R.drawable.alert_icon);
                                            error.setVisibility(View.VISIBLE);
                                            isError = true;
                                        }

                                    }
                                } else if (fieldType.equalsIgnoreCase("Calc") | fieldType.equalsIgnoreCase("Numeric") | fieldType.equalsIgnoreCase("Char") | fieldType.equalsIgnoreCase("Date") | fieldType.equalsIgnoreCase("Integer")) {
                                    ArrayList<SQCFeildsDO> data = listLinkedHashMap.get(mSQCFeildsDO.pageNo).get(mSQCFeildsDO.depth + 1).get(mSQCFeildsDO.sqcFeildID).get(fieldType);
                                    for (int k = 0; k < data.size(); k++) {
                                        SQCFeildsDO SQCFeildsDO1 = data.get(k);
                                        // Applies the same mandatory test to the Label's direct
                                        // text children, and casts the registered view to an
                                        // EditText.
                                        if (Boolean.parseBoolean(SQCFeildsDO1.isMandatory.toLowerCase()) && (SQCFeildsDO1.value == null || TextUtils.isEmpty(SQCFeildsDO1.value.toString()))) {
                                            if (errorViewHashMap.containsKey(SQCFeildsDO1.sqcFeildID)) {
                                                EditText editText = (EditText) errorViewHashMap.get(SQCFeildsDO1.sqcFeildID);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isError;
    }

    /**
     * Appends one field as {name, value, parentid, type, id}, all as strings. A null value (a field
     * never filled) is written as "".
     */
    public void insertJsonValues(SQCFeildsDO sqcFeildsDO, JSONArray jsonArrayfields) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "" + sqcFeildsDO.feildName);
            jsonObject.put("value", sqcFeildsDO.value == null ? "" : "" + sqcFeildsDO.value);
            jsonObject.put("parentid", "" + sqcFeildsDO.parentID);
            jsonObject.put("type", "" + sqcFeildsDO.feildType);
            jsonObject.put("id", "" + sqcFeildsDO.sqcFeildID);
            jsonArrayfields.put(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends one field group (page, depth, parent) to jsonArrayfields, following the same paths
     * showError walks. Text-like, Toggle, DropDown and Label fields are written as they are, and
     * switched-on toggles add their children. A Label also adds its toggles, its text children,
     * and from its RadioBtn group only the selected option with that option's direct sub-fields.
     * Fields of any other type at this level are not written.
     */
    public void genrateJSONValue(int pageno, int depth, int parent) {
        try {
            if (!listLinkedHashMap.containsKey(pageno) || !listLinkedHashMap.get(pageno).containsKey(depth) || !listLinkedHashMap.get(pageno).get(depth).containsKey(parent))
                return;

            Set<String> feildTypes = listLinkedHashMap.get(pageno).get(depth).get(parent).keySet();
            for (String feildType : feildTypes) {

                ArrayList<SQCFeildsDO> arrayList = listLinkedHashMap.get(pageno).get(depth).get(parent).get(feildType);
                for (int j = 0; j < arrayList.size(); j++) {

                    SQCFeildsDO mSQCFeildsDO = arrayList.get(j);
                    if (mSQCFeildsDO.feildType.equalsIgnoreCase("Char") | mSQCFeildsDO.feildType.equalsIgnoreCase("Calc") | mSQCFeildsDO.feildType.equalsIgnoreCase("Date") | mSQCFeildsDO.feildType.equalsIgnoreCase("Numeric") | mSQCFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                        insertJsonValues(mSQCFeildsDO, jsonArrayfields);

                    } else if (mSQCFeildsDO.feildType.equalsIgnoreCase("Toggle")) {
                        insertJsonValues(mSQCFeildsDO, jsonArrayfields);
                        // Needs a non-null toggle value: a Boolean once the toggle is built, or a
                        // draft string.
                        if (Boolean.parseBoolean(mSQCFeildsDO.value.toString()))
                            if (mSQCFeildsDO.totalSubCats > 0) {
                                // The children share this toggle as parent, so one walk of their group writes each once.
                                genrateJSONValue(mSQCFeildsDO.pageNo, mSQCFeildsDO.depth + 1, mSQCFeildsDO.sqcFeildID);
                            }
                    } else if (mSQCFeildsDO.feildType.equalsIgnoreCase("DropDown")) {
                        insertJsonValues(mSQCFeildsDO, jsonArrayfields);
                    } else if (mSQCFeildsDO.feildType.equalsIgnoreCase("Label")) {
                        insertJsonValues(mSQCFeildsDO, jsonArrayfields);
                        if (mSQCFeildsDO.totalSubCats > 0) {

                            Set<String> fieldTypes = listLinkedHashMap.get(mSQCFeildsDO.pageNo).get(mSQCFeildsDO.depth + 1).get(mSQCFeildsDO.sqcFeildID).keySet();
                            for (String fieldType : fieldTypes) {
                                if (fieldType.equalsIgnoreCase("Toggle")) {
                                    ArrayList<SQCFeildsDO> data = listLinkedHashMap.get(mSQCFeildsDO.pageNo).get(mSQCFeildsDO.depth + 1).get(mSQCFeildsDO.sqcFeildID).get(fieldType);
                                    for (int k = 0; k < data.size(); k++) {
                                        SQCFeildsDO objSQCFeildsDO = data.get(k);
                                        insertJsonValues(objSQCFeildsDO, jsonArrayfields);
                                        if (Boolean.parseBoolean(objSQCFeildsDO.value.toString()))
                                            if (objSQCFeildsDO.totalSubCats > 0) {
                                                // The children share this toggle as parent, so one walk of their group writes each once.
                                                genrateJSONValue(objSQCFeildsDO.pageNo, objSQCFeildsDO.depth + 1, objSQCFeildsDO.sqcFeildID);
                                            }
                                    }

                                } else if (fieldType.equalsIgnoreCase("RadioBtn")) {
                                    ArrayList<SQCFeildsDO> data = listLinkedHashMap.get(mSQCFeildsDO.pageNo).get(mSQCFeildsDO.depth + 1).get(mSQCFeildsDO.sqcFeildID).get(fieldType);
                                    for (int k = 0; k < data.size(); k++) {
                                        SQCFeildsDO radioData = data.get(k);
                                        // Options with value 0 or null are left out, so the JSON
                                        // names only the chosen option.
                                        if (radioData.value != null && Integer.parseInt(radioData.value.toString()) == 1) {
                                            insertJsonValues(radioData, jsonArrayfields);
                                            if (radioData.totalSubCats > 0) {
                                                Set<String> fields = listLinkedHashMap.get(radioData.pageNo).get(radioData.depth + 1).get(radioData.sqcFeildID).keySet();
                                                for (String field : fields) {
                                                    ArrayList<SQCFeildsDO> info = listLinkedHashMap.get(radioData.pageNo).get(radioData.depth + 1).get(radioData.sqcFeildID).get(field);
                                                    for (int x = 0; x < info.size(); x++) {
                                                        SQCFeildsDO dataInfo = info.get(x);
                                                        // Sub-fields of the chosen option are written one
                                                        // level deep, without following their own children.
                                                        insertJsonValues(dataInfo, jsonArrayfields);
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                    }
                                } else if (fieldType.equalsIgnoreCase("Numeric") | fieldType.equalsIgnoreCase("Char") | fieldType.equalsIgnoreCase("Date") | fieldType.equalsIgnoreCase("Integer")) {
                                    ArrayList<SQCFeildsDO> data = listLinkedHashMap.get(mSQCFeildsDO.pageNo).get(mSQCFeildsDO.depth + 1).get(mSQCFeildsDO.sqcFeildID).get(fieldType);
                                    for (int k = 0; k < data.size(); k++) {
                                        SQCFeildsDO SQCFeildsDO1 = data.get(k);
                                        insertJsonValues(SQCFeildsDO1, jsonArrayfields);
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
     * Input filter that rejects any edit whose resulting text would not fit the pattern of digits,
     * an optional point and decimals.
     */
    public class DecimalDigitsInputFilter implements InputFilter {
        /**
         * Compiled once in the constructor from the two digit limits.
         */
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // For (9, 3) this gives "[0-9]{0,9}+((\.[0-9]{0,3})?)||(\.)?". It matches up to 9
            // digits with an optional point and up to 3 decimals, the empty string, or a lone
            // point. For example "123456789.123" matches and "12.3456" does not.
            mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The match runs on the text the field would hold after the edit. Returning "" drops
            // the new input and returning null keeps it as typed.
            String newText = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            Matcher matcher = mPattern.matcher(newText);
            if (!matcher.matches())
                return "";
            return null;
        }
    }

    /**
     * Shows a confirmation dialog with no title. Yes closes it and submits with state 1; No only
     * closes it.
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
                    // Exceptions from submitState are ignored here, and submitState also catches
                    // its own.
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
     * Inserts the record on a worker thread, then finishes on the UI thread. State 1 also starts
     * the PostData service and the PostImages service for the case id before finishing. Any other
     * state finishes with the draft message. Both paths return RESULT_OK.
     */
    public void insertEntryinDB(final TxnAssessmentDO trTxnAssessmentDO, final int transactionState) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                new TxnAssessmentDA().insertAssessment(trTxnAssessmentDO);
                // The UI steps run only after insertAssessment has returned, so the upload
                // services are started after the insert call completes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (transactionState == 1) {
                            Intent intent = new Intent(AddSamplingQC.this, PostData.class);
                            intent.putExtra("IS_ACTIVITY", false);
                            startService(intent);

                            Intent intentImages = new Intent(AddSamplingQC.this, PostImages.class);
                            intentImages.putExtra("CASEID", trTxnAssessmentDO.caseId);
                            startService(intentImages);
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
}
