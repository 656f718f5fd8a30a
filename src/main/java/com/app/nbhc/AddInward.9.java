package com.app.nbhc;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.app.nbhc.dataObjects.InwardFeildsDO;
import com.app.nbhc.datalayer.CMSPDocImagesDA;
import com.app.nbhc.httpimage.HttpImageManager;
import com.app.nbhc.utilities.CustomizedRodotoRegularEditText;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

public class AddInward extends BaseActivity {

    private String CaseId;
    /**
     * Outer key is the 1-based page number. The pager reads inner keys 1 and then 0, then walks
     * the field-type keys in insertion order, so fields render in the order they were put in.
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<InwardFeildsDO>>>>> listLinkedHashMap;
    private ArrayList<LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<InwardFeildsDO>>>>> pageData;
    private int size = 0;
    private String tmpPath;
    private ImageAdapter imageAdapter;
    private ArrayList<InwardFeildsDO> imageData;
    long capturedMillies = 0l;
    /**
     * Index in imageData of the field whose photo is being captured; -1 until a field image is
     * tapped.
     */
    private int SELECTED_POSITION = -1;
    int ImagesSize = 0;
    ArrayList<JSONObject> CadImagesData;
    HashMap<Integer, JSONObject> CDDImagesjsonobj;
    HashMap<Integer, JSONObject> WBImagesjsonObj;
    HashMap<Integer, JSONObject> InsuranceImagesjsonobj;
    HashMap<Integer, JSONObject> IndemnityImgsjsonobj;
    private GridView DocUploadGridView;
    List<Bitmap> WBImagesList = new ArrayList<Bitmap>();
    List<String> DocNamesList = new ArrayList<String>();
    /**
     * Static, so one value is shared by every instance. It is rebuilt from scratch on each call to
     * saveDocImageJsonObj.
     */
    public static JSONObject resDocImagesObj;
    private String imagePath;
    private static CustomizedRodotoRegularEditText inputEditCalc;
    private static CustomizedRodotoRegularEditText inputEditTotalBags;
    private static CustomizedRodotoRegularEditText inputEditAvgBagWeight;
    static double totalBags = 0;
    static double overallAvgWeight = 0;
    boolean isDocImagesUploading = false;

    /*
   This method is used to bind adapter for imageHolder View
    */
    private void ExecuteWeighmentImgAdapter2() {
        System.out.println("THE RESULT DOC IMAGES DATA22222 : " + WBImagesList + "===" + DocNamesList);
        if (WBImagesList.size() > 0) {
            ImagesSize = WBImagesList.size();
            DocUploadGridView.setVisibility(View.VISIBLE);
            CustomImageAdapter3 imageAdapter = new CustomImageAdapter3(this, WBImagesList, DocNamesList);
            DocUploadGridView.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
            ViewGroup.LayoutParams params = DocUploadGridView.getLayoutParams();
            // Grid height steps with the image count, in pixels: 1–3 images get 185, 4–6 get 370,
            // and 7 or more are capped at 600.
            if (WBImagesList.size() <= 3) {
                params.height = 185;
            } else if ((WBImagesList.size() <= 6)) {
                params.height = 370;
            } else if ((WBImagesList.size() > 6)) {
                params.height = 600;
            }
            DocUploadGridView.setLayoutParams(params);
            imageAdapter.notifyDataSetChanged();
        } else {
            // With no images left, the count, the CDD, weighment and insurance maps and both lists
            // are reset, and the grid is hidden. The indemnity map is kept.
            ImagesSize = 0;
            WBImagesjsonObj.clear();
            InsuranceImagesjsonobj.clear();
            CDDImagesjsonobj.clear();
            WBImagesList.clear();
            DocNamesList.clear();
            DocUploadGridView.setVisibility(View.GONE);
        }
    }

