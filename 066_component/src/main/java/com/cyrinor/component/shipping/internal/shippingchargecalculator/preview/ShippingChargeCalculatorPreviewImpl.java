/*
 * Previews the shipping charge of one shipping bucket by running the charge calculator of the
 * bucket's selected shipping method against a container that holds the bucket and the given net
 * line item prices. The entry method gets the calculator from the injected provider, and a helper
 * runs it with the selected method wrapped in a dynamic proxy. For a ship-alone bucket whose
 * single line item has a quantity above one, the item is swapped for a proxy priced per unit
 * before the calculation. Afterwards it is swapped back and the prices are scaled up by the
 * quantity.
 */
package com.cyrinor.component.shipping.internal.shippingchargecalculator.preview;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucket;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculator;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculatorProvider;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.preview.ShippingChargeCalculatorPreview;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.MoneyCalculatorUtil;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ProductLineItemProxy;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ShippingChargeCalculatorContainer;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ShippingMethodProxy;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.Map;

/**
 * Get the shipping charges for a bucket
 *
 */
public class ShippingChargeCalculatorPreviewImpl implements ShippingChargeCalculatorPreview
{
    /**
     * Set only through the setter; while it is unset, every preview that reaches the lookup
     * returns null.
     */
    private ShippingChargeCalculatorProvider shippingChargeCalculatorProvider;

