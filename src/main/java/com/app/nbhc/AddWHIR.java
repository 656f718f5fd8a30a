/*
 * Builds a warehouse inspection form at run time from stored field definitions, saves it as JSON
 * and, on submit, rebuilds the case's godown list and starts the upload services. The field tree
 * is walked twice from the same definitions. The build, kids and chooser methods create views page
 * by page. The walk and walkKids methods write the values held in the Rows to JSON and mark empty
 * mandatory fields. Both walks share the Rows, the repeats map and the photo state kept on each
 * Image field's WHIRFeildsDO. Views write into the Rows as the user edits, so a page that is
 * rebuilt shows the same values. The submitState method saves the assessment and its photos. A
 * submit also turns each Label-Repeat entry into a godown and starts PostData and PostImages.
 */
package com.app.nbhc;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.TXNImagesDO;
import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.dataObjects.WHIRFeildsDO;
import com.app.nbhc.datalayer.TXNGodownsDA;
import com.app.nbhc.datalayer.TXNImagesDA;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.datalayer.WHIRFeildsDA;
import com.app.nbhc.utilities.CalendarUtility;
import com.app.nbhc.utilities.SharedPrefUtils;
import com.app.nbhc.webaccess.PostData;
import com.app.nbhc.webaccess.PostImages;
import com.app.nbhc.webaccess.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * WHIR form of a case, built like AddSamplingQC from WHIRFeildsDA.getWhirFeilds(), one ViewPager page
 * per page number. Values live in Rows (the form, or one entry of a Label-Repeat group), so views can
 * be rebuilt at any time. Saved as a TxnAssessmentDO of type "WHIR": state 2 draft, 1 submit.
 */
public class AddWHIR extends BaseActivity {

    /** The values of the form, or of one Label-Repeat entry (guid = its childguid). */
    static class Row {
        /**
         * Null for the main form, so its fields carry no childguid. For a repeat entry it is
         * written as childguid on each of the entry's fields, and submitState reads it back as the
         * godown guid.
         */
        String guid;
        /**
         * Field id to current value, written by the views' listeners and by fill from a draft. A
         * value stored here takes priority over the field's default in get.
         */
        HashMap<Integer, String> v = new HashMap<>();
        /**
         * Field id to the view that walk marks on an empty mandatory field: an EditText, the
         * GridView shared by a LabelImage's photos, or a chooser's tick ImageView. A rebuilt view
         * replaces the entry for its field.
         */
        HashMap<Integer, View> views = new HashMap<>();

        Row(String guid) {
            this.guid = guid;
        }

        String get(WHIRFeildsDO f) {
            // Never returns null: a stored value, else the default's string, else "". The walk
            // method depends on this when it calls value.isEmpty().
            return v.containsKey(f.whirFeildID) ? v.get(f.whirFeildID) : f.value == null ? "" : f.value.toString();
        }
    }

    /**
     * Nested as page number, then depth, then parent field id, then a String key, then the field
     * list; fields() reads the first three levels.
     */
    LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<WHIRFeildsDO>>>>> listLinkedHashMap;
    /**
     * Sorted page numbers; a ViewPager position is an index into this list, not a page number.
     */
    ArrayList<Integer> pages = new ArrayList<>();
    /**
     * Every field from every page in one flat list, used to match draft photos and to collect
     * photos to save.
     */
    ArrayList<WHIRFeildsDO> all = new ArrayList<>();
    /**
     * The Row behind all fields that are not inside a Label-Repeat entry.
     */
    Row main = new Row(null);
    /** Label-Repeat entries keyed by the group's JSON key. */
    HashMap<String, ArrayList<Row>> repeats = new HashMap<>();
    ArrayList<GodownDO> godowns;
    EnquiryDo enquiryDo;
    /**
     * The assessment's guid, replaced by a reopened draft's guid so the save and the photo rows
     * use the draft's guid. tmpPath holds the camera output file between the capture and
     * onActivityResult.
     */
    String guid = StringUtils.getUniqueUUID(), tmpPath;
    ViewPager viewPager;
    Button next;
    /**
     * size is the side of a photo cell in pixels; firstError is set by form() to a pager position,
     * or -1.
     */
    int CURRENTPAGE = 0, size, firstError;
    /**
     * Once walk sets this, the ImageAdapter draws the error icon on every mandatory Image field
     * that has no photo.
     */
    boolean imageError = false;
    /**
     * The Image field and grid adapter whose cell started the camera, so onActivityResult knows
     * where the photo belongs.
     */
    WHIRFeildsDO camField;
    BaseAdapter camAdapter;