    public String getRealPathFromCameraURI(Uri contentUri) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // managedQuery ties the cursor's lifecycle to this activity. Any failure, including a
            // null cursor or a missing DATA column, falls back to the Uri's own path.
            Cursor cursor = managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return contentUri.getPath();
        }
    }

    /*
  This method is used to load Bitmap for Image
   */
    public void bindImage(final String selectedImagePath, final ImageView image) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(selectedImagePath)) {
                    Uri uri = Uri.parse(selectedImagePath);
                    // The tag is set before the load request so the view is marked even when no
                    // bitmap comes back yet. Only a non-null result is applied here; otherwise the
                    // view keeps whatever it showed.
                    image.setTag(1);
                    if (uri != null) {
                        Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, image, selectedImagePath));
                        if (bitmap != null) {
                            image.setImageBitmap(bitmap);
                        }
                    }
                }
            }
        });

    }

    /*
   This method compresses the image to JPEG bytes, inserts it into the media store and returns its Uri
    */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /*
     method to get extact path for Image.
     give URI as parameter, returns absolute path of image file.
      */
    public String getRealPathFromURI(Uri uri) {
        // The Uri must resolve to at least one row with a DATA column; there is no fallback here.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /*
   This method is used to get orientation of image
    */
    public static int getOrientationFromExif(String imagePath) {
        // Stays -1 when EXIF can't be read or the tag holds a value other than normal or a plain
        // 90/180/270 rotation. A missing tag counts as normal and gives 0.
        int orientation = -1;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int exifOrientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    orientation = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orientation;
    }

    /*
   This method is used to set Data to JsonObject
    */
    private String saveDocImageJsonObj() {
        // Fixed output order: one CDD, up to two insurance, every weighment, then one indemnity.
        // Keys are that position as a string. For example, 1 CDD, 2 insurance and 3 weighment
        // images give keys "0" to "5".
        CadImagesData = new ArrayList<>();
        if (CDDImagesjsonobj.size() > 0) {
            CadImagesData.add(CDDImagesjsonobj.get(0));
        }
        try {
            if (InsuranceImagesjsonobj.size() == 1) {
                CadImagesData.add(InsuranceImagesjsonobj.get(0));
            } else if (InsuranceImagesjsonobj.size() > 1) {
                CadImagesData.add(InsuranceImagesjsonobj.get(0));
                CadImagesData.add(InsuranceImagesjsonobj.get(1));
            }
            // Weighment keys are read as 0 to size-1, so the map's keys must be contiguous from 0
            // or a null entry is added.
            for (int i = 0; i < WBImagesjsonObj.size(); i++) {
                CadImagesData.add(WBImagesjsonObj.get(i));
            }
            if (IndemnityImgsjsonobj.size() > 0) {
                CadImagesData.add(IndemnityImgsjsonobj.get(0));
            }

            resDocImagesObj = new JSONObject();
            for (int a = 0; a < CadImagesData.size(); a++) {
                resDocImagesObj.put(String.valueOf(a), CadImagesData.get(a));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resDocImagesObj.toString();
    }

    /*
   Adapter that shows the document images with their names and lets them be deleted
    */
    public class CustomImageAdapter3 extends ArrayAdapter<String> {

        int imgsize;
        /**
         * The constructor stores the caller's list references, so removals from WBImagesList and
         * DocNamesList show up here directly.
         */
        private List<Bitmap> WBImages = new ArrayList<Bitmap>();
        private List<String> Docnames = new ArrayList<>();
        private final AppCompatActivity context;

        public CustomImageAdapter3(FragmentActivity context, List<Bitmap> images, List<String> docNamesList) {
            super(context, R.layout.child_cmspdocimages);
            this.context = (AppCompatActivity) context;
            this.WBImages = images;
            this.Docnames = docNamesList;
        }

        @Override
        public int getCount() {
            // Overridden because nothing is added through ArrayAdapter itself, whose own count
            // would stay 0.
            return WBImages.size();
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            View rowView = inflater.inflate(R.layout.child_cmspdocimages, null, true);
            ImageView image = (ImageView) rowView.findViewById(R.id.image);
            final TextView docname = (TextView) rowView.findViewById(R.id.name);
            ImageButton delete = (ImageButton) rowView.findViewById(R.id.trash);
            ImageButton preview = (ImageButton) rowView.findViewById(R.id.preview);
            delete.setVisibility(View.VISIBLE);
            preview.setVisibility(View.VISIBLE);
            try {
                if (position <= DocNamesList.size()) {
                    docname.setText(Docnames.get(position));
                }

                final Bitmap resimg = WBImages.get(position);
                if (resimg != null) {
                    image.setImageBitmap(resimg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (DocNamesList.size() > 0) {
                            // The document name picks the JSON map and key. "CDD" and "Indemnity"
                            // use key 0, a weighment name with digit n uses key n-1, and
                            // Insurance1/Insurance2 use keys 0/1. Digits are tested from 1 upward,
                            // so the first digit matched wins.
                            String selone = DocNamesList.get(position);
                            String SeLImgGuId = null;
                            if (selone.contains("CDD")) {
                                SeLImgGuId = CDDImagesjsonobj.get(0).getString("IMGGUID");
                                CDDImagesjsonobj.remove(0);
                            } else if (selone.contains("Indemnity")) {
                                SeLImgGuId = IndemnityImgsjsonobj.get(0).getString("IMGGUID");
                                IndemnityImgsjsonobj.remove(0);
                            } else if (selone.contains("Weighment")) {
                                if (selone.contains("1")) {
                                    SeLImgGuId = WBImagesjsonObj.get(0).getString("IMGGUID");
                                    WBImagesjsonObj.remove(0);
                                } else if (selone.contains("2")) {
                                    SeLImgGuId = WBImagesjsonObj.get(1).getString("IMGGUID");
                                    WBImagesjsonObj.remove(1);
                                } else if (selone.contains("3")) {
                                    SeLImgGuId = WBImagesjsonObj.get(2).getString("IMGGUID");
                                    WBImagesjsonObj.remove(2);
                                } else if (selone.contains("4")) {
                                    SeLImgGuId = WBImagesjsonObj.get(3).getString("IMGGUID");
                                    WBImagesjsonObj.remove(3);
                                } else if (selone.contains("5")) {
                                    SeLImgGuId = WBImagesjsonObj.get(4).getString("IMGGUID");
                                    WBImagesjsonObj.remove(4);
                                }
                            } else if (selone.contains("Insurance")) {
                                if (selone.contains("Insurance1")) {
                                    SeLImgGuId = InsuranceImagesjsonobj.get(0).getString("IMGGUID");
                                    InsuranceImagesjsonobj.remove(0);
                                } else if (selone.contains("Insurance2")) {
                                    SeLImgGuId = InsuranceImagesjsonobj.get(1).getString("IMGGUID");
                                    InsuranceImagesjsonobj.remove(1);
                                }
                            }
                            new CMSPDocImagesDA().removeSelImage(SeLImgGuId, CaseId);
                            // Names and bitmaps are removed at the same position so the two lists
                            // stay aligned index-for-index.
                            DocNamesList.remove(position);
                            WBImagesList.remove(position);
                        }
                        // Rebuilds the adapter even when nothing was removed, which also resets
                        // the grid height.
                        ExecuteWeighmentImgAdapter2();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            return rowView;
        }
    }

    class ViewHolder {
        ImageView image;
        TextView name;
        LinearLayout fullview;
        ImageButton trash;
        ImageButton preview;

    }

    //adapter for existing image holder.
    class ImageAdapter extends BaseAdapter {

        boolean isError = false;

        //call this method for refresh the adapter when any content has changed
        public void refreshAdapter(boolean isError) {
            this.isError = isError;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return imageData.size();
        }

        @Override
        public Object getItem(int position) {
            return imageData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder viewHolder = null;


            if (convertView == null) {
                convertView = inflater.inflate(R.layout.image_placeholder, null);
                viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.fullview = (LinearLayout) convertView.findViewById(R.id.fullview);
                viewHolder.trash = (ImageButton) convertView.findViewById(R.id.trash);
                viewHolder.preview = (ImageButton) convertView.findViewById(R.id.preview);

                // Size is applied only when a holder is first created; recycled views keep the
                // size they were built with.
                viewHolder.image.getLayoutParams().height = size;
                viewHolder.image.getLayoutParams().width = size;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final InwardFeildsDO mInwardFeildsDO = imageData.get(position);

            viewHolder.name.setText(mInwardFeildsDO.feildName);
            if (!TextUtils.isEmpty(mInwardFeildsDO.imagePath)) {
                Uri uri = Uri.parse(mInwardFeildsDO.imagePath);
                if (uri != null) {
                    viewHolder.fullview.setVisibility(View.VISIBLE);
                    bindImage(mInwardFeildsDO.imagePath, viewHolder.image);
                }
            } else if (!isError) {
                viewHolder.image.setImageResource(R.drawable.capturephoto_icon);
                viewHolder.fullview.setVisibility(View.GONE);
            } else {
                if (Boolean.parseBoolean(mInwardFeildsDO.isMandatory)) {
                    viewHolder.image.setImageResource(R.drawable.capturephotoerror_icon);
                    viewHolder.fullview.setVisibility(View.GONE);
                } else {
                    viewHolder.image.setImageResource(R.drawable.capturephoto_icon);
                    viewHolder.fullview.setVisibility(View.GONE);
                }
            }

            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Capture state is recorded before the camera starts. On IOException tmpPath
                    // is reset to empty and no camera is started. Request code 99 identifies this
                    // capture.
                    isDocImagesUploading = false;
                    SELECTED_POSITION = position;
                    Intent takePictureIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        File f = setUpPhotoFile();
                        tmpPath = f.getAbsolutePath();

                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(f));

                        capturedMillies = System.currentTimeMillis();

                        startActivityForResult(takePictureIntent, 99);
                    } catch (IOException e) {
                        e.printStackTrace();
                        tmpPath = "";
                    }
                }
            });

            viewHolder.preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(AddInward.this, "Full View", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(AddInward.this, ViewPagerActivity.class);
                    intent.putExtra("IMAGE", imageData);
                    intent.putExtra("POSITION", position);
                    startActivity(intent);
                }
            });

            viewHolder.trash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(AddInward.this, "Trash View", Toast.LENGTH_SHORT).show();
                    // Only the path is cleared; the field object stays in imageData.
                    // refreshAdapter(false) redraws without error icons.
                    mInwardFeildsDO.imagePath = "";
                    imageAdapter.refreshAdapter(false);
                }
            });
            return convertView;
        }
    }


    //adapter for page in viewPager.
    public class CustomPagerAdapter extends PagerAdapter {

        //call this method for refresh the adapter when any content has changed
        public void refreshAdapter() {
            this.notifyDataSetChanged();
        }

        public CustomPagerAdapter(Context context) {

        }

        @Override
        public Object instantiateItem(ViewGroup collection, int count) {
            // Pager positions are 0-based but the map's page keys are 1-based, so page 0 reads key
            // 1. The map must hold keys 1 to pageData.size().
            int position = count + 1;
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.activity_new_whir, null);
            Set<String> feildTypes = listLinkedHashMap.get(position).get(1).get(0).keySet();
            LinearLayout container = (LinearLayout) layout.findViewById(R.id.container);
            for (String feildType : feildTypes) {
                ArrayList<InwardFeildsDO> fieldData = listLinkedHashMap.get(position).get(1).get(0).get(feildType);
                for (int j = 0; j < fieldData.size(); j++) {
                    addChildView(fieldData.get(j), container, container, position);
                }
            }
            collection.addView(layout);
            return layout;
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
            // Identity check against the layout returned by instantiateItem.
            return view == ((LinearLayout) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "PAGE:" + position;
        }
    }

    //for limiting input field
    public class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // For (5, 2) this compiles to [0-9]{0,4}+((\.[0-9]{0,1})?)||(\.)?, which allows up to
            // 4 digits before the point and 1 after. The empty alternative lets empty text match.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The check runs against dest, the text before this edit, not the edited result.
            // Returning "" drops the inserted text; null keeps it unchanged.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }

    }

    public static class CalcReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String value = calculateVaue();
            inputEditCalc.setText(value);

            // totalBags is a double, so the text reads like "12.0".
            inputEditTotalBags.setText(totalBags + "");

            if (inputEditAvgBagWeight != null) {
                // Rounds to 4 decimals, e.g. 49.123456 → 491234.56 → 491235 → 49.1235.
                inputEditAvgBagWeight.setText((Math.round(overallAvgWeight * 10000.0) / 10000.0) + "");
            }
        }
    }
}
