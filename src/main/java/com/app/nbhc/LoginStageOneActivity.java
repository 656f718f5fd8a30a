/*
 * Runs the first login stage: the user enters a 10-digit mobile number, the server is asked to
 * send a code, and a 6-digit code, typed or arriving by broadcast, is validated to obtain
 * credentials. On start, the screen skips straight to ConfirmPassword or LoginStageTwoActivity
 * when USERID, MOBILE_NUMBER and AUTH are all stored under LOGIN_CREDENTIALS. The sign-in button,
 * the Enter key on either field and the receivers all funnel into verifyMobileNumber and
 * validateOTP, whose WebLogic callbacks update the form. The visibility of the OTP field marks
 * which stage the form is in, and isAsyncTaskRunning blocks the back button while a request is in
 * flight.
 */
package com.app.nbhc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.app.nbhc.dataObjects.LoginDO;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.datalayer.DataBaseHelper;
import com.app.nbhc.utilities.CustomizedAutoCompleteTextView;
import com.app.nbhc.utilities.CustomizedRodotoRegularEditText;
import com.app.nbhc.utilities.IncomingSms;
import com.app.nbhc.utilities.KeyValue;
import com.app.nbhc.utilities.LogUtils;
import com.app.nbhc.utilities.NetworkUtility;
import com.app.nbhc.utilities.RobotoRegularTextView;
import com.app.nbhc.utilities.SharedPrefUtils;
import com.app.nbhc.webaccess.OnTaskCompleted;
import com.app.nbhc.webaccess.ServiceUrls;
import com.app.nbhc.webaccess.WebLogic;
import com.app.nbhc.webaccess.StatusCodes;

import java.util.Vector;

public class LoginStageOneActivity extends BaseActivity implements View.OnClickListener, OnTaskCompleted {



	private Button sign_in_button;
	private CustomizedAutoCompleteTextView mobile;
	private CustomizedRodotoRegularEditText otp;
	private ProgressBar progressBar;
	/**
	 * Filled from TelephonyManager in initialiseView; it stays null if that lookup throws.
	 */
	private String imeiNumber;
	private DataBaseHelper dataBaseHelper;
	private IncomingSms incomingSms;
	private RelativeLayout llparentContainer;
	SharedPrefUtils sharedPrefUtils;
	private TextInputLayout textInputLayout_otp;
	RobotoRegularTextView version;
	/**
	 * Set in a request's onTaskStarted and cleared in its onTaskCompleted; onBackPressed ignores
	 * presses while it is true.
	 */
	boolean isAsyncTaskRunning = false;

