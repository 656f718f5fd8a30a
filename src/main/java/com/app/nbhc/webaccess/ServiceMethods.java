/*
 * Enumerates the web service calls the app can make, pairing each with an endpoint name taken from
 * ServiceUrls and an HTTP method type. Every constant here uses MethodType.POST. Many constants
 * share the endpoint name "DeltaSync", so the constant itself, not its URL, tells the requests
 * apart. The two accessors hand back the stored pair unchanged.
 */
package com.app.nbhc.webaccess;

public enum ServiceMethods {

    WS_OTP_VERIFICATION(ServiceUrls.METHOD_OTP_VERIFICATION, MethodType.POST),
    WS_LOGIN(ServiceUrls.METHOD_LOGIN, MethodType.POST),
    /**
     * The four enquiry constants all map to METHOD_ENQUIRY, so they reach the same "Case"
     * endpoint.
     */
    WS_ENQUIRY_CM(ServiceUrls.METHOD_ENQUIRY, MethodType.POST),
    WS_ENQUIRY_PWH(ServiceUrls.METHOD_ENQUIRY, MethodType.POST),
    WS_ENQUIRY_SP(ServiceUrls.METHOD_ENQUIRY, MethodType.POST),
    WS_ENQUIRY_OUTWARD(ServiceUrls.METHOD_ENQUIRY, MethodType.POST),
    WS_DELTA_SYNC_WHIR(ServiceUrls.WS_DELTA_SYNC_WHIR, MethodType.POST),
    WS_DELTA_SYNC_INWARD(ServiceUrls.WS_DELTA_SYNC_INWARD, MethodType.POST),
    WS_DELTA_SYNC_OUTWARD(ServiceUrls.WS_DELTA_SYNC_OUTWARD, MethodType.POST),
    WS_DELTA_SYNC_SAMPLING(ServiceUrls.WS_DELTA_SYNC_SAMPLING, MethodType.POST),
    WS_DELTA_SYNC_SAMPLINGOUTWARD(ServiceUrls.WS_DELTA_SYNC_SAMPLINGOUTWARD, MethodType.POST),
    WS_CASE_API(ServiceUrls.METHOD_CASEDETAILS_API, MethodType.POST),
    /**
     * WS_ALL reuses the WHIR delta-sync name, and WS_DELTA_SYNC_CLUSTER below reuses
     * METHOD_GET_STATEWHIR; both resolve to "DeltaSync".
     */
    WS_ALL(ServiceUrls.WS_DELTA_SYNC_WHIR, MethodType.POST),
    WS_DELTA_SYNC_SAMPLINGCOMMODITIES(ServiceUrls.METHOD_GETSAMPLING_COMMODITIES, MethodType.POST),
    WS_DELTA_SYNC_SAMPLINGCOMMODITYPARAMS(ServiceUrls.METHOD_GETSAMPLING_COMMODITYPARAMS, MethodType.POST),
    WS_DELTA_SYNC_WAREHOUSES(ServiceUrls.METHOD_GET_WAREHOUSES, MethodType.POST),
    WS_DELTA_SYNC_SHEDS(ServiceUrls.METHOD_GET_SHEDS, MethodType.POST),
    WS_DELTA_SYNC_BANKS(ServiceUrls.METHOD_GET_BANKS, MethodType.POST),
    WS_DELTA_SYNC_CLIENTS(ServiceUrls.METHOD_GET_CLIENTS, MethodType.POST),
    WS_DELTA_SYNC_WEIGHMENT(ServiceUrls.METHOD_GET_WEIGHMENT, MethodType.POST),
    WS_DELTA_SYNC_COMMODITY(ServiceUrls.METHOD_GET_COMMODITY, MethodType.POST),
    WS_DELTA_SYNC_VARIETY(ServiceUrls.METHOD_GET_VARIETY, MethodType.POST),
    WS_DELTA_SYNC_COMWHMAP(ServiceUrls.METHOD_GET_COMWHMAP, MethodType.POST),
    WS_DELTA_SYNC_INSURDATA(ServiceUrls.METHOD_GET_INSURDATA, MethodType.POST),
    WS_DELTA_SYNC_INSURMAP(ServiceUrls.METHOD_GET_INSURMAP, MethodType.POST),
    WS_DELTA_SYNC_COMPARTDATA(ServiceUrls.METHOD_GET_COMPARTS, MethodType.POST),
    WS_DELTA_SYNC_STACKS(ServiceUrls.METHOD_GET_STACKS, MethodType.POST),
    WS_INWARD_API(ServiceUrls.METHOD_INWARDETAILS_API, MethodType.POST),
    WS_INWARDGODOWNS(ServiceUrls.METHOD_GET_INWARDGODOWNS, MethodType.POST),
    WS_DELTA_SYNC_STATEWHIR(ServiceUrls.METHOD_GET_STATEWHIR, MethodType.POST),
    WS_DELTA_SYNC_CLUSTER(ServiceUrls.METHOD_GET_STATEWHIR, MethodType.POST),
    WS_LOCATIONS(ServiceUrls.METHOD_GET_LOCATIONS, MethodType.POST),

    WS_ACCMANAGER(ServiceUrls.METHOD_ACC_MANAGER, MethodType.POST),

    WS_CLIENTFORMAPI(ServiceUrls.METHOD_CLIENTFORM_API, MethodType.POST);



    /**
     * The value is read from the non-final ServiceUrls field when this enum is first initialized,
     * so reassigning that field afterwards does not change what toServiceName returns.
     */
    private String name;
    private MethodType methodType;

    private ServiceMethods(String serviceName, MethodType methodType) {
        this.name = serviceName;
        this.methodType = methodType;
    }

    /**
     * Returns only the endpoint name, for example "Login" for WS_LOGIN, with no base URL attached.
     */
    public String toServiceName() {
        return name;
    }

    public MethodType toMethodType() {
        return methodType;
    }

}
