package com.cyrinor.component.product.capi;

/**
 * Decides whether a product business object is accessible (Java extension of the extension point
 * "isAccessible" of the application type).
 */
public interface ProductBOAccessibilityHandler
{
    /**
     * Three replies instead of a boolean: besides ACCEPT and DENY, a handler can answer NEUTRAL.
     */
    enum ProductBOAccessibilityReply
    {
        ACCEPT, DENY, NEUTRAL
    }

    ProductBOAccessibilityReply getProductBOAccessibilityReply(ProductBO productBO);
}
