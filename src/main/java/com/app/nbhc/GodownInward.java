/*
 * Shows the inward assessment records of one godown and lets the user add a new inward or reopen a
 * saved draft. Rows come from the "INWARD" extra and are stored in enquiryDoArrayList, which the
 * inner adapter reads directly for its count and its rows. Each path into AddInward uses request
 * code 999. When that screen returns RESULT_OK, onActivityResult reloads the records from
 * TxnAssessmentDA by godown id and enquiry code, then notifies the adapter. If a CDD number came
 * back, it also shows that number in a dialog.
 */
package com.app.nbhc;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.utilities.RobotoMediumTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GodownInward extends BaseActivity {

    private RobotoMediumTextView header;
    private LinearLayout llparentContainer;
    private ListView listView;
    private ListAdapter listAdapter;
    private EnquiryDo enquiryDo;
    private LinearLayout addNewInward;
    /**
     * Backs the adapter. It starts as the "INWARD" extra and is replaced by a fresh database query
     * after a successful AddInward. It must be non-null before the list draws, because getCount
     * calls size() on it.
     */
    private ArrayList<TxnAssessmentDO> enquiryDoArrayList;
    /**
     * Passed on unchanged to AddInward only when a new inward is started; the draft paths do not
     * send it.
     */
    private ArrayList<GodownDO> godowns;
    @Override
    public void initialiseView() {
        llparentContainer = (LinearLayout) inflater.inflate(R.layout.activity_draft, null);
        activity_container.addView(llparentContainer);
        // The layout params are set after addView so the inflated draft layout fills the base
        // activity's container.
        llparentContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        listView = (ListView) findViewById(R.id.listView);
        addNewInward = (LinearLayout) findViewById(R.id.addNewInward);
        listAdapter = new ListAdapter();

        header = (RobotoMediumTextView)findViewById(R.id.header);

        enquiryDo = (EnquiryDo) getIntent().getSerializableExtra("ENQUIRY");

        enquiryDoArrayList = (ArrayList<TxnAssessmentDO>) getIntent().getSerializableExtra("INWARD");
        godowns=(ArrayList<GodownDO>) getIntent().getSerializableExtra("GODOWN");
        header.setText("Inwards");

        // The add button is made visible here, so this screen does not depend on that view's
        // visibility in the shared activity_draft layout.
        addNewInward.setVisibility(View.VISIBLE);
        addNewInward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent add = new Intent(GodownInward.this, AddInward.class);
                add.putExtra("IS_DRAFT", false);
                // POSITION and GODOWN_ID are copied from this activity's own extras, so AddInward
                // works on the same godown that the list screen selected.
                add.putExtra("POSITION", getIntent().getExtras().getInt("POSITION"));
                add.putExtra("GODOWN_ID", getIntent().getExtras().getString("GODOWN_ID"));
                add.putExtra("ENQUIRY", enquiryDo);
                add.putExtra("GODOWN",godowns);
                // Request code 999 is the only code onActivityResult reacts to.
                startActivityForResult(add, 999);
            }
        });
        listView.setAdapter(listAdapter);

        fetchData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 999 && resultCode == RESULT_OK){
            // The list is reloaded from the database instead of reusing the extras list, which
            // would not include the record just saved. The field is replaced first so the notify
            // in fetchData makes the adapter read the new list.
            enquiryDoArrayList = new TxnAssessmentDA().getInwardGodownAssessment(getIntent().getExtras().getString("GODOWN_ID"), enquiryDo.enquiryCode);
            fetchData();
            // On RESULT_OK the returned Intent is expected to carry extras; a null or empty
            // CDDNUMBER skips the dialog.
            String data1 = data.getExtras().getString("CDDNUMBER");
            if(!TextUtils.isEmpty(data1))
                showCddData(data1);
        }
    }

    /**
     * This only notifies the adapter and loads nothing, so callers must set enquiryDoArrayList
     * before calling it.
     */
    public void fetchData(){
        listAdapter.refreshAdapter();
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder{
        public TextView name, inward;
        public ImageView check_inward;
    }
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return enquiryDoArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return enquiryDoArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row index doubles as the item id; records expose no id here.
            return position;
        }

        public void refreshAdapter() {
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.layout_inward_row, null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView)convertView.findViewById(R.id.name);
                viewHolder.inward = (TextView)convertView.findViewById(R.id.inward);
                viewHolder.check_inward = (ImageView)convertView.findViewById(R.id.check_inward);
                convertView.setTag(viewHolder);
            }else
                viewHolder = (ViewHolder)convertView.getTag();

            final TxnAssessmentDO txnAssessmentDO = enquiryDoArrayList.get(position);
            // fetchCommodity returns "" when the JSON has no Commodity field or cannot be parsed,
            // and that case shows "Not Specified".
            String commodity=fetchCommodity(txnAssessmentDO.jsonValue);
           if (TextUtils.isEmpty(commodity)){
               viewHolder.name.setText("Not Specified");
           }else{
               viewHolder.name.setText(fetchCommodity(txnAssessmentDO.jsonValue));
           }

            // A positive draftINWARDcount marks the record as a draft. For example, a count of 2
            // shows "Saved" and the row opens for editing, while 0 shows "Submitted" and a click
            // does nothing.
            if(txnAssessmentDO.draftINWARDcount > 0){
                viewHolder.check_inward.setImageResource(R.drawable.right_big);
                viewHolder.inward.setText("Saved");
            }else{
                viewHolder.check_inward.setImageResource(R.drawable.right_big);
                viewHolder.inward.setText("Submitted");
            }

            // The listener is set again on every bind because rows are recycled. It captures this
            // position's record, so a reused view never acts on the record it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only draft rows open AddInward; they pass the record as ASSESMENT with
                    // IS_DRAFT true, and no godown list.
                    if(txnAssessmentDO.draftINWARDcount > 0){
                        Intent add = new Intent(GodownInward.this, AddInward.class);
                        add.putExtra("ENQUIRY", enquiryDo);
                        add.putExtra("POSITION", getIntent().getExtras().getInt("POSITION"));
                        add.putExtra("IS_DRAFT", true);
                        add.putExtra("ASSESMENT", txnAssessmentDO);
                        add.putExtra("GODOWN_ID", getIntent().getExtras().getString("GODOWN_ID"));
                        startActivityForResult(add, 999);
                        Toast.makeText(GodownInward.this, "Draft", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return convertView;
        }
    }
    public void showCddData(){

    }

    /**
     * Builds a title-less dialog from custom_dialog that shows the message under a "CDD Number"
     * header. Both buttons only cancel it. The No button is made INVISIBLE, so it still takes up
     * layout space and only the OK button is seen.
     */
    public void showCddData(String mesaage){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView label = (TextView) dialog.findViewById(R.id.label);
        label.setText(mesaage);
        TextView headertxt = (TextView) dialog.findViewById(R.id.header);
        headertxt.setText("CDD Number");
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
        btnYes.setText("OK");
        btnNo.setVisibility(View.INVISIBLE);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();


    }

    // Returns the "Commodity" field value from the assessment JSON, or "" if absent or unparsable
    private String fetchCommodity(String jsonValue){
        try{
            JSONObject jsonObject = new JSONObject(jsonValue);
            JSONArray jsonArray = jsonObject.getJSONArray("fields");
          // The fields are scanned in order and the first entry whose name equals "Commodity",
          // ignoring case, wins. For example, {"fields":[{"name":"commodity","value":"Wheat"}]}
          // returns "Wheat". A missing "fields" array or "value" throws, the exception is caught,
          // and the method returns "".
          for(int j = 0; j < jsonArray.length(); j++){
                JSONObject json_data = jsonArray.getJSONObject(j);
              if(json_data.getString("name").equalsIgnoreCase("Commodity")){
                    return json_data.getString("value");
                }
            }
        }catch(Exception exp){
        }
        return "";
    }

    /**
     * A countINWARD of 0 opens AddInward for a new inward. Otherwise AddInward opens in draft mode
     * only when draftINWARDcount is positive, so (3, 0) does nothing and (3, 1) opens a draft.
     * Starts are posted through runOnUiThread, so this can be called from a worker thread.
     */
    public void goToNextScreen(int countINWARD, int draftINWARDcount) {
        if(countINWARD == 0){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent add = new Intent(GodownInward.this, AddInward.class);
                    add.putExtra("IS_DRAFT", false);
                    add.putExtra("ENQUIRY", enquiryDo);
                    startActivityForResult(add, 999);
                }
            });
        }else{
            if(draftINWARDcount > 0)
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent add = new Intent(GodownInward.this, AddInward.class);
                        add.putExtra("ENQUIRY", enquiryDo);
                        add.putExtra("IS_DRAFT", true);
                        startActivityForResult(add, 999);
                        Toast.makeText(GodownInward.this, "Draft", Toast.LENGTH_SHORT).show();
                    }
                });
        }
    }
}
