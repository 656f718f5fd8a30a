/*
 * Backs a multi-select warehouse picker shown inside an AlertDialog. Rows are warehouses sorted by
 * name and grouped under letter headers, and tapping a row toggles its code in checkWhcodelist.
 * The full list is copied once into warehouseList_search, so filter can rebuild the shown list
 * from it and re-run fillSections, keeping the headers in line with the filtered rows. When the
 * sync view is tapped, the checked codes are matched against the full list, copies of the matching
 * warehouses and their godowns go to ICheckedWHCodes, and the dialog is dismissed.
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
import com.app.nbhc.dataObjects.WarehouseParsedResponse;
import com.app.nbhc.interfaces.ICheckedWHCodes;
import com.app.nbhc.interfaces.PassCodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;

public class SpinnerDialogAdapterWarehouse extends RecyclerView.Adapter<SpinnerDialogAdapterWarehouse.RecyclerViewHolders> {
    /**
     * Shown rows. This is the same list object the caller passed in, so sorting and filtering here
     * also reorder and clear the caller's list.
     */
    ArrayList<WarehouseParsedResponse> warehouseList = new ArrayList<>();
    /**
     * Unfiltered copy taken before the first sort, so it keeps the caller's original order; filter
     * and the sync click read from it.
     */
    ArrayList<WarehouseParsedResponse> warehouseList_search = new ArrayList<>();
    ArrayList<WarehouseParsedResponse> selected_warehouseList = new ArrayList<>();
    /**
     * Godowns of the checked warehouses, collected during the sync click and passed along with
     * selected_warehouseList.
     */
    ArrayList<WarehouseParsedResponse.WHIndGodown> selected_warehousegodownList = new ArrayList<>();
    private ArrayList<WarehouseParsedResponse.WHIndGodown> whIndGodownslist;
    Context context;
    private ArrayList<String> wh_aphabtlist;
    private TextView dialog_syncdata;
    /**
     * Codes of the rows the user has checked. It is kept apart from both warehouse lists, so
     * checks survive filtering, and bind reads it to restore checkbox state.
     */
    private ArrayList<String> checkWhcodelist;

    AlertDialog alertDialog;
    PassCodes passCodes;
    String spinnerflag;
    private ICheckedWHCodes iCheckedWHCodes;


    /**
     * The sync view is made visible here, and fillSections runs before the constructor returns so
     * that mMapIndex exists for the first bind.
     */
    public SpinnerDialogAdapterWarehouse(Context context,
                                         ArrayList<WarehouseParsedResponse> warehouseList,
                                         PassCodes passCodes,
                                         AlertDialog alertDialog,
                                         String spinnerflag,
                                         TextView dialog_syncdata,
                                         ICheckedWHCodes iCheckedWHCodes,
                                         ArrayList<WarehouseParsedResponse.WHIndGodown> whIndGodownslist) {
        this.context = context;
        this.warehouseList = warehouseList;
        this.warehouseList_search.addAll(warehouseList);
        this.alertDialog = alertDialog;
        this.passCodes = passCodes;
        this.spinnerflag = spinnerflag;
        this.dialog_syncdata = dialog_syncdata;
        this.checkWhcodelist = new ArrayList<>();
        this.dialog_syncdata.setVisibility(View.VISIBLE);
        this.iCheckedWHCodes = iCheckedWHCodes;
        fillSections();
        this.whIndGodownslist = whIndGodownslist;


    }

    /**
     * Maps each uppercased initial to the first position in warehouseList where it appears.
     * fillSections builds it and onBindViewHolder reads it to decide which row shows a header.
     */
    private LinkedHashMap<String, Integer> mMapIndex;
    private ArrayList<String> mSectionList;
    private String[] mSections;

    /**
     * Sorts by name with case-sensitive compareTo, so every uppercase initial comes before any
     * lowercase one. It then records the first index of each uppercased initial. Example: "Alpha",
     * "Bravo", "beta" gives {A=0, B=1}, so "beta" shares section B but gets no header. Empty
     * names add no key.
     */
    private void fillSections() {
        mMapIndex = new LinkedHashMap<String, Integer>();

        Collections.sort(warehouseList, new Comparator<WarehouseParsedResponse>() {
            @Override
            public int compare(WarehouseParsedResponse o1, WarehouseParsedResponse o2) {
                return o1.sWareHouseName.compareTo(o2.sWareHouseName);
            }
        });

        for (int x = 0; x < warehouseList.size(); x++) {
            String warehousename = warehouseList.get(x).sWareHouseName;

            if (warehousename.length() > 0) {
                String ch = warehousename.substring(0, 1);

                ch = ch.toUpperCase();

                // put 'A', 'B', 'C'into map
                // map = { a=0, b=5, c=45,e=56 }
                if (!mMapIndex.containsKey(ch))
                    mMapIndex.put(ch, x);
            }
        }


    }

    @Override
    public SpinnerDialogAdapterWarehouse.RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View layoutView = layoutInflater.inflate(R.layout.dialog_spinner_items_view, parent, false);

        SpinnerDialogAdapterWarehouse.RecyclerViewHolders rcv = new SpinnerDialogAdapterWarehouse.RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(SpinnerDialogAdapterWarehouse.RecyclerViewHolders holder, final int position) {
        // Rows are filled only when at least one section exists. If the list is empty or every
        // name is empty, the map stays empty and nothing is written to the holder's views.
        if (mMapIndex.size() > 0) {
            WarehouseParsedResponse item = getItem(position);
            String section = getSection(item);
            // A header is shown only on the row whose position equals the first index recorded for
            // its initial. Example: with map {A=0, B=1}, rows 0 and 1 show headers and row 2, also
            // starting with B, does not.
            holder.bind(item, section, mMapIndex.get(section) == position, position);
        }


        // The checkbox itself is not clickable, so this row click is the only toggle. position
        // indexes the current, possibly filtered, warehouseList, and the code is read from there.
        holder.linear_wh_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.chkSelected.isChecked()) {
                    // A checked box is unchecked only when the code list holds something to
                    // remove; with an empty list it stays checked.
                    if (checkWhcodelist.size() > 0) {
                        holder.chkSelected.setChecked(false);
                        checkWhcodelist.remove(warehouseList.get(position).sWareHouseCode);

                    }
                } else {
                    holder.chkSelected.setChecked(true);
                    checkWhcodelist.add(warehouseList.get(position).sWareHouseCode);
                }

            }
        });

        // This listener is replaced on every bind, but each replacement does the same work, so the
        // last bind's listener handles the sync tap. Nothing happens while no code is checked.
        dialog_syncdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkWhcodelist != null && checkWhcodelist.size() > 0) {

                    selected_warehouseList.clear();
                    // Entries in the full, unfiltered list are matched, so a checked code hidden
                    // by the search is still sent.
                    for (WarehouseParsedResponse d : warehouseList_search) {
                        for (String e : checkWhcodelist) {
                            // Codes are compared ignoring case. Fresh copies are handed on rather
                            // than the list's own objects, carrying only code, name, address,
                            // license expiry and last update time.
                            if (e.equalsIgnoreCase(d.sWareHouseCode)) {

                                WarehouseParsedResponse warehouseParsedResponse = new WarehouseParsedResponse();
                                warehouseParsedResponse.sWareHouseCode = d.sWareHouseCode;
                                warehouseParsedResponse.sWareHouseName = d.sWareHouseName;
                                warehouseParsedResponse.sWareHouseAddress = d.sWareHouseAddress;
                                warehouseParsedResponse.dLicenseExpiry = d.dLicenseExpiry;
                                warehouseParsedResponse.dLastUpdateTime = d.dLastUpdateTime;
                                selected_warehouseList.add(warehouseParsedResponse);

                                // Each godown whose warehouse code matches the checked code is
                                // copied with its code, GUID and shed name.
                                for(WarehouseParsedResponse.WHIndGodown m:whIndGodownslist){
                                    if(m.sWareHouseCode.equalsIgnoreCase(e)){
                                        WarehouseParsedResponse.WHIndGodown whIndGodowndata = new WarehouseParsedResponse.WHIndGodown();
                                        whIndGodowndata.sWareHouseCode = m.sWareHouseCode;
                                        whIndGodowndata.GodownGUID = m.GodownGUID;
                                        whIndGodowndata.sShedName = m.sShedName;
                                        selected_warehousegodownList.add(whIndGodowndata);
                                    }
                                }
                                // Stops at the first matching code, so a warehouse entry is added
                                // at most once even if its code appears twice among the checked
                                // codes.
                                break;
                            }
                        }
                    }
                    // The listener receives both lists before the dialog closes.
                    iCheckedWHCodes.setCheckWhcode(selected_warehouseList, selected_warehousegodownList);
                    alertDialog.dismiss();
                }

            }
        });


    }


    /**
     * Ids are positions, so a row's id changes whenever filtering moves it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return warehouseList.size();
    }

    /**
     * Not static, so bind can read the adapter's checkWhcodelist.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView txt_names, txt_section_title;
        CheckBox chkSelected;

        LinearLayout linear_wh_view;

        RecyclerViewHolders(View view) {
            super(view);
            txt_names = (TextView) view.findViewById(R.id.name);
            txt_section_title = (TextView) view.findViewById(R.id.section_title);
            chkSelected = (CheckBox) view.findViewById(R.id.chkSelected);
            linear_wh_view = (LinearLayout) view.findViewById(R.id.linear_view);
            chkSelected.setVisibility(View.VISIBLE);
            // Not clickable, so a tap reaches the row's click listener, which keeps the box and
            // checkWhcodelist in step.
            chkSelected.setClickable(false);
        }

        public void bind(WarehouseParsedResponse pItem, String pSection, boolean bShowSection, int pos) {
            this.txt_section_title.setText(pSection);


            // An empty code list leaves the box untouched. Otherwise the loop sets false for each
            // non-matching code until a match sets true. Example: for codes [X, Y] and an item
            // coded Y, X clears the box and then Y checks it.
            if (checkWhcodelist.size() > 0) {
                for (String e : checkWhcodelist) {
                    if (pItem.sWareHouseCode.equalsIgnoreCase(e)) {
                        this.chkSelected.setChecked(true);
                        break;
                    } else {
                        this.chkSelected.setChecked(false);
                    }
                }
            }

            this.txt_names.setText(pItem.sWareHouseName);
            // Visibility is set on every bind because holders are reused.
            this.txt_section_title.setVisibility(!bShowSection ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Must match the key fillSections builds: the first character, uppercased, so lowercase names
     * share a header with uppercase ones.
     */
    private String getSection(WarehouseParsedResponse warehouseParsedResponse) {
        return warehouseParsedResponse.sWareHouseName.substring(0, 1).toUpperCase();
    }

    private WarehouseParsedResponse getItem(int pPosition) {
        return warehouseList.get(pPosition);
    }


    // Filter for search functionality
    public void filter(String charText) {
        // Matching is a case-insensitive substring test in the default locale; for example "ab"
        // matches "Labs". An empty query restores every warehouse.
        charText = charText.toLowerCase(Locale.getDefault());

        // Clearing first means each search rebuilds the list from warehouseList_search rather than
        // narrowing the previous result.
        warehouseList.clear();
        if (charText.length() == 0) {
            warehouseList.addAll(warehouseList_search);
            fillSections();
        } else {
            for (WarehouseParsedResponse d : warehouseList_search) {
                if (d.sWareHouseName.toLowerCase(Locale.getDefault()).contains(charText)) {
                    warehouseList.add(d);
                }

            }
            // Sections are rebuilt after refilling because positions in the filtered list differ
            // from those in the full one; notifyDataSetChanged then rebinds all rows.
            fillSections();

        }
        notifyDataSetChanged();
    }


}
