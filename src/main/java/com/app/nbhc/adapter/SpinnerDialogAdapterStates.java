/*
 * Backs a searchable dialog list of states in a RecyclerView, sorted by name with a letter header
 * on the first row of each letter. fillSections sorts the working list and indexes each letter's
 * first position, and onBindViewHolder reads that index when binding. filter refills the working
 * list from a full copy made at construction and then reruns fillSections, so positions and
 * headers stay consistent. Tapping a state's name sends its code and name with spinnerflag to
 * PassCodes and closes the dialog.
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

import com.app.nbhc.R;
import com.app.nbhc.dataObjects.StateParseResponse;
import com.app.nbhc.interfaces.PassCodes;
import com.app.nbhc.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;

public class SpinnerDialogAdapterStates extends RecyclerView.Adapter<SpinnerDialogAdapterStates.RecyclerViewHolders> {


    /**
     * The same list object the caller passed in, so the in-place sort and filter also change the
     * caller's list.
     */
    ArrayList<StateParseResponse> statesList = new ArrayList<StateParseResponse>();
    /**
     * Unchanging full set copied at construction; every filter starts from it.
     */
    ArrayList<StateParseResponse> statesList_search = new ArrayList<StateParseResponse>();
    Context context;
    PassCodes passCodes;
    String spinnerflag = "";
    AlertDialog alertDialog;
    /**
     * Maps each uppercased initial to the first sorted position having it, e.g. B→0, G→1 for
     * Bihar, Goa, Gujarat.
     */
    private LinkedHashMap<String, Integer> mMapIndex;
    private String[] mSections;
    private ArrayList<String> mSectionList;
    private ArrayList<String> state_aphabtlist;


    public SpinnerDialogAdapterStates(Context context, ArrayList<StateParseResponse> statesList, PassCodes passCodes, AlertDialog alertDialog, String spinnerflag) {
        this.context = context;
        this.statesList = statesList;
        this.statesList_search.addAll(statesList);
        this.passCodes = passCodes;
        this.alertDialog = alertDialog;
        this.spinnerflag = spinnerflag;
        fillSections();

    }

    // Sorts the list by name and records the first position of each initial letter
    private void fillSections() {
        mMapIndex = new LinkedHashMap<String, Integer>();
        // Sorts in place with case-sensitive order, so names starting with a capital come before
        // lowercase ones.
        Collections.sort(statesList, new Comparator<StateParseResponse>() {
            @Override
            public int compare(StateParseResponse o1, StateParseResponse o2) {
                return o1.sStateName.compareTo(o2.sStateName);
            }
        });
        for (int x = 0; x < statesList.size(); x++) {
            String statename = statesList.get(x).sStateName;
            // Empty names add no index entry.
            if (statename.length() > 0) {
                String ch = statename.substring(0, 1);
                ch = ch.toUpperCase();
                // Only the first occurrence is stored, which marks where each letter's block
                // starts in the sorted list.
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

        // Only the name text is the tap target, and the selection is passed on without any network
        // check.
        holder.txt_statesname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passCodes.getPassCodeStates(statesList.get(position).sStateCode, statesList.get(position).sStateName, spinnerflag);
                alertDialog.dismiss();
                Utils.hideKeyboard(context);
            }
        });


        // Skips binding when the index is empty, as happens with an empty list.
        if (mMapIndex.size() > 0) {
            StateParseResponse stateParseResponse = getItem(position);
            String section = getSection(stateParseResponse);

            // The header is visible only on the row whose position equals its letter's first
            // index: with Bihar, Goa, Gujarat, Goa at row 1 shows "G" and Gujarat at row 2 does
            // not.
            holder.bind(stateParseResponse, section, mMapIndex.get(section) == (position));
        }
    }

    private String getSection(StateParseResponse stateParseResponse) {
        return stateParseResponse.sStateName.substring(0, 1).toUpperCase();
    }

    private StateParseResponse getItem(int pPosition) {
        return this.statesList.get(pPosition);
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return statesList.size();
    }

    /**
     * Returning the position makes every row its own view type, so holders are never shared
     * between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds one row's name and letter-header views; the check box is found only to be hidden.
     */
    public static class RecyclerViewHolders extends RecyclerView.ViewHolder {


        TextView txt_statesname, txt_section_title;
        LinearLayout linear_view;
        CheckBox chkSelected;

        RecyclerViewHolders(View view) {
            super(view);
            txt_statesname = (TextView) view.findViewById(R.id.name);
            txt_section_title = (TextView) view.findViewById(R.id.section_title);
            chkSelected = (CheckBox) view.findViewById(R.id.chkSelected);
            chkSelected.setVisibility(View.GONE);

        }


        public void bind(StateParseResponse pItem, String pSection, boolean bShowSection) {
            this.txt_statesname.setText(pItem.sStateName);

            this.txt_section_title.setText(pSection);
            this.txt_section_title.setVisibility(bShowSection ? View.VISIBLE : View.GONE);
        }

    }

    // Filters the list by state name
    public void filter(String charText) {
        // Case-insensitive substring match using the default locale: "ra" keeps "Gujarat" and
        // "Maharashtra".
        charText = charText.toLowerCase(Locale.getDefault());
        statesList.clear();
        // An empty query brings back every state.
        if (charText.length() == 0) {
            statesList.addAll(statesList_search);
        } else {
            for (StateParseResponse e : statesList_search) {
                if (e.sStateName.toLowerCase(Locale.getDefault()).contains(charText)) {
                    statesList.add(e);
                }
            }
        }
        // Sorting and reindexing must follow the refill, so the headers match the new positions
        // before the view is refreshed.
        fillSections();
        notifyDataSetChanged();
    }


}
