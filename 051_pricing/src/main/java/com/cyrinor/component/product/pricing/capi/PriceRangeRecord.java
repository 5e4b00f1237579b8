package com.cyrinor.component.product.pricing.capi;

/**
 * The range of the prices of a product that has several (such as a master of variations).
 */
public interface PriceRangeRecord
{
}
