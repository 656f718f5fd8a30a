/*
 * Runs a two-page CAD entry screen in a ViewPager holding CadFragment1 and CadFragment2. Touch
 * swipes are blocked, so only the Next and Previous buttons change pages, and Next on the last
 * page clicks the submit button inside the pager. The public static fields share the pager, the
 * CAD JSON and the selected client and CDD numbers with code outside this class. A panel lists
 * master-data tables with their local row counts and last sync times. Tapping a row's sync icon
 * starts the DataSync2 service, and syncState closes the progress dialog when the service reports
 * state 2; Save Draft stores both pages' JSON through CadFieldDA with status "-1".
 */
package com.app.nbhc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.nbhc.dataObjects.CadSubmitResponseDo;
import com.app.nbhc.datalayer.BanksDA;
import com.app.nbhc.datalayer.CadFieldDA;
import com.app.nbhc.datalayer.ClientsDA;
import com.app.nbhc.datalayer.CommDA;
import com.app.nbhc.datalayer.CommWHMapDA;
import com.app.nbhc.datalayer.CompartmentsDA;
import com.app.nbhc.datalayer.DataBaseHelper;
import com.app.nbhc.datalayer.InsurMapDA;
import com.app.nbhc.datalayer.InsuranceDetailsDA;
import com.app.nbhc.datalayer.ShedsDA;
import com.app.nbhc.datalayer.StackDetailsDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.datalayer.VarietyDA;
import com.app.nbhc.datalayer.WarehousesDA;
import com.app.nbhc.datalayer.WeighbridgeDA;
import com.app.nbhc.interfaces.CadNumber;
import com.app.nbhc.utilities.AppConstants;
import com.app.nbhc.utilities.NetworkUtility;
import com.app.nbhc.webaccess.DataSync;
import com.app.nbhc.webaccess.DataSync2;
import com.app.nbhc.webaccess.DataSyncStatusListner;
import com.app.nbhc.webaccess.ServiceMethods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class CreateCadActivity extends AppCompatActivity implements CadNumber, DataSyncStatusListner {
  /**
   * Static, so each new instance of this activity replaces the pager and buttons that other
   * classes reach through these fields.
   */
  public static ViewPager viewPager;
  /**
   * Reset to an empty object in onCreate, then replaced by the result of saveDataAsDraft when a
   * draft is saved.
   */
  public static JSONObject CadjsonObject;
  /**
   * Not assigned in this class; their string forms are stored beside the CAD JSON in every draft
   * insert.
   */
  public static JSONObject resWeighmentDataObj, resDocImagesObj;
  public static JSONObject DraftCadJsonObject;
  public static Button btnNext, btnPrevious;
  public static boolean isDraft = false, isWHScreenData = false;
  /**
   * SelClientName and SelAutoCDDNo are set outside this class; they gate a new draft and build its
   * name.
   */
  public static String SelCDDNo, SelClientName, SelAutoCDDNo;
  /**
   * Filled from the stored draft and pending list, at index AppConstants.DraftPos, when
   * AppConstants.isCadDraft is set.
   */
  public static String SelDraftCDDNo, SelDraftCADNo;
  Button btnSaveDraft, btnSyncData;
  DataBaseHelper dbHelper;
  TextView btnDBrefresh;
  ProgressDialog progress;
  ImageView btnClose;
  LinearLayout WebServicesLayout;
  List<Fragment> mFragmentList = new ArrayList<Fragment>();
  /**
   * Page index read from the pager at each Next or Previous click.
   */
  int CurrentSelectedPos = 0;
  String CurrentDateandTime;
  SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
  SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MMM/yyyy");
  /**
   * These three lists run in parallel: index i of each describes the same table.
   * refreshInwardCountList refills all three in one fixed order, and CustomAdapter reads them by
   * row position.
   */
  List<String> WebservicesList = new ArrayList<String>();
  List<String> DataCountList = new ArrayList<String>();
  List<String> SyncTimesList = new ArrayList<String>();
  private ListView Webserviceslist;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cadactivity);
    viewPager = (ViewPager) findViewById(R.id.viewpager);
    btnNext = (Button) findViewById(R.id.next);
    btnPrevious = (Button) findViewById(R.id.previous);
    btnSaveDraft = (Button) findViewById(R.id.btnSavedraft);
    btnClose = (ImageView) findViewById(R.id.btnClose);
    btnDBrefresh = (TextView) findViewById(R.id.btnTotrefresh);
    btnSyncData = (Button) findViewById(R.id.btnRefreshSync);
    WebServicesLayout = (LinearLayout) findViewById(R.id.Webserviceslayout);
    Webserviceslist = (ListView) findViewById(R.id.WebServiceItemList);
    // One dialog shared by the whole screen: a row's sync icon shows it, and syncState or a
    // row-building error dismisses it.
    progress = new ProgressDialog(this);
    progress.setMessage("Fetching data from server Please wait ...");
    progress.setCancelable(false);

    // Swiping between pages is disabled; navigation uses the Next/Previous buttons
    View touchView = findViewById(R.id.viewpager);
    touchView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    // mFragmentList must be filled before the adapter is attached, because getCount and getItem
    // read it.
    setupViewPager(viewPager);
    CadjsonObject = new JSONObject();
    dbHelper = new DataBaseHelper(this);
    // Clears the global weighment flag for each new CAD session.
    AppConstants.isWeighmentDataisThere = false;
    refreshInwardCountList();
    // Registers this activity so that its syncState receives progress from the DataSync2 service.
    DataSync2.setListenr(CreateCadActivity.this, CreateCadActivity.this);
    scheduleBackgroundtask();

    btnDBrefresh.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        refreshInwardCountList();
        showSnackBarforMsg("Data refresh Successfully Done.");
      }
    });
    // Waits three seconds, then starts a fresh copy of this activity and finishes this one, so
    // onCreate rebuilds the pages and resets CadjsonObject. The isShowing check skips the restart
    // if the dialog is already gone.
    btnClose.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        final ProgressDialog progress;
        progress = new ProgressDialog(CreateCadActivity.this);
        progress.setMessage("refreshing data Please wait ...");
        progress.setCancelable(false);
        progress.show();
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            // This method will be executed once the timer is over
            if (progress != null && progress.isShowing()) {
              WebServicesLayout.setVisibility(View.GONE);
              Intent intent = new Intent(CreateCadActivity.this, CreateCadActivity.class);
              startActivity(intent);
              overridePendingTransition(R.anim.slide_inleft, R.anim.slide_outright);
              progress.dismiss();
              finish();
            }
          }
        }, 3000);
      }
    });
    // Counts and sync times are reloaded before the panel is shown, so it opens with current
    // values.
    btnSyncData.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        refreshInwardCountList();
        WebServicesLayout.setVisibility(View.VISIBLE);
        WebServicesLayout.bringToFront();
      }
    });
    btnSaveDraft.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        // Any exception, including a DraftPos outside the list or a null resWeighmentDataObj or
        // resDocImagesObj, lands in the catch. In that case nothing is saved and a message is
        // shown.
        try {
          // The stored timestamp has the form "dd MonthName yyyy, hh:mm AM/PM"; see
          // getCurrentDateandTime.
          CurrentDateandTime = getCurrentDateandTime();
          CadFragment1 frag1 = new CadFragment1();
          CadFragment2 frag2 = new CadFragment2();
          // These are new instances, not the pages held in mFragmentList. The second assignment
          // overwrites the first, so only frag2's result is kept.
          CadjsonObject = frag1.saveDataAsDraft();
          CadjsonObject = frag2.saveDataAsDraft();
          ArrayList<CadSubmitResponseDo> DraftCadDetails = new ArrayList<CadSubmitResponseDo>();
          boolean isDataSaved = false;
          if (AppConstants.isCadDraft) {
            // Status "-1" and "-2" select draft and pending CADs, and DraftPos picks one entry
            // from that list.
            DraftCadDetails = new CadFieldDA().getDraftAndPendingCadsbyStatus("-1", "-2");
            if (DraftCadDetails.get(AppConstants.DraftPos).CadNo != null) {
              SelDraftCDDNo = DraftCadDetails.get(AppConstants.DraftPos).cddno;
              SelDraftCADNo = DraftCadDetails.get(AppConstants.DraftPos).CadNo;
            }
          }
          // Both SelClientName and SelDraftCDDNo must be non-null for any insert, whether or not
          // an existing draft is being edited.
          if (SelClientName != null && SelDraftCDDNo != null) {
            if (AppConstants.isCadDraft) {
              // Editing a draft writes under its existing CAD number and CDD number, with status
              // "-1" again.
              isDataSaved = new CadFieldDA().insertCADNumber(SelDraftCADNo, CadjsonObject.toString(), SelDraftCDDNo, "-1", CurrentDateandTime, resWeighmentDataObj.toString(), resDocImagesObj.toString());
            } else {
              // A new draft is named "T" + CDD + " (client)". For example, SelAutoCDDNo "123" and
              // client "ABC" give "T123 (ABC)".
              isDataSaved = new CadFieldDA().insertCADNumber("T" + SelAutoCDDNo + " (" + SelClientName + ")", CadjsonObject.toString(), SelAutoCDDNo, "-1", CurrentDateandTime, resWeighmentDataObj.toString(), resDocImagesObj.toString());
            }
          } else {
            // When an existing draft is being edited, no message is shown here.
            if (!AppConstants.isCadDraft)
              showSnackBarforMsg("Please Select Client Name and CDD No before Saving Draft");
          }
          if (isDataSaved) {
            // The dialog's Ok button opens WareHouseDetails; see showCadNumberDialog.
            showCadNumberDialog("Data Saved as Draft");
          }
        } catch (Exception e) {
          e.printStackTrace();
          showSnackBarforMsg("Unable to save draft, please try again.");
        }
      }
    });
    btnPrevious.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        CurrentSelectedPos = viewPager.getCurrentItem();
        // Going back always leaves the last page, so the label returns to "Next".
        btnNext.setText("Next");
        if (CurrentSelectedPos > 0) {
          viewPager.setCurrentItem(CurrentSelectedPos - 1);
        }
      }
    });
    btnNext.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        CurrentSelectedPos = viewPager.getCurrentItem();
        if (CurrentSelectedPos < mFragmentList.size() - 1) {
          // Page one's own Next checks its fields before the pager moves on.
          viewPager.findViewById(R.id.next).performClick();
          // The label changes only if the pager really reached the last page, that is, when page
          // one's own Next let it move. With two pages, that is index 1.
          if (viewPager.getCurrentItem() == mFragmentList.size() - 1) {
            btnNext.setText("Submit");
          }
          return;
        }
        // On the last page, the click goes to the btnSubmit found inside the pager, and only while
        // the label reads "Submit".
        if (btnNext.getText().toString().equalsIgnoreCase("Submit")) {
          viewPager.findViewById(R.id.btnSubmit).performClick();
        }
      }
    });
  }

  /**
   * Rebuilds the sync panel: the table names, their counts from each DA class and their last sync
   * times from TXNSyncLogDA, all in one fixed order. A new adapter is attached on every call.
   */
  private void refreshInwardCountList() {
    DataCountList.clear();
    WebservicesList.clear();
    SyncTimesList.clear();
    WebservicesList.add("WAREHOUSES");
    WebservicesList.add("SHEDS");
    WebservicesList.add("BANKS");
    WebservicesList.add("CLIENTS");
    WebservicesList.add("WEIGHMENT");
    WebservicesList.add("COMMODITIES");
    WebservicesList.add("VARIETIES");
    WebservicesList.add("COMMODITY WH MAPPING");
    WebservicesList.add("COMPARTMENTS");
    WebservicesList.add("STACKS");
    WebservicesList.add("INSURANCEDATA");
    WebservicesList.add("INSURANCE WH MAPPING");
    DataCountList.add(new WarehousesDA().getWarehouseCount());
    DataCountList.add(new ShedsDA().getShedsCount());
    DataCountList.add(new BanksDA().getBanksCount());
    DataCountList.add(new ClientsDA().getClientsCount());
    DataCountList.add(new WeighbridgeDA().getWeighmentsCount());
    DataCountList.add(new CommDA().getCommodityCount());
    DataCountList.add(new VarietyDA().getVarietyCount());
    DataCountList.add(new CommWHMapDA().getCommWhmapCount());
    DataCountList.add(new CompartmentsDA().getCompartsCount());
    DataCountList.add(new StackDetailsDA().getStacksCount());
    DataCountList.add(new InsuranceDetailsDA().getInsuranceCount());
    DataCountList.add(new InsurMapDA().getInsurMapCount());
    // Log keys differ from the display names and pair up by order only; for example, "CLIENTS" at
    // index 3 pairs with "USERCACHED".
    SyncTimesList.add(new TXNSyncLogDA().getSyncTime("WHCACHED"));
    SyncTimesList.add(new TXNSyncLogDA().getSyncTime("SHEDCACHED"));
    SyncTimesList.add(new TXNSyncLogDA().getSyncTime("BANKCACHED"));
    SyncTimesList.add(new TXNSyncLogDA().getSyncTime("USERCACHED"));
    SyncTimesList.add(new TXNSyncLogDA().getSyncTime("WEIGHMENTCACHED"));
    SyncTimesList.add(new TXNSyncLogDA().getSyncTime("COMMODITYCACHEDCAD"));
    SyncTimesList.add(new TXNSyncLogDA().getSyncTime("VARIETYCACHED"));
    SyncTimesList.add(new TXNSyncLogDA().getSyncTime("COMMWHMAPCACHEDCAD"));
    SyncTimesList.add(new TXNSyncLogDA().getSyncTime("COMPARTMENTCACHED"));
    SyncTimesList.add(new TXNSyncLogDA().getSyncTime("STACKSCACHED"));
    SyncTimesList.add(new TXNSyncLogDA().getSyncTime("INSURANCECACHED"));
    SyncTimesList.add(new TXNSyncLogDA().getSyncTime("INSURANCEMAPCACHED"));
    CreateCadActivity.CustomAdapter adapter = new CreateCadActivity.CustomAdapter(this, WebservicesList, DataCountList, SyncTimesList);
    Webserviceslist.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }

  /**
   * Builds "dd MonthName yyyy, hh:mm AM/PM" from the current Calendar, using the default locale's
   * month name. Hours above 12 have 12 subtracted, so 15:07 gives "03:07 PM". Hour 12 stays "12",
   * and AM_PM is 1 at noon, so it reads "12:xx PM". Earlier hours are zero-padded, so 9:05 gives
   * "09:05 AM".
   */
  private String getCurrentDateandTime() {
    String amPmName = "";
    Calendar c = Calendar.getInstance();
    int date = c.get(Calendar.DAY_OF_MONTH);
    int month = c.get(Calendar.MONTH);
    int year = c.get(Calendar.YEAR);
    int hour = c.get(Calendar.HOUR_OF_DAY);
    int min = c.get(Calendar.MINUTE);
    int IamPm = c.get(Calendar.AM_PM);
    c.get(Calendar.DAY_OF_WEEK_IN_MONTH);
    if (IamPm == 0) amPmName = "AM";
    else amPmName = "PM";
    String finalDate = String.valueOf(String.valueOf(date < 10 ? "0" + date
            : date)
            + "-"
            + String.valueOf((month < 9 ? "0" + (month + 1) : (month + 1)))
            + "-" + String.valueOf(year));
    String finalTime = null;
    if (hour > 12) {
      int hourdata = hour - 12;
      finalTime = String.valueOf(String
              .valueOf(hourdata < 10 ? "0" + (hourdata) : (hourdata))
              + ":" + String.valueOf((min < 10 ? "0" + min : min)));
    } else if (hour == 12) {
      finalTime = String.valueOf(String.valueOf(hour) + ":"
              + String.valueOf((min < 10 ? "0" + min : min)));
    } else {
      finalTime = String.valueOf(String.valueOf(hour < 10 ? "0" + hour
              : hour)
              + ":" + String.valueOf((min < 10 ? "0" + min : min)));
    }
    String dayofmonth = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG,
            Locale.getDefault());
    String final_date = String.valueOf((date < 10 ? "0" + date : date));
    String final_month = c.getDisplayName(Calendar.MONTH, Calendar.LONG,
            Locale.getDefault());

    dayofmonth.substring(0, 3);

    // Only these pieces form the result; finalDate and the day-of-week name are built above but
    // not used here.
    String CurDate = final_date + " " + final_month + " " + year;
    String resultdateandtime = CurDate + ", " + finalTime + " " + amPmName;

    return resultdateandtime;

  }

  /**
   * nextInt(99999) yields 0 to 99998, so num runs from 99999 to 199997. The range check can only
   * catch 99999, and in that case it draws one more value.
   */
  private int getAutoGenNumber() {
    Random generator = new Random();
    generator.setSeed(System.currentTimeMillis());
    int num = generator.nextInt(99999) + 99999;
    if (num < 100000 || num > 999999) {
      num = generator.nextInt(99999) + 99999;
      System.out.println("THE AUTO GEN NO IS :" + num);
    }
    return num;
  }

  private void setErrorWithPageNo(int pos, String errorMsg) {
    showSnackBarforMsg(errorMsg);
  }

  /**
   * Shows the message in a modal AlertDialog whose only button, Ok, cancels it.
   */
  private void showSnackBarforMsg(String errorMsg) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    alertDialog.setMessage(errorMsg);
    alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
      }
    });
    alertDialog.show();
  }

  /**
   * Ok opens WareHouseDetails with the extra isFromCad set to 4; this activity stays on the back
   * stack.
   */
  private void showCadNumberDialog(String errorMsg) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    alertDialog.setMessage(errorMsg);
    alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(CreateCadActivity.this, WareHouseDetails.class);
        intent.putExtra("isFromCad", 4);
        startActivity(intent);

      }
    });
    alertDialog.show();
  }

  /**
   * The order of the list is the page order, so page 0 is CadFragment1 and page 1 is CadFragment2.
   */
  private void setupViewPager(ViewPager viewPager) {
    mFragmentList.add(new CadFragment1());
    mFragmentList.add(new CadFragment2());
    ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(adapter);
  }

  /**
   * "Yes" sits on the negative button and finishes the activity; "No" sits on the positive button
   * and only closes the dialog.
   */
  @Override
  public void onBackPressed() {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    alertDialog.setMessage("Do you want to Exit ?");
    alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CreateCadActivity.this.finish();
      }
    });
    alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    alertDialog.show();
  }

  @Override
  public void setCadNumber(String strCadNumber) {
  }

  /**
   * The work runs on a new thread. Only state 2 dismisses the progress dialog; any other state
   * leaves it showing.
   */
  @Override
  public void syncState(final int syncState, ServiceMethods serviceMethods) {
    Thread t = new Thread(new Runnable() {
      public void run() {
        if (syncState != 1 && syncState == 2) {
          if (progress != null && progress.isShowing()) {
            progress.dismiss();
          }
        }
      }
    });
    t.start();
  }

  /**
   * Reads only the first element, so an empty list throws. A message appears only when Status is
   * "1" and the CAD number contains "B".
   */
  public void sendResponseofCadDetails(ArrayList<CadSubmitResponseDo> CadResultData) {
    String Status = CadResultData.get(0).Status;
    String CadNo = CadResultData.get(0).CadNo;
    if (Status != null && Status.equals("1")) {
      if (CadNo != null && CadNo.contains("B")) {
        showSnackBarforMsg("Cad Generated Successfully. Your CAD No is : " + CadNo);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    DataSync.removeListner();
  }

  /**
   * Fires the RepeatedAlarm broadcast at once, then every 120000 ms (2 * 60 * 1000) of elapsed
   * real time. ELAPSED_REALTIME does not wake the device, so alarms that fall due during sleep are
   * delivered on wake. Errors are printed and otherwise ignored.
   */
  public void scheduleBackgroundtask() {
    try {
      AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
      Intent intent = new Intent(getApplicationContext(), RepeatedAlarm.class);
      intent.putExtra(RepeatedAlarm.ACTION_ALARM, RepeatedAlarm.ACTION_ALARM);
      // The fixed request code and FLAG_UPDATE_CURRENT give back the same PendingIntent on each
      // call. setRepeating then replaces the earlier alarm instead of adding a second one when
      // onCreate runs again.
      PendingIntent pIntent = PendingIntent.getBroadcast(this, 1234567, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      alarms.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 2 * 60 * 1000, pIntent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Serves pages straight from the outer mFragmentList, so the pager's page count and order follow
   * that list.
   */
  class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<String> mFragmentTitleList = new ArrayList<String>();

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

    @Override
    public CharSequence getPageTitle(int position) {
      return mFragmentTitleList.get(position);
    }
  }

  /************* ***********CUSTOM ADAPTER CLASS****************/

  public class CustomAdapter extends ArrayAdapter<String> {
    /**
     * Used only to get the layout inflater for each row.
     */
    private final AppCompatActivity context;
    private List<String> webservices = new ArrayList<String>();
    private List<String> counts = new ArrayList<String>();
    private List<String> synctimes = new ArrayList<String>();

    /**
     * Keeps the activity's own list objects, not copies, so later clears and refills in
     * refreshInwardCountList show up in this adapter too.
     */
    public CustomAdapter(AppCompatActivity context, List<String> webservics, List<String> count, List<String> syncTimesList) {
      super(context, R.layout.child_webservicesinfo, webservics);
      this.context = context;
      this.webservices = webservics;
      this.synctimes = syncTimesList;
      this.counts = count;
    }

    @Override
    public int getCount() {
      // The row count comes from the names list. counts and synctimes must be at least as long, or
      // get throws into the catch below.
      return webservices.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
      LayoutInflater inflater = context.getLayoutInflater();
      // A new row is inflated on every call; the recycled view passed in is not reused.
      View rowView = inflater.inflate(R.layout.child_webservicesinfo, null, true);

      TextView txtWebservice = (TextView) rowView.findViewById(R.id.WebservicName);
      TextView txtcount = (TextView) rowView.findViewById(R.id.DataCount);
      ImageView btnSync = (ImageView) rowView.findViewById(R.id.btnRefreshSync);

      try {
        // refreshInwardCountList clears and refills the same WebservicesList in the same order, so
        // position still maps to this row's name afterwards. That name goes into the global
        // AppConstants.SELECTED_WEBSERVICE before DataSync2 starts.
        btnSync.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            refreshInwardCountList();
            if (NetworkUtility.isNetworkConnectionAvailable(CreateCadActivity.this)) {
              progress.show();
              AppConstants.SELECTED_WEBSERVICE = webservices.get(position);
              Intent msgIntent = new Intent(CreateCadActivity.this, DataSync2.class);
              startService(msgIntent);
            } else {
              showSnackBarforMsg("No Network connection, Please check your Internet conncetion and try again.");
            }
          }
        });
        txtWebservice.setText(webservices.get(position));
        // Renders, for example, " (250 At <sync time> )" beside the table name.
        txtcount.setText(" (" + counts.get(position) + " At " + synctimes.get(position) + " )");
      } catch (Exception e) {
        e.printStackTrace();
        if (progress != null) {
          progress.dismiss();
        }
      }
      return rowView;
    }
  }


}
