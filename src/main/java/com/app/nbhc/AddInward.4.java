package com.app.nbhc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.InwardFeildsDO;
import com.app.nbhc.utilities.RobotoRegularRadioButton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class AddInward extends BaseActivity {
    private LinearLayout bagLayout;
    private WeakHashMap<Integer, Object> errorViewHashMap;
    // page number -> depth -> parent field id -> field type -> fields
    private LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<InwardFeildsDO>>>>> listLinkedHashMap;
    private int size = 0;
    private HashMap<Integer, Object> draftData = new HashMap<>();
    private boolean isDraft = false;
    /**
     * Static, so these lists are shared by all instances and outlive any one activity.
     */
    static ArrayList<InwardFeildsDO> weighmentslips = new ArrayList<>();
    static ArrayList<InwardFeildsDO> stacknos = new ArrayList<>();
    static ArrayList<InwardFeildsDO> netweights = new ArrayList<>();
    static ArrayList<InwardFeildsDO> noofbags = new ArrayList<>();
    static ArrayList<InwardFeildsDO> avgbagweights = new ArrayList<>();
    InwardFeildsDO weighmentbridge = new InwardFeildsDO();
    private String InwardType;
    private String InsurTakenby;

    private void expandRadioView(final View firstView, final InwardFeildsDO inwardFeildsDO, String feildType,
                                 final LinearLayout container, final int position, final InwardFeildsDO parentInwardFeildsDO) {
        final ImageView check = (ImageView) firstView.findViewById(R.id.check);
        final TextView hint = (TextView) firstView.findViewById(R.id.hint);
        final ImageView filled = (ImageView) firstView.findViewById(R.id.filled);
        final LinearLayout content = (LinearLayout) firstView.findViewById(R.id.content);
        final LinearLayout content1 = (LinearLayout) firstView.findViewById(R.id.content1);
        final LinearLayout intialView = (LinearLayout) firstView.findViewById(R.id.intialView);

        // Children sit one depth below this field, keyed by its id. A missing level makes this
        // chain throw.
        final ArrayList<InwardFeildsDO> radioData = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).
                get(inwardFeildsDO.inwardFeildID).get(feildType);

        final RadioGroup radiogroup = new RadioGroup(this);
        radiogroup.setOrientation(RadioGroup.HORIZONTAL);
        boolean isFound = false;
        int child = 0;
        // The group is built only once. Expanding again when content already has children changes
        // nothing.
        if (content.getChildCount() == 0) {
            for (int i = 0; i < radioData.size(); i++) {
                InwardFeildsDO mInwardFeildsDO = radioData.get(i);

                View radioGroup = (View) getLayoutInflater().inflate(R.layout.layout_radio_button, radiogroup, false);
                RobotoRegularRadioButton radioButton = (RobotoRegularRadioButton) radioGroup.findViewById(R.id.radioButton);
                radioButton.setText(" " + mInwardFeildsDO.feildName);
                // the button id doubles as its index in radioData
                radioButton.setId(i);
                radioButton.setTag(mInwardFeildsDO);
                radioButton.setPadding(0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom), 0, (int) getResources().getDimension(R.dimen.radiobutton_padding_topbottom));
                // If several options are in the draft, the last one found is selected.
                if (isDraft && draftData.containsKey(mInwardFeildsDO.inwardFeildID)) {
                    isFound = true;
                    child = i;
                }
                radiogroup.setOrientation(RadioGroup.VERTICAL);
                radiogroup.addView(radioButton);
            }
            radiogroup.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.radiogroup_padding_topbottom), 0, 0);
            // No button is checked yet, so every option's value is reset to 0.
            setRadioValue(radiogroup, radioData);
            content.addView(radiogroup);
            radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Child index, button id and radioData index must stay equal. The lookups here
                    // and below all use checkedId for all three.
                    InwardFeildsDO obj = (InwardFeildsDO) group.getChildAt(checkedId).getTag();
                    if (obj.totalSubCats > 0) {
                        // This reads the five lists, so it has to run before they are cleared
                        // below.
                        removeErrorHashMapEntries(weighmentslips, netweights, noofbags, avgbagweights, stacknos);
                        bagLayout = null;
                        weighmentslips.clear();
                        netweights.clear();
                        noofbags.clear();
                        avgbagweights.clear();
                        stacknos.clear();
                        content1.setVisibility(View.VISIBLE);
                        content1.removeAllViews();
                        // Start from an empty field so a bridge from the previous choice is not
                        // kept when the new one has none.
                        weighmentbridge = new InwardFeildsDO();
                        expandThirdStageRadioView(firstView, obj, container, position);

                    } else {
                        content1.setVisibility(View.GONE);
                    }
                    content.setVisibility(View.GONE);
                    hint.setText(" " + radioData.get(checkedId).feildName);
                    hint.setTextColor(getResources().getColor(R.color.colorBlack));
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

                    // Record 1 for the checked option and 0 for the rest.
                    setRadioValue(radiogroup, radioData);
                }
            });
            // A restored choice is shown in the hint, so the options stay hidden.
            if (isFound) {
                content.setVisibility(View.GONE);
                ((RadioButton) radiogroup.getChildAt(child)).setChecked(true);
            } else {
                content.setVisibility(View.VISIBLE);
            }
        }
    }

    private void removeErrorHashMapEntries(ArrayList<InwardFeildsDO> weighmentslips, ArrayList<InwardFeildsDO> netweights, ArrayList<InwardFeildsDO> noofbags, ArrayList<InwardFeildsDO> avgbagweights, ArrayList<InwardFeildsDO> stacknos) {
        // The five lists are read as parallel. Index j must name fields of the same group in each,
        // and none may be shorter than weighmentslips.
        for (int j = 0; j < weighmentslips.size(); j++) {
            if (errorViewHashMap.containsKey(weighmentslips.get(j).inwardFeildID)) {
                errorViewHashMap.remove(weighmentslips.get(j).inwardFeildID);
                errorViewHashMap.remove(netweights.get(j).inwardFeildID);
                errorViewHashMap.remove(noofbags.get(j).inwardFeildID);
                errorViewHashMap.remove(avgbagweights.get(j).inwardFeildID);
                errorViewHashMap.remove(stacknos.get(j).inwardFeildID);


            }
        }
        // The first No. of Bags entry's page, depth and parent locate its group. Error entries are
        // dropped for every sibling field of every type. With no such entry, nothing more is
        // removed.
        if (noofbags.size() > 0) {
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


    private void setRadioValue(RadioGroup radioGroup, ArrayList<InwardFeildsDO> radioData) {
        // Assumes radioData is at least as long as the group and aligned with it by index.
        for (int j = 0; j < radioGroup.getChildCount(); j++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);
            if (radioButton.isChecked()) {
                radioData.get(j).value = 1;
            } else {
                radioData.get(j).value = 0;
            }
        }
    }

    private void setGodownValue(RadioGroup radioGroup, ArrayList<GodownDO> godownData) {
        // Same rule as setRadioValue: godownData must align with the buttons by index.
        for (int j = 0; j < radioGroup.getChildCount(); j++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);
            if (radioButton.isChecked()) {
                godownData.get(j).value = 1;
            } else {
                godownData.get(j).value = 0;
            }
        }
    }

    private void expandThirdStageRadioView(View firstViews, InwardFeildsDO obj, LinearLayout container, int position) {
        Set<String> fileTypes = listLinkedHashMap.get(obj.pageNo).get(obj.depth + 1).
                get(obj.inwardFeildID).keySet();
        // sub-fields ordered by their sort position
        Map<Integer, InwardFeildsDO> data = new TreeMap<>();
        for (String type : fileTypes) {
            ArrayList<InwardFeildsDO> radioData = listLinkedHashMap.get(obj.pageNo).get(obj.depth + 1).
                    get(obj.inwardFeildID).get(type);
            for (int j = 0; j < radioData.size(); j++) {
                data.put(radioData.get(j).sortPosition, radioData.get(j));
                // The lists are filled in iteration order. removeErrorHashMapEntries depends on
                // that order to pair entries by index. Names match case-insensitively.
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
                    // When several match, the last one wins.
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
            content1.setVisibility(View.VISIBLE);
            // Child views are added in ascending sortPosition.
            addRadioChildView(data.get(key), content1, container, position);
        }
    }

}
