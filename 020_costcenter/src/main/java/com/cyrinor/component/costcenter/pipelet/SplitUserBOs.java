/*
 * Splits a collection of users into those who are buyers of a cost center and those who are not,
 * storing them under Buyers and NoBuyers.
 */
package com.cyrinor.component.costcenter.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The Class SplitUserBOs.
 *
 */
public class SplitUserBOs extends Pipelet
{
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        CostCenterBO costCenterBO = (CostCenterBO) aPipelineDictionary.getRequired("CostCenterBO");
        Collection<UserBO> userBOs = (Collection<UserBO>) aPipelineDictionary.getRequired("UserBOs");

        Collection<UserBO> allBuyers = costCenterBO.getBuyers();

        Collection<UserBO> noBuyers = new ArrayList<UserBO>(userBOs);
        Collection<UserBO> buyers = new ArrayList<UserBO>(userBOs);
        // Two removeAll passes, which match by equals. The first strips buyers to leave the
        // non-buyers. The second strips those non-buyers from a fresh copy, so Buyers holds only
        // input users in input order. For input A, B, C with buyers B and D, NoBuyers is A, C and
        // Buyers is B.
        noBuyers.removeAll(allBuyers);
        buyers.removeAll(noBuyers);

        aPipelineDictionary.put("NoBuyers", noBuyers);
        aPipelineDictionary.put("Buyers", buyers);

        return PIPELET_NEXT;
    }
}
