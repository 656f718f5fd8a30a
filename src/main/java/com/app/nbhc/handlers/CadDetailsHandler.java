/*
 * Handles the inward submit response. It reads the "inwardResponse" array, copies each entry's CAD
 * number, cdd number and status into static AppConstants fields, and records accepted or pending
 * results through CadFieldDA with a timestamp from getCurrentDateandTime. After the loop, the
 * static fields hold the last entry's values. Any parse failure sets STATUS_EXCEPTION on the
 * ResponseDO that getResponse returns.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.CadSubmitResponseDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.datalayer.CadFieldDA;
import com.app.nbhc.utilities.AppConstants;
import com.app.nbhc.webaccess.StatusCodes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CadDetailsHandler extends BaseHandler {
	
	CadSubmitResponseDo cadSubmitResponseDo;
	ResponseDO responseDO;
	ArrayList<CadSubmitResponseDo> resultCadGendata = new ArrayList<CadSubmitResponseDo>();
	SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
	SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MMM/yyyy");
	String CurrentDate,CurrentDateandTime;

	@Override
	public void parse(String response,Map<String, List<String>> headerFields){
		responseDO=new ResponseDO();
		cadSubmitResponseDo=new CadSubmitResponseDo();
		responseDO.data=cadSubmitResponseDo;
		try{
			System.out.println("THE CAD DETAILS RESPONSE:"+response);
			JSONObject jsonObject = new JSONObject(response);
			// Computed once before the loop, so every entry in one response gets the same
			// timestamp.
			CurrentDateandTime = getCurrentDateandTime();
			// getJSONArray throws when the key is missing, and the catch then marks the response
			// as an exception.
			JSONArray jsonArray = jsonObject.getJSONArray("inwardResponse");
			for( int i=0; i < jsonArray.length(); i++ ) {
				JSONObject data = jsonArray.optJSONObject(i);
				CadSubmitResponseDo cadSubmitResponseDo = new CadSubmitResponseDo();
				cadSubmitResponseDo.CadNo = data.optString("CADNo");
				cadSubmitResponseDo.CadMsg = data.optString("Msg");
				cadSubmitResponseDo.cddno = data.optString("autocddno");
				cadSubmitResponseDo.Status = data.optString("Status");
				AppConstants.CAD_NUMBER = cadSubmitResponseDo.CadNo;
				AppConstants.CAD_CDDNO = data.optString("autocddno");
				AppConstants.CAD_STATUS = data.optString("Status");
				// Status "1" is stored with "updated" markers only when the CAD number contains
				// "B". Status "0" is stored with status "-2" and "pending" markers. Every other
				// combination is not stored.
				if(AppConstants.CAD_STATUS.equalsIgnoreCase("1") && AppConstants.CAD_NUMBER.contains("B")){
					new CadFieldDA().insertCADNumber(cadSubmitResponseDo.CadNo, cadSubmitResponseDo.CadMsg, cadSubmitResponseDo.cddno, cadSubmitResponseDo.Status, CurrentDateandTime, "updated", "updated");
				}else if(AppConstants.CAD_STATUS.equalsIgnoreCase("0")){
					new CadFieldDA().insertCADNumber(cadSubmitResponseDo.CadNo, cadSubmitResponseDo.CadMsg, cadSubmitResponseDo.cddno, "-2", CurrentDateandTime, "pending", "pending");
				}
			}

			resultCadGendata.add(cadSubmitResponseDo);
		}catch(Exception e){
			e.printStackTrace();
			responseDO.responseCode=StatusCodes.STATUS_EXCEPTION;
		}finally{
			if(responseDO.data!=null && responseDO.data instanceof ArrayList<?>){
			}
		}
	}

	public ResponseDO getResponse() {
		return responseDO;
	}
	/**
	 * Builds "dd <month name> yyyy, hh:mm AM/PM" from the device clock, with the month name in the
	 * default locale. For example, day 7 at HOUR_OF_DAY 14 and minute 5 gives "07 <month name>
	 * <year>, 02:05 PM".
	 */
	private String getCurrentDateandTime(){

		String CurrentTime,dateSet;
		String resultdateandtime;
		String ampm;
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DATE);
		int month = c.get(Calendar.MONTH);
		int year = c.get(Calendar.YEAR);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);
		int ampmcheck = c.get(Calendar.AM_PM);

		// AM_PM comes from the same calendar, so it matches HOUR_OF_DAY: 0 to 11 is AM and 12 to
		// 23 is PM.
		if(ampmcheck==Calendar.AM ){
			ampm="AM";
		}else{
			ampm="PM";
		}
		dateSet = String.valueOf((day < 10 ? "0"+day : day)+"-"+(month<9?"0"+String.valueOf(month+1):String.valueOf(month+1))+"-"+year);
		// Hours 13 to 23 become 01 to 11 and 12 stays 12. Hour 0 becomes 12, so a time just after
		// midnight reads "12:xx AM".
		if(hour>12){
			int hourdata = hour-12;
			CurrentTime = String.valueOf((hourdata < 10 ? "0"+hourdata : hourdata)+":"+(min < 10 ? "0"+min : min));
		}else if(hour==12 || hour==0){
			CurrentTime = String.valueOf(12+":"+(min < 10 ? "0"+min : min));
		}else{
			CurrentTime = String.valueOf((hour < 10 ? "0"+hour : hour)+":"+(min < 10 ? "0"+min : min));
		}
		// Of these values, only date and monthname reach the returned string.
		String dayofmonth = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
		String date = String.valueOf(day < 10 ? "0"+day : day);
		String monthname = c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
		String title = dayofmonth.substring(0, 3);
		String CurDate = String.valueOf(date+" "+monthname+" "+year);
		resultdateandtime = String.valueOf(CurDate+", "+CurrentTime+" "+ampm);
		return resultdateandtime;
	}

}
