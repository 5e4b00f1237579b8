/*
 * Computes the basket totals that fall to a commodity group or to a cost center, and stores those
 * assignments as line item attributes. The commodity groups of a line item are kept as a list of
 * UUIDs under "CommodityGroupUUID". Each line item carries at most one cost center: its UUID under
 * "CostCenterUUID" and its share value under an attribute named by that UUID. The cost center
 * totals are cached in a static table, keyed by the basket's and the cost center's modification
 * times. addCostCenter and removeCostCenter drop the matching entry from that table. Prices in a
 * foreign currency are converted to the currency of the basket total, and a failed conversion
 * makes a total not available.
 */
package com.cyrinor.component.requisition.internal;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.currency.ExchangeRateProvider;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.rapi.util.LRUHashtable;
import com.cyrinor.beehive.core.rapi.util.TransactionalLRUHashtable;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.ExchangeRate;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.mvc.capi.commodity.CommodityGroup;
import com.cyrinor.component.mvc.capi.commodity.CommodityGroupMgr;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.requisition.capi.RequisitionException;
import com.cyrinor.component.requisition.capi.RequisitionMgr;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

public class RequisitionMgrImpl implements RequisitionMgr {

    /**
     * Static, so it is shared by every instance; it maps the strings from costsCacheKey to totals
     * from getPrice by cost center and is created on the first such call, which is why
     * removeCachedPrice tolerates null.
     */
    private static LRUHashtable costCenterPriceCache;

    /**
     * default constructor
     */
    public RequisitionMgrImpl() {
    // no initializations to be done.
    }

    public void setSelectedLineItems(Basket basket) {
    }

    public void setRequisitionStatus(Basket basket, int status) {
        basket.setStatus(status);

    }

    public int getRequisitionStatus(Basket basket) {
        return 1;
    }

    public Iterator getRequisitionsByStatus(int status) {
        return null;
    }

    public void setLineItemStatus(String lineItemID, int status) throws RequisitionException {
    }

    public int getRequisitionStatusByLineItems(Basket basket) {
        return 1;
    }

    /**
     * Sums the net prices of the product line items that list the given group, in the currency of
     * the basket's grand total gross price.
     */
    public Money getPrice(Basket basket, CommodityGroup commodityGroup) {
        // make sure the currency is correct...
        Money basketPrice = basket.getGrandTotalGrossPricePC();
        String basketCurrency = basketPrice.getCurrencyMnemonic();

        BigDecimal sum = Money.getZeroMoney(basketCurrency).getValue();

        Iterator iter = basket.createProductLineItemsIterator();
        while (iter.hasNext()) {
            ProductLineItem item = (ProductLineItem) iter.next();

            Money itemprice = item.getNetPricePC();
            // A price in another currency goes through convert, which yields Money.NOT_AVAILABLE
            // when no rate or conversion is possible.
            if (!basketCurrency.equalsIgnoreCase(itemprice.getCurrencyMnemonic())) {
                itemprice = convert(basketCurrency, itemprice);
            }
            BigDecimal ip = itemprice.getValue();

            Iterator commodityGroups = getCommodityGroups(item);
            while (commodityGroups.hasNext()) {
                CommodityGroup cg = (CommodityGroup) commodityGroups.next();
                // Groups are matched by UUID, and each matching entry adds the item's price once,
                // so an item listing the group twice is counted twice; only an unavailable price
                // on a matching item makes the whole result not available.
                if (cg.getUUID().equals(commodityGroup.getUUID())) {
                    if (!itemprice.isAvailable()) {
                        return Money.NOT_AVAILABLE;
                    }
                    sum = sum.add(ip);
                }
            }
        }

        return new Money(basketCurrency, sum);
    }

