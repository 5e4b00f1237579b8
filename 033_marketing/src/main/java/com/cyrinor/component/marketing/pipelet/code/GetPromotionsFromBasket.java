package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCodeBasketHelper;

/**
 * Adds applicable promotion to a dictionary based on a basket.
 *
 */
public class GetPromotionsFromBasket extends Pipelet {

    /* in   - Requisition */
    public static final String DN_REQUISITION = "Requisition";

    /* out  - ApplicablePromotions */
    public static final String DN_APPLICABLE_PROMOTIONS = "ApplicablePromotions";

    /* in   - Domain */
    public static final String DN_DOMAIN = "Domain";

    /**
     * Executes the Pipelet.
     * <p>
     * A basket is taken as input parameter and all applied promotions based on the basket's content are retrieved 
     * and put into the dictionary as an iterator.
     * </p>
     * 
     * @param dict the current dictionary
     * @return PIPELET_NEXT, or PIPELET_ERROR if there is no PromotionCodeBasketHelper
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(
     *  PipelineDictionary) 
     * @throws PipeletExecutionException if the domain or the requisition is missing
     */

    public int execute (PipelineDictionary dict) throws PipeletExecutionException {
        // The domain is required but not otherwise used in this method.
        Domain domain = (Domain)dict.get(DN_DOMAIN);

        if ( null == domain ) {
            throw new PipeletExecutionException("Mandatory input parameter "
                                                + "'" + DN_DOMAIN + "' not available in pipeline dictionary."); 
        }

        // initialize the basket from input parameters        
        LineItemCtnr requisition = (LineItemCtnr)dict.get(DN_REQUISITION);
        if ( null == requisition ) {        
            throw new PipeletExecutionException("Mandatory input parameter "
                                                + "'" + DN_REQUISITION + "' not available in pipeline dictionary."); 
        }
        
        // look up the basket helper
        ComponentMgr compMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
        // The helper comes from the ComponentMgr, and a missing helper takes the error exit.
        PromotionCodeBasketHelper basketHelper = (PromotionCodeBasketHelper)compMgr.getComponent("PromotionCodeBasketHelper");
        if ( basketHelper == null ) {
            return PIPELET_ERROR;
        }
        
        // get the promotions from the PromotionCodeBasketHelper service
        dict.put(DN_APPLICABLE_PROMOTIONS, basketHelper.getAppliedPromotions(requisition).iterator());
        // Next is returned even when the requisition has no applied promotions; the iterator is
        // then simply empty.
        return PIPELET_NEXT;
    }
}
