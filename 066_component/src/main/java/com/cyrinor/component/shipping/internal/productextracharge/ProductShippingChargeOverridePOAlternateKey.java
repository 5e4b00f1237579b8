package com.cyrinor.component.shipping.internal.productextracharge;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * Implementation of the AlternateKey interface for the persistent object
 * Product Shipping Charge Override.
 *
 */
public class ProductShippingChargeOverridePOAlternateKey extends ORMObjectAlternateKey
{

    private static final long serialVersionUID = 1L;

    /** Holds the key for the product ID */
    private String productID;
    /** Holds the key for the product domain ID */
    private String productDomainID;
    /** Holds the key for the shipping method ID */
    private String shippingMethodID;
    /** Holds the key for the region ID */
    private String regionID;
    /** Holds the key for the domain ID */
    private String domainID;

    /**
     * Public default constructor for ProductShippingChargeOverridePOAlternateKey.
     */
    public ProductShippingChargeOverridePOAlternateKey()
    {
        // implementation of the constructor
    }

    /**
     * Public constructor for ProductShippingChargeOverridePOAlternateKey.
     *
     * @param productID The product ID used for the alternate key
     * @param productDomainID The product domain ID used for the alternate key
     * @param shippingMethodID The shipping method ID used for the alternate key
     * @param regionID The region ID used for the alternate key
     * @param domainID The domain ID used for the alternate key
     */
    public ProductShippingChargeOverridePOAlternateKey(String productID, String productDomainID, String shippingMethodID, String regionID, String domainID)
    {
        // implementation of the constructor
        this.productID = productID;
        this.productDomainID = productDomainID;
        this.shippingMethodID = shippingMethodID;
        this.regionID = regionID;
        this.domainID = domainID;
    }

    /**
     * Returns the productID alternate key field.
     * 
     * @return Returns the productID.
     */
    public String getProductID()
    {
        return productID;
    }

    /**
     * Sets the productID alternate key field.
     * 
     * @param value The productID to set.
     */
    public void setProductID(String value)
    {
        productID = value;
    }

    /**
     * Returns the productDomainID alternate key field.
     * 
     * @return Returns the productDomainID.
     */
    public String getProductDomainID()
    {
        return productDomainID;
    }

    /**
     * Sets the productDomainID alternate key field.
     * 
     * @param value The productDomainID to set.
     */
    public void setProductDomainID(String value)
    {
        productDomainID = value;
    }

    /**
     * Returns the shippingMethodID alternate key field.
     * 
     * @return Returns the shippingMethodID.
     */
    public String getShippingMethodID()
    {
        return shippingMethodID;
    }

    /**
     * Sets the shippingMethodID alternate key field.
     * 
     * @param value The shippingMethodID to set.
     */
    public void setShippingMethodID(String value)
    {
        shippingMethodID = value;
    }

    /**
     * Returns the regionID alternate key field.
     * 
     * @return Returns the regionID.
     */
    public String getRegionID()
    {
        return regionID;
    }

    /**
     * Sets the regionID alternate key field.
     * 
     * @param value The regionID to set.
     */
    public void setRegionID(String value)
    {
        regionID = value;
    }

    /**
     * Returns the domain ID alternate key field.
     * 
     * @return Returns the domainID.
     */
    public String getDomainID()
    {
        return domainID;
    }

    /**
     * Sets the domain ID alternate key field.
     * 
     * @param value The domainID to set.
     */
    public void setDomainID(String value)
    {
        domainID = value;
    }

    /**
     * Checks, if all field of the key are set to null.
     */
    public boolean isNullKey()
    {
        // A key with every field null counts as a null key; equals treats it as unequal to
        // everything except itself.
        return productID == null && productDomainID == null && shippingMethodID == null && regionID == null && domainID == null;
    }

    /**
     * Returns the hashcode for the associated alternate key fields.
     *
     * @return the hashcode for the associated alternate key fields.
     */
    @Override
    public int hashCode()
    {
        // The hash XORs the field hashes, so it does not depend on field order. Two equal non-null
        // values also cancel out; for example, the same string in two fields contributes 0.
        int hash = 0;
        if (productID != null)
        {
            hash ^= productID.hashCode();
        }
        if (productDomainID != null)
        {
            hash ^= productDomainID.hashCode();
        }
        if (shippingMethodID != null)
        {
            hash ^= shippingMethodID.hashCode();
        }
        if (regionID != null)
        {
            hash ^= regionID.hashCode();
        }
        if (domainID != null)
        {
            hash ^= domainID.hashCode();
        }
        return hash;
    }

    /**
     * Returns the comparison test result for the associated alternate key fields
     * and the passed object anObject.
     *
     * @param anObject the ProductShippingChargeOverridePOAlternateKey to compare to
     *
     * @return Comparison test result
     */
    @Override
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }

        // check for null key
        if (isNullKey())
        {
            // This makes equals not symmetric for null keys. An all-null key is unequal to another
            // all-null key, although both have hash 0.
            return false;
        }
        // check type cast and compare attributes
        if (anObject != null && anObject instanceof ProductShippingChargeOverridePOAlternateKey)
        {
            ProductShippingChargeOverridePOAlternateKey that = (ProductShippingChargeOverridePOAlternateKey) anObject;

            // Each field pair must be both null or both equal. A null field never matches a set
            // field.
            if (productID != null && !productID.equals(that.productID))
            {
                return false;
            }
            if (productID == null && that.productID != null)
            {
                return false;
            }

            if (productDomainID != null && !productDomainID.equals(that.productDomainID))
            {
                return false;
            }
            if (productDomainID == null && that.productDomainID != null)
            {
                return false;
            }
            if (shippingMethodID != null && !shippingMethodID.equals(that.shippingMethodID))
            {
                return false;
            }
            if (shippingMethodID == null && that.shippingMethodID != null)
            {
                return false;
            }
            if (regionID != null && !regionID.equals(that.regionID))
            {
                return false;
            }
            if (regionID == null && that.regionID != null)
            {
                return false;
            }

            if (domainID != null && !domainID.equals(that.domainID))
            {
                return false;
            }
            if (domainID == null && that.domainID != null)
            {
                return false;
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns a string representation for the alternate key.
     * 
     * @return a string representation for the alternate key.
     */
    @Override
    public String toString()
    {
        // The output lists the field values in constructor order, and null fields are printed as
        // "null".
        StringBuilder buf = new StringBuilder(
                "com.cyrinor.component.shipping.internal.productextracharge.ProductShippingChargeOverridePOAlternateKey[");
        buf.append(productID);
        buf.append(", ");
        buf.append(productDomainID);
        buf.append(", ");
        buf.append(shippingMethodID);
        buf.append(", ");
        buf.append(regionID);
        buf.append(", ");
        buf.append(domainID);
        buf.append("]");
        return buf.toString();
    }
}
