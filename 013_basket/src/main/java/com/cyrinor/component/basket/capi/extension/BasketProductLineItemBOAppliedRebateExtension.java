package com.cyrinor.component.basket.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;

import java.util.Collection;
import java.util.Collections;

/**
 * BasketProductLineItemBOAppliedRebateExtension is an extension of the BasketProductLineItemBO and is used to retrieve
 * applied rebate information from an BasketProductLineItemBO.
 */
public interface BasketProductLineItemBOAppliedRebateExtension<T extends BasketProductLineItemBO>
                extends BusinessObjectExtension<T>
{
    /**
     * Extension id String to get the instance.
     */
    String EXTENSION_ID = "AppliedRebate";

    /**
     * @return the cumulated rebate amount of all applied item value rebates
     */
    Money getItemValueRebatesTotal();

    /**
     * @return the cumulated rebate amount of all applied item value rebates in net price
     */
    Money getItemValueRebatesTotalNet();

    /**
     * @return the cumulated rebate amount of all applied item value rebates in gross price
     */
    Money getItemValueRebatesTotalGross();
    
    /**
     * @return the amount of all applied basket rebates distributed on this {@link BasketProductLineItemBO}.
     */
    Money getSplitBasketRebateTotal();

    /**
     * @return the amount of all applied basket rebates distributed on this {@link BasketProductLineItemBO} in net price.
     */
    Money getSplitBasketRebateTotalNet();
    
    /**
     * @return the amount of all applied basket rebates distributed on this {@link BasketProductLineItemBO} in gross price.
     */
    Money getSplitBasketRebateTotalGross();

    /**
     * @return the cumulated rebate amount of all applied item shipping rebates
     */
    Money getItemShippingRebatesTotal();

    /**
     * @return the cumulated rebate amount of all applied item shipping rebates in net price
     */
    Money getItemShippingRebatesTotalNet();

    /**
     * @return the cumulated rebate amount of all applied item shipping rebates in gross price
     */
    Money getItemShippingRebatesTotalGross();

    /**
     * @return the cumulated rebate amount for all applied rebates
     */
    Money getRebatesTotal();

    /**
     * @return the cumulated rebate amount for all applied rebates in net price
     */
    Money getRebatesTotalNet();

    /**
     * @return the cumulated rebate amount for all applied rebates in gross price
     */
    Money getRebatesTotalGross();

    /**
     * @return applied rebates
     */
    Collection<? extends AppliedRebateBO> getAppliedRebates();

    /**
     * @param promoCode
     *            the promotion code
     * @return applied rebates with matching promotion code if any found
     */
    Collection<? extends AppliedRebateBO> getAppliedRebates(String promoCode);

    /**
     * @return applied item value rebates
     */
    Collection<? extends AppliedRebateBO> getAppliedItemValueRebates();

    /**
     * @return applied item shipping rebates
     */
    Collection<? extends AppliedRebateBO> getAppliedItemShippingRebates();

    /**
     * Returns the applied, absolute gift rebate objects for this product line item.
     *
     * @return applied item gift rebates, by default an empty collection
     */
    default Collection<? extends AppliedRebateBO> getAppliedItemGiftRebates()
    {
        // Unlike the other rebate getters, this one has a default. It returns
        // Collections.emptyList(), which is immutable, so callers must not add to the result; an
        // add throws UnsupportedOperationException. The default never returns null, so callers can
        // iterate without a null check. An empty result means no gift rebates and is not an error.
        return Collections.emptyList();
    }

    /**
     * Returns the applied, absolute hidden gift rebate objects for this product line item. They have to be displayed either at
     * banner or value assign rebates. If no such rebate is present, hidden gifts have to be displayed as standalone.
     *
     * @return applied item hidden gift rebates, by default an empty collection
     */
    default Collection<? extends AppliedRebateBO> getAppliedItemHiddenGiftRebates()
    {
        // The default is empty and immutable, like the gift rebate getter above, and never null.
        // Per the contract, when no banner or value assign rebate is present, hidden gifts are
        // displayed on their own. With this default an implementation that does not override it
        // reports no hidden gift rebates at all.
        return Collections.emptyList();
    }
    
    /**
     * Provides the assigned promotion codes from apllied rebates.
     *
     * @return promotion codes
     */
    Collection<String> getAssignedPromoCodes();
}
