package com.cyrinor.component.pricing.capi.pricelist;

/**
 * All constants concerning the Price, Availability and Logistics package are bundled in this interface.
 *
 *
 */
public interface PriceListConstants
{
    /**
     * Property for the details of the price look up.
     */
    public static final String PRICELIST_PRICELOOKUP = "PriceListPriceLookUp";

    /**
     * Value for the property price look up to retrieve the best price.
     */
    public static final String PRICELIST_PRICELOOKUP_BESTPRICE = "BestPrice";
    /**
     * Value for the property price look up to retrieve the priority price.
     */
    public static final String PRICELIST_PRICELOOKUP_PRIORITY = "Priority";

    /**
     * The name of the channel used to delete pricelist-related caches.
     */
    public static final String CHANNEL_NAME = "PriceListClearCache";

    /**
     * PriceList specific PriceInfo.
     */
    public static final String PRICELIST_PRICE_INFO = "PriceListPriceInfo";

    /**
     * Details for the price info object if the price is scaled.
     */
    public static final String PRICEINFO_PRICE_SCALE_ENTRY = "PriceScaleEntry";

    /**
     * Scales defined for a price list element.
     */
    public static final String PRICEINFO_PRICE_SCALES = "PriceScales";

    /**
     * Table defining the scales for an element.
     */
    public static final String PRICEINFO_PRICE_SCALE_TABLE = "PriceScaleTable";

    /**
     * PriceList element from a price list.
     */
    public static final String PRICEINFO_PRICE_LIST = "PriceList";

    /**
     * Reasoncode for recognition of the price list price.
     */
    public static final String REASONCODE_PRICELIST_PRICE = "PriceListPrice";

    /**
     * Key matching the localized display name accessors on PriceList.
     */
    public static final String PRICELIST_DISPLAYNAME = "displayName";

    public static final String PRICELIST_DESCRIPTION = "description";

    /**
     * Prefix for names tied to a price list's target group. Changing it changes every name built
     * from it.
     */
    public static final String PRICELIST_TARGET_GROUP_PREFIX = "PriceList_";
}
