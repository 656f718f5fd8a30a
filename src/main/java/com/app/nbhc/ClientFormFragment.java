/*
 * Shows the client forms stored on the device in a list, switching between created clients (status
 * "2") and entries loaded with statuses "-1" and "-2" by two radio buttons. onCreateView loads
 * both lists from ClientFormDA, wires the refresh, radio and add buttons, and hands the chosen
 * list to setList, which builds a ClientAdapter over it. Row clicks and the add button wait on a
 * Handler delay before opening ClientCreationActivity, passing draft state through the shared
 * AppConstants values isCadDraft and DraftPos and through intent extras. CadAdapter draws CAD
 * submission records in the same row layout with its own status texts.
 */
package com.app.nbhc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nbhc.dataObjects.CadSubmitResponseDo;
import com.app.nbhc.dataObjects.ClientDocImagesDo;
import com.app.nbhc.dataObjects.ClientFormDo;
import com.app.nbhc.datalayer.ClientFormDA;
import com.app.nbhc.datalayer.ClientImagesDA;
import com.app.nbhc.utilities.AppConstants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClientFormFragment extends Fragment {
    /**
     * Set in onAttach(Context), which the fragment lifecycle runs before onCreateView, so it is
     * ready for the LinearLayoutManager.
     */
    private Context context;
    /**
     * Images fetched with upload status "0"; reloaded each time the view is created.
     */
    ArrayList<ClientDocImagesDo> ClientImagesList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    ImageView btnAddmore,btnRefresh;
    RadioButton RadClientCreated,RadClientnotCreated;
    TextView txtNorecordsFound;
    /**
     * Forms with status "2". When handed to setList, the adapter keeps this same list object, so
     * clearing it also empties the rows on screen.
     */
    ArrayList<ClientFormDo> ClientIds= new ArrayList<>();
    /**
     * Forms fetched with statuses "-1" and "-2", shown while the not-created radio button is
     * checked.
     */
    ArrayList<ClientFormDo> DraftClientData= new ArrayList<>();
    String CurrentDateandTime;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_client_onboardform, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        btnAddmore = (ImageView) view.findViewById(R.id.btnAddmore);
        btnRefresh = (ImageView) view.findViewById(R.id.btnRefresh);
        RadClientCreated = (RadioButton) view.findViewById(R.id.radClientsCreated);
        RadClientnotCreated = (RadioButton) view.findViewById(R.id.radClientnotGenerated);
        btnAddmore = (ImageView) view.findViewById(R.id.btnAddmore);
        txtNorecordsFound = (TextView) view.findViewById(R.id.txtNorecords);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Both lists are loaded up front, but only the created list is displayed at first. A null
        // or empty result shows the no-records text instead.
        ClientIds=new ClientFormDA().getClientFrmDatabyStatus("2");
        DraftClientData=new ClientFormDA().getClientNotgenData("-1","-2");
        ClientImagesList = new ClientImagesDA().getImagesbyUploadStatus("0");
        // Uses the default locale: four-digit year, short month name, day, then 24-hour hour and
        // minute.
        DateFormat df = new SimpleDateFormat("yyyy/MMM/dd HH:mm");
        Calendar cal = Calendar.getInstance();
        CurrentDateandTime = df.format(cal.getTime());
        if(ClientIds!=null && ClientIds.size()>0) {
            setList(ClientIds);
        }
        else {
            txtNorecordsFound.setVisibility(View.VISIBLE);
        }
        btnRefresh.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The current adapter holds this same list, so clearing it and notifying empties
                // the visible rows before the reload. If setList has never run, the adapter is
                // null and the notify is skipped.
                ClientIds.clear();
                ClientIds.clear();
                if (clientAdapter != null) {
                    clientAdapter.notifyDataSetChanged();
                }
                // New list objects replace the fields, so the old adapter keeps its cleared list
                // until setList installs a new one.
                ClientIds=new ClientFormDA().getClientFrmDatabyStatus("2");
                DraftClientData=new ClientFormDA().getClientNotgenData("-1","-2");
                Toast.makeText(getActivity(), "Client's Data refresh successfully.", Toast.LENGTH_LONG).show();
                // Only the list whose radio button is checked is shown again. If neither is
                // checked, the data reloads but the list stays empty.
                if(RadClientCreated.isChecked())
                {
                    if (ClientIds != null && ClientIds.size() > 0) {
                        setList(ClientIds);
                    }
                    else {
                        txtNorecordsFound.setVisibility(View.VISIBLE);
                    }
                }
                else if(RadClientnotCreated.isChecked())
                {
                    if (DraftClientData != null && DraftClientData.size() > 0) {
                        setList(DraftClientData);
                    }
                    else {
                        txtNorecordsFound.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Only the check event acts. The uncheck that fires when the other listener sets this
        // button to false falls through with isChecked false.
        RadClientCreated.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    ClientIds.clear();
                    ClientIds=new ClientFormDA().getClientFrmDatabyStatus("2");
                    // Setting this button to true changes nothing because it is already checked;
                    // clearing the other one keeps exactly one of the two checked.
                    RadClientCreated.setChecked(true);
                    RadClientnotCreated.setChecked(false);
                    // Dropping the adapter clears the old rows, so an empty result leaves only the
                    // no-records text visible.
                    mRecyclerView.removeAllViews();
                    mRecyclerView.setAdapter(null);
                    if (ClientIds != null && ClientIds.size() > 0) {
                        setList(ClientIds);
                    }
                    else {
                        txtNorecordsFound.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        RadClientnotCreated.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    // Same steps as the created-button listener, applied to the list loaded with
                    // statuses "-1" and "-2". Here the buttons are updated after the list is
                    // shown.
                    DraftClientData.clear();
                    DraftClientData=new ClientFormDA().getClientNotgenData("-1","-2");
                    mRecyclerView.removeAllViews();
                    mRecyclerView.setAdapter(null);
                    if (DraftClientData != null && DraftClientData.size() > 0) {
                        setList(DraftClientData);
                    }
                    else {
                        txtNorecordsFound.setVisibility(View.VISIBLE);
                    }
                    RadClientnotCreated.setChecked(true);
                    RadClientCreated.setChecked(false);
                }
            }
        });
        // Starts a new client form. The dialog cannot be cancelled by the user; after 3000 ms it
        // closes and ClientCreationActivity opens with the slide transition.
        btnAddmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog progress = new ProgressDialog(getActivity());
                progress.setMessage("Fetching data Please wait ...");
                progress.setCancelable(false);
                progress.show();
                // A Handler made on the UI thread posts the Runnable back to that thread, so the
                // dialog and activity calls run there.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        // Clears the shared draft flag and sets DraftPos to -1 before opening the
                        // form, the same reset a click on a non-draft row applies.
                        AppConstants.isCadDraft = false;
                        AppConstants.DraftPos = -1;
                        Intent intent = new Intent(getActivity(), ClientCreationActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_inright, R.anim.slide_outleft);
                    }
                }, 3000);

            }
        });
        return view;
    }

    /**
     * Hides the no-records text first, then builds a new ClientAdapter over the given list. The
     * adapter stores the list reference, not a copy. For an empty list no adapter is set and the
     * text stays hidden.
     */
    private void setList(ArrayList<ClientFormDo> clientsList) {
        txtNorecordsFound.setVisibility(View.GONE);
        if(clientsList.size()>0) {
            clientAdapter = new ClientAdapter(getActivity(), clientsList);
            mRecyclerView.setAdapter(clientAdapter);
            clientAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Latest adapter made by setList. It stays null until the first non-empty list is shown, which
     * is why the refresh button checks it.
     */
    ClientAdapter clientAdapter;
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    /**
     * Older Activity overload; it only calls the superclass.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    /**
     * Adapter for ClientFormDo rows. Each row's text depends on its Status, and clicking a draft
     * row reopens it in ClientCreationActivity.
     */
    public class ClientAdapter extends RecyclerView.Adapter<ClientAdapter.RecyclerViewHolders>
    {
        private List<ClientFormDo> cadDo = new ArrayList<>();
        private Context context;
        private int width;
        String CadNo;
        public ClientAdapter(Context context, List<ClientFormDo> enquiryDos) {
            this.cadDo = enquiryDos;
            this.context = context;
            this.width = context.getResources().getDisplayMetrics().widthPixels - 20;
        }

        @Override
        public ClientAdapter.RecyclerViewHolders onCreateViewHolder(ViewGroup parent, final int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cad, null);
            ClientAdapter.RecyclerViewHolders rcv = new ClientAdapter.RecyclerViewHolders(layoutView);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Each row gets the full default display width from WindowManager, with height
            // wrapping its content.
            int width = windowManager.getDefaultDisplay().getWidth();
            layoutView.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The listener is attached once per holder. Because view types are per position, the
            // captured viewType always names this holder's row.
            layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    final ProgressDialog progress = new ProgressDialog(getActivity());
                    progress.setMessage("Fetching data Please wait ...");
                    progress.setCancelable(false);
                    // getItemViewType returns the position, so viewType identifies the row
                    final int pos = viewType;
                    ClientFormDo cadsDo = cadDo.get(pos);
                    final String cadStatus = cadsDo.Status;
                    // Only draft rows (status "-1") show the dialog and open the form; other rows
                    // just reset the shared draft values after the delay.
                    if (cadStatus.equalsIgnoreCase("-1")) {
                        progress.show();
                    }
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppConstants.isCadDraft = false;
                            // Example: a row at position 3 with status "-1" opens
                            // ClientCreationActivity with isDraft true and Pos 3. DraftPos is not
                            // set on this path, only the isCadDraft flag.
                            if (cadStatus.equalsIgnoreCase("-1")) {
                                AppConstants.isCadDraft = true;
                                progress.dismiss();
                                Intent intent = new Intent(context, ClientCreationActivity.class);
                                intent.putExtra("isDraft", true);
                                intent.putExtra("Pos", pos);
                                context.startActivity(intent);
                            }
                            else {
                                AppConstants.isCadDraft = false;
                                AppConstants.DraftPos = -1;
                            }
                        }
                    }, 2000);
                }
            });
            return rcv;
        }

        @Override
        public void onBindViewHolder(ClientAdapter.RecyclerViewHolders holder, int position) {
            ClientFormDo cadsDo = cadDo.get(position);
            // Status "-1" shows FormMsg followed by " (Draft)". Status "2" shows the name, FormID
            // and FormDate. Any other status leaves the row text unchanged.
            if (cadsDo.Status.equalsIgnoreCase("-1")) {
                holder.tv_cad_number.setText(cadsDo.FormMsg+" (Draft)");

            }
            else if (cadsDo.Status.equalsIgnoreCase("2")) {
                holder.tv_cad_number.setText("Client : "+cadsDo.FormMsg+" ("+cadsDo.FormID+") is Created"+" on "+cadsDo.FormDate);
            }

        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type, so RecyclerView never hands
            // one row's holder to another row. The click listeners rely on this.
            return position;
        }

        @Override
        public int getItemCount() {
            return cadDo.size();
        }


        public class RecyclerViewHolders extends RecyclerView.ViewHolder {
            TextView tv_cad_number;

            public RecyclerViewHolders(View itemView) {
                super(itemView);
                // Each row layout provides a single text view.
                tv_cad_number = (TextView) itemView.findViewById(R.id.tv_cad_number);

            }
        }
    }

    /**
     * Adapter for CadSubmitResponseDo records in the same row layout. Draft, failed and submitted
     * statuses get different texts, and clicking a draft row opens CreateCadActivity.
     */
    public class CadAdapter extends RecyclerView.Adapter<CadAdapter.RecyclerViewHolders>
    {
        private List<CadSubmitResponseDo> cadDo = new ArrayList<>();
        private Context context;
        private int width;
        String CadNo;
        public CadAdapter(Context context, List<CadSubmitResponseDo> enquiryDos) {
            this.cadDo = enquiryDos;
            this.context = context;
            this.width = context.getResources().getDisplayMetrics().widthPixels - 20;
        }

        @Override
        public CadAdapter.RecyclerViewHolders onCreateViewHolder(ViewGroup parent, final int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cad, null);
            CadAdapter.RecyclerViewHolders rcv = new CadAdapter.RecyclerViewHolders(layoutView);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = windowManager.getDefaultDisplay().getWidth();
            layoutView.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

            layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    final ProgressDialog progress = new ProgressDialog(getActivity());
                    progress.setMessage("Fetching data Please wait ...");
                    progress.setCancelable(false);
                    // getItemViewType returns the position, so viewType identifies the row
                    final int pos = viewType;
                    CadSubmitResponseDo cadsDo = cadDo.get(pos);
                    final String cadStatus = cadsDo.Status;
                    if(cadStatus.equalsIgnoreCase("-1"))
                    {
                        progress.show();
                    }
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A draft click sets isCadDraft to true and DraftPos to the row
                            // position. The position reaches CreateCadActivity only through
                            // AppConstants, not through an intent extra. Non-draft rows reset both
                            // values.
                            if (cadStatus.equalsIgnoreCase("-1"))
                            {
                                AppConstants.isCadDraft=true;
                                AppConstants.DraftPos=pos;
                                progress.dismiss();
                                Intent intent = new Intent(context, CreateCadActivity.class);
                                context.startActivity(intent);
                            }
                            else {
                                AppConstants.isCadDraft=false;
                                AppConstants.DraftPos=-1;
                            }
                        }
                    }, 3000);


                }
            });
            return rcv;
        }

        @Override
        public void onBindViewHolder(CadAdapter.RecyclerViewHolders holder, int position) {
            CadSubmitResponseDo cadsDo = cadDo.get(position);
            // Status "-1" shows CadNo followed by " (Draft)". Status "-2" shows the stored
            // message, cddno and CadDate. Status "1" shows the submission text. Other statuses
            // leave the text unchanged.
            if (cadsDo.Status.equalsIgnoreCase("-1")) {
                    holder.tv_cad_number.setText(cadsDo.CadNo+" (Draft)");

            }
            else if(cadsDo.Status.equalsIgnoreCase("-2"))
            {
                // The "Object reference" and "Error converting" checks produce the same "CAD
                // generating is fail" text. Other "-2" messages omit that phrase, and a null
                // jsonobj prints as "null".
                if(cadsDo.jsonobj!=null && cadsDo.jsonobj.contains("Object reference"))
                {
                    holder.tv_cad_number.setText(cadsDo.jsonobj+" CAD generating is fail for Auto CddNo :"+cadsDo.cddno+" , which is submitted on "+cadsDo.CadDate);
                }
                else if(cadsDo.jsonobj!=null && cadsDo.jsonobj.contains("Error converting"))
                {
                    holder.tv_cad_number.setText(cadsDo.jsonobj+" CAD generating is fail for Auto CddNo :"+cadsDo.cddno+" , which is submitted on "+cadsDo.CadDate);
                }
                else {
                    holder.tv_cad_number.setText(cadsDo.jsonobj+" for Auto CddNo :"+cadsDo.cddno+" , which is submitted on "+cadsDo.CadDate);
                }
            }
            else if (cadsDo.Status.equalsIgnoreCase("1")) {
                // Example: jsonobj "X" and CadDate "D" give "X is Submitted on D".
                holder.tv_cad_number.setText(cadsDo.jsonobj+" is Submitted on "+cadsDo.CadDate);
            }

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // As in ClientAdapter, each position is its own view type, so the captured viewType in
            // the click listener is the row index.
            return position;
        }

        @Override
        public int getItemCount() {
            return cadDo.size();
        }


        public class RecyclerViewHolders extends RecyclerView.ViewHolder {
            TextView tv_cad_number;

            public RecyclerViewHolders(View itemView) {
                super(itemView);
                tv_cad_number = (TextView) itemView.findViewById(R.id.tv_cad_number);

            }
        }
    }
}
