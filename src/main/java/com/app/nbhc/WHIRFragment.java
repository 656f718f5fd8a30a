/*
 * A fragment that walks the user through picking a state, then a cluster, from locally stored
 * lists, and then fetches that cluster's warehouses from a remote service to show in a searchable
 * dialog. Each pick comes back through the host activity's bundle callback, tagged by spinnerFlag:
 * "0" for a state and "1" for a cluster. A cluster pick builds a request and calls CallWhbyCode,
 * whose response showSyncWarehouse decodes and parses into warehouse and godown lists for a third
 * dialog tagged "2". The host activity must be a WareHouseDetails that also implements PassCodes
 * and ICheckedWHCodes, because it is cast to each of them.
 */
package com.app.nbhc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nbhc.dataObjects.ClusterParsedResponse;
import com.app.nbhc.dataObjects.GetWarehouseByCodeDO;
import com.app.nbhc.dataObjects.StateParseResponse;
import com.app.nbhc.dataObjects.SyncWarehouseResponse;
import com.app.nbhc.dataObjects.WarehouseParsedResponse;
import com.app.nbhc.datalayer.ClusterDA;
import com.app.nbhc.datalayer.StatesDA;
import com.app.nbhc.datalayer.WhirWarehouseDA;
import com.app.nbhc.interfaces.ApiInterface;
import com.app.nbhc.interfaces.ICheckedWHCodes;
import com.app.nbhc.interfaces.PassCodes;
import com.app.nbhc.utilities.ApiClient;
import com.app.nbhc.utilities.CompressData;
import com.app.nbhc.utilities.SpinnerDialog;
import com.app.nbhc.utilities.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WHIRFragment extends Fragment {

    TextView txt_State, txt_Cluster, footer_btn;
    /**
     * The state passcode chosen here is the key used to look up clusters, and the cluster passcode
     * becomes the sClusterCode of the warehouse request.
     */
    String str_statename = "", str_clustername = "", str_warehousename = "", str_passcode_states = "",
            str_passcode_cluster = "", str_passcode_warehouse = "";
    StatesDA statesDA;
    ClusterDA clusterDA;

    PassCodes passCodes;
    ApiInterface apiService;
    ArrayList<WarehouseParsedResponse> warehouseparsedlist;
    ICheckedWHCodes iCheckedWHCodes;
    ArrayList<WarehouseParsedResponse> selectedwhlist;
    WhirWarehouseDA whirWarehouseDA;
    /**
     * Count of locally stored warehouses, read when the view is built and read again on each
     * footer click.
     */
    int wh_count = 0;
    private Context context;

    SpinnerDialog spinnerDialog;
    /**
     * Holds the most recently enqueued warehouse request.
     */
    Call<SyncWarehouseResponse> call;
    String resultJsonString;
    ArrayList<WarehouseParsedResponse.WHIndGodown> whIndGodownslist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.whir_fragment, container, false);
        txt_State = (TextView) view.findViewById(R.id.txt_State);
        txt_Cluster = (TextView) view.findViewById(R.id.txt_Cluster);
        footer_btn = (TextView) view.findViewById(R.id.footer_btn);

        whirWarehouseDA = new WhirWarehouseDA();

        wh_count = whirWarehouseDA.getWarehouseCount();

        // With no stored warehouses the footer is hidden, so there is nothing to open.
        if (wh_count == 0) {
            footer_btn.setVisibility(View.GONE);
        } else {
            footer_btn.setVisibility(View.VISIBLE);
        }

        footer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wh_count = 0;
                // The count is read again here so the decision uses the stored data as it is now,
                // not the count taken when the view was built.
                wh_count = whirWarehouseDA.getWarehouseCount();
                if (wh_count > 0) {
                    Intent intent = new Intent(getActivity(), WarehouseListActivity.class);
                    startActivity(intent);
                }
            }
        });

        // apiService is created in init, so init must run before any selection can reach
        // CallWhbyCode.
        init();

        // These casts throw ClassCastException if the host activity does not implement the
        // interfaces, and the spinner dialogs rely on both references.
        passCodes = (PassCodes) getActivity();
        iCheckedWHCodes = (ICheckedWHCodes) getActivity();

        txt_State.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statesDA = new StatesDA();
                ArrayList<StateParseResponse> stateParseResponseslist = statesDA.getStatesData();
                // A null or empty state list makes the click do nothing, with no message shown.
                if (stateParseResponseslist != null && stateParseResponseslist.size() > 0) {
                    spinnerDialog = new SpinnerDialog(getActivity(), stateParseResponseslist, "Select or Search State",
                            R.style.DialogAnimations_SmileWindow, passCodes, "0",
                            iCheckedWHCodes, null);
                    spinnerDialog.showSpinerDialog(stateParseResponseslist);
                }
            }
        });

        txt_Cluster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state text is filled only in onBundleSelect, which also sets
                // str_passcode_states, so non-empty text means a state code exists for the cluster
                // query.
                if (!TextUtils.isEmpty(txt_State.getText().toString().trim())) {
                    clusterDA = new ClusterDA();
                    ArrayList<ClusterParsedResponse> clusterlist = clusterDA.getClusterdata(str_passcode_states);
                    // A null cluster list is ignored silently, while an empty list produces the
                    // no-cluster toast.
                    if (clusterlist != null) {
                        if (clusterlist.size() > 0) {
                            spinnerDialog = new SpinnerDialog(getActivity(), clusterlist, "Select or Search cluster",
                                    R.style.DialogAnimations_SmileWindow, passCodes, "1",
                                    iCheckedWHCodes, null);
                            spinnerDialog.showSpinerDialog(clusterlist);
                        } else {
                            Toast.makeText(getActivity(), " No Cluster available for selected State", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), " Please Select State initially", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((WareHouseDetails) getActivity()).setOnBundleSelected(new WareHouseDetails.ISendDatatoFrag() {
            @Override
            public void onBundleSelect(Bundle bundle) {

                // The bundle carries the selected item's code, its display name, and the flag of
                // the dialog that produced it.
                String passcode = (String) bundle.get("passcode");
                String selectname = (String) bundle.get("selectname");
                String spinnerFlag = (String) bundle.get("spinnerFlag");

                // Choosing a state clears the cluster text, so a cluster from an earlier state
                // cannot stay selected. Flags other than "0" and "1" are ignored here.
                if (spinnerFlag.equalsIgnoreCase("0")) {
                    str_passcode_states = passcode;
                    str_statename = selectname;
                    txt_State.setText(str_statename);
                    txt_Cluster.setText("");
                } else if (spinnerFlag.equalsIgnoreCase("1")) {
                    str_passcode_cluster = passcode;
                    str_clustername = selectname;
                    txt_Cluster.setText(str_clustername);

                    GetWarehouseByCodeDO getWarehouseByCodeDO = new GetWarehouseByCodeDO();
                    // The request asks for warehouses by cluster and is stamped with the time from
                    // getCurrentDate.
                    getWarehouseByCodeDO.modulename = "WHCLUSTERBASIS";
                    getWarehouseByCodeDO.date = getCurrentDate();
                    getWarehouseByCodeDO.sClusterCode = str_passcode_cluster;

                    CallWhbyCode(getWarehouseByCodeDO);

                }
            }
        });

        return view;
    }

    /**
     * Formats the device's local time with the 'T' and 'Z' as quoted literals, so the trailing Z
     * is fixed text and not a zone offset. For example, 14:05:09 local time gives a time part of
     * "14:05:09" followed by "Z".
     */
    public String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }

    private void init() {
        apiService = ApiClient.getClient().create(ApiInterface.class);
        warehouseparsedlist = new ArrayList<WarehouseParsedResponse>();
        selectedwhlist = new ArrayList<WarehouseParsedResponse>();
        // Created here and replaced by showSyncWarehouse on each fetch, so only the current
        // cluster's godowns reach the warehouse dialog.
        whIndGodownslist = new ArrayList<WarehouseParsedResponse.WHIndGodown>();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /*WarehouseBasedOnCodes*/
    public void CallWhbyCode(GetWarehouseByCodeDO getWarehouseByCodeDO) {

        // The dialog cannot be cancelled by the user and is dismissed in both callbacks, so the
        // screen stays blocked only while the request is in flight.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Fetching Data...");
        progressDialog.show();

        call = apiService.getWarehouseByClusterCode("YOUR_API_TOKEN",
                "2", getWarehouseByCodeDO);

        call.enqueue(new Callback<SyncWarehouseResponse>() {
            @Override
            public void onResponse(Call<SyncWarehouseResponse> call, Response<SyncWarehouseResponse> response) {

                int statusCode = response.code();
                // Only status 200 counts as success. Every other code passes the error body to
                // failedMsg, and an IOException while reading that body is only printed.
                if (statusCode == 200) {

                    Utils.hideKeyboard(getActivity());
                    showSyncWarehouse(response.body().modulename, response.body().compressedData, response.body().servertime);
                    progressDialog.dismiss();
                } else {
                    try {
                        failedMsg(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<SyncWarehouseResponse> call, Throwable t) {
                // A network failure is only logged, and the user sees the progress dialog close
                // with no message.
                Log.e("status", "onFailure: ");
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Expects the error body to be a JSON object with a "Msg" string. Any parse error or missing
     * key is swallowed and no toast appears.
     */
    private void failedMsg(String string) {
        try {
            JSONObject jObjError = new JSONObject(string);
            Toast.makeText(getActivity(), jObjError.getString("Msg"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    public void showSyncWarehouse(String modulename, String compresseddata, String date) {
        // Reset first, so a failed Base64 decode leaves null, the parse is skipped, and the
        // finally block reports an empty result.
        resultJsonString = null;
        try {
            resultJsonString = new CompressData().ConvertyBase64toString(compresseddata);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaced on each call so warehouses and godowns from a previous cluster do not carry over.
        warehouseparsedlist = new ArrayList<WarehouseParsedResponse>();
        whIndGodownslist = new ArrayList<WarehouseParsedResponse.WHIndGodown>();
        try {
            if (resultJsonString != null) {
                JSONObject resultJson = new JSONObject(resultJsonString);
                // getting JSON array node
                JSONArray jsonArray = resultJson.optJSONArray("compressedData");
                for (int a = 0; a < jsonArray.length(); a++) {
                    JSONObject data = jsonArray.optJSONObject(a);

                    WarehouseParsedResponse parsedResponse = new WarehouseParsedResponse();
                    parsedResponse.sWareHouseCode = data.optString("sWareHouseCode");
                    parsedResponse.sWareHouseName = data.optString("sWareHouseName");
                    parsedResponse.sWareHouseAddress = data.optString("sWareHouseAddress");
                    parsedResponse.dLicenseExpiry = data.optString("dLicenseExpiry");
                    parsedResponse.dLastUpdateTime = data.optString("dLastUpdateTime");


                    // getJSONArray throws if a warehouse has no "godown" array. That ends the
                    // whole loop, keeps the warehouses already added, and drops the one being
                    // built.
                    JSONArray jsonArraygodown = data.getJSONArray("godown");
                    for (int b = 0; b < jsonArraygodown.length(); b++) {
                        JSONObject datagodown = jsonArraygodown.optJSONObject(b);

                        // Godowns from every warehouse go into one flat list, and each keeps its
                        // sWareHouseCode so the dialog can match it to its warehouse.
                        WarehouseParsedResponse.WHIndGodown warehouseParsedgodown = new WarehouseParsedResponse.WHIndGodown();
                        warehouseParsedgodown.GodownGUID = datagodown.optString("GodownGUID");
                        warehouseParsedgodown.sShedName = datagodown.optString("sShedName");
                        warehouseParsedgodown.sWareHouseCode = datagodown.optString("sWareHouseCode");
                        whIndGodownslist.add(warehouseParsedgodown);

                    }

                    // A warehouse is added only after all its godowns parse, so a warehouse and
                    // its godowns are either both in the lists or both left out.
                    warehouseparsedlist.add(parsedResponse);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs even after a JSON error, so the dialog shows whatever was
            // parsed. The cluster text is normally set just before the fetch starts.
            if (!TextUtils.isEmpty(txt_Cluster.getText().toString().trim())) {
                if (warehouseparsedlist != null) {
                    if (warehouseparsedlist.size() > 0) {
                        // Only this dialog is given flag "2" and the godown list. The state and
                        // cluster dialogs pass null instead.
                        spinnerDialog = new SpinnerDialog(getActivity(), warehouseparsedlist, "Select or Search warehouse",
                                R.style.DialogAnimations_SmileWindow, passCodes, "2",
                                iCheckedWHCodes, whIndGodownslist);
                        spinnerDialog.showSpinerDialog(warehouseparsedlist);
                    } else {
                        Toast.makeText(getActivity(), " No Warehouse available for selected State", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(getActivity(), " Please Select Cluster initially", Toast.LENGTH_SHORT).show();
            }
        }

    }

}
