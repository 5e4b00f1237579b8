package com.cyrinor.component.pricing.capi.definition;

/**
 * Contains constants related with PriceDefinitions and their usage. Used to create PriceDefinitions by type.
 */
public interface PriceDefinitionConstants
{
    /** Type for ScaledProductListPrice definitions. */
    public static final int SCALED_PRODUCT_LIST_PRICES = 1;

    /** Type for ScaledProductGroupPrice definitions. */
    public static final int SCALED_PRODUCT_GROUP_PRICES = 2;

    /** Type for ContractListPrice definitions. */
    public static final int CONTRACT_LIST_PRICES = 3;

    /** Type for ContractScaledListPrice definitions. */
    public static final int CONTRACT_SCALED_LIST_PRICES = 4;

    /** Type for SmallScaleSurcharge definitions. */
    public static final int SMALL_SCALE_SURCHARGE = 5;

    /** Type for custom PriceDefinitions. */
    public static final int CUSTOM_PRICE_DEFINITION = 100;

    /** PriceScaleTable is the name for small scale surcharge price scale tables. */
    public static final String PRICE_SCALE_TABLE = "PriceScaleTable";

}
