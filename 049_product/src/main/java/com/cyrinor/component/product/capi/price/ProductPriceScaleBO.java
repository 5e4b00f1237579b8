package com.cyrinor.component.product.capi.price;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import java.math.BigDecimal;

/**
 * A scale of a product price: from a quantity on, a price or a percentage off the sale price.
 */
public interface ProductPriceScaleBO extends BusinessObject
{
    Quantity getQuantity();

    boolean isPercentageDiscount();

    BigDecimal getPercentage();

    Money getSingleBasePrice();

    /**
     * Both this method and getScaledPrice take the sale price, which a percentage scale works
     * from.
     */
    Money getTotalPrice(Money salePrice);

    Money getScaledPrice(Money salePrice);
}
