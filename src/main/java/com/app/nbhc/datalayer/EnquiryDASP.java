package com.app.nbhc.datalayer;

import android.content.ContentValues;

import com.app.nbhc.dataObjects.EnquiryDo;

/**
 * Data access for the SP cases (EnquiriesSP): the EnquiriesPWH columns plus State.
 */
public class EnquiryDASP extends EnquiryDAPWH {

    @Override
    protected String table() {
        return TblEnquirySP.TABLE_NAME;
    }

    @Override
    protected ContentValues values(EnquiryDo e) {
        ContentValues v = super.values(e);
        v.put(TblEnquirySP.COLUMN_STATE, e.state);
        return v;
    }
}
