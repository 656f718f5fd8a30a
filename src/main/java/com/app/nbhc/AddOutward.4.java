package com.app.nbhc;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.app.nbhc.dataObjects.OutwardFieldsDO;
import com.app.nbhc.dataObjects.StackDO;
import com.app.nbhc.utilities.CustomizedRodotoRegularEditText;
import com.app.nbhc.utilities.LogUtils;
import com.app.nbhc.utilities.RobotoRegularRadioButton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the outward form from nested field data and keeps the bag, weight and stack-balance
 * fields in step with each other.
 */
public class AddOutward extends BaseActivity {
    /**
     * Static, so the value is shared by every instance and survives the activity;
     * UpdateStackwiseDetails overwrites it with the latest bag total.
     */
    static int totalBags = 0;
    private CustomizedRodotoRegularEditText TotalNoOfBagsFld;
    private CustomizedRodotoRegularEditText inputExcess, inputShortfall, TotalWeightFld;
    private int size = 0;
    /**
     * Keyed by page number, then depth, then parent field id, then field type, down to the fields
     * at that spot. Lookups chain get() calls, so any missing level throws NullPointerException.
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer,
            LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>>> listLinkedHashMap;

    ArrayList<StackDO> stacks;
    String selectedStackNo;
    OutwardFieldsDO stackdetailrpt;
    private HashMap<Integer, Object> draftData = new HashMap<>();
    private ArrayList<CustomizedRodotoRegularEditText> lstNoOfBagsFld = new ArrayList<>();
    private ArrayList<CustomizedRodotoRegularEditText> lstQtyFld = new ArrayList<>();
    private ArrayList<CustomizedRodotoRegularEditText> lstBalNofBagsStackFld = new ArrayList<>();
    private ArrayList<CustomizedRodotoRegularEditText> lstBalWeightStackFld = new ArrayList<>();
    private boolean isDraft = false;

    private void UpdateStackwiseDetails() {
        // Each pass recomputes the same totals. It differs only in which balance row, positionx,
        // receives the result.
        for (int positionx = 0; positionx < lstNoOfBagsFld.size(); positionx++) {

            int totalNoofBagsTotal = 0;
            int x = 0;
            for (x = 0; x < lstNoOfBagsFld.size(); x++) {
                // Null or empty fields are skipped. Any other non-integer text makes parseInt
                // throw NumberFormatException out of this method.
                if (lstNoOfBagsFld.get(x) != null && !lstNoOfBagsFld.get(x).getText().toString().equalsIgnoreCase(""))
                    totalNoofBagsTotal = totalNoofBagsTotal + Integer.parseInt(lstNoOfBagsFld.get(x).getText().toString());
            }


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
            inputExcess.setText(excessVal + "");

            double shortfallVal = totalWeight - (totalWeight * 0.05);
            inputShortfall.setText(shortfallVal + "");


            for (x = 0; x < lstNoOfBagsFld.size(); x++) {
                if (stackdetailrpt.value != null) {
                    int st;
                    for (st = 0; st < stacks.size(); st++) {
                        selectedStackNo = stackdetailrpt.value.toString();
                        // The stack number match ignores case and stops at the first match. If no
                        // stack matches, the balance fields keep their old text.
                        if (stacks.get(st).stackNo.equalsIgnoreCase(selectedStackNo)) {

                            StackDO stackSelected = stacks.get(st);

                            // The balance is the stack's available amount minus the total across
                            // all rows, not minus this row alone.
                            int balBagsStack = stackSelected.availableBags - totalNoofBagsTotal;
                            lstBalNofBagsStackFld.get(positionx).setText("" + balBagsStack);


                            double balWeightStack = stackSelected.availableWeight - totalWeight;
                            lstBalWeightStackFld.get(positionx).setText("" + balWeightStack);
                            break;

                        }
                    }
                }

            }

        }
    }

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
        // Options are built only once. When the content already has children, the call leaves the
        // existing group and listener as they are.
        if (content.getChildCount() == 0) {
            for (int i = 0; i < StackNos.size(); i++) {

                View radioGroup = getLayoutInflater().inflate(R.layout.layout_radio_button, radiogroup, false);
                final RobotoRegularRadioButton radioButton = (RobotoRegularRadioButton) radioGroup.findViewById(R.id.radioButton);
                radioButton.setText(" " + StackNos.get(i).stackNo);
                // Button ids are the list positions, so checkedId in the listener indexes StackNos
                // directly.
                radioButton.setId(i);
                radioButton.setTag(StackNos.get(i).stackNo);
                // After this loop, selectedStackNo holds the last stack's number until a later
                // call overwrites it. insertJsonValues sends this field as the value of "Stack
                // No".
                selectedStackNo = StackNos.get(i).stackNo;

                radioButton.setPadding(0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom), 0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom));
                if (isDraft && draftData.containsKey(StackNos.get(i).stackNo)) {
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
                    hint.setTextColor(getResources().getColor(R.color.colorBlack));


                    try {
                        int indexStack = headerContainer.indexOfChild(firstView);
                        // Worked numbers: child index 4 gives 2, then slot 1; index 2 or 3 gives
                        // slot 0; index 0 or 1 stays at 0. If firstView is not a child,
                        // indexOfChild returns -1, and -1 / 2 truncates to 0, so slot 0 is used.
                        indexStack = indexStack / 2;
                        if (indexStack <= 0)
                            indexStack = 0;
                        else
                            indexStack = indexStack - 1;


                        // The first pick replaces the String value with a list of "" with one
                        // entry per bag field, so each row's stack number has its own slot. The
                        // stackwise totals are refreshed only on later picks, once the value
                        // already holds a list.
                        if (parentWhirFeildsDO.value instanceof String) {
                            parentWhirFeildsDO.value = new ArrayList<String>();
                            for (int x = 0; x < lstNoOfBagsFld.size(); x++) {
                                ((ArrayList) parentWhirFeildsDO.value).add(x, "");
                            }
                            if (((ArrayList) parentWhirFeildsDO.value).size() > indexStack)
                                ((ArrayList) parentWhirFeildsDO.value).remove(indexStack);
                            ((ArrayList) parentWhirFeildsDO.value).add(indexStack, StackNos.get(checkedId).stackNo);


                        } else {
                            // Removing and then adding at the same index keeps the list length. If
                            // indexStack is past the end, add throws; the empty catch then skips
                            // both the store and the refresh, but the icons below still update.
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
            // When restoring a draft, setChecked fires the listener above, so the stored value and
            // the hint are set the same way as for a user pick.
            if (isFound) {
                content.setVisibility(View.GONE);
                ((RadioButton) radiogroup.getChildAt(child)).setChecked(true);
            } else {
                content.setVisibility(View.VISIBLE);
            }
        }

    }

    private void expandRadioView(final View firstView, final int paggeNo, final int depth, int parent, String fieldType, final LinearLayout container, final int position, final OutwardFieldsDO parentWhirFeildsDO, Boolean isRepeated,
                                 final LinearLayout headerContainer) {
        final ImageView check = (ImageView) firstView.findViewById(R.id.check);
        final TextView hint = (TextView) firstView.findViewById(R.id.hint);
        final ImageView filled = (ImageView) firstView.findViewById(R.id.filled);
        final LinearLayout content = (LinearLayout) firstView.findViewById(R.id.content);
        final LinearLayout content1 = (LinearLayout) firstView.findViewById(R.id.content1);
        LinearLayout intialView = (LinearLayout) firstView.findViewById(R.id.intialView);
        // The options for this field come from the nested map at page paggeNo, depth and parent,
        // filtered by fieldType.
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
            // Writes 1 into the value of the checked option and 0 into every other option. Child j
            // is assumed to match radioData j, which holds because buttons are added in list
            // order.
            setRadioValue(radiogroup, radioData);
            content.addView(radiogroup);
            radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    OutwardFieldsDO obj = (OutwardFieldsDO) group.getChildAt(checkedId).getTag();
                    // Sub-fields sit one depth lower, keyed by the chosen option's id. content1 is
                    // cleared once here, so the fields for every type under that id add up beneath
                    // it.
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
                        // Only one choice is kept, always at slot 0. A freshly created list is
                        // empty, so the remove is skipped on the first pick.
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
     * Must run again after each change, because isChecked is read at call time.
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
     * Adds every field under parent and fieldType into content1 without clearing it first; the
     * caller clears it.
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

    public void insertJsonValues(OutwardFieldsDO whirFeildsDO, JSONArray jsonArrayfields, boolean isGodown) {
        try {
            JSONObject jsonObject = new JSONObject();
            // "Stack No" is matched ignoring case and takes selectedStackNo instead of the field's
            // own value.
            if (whirFeildsDO.feildName.equalsIgnoreCase("Stack No")) {
                jsonObject.put("id", "" + whirFeildsDO.outwardFeildID);
                jsonObject.put("name", "" + whirFeildsDO.feildName);
                jsonObject.put("type", "" + whirFeildsDO.feildType);
                jsonObject.put("value", selectedStackNo);
                jsonObject.put("parentid", "" + whirFeildsDO.parentID);
            } else {
                jsonObject.put("id", "" + whirFeildsDO.outwardFeildID);
                jsonObject.put("name", "" + whirFeildsDO.feildName);
                jsonObject.put("type", "" + whirFeildsDO.feildType);
                // Brackets are stripped from the list's toString, so [S1, , S3] is sent as "S1, ,
                // S3". A null value is sent as "null".
                jsonObject.put("value", ("" + whirFeildsDO.value).replace("[", "").replace("]", ""));
                jsonObject.put("parentid", "" + whirFeildsDO.parentID);
            }
            if (isGodown) {
                jsonObject.put("lineno", "" + whirFeildsDO.lineId);
            } else {
                jsonArrayfields.put(jsonObject);
            }
            LogUtils.error("~~~~~~~~~~~~~~", "" + jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
