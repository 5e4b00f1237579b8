package com.cyrinor.component.quote.internal.baskethandling;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.basket.capi.AddToBasketContext;
import com.cyrinor.component.basket.capi.AddToBasketHandler;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.UpdateVariationHandler;
import com.cyrinor.component.basket.capi.extension.BasketProductLineItemBOGiftingExtension;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.quote.capi.extension.BasketProductLineItemBOQuoteExtension;
import com.cyrinor.component.warranty.capi.BasketProductLineItemBOWarrantyExtension;

import java.util.Collection;

import javax.inject.Singleton;

/**
 * Handler used to find a merge candidate for the given line item. If a line item with the same merge group is found, it will be set
 * as the merge candidate within the context. Digital gift card products are never merged.
 */
@Singleton
public class LookupMergeCandidateHandler implements AddToBasketHandler, UpdateVariationHandler
{
    @Override
    public String getName()
    {
        return getClass().getName();
    }

    /**
     * All line items of the basket are iterated. Line items which do not have the same merge group, are digital gift cards,
     * are gifts, have a gift wrap or message, have a warranty assigned or are part of a quote can not be used as merge candidates.
     *
     * @see AddToBasketHandler#invoke(com.cyrinor.component.basket.capi.AddToBasketContext)
     */
    @Override
    public void invoke(AddToBasketContext context)
    {
        // no merge candidate if a separate line item is forced
        if (context.isForceSeparateLineItem())
        {
            // A forced separate line item leaves the merge candidate unset, so the product gets a
            // new line.
            return;
        }

        // Digital gift cards are always put on a separated line item
        ProductBO productBO = context.getProduct();
        // Both the product and its service type may be null; either case means the product is not
        // a gift card and merging may go on.
        if (productBO != null && productBO.getServiceTypeBO() != null)
        {
            if (productBO.getServiceTypeBO().isDigitalGiftCard())
            {
                // don't merge with other digital gift card lineitems if service type is set
                return;
            }
        }

        // Lookup the line item with the identical merge group assigned. Except when it is a digital gift card.
        Collection<? extends BasketProductLineItemBO> lineItems = context.getExistingProductLineItems();
        for (BasketProductLineItemBO lineItem : lineItems)
        {
            // This is called on the context's merge group, so a null merge group would throw here.
            // A line item whose own merge group is null simply never matches.
            if (context.getMergeGroup().equals(lineItem.getMergeGroup()))
            {
                // These checks run in order and stop at the first match, so only the first reason
                // that applies is logged for a skipped item.
                if (isGift(lineItem) || hasGiftWrapOrMessage(lineItem) || isWarrantyEligible(lineItem) || isQuoteLineItem(lineItem))
                {
                    continue;
                }
                ProductBO lineItemProductBO = lineItem.getProductBO();
                // A line item that already holds a digital gift card is skipped too. This covers
                // the case where the product being added has no service type.
                if (lineItemProductBO != null && lineItemProductBO.getServiceTypeBO() != null)
                {
                    if (lineItemProductBO.getServiceTypeBO().isDigitalGiftCard())
                    {
                        continue;
                    }
                }

                Logger.debug(this, "Basket {}: Merge product {} - Line item with ID {} is eligible for merging.",
                                context.getBasket().getID(), context.getProduct().getProductRef(), lineItem.getID());
                // The first eligible item in iteration order wins, so which line receives the
                // merged quantity depends on the order of the existing items. If nothing
                // qualifies, no candidate is set and a new line item results.
                context.setMergeCandidate(lineItem);
                // terminate loop after finding first valid merge candidate!
                break;
            }
        }
    }

    /**
     * Method checks if the line item is classified as gift.
     *
     * @param lineItem
     *            the line item to be checked if it is a gift.
     * @return TRUE if the line item is a gift.
     */
    protected boolean isGift(BasketProductLineItemBO lineItem)
    {
        // Both free and hidden gifts are excluded, because merging would change the quantity of a
        // line the customer did not add.
        if (lineItem.isFreeGift() || lineItem.isHiddenGift())
        {
            Logger.debug(this, "Basket {}: Merge product {} - Line item is gift - don't merge.", lineItem.getBasketBO().getID(),
                            lineItem.getProductRef());
            return true;
        }
        return false;
    }

    /**
     * Method checks whether a given line item has a gift wrap or message.
     *
     * @param lineItem
     *            - the line item to be examined.
     * @return TRUE if a gift wrap or message is present otherwise FALSE
     */
    protected boolean hasGiftWrapOrMessage(BasketProductLineItemBO lineItem)
    {
        // A line item without a gifting extension counts as having no wrap or message.
        BasketProductLineItemBOGiftingExtension giftExt = (BasketProductLineItemBOGiftingExtension) lineItem.<BasketProductLineItemBOGiftingExtension>getExtension("Gifting");

        if (giftExt != null && (giftExt.hasGiftMessage() || giftExt.hasGiftWrap()))
        {
            Logger.debug(this, "Basket {}: Merge product {} - Line item of same product has gift wrap or message - don't merge.",
                            lineItem.getBasketBO().getID(), lineItem.getProductRef());
            return true;
        }
        return false;
    }

    /**
     * Method checks whether a given line item has a warranty assigned.
     *
     * @param lineItem
     *            - the line item to be examined.
     * @return TRUE if a warranty assigned
     */
    protected boolean isWarrantyEligible(BasketProductLineItemBO lineItem)
    {
        // A missing warranty extension counts as having no warranty.
        BasketProductLineItemBOWarrantyExtension targetWarrantyExt = (BasketProductLineItemBOWarrantyExtension) lineItem.<BasketProductLineItemBOWarrantyExtension>getExtension("Warranty");

        if (targetWarrantyExt != null && targetWarrantyExt.hasWarranty())
        {
            Logger.debug(this, "Basket {}: Merge product {} - Line item has warranty assigned - don't merge.",
                            lineItem.getBasketBO().getID(), lineItem.getProductRef());
            return true;
        }

        return false;
    }

    /**
     * Method checks whether a given line item belongs to a quote.
     *
     * @param lineItem
     *            - the line item to be examined.
     * @return TRUE if the line item is part of a quote
     */
    protected boolean isQuoteLineItem(BasketProductLineItemBO lineItem)
    {
        // A missing quote extension means the line item is not part of a quote. Keeping quote
        // lines out of merges protects their fixed quantity.
        BasketProductLineItemBOQuoteExtension quoteExt = (BasketProductLineItemBOQuoteExtension) lineItem.<BasketProductLineItemBOQuoteExtension>getExtension("Quote");

        if (quoteExt != null && quoteExt.isQuoteLineItemBO())
        {
            Logger.debug(this, "Basket {}: Merge product {} - Line item is part of a quote - don't merge.",
                            lineItem.getBasketBO().getID(), lineItem.getProductRef());
            return true;
        }

        return false;
    }
}
