/*
 * Reads an iterator of service line items from the pipeline dictionary and looks up the
 * PromotionCodeBasketHelper component through the ComponentMgr. The helper then both collects the
 * promotion codes held by those items and removes the items that carry them, and the collected
 * codes are written back under PromotionCodes. A missing input aborts with an exception, while a
 * missing helper only takes the error exit and leaves the dictionary unchanged.
 */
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
 * Retrieves a set of promotion codes from a basket including a removal of these codes from the basket
 * (by removing the corresponding service line items).
 *
 */
public class GetAndRemovePromotionCodesFromBasket extends Pipelet {

    /* out  - PromotionCodes */
    public static final String DN_PROMOTION_CODES = "PromotionCodes";

    /* in   - ServiceLineItems */
    public static final String DN_SERVICE_LINE_ITEMS = "ServiceLineItems";
    
    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(
     *  PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {
        Iterator<ServiceLineItem> serviceLineItems = (Iterator<ServiceLineItem>)dict.get(DN_SERVICE_LINE_ITEMS);
        if ( null == serviceLineItems ) {
            throw new PipeletExecutionException("Mandatory input parameter "
                                                + "'" + DN_SERVICE_LINE_ITEMS + "' not available in pipeline dictionary."); 
        }
        
        ComponentMgr compMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
        PromotionCodeBasketHelper basketHelper = (PromotionCodeBasketHelper)compMgr.getComponent("PromotionCodeBasketHelper");
        // The helper is looked up by name on every call. If it is not registered, the pipelet
        // returns the error connector instead of throwing, so no line items are removed.
        if ( null == basketHelper) {
            return PIPELET_ERROR;
        }
        
        // The output is an iterator over the helper's returned collection, so downstream pipelets
        // can walk the codes only once.
        dict.put(DN_PROMOTION_CODES,basketHelper.getPromotionCodesAndRemoveAllPromotionCodeServiceLineItems(serviceLineItems).iterator());

        return PIPELET_NEXT;
    }
}
