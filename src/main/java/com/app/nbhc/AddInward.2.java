package com.app.nbhc;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.app.nbhc.dataObjects.InwardFeildsDO;
import com.app.nbhc.dataObjects.TXNImagesDO;
import com.app.nbhc.datalayer.TXNImagesDA;
import com.app.nbhc.utilities.AppConstants;
import com.app.nbhc.utilities.CustomTypeface;
import com.app.nbhc.utilities.CustomizedRodotoRegularEditText;
import com.app.nbhc.utilities.RobotoRegularTextView;
import com.app.nbhc.webaccess.StringUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

public class AddInward extends BaseActivity {

    private ArrayList<InwardFeildsDO> imageData;
    private String guid;
    private String imagePath;
    private ImageAdapter imageAdapter;
    private int size = 0;
    /**
     * Field definitions keyed by page number, depth, parent field ID and type name.
     */
    private LinkedHashMap<Integer,LinkedHashMap<Integer,LinkedHashMap<Integer,LinkedHashMap<String,ArrayList<InwardFeildsDO>>>>> listLinkedHashMap;
    /**
     * Input views keyed by field ID, filled as each input field is built.
     */
    private WeakHashMap<Integer,Object> errorViewHashMap;
    private HashMap<Integer,Object> draftData = new HashMap<>();
    /**
     * Only index 0 is used; it maps date field IDs to epoch millis.
     */
    private ArrayList<HashMap<Integer,Long>> dateData = new ArrayList<>();
    private boolean isDraft = false;
    private String InsurTakenby,CddNo;
    private GridView DocUploadGridView;
    /**
     * The first entry is the prompt compared by text when capturing.
     */
    String[] doctypes = { "* Select Document Type",
            "CDD", "Weighment Details","Insurance",
            "Indemnity Bond" };
    int ImagesSize = 0;
    private String SelectedImgView = "";
    List<Bitmap> WBImagesList = new ArrayList<>();
    List<String> DocNamesList = new ArrayList<>();
    HashMap<Integer, JSONObject> WBImagesjsonObj, InsuranceImagesjsonobj;
    boolean isDocImagesUploading = false;

