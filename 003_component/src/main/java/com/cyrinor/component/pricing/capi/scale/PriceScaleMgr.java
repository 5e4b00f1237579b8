package com.cyrinor.component.pricing.capi.scale;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.Date;
import java.util.Iterator;

/**
 * The PriceScaleMgr interacts with all the needed functionality of the price scale including determining product
 * price from a price scale table.
 *
 */
public interface PriceScaleMgr extends Manager
{

    /** The Constant REGISTRY_NAME. */
    public static final String REGISTRY_NAME = "com.cyrinor.component.pricing.capi.scale.PriceScaleMgr";

    /**
     * Create a new price scale table object.
     *
     * 
     */
    PriceScaleTable createPriceScaleTable(Domain domain, String name, int priceBasis);

    /**
     * Creates a new price scale table object assigned to a user group.
     *
     * 
     */
    PriceScaleTable createPriceScaleTable(Domain domain, String name, UserGroup userGroup, int priceBasis);

    /**
     * Create a new amount based entry for a given price scale table.
     *
     * 
     */
    PriceScaleAmount createPriceScaleAmount(PriceScaleTable pst, Quantity quantity, Money p);

    /**
     * Creates a new amount based entry for a given price scale table.
     *
     * 
     */
    PriceScaleAmount createPriceScaleAmount(PriceScaleTable pst, Quantity quantity, Money p,
        boolean netPrice);

    /**
     * Creates a new percentage based entry for a given price scale table.
     *
     * 
     */
    PriceScalePercentage createPriceScalePercentage(PriceScaleTable pst, Quantity quantity, double percentage);

    /**
     * Creates a new percentage based entry for a given price scale table.
     *
     * 
     */
    PriceScalePercentage createPriceScalePercentage(PriceScaleTable pst, Quantity quantity, double percentage,
        boolean netPrice);

    /**
     * Gets the price scale table with the given id.
     *
     * 
     */
    PriceScaleTable getPriceScaleTable(String id);

    /**
     * This method retrieves all price scale tables for the given search parameters.
     *
     * 
     */
    Iterator getPriceScaleTables(Domain domain, String key);

    /**
     * This method retrieves all price scale tables of a domain.
     *
     * 
     */
    Iterator getPriceScaleTables(Domain domain);

    /**
     * This method retrieves all price scale tables of a domain for a price basis.
     *
     * 
     */
    Iterator getPriceScaleTables(Domain domain, int priceBasis);

    /**
     * This method retrieves all price tables for the given search parameters.
     *
     * 
     */
    Iterator getPriceScaleTables(Domain domain, String key, int priceBasis);

    /**
     * This method retrieves all price scale tables for the given search parameters.
     *
     * 
     */
    Iterator getPriceScaleTables(Domain domain, String key, UserGroup userGroup, int priceBasis);

    /**
     * Gets the price scale entry with the given id.
     *
     * 
     */
    PriceScaleEntry getPriceScaleEntry(String id);

    /**
     * Gets the entry of the given price scale table for the given quantity.
     *
     * 
     */
    PriceScaleEntry getPriceScaleEntry(PriceScaleTable priceScaleTable, Quantity quantity);

    /**
     * Removes a price scale entry.
     *
     * 
     */
    void remove(PriceScaleEntry object);

    /**
     * Removes a price scale table.
     *
     * 
     */
    void remove(PriceScaleTable priceScaleTable);

    /**
     * This method checks a price scale table if there are scale entries within a period of a another already
     * existing price scale for a given product.
     *
     * 
     */
    public boolean checkPriceScalePeriodUpdate(Product product, PriceScaleTable priceScaleTable, Date from,
                    Date to);

    /**
     * This method checks a price scale table if there are scale entries within a period of a another already
     * existing price scale for a given product.
     *
     * 
     */
    boolean checkPriceScalePeriod(Product product, Date from, Date to, int priceBasis, Currency currency,
                    UserGroup userGroup);
}
