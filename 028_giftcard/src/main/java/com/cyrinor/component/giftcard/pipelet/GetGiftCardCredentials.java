package com.cyrinor.component.giftcard.pipelet;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.giftcard.capi.GiftCardService;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

import java.util.Collection;
import java.util.Iterator;

/**
 * Gets the credentials of the gift cards associated with a product line item.
 */
public class GetGiftCardCredentials extends Pipelet
{
    /**
     * The call parameter must provide this descriptor which is set to the ProductLineItem.
     */
    public static final String DN_PLI = "PLI";

    /**
     * A map containing all data associated with the gift card.
     */
    public static final String DN_GIFT_CARD_CREDENTIALS = "GiftCardCredentials";

    /**
     * The server configuration repository as pipeline call parameter
     */
    public static final String DN_SERVICE_CONFIGURATION_BOREPOSITORY = "ServiceConfigurationBORepository";

    /**
     * Asks the single registered gift card service for the gift card credentials associated with the
     * product line item and stores them in the dictionary.
     *
     * @param pdict pipeline dictionary
     * @return pipeline execution status
     * @exception PipeletExecutionException thrown on missing input parameters
     */
    public int execute(PipelineDictionary pdict) throws PipeletExecutionException
    {
        final ServiceConfigurationBORepository serviceConfigurationBORepository =
                        (ServiceConfigurationBORepository) pdict.getRequired(DN_SERVICE_CONFIGURATION_BOREPOSITORY);
        if (null == serviceConfigurationBORepository)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ServiceConfigurationBORepository' not available in pipeline dictionary.");
        }
        // The null check turns a missing line item into a PipeletExecutionException with an
        // explicit message.
        final ProductLineItem pli = (ProductLineItem) pdict.getRequired(DN_PLI);
        if (null == pli)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'pli' not available in pipeline dictionary.");
        }

        // get registered Gift Card Service from the repository
        GiftCardService service = null;

        // Unlike CreateGiftCard, the service is not chosen by the line item's service attribute;
        // exactly one registered adapter is required.
        final Collection<GiftCardService> giftCardServiceList =
                        serviceConfigurationBORepository.getServiceAdapters(GiftCardService.class);
        // get the first one and on second element in the list log an error
        Iterator<GiftCardService> iter = giftCardServiceList.iterator();
        if (iter.hasNext())
        {
            service = iter.next();
            // With two or more adapters, all of their IDs are logged and no credentials are
            // stored.
            if (iter.hasNext())
            {
                Logger.error(this,
                                "Not able to handle more than one gift card service! One was found but there are more. Found ID {} ",
                                new Object[] { service.getServiceID() });
                while (iter.hasNext())
                {
                    service = iter.next();
                    Logger.error(this, "Extra gift card service ID {}", new Object[] { service.getServiceID() });
                }

                // The service is cleared so that nothing is put into the dictionary; the next exit
                // is still returned, so the credentials entry may be absent.
                service = null;
            }
        }

        if (service != null)
        {
            pdict.put(DN_GIFT_CARD_CREDENTIALS, service.getAssociatedGiftCardCredentials(pli));
        }

        return PIPELET_NEXT;
    }

}
