package com.app.nbhc;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.datalayer.EnquiryDAOUTWARD;

import java.util.ArrayList;

/**
 * Lists the OUTWARD cases (table EnquiriesOUTWARD) the way CMFragment lists CM cases.
 */
public class OUTWARDFragment extends CMFragment {

    @Override
    ArrayList<EnquiryDo> getCases() {
        return new EnquiryDAOUTWARD().getEnquiries();
    }
}
