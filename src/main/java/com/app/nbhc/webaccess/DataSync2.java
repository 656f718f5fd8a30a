/*
 * Runs one master-data refresh for each intent on the IntentService worker thread, choosing the
 * dataset by substring tests on the global AppConstants.SELECTED_WEBSERVICE rather than on the
 * intent's contents. For most datasets it first empties the local table and drops the stored sync
 * time for that dataset's key. It then calls the matching WebLogic request with the sync time read
 * back for the same key. A single static listener and a static activity, installed through
 * setListenr, are shared by all instances; the listener hears STARTED before each request and END
 * from that request's completion callback, each tagged with the request's ServiceMethods value.
 */
package com.app.nbhc.webaccess;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.datalayer.BanksDA;
import com.app.nbhc.datalayer.ClientsDA;
import com.app.nbhc.datalayer.CommDA;
import com.app.nbhc.datalayer.CommWHMapDA;
import com.app.nbhc.datalayer.CompartmentsDA;
import com.app.nbhc.datalayer.InsurMapDA;
import com.app.nbhc.datalayer.InsuranceDetailsDA;
import com.app.nbhc.datalayer.ShedsDA;
import com.app.nbhc.datalayer.StackDetailsDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.datalayer.VarietyDA;
import com.app.nbhc.datalayer.WarehousesDA;
import com.app.nbhc.datalayer.WeighbridgeDA;
import com.app.nbhc.utilities.AppConstants;
import com.app.nbhc.utilities.SharedPrefUtils;

public class DataSync2 extends IntentService {

 
	/**
	 * Null means progress is not reported. Each completion callback reads this field again, so
	 * clearing it before a request finishes suppresses that request's END notification.
	 */
	private static DataSyncStatusListner syncStatusListner =null;

	EnquiryDo enquiryDo;
	
	/**
	 * Values of the state argument of DataSyncStatusListner.syncState. Within this class, STARTED
	 * is sent before each request and END from each completion callback.
	 */
	public static final int SYNC_STATE_STARTED=1;
	public static final int SYNC_STATE_END=2;

	public static final int SYNC_STATE_ERROR=3;

	public static final int SYNC_STATE_COMPLETED=4;
	
	/**
	 * Handed to every WebLogic request. It is null until setListenr has run, and removeListner
	 * leaves it in place.
	 */
	private static Activity mactivity;

	SharedPrefUtils sharedPrefUtils = new SharedPrefUtils();

	/**
	 * Must run before an intent is handled for progress to be reported and for requests to receive
	 * an activity. Both statics are overwritten on each call, so only the most recent caller is
	 * notified.
	 */
	public static void setListenr(DataSyncStatusListner listenr, Activity _activity){
		syncStatusListner = listenr;
		mactivity = _activity;
	}
	
	/**
	 * Clears only the listener; the stored activity stays for later requests.
	 */
	public static void removeListner(){
		syncStatusListner =null;
	}
	
