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
 * Prepares the basket view content of gift cards
 */
public class PrepareBasketViewOfGiftCards extends Pipelet
{
    /**
     * The call parameter containing a {@link Domain}
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * The call parameter containing a {@link ProductLineItem}
     */
    public static final String DN_PRODUCT_LINE_ITEM = "ProductLineItem";

    /**
     * The name of the descriptor the pipelet returns.
     */
    public static final String DN_GIFT_CARD_SERVICE = "GiftCardService";

    /**
     * The result descriptor that holds the map containing all basket view data.
     */
    public static final String DN_BASKET_VIEW_CONTENT = "BasketViewContent";

    /**
     * Executing the pipelet handling the basket view preparation. It calls the
     * <code>GiftCardService.prepareBasketView</code> method from the gift card service and stores the returned struct in
     * the dictionary.
     * 
     * @param pdict dictionary for execution of the pipelet
     * @return the {@link Pipelet} exit code with definition of following branch
     * @throws PipeletExecutionException thrown on failed operation
     */
    public int execute(PipelineDictionary pdict) throws PipeletExecutionException
    {
        // Both inputs are read with plain get, so a missing value is reported by the explicit
        // checks below.
        final ProductLineItem productLineItem = (ProductLineItem) pdict.get(DN_PRODUCT_LINE_ITEM);
        if (null == productLineItem)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ProductLineItem' not available in pipeline dictionary.");
        }

        final Domain domain = (Domain) pdict.get(DN_DOMAIN);
        if (null == domain)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }

        final ServiceMgr serviceMgr = (ServiceMgr) NamingMgr.getManager(ServiceMgr.class);
        // The service ID comes from the line item itself; if the attribute is missing,
        // getServiceImplementation is called with a null ID.
        final String serviceID = productLineItem.getString("GC_ORDER_REQUIRED_GiftCardService");
        final GiftCardService service =
                        (GiftCardService) serviceMgr.getServiceImplementation(domain, GiftCardService.class, serviceID);

        Map<String, Object> result = null;
        // When no service is found, the view content stays null and the pipelet still takes the
        // next exit.
        if (service != null)
        {
            result = service.prepareBasketView(productLineItem, domain);
        }

        // Both keys are always written, possibly as null, which replaces any earlier values under
        // these names.
        pdict.put(DN_GIFT_CARD_SERVICE, service);
        pdict.put(DN_BASKET_VIEW_CONTENT, result);
        return PIPELET_NEXT;
    }
}
