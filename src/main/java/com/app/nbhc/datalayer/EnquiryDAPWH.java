package com.app.nbhc.datalayer;

import android.content.ContentValues;

import com.app.nbhc.dataObjects.EnquiryDo;

/**
 * Data access for the PWH cases (EnquiriesPWH): the CM columns without IsRejected and State, plus
 * Casetype and WHIRApplicable. Upsert and reader come from EnquiryDACM.
 */
public class EnquiryDAPWH extends EnquiryDACM {

    @Override
    protected String table() {
        return TblEnquiryPWH.TABLE_NAME;
    }

    @Override
    protected ContentValues values(EnquiryDo e) {
        ContentValues v = super.values(e);
        v.remove(TblEnquiry.COLUMN_ISREJECTED);
        v.remove(TblEnquiry.COLUMN_STATE);
        v.put(TblEnquiryPWH.COLUMN_CASE_TYPE, e.casetype);
        v.put(TblEnquiryPWH.COLUMN_CASE_WHIRAPPLICABLE, String.valueOf(e.wHIRApplicable));
        return v;
    }
}
