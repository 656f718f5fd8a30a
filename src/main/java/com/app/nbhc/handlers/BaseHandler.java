/*
 * Maps service identifiers to the handler that parses their responses. getHandler builds a fresh
 * handler on every call, so state a handler keeps in fields is not shared between requests.
 * Callers pass the raw response body and header fields to parse, then read getResponse. A service
 * with no case gets null, so callers must check the result before using it.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.webaccess.ServiceMethods;

import java.util.List;
import java.util.Map;

public abstract class BaseHandler {
	
	/**
	 * Each case names one ServiceMethods constant and one handler class. Adding a service means
	 * adding a case here, or the service falls through to the default.
	 */
	public static BaseHandler getHandler(ServiceMethods service) {
		
		BaseHandler baseHandler = null;
		switch (service) {
		case WS_LOGIN:
			baseHandler=new LoginHandler();
			break;
			
		case WS_OTP_VERIFICATION:
			baseHandler=new OTPHandler();
			break;
			
		case WS_DELTA_SYNC_WHIR:
			baseHandler=new DeltaWHIRSyncHandler();
			break;
			
		case WS_DELTA_SYNC_INWARD:
			baseHandler=new DeltaINWARDSyncHandler();
			break;
			
		case WS_DELTA_SYNC_OUTWARD:
			baseHandler=new DeltaOUTWARDSyncHandler();
			break;
			
		case WS_DELTA_SYNC_SAMPLING:
			baseHandler=new DeltaSQCSyncHandler();
			break;
			
		case WS_DELTA_SYNC_SAMPLINGOUTWARD:
			baseHandler=new DeltaOutwardSQCSyncHandler();
			 break;
			
		case WS_ENQUIRY_CM:
			baseHandler=new EnquiryCMHandler();
			break;
			
		case WS_ENQUIRY_PWH:
			baseHandler=new EnquiryPWHHandler();
			break;
			
		case WS_ENQUIRY_SP:
			baseHandler=new EnquirySPHandler();
			break;
			
		case WS_ENQUIRY_OUTWARD:
			baseHandler=new EnquiryOUTWARDHandler();
			break;
			
		case WS_CASE_API:
			baseHandler=new FormSubmitHandler();
			break;
			
		case WS_DELTA_SYNC_SAMPLINGCOMMODITIES:
			baseHandler=new SamplingCommHandler();
			break;
			
		case WS_DELTA_SYNC_SAMPLINGCOMMODITYPARAMS:
			baseHandler=new SamplingCommParamsHandler();
			break;
			
		case WS_DELTA_SYNC_WAREHOUSES:
			baseHandler=new WarehousesHandler();
			break;
			
		case WS_DELTA_SYNC_SHEDS:
			baseHandler=new ShedsHandler();
			break;
			
		case WS_DELTA_SYNC_BANKS:
			baseHandler=new BanksHandler();
			break;
			
		case WS_DELTA_SYNC_CLIENTS:
			baseHandler=new ClientsHandler();
			break;
			
		case WS_DELTA_SYNC_WEIGHMENT:
			baseHandler=new WeighmentHandler();
			break;
			
		case WS_DELTA_SYNC_COMMODITY:
			baseHandler=new CommodityHandler();
			break;
			
		case WS_DELTA_SYNC_VARIETY:
			baseHandler=new VarietyHandler();
			break;
			
		case WS_DELTA_SYNC_COMWHMAP:
			baseHandler=new ComWHMapHandler();
			break;
			
		case WS_DELTA_SYNC_INSURMAP:
			baseHandler=new InsurMapHandler();
			break;
			
		case WS_DELTA_SYNC_INSURDATA:
			baseHandler=new InsuranceHandler();
			break;
			
		case WS_DELTA_SYNC_COMPARTDATA:
			baseHandler=new CompartHandler();
			break;
			
		case WS_DELTA_SYNC_STACKS:
			baseHandler=new StacksHandler();
			break;
			
		case WS_INWARD_API:
			baseHandler=new CadDetailsHandler();
			break;
		
		case WS_LOCATIONS:
			baseHandler=new LocationHandler();
			break;
			
		case WS_ACCMANAGER:
			baseHandler=new AccManagerHandler();
			break;
			
		case WS_CLIENTFORMAPI:
			baseHandler=new ClientFormHandler();
			break;
			
		case WS_DELTA_SYNC_STATEWHIR:
			baseHandler=new StateWhirHandler();
			break;
		
		case WS_DELTA_SYNC_CLUSTER:
			baseHandler=new ClusterHandler();
			break;
		
		case WS_INWARDGODOWNS:
			baseHandler=new InwardGodownsHandler();
			break;
			
		// Any constant not listed above lands here, including ones added to ServiceMethods later.
		default:
			// no handler for this service
			baseHandler=null;
			break;
		}

		return baseHandler;

	}
	
	/**
	 * Takes the raw response body. Implementations keep results in their own fields, and sync
	 * handlers also write to the local database themselves.
	 */
	public abstract void parse(String jsonString,Map<String, List<String>> headerFields);
	/**
	 * Meant to be called after parse, since implementations create their ResponseDO inside parse.
	 */
	public abstract ResponseDO getResponse();


}
