package com.cyrinor.component.product.pricing.capi;

/**
 * The price types that every product has, by their registry names.
 */
public enum CommonPriceTypes
{
    /**
     * The strings passed to price lookups, such as ProductBOPricingExtension.getPrice; they must
     * match the registry names.
     */
    LIST_PRICE("ListPrice"), SALE_PRICE("SalePrice");

    private final String priceTypeName;

    CommonPriceTypes(String priceTypeName)
    {
        this.priceTypeName = priceTypeName;
    }

    public String getPriceTypeName()
    {
        return priceTypeName;
    }
}
