package com.cyrinor.component.giftcard.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.giftcard.capi.GiftCardService;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

import java.util.Collection;
import java.util.Iterator;

/**
 * Gets the registered gift card service.
 */
public class GetRegisteredGiftCardService extends Pipelet
{
    /**
     * The result descriptor that holds the registered gift card service.
     */
    public static final String DN_GIFT_CARD_SERVICE = "GiftCardService";

    /**
     * The server configuration repository as pipeline call parameter
     */
    public static final String DN_SERVICE_CONFIGURATION_BOREPOSITORY = "ServiceConfigurationBORepository";

    /**
     * Gets registered gift card service from the repository.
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

        GiftCardService giftCardService = null;

        final Collection<GiftCardService> giftCardServiceList =
                        serviceConfigurationBORepository.getServiceAdapters(GiftCardService.class);
        Iterator<GiftCardService> giftCardServiceIterator = giftCardServiceList.iterator();
        // With several adapters, the repository's iteration order decides which one is returned,
        // and nothing is logged about the others.
        if (giftCardServiceIterator.hasNext())
        {
            // we use only the first who has been found
            giftCardService = giftCardServiceIterator.next();
            pdict.put(DN_GIFT_CARD_SERVICE, giftCardService);
        }
        else
        {
            // Only an empty repository leads to the error exit; the service entry is then left
            // unset.
            return PIPELET_ERROR;
        }

        return PIPELET_NEXT;
    }

}
