package com.app.nbhc;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.OutwardFieldsDO;
import com.app.nbhc.dataObjects.StackDO;
import com.app.nbhc.utilities.CustomTypeface;
import com.app.nbhc.utilities.CustomizedRodotoRegularEditText;
import com.app.nbhc.utilities.RobotoRegularTextView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the outward entry form from the nested field map. Each field type gets its own view,
 * repeated blocks store one value per slot, and saved draft values are restored as the views are
 * built.
 */
public class AddOutward extends BaseActivity {
    /**
     * Maps a field id to the view used to flag it. This is a single input, a list of inputs with
     * one per repeat, or the radio "filled" image, so readers must check the type before casting.
     */
    private WeakHashMap<Integer, Object> errorViewHashMap;
    private ArrayList<GodownDO> godowns;
    /**
     * Keyed by page number, then depth, then parent field id, then field type name, with the child
     * fields of that type at the leaf.
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>>> listLinkedHashMap;
    private ArrayList<LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>>> pageData;
    ArrayList<StackDO> stacks;
    private int size = 0;
    /**
     * Saved values by field id. Repeated fields hold a list indexed by repeat slot, in which "0"
     * or "" means nothing was entered.
     */
    private HashMap<Integer, Object> draftData = new HashMap<>();
    /**
     * One map per repeat block, indexed by the block's child position, holding date field id to
     * epoch milliseconds.
     */
    private ArrayList<HashMap<Integer, Long>> dateData = new ArrayList<>();
    private ArrayList<CustomizedRodotoRegularEditText> lstNoOfBagsFld = new ArrayList<>();
    private ArrayList<CustomizedRodotoRegularEditText> lstQtyFld = new ArrayList<>();
    private ArrayList<CustomizedRodotoRegularEditText> lstBalNofBagsStackFld = new ArrayList<>();
    private ArrayList<CustomizedRodotoRegularEditText> lstBalWeightStackFld = new ArrayList<>();
    private ArrayList<OutwardFieldsDO> lstmStackNos = new ArrayList<>();
    int childs = 0;
    private boolean isDraft = false;
    int counter = 1;

