/*
 * Shows one enquiry, received as the serializable "ENQUIRY" extra, on one of two card layouts. A
 * casetype of "OUT" in any letter case gets the outward card, with receipt, storage, godown, bank
 * and bag fields; every other value gets the warehouse card. Each field either writes its value
 * into a label or hides that field's row with GONE, so missing data leaves no blank line. The
 * Visit button passes the same enquiry on to WareHouseRecordDetail; on the warehouse card a
 * rejected case shows a dialog instead. A fragment pager adapter and a method that fills it are
 * also defined here.
 */
package com.app.nbhc;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.utilities.RobotoMediumTextView;

import java.util.ArrayList;
import java.util.List;

public class EnquiryDetails  extends BaseActivity {

    /**
     * Root of whichever card initialiseView inflates; it is added to the activity_container from
     * BaseActivity.
     */
    LinearLayout llcontainer;
    EnquiryDo enquiryDo;
    Button visit;
    ImageView email, call_mobile;

    /**
     * Each row layout wraps a label and its value; a row is hidden when its value is empty.
     */
    LinearLayout  warehouse_name_layout, warehouse_owner_layout, warehouse_address_layout, warehouse_clientname_layout,
            warehouse_clientemail_layout, warehouse_cadnumber_layout;

    LinearLayout  warehouse_subareapin_layout, warehouse_clientsubareapin_layout, warehouse_godown_layout,
            warehouse_clientmobile_layout, warehouse_clientaddress_layout;

    /**
     * Several labels, such as lbl_rodate_value, lbl_bank_value and lbl_bag_value, are looked up
     * only in the OUT branch and stay null on the warehouse card.
     */
    RobotoMediumTextView lbl_warehouse_enquiry_value,lbl_warehouse_name_value,lbl_warehouse_owner_value,lbl_warehouse_address_value,lbl_rodate_value,lbl_purposeofstorage_value,lbl_cadnumber_value,
            lbl_warehouse_pin_value,lbl_cluster_value,lbl_client_name_value,lbl_client_address_value,lbl_client_mobile_value,lbl_client_email_value,lbl_client_pin_value,
            lbl_ronumber_value, lbl_godown_value,lbl_bank_value, lbl_bag_value;

    LinearLayout  warehouse_bank_layout, warehouse_cluster_layout, ronumber_layout, rodate_layout,purposeofstorage_layout, warehouse_bag_layout;

