/* Stand-in of the host's product price entry: the price of one product (by reference) for a quantity, as a
   price provider found it: money, net or gross, price type, validity period, the provider's price infos by
   name and the prices of the product's price tiers. */
package com.cyrinor.beehive.xcs.capi.price;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductPriceEntry
{
    private ProductRef productRef;
    private Product product;
    private Quantity quantity;
    private Money price;
    private boolean netPrice;
    private String priceTypeName;
    private ProductPriceValidityPeriod validityPeriod;
    private final Map<String, Object> priceInfos = new LinkedHashMap<>();
    private final List<ProductPriceEntry> priceTierPrices = new ArrayList<>();

    public ProductPriceEntry()
    {
    }

    ProductPriceEntry(ProductRef productRef, Product product, Quantity quantity)
    {
        this.productRef = productRef;
        this.product = product;
        this.quantity = quantity;
    }

    public ProductRef getProductRef()
    {
        return productRef;
    }

    public Product getProduct()
    {
        return product;
    }

    public Quantity getQuantity()
    {
        return quantity;
    }

    public void setQuantity(Quantity quantity)
    {
        this.quantity = quantity;
    }

    public Money getPrice()
    {
        return price;
    }

    public void setPrice(Money price)
    {
        this.price = price;
    }

    public boolean isNetPrice()
    {
        return netPrice;
    }

    public void setNetPrice(boolean netPrice)
    {
        this.netPrice = netPrice;
    }

    public String getPriceTypeName()
    {
        return priceTypeName;
    }

    public void setPriceTypeName(String priceTypeName)
    {
        this.priceTypeName = priceTypeName;
    }

    public ProductPriceValidityPeriod getValidityPeriod()
    {
        return validityPeriod;
    }

    public void setValidityPeriod(ProductPriceValidityPeriod validityPeriod)
    {
        this.validityPeriod = validityPeriod;
    }

    public Object getPriceInfo(String name)
    {
        return priceInfos.get(name);
    }

    public void putPriceInfo(String name, Object info)
    {
        priceInfos.put(name, info);
    }

    public List<ProductPriceEntry> getPriceTierPrices()
    {
        return priceTierPrices;
    }

    @Override
    public String toString()
    {
        return productRef + " x " + quantity + ": " + price + (price == null ? "" : (netPrice ? " net " : " gross ") + priceTypeName);
    }

    public java.util.Date getStartDate()
    {
        return validityPeriod == null ? null : validityPeriod.getStartDate();
    }

    public java.util.Date getEndDate()
    {
        return validityPeriod == null ? null : validityPeriod.getEndDate();
    }

    /** The registry name of the price type that the price is of. */
    public String getPriceTypeRegistryName()
    {
        return priceTypeName;
    }
}
