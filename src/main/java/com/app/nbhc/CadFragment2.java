/*
 * Runs page two of the CAD entry flow and shares its state with CadFragment1 and CreateCadActivity
 * through static fields rather than arguments. The client list, policy suggestions and insurance
 * summary are read from local tables, and refresh runs again whenever the warehouse, client or
 * weighment totals may have changed. Document photos are stored as CadImagesDo rows and mirrored
 * in the static docs list, which saveDocs copies into CreateCadActivity.resDocImagesObj. The
 * submit method validates, adds page two to the shared CAD JSON through saveDataAsDraft, stores
 * the CAD, clears the saved insurance rows and starts the upload services.
 */
package com.app.nbhc;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.nbhc.dataObjects.CadImagesDo;
import com.app.nbhc.dataObjects.CadSubmitResponseDo;
import com.app.nbhc.dataObjects.ClientsDo;
import com.app.nbhc.dataObjects.InsuranceDetailsDo;
import com.app.nbhc.dataObjects.InsuranceDo;
import com.app.nbhc.datalayer.CadFieldDA;
import com.app.nbhc.datalayer.CadImagesDA;
import com.app.nbhc.datalayer.ClientsDA;
import com.app.nbhc.datalayer.InsuranceDA;
import com.app.nbhc.datalayer.InsuranceDetailsDA;
import com.app.nbhc.utilities.AppConstants;
import com.app.nbhc.webaccess.PostCadData;
import com.app.nbhc.webaccess.PostCadImages;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Page two of CreateCadActivity: client, deposit date, weighments (WeighmentBridgeDetails),
 * insurance, document photos and the submit. Rows of a CAD are keyed by its auto CDD number:
 * DraftAutoCDDNo when a draft is reopened, DummyAutoCDDNo for a new CAD.
 */
public class CadFragment2 extends Fragment {

