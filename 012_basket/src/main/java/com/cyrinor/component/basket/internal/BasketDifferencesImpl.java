package com.cyrinor.component.basket.internal;

import com.cyrinor.component.basket.capi.BasketDifference;
import com.cyrinor.component.basket.capi.BasketDifferences;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/*
 * Implementation of the {@link BasketDifferences} interface
 */
public class BasketDifferencesImpl implements BasketDifferences
{
    /**
     * Each of these three stays null until its setter runs, which signals "no difference".
     */
    private BasketDifference<Integer> productLineItemCount;
    private BasketDifference<BigDecimal> grandTotalNet;
    private BasketDifference<BigDecimal> grandTotalGross;

    /**
     * Sorted by id, so getBasketDifferences iterates in id order; the three typed differences
     * above are not stored here.
     */
    private Map<String, BasketDifference<?>> diffs = new TreeMap<String, BasketDifference<?>>();

    /**
     * If not null, the number of basket difference.
     *
     * @return the basket difference.
     */
    @Override
    public BasketDifference<Integer> getProductLineItemCount()
    {
        return productLineItemCount;
    }

    /**
     * @param productLineItemCountOriginal the number of product line items
     * @param productLineItemCountChanged the number of product line items
     */
    public void setProductLineItemCount(Integer productLineItemCountOriginal, Integer productLineItemCountChanged)
    {
        // Each call replaces the previous count difference; nothing is accumulated.
        this.productLineItemCount = new BasketDifferenceImpl<Integer>("PRODUCT_LINE_ITEM_COUNT", productLineItemCountOriginal,
                        productLineItemCountChanged);
    }

    /**
     * If not null, then the grand total net difference.
     *
     * @return the basket difference.
     */
    @Override
    public BasketDifference<BigDecimal> getGrandTotalNet()
    {
        return grandTotalNet;
    }

    /**
     * @param totalNetOriginal the grand total net
     * @param totalNetChanged the grand total net
     */
    public void setTotalNet(BigDecimal totalNetOriginal, BigDecimal totalNetChanged)
    {
        this.grandTotalNet = new BasketDifferenceImpl<BigDecimal>("GRAND_TOTAL_NET", totalNetOriginal, totalNetChanged);
    }

    /**
     * If not null, then the grand total gross difference.
     *
     * @return the basket difference.
     */
    @Override
    public BasketDifference<BigDecimal> getGrandTotalGross()
    {
        return grandTotalGross;
    }

    /**
     * @param totalGrossOriginal the grand total gross
     * @param totalGrossChanged the grand total gross
     */
    public void setTotalGross(BigDecimal totalGrossOriginal, BigDecimal totalGrossChanged)
    {
        this.grandTotalGross = new BasketDifferenceImpl<BigDecimal>("GRAND_TOTAL_GROSS", totalGrossOriginal, totalGrossChanged);
    }

    /**
     * A difference with an id already present replaces the earlier one; a null id fails in the
     * TreeMap.
     */
    public void addBasketDifference(BasketDifference<?> basketDifference)
    {
        diffs.put(basketDifference.getId(), basketDifference);
    }

    /**
     * Returns the live map view, so later additions show up in a collection obtained earlier.
     */
    @Override
    public Collection<BasketDifference<?>> getBasketDifferences()
    {
        return diffs.values();
    }
}
