package com.cyrinor.component.giftcard.pipelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.giftcard.capi.GiftCardService;

/**
 * Prepare content for Gift Card details view
 */
public class PrepareBackOfficeDetailsView extends Pipelet
{
    /**
     * The call parameter name containing a gift card id.
     */
    public static final String DN_GIFT_CARD_ID = "GiftCardId";

    /**
     * The call parameter name Domain.
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * The result descriptor that holds the GiftCard as BO.
     */
    public static final String DN_GIFT_CARD = "GiftCard";

    /**
     * The service "use" to request the details view.
     */
    public static final String DN_GIFT_CARD_SERVICE = "GiftCardService";

    /**
     * Executing the pipelet handling of PrepareBackOfficeDetailsView. Takes the GiftCardService from the dictionary
     * and calls its method "Prepare details view for BackOffice" to load a GiftCard specified by id.
     *
     * @param pdict dictionary for execution of the pipelet
     * @return the {@link Pipelet} exit code with definition of following branch
     */
    public int execute(PipelineDictionary pdict)
    {
        // The service is expected to be placed by an earlier pipelet, for example
        // GetRegisteredGiftCardService under the same key name.
        GiftCardService giftCardService = (GiftCardService) pdict.getRequired(DN_GIFT_CARD_SERVICE);
        Domain domain = (Domain) pdict.getRequired(DN_DOMAIN);

        String giftCardId = (String) pdict.getRequired(DN_GIFT_CARD_ID);

        // The result is stored as it is, even if it is null; the return type is Object, so callers
        // cast it according to the service.
        Object giftCard = giftCardService.prepareBackOfficeDetailsView(giftCardId, domain);

        pdict.put(DN_GIFT_CARD, giftCard);

        return PIPELET_NEXT;
    }
}