	/**
	 * IntentService requires a no-argument constructor; the string names its worker thread.
	 */
	public DataSync2() {
		super("DataSync2");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// Branches are tested in order and the first substring match wins, so a value containing
		// both "WAREHOUSES" and "SHEDS" refreshes warehouses only. A value matching no keyword
		// does nothing and sends no event. The inward godowns branch neither clears a table nor
		// removes a sync time before fetching.
		if (AppConstants.SELECTED_WEBSERVICE.contains("INWARDGODOWNS")) {
			/*Fetch inward Godowns Data*/
			fetchInwardGodownsData();
		}else if(AppConstants.SELECTED_WEBSERVICE.contains("WAREHOUSES")) {
			//FETCH  Warehouse data
			new WarehousesDA().ClearWHData();
			// The removal comes before fetchWarehouseData because that method reads the sync time
			// for the same "WHCACHED" key when building its request.
			new TXNSyncLogDA().removeWeighmentSyncTime("WHCACHED");
			fetchWarehouseData();
		}else if(AppConstants.SELECTED_WEBSERVICE.contains("SHEDS")) {
			//FETCH  Shed data
			new ShedsDA().ClearShedsData();
			// Same clear, remove, fetch order as the warehouse branch, keyed on "SHEDCACHED".
			new TXNSyncLogDA().removeWeighmentSyncTime("SHEDCACHED");
			fetchShedData();
		}else if(AppConstants.SELECTED_WEBSERVICE.contains("BANKS")) {
			//FETCH  Banks data
			new BanksDA().ClearBanksData();
			new TXNSyncLogDA().removeWeighmentSyncTime("BANKCACHED");
			fetchBankData();
		}else if(AppConstants.SELECTED_WEBSERVICE.contains("CLIENTS")) {
			//FETCH  Clients data
			new ClientsDA().ClearClientsData();
			// The clients branch removes "USERCACHED", the key that fetchUserData reads.
			new TXNSyncLogDA().removeWeighmentSyncTime("USERCACHED");
			fetchUserData();
		}else if(AppConstants.SELECTED_WEBSERVICE.contains("WEIGHMENT")) {
			//FETCH  Weighment data
			new WeighbridgeDA().ClearWeighmentDA();
			new TXNSyncLogDA().removeWeighmentSyncTime("WEIGHMENTCACHED");
			fetchWeighmentData();
		}
		else if(AppConstants.SELECTED_WEBSERVICE.contains("COMMODITIES")) {
			//FETCH  commodity data
			new CommDA().ClearCommData();
			// The key carries the "CAD" suffix, and fetchCommodityData reads exactly this string,
			// so both places must change together.
			new TXNSyncLogDA().removeWeighmentSyncTime("COMMODITYCACHEDCAD");
			fetchCommodityData();
		} else if(AppConstants.SELECTED_WEBSERVICE.contains("VARIETIES")) {
		//FETCH  variety data
		new VarietyDA().ClearVarietiesData();
		new TXNSyncLogDA().removeWeighmentSyncTime("VARIETYCACHED");
		fetchVarietyData();
		} else if(AppConstants.SELECTED_WEBSERVICE.contains("COMMODITY WH MAPPING")) {
		//FETCH  COMWHMAP data
		new CommWHMapDA().ClearCommWHData();
		// "COMMWHMAPCACHEDCAD" must match the key used in fetchCommVarMappedData for the removal
		// to affect that request.
		new TXNSyncLogDA().removeWeighmentSyncTime("COMMWHMAPCACHEDCAD");
		fetchCommVarMappedData();
	}else if(AppConstants.SELECTED_WEBSERVICE.contains("COMPARTMENTS")) {
		//FETCH  COMPARTMENTS data
		new CompartmentsDA().ClearCompartsData();
		new TXNSyncLogDA().removeWeighmentSyncTime("COMPARTMENTCACHED");
		fetchCompartsData();
	}else if(AppConstants.SELECTED_WEBSERVICE.contains("STACKS")) {
		//FETCH  STACKS data
		new StackDetailsDA().ClearStacksData();
		new TXNSyncLogDA().removeWeighmentSyncTime("STACKSCACHED");
		fetchStacksData();
	}else if(AppConstants.SELECTED_WEBSERVICE.contains("INSURANCEDATA")) {
		//FETCH  INSURANCE DATA MASTER
		new InsuranceDetailsDA().ClearInsuranceData();
		new TXNSyncLogDA().removeWeighmentSyncTime("INSURANCECACHED");
		fetchInsuranceData();
	}else if(AppConstants.SELECTED_WEBSERVICE.contains("INSURANCE WH MAPPING")) {
		//FETCH  INSURANCEWH MAPPING
		new InsurMapDA().ClearInsurMapData();
		// Removes "INSURANCEMAPCACHED", the key fetchInsuranceMapData reads.
		new TXNSyncLogDA().removeWeighmentSyncTime("INSURANCEMAPCACHED");
		fetchInsuranceMapData();
	}else if(AppConstants.SELECTED_WEBSERVICE.contains("INSURANCE WH MAPPING")) {
		//FETCH  INSURANCEWH MAPPING
		new InsurMapDA().ClearInsurMapData();
		new TXNSyncLogDA().removeWeighmentSyncTime("INSURANCEMAPCACHED");
		fetchInsuranceMapData();
	}

	}

