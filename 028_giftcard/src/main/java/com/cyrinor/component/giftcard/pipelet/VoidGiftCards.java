package com.cyrinor.component.giftcard.pipelet;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.giftcard.capi.GiftCardService;
import com.cyrinor.component.service.capi.ServiceMgr;

/**
 * This pipelet retrieves the service ID from the product line item attribute GC_ORDER_REQUIRED_GiftCardService,
 * gets the appropriate <tt>GiftCardService</tt> from {@link ServiceMgr}
 * and calls the voidGiftCards method on it, if the service is available.
 * 
 * Input pipeline Keys:
 * - <tt>Domain</tt>: current Domain
 * - <tt>ProductLineItem</tt>: order product line item whose gift cards are voided
 *        
 * Output Pipeline Keys:
 * - none
 * 
 */

public class VoidGiftCards extends Pipelet
{
    public static final String DN_PRODUCT_LINE_ITEM = "ProductLineItem";
    public static final String DN_DOMAIN = "Domain";
    
    @SuppressWarnings("deprecation")
	public int execute(PipelineDictionary pdict) throws PipeletExecutionException
    {
        // Inputs are fetched with get and checked by hand so a missing key raises
        // PipeletExecutionException naming the absent parameter.
        Domain domain = (Domain)pdict.get(DN_DOMAIN);
        if (null == domain)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_DOMAIN + "' not available in pipeline dictionary.");
        }
        ProductLineItem productLineItem = (ProductLineItem)pdict.get(DN_PRODUCT_LINE_ITEM);
        if (null == productLineItem)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PRODUCT_LINE_ITEM + "' not available in pipeline dictionary.");
        }
        
        // get service manager
        ServiceMgr serviceMgr = (ServiceMgr)NamingMgr.getManager(ServiceMgr.class);
        
        // get giftcard service
        final String serviceID = productLineItem.getString("GC_ORDER_REQUIRED_GiftCardService");
        // Lookup uses the Domain from the dictionary, which need not be the line item's domain.
        GiftCardService service = serviceMgr.getServiceImplementation(domain, GiftCardService.class, serviceID);
        // the service may not be available; then nothing is voided
        if (null != service) 
        {
            service.voidGiftCards(productLineItem);
        }
        
        // Returns 1 whether or not a service was found.
        return 1;
    }
}