	@Override
	public void initialiseView() {
		llparentContainer = (RelativeLayout) inflater.inflate(R.layout.activity_login_stage_one, null);
		activity_container.addView(llparentContainer);
		llparentContainer.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, RelativeLayout.LayoutParams.MATCH_PARENT));

		dataBaseHelper = new DataBaseHelper(this);
		sharedPrefUtils = new SharedPrefUtils();
		// The device id lookup is wrapped because getDeviceId throws a SecurityException without
		// the phone-state permission; a failure is only logged.
		try{
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			imeiNumber = tm.getDeviceId();
			Log.e("imei",imeiNumber);
		}catch (Exception e){
			e.printStackTrace();
		}
		LogUtils.error("~~~~~~~~~~~~~~", imeiNumber);

		// All three stored values must be non-empty to skip the form. The navigation methods call
		// finish(), but the rest of this method still runs and binds its views.
		if(!SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "USERID").equalsIgnoreCase("") &&
				!SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "MOBILE_NUMBER").equalsIgnoreCase("") &&
				!SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "AUTH").equalsIgnoreCase("")){
			// A further lookup in the same group picks the destination: a non-empty value goes to
			// LoginStageTwoActivity, and anything else goes to ConfirmPassword.
			if(!SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "").equalsIgnoreCase("")){
				moveToNextScreen();
			} else{
				moveToConfirmPasswoardScreen();
			}
		}

		hideToolBar();

		sign_in_button = (Button) findViewById(R.id.sign_in_button);
		otp = (CustomizedRodotoRegularEditText) findViewById(R.id.otp);
		mobile = (CustomizedAutoCompleteTextView) findViewById(R.id.mobile);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		textInputLayout_otp = (TextInputLayout) findViewById(R.id.textInputLayout_otp);
		version = (RobotoRegularTextView) findViewById(R.id.version);

		// adding version
		if(ServiceUrls.isLive)
			version.setText(getResources().getString(R.string.app_version));
		else
			version.setText(getResources().getString(R.string.app_dev_version));

		sign_in_button.setOnClickListener(this);
		mobile.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Enter on the mobile field acts like the first-stage button press: exactly 10 characters
		// calls verifyMobileNumber, and anything else shows an error. Returning true consumes the
		// key.
		mobile.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-down event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					if(!(mobile.getText().toString().length()==10))
					{
						showSnackBar(R.string.valid_mobile_number);
					}else{
						verifyMobileNumber(mobile.getText().toString());
					}
					return true;
				}
				return false;
			}
		});
		// Enter on the OTP field re-checks the mobile length first, then requires exactly 6
		// characters before calling validateOTP.
		otp.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-down event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					if((mobile.getText().toString().length()==10))//valid mobile number.
					{
						if(!(otp.getText().toString().length() == 6))//valid otp number.
						{
							showSnackBar(R.string.valid_otp_number);
						}
						else{
							validateOTP(mobile.getText().toString(), otp.getText().toString());
						}
					}else{
						showSnackBar(R.string.valid_mobile_number);
					}
					return true;
				}
				return false;
			}
		});

		registerOtpReceiver();
	}

	@Override
	public void onBackPressed() {
		// With no request running, back from the OTP stage returns the form to the mobile stage
		// (OTP field hidden, mobile field editable, button relabelled) instead of leaving. While a
		// request runs, back does nothing.
		if(!isAsyncTaskRunning && textInputLayout_otp.getVisibility() == View.VISIBLE){
			textInputLayout_otp.setVisibility(View.GONE);
			mobile.setEnabled(true);
			sign_in_button.setEnabled(true);
			sign_in_button.setText(getString(R.string.action_send_verification_code));
		}else if(!isAsyncTaskRunning) {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_in_button:
			// The visibility of the OTP field decides the stage: visible means validate the code,
			// and hidden means request one.
			if(textInputLayout_otp.getVisibility() == View.VISIBLE) {
				if ((mobile.getText().toString().length() == 10))//valid mobile number.
				{
					if (!(otp.getText().toString().length() == 6))//valid otp number.
					{
						showSnackBar(R.string.valid_otp_number);
					} else {
						validateOTP(mobile.getText().toString(), otp.getText().toString());
					}
				} else {
					showSnackBar(R.string.valid_mobile_number);
				}
			} else{
				if((mobile.getText().toString().length()==10))
				{
					verifyMobileNumber(mobile.getText().toString());
				}else{
					showSnackBar(R.string.valid_mobile_number);
				}
			}
			break;

		default:
			break;
		}

	}

	private void verifyMobileNumber(String mobileNumber)
	{
		suspendKeyPad();
		NetworkUtility networkUtility;
		networkUtility = new NetworkUtility();
		// Without a connection, no request is made and only a snackbar is shown, so the button and
		// fields keep their current state.
		if(networkUtility.isNetworkConnectionAvailable(this))
		{
			new WebLogic(this).verifyMobileNumber(this, mobileNumber, "", new OnTaskCompleted() {
				@Override
				public void onTaskStarted() {
					isAsyncTaskRunning = true;
					progressBar.setVisibility(View.VISIBLE);
					disableUserInteraction();
					sign_in_button.setEnabled(false);
					sign_in_button.setText("Verifying...");
				}
				
				@Override
				public void onTaskCompleted(ResponseDO responseDO) {
					// The flag is cleared at once, so back presses are handled again during the
					// delay below.
					isAsyncTaskRunning = false;
					// The OTP field appears only after 15000 ms, and the progress bar and disabled
					// button stay until then.
					if(responseDO.responseCode  == StatusCodes.STATUS_OK)
					{
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar.setVisibility(View.GONE);
								textInputLayout_otp.setVisibility(View.VISIBLE);
								sign_in_button.setEnabled(true);
								sign_in_button.setText("Verify");
								otp.requestFocus();
								// Stage 1 leaves the mobile field locked and enables only the OTP
								// field.
								enableUserInteraction(1);
							}
						}, 15000);
					}
					else
					{
						// The OTP field is still hidden here, so the next click requests a code
						// again. An empty server message falls back to the unknown-host text.
						sign_in_button.setEnabled(true);
						sign_in_button.setText("Verify");
						progressBar.setVisibility(View.GONE);
						if(TextUtils.isEmpty(responseDO.responseMessage))
							showSnackBar(getResources().getString(R.string.unknown_host))	;
						else	
							showSnackBar(responseDO.responseMessage)	;
						// Stage 0 re-enables both fields so the number can be corrected.
						enableUserInteraction(0);
					}
				}
			});
		}else
		{
			showSnackBar(R.string.network_connectivity);
		}
	}
	
	private void validateOTP(String mobileNumber, String otp)
	{
		suspendKeyPad();
		NetworkUtility networkUtility;
		networkUtility = new NetworkUtility();
		if(networkUtility.isNetworkConnectionAvailable(this))
		{
			new WebLogic(this).validateOTP(this, mobileNumber, otp, "", new OnTaskCompleted() {
				@Override
				public void onTaskStarted() {
					disableUserInteraction();
					isAsyncTaskRunning = true;
					progressBar.setVisibility(View.VISIBLE);
					sign_in_button.setEnabled(false);
					sign_in_button.setText("Verifying...");
				}
				
				@Override
				public void onTaskCompleted(ResponseDO responseDO) {
					isAsyncTaskRunning = false;
					progressBar.setVisibility(View.GONE);
					if(responseDO.responseCode  == StatusCodes.STATUS_OK)
					{
						// On success, the returned LoginDO fields are written in one batch to the
						// LOGIN_CREDENTIALS group. These include the USERID, MOBILE_NUMBER and
						// AUTH keys that initialiseView checks to skip this screen on a later
						// launch.
						LoginDO loginDO = (LoginDO) responseDO.data;
						Vector<KeyValue> keyValues = new Vector<KeyValue>();

						KeyValue keyValueUserid = new KeyValue("USERID", loginDO.userid, 104);
						keyValues.add(keyValueUserid);
						KeyValue keyValueName = new KeyValue("NAME", loginDO.name, 104);
						keyValues.add(keyValueName);
						KeyValue keyValueEmail = new KeyValue("EMAIL", loginDO.email, 104);
						keyValues.add(keyValueEmail);
						KeyValue keyValueAuth = new KeyValue("AUTH", loginDO.auth, 104);
						keyValues.add(keyValueAuth);
						KeyValue keyValueMobile = new KeyValue("MOBILE_NUMBER", loginDO.mobile, 104);
						keyValues.add(keyValueMobile);
						SharedPrefUtils.setValues("LOGIN_CREDENTIALS", keyValues);

						// here, code must move to setup password screen.
						moveToConfirmPasswoardScreen();
					}
					else
					{
						// Stage 1 keeps the mobile field locked, so only the code can be retyped.
						sign_in_button.setEnabled(true);
						sign_in_button.setText("Verify");
						enableUserInteraction(1);
						if(TextUtils.isEmpty(responseDO.responseMessage))
							showSnackBar(getResources().getString(R.string.unknown_host))	;
						else	
							showSnackBar(responseDO.responseMessage)	;
					}
				}
			});
		}else
		{
			showSnackBar(R.string.network_connectivity);
		}
	}

	private void moveToConfirmPasswoardScreen(){
		LogUtils.error("$$$$$$$$$$$$$$", "moveToNextScreen");
		Intent intent=new Intent(LoginStageOneActivity.this, ConfirmPassword.class);
		startActivity(intent);
		// finish removes this screen from the back stack, so back from ConfirmPassword does not
		// return here.
		finish();
	}

	@Override
	public void onTaskStarted()
	{

	}

	public void disableUserInteraction(){
		mobile.setEnabled(false);
		otp.setEnabled(false);
	}

	/**
	 * Stage 0 unlocks both fields; any other value locks the mobile field and unlocks only the OTP
	 * field.
	 */
	public void enableUserInteraction(int stage){
		if(stage == 0){
			mobile.setEnabled(true);
			otp.setEnabled(true);
		}
		else {
			mobile.setEnabled(false);
			otp.setEnabled(true);
		}
	}

	private void moveToNextScreen() {
		Intent intent=new Intent(LoginStageOneActivity.this, LoginStageTwoActivity.class);
		startActivity(intent);
		finish();
	}

	private void registerOtpReceiver(){

		incomingSms = new IncomingSms();

		// The activity is handed to IncomingSms as its listener through a static setter.
		IncomingSms.setListner(this);
		IntentFilter intentFilter = new IntentFilter();

		this.registerReceiver(incomingSms,intentFilter);
		IntentFilter intentFilterotp = new IntentFilter();
		// otpRead is registered for this action string. It only copies the OTP extra into the code
		// field and does not submit it.
		intentFilterotp.addAction("com.app.nbhcinward.otpreceived");
		this.registerReceiver(otpRead,intentFilterotp);
	}

	BroadcastReceiver otpRead = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtils.error("$$$$$$$$$$$$$$", "onReceive");
			Bundle bundle = intent.getExtras();
			if(bundle != null){
				String otpRead = bundle.getString("OTP");
				otp.setText(otpRead);

			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers registered in registerOtpReceiver are unregistered here.
		unregisterReceiver(otpRead);
		unregisterReceiver(incomingSms);
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(final AccessibilityEvent event) {
		return super.dispatchPopulateAccessibilityEvent(event);
	}

	/**
	 * Activity-level callback. While the OTP field is still hidden, result.data is cast to the
	 * code text, placed in the field and validated at once with the current mobile number. Once
	 * the field is visible, the result only hides the progress bar.
	 */
	@Override
	public void onTaskCompleted(ResponseDO result) {

		progressBar.setVisibility(View.GONE);
		if(textInputLayout_otp.getVisibility() != View.VISIBLE){
			otp.setText((String)result.data);
			LogUtils.error("@@@@@@@@@@@@onTaskCompleted", "!!!!!!!!!!!!!");
			validateOTP(mobile.getText().toString(), (String)result.data);
		}
	}


}
