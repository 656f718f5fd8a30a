/*
 * Turns a client form submission response into a ClientFormDo and stores it through ClientFormDA
 * when the returned code is "2". The same object sits in responseDO.data, so getResponse shows the
 * parsed fields whether or not it was stored. Each parse also appends the object to
 * resultClientform, a field that lives as long as the handler. FormDate is stamped with the local
 * time from getCurrentDateandTime.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.ClientFormDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.datalayer.ClientFormDA;
import com.app.nbhc.utilities.AppConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ClientFormHandler extends BaseHandler {


	ClientFormDo clientFormDo;
	ResponseDO responseDO;
	ArrayList<ClientFormDo> resultClientform = new ArrayList<ClientFormDo>();
	SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
	SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MMM/yyyy");
	String CurrentDate,CurrentDateandTime;

	@Override
	public void parse(String response,Map<String, List<String>> headerFields){
		responseDO=new ResponseDO();
		clientFormDo=new ClientFormDo();
		responseDO.data=clientFormDo;	
		try{
			JSONObject jsonObject = new JSONObject(response);
			// Computed before the fields are read, so every parsed form carries the time of
			// parsing, not a time from the server.
			CurrentDateandTime = getCurrentDateandTime();
			// This local refers to the field object, so responseDO.data receives the parsed
			// values.
			ClientFormDo clientFormDo = this.clientFormDo;
			
			if(jsonObject.has("code")&&jsonObject.getString("code")!=null) {
				clientFormDo.Status = jsonObject.getString("code");
			}
			// FormMsg takes "detail" first and is then overwritten by "username" when that key is
			// present.
			if(jsonObject.has("detail")&&jsonObject.getString("detail")!=null) {
				clientFormDo.FormMsg = jsonObject.getString("detail");
			}
			clientFormDo.FormDate = CurrentDateandTime;
			// The userid value goes into FormID and autoUserIdP into AutoID.
			if(jsonObject.has("userid")&&jsonObject.getString("userid")!=null) {
				clientFormDo.FormID = jsonObject.getString("userid");
			}
			if(jsonObject.has("username")&&jsonObject.getString("username")!=null) {
				clientFormDo.FormMsg = jsonObject.getString("username");
			}
			if(jsonObject.has("autoUserIdP")&&jsonObject.getString("autoUserIdP")!=null) {
				clientFormDo.AutoID = jsonObject.getString("autoUserIdP");
			}
			// These two fields are always blank on objects produced here.
			clientFormDo.DocJson = "";
			clientFormDo.jsonobj ="";

			// Only a code of "2" is saved to the database. Any other code leaves the object in
			// memory only.
			if(clientFormDo.Status.equalsIgnoreCase("2")){
				new ClientFormDA().insertClientForm(clientFormDo);
			}else if(AppConstants.CAD_STATUS.equalsIgnoreCase("0")){}
			// Each parse on the same handler instance adds one more entry to this list.
			resultClientform.add(clientFormDo);

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(resultClientform!=null && resultClientform instanceof ArrayList<?>){
			}
		}
	}

	public ResponseDO getResponse() {
		return responseDO;
	}
	/**
	 * Uses the same format as the inward handler, "dd <month name> yyyy, hh:mm AM/PM", with the
	 * month name in the default locale. For example, day 5 at HOUR_OF_DAY 23 and minute 45 gives
	 * "05 <month name> <year>, 11:45 PM".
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

		// AM_PM comes from the same calendar, so hours 0 to 11 read AM and 12 to 23 read PM.
		if(ampmcheck==Calendar.AM ){
			ampm="AM";
		}else{
			ampm="PM";
		}
		dateSet = String.valueOf((day < 10 ? "0"+day : day)+"-"+(month<9?"0"+String.valueOf(month+1):String.valueOf(month+1))+"-"+year);
		// Hours 13 to 23 become 01 to 11 and 12 stays 12. Hour 0 becomes 12 and is shown with AM.
		if(hour>12){
			int hourdata = hour-12;
			CurrentTime = String.valueOf((hourdata < 10 ? "0"+hourdata : hourdata)+":"+(min < 10 ? "0"+min : min));
		}else if(hour==12){
			CurrentTime = String.valueOf(hour+":"+(min < 10 ? "0"+min : min));
		}else{
			CurrentTime = String.valueOf((hour == 0 ? "12" : (hour < 10 ? "0"+hour : hour))+":"+(min < 10 ? "0"+min : min));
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
