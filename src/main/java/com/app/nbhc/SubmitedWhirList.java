/*
 * Lists the godowns that belong to warehouse assessments already submitted. onCreate sets up the
 * toolbar and the RecyclerView's layout manager, then asks TxnAssessmentDA for submitted records
 * with the arguments "IND" and "1". For each record's enquiry code it looks up the godowns through
 * WhirGodownDA and gathers them into one list, which loadAdapter hands to SubmitWhirListAdapter.
 * When the query returns an empty list, the list view is hidden and a no-records message is shown.
 */
package com.app.nbhc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nbhc.adapter.SubmitWhirListAdapter;
import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.dataObjects.WarehouseParsedResponse;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.datalayer.WhirGodownDA;
import com.app.nbhc.interfaces.IDeleteWhFromSyncList;

import java.util.ArrayList;

public class SubmitedWhirList extends AppCompatActivity implements IDeleteWhFromSyncList {
    RecyclerView common_recyclerView;
    SubmitWhirListAdapter submitWhirListAdapter;

    ArrayList<TxnAssessmentDO> txnAssessmentDOS;
    TxnAssessmentDA txnAssessmentDA;
    TextView txt_norecords;
    ImageView img_submited;

    WhirGodownDA whirGodownDA;
    /**
     * whIndGodownArrayList holds only the latest lookup's result, while finalwhIndGodownArrayList
     * accumulates every lookup and is what the adapter shows.
     */
    ArrayList<WarehouseParsedResponse.WHIndGodown> whIndGodownArrayList, finalwhIndGodownArrayList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whselected_list);

        common_recyclerView = (RecyclerView) findViewById(R.id.common_recyclerView);
        txt_norecords = (TextView) findViewById(R.id.txt_norecords);
        img_submited = (ImageView)findViewById(R.id.img_submited);
        img_submited.setVisibility(View.GONE);
        setToolbar();
        // The layout manager is set here, before loadAdapter attaches any adapter.
        setView();
        txnAssessmentDOS = new ArrayList<>();
        txnAssessmentDA = new TxnAssessmentDA();

        whirGodownDA = new WhirGodownDA();
        whIndGodownArrayList = new ArrayList<>();
        finalwhIndGodownArrayList = new ArrayList<>();

        txnAssessmentDOS = txnAssessmentDA.getSubmittedWhir("IND", "1");
        // A null result skips both branches, so neither the list nor the no-records text changes
        // visibility and the layout's defaults apply.
        if(txnAssessmentDOS != null) {
            if (txnAssessmentDOS.size() > 0) {
                // Godowns are appended in record order, so two records with godowns [A] and [B, C]
                // give the adapter [A, B, C]. Records sharing an enquiry code add those godowns
                // once per record.
                for (TxnAssessmentDO e : txnAssessmentDOS) {
                    whIndGodownArrayList = whirGodownDA.getWHIRGodownByCode(e.enquiryCode);
                    finalwhIndGodownArrayList.addAll(whIndGodownArrayList);
                }
                loadAdapter();
            } else {
                common_recyclerView.setVisibility(View.GONE);
                txt_norecords.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        common_recyclerView.setLayoutManager(mLayoutManager);
        common_recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void loadAdapter() {
        // If records exist but none has godowns, no adapter is set and the no-records text is not
        // shown either, so the list stays empty.
        if (finalwhIndGodownArrayList.size() > 0) {
            submitWhirListAdapter = new SubmitWhirListAdapter(this, finalwhIndGodownArrayList, this);
            common_recyclerView.setAdapter(submitWhirListAdapter);
            submitWhirListAdapter.notifyDataSetChanged();
        }
    }

    private void setToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setGravity(Gravity.CENTER);

        txt_title.setText("Submited WHIR");

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The built-in title is hidden; txt_title, centred above, shows the screen name
            // instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // Tapping the navigation icon goes through onBackPressed and then also calls finish to
            // close this screen.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                    finish();
                }
            });
        }
    }

    @Override
    public void getWhCodetoDelete(String str_whcode) {
    }
}
