/*
 * Gives a price both as a validity period object and as separate start and end dates; the minimum
 * and maximum reads come in BO and plain pairs.
 */
package com.cyrinor.component.product.capi.price;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceValidityPeriod;
import java.util.Collection;
import java.util.Date;

/**
 * A price of a product as a business object: its amount, price type, validity and scales, or a price range.
 */
public interface ProductPriceBO extends BusinessObject
{
    String getPriceType();

    Money getPrice();

    Collection<ProductPriceScaleBO> getProductPriceScaleBOs();

    ProductPriceValidityPeriod getValidityPeriod();

    Date getStartDate();

    Date getEndDate();

    ProductPriceBO getMinimumBO();

    ProductPriceBO getMinimum();

    ProductPriceBO getMaximumBO();

    ProductPriceBO getMaximum();

    boolean isRange();

    boolean isLowerThan(ProductPriceBO price);

    /**
     * The boolean conjunction chooses how the results against the prices in the collection are
     * combined; the single-price overload compares with just one price.
     */
    boolean isLowerThan(boolean conjunction, Collection<ProductPriceBO> prices);

    boolean isGreaterThan(ProductPriceBO price);

    boolean isGreaterThan(boolean conjunction, Collection<ProductPriceBO> prices);

    boolean isValid();
}
