/*
 * Builds and runs the first page of a CAD entry form: warehouse, purpose of storage, case type and
 * info, exchange, bank and branch, shed and compartment, commodity and variety, QC flag and two
 * free-text fields. onCreateView binds the views into static fields, loads warehouses and banks
 * through the data-access classes, and then either restores a saved draft with setDraftData or
 * resets the spinners with refreshScreen. Choosing a warehouse loads its sheds, commodities and
 * purposes. Choosing a shed loads its compartments, a commodity loads its varieties, and a variety
 * looks up the commodity code. ValidateFields and saveDataAsDraft both write the choices into
 * CreateCadActivity.CadjsonObject; the first rebuilds it from scratch and stops at the first
 * invalid field, the second accepts blanks. isDRAFTData stops the selection listeners from
 * reloading while a draft is being restored.
 */
package com.app.nbhc;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.nbhc.dataObjects.BanksDo;
import com.app.nbhc.dataObjects.CadSubmitResponseDo;
import com.app.nbhc.dataObjects.CommodityDataDo;
import com.app.nbhc.dataObjects.CompartmntsDo;
import com.app.nbhc.dataObjects.ShedsDo;
import com.app.nbhc.dataObjects.VaritiesDo;
import com.app.nbhc.dataObjects.WarehousesDo;
import com.app.nbhc.datalayer.BanksDA;
import com.app.nbhc.datalayer.CadFieldDA;
import com.app.nbhc.datalayer.CommDA;
import com.app.nbhc.datalayer.CompartmentsDA;
import com.app.nbhc.datalayer.ShedsDA;
import com.app.nbhc.datalayer.VarietyDA;
import com.app.nbhc.datalayer.WarehousesDA;
import com.app.nbhc.utilities.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 */
public class CadFragment1 extends Fragment {

    /**
     * Purpose list shown in spnpurofStorage. It starts as a one-entry placeholder.
     * getWarehouseDataAndPurofStorage replaces it with the chosen warehouse's purposes, which have
     * no placeholder entry. refreshScreen and setDraftData build their adapters from whatever this
     * array holds when they run.
     */
    String[] PurofStorages = {"Purpose of Storage"};
    /**
     * Index 0 is the placeholder. ValidateFields and saveDataAsDraft compare the selected text
     * against it, and setDraftData finds a saved CaseFlag here by exact, case-sensitive indexOf.
     */
    String[] CaseTypes = {"* Select Case Type", "CM", "Normal", "SP"};
    /**
     * As with CaseTypes, index 0 is the placeholder text that ValidateFields rejects, and
     * setDraftData looks up the saved sCaseInfo here by exact text.
     */
    String[] CaseInfo = {"* Select Case Info", "Banking Correspondence", "Corporate", "Exchange Arbitrage", "Exchange Delivery",
            "Lead Provider", "Others", "Trade Facilitator", "WMS"};
    /**
     * The placeholder here has no leading asterisk. The checks in ValidateFields and
     * saveDataAsDraft compare against "Select Exchange" exactly as written here.
     */
    String[] ExchNames = {"Select Exchange", "NSEL", "NCDEX", "NEML"};
    /**
     * These one-entry arrays are the placeholders that refreshScreen and the reload helpers put
     * back into the dependent spinners; their texts are the ones ValidateFields treats as "None
     * Selected".
     */
    String[] Sheds = {"* Select Shed Name"};
    String[] Compartments = {"* Select Compartment"};
    String[] Takenbys = {"* Select Takenby"};
    String[] Commodities = {"* Select Commodity"};
    String[] Varieties = {"* Select Variety"};

    /**
     * The views are static and are reassigned on every onCreateView, so they refer to the most
     * recently inflated layout. The listeners and helpers below reach them through these fields,
     * not through rootView.
     */
    public static AutoCompleteTextView WarehousesName, BanksName, BranchsName;
    public static Spinner spnpurofStorage, spnCaseType, spnCaseInfo, spnExchName, spnShedname, spnCompName, spnCommdity, spnVariety;
    public static EditText etDescription, etBaseReciptdetails;
    public static TextView txtWHCode, txtWHManger, txtStorLicNo, txtClusterOff, txtAvlCap, txtTotCap, txtWHType, txtWHAddress, txtCommCode, txtVarName;
    public static RadioButton RadQcYes, RadQcNo;

    /**
     * These hold raw rows from the data-access classes; the String lists below are their display
     * projections. Several of them are kept index-aligned.
     */
    ArrayList<WarehousesDo> WarehouseDetails = new ArrayList<>();
    ArrayList<ShedsDo> ShedDetails = new ArrayList<>();
    ArrayList<CommodityDataDo> CommodityDetails = new ArrayList<>();
    ArrayList<VaritiesDo> VarietyDetails = new ArrayList<>();
    ArrayList<CompartmntsDo> CompartDetails = new ArrayList<>();
    ArrayList<BanksDo> BanksDetails = new ArrayList<>();
    /**
     * WarehousesList, WarehouseCodesList and WareshouseWithCodesList are filled in the same loop
     * from WarehouseDetails, so one index addresses all four. For example, if "Alpha (W01)" is at
     * index 2, the code is WarehouseCodesList[2] and the row is WarehouseDetails[2].
     */
    List<String> WarehousesList = new ArrayList<>();
    List<String> WarehouseCodesList = new ArrayList<>();

    List<String> WareshouseWithCodesList = new ArrayList<>();
    /**
     * ShedsList and CompartList hold a placeholder at index 0, so spinner position p corresponds
     * to ShedDetails[p-1] or CompartDetails[p-1].
     */
    List<String> ShedsList = new ArrayList<>();
    List<String> CompartList = new ArrayList<>();
    /**
     * Banks and branches are deduplicated independently and are not paired: a branch entry says
     * nothing about which bank it belongs to.
     */
    List<String> BanksList = new ArrayList<>();
    List<String> BranchsList = new ArrayList<>();
    List<String> CommoditysList = new ArrayList<>();
    /**
     * VarietyIds and VarietysList each start with a placeholder and are filled together. A variety
     * spinner position therefore indexes VarietyIds directly, without subtracting one.
     */
    List<String> VarietyIds = new ArrayList<>();
    List<String> VarietysList = new ArrayList<>();
    /**
     * Draft rows loaded by setDraftData; the Draftpos argument indexes this list.
     */
    ArrayList<CadSubmitResponseDo> DraftCadDetails = new ArrayList<>();

    /**
     * SelWHCode is set when a warehouse is resolved, SelCompartId by the compartment listener or
     * by a draft restore, and SelExchangeId by the exchange listener.
     */
    public static String SelWHCode, SelCompartId, SelClientCode, SelDepositDate, SelExchangeId;
    /**
     * SelQcdone is "Y", "N" or empty. Empty means no QC choice has been made, and ValidateFields
     * fails on it. SelPurofStorage mirrors the selected purpose text.
     */
    public static String SelQcdone = "", SelPurofStorage = "";
    public static double TotGrossWeight = 0.00,
            TotTareWeight = 0.00, TotNetweight = 0.00, TotClientNetwt = 0.00;

    public static int TotNoofbags = 0, SelBagsNetWeight = 0, TotClientBags = 0, Depositdate, Depositmonth, Deposityear;

    public static JSONArray resInSuranceArray = new JSONArray();
    public static JSONArray resWeighmentArray = new JSONArray();
    /**
     * True while a draft is being restored. The shed, commodity, variety and compartment listeners
     * skip their reloads while it is set, and setCaseTypeData and setPurposeofStorageSection keep
     * the restored bank text and exchange. onResume clears it after a delay.
     */
    public static boolean isDRAFTData = false;
    public static String SelResobs = "0";
    public static String SelResBanklmt = "0";
    /**
     * The case type and exchange adapters are kept as fields; both refreshScreen and setDraftData
     * rebuild them.
     */
    ArrayAdapter<String> adapter1, adapter3;
    Button btnNext, btnSaveDraft;
    int DummyCadno;

    public CadFragment1() {
        // Required empty public constructor
    }

