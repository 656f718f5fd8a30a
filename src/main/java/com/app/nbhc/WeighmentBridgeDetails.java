/*
 * Drives one Android screen where weighment data is entered for the warehouse and AutoCDD number
 * chosen on CadFragment1 and CadFragment2. The Subtype and Basis of Weighment spinners decide
 * which entry panels appear. With "Actual 100%", each vehicle's slip, gross, tare and net weight
 * becomes a row for the weighments table. "Estimated" and "Client Declaration" add net-weight
 * rows, each tied to a stack. Rows are handed to the data-access classes as soon as they are
 * added, and each add or delete redraws the on-screen table from the stored rows and recomputes
 * the static totals on CadFragment1. Save turns the stored rows into
 * CreateCadActivity.resWeighmentDataObj and CadFragment1.resWeighmentArray and sets
 * AppConstants.isWeighmentDataisThere; on the next onCreate that flag makes the screen restore its
 * choices from the JSON, while without it refreshScreen runs the clear methods for this warehouse
 * and AutoCDD number and starts over.
 */
package com.app.nbhc;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.app.nbhc.dataObjects.CadSubmitResponseDo;
import com.app.nbhc.dataObjects.NetWeightDo;
import com.app.nbhc.dataObjects.StackDetailsDo;
import com.app.nbhc.dataObjects.WeighmentDataDo;
import com.app.nbhc.dataObjects.WeighmentsDo;
import com.app.nbhc.datalayer.BaseDA;
import com.app.nbhc.datalayer.CadFieldDA;
import com.app.nbhc.datalayer.NetWeightDA;
import com.app.nbhc.datalayer.StackDetailsDA;
import com.app.nbhc.datalayer.TblNetWeight;
import com.app.nbhc.datalayer.TblWeighments;
import com.app.nbhc.datalayer.WeighbridgeDA;
import com.app.nbhc.datalayer.WeighmentsDA;
import com.app.nbhc.utilities.AppConstants;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeighmentBridgeDetails extends AppCompatActivity {
    /**
     * Collapsible panels. Each panel's header TextView toggles its own panel, while the subtype,
     * basis and layout helpers decide which panels and headers exist on screen at all.
     */
    RelativeLayout ClientDeclareLayout, NbhcDeclareLayout, AddWeighmentLayout,TotWeightLayout,
            WeightmentDetialsLayout,AvgWeightmentLayout,NetweightLAYOUT;
    LinearLayout AddWmntButtonsLayout;
    /**
     * The header views, entry fields, labels and spinners are static, so they keep pointing at the
     * views of the last created instance of this screen until the next onCreate assigns them
     * again.
     */
    public static TextView HeadClientDecl,HeadNbhcDecl,HeadWeighmentBridgeDetl,
            HeadAvgWeighment,HeadAddWeightdetl;
    public static  EditText etClientNetWt,etClNobags,etNbhcSup,etNbhcNetWt,etNbhcNobags,etNbhcEmployCode,
    etAvgnetweight,etAvgNoofbags,etAvgbagweight,etSlipNo,etWeigmntDate,etVehiclNo,etDriverName,etAddwtNobags,etAddGrosWeight
            ,etAddTrweight,etAddNetweight,etAddTotBags;
    /**
     * Total labels always end in " MT"; saveWeighmentData strips that suffix from the gross and
     * tare labels and parses the rest back into numbers, so the text written here must stay
     * numeric apart from the suffix.
     */
    public static TextView txtWeigmentLicNo,txtTotGrWeight,txtTotTareWeight,txtTotNetWeight,txtTotBags;
    /**
     * spnSubtype and spnBasicWhment drive the rest of the screen. Their selected items are
     * compared by text, not by position, almost everywhere in the class, so the option arrays
     * below must keep these exact labels.
     */
    public static Spinner spnStackNbhcdecl,spnStackAddwt,spnBasicWhment,spnStatckAvg,spnSubtype,spnBagWeights,spnWeighbridges;
    /**
     * WeightmentDataTable lists weighbridge rows, each with a tick box for deletion;
     * NetWeighmentTable lists net-weight rows, each with a Delete link. Both are redrawn from the
     * database after every change rather than edited in place.
     */
    TableLayout WeightmentDataTable,NetWeighmentTable;

    /**
     * StackIds and StacksList are filled together in onCreate. StacksList carries the "* Select
     * Stack" placeholder at index 0, so the id for stack spinner position p is StackIds.get(p -
     * 1). Both are static and are only rebuilt when CadFragment1.SelCompartId is non-empty, so
     * otherwise the lists from an earlier run remain.
     */
    public static List<String> StackIds = new ArrayList<String>();
    public static List<String> StacksList = new ArrayList<String>();

    /**
     * todate, tomonth and toyear hold the last date picked in the weighment-date dialog, with
     * tomonth counted from one; getDifferenceBetweenDays reads them to compare against the deposit
     * date.
     */
    int year, month, day,todate,toyear,tomonth;
    /**
     * isWeighmentDataSaved decides whether the net-weight table rebuild copies its bag and net
     * sums into CadFragment1's totals. It is set by the Save confirmation and by the restore path
     * and cleared on every add. isRemoved holds the result of the last delete call.
     */
    boolean isWeighmentDataSaved,isRemoved;
    /**
     * Set once settingEditTextFilters has run in onCreate, before the restore path can be reached.
     */
    boolean watchersAttached;
    Button btnAddWeighment,btnClear,btnSave,btnExit;

    /**
     * Index 0 of each option array is a placeholder that validation rejects by its text. Positions
     * matter elsewhere: the restore code selects Subtypes by 1, 2 or 3; values1 has "Actual 100%"
     * at 1; values2 has "Estimated" at 1, "Client Declaration" at 2 and "Actual 100%" at 3.
     * values1 backs the basis spinner for "Fresh Deposit" and values2 for the other two subtypes.
     */
    String[] Subtypes = {"* Select Subtype","Fresh Deposit","Pre Stack","CAD Transfer"};
    String[] values1 = {"* Select Basis of Weighment","Actual 100%"};
    String[] values2 = {"* Select Basis of Weighment","Estimated","Client Declaration","Actual 100%"};
    String[] Bagweights = {"* Select Bag Weight","Inclusive","Exclusive"};
    String[] Weightbridges = {"* Select Weighment Bridge"};
    String[] StackNo = {"* Select Stack"};

    /**
     * WeighmentDetails and NetWeightDetails are working copies of stored rows. Most code reassigns
     * them from the data-access classes just before reading, so their contents only mean something
     * right after such a reload. The insert paths also reuse them as one-element lists to hand to
     * insertWeighments and insertNetWeights.
     */
    ArrayList<WeighmentsDo> WeighmentDetails = new ArrayList<WeighmentsDo>();
    ArrayList<WeighmentDataDo> WeighmentBridgeDetails = new ArrayList<WeighmentDataDo>();
    ArrayList<NetWeightDo> NetWeightDetails = new ArrayList<NetWeightDo>();
    /**
     * LiecenseList and WeighmentbrList are filled in the same loop from the bridge data.
     * WeighmentbrList has a placeholder at 0, so bridge spinner position p has its licence at
     * LiecenseList.get(p - 1).
     */
    List<String> LiecenseList = new ArrayList<String>();
    List<String> WeighmentbrList = new ArrayList<String>();
    /**
     * sdf1 reads the day/month/year strings built in code; sdf2 is the display and comparison form
     * with a short month name, which follows the default locale. sdf2 is also used to parse
     * CadFragment1.SelDepositDate, so that value must be in sdf2's form for the date checks to
     * work.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MMM/yyyy");
    ArrayList<StackDetailsDo> StackDetails = new ArrayList<StackDetailsDo>();
    /**
     * RowNo values of the rows whose tick boxes are ticked in the weighment table; the DELETE
     * action passes them to removeWeighments. The net-weight table's Delete link reuses the list
     * for a single RowNo.
     */
    List<String> remove_waighment = new ArrayList<String>();
    ArrayList<CadSubmitResponseDo> DraftDetails = new ArrayList<CadSubmitResponseDo>();
    /**
     * currentDate and SelCurrentDate come from getCurrentDate; SelectedDate is the last picked
     * date with the time of day of the moment it was picked; SelDepositDate is
     * CadFragment1.SelDepositDate parsed with sdf2; SelWeighmentDate is the picked date in sdf2
     * text.
     */
    Date currentDate, SelectedDate,SelDepositDate;
    String SelCurrentDate,SelWeighmentDate;
    /**
     * Always prints exactly three decimals, so 7.5 becomes "7.500" and 1.23456 becomes "1.235".
     * Stored weights and the final totals go through it.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");;

    /**
     * Order matters here: stack and bridge lists are built first, then the filters and watchers,
     * then either the restore or the full reset, and only after that are the button and spinner
     * listeners attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cadfragment3);

        spnSubtype = (Spinner) findViewById(R.id.spnSubtype);
        spnBasicWhment = (Spinner) findViewById(R.id.spnBasisWeighment);
        spnBagWeights = (Spinner) findViewById(R.id.spnBagweight);
        spnWeighbridges = (Spinner) findViewById(R.id.spnWeighmentbridge);
        spnStackNbhcdecl = (Spinner) findViewById(R.id.spnStackNbhcdecl);
        spnStackAddwt = (Spinner) findViewById(R.id.spnStackAddwt);
        spnStatckAvg = (Spinner) findViewById(R.id.spnAvgStackNo);

        btnAddWeighment = (Button) findViewById(R.id.btnAddWeighemnt);
        btnClear = (Button) findViewById(R.id.btnClear);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnExit = (Button) findViewById(R.id.btnExit);

        WeightmentDataTable = (TableLayout) findViewById(R.id.WeightmentDtTableLayout);
        NetWeighmentTable = (TableLayout) findViewById(R.id.NetWeightTable);

        HeadClientDecl = (TextView) findViewById(R.id.ClientDeclDetails);
        HeadNbhcDecl = (TextView) findViewById(R.id.Nbhcdecladetails);
        HeadWeighmentBridgeDetl = (TextView) findViewById(R.id.Weighbridgedetails);
        HeadAvgWeighment = (TextView) findViewById(R.id.AvgWeghtmentdetails);
        HeadAddWeightdetl = (TextView) findViewById(R.id.AddWeighmentdetails);
        txtWeigmentLicNo = (TextView) findViewById(R.id.WeighmentLiecenNo);
        txtTotGrWeight = (TextView) findViewById(R.id.TotGrossWeight);
        txtTotNetWeight = (TextView) findViewById(R.id.TotNetWeight);
        txtTotTareWeight = (TextView) findViewById(R.id.TotTareWeight);
        txtTotBags = (TextView) findViewById(R.id.TotNoofbags);
        etClientNetWt = (EditText) findViewById(R.id.ClientNetWeight);
        etClNobags = (EditText) findViewById(R.id.ClientNoofbags);
        etNbhcNetWt = (EditText) findViewById(R.id.NbhcdeclNetweight);
        etNbhcNobags = (EditText) findViewById(R.id.NbhcDeclnobags);
        etNbhcSup = (EditText)  findViewById(R.id.NbhcSupervisor);
        etNbhcEmployCode =(EditText) findViewById(R.id.NbhcEmplyoeeCode);
        etAvgbagweight = (EditText) findViewById(R.id.AvgBagWeight);
        etAvgnetweight =(EditText) findViewById(R.id.AvgNetWeight);
        etAvgNoofbags = (EditText) findViewById(R.id.AvgNobags);
        etSlipNo = (EditText) findViewById(R.id.SlipNo);
        etWeigmntDate = (EditText) findViewById(R.id.Weightmentdate);
        etVehiclNo =(EditText) findViewById(R.id.VehicleNo);
        etDriverName = (EditText) findViewById(R.id.DriverName);
        etAddwtNobags = (EditText) findViewById(R.id.AddWtNoofbags);
        etAddGrosWeight = (EditText) findViewById(R.id.AddWtGrossWeight);
        etAddTrweight = (EditText) findViewById(R.id.AddWtTareWeight);
        etAddNetweight = (EditText) findViewById(R.id.AddWtNetWeight);
        etAddTotBags = (EditText) findViewById(R.id.AddTotNoofbags);

        ClientDeclareLayout = (RelativeLayout) findViewById(R.id.ClientDeclLayout);
        NbhcDeclareLayout = (RelativeLayout) findViewById(R.id.NbhcDeclLayout);
        AddWeighmentLayout = (RelativeLayout) findViewById(R.id.AddWeighmentdetailsLayout);
        TotWeightLayout = (RelativeLayout) findViewById(R.id.TotalWeightLayout);
        WeightmentDetialsLayout = (RelativeLayout) findViewById(R.id.WeighmentdetailsLayout);
        AvgWeightmentLayout = (RelativeLayout) findViewById(R.id.AvgWeghtLayout);
        NetweightLAYOUT = (RelativeLayout) findViewById(R.id.NetWeightLayout);
        AddWmntButtonsLayout = (LinearLayout) findViewById(R.id.Addbuttonslayout);

        // Stacks come from the compartment chosen on CadFragment1. Each stack's id and description
        // go into the two parallel lists, and the same description list backs all three stack
        // spinners: the average panel, the per-vehicle panel and the NBHC declaration panel.
        if (CadFragment1.SelCompartId != null && CadFragment1.SelCompartId.length() > 0) {
            StackDetails.clear();
            StackDetails = new StackDetailsDA().getStacks(CadFragment1.SelCompartId);

            StackIds.clear();
            StacksList.clear();
            StacksList.add("* Select Stack");
            if (StackDetails.size() > 0) {
                for (int index = 0; index < StackDetails.size(); index++) {
                    StackIds.add(StackDetails.get(index).StackId);
                    StacksList.add(StackDetails.get(index).StackDescrpt);
                }
                if (StacksList.size()>0) {
                    ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(this, R.layout.spinner_child, StacksList);
                    spnStatckAvg.setAdapter(adapter5);
                    adapter5.notifyDataSetChanged();

                    ArrayAdapter<String> adapter6 = new ArrayAdapter<String>(this, R.layout.spinner_child, StacksList);
                    spnStackAddwt.setAdapter(adapter6);
                    adapter6.notifyDataSetChanged();

                    ArrayAdapter<String> adapter7 = new ArrayAdapter<String>(this, R.layout.spinner_child, StacksList);
                    spnStackNbhcdecl.setAdapter(adapter7);
                    adapter7.notifyDataSetChanged();
                }
            }
        }

        // Stored rows are loaded for the warehouse plus the draft's AutoCDD number when a draft is
        // being edited, or the dummy number otherwise. The same choice is repeated before each
        // load, insert and clear in this class, so rows from one mode are never shown in the
        // other.
        if (CadFragment1.SelWHCode != null) {
            NetWeightDetails.clear();
            WeighmentDetails.clear();
            WeighmentBridgeDetails.clear();
            WeighmentBridgeDetails = new WeighbridgeDA().getWeighBridgeData(CadFragment1.SelWHCode);
            if (AppConstants.isCadDraft){
                WeighmentDetails = new WeighmentsDA().getWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DraftAutoCDDNo);
                NetWeightDetails = new NetWeightDA().getNetWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DraftAutoCDDNo);
            }else {
                WeighmentDetails = new WeighmentsDA().getWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DummyAutoCDDNo);
                NetWeightDetails = new NetWeightDA().getNetWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DummyAutoCDDNo);
            }
        }
        // In draft mode any stored row of either kind marks the data as present. That sends the
        // screen down the restore path below rather than into refreshScreen, which would clear
        // those rows.
        if (AppConstants.isCadDraft) {
            if (NetWeightDetails.size() > 0 || WeighmentDetails.size()>0){
                AppConstants.isWeighmentDataisThere = true;
            }
        }

        // The bridge spinner only gets this adapter when bridge data exists. With none,
        // WeighmentbrList stays empty and refreshScreen or the restore path fall back to the
        // one-placeholder Weightbridges array.
        if (WeighmentBridgeDetails != null && WeighmentBridgeDetails.size() > 0) {
            WeighmentbrList.add("* Select Weighment Bridge");
            for (int index = 0; index < WeighmentBridgeDetails.size(); index++) {
                LiecenseList.add(WeighmentBridgeDetails.get(index).LiecenseNo);
                WeighmentbrList.add(WeighmentBridgeDetails.get(index).WHBridgeName);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_child,WeighmentbrList);
            spnWeighbridges.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // Filters and watchers are attached before refreshScreen or the restore path empty the
        // fields, so those clears also run through the watchers; each watcher returns without
        // acting when the field it checks is empty.
        settingEditTextFilters();
        // Besides prefilling today's date, this parses the deposit date that the date-picker
        // checks below depend on.
        getCurrentDate();
        isWeighmentDataSaved = false;

        // With saved data the JSON choices are restored and the spinners locked. Otherwise
        // refreshScreen clears this warehouse's stored rows for the current AutoCDD number and
        // resets every control.
        if (AppConstants.isWeighmentDataisThere){
            setWeighmentDatawithSelectedWeighments();
        }else {
            refreshScreen();
        }

        // Both fields are filled only by the TextWatchers: net weight is gross minus tare, and
        // average bag weight is average net weight divided by bags.
        etAddNetweight.setEnabled(false);
        etAvgbagweight.setEnabled(false);

        // Opens a date dialog on today. The picked date is written to the field only if it passes
        // the checks in onDateSet; otherwise a message dialog explains the rejection and the field
        // keeps its old text.
        etWeigmntDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SelectedDate = calendar.getTime();
                        toyear = calendar.get(Calendar.YEAR);
                        tomonth = calendar.get(Calendar.MONTH) + 1;
                        todate = calendar.get(Calendar.DAY_OF_MONTH);

                        // Builds day/month/year text from the picked parts and turns it into sdf2
                        // form in SelWeighmentDate, which is compared as text with
                        // CadFragment1.SelDepositDate below.
                        String curseldate = String.valueOf(new StringBuilder().append(todate < 10 ? "0" + todate : todate).append("/").append(tomonth < 9 ? "0" + tomonth : tomonth).append("/").append(toyear));
                        Date date;
                        try {
                            date = sdf1.parse(curseldate);
                            SelWeighmentDate = sdf2.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Nothing is written when CadFragment1.Depositdate is zero or
                        // SelDepositDate is null. The first test passes when the picked date is
                        // before currentDate, which is today at midnight, or when its sdf2 text
                        // equals SelCurrentDate. The text test is what lets today itself pass,
                        // because SelectedDate keeps the current time of day and so is never
                        // before midnight today.
                        if (CadFragment1.Depositdate != 0) {
                            float DiffCount = getDifferenceBetweenDays();
                            if ((currentDate != null && SelectedDate != null && currentDate.after(SelectedDate)) || (SelCurrentDate!=null && SelCurrentDate.equals(sdf2.format(calendar.getTime())))) {
                                // getDifferenceBetweenDays counts both end days, so a date 6 days
                                // from the deposit date gives 7 and passes, while one 7 days away
                                // gives 8 and is rejected. The last test accepts a date on or
                                // before SelDepositDate, or one whose sdf2 text equals
                                // CadFragment1.SelDepositDate; the text match is how the deposit
                                // day itself passes, since SelectedDate carries a time of day past
                                // midnight.
                                if (DiffCount <= 7F) {
                                    if (SelDepositDate != null) {
                                        if (SelDepositDate.after(SelectedDate) || SelDepositDate.equals(SelectedDate)) {
                                            etWeigmntDate.setText(sdf2.format(calendar.getTime()));
                                        } else {
                                            if (CadFragment1.SelDepositDate.equals(SelWeighmentDate)){
                                                etWeigmntDate.setText(sdf2.format(calendar.getTime()));
                                            }else {
                                                showSnackBarforMsg("Weighemnt date is not greater than Deposit Date.");
                                            }
                                        }
                                    }
                                } else {
                                    showSnackBarforMsg("Weighment Date should be 7 days before From Deposit Date");
                                }
                            } else {
                                showSnackBarforMsg("Weighment Date is not greater than Current Date");
                            }
                        }
                    }
                };
                // The dialog opens on today's date from this Calendar, and onDateSet above
                // overwrites the same Calendar's year, month and day before reading it.
                new DatePickerDialog(WeighmentBridgeDetails.this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // The button's label is its mode. "DELETE" is set for "Fresh Deposit" and for the "Actual
        // 100%" basis and removes the ticked weighment rows; "CLEAR" wipes all stored rows of both
        // kinds. The label is compared ignoring case, so the upper-case text set elsewhere
        // matches.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClear.getText().toString().equalsIgnoreCase("Delete")) {
                    // Delete asks for confirmation only when at least one row is ticked; with none
                    // ticked an error dialog appears and nothing is removed.
                    if (remove_waighment.size() > 0) {
                        showSnackbarforClearData("Are you sure to delete records");
                    } else {
                        showSnackBarforError("Select atleast one record");
                    }
                } else {
                    if (spnBasicWhment.getSelectedItem().toString().trim().equalsIgnoreCase("Actual 100%")) {
                        showSnackbarforClearData("Are you sure to clear Data");
                    } else {
                        showSnackbarforClearData("Are you sure to clear Data");
                    }
                }
            }
        });

        // ValidateFieldsforSave reloads the stored rows and needs at least one row of the kind
        // matching the basis before the confirmation dialog appears.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValidateFieldsforSave()) {
                    showSnackBarforSaveData();
                }
            }
        });

        // Rows are reloaded before deciding. Leaving without the saved-data flag asks for
        // confirmation, otherwise the screen closes at once. Neither path touches the stored rows;
        // only refreshScreen and the CLEAR action call the clear methods.
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConstants.isCadDraft){
                    WeighmentDetails = new WeighmentsDA().getWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DraftAutoCDDNo);
                    NetWeightDetails = new NetWeightDA().getNetWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DraftAutoCDDNo);
                }else{
                    WeighmentDetails = new WeighmentsDA().getWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DummyAutoCDDNo);
                    NetWeightDetails = new NetWeightDA().getNetWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DummyAutoCDDNo);
                }
                if (WeighmentDetails.size() <= 0 && NetWeightDetails.size() > 0) {
                }
                if (!AppConstants.isWeighmentDataisThere) {
                    showSnackbarforLeaveScreen();
                }else{
                    finish();
                }
            }
        });

        // Without saved data every subtype change first empties the entry fields and totals
        // through refreshAllLayouts. "Fresh Deposit" only offers "Actual 100%" (values1,
        // preselected at position 1); the other two subtypes get values2. Setting a new adapter
        // changes the basis spinner's selection, which runs the basis listener below to show the
        // matching panels. On the restore path the adapters are left as restored.
        spnSubtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!AppConstants.isWeighmentDataisThere) {
                    refreshAllLayouts();
                }

                if (spnSubtype.getSelectedItem().toString().trim().equalsIgnoreCase("Fresh Deposit")) {
                    btnClear.setText("DELETE");
                    spnWeighbridges.setEnabled(true);
                    spnWeighbridges.setBackgroundResource(R.drawable.bkg_edit);

                    if (!AppConstants.isWeighmentDataisThere){
                        ArrayAdapter<String> adapter7 = new ArrayAdapter<String>(WeighmentBridgeDetails.this, R.layout.spinner_child, values1);
                        spnBasicWhment.setAdapter(adapter7);
                        adapter7.notifyDataSetChanged();
                        spnBasicWhment.setSelection(1);
                    }
                    ClientDeclareLayout.setVisibility(View.VISIBLE);
                    HeadClientDecl.setVisibility(View.VISIBLE);
                    NbhcDeclareLayout.setVisibility(View.GONE);
                    HeadNbhcDecl.setVisibility(View.GONE);
                    AddWeighmentLayout.setVisibility(View.VISIBLE);
                    HeadAddWeightdetl.setVisibility(View.VISIBLE);
                    AddWmntButtonsLayout.setVisibility(View.VISIBLE);
                    AvgWeightmentLayout.setVisibility(View.GONE);
                    HeadAvgWeighment.setVisibility(View.GONE);
                    spnWeighbridges.setEnabled(true);
                    spnWeighbridges.setBackgroundResource(R.drawable.bkg_edit);
                } else if (spnSubtype.getSelectedItem().toString().trim().equalsIgnoreCase("Pre Stack")) {
                    if (!AppConstants.isWeighmentDataisThere){
                        ArrayAdapter<String> adapter7 = new ArrayAdapter<String>(WeighmentBridgeDetails.this, R.layout.spinner_child, values2);
                        spnBasicWhment.setAdapter(adapter7);
                        adapter7.notifyDataSetChanged();
                    }
                    ClientDeclareLayout.setVisibility(View.VISIBLE);
                    HeadClientDecl.setVisibility(View.VISIBLE);
                    NbhcDeclareLayout.setVisibility(View.GONE);
                    HeadNbhcDecl.setVisibility(View.GONE);
                    AddWeighmentLayout.setVisibility(View.GONE);
                    HeadAddWeightdetl.setVisibility(View.GONE);
                    AvgWeightmentLayout.setVisibility(View.GONE);
                    HeadAvgWeighment.setVisibility(View.GONE);

                    if (spnBasicWhment.getSelectedItem().toString().trim().equalsIgnoreCase("Actual 100%")) {
                        spnWeighbridges.setEnabled(true);
                        spnWeighbridges.setBackgroundResource(R.drawable.bkg_edit);
                    } else {
                        spnWeighbridges.setEnabled(false);
                        spnWeighbridges.setBackgroundResource(R.drawable.bkg_disable);
                    }
                } else if (spnSubtype.getSelectedItem().toString().trim().equalsIgnoreCase("CAD Transfer")) {
                    if (!AppConstants.isWeighmentDataisThere) {
                        ArrayAdapter<String> adapter7 = new ArrayAdapter<String>(WeighmentBridgeDetails.this, R.layout.spinner_child, values2);
                        spnBasicWhment.setAdapter(adapter7);
                        adapter7.notifyDataSetChanged();
                    }
                    ClientDeclareLayout.setVisibility(View.VISIBLE);
                    HeadClientDecl.setVisibility(View.VISIBLE);
                    NbhcDeclareLayout.setVisibility(View.GONE);
                    HeadNbhcDecl.setVisibility(View.GONE);
                    AddWeighmentLayout.setVisibility(View.GONE);
                    HeadAddWeightdetl.setVisibility(View.GONE);
                    AvgWeightmentLayout.setVisibility(View.GONE);
                    HeadAvgWeighment.setVisibility(View.GONE);
                    if (spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("Actual 100%")) {
                        spnWeighbridges.setEnabled(true);
                        spnWeighbridges.setBackgroundResource(R.drawable.bkg_edit);
                    } else {
                        spnWeighbridges.setEnabled(false);
                        spnWeighbridges.setBackgroundResource(R.drawable.bkg_disable);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Choosing a real basis resets the bridge and bag-weight spinners, so a bridge picked
        // under another basis is not carried over. The clear button reads "DELETE" for "Actual
        // 100%" and "CLEAR" otherwise. The subtype and basis pair then picks the panel layout; a
        // placeholder on either spinner leaves the panels as they are.
        spnBasicWhment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    spnWeighbridges.setSelection(0);
                    spnBagWeights.setSelection(0);
                }

                if (spnBasicWhment.getSelectedItem().toString().trim().equalsIgnoreCase("Actual 100%")) {
                    btnClear.setText("DELETE");
                } else {
                    btnClear.setText("CLEAR");
                }

                if (spnSubtype.getSelectedItem().toString().equalsIgnoreCase("Fresh Deposit") && spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("Actual 100%")) {
                    {
                        SetLayoutsforActual100();
                    }
                } else if (spnSubtype.getSelectedItem().toString().equalsIgnoreCase("Pre Stack") && spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("Actual 100%")) {
                    SetLayoutsforActual100();
                } else if (spnSubtype.getSelectedItem().toString().equalsIgnoreCase("CAD Transfer") && spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("Actual 100%")) {
                    SetLayoutsforActual100();
                } else if (spnSubtype.getSelectedItem().toString().equalsIgnoreCase("Pre Stack") && spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("Estimated")) {
                    setLayoutsforEstimated();
                } else if (spnSubtype.getSelectedItem().toString().equalsIgnoreCase("CAD Transfer") && spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("Estimated")) {
                    setLayoutsforEstimated();
                } else if (spnSubtype.getSelectedItem().toString().equalsIgnoreCase("Pre Stack") && spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("Client Declaration")) {
                    setLayoutsforClientDeclaration();
                } else if (spnSubtype.getSelectedItem().toString().equalsIgnoreCase("CAD Transfer") && spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("Client Declaration")) {
                    setLayoutsforClientDeclaration();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Position 0 is the placeholder and leaves the licence label untouched. Other positions
        // show LiecenseList.get(pos - 1); for example, the second bridge at position 2 shows the
        // licence stored at index 1.
        spnWeighbridges.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos > 0) {
                    if (LiecenseList.size() > 0) {
                        txtWeigmentLicNo.setText(LiecenseList.get(pos - 1));
                    } else {
                        txtWeigmentLicNo.setText("");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each header flips its panel between VISIBLE and GONE and shows a down arrow when the
        // panel is collapsed and an up arrow when it is open. The NBHC, add-weighment and average
        // headers below work the same way on their own panels.
        HeadClientDecl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClientDeclareLayout.getVisibility() == View.VISIBLE) {
                    ClientDeclareLayout.setVisibility(View.GONE);
                    HeadClientDecl.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.down, 0);
                } else {
                    ClientDeclareLayout.setVisibility(View.VISIBLE);
                    HeadClientDecl.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.up, 0);
                }
            }
        });

        HeadNbhcDecl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NbhcDeclareLayout.getVisibility() == View.VISIBLE) {
                    NbhcDeclareLayout.setVisibility(View.GONE);
                    HeadNbhcDecl.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.down, 0);
                } else {
                    NbhcDeclareLayout.setVisibility(View.VISIBLE);
                    HeadNbhcDecl.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.up, 0);
                }
            }
        });

        HeadAddWeightdetl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AddWeighmentLayout.getVisibility() == View.VISIBLE) {
                    AddWeighmentLayout.setVisibility(View.GONE);
                    HeadAddWeightdetl.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.down, 0);
                } else {
                    AddWeighmentLayout.setVisibility(View.VISIBLE);
                    HeadAddWeightdetl.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.up, 0);
                }
            }
        });

        HeadAvgWeighment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AvgWeightmentLayout.getVisibility() == View.VISIBLE) {
                    AvgWeightmentLayout.setVisibility(View.GONE);
                    HeadAvgWeighment.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.down, 0);
                } else {
                    AvgWeightmentLayout.setVisibility(View.VISIBLE);
                    HeadAvgWeighment.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.up, 0);
                }
            }
        });

        // After validation, a basis other than "Actual 100%" locks the subtype, bridge and basis
        // spinners, so every net-weight row added for this entry shares one basis; "Actual 100%"
        // leaves them editable. isWeighmentDataSaved is cleared because the new row makes the last
        // save out of date, and setNetWeighmentDatatoTable then leaves CadFragment1's bag and net
        // totals at zero until the next save.
        btnAddWeighment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValidateFieldforAddWeighment()){
                    isWeighmentDataSaved = false;
                    if (spnBasicWhment.getSelectedItem().toString().trim().equalsIgnoreCase("Actual 100%")){
                        spnSubtype.setEnabled(true);
                        spnSubtype.setBackgroundResource(R.drawable.bkg_edit);
                        spnWeighbridges.setEnabled(true);
                        spnWeighbridges.setBackgroundResource(R.drawable.bkg_edit);
                        spnBasicWhment.setEnabled(true);
                        spnBasicWhment.setBackgroundResource(R.drawable.bkg_edit);
                    }else {
                        spnSubtype.setEnabled(false);
                        spnSubtype.setBackgroundResource(R.drawable.bkg_disable);
                        spnWeighbridges.setEnabled(false);
                        spnWeighbridges.setBackgroundResource(R.drawable.bkg_disable);
                        spnBasicWhment.setEnabled(false);
                        spnBasicWhment.setBackgroundResource(R.drawable.bkg_disable);
                    }

                   // "Estimated" and "Client Declaration" rows, for either Pre Stack or CAD
                   // Transfer, go to the net-weight table. Any pair that reaches the last branch
                   // has passed validation with a non-placeholder basis that is neither of those,
                   // which leaves "Actual 100%" weighbridge slips.
                   if (spnSubtype.getSelectedItem().toString().trim().equalsIgnoreCase("Pre Stack") && spnBasicWhment.getSelectedItem().toString().trim().equalsIgnoreCase("Estimated")) {
                       saveNetWeightDataintoDB();
                    } else if (spnSubtype.getSelectedItem().toString().trim().equalsIgnoreCase("CAD Transfer") && spnBasicWhment.getSelectedItem().toString().trim().equalsIgnoreCase("Estimated")) {
                       saveNetWeightDataintoDB();
                    } else if (spnSubtype.getSelectedItem().toString().trim().equalsIgnoreCase("Pre Stack") && spnBasicWhment.getSelectedItem().toString().trim().equalsIgnoreCase("Client Declaration")) {
                       saveNetWeightDataintoDB();
                    } else if (spnSubtype.getSelectedItem().toString().trim().equalsIgnoreCase("CAD Transfer") && spnBasicWhment.getSelectedItem().toString().trim().equalsIgnoreCase("Client Declaration")) {
                       saveNetWeightDataintoDB();
                   } else{
                        // recCount starts as the number of stored rows for this warehouse and
                        // AutoCDD number; it only seeds the RowNo search below.
                        int recCount = 0;

                        try{
                            if (AppConstants.isCadDraft) {
                                recCount = new WeighmentsDA().getWeighmentsDatabyWhcode(CadFragment1.SelWHCode, CadFragment2.DraftAutoCDDNo).size();
                            }else {
                                recCount = new WeighmentsDA().getWeighmentsDatabyWhcode(CadFragment1.SelWHCode, CadFragment2.DummyAutoCDDNo).size();
                            }

                            WeighmentDetails.clear();
                            WeighmentsDo whmtdo = new WeighmentsDo();
                            // The three weights are parsed and padded to three decimals before
                            // storing; a typed "12.5" is stored as "12.500". Validation has
                            // already required all three fields to be non-empty, and the net field
                            // is only non-empty when gross is at least tare. A lone "." still
                            // passes validation but fails Float.parseFloat here, and the catch
                            // below then ends the add with nothing stored.
                            String formatnetwt = decimalFormat.format(Float.parseFloat(etAddNetweight.getText().toString()));
                            String formatgtwt = decimalFormat.format(Float.parseFloat(etAddGrosWeight.getText().toString()));
                            String formattrwt = decimalFormat.format(Float.parseFloat(etAddTrweight.getText().toString()));

                            // RowNo joins the warehouse code, a number starting at the stored-row
                            // count and raised past any RowNo already stored, and the client code
                            // shown on CadFragment2. The checkbox and removal code find rows by it.
                            whmtdo.RowNo = String.valueOf(CadFragment1.SelWHCode + recCount + CadFragment2.txtClientCode.getText().toString());
                            while (isRowNoStored(TblWeighments.TABLE_NAME, TblWeighments.COL_ROWNO, whmtdo.RowNo)) {
                                recCount++;
                                whmtdo.RowNo = String.valueOf(CadFragment1.SelWHCode + recCount + CadFragment2.txtClientCode.getText().toString());
                            }
                            whmtdo.WHCode = CadFragment1.SelWHCode;
                            if (AppConstants.isCadDraft) {
                                whmtdo.AutoCddNo = CadFragment2.DraftAutoCDDNo;
                            }else {
                                whmtdo.AutoCddNo = CadFragment2.DummyAutoCDDNo;
                            }
                            whmtdo.WeighbridgeName = spnWeighbridges.getSelectedItem().toString().trim();
                            whmtdo.LiecenceNo = txtWeigmentLicNo.getText().toString();
                            whmtdo.SlipNo = etSlipNo.getText().toString();
                            whmtdo.WeighmentDate = etWeigmntDate.getText().toString();
                            whmtdo.VehicleNo = etVehiclNo.getText().toString();
                            whmtdo.DriverName = etDriverName.getText().toString();
                            whmtdo.Bags = etAddTotBags.getText().toString();
                            whmtdo.GrossWeight = formatgtwt;
                            whmtdo.TareWeight = formattrwt;
                            whmtdo.NetWeight = formatnetwt;
                            whmtdo.StackNo = spnStackAddwt.getSelectedItem().toString();
                            whmtdo.ClientNetwt = etClientNetWt.getText().toString();
                            whmtdo.ClientBags = etClNobags.getText().toString();

                            // insertWeighments takes a list; WeighmentDetails was cleared above,
                            // so it carries just this one row. On success the per-vehicle fields
                            // are emptied for the next vehicle, while the client declaration,
                            // bridge and bag-weight choices stay, and the table is redrawn from
                            // the database.
                            WeighmentDetails.add(whmtdo);
                            boolean issaved = new WeighmentsDA().insertWeighments(WeighmentDetails);
                            if (issaved) {
                                etSlipNo.setText("");
                                etWeigmntDate.setText("");
                                etVehiclNo.setText("");
                                etDriverName.setText("");
                                etAddwtNobags.setText("");
                                etAddGrosWeight.setText("");
                                etAddTrweight.setText("");
                                etAddNetweight.setText("");
                                etAddTotBags.setText("");
                                spnStackAddwt.setSelection(0);
                                setWeighmentDatatoTable();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Gross and tare watchers keep net weight equal to gross minus tare; the bag-count and
     * average-net watchers keep average bag weight equal to net divided by bags. Every weight
     * field accepts up to 5 digits before the point and 3 after. setFilters replaces the field's
     * whole filter array, so any filter set earlier on these fields, including a length limit, is
     * dropped.
     */
    private void settingEditTextFilters(){
        watchersAttached = true;
        etAddGrosWeight.addTextChangedListener(new AvgGrosswtEditor(etAddGrosWeight));
        etAddTrweight.addTextChangedListener(new AvgTarewtEditor(etAddTrweight));
        etAvgNoofbags.addTextChangedListener(new AvgNoofbagsEditor(etAvgNoofbags));
        etAvgnetweight.addTextChangedListener(new AvgNetwtEditor(etAvgnetweight));

        etClientNetWt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5,3)});
        etAvgnetweight.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5,3)});
        etNbhcNetWt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5,3)});
        etAddGrosWeight.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5,3)});
        etAddTrweight.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5,3)});
    }

    /**
     * Judges each edit by the text it would produce: the pattern [0-9]{0,m}(\.[0-9]{0,n})? must
     * match the whole result. With (5,3), "12345.678" and "." are accepted, while "123456" and
     * "1.2345" are refused. Returning "" drops the typed or pasted text, and returning null keeps
     * it as entered.
     */
    public class DecimalDigitsInputFilter implements InputFilter {
        private final Pattern mPattern;
        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            mPattern = Pattern.compile(String.format("[0-9]{0,%d}(\\.[0-9]{0,%d})?", digitsBeforeZero, digitsAfterZero));
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = mPattern.matcher(createResultString(source, start, end, dest, dstart, dend));
            if (!matcher.matches())
                return "";
            return null;
        }

        /**
         * Splices the incoming slice source[start, end) into dest in place of dest[dstart, dend),
         * which is what the field would hold after the edit. Typing "4" at the end of "12.3" gives
         * dstart = dend = 4 and a result of "12.34"; a deletion has an empty slice and simply cuts
         * dest.
         */
        private String createResultString(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String sourceString = source.toString();
            String destString = dest.toString();
            String resultingTxt = destString.substring(0, dstart) + sourceString.substring(start, end) + destString.substring(dend);
            return resultingTxt;
        }
    }

    public class AddClientNetwtEditor implements TextWatcher {
        private final EditText etclientnetwt;
        int count = 0;
        public AddClientNetwtEditor(EditText etClntnetwt) {
            etclientnetwt = etClntnetwt;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        synchronized public void afterTextChanged(Editable text) {
            if (text.length() > 0) {
                final String str = etClientNetWt.getText().toString().trim();
                etClientNetWt.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            count--;
                            InputFilter[] fArray = new InputFilter[1];
                            fArray[0] = new InputFilter.LengthFilter(100);
                            etClientNetWt.setFilters(fArray);
                        }
                        return false;
                    }
                });

                if (str.charAt(text.length() - 1) == '.') {
                    count = 0;
                }

                if (count >= 0) {
                    if (count == 2) {
                        InputFilter[] fArray = new InputFilter[1];
                        fArray[0] = new InputFilter.LengthFilter(text.length());
                        etClientNetWt.setFilters(fArray);
                    }
                    count++;
                }
            }
        }
    }

    private class AvgGrosswtEditor implements TextWatcher{
        private View view;
        private AvgGrosswtEditor(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            view = view;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Runs on every change to the gross field. A lone "." in either weight field would make
         * Float.parseFloat throw, and the filter lets "." through, so the watcher returns early.
         * Net weight is printed with "##.###", so gross 25.5 and tare 5.25 give "20.25" with no
         * trailing zeros. A missing tare, or a tare above gross, empties the net field without a
         * message.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            if (isLonePoint(etAddGrosWeight) || isLonePoint(etAddTrweight)) {
                return;
            }
            if (etAddGrosWeight.getText().toString().trim().length() > 0) {
                Float grosswt=null,trwt=null;
                if (etAddGrosWeight.getText().toString().length() >0){
                    grosswt = Float.parseFloat(etAddGrosWeight.getText().toString());
                }

                if (etAddTrweight.getText().toString().trim().length() > 0) {
                    trwt = Float.parseFloat(etAddTrweight.getText().toString());
                }

                if (grosswt != null && trwt != null && grosswt >= trwt) {
                    Float netwt = grosswt - trwt;
                    DecimalFormat format = new DecimalFormat("##.###");
                    String formatted = format.format(netwt);
                    etAddNetweight.setText(formatted);
                }else {
                    etAddNetweight.setText("");
                }
            }
        }
    }

    private class AvgTarewtEditor implements TextWatcher{
        private View view;
        private AvgTarewtEditor(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            view = view;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Runs only when both weights are filled. It computes net weight like the gross watcher
         * but also opens a dialog when tare exceeds gross, and does so on each keystroke: with
         * gross 10, typing tare "1" shows net "9", then "12" empties the net field and opens the
         * dialog.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            if (isLonePoint(etAddGrosWeight) || isLonePoint(etAddTrweight)) {
                return;
            }
            if (etAddGrosWeight.getText().toString().trim().length() > 0 && etAddTrweight.getText().toString().trim().length() > 0 ) {
                Float netwt = null,grosswt=null,trwt=null;
                if (etAddGrosWeight.getText().toString().trim().length() > 0){
                    etAddGrosWeight.setError(null);
                    grosswt = Float.parseFloat(etAddGrosWeight.getText().toString());
                }else {
                    etAddTrweight.setError("Enter Gross Weight");
                    etAddTrweight.requestFocus();
                }

                if (etAddTrweight.getText().toString().trim().length() > 0) {
                    trwt = Float.parseFloat(etAddTrweight.getText().toString());
                }

                if (grosswt != null && trwt != null && grosswt >= trwt) {
                    netwt = grosswt - trwt;
                    DecimalFormat format = new DecimalFormat("##.###");
                    String formatted = format.format(netwt);
                    etAddNetweight.setText(formatted);
                }else {
                    etAddNetweight.setText("");
                    showSnackBarforMsg("Tare Weight should be less than Gross Weight");
                }
            }
        }
    }

    private class AvgNoofbagsEditor implements TextWatcher{
        private View view;
        private AvgNoofbagsEditor(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            view = view;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Runs when the bag count changes. With bags filled but no average net weight, it flags
         * the net field and moves focus there. Average bag weight is net divided by bags as a
         * float printed by String.valueOf, so net 50 and 1000 bags give "0.05". Zero bags gives
         * Infinity, or NaN when net is also zero, since float division does not throw.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            if (isLonePoint(etAvgnetweight)) {
                return;
            }
            if (etAvgNoofbags.getText().toString().trim().length() > 0) {
                Float netwt = null,avgnoofbags=null;
                if (etAvgnetweight.getText().toString().trim().length() > 0){
                    etAvgnetweight.setError(null);
                    netwt = Float.parseFloat(etAvgnetweight.getText().toString());
                }else {
                    etAvgnetweight.setError("Enter Average Net Weight");
                    etAvgnetweight.requestFocus();
                }

                if (etAvgNoofbags.getText().toString().trim().length() > 0) {
                    avgnoofbags = Float.parseFloat(etAvgNoofbags.getText().toString());
                }

                if (netwt != null && avgnoofbags != null ) {
                    Float avgbagwt = netwt /avgnoofbags;
                  etAvgbagweight.setText(String.valueOf(avgbagwt));
                }
            }
        }
    }

    private class AvgNetwtEditor implements TextWatcher{
        private View view;
        private AvgNetwtEditor(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            view = view;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * The mirror of the bag-count watcher for changes to the average net weight. It does not
         * flag an empty bag count; it simply leaves the average bag weight field unchanged until
         * both values are present.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            if (isLonePoint(etAvgnetweight)) {
                return;
            }
            if (etAvgnetweight.getText().toString().trim().length() > 0) {
                Float netwt = null,bags=null;
                if (etAvgnetweight.getText().toString().length()>0){
                    netwt = Float.parseFloat(etAvgnetweight.getText().toString());
                }
                if (etAvgNoofbags.getText().toString().trim().length()>0){
                    bags = Float.parseFloat(etAvgNoofbags.getText().toString());
                }

                if (netwt != null && bags != null) {
                    Float avgbagwt = netwt / bags;
                    etAvgbagweight.setText(String.valueOf(avgbagwt));
                }
            }
        }
    }

    private void setDraftData(int draftpos){
        try{
            CadFieldDA cficdao = new CadFieldDA();
            DraftDetails = cficdao.getCadNumberByStatus("-1");
            JSONObject resobj = new JSONObject(DraftDetails.get(draftpos).WeighmentJsonObj);
            CreateCadActivity.resWeighmentDataObj = resobj;

            if (resobj.has("Subtype") && resobj.getString("Subtype") != null) {
                int pos  = Arrays.asList(Subtypes).indexOf(resobj.getString("Subtype"));
                spnSubtype.setSelection(pos);
            }
            if (resobj.has("WeighmentBridge") && resobj.getString("WeighmentBridge") != null) {
                if (resobj.getString("Subtype").equalsIgnoreCase("Actual 100%")){
                    int pos  = Arrays.asList(Subtypes).indexOf(resobj.getString("Subtype"));
                    spnSubtype.setSelection(pos);
                }else {
                    spnWeighbridges.setEnabled(false);
                }
            }

            if (resobj.has("BasicWeighment") && resobj.getString("BasicWeighment")!=null) {
                if (resobj.getString("Subtype").equalsIgnoreCase("Actual 100%")) {
                    int pos = Arrays.asList(values1).indexOf(resobj.getString("Subtype"));
                    spnBasicWhment.setSelection(pos);
                }else {
                    int pos = Arrays.asList(values1).indexOf(resobj.getString("Subtype"));
                    spnBasicWhment.setSelection(pos);
                }
            }

            if (resobj.has("Subtype") && resobj.getString("Subtype") != null) {
                int pos  = Arrays.asList(Subtypes).indexOf(resobj.getString("Subtype"));
                spnSubtype.setSelection(pos);
            }

            if (resobj.has("Subtype") && resobj.getString("Subtype") != null) {
                int pos  = Arrays.asList(Subtypes).indexOf(resobj.getString("Subtype"));
                spnSubtype.setSelection(pos);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds today as day/month/year text; Calendar months start at zero, so month 8 prints as
     * "09" and month 9 as "10". Parsing with sdf1 gives midnight today. Both parses run before any
     * field is set, so if CadFragment1.SelDepositDate does not parse in sdf2 form, currentDate,
     * SelDepositDate and SelCurrentDate stay unset and the date field is not prefilled.
     */
    private void getCurrentDate(){
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        String CurrentDate = String.valueOf(new StringBuilder().append(day < 10 ? "0" + day : day).append("/").append(month < 9 ? "0" + (month + 1) : (month + 1)).append("/").append(year));
      try {
          Date date = sdf1.parse(CurrentDate);
          Date depostitdate = sdf2.parse(CadFragment1.SelDepositDate);
          currentDate = date;
          SelDepositDate = depostitdate;
          SelCurrentDate = sdf2.format(date);
          etWeigmntDate.setText(sdf2.format(date));
      }catch (ParseException e){
          e.printStackTrace();
      }
    }

    /**
     * "Yes" is placed in the dialog's negative button slot and "No" in the positive one. "Yes"
     * sets isWeighmentDataSaved before saveWeighmentData runs, so later net-weight table rebuilds
     * copy their sums into CadFragment1's totals.
     */
    private void showSnackBarforSaveData(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Do you want to save Weighment Data");
        alertDialog.setNegativeButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        isWeighmentDataSaved =true;
                        saveWeighmentData();
                    }
                });

        alertDialog.setPositiveButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * Reached from Exit only when no saved data exists. "Yes" closes the screen without touching
     * the stored rows; "No" just closes the dialog.
     */
    private void showSnackbarforLeaveScreen(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Are you sure to leave this screen without saving Data");
        alertDialog.setNegativeButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                });

        alertDialog.setPositiveButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * One dialog serves both modes. It reads the clear button's label again when "Yes" is pressed,
     * so the action follows the label at that moment rather than when the dialog opened.
     */
    private void showSnackbarforClearData(String message){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(message);
        alertDialog.setNegativeButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // CLEAR drops the saved-data flag first, so the next onCreate also takes
                        // the reset path rather than restoring from the JSON that is emptied
                        // below.
                        if (btnClear.getText().toString().equalsIgnoreCase("CLEAR")) {
                            AppConstants.isWeighmentDataisThere=false;
                            if (AppConstants.isCadDraft){
                                // Removes only rows for this warehouse and AutoCDD number, then
                                // resets the shared JSON and totals. refreshScreen afterwards runs
                                // the same scoped clears.
                                new WeighmentsDA().CleaWeightDataByWhcodeAndAutoCDD(CadFragment1.SelWHCode,CadFragment2.DraftAutoCDDNo);
                                new NetWeightDA().ClearNetWeightDataByWhcodeAndAutoCDD(CadFragment1.SelWHCode,CadFragment2.DraftAutoCDDNo);
                            }else {
                                new WeighmentsDA().CleaWeightDataByWhcodeAndAutoCDD(CadFragment1.SelWHCode,CadFragment2.DummyAutoCDDNo);
                                new NetWeightDA().ClearNetWeightDataByWhcodeAndAutoCDD(CadFragment1.SelWHCode,CadFragment2.DummyAutoCDDNo);
                            }

                            // Both on-screen tables are emptied here because refreshScreen only
                            // hides the weighment table and the net-weight panel and does not
                            // remove their row views.
                            NetWeighmentTable.removeAllViews();
                            WeightmentDataTable.removeAllViews();
                            CreateCadActivity.resWeighmentDataObj = new JSONObject();
                            CadFragment1.resWeighmentArray = new JSONArray();

                            CadFragment1.TotGrossWeight = 0;
                            CadFragment1.TotTareWeight = 0;
                            CadFragment1.TotNetweight = 0;
                            CadFragment1.TotNoofbags = 0;
                            CadFragment1.TotClientNetwt = 0;
                            CadFragment1.TotClientBags = 0;
                            refreshScreen();
                        } else if (btnClear.getText().toString().equalsIgnoreCase("DELETE")) {
                            if (remove_waighment != null) {
                                if (remove_waighment.size() > 0) {
                                    isRemoved = new WeighmentsDA().removeWeighments(remove_waighment);
                                    if (isRemoved) {
                                        setWeighmentDatatoTable();
                                        showSnackBarforMsg("Weighment Data Removed Successfully");
                                    } else {
                                        showSnackBarforMsg("Unable To Remove Weighment Data");
                                    }
                                } else {
                                    setWeighmentDatatoTable();
                                }
                            } else {
                                showSnackBarforError("Please Select atleast one record.");
                            }
                        }
                    }
                });

        alertDialog.setPositiveButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * Rebuilds CreateCadActivity.resWeighmentDataObj from the current spinners and client fields,
     * then rebuilds CadFragment1.resWeighmentArray from the stored rows of the kind matching the
     * basis, summing CadFragment1's totals along the way. The saved-data flag is set before
     * anything else, so the next onCreate restores rather than resets.
     */
    private void saveWeighmentData(){
        AppConstants.isWeighmentDataisThere = true;

        // A fresh object replaces the previous save, so keys written for an earlier subtype or
        // basis do not linger.
        CreateCadActivity.resWeighmentDataObj = new JSONObject();
        try {
            // Same locking rule as the add button: only "Actual 100%" leaves the subtype, bridge
            // and basis spinners editable after saving.
            if (spnBasicWhment.getSelectedItem().toString().trim().equalsIgnoreCase("Actual 100%")) {
                spnSubtype.setEnabled(true);
                spnSubtype.setBackgroundResource(R.drawable.bkg_edit);
                spnWeighbridges.setEnabled(true);
                spnWeighbridges.setBackgroundResource(R.drawable.bkg_edit);
                spnBasicWhment.setEnabled(true);
                spnBasicWhment.setBackgroundResource(R.drawable.bkg_edit);
            } else {
                spnSubtype.setEnabled(false);
                spnSubtype.setBackgroundResource(R.drawable.bkg_disable);
                spnWeighbridges.setEnabled(false);
                spnWeighbridges.setBackgroundResource(R.drawable.bkg_disable);
                spnBasicWhment.setEnabled(false);
                spnBasicWhment.setBackgroundResource(R.drawable.bkg_disable);
            }

            // InwardType carries a fixed code per subtype: "WEIGHMENT" for Fresh Deposit,
            // "PRE-STACKED" for Pre Stack and "CAD TRANSFER" for CAD Transfer. A placeholder
            // subtype cannot reach here because validation rejects it.
            if (spnSubtype.getSelectedItem().toString().trim().equalsIgnoreCase("Fresh Deposit")) {
                CreateCadActivity.resWeighmentDataObj.put("InwardType", "WEIGHMENT");
            } else if (spnSubtype.getSelectedItem().toString().trim().equalsIgnoreCase("Pre Stack")) {
                CreateCadActivity.resWeighmentDataObj.put("InwardType", "PRE-STACKED");
            } else if (spnSubtype.getSelectedItem().toString().trim().equalsIgnoreCase("CAD Transfer")) {
                CreateCadActivity.resWeighmentDataObj.put("InwardType", "CAD TRANSFER");
            }

            CreateCadActivity.resWeighmentDataObj.put("SupName", etNbhcSup.getText().toString());
            CreateCadActivity.resWeighmentDataObj.put("EmployCode", etNbhcEmployCode.getText().toString().trim());
            CreateCadActivity.resWeighmentDataObj.put("SubType", spnSubtype.getSelectedItem().toString().trim());
            CreateCadActivity.resWeighmentDataObj.put("BagWeight", spnBagWeights.getSelectedItem().toString().trim());
            CreateCadActivity.resWeighmentDataObj.put("BasicWeighment", spnBasicWhment.getSelectedItem().toString().trim());
            CreateCadActivity.resWeighmentDataObj.put("ClientBags", etClNobags.getText().toString().trim());
            CreateCadActivity.resWeighmentDataObj.put("ClientNetWeight", etClientNetWt.getText().toString().trim());

            // Only "Actual 100%" records a bridge name; other bases store an empty string. The
            // restore path later reads "Subtype", "BasicWeighment" and "BagWeight" from this
            // object, so those keys must keep these spellings.
            if (spnBasicWhment.getSelectedItem().toString().trim().equalsIgnoreCase("Actual 100%")) {
                CreateCadActivity.resWeighmentDataObj.put("WeighmentBridge", spnWeighbridges.getSelectedItem().toString());
            } else {
                CreateCadActivity.resWeighmentDataObj.put("WeighmentBridge", "");
            }

            CreateCadActivity.resWeighmentDataObj.put("Subtype", spnSubtype.getSelectedItem().toString().trim());
            if (spnBasicWhment.getSelectedItem().toString().trim().equalsIgnoreCase("Actual 100%")) {
                CreateCadActivity.resWeighmentDataObj.put("WeighmentBridge", spnWeighbridges.getSelectedItem().toString().trim());
            } else {
                CreateCadActivity.resWeighmentDataObj.put("WeighmentBridge", "");
            }
            CreateCadActivity.resWeighmentDataObj.put("BasicWeighment", spnBasicWhment.getSelectedItem().toString().trim());
            CreateCadActivity.resWeighmentDataObj.put("BagWeight", spnBagWeights.getSelectedItem().toString());
            // The totals written here are the ones left by the last table redraw; they are zeroed
            // just below and summed again from the stored rows.
            CreateCadActivity.resWeighmentDataObj.put("TotGrossWeight", CadFragment1.TotGrossWeight);
            CreateCadActivity.resWeighmentDataObj.put("TotTareWeight", CadFragment1.TotTareWeight);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        CadFragment1.TotNetweight =0;
        CadFragment1.TotGrossWeight =0;
        CadFragment1.TotTareWeight =0;
        CadFragment1.TotNoofbags =0;
        CadFragment1.TotClientNetwt =0;
        CadFragment1.TotClientBags =0;

        if (spnBasicWhment.getSelectedItem().toString().trim().equalsIgnoreCase("Actual 100%")) {
            WeighmentDetails.clear();
            if (AppConstants.isCadDraft) {
                WeighmentDetails = new WeighmentsDA().getWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DraftAutoCDDNo);
            }else {
                WeighmentDetails = new WeighmentsDA().getWeighmentsDatabyWhcode(CadFragment1.SelWHCode, CadFragment2.DummyAutoCDDNo);
            }

            // Averages divide the shown total labels by the row count, after stripping " MT". A
            // gross label of "30.000 MT" over 3 rows gives AvgGrossWeight "10.0", and the same
            // average goes into every row's JSON object.
            if (WeighmentDetails.size() > 0) {
                AppConstants.isWeighmentDataisThere = true;
                showSnackBarforMsg("Data saved successfully.");
                String resTotGrwt = txtTotGrWeight.getText().toString().trim().replace("MT", "").trim();
                String resTotTrwt = txtTotTareWeight.getText().toString().trim().replace("MT", "").trim();
                Double grosswt = Double.parseDouble(resTotGrwt);
                Double tarewt = Double.parseDouble(resTotTrwt);
                String AvgGrosswt = String.valueOf(grosswt / WeighmentDetails.size());
                String Avgtrwt = String.valueOf(tarewt / WeighmentDetails.size());

                // A new array on each save, so rows deleted since the last save are not carried
                // over.
                CadFragment1.resWeighmentArray = new JSONArray();
                for (int index = 0; index < WeighmentDetails.size(); index++) {
                    if (spnBasicWhment.getSelectedItem().toString().trim().equalsIgnoreCase("Actual 100%")) {
                        JSONObject jsonobj = new JSONObject();
                        try {
                            jsonobj.put("WeighmentSlipNo", WeighmentDetails.get(index).SlipNo);
                            jsonobj.put("NetWeight_MT", WeighmentDetails.get(index).NetWeight);
                            jsonobj.put("NoofBags", WeighmentDetails.get(index).Bags);
                            jsonobj.put("DriverName", WeighmentDetails.get(index).DriverName);
                            jsonobj.put("VehicaleNo", WeighmentDetails.get(index).VehicleNo);
                            jsonobj.put("GrossWeight_MT", WeighmentDetails.get(index).GrossWeight);
                            jsonobj.put("TareWeight_MT", WeighmentDetails.get(index).TareWeight);
                            jsonobj.put("AvgGrossWeight", AvgGrosswt);
                            jsonobj.put("AvgTareWeight", Avgtrwt);
                            jsonobj.put("StackName", WeighmentDetails.get(index).StackNo);

                            // Each row adds into CadFragment1's totals, which were zeroed above,
                            // so after the loop they equal the column sums of the stored rows,
                            // including the client net weight and bags stored with each row.
                            CadFragment1.TotNoofbags = CadFragment1.TotNoofbags + Integer.parseInt(WeighmentDetails.get((index)).Bags);
                            CadFragment1.TotGrossWeight = CadFragment1.TotGrossWeight + Double.parseDouble(WeighmentDetails.get((index)).GrossWeight);
                            CadFragment1.TotTareWeight = CadFragment1.TotTareWeight + Double.parseDouble(WeighmentDetails.get((index)).TareWeight);
                            CadFragment1.TotNetweight = CadFragment1.TotNetweight + Double.parseDouble(WeighmentDetails.get((index)).NetWeight);
                            CadFragment1.TotClientNetwt = CadFragment1.TotClientNetwt + Double.parseDouble(WeighmentDetails.get((index)).ClientNetwt);
                            CadFragment1.TotClientBags = CadFragment1.TotClientBags + Integer.parseInt(WeighmentDetails.get((index)).ClientBags);

                            // SelBagsNetWeight is 1 for Inclusive and 2 for Exclusive; the
                            // placeholder leaves it unchanged. It depends only on the spinner, so
                            // setting it once per row gives the same value each time.
                            if (!spnBagWeights.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Bag Weight")) {
                                if (spnBagWeights.getSelectedItem().toString().trim().equalsIgnoreCase("Inclusive")) {
                                    CadFragment1.SelBagsNetWeight = 1;
                                } else if (spnBagWeights.getSelectedItem().toString().trim().equalsIgnoreCase("Exclusive")) {
                                    CadFragment1.SelBagsNetWeight = 2;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CadFragment1.resWeighmentArray.put(jsonobj);
                    }
                }
            }
        } else {

            // The net-weight branch builds one JSON object per stored row for Pre Stack and CAD
            // Transfer, with no gross or tare, so those totals stay zero; bag, net and client
            // totals still sum every row. Any exception, such as a bag count that is not a whole
            // number, stops the loop and leaves the array and totals partly filled.
            NetWeightDetails.clear();
            if (AppConstants.isCadDraft){
                NetWeightDetails = new NetWeightDA().getNetWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DraftAutoCDDNo);
            }else {
                NetWeightDetails = new NetWeightDA().getNetWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DummyAutoCDDNo);
            }

            if (NetWeightDetails.size() > 0) {
                AppConstants.isWeighmentDataisThere = true;
                showSnackBarforMsg("Data saved successfully.");
                CadFragment1.resWeighmentArray = new JSONArray();

                try {
                    for (int index = 0; index < NetWeightDetails.size(); index++) {
                        if (spnSubtype.getSelectedItem().toString().equalsIgnoreCase("Pre Stack")) {
                            JSONObject jsonobj = new JSONObject();
                            jsonobj.put("NetWeight_MT", NetWeightDetails.get(index).NetWeight);
                            jsonobj.put("NoofBags", NetWeightDetails.get(index).Totbags);
                            jsonobj.put("StackName", NetWeightDetails.get(index).StackNo);
                            CadFragment1.resWeighmentArray.put(jsonobj);
                        } else if (spnSubtype.getSelectedItem().toString().equalsIgnoreCase("CAD Transfer")) {
                            JSONObject jsonobj = new JSONObject();
                            jsonobj.put("NetWeight_MT", NetWeightDetails.get(index).NetWeight);
                            jsonobj.put("NoofBags", NetWeightDetails.get(index).Totbags);
                            jsonobj.put("StackName", NetWeightDetails.get(index).StackNo);
                            CadFragment1.resWeighmentArray.put(jsonobj);
                        }
                        CadFragment1.TotNoofbags = CadFragment1.TotNoofbags + Integer.parseInt(NetWeightDetails.get((index)).Totbags);
                        CadFragment1.TotNetweight = CadFragment1.TotNetweight + Double.parseDouble(NetWeightDetails.get(index).NetWeight);
                        CadFragment1.TotClientNetwt = CadFragment1.TotClientNetwt + Double.parseDouble(NetWeightDetails.get((index)).ClientNetWt);
                        CadFragment1.TotClientBags = CadFragment1.TotClientBags + Integer.parseInt(NetWeightDetails.get((index)).ClientNoBags);

                        if (!spnBagWeights.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Bag Weight")) {
                            if (spnBagWeights.getSelectedItem().toString().trim().equalsIgnoreCase("Inclusive")) {
                                CadFragment1.SelBagsNetWeight = 1;
                            } else if (spnBagWeights.getSelectedItem().toString().trim().equalsIgnoreCase("Exclusive")) {
                                CadFragment1.SelBagsNetWeight = 2;
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds the screen from CreateCadActivity.resWeighmentDataObj after a save.
     * isWeighmentDataSaved is set first so the table redraw below copies its sums into
     * CadFragment1's totals. Missing keys leave the matching choice as null, and a JSON error is
     * only printed.
     */
    private void setWeighmentDatawithSelectedWeighments(){
        isWeighmentDataSaved = true;
        String SelSubtype=null,SelWeighment=null,SelBagWt=null,SelClientNetwt=null,SelClientBags=null;
        int clientNetwtFlag =0,clientBagsFlag =0;

        try {
            if (CreateCadActivity.resWeighmentDataObj != null){
                if (CreateCadActivity.resWeighmentDataObj.has("Subtype") && CreateCadActivity.resWeighmentDataObj.getString("Subtype")!=null){
                    SelSubtype = CreateCadActivity.resWeighmentDataObj.getString("Subtype");
                }

                if (CreateCadActivity.resWeighmentDataObj.has("WeighmentBridge") && CreateCadActivity.resWeighmentDataObj.getString("WeighmentBridge")!=null){
                    CreateCadActivity.resWeighmentDataObj.getString("WeighmentBridge");
                }

                if (CreateCadActivity.resWeighmentDataObj.has("BasicWeighment") && CreateCadActivity.resWeighmentDataObj.getString("BasicWeighment")!=null){
                    SelWeighment = CreateCadActivity.resWeighmentDataObj.getString("BasicWeighment");
                }

                if (CreateCadActivity.resWeighmentDataObj.has("BagWeight") && CreateCadActivity.resWeighmentDataObj.getString("BagWeight")!=null){
                    SelBagWt = CreateCadActivity.resWeighmentDataObj.getString("BagWeight");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Watchers are added only when settingEditTextFilters has not attached them already, so
        // each field runs one of each.
        if (!watchersAttached) {
            etAddGrosWeight.addTextChangedListener(new AvgGrosswtEditor(etAddGrosWeight));
            etAddTrweight.addTextChangedListener(new AvgTarewtEditor(etAddTrweight));
            etAvgNoofbags.addTextChangedListener(new AvgNoofbagsEditor(etAvgNoofbags));
            etAvgnetweight.addTextChangedListener(new AvgNetwtEditor(etAvgnetweight));
        }

        // Adapters are replaced before any selection is made, because a new adapter resets its
        // spinner's selection. The basis options follow the saved subtype so that the saved basis
        // position exists in the list.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(WeighmentBridgeDetails.this, R.layout.spinner_child, Subtypes);
        spnSubtype.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();

        // The saved basis decides which stored table is drawn; anything other than "Actual 100%",
        // including a missing basis, draws the net-weight table.
        if (SelWeighment!=null && SelWeighment.equalsIgnoreCase("Actual 100%")) {
            setWeighmentDatatoTable();
        }else {
            setNetWeighmentDatatoTable();
        }

        if (SelSubtype!=null && SelSubtype.equalsIgnoreCase("Fresh Deposit")){
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(WeighmentBridgeDetails.this, R.layout.spinner_child, values1);
            spnBasicWhment.setAdapter(adapter2);
            adapter2.notifyDataSetChanged();
        }else {
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(WeighmentBridgeDetails.this, R.layout.spinner_child, values2);
            spnBasicWhment.setAdapter(adapter2);
            adapter2.notifyDataSetChanged();
        }

        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(WeighmentBridgeDetails.this, R.layout.spinner_child, Bagweights);
        spnBagWeights.setAdapter(adapter3);
        adapter3.notifyDataSetChanged();

        if (WeighmentBridgeDetails.size() > 0) {
            ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(WeighmentBridgeDetails.this,R.layout.spinner_child,WeighmentbrList);
            spnWeighbridges.setAdapter(adapter4);
            adapter4.notifyDataSetChanged();
        }else {
            ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(WeighmentBridgeDetails.this,R.layout.spinner_child,Weightbridges);
            spnWeighbridges.setAdapter(adapter4);
            adapter4.notifyDataSetChanged();
        }

        if (StacksList.size()>0) {
            ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(WeighmentBridgeDetails.this, R.layout.spinner_child, StacksList);
            spnStatckAvg.setAdapter(adapter5);
            adapter5.notifyDataSetChanged();

            ArrayAdapter<String> adapter6 = new ArrayAdapter<String>(WeighmentBridgeDetails.this, R.layout.spinner_child, StacksList);
            spnStackAddwt.setAdapter(adapter6);
            adapter6.notifyDataSetChanged();

            ArrayAdapter<String> adapter7 = new ArrayAdapter<String>(WeighmentBridgeDetails.this, R.layout.spinner_child, StacksList);
            spnStackNbhcdecl.setAdapter(adapter7);
            adapter7.notifyDataSetChanged();
        }else{
            ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(WeighmentBridgeDetails.this, R.layout.spinner_child, StackNo);
            spnStatckAvg.setAdapter(adapter5);
            adapter5.notifyDataSetChanged();

            ArrayAdapter<String> adapter6 = new ArrayAdapter<String>(WeighmentBridgeDetails.this, R.layout.spinner_child, StackNo);
            spnStackAddwt.setAdapter(adapter6);
            adapter6.notifyDataSetChanged();

            ArrayAdapter<String> adapter7 = new ArrayAdapter<String>(WeighmentBridgeDetails.this, R.layout.spinner_child, StackNo);
            spnStackNbhcdecl.setAdapter(adapter7);
            adapter7.notifyDataSetChanged();
        }

        // Subtype positions follow the Subtypes array. equalsIgnoreCase lets "Cad Transfer" match
        // the "CAD Transfer" text that saveWeighmentData stores. Once a saved subtype is restored,
        // the subtype spinner is locked so the stored rows keep matching it.
        if (SelSubtype!=null && SelSubtype.length() > 0) {
            if (SelSubtype != null && SelSubtype.equalsIgnoreCase("Fresh Deposit")) {
                spnSubtype.setSelection(1);
                if (SelWeighment.equalsIgnoreCase("Actual 100%")) {
                    spnBasicWhment.setSelection(1);
                    SetLayoutsforActual100();
                }
            } else if (SelSubtype != null && SelSubtype.equalsIgnoreCase("Pre Stack")) {
                spnSubtype.setSelection(2);
                setSelectedDataforPreCadtransfer(SelWeighment);
            } else if (SelSubtype != null && SelSubtype.equalsIgnoreCase("Cad Transfer")) {
                spnSubtype.setSelection(3);
                setSelectedDataforPreCadtransfer(SelWeighment);
            }
            spnSubtype.setEnabled(false);
            spnSubtype.setBackgroundResource(R.drawable.bkg_disable);
        }

        // "Estimated" and "Client Declaration" map to values2 positions 1 and 2. The basis spinner
        // is locked after any saved basis, matching the state left by saveWeighmentData.
        if (SelWeighment!=null && SelWeighment.length() > 0) {
            if (SelSubtype != null && SelSubtype.equalsIgnoreCase("Fresh Deposit") && SelWeighment.equalsIgnoreCase("Actual 100%")) {
                spnBasicWhment.setSelection(1);
            } else if (SelSubtype != null && SelSubtype.equalsIgnoreCase("Fresh Deposit") && SelWeighment.equalsIgnoreCase("Actual 100%")) {
                spnBasicWhment.setSelection(3);
            }

            if (SelWeighment != null && SelWeighment.equalsIgnoreCase("Estimated")) {
                spnBasicWhment.setSelection(1);
            } else if (SelWeighment != null && SelWeighment.equalsIgnoreCase("Client Declaration")) {
                spnBasicWhment.setSelection(2);
            }
            spnBasicWhment.setEnabled(false);
            spnBasicWhment.setBackgroundResource(R.drawable.bkg_disable);
        }

        // Bag-weight positions follow Bagweights: 1 for Inclusive and 2 for Exclusive; any other
        // saved value leaves the placeholder.
        if (SelBagWt != null && SelBagWt.equalsIgnoreCase("Inclusive")) {
            spnBagWeights.setSelection(1);
        } else if (SelBagWt != null && SelBagWt.equalsIgnoreCase("Exclusive")) {
            spnBagWeights.setSelection(2);
        }

        if (clientNetwtFlag!=0){
            etClientNetWt.setText(SelClientNetwt);
        }

        if (clientBagsFlag!=0){
            etClNobags.setText(SelClientBags);
        }

        // Entry fields start empty so that only rows already stored are shown; the totals labels
        // were already set by the table redraw above.
        etSlipNo.setText("");
        etWeigmntDate.setText("");
        etVehiclNo.setText("");
        etDriverName.setText("");
        etAddwtNobags.setText("");
        etAddGrosWeight.setText("");
        etAddTrweight.setText("");
        etAddNetweight.setText("");
        etAddTotBags.setText("");
        txtWeigmentLicNo.setText("");
        spnStackAddwt.setSelection(0);

        etNbhcEmployCode.setText("");
        etNbhcSup.setText("");
        etNbhcNetWt.setText("");
        etNbhcNobags.setText("");

        etAvgNoofbags.setText("");
        etAvgbagweight.setText("");
        etAvgnetweight.setText("");
    }

    /**
     * Maps a saved basis to its values2 position ("Actual 100%" at 3, "Estimated" at 1, "Client
     * Declaration" at 2) and shows the matching panels; a null or unknown basis changes nothing.
     */
    private void setSelectedDataforPreCadtransfer(String Selbaswt){

        if (Selbaswt != null && Selbaswt.equalsIgnoreCase("Actual 100%")) {
            spnBasicWhment.setSelection(3);
            SetLayoutsforActual100();
        } else if (Selbaswt != null && Selbaswt.equalsIgnoreCase("Estimated")) {
            spnBasicWhment.setSelection(1);
            setLayoutsforEstimated();
        } else if (Selbaswt != null && Selbaswt.equalsIgnoreCase("Client Declaration")) {
            spnBasicWhment.setSelection(2);
            setLayoutsforClientDeclaration();
        }
    }

    /**
     * Empties the per-vehicle, client, NBHC and average fields and CadFragment1's totals, and
     * returns the stack, basis, bridge and bag-weight spinners to their placeholders. Unlike
     * refreshScreen it calls no data-access method, so stored rows and the drawn tables stay as
     * they are.
     */
    private void refreshAllLayouts(){
        etSlipNo.setText("");
        etWeigmntDate.setText("");
        etVehiclNo.setText("");
        etDriverName.setText("");
        etAddwtNobags.setText("");
        etAddGrosWeight.setText("");
        etAddTrweight.setText("");
        etAddNetweight.setText("");
        etAddTotBags.setText("");
        txtWeigmentLicNo.setText("");
        spnStackAddwt.setSelection(0);

        CadFragment1.TotNetweight = 0;
        CadFragment1.TotGrossWeight = 0;
        CadFragment1.TotTareWeight = 0;
        CadFragment1.TotNoofbags = 0;
        CadFragment1.TotClientNetwt = 0;
        CadFragment1.TotClientBags = 0;
        etClientNetWt.setText("");
        etClNobags.setText("");

        etNbhcEmployCode.setText("");
        etNbhcSup.setText("");
        etNbhcNetWt.setText("");
        etNbhcNobags.setText("");
        spnStackNbhcdecl.setSelection(0);

        etAvgbagweight.setText("");
        etAvgnetweight.setText("");
        etAvgNoofbags.setText("");
        spnStatckAvg.setSelection(0);
        spnBasicWhment.setSelection(0);
        spnWeighbridges.setSelection(0);
        spnBagWeights.setSelection(0);
    }

    /**
     * Shows the client declaration, the per-vehicle entry panel with its buttons and the totals,
     * and hides the NBHC declaration, the average panel and the net-weight panel. The bridge
     * spinner is enabled only when the basis really reads "Actual 100%", and the licence and
     * client fields are emptied.
     */
    private void SetLayoutsforActual100(){
        System.out.println("THE ACTUAL100");
        if (spnBasicWhment.getSelectedItem().equals("Actual 100%")) {
            spnWeighbridges.setEnabled(true);
            spnWeighbridges.setBackgroundResource(R.drawable.bkg_edit);
        } else {
            spnWeighbridges.setEnabled(false);
            spnWeighbridges.setBackgroundResource(R.drawable.bkg_disable);
        }

        txtWeigmentLicNo.setText("");
        etClNobags.setText("");
        etClientNetWt.setText("");
        ClientDeclareLayout.setVisibility(View.VISIBLE);
        HeadClientDecl.setVisibility(View.VISIBLE);
        NbhcDeclareLayout.setVisibility(View.GONE);
        HeadNbhcDecl.setVisibility(View.GONE);
        AddWeighmentLayout.setVisibility(View.VISIBLE);
        HeadAddWeightdetl.setVisibility(View.VISIBLE);
        AddWmntButtonsLayout.setVisibility(View.VISIBLE);
        AvgWeightmentLayout.setVisibility(View.GONE);
        HeadAvgWeighment.setVisibility(View.GONE);

        if (spnSubtype.getSelectedItem().toString().equalsIgnoreCase("Fresh Deposit") && spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("Actual 100%")) {
            NetweightLAYOUT.setVisibility(View.GONE);
        } else {
            NetweightLAYOUT.setVisibility(View.GONE);
        }
        TotWeightLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the client declaration, the average-weighment panel, the net-weight panel, the buttons
     * and the totals. The bridge spinner is disabled, and position 1 is selected, which is
     * "Estimated" in values2.
     */
    private void setLayoutsforEstimated(){
        System.out.println("THE ESTIMATED");
        spnWeighbridges.setEnabled(false);
        spnWeighbridges.setBackgroundResource(R.drawable.bkg_disable);
        spnBasicWhment.setSelection(1);
        txtWeigmentLicNo.setText("");
        etClNobags.setText("");
        etClientNetWt.setText("");
        ClientDeclareLayout.setVisibility(View.VISIBLE);
        HeadClientDecl.setVisibility(View.VISIBLE);
        NbhcDeclareLayout.setVisibility(View.GONE);
        HeadNbhcDecl.setVisibility(View.GONE);
        AddWeighmentLayout.setVisibility(View.GONE);
        HeadAddWeightdetl.setVisibility(View.GONE);
        AvgWeightmentLayout.setVisibility(View.VISIBLE);
        HeadAvgWeighment.setVisibility(View.VISIBLE);
        NetweightLAYOUT.setVisibility(View.VISIBLE);
        AddWmntButtonsLayout.setVisibility(View.VISIBLE);
        TotWeightLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Selects position 2, "Client Declaration" in values2, and shows the NBHC declaration panel
     * beside the client one together with the net-weight panel, buttons and totals; the bridge
     * spinner is disabled and the client fields emptied.
     */
    private void setLayoutsforClientDeclaration(){
        spnBasicWhment.setSelection(2);
        System.out.println("THE CLIENT DECLARATION");
        spnWeighbridges.setEnabled(false);
        spnWeighbridges.setBackgroundResource(R.drawable.bkg_disable);
        txtWeigmentLicNo.setText("");
        etClNobags.setText("");
        etClientNetWt.setText("");
        ClientDeclareLayout.setVisibility(View.VISIBLE);
        HeadClientDecl.setVisibility(View.VISIBLE);
        NbhcDeclareLayout.setVisibility(View.VISIBLE);
        HeadNbhcDecl.setVisibility(View.VISIBLE);
        AddWmntButtonsLayout.setVisibility(View.VISIBLE);
        AddWeighmentLayout.setVisibility(View.GONE);
        HeadAddWeightdetl.setVisibility(View.GONE);
        HeadAvgWeighment.setVisibility(View.GONE);
        AvgWeightmentLayout.setVisibility(View.GONE);
        NetweightLAYOUT.setVisibility(View.VISIBLE);
        TotWeightLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stores one net-weight row. With "Estimated", the net weight, bag count and stack come from
     * the average panel; otherwise they come from the NBHC declaration panel. Client net weight
     * and bags come from the client declaration in both cases. RowNo uses the same
     * count-then-probe scheme as weighment rows, checked against the net-weight table.
     */
    private void saveNetWeightDataintoDB(){
        try {
            System.out.println("THE NET EXECUTEDD");
            NetweightLAYOUT.setVisibility(View.VISIBLE);
            int recCount = 0;
            NetWeightDetails.clear();
            if (AppConstants.isCadDraft) {
                recCount = new NetWeightDA().getNetWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DraftAutoCDDNo).size();
            }else{
                recCount = new NetWeightDA().getNetWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DummyAutoCDDNo).size();
            }
            NetWeightDo whmtdo = new NetWeightDo();

            whmtdo.WHCode = CadFragment1.SelWHCode;
            if (AppConstants.isCadDraft) {
                whmtdo.AutoCddNo = CadFragment2.DraftAutoCDDNo;
            }else {
                whmtdo.AutoCddNo = CadFragment2.DummyAutoCDDNo;
            }
            whmtdo.RowNo = String.valueOf(CadFragment1.SelWHCode + recCount + CadFragment2.txtClientCode.getText().toString());
            while (isRowNoStored(TblNetWeight.TABLE_NAME, TblNetWeight.COL_ROWNO, whmtdo.RowNo)) {
                recCount++;
                whmtdo.RowNo = String.valueOf(CadFragment1.SelWHCode + recCount + CadFragment2.txtClientCode.getText().toString());
            }

            if (spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("Estimated")) {
                // Padded to three decimals, so "40.2" becomes "40.200"; a lone "." throws here and
                // the outer catch ends the add with nothing stored.
                String formatnetwt = decimalFormat.format(Float.parseFloat(etAvgnetweight.getText().toString().trim()));
                whmtdo.NetWeight = formatnetwt;
                whmtdo.Totbags = etAvgNoofbags.getText().toString();
                whmtdo.StackNo = spnStatckAvg.getSelectedItem().toString();
                whmtdo.ClientNetWt = etClientNetWt.getText().toString();
                whmtdo.ClientNoBags = etClNobags.getText().toString();
            } else {
                String formatnetwt = decimalFormat.format(Float.parseFloat(etNbhcNetWt.getText().toString().trim()));
                whmtdo.NetWeight = formatnetwt;
                whmtdo.Totbags = etNbhcNobags.getText().toString();
                whmtdo.StackNo = spnStackNbhcdecl.getSelectedItem().toString();
                whmtdo.ClientNetWt = etClientNetWt.getText().toString();
                whmtdo.ClientNoBags = etClNobags.getText().toString();
            }

            NetWeightDetails.add(whmtdo);
            boolean issaved = new NetWeightDA().insertNetWeights(NetWeightDetails);
            // On success every declaration and average field is emptied, the client declaration
            // included, since each net-weight row carries its own client figures. The table is
            // then redrawn from the database.
            if (issaved) {
                etClientNetWt.setText("");
                etClNobags.setText("");
                etAvgbagweight.setText("");
                etAvgnetweight.setText("");
                etAvgNoofbags.setText("");
                spnStatckAvg.setSelection(0);
                spnStackAddwt.setSelection(0);
                spnStackNbhcdecl.setSelection(0);

                etNbhcEmployCode.setText("");
                etNbhcSup.setText("");
                etNbhcNetWt.setText("");
                etNbhcNobags.setText("");
                NetweightLAYOUT.setVisibility(View.VISIBLE);
                setNetWeighmentDatatoTable();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Full reset. This draft's rows are cleared from both stored tables, the flag and
     * totals are zeroed, and the spinners are re-enabled with fresh adapters. Entry fields are
     * emptied.
     */
    private void refreshScreen(){
        if (AppConstants.isCadDraft) {
            new NetWeightDA().ClearNetWeightDataByWhcodeAndAutoCDD(CadFragment1.SelWHCode, CadFragment2.DraftAutoCDDNo);
            new WeighmentsDA().CleaWeightDataByWhcodeAndAutoCDD(CadFragment1.SelWHCode, CadFragment2.DraftAutoCDDNo);
        } else {
            new NetWeightDA().ClearNetWeightDataByWhcodeAndAutoCDD(CadFragment1.SelWHCode, CadFragment2.DummyAutoCDDNo);
            new WeighmentsDA().CleaWeightDataByWhcodeAndAutoCDD(CadFragment1.SelWHCode, CadFragment2.DummyAutoCDDNo);
        }

        AppConstants.isWeighmentDataisThere=false;

        CadFragment1.TotGrossWeight = 0;
        CadFragment1.TotTareWeight = 0;
        CadFragment1.TotNetweight = 0;
        CadFragment1.TotNoofbags = 0;
        CadFragment1.SelBagsNetWeight =0;
        CadFragment1.TotClientNetwt =0;
        CadFragment1.TotClientBags =0;

        // Spinners are unlocked before their adapters are replaced, so a reset after a locked save
        // leaves every choice editable again.
        spnSubtype.setEnabled(true);
        spnSubtype.setBackgroundResource(R.drawable.bkg_edit);
        spnWeighbridges.setEnabled(true);
        spnWeighbridges.setBackgroundResource(R.drawable.bkg_edit);
        spnBasicWhment.setEnabled(true);
        spnBasicWhment.setBackgroundResource(R.drawable.bkg_edit);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.spinner_child, Subtypes);
        spnSubtype.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.spinner_child, values1);
        spnBasicWhment.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();

        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, R.layout.spinner_child, Bagweights);
        spnBagWeights.setAdapter(adapter3);
        adapter3.notifyDataSetChanged();

        // WeighmentbrList is filled in onCreate and not cleared here, so the bridge list survives
        // the reset.
        if (WeighmentbrList.size() > 0) {
            ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, R.layout.spinner_child, WeighmentbrList);
            spnWeighbridges.setAdapter(adapter4);
            adapter4.notifyDataSetChanged();
        } else {
            ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, R.layout.spinner_child, Weightbridges);
            spnWeighbridges.setAdapter(adapter4);
            adapter4.notifyDataSetChanged();
        }
        if (StacksList.size()>0) {
            ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(this, R.layout.spinner_child, StacksList);
            spnStatckAvg.setAdapter(adapter5);
            adapter5.notifyDataSetChanged();

            ArrayAdapter<String> adapter6 = new ArrayAdapter<String>(this, R.layout.spinner_child, StacksList);
            spnStackAddwt.setAdapter(adapter6);
            adapter6.notifyDataSetChanged();

            ArrayAdapter<String> adapter7 = new ArrayAdapter<String>(this, R.layout.spinner_child, StacksList);
            spnStackNbhcdecl.setAdapter(adapter7);
            adapter7.notifyDataSetChanged();
        }else{
            ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(this, R.layout.spinner_child, StackNo);
            spnStatckAvg.setAdapter(adapter5);
            adapter5.notifyDataSetChanged();

            ArrayAdapter<String> adapter6 = new ArrayAdapter<String>(this, R.layout.spinner_child, StackNo);
            spnStackAddwt.setAdapter(adapter6);
            adapter6.notifyDataSetChanged();

            ArrayAdapter<String> adapter7 = new ArrayAdapter<String>(this, R.layout.spinner_child, StackNo);
            spnStackNbhcdecl.setAdapter(adapter7);
            adapter7.notifyDataSetChanged();
        }
        // Position 1 of values1 is "Actual 100%"; the basis listener then runs with whatever
        // subtype the subtype spinner holds, which after the new adapter is its placeholder.
        spnBasicWhment.setSelection(1);

        // Only the client declaration stays visible; the entry panels and their buttons appear
        // once a subtype and basis choose a layout.
        ClientDeclareLayout.setVisibility(View.VISIBLE);
        HeadClientDecl.setVisibility(View.VISIBLE);
        NbhcDeclareLayout.setVisibility(View.GONE);
        HeadNbhcDecl.setVisibility(View.GONE);
        AddWeighmentLayout.setVisibility(View.GONE);
        HeadAddWeightdetl.setVisibility(View.GONE);
        AddWmntButtonsLayout.setVisibility(View.GONE);
        AvgWeightmentLayout.setVisibility(View.GONE);
        HeadAvgWeighment.setVisibility(View.GONE);
        spnWeighbridges.setEnabled(true);
        spnWeighbridges.setBackgroundResource(R.drawable.bkg_edit);
        NetweightLAYOUT.setVisibility(View.GONE);
        WeightmentDataTable.setVisibility(View.GONE);

        // The bridge adapter was built above, so this clear does not empty the current spinner.
        // The rebuild above tests WeighmentbrList, which this clear leaves filled.
        WeighmentBridgeDetails.clear();
        NetWeightDetails.clear();
        WeighmentDetails.clear();
        etSlipNo.setText("");
        etWeigmntDate.setText("");
        etVehiclNo.setText("");
        etDriverName.setText("");
        etAddwtNobags.setText("");
        etAddGrosWeight.setText("");
        etAddTrweight.setText("");
        etAddNetweight.setText("");
        etAddTotBags.setText("");
        txtWeigmentLicNo.setText("");
        spnStackAddwt.setSelection(0);
        CadFragment1.TotNetweight = 0;
        CadFragment1.TotGrossWeight = 0;
        CadFragment1.TotTareWeight = 0;
        CadFragment1.TotNoofbags = 0;
        CadFragment1.TotClientNetwt =0;
        CadFragment1.TotClientBags =0;
        // The totals labels get the same zero text the table redraws use when rows are present.
        txtTotGrWeight.setText("0.000 MT");
        txtTotTareWeight.setText("0.000 MT");
        txtTotNetWeight.setText("0.000 MT");
        txtTotBags.setText("0");
        etNbhcEmployCode.setText("");
        etNbhcSup.setText("");
        etNbhcNetWt.setText("");
        etNbhcNobags.setText("");
        etAvgNoofbags.setText("");
        etAvgbagweight.setText("");
        etAvgnetweight.setText("");
        etClientNetWt.setText("");
        etClNobags.setText("");
    }

    /**
     * Checks in order: subtype, basis, bridge (only for "Actual 100%"), bag weight, then the panel
     * used by the subtype and basis pair. The first failure marks that spinner's row view in red
     * with "None Selected" or sets an error on the field, and later checks are skipped. The
     * spinner casts need the spinner_child row view to be a TextView. Pairs outside the listed
     * ones pass once the spinners are set.
     */
    private boolean ValidateFieldforAddWeighment() {
        boolean valid = false;
        if (spnSubtype.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Subtype")) {
            TextView errorText = (TextView) spnSubtype.getSelectedView();
            errorText.setError("");
            errorText.setTextColor(Color.RED);
            errorText.setText("None Selected");
        } else {
            TextView errorText = (TextView) spnSubtype.getSelectedView();
            errorText.setError(null);

            if (spnBasicWhment.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Basis of Weighment")) {
                TextView errorText1 = (TextView) spnBasicWhment.getSelectedView();
                errorText1.setError("");
                errorText1.setTextColor(Color.RED);
                errorText1.setText("None Selected");
            } else {
                TextView errorText1 = (TextView) spnBasicWhment.getSelectedView();
                errorText1.setError(null);

                if (spnBasicWhment.getSelectedItem().toString().trim().equalsIgnoreCase("Actual 100%")) {
                    if (spnWeighbridges.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Weighment Bridge")) {
                        TextView errorText2 = (TextView) spnWeighbridges.getSelectedView();
                        errorText2.setError("");
                        errorText2.setTextColor(Color.RED);
                        errorText2.setText("None Selected");
                        return valid;
                    } else {
                        TextView errorText2 = (TextView) spnWeighbridges.getSelectedView();
                        errorText2.setError(null);
                    }
                }

                if (spnBagWeights.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Bag Weight")) {
                    TextView errorText2 = (TextView) spnBagWeights.getSelectedView();
                    errorText2.setError("");
                    errorText2.setTextColor(Color.RED);
                    errorText2.setText("None Selected");
                } else {
                    TextView errorText2 = (TextView) spnBagWeights.getSelectedView();
                    errorText2.setError(null);

                    // The client declaration is needed for every pair; "Actual 100%" adds the
                    // per-vehicle fields, "Estimated" the average panel and "Client Declaration"
                    // the NBHC panel. The || stops at the first failing group, so only that
                    // group's first empty field is flagged.
                    if (spnSubtype.getSelectedItem().toString().equalsIgnoreCase("Fresh Deposit") && spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("Actual 100%")) {
                        if (!ValidatesforClients() || !ValidateforWeighmntDetails()) {
                        } else {
                            valid = true;
                        }
                    } else if (spnSubtype.getSelectedItem().toString().equalsIgnoreCase("Pre Stack") && spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("Actual 100%")) {
                        if (!ValidatesforClients() || !ValidateforWeighmntDetails()) {
                        } else {
                            valid = true;
                        }
                    } else if (spnSubtype.getSelectedItem().toString().equalsIgnoreCase("CAD Transfer") && spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("Actual 100%")) {
                        if (!ValidatesforClients() || !ValidateforWeighmntDetails()) {
                        } else {
                            valid = true;
                        }
                    }else if (spnSubtype.getSelectedItem().toString().equalsIgnoreCase("Pre Stack") && spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("Estimated")) {
                        if (!ValidatesforClients() || !ValidatesforAvgwmnt()) {
                        } else {
                            valid = true;
                        }

                    } else if (spnSubtype.getSelectedItem().toString().equalsIgnoreCase("CAD Transfer") && spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("Estimated")) {
                        if (!ValidatesforClients() || !ValidatesforAvgwmnt()) {
                        } else {
                            valid = true;
                        }

                    } else if (spnSubtype.getSelectedItem().toString().equalsIgnoreCase("Pre Stack") && spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("Client Declaration")) {
                        if (!ValidatesforClients() || !ValidatedforNbhcDecl()) {
                        } else {
                            valid = true;
                        }

                    } else if (spnSubtype.getSelectedItem().toString().equalsIgnoreCase("Cad Transfer") && spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("Client Declaration")) {
                        if (!ValidatesforClients() || !ValidatedforNbhcDecl()) {
                        } else {
                            valid = true;
                        }
                    } else {
                        valid = true;
                    }
                }
            }
        }
        return valid;
    }

    /**
     * Average net weight, bag count, average bag weight and stack must all be set, in that order.
     * The average bag weight field is disabled and only filled by the watchers once both inputs
     * are present, so it is empty exactly when one of them was missing at the last change.
     */
    private boolean ValidatesforAvgwmnt() {
        boolean valid = false;

        if (etAvgnetweight.getText().toString().trim().length() <= 0) {
            etAvgnetweight.setError("Enter Average Net Weight");
            etAvgnetweight.requestFocus();
        } else {
            etAvgnetweight.setError(null);

            if (etAvgNoofbags.getText().toString().trim().length() <= 0) {
                etAvgNoofbags.setError("Enter No of bags");
                etAvgNoofbags.requestFocus();
            } else {
                etAvgNoofbags.setError(null);

                if (etAvgbagweight.getText().toString().trim().length() <= 0) {
                    etAvgbagweight.setError("Enter Average bag Weight");
                    etAvgbagweight.requestFocus();
                } else {
                    etAvgbagweight.setError(null);

                    if (spnStatckAvg.getSelectedItem().toString().toString().equalsIgnoreCase("* Select Stack")) {
                        TextView errorText = (TextView) spnStatckAvg.getSelectedView();
                        errorText.setError("");
                        errorText.setTextColor(Color.RED);
                        errorText.setText("None Selected");
                    } else {
                        TextView errorText = (TextView) spnStatckAvg.getSelectedView();
                        errorText.setError(null);
                        valid = true;
                    }
                }
            }
        }
        return valid;
    }

    /**
     * Net weight, bags, supervisor, employee code and stack are checked in that order; the first
     * missing one gets the error and the focus, and true is returned only when all five are
     * present.
     */
    private boolean ValidatedforNbhcDecl() {
        boolean valid = false;

        if (etNbhcNetWt.getText().toString().trim().length() <= 0) {
            etNbhcNetWt.setError("Enter Net Weight");
            etNbhcNetWt.requestFocus();
        } else {
            etNbhcNetWt.setError(null);

            if (etNbhcNobags.getText().toString().trim().length() <= 0) {
                etNbhcNobags.setError("Enter No of bags");
                etNbhcNobags.requestFocus();
            } else {
                etNbhcNobags.setError(null);

                if (etNbhcSup.getText().toString().trim().length() <= 0) {
                    etNbhcSup.setError("Enter Supervisor Name");
                    etNbhcSup.requestFocus();
                } else {
                    etNbhcSup.setError(null);

                    if (etNbhcEmployCode.getText().toString().trim().length() <= 0) {
                        etNbhcEmployCode.setError("Enter Employee Code");
                        etNbhcEmployCode.requestFocus();
                    } else {
                        etNbhcEmployCode.setError(null);

                        if (spnStackNbhcdecl.getSelectedItem().toString().toString().equalsIgnoreCase("* Select Stack")) {
                            TextView errorText = (TextView) spnStackNbhcdecl.getSelectedView();
                            errorText.setError("");
                            errorText.setTextColor(Color.RED);
                            errorText.setText("None Selected");
                        } else {
                            TextView errorText = (TextView) spnStackNbhcdecl.getSelectedView();
                            errorText.setError(null);
                            valid = true;
                        }
                    }
                }
            }
        }
        return valid;
    }

    /**
     * Client net weight and bag count must both be non-blank; the first blank field gets the error
     * and focus.
     */
    private boolean ValidatesforClients() {
        boolean valid = false;

        if (etClientNetWt.getText().toString().trim().length() <= 0) {
            etClientNetWt.setError("Enter Net Weight");
            etClientNetWt.requestFocus();
        } else {
            etClientNetWt.setError(null);

            if (etClNobags.getText().toString().trim().length() <= 0) {
                etClNobags.setError("Enter No of bags");
                etClNobags.requestFocus();
            } else {
                etClNobags.setError(null);
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Checks the per-vehicle fields in screen order and stops at the first empty one. The net
     * field is filled only by the watchers, so an empty net here means gross or tare is missing or
     * tare exceeds gross.
     */
    private boolean ValidateforWeighmntDetails(){
        boolean valid = false;
        if (etSlipNo.getText().toString().trim().length() <= 0) {
            etSlipNo.setError("Enter Slip Number");
            etSlipNo.requestFocus();
        } else {
            etSlipNo.setError(null);

            if (etWeigmntDate.getText().toString().trim().length() <= 0) {
                etWeigmntDate.setError("Enter Weighment Date");
                etWeigmntDate.requestFocus();
            } else {
                etWeigmntDate.setError(null);

                if (etVehiclNo.getText().toString().trim().length() <= 0) {
                    etVehiclNo.setError("Enter Vehicle No");
                    etVehiclNo.requestFocus();
                } else {
                    etVehiclNo.setError(null);

                    if (etDriverName.getText().toString().trim().length() <= 0) {
                        etDriverName.setError("Enter Driver Name");
                        etDriverName.requestFocus();
                    } else {
                        etDriverName.setError(null);

                        if (etAddwtNobags.getText().toString().trim().length() <= 0) {
                            etAddwtNobags.setError("Enter No of bags");
                            etAddwtNobags.requestFocus();
                        } else {
                            etAddwtNobags.setError(null);

                            if (etAddGrosWeight.getText().toString().trim().length() <= 0) {
                                etAddGrosWeight.setError("Enter Gross Weight");
                                etAddGrosWeight.requestFocus();
                            } else {
                                etAddGrosWeight.setError(null);

                                if (etAddTrweight.getText().toString().trim().length() <= 0) {
                                    etAddTrweight.setError("Enter Tare Weight");
                                    etAddTrweight.requestFocus();
                                } else {
                                    etAddTrweight.setError(null);

                                    if (etAddNetweight.getText().toString().trim().length() <= 0) {
                                        etAddNetweight.setError("Enter Net Weight");
                                        etAddNetweight.requestFocus();
                                    } else {
                                        etAddNetweight.setError(null);

                                        if (spnStackAddwt.getSelectedItem().toString().equalsIgnoreCase("* Select Stack")) {
                                            TextView errorText = (TextView) spnStackAddwt.getSelectedView();
                                            errorText.setError("");
                                            errorText.setTextColor(Color.RED);
                                            errorText.setText("None Selected");
                                        } else {
                                            TextView errorText = (TextView) spnStackAddwt.getSelectedView();
                                            errorText.setError(null);

                                            if (etAddTotBags.getText().toString().trim().length() <= 0) {
                                                etAddTotBags.setError("Enter Total No of bags");
                                                etAddTotBags.requestFocus();
                                            } else {
                                                etAddTotBags.setError(null);
                                                valid = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return valid;
    }

    /**
     * A text of just "." passes the digit filter but cannot be parsed as a number, so the watchers
     * skip it.
     */
    private boolean isLonePoint(EditText field) {
        return field.getText().toString().trim().equals(".");
    }

    /**
     * RowNo is the table's primary key, so it is looked up across every warehouse and draft.
     */
    private boolean isRowNoStored(String table, String column, String rowNo) {
        // Holds the shared lock across the open, the count and the close, so no other block
        // synchronized on NBHCApplication.DB_LOCK runs in between; closeDB runs in finally even
        // when the count throws.
        synchronized (NBHCApplication.DB_LOCK) {
            BaseDA baseDA = new BaseDA();
            try {
                baseDA.openDB();
                return DatabaseUtils.queryNumEntries(baseDA.sqLiteDatabase, table, column + "=?", new String[]{rowNo}) > 0;
            } finally {
                baseDA.closeDB();
            }
        }
    }

    /**
     * Routes the save-validation messages to the single-button error dialog.
     */
    private void setErrorMsg(String message){
        showSnackBarforError(message);
    }

    /**
     * Reloads both kinds of stored rows first, then checks subtype, basis, bridge (required only
     * for "Actual 100%") and bag weight. Save is allowed only when the table matching the basis
     * has at least one row for this warehouse and AutoCDD number; otherwise a dialog asks for
     * proper details.
     */
    private boolean ValidateFieldsforSave(){
        boolean valid = false;
        WeighmentDetails.clear();
        NetWeightDetails.clear();
        if (AppConstants.isCadDraft){
            WeighmentDetails = new WeighmentsDA().getWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DraftAutoCDDNo);
            NetWeightDetails = new NetWeightDA().getNetWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DraftAutoCDDNo);
        }else {
            WeighmentDetails = new WeighmentsDA().getWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DummyAutoCDDNo);
            NetWeightDetails = new NetWeightDA().getNetWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DummyAutoCDDNo);
        }

        if (spnSubtype.getSelectedItem().toString().equalsIgnoreCase("* Select Subtype")){
            TextView errorText = (TextView)spnSubtype.getSelectedView();
            errorText.setError("");
            errorText.setTextColor(Color.RED);
            errorText.setText("None Selected");
        }else {
            TextView errorText = (TextView)spnSubtype.getSelectedView();
            errorText.setError(null);

            if (spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("* Select Basis of Weighment")){
                TextView errorText1 = (TextView)spnBasicWhment.getSelectedView();
                errorText1.setError("");
                errorText1.setTextColor(Color.RED);
                errorText1.setText("None Selected");
            }else {
                TextView errorText1 = (TextView)spnBasicWhment.getSelectedView();
                errorText1.setError(null);

                if (spnWeighbridges.getSelectedItem().toString().equalsIgnoreCase("* Select Weighment Bridge")){
                    if (spnBasicWhment.getSelectedItem().toString().equalsIgnoreCase("Actual 100%")){
                        TextView errorText2 = (TextView)spnWeighbridges.getSelectedView();
                        errorText2.setError("");
                        errorText2.setTextColor(Color.RED);
                        errorText2.setText("None Selected");
                        return valid;
                    }else {
                        TextView errorText2 = (TextView) spnWeighbridges.getSelectedView();
                        errorText2.setError(null);
                    }
                }

                if (spnBagWeights.getSelectedItem().toString().equalsIgnoreCase("* Select Bag Weight")){
                    TextView errorText2 = (TextView)spnBagWeights.getSelectedView();
                    errorText2.setError("");
                    errorText2.setTextColor(Color.RED);
                    errorText2.setText("None Selected");
                }else {
                    TextView errorText2 = (TextView) spnBagWeights.getSelectedView();
                    errorText2.setError(null);

                    if (spnBasicWhment.getSelectedItem().toString().trim().equalsIgnoreCase("Actual 100%")) {
                        if (WeighmentDetails.size()> 0){
                            valid = true;
                        }else {
                            setErrorMsg("Please fill Proper Weightment Details");
                        }
                    }else {
                        if (NetWeightDetails.size() > 0){
                            valid = true;
                        }else {
                            setErrorMsg("Please fill Proper Weightment Details");
                        }
                    }
                }
            }
        }
        return valid;
    }

    /**
     * Back leaves at once, without the unsaved-data prompt that Exit shows; stored rows are not
     * touched.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Zeroes CadFragment1's totals and labels, reloads the stored net-weight rows and draws one
     * row view per record. Before rows load the labels read "0" and "0.0 MT"; with rows they get
     * three-decimal text. Gross and tare show "0.000 MT" because these rows have none. Bag and net
     * totals are copied back only after a save or restore, while client totals are always summed.
     */
    private void setNetWeighmentDatatoTable(){
        try{
            NetWeightDetails.clear();
            NetWeighmentTable.removeAllViews();
            CadFragment1.TotNetweight = 0;
            CadFragment1.TotGrossWeight = 0;
            CadFragment1.TotTareWeight = 0;
            CadFragment1.TotNoofbags = 0;
            CadFragment1.TotClientNetwt = 0;
            CadFragment1.TotClientBags = 0;

            txtTotBags.setText(String.valueOf(CadFragment1.TotNoofbags));
            txtTotGrWeight.setText(String.valueOf(CadFragment1.TotGrossWeight) + " MT");
            txtTotTareWeight.setText(String.valueOf(CadFragment1.TotTareWeight) + " MT");
            txtTotNetWeight.setText(String.valueOf(CadFragment1.TotNetweight) + " MT");

            if (AppConstants.isCadDraft){
                NetWeightDetails = new NetWeightDA().getNetWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DraftAutoCDDNo);
            }else{
                NetWeightDetails = new NetWeightDA().getNetWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DummyAutoCDDNo);
            }

            if (NetWeightDetails.size() > 0) {
                double resNetwt = 0;
                int resNoofbags = 0;
                View tblrow;

                NetWeighmentTable.setVisibility(View.VISIBLE);
                NetWeighmentTable.removeAllViews();
                for (int i = 0; i < NetWeightDetails.size(); i++) {
                    LayoutInflater inflater = getLayoutInflater();
                    tblrow = inflater.inflate(R.layout.child_netweighttabrow, null);

                    TextView Delete = (TextView) tblrow.findViewById(R.id.txtDelete);
                    TextView NetWeight = (TextView) tblrow.findViewById(R.id.txtNetWeight);
                    TextView Noofbags = (TextView) tblrow.findViewById(R.id.txNoofbags);
                    TextView Stack = (TextView) tblrow.findViewById(R.id.txtStackNo);

                    SpannableString content = new SpannableString("Delete");
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    Delete.setText(content);

                    NetWeight.setText(NetWeightDetails.get(i).NetWeight);
                    Noofbags.setText(NetWeightDetails.get(i).Totbags);
                    Stack.setText(NetWeightDetails.get(i).StackNo);

                    // rowIndex is fixed per row, but the Delete listener reads NetWeightDetails
                    // when clicked, so it relies on that list still holding the rows in the order
                    // they were drawn.
                    final int rowIndex = i;
                    NetWeighmentTable.addView(tblrow);
                    resNoofbags = resNoofbags + Integer.parseInt(NetWeightDetails.get((i)).Totbags);
                    resNetwt = resNetwt + Double.parseDouble(NetWeightDetails.get(i).NetWeight);
                    CadFragment1.TotClientNetwt = CadFragment1.TotClientNetwt + Double.parseDouble(NetWeightDetails.get(i).ClientNetWt);
                    CadFragment1.TotClientBags = CadFragment1.TotClientBags + Integer.parseInt(NetWeightDetails.get(i).ClientNoBags);

                    if (!spnBagWeights.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Bag Weight")){
                        if (spnBagWeights.getSelectedItem().toString().trim().equalsIgnoreCase("Inclusive")){
                            CadFragment1.SelBagsNetWeight =1;
                        }else if (spnBagWeights.getSelectedItem().toString().trim().equalsIgnoreCase("Exclusive")){
                            CadFragment1.SelBagsNetWeight =2;
                        }
                    }

                    // Delete acts at once on that row's RowNo, with no confirmation;
                    // remove_waighment is cleared first so ticked weighment rows are not removed
                    // with it. A successful removal redraws the table and its totals.
                    Delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            remove_waighment.clear();
                            remove_waighment.add(NetWeightDetails.get(rowIndex).RowNo);
                            if (remove_waighment != null) {
                                if (remove_waighment.size() > 0) {
                                    isRemoved = new NetWeightDA().removeNetWeightData(remove_waighment);
                                    if (isRemoved) {
                                        setNetWeighmentDatatoTable();
                                        showSnackBarforMsg("Weighment Data Removed Successfully");
                                    } else {
                                        showSnackBarforMsg("Unable To Remove Weighment Data");
                                    }
                                } else {
                                    setNetWeighmentDatatoTable();
                                }
                            }
                        }
                    });
                }
                // Rows of 10.5 and 4.25 give resNetwt 14.75, shown as "14.750 MT".
                String formatnetwt = decimalFormat.format(resNetwt);
                txtTotBags.setText(String.valueOf(resNoofbags));
                txtTotNetWeight.setText(formatnetwt +" MT");
                txtTotTareWeight.setText("0.000 MT");
                txtTotGrWeight.setText("0.000 MT");

                // After a save or restore the totals are copied back, with the net weight rounded
                // to three decimals through formatnetwt so it matches the label.
                if (isWeighmentDataSaved){
                    CadFragment1.TotNoofbags = resNoofbags;
                    CadFragment1.TotGrossWeight = 0;
                    CadFragment1.TotTareWeight = 0;
                    CadFragment1.TotNetweight = Double.parseDouble(formatnetwt);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Zeroes the totals, reloads the stored weighment rows and draws one row per record with a
     * tick box tied to its RowNo. Sums of bags, gross, tare and net are shown with three decimals
     * and always copied to CadFragment1's totals at the end. remove_waighment is emptied because
     * the redrawn tick boxes all start unticked.
     */
    private void setWeighmentDatatoTable(){
        try{
            double resNetwt = 0;
            double resGrosswt = 0;
            double resTarewt = 0;

            CadFragment1.TotNetweight = 0;
            CadFragment1.TotGrossWeight = 0;
            CadFragment1.TotTareWeight = 0;
            CadFragment1.TotNoofbags = 0;
            CadFragment1.TotClientNetwt = 0;
            CadFragment1.TotClientBags = 0;

            txtTotBags.setText(String.valueOf(CadFragment1.TotNoofbags));
            txtTotGrWeight.setText(String.valueOf(CadFragment1.TotGrossWeight) + " MT");
            txtTotTareWeight.setText(String.valueOf(CadFragment1.TotTareWeight) + " MT");
            txtTotNetWeight.setText(String.valueOf(CadFragment1.TotNetweight) + " MT");

            WeightmentDataTable.removeAllViews();
            remove_waighment.clear();
            WeighmentDetails.clear();
            if (AppConstants.isCadDraft){
                WeighmentDetails = new WeighmentsDA().getWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DraftAutoCDDNo);
            }else {
                WeighmentDetails = new WeighmentsDA().getWeighmentsDatabyWhcode(CadFragment1.SelWHCode,CadFragment2.DummyAutoCDDNo);
            }

            if (WeighmentDetails != null && WeighmentDetails.size() > 0) {
                int resNoofbags = 0;
                View tblrow;

                WeightmentDataTable.setVisibility(View.VISIBLE);
                WeightmentDataTable.removeAllViews();
                for (int i = 0; i < WeighmentDetails.size(); i++) {
                    LayoutInflater inflater = getLayoutInflater();
                    tblrow = inflater.inflate(R.layout.child_weightablerow, null);

                    final CheckBox Rowno = (CheckBox) tblrow.findViewById(R.id.txtRowno);
                    TextView Slipno = (TextView) tblrow.findViewById(R.id.txtSlipno);
                    TextView LiecenceNo = (TextView) tblrow.findViewById(R.id.txtLiecenceno);
                    TextView Weighbridgename = (TextView) tblrow.findViewById(R.id.txtWeighbridgeName);
                    TextView Weihgmentdate = (TextView) tblrow.findViewById(R.id.txtWeihmentdate);
                    TextView Vehicleno = (TextView) tblrow.findViewById(R.id.txtVehiclno);
                    TextView Drivername = (TextView) tblrow.findViewById(R.id.txtDrivername);
                    TextView Noofbags = (TextView) tblrow.findViewById(R.id.txtNoofbags);
                    TextView Grossweight = (TextView) tblrow.findViewById(R.id.txtGrossWeight);
                    TextView Tareweight = (TextView) tblrow.findViewById(R.id.txttareWeight);
                    TextView Netweight = (TextView) tblrow.findViewById(R.id.txtNetWieht);
                    TextView Stackno = (TextView) tblrow.findViewById(R.id.txtStackNo);

                    Slipno.setText(WeighmentDetails.get(i).SlipNo);
                    LiecenceNo.setText(WeighmentDetails.get(i).LiecenceNo);
                    Weighbridgename.setText(WeighmentDetails.get(i).WeighbridgeName);
                    Vehicleno.setText(WeighmentDetails.get(i).VehicleNo);
                    Drivername.setText(WeighmentDetails.get(i).DriverName);
                    Noofbags.setText(WeighmentDetails.get(i).Bags);
                    Grossweight.setText(WeighmentDetails.get(i).GrossWeight);
                    Tareweight.setText(WeighmentDetails.get(i).TareWeight);
                    Netweight.setText(WeighmentDetails.get(i).NetWeight);
                    Stackno.setText(WeighmentDetails.get(i).StackNo);
                    Weihgmentdate.setText(WeighmentDetails.get(i).WeighmentDate);

                    final int rowIndex = i;
                    WeightmentDataTable.addView(tblrow);
                    // Ticking adds the row's RowNo to remove_waighment and unticking removes it;
                    // List.remove(Object) drops only the first equal entry.
                    Rowno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (!isChecked) {
                                if (remove_waighment.size() > 0) {
                                    remove_waighment.remove(WeighmentDetails.get(rowIndex).RowNo);
                                }
                            } else {
                                remove_waighment.add(WeighmentDetails.get(rowIndex).RowNo);
                            }
                        }
                    });

                    // Bags must parse as whole numbers and weights as decimals. A value that does
                    // not parse throws, and the catch below leaves the table with the rows drawn
                    // so far and the labels at their zero text.
                    resNoofbags = resNoofbags + Integer.parseInt(WeighmentDetails.get((i)).Bags);
                    resGrosswt = resGrosswt + Double.parseDouble(WeighmentDetails.get((i)).GrossWeight);
                    resTarewt = resTarewt + Double.parseDouble(WeighmentDetails.get((i)).TareWeight);
                    resNetwt = resNetwt + Double.parseDouble(WeighmentDetails.get((i)).NetWeight);
                    // The client totals were zeroed at the start of this method, so they hold
                    // only the sums of these rows.
                    CadFragment1.TotClientNetwt = CadFragment1.TotClientNetwt + Double.parseDouble(WeighmentDetails.get((i)).ClientNetwt);
                    CadFragment1.TotClientBags = CadFragment1.TotClientBags + Integer.parseInt(WeighmentDetails.get((i)).ClientBags);

                    if (isWeighmentDataSaved){
                        CadFragment1.TotNoofbags = resNoofbags;
                        CadFragment1.TotNetweight = resNetwt;
                        CadFragment1.TotGrossWeight = resGrosswt;
                        CadFragment1.TotTareWeight = resTarewt;
                    }

                    if (!spnBagWeights.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Bag Weight")){
                        if (spnBagWeights.getSelectedItem().toString().trim().equalsIgnoreCase("Inclusive")){
                            CadFragment1.SelBagsNetWeight =1;
                        }else if (spnBagWeights.getSelectedItem().toString().trim().equalsIgnoreCase("Exclusive")){
                            CadFragment1.SelBagsNetWeight =2;
                        }
                    }
                }
                // Sums are rounded to three decimals once, after the loop, and the rounded text is
                // parsed back so the totals match the labels: 10.5 + 9.25 shows "19.750 MT" and
                // stores 19.75.
                String formatnetwt = decimalFormat.format(resNetwt);
                String formatgrwt = decimalFormat.format(resGrosswt);
                String formattrwt = decimalFormat.format(resTarewt);

                txtTotBags.setText(String.valueOf(resNoofbags));
                txtTotGrWeight.setText(formatgrwt +" MT");
                txtTotTareWeight.setText(formattrwt +" MT");
                txtTotNetWeight.setText(formatnetwt +" MT");

                CadFragment1.TotNoofbags = resNoofbags;
                CadFragment1.TotNetweight = Double.parseDouble(formatnetwt);
                CadFragment1.TotGrossWeight = Double.parseDouble(formatgrwt);
                CadFragment1.TotTareWeight = Double.parseDouble(formattrwt);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a modal AlertDialog with a single "Ok" button that only dismisses it; it is used both
     * for notices and for rejections.
     */
    private void showSnackBarforMsg(String message){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(message);
        alertDialog.setNegativeButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Sets one calendar to CadFragment1's deposit year, month and day and one to the picked
     * toyear, tomonth and todate, both keeping the current time of day. The millisecond gap is
     * divided as a long, so partial days are dropped; the result is made positive and one is added
     * to count both end days, so calendars 3 days apart in either direction give 4.0.
     */
    private Float getDifferenceBetweenDays(){
        Calendar cal1=Calendar.getInstance();
        Calendar cal2=Calendar.getInstance();
        cal1.set(CadFragment1.Deposityear,CadFragment1.Depositmonth,CadFragment1.Depositdate);
        cal2.set(toyear,tomonth,todate);

        long millis1 = cal1.getTimeInMillis();
        long millis2 = cal2.getTimeInMillis();
        double diffDays = (millis2 - millis1) / (60 * 60 * 1000 * 24);
        Float result = Float.parseFloat(String.valueOf(Math.abs(diffDays) + 1));
        return result;
    }

    /**
     * Same single-button dialog, used for the missing-selection and save-validation messages.
     */
    private void showSnackBarforError(String message){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(message);
        alertDialog.setNegativeButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int yearSelected, int monthOfYear, int dayOfMonth) {

            year = yearSelected;
            month = monthOfYear;
            day = dayOfMonth;
            String selecteddate = String.valueOf(new StringBuilder().append(day < 10 ? "0" + day : day).append("/").append(month < 9 ? "0" + (month + 1) : (month + 1)).append("/").append(year));
            try {
                sdf1.parse(selecteddate);
                etWeigmntDate.setText(selecteddate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
