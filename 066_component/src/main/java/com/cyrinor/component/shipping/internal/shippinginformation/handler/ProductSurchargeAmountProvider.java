package com.cyrinor.component.shipping.internal.shippinginformation.handler;

import com.cyrinor.beehive.core.capi.common.Provider;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurchargeRepository;

import java.util.Set;

/**
 * Computes the per-product shipping surcharge used for product detail messages.
 */
public interface ProductSurchargeAmountProvider extends Provider
{

    /**
     * Returns the shipping surcharge amount for the provided product. It takes into account the consumer groups of the user and the regions,
     * if they are provided.
     *
     * @param currencyMnemonic
     *            the three letter mnemonic of the currency code in which the amount shall be returned, e.g. "EUR". Must not be {@code null}.
     * @param product
     *            the product to be shipped
     * @param user
     *            the user to lookup consumer groups for. Can be {@code null}.
     * @param regions
     *            the regions to consider for regional shipping charges. Can be {@code null} or empty.
     * @param surchargeRepository
     *            the shipping surcharge repository, must not be {@code null}
     * @return the surcharge amount
     */
    Money getSurchargeAmount(String currencyMnemonic, Product product, User user, Set<Region> regions, ProductShippingSurchargeRepository surchargeRepository);

}