    @Override
    public void initialiseView() {
        // The launching intent must carry the "ENQUIRY" extra; getExtras() and casetype are used
        // without null checks.
        enquiryDo = (EnquiryDo) getIntent().getExtras().getSerializable("ENQUIRY");
        // equalsIgnoreCase means "out" and "Out" also select the outward card.
        if (!enquiryDo.casetype.equalsIgnoreCase("OUT")) {

            llcontainer = (LinearLayout) inflater.inflate(R.layout.pager_warehouse_card, null);
            // Inflating with a null parent gives the card no layout params of its own, so full
            // width and height are set here.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            llcontainer.setLayoutParams(params);
            activity_container.addView(llcontainer);
            // Lookups go through the activity, so they only find these views after the card has
            // been added to activity_container just above.
            lbl_warehouse_enquiry_value =(RobotoMediumTextView) findViewById(R.id.lbl_warehouse_enquiry_value);
            lbl_warehouse_name_value =(RobotoMediumTextView) findViewById(R.id.lbl_warehouse_name_value);
            lbl_warehouse_owner_value =(RobotoMediumTextView) findViewById(R.id.lbl_warehouse_owner_value);
            lbl_warehouse_address_value=(RobotoMediumTextView) findViewById(R.id.lbl_warehouse_address_value);
            lbl_warehouse_pin_value =(RobotoMediumTextView) findViewById(R.id.lbl_warehouse_pin_value);
            lbl_client_name_value =(RobotoMediumTextView) findViewById(R.id.lbl_client_name_value);
            lbl_client_address_value =(RobotoMediumTextView) findViewById(R.id.lbl_client_address_value);
            lbl_client_mobile_value =(RobotoMediumTextView) findViewById(R.id.lbl_client_mobile_value);
            lbl_client_email_value =(RobotoMediumTextView) findViewById(R.id.lbl_client_email_value);
            lbl_client_pin_value =(RobotoMediumTextView) findViewById(R.id.lbl_client_pin_value);
            lbl_cluster_value =(RobotoMediumTextView) findViewById(R.id.lbl_cluster_value);
            visit = (Button) findViewById(R.id.visit);

            warehouse_name_layout =(LinearLayout) findViewById(R.id.warehouse_name_layout);
            warehouse_owner_layout =(LinearLayout) findViewById(R.id.warehouse_owner_layout);
            warehouse_address_layout  =(LinearLayout) findViewById(R.id.warehouse_address_layout);
            warehouse_clientname_layout =(LinearLayout) findViewById(R.id.warehouse_clientname_layout);
            warehouse_clientaddress_layout  =(LinearLayout) findViewById(R.id.warehouse_clientaddress_layout);
            warehouse_clientmobile_layout =(LinearLayout) findViewById(R.id.warehouse_clientmobile_layout);
            warehouse_clientemail_layout=(LinearLayout) findViewById(R.id.warehouse_clientemail_layout);
            warehouse_subareapin_layout =(LinearLayout) findViewById(R.id.warehouse_subareapin_layout);
            warehouse_clientsubareapin_layout  =(LinearLayout) findViewById(R.id.warehouse_clientsubareapin_layout);
            warehouse_cluster_layout =(LinearLayout) findViewById(R.id.warehouse_cluster_layout);

            // The enquiry code is always written and its row is never hidden.
            lbl_warehouse_enquiry_value.setText(enquiryDo.enquiryCode);
            // Only the string "1" marks a rejected case; null or any other value is treated as
            // open. A rejected case gets the disabled colour and a dialog as soon as the screen
            // opens.
            if(enquiryDo.isRejected!=null && enquiryDo.isRejected.equalsIgnoreCase("1")){
                visit.setBackgroundColor(getResources().getColor(R.color.visitbtndisable_color));
                showSnackBarforMsg("This Case has been rejected.");
            } else {
                visit.setBackgroundColor(getResources().getColor(R.color.visitbtncolor));
                visit.setEnabled(true);
            }
            visit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same test runs again on each tap, so a rejected case shows the dialog
                    // again instead of opening the record screen.
                    if(enquiryDo.isRejected!=null && enquiryDo.isRejected.equalsIgnoreCase("1")){
                        showSnackBarforMsg("This Case has been rejected.");
                    }else{
                        Intent intent = new Intent(EnquiryDetails.this, WareHouseRecordDetail.class);
                        intent.putExtra("ENQUIRY", enquiryDo);
                        startActivity(intent);
                    }

                }
            });

            // Null and "" are tested separately here; the OUT branch below gets the same effect
            // from TextUtils.isEmpty.
            if (enquiryDo.location != null && !enquiryDo.location.equals("")) {

                lbl_cluster_value.setText (enquiryDo.location);
            } else {
                warehouse_cluster_layout.setVisibility(View.GONE);
            }

            if (enquiryDo.location != null && !enquiryDo.location.equals("")) {

                lbl_cluster_value.setText (enquiryDo.location);
            } else {
                warehouse_cluster_layout.setVisibility(View.GONE);
            }

            // The row depends on the sub-area: with both parts set it reads "sub-area-pin", e.g.
            // "East" and "400001" give "East-400001". A pin with no sub-area hides the whole row.
            if (enquiryDo.clientsubareaofpin != null && !enquiryDo.clientsubareaofpin.equals("")) {
                if (enquiryDo.clientpin != null && !enquiryDo.clientpin.equals("")) {
                    lbl_client_pin_value.setText(enquiryDo.clientsubareaofpin+"-"+enquiryDo.clientpin);
                } else {
                    lbl_client_pin_value.setText(enquiryDo.clientsubareaofpin);
                }

            } else {
                warehouse_clientsubareapin_layout.setVisibility(View.GONE);
            }

            // Mobile, email, warehouse name, owner, address, client name and client address below
            // all follow the same rule: show when non-null and non-empty, otherwise hide the row.
            if (enquiryDo.clientMobile != null &&  !enquiryDo.clientMobile.equals("")) {
                lbl_client_mobile_value.setText(enquiryDo.clientMobile);
            } else{
                warehouse_clientmobile_layout.setVisibility(View.GONE);
            }

            if (enquiryDo.clientEmailID != null  && !enquiryDo.clientEmailID.equals("")) {
                lbl_client_email_value.setText(enquiryDo.clientEmailID);
            } else{
                warehouse_clientemail_layout.setVisibility(View.GONE);
            }

            if (enquiryDo.whName != null && !enquiryDo.whName.equals("")) {
                lbl_warehouse_name_value.setText (enquiryDo.whName);
            } else{
                warehouse_name_layout.setVisibility(View.GONE);
            }

            if (enquiryDo.whOwner != null && !enquiryDo.whOwner.equals("")) {
                lbl_warehouse_owner_value.setText (enquiryDo.whOwner);
            } else{
                warehouse_owner_layout.setVisibility(View.GONE);
            }

            if (enquiryDo.whAddress != null && !enquiryDo.whAddress.equals("")) {
                lbl_warehouse_address_value.setText (enquiryDo.whAddress);
            } else{
                warehouse_address_layout.setVisibility(View.GONE);
            }

            if (enquiryDo.client != null && !enquiryDo.client.equals("")) {
                lbl_client_name_value.setText (enquiryDo.client);
            } else{
                warehouse_clientname_layout.setVisibility(View.GONE);
            }

            if (enquiryDo.clientAddress != null && !enquiryDo.clientAddress.equals("")) {
                lbl_client_address_value.setText (enquiryDo.clientAddress);
            } else{
                warehouse_clientaddress_layout.setVisibility(View.GONE);
            }
        } else {
            // Outward card: it has no owner or pin-only rows, and adds receipt number and date,
            // storage purpose, godown, CAD number, bank and bag count.
            llcontainer = (LinearLayout) inflater.inflate(R.layout.pager_warehouse_card_out, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            llcontainer.setLayoutParams(params);
            activity_container.addView(llcontainer);
            lbl_warehouse_enquiry_value =(RobotoMediumTextView) findViewById(R.id.lbl_warehouse_enquiry_value);
            lbl_warehouse_name_value =(RobotoMediumTextView) findViewById(R.id.lbl_warehouse_name_value);
            lbl_rodate_value =(RobotoMediumTextView) findViewById(R.id.lbl_rodate_value);
            lbl_ronumber_value=(RobotoMediumTextView) findViewById(R.id.lbl_ronumber_value);
            lbl_purposeofstorage_value =(RobotoMediumTextView) findViewById(R.id.lbl_purposeofstorage_value);
            lbl_cadnumber_value =(RobotoMediumTextView) findViewById(R.id.lbl_cadnumber_value);
            lbl_warehouse_address_value =(RobotoMediumTextView)findViewById(R.id.lbl_warehouse_address_value);
            lbl_client_name_value =(RobotoMediumTextView)findViewById(R.id.lbl_client_name_value);

            lbl_godown_value =(RobotoMediumTextView)findViewById(R.id.lbl_godown_value);
            lbl_bag_value =(RobotoMediumTextView)findViewById(R.id.lbl_bag_value);

            lbl_client_address_value =(RobotoMediumTextView) findViewById(R.id.lbl_client_address_value);
            lbl_client_mobile_value =(RobotoMediumTextView) findViewById(R.id.lbl_client_mobile_value);
            lbl_client_email_value =(RobotoMediumTextView) findViewById(R.id.lbl_client_email_value);
            lbl_client_pin_value =(RobotoMediumTextView) findViewById(R.id.lbl_client_pin_value);
            lbl_cluster_value =(RobotoMediumTextView) findViewById(R.id.lbl_cluster_value);
            lbl_bank_value =(RobotoMediumTextView) findViewById(R.id.lbl_bank_value);
            visit = (Button) findViewById(R.id.visit);
            // No rejection check on this card; a tap always opens the record screen.
            visit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EnquiryDetails.this, WareHouseRecordDetail.class);
                    intent.putExtra("ENQUIRY", enquiryDo);
                    startActivity(intent);
                }
            });

            warehouse_name_layout =(LinearLayout) findViewById(R.id.warehouse_name_layout);
            warehouse_address_layout  =(LinearLayout) findViewById(R.id.warehouse_address_layout);
            warehouse_clientname_layout =(LinearLayout) findViewById(R.id.warehouse_clientname_layout);
            warehouse_clientaddress_layout  =(LinearLayout) findViewById(R.id.warehouse_clientaddress_layout);
            ronumber_layout =(LinearLayout) findViewById(R.id.ronumber_layout);
            rodate_layout =(LinearLayout) findViewById(R.id.rodate_layout);
            purposeofstorage_layout =(LinearLayout) findViewById(R.id.purposeofstorage_layout);
            warehouse_godown_layout =(LinearLayout) findViewById(R.id.warehouse_godown_layout);
            warehouse_cadnumber_layout =(LinearLayout) findViewById(R.id.warehouse_cadnumber_layout);
            warehouse_bank_layout =(LinearLayout) findViewById(R.id.warehouse_bank_layout);
            warehouse_clientmobile_layout =(LinearLayout) findViewById(R.id.warehouse_clientmobile_layout);
            warehouse_clientemail_layout=(LinearLayout) findViewById(R.id.warehouse_clientemail_layout);
            warehouse_clientsubareapin_layout  =(LinearLayout) findViewById(R.id.warehouse_clientsubareapin_layout);
            warehouse_cluster_layout =(LinearLayout) findViewById(R.id.warehouse_cluster_layout);
            warehouse_bag_layout =(LinearLayout) findViewById(R.id.warehouse_bag_layout);

            lbl_warehouse_enquiry_value.setText(enquiryDo.enquiryCode);

            // TextUtils.isEmpty counts null and "" alike, matching the two explicit tests used on
            // the warehouse card.
            if (!TextUtils.isEmpty(enquiryDo.whName)) {
                lbl_warehouse_name_value.setText(enquiryDo.whName);
            } else {
                warehouse_name_layout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(enquiryDo.whAddress)) {
                lbl_warehouse_address_value.setText(enquiryDo.whAddress);
            } else{
                warehouse_address_layout.setVisibility(View.GONE);
            }

            // Branch is shown only as a suffix to the bank, e.g. bank "X" and branch "Y" give "X,
            // Y"; a branch without a bank hides the row.
            if (!TextUtils.isEmpty(enquiryDo.bank)) {
                if(!TextUtils.isEmpty(enquiryDo.branch)) {
                    lbl_bank_value.setText(enquiryDo.bank + ", " + enquiryDo.branch);
                } else{
                    lbl_bank_value.setText(enquiryDo.bank);
                }
            } else{
                warehouse_bank_layout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(enquiryDo.rodate)) {
                lbl_rodate_value.setText(enquiryDo.rodate);
            } else{
                rodate_layout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(enquiryDo.ronumber)) {
                lbl_ronumber_value.setText(enquiryDo.ronumber);
            } else{
                ronumber_layout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(enquiryDo.purposeofstorage)) {
                lbl_purposeofstorage_value.setText(enquiryDo.purposeofstorage);
            } else{
                purposeofstorage_layout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(enquiryDo.godownName)) {
                lbl_godown_value.setText(enquiryDo.godownName);
            } else{
                warehouse_godown_layout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(enquiryDo.cadNumber)) {
                lbl_cadnumber_value.setText(enquiryDo.cadNumber);
            } else{
                warehouse_cadnumber_layout.setVisibility(View.GONE);
            }

            // Prefixing "" turns noofBags into text, and that text is never empty, so this test
            // always passes and the bag row stays visible.
            if(!TextUtils.isEmpty("" + enquiryDo.noofBags)) {
                lbl_bag_value.setText("" + enquiryDo.noofBags);
            } else{
                warehouse_bag_layout.setVisibility(View.GONE);
            }

            // Same sub-area and pin rule as on the warehouse card.
            if(!TextUtils.isEmpty(enquiryDo.clientsubareaofpin)) {
                if (!TextUtils.isEmpty(enquiryDo.clientpin)) {
                    lbl_client_pin_value.setText(enquiryDo.clientsubareaofpin+"-"+enquiryDo.clientpin);
                } else {
                    lbl_client_pin_value.setText(enquiryDo.clientsubareaofpin);
                }

            } else {
                warehouse_clientsubareapin_layout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(enquiryDo.clientMobile)) {
                lbl_client_mobile_value.setText(enquiryDo.clientMobile);
            } else{
                warehouse_clientmobile_layout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(enquiryDo.clientEmailID)) {
                lbl_client_email_value.setText(enquiryDo.clientEmailID);
            } else{
                warehouse_clientemail_layout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(enquiryDo.client)) {
                lbl_client_name_value.setText (enquiryDo.client);
            } else{
                warehouse_clientname_layout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(enquiryDo.clientAddress)) {
                lbl_client_address_value.setText(enquiryDo.clientAddress);
            } else{
                warehouse_clientaddress_layout.setVisibility(View.GONE);
            }
        }


    }


    /**
     * Adds four fragments in a fixed order, and each page's title comes from the string given with
     * it at the same index; the pager shows pages in the order added.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new CMFragment(), "CM");
        adapter.addFragment(new PWHFragment(), "PWH");
        adapter.addFragment(new OUTWARDFragment(), "OUTWARD");
        adapter.addFragment(new SPFragment(), "OUTWARD");
        viewPager.setAdapter(adapter);


    }

    /**
     * Keeps pages and titles in two parallel lists that addFragment grows together, so one
     * position indexes both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends to both lists in one step so index i of each always describes the same page;
         * pages are meant to be added before the adapter is set on a pager.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Shows msg in a modal AlertDialog rather than a snackbar; its Ok button only closes the
     * dialog.
     */
    private void showSnackBarforMsg(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

}
