package com.cyrinor.component.giftcard.pipelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.giftcard.capi.GiftCardService;
import com.cyrinor.component.service.capi.ServiceMgr;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Prepare content to list existing Gift Cards in the Backoffice
 */
public class PrepareBackOfficeListView extends Pipelet
{
    /**
     * This is resolved once, when the class is loaded, and shared by all executions and instances.
     */
    private static ServiceMgr serviceMgr = (ServiceMgr) NamingMgr.getManager(ServiceMgr.class);

    /**
     * The call parameter name Domain.
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * The result descriptor that holds the gift cards found by the search
     */
    public static final String DN_GIFT_CARDS = "GiftCards";

    /**
     * Optional parameter containing the id of the gift card service. It can be <code>null</code> if there is only one
     * gift card service. If this key exists and is not <code>null</code> then the pipelet will search the gift card
     * service with this id.
     */
    public static final String DN_GIFT_CARD_SERVICE_ID = "GiftCardServiceID";

    /**
     * A map containing all the search criteria filled out in the gift card search form
     */
    public static final String DN_SEARCH_PARAMETERS = "SearchParameters";

    /**
     * The server configuration repository as pipeline call parameter
     */
    public static final String DN_SERVICE_CONFIGURATION_BOREPOSITORY = "ServiceConfigurationBORepository";

    /**
     * Executing the pipelet. Determines the gift card service and stores its back office list view of the gift cards
     * matching the search parameters in the dictionary.
     *
     * @param pdict dictionary for execution of the pipelet
     * @return the {@link Pipelet} exit code with definition of following branch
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

        // The unchecked cast is not verified at this point; a map with the wrong value types fails
        // only inside the service.
        @SuppressWarnings("unchecked")
        Map<String, Object> searchParameters = (Map<String, Object>) pdict.getRequired(DN_SEARCH_PARAMETERS);

        String giftCardServiceID = (String) pdict.getOptional(DN_GIFT_CARD_SERVICE_ID);
        Domain domain = (Domain) pdict.getRequired(DN_DOMAIN);

        // get gift card service from domain
        GiftCardService service = getGiftCardService(giftCardServiceID, domain, serviceConfigurationBORepository);

        // A null service covers both an unknown explicit ID and an empty repository.
        if (service == null)
        { // Gift Card service not found.
            return PIPELET_ERROR;
        }

        // prepare search result
        Collection<? extends Object> result = (Collection<? extends Object>) service.prepareBackOfficeListView(searchParameters,
                        domain);

        pdict.put(DN_GIFT_CARDS, result);

        return PIPELET_NEXT;
    }

    /**
     * This method can be used to determine the correct gift card service implementation to use. In case the optional
     * <code>giftCardServiceId</code> is provided then it will return the matching service and <code>null</code>
     * otherwise.<br/>
     * In case the optional <code>giftCardServiceId</code> is not provided then the method will determine the registered
     * gift card service from the repository if there is any otherwise <code>null</code> will be returned.
     * 
     * @param giftCardServiceId the optional id of the gift card service
     * @param domain the domain from where to get the gift card service
     * @param serviceConfigurationBORepository the repository to use
     * @return the matching gift card service or <code>null</code>
     */
    private GiftCardService getGiftCardService(String giftCardServiceId, Domain domain,
                    ServiceConfigurationBORepository serviceConfigurationBORepository)
    {
        // get registered Gift Card Service
        GiftCardService service = null;

        // Without an ID, the first adapter is taken even if several exist, unlike
        // DetermineGiftCardTenderBalance, which rejects that case.
        if (giftCardServiceId == null)
        {
            // no id is given, so get the "first" gift card service if such a service is available
            Iterator<GiftCardService> iter =
                            serviceConfigurationBORepository.getServiceAdapters(GiftCardService.class).iterator();
            if (iter.hasNext())
            {
                // we use only the first who has been found
                service = iter.next();
            }
        }
        else
        {
            // we have an id so determine the service implementation for the id directly
            service = (GiftCardService) serviceMgr.getServiceImplementation(domain, GiftCardService.class,
                            giftCardServiceId);
        }

        // An explicit ID that is unknown in the domain produces null here rather than falling back
        // to the repository.
        return service;
    }
}
