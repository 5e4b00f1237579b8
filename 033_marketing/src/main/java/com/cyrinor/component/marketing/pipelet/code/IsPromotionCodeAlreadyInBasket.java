/*
 * Checks a code against a basket's service line items and reports any conflict through dictionary
 * flags. Code, Domain and ServiceLineItems are all required, and a missing one throws. The integer
 * result of the application's named PromotionCodeBasketHelper is turned into flags: 1 sets
 * PromotionCodeUsed, 2 sets PromotionCodeGroupUsed, and any other value sets neither. The pipelet
 * takes the next exit in every case except a missing helper, so callers must read the flags, not
 * the exit, to learn whether the code conflicts.
 */
package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCodeBasketHelper;

import java.util.Iterator;

/**
 * Checks if a promotion code can be added to a basket.
 *
 */
public class IsPromotionCodeAlreadyInBasket extends Pipelet {

    /**
     * in:      ServiceLineItems
     */
    public static final String DN_SERVICE_LINE_ITEMS = "ServiceLineItems";
    
    /**
     * in:      Domain
     */
    public static final String DN_DOMAIN = "Domain";
    
    /**
     * in:      Code
     */
    public static final String DN_CODE = "Code";
    
    /**
     * Output flag, set to the string "1" only when the helper returns 2. Otherwise it is not
     * written, so any value already in the dictionary under this name stays.
     */
    public static final String DN_PROMOTION_CODE_GROUP_USED = "PromotionCodeGroupUsed";
    
    /**
     * Output flag, set to the string "1" only when the helper returns 1; otherwise it is not
     * written.
     */
    public static final String DN_PROMOTION_CODE_USED = "PromotionCodeUsed";
    
    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(
     *  PipelineDictionary)
     */

    public int execute(PipelineDictionary dict) throws PipeletExecutionException {

        // Code is checked first, so when several inputs are missing the exception names Code.
        String code = (String)dict.get(DN_CODE);        
        if ( null == code ) {
            throw new PipeletExecutionException("Mandatory input parameter "
                                                + "'" + DN_CODE + "' not available in pipeline dictionary."); 
        }
        
        Domain domain = (Domain)dict.get(DN_DOMAIN);
        
        if ( null == domain ) {
            throw new PipeletExecutionException("Mandatory input parameter "
                                                + "'" + DN_DOMAIN + "' not available in pipeline dictionary."); 
        }

        Iterator<ServiceLineItem> serviceLineItems = (Iterator<ServiceLineItem>)dict.get(DN_SERVICE_LINE_ITEMS);
        
        if ( null == serviceLineItems ) {
            throw new PipeletExecutionException("Mandatory input parameter "
                                                + "'" + DN_SERVICE_LINE_ITEMS + "' not available in pipeline dictionary."); 
        }

        // The helper comes from the current application's named objects. When it is null the error
        // exit is taken before any flag is written.
        PromotionCodeBasketHelper basketHelper = (PromotionCodeBasketHelper)AppContextUtil.getCurrentAppContext().getApp().getNamedObject("PromotionCodeBasketHelper");
        if ( basketHelper == null ) {
            return PIPELET_ERROR;
        }
        
        // The two outcomes exclude each other, so at most one flag is set per call.
        int resultCode = basketHelper.isPromotionCodeAlreadyAssigned(serviceLineItems, domain, code);
        
        // 1: the code itself is already assigned, 2: a code of the same group is already assigned
        switch (resultCode) {
            case 1 :
                dict.put(DN_PROMOTION_CODE_USED, "1");
                break;
            case 2 :
				dict.put(DN_PROMOTION_CODE_GROUP_USED, "1");
                break;
            // Any other result, for example 0, leaves both flags unset.
            default :
                break;
        }
		return PIPELET_NEXT;
    }
}
