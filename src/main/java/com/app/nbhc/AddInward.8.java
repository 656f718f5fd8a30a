package com.app.nbhc;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.nbhc.dataObjects.CMSPDocImagesDo;
import com.app.nbhc.dataObjects.InwardFeildsDO;
import com.app.nbhc.datalayer.CMSPDocImagesDA;
import com.app.nbhc.utilities.CalendarUtility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import org.json.JSONObject;

public class AddInward extends BaseActivity {
    private String imagePath;
    private String tmpPath;
    private int size = 0;
    private ArrayList<InwardFeildsDO> imageData;
    private ImageAdapter imageAdapter;
    long capturedMillies = 0;
    private boolean isDraft = false;
    /**
     * -1 means no row is waiting for a captured image.
     */
    private int SELECTED_POSITION = -1;
    /**
     * This field is static, so it outlives the activity and is shared by every instance. Its keys
     * are the string indexes "0" to "n-1".
     */
    public static JSONObject resDocImagesObj;
    int ImagesSize = 0;

    private String guid;
    private String SelectedImgView = "";
    List<Bitmap> WBImagesList = new ArrayList<>();
    List<String> DocNamesList = new ArrayList<>();
    ArrayList<CMSPDocImagesDo> CadImagesList = new ArrayList<>();
    private String CddNo;
    private String CaseId;
    private String CaseType;
    HashMap<Integer, JSONObject> CDDImagesjsonobj;
    HashMap<Integer, JSONObject> InsuranceImagesjsonobj;
    HashMap<Integer, JSONObject> IndemnityImgsjsonobj;
    HashMap<Integer, JSONObject> WBImagesjsonObj;
    boolean isDocImagesUploading = false;
    ArrayList<CMSPDocImagesDo> DraftDocImgDetails = new ArrayList<CMSPDocImagesDo>();