    // Builds the form view for one inward field according to its type and adds it to parentView.
    public void addChildView(final InwardFeildsDO inwardFeildsDO, final LinearLayout parentView, final LinearLayout container, final int position) {
        View child = null;
        if (inwardFeildsDO.feildType.equalsIgnoreCase("LabelImage")) {
            child = getLayoutInflater().inflate(R.layout.image_layout, container, false);
            final TextView header = (TextView) child.findViewById(R.id.image_header);
            final Spinner spnDocType = (Spinner) child.findViewById(R.id.spnDocType);
            final TextView docsheader = (TextView) child.findViewById(R.id.txt_docImages);
            final ImageView CaptureImg = (ImageView) child.findViewById(R.id.CaptureImagebtn);
            DocUploadGridView = (GridView) child.findViewById(R.id.UploadDocsGrid);
            ArrayAdapter<String> doctypesadp = new ArrayAdapter<>(
                    this, R.layout.spinner_child, doctypes);
            spnDocType.setAdapter(doctypesadp);
            doctypesadp.notifyDataSetChanged();
            DocUploadGridView.setVisibility(View.GONE);
            CaptureImg.setVisibility(View.GONE);
            spnDocType.setVisibility(View.GONE);
            docsheader.setVisibility(View.GONE);

            CaptureImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isDocImagesUploading = true;
                    Handler handler = new Handler();
                    // Runs five seconds after the tap on the main thread. The grid becomes visible
                    // only when at least one document name has been recorded. Nothing changes
                    // while WBImagesList is empty.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (WBImagesList != null) {
                                if (WBImagesList.size() > 0) {
                                    if (!AppConstants.isCadDraft) {
                                        WBImagesList.size();
                                    }
                                    System.out.println("THE RESULT DOC IMAGES DATA11111 : " + WBImagesList + "===" + DocNamesList);
                                    if (DocNamesList.size() > 0) {
                                        DocUploadGridView.setVisibility(View.VISIBLE);
                                    } else {
                                        DocUploadGridView.setVisibility(View.GONE);
                                    }

                                }

                            }
                        }
                    }, 5000);
                    // Snapshot of the captured weighment image count taken at tap time.
                    ImagesSize = WBImagesList.size();
                    // An insurance taker must be chosen before any document can be captured.
                    // Otherwise only a snack bar is shown.
                    if (InsurTakenby != null) {
                        // The first spinner entry is a prompt and is matched by its text, so it
                        // must stay identical to doctypes[0].
                        if (!spnDocType.getSelectedItem().toString().trim().equalsIgnoreCase("* Select Document Type")) {
                            isDocImagesUploading = true;

                            if (spnDocType.getSelectedItem().toString().trim().equalsIgnoreCase("CDD")) {
                                SelectedImgView = "CDD";

                                // CDD and Indemnity Bond may each be captured once, tracked by
                                // name in DocNamesList.
                                if (!DocNamesList.contains("CDD")) {
                                    CaptureImgfromCamera();
                                } else {
                                    showSnackBarforMsg("You are already selected CDD Document.");
                                }
                            } else if (spnDocType.getSelectedItem().toString().trim().equalsIgnoreCase("Indemnity Bond")) {
                                SelectedImgView = "Indemnity Bond";

                                if (!DocNamesList.contains("Indemnity Bond")) {
                                    CaptureImgfromCamera();
                                } else {
                                    showSnackBarforMsg("You are already selected Indemnity Document.");
                                }
                            } else if (spnDocType.getSelectedItem().toString().trim().equalsIgnoreCase("Weighment Details")) {
                                SelectedImgView = "WB";
                                // Weighment captures are capped by the number of entries in
                                // WBImagesjsonObj, at most 5.
                                if (WBImagesjsonObj.size() < 5) {
                                    CaptureImgfromCamera();
                                } else {
                                    showSnackBarforMsg("You are already selected  Maximum Weighment Detail documents.");
                                }
                            } else if (spnDocType.getSelectedItem().toString().trim().equalsIgnoreCase("Insurance")) {
                                SelectedImgView = "Insurance";
                                if (InsuranceImagesjsonobj.size() < 2) {
                                    if (InsuranceImagesjsonobj.size() < 1) {
                                        CaptureImgfromCamera();
                                    } else {
                                        showSnackBarforMsg("You are already selected  Maximum Insurance documents.");
                                    }
                                    CaptureImgfromCamera();
                                } else {
                                    showSnackBarforMsg("You are already selected  Maximum Insurance documents. ");
                                }
                            }
                        } else {
                            showSnackBarforMsg("Please Select Document Type");
                        }
                    } else {
                        showSnackBarforMsg("Please Select Insurance  Taken by");
                    }
                }
            });

            final GridView image_grid = (GridView) child.findViewById(R.id.image_grid);
            header.setText(inwardFeildsDO.feildName);
            if (inwardFeildsDO.totalSubCats > 0) {
                // listLinkedHashMap nests page, then depth, then parent field ID, then type name,
                // then the field list. Image children sit at this field's own depth, while toggle
                // children below sit at depth + 1.
                Set<String> fileTypes = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth).get(inwardFeildsDO.inwardFeildID).keySet();
                for (String type : fileTypes) {
                    if (type.equalsIgnoreCase("Image")) {
                        imageData = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth).get(inwardFeildsDO.inwardFeildID).get(type);
                        if (isDraft) {
                            // Draft images are read from the database off the main thread. They
                            // are copied into imageData by index, so imageData must hold at least
                            // as many entries as stored images for this guid.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    TXNImagesDA da = new TXNImagesDA();
                                    ArrayList<TXNImagesDO> images = da.getImages(guid);
                                    for (int j = 0; j < images.size(); j++) {
                                        TXNImagesDO txnImagesDO = images.get(j);
                                        imageData.get(j).imagePath = txnImagesDO.IMGPATH;
                                        imageData.get(j).imageuuid = txnImagesDO.imguuid;
                                    }
                                    // Views may only be touched on the main thread, so the grid
                                    // update is posted back to it.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (imageData != null && imageData.size() > 0) {
                                                image_grid.setAdapter(imageAdapter);
                                                // The grid height is computed for three images per
                                                // row. For example, 7 images gives 7 / 3 = 2 with
                                                // remainder 1, so 3 rows. The height is then 3 *
                                                // (size + text_height) + 3 * 6.
                                                int total = imageData.size() / 3;
                                                int rem = imageData.size() % 3;
                                                if (rem > 0)
                                                    total = total + 1;
                                                image_grid.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.text_height)) * total + (total * 6);
                                            }
                                        }
                                    });
                                }
                            }).start();

                        } else {
                            if (imageData != null && imageData.size() > 0) {
                                image_grid.setAdapter(imageAdapter);
                                int total = imageData.size() / 3;
                                int rem = imageData.size() % 3;
                                if (rem > 0)
                                    total = total + 1;
                                image_grid.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.text_height)) * total + (total * 6);
                            }
                            for (int j = 0; j < imageData.size(); j++) {
                                // A new entry gets a fresh UUID per image slot. Draft entries
                                // instead keep the imguuid stored with the image.
                                imageData.get(j).imageuuid = StringUtils.getUniqueUUID();
                            }
                        }

                    }
                }
            }
            // Rebinds the document grid when documents were already captured before this view was
            // built.
            if (WBImagesList.size() > 0 && DocNamesList.size() > 0) {
                ExecuteWeighmentImgAdapter2();
            }

        } else if ((inwardFeildsDO.feildType.equalsIgnoreCase("Char") | inwardFeildsDO.feildType.equalsIgnoreCase("Date") | inwardFeildsDO.feildType.equalsIgnoreCase("Numeric") | inwardFeildsDO.feildType.equalsIgnoreCase("Integer")) && inwardFeildsDO.depth == 1) {
            child = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) child.findViewById(R.id.header);
            header.setVisibility(View.GONE);
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            LinearLayout headerContainer = (LinearLayout) child.findViewById(R.id.headerContainer);
            LinearLayout layout = (LinearLayout) child.findViewById(R.id.headerContent);
            LinearLayout layout1 = (LinearLayout) child.findViewById(R.id.sep);

            View firstView = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            final TextInputLayout textInputLayout = (TextInputLayout) firstView.findViewById(R.id.textInputLayout);
            final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) firstView.findViewById(R.id.input);
            if (isDraft && draftData.containsKey(inwardFeildsDO.inwardFeildID)) {
                inwardFeildsDO.value = draftData.get(inwardFeildsDO.inwardFeildID);
                // setText runs before the TextWatcher below is attached, so it does not fire the
                // watcher. That is why value is copied from draftData explicitly on the line
                // above.
                input.setText(draftData.get(inwardFeildsDO.inwardFeildID).toString());
            }
            if (inwardFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                // At most 9 whole digits and 3 decimals can be typed; see
                // DecimalDigitsInputFilter.
                input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if (inwardFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                // Only the characters 0 to 9 are accepted, so signs and decimal points are
                // rejected.
                input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (inwardFeildsDO.feildType.equalsIgnoreCase("Date")) {
                // Not focusable, so no keyboard opens. The date can only be set through the picker
                // on click.
                input.setFocusable(false);
                if (isDraft) {
                    try {
                        // All date fields share the map at dateData index 0, keyed by field ID and
                        // holding epoch millis of the yyyy-MM-dd value. Any failure, including an
                        // empty dateData or an unparseable draft value, is only printed.
                        dateData.get(0).put(inwardFeildsDO.inwardFeildID, (sdf.parse(draftData.get(inwardFeildsDO.inwardFeildID).toString())).getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The calendar starts at now, so the picker opens on today's date.
                        final Calendar calendar = Calendar.getInstance();
                        calendar.get(Calendar.YEAR);
                        calendar.get(Calendar.MONTH);
                        calendar.get(Calendar.DAY_OF_MONTH);

                        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, monthOfYear);
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                calendar.set(Calendar.HOUR, 0);
                                calendar.set(Calendar.MINUTE, 0);
                                calendar.set(Calendar.SECOND, 0);
                                calendar.set(Calendar.MILLISECOND, 0);
                                input.setText(sdf.format(calendar.getTime()));
                                try {
                                    int index = 0;
                                    // The first picked date creates the shared map at index 0.
                                    // Later picks add to or overwrite entries in that same map.
                                    if (dateData.size() > index) {
                                        dateData.get(index).put(inwardFeildsDO.inwardFeildID, calendar.getTime().getTime());
                                    } else {
                                        HashMap<Integer, Long> map = new HashMap<Integer, Long>();
                                        map.put(inwardFeildsDO.inwardFeildID, calendar.getTime().getTime());
                                        dateData.add(map);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };

                        DatePickerDialog datePickerDialog = new DatePickerDialog(AddInward.this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.show();
                        // Dates after the current moment cannot be picked.
                        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    }
                });
            }

            firstView.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // Clearing the field stores "" rather than null. Any text removes the compound
                    // drawable set on the input.
                    if (editable.toString().length() > 0) {
                        inwardFeildsDO.value = editable.toString();
                        input
                               .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        // The CDD number is kept separately whenever the field name contains
                        // "Physical CDD No".
                        if (inwardFeildsDO.feildName.contains("Physical CDD No")) {

                            CddNo = editable.toString();
                        }
                    } else {
                        inwardFeildsDO.value = "";
                    }
                }
            });
            // Registers the input under its field ID so it can be looked up later by ID.
            errorViewHashMap.put(inwardFeildsDO.inwardFeildID, input);
            textInputLayout.setHint(inwardFeildsDO.feildName);

            headerContainer.addView(firstView);
        } else if (inwardFeildsDO.feildType.equalsIgnoreCase("DropDown")) {
            child = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) child.findViewById(R.id.header);
            Button button = (Button) child.findViewById(R.id.touch);
            LinearLayout headerContainer = (LinearLayout) child.findViewById(R.id.headerContainer);
            LinearLayout headerContent = (LinearLayout) child.findViewById(R.id.headerContent);
            LinearLayout sep = (LinearLayout) child.findViewById(R.id.sep);
            ImageButton addMore = (ImageButton) child.findViewById(R.id.addMore);
            RelativeLayout addMoreLayout = (RelativeLayout) child.findViewById(R.id.addMoreLayout);

            if (inwardFeildsDO.depth != 1) {
                header.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
            }
            header.setText(inwardFeildsDO.feildName);
            // Nested headers get a smaller font, black text and no separator. Top-level headers
            // keep the separator and get padding on all sides.
            if (inwardFeildsDO.depth > 1) {
                header.setTextSize(getResources().getDimension(R.dimen.form_radio_button_font_size));
                sep.setVisibility(View.GONE);
                header.setTextColor(Color.BLACK);
                headerContent.setPadding(0, (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
            } else {
                CustomTypeface customTypeface = new CustomTypeface(AddInward.this);
                header.setTypeface(customTypeface.roboto_regular, Typeface.NORMAL);
                headerContent.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            }

            // Dropdown options are built by addGodownContent into headerContainer.
            addGodownContent(headerContainer, inwardFeildsDO, container, position);
        } else if (inwardFeildsDO.feildType.equalsIgnoreCase("Label")) {
            child = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) child.findViewById(R.id.header);
            Button button = (Button) child.findViewById(R.id.touch);
            LinearLayout headerContainer = (LinearLayout) child.findViewById(R.id.headerContainer);
            LinearLayout headerContent = (LinearLayout) child.findViewById(R.id.headerContent);
            LinearLayout sep = (LinearLayout) child.findViewById(R.id.sep);
            ImageButton addMore = (ImageButton) child.findViewById(R.id.addMore);
            RelativeLayout addMoreLayout = (RelativeLayout) child.findViewById(R.id.addMoreLayout);

            if (inwardFeildsDO.depth != 1) {
                header.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
            }
            header.setText(inwardFeildsDO.feildName);
            if (inwardFeildsDO.depth > 1) {
                header.setTextSize(getResources().getDimension(R.dimen.form_radio_button_font_size));
                sep.setVisibility(View.GONE);

                header.setTextColor(Color.BLACK);
                headerContent.setPadding(0, (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
            } else {
                CustomTypeface customTypeface = new CustomTypeface(AddInward.this);
                header.setTypeface(customTypeface.roboto_regular, Typeface.NORMAL);
                headerContent.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            }

            // A Label with no sub-fields shows only its header.
            if (inwardFeildsDO.totalSubCats > 0) {
                addDynamicContent(headerContainer, inwardFeildsDO, container, position);
            }
        } else if (inwardFeildsDO.feildType.equalsIgnoreCase("Char") | inwardFeildsDO.feildType.equalsIgnoreCase("Date") | inwardFeildsDO.feildType.equalsIgnoreCase("Numeric") | inwardFeildsDO.feildType.equalsIgnoreCase("Integer")) {
            child = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            final TextInputLayout textInputLayout = (TextInputLayout) child.findViewById(R.id.textInputLayout);
            final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) child.findViewById(R.id.input);

            if (inwardFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if (inwardFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (inwardFeildsDO.feildType.equalsIgnoreCase("Date")) {
                // This nested date field opens no picker; a tap only shows a toast.
                input.setFocusable(false);
                input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(AddInward.this, "Select Date Please...", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            if (isDraft && draftData.containsKey(inwardFeildsDO.inwardFeildID)) {
                inwardFeildsDO.value = draftData.get(inwardFeildsDO.inwardFeildID);
                // As above, the draft text is set before the watcher is attached, so value is
                // assigned directly here.
                input.setText(draftData.get(inwardFeildsDO.inwardFeildID).toString());
            }

            child.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (editable.toString().length() > 0) {
                        inwardFeildsDO.value = editable.toString();
                        input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        inwardFeildsDO.value = "";
                    }
                }
            });
            errorViewHashMap.put(inwardFeildsDO.inwardFeildID, input);
            textInputLayout.setHint(inwardFeildsDO.feildName);
        } else if (inwardFeildsDO.feildType.equalsIgnoreCase("Toggle") && inwardFeildsDO.depth == 1) {
            child = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) child.findViewById(R.id.header);
            header.setVisibility(View.GONE);
            LinearLayout headerContainer = (LinearLayout) child.findViewById(R.id.headerContainer);
            LinearLayout layout = (LinearLayout) child.findViewById(R.id.headerContent);
            LinearLayout layout1 = (LinearLayout) child.findViewById(R.id.sep);

            View firstView = getLayoutInflater().inflate(R.layout.layout_toggle, container, false);
            final LinearLayout toggleContainer = (LinearLayout) firstView.findViewById(R.id.toggleContainer);
            RobotoRegularTextView name = (RobotoRegularTextView) firstView.findViewById(R.id.name);
            ToggleButton toggleButton = (ToggleButton) firstView.findViewById(R.id.toggleButton);
            // The value defaults to false so an untouched toggle still holds a boolean.
            inwardFeildsDO.value = false;
            name.setText(inwardFeildsDO.feildName);
            firstView.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        inwardFeildsDO.value = true;
                        if (inwardFeildsDO.totalSubCats > 0) {
                            toggleContainer.setVisibility(View.VISIBLE);
                            // Child fields are looked up one depth below the toggle under its own
                            // field ID. Only input-type children are built, by calling
                            // addChildView recursively into toggleContainer.
                            Set<String> fileTypes = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).keySet();
                            for (String type : fileTypes) {
                                if (type.equalsIgnoreCase("Numeric") || type.equalsIgnoreCase("Char") || type.equalsIgnoreCase("Date") || type.equalsIgnoreCase("Integer")) {
                                    ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).get(type);
                                    // The container is emptied before children are added, so
                                    // checking again does not stack duplicate views.
                                    toggleContainer.removeAllViews();
                                    for (int l = 0; l < info.size(); l++) {
                                        InwardFeildsDO infoData = info.get(l);
                                        addChildView(infoData, toggleContainer, container, position);
                                    }
                                }
                            }
                        }
                    } else {
                        // Unchecking hides the children and sets every child value of every type
                        // to null. Hidden answers are therefore not kept, although the views
                        // remain.
                        inwardFeildsDO.value = false;
                        if (inwardFeildsDO.totalSubCats > 0) {
                            toggleContainer.setVisibility(View.GONE);
                            Set<String> fileTypes = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).keySet();
                            for (String type : fileTypes) {
                                ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).get(type);
                                for (int l = 0; l < info.size(); l++) {
                                    info.get(l).value = null;
                                }
                            }
                        }
                    }
                }
            });
            // The toggle starts unchecked with value false. Restoring a checked draft here fires
            // the listener above, which builds and shows the child fields. Restoring false changes
            // nothing.
            if (isDraft && draftData.containsKey(inwardFeildsDO.inwardFeildID)) {
                inwardFeildsDO.value = Boolean.parseBoolean(draftData.get(inwardFeildsDO.inwardFeildID).toString());
                toggleButton.setChecked(Boolean.parseBoolean(draftData.get(inwardFeildsDO.inwardFeildID).toString()));
            }
            headerContainer.addView(firstView);
        } else if (inwardFeildsDO.feildType.equalsIgnoreCase("Toggle")) {
            child = getLayoutInflater().inflate(R.layout.layout_toggle, container, false);
            final LinearLayout toggleContainer = (LinearLayout) child.findViewById(R.id.toggleContainer);
            RobotoRegularTextView name = (RobotoRegularTextView) child.findViewById(R.id.name);
            ToggleButton toggleButton = (ToggleButton) child.findViewById(R.id.toggleButton);
            // Same as the depth-1 toggle but inflated directly, without the layout_text wrapper.
            inwardFeildsDO.value = false;
            name.setText(inwardFeildsDO.feildName);
            child.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
            toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        inwardFeildsDO.value = true;
                        if (inwardFeildsDO.totalSubCats > 0) {
                            toggleContainer.setVisibility(View.VISIBLE);
                            Set<String> fileTypes = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).keySet();
                            for (String type : fileTypes) {
                                if (type.equalsIgnoreCase("Numeric") || type.equalsIgnoreCase("Char") || type.equalsIgnoreCase("Date") || type.equalsIgnoreCase("Integer")) {
                                    ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).get(type);
                                    toggleContainer.removeAllViews();
                                    for (int l = 0; l < info.size(); l++) {
                                        InwardFeildsDO infoData = info.get(l);
                                        addChildView(infoData, toggleContainer, container, position);
                                    }
                                }
                            }
                        }
                    } else {
                        inwardFeildsDO.value = false;
                        if (inwardFeildsDO.totalSubCats > 0) {
                            toggleContainer.setVisibility(View.GONE);
                            Set<String> fileTypes = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).keySet();
                            for (String type : fileTypes) {
                                ArrayList<InwardFeildsDO> info = listLinkedHashMap.get(inwardFeildsDO.pageNo).get(inwardFeildsDO.depth + 1).get(inwardFeildsDO.inwardFeildID).get(type);
                                for (int l = 0; l < info.size(); l++) {
                                    info.get(l).value = null;
                                }
                            }
                        }
                    }
                }
            });
            // Restoring a checked draft fires the listener attached above, which builds the child
            // fields. That listener must be attached before this line.
            if (isDraft && draftData.containsKey(inwardFeildsDO.inwardFeildID)) {
                inwardFeildsDO.value = Boolean.parseBoolean(draftData.get(inwardFeildsDO.inwardFeildID).toString());
                toggleButton.setChecked(Boolean.parseBoolean(draftData.get(inwardFeildsDO.inwardFeildID).toString()));
            }
        }

        // Types and depths that match no branch leave child null, so nothing is added.
        if (child != null) {
            parentView.addView(child);
        }
    }



    /**
     * Input filter that limits a numeric field to a number of digits before and after the decimal
     * point.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // The check runs on the text already in the field (dest), before the new characters go
            // in. Returning "" drops the insertion and returning null keeps it. For (9, 3) the
            // pattern is [0-9]{0,8}+((\.[0-9]{0,2})?)||(\.)?, so existing text may hold up to 8
            // whole digits and 2 decimals. One more keystroke is still accepted, which allows up
            // to 9 and 3. The empty middle alternative means an empty field always matches.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0,"
                    + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }

    }
}
