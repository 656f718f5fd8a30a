/*
 * Backs a searchable dialog list of clusters in a RecyclerView, sorted by name and grouped under
 * letter headers. fillSections sorts the working list and records where each initial letter first
 * appears. Binding uses that index to show a header only on the first row of its letter. filter
 * rebuilds the working list from a full copy taken at construction and reruns fillSections before
 * refreshing. Tapping a row sends the cluster's code and name with spinnerflag to PassCodes and
 * closes the dialog.
 */
package com.app.nbhc.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nbhc.R;
import com.app.nbhc.dataObjects.ClusterParsedResponse;
import com.app.nbhc.interfaces.PassCodes;
import com.app.nbhc.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;

public class SpinnerDialogAdapterCluster extends RecyclerView.Adapter<SpinnerDialogAdapterCluster.RecyclerViewHolders> {

    /**
     * Working list shown by the adapter. After construction it is the caller's own list object, so
     * sorting and filtering also change the caller's list.
     */
    ArrayList<ClusterParsedResponse> clusterList = new ArrayList<ClusterParsedResponse>();
    /**
     * Full set of clusters captured at construction. filter reads from here, so clearing the
     * working list loses nothing.
     */
    ArrayList<ClusterParsedResponse> clusterList_search = new ArrayList<ClusterParsedResponse>();
    Context context;
    PassCodes passCodes;
    String spinnerflag;
    AlertDialog alertDialog;
    /**
     * Maps each uppercased first letter to the position of the first row with that letter; it is
     * rebuilt whenever the list changes.
     */
    private LinkedHashMap<String, Integer> mMapIndex;
    private String[] mSections;
    private ArrayList<String> mSectionList;
    private TextView dialog_syncdata;

    public SpinnerDialogAdapterCluster(Context context, ArrayList<ClusterParsedResponse> statesList, PassCodes passCodes, AlertDialog alertDialog, String spinnerflag) {
        this.context = context;
        this.clusterList = statesList;
        this.clusterList_search.addAll(statesList);
        this.alertDialog = alertDialog;
        this.passCodes = passCodes;
        this.spinnerflag = spinnerflag;
        fillSections();
    }

    // Sorts the list by name and records the first position of each initial letter
    private void fillSections() {
        mMapIndex = new LinkedHashMap<String, Integer>();
        // Uses case-sensitive String order, so uppercase names sort before lowercase ones, e.g.
        // "Zirakpur" comes before "agra".
        Collections.sort(clusterList, new Comparator<ClusterParsedResponse>() {
            @Override
            public int compare(ClusterParsedResponse o1, ClusterParsedResponse o2) {
                return o1.sClustername.compareTo(o2.sClustername);
            }
        });
        for (int x = 0; x < clusterList.size(); x++) {
            String statename = clusterList.get(x).sClustername;
            // Empty names add no index entry.
            if (statename.length() > 0) {
                String ch = statename.substring(0, 1);
                ch = ch.toUpperCase();
                // Keeping only the first position per letter relies on the sort above. After
                // sorting ["Pune","Agra","Patna"] to Agra, Patna, Pune, the map holds A→0 and P→1.
                if (!mMapIndex.containsKey(ch)) {
                    mMapIndex.put(ch, x);
                }
            }
        }
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_spinner_items_view, parent, false);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, final int position) {
        holder.linear_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkConnected(context)) {
                    // Uses the position captured when this row was bound to look up the code and
                    // name to pass on.
                    passCodes.getPassCodeCluster(clusterList.get(position).sClusterCode, clusterList.get(position).sClustername, spinnerflag);
                    alertDialog.dismiss();
                    Utils.hideKeyboard(context);
                } else {
                    alertDialog.dismiss();
                    Utils.hideKeyboard(context);
                    Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Rows are bound only when the index holds at least one letter; with an empty list there
        // is nothing to bind.
        if (mMapIndex.size() > 0) {
            ClusterParsedResponse clusterParsedResponse = getItem(position);
            String section = getSection(clusterParsedResponse);

            // The header shows only where this row is the first of its letter. With A→0 and P→1,
            // row 1 (Patna) shows "P" and row 2 (Pune) hides it.
            holder.bind(clusterParsedResponse, section, mMapIndex.get(section) == (position));
        }
    }

    private String getSection(ClusterParsedResponse clusterParsedResponse) {
        return clusterParsedResponse.sClustername.substring(0, 1).toUpperCase();
    }

    private ClusterParsedResponse getItem(int pPosition) {
        return this.clusterList.get(pPosition);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return clusterList.size();
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds one row: the name, the letter header and a check box that this adapter always hides.
     */
    public static class RecyclerViewHolders extends RecyclerView.ViewHolder {


        TextView txt_names, txt_section_title;
        LinearLayout linear_view;
        CheckBox chkSelected;

        RecyclerViewHolders(View view) {
            super(view);
            txt_names = (TextView) view.findViewById(R.id.name);
            txt_section_title = (TextView) view.findViewById(R.id.section_title);
            linear_view = (LinearLayout) view.findViewById(R.id.linear_view);
            chkSelected = (CheckBox) view.findViewById(R.id.chkSelected);
            chkSelected.setVisibility(View.GONE);
        }

        // Binds a cluster from the adapter to the UI
        public void bind(ClusterParsedResponse pItem, String pSection, boolean bShowSection) {
            this.txt_names.setText(pItem.sClustername);

            this.txt_section_title.setText(pSection);
            this.txt_section_title.setVisibility(bShowSection ? View.VISIBLE : View.GONE);
        }

    }

    // Filters the list by cluster name
    public void filter(String charText) {
        // Lowercasing both sides with the default locale makes the match case-insensitive. It is a
        // substring test, so "ur" matches "Nagpur" and "Durg".
        charText = charText.toLowerCase(Locale.getDefault());
        clusterList.clear();
        // An empty query restores the full set.
        if (charText.length() == 0) {
            clusterList.addAll(clusterList_search);
        } else {
            for (ClusterParsedResponse e : clusterList_search) {
                if (e.sClustername.toLowerCase(Locale.getDefault()).contains(charText)) {
                    clusterList.add(e);
                }
            }
        }
        // Re-sorts the new list and rebuilds the letter index before notifyDataSetChanged, so
        // rebinding compares header positions against the current rows.
        fillSections();
        notifyDataSetChanged();
    }

}
