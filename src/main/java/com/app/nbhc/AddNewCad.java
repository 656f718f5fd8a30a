/*
 * Builds a paged data-entry form in a ViewPager, reading its fields from nested maps keyed by page
 * number, depth, parent field id and field type. The Next and Previous buttons move between pages,
 * and a page-change listener keeps CURRENTPAGE and the Next label ("Next" or "Submit") in step. On
 * the last page, Next checks every page with showError and moves to the first page that fails. If
 * no page fails, it asks for confirmation, after a GPS check when play services are available.
 * Confirming calls submitState, which loads assessment records on a background thread and adds up
 * their "Weight" values. showError and setNextButtonFunctionality share the isError field: the
 * caller resets it for each page, and the recursive checks can only set it to true.
 */
package com.app.nbhc;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.OutwardFieldsDO;
import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.datalayer.OutwardFieldDA;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.utilities.CustomizedRodotoRegularEditText;
import com.app.nbhc.utilities.SharedPrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields such as inflater, activity_container, save_draft, manager and isPlayServicesAvailable,
 * and methods such as showSaveDraftIcon and showLocationDialogs, are not declared here and come
 * from BaseActivity.
 */
public class AddNewCad extends BaseActivity {
  private static final String JPEG_FILE_PREFIX = "IMG_";
  private static final String JPEG_FILE_SUFFIX = ".jpg";
  private static CustomizedRodotoRegularEditText inputEditCalc;
  private static CustomizedRodotoRegularEditText inputEditTotalBags;

  static ArrayList<OutwardFieldsDO> numerics = new ArrayList<OutwardFieldsDO>();
  static ArrayList<OutwardFieldsDO> integers = new ArrayList<OutwardFieldsDO>();

  private LinearLayout bagLayout;

  static int totalBags = 0;
  static double totalBagsWeight = 0;
  static double weight = 0;
  static long totalNumberofBagsDB = 0;

  private ViewPager viewPager;
  private String cddNumber = "";
  private HashMap<Integer, Object> draftData = new HashMap<Integer, Object>();
  private ArrayList<HashMap<Integer, Long>> dateData = new ArrayList<HashMap<Integer, Long>>();
  private JSONObject result = new JSONObject();
  private JSONArray jsonArrayfields = new JSONArray();
  private String imagePath, tmpPath;
  /**
   * Zero-based index of the page on screen, written only by onPageSelected and read by both
   * navigation buttons and the last-page test.
   */
  private int CURRENTPAGE = 0;

  private OutwardFieldDA outwardFeildsDA;
  /**
   * Only its size matters here: it gives the page count for the adapter, the single-page check and
   * the last-page tests.
   */
  private ArrayList<LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>>> pageData;
  private AddOutward.ImageAdapter imageAdapter;
  private ArrayList<OutwardFieldsDO> imageData;

  private CustomizedRodotoRegularEditText inputExcess;
  private CustomizedRodotoRegularEditText inputShortfall;

  private CustomPagerAdapter customPagerAdapter;
  /**
   * Keyed by page number (starting at 1), then depth, then parent field id, then field-type name,
   * ending in the list of fields; the top-level fields of a page sit under depth 1, parent 0.
   */
  private LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>>> listLinkedHashMap;
  /**
   * Maps a field id to the view that shows its error: an EditText for text-like fields and an
   * ImageView for a mandatory radio group; entries holding an ArrayList cause no flag.
   */
  private WeakHashMap<Integer, Object> errorViewHashMap;

  private RelativeLayout llparentContainer;

  private Button next, previous;
  private EnquiryDo enquiryDo;
  ArrayList<GodownDO> godowns;
  private String guid;
  private boolean isDraft = false;

  private int size = 0;
  private SharedPrefUtils sharedPrefUtils;

  private int SELECTED_POSITION = -1;
  private String jsonLabel = "";


  /**
   * Supplies one page per entry of pageData, mapping pager index i to page key i + 1 in
   * listLinkedHashMap.
   */
  public class CustomPagerAdapter extends PagerAdapter {

    public CustomPagerAdapter(Context context) {
    }

