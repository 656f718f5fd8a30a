/*
 * Hosts a screen of eight swipeable tabs, each backed by a fragment and shown with a custom
 * icon-and-title tab view, and picks the starting tab from the launching intent. It also relays
 * picks made in child screens. Passcode callbacks are packed into a Bundle and forwarded to
 * whichever ISendDatatoFrag registered through setOnBundleSelected, so a listener must be
 * registered before those callbacks fire. Checked warehouse and godown lists are saved through the
 * data-access classes, and on success the warehouse list screen opens. On each start it also
 * copies the app database file to external storage.
 */
package com.app.nbhc;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.WarehouseParsedResponse;
import com.app.nbhc.datalayer.WhirGodownDA;
import com.app.nbhc.datalayer.WhirWarehouseDA;
import com.app.nbhc.fragment.AddStack;
import com.app.nbhc.interfaces.ICheckedWHCodes;
import com.app.nbhc.interfaces.IDeleteWhFromSyncList;
import com.app.nbhc.interfaces.PassCodes;
import com.app.nbhc.utilities.SharedPrefUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class WareHouseDetails extends BaseActivity implements PassCodes,ICheckedWHCodes,IDeleteWhFromSyncList {

    private LinearLayout llcontainer;
    private ViewPager viewPager;
    /**
     * Set only by setOnBundleSelected; getPassCodeStates and getPassCodeCluster call it without a
     * null check.
     */
    ISendDatatoFrag iSendDatatoFrag;
    PassCodes PassCodes;
    ISendWHlisttoFrag iSendWHlisttoFrag;
    SharedPrefUtils sharedPrefUtils;
    ArrayList<WarehouseParsedResponse> checkWhcodelist;
    ArrayList<WarehouseParsedResponse.WHIndGodown> checkWhGodownlist;
    private TabLayout tabLayout;

    /**
     * Holds the page index most recently reported by the pager's page-change listener.
     */
    private int currentPage = 0;
    ArrayList<EnquiryDo> enquiryDoArrayList;
    ArrayList<GodownDO> godownsDoArrayList;
    /**
     * Parallel to the adapter's fragment list: entry i is the icon for tab i, and getTabView and
     * getPageTitle index it by tab position.
     */
    ArrayList<Integer> images;

    ViewPagerAdapter adapter;

    private long startTime = 0L;
    private Handler customHandler = new Handler();

    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    boolean isTimerClose = false;
    /**
     * Starting page index, read from the "isFromCad" extra in getData; stays 0 when there are no
     * extras.
     */
    int position = 0;

    @Override
    public void initialiseView() {
        // Inflated without a parent and then added to the container provided by BaseActivity.
        llcontainer = (LinearLayout) inflater.inflate(R.layout.activity_ware_house_details, null);
        activity_container.addView(llcontainer);

        images = new ArrayList<Integer>();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        sharedPrefUtils = new SharedPrefUtils();
        checkWhcodelist = new ArrayList<>();
        checkWhGodownlist = new ArrayList<>();
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Eight icons, one per page, in the same order that setupViewPager adds fragments; for
        // example, index 7 is the outward icon for the OUTWARD page.
        images.add(R.drawable.cm_icon);
        images.add(R.drawable.pwh_icon);
        images.add(R.drawable.sp_icon);
        images.add(R.drawable.sp_icon);
        images.add(R.drawable.sp_icon);
        images.add(R.drawable.sp_icon);
        images.add(R.drawable.cm_icon);
        images.add(R.drawable.outward_icon);

        setupViewPager(viewPager);
        // Must run after setupViewPager has set the adapter, since the tabs are built from the
        // adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Replaces each tab's default look with the inflated icon-and-title view for the same
            // index.
            tab.setCustomView(adapter.getTabView(i));
        }
        enquiryDoArrayList = new ArrayList<>();
        godownsDoArrayList = new ArrayList<>();

        // getData must run before setCurrentItem so that position holds the extra's value rather
        // than 0.
        getData();
        copyDB();
        viewPager.setCurrentItem(position);


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        getSupportActionBar().hide();

        // Runs after the page was set from "isFromCad", so a flag of "5" overrides it and opens
        // index 5, the WHIR page (CM 0, PWH 1, SP 2, AddStack 3, INWARD 4, WHIR 5).
        getIntentValue();

    }

    public void getIntentValue() {

        String flag_fragment = getIntent().getStringExtra("flag_fragment");

        // The null check comes first, so a missing extra leaves the current page unchanged.
        if (flag_fragment != null && flag_fragment.equalsIgnoreCase("5")) {
            viewPager.setCurrentItem(5);
        }
    }

    private void getData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // getInt returns 0 when the key is absent, which selects the first page, CM.
            position = extras.getInt("isFromCad");
        }
    }


    private void setupViewPager(ViewPager viewPager) {
         // The order of the addFragment calls fixes each page's index, and the images list and the
         // "5" check in getIntentValue both rely on it.
         adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new CMFragment(), "CM");
        adapter.addFragment(new PWHFragment(), "PWH");
        adapter.addFragment(new SPFragment(), "SP");
        adapter.addFragment(new AddStack(), "AddStackScreen Photo");
        adapter.addFragment(new InwardFragment(), "INWARD");
        adapter.addFragment(new WHIRFragment(), "WHIR");
        adapter.addFragment(new ClientFormFragment(), "ClientForm");
        // OUT cases: their list is shown nowhere else (EnquiryDetails.setupViewPager is never called)
        adapter.addFragment(new OUTWARDFragment(), "OUTWARD");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void getPassCodeStates(String passcode, String selectname, String spinnerFlag) {
        // Builds the same three keys as getPassCodeCluster, so the receiving fragment reads the
        // same keys from both callbacks.
        Bundle bundle = new Bundle();
        bundle.putString("passcode", passcode);
        bundle.putString("selectname", selectname);
        bundle.putString("spinnerFlag", spinnerFlag);

        iSendDatatoFrag.onBundleSelect(bundle);
    }

    @Override
    public void getPassCodeCluster(String passcode, String selectname, String spinnerFlag) {
        Bundle bundle = new Bundle();
        bundle.putString("passcode", passcode);
        bundle.putString("selectname", selectname);
        bundle.putString("spinnerFlag", spinnerFlag);

        iSendDatatoFrag.onBundleSelect(bundle);
    }

    @Override
    public void getPassCodeWarehouse(String passcode, String selectname, String spinnerFlag) {

    }

    @Override
    public void setCheckWhcode(ArrayList<WarehouseParsedResponse> checklist, ArrayList<WarehouseParsedResponse.WHIndGodown> whIndGodowns) {
        checkWhcodelist = checklist;
        checkWhGodownlist = whIndGodowns;

        // If either list is null, nothing is saved and no message is shown.
        if (checkWhcodelist != null && checkWhGodownlist != null) {
            // Both lists must be non-empty; a warehouse pick with no godowns still gets the
            // "Please select warehouse" message.
            if (checkWhcodelist.size() > 0 && checkWhGodownlist.size() > 0) {
                WhirWarehouseDA whirWarehouseDA = new WhirWarehouseDA();
                // Warehouses are inserted first; the godown insert is attempted only when the
                // warehouse insert reports success.
                boolean isSuccess = whirWarehouseDA.insertWHIRWarehouse(checkWhcodelist);
                if (isSuccess) {
                    WhirGodownDA whirGodownDA = new WhirGodownDA();
                    boolean isSuccessgodown = whirGodownDA.insertWHIRGodwon(checkWhGodownlist);

                    if (isSuccessgodown) {
                        // The warehouse list screen opens only after both inserts succeed.
                        Intent intent = new Intent(WareHouseDetails.this, WarehouseListActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "Unable to save godown", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Unable to save warehouse", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Please select warehouse", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Holds the most recent listener; a later call replaces an earlier one.
     */
    public void setOnBundleSelected(ISendDatatoFrag SendDatatoFrag) {
        this.iSendDatatoFrag = SendDatatoFrag;
    }

    @Override
    public void getWhCodetoDelete(String str_whcode) {

    }



    /**
     * Keeps fragments and titles in two parallel lists that addFragment fills together, so index i
     * in each list refers to the same page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in setupViewPager; the adapter never builds a new
            // fragment per request.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        public View getTabView(int position) {
            // Inflate custom layout to display custom tab
            View v = LayoutInflater.from(WareHouseDetails.this).inflate(R.layout.custom_tab, null);

            TextView tv = (TextView) v.findViewById(R.id.textView);
            tv.setText(mFragmentTitleList.get(position));

            ImageView img = (ImageView) v.findViewById(R.id.imgView);
            // Looks up the icon by the same position as the title, so images needs at least as
            // many entries as there are pages.
            img.setImageResource(images.get(position));

            return v;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The leading space " " before the text is replaced by the image
            Drawable image = getResources().getDrawable(images.get(position));
            // An ImageSpan draws its drawable within its bounds, so these are set to the image's
            // natural size.
            image.setBounds(0, 0, image.getIntrinsicWidth(),
                    image.getIntrinsicHeight());
            SpannableString sb = new SpannableString(" "+mFragmentTitleList.get(position));
            ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
            // The span covers only index 0 to 1, the added space, so the title text after it stays
            // plain.
            sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return sb;
        }
    }


    public interface ISendDatatoFrag {
        public void onBundleSelect(Bundle bundle);
    }

    public interface ISendWHlisttoFrag {
        public void onBundleWhSelect(Bundle bundle);
    }

    /**
     * Copies the database file "NBHCDB" to the external storage root as NBHCINWARDDB.sqlite,
     * replacing any earlier copy.
     */
    public void copyDB() {
        try {
            File sd = Environment.getExternalStorageDirectory();

            // Skips the copy when external storage cannot be written, and likewise when the
            // database file does not exist yet.
            if (sd.canWrite()) {
                String backupDBPath = "NBHCINWARDDB.sqlite";

                File currentDB = getDatabasePath("NBHCDB");
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists()) {
                    FileChannel src = null;
                    FileChannel dst = null;
                    try {
                        src = new FileInputStream(currentDB).getChannel();
                        dst = new FileOutputStream(backupDB).getChannel();
                        // Transfers the whole file from position 0 for src.size() bytes in one
                        // call.
                        dst.transferFrom(src, 0, src.size());
                    } finally {
                        // The finally block closes both channels even when the transfer throws.
                        if (src != null) src.close();
                        if (dst != null) dst.close();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only printed, so initialiseView carries on and the screen still
            // loads.
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress bar, then starts a thread whose only job is to post back to the UI
     * thread. There a Handler waits 100 ms, shows "No Cases assigned..." when the enquiry list is
     * null or empty, and then hides the progress bar.
     */
    public void loadData() {
        showProgressBar();

        Thread splashTread = new Thread(new Runnable() {
            public void run() {

                WareHouseDetails.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The null check lets this run safely even before initialiseView
                                // has created the list.
                                if (enquiryDoArrayList == null || enquiryDoArrayList.size() <= 0) {

                                    showSnackBar("No Cases assigned...");
                                }
                               hideProgressBar();
                            }
                        }, 100);

                    }

                });
            }
        });
        splashTread.start();
    }
}