    /** Limits the digits allowed before and after the decimal point. */
    public class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // The limits are passed minus one because the check runs on the text before the edit.
            // With (9,3) the pattern allows up to 8 integer digits and 2 decimals in the current
            // text, so one more keystroke can reach 9 and 3, and the next one is refused. The
            // empty alternative after "||" lets an empty field match, and "(\.)?" lets a lone dot
            // match.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The match is against dest, the field's content before this change, not against the
            // incoming source. Returning "" drops the insertion; returning null keeps it
            // unchanged.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }
    }

    /** Adds repeatable dynamic views for a whirs field based on field type. */
    private void addDynamicContent(final LinearLayout headerContainer, final OutwardFieldsDO whirFeildsDO, final LinearLayout container, final int position, final boolean isRepeated) {

        // The radio-style header is inflated up front. It is only added to the container for
        // "RadioBtn" fields or a "Stack No" label.
        View firstView = getLayoutInflater().inflate(R.layout.radio_button_first_view, headerContainer, false);
        TextView hint = (TextView) firstView.findViewById(R.id.hint);
        LinearLayout layout = (LinearLayout) firstView.findViewById(R.id.intialView);
        final LinearLayout content = (LinearLayout) firstView.findViewById(R.id.content);
        final LinearLayout content1 = (LinearLayout) firstView.findViewById(R.id.content1);
        final ImageView filled = (ImageView) firstView.findViewById(R.id.filled);
        final TextView headerLabel = (TextView) firstView.findViewById(R.id.headerLabel);

        // Repeated fields go into their own vertical block, so one repeat can be removed as a
        // unit.
        final LinearLayout parent = new LinearLayout(this);
        parent.setOrientation(LinearLayout.VERTICAL);
        if (isRepeated) {
            final View labelViews = getLayoutInflater().inflate(R.layout.sub_header, parent, false);
            final RobotoRegularTextView label = (RobotoRegularTextView) labelViews.findViewById(R.id.label);
            ImageButton close = (ImageButton) labelViews.findViewById(R.id.close);
            parent.addView(labelViews);
            headerContainer.addView(parent);
            // A repeat's child index in the container, halved, is the slot used in the per-repeat
            // value lists. For example, child index 4 gives slot 2 here, and childs becomes 3.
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
            close.setVisibility(View.GONE);
            label.setText("__");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pages are numbered from 1, so every page from 1 to pageData.size() is asked
                    // to drop this repeat's values.
                    for (int j = 1; j <= pageData.size(); j++) {
                        removeRepeatedValue(j, 1, 0, headerContainer.indexOfChild(parent));
                    }
                    // The index is read before removeView, because after removal indexOfChild
                    // returns -1. dateData uses the raw child index, not the halved slot, and is
                    // only trimmed when it has an entry at that index.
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
        // The lookup runs page, then depth + 1, then parent field id, then field type. Every level
        // must exist for this field, or get returns null and the chain throws. LinkedHashMap keeps
        // the field types in insertion order, so views are built in that order.
        for (final String fieldType : listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).keySet()) {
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
                firstView.setTag(whirFeildsDO);
                // For radio fields the "filled" image marks the field, not an input.
                errorViewHashMap.put(whirFeildsDO.outwardFeildID, filled);
                firstView.setTag(R.string.key_tag, fieldType);
                firstView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        content.setVisibility(View.VISIBLE);
                        OutwardFieldsDO obj = (OutwardFieldsDO) view.getTag();
                        // Options are expanded only when the field has sub-categories. Otherwise
                        // any earlier expansion is cleared.
                        if (obj.totalSubCats > 0) {
                            expandRadioView(firstView, obj.pageNo, obj.depth + 1, obj.outwardFeildID, (String) view.getTag(R.string.key_tag), container, position, whirFeildsDO, isRepeated, headerContainer);
                        } else {
                            content1.removeAllViews();
                        }
                    }
                });
                // When restoring a draft, the view is clicked if any of its child fields has a
                // saved value. The click expands the nested options so the saved children get
                // built and filled.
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
                    // The same "yyyy-MM-dd" format is used to show picked dates and to parse saved
                    // ones, so both must stay in this form.
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    TextInputLayout textInputLayout = (TextInputLayout) firstViews.findViewById(R.id.textInputLayout);
                    final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) firstViews.findViewById(R.id.input);
                    firstViews.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);

                    // "Stack No (Other)" is hidden and disabled whenever a stack list is present,
                    // because the stack then comes from the picker instead.
                    if(mWhirFeildsDO.feildName.equalsIgnoreCase("Stack No (Other)")){
                        if (stacks != null && stacks.size() > 0) {
                            input.setEnabled(false);
                            textInputLayout.setVisibility(View.GONE);
                            input.setVisibility(View.GONE);
                        }
                    }else if (mWhirFeildsDO.feildName.equalsIgnoreCase("No. of Bags")){
                        // These inputs are gathered across all repeats in creation order, so index
                        // n in each list belongs to the same repeat.
                        lstNoOfBagsFld.add(input);
                    }else if(mWhirFeildsDO.feildName.equalsIgnoreCase("Quantity (Weight) in MT")){
                        lstQtyFld.add(input);
                    }

                    if (isDraft && draftData.containsKey(mWhirFeildsDO.outwardFeildID)) {
                        // For repeated fields this assigns the draft's own list object, so later
                        // edits through value also change the list held in draftData.
                        mWhirFeildsDO.value = draftData.get(mWhirFeildsDO.outwardFeildID);
                        if (isRepeated) {
                            if(mWhirFeildsDO.feildType.equalsIgnoreCase("Date")){
                                // "0" and "" both mean no saved date, so the field is left blank.
                                if(((ArrayList)draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent)/2).equals("0") || ((ArrayList)draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent)/2).equals("")){
                                    input.setText("");
                                }else {
                                    input.setText((String) ((ArrayList) draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent) / 2));
                                }
                            }else {
                                // A missing slot or a non-string entry throws here. The exception
                                // is only logged, and the field stays empty.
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
                        // When there are no draft values, a repeated "Chamber Name" is prefilled
                        // from the godown at the same slot. The value list is updated too, so the
                        // prefilled name is stored even if the user never edits it. Slots beyond
                        // the godown list are left untouched.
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
                        // Numeric fields take up to 9 digits before the point and 3 after, as
                        // enforced by the filter. The input type asks for a numeric keyboard with
                        // a decimal point.
                        input.setFilters(new InputFilter[]{ new DecimalDigitsInputFilter(9,3)});
                        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    } else if (mWhirFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                        // Integer fields accept digits only, with no sign and no decimal point.
                        input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else if (mWhirFeildsDO.feildType.equalsIgnoreCase("Date")) {
                        // Date fields cannot take focus, so no keyboard opens and the text only
                        // changes through the picker.
                        input.setFocusable(false);
                        if(isDraft)
                        try {
                            // A failure to find or parse the saved date is printed and skipped, so
                            // the field opens without a stored timestamp.
                            dateData.get(headerContainer.indexOfChild(parent)).put(mWhirFeildsDO.outwardFeildID,sdf.parse((String)((ArrayList) draftData.get(headerContainer.indexOfChild(parent))).get(mWhirFeildsDO.outwardFeildID)).getTime());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        input.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The picker always opens on today's date, not on the date already
                                // in the field.
                                final Calendar myCalendar = Calendar.getInstance();
                                int year = myCalendar.get(Calendar.YEAR);
                                int month = myCalendar.get(Calendar.MONTH);
                                int day = myCalendar.get(Calendar.DAY_OF_MONTH);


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
                                        // The text is set first. The watcher below then stores the
                                        // formatted string in value, while dateData keeps the
                                        // millisecond form.
                                        input.setText(sdf.format(myCalendar.getTime()));

                                        try {
                                            int index = headerContainer.indexOfChild(parent);
                                            // If no map exists at this child index, a new one is
                                            // appended at the end of the list.
                                            if(dateData.size()>index){
                                                dateData.get(index).put(mWhirFeildsDO.outwardFeildID,myCalendar.getTime().getTime());
                                            }else {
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
                                // Repeated fields keep one list entry per repeat. A remove
                                // followed by an add at the same slot replaces that entry and
                                // keeps the list length. The slot must already exist, or the
                                // remove throws.
                                if (isRepeated) {
                                    ((ArrayList) mWhirFeildsDO.value).remove(headerContainer.indexOfChild(parent) / 2);
                                    ((ArrayList) mWhirFeildsDO.value).add(headerContainer.indexOfChild(parent) / 2, s.toString());
                                    // Only non-empty edits in repeated blocks trigger the
                                    // stack-wise update. Clearing a field does not.
                                    UpdateStackwiseDetails();
                                } else {
                                    mWhirFeildsDO.value = s.toString();
                                }
                                // Removing the compound drawables clears any error marker once the
                                // field has text.
                                input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else {
                                // Clearing a repeated field writes "" into its slot only when
                                // value is already a list. Otherwise the whole value becomes "".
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
                    // A non-repeated field registers its single input. A repeated one adds to a
                    // per-field list in creation order, so list position matches repeat order.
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
                        // When a repeated toggle still holds a Boolean, it switches to a new list.
                        // A fresh list only accepts an add at slot 0; any higher slot throws
                        // IndexOutOfBoundsException.
                        if (mWhirFeildsDO.value instanceof Boolean) {
                            mWhirFeildsDO.value = new ArrayList<>();
                            ((ArrayList) mWhirFeildsDO.value).add(headerContainer.indexOfChild(parent) / 2, "false");
                        } else {
                            ((ArrayList) mWhirFeildsDO.value).remove(headerContainer.indexOfChild(parent) / 2);
                            ((ArrayList) mWhirFeildsDO.value).add(headerContainer.indexOfChild(parent) / 2, "false");
                        }
                    } else {
                        // A non-repeated toggle starts as false on every build, and any draft
                        // value below then overwrites it.
                        mWhirFeildsDO.value = false;
                    }
                    name.setText(mWhirFeildsDO.feildName);
                    // The listener is attached before the draft restore below calls setChecked. A
                    // restored "true" therefore runs this handler, stores the value and expands
                    // any sub-fields. setChecked only notifies on an actual change, so restoring
                    // false on an unchecked button does nothing.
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
                                // Sub-fields are built only when the toggle turns on. Turning it
                                // off hides the container but keeps its views.
                                if (mWhirFeildsDO.totalSubCats > 0) {
                                    toggleContainer.setVisibility(View.VISIBLE);
                                    Set<String> fileTypes = listLinkedHashMap.get(mWhirFeildsDO.pageNo).get(mWhirFeildsDO.depth + 1).get(mWhirFeildsDO.outwardFeildID).keySet();
                                    for (String type : fileTypes) {
                                        if (type.equalsIgnoreCase("Numeric") || type.equalsIgnoreCase("Char") || type.equalsIgnoreCase("Date") || type.equalsIgnoreCase("Integer")) {
                                            ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(mWhirFeildsDO.pageNo).get(mWhirFeildsDO.depth + 1).get(mWhirFeildsDO.outwardFeildID).get(type);
                                            toggleContainer.removeAllViews();
                                            for (int l = 0; l < info.size(); l++) {
                                                OutwardFieldsDO infoData = info.get(l);
                                                addChildView(infoData, toggleContainer, container, position);
                                            }
                                        } else if (type.equalsIgnoreCase("Label")) {
                                            ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(mWhirFeildsDO.pageNo).get(mWhirFeildsDO.depth + 1).get(mWhirFeildsDO.outwardFeildID).get(type);
                                            toggleContainer.removeAllViews();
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
                    if (isDraft && draftData.containsKey(mWhirFeildsDO.outwardFeildID)) {

                        if (isRepeated) {
                            // "0" and "" mean the repeat has no saved state, so the toggle is
                            // forced off. Otherwise the button follows whether the saved entry
                            // equals "true", and value takes over the draft list.
                            if (!((ArrayList) draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent) / 2).equals("0")
                                    && !((ArrayList) draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent) / 2).equals("")) {
                                toggleButton.setChecked(((ArrayList) draftData.get(mWhirFeildsDO.outwardFeildID)).get(headerContainer.indexOfChild(parent) / 2).equals("true"));
                                mWhirFeildsDO.value = (ArrayList) draftData.get(mWhirFeildsDO.outwardFeildID);
                            } else {
                                toggleButton.setChecked(false);
                            }
                        } else {
                            mWhirFeildsDO.value = draftData.get(mWhirFeildsDO.outwardFeildID);
                            // parseBoolean returns true only for "true" in any letter case.
                            // Anything else restores the toggle as off.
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
                // One layout_text view is inflated for the whole group. Each item re-tags it, so
                // after the loop the tag holds the last item.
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
                        // "Stack No" reuses the radio header view. On click it opens the stack
                        // picker when stacks are loaded, and otherwise builds repeated content for
                        // this field inside the header's content area.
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
                        // "Label-Repeat" children are built as repeated blocks, and other labels
                        // as single fields. The recursion stops where a field has no
                        // sub-categories.
                        if (mWhirFeildsDO.totalSubCats > 0) {
                            if (mWhirFeildsDO.feildType.equalsIgnoreCase("Label-Repeat")) {
                                addDynamicContent(headerContainers, mWhirFeildsDO, container, position, true);
                            } else {
                                addDynamicContent(headerContainers, mWhirFeildsDO, container, position, false);
                            }
                        }
                    }
                    // The click on the header view only expands something if a click listener was
                    // attached to it above.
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
                    // The group view is added after its children are built, so it follows any
                    // radio header already added to the same container.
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
                // Calc fields are built like text inputs but get no input type or filter here.
                // Edits to them do not trigger the stack-wise update.
                ArrayList<OutwardFieldsDO> data = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(fieldType);
                for (int k = 0; k < data.size(); k++) {
                    final OutwardFieldsDO mWhirFeildsDO = data.get(k);
                    View firstViews = getLayoutInflater().inflate(R.layout.input_layout, headerContainer, false);
                    TextInputLayout textInputLayout = (TextInputLayout) firstViews.findViewById(R.id.textInputLayout);
                    final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) firstViews.findViewById(R.id.input);
                    firstViews.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);

                    // Balance fields are gathered per repeat in creation order, in step with the
                    // bag and quantity lists.
                    if (mWhirFeildsDO.feildName.equalsIgnoreCase("Balance No. of Bags(Stack)")) {
                        lstBalNofBagsStackFld.add(input);
                    } else if (mWhirFeildsDO.feildName.equalsIgnoreCase("Balance Weight(Stack) in MT")) {
                        lstBalWeightStackFld.add(input);
                    }

                    // Draft values are restored the same way as for ordinary inputs. "0" or "" for
                    // a repeated date slot leaves the field blank.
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
                    // As with ordinary inputs, a repeated calc field adds its view to the
                    // per-field list rather than replacing the entry.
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




}
