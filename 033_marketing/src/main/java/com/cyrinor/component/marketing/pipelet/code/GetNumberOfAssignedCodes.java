package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCodeBasketHelper;

import java.util.Iterator;

/**
 * Retrieves the number of assigned promotion codes for a given set of service line items in a dictionary. 
 *
 */
public class GetNumberOfAssignedCodes extends Pipelet 
{

    /**
     * Pipeline dictionary name (in, required): <i>ServiceLineItems</i>.<br>
     * An iterator of service line items to extract the promotion codes from.<br>
     */
    public static final String DN_SERVICE_LINE_ITEMS = "ServiceLineItems";

    /**
     * Pipeline dictionary name (out): <i>AssignedPromotionCount</i>.<br>
     * The number of assigned promotion codes.<br>
     */
    public static final String DN_ASSIGNED_PROMOTION_COUNT = "AssignedPromotionCount";
    
    /**
     * Executes the Pipelet.<br>
     *
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(
     *  PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {
        // The helper consumes this iterator while counting, so it cannot be reused afterwards.
        Iterator<ServiceLineItem> serviceLineItems = (Iterator<ServiceLineItem>)dict.get(DN_SERVICE_LINE_ITEMS);
        
        if ( null == serviceLineItems ) {
            throw new PipeletExecutionException("Mandatory input parameter "
                                                + "'" + DN_SERVICE_LINE_ITEMS + "' not available in pipeline dictionary."); 
        }
        
        ComponentMgr compMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
        // There is no null check here, unlike the sibling pipelets. If the component is missing,
        // the next call fails with a NullPointerException.
        PromotionCodeBasketHelper basketHelper = (PromotionCodeBasketHelper)compMgr.getComponent("PromotionCodeBasketHelper");
        
        // The count is stored as whatever the helper returns, with no range check.
        dict.put(DN_ASSIGNED_PROMOTION_COUNT, basketHelper.getNumberOfAssignedCodes(serviceLineItems));

        return PIPELET_NEXT;
    }
}
