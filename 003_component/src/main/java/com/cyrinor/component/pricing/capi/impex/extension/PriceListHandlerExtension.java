package com.cyrinor.component.pricing.capi.impex.extension;

import com.cyrinor.component.pricing.binding.impex.ProductPriceListType;
import com.cyrinor.component.pricing.internal.impex.ElementPriceList;

/**
 * When using the PriceListHandler implementations of this interface will be called before actually creating the DOM
 * tree for the eCSV based price list. You can use this interface to supply additional information into an
 * ProductPriceListType Beans Object.
 *
 */
public interface PriceListHandlerExtension
{
    /**
     * Use this interface to add additional product condition information. The Price list itself is not available at this
     * time of the export. This will be available when the price list DOM object will be serialized.
     *
     * @param ppl
     *            product price list representation
     * @param productCondition
     *            to be transformed
     */
    public void transform(ProductPriceListType ppl, ElementPriceList productCondition);
}
