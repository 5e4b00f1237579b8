package com.cyrinor.component.giftcard.pipelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.giftcard.capi.GiftCardService;

import java.util.Map;

/**
 * This pipelet updates a gift card in the backoffice.
 */
public class UpdateGiftCard extends Pipelet
{
    /**
     * The call parameter name containing a gift card id.
     */
    public static final String DN_GIFT_CARD_ID = "GiftCardID";

    /**
     * The call parameter name Domain.
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * The result descriptor that holds the GiftCard as BO.
     */
    public static final String DN_GIFT_CARD = "GiftCard";

    /**
     * The service used to update the gift card.
     */
    public static final String DN_GIFT_CARD_SERVICE = "GiftCardService";

    /**
     * A map containing all the parameters to update the gift card
     */
    public static final String DN_PARAMETERS = "Parameters";

    /**
     * Executing the pipelet handling of UpdateGiftCard . Takes the GiftCardService from the dictionary and calls its
     * method update Gift Card
     * 
     * @param pdict dictionary for execution of the pipelet
     * @return the {@link Pipelet} exit code with definition of following branch
     */
    @SuppressWarnings("unchecked")
    public int execute(PipelineDictionary pdict)
    {
        String giftCardID = (String) pdict.getRequired(DN_GIFT_CARD_ID);
        // The unchecked cast is not verified; a map with unexpected value types fails only inside
        // the service.
        Map<String, Object> parameters = (Map<String, Object>) pdict.getRequired(DN_PARAMETERS);

        GiftCardService giftCardService = (GiftCardService) pdict.getRequired(DN_GIFT_CARD_SERVICE);
        Domain domain = (Domain) pdict.getRequired(DN_DOMAIN);

        // Whatever the service returns, including null, is stored; there is no error exit.
        Object giftCardObject = giftCardService.updateGiftCard(giftCardID, domain, parameters);
        pdict.put(DN_GIFT_CARD, giftCardObject);

        return PIPELET_NEXT;
    }
}
