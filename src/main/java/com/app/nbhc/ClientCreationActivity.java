/*
 * Collects a client's details, location, account manager and document photos, validates them and
 * stores them through ClientFormDA, either as a draft or as a form queued for upload. The seven
 * text fields are handled by index through the parallel Keys, Checks and Errors arrays. The
 * location and manager spinners each hold a placeholder at position 0, so a list index is the
 * spinner position minus one. AutoID links the form row to its image rows: each photo is written
 * to ClientImagesDA as soon as it is captured, and a reopened draft switches to its stored AutoID
 * before those images are read back.
 */
package com.app.nbhc;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nbhc.dataObjects.AcctManagerDo;
import com.app.nbhc.dataObjects.ClientDocImagesDo;
import com.app.nbhc.dataObjects.ClientFormDo;
import com.app.nbhc.dataObjects.LocationsDo;
import com.app.nbhc.datalayer.AccManagerDA;
import com.app.nbhc.datalayer.ClientFormDA;
import com.app.nbhc.datalayer.ClientImagesDA;
import com.app.nbhc.datalayer.LocationsDA;
import com.app.nbhc.utilities.CalendarUtility;
import com.app.nbhc.utilities.SharedPrefUtils;
import com.app.nbhc.webaccess.PostClientFormData;
import com.app.nbhc.webaccess.PostClientImages;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client onboarding form (ClientFormFragment). A new form gets a fresh AutoID; a draft (extras
 * isDraft / Pos) reopens row Pos of ClientFormDA.getClientNotgenData("-1", "-2") and keeps the
 * AutoID stored in its JSON as autoUserIdP. Draft saves status "-1", submit saves status "0" and
 * starts PostClientFormData / PostClientImages; the UserCreation reply echoes autoUserIdP.
 */
public class ClientCreationActivity extends BaseActivity {

    /**
     * Field i is sent under Keys[i] and must match Checks[i], else it shows Errors[i].
     */
    String[] Keys = {"sClientName", "sAddress", "sPinCode", "sMobileNo", "sEmailId", "sPANNo", "sGSTNo"};
    /**
     * Patterns are applied with String.matches, so each must cover the whole trimmed value. A
     * leading empty alternative, as in the email and GSTIN patterns, lets an empty field pass,
     * which makes those two fields optional. For example, the PIN pattern rejects "012345" because
     * the first digit must be 1 to 9.
     */
    String[] Checks = {".+", "(?s).+", "[1-9][0-9]{5}", "[0-9]{10}", "|[^@\\s]+@[^@\\s]+\\.[^@\\s]+",
            "[A-Z]{5}[0-9]{4}[A-Z]", "|[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][0-9A-Z]{3}"};
    String[] Errors = {"Enter client name", "Enter address", "Enter a valid 6 digit PIN code",
            "Enter a valid 10 digit mobile number", "Enter a valid email", "Enter a valid PAN", "Enter a valid GSTIN"};
    /**
     * Position 0 is a placeholder, and the capture button will not start while it is selected.
     */
    String[] DocTypes = {"* Select Document", "PAN Card", "Address Proof", "GST Certificate", "Cancelled Cheque"};
    EditText[] Fields;
    Spinner spnLocation, spnAccManager, spnDocType;
    LinearLayout DocImagesLayout;
    ArrayList<LocationsDo> Locations;
    ArrayList<AcctManagerDo> AccManagers = new ArrayList<>();
    ArrayList<ClientDocImagesDo> DocImages = new ArrayList<>();
    List<String> LocationNames = new ArrayList<>();
    /**
     * AutoID starts as a random UUID and is replaced by a draft's stored id or the saved-state id.
     * LoadedLocation records which location the manager list was built for. tmpPath holds the
     * camera output file between launching the camera and receiving its result.
     */
    String AutoID = UUID.randomUUID().toString(), LoadedLocation, tmpPath;