    @Override
    public void initialiseView() {
        LinearLayout l = (LinearLayout) inflater.inflate(R.layout.activity_add_whir, null);
        activity_container.addView(l);
        l.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        enquiryDo = (EnquiryDo) getIntent().getSerializableExtra("ENQUIRY");
        godowns = godowns();
        // Three cells per row: the screen width less three paddings, divided by three. For a 1080
        // px screen and a 20 px padding this gives (1080 - 60) / 3 = 340 px.
        size = (getResources().getDisplayMetrics().widthPixels - (int) (getResources().getDimension(R.dimen.form_padding_topbottom) * 3)) / 3;
        listLinkedHashMap = new WHIRFeildsDA().getWhirFeilds();
        // With no definitions the map is empty, so pages is empty, the pager shows nothing and
        // Next does nothing.
        if (listLinkedHashMap == null) listLinkedHashMap = new LinkedHashMap<>();
        pages.addAll(listLinkedHashMap.keySet());
        Collections.sort(pages);
        // Flattens all four levels of the map into all.
        for (LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<WHIRFeildsDO>>>> d : listLinkedHashMap.values())
            for (LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<WHIRFeildsDO>>> p : d.values())
                for (LinkedHashMap<String, ArrayList<WHIRFeildsDO>> t : p.values())
                    for (ArrayList<WHIRFeildsDO> list : t.values()) all.addAll(list);
        // Loads the draft before the pager adapter exists, so every view built later reads the
        // draft's values through Row.get.
        if (getIntent().getBooleanExtra("IS_DRAFT", false)) fetchDraftInfo();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        next = (Button) findViewById(R.id.next);
        // Keeps every page alive, so walk can mark errors on views of pages that are not on
        // screen. ViewPager takes no limit below 1.
        viewPager.setOffscreenPageLimit(Math.max(1, pages.size()));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup collection, int position) {
                LinearLayout page = (LinearLayout) inflater.inflate(R.layout.activity_new_whir, null);
                // A page holds its top-level fields (depth 1, parent 0), all bound to the main
                // Row.
                for (WHIRFeildsDO f : fields(pages.get(position), 1, 0))
                    build(f, (LinearLayout) page.findViewById(R.id.container), main);
                collection.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup collection, int position, Object view) {
                collection.removeView((View) view);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // With a single page the first button is already the submit.
        next.setText(pages.size() > 1 ? "Next" : "Submit");
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CURRENTPAGE = position;
                next.setText(position == pages.size() - 1 ? "Submit" : "Next");
            }
        });
        next.setOnClickListener(v -> {
            // Next moves forward. On the last page it validates and asks for confirmation. With no
            // pages it does nothing.
            if (CURRENTPAGE < pages.size() - 1) viewPager.setCurrentItem(CURRENTPAGE + 1);
            else if (!pages.isEmpty()) setNextButtonFunctionality();
        });
        findViewById(R.id.previous).setOnClickListener(v -> {
            if (CURRENTPAGE != 0) viewPager.setCurrentItem(CURRENTPAGE - 1);
        });
        showSaveDraftIcon();
        // A draft save also runs form(), which marks empty mandatory fields but does not stop the
        // save.
        save_draft.setOnClickListener(v -> submitState(2));
    }

    /** The godowns the form starts from (GODOWN extra, else the case's stored ones). */
    ArrayList<GodownDO> godowns() {
        // A GODOWN extra wins; without it, the stored godowns of enquiryDo's case are used.
        ArrayList<GodownDO> list = (ArrayList<GodownDO>) getIntent().getSerializableExtra("GODOWN");
        return list != null ? list : new TXNGodownsDA().getGodowns(enquiryDo);
    }

    /** Replaces the case's godowns by the ones the submitted form lists. */
    void saveGodowns(ArrayList<GodownDO> list) {
        // Deletes first, so the inserted list becomes the case's whole WHIR godown set.
        new TXNGodownsDA().deleteCurrentWhirGodown(enquiryDo.caseId);
        new TXNGodownsDA().insertGodowns(list, enquiryDo.casetype);
    }

    /**
     * Loads the WHIR draft tapped in DraftActivity (GUID extra), which may be another case's, else
     * this case's, into the Rows, and its photos into the Image fields.
     */
    private void fetchDraftInfo() {
        String tapped = getIntent().getStringExtra("GUID");
        // Looks only at drafts (state 2). It takes the first WHIR row whose guid equals the tapped
        // GUID, or, with no GUID, whose caseId is this case's; the break stops after that row.
        for (TxnAssessmentDO t : new TxnAssessmentDA().getAssessment(2)) {
            if (!"WHIR".equalsIgnoreCase(t.assessmentType) || !(tapped == null ? enquiryDo.caseId.equals(t.caseId) : tapped.equals(t.guid))) continue;
            if (tapped != null) {
                // A draft tapped from the draft list may belong to another case. The screen
                // switches to that case so the save goes there, and reloads that case's godowns.
                enquiryDo.caseId = t.caseId;
                enquiryDo.enquiryCode = t.enquiryCode;
                enquiryDo.casetype = t.caseType;
                godowns = godowns();
            }
            try {
                guid = t.guid;
                JSONObject json = new JSONObject(t.jsonValue);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // "fields" holds the main form's field objects. Any other key is a
                    // Label-Repeat group holding one array per entry, in the shape walk writes.
                    JSONArray a = json.getJSONArray(key);
                    if (key.equals("fields")) fill(main, a);
                    else {
                        ArrayList<Row> rows = new ArrayList<>();
                        for (int i = 0; i < a.length(); i++)
                            rows.add(fill(new Row(StringUtils.getUniqueUUID()), a.getJSONArray(i)));
                        repeats.put(key, rows);
                    }
                }
                // An Image field's saved value is its imageuuid, so a stored photo whose imguuid
                // equals that value gives the field back its path and capture time. Only values in
                // the main Row are checked.
                for (TXNImagesDO im : new TXNImagesDA().getImages(guid))
                    for (WHIRFeildsDO f : all)
                        if (im.imguuid.equals(main.get(f))) {
                            f.imageuuid = im.imguuid;
                            f.imagePath = im.IMGPATH;
                            f.captureDate = im.captureTime;
                        }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }

    /**
     * Puts each object's id and value into the Row. Every object of one entry carries the same
     * childguid, so the Row takes that guid.
     */
    static Row fill(Row row, JSONArray a) throws Exception {
        for (int k = 0; k < a.length(); k++) {
            JSONObject o = a.getJSONObject(k);
            row.v.put(o.getInt("id"), o.getString("value"));
            if (o.has("childguid")) row.guid = o.getString("childguid");
        }
        return row;
    }

    static boolean is(String type, String... names) {
        // Case-insensitive match; a null type matches no name, because equalsIgnoreCase(null) is
        // false.
        for (String n : names) if (n.equalsIgnoreCase(type)) return true;
        return false;
    }

    /** Active fields of one group, in sort order. */
    ArrayList<WHIRFeildsDO> fields(int page, int depth, int parent) {
        ArrayList<WHIRFeildsDO> list = new ArrayList<>();
        // The page must be a key of the map. A missing depth or parent gives an empty list.
        LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<WHIRFeildsDO>>> d = listLinkedHashMap.get(page).get(depth);
        if (d != null && d.get(parent) != null)
            for (ArrayList<WHIRFeildsDO> l : d.get(parent).values())
                for (WHIRFeildsDO f : l) if (f.isActive == 1) list.add(f);
        // Sorts ascending by sortPosition, for example positions 3, 1, 2 come out 1, 2, 3.
        Collections.sort(list, (a, b) -> a.sortPosition - b.sortPosition);
        return list;
    }

    /** The children of f, one depth down; a LabelImage's Image children may sit at its own depth. */
    ArrayList<WHIRFeildsDO> children(WHIRFeildsDO f) {
        ArrayList<WHIRFeildsDO> list = fields(f.pageNo, f.depth + 1, f.whirFeildID);
        // The same-depth lookup finds Image fields whose parent is this LabelImage but that sit on
        // its own depth.
        if (is(f.feildType, "LabelImage")) list.addAll(fields(f.pageNo, f.depth, f.whirFeildID));
        return list;
    }

    /** The choices of a field: its RadioBtn children, or all children of a DropDown. */
    ArrayList<WHIRFeildsDO> options(WHIRFeildsDO f) {
        ArrayList<WHIRFeildsDO> list = new ArrayList<>();
        for (WHIRFeildsDO k : children(f))
            if (is(k.feildType, "RadioBtn") || is(f.feildType, "DropDown")) list.add(k);
        return list;
    }

    /** Entries of a Label-Repeat group; a new form gets one per godown (first child = its name). */
    ArrayList<Row> rows(WHIRFeildsDO f) {
        // The group key drops spaces and lowercases the name, so "Godown Details" becomes
        // "godowndetails". The same key is used in the JSON by walk and when a draft is loaded.
        String key = f.feildName.replace(" ", "").toLowerCase();
        if (!repeats.containsKey(key)) {
            ArrayList<Row> rows = new ArrayList<>();
            ArrayList<WHIRFeildsDO> kids = children(f);
            for (GodownDO g : godowns) {
                // An entry built from a godown keeps the godown's guid. It is written as
                // childguid, and submitState uses it to match the entry back to the godown.
                Row r = new Row(g.godownGuid != null ? g.godownGuid : StringUtils.getUniqueUUID());
                // Prefills the first child with the godown name; submitState later reads the first
                // value of each entry as the godown name.
                if (kids.size() > 0) r.v.put(kids.get(0).whirFeildID, g.godownName);
                rows.add(r);
            }
            // With no godowns the group still starts with one empty entry.
            if (rows.isEmpty()) rows.add(new Row(StringUtils.getUniqueUUID()));
            repeats.put(key, rows);
        }
        return repeats.get(key);
    }

    /** The godown a godown DropDown (one without children) names. */
    GodownDO godown(WHIRFeildsDO f, String name) {
        // A DropDown with no children lists the godowns. The chosen name leads back to its
        // GodownDO, and walk writes that godown's guid as lineguid.
        if (is(f.feildType, "DropDown") && children(f).isEmpty())
            for (GodownDO g : godowns) if (name.equals(g.godownName)) return g;
        return null;
    }

    /**
     * Picks the view by field type. RadioBtn fields are shown by their parent's chooser and Image
     * fields by a LabelImage's grid, so neither is built here; every other unlisted type becomes a
     * text input.
     */
    void build(final WHIRFeildsDO f, LinearLayout parent, final Row row) {
        String t = f.feildType;
        final int id = f.whirFeildID;
        if (is(t, "LabelImage")) {
            View v = inflater.inflate(R.layout.image_layout, parent, false);
            ((TextView) v.findViewById(R.id.image_header)).setText(f.feildName);
            // The shared image layout also has document controls; they are hidden here.
            for (int i : new int[]{R.id.spnDocType, R.id.txt_docImages, R.id.CaptureImagebtn, R.id.UploadDocsGrid})
                v.findViewById(i).setVisibility(View.GONE);
            ArrayList<WHIRFeildsDO> images = new ArrayList<>();
            for (WHIRFeildsDO k : children(f)) if (is(k.feildType, "Image")) images.add(k);
            GridView grid = (GridView) v.findViewById(R.id.image_grid);
            grid.setAdapter(new ImageAdapter(images));
            // Grid rows are the image count divided by three, rounded up. With 4 images: (4 + 2) /
            // 3 = 2 rows, so the height is (size + text_height) * 2 + 12.
            int lines = (images.size() + 2) / 3;
            grid.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.text_height)) * lines + lines * 6;
            // Every photo field of the grid maps to the same GridView, so an error on any of them
            // refreshes the whole grid.
            for (WHIRFeildsDO k : images) row.views.put(k.whirFeildID, grid);
            parent.addView(v);
        } else if (is(t, "Label", "Label-Repeat", "DropDown")) {
            View v = inflater.inflate(R.layout.layout_text, parent, false);
            ((TextView) v.findViewById(R.id.header)).setText(f.feildName);
            // Only top-level headers keep the separator line.
            if (f.depth > 1) v.findViewById(R.id.sep).setVisibility(View.GONE);
            final LinearLayout box = (LinearLayout) v.findViewById(R.id.headerContainer);
            if (is(t, "Label-Repeat")) {
                v.findViewById(R.id.addMoreLayout).setVisibility(View.VISIBLE);
                v.findViewById(R.id.addMore).setOnClickListener(b -> {
                    // A new entry gets a fresh guid and is appended to the group's list in
                    // repeats, so walk writes it and submitState turns it into a godown.
                    Row r = new Row(StringUtils.getUniqueUUID());
                    rows(f).add(r);
                    buildRow(f, box, r);
                });
                // The first call to rows(f) creates the default entries, one per godown.
                for (Row r : rows(f)) buildRow(f, box, r);
            } else kids(f, box, row);
            parent.addView(v);
        } else if (is(t, "Toggle")) {
            View v = inflater.inflate(R.layout.layout_toggle, parent, false);
            ((TextView) v.findViewById(R.id.name)).setText(f.feildName);
            final LinearLayout box = (LinearLayout) v.findViewById(R.id.toggleContainer);
            ToggleButton toggle = (ToggleButton) v.findViewById(R.id.toggleButton);
            // The listener is set before setChecked, so restoring a stored "true" runs it and
            // builds the children. Turning it off removes the child views, but their values stay
            // in the Row; walk skips them while the toggle is off.
            toggle.setOnCheckedChangeListener((b, on) -> {
                row.v.put(id, "" + on);
                box.removeAllViews();
                box.setVisibility(on ? View.VISIBLE : View.GONE);
                if (on) kids(f, box, row);
            });
            toggle.setChecked(Boolean.parseBoolean(row.get(f)));
            parent.addView(v);
        } else if (!is(t, "RadioBtn", "Image")) {
            View v = inflater.inflate(R.layout.input_layout, parent, false);
            ((TextInputLayout) v.findViewById(R.id.textInputLayout)).setHint(f.feildName);
            final EditText input = (EditText) v.findViewById(R.id.input);
            // The text is set before the watcher is added, so a default value is not copied into
            // the Row until the user edits it.
            input.setText(row.get(f));
            if (is(t, "Numeric", "Calc"))
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            else if (is(t, "Integer")) input.setInputType(InputType.TYPE_CLASS_NUMBER);
            else if (is(t, "Date")) {
                // Not focusable, so no keyboard opens; the picker sets the text, and the watcher
                // stores it.
                input.setFocusable(false);
                input.setOnClickListener(b -> {
                    final Calendar c = Calendar.getInstance();
                    DatePickerDialog d = new DatePickerDialog(this, (p, y, m, day) -> {
                        c.set(y, m, day);
                        input.setText(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    // Stops the picker at today, so no future date can be chosen.
                    d.getDatePicker().setMaxDate(System.currentTimeMillis());
                    d.show();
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
                    row.v.put(id, s.toString());
                    // Typing clears the alert icon that walk puts on an empty mandatory field.
                    input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            });
            row.views.put(id, input);
            parent.addView(v);
        }
    }

    /**
     * Each repeat entry gets its own vertical block, and its children are bound to that entry's
     * Row.
     */
    void buildRow(WHIRFeildsDO f, LinearLayout box, Row r) {
        LinearLayout l = new LinearLayout(this);
        l.setOrientation(LinearLayout.VERTICAL);
        box.addView(l);
        kids(f, l, r);
    }

    /** The children of f: a chooser for its options, then the other children. */
    void kids(WHIRFeildsDO f, LinearLayout box, Row row) {
        ArrayList<WHIRFeildsDO> opts = options(f);
        chooser(f, opts, box, row);
        // Option children are left out here because chooser shows them, and builds only the chosen
        // option's children.
        for (WHIRFeildsDO k : children(f)) if (!opts.contains(k)) build(k, box, row);
    }

    /** Radio list of f's options (or of the godowns, for a godown DropDown); the value is the chosen name. */
    void chooser(final WHIRFeildsDO f, final ArrayList<WHIRFeildsDO> opts, LinearLayout box, final Row row) {
        final ArrayList<String> names = new ArrayList<>();
        for (WHIRFeildsDO o : opts) names.add(o.feildName);
        // A DropDown with no children offers the godown names.
        if (is(f.feildType, "DropDown") && opts.isEmpty()) for (GodownDO g : godowns) names.add(g.godownName);
        // A field with nothing to choose gets no chooser.
        if (names.isEmpty()) return;
        View v = inflater.inflate(R.layout.radio_button_first_view, box, false);
        final TextView hint = (TextView) v.findViewById(R.id.hint);
        final LinearLayout content = (LinearLayout) v.findViewById(R.id.content), content1 = (LinearLayout) v.findViewById(R.id.content1);
        final ImageView filled = (ImageView) v.findViewById(R.id.filled);
        RadioGroup group = new RadioGroup(this);
        for (int i = 0; i < names.size(); i++) {
            RadioButton b = (RadioButton) inflater.inflate(R.layout.layout_radio_button, group, false);
            b.setText(" " + names.get(i));
            // Each button's id is its index, so the id the group reports indexes names and, for
            // real options, opts.
            b.setId(i);
            group.addView(b);
        }
        content.addView(group);
        content.setVisibility(View.GONE);
        hint.setText("Select");
        v.setOnClickListener(b -> content.setVisibility(content.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        group.setOnCheckedChangeListener((g, i) -> {
            // The stored value is the chosen name, not a field id; walkKids compares option names
            // with it.
            row.v.put(f.whirFeildID, names.get(i));
            hint.setText(" " + names.get(i));
            filled.setImageResource(R.drawable.filled_icon);
            filled.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            content1.removeAllViews();
            content1.setVisibility(View.VISIBLE);
            // Godown names have no fields under them, so only an index inside opts builds
            // children. A new choice replaces the previous option's children.
            if (i < opts.size()) kids(opts.get(i), content1, row);
        });
        // The tick icon also serves as the error marker that walk sets when nothing is chosen.
        row.views.put(f.whirFeildID, filled);
        box.addView(v);
        int chosen = names.indexOf(row.get(f));
        // A stored value found in the list is checked again, which runs the listener and rebuilds
        // the chosen option's children. A value not in the list leaves nothing checked.
        if (chosen >= 0) ((RadioButton) group.getChildAt(chosen)).setChecked(true);
    }

    /** Builds the form JSON; firstError gets the first page with an empty mandatory field (-1: none). */
    JSONObject form() throws Exception {
        JSONObject result = new JSONObject();
        JSONArray fields = new JSONArray();
        result.put("fields", fields);
        // Reset on each run, so errors from an earlier run do not stay.
        firstError = -1;
        for (int p = 0; p < pages.size(); p++)
            for (WHIRFeildsDO f : fields(pages.get(p), 1, 0))
                if (walk(f, main, result, fields) && firstError < 0) firstError = p;
        return result;
    }

    /** Writes f (and what of it is in use) to out, marking each empty mandatory field; true on such a field. */
    boolean walk(WHIRFeildsDO f, Row row, JSONObject result, JSONArray out) throws Exception {
        boolean err = false;
        String t = f.feildType, value = row.get(f);
        // A repeat field itself is not written. Each entry becomes its own array under the group
        // key in result, not in out.
        if (is(t, "Label-Repeat")) {
            JSONArray rows = new JSONArray();
            for (Row r : rows(f)) {
                JSONArray a = new JSONArray();
                err |= walkKids(f, r, result, a);
                rows.put(a);
            }
            result.put(f.feildName.replace(" ", "").toLowerCase(), rows);
            return err;
        }
        // An Image field's value is its photo uuid while a path is set. After trash clears the
        // path, the value is "" again.
        if (is(t, "Image")) value = TextUtils.isEmpty(f.imagePath) ? "" : f.imageuuid;
        JSONObject o = new JSONObject().put("name", f.feildName).put("value", value)
                .put("parentid", "" + f.parentID).put("type", t).put("id", "" + f.whirFeildID);
        if (row.guid != null) o.put("childguid", row.guid);
        // Null unless f is a godown DropDown whose value names a known godown.
        GodownDO g = godown(f, value);
        if (g != null) o.put("lineguid", g.godownGuid);
        out.put(o);
        // isMandatory is a String read as a boolean. Toggle and LabelImage fields are never
        // flagged, nor is a Label with no options, since it holds no value. For example, a
        // mandatory Label with Yes and No options and nothing chosen gets the alert on its tick
        // icon.
        if (value.isEmpty() && Boolean.parseBoolean(f.isMandatory) && !is(t, "Toggle", "LabelImage")
                && !(is(t, "Label") && options(f).isEmpty())) {
            err = true;
            // A field whose view was never built, such as one under a closed toggle, has no entry;
            // it still counts as an error but nothing is marked.
            View e = row.views.get(f.whirFeildID);
            if (e instanceof EditText)
                ((EditText) e).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert_icon, 0);
            else if (e instanceof GridView) {
                imageError = true;
                ((BaseAdapter) ((GridView) e).getAdapter()).notifyDataSetChanged();
            } else if (e instanceof ImageView) {
                ((ImageView) e).setImageResource(R.drawable.alert_icon);
                e.setVisibility(View.VISIBLE);
            }
        }
        // A toggle that is off hides its children, so they are neither written nor checked.
        if (is(t, "Toggle") && !Boolean.parseBoolean(value)) return err;
        return walkKids(f, row, result, out) | err;
    }

    /**
     * Non-option children are walked. Of the options, only the one whose name equals the stored
     * value has its own children walked; the options themselves are never written. With value
     * "Yes", the children of Yes are walked and those of No are skipped.
     */
    boolean walkKids(WHIRFeildsDO f, Row row, JSONObject result, JSONArray out) throws Exception {
        boolean err = false;
        ArrayList<WHIRFeildsDO> opts = options(f);
        for (WHIRFeildsDO k : children(f))
            if (!opts.contains(k)) err |= walk(k, row, result, out);
            else if (k.feildName.equals(row.get(f))) err |= walkKids(k, row, result, out);
        return err;
    }

    public void setNextButtonFunctionality() {
        try {
            form();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Moves to the first page with an error. Otherwise, if Play Services are present and GPS
        // is off, it asks for location first. Otherwise it asks for confirmation.
        if (firstError >= 0) viewPager.setCurrentItem(firstError);
        else if (isPlayServicesAvailable && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            showLocationDialogs();
        else {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog);
            ((TextView) dialog.findViewById(R.id.label)).setText("Please confirm the data enter is accurate, as once submitted you can’t edit the same.");
            dialog.findViewById(R.id.btnYes).setOnClickListener(v -> {
                dialog.cancel();
                // Only the Yes button leads to the final save.
                submitState(1);
            });
            dialog.findViewById(R.id.btnNo).setOnClickListener(v -> dialog.cancel());
            dialog.show();
        }
    }

    /** Saves the form (1 submit, 2 draft) with its photos; a submit also rebuilds the godowns and starts the uploads. */
    void submitState(int state) {
        try {
            // Runs for drafts too, so the saved JSON always has the current shape; errors are
            // marked but do not stop the save.
            JSONObject result = form();
            TxnAssessmentDO t = new TxnAssessmentDO();
            t.assessmentType = "WHIR";
            t.cddNumber = "";
            t.enquiryCode = enquiryDo.enquiryCode;
            t.caseId = enquiryDo.caseId;
            t.caseType = enquiryDo.casetype;
            t.guid = guid;
            t.jsonValue = result.toString();
            t.lat = lattitude;
            t.lang = longitude;
            t.syncStatus = 0;
            t.txnState = state;
            // Both dates get the same timestamp, taken at this save.
            t.submittedDate = t.updatedDate = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
            t.submittedBy = SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "USERID");
            new TxnAssessmentDA().insertAssessment(t);
            ArrayList<TXNImagesDO> images = new ArrayList<>();
            for (WHIRFeildsDO f : all)
                if (is(f.feildType, "Image") && !TextUtils.isEmpty(f.imagePath)) {
                    TXNImagesDO im = new TXNImagesDO();
                    im.imguuid = f.imageuuid;
                    im.uuid = guid;
                    im.IMGPATH = f.imagePath;
                    im.captureTime = f.captureDate;
                    im.syncStatus = 0;
                    im.assessmentType = "WHIR";
                    im.caseType = enquiryDo.casetype;
                    im.godownguid = "";
                    images.add(im);
                }
            new TXNImagesDA().deleteDraftImagefromDB(guid);
            new TXNImagesDA().insertTrxImages(images);
            // Only a submit rebuilds the godowns and starts the uploads; a draft stays local.
            if (state == 1) {
                ArrayList<GodownDO> list = new ArrayList<>();
                Iterator<String> keys = result.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // "fields" is skipped by using an empty array. Every other key is a
                    // Label-Repeat group, and each non-empty entry becomes one godown built from
                    // its first object, for example two entries with first values "G1" and "G2"
                    // give two godowns.
                    JSONArray rows = key.equals("fields") ? new JSONArray() : result.getJSONArray(key);
                    for (int j = 0; j < rows.length(); j++) {
                        if (rows.getJSONArray(j).length() == 0) continue;
                        JSONObject o = rows.getJSONArray(j).getJSONObject(0);
                        GodownDO d = new GodownDO();
                        d.caseID = enquiryDo.caseId;
                        d.enquiryCode = enquiryDo.enquiryCode;
                        d.godownName = o.getString("value");
                        // The entry's guid also serves as its ID, unless a known godown with that
                        // guid supplies its own ID and WHIR flag.
                        d.godownGuid = d.godownID = o.getString("childguid");
                        d.isWhirNotRequired = "0";
                        for (GodownDO g : godowns)
                            if (d.godownGuid.equals(g.godownGuid)) {
                                if (g.godownID != null) d.godownID = g.godownID;
                                if (g.isWhirNotRequired != null) d.isWhirNotRequired = g.isWhirNotRequired;
                            }
                        list.add(d);
                    }
                }
                // An empty list leaves the stored godowns as they were.
                if (list.size() > 0) saveGodowns(list);
                startService(new Intent(this, PostData.class).putExtra("IS_ACTIVITY", false));
                startService(new Intent(this, PostImages.class).putExtra("CASEID", t.caseId));
            }
            setResult(RESULT_OK);
            finish();
            // Shown after finish() is called.
            showSnackBar(state == 1 ? "Successfully Submitted." : "Successfully saved in Draft.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the request code ImageAdapter uses for the camera. A cancelled capture leaves the
        // field as it was.
        if (requestCode == 99 && resultCode == RESULT_OK && camField != null) {
            camField.imagePath = tmpPath;
            // Each capture gets a new uuid, so a retaken photo is saved under a new id.
            camField.imageuuid = StringUtils.getUniqueUUID();
            camField.captureDate = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
            camAdapter.notifyDataSetChanged();
        }
    }

    /** Photo cells of a LabelImage: tap to take, trash to drop, preview to view full size. */
    class ImageAdapter extends BaseAdapter {
        /**
         * The WHIRFeildsDO objects are the same ones in all, so the photo state set here is what
         * submitState saves.
         */
        final ArrayList<WHIRFeildsDO> images;

        ImageAdapter(ArrayList<WHIRFeildsDO> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final WHIRFeildsDO f = images.get(position);
            // A new cell is inflated on every call; convertView is not reused.
            View v = inflater.inflate(R.layout.image_placeholder, null);
            ImageView image = (ImageView) v.findViewById(R.id.image);
            image.getLayoutParams().height = image.getLayoutParams().width = size;
            ((TextView) v.findViewById(R.id.name)).setText(f.feildName);
            boolean taken = !TextUtils.isEmpty(f.imagePath);
            v.findViewById(R.id.fullview).setVisibility(taken ? View.VISIBLE : View.GONE);
            if (taken) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of the width and height, for example 4000x3000 to 1000x750.
                options.inSampleSize = 4;
                image.setImageBitmap(BitmapFactory.decodeFile(f.imagePath, options));
            } else
                image.setImageResource(imageError && Boolean.parseBoolean(f.isMandatory) ? R.drawable.capturephotoerror_icon : R.drawable.capturephoto_icon);
            image.setOnClickListener(b -> {
                try {
                    // The photo goes to a new uniquely named file in the NBHC folder on external
                    // storage.
                    File dir = new File(Environment.getExternalStorageDirectory(), "NBHC");
                    dir.mkdirs();
                    File file = File.createTempFile("IMG_", ".jpg", dir);
                    tmpPath = file.getAbsolutePath();
                    camField = f;
                    camAdapter = this;
                    // With EXTRA_OUTPUT the camera writes the full photo to tmpPath, so
                    // onActivityResult does not read the returned data.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), 99);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            v.findViewById(R.id.trash).setOnClickListener(b -> {
                // Only the path is cleared. walk then writes "" for the field, and submitState
                // skips it.
                f.imagePath = "";
                notifyDataSetChanged();
            });
            // The viewer gets this grid's whole field list and starts at the tapped cell.
            v.findViewById(R.id.preview).setOnClickListener(b -> startActivity(new Intent(AddWHIR.this, ViewPagerActivity.class).putExtra("IMAGE", images).putExtra("POSITION", position)));
            return v;
        }
    }
}
