package com.cyrinor.component.pricing.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for the products of a price list: the products, by SKU, that the relative price entries of
 * its price list scales apply to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "product" })
public class Products
{
    // Each element is named "product" and read in document order.
    protected List<Products.Product> product;

    /**
     * Gets the value of the product property: the live list, never null.
     */
    public List<Products.Product> getProduct()
    {
        // The list is created lazily so callers can always add to it.
        if (product == null)
        {
            product = new ArrayList<>();
        }
        return this.product;
    }

    /**
     * <p>
     * Java class for a product of a price list, by SKU.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Product
    {
        /**
         * The schema requires this, but a null sku is not rejected here.
         */
        @XmlAttribute(name = "sku", required = true)
        protected String sku;

        public String getSku()
        {
            return sku;
        }

        public void setSku(String value)
        {
            this.sku = value;
        }
    }
}
