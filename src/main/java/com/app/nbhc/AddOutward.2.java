package com.app.nbhc;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.OutwardFieldsDO;
import com.app.nbhc.dataObjects.TXNImagesDO;
import com.app.nbhc.datalayer.TXNImagesDA;
import com.app.nbhc.utilities.CustomTypeface;
import com.app.nbhc.utilities.CustomizedRodotoRegularEditText;
import com.app.nbhc.utilities.RobotoRegularTextView;
import com.app.nbhc.webaccess.StringUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddOutward extends BaseActivity {
    private int size = 0;

    static long totalNumberofBagsDB = 0;
    OutwardFieldsDO stackdetailrpt;

    // Rejects input once the current text no longer fits the allowed integer/decimal digit counts
    public class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // The check runs on the text before the edit, so each limit allows one more digit than
            // its quantifier. With (9, 3) the pattern allows {0,8} integer digits and {0,2}
            // decimal digits. "12345678" still matches, so a ninth digit is accepted. "123456789"
            // no longer matches, so further keys are dropped. An empty field and a lone "." also
            // match.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0,"
                    + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Only dest is matched, not the text the edit would produce. Returning "" puts nothing
            // in place of the incoming text, and null keeps it. A deletion arrives with an empty
            // source, so returning "" still lets it delete.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches()) {
                return "";
            }

            return null;
        }

    }

    /**
     * Builds the view for one form field according to its feildType and appends it to parentView.
     * Label and Label-Repeat fields build their children through addDynamicContent, and Toggle
     * fields through this method when checked. container and position are handed down unchanged to
     * those child builds.
     */
    public void addChildView(OutwardFieldsDO whirFeildsDO, final LinearLayout parentView, final LinearLayout container, final int position) {
        View view = null;

        if (whirFeildsDO.feildType.equalsIgnoreCase("LabelImage")) {
            view = getLayoutInflater().inflate(R.layout.image_layout, container, false);
            TextView header = (TextView) view.findViewById(R.id.image_header);
            final GridView image_grid = (GridView) view.findViewById(R.id.image_grid);
            header.setText(whirFeildsDO.feildName);
            if (whirFeildsDO.totalSubCats > 0) {
                // Children of a field sit one depth deeper, looked up by page, depth + 1, parent
                // field id and then field type. Every level must exist, since a missing key yields
                // null and the chained get fails.
                Set<String> fileTypes = (listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1)).get(whirFeildsDO.outwardFeildID).keySet();
                for (String type : fileTypes) {
                    if (type.equalsIgnoreCase("Image")) {
                        imageData = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(type);

                        if (isDraft) {

                            // The stored images are read off the UI thread, and the grid is
                            // updated through runOnUiThread because views may only be touched
                            // there.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Stored images are copied into imageData by position, so
                                    // imageData must hold at least as many entries as there are
                                    // stored images for guid.
                                    ArrayList<TXNImagesDO> images = new TXNImagesDA().getImages(guid);
                                    for (int j = 0; j < images.size(); j++) {
                                        TXNImagesDO txnImagesDO = images.get(j);
                                        imageData.get(j).imagePath = txnImagesDO.IMGPATH;
                                        imageData.get(j).imageuuid = txnImagesDO.imguuid;
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (imageData != null && imageData.size() > 0) {
                                                image_grid.setAdapter(imageAdapter);
                                                // The grid shows three per row, so count is the
                                                // ceiling of size / 3. For example, 7 images give 2
                                                // + 1 = 3 rows and a height of 3 × (size +
                                                // text_height) + 3 × 6 pixels.
                                                int count = imageData.size() / 3;
                                                int div = imageData.size() % 3;
                                                if (div > 0) {
                                                    count = count + 1;
                                                }
                                                image_grid.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.text_height)) * count + (count * 6);
                                            }
                                        }
                                    });
                                }
                            }).start();

                        } else {
                            if (imageData != null && imageData.size() > 0) {
                                image_grid.setAdapter(imageAdapter);
                                // The grid shows three per row, so count is the ceiling of size /
                                // 3. For example, 4 images give 2 rows and a height of 2 × (size +
                                // text_height) + 12 pixels.
                                int count = imageData.size() / 3;
                                if ((imageData.size() % 3) > 0) {
                                    count = count + 1;
                                }
                                image_grid.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.text_height)) * count + (count * 6);
                            }
                            for (int j = 0; j < imageData.size(); j++) {

                                // Outside drafts every image slot gets a fresh UUID, replacing
                                // whatever it held.
                                imageData.get(j).imageuuid = StringUtils.getUniqueUUID();
                            }
                        }
                    }

                }
            }
        } else if (whirFeildsDO.feildType.equalsIgnoreCase("Char") | whirFeildsDO.feildType.equalsIgnoreCase("Date") | whirFeildsDO.feildType.equalsIgnoreCase("Numeric") | whirFeildsDO.feildType.equalsIgnoreCase("Integer") && whirFeildsDO.depth == 1) {
            view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) view.findViewById(R.id.header);

            header.setVisibility(View.GONE);

            // parse(String) stops once this pattern is satisfied. The time the picker appends is
            // therefore ignored, and a restored date becomes midnight of that day in the default
            // time zone.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            final LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.headerContent);
            LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.sep);

            View firstView = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            TextInputLayout textInputLayout = (TextInputLayout) firstView.findViewById(R.id.textInputLayout);
            final CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) firstView.findViewById(R.id.input);
            // Draft text is restored before the TextWatcher is attached, so value has to be set
            // here directly rather than by the watcher.
            if (isDraft && draftData.containsKey(whirFeildsDO.outwardFeildID)) {
                whirFeildsDO.value = draftData.get(whirFeildsDO.outwardFeildID);
                input.setText(draftData.get(whirFeildsDO.outwardFeildID).toString());
            }
            if (whirFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if (whirFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (whirFeildsDO.feildType.equalsIgnoreCase("Date")) {
                // Not focusable, so a tap opens the date picker instead of the keyboard.
                input.setFocusable(false);
                if (isDraft) {
                    try {

                        // dateData must already hold a map at index 0. A missing draft entry or an
                        // unparsable value throws inside the try and is only printed, leaving
                        // dateData unchanged.
                        dateData.get(0).put(whirFeildsDO.outwardFeildID, sdf.parse(draftData.get(whirFeildsDO.outwardFeildID).toString()).getTime());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                input.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        final Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, monthOfYear);
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                calendar.set(Calendar.HOUR,0);
                                calendar.set(Calendar.MINUTE,0);
                                calendar.set(Calendar.SECOND,0);
                                calendar.set(Calendar.MILLISECOND,0);
                                // The picked date is written with a 12-hour clock time. The draft
                                // reload reads back only the yyyy-MM-dd part.
                                String myFormat = "yyyy-MM-dd hh:mm:ss";
                                SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

                                input.setText(sdf.format(calendar.getTime()));
                            }
                        };
                        // The picker always opens on today's date, not on the date already in the
                        // field.
                        new DatePickerDialog(AddOutward.this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

                    }
                });
            }
            firstView.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            input.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // value mirrors the text, and an emptied field stores "" rather than null. Any
                    // compound drawable on the field is removed once it holds text.
                    if (s.toString().length() > 0) {
                        whirFeildsDO.value = s.toString();
                        input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        whirFeildsDO.value = "";
                    }
                }
            });
            // The input is registered under its field id. A later field with the same id replaces
            // the entry.
            errorViewHashMap.put(whirFeildsDO.outwardFeildID, input);
            textInputLayout.setHint(whirFeildsDO.feildName);
            headerContainer.addView(firstView);
        } else if (whirFeildsDO.feildType.equalsIgnoreCase("Label-Repeat")) {
            view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) view.findViewById(R.id.header);
            Button button = (Button) view.findViewById(R.id.touch);
            final LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            LinearLayout headerContent = (LinearLayout) view.findViewById(R.id.headerContent);
            final LinearLayout sep = (LinearLayout) view.findViewById(R.id.sep);

            final ImageButton addMore = (ImageButton) view.findViewById(R.id.addMore);
            RelativeLayout addMoreLayout = (RelativeLayout) view.findViewById(R.id.addMoreLayout);
            if (whirFeildsDO.depth != 1) {
                header.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
            }
            // Keeps a reference to the "Stack Details" field; the name match ignores case.
            if (whirFeildsDO.feildName.equalsIgnoreCase("Stack Details")) {
                stackdetailrpt = whirFeildsDO;
            }

            if (whirFeildsDO.feildType.equalsIgnoreCase("Label-Repeat")) {
                addMoreLayout.setVisibility(View.VISIBLE);
                addMore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Toast.makeText(AddOutward.this, "Added", Toast.LENGTH_SHORT).show();

                        // Pages are counted from 1 up to pageData.size().
                        for (int j = 1; j <= pageData.size(); j++) {

                            for (int i = 1; i <= 5; i++) {
                                for (int l = 1; l < 100; l++) {
                                    setRepeatedMoreValue(j, i, 0, StringUtils.getUniqueUUID());
                                }
                            }
                        }
                        addDynamicContent(headerContainer, whirFeildsDO, container, position, true);
                    }


                });

                // If godowns is null, godownLength keeps whatever value it already had.
                if (godowns != null) {
                    godownLength = godowns.size();
                }
                // one extra repeated block for every godown after the first
                for (int z = 1; z < godownLength; z++) {
                    // Each simulated click also shows the "Added" toast. These blocks are added
                    // before the initial repeated block built further down.
                    addMore.performClick();
                }

            }


            header.setText(whirFeildsDO.feildName);
            if (whirFeildsDO.depth > 1) {
                header.setTextSize(getResources().getDimension(R.dimen.form_radio_button_font_size));
                sep.setVisibility(View.GONE);
                header.setTextColor(Color.BLACK);
                headerContent.setPadding(0, (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
            } else {
                header.setTypeface(new CustomTypeface(this).roboto_regular, 0);
                headerContent.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            }

            // Child fields are built only when totalSubCats is positive. The boolean passed on
            // marks the block as repeatable.
            if (whirFeildsDO.totalSubCats > 0) {

                if (whirFeildsDO.feildType.equalsIgnoreCase("Label-Repeat")) {
                    addDynamicContent(headerContainer, whirFeildsDO, container, position, true);
                } else {
                    addDynamicContent(headerContainer, whirFeildsDO, container, position, false);
                }
            }
        } else if (whirFeildsDO.feildType.equalsIgnoreCase("Label")) {
            view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
            TextView header = (TextView) view.findViewById(R.id.header);
            Button button = (Button) view.findViewById(R.id.touch);
            final LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
            LinearLayout headerContent = (LinearLayout) view.findViewById(R.id.headerContent);
            final LinearLayout sep = (LinearLayout) view.findViewById(R.id.sep);

            final ImageButton addMore = (ImageButton) view.findViewById(R.id.addMore);
            RelativeLayout addMoreLayout = (RelativeLayout) view.findViewById(R.id.addMoreLayout);
            if (whirFeildsDO.depth != 1) {
                header.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
            }
            if (whirFeildsDO.feildType.equalsIgnoreCase("Label-Repeat")) {
                addMoreLayout.setVisibility(View.VISIBLE);
                addMore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Toast.makeText(AddOutward.this, "Added", Toast.LENGTH_SHORT).show();

                        for (int j = 1; j <= pageData.size(); j++) {
                            setRepeatedMoreValue(j, 1, 0, StringUtils.getUniqueUUID());
                        }
                        addDynamicContent(headerContainer, whirFeildsDO, container, position, true);
                    }


                });

            }

            header.setText(whirFeildsDO.feildName);
            // Labels named after enquiry properties get the enquiry value appended. For CAD/SR No
            // the two numbers are joined with no separator.
            if (whirFeildsDO.feildName.equalsIgnoreCase("CAD/SR No")) {
                header.setText(header.getText() + " : " + enquiryDo.cadNumber + enquiryDo.srno);
            } else if (whirFeildsDO.feildName.equalsIgnoreCase("Commodity")) {
                header.setText(header.getText() + " : " + enquiryDo.commodity);
            } else if (whirFeildsDO.feildName.equalsIgnoreCase("No. of Bags")) {
                header.setText(header.getText() + " : " + enquiryDo.noofBags);
            } else if (whirFeildsDO.feildName.equalsIgnoreCase("Weight")) {
                header.setText(header.getText() + " : " + enquiryDo.weight);
            } else if (whirFeildsDO.feildName.equalsIgnoreCase("Shed/Chamber Name")) {
                header.setText(header.getText() + " : " + enquiryDo.godownName);
            } else if (whirFeildsDO.feildName.equalsIgnoreCase("Delivery Agent")) {
                header.setText(header.getText() + " : ");
            }

            // This field is static, so it is shared by every instance. Each Label field built
            // writes the same enquiry value here.
            totalNumberofBagsDB = enquiryDo.noofBags ;

            if (whirFeildsDO.depth > 1) {
                header.setTextSize(getResources().getDimension(R.dimen.form_radio_button_font_size));
                sep.setVisibility(View.GONE);
                header.setTextColor(Color.BLACK);
                // Depth 3 labels get no top padding on their content.
                if (whirFeildsDO.depth != 3) {
                    headerContent.setPadding(0, (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
                }
            } else {
                header.setTypeface(new CustomTypeface(this).roboto_regular, 0);
                headerContent.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
            }

            if (whirFeildsDO.totalSubCats > 0) {

                if (whirFeildsDO.feildType.equalsIgnoreCase("Label-Repeat")) {
                    addDynamicContent(headerContainer, whirFeildsDO, container, position, true);
                } else {
                    addDynamicContent(headerContainer, whirFeildsDO, container, position, false);
                }
            }
        } else if (whirFeildsDO.feildType.equalsIgnoreCase("Char") | whirFeildsDO.feildType.equalsIgnoreCase("Date") | whirFeildsDO.feildType.equalsIgnoreCase("Numeric") | whirFeildsDO.feildType.equalsIgnoreCase("Integer") | whirFeildsDO.feildType.equalsIgnoreCase("Calc")) {
            view = getLayoutInflater().inflate(R.layout.input_layout, parentView, false);
            TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
            CustomizedRodotoRegularEditText input = (CustomizedRodotoRegularEditText) view.findViewById(R.id.input);
            if (whirFeildsDO.feildType.equalsIgnoreCase("Numeric")) {
                input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 3)});
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if (whirFeildsDO.feildType.equalsIgnoreCase("Integer")) {
                input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (whirFeildsDO.feildType.equalsIgnoreCase("Date")) {
                input.setFocusable(false);
                input.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Toast.makeText(AddOutward.this, "Select Date Please...", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (whirFeildsDO.feildType.equalsIgnoreCase("Calc")) {
                // Calc fields are read-only and picked by a substring of their name, first match
                // first. The inputs are kept in members so their text can be set from elsewhere.
                if (whirFeildsDO.feildName.indexOf("No. of Bags (Mother)") > -1) {
                    input.setFocusable(false);
                    TotalNoOfBagsFld = input;
                } else if (whirFeildsDO.feildName.indexOf("Weight (Mother) in MT") > -1) {
                    input.setFocusable(false);
                    TotalWeightFld = input;
                } else if (whirFeildsDO.feildName.indexOf("Shortfall Weight") > -1) {
                    input.setFocusable(false);
                    inputShortfall = input;
                } else if (whirFeildsDO.feildName.indexOf("Excess Weight") > -1) {
                    input.setFocusable(false);
                    inputExcess = input;
                }

            }
            // Draft text is restored before the TextWatcher is attached, so value is set here
            // directly rather than by the watcher.
            if (isDraft && draftData.containsKey(whirFeildsDO.outwardFeildID)) {
                whirFeildsDO.value = draftData.get(whirFeildsDO.outwardFeildID);
                input.setText(draftData.get(whirFeildsDO.outwardFeildID).toString());
            }
            view.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
            input.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (s.toString().length() > 0) {

                        whirFeildsDO.value = s.toString();
                        input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        whirFeildsDO.value = "";

                    }
                }
            });
            errorViewHashMap.put(whirFeildsDO.outwardFeildID, input);
            textInputLayout.setHint(whirFeildsDO.feildName);
        } else if (whirFeildsDO.feildType.equalsIgnoreCase("Toggle")) {
            if (whirFeildsDO.feildType.equalsIgnoreCase("Toggle")) {
                view = getLayoutInflater().inflate(R.layout.layout_text, container, false);
                TextView header = (TextView) view.findViewById(R.id.header);
                header.setVisibility(View.GONE);
                final LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.headerContainer);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.headerContent);
                LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.sep);


                View firstView = getLayoutInflater().inflate(R.layout.layout_toggle, container, false);
                final LinearLayout toggleContainer = (LinearLayout) firstView.findViewById(R.id.toggleContainer);
                RobotoRegularTextView name = (RobotoRegularTextView) firstView.findViewById(R.id.name);
                ToggleButton toggleButton = (ToggleButton) firstView.findViewById(R.id.toggleButton);
                // A toggle starts as false; the draft restore below may override it.
                whirFeildsDO.value = false;
                name.setText(whirFeildsDO.feildName);
                if (whirFeildsDO.depth != 1) {
                    layout1.setVisibility(View.GONE);
                    firstView.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0);
                } else {
                    firstView.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright), (int) getResources().getDimension(R.dimen.form_padding_leftright));
                }

                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            whirFeildsDO.value = true;
                            if (whirFeildsDO.totalSubCats > 0) {
                                toggleContainer.setVisibility(View.VISIBLE);

                                Set<String> fileTypes = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).keySet();
                                for (String type : fileTypes) {
                                    if (type.equalsIgnoreCase("Numeric") || type.equalsIgnoreCase("Char") || type.equalsIgnoreCase("Date") || type.equalsIgnoreCase("Integer")) {
                                        final ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(type);
                                        // Each matching type clears the container before adding
                                        // its fields. If several types sit under this toggle, only
                                        // the last one in the map's key order stays. Children are
                                        // rebuilt on every check.
                                        toggleContainer.removeAllViews();
                                        for (int l = 0; l < info.size(); l++) {
                                            OutwardFieldsDO infoData = info.get(l);
                                            addChildView(infoData, toggleContainer, container, position);
                                        }
                                    } else if (type.equalsIgnoreCase("Label")) {
                                        final ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(type);
                                        toggleContainer.removeAllViews();
                                        for (int l = 0; l < info.size(); l++) {
                                            OutwardFieldsDO infoData = info.get(l);
                                            addChildView(infoData, toggleContainer, container, position);
                                        }
                                    }
                                }
                            }

                        } else {
                            // Unchecking nulls the value of every child of every type under this
                            // toggle, so hidden answers are not kept. The child views stay in the
                            // hidden container.
                            whirFeildsDO.value = false;
                            if (whirFeildsDO.totalSubCats > 0) {
                                toggleContainer.setVisibility(View.GONE);

                                Set<String> fileTypes = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).keySet();
                                for (String type : fileTypes) {
                                    final ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(type);
                                    for (int l = 0; l < info.size(); l++) {
                                        OutwardFieldsDO infoData = info.get(l);
                                        infoData.value = null;
                                    }
                                }
                            }
                        }
                    }
                });

                // The listener is attached above, so setChecked(true) fires it and builds the
                // child fields. A saved false leaves the button unchanged, so no callback runs and
                // value stays false.
                if (isDraft && draftData.containsKey(whirFeildsDO.outwardFeildID)) {
                    whirFeildsDO.value = Boolean.parseBoolean(draftData.get(whirFeildsDO.outwardFeildID).toString());
                    toggleButton.setChecked(Boolean.parseBoolean(draftData.get(whirFeildsDO.outwardFeildID).toString()));
                }

                headerContainer.addView(firstView);
            } else if (whirFeildsDO.feildType.equalsIgnoreCase("Toggle")) {
                view = getLayoutInflater().inflate(R.layout.layout_toggle, container, false);
                final LinearLayout toggleContainer = (LinearLayout) view.findViewById(R.id.toggleContainer);
                RobotoRegularTextView name = (RobotoRegularTextView) view.findViewById(R.id.name);
                ToggleButton toggleButton = (ToggleButton) view.findViewById(R.id.toggleButton);
                whirFeildsDO.value = false;
                name.setText(whirFeildsDO.feildName);
                view.setPadding((int) getResources().getDimension(R.dimen.form_padding_leftright), 0, 0, 0);
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            whirFeildsDO.value = true;
                            if (whirFeildsDO.totalSubCats > 0) {
                                toggleContainer.setVisibility(View.VISIBLE);

                                Set<String> fileTypes = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).keySet();
                                for (String type : fileTypes) {
                                    if (type.equalsIgnoreCase("Numeric") || type.equalsIgnoreCase("Char") || type.equalsIgnoreCase("Date") || type.equalsIgnoreCase("Integer")) {
                                        final ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(type);
                                        toggleContainer.removeAllViews();
                                        for (int l = 0; l < info.size(); l++) {
                                            OutwardFieldsDO infoData = info.get(l);
                                            addChildView(infoData, toggleContainer, container, position);
                                        }
                                    } else if (type.equalsIgnoreCase("Label")) {
                                        final ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(type);
                                        toggleContainer.removeAllViews();
                                        for (int l = 0; l < info.size(); l++) {
                                            OutwardFieldsDO infoData = info.get(l);
                                            addChildView(infoData, toggleContainer, container, position);
                                        }
                                    }
                                }
                            }

                        } else {
                            whirFeildsDO.value = false;
                            if (whirFeildsDO.totalSubCats > 0) {
                                toggleContainer.setVisibility(View.GONE);

                                Set<String> fileTypes = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).keySet();
                                for (String type : fileTypes) {
                                    final ArrayList<OutwardFieldsDO> info = listLinkedHashMap.get(whirFeildsDO.pageNo).get(whirFeildsDO.depth + 1).get(whirFeildsDO.outwardFeildID).get(type);
                                    for (int l = 0; l < info.size(); l++) {
                                        OutwardFieldsDO infoData = info.get(l);
                                        infoData.value = null;
                                    }
                                }
                            }
                        }
                    }
                });
                if (isDraft && draftData.containsKey(whirFeildsDO.outwardFeildID)) {
                    whirFeildsDO.value = Boolean.parseBoolean(draftData.get(whirFeildsDO.outwardFeildID).toString());
                    toggleButton.setChecked(Boolean.parseBoolean(draftData.get(whirFeildsDO.outwardFeildID).toString()));
                }
            }

        }

        // A field type matched by no branch leaves view null, and nothing is added.
        if (view != null) {
            parentView.addView(view);
        }

    }


    private EnquiryDo enquiryDo;
    private String imagePath;
    private ArrayList<OutwardFieldsDO> imageData;
    private ArrayList<GodownDO> godowns;
    private ArrayList<LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>>> pageData;
    /**
     * Nested as page number, then depth, then parent field id, then field type, then the fields of
     * that type.
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>>> listLinkedHashMap;
    private WeakHashMap<Integer, Object> errorViewHashMap;
    /**
     * Saved field values keyed by field id; they are read back through toString().
     */
    private HashMap<Integer, Object> draftData = new HashMap<Integer, Object>();
    /**
     * Only the first map is used here. It maps field id to the epoch milliseconds of a restored
     * draft date.
     */
    private ArrayList<HashMap<Integer, Long>> dateData = new ArrayList<HashMap<Integer, Long>>();
    private CustomizedRodotoRegularEditText TotalNoOfBagsFld;
    private CustomizedRodotoRegularEditText TotalWeightFld;
    private CustomizedRodotoRegularEditText inputExcess;
    private CustomizedRodotoRegularEditText inputShortfall;
    private ImageAdapter imageAdapter;
    private String guid;

    int godownLength = 0;

    private boolean isDraft = false;

}