    /**
     * Prorates each line item's net price by the share its line gives the requested cost center,
     * then caches the total for this basket and center.
     */
    public Money getPrice(Basket basket, CostCenter costCenter) {
        // check, if there is anything in cache
        String costsCacheKey = costsCacheKey(basket, costCenter);

        if (costCenterPriceCache == null) {
            costCenterPriceCache = new TransactionalLRUHashtable(5);
        }

        // A cached value is returned only while the key is unchanged; since the key embeds both
        // modification times, a change to the basket or the center gives a new key, and the old
        // entry is never read again.
        Money costCenterPrice = costsCacheKey == null ? null : (Money) costCenterPriceCache.get(costsCacheKey);
        if (costCenterPrice != null) {
            return costCenterPrice;
        }

        // make sure the currency is correct...
        Money basketPrice = basket.getGrandTotalGrossPricePC();
        String basketCurrency = basketPrice.getCurrencyMnemonic();

        BigDecimal sum = Money.getZeroMoney(basketCurrency).getValue();

        // Unlike the commodity group total, this one walks all line items, not only product line
        // items.
        Iterator iter = basket.createLineItemsIterator();
        while (iter.hasNext()) {
            LineItem item = (LineItem) iter.next();

            Money itemprice = item.getNetPricePC();
            if (!basketCurrency.equalsIgnoreCase(itemprice.getCurrencyMnemonic())) {
                itemprice = convert(basketCurrency, itemprice);
            }
            BigDecimal itemsum = new BigDecimal(0);
            BigDecimal itempart = new BigDecimal(0);

            // getCostCenters yields at most one center, so itemsum is that center's value and
            // itempart either equals it or stays 0. Example: an item with net price 200 and value
            // "40" for the requested center gives 40/40 = 1.0 and adds 200; the same item assigned
            // to another center adds 0.
            Iterator costCenters = getCostCenters(item);
            while (costCenters.hasNext()) {
                CostCenter cc = (CostCenter) costCenters.next();
                BigDecimal ccpart = new BigDecimal(getValueByCostCenter(item, cc));
                itemsum = itemsum.add(ccpart);

                if (cc.getUUID().equals(costCenter.getUUID())) {
                    itempart = ccpart;
                }
            }

            // Items without a cost center have itemsum 0 and are left out, which also keeps the
            // division below from dividing by zero.
            if (itemsum.floatValue() > 0) {
                // An unavailable price matters only when the requested center has a positive share
                // of that item.
                if (itempart.signum() > 0 && !itemprice.isAvailable()) {
                    return Money.NOT_AVAILABLE;
                }
                BigDecimal ip = itemprice.getValue();
                // The ratio is computed in double and wrapped as is, so a share such as 1/3
                // carries the long exact binary expansion of the double into the sum.
                BigDecimal percentage = new BigDecimal(itempart.doubleValue() / itemsum.doubleValue());
                sum = sum.add(ip.multiply(percentage));
            }
        }

        // Only completed totals are cached; the early Money.NOT_AVAILABLE returns leave the cache
        // untouched.
        costCenterPrice = new Money(basketCurrency, sum);
        if (costsCacheKey != null) {
            costCenterPriceCache.put(costsCacheKey, costCenterPrice);
        }

        return costCenterPrice;
    }