    /**
     * Steps, in order: inflate, bind views, clear the lists, load and attach data, restore a draft
     * or reset, then register the listeners. Data is attached before any listener is set, so no
     * listener sees the initial adapter setup from inside this method.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.cadfragment1, container, false);

        // Binding must precede everything else because every later step, including the loader and
        // the listeners, reads these static fields.
        spnpurofStorage = (Spinner) rootView.findViewById(R.id.spnPurposofStr);
        spnCaseType = (Spinner) rootView.findViewById(R.id.spnCaseType);
        spnCaseInfo = (Spinner) rootView.findViewById(R.id.spnCaseInfo);
        spnExchName = (Spinner) rootView.findViewById(R.id.spnExchangeNname);
        spnShedname = (Spinner) rootView.findViewById(R.id.spnShedNames);
        spnCompName = (Spinner) rootView.findViewById(R.id.spnCompartmentNames);
        spnCommdity = (Spinner) rootView.findViewById(R.id.spnCommdityname);
        spnVariety = (Spinner) rootView.findViewById(R.id.spnVarietyname);

        WarehousesName = (AutoCompleteTextView) rootView.findViewById(R.id.WarehouseName);
        BanksName = (AutoCompleteTextView) rootView.findViewById(R.id.BankName);
        BranchsName = (AutoCompleteTextView) rootView.findViewById(R.id.BranchName);
        RadQcYes = (RadioButton) rootView.findViewById(R.id.RadQcYes);
        RadQcNo = (RadioButton) rootView.findViewById(R.id.RadQcNo);

        txtWHCode = (TextView) rootView.findViewById(R.id.WarehouseCode);
        txtWHManger = (TextView) rootView.findViewById(R.id.WarehouseManger);
        txtStorLicNo = (TextView) rootView.findViewById(R.id.StorageLiecenNo);
        txtClusterOff = (TextView) rootView.findViewById(R.id.ClusterOffice);
        txtAvlCap = (TextView) rootView.findViewById(R.id.AvlCapacity);
        txtTotCap = (TextView) rootView.findViewById(R.id.TotCapacity);
        txtCommCode = (TextView) rootView.findViewById(R.id.Commoditycode);
        txtVarName = (TextView) rootView.findViewById(R.id.CommVarietyname);

        etDescription = (EditText) rootView.findViewById(R.id.Description);
        etBaseReciptdetails = (EditText) rootView.findViewById(R.id.BaseReceiptDetails);

        txtWHAddress = (TextView) rootView.findViewById(R.id.WarehouseAddress);
        txtWHType = (TextView) rootView.findViewById(R.id.WarehouseType);

        // Each collapsible section has a layout here and a heading TextView below it, which
        // toggles the section. MainLayout is looked up with the same id as BaseReceiptLayout, so
        // both refer to one view.
        WarehousesLayout = (RelativeLayout) rootView.findViewById(R.id.WarehouseDetailsLayout);
        ShedCompartmentLayout = (LinearLayout) rootView.findViewById(R.id.ShedDetailsLayout);
        CommodityLayout = (RelativeLayout) rootView.findViewById(R.id.CommoditiesLayout);
        BaseReceiptLayout = (RelativeLayout) rootView.findViewById(R.id.BaseReceiptLayout);
        MainLayout = (RelativeLayout) rootView.findViewById(R.id.BaseReceiptLayout);

        HeadWarehouses = (TextView) rootView.findViewById(R.id.txtWarehousedetails);
        HeadShedCompts = (TextView) rootView.findViewById(R.id.ShedCompdetails);
        HeadWeighments = (TextView) rootView.findViewById(R.id.Weighbridgedetails);
        HeadCommodity = (TextView) rootView.findViewById(R.id.Commoditydetails);
        HeadBaseReceipts = (TextView) rootView.findViewById(R.id.BaseReceiptDetailss);


        btnNext = (Button) rootView.findViewById(R.id.next);
        btnSaveDraft = (Button) rootView.findViewById(R.id.btnSavedraft);

        // Stays false until Next passes ValidateFields.
        CreateCadActivity.isWHScreenData = false;
        // The fragment instance and its list fields can outlive its view. Clearing them here stops
        // a recreated view from appending a second copy of the same warehouses, sheds or banks.
        WarehouseDetails.clear();
        WarehousesList.clear();
        WarehouseCodesList.clear();
        WareshouseWithCodesList.clear();
        ShedDetails.clear();
        ShedsList.clear();
        BanksDetails.clear();
        BanksList.clear();
        BranchsList.clear();



        // The compartment and variety spinners stay disabled until a shed or commodity selection
        // fills them.
        spnVariety.setEnabled(false);
        spnCompName.setEnabled(false);
        CommodityDetails.clear();

        // The JSON returned by saveDataAsDraft is discarded here. The click only fills
        // CreateCadActivity.CadjsonObject with whatever is currently entered.
        btnSaveDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDataAsDraft();
            }
        });

        // Despite being a Runnable, this is executed by a plain run() call below. The database
        // reads and adapter setup therefore finish on the calling thread before the listeners are
        // registered.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // These calls replace the lists that were just cleared with the objects the
                // data-access classes return.
                WarehouseDetails = new WarehousesDA().getWarehousesData();
                BanksDetails = new BanksDA().getBanksData();

                // All three warehouse lists are appended in one pass so their indices stay
                // aligned. The "Name (Code)" form is what the user picks and what is later matched
                // exactly.
                for (int a = 0; a < WarehouseDetails.size(); a++) {
                    WarehousesList.add(WarehouseDetails.get(a).WHName);
                    WarehouseCodesList.add(WarehouseDetails.get(a).WHCode);
                    WareshouseWithCodesList.add(WarehouseDetails.get(a).WHName + " (" + WarehouseDetails.get(a).WHCode+")");

                }

                // contains keeps first occurrences only. For example, rows (BankA, Br1), (BankA,
                // Br2), (BankB, Br1) yield banks [BankA, BankB] and branches [Br1, Br2].
                for (int b = 0; b < BanksDetails.size(); b++) {
                    String bank = BanksDetails.get(b).BankName;
                    String branchname = BanksDetails.get(b).BranchName;
                    if(!BanksList.contains(bank))
                    BanksList.add(BanksDetails.get(b).BankName);
                    if(!BranchsList.contains(branchname))
                    BranchsList.add(BanksDetails.get(b).BranchName);
                }

                // A threshold of 1 makes suggestions appear after one typed character. With no
                // warehouses, a dialog reports it and the field gets no adapter.
                if (WarehousesList != null && WarehousesList.size() > 0) {
                    ArrayAdapter<String> wareadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, WareshouseWithCodesList);
                    WarehousesName.setThreshold(1);
                    WarehousesName.setAdapter(wareadapter);
                    wareadapter.notifyDataSetChanged();
                    WarehousesName.setFocusable(true);
                } else {
                    showSnackBarforMsg("Warehouse details not found.");
                }



                if (BanksList != null && BanksList.size() > 0) {
                    ArrayAdapter<String> wareadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, BanksList);
                    BanksName.setThreshold(1);
                    BanksName.setAdapter(wareadapter);
                    wareadapter.notifyDataSetChanged();
                    BanksName.setFocusable(true);
                }

                if (BranchsList != null && BranchsList.size() > 0) {
                    ArrayAdapter<String> wareadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, BranchsList);
                    BranchsName.setThreshold(1);
                    BranchsName.setAdapter(wareadapter);
                    wareadapter.notifyDataSetChanged();
                    BranchsName.setFocusable(true);
                }


                // CommoditysList is only filled by a warehouse selection and is not cleared above,
                // so this adapter is set only when the view is recreated after a warehouse was
                // chosen.
                if (CommoditysList != null && CommoditysList.size() > 0) {
                    ArrayAdapter<String> commadpter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, CommoditysList);
                    spnCommdity.setAdapter(commadpter);
                    commadpter.notifyDataSetChanged();
                }


                // isDRAFTData is set before setDraftData runs so the selection listeners skip
                // their reloads during the restore. With a negative DraftPos in draft mode,
                // neither setDraftData nor refreshScreen runs.
                if (AppConstants.isCadDraft) {
                    isDRAFTData = true;
                    if (AppConstants.DraftPos >= 0) {
                        setDraftData(AppConstants.DraftPos);
                    }
                } else {
                    isDRAFTData = false;
                    refreshScreen();
                }
            }

        };
        runnable.run();

        // Next advances only when ValidateFields has accepted and written every required field.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (ValidateFields()) {
                    CreateCadActivity.isWHScreenData = true;
                    // getChildCount counts the page views currently attached to the ViewPager, not
                    // its adapter's pages. With two attached children, for example, this moves to
                    // item 1.
                    int count = CreateCadActivity.viewPager.getChildCount();
                    CreateCadActivity.viewPager.setCurrentItem(count - 1);
                }


            }


        });


        // Picking a suggestion clears any earlier "Enter Valid ..." error on that field.
        BanksName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                BanksName.setError(null);
            }
        });

        BranchsName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                BranchsName.setError(null);
            }
        });

        // When not editing a draft, every spinner is reset first, so nothing from the previous
        // warehouse survives. getWarehouseDataAndPurofStorage then installs the new warehouse's
        // sheds, commodities and purposes over the reset adapters.
        WarehousesName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                WarehousesName.setError(null);

                if (!AppConstants.isCadDraft) {
                    refreshScreen();
                }
                getWarehouseDataAndPurofStorage();
            }
        });


        // Enable rules are applied before SelPurofStorage is updated. Both read the current
        // selection, not pos.
        spnpurofStorage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, long id) {

                setPurposeofStorageSection(pos);
                SelPurofStorage = spnpurofStorage.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spnCaseType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, long id) {
                setCaseTypeData(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Position 0 is the placeholder. During a draft restore, setDraftData loads compartments
        // itself, so this listener skips the reload.
        spnShedname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, long id) {
                if (pos > 0 && !isDRAFTData) {
                    getShedsandCompartmentsData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // As with sheds, the placeholder and draft restores skip the variety reload; setDraftData
        // fills the varieties itself.
        spnCommdity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, long id) {
                if (pos > 0 && !isDRAFTData) {
                    getCommdityandVarietyData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // VarietyIds is aligned with the spinner positions, so position selects the id directly.
        // The code is looked up by variety id and commodity name, and a null result leaves the
        // previous code text in place.
        spnVariety.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, long id) {
                if (position > 0 && !isDRAFTData) {
                    String SelVarId = VarietyIds.get(position);
                    String commcode = new CommDA().getCommodityCode(SelVarId, spnCommdity.getSelectedItem().toString());
                    if (commcode != null) {
                        txtCommCode.setText(commcode);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spnExchName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, long id) {
                if (position > 0) {
                    // The exchange id stored is the spinner position itself: NSEL 1, NCDEX 2, NEML
                    // 3, also when a draft restores it. Reordering ExchNames or inserting into it
                    // changes these ids. On the placeholder the id is "0".
                    SelExchangeId = String.valueOf(position);
                } else {
                    SelExchangeId = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The selected text is mapped back through CompartList, and one is subtracted for the
        // placeholder. For example, position 3 gives CompartDetails[2]. With duplicate compartment
        // names, indexOf resolves to the first one. Failures are only printed.
        spnCompName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, long id) {
                try {

                    if (pos > 0 && !isDRAFTData) {
                        int SelPos = CompartList.indexOf(spnCompName.getSelectedItem().toString());
                        SelCompartId = CompartDetails.get(SelPos - 1).CompartId;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Each radio button acts only when it becomes checked, then unchecks the other one. The
        // other button's listener sees an uncheck and does nothing, so the pair cannot loop.
        // SelQcdone follows the checked button.
        RadQcYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (RadQcYes.isChecked()) {
                    SelQcdone = "Y";
                    RadQcYes.setChecked(true);
                    RadQcNo.setChecked(false);
                }

            }
        });

        RadQcNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (RadQcNo.isChecked()) {
                    SelQcdone = "N";
                    RadQcNo.setChecked(true);
                    RadQcYes.setChecked(false);
                }
            }
        });

        // Each heading toggles its section between VISIBLE and GONE and swaps the arrow drawn on
        // its right. A section that is INVISIBLE counts as hidden and is shown on the next tap.
        HeadCommodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommodityLayout.getVisibility() == View.VISIBLE) {
                    CommodityLayout.setVisibility(View.GONE);
                    HeadCommodity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down, 0);
                } else {
                    CommodityLayout.setVisibility(View.VISIBLE);
                    HeadCommodity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up, 0);
                }
            }
        });

        // The same toggle, applied to the warehouse details section.
        HeadWarehouses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WarehousesLayout.getVisibility() == View.VISIBLE) {
                    WarehousesLayout.setVisibility(View.GONE);
                    HeadWarehouses.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down, 0);
                } else {
                    WarehousesLayout.setVisibility(View.VISIBLE);
                    HeadWarehouses.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up, 0);
                }
            }
        });

        // The same toggle, applied to the shed and compartment section.
        HeadShedCompts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShedCompartmentLayout.getVisibility() == View.VISIBLE) {
                    ShedCompartmentLayout.setVisibility(View.GONE);
                    HeadShedCompts.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down, 0);
                } else {
                    ShedCompartmentLayout.setVisibility(View.VISIBLE);
                    HeadShedCompts.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up, 0);
                }
            }
        });

        // The same toggle, applied to the base receipt section.
        HeadBaseReceipts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseReceiptLayout.getVisibility() == View.VISIBLE) {
                    BaseReceiptLayout.setVisibility(View.GONE);
                    HeadBaseReceipts.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down, 0);
                } else {
                    BaseReceiptLayout.setVisibility(View.VISIBLE);
                    HeadBaseReceipts.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up, 0);
                }
            }
        });

        return rootView;
    }

    /**
     * onResume runs on the main thread, so the Handler posts back to it. isDRAFTData stays set for
     * one more second, so selection callbacks raised while the restored spinners are laid out
     * still skip their reloads. After that, user selections reload normally. The runnable also
     * runs when no draft was loaded and then changes nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDRAFTData) {
                    isDRAFTData = false;
                }
            }
        }, 1000);
    }

    /**
     * This is the lenient counterpart of ValidateFields. It writes into the existing CadjsonObject
     * without replacing it, so keys from earlier calls stay unless overwritten, and most empty
     * fields are stored as "". An exception stops the remaining writes, and the partly updated
     * object is still returned.
     */
    public JSONObject saveDataAsDraft() {
        try {

            if (WarehousesName.getText().toString().trim().length() > 0) {
                WarehousesName.setError(null);
                CreateCadActivity.CadjsonObject.put("WarehouseCode", txtWHCode.getText().toString());
            }
            if (txtWHType.getText().toString().trim().length() > 0) {
                txtWHType.setError(null);
                CreateCadActivity.CadjsonObject.put("WarehouseType", txtWHType.getText().toString());
            }

            if (txtWHAddress.getText().toString().trim().length() > 0) {
                txtWHAddress.setError(null);
                CreateCadActivity.CadjsonObject.put("WarehouseAddress", txtWHAddress.getText().toString());
            }
            // The purpose is compared with the case-info placeholder. Unless a purpose has exactly
            // that text, the selected purpose is written, including the initial "Purpose of
            // Storage" entry.
            if (!spnpurofStorage.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Case Info")) {
                CreateCadActivity.CadjsonObject.put("sPurposeOfStorage", spnpurofStorage.getSelectedItem().toString().trim());
            }

            // The case type is disabled only by the EXCHANGE DELIVERY branch of
            // setPurposeofStorageSection. In that case CaseFlag is written as the text "EXCHANGE
            // DELIVERY" instead of a spinner value.
            if (spnCaseType.isEnabled()) {
                if (!spnCaseType.getSelectedItem().toString().equalsIgnoreCase("* Select Case Type")) {
                    CreateCadActivity.CadjsonObject.put("CaseFlag", spnCaseType.getSelectedItem().toString().trim());
                }
            } else {
                CreateCadActivity.CadjsonObject.put("CaseFlag", "EXCHANGE DELIVERY");
            }

            if (!spnCaseInfo.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Case Info")) {
                CreateCadActivity.CadjsonObject.put("sCaseInfo", spnCaseInfo.getSelectedItem().toString().trim());
            }

            // With the exchange on its placeholder, an empty id is stored instead of the "0" that
            // the exchange listener keeps in SelExchangeId.
            if (spnExchName.isEnabled()) {
                if (spnExchName.getSelectedItem().toString().trim().equalsIgnoreCase("Select Exchange")) {
                    CreateCadActivity.CadjsonObject.put("nExchangeId", "");

                } else {
                    CreateCadActivity.CadjsonObject.put("nExchangeId", SelExchangeId);
                }
            }

            // Bank and branch are stored for every case type except Normal, and blank text is
            // stored as "". When the case type is disabled, they are stored only if the purpose
            // text is EXCHANGE DELIVERY.
            if (spnCaseType.isEnabled()) {
                if (!spnCaseType.getSelectedItem().toString().equalsIgnoreCase("Normal")) {
                    if (BanksName.getText().toString().trim().length() <= 0) {
                        CreateCadActivity.CadjsonObject.put("BankName", "");

                    } else {
                        BanksName.setError(null);
                        CreateCadActivity.CadjsonObject.put("BankName", BanksName.getText().toString().trim());
                    }

                    if (BranchsName.getText().toString().trim().length() <= 0) {
                        CreateCadActivity.CadjsonObject.put("BankBranchName", "");
                    } else {
                        BranchsName.setError(null);
                        CreateCadActivity.CadjsonObject.put("BankBranchName", BranchsName.getText().toString().trim());
                    }

                } else {
                    BanksName.setError(null);
                    BranchsName.setError(null);
                }

            } else {
                if (spnpurofStorage.getSelectedItem().toString().equalsIgnoreCase("EXCHANGE DELIVERY")) {
                    if (BanksName.getText().toString().trim().length() <= 0) {
                        CreateCadActivity.CadjsonObject.put("BankName", "");

                    } else {
                        BanksName.setError(null);
                        CreateCadActivity.CadjsonObject.put("BankName", BanksName.getText().toString().trim());
                    }

                    if (BranchsName.getText().toString().trim().length() <= 0) {
                        CreateCadActivity.CadjsonObject.put("BankBranchName", "");
                    } else {
                        BranchsName.setError(null);
                        CreateCadActivity.CadjsonObject.put("BankBranchName", BranchsName.getText().toString().trim());
                    }
                }else{
                    BanksName.setError(null);
                    BranchsName.setError(null);
                }


            }

            // Both branches write the same value, so a draft can store the placeholder text
            // itself; setDraftData then finds it at index 0 of ShedsList.
            if (spnShedname.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Shed Name")) {
                CreateCadActivity.CadjsonObject.put("ShedName", spnShedname.getSelectedItem().toString().trim());
            } else {
                CreateCadActivity.CadjsonObject.put("ShedName", spnShedname.getSelectedItem().toString().trim());
            }

            // Likewise, the compartment placeholder text can be stored as CompartmentName.
            if (spnCompName.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Compartment")) {
                CreateCadActivity.CadjsonObject.put("CompartmentName", spnCompName.getSelectedItem().toString().trim());
            } else {
                CreateCadActivity.CadjsonObject.put("CompartmentName", spnCompName.getSelectedItem().toString().trim());
            }

            if (spnCommdity.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Commodity")) {

            }



            if (spnVariety.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Variety")) {

            }

            // The commodity code is written even when the field is empty, giving "".
            if (txtCommCode.getText().length() <= 0) {
                CreateCadActivity.CadjsonObject.put("CommodityCode", txtCommCode.getText().toString());
            } else {
                CreateCadActivity.CadjsonObject.put("CommodityCode", txtCommCode.getText().toString());
            }

            // Saving has a side effect: whenever the exchange spinner is enabled, the bank and
            // branch inputs are disabled.
            if (spnExchName.isEnabled()) {
                BanksName.setEnabled(false);
                BranchsName.setEnabled(false);
                if (spnExchName.getSelectedItem().toString().trim().equalsIgnoreCase("Select Exchange")) {
                    CreateCadActivity.CadjsonObject.put("ExchangeName", "");

                } else {
                    CreateCadActivity.CadjsonObject.put("ExchangeName", spnExchName.getSelectedItem().toString().trim());
                }
            }

            // Both branches store SelQcdone as is, so "", "Y" or "N" is written.
            if (SelQcdone.trim().length() <= 0) {
                CreateCadActivity.CadjsonObject.put("sQCNeeded", SelQcdone);
            } else {
                CreateCadActivity.CadjsonObject.put("sQCNeeded", SelQcdone);
            }

            // Blank descriptions are stored as "", whereas ValidateFields omits the key.
            if (etDescription.getText().toString().trim().length() <= 0) {
                CreateCadActivity.CadjsonObject.put("sDescription", "");
            } else {
                etDescription.setError(null);
                CreateCadActivity.CadjsonObject.put("sDescription", etDescription.getText().toString().trim());
            }

            if (etBaseReciptdetails.getText().toString().trim().length() <= 0) {
                CreateCadActivity.CadjsonObject.put("sBaseRecieptDetails", "");
            } else {
                etBaseReciptdetails.setError(null);
                CreateCadActivity.CadjsonObject.put("sBaseRecieptDetails", etBaseReciptdetails.getText().toString().trim());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is the shared object CreateCadActivity holds, not a copy.
        return CreateCadActivity.CadjsonObject;
    }

    /**
     * nextInt(99999) returns 0 to 99998, so num ranges from 99999 to 199997. Only a draw of 0 (num
     * 99999) fails the range test, and it triggers exactly one more draw. For example, a draw of 5
     * gives 100004 and is returned at once.
     */
    private int getAutoGenNumber() {

        Random generator = new Random();
        generator.setSeed(System.currentTimeMillis());

        int num = generator.nextInt(99999) + 99999;
        if (num < 100000 || num > 999999) {
            num = generator.nextInt(99999) + 99999;

        }
        return num;
    }

    /**
     * Copies the app's "NBHCDB" database byte for byte to NBHCINWARDDB.sqlite at the root of
     * external storage. Nothing happens when storage is not writable or the database does not
     * exist. FileOutputStream truncates any earlier copy. The source channel is opened before the
     * try, so the finally block can close it even when creating the destination fails.
     */
    public void copyDB() {
        try {
            File sd = Environment.getExternalStorageDirectory();

            if (sd.canWrite()) {
                String backupDBPath = "NBHCINWARDDB.sqlite";
                File currentDB = getActivity().getDatabasePath("NBHCDB");

                File backupDB = new File(sd, backupDBPath);
                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = null;
                    try {
                        dst = new FileOutputStream(backupDB).getChannel();
                        dst.transferFrom(src, 0, src.size());
                    } finally {
                        src.close();
                        if (dst != null) {
                            dst.close();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the typed text exactly matches a "Name (Code)" suggestion. The matched index
     * is used in all four aligned warehouse lists. It then fills the warehouse details, reloads
     * sheds and commodities for the warehouse code, and rebuilds the purpose list. Any exception
     * inside is swallowed, leaving whatever was filled so far.
     */
    private void getWarehouseDataAndPurofStorage() {

        if (WareshouseWithCodesList.contains(WarehousesName.getText().toString().trim())) {

            // The dependent spinners are disabled because their contents belonged to the previous
            // shed and commodity.
            spnCompName.setEnabled(false);
            spnVariety.setEnabled(false);

            if (WarehouseDetails.size() > 0) {
                try {
                    int SelPos = WareshouseWithCodesList.indexOf(WarehousesName.getText().toString().trim());
                    txtWHCode.setText(WarehouseCodesList.get(SelPos));

                    String WHType = WarehouseDetails.get(SelPos).WHType;

                    // The warehouse type is stored as text such as "1.0". Each of the eight values
                    // maps to a display name, and any other value leaves the previous type text.
                    if (WHType.equalsIgnoreCase("1.0")) {
                        txtWHType.setText("THIRD PARTY");

                    } else if (WHType.equalsIgnoreCase("2.0")) {
                        txtWHType.setText("FRANCHISEE ZERO RENTAL");

                    } else if (WHType.equalsIgnoreCase("3.0")) {
                        txtWHType.setText("LEASED RENTAL");

                    } else if (WHType.equalsIgnoreCase("4.0")) {
                        txtWHType.setText("OWNED WAREHOUSE");

                    } else if (WHType.equalsIgnoreCase("5.0")) {
                        txtWHType.setText("PWH ZERO RENTAL");

                    } else if (WHType.equalsIgnoreCase("6.0")) {
                        txtWHType.setText("WMS");

                    } else if (WHType.equalsIgnoreCase("7.0")) {
                        txtWHType.setText("FRANCHISEE RENT PAYMENT");

                    } else if (WHType.equalsIgnoreCase("8.0")) {
                        txtWHType.setText("FRANCHISEE WITH MINIMUM GUARANTEE");

                    }

                    txtWHAddress.setText(WarehouseDetails.get(SelPos).WHAddress);
                    txtClusterOff.setText(WarehouseDetails.get(SelPos).Clusteroffice);

                    SelWHCode = WarehouseCodesList.get(SelPos);

                    // ShedsList is rebuilt with the placeholder first, which is what makes the
                    // position-minus-one lookups valid. With no sheds, only the placeholder is
                    // shown and the spinner's enabled state is not changed.
                    ShedDetails.clear();

                    ShedDetails = new ShedsDA().getShedsData(SelWHCode);
                    ShedsList.clear();
                    ShedsList.add("* Select Shed Name");
                    if (ShedDetails.size() > 0) {
                        spnShedname.setEnabled(true);
                        spnShedname.setBackgroundResource(R.drawable.bkg_edit);
                        for (int a = 0; a < ShedDetails.size(); a++) {
                            ShedsList.add(ShedDetails.get(a).ShedName);
                        }
                    }
                    ArrayAdapter<String> adpater = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, ShedsList);
                    spnShedname.setAdapter(adpater);
                    adpater.notifyDataSetChanged();

                    // The commodity list is rebuilt the same way, placeholder first. It is enabled
                    // only when the warehouse has commodities.
                    CommodityDetails.clear();
                    CommodityDetails = new CommDA().getCommodities(SelWHCode);
                    CommoditysList.clear();
                    CommoditysList.add("* Select Commodity");

                    if (CommodityDetails!=null && CommodityDetails.size() > 0) {
                        spnCommdity.setEnabled(true);
                        spnCommdity.setBackgroundResource(R.drawable.bkg_edit);
                        for (int c = 0; c < CommodityDetails.size(); c++) {
                            CommoditysList.add(CommodityDetails.get(c).NewCommName);
                        }
                    }
                    ArrayAdapter<String> adpater2 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, CommoditysList);
                    spnCommdity.setAdapter(adpater2);
                    adpater2.notifyDataSetChanged();
                    if (AppConstants.isCadDraft) {

                    }

                    // A worked case of the mapping below: "PW&ED" becomes ["PROFESSIONAL
                    // WAREHOUSING", "EXCHANGE DELIVERY"]. Segments are tested in the order PW, ED,
                    // THIRD PARTY, and an unmatched segment is kept as is. A value without '&' is
                    // shown as stored, with no mapping.
                    String respurstorg = WarehouseDetails.get(SelPos).PurofStorage;

                    // purposes are stored joined by '&'; map the short codes to their display names
                    if (respurstorg.contains("&")) {

                        int count = respurstorg.split("&").length;
                        PurofStorages = new String[count];
                        for (int a = 0; a < count; a++) {


                            String sptstr = respurstorg.split("&")[a];
                            if (sptstr.contains("PW")) {
                                sptstr = "PROFESSIONAL WAREHOUSING";
                            } else if (sptstr.contains("ED")) {
                                sptstr = "EXCHANGE DELIVERY";

                            } else if (sptstr.contains("THIRD PARTY")) {
                                sptstr = "THIRD PARTY";
                            }
                            PurofStorages[a] = sptstr;
                        }

                    } else if (respurstorg != null) {

                        PurofStorages = new String[1];
                        PurofStorages[0] = respurstorg;
                    }


                    // The new array has no placeholder, so the first purpose becomes the selection
                    // and the purpose listener applies its enable rules.
                    ArrayAdapter<String> purstradapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, PurofStorages);
                    spnpurofStorage.setAdapter(purstradapter);
                    purstradapter.notifyDataSetChanged();
                    spnpurofStorage.setEnabled(true);

                } catch (Exception e) {
                }
            }
        } else {
            showSnackBarforMsg("Enter Valid Warehouse Name");
        }
    }

    /**
     * Sets QC and bank rules for a case type. Normal lets the user choose QC, defaulting to Yes
     * unless a draft is restored. Any other case type locks QC to Yes. Bank and branch are
     * disabled and emptied for Professional Warehousing with Normal, or for Exchange Delivery, and
     * enabled otherwise. Position 0 only empties bank and branch, and not during a draft restore.
     */
    private void setCaseTypeData(final int pos) {
        if (pos > 0) {
            if (spnCaseType.getSelectedItem().toString().trim().equalsIgnoreCase("Normal")) {
                RadQcYes.setEnabled(true);
                RadQcNo.setEnabled(true);
                if (!isDRAFTData) {
                    RadQcYes.setChecked(true);
                    RadQcNo.setChecked(false);
                    SelQcdone = "Y";
                }
            } else {
                RadQcYes.setEnabled(false);
                RadQcNo.setEnabled(false);
                RadQcYes.setChecked(true);
                RadQcNo.setChecked(false);
                SelQcdone = "Y";
            }

            // The purpose is read from its spinner, so this rule depends on the purpose having
            // been selected before the case type.
            if (spnpurofStorage.getSelectedItem().toString().trim().equalsIgnoreCase("PROFESSIONAL WAREHOUSING") && spnCaseType.getSelectedItem().toString().trim().equalsIgnoreCase("Normal")) {
                BanksName.setEnabled(false);
                BanksName.setBackgroundResource(R.drawable.bkg_disable);
                BanksName.setPadding(10, 0, 0, 0);
                BranchsName.setEnabled(false);
                BranchsName.setBackgroundResource(R.drawable.bkg_disable);
                BranchsName.setPadding(10, 0, 0, 0);
                clearBankDetails();
            } else if (spnpurofStorage.getSelectedItem().toString().trim().equalsIgnoreCase("EXCHANGE DELIVERY")) {
                BanksName.setEnabled(false);
                BanksName.setBackgroundResource(R.drawable.bkg_disable);
                BanksName.setPadding(10, 0, 0, 0);
                BranchsName.setEnabled(false);
                BranchsName.setBackgroundResource(R.drawable.bkg_disable);
                BranchsName.setPadding(10, 0, 0, 0);
                clearBankDetails();
            } else {
                BanksName.setEnabled(true);
                BanksName.setBackgroundResource(R.drawable.bkg_edit);
                BanksName.setPadding(10, 0, 0, 0);
                BranchsName.setEnabled(true);
                BranchsName.setBackgroundResource(R.drawable.bkg_edit);
                BranchsName.setPadding(10, 0, 0, 0);


            }
        } else {
            if (!isDRAFTData) {
                clearBankDetails();
            }
        }
    }

    /**
     * Sets which inputs are enabled for the chosen purpose. PROFESSIONAL WAREHOUSING disables the
     * exchange and resets it to its placeholder. EXCHANGE DELIVERY disables bank and branch,
     * emptying them unless a draft is being restored, disables and resets the case type, and
     * enables the exchange. THIRD PARTY disables
     * the exchange without resetting its selection. "ED&PW" enables both. Any other text changes
     * nothing.
     */
    private void setPurposeofStorageSection(final int pos) {

        // The branch is chosen by the selected purpose text; pos does not take part.
        if (spnpurofStorage.getSelectedItem().toString().trim().equalsIgnoreCase("PROFESSIONAL WAREHOUSING")) {
            spnExchName.setEnabled(false);
            spnExchName.setBackgroundResource(R.drawable.bkg_disable);
            spnExchName.setPadding(10, 0, 0, 0);
            spnCaseType.setEnabled(true);
            spnCaseType.setBackgroundResource(R.drawable.bkg_edit);
            spnCaseType.setPadding(10, 0, 0, 0);
            // Resetting to the placeholder also fires the exchange listener, which sets
            // SelExchangeId to "0".
            spnExchName.setSelection(0, true);
        } else if (spnpurofStorage.getSelectedItem().toString().trim().equalsIgnoreCase("EXCHANGE DELIVERY")) {
            BanksName.setEnabled(false);
            BanksName.setBackgroundResource(R.drawable.bkg_disable);
            BanksName.setPadding(10, 0, 0, 0);
            BranchsName.setEnabled(false);
            BranchsName.setBackgroundResource(R.drawable.bkg_disable);
            BranchsName.setPadding(10, 0, 0, 0);
            if (!isDRAFTData) {
                clearBankDetails();
            }
            spnCaseType.setEnabled(false);
            spnCaseType.setBackgroundResource(R.drawable.bkg_disable);
            spnCaseType.setPadding(10, 0, 0, 0);

            // Moving the case type to its placeholder fires setCaseTypeData(0), which empties bank
            // and branch unless a draft is being restored.
            spnCaseType.setSelection(0, true);
            spnExchName.setEnabled(true);
            spnExchName.setBackgroundResource(R.drawable.bkg_edit);
            spnExchName.setPadding(10, 0, 0, 0);
            // During a draft restore, the exchange selection made from the draft is kept.
            if (!isDRAFTData) {
                spnExchName.setSelection(0, true);
            }
        } else if (spnpurofStorage.getSelectedItem().toString().trim().equalsIgnoreCase("THIRD PARTY")) {
            spnExchName.setEnabled(false);
            spnExchName.setBackgroundResource(R.drawable.bkg_disable);
            spnExchName.setPadding(10, 0, 0, 0);
            spnCaseType.setEnabled(true);
            spnCaseType.setBackgroundResource(R.drawable.bkg_edit);
        } else if (spnpurofStorage.getSelectedItem().toString().trim().equalsIgnoreCase("ED&PW")) {
            spnCaseType.setEnabled(true);
            spnCaseType.setBackgroundResource(R.drawable.bkg_edit);
            spnExchName.setEnabled(true);
            spnExchName.setBackgroundResource(R.drawable.bkg_edit);
        }


    }

    /**
     * Resets the variety spinner to its placeholder first, so no variety from the previous
     * commodity stays selected. It then loads varieties by commodity name and the warehouse code
     * shown, and builds VarietyIds and VarietysList in step. Exceptions are swallowed.
     */
    private void getCommdityandVarietyData() {
        try {


            ArrayAdapter<String> adapter9 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, Varieties);
            spnVariety.setAdapter(adapter9);
            adapter9.notifyDataSetChanged();

            VarietyDetails.clear();
            VarietyDetails = new VarietyDA().getVarieties(spnCommdity.getSelectedItem().toString(), txtWHCode.getText().toString());

            VarietyIds.clear();
            VarietysList.clear();
            VarietysList.add("* Select Variety");
            VarietyIds.add("* Select VarietyId");

            if (VarietyDetails.size() > 0) {
                spnVariety.setEnabled(true);
                spnVariety.setBackgroundResource(R.drawable.bkg_edit);
                for (int a = 0; a < VarietyDetails.size(); a++) {
                    VarietyIds.add(VarietyDetails.get(a).VarietyId);
                    VarietysList.add(VarietyDetails.get(a).VarietyName);
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, VarietysList);
            spnVariety.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }

    }

    /**
     * Resets the compartment spinner to its placeholder and disables it. It then resolves the
     * selected shed through ShedsList minus one for the placeholder and loads that shed's
     * compartments. For example, shed position 2 reads ShedDetails[1].
     */
    private void getShedsandCompartmentsData() {
        try {
            spnCompName.setEnabled(false);
            ArrayAdapter<String> adapter7 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, Compartments);
            spnCompName.setAdapter(adapter7);
            adapter7.notifyDataSetChanged();

            if (ShedDetails.size() > 0) {

                int SelPos = ShedsList.indexOf(spnShedname.getSelectedItem().toString());

                CompartDetails.clear();
                CompartDetails = new CompartmentsDA().getCompartmnts(ShedDetails.get(SelPos - 1).ShedId);
                CompartList.clear();
                CompartList.add("* Select Compartment");
                if (CompartDetails!=null && CompartDetails.size() > 0) {
                    spnCompName.setEnabled(true);
                    spnCompName.setBackgroundResource(R.drawable.bkg_edit);
                    for (int a = 0; a < CompartDetails.size(); a++) {
                        CompartList.add(CompartDetails.get(a).CompartName);
                    }
                }
                // CompartList holds at least the placeholder at this point, so this block runs and
                // enables the spinner even for a shed with no compartments.
                if (CompartList.size() > 0) {
                    spnCompName.setEnabled(true);
                    ArrayAdapter<String> adpater = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, CompartList);
                    spnCompName.setAdapter(adpater);
                    adpater.notifyDataSetChanged();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces CadjsonObject with an empty object, then checks the fields from top to bottom,
     * writing each valid value. It returns false at the first failure, with an error marker or
     * focus on that field, so a failed call leaves a partly filled object. Any exception also
     * yields false.
     */
    private boolean ValidateFields() {
        CreateCadActivity.CadjsonObject = new JSONObject();
        try {
            if (WarehousesName.getText().toString().trim().length() <= 0) {
                WarehousesName.setError("Please Enter Warehouse Name");
                WarehousesName.requestFocus();
                return false;
            } else {
                WarehousesName.setError(null);
                CreateCadActivity.CadjsonObject.put("WarehouseCode", txtWHCode.getText().toString());
            }

            // WarehouseCode has already been written before this check. Free text that is not
            // exactly one of the "Name (Code)" suggestions is rejected.
            if (WarehousesName.getText().toString().trim().length() > 0) {
                if (!WareshouseWithCodesList.contains(WarehousesName.getText().toString().trim())) {
                    WarehousesName.setError("Enter Valid Warehouse Name");
                    WarehousesName.requestFocus();
                    return false;
                }
            }

            if (!spnpurofStorage.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Case Info")) {
                CreateCadActivity.CadjsonObject.put("sPurposeOfStorage", spnpurofStorage.getSelectedItem().toString().trim());
            }
            if (spnCaseType.isEnabled()) {
                if (spnCaseType.getSelectedItem().toString().equalsIgnoreCase("* Select Case Type")) {

                    // The spinner error is shown by treating the selected item view as a TextView
                    // and rewriting its text. This changes only the displayed view, not the
                    // adapter item. If the view is not a TextView, the cast throws and the catch
                    // returns false.
                    TextView errorText = (TextView) spnCaseType.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED); //text color in which you want your error message to be displayed
                    errorText.setText("None Selected");
                    return false;
                } else {
                    CreateCadActivity.CadjsonObject.put("CaseFlag", spnCaseType.getSelectedItem().toString().trim());
                }
            } else {
                CreateCadActivity.CadjsonObject.put("CaseFlag", "EXCHANGE DELIVERY");

            }
            if (spnCaseInfo.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Case Info")) {

                TextView errorText = (TextView) spnCaseInfo.getSelectedView();
                errorText.setError("");
                errorText.setTextColor(Color.RED); //text color in which you want your error message to be displayed
                errorText.setText("None Selected");
                return false;
            } else {
                CreateCadActivity.CadjsonObject.put("sCaseInfo", spnCaseInfo.getSelectedItem().toString().trim());
            }

            // This first exchange check only marks the placeholder without failing. The later
            // exchange check is the one that returns false.
            if (spnExchName.isEnabled()) {
                if (spnExchName.getSelectedItem().toString().trim().equalsIgnoreCase("Select Exchange")) {

                    TextView errorText = (TextView) spnExchName.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED); //text color in which you want your error message to be displayed
                    errorText.setText("None Selected");
                } else {
                    CreateCadActivity.CadjsonObject.put("nExchangeId", SelExchangeId);
                }
            }

            // A bank and branch are required only when the case type is enabled and not Normal. A
            // Normal case may leave them blank.
            if (spnCaseType.isEnabled()) {
                if (!spnCaseType.getSelectedItem().toString().equalsIgnoreCase("Normal")) {

                    if (BanksName.getText().toString().trim().length() <= 0) {
                        BanksName.setError(getString(R.string.error_bank));
                        BanksName.requestFocus();
                        return false;
                    } else {
                        BanksName.setError(null);
                        CreateCadActivity.CadjsonObject.put("BankName", BanksName.getText().toString().trim());
                    }

                    if (BranchsName.getText().toString().trim().length() <= 0) {
                        BranchsName.setError(getString(R.string.error_branch));
                        BranchsName.requestFocus();
                        return false;
                    } else {
                        BranchsName.setError(null);
                        CreateCadActivity.CadjsonObject.put("BankBranchName", BranchsName.getText().toString().trim());
                    }
                }
            } else {
                BanksName.setError(null);
                BranchsName.setError(null);
            }
            // Whatever the case type, any non-empty bank must exactly match a loaded bank name.
            // The branch is checked against all loaded branches, not only those of that bank.
            if(BanksName.getText().toString().trim().length()>0){
                if (!BanksList.contains(BanksName.getText().toString().trim())) {
                    BanksName.setError("Enter Valid Bank Name");
                    BanksName.requestFocus();
                    return false;
                }
            }
            if(BranchsName.getText().toString().trim().length()>0){
                if (!BranchsList.contains(BranchsName.getText().toString().trim())) {
                    BranchsName.setError("Enter Valid Branch Name");
                    BranchsName.requestFocus();
                    return false;
                }
            }


            if (spnShedname.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Shed Name")) {

                TextView errorText = (TextView) spnShedname.getSelectedView();
                errorText.setError("");
                errorText.setTextColor(Color.RED); //text color in which you want your error message to be displayed
                errorText.setText("None Selected");
                return false;
            } else {
                CreateCadActivity.CadjsonObject.put("ShedName", spnShedname.getSelectedItem().toString().trim());
            }
            if (spnCompName.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Compartment")) {

                TextView errorText = (TextView) spnCompName.getSelectedView();
                errorText.setError("");
                errorText.setTextColor(Color.RED); //text color in which you want your error message to be displayed
                errorText.setText("None Selected");
                return false;
            } else {
                CreateCadActivity.CadjsonObject.put("CompartmentName", spnCompName.getSelectedItem().toString().trim());
            }
            // The commodity and variety names are checked but not written; the commodity code
            // written below stands for them.
            if (spnCommdity.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Commodity")) {

                TextView errorText = (TextView) spnCommdity.getSelectedView();
                errorText.setError("");
                errorText.setTextColor(Color.RED); //text color in which you want your error message to be displayed
                errorText.setText("None Selected");
                return false;
            }


            if (spnVariety.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Variety")) {

                TextView errorText = (TextView) spnVariety.getSelectedView();
                errorText.setError("");
                errorText.setTextColor(Color.RED); //text color in which you want your error message to be displayed
                errorText.setText("None Selected");
                return false;
            }

            // An empty commodity code fails validation with no message; it stays empty until a
            // variety lookup fills it.
            if (txtCommCode.getText().length() <= 0) {
                return false;
            } else {
                CreateCadActivity.CadjsonObject.put("CommodityCode", txtCommCode.getText().toString());
            }
            // As in saveDataAsDraft, validating disables the bank and branch inputs whenever the
            // exchange spinner is enabled.
            if (spnExchName.isEnabled()) {
                BanksName.setEnabled(false);
                BranchsName.setEnabled(false);
                if (spnExchName.getSelectedItem().toString().trim().equalsIgnoreCase("Select Exchange")) {

                    TextView errorText = (TextView) spnExchName.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED); //text color in which you want your error message to be displayed
                    errorText.setText("None Selected");
                    return false;
                } else {
                    CreateCadActivity.CadjsonObject.put("ExchangeName", spnExchName.getSelectedItem().toString().trim());
                }
            }


            // SelQcdone is empty only if no radio button has set it and no case type selection has
            // defaulted it.
            if (SelQcdone.trim().length() <= 0) {
                showSnackBarforMsg("Please Select QC to be done");

                return false;
            } else {
                CreateCadActivity.CadjsonObject.put("sQCNeeded", SelQcdone);
            }
            // The description and base receipt details are optional, and their keys are left out
            // when blank.
            if (etDescription.getText().toString().trim().length() > 0) {
                etDescription.setError(null);
                CreateCadActivity.CadjsonObject.put("sDescription", etDescription.getText().toString().trim());
            }

            if (etBaseReciptdetails.getText().toString().trim().length() > 0) {
                etBaseReciptdetails.setError(null);
                CreateCadActivity.CadjsonObject.put("sBaseRecieptDetails", etBaseReciptdetails.getText().toString().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        return true;
    }

    /**
     * Restores a saved draft into the form. Order matters: the warehouse is restored first because
     * getWarehouseDataAndPurofStorage fills PurofStorages, ShedsList and CommoditysList, which the
     * later indexOf lookups depend on. Compartments and varieties are loaded here directly because
     * their listeners skip reloads while isDRAFTData is set. An exception stops the rest of the
     * restore and is only printed.
     */
    private void setDraftData(int Draftpos) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, PurofStorages);
        spnpurofStorage.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        if (CaseTypes != null) {
            adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, CaseTypes);
            spnCaseType.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
        }


        if (CaseInfo != null) {
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, CaseInfo);
            spnCaseInfo.setAdapter(adapter2);
            adapter2.notifyDataSetChanged();
        }

        if (ExchNames != null) {
            adapter3 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, ExchNames);
            spnExchName.setAdapter(adapter3);
            adapter3.notifyDataSetChanged();
        }


        // Draftpos is used as an index into the list returned here.
        DraftCadDetails = new CadFieldDA().getDraftAndPendingCadsbyStatus("-1", "-2");

        try {

            // The three stored JSON strings are parsed into the objects CreateCadActivity holds,
            // and the draft's field object becomes the current CadjsonObject.
            JSONObject resObj = new JSONObject(DraftCadDetails.get(Draftpos).jsonobj);
            CreateCadActivity.resWeighmentDataObj = new JSONObject(DraftCadDetails.get(Draftpos).WeighmentJsonObj);
            CreateCadActivity.resDocImagesObj = new JSONObject(DraftCadDetails.get(Draftpos).DocImagesJsonobj);

            CreateCadActivity.CadjsonObject = resObj;

            // onCreateView passes AppConstants.DraftPos as Draftpos, so both expressions address
            // the same draft.
            if (DraftCadDetails.get(AppConstants.DraftPos).CadNo != null) {
                DraftCADNo = DraftCadDetails.get(AppConstants.DraftPos).CadNo;

            }

            if (resObj.has("WarehouseCode")) {
                if (resObj.getString("WarehouseCode") != null) {

                    String whcode = resObj.getString("WarehouseCode");

                    // The saved code is mapped to its "Name (Code)" text and put into the
                    // autocomplete field, so the exact-match test in
                    // getWarehouseDataAndPurofStorage succeeds. A code not in the loaded list
                    // gives index -1, and get throws, ending the restore.
                    int pos = WarehouseCodesList.indexOf(whcode);
                    String warehouseName = WareshouseWithCodesList.get(pos);
                    WarehousesName.setText(warehouseName);
                    SelWHCode = resObj.getString("WarehouseCode");

                    txtWHCode.setText(resObj.getString("WarehouseCode"));
                    txtWHAddress.setText(resObj.getString("WarehouseAddress"));
                    txtWHType.setText(resObj.getString("WarehouseType"));

                    // This reloads sheds, commodities and purposes, and overwrites the address and
                    // cluster fields from the warehouse list. It also overwrites the type set just
                    // above whenever the warehouse's type value is one it maps.
                    getWarehouseDataAndPurofStorage();
                }
            }
            if (PurofStorages != null) {
                // Unlike the other keys, this one is read without a has check, so a draft without
                // sPurposeOfStorage ends the restore here. A purpose not in the warehouse's list
                // gives position -1.
                String respurstr = resObj.getString("sPurposeOfStorage");
                SelPurofStorage = resObj.getString("sPurposeOfStorage");
                int pos = Arrays.asList(PurofStorages).indexOf(respurstr);
                spnpurofStorage.setSelection(pos);
            }
            if (resObj.has("CaseFlag")) {
                if (resObj.getString("CaseFlag") != null) {
                    String resflag = resObj.getString("CaseFlag");

                    // The lookup is exact and case-sensitive, unlike the equalsIgnoreCase checks
                    // used when the value was saved.
                    int pos = Arrays.asList(CaseTypes).indexOf(resflag);
                    spnCaseType.setSelection(pos);
                }
            }
            if (resObj.has("sCaseInfo")) {
                if (resObj.getString("sCaseInfo") != null) {
                    String rescaseInfo = resObj.getString("sCaseInfo");

                    int pos = Arrays.asList(CaseInfo).indexOf(rescaseInfo);
                    spnCaseInfo.setSelection(pos);
                }
            }

            if (resObj.has("ExchangeName")) {
                if (resObj.getString("ExchangeName") != null) {
                    String resexchname = resObj.getString("ExchangeName");

                    // Selecting the exchange fires its listener, which recomputes SelExchangeId
                    // from the new position.
                    int pos = Arrays.asList(ExchNames).indexOf(resexchname);
                    spnExchName.setSelection(pos);
                }
            }

            if (resObj.has("BankName")) {
                if (resObj.getString("BankName") != null) {
                    BanksName.setText(resObj.getString("BankName"));
                }
            }

            if (resObj.has("BankBranchName")) {
                if (resObj.getString("BankBranchName") != null) {
                    BranchsName.setText(resObj.getString("BankBranchName"));
                }
            }

            // The compartments for the restored shed are loaded inline, with the same placeholder
            // offset as getShedsandCompartmentsData, because the shed listener skips while
            // isDRAFTData is set.
            if (resObj.has("ShedName")) {
                if (resObj.getString("ShedName") != null) {

                    int pos = ShedsList.indexOf(resObj.getString("ShedName"));
                    spnShedname.setSelection(pos);

                    if (ShedDetails.size() > 0) {

                        int SelPos = ShedsList.indexOf(spnShedname.getSelectedItem().toString());

                        CompartDetails.clear();
                        CompartDetails = new CompartmentsDA().getCompartmnts(ShedDetails.get(SelPos - 1).ShedId);
                        CompartList.clear();
                        CompartList.add("* Select Compartment");
                        if (CompartDetails!=null && CompartDetails.size() > 0) {
                            spnCompName.setEnabled(true);
                            spnCompName.setBackgroundResource(R.drawable.bkg_edit);
                            for (int a = 0; a < CompartDetails.size(); a++) {
                                CompartList.add(CompartDetails.get(a).CompartName);
                            }
                        }
                        if (CompartList.size() > 0) {
                            spnCompName.setEnabled(true);
                            ArrayAdapter<String> adpater = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, CompartList);
                            spnCompName.setAdapter(adpater);
                            adpater.notifyDataSetChanged();
                        }
                    }
                }
            }

            if (resObj.has("CompartmentName")) {
                if (resObj.getString("CompartmentName") != null) {

                    // The compartment id is taken straight from CompartDetails with the
                    // placeholder offset, because the compartment listener also skips during a
                    // restore.
                    int pos = CompartList.indexOf(resObj.getString("CompartmentName"));
                    SelCompartId = CompartDetails.get(pos - 1).CompartId;
                    spnCompName.setSelection(pos);
                }
            }

            if (resObj.has("CommodityCode")) {
                if (resObj.getString("CommodityCode") != null) {

                    // The commodity is restored from its code: the first row of the draft lookup
                    // supplies the commodity name and the variety id. The commodity is selected by
                    // name, its varieties are reloaded, and the variety is then selected through
                    // the aligned VarietyIds list.
                    String selCommcode = resObj.getString("CommodityCode");

                    txtCommCode.setText(selCommcode);

                    ArrayList<CommodityDataDo> resData = new ArrayList<>();
                    resData = new CommDA().getDraftCommodityData(selCommcode);


                    String commName = resData.get(0).NewCommName;

                    if (commName != null) {
                        int pos = CommoditysList.indexOf(commName);
                        spnCommdity.setSelection(pos);

                        VarietyDetails.clear();
                        VarietyDetails = new VarietyDA().getVarieties(spnCommdity.getSelectedItem().toString(), txtWHCode.getText().toString());

                        VarietyIds.clear();
                        VarietysList.clear();
                        VarietysList.add("* Select Variety");
                        VarietyIds.add("* Select VarietyId");

                        // The variety spinner is enabled only when varieties were found; otherwise
                        // it keeps its earlier adapter and state.
                        if (VarietyDetails.size() > 0) {
                            for (int a = 0; a < VarietyDetails.size(); a++) {
                                VarietyIds.add(VarietyDetails.get(a).VarietyId);
                                VarietysList.add(VarietyDetails.get(a).VarietyName);
                            }
                            ArrayAdapter<String> adpter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, VarietysList);
                            spnVariety.setAdapter(adpter);
                            spnVariety.setEnabled(true);
                            adpter.notifyDataSetChanged();
                        }
                    }
                    String varietyId = resData.get(0).VarietyId;
                    if (varietyId != null) {
                        int pos = VarietyIds.indexOf(varietyId);
                        spnVariety.setSelection(pos);
                    }
                }
            }

            // Checking a radio button also runs its listener, which sets SelQcdone again to the
            // same value. A stored value other than Y or N leaves both buttons unchecked.
            if (resObj.has("sQCNeeded")) {
                if (resObj.getString("sQCNeeded") != null) {
                    SelQcdone = resObj.getString("sQCNeeded");
                    if (SelQcdone.equalsIgnoreCase("Y")) {
                        RadQcYes.setChecked(true);
                    } else if (SelQcdone.equalsIgnoreCase("N")) {
                        RadQcNo.setChecked(true);
                    } else {
                        RadQcYes.setChecked(false);
                        RadQcNo.setChecked(false);
                    }
                }
            }

            if (resObj.has("sDescription")) {
                if (resObj.getString("sDescription") != null) {
                    etDescription.setText(resObj.getString("sDescription"));
                }
            }

            if (resObj.has("sBaseRecieptDetails")) {
                if (resObj.getString("sBaseRecieptDetails") != null) {
                    etBaseReciptdetails.setText(resObj.getString("sBaseRecieptDetails"));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the text is cleared; the fields' enabled state and error markers stay as they are.
     */
    private void clearBankDetails() {
        BanksName.setText("");
        BranchsName.setText("");
    }

    /**
     * Shows s in a dialog. Its Ok button starts WareHouseDetails with "isFromCad" set to 0, and
     * AlertDialog closes itself after the button click.
     */
    private void showCadNumberDialog(String s) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setMessage(s);


        alertDialog.setNegativeButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), WareHouseDetails.class);
                        intent.putExtra("isFromCad", 0);
                        startActivity(intent);
                    }
                });
        alertDialog.show();
    }

    /**
     * Shows s in an AlertDialog with a single Ok button that cancels it. It needs the fragment to
     * be attached to an activity, because it builds from getActivity().
     */
    private void showSnackBarforMsg(String s) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setMessage(s);

        alertDialog.setNegativeButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * Puts every spinner back on its static array, disables the compartment and variety spinners,
     * and re-enables bank and branch. Text fields and the loaded lists are left untouched.
     */
    private void refreshScreen() {
        spnCompName.setEnabled(false);
        spnVariety.setEnabled(false);

        // PurofStorages is reassigned whenever a warehouse is resolved, so after one has been
        // chosen this shows that warehouse's purposes, not the initial placeholder.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, PurofStorages);
        spnpurofStorage.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (CaseTypes != null) {
            adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, CaseTypes);
            spnCaseType.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
        }


        if (CaseInfo != null) {
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, CaseInfo);
            spnCaseInfo.setAdapter(adapter2);
            adapter2.notifyDataSetChanged();
        }

        if (ExchNames != null) {
            adapter3 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, ExchNames);
            spnExchName.setAdapter(adapter3);
            adapter3.notifyDataSetChanged();
        }

        if (Sheds != null) {
            ArrayAdapter<String> adapter6 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, Sheds);
            spnShedname.setAdapter(adapter6);
            adapter6.notifyDataSetChanged();
        }
        if (Compartments != null) {
            ArrayAdapter<String> adapter7 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, Compartments);
            spnCompName.setAdapter(adapter7);
            adapter7.notifyDataSetChanged();
        }

        if (Commodities != null) {
            ArrayAdapter<String> adapter8 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, Commodities);
            spnCommdity.setAdapter(adapter8);
            adapter8.notifyDataSetChanged();
        }


        if (Varieties != null) {
            ArrayAdapter<String> adapter9 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, Varieties);
            spnVariety.setAdapter(adapter9);
            adapter9.notifyDataSetChanged();
        }

        BanksName.setEnabled(true);
        BanksName.setBackgroundResource(R.drawable.bkg_edit);
        BanksName.setPadding(10, 0, 0, 0);
        BranchsName.setEnabled(true);
        BranchsName.setBackgroundResource(R.drawable.bkg_edit);
        BranchsName.setPadding(10, 0, 0, 0);


    }

    /**
     * The root view and the collapsible section layouts and headings are bound in onCreateView.
     * These are ordinary instance fields, unlike the static input views.
     */
    View rootView;
    RelativeLayout WarehousesLayout, CommodityLayout, BaseReceiptLayout, MainLayout;
    LinearLayout ShedCompartmentLayout;
    TextView HeadWarehouses, HeadShedCompts, HeadWeighments, HeadCommodity, HeadBaseReceipts;
    /**
     * Holds the CadNo of a restored draft when it has one; otherwise it stays empty.
     */
    String DraftCADNo = "";
}
