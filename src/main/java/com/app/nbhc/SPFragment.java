package com.app.nbhc;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.datalayer.EnquiryDASP;

import java.util.ArrayList;

/**
 * Lists the SP cases (table EnquiriesSP) the way CMFragment lists CM cases.
 */
public class SPFragment extends CMFragment {

    @Override
    ArrayList<EnquiryDo> getCases() {
        return new EnquiryDASP().getEnquiries();
    }
}
