package com.cyrinor.component.pricing.capi.scale;

import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.pricing.capi.definition.PriceDefinition;

import java.util.Iterator;

/**
 * It is comprised of any number of PriceScale objects (one for each quantity level required) and may be assigned
 * to one or many products (only one per product).
 *
 */
public interface PriceScaleTable extends PriceDefinition
{
    /**
     * Gets the currency.
     *
     */
    Currency getCurrency();

    /**
     * Sets the currency.
     *
     */
    void setCurrency(Currency currency);

    /**
     * Returns true if set of entry for a given quantity exists.
     *
     */
    boolean isPriceScaleQuantity(Quantity quantity);

    /**
     * Returns iterator with all PriceLists which are instances of this PriceScaleTable.
     *
     */
    Iterator getPriceLists();

    /**
     * Returns iterator with all product which are instances of this PriceScaleTable.
     *
     */
    Iterator getProducts();

    /**
     * Sets the currency code.
     *
     */
    void setCurrencyCode(String code);

    /**
     * Gets the currency code.
     *
     */
    String getCurrencyCode();

    /**
     * Will return <code>true</code> when PriceScaleTable is restricted to a user group.
     *
     */
    boolean isUserGroupBased();

    /**
     * Will return <code>true</code> when given PriceScaleEntry is in that PriceScaleTable.
     *
     */
    boolean isInPriceScales(PriceScaleEntry pse);

    /**
     * Will return the count of PriceScaleEntry's in that PriceScaleTable.
     *
     */
    int getPriceScalesCount();

    /**
     * Will return an Iterator for all PriceScaleEntry's in that PriceScaleTable.
     *
     */
    Iterator<PriceScaleEntry> createPriceScalesIterator();

    /**
     * Gets the user group.
     *
     */
    UserGroup getUserGroup();

    /**
     * Sets the user group.
     *
     */
    void setUserGroup(UserGroup userGroup);
}
