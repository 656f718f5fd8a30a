package com.app.nbhc;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.datalayer.EnquiryDAPWH;

import java.util.ArrayList;

/**
 * Lists the PWH cases (table EnquiriesPWH) the way CMFragment lists CM cases.
 */
public class PWHFragment extends CMFragment {

    @Override
    ArrayList<EnquiryDo> getCases() {
        return new EnquiryDAPWH().getEnquiries();
    }
}
