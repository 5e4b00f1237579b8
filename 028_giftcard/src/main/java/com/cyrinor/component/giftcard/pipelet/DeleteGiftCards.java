package com.cyrinor.component.giftcard.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.giftcard.capi.GiftCardService;

import java.util.Collection;

/**
 * Deletes Gift Cards
 */
public class DeleteGiftCards extends Pipelet
{
    /**
     * The call parameter that identifies the GiftCardService to use
     */
    public static final String DN_GIFT_CARD_SERVICE = "GiftCardService";

    /**
     * The call parameter that identifies the gift cards to be deleted.
     */
    public static final String DN_GIFT_CARDS = "GiftCards";

    /**
     * Executing the pipelet handling the deletion of gift cards <br/>
     * 
     * @param pdict dictionary for execution of the pipelet
     * @return the {@link Pipelet} exit code with definition of following branch
     */
    @SuppressWarnings("unchecked")
    public int execute(PipelineDictionary pdict)
    {
        // Both values come from getRequired; the collection is passed to the service as it is,
        // including when it is empty.
        final Collection<String> giftCards = (Collection<String>) pdict.getRequired(DN_GIFT_CARDS);
        final GiftCardService giftCardService = (GiftCardService) pdict.getRequired(DN_GIFT_CARD_SERVICE);
        // call giftcard service
        giftCardService.deleteGiftCards(giftCards);

        // There is no error exit here; any failure inside deleteGiftCards surfaces only as an
        // exception.
        return PIPELET_NEXT;
    }
}