    private void showSnackBarforMsg(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Centre-crops to a square of the shorter side, capped at 800. For example, 1200x900 becomes
     * 800x800 and 600x900 becomes 600x600. A null bitmap leaves imagePath unchanged.
     */
    private void processBitmap(Bitmap bitmap, int orientation, String tmp) {
        if (bitmap != null) {
            int dimension = bitmap.getWidth() >= bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
            dimension = dimension > 800 ? 800 : dimension;
            bitmap = android.media.ThumbnailUtils.extractThumbnail(bitmap, dimension, dimension, android.media.ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            // The filename comes from the current time in milliseconds. Each call writes a new
            // file, and storeImage removes the previous one.
            imagePath = storeImage(orientation != -1 ? AddInward.rotateBitmap(orientation, bitmap) : bitmap, System.currentTimeMillis() + ".jpg", tmp);
        }
    }


    /**
     * Accepts either an EXIF orientation code or a plain degree value. The input bitmap is
     * recycled only when a rotated copy is made. Unknown codes and ORIENTATION_NORMAL return the
     * input untouched.
     */
    public static Bitmap rotateBitmap(int orientationValue, Bitmap bitmap) {

        if (orientationValue != ExifInterface.ORIENTATION_NORMAL) {
            int rotationAngle = 0;
            // Values of 90 and above are degrees rather than EXIF orientation codes
            if (orientationValue >= 90) {
                if (orientationValue == 270) {
                    rotationAngle = -90;
                } else {
                    rotationAngle = orientationValue;
                }
                // Folding degree values into ORIENTATION_NORMAL sends them to the first case,
                // which applies rotationAngle. For example, 180 turns by 180 and 270 turns by -90,
                // which is the same final position.
                orientationValue = ExifInterface.ORIENTATION_NORMAL;
            }
            try {
                Matrix matrix = new Matrix();
                switch (orientationValue) {
                    case ExifInterface.ORIENTATION_NORMAL:
                        matrix.setRotate(rotationAngle);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.setRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.setRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.setRotate(-90);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                        matrix.setRotate(180);
                        matrix.postScale(-1, 1);
                        break;
                    // postScale mirrors after the rotation has been applied. Mirroring first and
                    // then rotating by 90 would give the opposite diagonal, so the order of these
                    // calls matters.
                    case ExifInterface.ORIENTATION_TRANSPOSE:
                        matrix.setRotate(90);
                        matrix.postScale(-1, 1);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                        matrix.setScale(-1, 1);
                        break;
                    case ExifInterface.ORIENTATION_TRANSVERSE:
                        matrix.setRotate(-90);
                        matrix.postScale(-1, 1);
                        break;
                    default:
                        return bitmap;
                }
                try {
                    // The input is recycled only after the copy succeeds. On OutOfMemoryError the
                    // original, unrotated bitmap is returned.
                    Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                    bitmap.recycle();
                    bitmap = bmRotated;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Writes a JPEG at quality 90 into the NBHC folder on external storage. Returns the path, or
     * null when the file cannot be opened or written.
     */
    private String storeImage(Bitmap imageData, String filename, String tmp) {

        File direct = new File(Environment.getExternalStorageDirectory()
                + "/NBHC/");

        if (!direct.exists()) {
            File wallpaperDirectory = new File(
                    Environment.getExternalStorageDirectory() + "/NBHC/");
            wallpaperDirectory.mkdirs();
        }

        File sdIconStorageDir = new File(direct.getPath());
        sdIconStorageDir.mkdirs();
        String filePath;
        try {
            filePath = sdIconStorageDir.toString() + "/" + filename;
            // This deletes the file that imagePath names before the new JPEG is written. Callers
            // point imagePath at the camera temp file, so that file is replaced by the processed
            // copy, and decoding it must already be finished.
            if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
                new File(imagePath).delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            imageData.compress(Bitmap.CompressFormat.JPEG, 90, bos);

            bos.flush();

            bos.close();

        } catch (FileNotFoundException e) {
            filePath = null;
        } catch (IOException e) {
            filePath = null;
        }
        return filePath;
    }

    public File setUpPhotoFile() throws IOException {
        File photoFile = createImageFile();
        return photoFile;
    }

    /**
     * createTempFile appends a random suffix to the IMG_yyyyMMdd_HHmmss_ prefix, so two captures
     * within the same second still get distinct files.
     */
    public File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";

        File direct = new File(Environment.getExternalStorageDirectory()
                + "/NBHC/");

        if (!direct.exists()) {
            File wallpaperDirectory = new File(
                    Environment.getExternalStorageDirectory() + "/NBHC/");
            wallpaperDirectory.mkdirs();
        }

        File albumF = new File(Environment.getExternalStorageDirectory() + "/NBHC/");
        File imageF = File.createTempFile(imageFileName, ".jpg", albumF);
        return imageF;
    }

    /**
     * Deletes every plain file in DCIM/Camera whose modification time is later than
     * capturedMillies. Subdirectories are left alone.
     */
    public void deleteFiles() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/Camera");
        if (dir.exists()) {
            File[] files = dir.listFiles();

            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (!file.isDirectory()) {
                    Date lastModDate = new Date(file.lastModified());

                    if (capturedMillies < lastModDate.getTime()) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Decoding runs off the UI thread, and the result is written back on the UI thread into
     * imageData at SELECTED_POSITION. That index must still be valid when the callback runs, and
     * it is reset to -1 after use.
     */
    private void processCameraImage(final String tmp) {
        new Thread(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(tmp)) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath,
                            options);
                    int targetWidth = options.outWidth;
                    int targetHeight = options.outHeight;
                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    int dimension = targetWidth >= targetHeight ? targetHeight : targetWidth;
                    if (dimension > 1000) {
                        dimension = 1000;
                        bmOptions.inSampleSize = calculateInSampleSize(bmOptions, dimension, dimension);
                    }
                    bitmap = BitmapFactory.decodeFile(imagePath, bmOptions);
                    int photoW = bmOptions.outWidth;
                    int photoH = bmOptions.outHeight;
                    int scaleFactor = 1;
                    // dimension is 0 or negative when the bounds decode fails, and this guard
                    // avoids dividing by zero.
                    if (dimension > 0) {
                        // Integer division, so 4000x3000 with dimension 1000 gives min(4, 3) = 3.
                        // BitmapFactory rounds a non-power-of-two sample size down, so 3 acts as
                        // 2.
                        scaleFactor = Math.min(photoW / dimension, photoH / dimension);
                    }
                    bmOptions.inJustDecodeBounds = false;
                    bmOptions.inSampleSize = scaleFactor;
                    bmOptions.inPurgeable = true;
                    bitmap = BitmapFactory.decodeFile(tmp,
                            bmOptions);
                    int orientation = getOrientationFromExif(tmp);
                    processBitmap(bitmap, orientation, tmp);
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        // storeImage returns null on file errors, and in that case the row is left
                        // unchanged.
                        if (!TextUtils.isEmpty(imagePath)) {
                            imageData.get(SELECTED_POSITION).imagePath = imagePath;
                            imageData.get(SELECTED_POSITION).captureDate = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
                            SELECTED_POSITION = -1;
                            imageAdapter.refreshAdapter(false);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns a copy of at most 1000 pixels per side for display, and separately stores the square
     * JPEG path in imagePath. Returns null when tmp is empty or decoding fails.
     */
    private Bitmap processCameraCapturedImage(final String tmp) {
        Bitmap resultbitmap = null;
        if (!TextUtils.isEmpty(tmp)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath,
                    options);
            int targetWidth = options.outWidth;
            int targetHeight = options.outHeight;
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            int dimension = targetWidth >= targetHeight ? targetHeight : targetWidth;
            if (dimension > 1000) {
                dimension = 1000;
                bmOptions.inSampleSize = calculateInSampleSize(bmOptions, dimension, dimension);
            }


            try {
                bitmap = BitmapFactory.decodeFile(imagePath, bmOptions);
                int photoW = bmOptions.outWidth;
                int photoH = bmOptions.outHeight;
                int scaleFactor = 1;
                if (dimension > 0) {
                    scaleFactor = Math.min(photoW / dimension, photoH / dimension);
                }
                bmOptions.inJustDecodeBounds = false;
                bmOptions.inSampleSize = scaleFactor;
                bmOptions.inPurgeable = true;
                bitmap = BitmapFactory.decodeFile(tmp,
                        bmOptions);
                if (bitmap != null) {
                    // Resizing must come before processBitmap, because processBitmap's
                    // extractThumbnail uses OPTIONS_RECYCLE_INPUT and recycles this bitmap.
                    // Swapping the two calls would resize a recycled bitmap.
                    resultbitmap = resizeImage(bitmap);
                }
                int orientation = getOrientationFromExif(tmp);
                processBitmap(bitmap, orientation, tmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultbitmap;
    }

    private Bitmap resizeImage(Bitmap bmp) {
        Bitmap resultBitmap = null;
        int maxHeight = 1000;
        int maxWidth = 1000;
        try {
            // Scales so that neither side exceeds 1000, and enlarges small images as well. For
            // example, 2000x1500 gives 0.5, producing 1000x750, while 500x400 gives 2.0, producing
            // 1000x800.
            float scale = Math.min(((float) maxHeight / bmp.getWidth()), ((float) maxWidth / bmp.getHeight()));
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            resultBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            String format = "";
            if (imagePath.contains("/")) {
                format = imagePath.split("/")[imagePath.split("/").length - 1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }

    /**
     * Returns the largest power of two that keeps both decoded sides at or above the requested
     * size. For example, 4000x3000 with a request of 1000x1000 gives 2, which decodes to
     * 2000x1500. Needs outWidth/outHeight from a bounds-only decode; zero sizes give 1.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * While isDocImagesUploading is true, requestCode and resultCode are not checked, and every
     * result is handled as a document capture from tmpPath.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isDocImagesUploading) {
            try {
                imagePath = tmpPath;
                Bitmap finalresultBitmap = processCameraCapturedImage(imagePath);
                String ImgGuId = UUID.randomUUID().toString();
                JSONObject jsonobj = new JSONObject();
                jsonobj.put("IMGGUID", ImgGuId);
                jsonobj.put("IMGPATH", imagePath);
                // Outside draft mode, the list holds only this capture when it is inserted. In
                // draft mode, earlier captures stay in the list and are passed to insertDocImages
                // again.
                if (!isDraft) {
                    CadImagesList.clear();
                }
                CMSPDocImagesDo imgsDo = new CMSPDocImagesDo();
                imgsDo.CddNo = CddNo;
                imgsDo.CaseId = CaseId;
                imgsDo.CaseType = CaseType;
                imgsDo.ImgGuId = ImgGuId;
                imgsDo.ImagePath = imagePath;
                imgsDo.UploadStatus = String.valueOf(0);
                imgsDo.UuId = guid;
                imgsDo.assessmentType = "INWARD";
                String capturetime = CalendarUtility.getDateTime("yyyy-MM-dd HH:mm:ss");
                imgsDo.captureTime = capturetime;

                int i = ImagesSize;
                String ImageName = "";
                if (imagePath.contains("/")) {
                    int size = imagePath.split("/").length;
                    String imgname = imagePath.split("/")[size - 1].trim();
                    jsonobj.put("IMGNAME", imgname);
                    ImageName = imgname;
                    imgsDo.ImageName = ImageName;
                }

                // If the capture could not be decoded, nothing is recorded or saved.
                if (finalresultBitmap != null) {
                    // CDD and Indemnity Bond always use key 0, so a new capture replaces the
                    // earlier JSON entry. WBImagesList and DocNamesList still gain one item each.
                    if (SelectedImgView.equalsIgnoreCase("CDD")) {
                        jsonobj.put("FILETYPE", "CDD");
                        DocNamesList.add("CDD");
                        CDDImagesjsonobj.put(0, jsonobj);
                        imgsDo.FileType = "CDD";
                        WBImagesList.add(finalresultBitmap);
                    } else if (SelectedImgView.equalsIgnoreCase("Indemnity Bond")) {
                        jsonobj.put("FILETYPE", "Indemnity Bond");
                        DocNamesList.add("Indemnity Bond");
                        IndemnityImgsjsonobj.put(0, jsonobj);
                        imgsDo.FileType = "Indemnity Bond";
                        WBImagesList.add(finalresultBitmap);
                    } else if (SelectedImgView.equalsIgnoreCase("Insurance")) {
                        // The first insurance image is labelled 1 and every later one is labelled
                        // 2. The map key is the count before insertion.
                        int insurcount = InsuranceImagesjsonobj.size();
                        if (insurcount <= 0) {
                            jsonobj.put("FILETYPE", "Insurance_Burglary1");
                            DocNamesList.add("Insurance1");
                            imgsDo.FileType = "Insurance_Burglary1";
                        } else {
                            jsonobj.put("FILETYPE", "Insurance_Burglary2");
                            DocNamesList.add("Insurance2");
                            imgsDo.FileType = "Insurance_Burglary2";
                        }
                        InsuranceImagesjsonobj.put(insurcount, jsonobj);
                        WBImagesList.add(finalresultBitmap);
                    } else if (SelectedImgView.equalsIgnoreCase("WB")) {
                        // Labels start at 1 and keys start at 0. For example, with two entries
                        // stored, the next one becomes WeighmentBridge3 under key 2. This relies
                        // on keys running contiguously from 0.
                        int wtcount = WBImagesjsonObj.size();
                        wtcount = wtcount + 1;
                        jsonobj.put("FILETYPE", "WeighmentBridge" + wtcount);
                        imgsDo.FileType = "WeighmentBridge" + wtcount;
                        DocNamesList.add("Weighment" + wtcount);
                        WBImagesjsonObj.put(wtcount - 1, jsonobj);
                        WBImagesList.add(finalresultBitmap);
                    }
                    imgsDo.DocImagesJsonobj = saveDocImageJsonObj().toString();
                    CadImagesList.add(imgsDo);
                    if (CadImagesList.size() > 0) {
                        new CMSPDocImagesDA().insertDocImages(CadImagesList);
                        ExecuteWeighmentImgAdapter2();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Request code 99 goes through processCameraImage, which fills the imageData row at
            // SELECTED_POSITION.
            if (requestCode == 99 && resultCode == RESULT_OK) {
                try {
                    imagePath = tmpPath;
                    processCameraImage(imagePath);
                    deleteFiles();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 9 && resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        Uri selectedImage = data.getData();
                    } catch (Exception e) {
                        Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                    SELECTED_POSITION = -1;
                }
            }
        }

    }

    /**
     * Rebuilds the per-type maps, the names list and the bitmaps from the stored records for CddNo
     * and CaseType. Earlier state is cleared only when at least one record exists.
     */
    private void fetchDocImagesFromDB() {
        try {
            DraftDocImgDetails = new ArrayList<CMSPDocImagesDo>();
            DraftDocImgDetails = new CMSPDocImagesDA().getImagesDatabyCddNo(CddNo, CaseType);
            JSONObject resDocimagesobj = new JSONObject();
            for (int i = 0; i < DraftDocImgDetails.size(); i++) {
                JSONObject resobj = new JSONObject(DraftDocImgDetails.get(i).DocImagesJsonobj);
                resDocimagesobj.put(String.valueOf(i), resobj);
            }
            if (resDocimagesobj != null) {
                if (resDocimagesobj.length() > 0) {
                    CDDImagesjsonobj = new HashMap<Integer, JSONObject>();
                    InsuranceImagesjsonobj = new HashMap<Integer, JSONObject>();
                    IndemnityImgsjsonobj = new HashMap<Integer, JSONObject>();
                    WBImagesjsonObj = new HashMap<Integer, JSONObject>();
                    resDocImagesObj = new JSONObject();
                    DocNamesList.clear();
                    WBImagesList.clear();
                    resDocImagesObj = resDocimagesobj;

                    // ImagesSize holds the last index, for example 2 for three records, and 0 when
                    // there are none.
                    int count2 = resDocImagesObj.length();
                    if (count2 <= 0) {
                        ImagesSize = count2;
                    } else {
                        ImagesSize = count2 - 1;
                    }

                    for (int i = 0; i < count2; i++) {
                        JSONObject obj = (JSONObject) resDocImagesObj.get(String.valueOf(i));
                        String Docname = obj.getString("FILETYPE");
                        String ImagePath = obj.getString("IMGPATH");

                        // Matching uses contains on FILETYPE, and the first matching test decides
                        // the key, so the order of the digit checks matters. A Weighment or
                        // Insurance label with no matching digit goes into no map but is still
                        // added to the lists.
                        if (Docname.contains("CDD")) {
                            CDDImagesjsonobj.put(0, obj);
                        } else if (Docname.contains("Indemnity")) {
                            IndemnityImgsjsonobj.put(0, obj);
                        } else if (Docname.contains("Insurance")) {
                            if (Docname.contains("1")) {
                                Docname = "Insurance1";
                                InsuranceImagesjsonobj.put(0, obj);
                            } else if (Docname.contains("2")) {
                                InsuranceImagesjsonobj.put(1, obj);
                                Docname = "Insurance2";
                            }
                        } else if (Docname.contains("Weighment")) {
                            if (Docname.contains("1")) {
                                Docname = "Weighment1";
                                WBImagesjsonObj.put(0, obj);
                            } else if (Docname.contains("2")) {
                                Docname = "Weighment2";
                                WBImagesjsonObj.put(1, obj);
                            } else if (Docname.contains("3")) {
                                Docname = "Weighment3";
                                WBImagesjsonObj.put(2, obj);
                            } else if (Docname.contains("4")) {
                                Docname = "Weighment4";
                                WBImagesjsonObj.put(3, obj);
                            } else if (Docname.contains("5")) {
                                Docname = "Weighment5";
                                WBImagesjsonObj.put(4, obj);
                            }
                        }
                        // A null bitmap is still added, so WBImagesList and DocNamesList stay
                        // index-aligned.
                        Bitmap finalresultBitmap = processCameraCapturedImage(ImagePath);
                        WBImagesList.add(finalresultBitmap);
                        DocNamesList.add(Docname);
                    }
                    if (WBImagesList != null && WBImagesList.size() > 0 && DocNamesList != null && DocNamesList.size() > 0) {
                        ExecuteWeighmentImgAdapter2();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
