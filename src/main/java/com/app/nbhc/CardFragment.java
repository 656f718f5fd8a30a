/*
 * Shows one enquiry as a card. newInstance stores the EnquiryDo in the fragment arguments,
 * onCreate reads it back, and onCreateView picks a layout by the enquiry's case type. A case type
 * of "OUT", in any letter case, uses the out layout with bank, godown, bag, RO and storage-purpose
 * rows; any other value uses the general layout with owner and warehouse rows. In both layouts
 * most rows are filled when their value is present and hidden with GONE when it is null or empty,
 * so the card shows only known data.
 */
package com.app.nbhc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.utilities.RobotoMediumTextView;

/**
 * Each view field is bound only by the onCreateView branch whose layout contains it. Fields that
 * belong only to the other layout, such as lbl_bank_value or lbl_warehouse_owner_value, stay null
 * for that instance.
 */
public class CardFragment extends Fragment {

    RobotoMediumTextView lbl_bank_value,lbl_godown_value,lbl_bag_value,lbl_ronumber_value,lbl_rodate_value,
            lbl_cluster_value,lbl_warehouse_enquiry_value,lbl_warehouse_pin_value,lbl_warehouse_name_value,lbl_warehouse_owner_value,
            lbl_warehouse_address_value,lbl_client_pin_value,lbl_client_name_value,lbl_client_address_value,lbl_client_email_value,lbl_client_mobile_value;

    LinearLayout warehouse_bank_layout,warehouse_godown_layout,warehouse_bag_layout,ronumber_layout,rodate_layout,purposeofstorage_layout,
            warehouse_cadnumber_layout,warehouse_name_layout,warehouse_owner_layout,
    warehouse_address_layout,warehouse_subareapin_layout,warehouse_clientname_layout,warehouse_clientsubareapin_layout,
            warehouse_clientaddress_layout,warehouse_clientmobile_layout,warehouse_clientemail_layout,warehouse_cluster_layout;
    RobotoMediumTextView lbl_purposeofstorage_value;
    RobotoMediumTextView lbl_cadnumber_value;
    ImageView call_mobile,email;

    /**
     * Read from the arguments bundle, which the framework keeps when it recreates the fragment, so
     * the enquiry is available again after recreation.
     */
    EnquiryDo enquiryDo;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, so data must
     * go through newInstance and not through constructor parameters.
     */
    public CardFragment() {
    }


