/*
 * Lists the godowns of an enquiry and sends a tapped godown to its inward or outward records
 * screen. Godowns come from the "GODOWN" extra, and the case type plus the ISWHIRSUMBITTED extra
 * decide whether all of them, only the WHIR-not-required subset, or none are shown. A tap starts a
 * new thread that loads that godown's assessments through TxnAssessmentDA. That thread then starts
 * GodownOutward for case type OUT and GodownInward for any other type, passing the enquiry, the
 * row position, the records and the godown id.
 */
package com.app.nbhc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.utilities.RobotoMediumTextView;

import java.util.ArrayList;

public class GodownList extends BaseActivity {

    private RobotoMediumTextView header;
    private LinearLayout llparentContainer;
    private ListView listView;
    private ListAdapter listAdapter;
    private EnquiryDo enquiryDo;
    /**
     * Holds only the godowns whose isWhirNotRequired flag is "1".
     */
    private ArrayList<GodownDO> godownsbeforeWhir=new ArrayList<>();
    /**
     * Replaced by the full "GODOWN" extra list in initialiseView, so it holds every godown.
     */
    private ArrayList<GodownDO> godownsAfterWhir = new ArrayList<>();
    /**
     * Points at whichever list is shown; it is assigned by reference, and the adapter and the
     * GodownInward intent both read it.
     */
    private ArrayList<GodownDO> godowns = new ArrayList<>();
    Bundle b;
    /**
     * Defaults to "" so the "Submitted" checks fail when the extra is missing.
     */
    String isWhirSumbitted = "";
    @Override
    public void initialiseView() {
        llparentContainer = (LinearLayout) inflater.inflate(R.layout.activity_draft, null);
        activity_container.addView(llparentContainer);
        llparentContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        listView = (ListView) findViewById(R.id.listView);
        b = getIntent().getExtras();
        listAdapter = new ListAdapter();

        header = (RobotoMediumTextView)findViewById(R.id.header);

        enquiryDo = (EnquiryDo) getIntent().getSerializableExtra("ENQUIRY");
        godownsAfterWhir=(ArrayList<GodownDO>) getIntent().getSerializableExtra("GODOWN");
        // Godowns flagged as not requiring a WHIR
        for(int a=0;a<godownsAfterWhir.size();a++){
            // For example, flags "1", "0", "1" put the first and third godowns in the subset; the
            // comparison ignores case.
            if(godownsAfterWhir.get(a).isWhirNotRequired.equalsIgnoreCase("1")){
                godownsbeforeWhir.add(godownsAfterWhir.get(a));
            }
        }
        // Without the ISWHIRSUMBITTED extra no adapter is attached and godowns stays an empty
        // list.
        if(b.containsKey("ISWHIRSUMBITTED")){
            isWhirSumbitted = (String) getIntent().getSerializableExtra("ISWHIRSUMBITTED");
            // For SP cases, the full list is shown once the WHIR is "Submitted" and the subset
            // before that.
            if(enquiryDo.casetype.equalsIgnoreCase("SP")){
                if (isWhirSumbitted.equals("Submitted")){
                    try{
                        godowns=godownsAfterWhir;
                        listView.setAdapter(listAdapter);
                    }catch(Exception e){}
                }else{
                    godowns=godownsbeforeWhir;
                    listView.setAdapter(listAdapter);
                }
            }else{
                // For case types other than SP, godowns are listed only after submission;
                // otherwise no adapter is set and the screen shows no rows.
                if(isWhirSumbitted.equals("Submitted")){
                    godowns=godownsAfterWhir;
                    listView.setAdapter(listAdapter);
                }
            }
        }
        // This notifies the adapter even when it was never attached to the ListView.
        fetchData();
    }
    public void fetchData(){
        listAdapter.refreshAdapter();
    }

    class ViewHolder{
        public TextView name, inward;
        public ImageView check_inward;
    }
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return godowns.size();
        }

        @Override
        public Object getItem(int position) {
            return godowns.get(position);
        }

        @Override
        public long getItemId(int position) {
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

            // Every row shows the godown name with a plus icon and the new_cad text, whatever
            // records the godown has.
            final GodownDO godownDO = godowns.get(position);
            viewHolder.name.setText(godownDO.godownName);
            viewHolder.check_inward.setImageResource(R.drawable.plus_icon);
            viewHolder.inward.setText(getResources().getString(R.string.new_cad));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new thread is started for each tap, and it both runs the database query
                    // and starts the next activity.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<TxnAssessmentDO> enquiryDoArrayList = new TxnAssessmentDA().getInwardGodownAssessment(godownDO.godownID, enquiryDo.enquiryCode);
                            // Case type "OUT", ignoring case, opens the outward screen with the
                            // records as "OUTWARD". Every other case type opens the inward screen
                            // with "INWARD" and the displayed godowns list.
                            if(enquiryDo.casetype.equalsIgnoreCase("OUT")){
                                Intent intent = new Intent(GodownList.this, GodownOutward.class);
                                intent.putExtra("ENQUIRY", enquiryDo);
                                // The position is the index in the displayed list, which is the
                                // subset when the WHIR is not yet submitted for an SP case.
                                intent.putExtra("POSITION", position);
                                intent.putExtra("OUTWARD", enquiryDoArrayList);
                                intent.putExtra("GODOWN_ID", godownDO.godownID);
                                startActivity(intent);
                            }else{
                                System.out.println("THE GODOWNS11111 ARE :"+godowns);
                                Intent intent = new Intent(GodownList.this, GodownInward.class);
                                intent.putExtra("ENQUIRY", enquiryDo);
                                intent.putExtra("POSITION", position);
                                intent.putExtra("INWARD", enquiryDoArrayList);
                                intent.putExtra("GODOWN_ID", godownDO.godownID);
                                // GodownInward passes this list on to AddInward when a new inward
                                // is added.
                                intent.putExtra("GODOWN",godowns);
                                startActivity(intent);
                            }
                        }
                    }).start();
                }
            });
            return convertView;
        }
    }
    public void showCddData(){

    }

    /**
     * Builds the same single-OK "CDD Number" dialog as the inward screen. The No button is
     * INVISIBLE, so only OK is shown, and either button just cancels the dialog.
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
}
