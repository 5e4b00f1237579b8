package com.cyrinor.component.giftcard.pipelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.giftcard.capi.GiftCardService;
import com.cyrinor.component.giftcard.capi.GiftCardTenderBalanceResult;
import com.cyrinor.component.service.capi.ServiceMgr;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Use GiftCard to pay.
 */
public class DetermineGiftCardTenderBalance extends Pipelet
{
    /**
     * Key used to store the entered card number in map.
     */
    private static final String CARD_NUMBER_KEY = "CardNumber";

    /**
     * Key used to store the entered card pin in map.
     */
    private static final String CARD_PIN_KEY = "CardPIN";

    /**
     * Key for the card domain id.
     */
    private static final String CARD_DOMAINID = "DomainID";

    /**
     * The call parameter name containing the cardnumber entered by the user.
     */
    public static final String DN_GIFT_CARD_NUMBER = "GiftCardNumber";

    /**
     * The call parameter name containing the pin entered by the user.
     */
    public static final String DN_GIFT_CARD_PIN = "GiftCardPIN";

    /**
     * The result name containing the tender balance for the use order value.
     */
    public static final String DN_GIFT_CARD_TENDER_BALANCE = "GiftCardTenderBalance";

    /**
     * Call parameter containing the domain
     */
    public static final String DN_DOMAIN = "Domain";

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
     * Executing the pipelet handling the gift card tender balance determination. It calls the
     * <code>GiftCardService.determineTenderBalance</code> method from the registered gift card service and stores the
     * returned struct in the dictionary as one key.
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

        // Without an explicit service ID, the repository lookup further down must find exactly one
        // adapter.
        final String giftCardServiceID = (String) pdict.getOptional(DN_GIFT_CARD_SERVICE_ID);
        final Domain domain = (Domain) pdict.getRequired(DN_DOMAIN);
        final String giftCardNumber = (String) pdict.getRequired(DN_GIFT_CARD_NUMBER);
        // The PIN is optional and may be placed into the parameter map as null.
        final String giftCardPIN = (String) pdict.getOptional(DN_GIFT_CARD_PIN);

        final ServiceMgr serviceMgr = (ServiceMgr) NamingMgr.getManager(ServiceMgr.class);
        // get registered Gift Card Service from domain
        GiftCardService service = null;
        // An explicit ID is looked up in the given domain through the service manager and bypasses
        // the repository.
        if (giftCardServiceID != null)
        {
            service = (GiftCardService) serviceMgr.getServiceImplementation(domain, GiftCardService.class,
                            giftCardServiceID);
        }
        else
        {
            final Collection<GiftCardService> giftCardServiceList =
                            serviceConfigurationBORepository.getServiceAdapters(GiftCardService.class);
            // get the first one and on second element in the list log an error
            Iterator<GiftCardService> giftCardServiceIter = giftCardServiceList.iterator();
            if (giftCardServiceIter.hasNext())
            {
                service = giftCardServiceIter.next();
                // More than one adapter is treated as ambiguous: every ID is logged and no service
                // is used, so the pipelet takes the error exit.
                if (giftCardServiceIter.hasNext())
                {
                    Logger.error(this,
                                    "Not able to handle more than one gift card service! One was found but there are more. Found ID {} ",
                                    new Object[] { service.getServiceID() });
                    // log all extra gift card services available
                    while (giftCardServiceIter.hasNext())
                    {
                        service = giftCardServiceIter.next();
                        Logger.error(this, "Extra gift card service ID {}", new Object[] { service.getServiceID() });
                    }

                    // Clearing the service here makes the later null check log the failure and
                    // return the error exit.
                    service = null;
                }
            }
        }

        GiftCardTenderBalanceResult result = null;
        if (service != null)
        {
            // The service reads its input by these map keys, so a renamed key goes unseen by the
            // service. The domain ID key is declared but never put into this map.
            final Map<String, Object> params = new HashMap<String, Object>();
            params.put(CARD_NUMBER_KEY, giftCardNumber);
            params.put(CARD_PIN_KEY, giftCardPIN);

            result = service.determineTenderBalance(params);
            if (result != null)
            {
                pdict.put(DN_GIFT_CARD_TENDER_BALANCE, result);
            }
            else
            {
                Logger.error(this, "Gift Card Service with ID {} returned no tender balance!",
                                new Object[] { service.getServiceID() });
            }
        }
        else
        {
            Logger.error(this,
                            "Unable to determine a correct Gift Card Service! Please check your installation. Domain {}. Oprional id {}",
                            new Object[] { domain.getDomainName(), giftCardServiceID });
        }

        // The next exit is taken only when a balance was stored; a missing service and a null
        // balance both lead to the error exit.
        return result != null ? PIPELET_NEXT : PIPELET_ERROR;
    }

}