    /**
     * Stores the enquiry as a Serializable under the key ENQUIRYDO; onCreate reads it back with
     * the same key, so the two strings must match.
     */
    public static CardFragment newInstance(int page,EnquiryDo enquiryDo) {
        CardFragment fragmentFirst = new CardFragment();
        Bundle args = new Bundle();
        args.putSerializable("ENQUIRYDO", enquiryDo);

        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to be made through newInstance, since both the arguments bundle
        // and the key come from there.
        enquiryDo = (EnquiryDo)getArguments().getSerializable("ENQUIRYDO");
    }






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view;
        // casetype must be non-null here. Because the comparison ignores case, "out" and "Out"
        // also pick the out layout, and every other value, including an empty string, picks the
        // general one.
        if(enquiryDo.casetype.equalsIgnoreCase("OUT")){
            // Passing false leaves attaching the view to the framework, which adds the returned
            // view to the container itself.
            view = inflater.inflate(R.layout.pager_warehouse_card_out, container, false);
            CardView cv = (CardView) view.findViewById(R.id.card_view);
            lbl_warehouse_enquiry_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_warehouse_enquiry_value);
            lbl_warehouse_name_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_warehouse_name_value);
            lbl_rodate_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_rodate_value);
            lbl_ronumber_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_ronumber_value);
            lbl_purposeofstorage_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_purposeofstorage_value);
            lbl_cadnumber_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_cadnumber_value);
            lbl_warehouse_address_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_warehouse_address_value);

            lbl_client_name_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_client_name_value);
            lbl_godown_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_godown_value);
            lbl_bag_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_bag_value);

            lbl_client_address_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_client_address_value);

            lbl_client_mobile_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_client_mobile_value);

            lbl_client_email_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_client_email_value);

            lbl_client_pin_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_client_pin_value);
            lbl_cluster_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_cluster_value);
            lbl_bank_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_bank_value);
            // Row containers are looked up so an empty value hides the whole row instead of
            // leaving a blank value label.
            warehouse_name_layout = (LinearLayout) view.findViewById(R.id.warehouse_name_layout);
            warehouse_address_layout = (LinearLayout) view.findViewById(R.id.warehouse_address_layout);
            warehouse_clientname_layout = (LinearLayout) view.findViewById(R.id.warehouse_clientname_layout);
            warehouse_clientaddress_layout = (LinearLayout) view.findViewById(R.id.warehouse_clientaddress_layout);
            ronumber_layout = (LinearLayout) view.findViewById(R.id.ronumber_layout);
            rodate_layout = (LinearLayout) view.findViewById(R.id.rodate_layout);
            purposeofstorage_layout = (LinearLayout) view.findViewById(R.id.purposeofstorage_layout);
            warehouse_godown_layout = (LinearLayout) view.findViewById(R.id.warehouse_godown_layout);
            warehouse_cadnumber_layout = (LinearLayout) view.findViewById(R.id.warehouse_cadnumber_layout);
            warehouse_bank_layout = (LinearLayout) view.findViewById(R.id.warehouse_bank_layout);
            warehouse_clientmobile_layout = (LinearLayout) view.findViewById(R.id.warehouse_clientmobile_layout);
            warehouse_clientemail_layout = (LinearLayout) view.findViewById(R.id.warehouse_clientemail_layout);
            warehouse_clientsubareapin_layout = (LinearLayout) view.findViewById(R.id.warehouse_clientsubareapin_layout);
            warehouse_cluster_layout = (LinearLayout) view.findViewById(R.id.warehouse_cluster_layout);
            warehouse_bag_layout = (LinearLayout) view.findViewById(R.id.warehouse_bag_layout);
            // Set with no emptiness check, so unlike the rows below, the enquiry-code row is never
            // hidden.
            lbl_warehouse_enquiry_value.setText(enquiryDo.enquiryCode);

            // TextUtils.isEmpty is true for both null and "", so either case hides the warehouse
            // name row.
            if(!TextUtils.isEmpty(enquiryDo.whName)) {
                lbl_warehouse_name_value.setText(enquiryDo.whName);
            }
            else{
                warehouse_name_layout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(enquiryDo.whAddress)) {
                lbl_warehouse_address_value.setText(enquiryDo.whAddress);
            }
            else{
                warehouse_address_layout.setVisibility(View.GONE);
            }
            // Bank and branch are joined with a comma. A bank X and branch Y read "X, Y", a bank
            // alone reads "X", and with no bank the row hides even when a branch is set.
            if(!TextUtils.isEmpty(enquiryDo.bank)) {
                if(!TextUtils.isEmpty(enquiryDo.branch)) {
                    lbl_bank_value.setText(enquiryDo.bank+", "+enquiryDo.branch);
                }
                else{
                    lbl_bank_value.setText(enquiryDo.bank);
                }
            }
            else{
                warehouse_bank_layout.setVisibility(View.GONE);
            }
            // The RO date is shown exactly as stored, with no parsing or reformatting.
            if(!TextUtils.isEmpty(enquiryDo.rodate)) {
                lbl_rodate_value.setText(enquiryDo.rodate);
            }
            else{
                rodate_layout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(enquiryDo.ronumber)) {
                lbl_ronumber_value.setText(enquiryDo.ronumber);
            }
            else{
                ronumber_layout.setVisibility(View.GONE);
            }
            // The storage purpose, godown name and CAD number below each follow the same rule:
            // shown as given, or their row is hidden when empty.
            if(!TextUtils.isEmpty(enquiryDo.purposeofstorage)) {
                lbl_purposeofstorage_value.setText(enquiryDo.purposeofstorage);
            }
            else{
                purposeofstorage_layout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(enquiryDo.godownName)) {
                lbl_godown_value.setText(enquiryDo.godownName);
            }
            else{
                warehouse_godown_layout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(enquiryDo.cadNumber)) {
                lbl_cadnumber_value.setText(enquiryDo.cadNumber);
            }
            else{

                warehouse_cadnumber_layout.setVisibility(View.GONE);
            }
            // The count is turned into text before the check, so a numeric value such as 0 shows
            // as "0", and a null reference becomes the text "null" and is shown rather than
            // hidden.
            if(!TextUtils.isEmpty( "" + enquiryDo.noofBags)) {
                lbl_bag_value.setText("" + enquiryDo.noofBags);
            }
            else{
                warehouse_bag_layout.setVisibility(View.GONE);
            }

            // Sub-area and pin are joined with a hyphen, so sub-area "East" and pin "110001" give
            // "East-110001". A pin without a sub-area hides the row.
            if(!TextUtils.isEmpty(enquiryDo.clientsubareaofpin)) {
                if (!TextUtils.isEmpty(enquiryDo.clientpin)) {
                    lbl_client_pin_value.setText(enquiryDo.clientsubareaofpin + "-" + enquiryDo.clientpin);
                } else {
                    lbl_client_pin_value.setText(enquiryDo.clientsubareaofpin);
                }
            }
            else{
                warehouse_clientsubareapin_layout.setVisibility(View.GONE);
            }
            // Mobile and email are shown as plain text; this method attaches no click handling to
            // them.
            if(!TextUtils.isEmpty(enquiryDo.clientMobile)) {
                lbl_client_mobile_value.setText(enquiryDo.clientMobile);
            }
            else{
                warehouse_clientmobile_layout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(enquiryDo.clientEmailID)) {
                lbl_client_email_value.setText(enquiryDo.clientEmailID);
            }
            else{
                warehouse_clientemail_layout.setVisibility(View.GONE);
            }
            // The client name and address use the same show-or-hide rule as the warehouse rows
            // above.
            if(!TextUtils.isEmpty(enquiryDo.client)) {
                lbl_client_name_value.setText(enquiryDo.client);
            }
            else{
                warehouse_clientname_layout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(enquiryDo.clientAddress)) {
                lbl_client_address_value.setText(enquiryDo.clientAddress);
            }
            else{
                warehouse_clientaddress_layout.setVisibility(View.GONE);
            }


        }
        else {

            // In the general layout, the bank, godown, bag, RO, purpose and CAD fields are not
            // bound and remain null for this fragment.
            view = inflater.inflate(R.layout.pager_warehouse_card, container, false);
            CardView cv = (CardView) view.findViewById(R.id.card_view);
            lbl_warehouse_enquiry_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_warehouse_enquiry_value);
            lbl_warehouse_name_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_warehouse_name_value);
            lbl_warehouse_owner_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_warehouse_owner_value);
            lbl_warehouse_address_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_warehouse_address_value);
            lbl_warehouse_pin_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_warehouse_pin_value);
            lbl_client_name_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_client_name_value);
            lbl_client_address_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_client_address_value);
            lbl_client_mobile_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_client_mobile_value);
            lbl_client_email_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_client_email_value);
            lbl_client_pin_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_client_pin_value);
            lbl_cluster_value = (RobotoMediumTextView) view.findViewById(R.id.lbl_cluster_value);
            warehouse_name_layout = (LinearLayout) view.findViewById(R.id.warehouse_name_layout);
            warehouse_owner_layout = (LinearLayout) view.findViewById(R.id.warehouse_owner_layout);
            warehouse_address_layout = (LinearLayout) view.findViewById(R.id.warehouse_address_layout);
            warehouse_clientname_layout = (LinearLayout) view.findViewById(R.id.warehouse_clientname_layout);
            warehouse_clientaddress_layout = (LinearLayout) view.findViewById(R.id.warehouse_clientaddress_layout);

            warehouse_clientmobile_layout = (LinearLayout) view.findViewById(R.id.warehouse_clientmobile_layout);
            warehouse_clientemail_layout = (LinearLayout) view.findViewById(R.id.warehouse_clientemail_layout);
            warehouse_subareapin_layout = (LinearLayout) view.findViewById(R.id.warehouse_subareapin_layout);
            warehouse_clientsubareapin_layout = (LinearLayout) view.findViewById(R.id.warehouse_clientsubareapin_layout);
            warehouse_cluster_layout = (LinearLayout) view.findViewById(R.id.warehouse_cluster_layout);

            // As in the out branch, the enquiry code is set with no emptiness check.
            lbl_warehouse_enquiry_value.setText(enquiryDo.enquiryCode);

            // The location value fills the cluster row. The explicit null and "" tests give the
            // same result as TextUtils.isEmpty in the out branch.
            if (enquiryDo.location != null && !enquiryDo.location.equals("")) {
                lbl_cluster_value.setText(enquiryDo.location);
            }
            else{
                warehouse_cluster_layout.setVisibility(View.GONE);
            }
            if (enquiryDo.location != null && !enquiryDo.location.equals("")) {
                lbl_cluster_value.setText(enquiryDo.location);
            }
            else{
                warehouse_cluster_layout.setVisibility(View.GONE);
            }
            // Joins sub-area and pin with a hyphen as in the out branch; with only a pin, the row
            // is hidden.
            if(enquiryDo.clientsubareaofpin!= null && !enquiryDo.clientsubareaofpin.equals("")) {
                if (enquiryDo.clientpin != null && !enquiryDo.clientpin.equals("")) {
                    lbl_client_pin_value.setText(enquiryDo.clientsubareaofpin + "-" + enquiryDo.clientpin);
                }
                else {
                    lbl_client_pin_value.setText(enquiryDo.clientsubareaofpin);
                }
            }
            else{
                warehouse_clientsubareapin_layout.setVisibility(View.GONE);
            }
            // Mobile and email rows are hidden independently, so a client with only an email still
            // shows that row.
            if(enquiryDo.clientMobile!= null && !enquiryDo.clientMobile.equals("")) {
                lbl_client_mobile_value.setText(enquiryDo.clientMobile);
            }
            else{
                warehouse_clientmobile_layout.setVisibility(View.GONE);
            }
            if(enquiryDo.clientEmailID != null && !enquiryDo.clientEmailID.equals("")) {
                lbl_client_email_value.setText(enquiryDo.clientEmailID);
            }
            else{
                warehouse_clientemail_layout.setVisibility(View.GONE);
            }

            // The warehouse name, owner and address rows are each shown or hidden on their own.
            if(enquiryDo.whName!= null && !enquiryDo.whName.equals("")) {
                lbl_warehouse_name_value.setText(enquiryDo.whName);
            }
            else{
                warehouse_name_layout.setVisibility(View.GONE);
            }

            // The owner row exists only in this general layout; a null or empty owner hides it.
            if(enquiryDo.whOwner!= null && !enquiryDo.whOwner.equals("")) {
                lbl_warehouse_owner_value.setText(enquiryDo.whOwner);
            }
            else{
                warehouse_owner_layout.setVisibility(View.GONE);
            }

            if(enquiryDo.whAddress != null && !enquiryDo.whAddress.equals("")) {
                lbl_warehouse_address_value.setText(enquiryDo.whAddress);
            }
            else{
                warehouse_address_layout.setVisibility(View.GONE);
            }

            // The client name and address rows follow the same null-or-empty rule and are
            // independent of the warehouse rows.
            if(enquiryDo.client != null && !enquiryDo.client.equals("")) {
                lbl_client_name_value.setText(enquiryDo.client);
            }
            else{
                warehouse_clientname_layout.setVisibility(View.GONE);
            }

            if(enquiryDo.clientAddress != null && !enquiryDo.clientAddress.equals("")) {
                lbl_client_address_value.setText(enquiryDo.clientAddress);
            }
            else{
                warehouse_clientaddress_layout.setVisibility(View.GONE);
            }

        }
        // Views are filled only here and only from enquiryDo, so later changes to that object
        // reach the card only when the view is created again.
        return view;
    }
}
