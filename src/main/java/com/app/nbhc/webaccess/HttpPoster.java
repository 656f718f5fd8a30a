/*
 * Runs one web service call off the main thread. It builds the URL from ServiceUrls.BASE_URL and
 * the method's service name, and sets the Auth, IMEI, Casetype and version headers. For POST calls
 * it writes the JSON body, then reads the reply as text and hands it, with the response headers,
 * to the BaseHandler chosen for the method. The handler's ResponseDO becomes the result; on a
 * failure a fallback ResponseDO carries a status code instead, so no exception reaches the caller.
 * OnTaskCompleted is told on the main thread when the call starts and again with the result.
 */
package com.app.nbhc.webaccess;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.handlers.BaseHandler;
import com.app.nbhc.utilities.SharedPrefUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONObject;

public class HttpPoster extends AsyncTask<Object, Void, ResponseDO> {

	/**
	 * Both timeouts are in milliseconds: 990 * 1000 = 990000 ms to connect, and the read timeout
	 * is 5000 ms less, 985000 ms.
	 */
	private int CONNECTION_TIMEOUT = 990 * 1000;
	private int READ_TIMEOUT = CONNECTION_TIMEOUT - 5000;
	private String response = "";
	private OnTaskCompleted onTaskCompleted;
	private ServiceMethods method;
	private String jsonObject;
	private String auth;
	private String imeiNo;
	private String casetype;
	SharedPrefUtils sharedPrefUtils;
	private Activity mactivity;
	private Context activity;
	private InputStream inputStream;
	private HttpURLConnection conn;
	private OutputStream outputStream;
	private ProgressDialog progress;
	/**
	 * One strict hostname verifier, shared by all instances and set on each HTTPS connection.
	 */
	static HostnameVerifier hostnameVerifier = SSLSocketFactory
			.STRICT_HOSTNAME_VERIFIER;

	/**
	 * The JSON is turned into a string here, so jsonObject must not be null. The auth value is
	 * read through SharedPrefUtils under LOGIN_CREDENTIALS and AUTH now, not when the task runs.
	 */
	public HttpPoster(Context activity, JSONObject jsonObject, String imeiNo,
			ServiceMethods methods, String casetype,
			OnTaskCompleted onTaskCompleted) {
		this.jsonObject = jsonObject.toString();
		this.activity = activity;
		this.onTaskCompleted = onTaskCompleted;
		this.method = methods;
		this.imeiNo = imeiNo;
		this.casetype = casetype;
		sharedPrefUtils = new SharedPrefUtils();
		auth = sharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "AUTH");
	}

	@SuppressLint("DefaultLocale")
	@Override
	protected ResponseDO doInBackground(Object... params) {
		// Fallback result: it is returned, with its code changed, only when an exception skips the
		// handler step below.
		ResponseDO responseDO = new ResponseDO();
		// 100: unhandled, 101: unknown host, 102: socket timeout,
		// 103: connect timeout, 104: SSL error, 105: other exception
		responseDO.responseCode = StatusCodes.STATUS_OK;
		responseDO.method = method;
		try {

			URL url = new URL(ServiceUrls.BASE_URL + method.toServiceName());
			String message = jsonObject.toString();

			// Lowercasing lets the check accept HTTPS in any letter case.
			if (url.getProtocol().toLowerCase().equals("https")) {
				HttpsURLConnection https = (HttpsURLConnection) url
						.openConnection();
				https.setHostnameVerifier(hostnameVerifier);
				conn = https;
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}

			if (method.toMethodType() == MethodType.POST) {
				conn.setDoOutput(true);
			} else {
				conn.setDoOutput(false);
			}
			conn.setDoInput(true);
			conn.setRequestMethod(method.toMethodType().toString());
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setConnectTimeout(CONNECTION_TIMEOUT);
			conn.setRequestProperty("Content-Type", ServiceUrls.CONTENT_TYPE);
			conn.setRequestProperty("Auth", auth);
			conn.setRequestProperty("IMEI", imeiNo);
			conn.setRequestProperty("Casetype", casetype);
			conn.setRequestProperty("Appversion", "2");
			conn.setRequestProperty("Apiversion", "1.0");

			// Request properties must be set before connect, because HttpURLConnection rejects
			// them once connected.
			conn.connect();

			if (method.toMethodType() == MethodType.POST) {
				outputStream = new BufferedOutputStream(
						conn.getOutputStream());
				outputStream.write(message.getBytes());
				outputStream.flush();
			}

			// The status is read only to finish the exchange. For an error status getInputStream
			// throws, so a 404, for example, ends in the generic catch as STATUS_EXCEPTION.
			conn.getResponseCode();

			inputStream = conn.getInputStream();
			response = StringUtils.convertStreamToString(inputStream);
			BaseHandler baseHandler = BaseHandler.getHandler(method);

			if (conn.getHeaderFields() != null) {
				baseHandler.parse(response, conn.getHeaderFields());
			} else {
				baseHandler.parse(response, null);
			}

			// The handler's ResponseDO replaces the fallback, so its responseCode and method are
			// whatever the handler sets.
			responseDO = baseHandler.getResponse();

		} catch (UnknownHostException e1) {
			responseDO.responseCode = StatusCodes.STATUS_UNKNOWN_HOST;
			e1.printStackTrace();
		} catch (SocketTimeoutException e2) {
			responseDO.responseCode = StatusCodes.STATUS_SOCKETTIMEOUT;
			e2.printStackTrace();
		} catch (ConnectTimeoutException e3) {
			responseDO.responseCode = StatusCodes.STATUS_CONNECTTIMEOUT;
			e3.printStackTrace();
		} catch (SSLException e4) {
			responseDO.responseCode = StatusCodes.STATUS_SSLTIMEOUT;
			e4.printStackTrace();
		} catch (Exception e) {
			responseDO.responseCode = StatusCodes.STATUS_EXCEPTION;
			e.printStackTrace();
		}

		finally {
			// Streams are closed before disconnect, and close failures are only logged.
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException ioEx) {
				ioEx.printStackTrace();
			}
			conn.disconnect();
		}

		return responseDO;
	}

	@Override
	protected void onPreExecute() {
		this.onTaskCompleted.onTaskStarted();

	}

	/**
	 * Runs on the main thread; AsyncTask skips it if the task was cancelled.
	 */
	@Override
	protected void onPostExecute(ResponseDO result) {
		this.onTaskCompleted.onTaskCompleted(result);

	}
}
