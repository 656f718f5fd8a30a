package com.app.nbhc;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.InwardFeildsDO;
import com.app.nbhc.utilities.CustomizedRodotoRegularEditText;
import com.app.nbhc.utilities.RobotoRegularRadioButton;
import com.app.nbhc.utilities.RobotoRegularTextView;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddInward extends BaseActivity {
    private LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<InwardFeildsDO>>>>> listLinkedHashMap;
    private int size = 0;
    long capturedMillies = 0;
    private HashMap<Integer, Object> draftData = new HashMap<>();
    private ArrayList<HashMap<Integer, Long>> dateData = new ArrayList<>();
    private boolean isDraft = false;
    private WeakHashMap<Integer, Object> errorViewHashMap;

    private String godownGuid;

    ArrayList<GodownDO> godowns;

    public class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // The bounds are built as count minus one, so (9, 3) yields at most 8 digits before
            // the point and 2 after. The empty alternative between || lets an empty field match.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0,"
                    + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // The pattern is checked against dest, the text before this edit is applied. Returning
            // "" drops the incoming characters and returning null keeps them unchanged.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }
    }


    private String tmpPath;

    private void CaptureImgfromCamera() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            File f = null;

            f = setUpPhotoFile();

            // The path is stored before launch so the photo file can be found when the camera
            // returns.
            tmpPath = f.getAbsolutePath();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
            capturedMillies = System.currentTimeMillis();

            // The result for this capture arrives under request code 99, and capturedMillies marks
            // the launch time.
            startActivityForResult(takePictureIntent, 99);
        } catch (IOException e) {
            e.printStackTrace();
            tmpPath = "";
        }

    }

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
        // Keyed by field id, the filled indicator can be found later from the field alone.
        errorViewHashMap.put(inwardFeildsDO.inwardFeildID, filled);
        // A godown field has no field type, so the key tag is left empty.
        firstView.setTag(R.string.key_tag, "");

        firstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.setVisibility(View.VISIBLE);
                // With no godowns, the second content area is cleared and nothing can be selected.
                if (godowns.size() > 0) {
                    expandGodownView(firstView, godowns, parentView, position);
                } else {
                    content1.removeAllViews();
                }
                // The listener removes itself after the first click, so the godown list expands
                // only once.
                firstView.setOnClickListener(null);
            }
        });

        // The click runs immediately, so the godown list is already built when the field appears.
        firstView.performClick();
    }

    private void addDynamicContent(LinearLayout ll, InwardFeildsDO inwardFeildsDO, LinearLayout parentView, int position) {

        View firstView = getLayoutInflater().inflate(R.layout.radio_button_first_view, ll, false);
        TextView hint = (TextView) firstView.findViewById(R.id.hint);
        LinearLayout layout = (LinearLayout) firstView.findViewById(R.id.intialView);
        LinearLayout content = (LinearLayout) firstView.findViewById(R.id.content);
        LinearLayout content1 = (LinearLayout) firstView.findViewById(R.id.content1);
        ImageView filled = (ImageView) firstView.findViewById(R.id.filled);
        final LinearLayout parent = new LinearLayout(this);
        parent.setOrientation(LinearLayout.VERTICAL);

        // Child fields are looked up by page number, then depth + 1, then the parent's field id,
        // then field type. All three outer levels must exist for this parent, or get() yields
        // null. Types not handled below add nothing.
        Set<String> fieldTypes = listLinkedHashMap.get(inwardFeildsDO.pageNo).get((inwardFeildsDO.depth + 1)).get(inwardFeildsDO.inwardFeildID).keySet();
        for (String fieldType : fieldTypes) {

            // The collapsed header row is added to ll only for radio-button children. The other
            // types add their own rows.
            if (fieldType.equalsIgnoreCase("RadioBtn")) {
                hint.setText("Select");
                ll.addView(firstView);
                firstView.setTag(inwardFeildsDO);
                errorViewHashMap.put(inwardFeildsDO.inwardFeildID, filled);
                firstView.setTag(R.string.key_tag, fieldType);

                firstView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        content.setVisibility(View.VISIBLE);

                        // The field object is read from the clicked view's tag, so the tag set
                        // above must stay an InwardFeildsDO.
                        final InwardFeildsDO obj = (InwardFeildsDO) v.getTag();

                        // Fields with no sub-categories clear the second content area instead of
                        // expanding.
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
                    // One matching draft entry is enough to expand. The break keeps performClick
                    // from running once per stored option.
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

                    // The tag is the parent field, not the child field this input edits.
                    input.setTag(inwardFeildsDO);

                    if (mInwardFeildsDO.feildType.equalsIgnoreCase("Numeric")) {

                        // Numeric fields accept a decimal point, and the filter limits the digits
                        // on each side of it.
                        input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                        input.setInputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    } else if (mInwardFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                        // Integer fields accept the ten digits only, with no sign or decimal
                        // point.
                        input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else if (mInwardFeildsDO.feildType.equalsIgnoreCase("Date")) {
                        // A date field cannot take focus, so no keyboard opens, and its value
                        // comes only from the picker below.
                        input.setFocusable(false);

                        if (isDraft) {
                            // A failed parse or lookup is only logged, and the field then has no
                            // stored time in dateData.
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

                                        // The text uses the yyyy-MM-dd form that the draft restore
                                        // parses back with the same pattern.
                                        input.setText(sdf.format(calendar.getTime()));
                                        try {

                                            // dateData is indexed by the position of parent inside
                                            // ll. When the list is shorter than that index, a new
                                            // map is appended at the end, not at the index.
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
                            // value mirrors the text. An emptied field stores "" rather than null.
                            if (s.toString().length() > 0) {
                                mInwardFeildsDO.value = s.toString();
                                // Once the field holds text, any compound drawable set on it is
                                // removed.
                                input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else {
                                mInwardFeildsDO.value = "";
                            }
                        }
                    });

                    textInputLayout.setHint(mInwardFeildsDO.feildName);
                    // The edit field is registered under the child's id so it can be found again
                    // by field id.
                    errorViewHashMap.put(mInwardFeildsDO.inwardFeildID, input);
                    ll.addView(firstViews);
                }
            } else if (fieldType.equalsIgnoreCase("Toggle")) {
                ArrayList<InwardFeildsDO> data = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).get(fieldType);
                for (int k = 0; k < data.size(); k++) {
                    final InwardFeildsDO mInwardFeildsDO = data.get(k);
                    final View firstViews = getLayoutInflater().inflate(R.layout.layout_toggle, ll, false);
                    final LinearLayout toggleContainer = (LinearLayout) firstViews.findViewById(R.id.toggleContainer);
                    final RobotoRegularTextView name = (RobotoRegularTextView) firstViews.findViewById(R.id.name);
                    final ToggleButton toggleButton = (ToggleButton) firstViews.findViewById(R.id.toggleButton);
                    // Every toggle starts as false and keeps that value unless a draft entry or
                    // the user changes it.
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
                                    for (String type : fileTypes) {
                                        if (type.equalsIgnoreCase("Numeric") || type.equalsIgnoreCase("Char") || type.equalsIgnoreCase("Date") || type.equalsIgnoreCase("Integer")) {
                                            ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(mInwardFeildsDO.pageNo).get(mInwardFeildsDO.depth + 1).get(mInwardFeildsDO.inwardFeildID).get(type);
                                            // Clearing before adding keeps repeated checks from
                                            // stacking duplicate child views.
                                            toggleContainer.removeAllViews();
                                            for (int l = 0; l < info.size(); l++) {
                                                InwardFeildsDO infoData = info.get(l);
                                                addChildView(infoData, toggleContainer, parentView, position);
                                            }
                                        }
                                    }
                                }
                            } else {
                                mInwardFeildsDO.value = false;
                                // Unchecking only hides the children, and their views stay in the
                                // container.
                                if (mInwardFeildsDO.totalSubCats > 0) {
                                    toggleContainer.setVisibility(View.GONE);
                                }
                            }
                        }
                    });

                    // The checked-change listener is already attached, so restoring a checked
                    // draft runs it and expands the toggle's children just as a user tap would.
                    if (isDraft) {
                        if (draftData.containsKey(mInwardFeildsDO.inwardFeildID)) {
                            mInwardFeildsDO.value = draftData.get(mInwardFeildsDO.inwardFeildID);
                            toggleButton.setChecked(Boolean.parseBoolean(draftData.get(mInwardFeildsDO.inwardFeildID).toString()));
                        }
                    }

                    ll.addView(firstViews);
                }

            }

        }

    }

    private void expandGodownView(View v, final ArrayList<GodownDO> godownList, final LinearLayout parentView, int position) {
        final ImageView check = (ImageView) v.findViewById(R.id.check);
        final TextView hint = (TextView) v.findViewById(R.id.hint);
        final ImageView filled = (ImageView) v.findViewById(R.id.filled);
        final LinearLayout content = (LinearLayout) v.findViewById(R.id.content);
        final LinearLayout content1 = (LinearLayout) v.findViewById(R.id.content1);
        final LinearLayout intialView = (LinearLayout) v.findViewById(R.id.intialView);
        final RadioGroup radiogroup = new RadioGroup(this);
        radiogroup.setOrientation(LinearLayout.HORIZONTAL);

        // The radio group is built only while content is empty, so repeated expansions do not add
        // the godowns twice.
        if (content.getChildCount() == 0) {

            for (int i = 0; i < godownList.size(); i++) {
                GodownDO mGodownDO = godownList.get(i);
                View radioGroup = getLayoutInflater().inflate(R.layout.layout_radio_button, radiogroup, false);
                RobotoRegularRadioButton radioButtons = (RobotoRegularRadioButton) radioGroup.findViewById(R.id.radioButton);
                radioButtons.setText(" " + mGodownDO.godownName);
                radioButtons.setId(i);
                radioButtons.setTag(mGodownDO);
                radioButtons.setPadding(0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom), 0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom));
                // The vertical orientation set here overrides the horizontal one set when the
                // group was created.
                radiogroup.setOrientation(LinearLayout.VERTICAL);
                radiogroup.addView(radioButtons);
            }
            radiogroup.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright),
                    (int) getResources().getDimension(R.dimen.radiogroup_padding_topbottom), 0, 0);
            // The listener is not attached yet, so anything this call checks does not fire
            // onCheckedChanged.
            setGodownValue(radiogroup, godownList);
            content.addView(radiogroup);
            radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    content1.setVisibility(View.GONE);
                    content.setVisibility(View.GONE);
                    // checkedId doubles as the list index because each button's id was set to its
                    // position in godownList. Those ids must stay equal to the positions.
                    hint.setText(" " + godownList.get(checkedId).godownName);
                    hint.setTextColor(getResources().getColor(R.color.colorBlack));
                    check.setVisibility(View.VISIBLE);
                    filled.setVisibility(View.VISIBLE);
                    filled.setImageResource(R.drawable.filled_icon);
                    intialView.setVisibility(View.VISIBLE);
                    AddInward.this.godownGuid = godownList.get(checkedId).godownGuid;
                    setGodownValue(radiogroup, godownList);
                }
            });

            // The list is collapsed before the preselection, and the listener hides it again after
            // a choice.
            content.setVisibility(View.GONE);
            ((RadioButton) radiogroup.getChildAt(getIntent().getExtras().getInt("POSITION"))).setChecked(true);
        }
    }

}
