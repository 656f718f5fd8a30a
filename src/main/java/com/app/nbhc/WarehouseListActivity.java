/*
 * Lists the warehouses held by WhirWarehouseDA, filtered by their draft state in TxnAssessmentDA,
 * and lets the user remove one. onCreate must call init before getRequiredData, because init
 * creates the lists and data-access objects that getRequiredData fills. setView and loadAdapter
 * then bind finalselectedwhlist to the RecyclerView. The adapter calls back through
 * IDeleteWhFromSyncList. The warehouse and its godowns are then deleted and the list rebuilt, or
 * WareHouseDetails is opened when none remain.
 */
package com.app.nbhc;

import android.content.Intent;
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

import com.app.nbhc.adapter.WhirWarehouselistAdapter;
import com.app.nbhc.dataObjects.WarehouseParsedResponse;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.datalayer.WhirGodownDA;
import com.app.nbhc.datalayer.WhirWarehouseDA;
import com.app.nbhc.interfaces.IDeleteWhFromSyncList;

import java.util.ArrayList;

public class WarehouseListActivity extends AppCompatActivity implements IDeleteWhFromSyncList {

    ImageView img_submited;
    ArrayList<WarehouseParsedResponse> selectedwhlist;
    ArrayList<WarehouseParsedResponse> finalselectedwhlist;
    WhirWarehouseDA whirWarehouseDA;
    WhirGodownDA whirGodownDA;
    RecyclerView common_recyclerView;
    WhirWarehouselistAdapter whirWarehouselistAdapter;
    String whcode;
    /**
     * Overwritten for each warehouse that has a case id in getRequiredData. They hold the counts
     * of the last one checked.
     */
    Long draftWHIRCount = 0L;
    Long countWHIR = 0L;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whselected_list);
        common_recyclerView = (RecyclerView) findViewById(R.id.common_recyclerView);
        img_submited = (ImageView) findViewById(R.id.img_submited);
        // The order matters: init builds the toolbar, lists and DA objects, and getRequiredData
        // must fill the list before loadAdapter reads it.
        init();
        getRequiredData();
        setView();
        loadAdapter();

        // Opens the list of submitted entries.
        img_submited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WarehouseListActivity.this,SubmitedWhirList.class);
                startActivity(intent);
            }
        });
    }

    public void init() {
        setToolbar();
        selectedwhlist = new ArrayList<>();
        whirWarehouseDA = new WhirWarehouseDA();
        whirGodownDA = new WhirGodownDA();
        finalselectedwhlist = new ArrayList<>();
    }

    /**
     * A warehouse is kept when checkDraftWHcode returns "0". Otherwise it is kept only if both its
     * WHIR count and draft count for that case are nonzero. Kept entries are copied field by field
     * into new objects, and the returned list is the finalselectedwhlist field itself.
     */
    public ArrayList<WarehouseParsedResponse> getRequiredData() {
        selectedwhlist.clear();
        finalselectedwhlist.clear();
        // Replaces the cleared list with the DA's result. The clear above only affects the
        // previous list object.
        selectedwhlist = whirWarehouseDA.getWHIRWarehouse();
        for (WarehouseParsedResponse e: selectedwhlist) {
            String caseid = new TxnAssessmentDA().checkDraftWHcode(e.sWareHouseCode);

            if (caseid.equalsIgnoreCase("0")) {
                WarehouseParsedResponse warehouseListData = new WarehouseParsedResponse();
                warehouseListData.sWareHouseCode = e.sWareHouseCode;
                warehouseListData.sWareHouseName = e.sWareHouseName;
                warehouseListData.sWareHouseAddress = e.sWareHouseAddress;
                warehouseListData.dLicenseExpiry = e.dLicenseExpiry;
                warehouseListData.dLastUpdateTime = e.dLastUpdateTime;
                finalselectedwhlist.add(warehouseListData);
            } else if (!caseid.equalsIgnoreCase("0")) {
                countWHIR = new TxnAssessmentDA().getCount(caseid, "WHIR");
                draftWHIRCount = new TxnAssessmentDA().getDraftCount(caseid, "WHIR");

                if (countWHIR != 0 && draftWHIRCount != 0) {
                    WarehouseParsedResponse warehouseListData = new WarehouseParsedResponse();
                    warehouseListData.sWareHouseCode = e.sWareHouseCode;
                    warehouseListData.sWareHouseName = e.sWareHouseName;
                    warehouseListData.sWareHouseAddress = e.sWareHouseAddress;
                    warehouseListData.dLicenseExpiry = e.dLicenseExpiry;
                    warehouseListData.dLastUpdateTime = e.dLastUpdateTime;
                    finalselectedwhlist.add(warehouseListData);
                }
            }

        }

        return finalselectedwhlist;
    }

    private void setView() {
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        common_recyclerView.setLayoutManager(mLayoutManager);
        common_recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void loadAdapter() {
        // With an empty list no adapter is set or replaced, so the view keeps whatever it showed
        // before.
        if(finalselectedwhlist.size()>0)
        {
            whirWarehouselistAdapter = new WhirWarehouselistAdapter(this, finalselectedwhlist,WarehouseListActivity.this);
            common_recyclerView.setAdapter(whirWarehouselistAdapter);

            whirWarehouselistAdapter.notifyDataSetChanged();
        }

    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setGravity(Gravity.CENTER);

        txt_title.setText("Selected Warehouse");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // The up arrow leaves this screen and opens WareHouseDetails with CLEAR_TOP and
            // flag_fragment "5".
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                    finish();
                    Intent intent = new Intent(WarehouseListActivity.this,WareHouseDetails.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("flag_fragment", "5");
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void getWhCodetoDelete(String str_whcode) {
        whcode = str_whcode;
        boolean isSuccess = whirWarehouseDA.deleteWareHouse(whcode);
        if (isSuccess) {
            boolean isSuccessgodown = whirGodownDA.deleteGodownByWHCode(whcode);
            if (isSuccessgodown) {
                ArrayList<WarehouseParsedResponse> responseArrayList = getRequiredData();
                if (responseArrayList.size() > 0) {
                    setView();
                    loadAdapter();
                } else {
                    finish();
                    Intent intent = new Intent(this, WareHouseDetails.class);
                    intent.putExtra("flag_fragment", "5");
                    startActivity(intent);
                }
            }
        }
    }



}
