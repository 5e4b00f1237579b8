package com.cyrinor.component.basketservice.b2b.internal;

import com.cyrinor.component.b2b.capi.basket.BasketBOAdditionalInformationExtension;
import com.cyrinor.component.basket.capi.BasketBO;

/**
 * Handler for basket clones - adds the message to merchant, if one is available in the current basket.
 */
public class BasketCloneMessageToMerchantHandler
{
    /**
     * Copies the message to merchant to the target basket.
     * @param fromBasket        This is the basket, which will be cloned.
     * @param toBasket          This is the clone, which will be the new basket.
     */
    public void cloneMessageToMerchant(BasketBO fromBasket, BasketBO toBasket)
    {
        BasketBOAdditionalInformationExtension fromMessageToMerchantExtension = fromBasket.getExtension(
                        BasketBOAdditionalInformationExtension.class);
        BasketBOAdditionalInformationExtension toMessageToMerchantExtension = toBasket.getExtension(
                        BasketBOAdditionalInformationExtension.class);
        
        String fromMessageToMerchant = null;
        
        // Both baskets need the additional information extension; if either one lacks it, the
        // message is not read at all.
        if (fromMessageToMerchantExtension != null && toMessageToMerchantExtension != null)
        {
            fromMessageToMerchant = fromMessageToMerchantExtension.getMessageToMerchant();
        }

        // Only a null message is skipped; an empty string is still copied to the target and
        // overwrites any message it already has.
        if (fromMessageToMerchant != null)
        {
            toMessageToMerchantExtension.setMessageToMerchant(fromMessageToMerchant);
        }
        
    }
}
