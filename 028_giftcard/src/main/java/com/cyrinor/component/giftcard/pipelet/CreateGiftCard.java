package com.cyrinor.component.giftcard.pipelet;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.giftcard.capi.GiftCardCreationResult;
import com.cyrinor.component.giftcard.capi.GiftCardService;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

import java.util.Collection;

/**
 * Creates Gift Cards
 */
public class CreateGiftCard extends Pipelet
{
    /**
     * The call parameter must provide this descriptor which is set to the ProductLineItem.
     */
    public static final String DN_PLI = "PLI";

    /**
     * The called service will provide this descriptor on return that holds an struct of GiftCardCreationResult.
     */
    public static final String DN_GIFT_CARD_CREATION_RESULT = "GiftCardCreationResult";

    /**
     * The server configuration repository as pipeline call parameter
     */
    public static final String DN_SERVICE_CONFIGURATION_BOREPOSITORY = "ServiceConfigurationBORepository";

    /**
     * Executing the pipelet handling the gift card creation. It calls the <code>GiftCardService.createGiftCards</code>
     * method from the gift card service and stores the returned struct in the dictionary.
     * 
     * @param pdict dictionary for execution of the pipelet
     * @return the {@link Pipelet} exit code with definition of following branch
     * @throws PipeletExecutionException thrown on failed operation
     */
    public int execute(PipelineDictionary pdict) throws PipeletExecutionException
    {
        // The null check below only adds a clearer message; whether getRequired already fails on a
        // missing entry is up to the dictionary.
        final ServiceConfigurationBORepository serviceConfigurationBORepository =
                        (ServiceConfigurationBORepository) pdict.getRequired(DN_SERVICE_CONFIGURATION_BOREPOSITORY);
        if (null == serviceConfigurationBORepository)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ServiceConfigurationBORepository' not available in pipeline dictionary.");
        }

        // The line item is read with plain get, so a missing entry reaches the explicit null check
        // and becomes a PipeletExecutionException.
        final ProductLineItem pli = (ProductLineItem) pdict.get(DN_PLI);
        if (null == pli)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'PLI' not available in pipeline dictionary.");
        }

        // Every registered adapter is a candidate; the line item, not the repository order,
        // decides which one creates the cards.
        final Collection<GiftCardService> giftCardServiceList =
                        serviceConfigurationBORepository.getServiceAdapters(GiftCardService.class);
        GiftCardCreationResult result = null;
        for (GiftCardService giftCardService : giftCardServiceList)
        {
            // The service ID does not change inside the loop; a line item without this attribute
            // never matches, so the result stays null.
            final String serviceID = pli.getString("GC_ORDER_REQUIRED_GiftCardService");
            if (null != serviceID && serviceID.equals(giftCardService.getServiceID()))
            {
                // create gift card and return result
                result = giftCardService.createGiftCards(pli);
                // Only the first adapter whose ID matches creates cards, so duplicate IDs never
                // lead to two creations.
                break;
            }
        }

        // A null result is stored when no adapter matched, and the pipelet still takes the next
        // exit, so callers must check for null.
        pdict.put(DN_GIFT_CARD_CREATION_RESULT, result);

        return PIPELET_NEXT;
    }

}
