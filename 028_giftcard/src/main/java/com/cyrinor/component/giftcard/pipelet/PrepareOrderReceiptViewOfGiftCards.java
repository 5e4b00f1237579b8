package com.cyrinor.component.giftcard.pipelet;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.giftcard.capi.GiftCardService;
import com.cyrinor.component.service.capi.ServiceMgr;

import java.util.Map;

/**
 * Call this pipelet from the receipt view to show the associated gift cards
 */
public class PrepareOrderReceiptViewOfGiftCards extends Pipelet
{
    /**
     * The call parameter name containing a {@link ProductLineItem}
     */
    public static final String DN_PRODUCT_LINE_ITEM = "ProductLineItem";

    /**
     * The call parameter to get the domain.
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * The result descriptor that holds the gift card service responsible for this PLI.
     */
    public static final String DN_GIFT_CARD_SERVICE = "GiftCardService";

    /**
     * The result descriptor that holds the map containing all receipt view data.
     */
    public static final String DN_RECEIPT_VIEW_CONTENT = "ReceiptViewContent";

    /**
     * Executing the pipelet handling the order receipt view preparation. It calls the
     * <code>GiftCardService.prepareOrderReceiptView</code> method from the gift card service and stores the returned
     * struct in the dictionary.
     * 
     * @param pdict dictionary for execution of the pipelet
     * @return the {@link Pipelet} exit code with definition of following branch
     * @throws PipeletExecutionException thrown on failed operation
     */
    public int execute(PipelineDictionary pdict) throws PipeletExecutionException
    {
        // The domain is checked before the line item, so when both are missing the domain error is
        // reported.
        Domain domain = (Domain) pdict.get(DN_DOMAIN);
        if (null == domain)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }

        final ProductLineItem productLineItem = (ProductLineItem) pdict.get(DN_PRODUCT_LINE_ITEM);
        if (null == productLineItem)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ProductLineItem' not available in pipeline dictionary.");
        }

        final ServiceMgr serviceMgr = (ServiceMgr) NamingMgr.getManager(ServiceMgr.class);
        // The line item's stored service ID selects the implementation in the given domain; no
        // repository fallback exists.
        final String serviceID = productLineItem.getString("GC_ORDER_REQUIRED_GiftCardService");
        final GiftCardService service =
                        (GiftCardService) serviceMgr.getServiceImplementation(domain, GiftCardService.class, serviceID);

        Map<String, Object> result = null;
        // A missing service leaves the receipt content null without an error exit; templates must
        // handle null.
        if (service != null)
        {
            result = service.prepareOrderReceiptView(productLineItem, domain);
        }

        // A null service is written too, so stale entries from earlier steps are overwritten.
        pdict.put(DN_GIFT_CARD_SERVICE, service);
        pdict.put(DN_RECEIPT_VIEW_CONTENT, result);

        return PIPELET_NEXT;
    }
}
