package com.cyrinor.component.shipping.internal.shippingchargecalculator.util;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucket;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Container class to pass all needed resources for calculation the shipping cost.
 */
public class ShippingChargeCalculatorContainer
{
    private ShippingBucket shippingBucket;
    /**
     * The maps and the override list are created here and never replaced. Setters merge into them
     * with putAll/addAll, so repeated calls accumulate, and the getters return these live
     * collections.
     */
    private Map<ProductLineItem, Money> mapBaseProductLineItemPrice = new HashMap<ProductLineItem, Money>();
    private Map<ProductLineItem, Money> mapShippingPrice = new HashMap<ProductLineItem, Money>();
    private Money basePrice;
    private List<ProductLineItem> listOverridePLItem = new ArrayList<ProductLineItem>();

    /**
     * Main method to set the current shipping bucket.
     * 
     * @param shippingBucket shippingBucket to get all relevant data from the current shipping bucket.
     */
    public void setShippingBucket(ShippingBucket shippingBucket)
    {
        this.shippingBucket = shippingBucket;
    }

    /**
     * Get the current shipping bucket.
     * 
     * @return used shipping bucket.
     */
    public ShippingBucket getShippingBucket()
    {
        return this.shippingBucket;
    }

    /**
     * Set the base price map.
     * 
     * @param mapBaseProductLineItemPrice the base price map whose entries are added.
     */
    public void setMapBaseProductLineItemPrice(Map<ProductLineItem, Money> mapBaseProductLineItemPrice)
    {
        // This merges rather than replaces: keys already present take the new value, and all other
        // entries remain.
        this.mapBaseProductLineItemPrice.putAll(mapBaseProductLineItemPrice);
    }

    /**
     * Get the base price map.
     * 
     * @return base price map.
     */
    public Map<ProductLineItem, Money> getMapBaseProductLineItemPrice()
    {
        return mapBaseProductLineItemPrice;
    }

    /**
     * Set the shipping price map.
     * 
     * @param mapShippingPrice the shipping price map to set.
     */
    public void setMapShippingPrice(Map<ProductLineItem, Money> mapShippingPrice)
    {
        this.mapShippingPrice.putAll(mapShippingPrice);
    }
    
    /**
     * Get the shipping price map.
     * 
     * @return the shipping price map.
     */
    public Map<ProductLineItem, Money> getMapShippingPrice()
    {
        return mapShippingPrice;
    }

    /**
     * Add the base price to a specific shipping cost.
     * 
     * @param shippingCost shippingcost to add the base price to it
     * @return a new calculated money instance.
     */
    public Money addBasePrice(Money shippingCost)
    {
        // With no base price, or with a currency mismatch (only logged), the cost is returned
        // unchanged. Example: a cost of 5.00 plus a base of 2.50 in the same currency gives a new
        // Money of 7.50.
        if (getBasePrice() != null)
        {
            if (shippingCost.getCurrencyMnemonic().equals(getBasePrice().getCurrencyMnemonic()))
            {
                return new Money(shippingCost.getCurrencyMnemonic(), shippingCost.getValue().add(
                                getBasePrice().getValue()));
            }
            else
            {
                Logger.warn(this, "Cannot add baseprice to shippingcost, because its not the same currencyMnemonic. Expected '{}' but its '{}'", shippingCost.getCurrencyMnemonic(), getBasePrice().getCurrencyMnemonic());
            }
        }
        return shippingCost;
    }

    /**
     * Set the base price.
     * 
     * @param basePrice the basePrice to set
     */
    public void setBasePrice(Money basePrice)
    {
        this.basePrice = basePrice;
    }

    /**
     * Get the base price.
     * 
     * @return the basePrice
     */
    public Money getBasePrice()
    {
        return basePrice;
    }

    /**
     * @return the listOverridePLItem
     */
    public List<ProductLineItem> getListOverridePLItem()
    {
        return listOverridePLItem;
    }

    /**
     * @param listOverridePLItem the listOverridePLItem to set
     */
    public void setListOverridePLItem(List<ProductLineItem> listOverridePLItem)
    {
        // The given items are appended, and duplicates are kept.
        this.listOverridePLItem.addAll(listOverridePLItem);
    }

    /**
     * Compute technical the total shipping price by this bucket.
     * 
     * @return null or the sum of all shipping price of all product line items
     */
    public Money getTotalShippingPrice()
    {
        // An empty map gives null, not zero. Each step takes the currency of the entry just
        // visited, so the result carries the last entry's mnemonic. Example: entries 3.00 and 4.50
        // sum to 7.50.
        Money total = null;
        if (getMapShippingPrice() != null)
        {
            for (ProductLineItem item : getMapShippingPrice().keySet())
            {
                Money moneyItem = getMapShippingPrice().get(item);
                BigDecimal linePrice = moneyItem.getValue();

                if (total == null)
                {
                    total = new Money(moneyItem.getCurrencyMnemonic(), linePrice);
                }
                else
                {
                    BigDecimal subTotal = total.getValue();
                    total = new Money(moneyItem.getCurrencyMnemonic(), subTotal.add(linePrice));
                }
            }
        }
        return total;
    }

    /**
     * Return the sum of the prices of all product line items.
     * 
     * @return null or the sum of all baseprices of all product line items
     */
    public Money getTotalBucketSum()
    {
        // This follows the same rules as getTotalShippingPrice: null for an empty map, and the
        // currency of the last entry visited.
        Money total = null;
        if (getMapBaseProductLineItemPrice() != null)
        {
            for (ProductLineItem item : getMapBaseProductLineItemPrice().keySet())
            {
                Money moneyItem = getMapBaseProductLineItemPrice().get(item);
                BigDecimal linePrice = moneyItem.getValue();

                if (total == null)
                {
                    total = new Money(moneyItem.getCurrencyMnemonic(), linePrice);
                }
                else
                {
                    BigDecimal subTotal = total.getValue();
                    total = new Money(moneyItem.getCurrencyMnemonic(), subTotal.add(linePrice));
                }
            }
        }
        return total;
    }

    /**
     * Computes the total number of items in this bucket
     * 
     * @return total number of items
     */
    public BigDecimal getTotalItems()
    {
        // This sums the quantities of the base price map's keys, not their prices. Starting at
        // scale-0 zero, an empty map gives 0. Example: quantities 2 and 3 give 5.
        BigDecimal i = BigDecimal.ZERO.setScale(0);

        if (getMapBaseProductLineItemPrice() != null)
        {
            for (ProductLineItem item : getMapBaseProductLineItemPrice().keySet())
            {
                i = i.add(item.getQuantity().getValue());
            }
        }

        return i;
    }

}
