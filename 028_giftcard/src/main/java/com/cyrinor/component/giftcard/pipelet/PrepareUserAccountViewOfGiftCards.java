package com.cyrinor.component.giftcard.pipelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.giftcard.capi.GiftCardService;
import com.cyrinor.component.service.capi.ServiceMgr;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

import java.util.Iterator;
import java.util.Map;

/**
 * Prepare content for Gift Card of a user (user account view)
 */
public class PrepareUserAccountViewOfGiftCards extends Pipelet
{
    /**
     * The call parameter containing the {@link Domain}.
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * The result containing all data needed to display all gift cards.
     */
    public static final String DN_GIFT_CARDS_RESULT = "GiftCardsResult";

    /**
     * Optional parameter containing the id of the gift card service. It can be <code>null</code> if there is only one
     * gift card service. If this key exists and is not <code>null</code> then the pipelet will search the gift card
     * service with this id.
     */
    public static final String DN_GIFT_CARD_SERVICE_ID = "GiftCardServiceID";

    /**
     * The server configuration repository as pipeline call parameter
     */
    public static final String DN_SERVICE_CONFIGURATION_BOREPOSITORY = "ServiceConfigurationBORepository";

    /**
     * Get the associated gift cards for the user and store it in the result descriptor
     * 
     * @param pdict dictionary for execution of the pipelet
     * @return the {@link Pipelet} exit code with definition of following branch
     * @throws PipeletExecutionException thrown on failed operation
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

        String giftCardServiceID = (String) pdict.getOptional(DN_GIFT_CARD_SERVICE_ID);
        Domain domain = (Domain) pdict.getRequired(DN_DOMAIN);

        Map<String, Object> result = null;

        final ServiceMgr serviceMgr = (ServiceMgr) NamingMgr.getManager(ServiceMgr.class);
        GiftCardService service = null;

        // An explicit ID takes precedence; the repository is consulted only when no ID is given.
        if (giftCardServiceID != null)
        {
            service = (GiftCardService) serviceMgr.getServiceImplementation(domain, GiftCardService.class,
                            giftCardServiceID);
        }
        else
        {
            Iterator<GiftCardService> iter =
                            serviceConfigurationBORepository.getServiceAdapters(GiftCardService.class).iterator();
            // With several registered adapters, the first in iteration order is used and nothing
            // is logged.
            if (iter.hasNext())
            {
                // we use only the first who has been found
                service = iter.next();
            }
        }

        // The error exit leaves the result descriptor unset.
        if (service == null)
        { // Gift Card service not found.
            return PIPELET_ERROR;
        }

        // Only the domain is passed; whatever identifies the user must come from the service's own
        // context.
        result = service.prepareUserAccountView(domain);

        pdict.put(DN_GIFT_CARDS_RESULT, result);

        return PIPELET_NEXT;
    }

}
