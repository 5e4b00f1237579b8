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
 * @deprecated
 *             This pipelet removes a service line item representing a promotion
 *             code from the basket.
 */
@Deprecated
public class RemovePromotionCodeFromBasket extends Pipelet
{
    /**
     * Code to be considered.
     */
    public static final String DN_CODE = "Code";

    /**
     * Service line items.
     */
    public static final String DN_SERVICE_LINE_ITEMS = "ServiceLineItems";

    /**
     * Default implementation of pipelet.
     * 
     * @param dict current pipeline dictionary
     * @return return code
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // determining the required service line item collection
        @SuppressWarnings("unchecked")
        Iterator<ServiceLineItem> serviceLineItems = (Iterator<ServiceLineItem>) dict.get(DN_SERVICE_LINE_ITEMS);
        // The input must be an Iterator, not a collection, and it is consumed by the helper.
        if (null == serviceLineItems)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'ServiceLineItems' not "
                            + "available in pipeline dictionary.");
        }

        // determining the code to be applied
        String code = (String) dict.get(DN_CODE);
        if (null == code)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Code' not available in "
                            + "pipeline dictionary.");
        }

        // aquire the promotion code basket helper
        ComponentMgr compMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
        // The helper is looked up by component name on every execution.
        PromotionCodeBasketHelper basketHelper = (PromotionCodeBasketHelper) compMgr
                        .getComponent("PromotionCodeBasketHelper");

        // access remove service line item method; error if no helper is available
        int returnCode = PIPELET_ERROR;
        // A missing helper falls through to the error return instead of throwing, so the workflow
        // can branch on it.
        if ((basketHelper != null))
        {
            // The result of the helper decides the exit. False is reported as an error even though
            // nothing was thrown.
            if (basketHelper.removePromotionCodeServiceLineItem(serviceLineItems, code))
            {
                returnCode = PIPELET_NEXT;
            }
            else
            {
                returnCode = PIPELET_ERROR;
            }

        }
        return returnCode;
    }
}