    public void refreshAdapter() {
      this.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int index) {
      // Pager indexes start at 0 but page keys start at 1, so index 0 reads page 1.
      int position = index + 1;
      LinearLayout mLinearLayout = (LinearLayout) inflater.inflate(com.app.nbhc.R.layout.activity_new_whir, null);

      // Reads the page's root group (depth 1, parent 0), the same root that showError starts from
      // when validating.
      Set<String> feildTypes = listLinkedHashMap.get(position).get(1).get(0).keySet();
      ArrayList<OutwardFieldsDO> datas = null;
      LinearLayout container = (LinearLayout) mLinearLayout.findViewById(R.id.container);
      for (String feildType : feildTypes) {
        datas = listLinkedHashMap.get(position).get(1).get(0).get(feildType);
        for (int i = 0; i < datas.size(); i++) {
        }
      }

      // The same layout is added to the pager and returned, so isViewFromObject can match the page
      // by identity when the pager asks.
      collection.addView(mLinearLayout);

      return mLinearLayout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
      collection.removeView((View) view);
    }

    @Override
    public int getCount() {
      return pageData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == ((LinearLayout) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return "PAGE:" + position;
    }
  }

  @Override
  public void initialiseView() {

    llparentContainer = (RelativeLayout) inflater.inflate(R.layout.activity_generatecad, null);
    activity_container.addView(llparentContainer);

    // A third of the screen width left after three form paddings; for example, a width of 1080 and
    // a padding of 30 give (1080 - 90) / 3 = 330.
    size = (getResources().getDisplayMetrics().widthPixels
        - (int) (getResources().getDimension(com.app.nbhc.R.dimen.form_padding_topbottom) * 3)) / 3;

    llparentContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

    sharedPrefUtils = new SharedPrefUtils();
    pageData = new ArrayList<>();
    viewPager = (ViewPager) findViewById(R.id.viewpager);

    next = (Button) findViewById(R.id.next);
    previous = (Button) findViewById(R.id.previous);

    Thread thread = new Thread(new Runnable() {
      public void run() {
      }
    });
    thread.start();

    if (isDraft) {
    }

    customPagerAdapter = new CustomPagerAdapter(this);
    // The adapter is attached only when there is at least one page, so the pager never asks for a
    // page count of zero.
    if (pageData != null && pageData.size() > 0) {
      viewPager.setAdapter(customPagerAdapter);
    }

    showSaveDraftIcon();
    save_draft.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
      }
    });
    // With a single page there is nowhere to go back to, so Previous is hidden and Next reads
    // Submit from the start.
    if (pageData.size() == 1) {
      previous.setVisibility(View.GONE);
      next.setText("Submit");
    }

    next.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        setNextButtonFunctionality();
      }
    });

    previous.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        setPreviousButtonFunctionality();
      }
    });

    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      public void onPageSelected(int position) {
        CURRENTPAGE = position;
        // Only the last index shows "Submit", which is when setNextButtonFunctionality switches
        // from paging to validation.
        if (position != pageData.size() - 1) {
          next.setText("Next");
        } else {
          next.setText("Submit");
        }
      }

      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  /**
   * On a new thread, fetches assessment records for the enquiry code and case id, parses each
   * record's jsonValue, and adds the numeric value of every entry in its "fields" array whose name
   * is "Weight" (any case) and whose value is not empty; for example, values "12.5" and "7.5" give
   * 20.0.
   */
  private void submitState(int transactionState) {
    try {
      Thread thread = new Thread(new Runnable() {
        public void run() {
          try {

            TxnAssessmentDA txnAssessmentDA = new TxnAssessmentDA();
            ArrayList<TxnAssessmentDO> enquiryDoArrayList = txnAssessmentDA.getOutwardGodownAssessment("0", enquiryDo.enquiryCode,
                enquiryDo.caseId);

            Double totalWeightValue = 0.0d;
            for (int j = 0; j < enquiryDoArrayList.size(); j++) {
              TxnAssessmentDO trTxnAssessmentDO = enquiryDoArrayList.get(j);
              String jsonValue = trTxnAssessmentDO.jsonValue;
              JSONObject object = new JSONObject(jsonValue);
              JSONArray jsonArray = object.getJSONArray("fields");
              for (int k = 0; k < jsonArray.length(); k++) {
                JSONObject indexObject = jsonArray.getJSONObject(k);
                // getString throws when "name" or "value" is missing, and getDouble throws on a
                // non-numeric value; either ends the loop through the thread's catch.
                if (indexObject.getString("name").equalsIgnoreCase("Weight") && !TextUtils.isEmpty(indexObject.getString("value"))) {
                  totalWeightValue += indexObject.getDouble("value");
                }
              }
            }
          } catch (Exception e) {
          }
        }
      });
      thread.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setPreviousButtonFunctionality() {

    // Stops at the first page, so the index never goes below zero.
    if (CURRENTPAGE != 0) {
      viewPager.setCurrentItem(CURRENTPAGE - 1);
    }

  }

  /**
   * Shared result of validation: showError and its recursive calls only ever set it to true, so
   * the caller must reset it before checking each page.
   */
  boolean isError = false;

  /**
   * Walks every field under the given page, depth and parent, and for each field type flags
   * mandatory inputs left empty and recurses into child groups. It returns the shared isError
   * flag, which carries over from earlier calls.
   */
  public boolean showError(int pageno, int depth, int parent) {
    try {
      if (listLinkedHashMap.containsKey(pageno)) {
        if (listLinkedHashMap.get(pageno).containsKey(depth)) {
          if (listLinkedHashMap.get(pageno).get(depth).containsKey(parent)) {
            Set<String> feildTypes = listLinkedHashMap.get(pageno).get(depth).get(parent).keySet();
            ArrayList<OutwardFieldsDO> datas = null;
            for (String feildType : feildTypes) {
              datas = listLinkedHashMap.get(pageno).get(depth).get(parent).get(feildType);
              for (int j = 0; j < datas.size(); j++) {
                OutwardFieldsDO mOutwardFieldsDO = datas.get(j);
                // An image label's pictures are looked up at the label's own depth (not depth +
                // 1), under its id and the "Image" type; a picture with an empty path counts as an
                // error only when isMandatory is exactly "True".
                if (mOutwardFieldsDO.feildType.equalsIgnoreCase("LabelImage")) {
                  if (mOutwardFieldsDO.totalSubCats > 0) {
                    Set<String> fileTypes = listLinkedHashMap.get(mOutwardFieldsDO.pageNo).get(mOutwardFieldsDO.depth).get(mOutwardFieldsDO.outwardFeildID).keySet();
                    for (String type : fileTypes) {
                      if (type.equalsIgnoreCase("Image")) {
                        ArrayList<OutwardFieldsDO> imageInfo = listLinkedHashMap.get(mOutwardFieldsDO.pageNo).get(mOutwardFieldsDO.depth).get(mOutwardFieldsDO.outwardFeildID).get(type);
                        if (imageInfo != null && imageInfo.size() > 0) {
                          for (int k = 0; k < imageInfo.size(); k++) {
                            if (TextUtils.isEmpty(imageInfo.get(k).imagePath) && imageInfo.get(k).isMandatory.equals("True")) {
                              isError = true;
                            }
                          }
                        }
                      }
                    }
                  }

                } else if (mOutwardFieldsDO.feildType.equalsIgnoreCase("Char")
                    | mOutwardFieldsDO.feildType.equalsIgnoreCase("Calc") | mOutwardFieldsDO.feildType.equalsIgnoreCase("Date") | mOutwardFieldsDO.feildType.equalsIgnoreCase("Numeric") | mOutwardFieldsDO.feildType.equalsIgnoreCase("Integer")) {
                  if (Boolean.parseBoolean(mOutwardFieldsDO.isMandatory.toLowerCase())) {
                    if (TextUtils.isEmpty(mOutwardFieldsDO.value.toString())) {
                      // Empty mandatory text-like fields get an alert icon as the right-hand
                      // drawable of the EditText registered for them.
                      if (errorViewHashMap.containsKey(mOutwardFieldsDO.outwardFeildID) && !(errorViewHashMap.get(mOutwardFieldsDO.outwardFeildID) instanceof ArrayList)) {
                        EditText editText = (EditText) errorViewHashMap.get(mOutwardFieldsDO.outwardFeildID);
                        isError = true;
                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.app.nbhc.R.drawable.alert_icon, 0);
                      } else if (errorViewHashMap.containsKey(mOutwardFieldsDO.outwardFeildID) && errorViewHashMap.get(mOutwardFieldsDO.outwardFeildID) instanceof ArrayList) {


                      }
                    }
                  }
                } else if (mOutwardFieldsDO.feildType.equalsIgnoreCase("Toggle")) {
                  // Each child of a toggle is checked by revalidating the whole group that shares
                  // the child's parent id; repeating a group gives the same result because isError
                  // only turns true.
                  if (mOutwardFieldsDO.totalSubCats > 0) {
                    Set<String> fileTypes = listLinkedHashMap.get(mOutwardFieldsDO.pageNo).get(mOutwardFieldsDO.depth + 1).get(mOutwardFieldsDO.outwardFeildID).keySet();
                    for (String type : fileTypes) {
                      ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(mOutwardFieldsDO.pageNo).get(mOutwardFieldsDO.depth + 1).get(mOutwardFieldsDO.outwardFeildID).get(type);
                      for (int l = 0; l < info.size(); l++) {
                        OutwardFieldsDO infoData = info.get(l);
                        showError(infoData.pageNo, infoData.depth, infoData.parentID);
                      }
                    }
                  }
                } else if (mOutwardFieldsDO.feildType.equalsIgnoreCase("Label")) {
                  if (mOutwardFieldsDO.totalSubCats > 0) {
                    Set<String> fieldTypes = listLinkedHashMap.get(mOutwardFieldsDO.pageNo).get(mOutwardFieldsDO.depth + 1).get(mOutwardFieldsDO.outwardFeildID).keySet();
                    for (String fieldType : fieldTypes) {
                      if (fieldType.equalsIgnoreCase("Toggle")) {
                        ArrayList<OutwardFieldsDO> data = listLinkedHashMap.get(mOutwardFieldsDO.pageNo).get(mOutwardFieldsDO.depth + 1).get(mOutwardFieldsDO.outwardFeildID).get(fieldType);
                        for (int k = 0; k < data.size(); k++) {
                          OutwardFieldsDO objOutwardFieldsDO = data.get(k);
                          // Children of a nested toggle are validated only when its value parses
                          // as true, so fields under an unset toggle are never required.
                          if (Boolean.parseBoolean(objOutwardFieldsDO.value.toString())) {
                            if (objOutwardFieldsDO.totalSubCats > 0) {

                              Set<String> fileTypes = listLinkedHashMap.get(objOutwardFieldsDO.pageNo).get(objOutwardFieldsDO.depth + 1).get(objOutwardFieldsDO.outwardFeildID).keySet();
                              for (String type : fileTypes) {
                                ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(objOutwardFieldsDO.pageNo).get(objOutwardFieldsDO.depth + 1).get(objOutwardFieldsDO.outwardFeildID).get(type);
                                for (int l = 0; l < info.size(); l++) {
                                  OutwardFieldsDO infoData = info.get(l);
                                  showError(infoData.pageNo, infoData.depth, infoData.parentID);
                                }
                              }
                            }
                          }
                        }

                      } else if (fieldType.equalsIgnoreCase("RadioBtn") && Boolean.parseBoolean(mOutwardFieldsDO.isMandatory)) {
                        if (Boolean.parseBoolean(mOutwardFieldsDO.isMandatory.toLowerCase())) {
                          ArrayList<OutwardFieldsDO> data = listLinkedHashMap.get(mOutwardFieldsDO.pageNo).get(mOutwardFieldsDO.depth + 1).get(mOutwardFieldsDO.outwardFeildID).get(fieldType);

                          // Only the first selected option (value 1) is validated further
                          boolean isOptionSelected = false;
                          for (int k = 0; k < data.size(); k++) {
                            OutwardFieldsDO radioData = data.get(k);
                            // An option counts as chosen when its value is 1; a value that is not
                            // an integer throws and ends this call through the catch at the end.
                            if (Integer.parseInt(radioData.value.toString()) == 1) {
                              isOptionSelected = true;

                              if (radioData.totalSubCats > 0) {
                                Set<String> fields = listLinkedHashMap.get(radioData.pageNo).get(radioData.depth + 1).get(radioData.outwardFeildID).keySet();
                                for (String field : fields) {
                                  ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(radioData.pageNo).get(radioData.depth + 1).get(radioData.outwardFeildID).get(field);

                                  for (int x = 0; x < info.size(); x++) {
                                    OutwardFieldsDO dataInfo = info.get(x);
                                    showError(dataInfo.pageNo, dataInfo.depth, dataInfo.parentID);
                                  }
                                }
                              }
                              break;
                            }
                          }
                          // With no option chosen, the group's registered ImageView shows the
                          // alert icon and the check fails.
                          if (!isOptionSelected && errorViewHashMap.containsKey(mOutwardFieldsDO.outwardFeildID)) {
                            if (Boolean.parseBoolean(mOutwardFieldsDO.isMandatory)) {
                              ImageView error = (ImageView) errorViewHashMap.get(mOutwardFieldsDO.outwardFeildID);
                              error.setImageResource(com.app.nbhc.R.drawable.alert_icon);
                              error.setVisibility(View.VISIBLE);
                              isError = true;
                            }
                          }

                        }
                      } else if (fieldType.equalsIgnoreCase("Calc") | fieldType.equalsIgnoreCase("Numeric") | fieldType.equalsIgnoreCase("Char") | fieldType.equalsIgnoreCase("Date") | fieldType.equalsIgnoreCase("Integer")) {
                        // Text-like fields placed directly under a label are checked the same way
                        // as top-level ones, using their own mandatory flag and registered
                        // EditText.
                        ArrayList<OutwardFieldsDO> data = listLinkedHashMap.get(mOutwardFieldsDO.pageNo).get(mOutwardFieldsDO.depth + 1).get(mOutwardFieldsDO.outwardFeildID).get(fieldType);
                        for (int k = 0; k < data.size(); k++) {
                          OutwardFieldsDO OutwardFieldsDO1 = data.get(k);
                          if (Boolean.parseBoolean(OutwardFieldsDO1.isMandatory.toLowerCase())) {
                            if (TextUtils.isEmpty(OutwardFieldsDO1.value.toString())) {
                              if (errorViewHashMap.containsKey(OutwardFieldsDO1.outwardFeildID) && Boolean.parseBoolean(OutwardFieldsDO1.isMandatory)) {
                                EditText editText = (EditText) errorViewHashMap.get(OutwardFieldsDO1.outwardFeildID);
                                isError = true;
                                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.app.nbhc.R.drawable.alert_icon, 0);
                              }
                            }
                          }
                        }

                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // Any exception in this call, such as a missing map level (null) or a bad cast, ends this
      // level of the walk; the method then returns the flag as it stands, and an enclosing
      // recursive call carries on with its next field.
      e.printStackTrace();
    }
    return isError;
  }

  public void setNextButtonFunctionality() {

    // Only the last page validates; on any other page Next simply advances.
    if (CURRENTPAGE == pageData.size() - 1) {
      int pageFocus = -1;

      try {
        for (int i = 0; i < pageData.size(); i++) {
          isError = false;
          // Each page is checked from its root group, and pageFocus keeps the first failing index;
          // for example, if pages 2 and 3 fail, pageFocus becomes 1.
          isError = showError((i + 1), 1, 0);
          // The image list is refreshed after each page's check.
          if (imageAdapter != null) {
            imageAdapter.refreshAdapter(true);
          }
          if (isError && pageFocus == -1) {
            pageFocus = i;
          }
        }
        if (pageFocus == -1) {

          // A second pass over every registered EditText, mandatory or not, jumps to the page of
          // any field whose trimmed text is empty; the tag's 1-based pageNo minus one gives the
          // pager index, so pageNo 3 gives index 2, and the last such field found wins.
          for (Integer key : errorViewHashMap.keySet()) {
            Object obj = errorViewHashMap.get(key);
            if (obj instanceof EditText) {
              if (((EditText) obj).getText().toString().trim().length() == 0) {
                pageFocus = ((OutwardFieldsDO) ((EditText) obj).getTag()).pageNo - 1;
              }
            }
          }

          if (pageFocus == -1) {

            // When play services are available and GPS is off, the location dialog is shown
            // instead of the confirmation, so submission waits for GPS.
            if (isPlayServicesAvailable) {

              if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showLocationDialogs();
              } else {

                showDialog("Please confirm the data enter is accurate, as once submitted you can’t edit the same.");
              }
            } else {
              showDialog("Please confirm the data enter is accurate, as once submitted you can’t edit the same.");
            }

          } else {
            viewPager.setCurrentItem(pageFocus);
          }
        } else {
          viewPager.setCurrentItem(pageFocus);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      viewPager.setCurrentItem(CURRENTPAGE + 1);
    }
  }

  long capturedMillies = 0;

  /**
   * Yes closes the dialog and calls submitState(1); No only closes the dialog, leaving the form as
   * it is.
   */
  public void showDialog(String mesaage) {
    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.custom_dialog);

    TextView label = (TextView) dialog.findViewById(R.id.label);
    label.setText(mesaage);
    Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
    Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
    btnYes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.cancel();
        try {
          submitState(1);
        } catch (Exception e) {
        }
      }
    });

    btnNo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.cancel();
      }
    });
    dialog.show();

  }

}
