/* A product in a product list, with its quantity and a localized name and description; its plain name is the
   product's SKU. */
package com.cyrinor.component.mvc.capi.product;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.util.Date;

public interface ProductListItem
{
    String getUUID();

    String getName();

    Product getProduct();

    ProductRef getProductRef();

    Date getLastModified();

    void setQuantity(Quantity quantity);

    void setName(String name, LocaleInformation locale);

    void setDescription(String description, LocaleInformation locale);
}
