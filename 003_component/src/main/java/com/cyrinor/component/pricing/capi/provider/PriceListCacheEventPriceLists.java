package com.cyrinor.component.pricing.capi.provider;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Each instance of this class holds the pricelist UUIDs which have to be cleared.
 *
 */
public class PriceListCacheEventPriceLists implements Serializable {

    /**
     * Serializable so that it can be carried as a cache event payload.
     */
    private static final long serialVersionUID = 1L;

    // collection of pricelist UUIDs of pricelists which has to be cleared
    private Set<String> priceListUUIDs;

    /**
     * Gets the price list UUID.
     *
     * @return - the price list UUID set.
     */
    public Set<String> getPriceListUUIDs() {
        return priceListUUIDs;
    }

    /**
     * Creates an object that handles a cache event. It contains one or more UUIDs of pricelist refreshes.
     *
     * @param priceListUUID
     *            the UUIDs of the pricelists
     */
    public PriceListCacheEventPriceLists(String priceListUUID) {
        super();
        // The set always starts with the UUID given here. Duplicates are dropped and a null UUID
        // is added as an element.
        priceListUUIDs = new HashSet<>();
        priceListUUIDs.add(priceListUUID);
    }

    /**
     * Adds a price list uuid to the list.
     *
     * @param priceListUUID
     *            - the price list UUID added to the price list set.
     */
    public void addPriceListUUID(String priceListUUID) {
        priceListUUIDs.add(priceListUUID);
    }
}