    @Override
    public void initialiseView() {
        activity_container.addView(inflater.inflate(R.layout.activity_client_creation, null));
        // The id order must match Keys, Checks and Errors, because Fields[i] is validated and
        // saved under index i.
        int[] ids = {R.id.etClientName, R.id.etAddress, R.id.etPinCode, R.id.etMobile, R.id.etEmail, R.id.etPan, R.id.etGst};
        Fields = new EditText[ids.length];
        for (int i = 0; i < ids.length; i++) {
            Fields[i] = (EditText) findViewById(ids[i]);
        }
        spnLocation = (Spinner) findViewById(R.id.spnLocation);
        spnAccManager = (Spinner) findViewById(R.id.spnAccManager);
        spnDocType = (Spinner) findViewById(R.id.spnDocType);
        DocImagesLayout = (LinearLayout) findViewById(R.id.DocImagesLayout);

        // LocationNames is Locations shifted by one behind the placeholder, which saveForm relies
        // on when it maps spinner position p to Locations.get(p - 1).
        Locations = new LocationsDA().getLocations();
        LocationNames.add("* Select Location");
        for (LocationsDo location : Locations) {
            LocationNames.add(location.Location);
        }
        spnLocation.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_child, LocationNames));
        spnDocType.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_child, DocTypes));
        // The listener also fires for the initial selection. Both branches below have already
        // called loadAccManagers by then, so that first callback finds no change.
        spnLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Only a changed location reloads, so a restored manager choice survives.
                if (!spnLocation.getSelectedItem().toString().equals(LoadedLocation)) {
                    loadAccManagers();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if (getIntent().getBooleanExtra("isDraft", false)) {
            setDraftData(getIntent().getIntExtra("Pos", -1));
        } else {
            loadAccManagers();
        }

        showSaveDraftIcon();
        save_draft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A draft needs only the client name, which labels it in the list.
                if (check(0)) {
                    saveForm("-1");
                }
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValidateFields()) {
                    saveForm("0");
                }
            }
        });
        findViewById(R.id.btnCapture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This keeps an image from being labelled with the placeholder text.
                if (spnDocType.getSelectedItemPosition() == 0) {
                    showSnackBar("Please select the document type");
                    return;
                }
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // mkdirs does nothing when the folder already exists.
                    File dir = new File(Environment.getExternalStorageDirectory() + "/NBHC/");
                    dir.mkdirs();
                    // createTempFile adds a unique suffix to the timestamp prefix, so two captures
                    // in the same second still get distinct files.
                    File f = File.createTempFile("IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", ".jpg", dir);
                    tmpPath = f.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                    // Request code 99 is the one onActivityResult checks for.
                    startActivityForResult(takePictureIntent, 99);
                } catch (IOException e) {
                    e.printStackTrace();
                    // An empty tmpPath makes onActivityResult ignore any result, so no image row
                    // is built from a stale path.
                    tmpPath = "";
                }
            }
        });
    }

    /**
     * Fills the manager spinner with the managers of the selected location (none for the
     * placeholder).
     */
    private void loadAccManagers() {
        // Recording the name first lets the spinner listener tell a real change from a
        // re-selection of the same location.
        LoadedLocation = spnLocation.getSelectedItem().toString();
        // The placeholder at position 0 skips the query and leaves an empty list. Otherwise,
        // manager spinner position m maps to AccManagers.get(m - 1), as used in saveForm and
        // setDraftData.
        AccManagers = spnLocation.getSelectedItemPosition() > 0
                ? new AccManagerDA().getAccManagerDatabyLocation(LoadedLocation) : new ArrayList<AcctManagerDo>();
        List<String> names = new ArrayList<>();
        names.add("* Select Account Manager");
        for (AcctManagerDo manager : AccManagers) {
            names.add(manager.AcManagerName + " (" + manager.AcManagerCode + ")");
        }
        spnAccManager.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_child, names));
    }

    /**
     * Validates field i against Checks[i] and sets or clears its inline error. PAN and GSTIN (i of
     * 5 and 6) are upper-cased before matching, so "abcde1234f" passes as "ABCDE1234F"; saveForm
     * stores the same upper-cased text.
     */
    private boolean check(int i) {
        String value = Fields[i].getText().toString().trim();
        boolean isValid = (i >= 5 ? value.toUpperCase() : value).matches(Checks[i]);
        Fields[i].setError(isValid ? null : Errors[i]);
        return isValid;
    }

    private boolean ValidateFields() {
        boolean isValid = true;
        for (int i = 0; i < Fields.length; i++) {
            // Using &= instead of && keeps evaluating, so every invalid field shows its error in
            // one pass rather than only the first.
            isValid &= check(i);
        }
        if (!isValid) {
            return false;
        }
        // The spinner and image checks run only after all text fields pass, and they stop at the
        // first problem with a single snackbar.
        if (spnLocation.getSelectedItemPosition() == 0) {
            showSnackBar("Please select the location");
        } else if (spnAccManager.getSelectedItemPosition() == 0) {
            showSnackBar("Please select the account manager");
        } else if (DocImages.size() == 0) {
            showSnackBar("Please capture the client documents");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Stores the form under AutoID with the given status ("-1" draft, "0" to send) and closes.
     */
    private void saveForm(String status) {
        try {
            JSONObject obj = new JSONObject();
            // setDraftData reads this value back to restore the same id when a draft is reopened.
            obj.put("autoUserIdP", AutoID);
            for (int i = 0; i < Fields.length; i++) {
                String value = Fields[i].getText().toString().trim();
                obj.put(Keys[i], i >= 5 ? value.toUpperCase() : value);
            }
            // For example, location position 3 maps to Locations.get(2), while position 0 stores
            // empty strings for the id and name.
            int loc = spnLocation.getSelectedItemPosition(), mgr = spnAccManager.getSelectedItemPosition();
            obj.put("sLocationId", loc > 0 ? Locations.get(loc - 1).LocationId : "");
            obj.put("sLocation", loc > 0 ? Locations.get(loc - 1).Location : "");
            // AccManagers is the list that built the manager spinner, so position minus one picks
            // the shown entry.
            obj.put("sAccManagerCode", mgr > 0 ? AccManagers.get(mgr - 1).AcManagerCode : "");
            obj.put("sAccManagerName", mgr > 0 ? AccManagers.get(mgr - 1).AcManagerName : "");
            obj.put("sUserCode", SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "USERID"));
            JSONArray docs = new JSONArray();
            for (ClientDocImagesDo img : DocImages) {
                // Only image metadata goes into DocJson; onActivityResult has already stored the
                // image rows under AutoID.
                docs.put(new JSONObject().put("FILETYPE", img.FileType).put("IMGGUID", img.ImgGuId).put("IMGNAME", img.ImageName));
            }

            ClientFormDo form = new ClientFormDo();
            form.AutoID = AutoID;
            form.FormID = "";
            form.FormDate = CalendarUtility.getDateTime("dd/MMM/yyyy HH:mm");
            form.jsonobj = obj.toString();
            form.Status = status;
            form.DocJson = docs.toString();
            // FormMsg carries the client name, the one field a draft must have.
            form.FormMsg = obj.getString("sClientName");
            // On a failed insert the activity stays open with its input intact, so the user can
            // retry.
            if (!new ClientFormDA().insertClientForm(form)) {
                showSnackBar("Unable to save the client form");
                return;
            }
            if (status.equals("0")) {
                startService(new Intent(this, PostClientFormData.class));
                startService(new Intent(this, PostClientImages.class));
            }
            Toast.makeText(this, status.equals("0") ? "Successfully Submitted." : "Successfully saved in Draft.", Toast.LENGTH_LONG).show();
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setDraftData(int pos) {
        // Pos is an index into this list; an out-of-range value falls back to a blank new form.
        ArrayList<ClientFormDo> drafts = new ClientFormDA().getClientNotgenData("-1", "-2");
        if (pos < 0 || pos >= drafts.size()) {
            loadAccManagers();
            return;
        }
        try {
            JSONObject obj = new JSONObject(drafts.get(pos).jsonobj);
            // getString throws when autoUserIdP is missing. That skips the rest of the restore and
            // keeps the fresh UUID.
            AutoID = obj.getString("autoUserIdP");
            for (int i = 0; i < Fields.length; i++) {
                Fields[i].setText(obj.optString(Keys[i]));
            }
            // indexOf returns -1 for a location no longer in the table, and Math.max turns that
            // into the placeholder.
            spnLocation.setSelection(Math.max(0, LocationNames.indexOf(obj.optString("sLocation"))));
            // Loading here, right after setSelection, fills AccManagers at once and sets
            // LoadedLocation. The selection callback that follows then sees no change and does not
            // reset the manager chosen below.
            loadAccManagers();
            // The spinner position is the list index plus one. With duplicate codes the last match
            // wins, and no match leaves the placeholder.
            for (int m = 0; m < AccManagers.size(); m++) {
                if (AccManagers.get(m).AcManagerCode.equals(obj.optString("sAccManagerCode"))) {
                    spnAccManager.setSelection(m + 1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loadAccManagers();
        }
        // Images are read even when parsing failed, using whichever AutoID is current at that
        // point.
        DocImages = new ClientImagesDA().getClientImagesbyAutoId(AutoID);
        showDocImages();
    }

    /**
     * One row per captured document (child_cmspdocimages); its trash button deletes the image.
     */
    private void showDocImages() {
        // The layout is rebuilt from DocImages on every call, so after a delete it is simply
        // redrawn.
        DocImagesLayout.removeAllViews();
        for (final ClientDocImagesDo img : DocImages) {
            View row = inflater.inflate(R.layout.child_cmspdocimages, null);
            ((TextView) row.findViewById(R.id.name)).setText(img.FileType);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // An inSampleSize of 8 decodes at one eighth of the width and height, which is one
            // sixty-fourth of the pixels.
            options.inSampleSize = 8;
            ((ImageView) row.findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeFile(img.ImagePath, options));
            ImageButton trash = (ImageButton) row.findViewById(R.id.trash);
            trash.setVisibility(View.VISIBLE);
            trash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the database row as well as the list entry keeps the image out of a
                    // later submit's DocJson and out of a reloaded draft.
                    new ClientImagesDA().removeImgDatabyImgGuId(img.ImgGuId);
                    DocImages.remove(img);
                    showDocImages();
                }
            });
            DocImagesLayout.addView(row);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity may be recreated while the camera is open. Without these values, the
        // returning photo would have no path, or would be filed under a new id.
        outState.putString("AutoID", AutoID);
        outState.putString("tmpPath", tmpPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // DocImages is not kept in the bundle, so the images are read again from the database.
        if (savedInstanceState.containsKey("AutoID")) {
            AutoID = savedInstanceState.getString("AutoID");
            tmpPath = savedInstanceState.getString("tmpPath");
            DocImages = new ClientImagesDA().getClientImagesbyAutoId(AutoID);
            showDocImages();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty tmpPath means the output file was never created, so the result is ignored.
        if (requestCode == 99 && resultCode == RESULT_OK && !TextUtils.isEmpty(tmpPath)) {
            ClientDocImagesDo img = new ClientDocImagesDo();
            img.AutoID = AutoID;
            img.ImgGuId = UUID.randomUUID().toString();
            img.ImagePath = tmpPath;
            img.ImageName = new File(tmpPath).getName();
            img.FileName = img.ImageName;
            // The type label is taken from the spinner as it stands when the result arrives.
            img.FileType = spnDocType.getSelectedItem().toString();
            img.UserCode = SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "USERID");
            // The image row is stored now, before any form save, with UploadStatus "0".
            img.UploadStatus = "0";
            ArrayList<ClientDocImagesDo> list = new ArrayList<>();
            list.add(img);
            // The image is shown only if the insert succeeded, which keeps DocImages in step with
            // the database.
            if (new ClientImagesDA().insertClientImages(list)) {
                DocImages.add(img);
                showDocImages();
            }
        }
    }
}