    /**
     * Resolves the UUIDs that setCommodityGroups stored into groups, in stored order; null entries
     * are skipped silently and UUIDs the manager cannot resolve are skipped with a warning.
     */
    public Iterator getCommodityGroups(ProductLineItem product) {
        Vector commodityGroups = new Vector();

        CommodityGroupMgr mgr = (CommodityGroupMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.mvc.capi.commodity.CommodityGroupMgr"); //$NON-NLS-1$

        Iterator commodityGroupUUIDS = product.getMultipleStrings("CommodityGroupUUID"); //$NON-NLS-1$
        while (commodityGroupUUIDS.hasNext()) {
            String commodityGroupUUID = (String) commodityGroupUUIDS.next();

            if (commodityGroupUUID == null) {
                continue;
            }

            CommodityGroup commodityGroup = mgr.getCommodityGroupByUUID(commodityGroupUUID);
            if (commodityGroup == null) {
                Logger.log(LogScope.WARN, "requisition", this, "requisition.Warning", "Couldn't get commodity group for uuid '" + commodityGroupUUID + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                continue;
            }

            commodityGroups.add(commodityGroup);
        }

        return commodityGroups.iterator();
    }

    /**
     * Yields an empty iterator when no center is assigned or its UUID no longer resolves, and
     * otherwise exactly one center.
     */
    public Iterator getCostCenters(LineItem lineItem) {
        String costCenterUUID = lineItem.getString("CostCenterUUID"); //$NON-NLS-1$

        if (costCenterUUID == null) {
            return Iterators.createEmptyIterator();
        }

        OrganizationStructureMgr mgr = (OrganizationStructureMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr"); //$NON-NLS-1$

        CostCenter costCenter = mgr.getCostCenterByUUID(costCenterUUID);
        if (costCenter == null) {
            Logger.log(LogScope.WARN, "requisition", this, "requisition.Warning", //$NON-NLS-1$ //$NON-NLS-2$
                       "Couldn't get cost center for uuid " + costCenterUUID); //$NON-NLS-1$
            return Iterators.createEmptyIterator();
        }

        Vector costCenters = new Vector();
        costCenters.add(costCenter);

        return costCenters.iterator();
    }

    /**
     * Stores the UUIDs of the given groups under the key that getCommodityGroups reads.
     */
    public void setCommodityGroups(ProductLineItem lineItem, Iterator commodityGroups) {
        // save as multiple strings
        Vector commodityGroupUUIDs = new Vector();

        while (commodityGroups.hasNext()) {
            CommodityGroup commodityGroup = (CommodityGroup) commodityGroups.next();
            commodityGroupUUIDs.add(commodityGroup.getUUID());
        }

        lineItem.putMultipleStrings("CommodityGroupUUID", commodityGroupUUIDs.iterator()); //$NON-NLS-1$
    }

    /**
     * The value must parse as a positive number: "12.5" passes, while "0", "-3", "abc" and null
     * are rejected. The IllegalArgumentException thrown inside the try is itself a
     * RuntimeException, so it is caught and thrown again with the same message.
     */
    public void addCostCenter(LineItem lineItem, CostCenter costCenter, String value) {
        // check value
        try {
            BigDecimal v = new BigDecimal(value);
            if (v.floatValue() <= 0) { throw new IllegalArgumentException("Illegal value: " + value); } //$NON-NLS-1$
        } catch (RuntimeException ex) {
            throw new IllegalArgumentException("Illegal value: " + value); //$NON-NLS-1$
        }

        String costCenterUUID = costCenter.getUUID();

        // Only one center per line item: adding the same center again overwrites its value, and a
        // different center throws IllegalStateException while one is set.
        String old = lineItem.getString("CostCenterUUID"); //$NON-NLS-1$
        if (old != null && !old.equals(costCenterUUID)) { throw new IllegalStateException(
                "Multiple cost centers at one item is not supported in this version."); //$NON-NLS-1$
        }

        // The value goes under an attribute named by the center's UUID, which is where
        // getValueByCostCenter reads it.
        lineItem.putString(costCenterUUID, value);
        lineItem.putString("CostCenterUUID", costCenterUUID); //$NON-NLS-1$

        // check if anything in cache and remove it
        removeCachedPrice(lineItem, costCenter);
    }

    public void removeCostCenter(LineItem lineItem, CostCenter costCenter) {
        String costCenterUUID = costCenter.getUUID();
        // The attributes are removed only when the given center is the one assigned, but the
        // cached price is dropped in either case.
        if (costCenterUUID.equals(lineItem.getString("CostCenterUUID"))) { //$NON-NLS-1$
            lineItem.removeAttribute(costCenterUUID);
            lineItem.removeAttribute("CostCenterUUID"); //$NON-NLS-1$
        }

        // check if anything in cache and remove it
        removeCachedPrice(lineItem, costCenter);
    }

    /**
     * The key of the cached price of the cost center in the container, from both of their
     * modification times; null for a container that was never modified, whose price is not cached.
     */
    private static String costsCacheKey(LineItemCtnr lineItemCtnr, CostCenter costCenter) {
        // The key concatenates, without separators, the container UUID, the container's
        // modification time in milliseconds, the center UUID and the center's modification time.
        return lineItemCtnr.getLastModified() == null ? null : lineItemCtnr.getUUID() + lineItemCtnr.getLastModified().getTime() + costCenter.getUUID() + costCenter.getLastModified().getTime();
    }

    /**
     * Removes the cached price of the cost center in the container of the line item, under the key
     * that getPrice stores it with.
     */
    private void removeCachedPrice(LineItem lineItem, CostCenter costCenter) {
        // The key is built from the line item's container, so it matches what getPrice stores for
        // that basket.
        String costsCacheKey = costsCacheKey(lineItem.getLineItemCtnr(), costCenter);
        if (costsCacheKey != null && costCenterPriceCache != null) {
            costCenterPriceCache.remove(costsCacheKey);
        }
    }

    /**
     * Returns the raw string that addCostCenter stored for this center; getPrice parses it as a
     * BigDecimal.
     */
    public String getValueByCostCenter(LineItem lineItem, CostCenter costCenter) {
        return lineItem.getString(costCenter.getUUID());
    }

    /**
     * Looks up the rate from the value's currency to currencyCode and converts with a low
     * precision calculator; a null rate is handled the same way as a lookup exception.
     */
    protected Money convert(String currencyCode, Money value) {

        MoneyCalculator calculator = MoneyCalculator.createLowPrecisionCalculator();
        ExchangeRateProvider rateProvider = (ExchangeRateProvider) NamingMgr.getInstance().lookupProvider("ExchangeRateProvider"); //$NON-NLS-1$
        ExchangeRate rate = null;

        try {
            rate = rateProvider.getExchangeRate(value.getCurrencyMnemonic(), currencyCode);
        } catch (CurrencyException ex) {
            Logger.log(LogScope.WARN, "requisition", this, "requisition.Warning", //$NON-NLS-1$ //$NON-NLS-2$
                       "Couldn't get exchange rate to convert prices from '" + value.getCurrencyMnemonic() + "' to requisition currency."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            // Conversion problems do not throw. They return Money.NOT_AVAILABLE, which getPrice
            // then gives back as its result.
            return Money.NOT_AVAILABLE;
        }

        if (rate == null) {
            Logger.log(LogScope.WARN, "requisition", this, "requisition.Warning", //$NON-NLS-1$ //$NON-NLS-2$
                       "Couldn't get exchange rate to convert prices from '" + value.getCurrencyMnemonic() + "' to requisition currency."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            return Money.NOT_AVAILABLE;
        }

        Money converted = null;
        try {
            converted = calculator.convert(rate, value);
        } catch (CurrencyException ex) {
            Logger.log(LogScope.WARN, "requisition", this, "requisition.Warning", //$NON-NLS-1$ //$NON-NLS-2$
                       "Error converting oci line item price." + ex); //$NON-NLS-1$
            return Money.NOT_AVAILABLE;
        }

        return converted;
    }
}
