package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * This business object provides data to calculate payment costs and saves
 * the definition for a certain order or order and product value.
 * As example for order value based payment costs and a threshold about 100 euros:
 *
 * <pre>
 *                      (min - max)       (costs)
 * 1. payment cost:     (0 - 99,99)        10 Euros
 * 2. payment cost:     (100 - ...)        0  Euros
 * </pre>
 *
 * As example for order and product value based payment costs and a threshold about 100 
 * euros and a tax class "TaxClassA":
 *
 * <pre>
 *                                   (min - max)     (costs)      (threshold)       (tax class)
 * 1. payment cost:     for order     (100 - ...)     0 Euros      -                 -
 *                      for product   (0 - 99,99)     10 Euros     100 Euros         "TaxClassA"
 * 2. payment cost:     for order     (0 - 99,99)     10 Euros     -                 -
 *                      for product   (100 - ...)     0 Euros      100 Euros         "TaxClassA"
 * </pre>
 */

public interface PaymentCostBO extends BusinessObject
{

    /**
     * Returns the minimum order value for which this definition applies. The
     * match is inclusive.
     *
     * @return a monetary amount.
     */
    public Money getMinOrderAmount();

    /**
     * Returns the maximum order value for which this definition applies. The
     * match is inclusive.
     *
     * @return a monetary amount.
     */
    public Money getMaxOrderAmount();

    /**
     * Returns the amount of the additional payment costs (surcharge) for the given range.
     *
     * @return surcharge value for the range.
     */
    public Money getPaymentCost();

    /**
     * Returns the threshold used for product value based payment cost. The value will
     * be interpreted differently depending on whether payment cost is calculated
     * based on an order or product value.  As example product value based payment cost
     * see above.
     *
     * @return the amount of the threshold.
     */
    public Money getThreshold();

    /**
     * Returns the tax class ID to determine the tax values in an order representation.
     *
     * @return the tax class ID.
     */
    public String getTaxClassID();
    
    /**
     * Get the CustomAttributes as Extensible
     *
     * @return the CustomAttributes as Extensible.
     * @deprecated no longer supported.
     */
    @Deprecated
    public Extensible getCustomAttributes();
}
