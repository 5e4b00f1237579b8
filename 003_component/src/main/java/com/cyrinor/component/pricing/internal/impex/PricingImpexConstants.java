package com.cyrinor.component.pricing.internal.impex;

/**
 * Responsibility: Constants for the ImpEx.
 *
 */
public interface PricingImpexConstants
{
    /**
     * Product price definition tag name.
     */
    static final String TAG_PRODUCT_PRICE_DEFINITION = "product-price-definition";

    /**
     * Product price list tag name.
     */
    static final String TAG_PRODUCT_PRICE_LIST = "product-price-list";

    /**
     * Pricing ImpEx target namespace (used by binding).
     */
    static final String BC_PRICING_TARGET_NS = "http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex";
}
