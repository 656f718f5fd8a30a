/*
 * Downloads data from the server through a fixed sequence of WebLogic requests each time the
 * intent service handles a request. onHandleIntent starts three chains. The first runs WHIR,
 * inward, outward, enquiries, sampling and then the warehouse, bank, user, weighment, commodity,
 * compartment, stack and insurance tables. The second is inward godowns alone, and the third is
 * locations, account manager, state WHIR and cluster. Each step reads its last sync time from
 * TXNSyncLogDA under a string key, issues a request with the shared static activity, and starts
 * the next step from its completion callback. A static listener set through setListenr receives a
 * STARTED and an END state for every step.
 */
package com.app.nbhc.webaccess;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.utilities.AppConstants;
import com.app.nbhc.utilities.SharedPrefUtils;

/**
 * This intent service class is used to to download all the masters information initially
 */
public class DataSync extends IntentService {
    /**
     * State codes handed to DataSyncStatusListner.syncState together with a ServiceMethods
     * constant naming the step. Each step here sends SYNC_STATE_STARTED before its request and
     * SYNC_STATE_END from its completion callback.
     */
    public static final int SYNC_STATE_STARTED = 1;
    public static final int SYNC_STATE_END = 2;
    public static final int SYNC_STATE_ERROR = 3;
    public static final int SYNC_STATE_COMPLETED = 4;

    /**
     * Static, so the activity and listener stored by setListenr are shared by every DataSync
     * instance and every step of every chain. Each step passes whatever mactivity holds at the
     * moment it issues its request, which is null after removeListner.
     */
    private static Activity mactivity;
    private static DataSyncStatusListner syncStatusListner;

    /**
     * Used only by the four enquiry steps, to read the user id stored under
     * LOGIN_CREDENTIALS/USERID.
     */
    SharedPrefUtils sharedPrefUtils=new SharedPrefUtils();
    EnquiryDo enquiryDo;

    /**
     * IntentService uses the name passed to super for its worker thread.
     */
    public DataSync() {
        super("DataSync");
    }

    /**
     * Replaces both statics together, so a later caller's listener and activity override an
     * earlier one's. To receive every STARTED notification, call this before the service handles
     * its intent.
     */
    public static void setListenr(DataSyncStatusListner sListner, Activity act) {
        syncStatusListner = sListner;
        mactivity = act;
    }

    /**
     * Clears the listener and mactivity; later requests receive no activity until setListenr is
     * called again.
     */
    public static void removeListner() {
        syncStatusListner = null;
        mactivity = null;
    }

