package com.cyrinor.component.basket.capi.extension;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.LineItemCtnrCalculationResultView;

import java.util.Collection;

/**
 * The read-only values of a basket's last calculation: its payments' amounts, its computed product line items and
 * the bonus products (gifts and hidden gifts) that the calculation gave.
 */
public interface BasketBOCalculationResultViewExtension<B extends BasketBO> extends BusinessObjectExtension<B>, LineItemCtnrCalculationResultView
{
    /** Constant used for registering extensions, dependent from a business object. */
    String EXTENSION_ID = "CalculationResultView";

    /** The computed item of the basket's product line item of that ID, or null. */
    ComputedProductLineItem getPLI(String productLineItemID);

    /**
     * The computed items of the bonus products that the calculation gave as gifts.
     */
    Collection<ComputedProductLineItem> getBonusProductOnGiftItems();

    /**
     * The computed items of the bonus products given as hidden gifts, kept apart from the gifts.
     */
    Collection<ComputedProductLineItem> getBonusProductOnHiddenGiftItems();
}