    /**
     * Static so the static getAutoCDDNo and saveDataAsDraft work without an instance.
     */
    public static String DraftAutoCDDNo, DummyAutoCDDNo;
    public static TextView txtClientCode;
    /**
     * Document JSON objects in capture order; a doc's index becomes its key in saveDocs. Cleared
     * on each onCreateView, so one CAD's docs do not carry into the next.
     */
    static ArrayList<JSONObject> docs = new ArrayList<>();
    /**
     * File path and FILETYPE kept between starting the camera and onActivityResult.
     */
    static String tmpPath, tmpType;
    /**
     * The format of every date field here, also used to parse a draft's deposit date back.
     */
    static SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MMM/yyyy");
    /**
     * Index 0 is a prompt, and addInsurance rejects it.
     */
    String[] Takenbys = {"* Select Takenby", "Company", "Client", "Bank"};
    String[] DocTypes = {"* Select Document Type", "CDD", "Insurance", "Weighment Bridge", "Indemnity Bond"};
    /**
     * Lined up by index with DocTypes, so spinner position 2 ("Insurance") gives
     * "Insurance_Burglary".
     */
    String[] FileTypes = {"", "CDD", "Insurance_Burglary", "WeighmentBridge", "Indemnity Bond"};
    List<String> ClientNames = new ArrayList<>();
    /**
     * The company policies of the selected warehouse, reloaded by refresh and matched by policy
     * number when one is picked.
     */
    ArrayList<InsuranceDetailsDo> Policies = new ArrayList<>();
    AutoCompleteTextView etClient, etPolicyNo;
    EditText etDepositDate, etCompName, etValuation, etInsFrom, etInsTo;
    TextView txtTotals, txtInsurances;
    Spinner spnTakenby, spnDocType;
    LinearLayout DocsLayout;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cadfragment2, container, false);
        etClient = (AutoCompleteTextView) rootView.findViewById(R.id.ClientName);
        txtClientCode = (TextView) rootView.findViewById(R.id.ClientCode);
        etDepositDate = (EditText) rootView.findViewById(R.id.DepositDate);
        txtTotals = (TextView) rootView.findViewById(R.id.WeighmentTotals);
        spnTakenby = (Spinner) rootView.findViewById(R.id.spnTakenby);
        etPolicyNo = (AutoCompleteTextView) rootView.findViewById(R.id.PolicyNo);
        etCompName = (EditText) rootView.findViewById(R.id.InsCompany);
        etValuation = (EditText) rootView.findViewById(R.id.InsValuation);
        etInsFrom = (EditText) rootView.findViewById(R.id.InsFromDate);
        etInsTo = (EditText) rootView.findViewById(R.id.InsToDate);
        txtInsurances = (TextView) rootView.findViewById(R.id.txtInsurances);
        spnDocType = (Spinner) rootView.findViewById(R.id.spnDocType);
        DocsLayout = (LinearLayout) rootView.findViewById(R.id.DocsLayout);
        spnTakenby.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, Takenbys));
        spnDocType.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, DocTypes));

        // Both lists are in the same order, so an index into ClientNames is also an index into
        // clients.
        final ArrayList<ClientsDo> clients = new ClientsDA().getClientsData();
        for (ClientsDo c : clients) {
            ClientNames.add(c.ClientName + " (" + c.ClientCode + ")");
        }
        etClient.setThreshold(1);
        etClient.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, ClientNames));
        etClient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                etClient.setError(null);
                // The chosen text is looked up again. Text that is not a list entry gives -1 and
                // leaves the client unchanged.
                int pos = ClientNames.indexOf(etClient.getText().toString().trim());
                if (pos >= 0) {
                    setClient(clients.get(pos).ClientCode, clients.get(pos).ClientName);
                }
            }
        });
        etPolicyNo.setThreshold(1);
        etPolicyNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A company policy of this warehouse brings its validity dates.
                for (InsuranceDetailsDo p : Policies) {
                    if (p.PolicyNo.equals(etPolicyNo.getText().toString())) {
                        etInsFrom.setText(p.InsFromDate);
                        etInsTo.setText(p.InsExpDate);
                    }
                }
            }
        });

        // Cleared before a draft refills it.
        docs.clear();
        Calendar today = Calendar.getInstance();
        if (AppConstants.isCadDraft) {
            setDraftData();
        } else {
            // A six-digit number: 100000 plus 0 to 899999, so from 100000 to 999999.
            DummyAutoCDDNo = String.valueOf(100000 + new Random().nextInt(900000));
            // A new CAD clears the client, weighments and totals that CadFragment1 and
            // CreateCadActivity may still hold from an earlier CAD.
            CreateCadActivity.SelAutoCDDNo = DummyAutoCDDNo;
            CreateCadActivity.SelDraftCDDNo = DummyAutoCDDNo;
            CreateCadActivity.SelClientName = null;
            CadFragment1.SelClientCode = null;
            CreateCadActivity.resWeighmentDataObj = new JSONObject();
            CadFragment1.resWeighmentArray = new JSONArray();
            CadFragment1.TotGrossWeight = CadFragment1.TotTareWeight = CadFragment1.TotNetweight = CadFragment1.TotClientNetwt = 0;
            CadFragment1.TotNoofbags = CadFragment1.TotClientBags = CadFragment1.SelBagsNetWeight = 0;
        }
        // A draft's deposit date is kept; otherwise today is used.
        if (etDepositDate.length() == 0) {
            setDeposit(today);
        }
        showDocs();

        etDepositDate.setOnClickListener(new DateClick());
        etInsFrom.setOnClickListener(new DateClick());
        etInsTo.setOnClickListener(new DateClick());
        rootView.findViewById(R.id.btnWeighments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weighment rows are keyed by warehouse, auto CDD number and client code.
                if (CadFragment1.SelWHCode == null) {
                    showMsg("Please fill Warehouse Details", false);
                } else if (txtClientCode.length() == 0) {
                    etClient.setError("Please Select Client Name");
                } else {
                    startActivity(new Intent(getActivity(), WeighmentBridgeDetails.class));
                }
            }
        });
        rootView.findViewById(R.id.btnAddInsurance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addInsurance();
            }
        });
        rootView.findViewById(R.id.btnClearInsurance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CadFragment1.SelWHCode != null && CadFragment1.SelClientCode != null) {
                    // Deletes the stored insurance rows of this warehouse and client, then redraws
                    // the summary.
                    new InsuranceDA().ClearInsuranceDataAfterDraftSubmit(CadFragment1.SelWHCode, CadFragment1.SelClientCode);
                    refresh();
                }
            }
        });
        rootView.findViewById(R.id.btnCapture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureDocument();
            }
        });
        rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the totals WeighmentBridgeDetails may have changed while it was on top.
        refresh();
    }

    /**
     * Page two is shown only through page one's Next, so the warehouse may have changed since the
     * last refresh.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped before onCreateView, when the views do not exist yet.
        if (isVisibleToUser && rootView != null) {
            refresh();
        }
    }

    static String getAutoCDDNo() {
        return AppConstants.isCadDraft ? DraftAutoCDDNo : DummyAutoCDDNo;
    }

    /**
     * Adds page two's values to CreateCadActivity.CadjsonObject, as CadFragment1.saveDataAsDraft
     * adds page one's, from static state only (CreateCadActivity calls it on a new instance).
     */
    public static JSONObject saveDataAsDraft() {
        try {
            JSONObject obj = CreateCadActivity.CadjsonObject;
            // Makes sure the "Weighment" entry is an object, empty if nothing was weighed.
            if (CreateCadActivity.resWeighmentDataObj == null) {
                CreateCadActivity.resWeighmentDataObj = new JSONObject();
            }
            // Runs first, so resDocImagesObj matches docs when submit stores it.
            saveDocs();
            obj.put("AutoCddNo", getAutoCDDNo());
            obj.put("ClientCode", CadFragment1.SelClientCode);
            obj.put("ClientName", CreateCadActivity.SelClientName);
            obj.put("DepositDate", CadFragment1.SelDepositDate);
            obj.put("TotNoofBags", CadFragment1.TotNoofbags);
            obj.put("TotGrossWeight", CadFragment1.TotGrossWeight);
            obj.put("TotTareWeight", CadFragment1.TotTareWeight);
            obj.put("TotNetWeight", CadFragment1.TotNetweight);
            obj.put("TotClientNetWeight", CadFragment1.TotClientNetwt);
            obj.put("TotClientBags", CadFragment1.TotClientBags);
            obj.put("BagWeightType", CadFragment1.SelBagsNetWeight);
            obj.put("Weighment", CreateCadActivity.resWeighmentDataObj);
            obj.put("WeighmentDetails", CadFragment1.resWeighmentArray);
            // Rebuilt from the insurance table each time, so it lists the rows stored for this
            // warehouse and client; with either code missing it stays empty.
            CadFragment1.resInSuranceArray = new JSONArray();
            if (CadFragment1.SelWHCode != null && CadFragment1.SelClientCode != null) {
                for (InsuranceDo ins : new InsuranceDA().getInsuranceDataByWhcode(CadFragment1.SelWHCode, CadFragment1.SelClientCode)) {
                    JSONObject insobj = new JSONObject();
                    insobj.put("Takenby", ins.Takenby);
                    insobj.put("PolicyNo", ins.PolicyNo);
                    insobj.put("CompanyName", ins.CompName);
                    insobj.put("Valuation", ins.Valuation);
                    insobj.put("ValidFrom", ins.ValFromdate);
                    insobj.put("ValidTo", ins.ValTodate);
                    CadFragment1.resInSuranceArray.put(insobj);
                }
            }
            obj.put("InsuranceDetails", CadFragment1.resInSuranceArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the shared object even after an exception, with only the puts made before it.
        return CreateCadActivity.CadjsonObject;
    }

    /**
     * The document JSON keeps the form the draft stores and PostCadData reads: keys "0".."n", each
     * with IMGGUID, IMGPATH, IMGNAME and FILETYPE.
     */
    static void saveDocs() throws Exception {
        CreateCadActivity.resDocImagesObj = new JSONObject();
        for (int i = 0; i < docs.size(); i++) {
            CreateCadActivity.resDocImagesObj.put(String.valueOf(i), docs.get(i));
        }
    }

    /**
     * Reopens the draft at AppConstants.DraftPos, the row CadFragment1 restores page one from.
     */
    private void setDraftData() {
        try {
            // Takes the row at DraftPos of the CADs with status "-1" or "-2", the same list and
            // index page one uses.
            CadSubmitResponseDo draft = new CadFieldDA().getDraftAndPendingCadsbyStatus("-1", "-2").get(AppConstants.DraftPos);
            // Using the draft's number keeps new photos and the saved CAD under the same CDD
            // number.
            DraftAutoCDDNo = draft.cddno;
            CreateCadActivity.resWeighmentDataObj = new JSONObject(draft.WeighmentJsonObj);
            JSONObject images = new JSONObject(draft.DocImagesJsonobj);
            // Reads keys "0" to length - 1 in order, the shape saveDocs writes.
            for (int i = 0; i < images.length(); i++) {
                docs.add(images.getJSONObject(String.valueOf(i)));
            }
            JSONObject obj = new JSONObject(draft.jsonobj);
            JSONArray weighments = obj.optJSONArray("WeighmentDetails");
            // A draft without weighments gets an empty array, so submit's length check still
            // works.
            CadFragment1.resWeighmentArray = weighments != null ? weighments : new JSONArray();
            CadFragment1.TotNoofbags = obj.optInt("TotNoofBags");
            CadFragment1.TotGrossWeight = obj.optDouble("TotGrossWeight", 0);
            CadFragment1.TotTareWeight = obj.optDouble("TotTareWeight", 0);
            CadFragment1.TotNetweight = obj.optDouble("TotNetWeight", 0);
            CadFragment1.TotClientNetwt = obj.optDouble("TotClientNetWeight", 0);
            CadFragment1.TotClientBags = obj.optInt("TotClientBags");
            CadFragment1.SelBagsNetWeight = obj.optInt("BagWeightType");
            if (obj.has("ClientCode")) {
                // Passing false keeps the suggestion list from opening.
                etClient.setText(obj.getString("ClientName") + " (" + obj.getString("ClientCode") + ")", false);
                setClient(obj.getString("ClientCode"), obj.getString("ClientName"));
            }
            if (obj.has("DepositDate")) {
                Calendar c = Calendar.getInstance();
                c.setTime(sdf2.parse(obj.getString("DepositDate")));
                setDeposit(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setClient(String code, String name) {
        txtClientCode.setText(code);
        CadFragment1.SelClientCode = code;
        CreateCadActivity.SelClientName = name;
        // Refreshes so the insurance summary follows the new client.
        refresh();
    }

    /**
     * WeighmentBridgeDetails compares its weighment date with these values (month 1-based, as its
     * own picker keeps it).
     */
    private void setDeposit(Calendar c) {
        CadFragment1.Deposityear = c.get(Calendar.YEAR);
        // Calendar months start at 0, so March gives 2 and is stored as 3.
        CadFragment1.Depositmonth = c.get(Calendar.MONTH) + 1;
        CadFragment1.Depositdate = c.get(Calendar.DAY_OF_MONTH);
        CadFragment1.SelDepositDate = sdf2.format(c.getTime());
        etDepositDate.setText(CadFragment1.SelDepositDate);
    }

    /**
     * Shows the weighment totals WeighmentBridgeDetails leaves in CadFragment1, the warehouse's
     * company policies and the insurance rows stored for this warehouse and client.
     */
    private void refresh() {
        // Three decimals in metric tonnes, for example 12.5 shows as 12.500.
        txtTotals.setText("Total Bags : " + CadFragment1.TotNoofbags
                + "\nGross Weight : " + String.format("%.3f", CadFragment1.TotGrossWeight) + " MT"
                + "\nTare Weight : " + String.format("%.3f", CadFragment1.TotTareWeight) + " MT"
                + "\nNet Weight : " + String.format("%.3f", CadFragment1.TotNetweight) + " MT");
        // Without a warehouse only the totals are shown.
        if (CadFragment1.SelWHCode == null) {
            return;
        }
        Policies = new InsuranceDetailsDA().getInsuranceDetails(CadFragment1.SelWHCode);
        List<String> policyNos = new ArrayList<>();
        for (InsuranceDetailsDo p : Policies) {
            policyNos.add(p.PolicyNo);
        }
        etPolicyNo.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_child, policyNos));
        // One line per stored insurance row; trim removes the final newline.
        String list = "";
        if (CadFragment1.SelClientCode != null) {
            for (InsuranceDo ins : new InsuranceDA().getInsuranceDataByWhcode(CadFragment1.SelWHCode, CadFragment1.SelClientCode)) {
                list = list + ins.PolicyNo + " (" + ins.Takenby + ") " + ins.CompName + " : " + ins.Valuation + " , " + ins.ValFromdate + " - " + ins.ValTodate + "\n";
            }
        }
        txtInsurances.setText(list.trim());
    }

    private void addInsurance() {
        // Insurance rows are stored per warehouse and client, so both must be set.
        if (CadFragment1.SelWHCode == null || txtClientCode.length() == 0) {
            etClient.setError("Please Select Client Name");
            etClient.requestFocus();
            return;
        }
        if (spnTakenby.getSelectedItemPosition() == 0) {
            showMsg("Please Select Insurance Taken by", false);
            return;
        }
        if (etPolicyNo.getText().toString().trim().length() == 0) {
            etPolicyNo.setError("Please Enter Policy No");
            etPolicyNo.requestFocus();
            return;
        }
        if (etValuation.getText().toString().trim().length() == 0) {
            etValuation.setError("Please Enter Valuation");
            etValuation.requestFocus();
            return;
        }
        InsuranceDo ins = new InsuranceDo();
        ins.PolicyNo = etPolicyNo.getText().toString().trim();
        ins.WHCode = CadFragment1.SelWHCode;
        ins.ClientCode = CadFragment1.SelClientCode;
        ins.InsurAppl = "Y";
        ins.Takenby = spnTakenby.getSelectedItem().toString();
        ins.Policy = "";
        ins.InsurPolicyCopy = "";
        ins.CompName = etCompName.getText().toString().trim();
        ins.NaturePolicy = "";
        ins.ValFromdate = etInsFrom.getText().toString();
        ins.ValTodate = etInsTo.getText().toString();
        ins.Valuation = etValuation.getText().toString().trim();
        ArrayList<InsuranceDo> list = new ArrayList<>();
        list.add(ins);
        // The inputs are cleared only when the insert succeeds; otherwise the entry stays for
        // another try.
        if (new InsuranceDA().insertInsurance(list)) {
            etPolicyNo.setText("");
            etCompName.setText("");
            etValuation.setText("");
            etInsFrom.setText("");
            etInsTo.setText("");
            spnTakenby.setSelection(0);
            refresh();
        }
    }

    private void captureDocument() {
        int pos = spnDocType.getSelectedItemPosition();
        if (pos == 0) {
            showMsg("Please Select Document Type", false);
            return;
        }
        if (CadFragment1.SelWHCode == null || txtClientCode.length() == 0) {
            etClient.setError("Please Select Client Name");
            return;
        }
        // Positions 1 and 4 use the type as it is; only 2 and 3 get a number added.
        tmpType = FileTypes[pos];
        // Insurance and weighment bridge copies are numbered: WeighmentBridge1, WeighmentBridge2 ...
        if (pos == 2 || pos == 3) {
            int count = 1;
            for (JSONObject doc : docs) {
                String type = doc.optString("FILETYPE");
                if (type.startsWith(FileTypes[pos])) {
                    try {
                        // The next number is one more than the highest so far. With
                        // WeighmentBridge1 and WeighmentBridge3 saved, count = max(1, 2, 4) = 4,
                        // giving WeighmentBridge4.
                        count = Math.max(count, Integer.parseInt(type.substring(FileTypes[pos].length())) + 1);
                    } catch (NumberFormatException e) {
                        // Not a numbered copy.
                    }
                }
            }
            tmpType = tmpType + count;
        }
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + "/NBHC/");
            dir.mkdirs();
            // The name gets a timestamp prefix and a unique suffix from createTempFile.
            File f = File.createTempFile("IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", ".jpg", dir);
            tmpPath = f.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
            // Started from the fragment, so the result comes to this fragment's onActivityResult.
            startActivityForResult(intent, 99);
        } catch (Exception e) {
            e.printStackTrace();
            showMsg("Unable to capture document. Please check storage access.", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture adds no row and no doc.
        if (requestCode != 99 || resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            String guid = UUID.randomUUID().toString();
            CadImagesDo img = new CadImagesDo();
            // The CDD number links the photo to this CAD, draft or new, and to the CAD row stored
            // on submit.
            img.CddNo = getAutoCDDNo();
            img.WHCode = CadFragment1.SelWHCode;
            img.ClientCode = txtClientCode.getText().toString();
            img.FileType = tmpType;
            img.ImageName = new File(tmpPath).getName();
            img.ImgGuId = guid;
            img.ImagePath = tmpPath;
            img.UploadStatus = "0";
            ArrayList<CadImagesDo> list = new ArrayList<>();
            list.add(img);
            // The doc is listed only after its table row is saved, so list and table match.
            if (new CadImagesDA().insertCadImages(list)) {
                JSONObject doc = new JSONObject();
                doc.put("IMGGUID", guid);
                doc.put("IMGPATH", tmpPath);
                doc.put("IMGNAME", img.ImageName);
                doc.put("FILETYPE", tmpType);
                docs.add(doc);
                showDocs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDocs() {
        try {
            // Keeps resDocImagesObj in step with docs before redrawing.
            saveDocs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DocsLayout.removeAllViews();
        for (final JSONObject doc : docs) {
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.child_cmspdocimages, DocsLayout, false);
            ((TextView) row.findViewById(R.id.name)).setText(doc.optString("FILETYPE"));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Thumbnails decode at one eighth of the width and height.
            options.inSampleSize = 8;
            ((ImageView) row.findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeFile(doc.optString("IMGPATH"), options));
            row.findViewById(R.id.preview).setVisibility(View.GONE);
            row.findViewById(R.id.trash).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the table row and the list entry. Later numbered captures count from
                    // the highest number left.
                    new CadImagesDA().removeImgDatabyImgGuId(doc.optString("IMGGUID"));
                    docs.remove(doc);
                    showDocs();
                }
            });
            DocsLayout.addView(row);
        }
    }

    /**
     * Stores the CAD with status "0", which PostCadData sends to WMSInward; its reply marks the row
     * by the auto CDD number, after which PostCadImages uploads the documents.
     */
    private void submit() {
        if (!CreateCadActivity.isWHScreenData) {
            showMsg("Please fill Warehouse Details", false);
        } else if (!ClientNames.contains(etClient.getText().toString().trim()) || txtClientCode.length() == 0) {
            etClient.setError("Please Select Client Name");
            etClient.requestFocus();
        } else if (CadFragment1.resWeighmentArray.length() == 0) {
            showMsg("Please fill Weighment Details", false);
        } else {
            // Fills the shared CAD JSON and resDocImagesObj with this page's data.
            JSONObject obj = saveDataAsDraft();
            String cddNo = getAutoCDDNo();
            String date = new SimpleDateFormat("dd MMMM yyyy, hh:mm a").format(new Date());
            // Stored under the label "T" + number + " (client)" with status "0", together with the
            // weighment and document JSON.
            if (new CadFieldDA().insertCADNumber("T" + cddNo + " (" + CreateCadActivity.SelClientName + ")", obj.toString(), cddNo, "0", date,
                    CreateCadActivity.resWeighmentDataObj.toString(), CreateCadActivity.resDocImagesObj.toString())) {
                // The insurance rows are already copied into InsuranceDetails, so they are cleared
                // for the next CAD of this warehouse and client.
                new InsuranceDA().ClearInsuranceDataAfterDraftSubmit(CadFragment1.SelWHCode, CadFragment1.SelClientCode);
                getActivity().startService(new Intent(getActivity(), PostCadData.class));
                getActivity().startService(new Intent(getActivity(), PostCadImages.class));
                // Passing true makes Ok go to the INWARD tab.
                showMsg("CAD Submitted Successfully for Auto CddNo : " + cddNo, true);
            }
        }
    }

    /**
     * After a submit, Ok opens the INWARD tab (WareHouseDetails page 4) and closes this screen.
     */
    private void showMsg(String s, final boolean isSubmitted) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(s);
        alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (isSubmitted) {
                    Intent intent = new Intent(getActivity(), WareHouseDetails.class);
                    intent.putExtra("isFromCad", 4);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Date fields take dd/MMM/yyyy from a picker; the deposit date also sets CadFragment1's values.
     */
    class DateClick implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            // The picker opens on today.
            final Calendar c = Calendar.getInstance();
            new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    c.set(year, month, day);
                    // The deposit date goes through setDeposit so CadFragment1's fields change
                    // too; the other fields only get the text.
                    if (v == etDepositDate) {
                        setDeposit(c);
                    } else {
                        ((EditText) v).setText(sdf2.format(c.getTime()));
                    }
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
}
