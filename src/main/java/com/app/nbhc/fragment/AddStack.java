/*
 * Supplies a fragment whose inflated layout holds one button. Tapping the button starts
 * AddStackScreen from the host activity, with no extras and no result expected back.
 */
package com.app.nbhc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.nbhc.AddModule.AddStackScreen;
import com.app.nbhc.R;

/**
 * WareHouseDetails tab whose button opens AddStackScreen, the stack photograph form.
 */
public class AddStack extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_stack, container, false);
        view.findViewById(R.id.btnAddStack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddStackScreen.class));
            }
        });
        return view;
    }
}