	//Fetch Inward Godowns from Datasync2
	private void fetchInwardGodownsData() {

		// Copying the static into a local keeps the null check and the call on the same reference,
		// even if removeListner runs between them.
		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_INWARDGODOWNS);
		}
		// The stored sync time for "UPGD" and the key itself are both passed, followed by an empty
		// string and the callback. onTaskStarted is left empty, so only completion produces an
		// event.
		new WebLogic(DataSync2.this).getInwardGodowns(mactivity,new TXNSyncLogDA().getSyncTime("UPGD"),"UPGD","",new OnTaskCompleted() {
			@Override
			public void onTaskStarted() {

			}

			@Override
			public void onTaskCompleted(ResponseDO result) {
				// Reads the static field rather than the local copy, so a listener that was
				// replaced or removed after the request began decides whether END is delivered.
				// END is sent whatever the ResponseDO holds, since result is not inspected.
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_INWARDGODOWNS);
				}
			}
		});
	}

	//Fetch Warehouses from Datasync2
	private void fetchWarehouseData() {

		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_WAREHOUSES);
		}
		// By the time this runs, onHandleIntent has already removed the sync time for "WHCACHED",
		// so getSyncTime reads the state after removal.
		new WebLogic(DataSync2.this).getWarehousesData(mactivity,new TXNSyncLogDA().getSyncTime("WHCACHED"),"WHCACHED","",new OnTaskCompleted() {
			@Override
			public void onTaskStarted() {

			}

			@Override
			public void onTaskCompleted(ResponseDO result) {
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_WAREHOUSES);
				}
			}
		});
	}

	// Fetching shed data from  webservice

	public void fetchShedData() {
		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_SHEDS);
		}
		// Sheds request, keyed on "SHEDCACHED" and reported as WS_DELTA_SYNC_SHEDS for both start
		// and end.
		new WebLogic(DataSync2.this).getShedData(mactivity, new TXNSyncLogDA().getSyncTime("SHEDCACHED"), "SHEDCACHED", "", new OnTaskCompleted() {
			@Override
			public void onTaskStarted() {

			}

			@Override
			public void onTaskCompleted(ResponseDO result) {
				if (syncStatusListner != null) {
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_SHEDS);
				}
			}
		});
	}
	public void fetchUserData(){
		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED,ServiceMethods.WS_DELTA_SYNC_CLIENTS);
		}
		// Reached from the CLIENTS branch. The request is getUserData with key "USERCACHED", but
		// events are tagged WS_DELTA_SYNC_CLIENTS.
		new WebLogic(DataSync2.this).getUserData(mactivity,new TXNSyncLogDA().getSyncTime("USERCACHED"),"USERCACHED","",new OnTaskCompleted(){
			@Override
			public void onTaskStarted() {

			}
			@Override
			public void onTaskCompleted(ResponseDO result) {
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_CLIENTS);
				}
			}
		});
	}
	public void fetchBankData(){
		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED,ServiceMethods.WS_DELTA_SYNC_BANKS);
		}
		// Bank request keyed on "BANKCACHED"; events are tagged WS_DELTA_SYNC_BANKS.
		new WebLogic(DataSync2.this).getBankData(mactivity,new TXNSyncLogDA().getSyncTime("BANKCACHED"),"BANKCACHED","",new OnTaskCompleted(){
			@Override
			public void onTaskStarted() {

			}
			@Override
			public void onTaskCompleted(ResponseDO result) {
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_BANKS);
				}
			}
		});
	}
	public void fetchWeighmentData(){
		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED,ServiceMethods.WS_DELTA_SYNC_WEIGHMENT);
		}
		// Weighment request keyed on "WEIGHMENTCACHED", the same key the WEIGHMENT branch removes
		// just before.
		new WebLogic(DataSync2.this).getWeighmentData(mactivity,new TXNSyncLogDA().getSyncTime("WEIGHMENTCACHED"),"WEIGHMENTCACHED","",new OnTaskCompleted(){
			@Override
			public void onTaskStarted() {

			}
			@Override
			public void onTaskCompleted(ResponseDO result) {
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_WEIGHMENT);
				}
			}
		});
	}
	public void fetchCommodityData(){
		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED,ServiceMethods.WS_DELTA_SYNC_COMMODITY);
		}
		// Commodity request keyed on "COMMODITYCACHEDCAD"; START and END both carry
		// WS_DELTA_SYNC_COMMODITY.
		new WebLogic(DataSync2.this).getCommData(mactivity,new TXNSyncLogDA().getSyncTime("COMMODITYCACHEDCAD"),"COMMODITYCACHEDCAD","",new OnTaskCompleted(){
			@Override
			public void onTaskStarted() {

			}

			@Override
			public void onTaskCompleted(ResponseDO result) {
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_COMMODITY);
				}
			}
		});
	}

	public void fetchVarietyData(){
		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED,ServiceMethods.WS_DELTA_SYNC_VARIETY);
		}
		// Variety request keyed on "VARIETYCACHED"; events are tagged WS_DELTA_SYNC_VARIETY.
		new WebLogic(DataSync2.this).getVarietyData(mactivity,new TXNSyncLogDA().getSyncTime("VARIETYCACHED"),"VARIETYCACHED","",new OnTaskCompleted(){
			@Override
			public void onTaskStarted() {

			}

			@Override
			public void onTaskCompleted(ResponseDO result) {
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_VARIETY);
				}
			}
		});
	}

	public void fetchCommVarMappedData(){
		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED,ServiceMethods.WS_DELTA_SYNC_COMWHMAP);
		}
		// Commodity-warehouse mapping request via getComVarMappedData. Events are tagged
		// WS_DELTA_SYNC_COMWHMAP.
		new WebLogic(DataSync2.this).getComVarMappedData(mactivity,new TXNSyncLogDA().getSyncTime("COMMWHMAPCACHEDCAD"),"COMMWHMAPCACHEDCAD","",new OnTaskCompleted(){
			@Override
			public void onTaskStarted() {

			}

			@Override
			public void onTaskCompleted(ResponseDO result) {
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_COMWHMAP);
				}
			}
		});
	}

	//INSURANCE MASTER DATA

	public void fetchInsuranceData(){
		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED,ServiceMethods.WS_DELTA_SYNC_INSURDATA);
		}
		// Insurance master request keyed on "INSURANCECACHED"; events are tagged
		// WS_DELTA_SYNC_INSURDATA.
		new WebLogic(DataSync2.this).getInsuranceData(mactivity,new TXNSyncLogDA().getSyncTime("INSURANCECACHED"),"INSURANCECACHED","",new OnTaskCompleted(){
			@Override
			public void onTaskStarted() {

			}

			@Override
			public void onTaskCompleted(ResponseDO result) {
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_INSURDATA);
				}
			}
		});


	}

	//INSURANCEWH DATA MASTER

	public void fetchInsuranceMapData(){
		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED,ServiceMethods.WS_DELTA_SYNC_INSURMAP);
		}
		// Insurance-warehouse mapping request keyed on "INSURANCEMAPCACHED"; events are tagged
		// WS_DELTA_SYNC_INSURMAP.
		new WebLogic(DataSync2.this).getInsuranceMap(mactivity,new TXNSyncLogDA().getSyncTime("INSURANCEMAPCACHED"),"INSURANCEMAPCACHED","",new OnTaskCompleted(){
			@Override
			public void onTaskStarted() {

			}

			@Override
			public void onTaskCompleted(ResponseDO result) {
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_INSURMAP);
				}
			}
		});
	}

	//COMPARTDATA
	public void fetchCompartsData(){
		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED,ServiceMethods.WS_DELTA_SYNC_COMPARTDATA);
		}
		// Compartments request keyed on "COMPARTMENTCACHED"; events are tagged
		// WS_DELTA_SYNC_COMPARTDATA.
		new WebLogic(DataSync2.this).getComparts(mactivity,new TXNSyncLogDA().getSyncTime("COMPARTMENTCACHED"),"COMPARTMENTCACHED","",new OnTaskCompleted(){
			@Override
			public void onTaskStarted() {

			}

			@Override
			public void onTaskCompleted(ResponseDO result) {
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_COMPARTDATA);
				}
			}
		});

	}

	//STACKSDATA
	public void fetchStacksData(){
		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED,ServiceMethods.WS_DELTA_SYNC_STACKS);
		}
		// Stacks request keyed on "STACKSCACHED"; events are tagged WS_DELTA_SYNC_STACKS.
		new WebLogic(DataSync2.this).getStacks(mactivity,new TXNSyncLogDA().getSyncTime("STACKSCACHED"),"STACKSCACHED","",new OnTaskCompleted(){
			@Override
			public void onTaskStarted() {

			}

			@Override
			public void onTaskCompleted(ResponseDO result) {
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_STACKS);
				}
			}
		});

	}



	//fetchCommodityParams

	private void fetchCommodityParams() {

		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_SAMPLINGCOMMODITYPARAMS);
		}
		// Sampling commodity parameters, keyed on "COMMPARAMS". No table is cleared and no sync
		// time is removed here, so the request uses whatever time is stored.
		new WebLogic(DataSync2.this).getSamplingCommParams(mactivity,new TXNSyncLogDA().getSyncTime("COMMPARAMS"),"COMMPARAMS","",new OnTaskCompleted() {
			@Override
			public void onTaskStarted() {

			}

			@Override
			public void onTaskCompleted(ResponseDO result) {
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_SAMPLINGCOMMODITYPARAMS);
				}
			}
		});
	}


	//fetchCommoditiesforSampling

	private void fetchCommoditiesforSampling() {

		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_SAMPLINGCOMMODITIES);
		}
		// Sampling commodities, keyed on "COMMSTATE"; the stored sync time is read as is.
		new WebLogic(DataSync2.this).getSamplingCommodities(mactivity,new TXNSyncLogDA().getSyncTime("COMMSTATE"),"COMMSTATE","",new OnTaskCompleted() {
			@Override
			public void onTaskStarted() {

			}

			@Override
			public void onTaskCompleted(ResponseDO result) {
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_SAMPLINGCOMMODITIES);
				}
			}
		});
	}


	// WareHouse Inspection
	public void fetchWHIRData() {

		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_WHIR);
		}
		//WHIRDeltaSync
		new WebLogic(DataSync2.this).getWHIRDeltaSync(mactivity,new TXNSyncLogDA().getSyncTime("WHIR"),"WHIR","",new OnTaskCompleted() {
			@Override
			public void onTaskStarted() {

			}

			@Override
			public void onTaskCompleted(ResponseDO result) {
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_WHIR);
				}
			}
		});
	}

	// inward
	public void fetchInwardData() {

		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_INWARD);
		}
		// Inward delta request keyed on "INWARD"; events are tagged WS_DELTA_SYNC_INWARD.
		new WebLogic(DataSync2.this).getInwardDeltaSync(mactivity,new TXNSyncLogDA().getSyncTime("INWARD"),"INWARD","",new OnTaskCompleted() {
			@Override
			public void onTaskStarted() {

			}

			@Override
			public void onTaskCompleted(ResponseDO result) {
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_INWARD);
				}
			}




		});


	}

	public void fetchOutwardData() {

		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_OUTWARD);
		}
		// Outward delta request keyed on "OUT"; events are tagged WS_DELTA_SYNC_OUTWARD.
		new WebLogic(DataSync2.this).getOutwardDeltaSync(mactivity,new TXNSyncLogDA().getSyncTime("OUT"),"OUT","",new OnTaskCompleted() {
			@Override
			public void onTaskStarted() {

			}

			@Override
			public void onTaskCompleted(ResponseDO result) {
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_OUTWARD);
				}
			}
		});
	}



	public void fetchSamplingData() {

		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_SAMPLING);
		}
		//SamplingDeltaSync
		new WebLogic(DataSync2.this).getSamplingDeltaSync(mactivity,new TXNSyncLogDA().getSyncTime("SQC"),"SQC","",new OnTaskCompleted() {
			@Override
			public void onTaskStarted() {

			}

			@Override
			public void onTaskCompleted(ResponseDO result) {
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_SAMPLING);
				}
			}
		});
	}


	public void fetchOutwardSamplingData() {

		DataSyncStatusListner listner = syncStatusListner;
		if(listner !=null){
			listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_SAMPLINGOUTWARD);
		}
		//SamplingOutwardSync
		new WebLogic(DataSync2.this).getOutwardSamplingDeltaSync(mactivity,new TXNSyncLogDA().getSyncTime("SQCOUT"),"SQCOUT","",new OnTaskCompleted() {
			@Override
			public void onTaskStarted() {

			}

			@Override
			public void onTaskCompleted(ResponseDO result) {
				if(syncStatusListner !=null){
					syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_SAMPLINGOUTWARD);
				}
			}
		});
	}
	




}
