package com.cyrinor.component.mvc.capi.catalog;

/**
 * How products are bound to a catalog category: the binding type (1: by the value of a product attribute) with
 * its attribute and value.
 */
public class ProductBinding
{
    /**
     * The type is 0 until it is set; only type 1 has a meaning given here.
     */
    private int productBindingType;
    private String productBindingAttribute;
    private String productBindingValue;

    public int getProductBindingType()
    {
        return productBindingType;
    }

    public void setProductBindingType(int productBindingType)
    {
        this.productBindingType = productBindingType;
    }

    public String getProductBindingAttribute()
    {
        return productBindingAttribute;
    }

    public void setProductBindingAttribute(String productBindingAttribute)
    {
        this.productBindingAttribute = productBindingAttribute;
    }

    public String getProductBindingValue()
    {
        return productBindingValue;
    }

    public void setProductBindingValue(String productBindingValue)
    {
        this.productBindingValue = productBindingValue;
    }

    @Override
    public String toString()
    {
        // For example, type 1 with attribute color and value red gives "ProductBinding(1,
        // color=red)". Unset fields print as null.
        return "ProductBinding(" + productBindingType + ", " + productBindingAttribute + "=" + productBindingValue + ")";
    }
}
