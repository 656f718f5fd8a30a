package com.app.nbhc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.datalayer.EnquiryDACM;
import com.app.nbhc.utilities.RecyclerAdapter;

import java.util.ArrayList;

/**
 * Lists the CM cases (table Enquiries) as cards; a tap opens EnquiryDetails. PWHFragment,
 * SPFragment and OUTWARDFragment differ only in the table they read (getCases).
 */
public class CMFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private TextView txtNorecordsFound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_case_list, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        txtNorecordsFound = (TextView) view.findViewById(R.id.txtNorecords);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    /**
     * Reloads on every resume, so cases synced or changed while another screen was on top show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        ArrayList<EnquiryDo> cases = getCases();
        txtNorecordsFound.setVisibility(cases.size() > 0 ? View.GONE : View.VISIBLE);
        mRecyclerView.setAdapter(new RecyclerAdapter(getActivity(), cases));
    }

    ArrayList<EnquiryDo> getCases() {
        return new EnquiryDACM().getEnquiries();
    }
}