    public void setShippingChargeCalculatorProvider(ShippingChargeCalculatorProvider shippingChargeCalculatorProvider)
    {
        this.shippingChargeCalculatorProvider = shippingChargeCalculatorProvider;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.shipping.capi.shippingchargecalculator.preview.ShippingChargeCalculatorPreview#
     * getShippingChargePreview(java.util.Map, com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucket)
     */
    @Override
    public Money getShippingChargePreview(Map<ProductLineItem, Money> mapPLINetPrices, ShippingBucket shippingBucket)
    {
        // A bucket without a selected method yields null before any container is built.
        ShippingMethod shippingMethod = shippingBucket.getSelectedShippingMethod();
        if (shippingMethod == null)
        {
            return null;
        }

        ShippingChargeCalculatorContainer container = new ShippingChargeCalculatorContainer();
        container.setShippingBucket(shippingBucket);
        container.setMapBaseProductLineItemPrice(mapPLINetPrices);

        ShippingChargeCalculator shippingChargeCalculator;
        if (shippingChargeCalculatorProvider != null)
        {
            shippingChargeCalculator = shippingChargeCalculatorProvider
                            .getShippingChargePlanCalculator(shippingMethod);
        }
        else
        {
            return null;
        }
        if (shippingChargeCalculator == null)
        {
            return null;
        }

        calculateShippingCost(container, shippingChargeCalculator);

        // The result is whatever total the calculator left in the container that was passed to it.
        return container.getTotalShippingPrice();
    }

    /**
     * Replace the original shipping method with the proxy shipping method. Calculate the shipping charges with the
     * shipping charge calculator of the original shipping method See
     * {@link ShippingChargeCalculator#calculateShippingCharges(ShippingChargeCalculatorContainer, ShippingMethod)}.
     *
     */
    private void calculateShippingCost(ShippingChargeCalculatorContainer container,
                                       ShippingChargeCalculator shippingChargeCalculator)
    {
        // Built from the bucket's purchase currency so that the division and the multiplications
        // below work in that currency.
        final MoneyCalculator moneyCalculator = MoneyCalculatorUtil
                        .createMoneyCalculator(container.getShippingBucket().getPurchaseCurrencyCode());
        /*
         * Proxy wrapping the selected shipping method of the bucket
         */
        ShippingMethod shippingMethod = (ShippingMethod)Proxy.newProxyInstance(
                        ShippingChargeCalculatorPreviewImpl.class.getClassLoader(),
                        new Class<?>[] {ShippingMethod.class}, new ShippingMethodProxy(container.getShippingBucket()
                                        .getSelectedShippingMethod()));

        // Per-unit handling applies only when the bucket ships alone and holds exactly one line
        // item; every other bucket goes straight to the single calculation at the end.
        if (container.getShippingBucket().isShipAlone() && container.getShippingBucket().getProductLineItems().size() == 1)
        {
            ProductLineItem item = container.getShippingBucket().getProductLineItems().iterator().next();

            BigDecimal quantity = item.getQuantity().getValue();

            // if we have a Ship single item method and quantity if bigger than 1, then we
            //divide the cost/price by quantity and set replace unit quantity with the given quantity
            if (quantity.compareTo(BigDecimal.ONE) > 0)
            {
                Map<ProductLineItem, Money> map = container.getMapBaseProductLineItemPrice();
                Money money = container.getMapBaseProductLineItemPrice().get(item);

                // The proxy takes the real item's place in the bucket and serves as the map key
                // for the per-unit base price during the calculation.
                ProductLineItem itemProxy = (ProductLineItem)Proxy.newProxyInstance(
                                ShippingChargeCalculatorPreviewImpl.class.getClassLoader(),
                                new Class<?>[] {ProductLineItem.class}, new ProductLineItemProxy(item));

                // The finally block restores the bucket and scales the prices back even when the
                // calculation throws.
                try
                {
                    divideBasePrice(container, moneyCalculator, map, item, itemProxy, money, quantity);
                    shippingChargeCalculator.calculateShippingCharges(container, shippingMethod);
                }
                finally
                {
                    // The map and the price are read again from the container after the
                    // calculation; the per-unit price keyed by the proxy is multiplied back, e.g.
                    // 10.00 for quantity 3 becomes 30.00, stored under the real item.
                    map = container.getMapBaseProductLineItemPrice();
                    money = container.getMapBaseProductLineItemPrice().get(itemProxy);

                    multiplyBasePriceWithRealProductItems(container, moneyCalculator, map, item, money, quantity);

                    // The shipping charge computed for the proxy is scaled by the quantity as
                    // well, e.g. 5.00 per unit becomes 15.00, and stays keyed by the proxy.
                    map = container.getMapShippingPrice();
                    money = container.getMapShippingPrice().get(itemProxy);

                    multiplyBasePriceAndCalculatedShippingChargeWithRealProductItems(container, moneyCalculator, map,
                                                                                     item, itemProxy, money, quantity);
                }
                return;
            }
        }

        // Reached for every case not handled above, with the real line items left in the bucket.
        shippingChargeCalculator.calculateShippingCharges(container, shippingMethod);
    }

    /**
     * Rounds the multiplied charge and writes it under the proxy key; the bucket swap back to the
     * real item runs even when no charge was found.
     */
    private void multiplyBasePriceAndCalculatedShippingChargeWithRealProductItems(ShippingChargeCalculatorContainer container, final MoneyCalculator moneyCalculator, Map<ProductLineItem, Money> map, ProductLineItem item, ProductLineItem itemProxy, Money money, BigDecimal quantity)
    {
        if (money != null)
        {
            money = moneyCalculator.round(moneyCalculator.multiply(money, quantity));
            map.put(itemProxy, money);
            container.setMapShippingPrice(map);
        }

        container.getShippingBucket().removeProductLineItem(itemProxy);
        container.getShippingBucket().addProductLineItem(item);
    }

    /**
     * Only the base price map is touched here; a null per-unit price leaves the map as it is.
     */
    private void multiplyBasePriceWithRealProductItems(ShippingChargeCalculatorContainer container, final MoneyCalculator moneyCalculator, Map<ProductLineItem, Money> map, ProductLineItem item, Money money, BigDecimal quantity)
    {
        if (money != null)
        {
            money = moneyCalculator.round(moneyCalculator.multiply(money, quantity));
            map.put(item, money);
            container.setMapBaseProductLineItemPrice(map);
        }
    }

    private void divideBasePrice(ShippingChargeCalculatorContainer container, final MoneyCalculator moneyCalculator, Map<ProductLineItem, Money> map, ProductLineItem item, ProductLineItem itemProxy, Money money, BigDecimal quantity)
    {
        if (money != null)
        {

            // With quantity 3 and a base price of 30.00 the proxy key gets 10.00, while the entry
            // under the real item stays in the map; no round call is made here, unlike in the two
            // multiplications.
            money = moneyCalculator.divide(money, quantity);

            map.put(itemProxy, money);
            container.setMapBaseProductLineItemPrice(map);
        }

        // The swap happens even when the item has no base price, so the finally block always has a
        // proxy to remove from the bucket.
        container.getShippingBucket().removeProductLineItem(item);
        container.getShippingBucket().addProductLineItem(itemProxy);
    }
}
