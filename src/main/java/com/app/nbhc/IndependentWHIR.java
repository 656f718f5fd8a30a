package com.app.nbhc;

import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.WarehouseParsedResponse;
import com.app.nbhc.datalayer.TXNWhirGodownsDA;

import java.util.ArrayList;

/**
 * The WHIR form (AddWHIR) for a warehouse picked in the WHIR tab: case type "IND", enquiry code = the
 * warehouse code; its godowns come as WHIndGodown and are kept through TXNWhirGodownsDA.
 */
public class IndependentWHIR extends AddWHIR {

    @Override
    ArrayList<GodownDO> godowns() {
        ArrayList<GodownDO> list = new ArrayList<>();
        ArrayList<WarehouseParsedResponse.WHIndGodown> extra = (ArrayList<WarehouseParsedResponse.WHIndGodown>) getIntent().getSerializableExtra("GODOWN");
        if (extra != null)
            for (WarehouseParsedResponse.WHIndGodown g : extra) {
                GodownDO d = new GodownDO();
                d.godownName = g.sShedName;
                d.godownGuid = g.GodownGUID;
                d.godownID = g.godownID != null ? g.godownID : g.GodownGUID;
                d.isWhirNotRequired = g.isWhirNotRequired;
                list.add(d);
            }
        return list;
    }

    @Override
    void saveGodowns(ArrayList<GodownDO> list) {
        new TXNWhirGodownsDA().deleteCurrentWhirGodown(enquiryDo.caseId);
        new TXNWhirGodownsDA().insertGodowns(list, "IND");
    }
}
