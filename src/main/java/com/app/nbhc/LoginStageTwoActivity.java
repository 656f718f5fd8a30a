/*
 * The second login step checks the entered password against the stored credential. On a match, and
 * only if the installed version is not flagged as outdated, it starts the DataSync service and
 * waits for its callback before opening WareHouseDetails. initialiseView seeds default version
 * entries in the LOGIN_CREDENTIALS preferences, registers this activity as the DataSync listener,
 * starts a Play Store version lookup in the background and schedules a repeating alarm. The lookup
 * writes its result to isValidVersion, which validatePassword reads; the flag starts true, so a
 * login attempted before the lookup finishes still passes.
 */
package com.app.nbhc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.utilities.CustomizedRodotoRegularEditText;
import com.app.nbhc.utilities.KeyValue;
import com.app.nbhc.utilities.NetworkUtility;
import com.app.nbhc.utilities.RobotoRegularTextView;
import com.app.nbhc.utilities.SharedPrefUtils;
import com.app.nbhc.webaccess.DataSync;
import com.app.nbhc.webaccess.DataSyncStatusListner;
import com.app.nbhc.webaccess.ServiceMethods;
import com.app.nbhc.webaccess.ServiceUrls;

import java.util.Vector;

import org.jsoup.Jsoup;

public class LoginStageTwoActivity extends BaseActivity implements View.OnClickListener, DataSyncStatusListner {
	private RelativeLayout llparentContainer;
	SharedPrefUtils sharedPrefUtils;
	Button sign_in_button;
	CustomizedRodotoRegularEditText password;
	RobotoRegularTextView version;
	ProgressDialog progress;
	int taskCount = 0;