    /**
     * Runs on the IntentService worker thread and does not read the intent. The three calls start
     * independent chains in this order. Each chain only continues from callbacks, so whether the
     * chains overlap depends on how WebLogic runs its requests. If WebLogic returns before its
     * callback fires, the listener first sees STARTED for WHIR, inward godowns and locations, in
     * that order.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        fetchWHIRData();
        fetchInwardGodownsData();
        fetchLocationData();
    }
    /**
     * A single-step chain. It notifies STARTED, reads the last sync time stored under UPGD,
     * requests inward godowns, and on completion only notifies END, with no step after it.
     */
    private void fetchInwardGodownsData() {
        // The listener is copied to a local so that the null check and the call use the same
        // reference, even if removeListner runs in between.
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_INWARDGODOWNS);
        }
        // A new WebLogic is built for each step, with the service as its context, and no instance
        // is reused between steps.
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        // The key UPGD is used twice: here to read the last sync time, and again as the key
        // argument of the request below.
        String lastSyncTime = syncLog.getSyncTime("UPGD");
        weblogc.getInwardGodowns(mactivity, lastSyncTime, "UPGD", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                // The callback re-reads the static field instead of using the captured local, so a
                // listener removed or replaced while the request was running is honoured.
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_INWARDGODOWNS);
                }

            }
        });
    }

    /**
     * Reached from fetchCommodityParams in the first chain. On completion it continues to sheds,
     * then banks, users, weighment and the commodity tables.
     */
    private void fetchWarehouseData() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_WAREHOUSES);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        // WHCACHED is both the sync-log key read here and the key passed to getWarehousesData.
        String lastSyncTime = syncLog.getSyncTime("WHCACHED");
        weblogc.getWarehousesData(mactivity, lastSyncTime, "WHCACHED", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_WAREHOUSES);
                }
                // The response is not inspected, so the next step starts whatever the request
                // returned.
                fetchShedData();
            }
        });
    }

    /**
     * Sheds step, keyed SHEDCACHED and reached from the warehouse step. Its callback hands over to
     * fetchBankData.
     */
    public void fetchShedData() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_SHEDS);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("SHEDCACHED");
        weblogc.getShedData(mactivity, lastSyncTime, "SHEDCACHED", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_SHEDS);
                }
                fetchBankData();
            }
        });
    }

    /**
     * Users step, keyed USERCACHED and reached from fetchBankData. It reports its progress under
     * WS_DELTA_SYNC_CLIENTS.
     */
    public void fetchUserData() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_CLIENTS);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("USERCACHED");
        weblogc.getUserData(mactivity, lastSyncTime, "USERCACHED", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_CLIENTS);
                }
                // When AppConstants.OLD_DBVER equals 5, the WEIGHMENTCACHED entry is removed
                // before fetchWeighmentData runs. The weighment step then reads its last sync time
                // only after that removal. For any other value, the stored time is used unchanged.
                if (AppConstants.OLD_DBVER == 5) {
                    TXNSyncLogDA syncLog = new TXNSyncLogDA();
                    syncLog.removeWeighmentSyncTime("WEIGHMENTCACHED");
                }
                fetchWeighmentData();
            }
        });
    }

    /**
     * Banks step, keyed BANKCACHED, placed between sheds and users in the first chain.
     */
    public void fetchBankData() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_BANKS);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("BANKCACHED");
        weblogc.getBankData(mactivity, lastSyncTime, "BANKCACHED", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_BANKS);
                }
                // Chaining here, rather than from the sheds step, keeps users after banks, so the
                // weighment key handling in fetchUserData still runs before weighment.
                fetchUserData();
            }
        });
    }

    /**
     * Weighment step, keyed WEIGHMENTCACHED. It is reached only from fetchUserData's callback,
     * which places it after any removal of that key, and it leads to fetchCommodityData.
     */
    public void fetchWeighmentData() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_WEIGHMENT);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("WEIGHMENTCACHED");
        weblogc.getWeighmentData(mactivity, lastSyncTime, "WEIGHMENTCACHED", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_WEIGHMENT);
                }
                fetchCommodityData();
            }
        });
    }

    /**
     * Commodity step, keyed COMMODITYCACHEDCAD; its callback starts the variety step.
     */
    public void fetchCommodityData() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_COMMODITY);
        }

        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("COMMODITYCACHEDCAD");
        weblogc.getCommData(mactivity, lastSyncTime, "COMMODITYCACHEDCAD", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_COMMODITY);
                }
                fetchVarietyData();
            }
        });
    }

    /**
     * Variety step, keyed VARIETYCACHED; its callback starts the commodity mapping step.
     */
    public void fetchVarietyData() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_VARIETY);
        }

        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("VARIETYCACHED");
        weblogc.getVarietyData(mactivity, lastSyncTime, "VARIETYCACHED", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_VARIETY);
                }
                fetchCommVarMappedData();
            }
        });
    }

    /**
     * Reports under WS_DELTA_SYNC_COMWHMAP, reads the key COMMWHMAPCACHEDCAD, and on completion
     * moves on to compartments.
     */
    public void fetchCommVarMappedData() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_COMWHMAP);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("COMMWHMAPCACHEDCAD");
        weblogc.getComVarMappedData(mactivity, lastSyncTime, "COMMWHMAPCACHEDCAD", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_COMWHMAP);
                }
                fetchCompartsData();
            }
        });
    }

    /**
     * Insurance step, keyed INSURANCECACHED. It is reached from fetchStacksData and followed by
     * the insurance map step.
     */
    public void fetchInsuranceData() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_INSURDATA);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("INSURANCECACHED");
        weblogc.getInsuranceData(mactivity, lastSyncTime, "INSURANCECACHED", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_INSURDATA);
                }
                fetchInsuranceMapData();
            }
        });
    }

    /**
     * Last step of the first chain. Its callback only notifies END and starts nothing else.
     */
    public void fetchInsuranceMapData() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_INSURMAP);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("INSURANCEMAPCACHED");
        weblogc.getInsuranceMap(mactivity, lastSyncTime, "INSURANCEMAPCACHED", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_INSURMAP);
                }
            }
        });
    }

    /**
     * Compartments step, keyed COMPARTMENTCACHED, reached from the commodity mapping step and
     * followed by stacks.
     */
    public void fetchCompartsData() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_COMPARTDATA);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("COMPARTMENTCACHED");
        weblogc.getComparts(mactivity, lastSyncTime, "COMPARTMENTCACHED", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_COMPARTDATA);
                }
                fetchStacksData();
            }
        });
    }

    /**
     * Stacks step, keyed STACKSCACHED; its callback passes on to the insurance step.
     */
    public void fetchStacksData() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_STACKS);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("STACKSCACHED");
        weblogc.getStacks(mactivity, lastSyncTime, "STACKSCACHED", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_STACKS);
                }
                fetchInsuranceData();
            }
        });
    }

    /**
     * Sampling commodity parameter step, keyed COMMPARAMS and reached after the sampling
     * commodities step. Its callback moves the first chain on to fetchWarehouseData and the tables
     * after it.
     */
    private void fetchCommodityParams() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_SAMPLINGCOMMODITYPARAMS);
        }
        WebLogic webFase = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("COMMPARAMS");
        webFase.getSamplingCommParams(mactivity, lastSyncTime, "COMMPARAMS", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_SAMPLINGCOMMODITYPARAMS);
                }
                fetchWarehouseData();
            }
        });
    }

    /**
     * Keyed COMMSTATE and reported under WS_DELTA_SYNC_SAMPLINGCOMMODITIES. It is reached from the
     * outward sampling step and leads to fetchCommodityParams.
     */
    private void fetchCommoditiesforSampling() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_SAMPLINGCOMMODITIES);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("COMMSTATE");
        weblogc.getSamplingCommodities(mactivity, lastSyncTime, "COMMSTATE", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_SAMPLINGCOMMODITIES);
                }
                fetchCommodityParams();
            }
        });
    }

    /**
     * Head of the first and longest chain, keyed WHIR. On completion it moves on to inward data.
     */
    public void fetchWHIRData() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_WHIR);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("WHIR");
        weblogc.getWHIRDeltaSync(mactivity, lastSyncTime, "WHIR", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_WHIR);
                }
                fetchInwardData();
            }
        });
    }

    /**
     * Inward step, keyed INWARD. Its callback is where the first chain splits.
     */
    public void fetchInwardData() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_INWARD);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("INWARD");
        weblogc.getInwardDeltaSync(mactivity, lastSyncTime, "INWARD", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_INWARD);
                }
                // Both calls start from the same callback. fetchEnquiryOUTWARD ends after its own
                // END, while fetchOutwardData carries the chain on. From here on, the outward
                // enquiry and the rest of the first chain may be in flight at the same time.
                fetchEnquiryOUTWARD();
                fetchOutwardData();
            }
        });
    }

    /**
     * Outward step, keyed OUT; it continues to the enquiry steps through fetchEnquiryCM.
     */
    public void fetchOutwardData() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_OUTWARD);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("OUT");
        weblogc.getOutwardDeltaSync(mactivity, lastSyncTime, "OUT", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_OUTWARD);
                }
                fetchEnquiryCM();
            }
        });
    }

    /**
     * Sampling step, keyed SQC, reached after the CM, PWH and SP enquiry steps and followed by
     * outward sampling.
     */
    public void fetchSamplingData() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_SAMPLING);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("SQC");
        weblogc.getSamplingDeltaSync(mactivity, lastSyncTime, "SQC", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_SAMPLING);
                }
                fetchOutwardSamplingData();
            }
        });
    }

    /**
     * Outward sampling step, keyed SQCOUT; it leads to fetchCommoditiesforSampling.
     */
    public void fetchOutwardSamplingData() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_SAMPLINGOUTWARD);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("SQCOUT");
        weblogc.getOutwardSamplingDeltaSync(mactivity, lastSyncTime, "SQCOUT", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_SAMPLINGOUTWARD);
                }
                fetchCommoditiesforSampling();
            }
        });
    }

    /**
     * Unlike the other steps, the enquiry steps read no sync time from TXNSyncLogDA and pass the
     * stored user id instead. In the first chain they run in the order CM, PWH, SP and then hand
     * over to sampling.
     */
    public void fetchEnquiryCM() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_ENQUIRY_CM);
        }
        WebLogic webLogic=new WebLogic(DataSync.this);
        // The user id is read when the request is issued, not when the service starts. What is
        // sent when no user is stored depends on SharedPrefUtils.getKeyValue.
        webLogic.getEnquiryCM(mactivity,sharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS","USERID"), new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_ENQUIRY_CM);
                }
                fetchEnquiryPWH();
            }
        });
    }
    /**
     * Second enquiry step, started from fetchEnquiryCM's callback; it leads to fetchEnquirySP.
     */
    public void fetchEnquiryPWH() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_ENQUIRY_PWH);
        }
        WebLogic webLogic=new WebLogic(DataSync.this);
        webLogic.getEnquiryPWH(mactivity,sharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS","USERID"), new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_ENQUIRY_PWH);
                }
                fetchEnquirySP();
            }
        });
    }
    /**
     * Third enquiry step. Its callback leaves the enquiries and starts fetchSamplingData.
     */
    public void fetchEnquirySP() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_ENQUIRY_SP);
        }
        WebLogic webLogic=new WebLogic(DataSync.this);
        webLogic.getEnquirySP(mactivity,sharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS","USERID"), new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_ENQUIRY_SP);
                }
                fetchSamplingData();
            }
        });
    }
    /**
     * Started from fetchInwardData alongside fetchOutwardData. It is the end of its branch,
     * because its callback only notifies END.
     */
    public void fetchEnquiryOUTWARD() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_ENQUIRY_OUTWARD);
        }
        WebLogic webLogic=new WebLogic(DataSync.this);
        webLogic.getEnquiryOUTWARD(mactivity,sharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS","USERID"), new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_ENQUIRY_OUTWARD);
                }
            }
        });
    }
    /**
     * Head of the third chain, keyed GETLOCATION; its callback continues to account managers.
     */
    public void fetchLocationData(){
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_LOCATIONS);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("GETLOCATION");
        weblogc.getLocations(mactivity, lastSyncTime, "GETLOCATION", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_LOCATIONS);
                }
                fetchAccManagerData();
            }
        });
    }

    /**
     * Account manager step, keyed GETACCOUNTMANAGER, reached from the locations step.
     */
    private void fetchAccManagerData() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_ACCMANAGER);
        }
        WebLogic webFase = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("GETACCOUNTMANAGER");
        webFase.getAccManagerData(mactivity, lastSyncTime, "GETACCOUNTMANAGER", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                // fetchStateWHIR is called before the END notification below. A listener therefore
                // sees WS_DELTA_SYNC_STATEWHIR STARTED before WS_ACCMANAGER END, and any code
                // pairing starts with ends must allow for that overlap.
                DataSync.this.fetchStateWHIR();
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_ACCMANAGER);
                }


            }
        });
    }
    /**
     * State WHIR step, keyed STATEWHIR; it leads to fetchCluster.
     */
    public void fetchStateWHIR() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_STATEWHIR);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("STATEWHIR");
        weblogc.getStateWhir(mactivity, lastSyncTime, "STATEWHIR", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_STATEWHIR);
                }
                fetchCluster();
            }
        });
    }
    /**
     * Last step of the third chain. The mixed-case key ClusterWHIR is used exactly as written,
     * both for the read and for the request.
     */
    public void fetchCluster() {
        DataSyncStatusListner listner = syncStatusListner;
        if (listner != null) {
            listner.syncState(SYNC_STATE_STARTED, ServiceMethods.WS_DELTA_SYNC_CLUSTER);
        }
        WebLogic weblogc = new WebLogic(DataSync.this);
        TXNSyncLogDA syncLog = new TXNSyncLogDA();
        String lastSyncTime = syncLog.getSyncTime("ClusterWHIR");
        weblogc.getCluster(mactivity, lastSyncTime, "ClusterWHIR", "", new OnTaskCompleted() {
            @Override
            public void onTaskStarted() {

            }

            @Override
            public void onTaskCompleted(ResponseDO response) {
                // Nothing is started after this notification, so the third chain ends here.
                if (DataSync.syncStatusListner != null) {
                    DataSync.syncStatusListner.syncState(SYNC_STATE_END, ServiceMethods.WS_DELTA_SYNC_CLUSTER);
                }

            }
        });
    }
}
