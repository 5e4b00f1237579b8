/*
 * Reads a product line item, a PIN and a number from the pipeline dictionary, finds the gift card
 * service named on that line item within the line item's own domain, and hands all three values to
 * it to update the line item's gift card data.
 */
package com.cyrinor.component.giftcard.pipelet;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.giftcard.capi.GiftCardService;
import com.cyrinor.component.service.capi.ServiceMgr;

/**
 * Update the gift card infos at the product line item.
 */
public class UpdateGiftCardProperties extends Pipelet
{
    public static final String DN_PLI = "PLI";
    public static final String DN_NUMBER = "Number";
    public static final String DN_PIN = "Pin";
    
    @SuppressWarnings("deprecation")
	public int execute(PipelineDictionary dict)
    {
        ProductLineItem pli = (ProductLineItem)dict.getRequired(DN_PLI);
        String pin = (String)dict.getRequired(DN_PIN);
        String number = (String)dict.getRequired(DN_NUMBER);
        
        ServiceMgr serviceMgr = (ServiceMgr) NamingMgr.getManager(ServiceMgr.class);
        
        // get giftcard service
        final String serviceID = pli.getString("GC_ORDER_REQUIRED_GiftCardService");
        // The service ID comes from the line item's GC_ORDER_REQUIRED_GiftCardService attribute,
        // so each line item can name its own gift card service.
        GiftCardService service = serviceMgr.getServiceImplementation(pli.getDomain(), GiftCardService.class, serviceID);
        service.updateGiftCardProperties(pli, pin, number);
                
        // Returns 1 once the service call has finished.
        return 1;
    }
}
