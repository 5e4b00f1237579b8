package com.cyrinor.component.taxation.capi.product;

import com.cyrinor.component.product.capi.ProductBO;

/**
 * Defines an association between a product which shall be taxed and a feasible context product to
 * take the context
 * into account.
 */
public interface ProductTaxationSubject {

    /**
     * Gets the product which is subject of taxation.
     * @return The product which will be taxed or {@code null} if no inseparable taxation subject could
     * be set up via this association.
     */
    ProductBO getProduct();

    /**
     * Gets the context product (if any) which is associated with the product which is subject of taxation.
     * @return The context product or {@code null} if the product which is subject of taxation is not
     * related to any other. Simple products are related to variants/variations and those resulting in
     * separate entities but also calculated bundles may have a context they are jointly charged with.
     */
    ProductBO getContextProduct();

}