	@Override
	public void initialiseView() {
		// Registered before anything else so sync callbacks reach syncState; onDestroy removes the
		// same listener.
		DataSync.setListenr(this, this);
		llparentContainer = (RelativeLayout) inflater.inflate(R.layout.activity_login_stage_two, null);
		activity_container.addView(llparentContainer);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		llparentContainer.setLayoutParams(layoutParams);
		hideToolBar();

		SharedPreferences prefs = NBHCApplication.context.getSharedPreferences("LOGIN_CREDENTIALS", MODE_PRIVATE);

		// Default entries are written only when the key is absent, so values saved on an earlier
		// start are kept.
		if (!prefs.contains("CURRENT_DBVER")) {
			Vector<KeyValue> keyValues = new Vector<KeyValue>();
			KeyValue keyValueUserid = new KeyValue("CURRENT_DBVER", "9", 104);
			keyValues.add(keyValueUserid);
			SharedPrefUtils.setValues("LOGIN_CREDENTIALS", keyValues);
		}

		new TXNSyncLogDA().removeWeighmentSyncTime("OUT");

		if (!prefs.contains("CURRENT_VER")) {
			Vector<KeyValue> keyValues;
			try {
				keyValues = new Vector<KeyValue>();
				KeyValue keyValueUserid = new KeyValue("CURRENT_VER", "1.4.7", 104);
				keyValues.add(keyValueUserid);
				SharedPrefUtils.setValues("LOGIN_CREDENTIALS", keyValues);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		sign_in_button = (Button) findViewById(R.id.sign_in_button);
		password = (CustomizedRodotoRegularEditText) findViewById(R.id.password);
		sign_in_button.setOnClickListener(this);
		version = (RobotoRegularTextView) findViewById(R.id.version);
		sharedPrefUtils = new SharedPrefUtils();
		// ServiceUrls.isLive picks between the live and development version labels shown on
		// screen.
		if (ServiceUrls.isLive) {
			version.setText(getResources().getString(R.string.app_version));
		} else {
			version.setText(getResources().getString(R.string.app_dev_version));
		}

		// Non-cancelable, so Back cannot close it while DataSync runs; moveToNextScreen dismisses
		// it.
		progress = new ProgressDialog(this);
		progress.setMessage("Fetching data from server Please wait ...");
		progress.setCancelable(false);

		/**
		 * Check For Latest Version From Play Store Start
		 */
		try {
			// currentVersion is the installed versionName. The store lookup starts only with a
			// network connection, so an offline start keeps isValidVersion true.
			currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			if (NetworkUtility.isNetworkConnectionAvailable(this))
				new GetPlaystoreVersionCode().execute();
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		/**
		 * Check For Latest Version From Play Store End
		 */

		password.setOnKeyListener(new View.OnKeyListener() {
			// Only the key-down Enter event submits, and returning true consumes it; every other
			// key returns false so normal typing still reaches the field.
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-down event on the "enter"
				// button
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					// Perform action on key press
					validatePassword();
					return true;
				}
				return false;
			}
		});
		// The GPS prompt uses isPlayServicesAvailable and manager from BaseActivity and appears
		// only when the GPS provider is switched off.
		if (isPlayServicesAvailable) {
			if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				showLocationDialogs();
			}
		}
		scheduleBackgroundtask();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_in_button:
			validatePassword();
			break;

		default:
			break;
		}

	}

	/**
	 * Clears the LOGIN_CREDENTIALS preferences through SharedPrefUtils and returns to
	 * LoginStageOneActivity, so the user starts again from the first login step.
	 */
	public void forgotPasswordClicked(View view) {
		SharedPrefUtils.clearValues("LOGIN_CREDENTIALS");
		moveToPreviousScreen();
	}

	/**
	 * Three checks run in order: non-empty input, then isValidVersion (otherwise the update dialog
	 * is shown instead), then equality with the stored credential. Only a match starts DataSync
	 * and shows the progress dialog, and the flow then continues in syncState.
	 */
	public void validatePassword() {
		if (password.getText().toString().length() > 0) {
			if (isValidVersion) {
				if (password.getText().toString()
						.equals(SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", ""))) {

					Intent msgIntent = new Intent(this, DataSync.class);
					startService(msgIntent);
					progress.show();
				} else {
					showSnackBar("Invalid password");
				}
			} else {
				ShowDialogforUpdateApp();
			}

		} else {
			// Only emptiness is tested at this point, so any non-empty wrong entry gets the
			// invalid-password message instead.
			showSnackBar("The length of the password should be between min 6 - max 15 characters.");
		}
	}

	public void moveToNextScreen() {
		// finish() removes this screen, so Back from WareHouseDetails does not return to the
		// password prompt.
		progress.dismiss();
		Intent intent = new Intent(this, WareHouseDetails.class);
		intent.putExtra("FirstTimeLogin", "No");
		startActivity(intent);
		finish();
	}

	public void moveToPreviousScreen() {
		Intent intent = new Intent(this, LoginStageOneActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void syncState(int state, ServiceMethods serviceMethods) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				if (state == 1) {
					if (serviceMethods == ServiceMethods.WS_DELTA_SYNC_INSURMAP) {
					}
				} else if (state == 2) {
					if (serviceMethods == ServiceMethods.WS_DELTA_SYNC_INSURMAP) {
						moveToNextScreen();
					}
				} else {

				}

			}
		}).start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		DataSync.removeListner();

	}

	// Setting an alarm which starts periodic tasks, executed by RepeatedAlarm
	public void scheduleBackgroundtask() {

		try {

			AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent intent1 = new Intent(getApplicationContext(), RepeatedAlarm.class);
			intent1.putExtra(RepeatedAlarm.ACTION_ALARM, RepeatedAlarm.ACTION_ALARM);
			// The fixed request code 1234567 with FLAG_UPDATE_CURRENT yields an equal
			// PendingIntent on every call, and setRepeating replaces an alarm set for an equal
			// PendingIntent, so reopening this screen reschedules instead of stacking alarms. The
			// interval 1000*60*5 is 300000 ms, and ELAPSED_REALTIME alarms do not wake a sleeping
			// device.
			PendingIntent pIntent = PendingIntent.getBroadcast(this, 1234567, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

			// repeat every five minutes, starting now
			alarms.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 1000 * 60 * 5, pIntent);


		} catch (Exception e) {
		}
	}

	/**
	 * Starts true so login works until the Play Store lookup reports a different version, and
	 * keeps working if it never does.
	 */
	boolean isValidVersion = true;
	String currentVersion;

	private class GetPlaystoreVersionCode extends AsyncTask<Void, String, String> {

		@Override
		protected String doInBackground(Void... voids) {
			String newVersion = null;
			try {
				// Reads the Play Store page and returns the text of the first element with
				// itemprop=softwareVersion. Any exception, including no such element or the 30000
				// ms (30 s) timeout, returns null.
				newVersion = Jsoup
						.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=it")
						.timeout(30000)
						.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
						.referrer("http://www.google.com").get().select("div[itemprop=softwareVersion]").first()
						.ownText();
				return newVersion;
			} catch (Exception e) {
				return newVersion;
			}
		}

		@Override
		protected void onPostExecute(String onlineVersion) {
			super.onPostExecute(onlineVersion);
			try {
				if (currentVersion != null && onlineVersion != null) {
					// compareTo != 0 is a plain text difference, not an ordering. For example,
					// installed 1.4.7 against listed 1.4.8 shows the dialog and sets the flag
					// false, and any other textual mismatch does the same.
					if (currentVersion.compareTo(onlineVersion) != 0) {
						ShowDialogforUpdateApp();
						isValidVersion = false;
					} else {
						isValidVersion = true;
					}
				} else {
					isValidVersion = true;
				}
			} catch (Exception e) {

			}

		}
	}

	/**
	 * Builds the custom_alert dialog. Its OK button opens the app's store page through the market:
	 * scheme and falls back to the https store URL when no app handles market: links. The package
	 * id is written out here, not read from getPackageName().
	 */
	private void ShowDialogforUpdateApp() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		View dialogLayout = inflater.inflate(R.layout.custom_alert, null);
		builder.setView(dialogLayout);

		Button btnOk = (Button) dialogLayout.findViewById(R.id.btnOk);
		TextView text = (TextView) dialogLayout.findViewById(R.id.text);
		TextView text2 = (TextView) dialogLayout.findViewById(R.id.text2);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.app.nbhc")));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + "com.app.nbhc")));
				}
			}
		});
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

}
