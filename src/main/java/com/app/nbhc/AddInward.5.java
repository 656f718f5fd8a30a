package com.app.nbhc;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.app.nbhc.dataObjects.InwardFeildsDO;
import com.app.nbhc.utilities.CustomizedRodotoRegularEditText;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddInward extends BaseActivity {

    //BagLayout
    private LinearLayout bagLayout;

    private WeakHashMap<Integer, Object> errorViewHashMap;


    static ArrayList<InwardFeildsDO> netweights = new ArrayList<>();
    static ArrayList<InwardFeildsDO> noofbags = new ArrayList<>();
    static ArrayList<InwardFeildsDO> avgbagweights = new ArrayList<>();

    static double totalBags = 0.0;
    static double overallAvgWeight = 0.0;
    private static CustomizedRodotoRegularEditText inputEditCalc;
    private static CustomizedRodotoRegularEditText inputEditTotalBags;
    private static CustomizedRodotoRegularEditText inputEditAvgBagWeight;


    private int size =0;
   private HashMap<Integer,Object> draftData = new HashMap<>();

    private boolean isDraft = false;


    /**
     * Input filter meant to cap digits before and after the decimal point. It checks only the text
     * already in the field (dest), never the result of the edit, so each limit allows one more
     * digit than its pattern.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // With (9, 3) this becomes [0-9]{0,8}+((\.[0-9]{0,2})?)||(\.)?. Because the pattern
            // judges the text before the edit, "12345678" still matches and a ninth digit is
            // accepted, but "123456789" fails and any further insertion is rejected. Likewise
            // "1.23" accepts a third decimal, while "1.234" blocks more.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Matcher matcher = mPattern.matcher(dest);
            // Returning "" drops the inserted text. Returning null keeps the edit as typed.
            if (!matcher.matches())
                return "";
            return null;
        }
    }

    /**
     * Builds the view for one form field. The field type and name pick the branch. The Total Net
     * Weight, Overall Avg Bag Weight and total bags fields are stored in the static edit texts,
     * and the last call for each wins. A "Calc" field named "Avg Bag Weight (Kg)" that is neither
     * "Char" nor "Integer" matches no branch and adds no view.
     */
    public void addRadioChildView(final InwardFeildsDO inwardFeildsDO, LinearLayout parentView, LinearLayout container, final int position) {

        // Free-text field. "Char" fields with parentID 8 skip this branch and fall through to the
        // bag rows section.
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

            // The watcher is attached only after this, so setText does not update the field
            // object. The draft value is therefore copied into value directly.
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
                        // Empty text is stored as "" rather than null, because calculateVaue
                        // compares value.toString() with "".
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

            // Read-only calculated fields. Each target edit text is chosen by its exact field
            // name, ignoring case, and any other "Calc" name is treated as total bags.
            View view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) view.findViewById(R.id.header);

            header.setVisibility(View.GONE);

            LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.headerContent);
            LinearLayout sep = (LinearLayout) view.findViewById(R.id.sep);
            View firstView = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            sep.setVisibility(View.GONE);
            final TextInputLayout textInputLayout = (TextInputLayout) firstView.findViewById(R.id.textInputLayout);
            if(inwardFeildsDO.feildName.equalsIgnoreCase("Total Net Weight (MT)")){
                inputEditCalc = (CustomizedRodotoRegularEditText) firstView.findViewById(R.id.input);
                // Not focusable, so the user cannot type here and the text is set from code.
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

            // The bag rows section is built only once. Later fields that reach this branch add
            // nothing, because bagLayout is already set.
            if (null == bagLayout) {
                View view = getLayoutInflater().inflate(R.layout.multiple_bags, container, false);
                bagLayout = (LinearLayout) view.findViewById(R.id.moreBags);
                final RelativeLayout addMoreLayout = (RelativeLayout) view.findViewById(R.id.addMoreLayout);
                addMoreLayout.setVisibility(View.VISIBLE);
                if (view != null)
                    parentView.addView(view);
                addMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The child count doubles as the index of the next bag row. Rows are added
                        // only while there are fewer rows than entries in noofbags.
                        int child = bagLayout.getChildCount();
                        int size = noofbags.size();
                        if (child < size) {
                            addValues(inwardFeildsDO, bagLayout.getChildCount());
                        }
                    }
                });

                // The first bag row is always created, even with no draft.
                addValues(inwardFeildsDO, 0);

                // Restore as many bag rows as the draft has values for
                if(isDraft){
                    // count ends as the highest index whose draft value is non-empty, not the
                    // number of filled rows. With values at indices 0 and 2, count is 2, so two
                    // clicks give three rows in total.
                    int count = 0 ;
                    for(int j=0;j<noofbags.size();j++){
                        if(draftData.containsKey(noofbags.get(j).inwardFeildID) && !TextUtils.isEmpty(draftData.get(noofbags.get(j).inwardFeildID).toString())||draftData.containsKey(noofbags.get(j).inwardFeildID) && !TextUtils.isEmpty(draftData.get(noofbags.get(j).inwardFeildID).toString())){
                            count = j;
                        }
                    }

                    // Each performClick runs the add-more listener above, which appends one row
                    // and still respects the noofbags limit.
                    for(int k=0;k<count;k++){
                        addMoreLayout.performClick();
                    }
                }
            }
        }
    }




    /**
     * Sends an implicit broadcast with the action "com.CUSTOM_INTENT". Only receivers registered
     * for that action get it.
     */
    public void broadcastIntent() {

        Intent intent = new Intent();
        intent.setAction("com.CUSTOM_INTENT");
        sendBroadcast(intent);
    }


    /**
     * Returns the summed net weight as a string. As side effects it also sets totalBags and
     * overallAvgWeight. The loop is bounded by noofbags, so netweights needs at least as many
     * entries. If all lists are empty it returns "0.0".
     */
    public static String calculateVaue() {

        Double total = 0.0;
        // Reset first so repeated calls recompute the totals instead of adding onto the previous
        // result.
        totalBags = 0.0;
        overallAvgWeight = 0.0;
        for (int j = 0; j < noofbags.size(); j++) {

            // An empty value counts as 0. Any other non-numeric text makes parseDouble or parseInt
            // throw NumberFormatException.
            double x = netweights.get(j).value.toString().equals("") ? 0.0 : Double.parseDouble(netweights.get(j).value.toString());
            int y = noofbags.get(j).value.toString().equals("") ? 0 : Integer.parseInt(noofbags.get(j).value.toString());
            // Per-row average weights are skipped when the list is empty or the entry is null.
            double avgbw = avgbagweights.size() == 0 || avgbagweights.get(j) == null || avgbagweights.get(j).value.toString().equals("") ? 0.0 : Double.parseDouble(avgbagweights.get(j).value.toString());

            total = total + x;
            totalBags = totalBags + y;
            // The per-row averages are added, not divided by the row count. For example, rows
            // averaging 50 and 40 give 90.
            overallAvgWeight = overallAvgWeight + avgbw;
        }

        // For example, net weights "1.5" and "2.25" with bag counts 10 and 5 return "3.75" and
        // leave totalBags at 15.0.
        return total + "";
    }
}
