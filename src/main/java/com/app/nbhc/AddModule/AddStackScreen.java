/*
 * Collects a new stack record: the user picks a warehouse, shed, commodity and client from
 * autocomplete lists, ticks stage checkboxes, captures photos and submits. onCreate fixes a
 * timestamp id, autoGen, and after a two-second delay loads the warehouse, commodity and client
 * lists. Picking a warehouse fills the shed spinner. The stage flags decide which image buttons
 * may start the camera, and onActivityResult writes each returned picture as a JPEG into a folder
 * named after autoGen. submitData pulls the codes out of the "name (code)" texts, inserts one row
 * through DataBaseHelper and finishes the activity.
 */
package com.app.nbhc.AddModule;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.app.nbhc.R;
import com.app.nbhc.datalayer.ClientsDA;
import com.app.nbhc.datalayer.CommDA;
import com.app.nbhc.datalayer.DataBaseHelper;
import com.app.nbhc.datalayer.ShedsDA;
import com.app.nbhc.datalayer.WarehousesDA;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AddStackScreen extends AppCompatActivity {
    Spinner addshed;
    List<String> Shedlist;
    List<String> Comditylist;
    List<String> Userlist;
    /**
     * Filled with the warehouse names in the delayed load in onCreate, then handed to the
     * warehouse adapter.
     */
    String WHRarr[] = null;

    AutoCompleteTextView autoCompleteTextView;
    AutoCompleteTextView addcomm;               //commodity
    AutoCompleteTextView adduser;               //client
    /**
     * Produces a 14-digit stamp with one-second resolution, used as autoGen, so two forms opened
     * within the same second get the same id.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    String autoGen = "";

    private DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * At onCreate, autoGen is still empty, so this first points at the StackImages folder itself.
     * onActivityResult rebuilds it with the real autoGen before saving any photo.
     */
    private String _ImagePath = null;

    /**
     * The three flags are 1 while their checkbox is ticked and 0 otherwise. buttonOnClick reads
     * them, onSaveInstanceState keeps them, and submitData stores them with the record.
     */
    int first_stage = 0;
    int second_stage = 0;
    int third_stage = 0;

    private Handler handler;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stack);

        _ImagePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/NBHC/StackImages/" + autoGen;


        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.addwarehouse);
        addshed = (Spinner) findViewById(R.id.addshed);
        addcomm = (AutoCompleteTextView) findViewById(R.id.addcompartment);
        adduser = (AutoCompleteTextView) findViewById(R.id.addstack);

        CheckBox firststage = (CheckBox) findViewById(R.id.firststage);
        CheckBox secondstage = (CheckBox) findViewById(R.id.secondstage);
        CheckBox thirdstage = (CheckBox) findViewById(R.id.thirdstage);

        // Each stage listener copies its checkbox's checked state into the matching flag on every
        // click.
        firststage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                boolean checked = ((CheckBox) v).isChecked();

                if (checked)
                {
                    first_stage = 1;
                }

                else
                {
                    first_stage = 0;
                }

            }
        });

        secondstage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                boolean checked = ((CheckBox) v).isChecked();

                if (checked)
                {
                    second_stage =1;
                }

                else
                {
                    second_stage = 0;
                }

            }
        });

        thirdstage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                boolean checked = ((CheckBox) v).isChecked();

                if (checked)
                {
                    third_stage =1;

                }

                else
                {
                    third_stage = 0;
                }
            }
        });

        // autoGen is set once per form and kept across recreation, so every photo and the saved
        // record share it.
        if (savedInstanceState != null) {
            autoGen = savedInstanceState.getString("autoGen");
            first_stage = savedInstanceState.getInt("first_stage");
            second_stage = savedInstanceState.getInt("second_stage");
            third_stage = savedInstanceState.getInt("third_stage");
        } else {
            autoGen = sdf.format(new Date());
        }

        // Stays on screen until the delayed task dismisses it. onDestroy also dismisses it if the
        // activity goes away first.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        handler = new Handler();
        // The Handler is created on the main thread, so this task and its database reads run on
        // the UI thread, 2000 ms after onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


                // Makes StackImages/<autoGen> if it is not there yet, so photos for this form have
                // a home.
                createFolder(autoGen);
                deleteEmptyFolder(_ImagePath);

                // The warehouse names are queried twice, once to size the array and once to fill
                // it.
                WHRarr = new String[new WarehousesDA().getWareHouseName().size()];
                WHRarr = new WarehousesDA().getWareHouseName().toArray(WHRarr);

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(AddStackScreen.this,
                        R.layout.simple_spinner_item, WHRarr);

                autoCompleteTextView.setAdapter(dataAdapter);
                // With a threshold of 1, suggestions appear after the first typed character.
                autoCompleteTextView.setThreshold(1);

                Comditylist = new CommDA().getCommudity("");
                ArrayAdapter<String> ComditylistdataAdapter = new ArrayAdapter<String>(AddStackScreen.this,
                        R.layout.simple_spinner_item, Comditylist);

                ComditylistdataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                addcomm.setAdapter(ComditylistdataAdapter);
                addcomm.setThreshold(1);

                Userlist = new ClientsDA().getClient("");

                ArrayAdapter<String> UserlistAdapter = new ArrayAdapter<String>(AddStackScreen.this,
                        R.layout.simple_spinner_item, Userlist);

                UserlistAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                adduser.setAdapter(UserlistAdapter);
                adduser.setThreshold(1);


                progressDialog.dismiss();

            }
        }, 2000);


        // The chosen item must read "name (code)". The text between the first "(" and the first
        // ")" goes to ShedsDA: for "Central (WH01)" the sheds are looked up for "WH01", and the
        // spinner's adapter is replaced.
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String selected_item = autoCompleteTextView.getAdapter().getItem(i).toString();
                Shedlist = new ShedsDA()
                        .getShedNAme(selected_item.substring(selected_item.indexOf("(") + 1, selected_item.indexOf(")")));

                ArrayAdapter<String> sheddataAdapter = new ArrayAdapter<String>(AddStackScreen.this,
                        R.layout.simple_spinner_item, Shedlist);

                sheddataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                addshed.setAdapter(sheddataAdapter);

            }
        });


    }


    /**
     * Each image view maps to one request code: 3 and 5 need the first stage ticked, 9 and 12 the
     * second, and 15 and 17 the third. Otherwise only a toast is shown. The same ids later receive
     * the photo.
     */
    public void buttonOnClick(View view) {
        switch (view.getId()) {

            case R.id.three: {

                 if(first_stage == 1)
                {
                    imageevent(3);
                }
                 else
                {
                    Toast.makeText(this, "Please select 3 to 5 box",
                            Toast.LENGTH_SHORT).show();
                }


                break;
            }

            case R.id.five: {
                if(first_stage == 1)
                {
                    imageevent(5);
                }

                else
                {
                    Toast.makeText(this, "Please select 3 to 5 box",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.nine: {
                if(second_stage == 1)
                {
                    imageevent(9);
                }

                else
                {
                    Toast.makeText(this, "Please select 9 to 12 box",
                            Toast.LENGTH_SHORT).show();
                }

                break;
            }

            case R.id.tweleve: {
                if(second_stage == 1)
                {
                    imageevent(12);
                }

                else
                {
                    Toast.makeText(this, "Please select 9 to 12 box",
                            Toast.LENGTH_SHORT).show();
                }

                break;
            }

            case R.id.fiftheen: {
                if(third_stage == 1)
                {
                    imageevent(15);
                }

                else
                {
                    Toast.makeText(this, "Please select 15 to 17 box",
                            Toast.LENGTH_SHORT).show();
                }

                break;
            }

            case R.id.seventeen: {
                if(third_stage == 1)
                {
                    imageevent(17);
                }

                else
                {
                    Toast.makeText(this, "Please select 15 to 17 box",
                            Toast.LENGTH_SHORT).show();
                }

                break;
            }
        }
    }


    /**
     * The flag is passed as the request code, so onActivityResult can tell which image slot the
     * photo belongs to. A device with no app for ACTION_IMAGE_CAPTURE raises
     * ActivityNotFoundException, which is reported with a toast.
     */
    public void imageevent(int flag)

    {
        try {
            //use standard intent to capture an image
            Intent captureIntent = new Intent(
                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

            //we will handle the returned data in onActivityResult
            startActivityForResult(captureIntent, flag);
        } catch (ActivityNotFoundException anfe) {
            //display an error message

            String errorMessage = "Whoops - your device doesn't support capturing images!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }

    }


    /**
     * Every field must hold a "name (code)" entry and a shed must be selected. Otherwise a message
     * is shown and nothing is saved. Within the warehouse code, only the part after the
     * last "/" is kept.
     */
    public void submitData(View view) {
        String warehousedata = autoCompleteTextView.getText().toString();
        String addsheddata = String.valueOf(addshed.getSelectedItem());
        String addcommString = addcomm.getText().toString();
        String adduserString = adduser.getText().toString();

        if (addshed.getSelectedItem() == null || !hasCode(warehousedata) || !hasCode(addsheddata)
                || !hasCode(addcommString) || !hasCode(adduserString)) {
            Toast.makeText(this, "Please select every field from the list",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The code is cut out in two steps: first everything after "(", then everything before the
        // following ")". "Depot (MH/PUN/101)" becomes "MH/PUN/101".
        warehousedata = warehousedata.substring(warehousedata.indexOf("(") + 1);
        warehousedata = warehousedata.substring(0, warehousedata.indexOf(")"));

        // Only the segment after the last "/" is kept, so "MH/PUN/101" becomes "101". A code with
        // no "/" is kept whole because lastIndexOf returns -1.
        warehousedata = warehousedata.substring(warehousedata.lastIndexOf('/') + 1).trim();

        addsheddata = addsheddata.substring(addsheddata.indexOf("(") + 1);
        addsheddata = addsheddata.substring(0, addsheddata.indexOf(")"));

        addcommString = addcommString.substring(addcommString.indexOf("(") + 1);
        addcommString = addcommString.substring(0, addcommString.indexOf(")"));

        adduserString = adduserString.substring(adduserString.indexOf("(") + 1);
        adduserString = adduserString.substring(0, adduserString.indexOf(")"));


        // The last two characters of the shed code and the first character of the commodity code
        // are dropped. Warehouse "101", shed "S0102", commodity "C25" and client "77" give
        // "101/S01/25/77/<autoGen>". The shed code needs at least two characters and the commodity
        // code at least one.
        String rowCodes = warehousedata+"/"+addsheddata.substring(0,addsheddata.length()-2)+"/"+addcommString.substring(1)+"/"+adduserString+"/"+autoGen;


        DataBaseHelper helper = new DataBaseHelper(AddStackScreen.this);
         // The arguments are the full warehouse text, the shed name before "(", the commodity name
         // before "(" with dots removed and trimmed, the client code, autoGen twice, the three
         // stage flags and rowCodes.
         helper.insertAddStack(autoCompleteTextView.getText().toString(),
                 addshed.getSelectedItem().toString().substring(0,addshed.getSelectedItem().toString().indexOf('(')), addcomm.getText().toString().substring(0,
                         addcomm.getText().toString().indexOf('(')).replace(".","").trim(), adduserString, autoGen, autoGen,
                first_stage,second_stage,third_stage,rowCodes);

            // The screen closes right after the insert call. Its outcome is not checked here.
            finish();

    }



    /**
     * True only when a "(" exists and a ")" follows it. "Rice (C25)" passes, while "Rice C25)" and
     * ")x(" fail.
     */
    private static boolean hasCode(String text) {
        int open = text.indexOf("(");
        return open >= 0 && text.indexOf(")", open + 1) >= 0;
    }

    /**
     * Keeps autoGen and the flags across recreation, for example while the camera app is in front,
     * so later photos land in the same folder and the record keeps its stages.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("autoGen", autoGen);
        outState.putInt("first_stage", first_stage);
        outState.putInt("second_stage", second_stage);
        outState.putInt("third_stage", third_stage);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed load, so it cannot touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back only leaves the screen through the positive button. Because the dialog is
        // cancelable, dismissing it keeps the form open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Look at this dialog!")
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AddStackScreen.super.onBackPressed();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // -1 is Activity.RESULT_OK. Cancelled captures save nothing.
        if (resultCode == -1) {

            _ImagePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/NBHC/StackImages/" + autoGen;

            String _path = null;

             // The request code picks the file name inside the autoGen folder. Any other code
             // writes dummy.jpg.
             if(requestCode == 3 ){
                _path = _ImagePath + "/three.jpg";
            }

            else if(requestCode == 5){
                _path = _ImagePath + "/five.jpg";
            }


            else if(requestCode == 9){
                _path = _ImagePath + "/nine.jpg";
            }

            else if(requestCode == 12){
                _path = _ImagePath + "/twe.jpg";
            }
            else if(requestCode == 15){
                _path = _ImagePath + "/fifth.jpg";
            }

            else if(requestCode == 17){
                _path = _ImagePath + "/seventeen.jpg";
            }

            else {
                 _path = _ImagePath + "/dummy.jpg";
            }


            // No EXTRA_OUTPUT was given to the camera intent, so the picture arrives as the small
            // bitmap in the "data" extra.
            Bitmap thePic = (Bitmap) data.getExtras().getParcelable("data");
            FileOutputStream out = null;

            File imageDirectory = new File(_ImagePath);
            // Recreates the folder if it is missing, so the FileOutputStream can be opened.
            imageDirectory.mkdirs();


                try {
                    out = new FileOutputStream(_path);
                    // The file is written as JPEG at quality 90. A failure to open the file is
                    // swallowed, and the view below then decodes whatever is on disk.
                    thePic.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (FileNotFoundException e) {
                    e.getMessage();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            // The saved file is decoded back into the image view that started the capture. If
            // nothing was written, decodeFile returns null and the view is cleared.
            if(requestCode == 3){
                _path = _ImagePath + "/three.jpg";
                ImageView imgview = (ImageView) findViewById(R.id.three);
                imgview.setImageBitmap(BitmapFactory.decodeFile(_path));
            }

            else if(requestCode == 5){
                _path = _ImagePath + "/five.jpg";
                ImageView imgview = (ImageView) findViewById(R.id.five);
                imgview.setImageBitmap(BitmapFactory.decodeFile(_path));
            }


            else if(requestCode == 9){
                _path = _ImagePath + "/nine.jpg";
                ImageView imgview = (ImageView) findViewById(R.id.nine);
                imgview.setImageBitmap(BitmapFactory.decodeFile(_path));
            }

            else if(requestCode == 12){
                _path = _ImagePath + "/twe.jpg";

                ImageView imgview = (ImageView) findViewById(R.id.tweleve);
                imgview.setImageBitmap(BitmapFactory.decodeFile(_path));
            }
            else if(requestCode == 15){
                _path = _ImagePath + "/fifth.jpg";
                ImageView imgview = (ImageView) findViewById(R.id.fiftheen);
                imgview.setImageBitmap(BitmapFactory.decodeFile(_path));
            }

            else if(requestCode == 17){
                _path = _ImagePath + "/seventeen.jpg";
                ImageView imgview = (ImageView) findViewById(R.id.seventeen);
                imgview.setImageBitmap(BitmapFactory.decodeFile(_path));
            }

            else {
                String dummy_path = _ImagePath + "/dummy.jpg";
            }
        }

    }

    /**
     * Creates the whole path with mkdirs. The result of mkdirs is not used.
     */
    private void createFolder(String autoGen) {
        Boolean sucess = true;
        File folder = new File(Environment.getExternalStorageDirectory()
                + File.separator + "NBHC/StackImages/" + autoGen);
        if (!folder.exists()) {
            sucess = folder.mkdirs();
        }
    }


    /**
     * listFiles returns null for a missing path or a non-directory, so only an existing directory
     * with no entries is deleted.
     */
    private static void deleteEmptyFolder(String fileLocation) {
        // Intitalize the directory object
        File folder = new File(fileLocation);

        // List of file's that are there in directory (folder)
        File[] listofFiles = folder.listFiles();

        // Check whether the folder exists and is empty
        if (listofFiles != null && listofFiles.length == 0) {
            // Print the folder name
            System.out.println("Folder Name :: " + folder.getAbsolutePath()
                    + " is deleted.");
            // Delete the folder if empty and if not empty it won't
            // delete
            folder.delete();
        }
    }
}
