/*
 * Collects a password twice and accepts it only when both fields hold 6 to 15 characters and
 * match. A valid entry starts the DataSync service, saves the password through SharedPrefUtils
 * under "LOGIN_CREDENTIALS" and shows a blocking dialog. The activity registers itself as the
 * DataSync listener; when syncState reports state 2 for WS_DELTA_SYNC_INSURMAP, it opens
 * WareHouseDetails with FirstTimeLogin "Yes" and finishes. initialiseView also schedules a
 * RepeatedAlarm broadcast that repeats every ten minutes.
 */
package com.app.nbhc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.app.nbhc.utilities.CustomizedRodotoRegularEditText;
import com.app.nbhc.utilities.KeyValue;
import com.app.nbhc.utilities.SharedPrefUtils;
import com.app.nbhc.webaccess.DataSync;
import com.app.nbhc.webaccess.DataSyncStatusListner;
import com.app.nbhc.webaccess.ServiceMethods;

import java.util.Vector;

public class ConfirmPassword extends BaseActivity implements View.OnClickListener,DataSyncStatusListner{
    Button submit_button;
    CustomizedRodotoRegularEditText password,confirmpassword;
    SharedPrefUtils sharedPrefUtils;
    ProgressDialog progress;
    private RelativeLayout llparentContainer;

    @Override
    public void initialiseView() {
        // Registers with DataSync before anything else, so sync callbacks come back to this
        // activity through syncState.
        DataSync.setListenr(ConfirmPassword.this, this);
		// The layout is inflated into the activity_container from BaseActivity and stretched to
		// fill it.
		llparentContainer = (RelativeLayout) inflater
				.inflate(R.layout.activity_confirm_password, null);
		activity_container.addView(llparentContainer);
		llparentContainer.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        hideToolBar();
        submit_button=(Button) findViewById(R.id.submit_button);
        password=(CustomizedRodotoRegularEditText) findViewById(R.id.password);
        confirmpassword=(CustomizedRodotoRegularEditText) findViewById(R.id.confirmpassword);
        submit_button.setOnClickListener(this);
        sharedPrefUtils=new SharedPrefUtils();
        progress = new ProgressDialog(this);
        progress.setMessage("Fetching data from server Please wait ...");
        progress.setCancelable(false);
        password.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only the key-down of Enter triggers validation and is consumed. Key-up and other
                // keys return false, so the field still handles them.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    validatePassword();
                    return true;
                } else {
                    return false;
                }
            }
        });
        confirmpassword.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    validatePassword();
                    return true;
                } else {
                    return false;
                }
            }
        });
        scheduleBackgroundtask();
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.submit_button:
                validatePassword();
                break;
        }

    }

    public void validatePassword()
    {
            // Each field must hold 6 to 15 characters before the two are compared. Example: 5
            // characters fails, 6 and 15 pass, 16 fails.
            if (password.getText().toString().length() > 5 && password.getText().toString().length() < 16 )
            {
                if (confirmpassword.getText().toString().length() > 5 && confirmpassword.getText().toString().length() < 16 )
                {
                    if(confirmpassword.getText().toString().equals(password.getText().toString()))
                    {
                        // The service starts before the password is saved. The screen moves on
                        // only when DataSync reports back through syncState.
                        Intent msgIntent = new Intent(ConfirmPassword.this, DataSync.class);
                        startService(msgIntent);

                        Vector<KeyValue> keyValues = new Vector<KeyValue>();
                        // The password is the value of a KeyValue with an empty key and code 104;
                        // the vector holding it is saved under "LOGIN_CREDENTIALS".
                        KeyValue keyValueUserid = new KeyValue("", password.getText().toString(), 104);
                        keyValues.add(keyValueUserid);
                        progress.show();
                        SharedPrefUtils.setValues("LOGIN_CREDENTIALS", keyValues);
                    }
                    else
                    {
                        showSnackBar("The Passwords doesn't match each other.");
                    }
                }
                else
                {
                    showSnackBar("The length of the password should be between min 6 - max 15 characters.");
                }
            }
            else
            {
                showSnackBar("The length of the password should be between min 6 - max 15 characters. ");
            }
    }
    public void moveToNextScreen()
    {
        // Calling finish removes this screen, so Back from WareHouseDetails does not return here.
        progress.dismiss();
        Intent intent=new Intent(ConfirmPassword.this,WareHouseDetails.class);
        intent.putExtra("FirstTimeLogin", "Yes");
        startActivity(intent);
        finish();
    }
    @Override
    public void syncState(final int syncState, final ServiceMethods serviceMethods)
    {

        // The check runs on a new thread. Any other state or service method is ignored, and the
        // dialog stays up.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                if(syncState==2)
                {
                    if(serviceMethods==ServiceMethods.WS_DELTA_SYNC_INSURMAP)
                    {
                        moveToNextScreen();
                    }
                }

            }
        });
        t.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener set in initialiseView.
        DataSync.removeListner();
    }
    /**
     * The alarm first fires at the current elapsed time, then every 1000 * 60 * 10 = 600,000 ms
     * (ten minutes). ELAPSED_REALTIME does not wake a sleeping device. Request code 1234567 with
     * FLAG_UPDATE_CURRENT reuses the same PendingIntent, so each call replaces the earlier alarm
     * instead of adding another. Exceptions are printed and otherwise ignored.
     */
    public void scheduleBackgroundtask() {
        try {
            AlarmManager alarms = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(getApplicationContext(), RepeatedAlarm.class);
            intent.putExtra(RepeatedAlarm.ACTION_ALARM,RepeatedAlarm.ACTION_ALARM);
            PendingIntent pIntent = PendingIntent.getBroadcast(this, 1234567, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarms.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 1000 * 60 * 10, pIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
