/* A product in a product list, with its quantity and a localized name and description; its plain name is the
   product's SKU. A quote's or quote request's item also has its prices (single and net, as first made: origin,
   and as negotiated), each of which may be cleared (set null), and the items that depend on it (such as the parts
   of a configured product). */
package com.cyrinor.component.mvc.capi.product;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.util.Date;
import java.util.Iterator;

/**
 * Implemented by ProductListItemPO, which keeps the prices as custom attributes. The ...Null
 * setters clear a price only when passed true; false leaves the stored price unchanged.
 */
public interface ProductListItem extends ExtensibleObject
{
    String getUUID();

    /**
     * The SKU from the product reference, not a localized name. setName stores a separate
     * localized text.
     */
    String getName();

    Product getProduct();

    ProductRef getProductRef();

    Date getLastModified();

    void setQuantity(Quantity quantity);

    void setName(String name, LocaleInformation locale);

    void setDescription(String description, LocaleInformation locale);

    /**
     * Never null in ProductListItemPO, which falls back to one of the product's unit.
     */
    Quantity getQuantity();

    void putBoolean(String name, Boolean value);

    boolean isBasedOnNetPrice();

    void setBasedOnNetPrice(boolean flag);

    String getTaxClassID();

    void setTaxClassID(String taxClassID);

    Money getSinglePricePC();

    void setSinglePricePC(Money price);

    Money getNetPricePC();

    void setNetPricePC(Money price);

    Quantity getOriginQuantity();

    void setOriginQuantity(Quantity quantity);

    Money getOriginSinglePricePC();

    void setOriginSinglePricePC(Money price);

    Money getOriginNetPricePC();

    void setOriginNetPricePC(Money price);

    void setSinglePricePCNull(boolean flag);

    void setOriginSinglePricePCNull(boolean flag);

    Quantity getNegotiationQuantity();

    void setNegotiationQuantity(Quantity quantity);

    Money getNegotiationSinglePricePC();

    void setNegotiationSinglePricePC(Money price);

    void setNegotiationSinglePricePCNull(boolean flag);

    int getDependentListItemsCount();

    Iterator<ProductListItem> createDependentListItemsIterator();
}
