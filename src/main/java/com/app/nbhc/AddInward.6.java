package com.app.nbhc;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.LinearLayout;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.InwardFeildsDO;
import com.app.nbhc.utilities.CustomizedRodotoRegularEditText;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddInward extends BaseActivity {
    private LinearLayout bagLayout;
    /**
     * These static lists are shared by every instance; a row index reads the same position from
     * each list, and a row shows a field only if that list has an entry at that index.
     */
    static ArrayList<InwardFeildsDO> weighmentslips = new ArrayList<>();
    static ArrayList<InwardFeildsDO> stacknos = new ArrayList<>();
    static ArrayList<InwardFeildsDO> netweights = new ArrayList<>();
    static ArrayList<InwardFeildsDO> noofbags = new ArrayList<>();
    static ArrayList<InwardFeildsDO> avgbagweights = new ArrayList<>();
    private WeakHashMap<Integer, Object> errorViewHashMap;
    ArrayList<GodownDO> godowns;
    InwardFeildsDO weighmentbridge = new InwardFeildsDO();

    public class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // With (9, 3) this compiles to "[0-9]{0,8}+((\\.[0-9]{0,2})?)||(\\.)?", so up to 8
            // digits before the point and up to 2 after, e.g. "12345678.12" matches and
            // "123456789" does not.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The match runs on dest, the text already in the field before this edit is applied,
            // not on the text that would result from it.
            Matcher matcher = mPattern.matcher(dest);
            // Returning "" drops the typed characters; returning null keeps the edit unchanged.
            if (!matcher.matches())
                return "";
            return null;
        }
    }

    private int size = 0;

    /**
     * Builds one row of inputs for the given position and appends it to bagLayout; the inflated
     * view is not attached until the addView call at the end.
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
        // Limits the stack number to digits only, with no sign or decimal point.
        input5.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        input4.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
        input4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input3.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
        input3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input2.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
        input2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input1.setInputType(InputType.TYPE_CLASS_NUMBER);


        view.setPadding((int)getResources().getDimension(R.dimen.form_padding_leftright),(int)getResources().getDimension(R.dimen.form_padding_leftright),(int)getResources().getDimension(R.dimen.form_padding_leftright),(int)getResources().getDimension(R.dimen.form_padding_leftright));
        // The weighment bridge field is shown only on the first row and only when its field id is
        // non-zero.
        if(weighmentbridge.inwardFeildID != 0 && position == 0){
            // Requires avgbagweights to hold at least one entry whenever the bridge field is
            // shown, since get(0) is read here.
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
            // Draft values are looked up by field id; the stored value is copied explicitly after
            // setText as well.
            if(isDraft && draftData.containsKey(weighmentbridge.inwardFeildID)){
                input6.setText(draftData.get(weighmentbridge.inwardFeildID).toString());
                weighmentbridge.value = input6.getText().toString();
            }
            // Each visible input is registered under its field id so it can be found again by that
            // id.
            errorViewHashMap.put(weighmentbridge.inwardFeildID,input6);
            textInputLayout6.setHint(weighmentbridge.feildName);
        }else{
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
            // The average field is display-only; its text comes from the net weight and bag count
            // watchers or the draft.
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
                    // bag count are non-empty; clearing either field updates its stored value
                    // without broadcasting.
                    if(!input2.getText().toString().equalsIgnoreCase("") && !input3.getText().toString().equalsIgnoreCase("")) {
                        float bagweightf = Float.parseFloat(input2.getText().toString());
                        double noofbagf = Double.parseDouble(input3.getText().toString());
                        // Average bag weight is 1000 times net weight over bag count, rounded to 4
                        // decimals, e.g. net 10 and bags 3 give 3333.3333; net 50.5 and bags 101
                        // give 500.0.
                        double avgf =  1000*bagweightf/noofbagf;
                        avgf = (double)Math.round(avgf * 10000) / 10000;
                        // Setting input4 runs its own watcher, which stores the average into
                        // avgbagweights and broadcasts, so one edit here can broadcast twice.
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
                    // Same formula as the net weight watcher, so either field can change last and
                    // the average still follows.
                    if(!input2.getText().toString().equalsIgnoreCase("") && !input3.getText().toString().equalsIgnoreCase("")) {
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
            // The watcher is attached before the draft text is set, so restoring runs it; because
            // net weight is restored first while input3 is still empty, the average is filled in
            // only when this bag count is restored.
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

        // The row is added only after all fields are set up, including any draft text.
        bagLayout.addView(view);


    }

    private HashMap<Integer, Object> draftData = new HashMap<Integer, Object>();
    private boolean isDraft = false;


    /**
     * Appends one field as a JSON object whose values are all strings; a null field value is
     * written as the text "null".
     */
    public void insertJsonValues(InwardFeildsDO inwardFeildsDO, JSONArray jsonArrayfields) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A null feildType throws here; the catch below swallows it and nothing is appended.
            if(inwardFeildsDO.feildType.equalsIgnoreCase("DropDown")){
                for(int j=0;j<godowns.size();j++){
                    // Only the first godown whose value is 1 is written; if none has value 1,
                    // nothing is appended for this field.
                    if(godowns.get(j).value == 1){
                        jsonObject.put("name", ""+inwardFeildsDO.feildName);
                        jsonObject.put("value",""+godowns.get(j).godownName);
                        jsonObject.put("parentid", ""+inwardFeildsDO.parentID);
                        jsonObject.put("type",""+inwardFeildsDO.feildType);
                        jsonObject.put("id","" + inwardFeildsDO.inwardFeildID);
                        // lineguid is written only for drop-down fields and carries the godown id.
                        jsonObject.put("lineguid","" + godowns.get(j).godownID);
                        jsonArrayfields.put(jsonObject);
                        // Returning stops the search, so a second godown with value 1 never
                        // produces a second entry.
                        return;
                    }
                }
            }else {
                jsonObject.put("name", "" + inwardFeildsDO.feildName);
                jsonObject.put("value", "" + inwardFeildsDO.value);
                jsonObject.put("parentid", "" + inwardFeildsDO.parentID);
                jsonObject.put("type", "" + inwardFeildsDO.feildType);
                jsonObject.put("id", "" + inwardFeildsDO.inwardFeildID);
                jsonArrayfields.put(jsonObject);
            }
        }catch (Exception e){
            // Any JSON or data error is only printed, and the array is left without this field.
            e.printStackTrace();
        }
    }

}
