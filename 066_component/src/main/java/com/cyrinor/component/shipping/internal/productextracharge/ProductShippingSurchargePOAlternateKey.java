package com.cyrinor.component.shipping.internal.productextracharge;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * This class represents the logical key for {@link ProductShippingSurchargePO}.
 */
public class ProductShippingSurchargePOAlternateKey extends ORMObjectAlternateKey
{
    private static final long serialVersionUID = 1L;

    /**
     * @see com.cyrinor.component.shipping.internal.productextracharge.ProductShippingSurchargePO#getShippingMethodID()
     */
    private String shippingMethodID;

    /**
     * @see com.cyrinor.component.shipping.internal.productextracharge.ProductShippingSurchargePO#getRegionID()
     */
    private String regionID;

    /**
     * @see com.cyrinor.component.shipping.internal.productextracharge.ProductShippingSurchargePO#getProductID()
     */
    private String productID;

    /**
     * @see com.cyrinor.component.shipping.internal.productextracharge.ProductShippingSurchargePO#getProductDomainID()
     */
    private String productDomainID;

    /**
     * @see com.cyrinor.component.shipping.internal.productextracharge.ProductShippingSurchargePO#getDomainID()
     */
    private String domainID;

    /**
     * Public default constructor.
     */
    public ProductShippingSurchargePOAlternateKey()
    {
        // nothing to do
    }

    /**
     * Public constructor.
     *
     * @param shippingMethodID the Shipping method ID
     * @param regionID         the Region ID
     * @param productID        the Product ID
     * @param productDomainID  the Product Domain ID
     * @param domainID         Domain ID
     */
    public ProductShippingSurchargePOAlternateKey(final String shippingMethodID,
                                                  final String regionID,
                                                  final String productID,
                                                  final String productDomainID,
                                                  final String domainID)
    {
        this.shippingMethodID = shippingMethodID;
        this.regionID = regionID;
        this.productID = productID;
        this.productDomainID = productDomainID;
        this.domainID = domainID;
    }

    /**
     * @return Shipping Method Id
     */
    public String getShippingMethodID()
    {
        return shippingMethodID;
    }

    /**
     * @param value set the Shipping Method ID
     */
    public void setShippingMethodID(String value)
    {
        this.shippingMethodID = value;
    }

    /**
     * @return Region ID
     */
    public String getRegionID()
    {
        return regionID;
    }

    /**
     * @param value set the Region ID
     */
    public void setRegionID(String value)
    {
        this.regionID = value;
    }

    /**
     * @return Product ID
     */
    public String getProductID()
    {
        return productID;
    }

    /**
     * @param value set the Product ID
     */
    public void setProductID(String value)
    {
        this.productID = value;
    }

    /**
     * @return Product Domain ID
     */
    public String getProductDomainID()
    {
        return productDomainID;
    }

    /**
     * @param value set the Product Domain ID
     */
    public void setProductDomainID(String value)
    {
        this.productDomainID = value;
    }

    /**
     * @return Domain ID
     */
    public String getDomainID()
    {
        return domainID;
    }

    /**
     * @param value set the Domain ID
     */
    public void setDomainID(String value)
    {
        this.domainID = value;
    }

    /**
     * A key whose five fields are all null counts as a null key; equals never matches such a key
     * against any other object, only against itself.
     */
    public boolean isNullKey()
    {
        return shippingMethodID == null && regionID == null && productID == null && productDomainID == null && domainID == null;
    }
    
    /**
     * Returns the hash code of the key object.
     *
     * @return the hash code of the key value.
     */
    @Override
    public int hashCode()
    {
        // XOR of the field hashes, with a null field adding nothing. The result does not depend on
        // field order, so two keys with the same values in swapped fields get the same hash;
        // equals still tells them apart.
        int hash = 0;
        if (shippingMethodID != null)
        {
            hash ^= shippingMethodID.hashCode();
        }
        if (regionID != null)
        {
            hash ^= regionID.hashCode();
        }
        if (productID != null)
        {
            hash ^= productID.hashCode();
        }
        if (productDomainID != null)
        {
            hash ^= productDomainID.hashCode();
        }
        if (domainID != null)
        {
            hash ^= domainID.hashCode();
        }
        return hash;
    }

    /**
     * Compares all five fields in order; two fields are equal when both are null or both hold
     * equal strings. A null key is unequal even to another null key unless it is the same
     * instance, which departs from the usual reflexive contract for equal values.
     */
    @Override
    public boolean equals(final Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }
        // Checked before the type test, so a null key never equals anything but itself.
        if (this.isNullKey())
        {
            return false;
        }
        // Instances of subclasses also pass this check, so a subclass key can compare equal to a
        // base key.
        if ((anObject != null) && (anObject instanceof ProductShippingSurchargePOAlternateKey))
        {
            final ProductShippingSurchargePOAlternateKey key = (ProductShippingSurchargePOAlternateKey) anObject;

            // The pair of checks per field covers both cases: this value set and different, and
            // this value null while the other is set.
            if ((this.shippingMethodID != null) && (!this.shippingMethodID.equals(key.shippingMethodID)))
            {
                return false;
            }
            if ((this.shippingMethodID == null) && (key.shippingMethodID != null))
            {
                return false;
            }

            if ((this.regionID != null) && (!this.regionID.equals(key.regionID)))
            {
                return false;
            }
            if ((this.regionID == null) && (key.regionID != null))
            {
                return false;
            }

            if ((this.productID != null) && (!this.productID.equals(key.productID)))
            {
                return false;
            }
            if ((this.productID == null) && (key.productID != null))
            {
                return false;
            }

            if ((this.productDomainID != null) && (!this.productDomainID.equals(key.productDomainID)))
            {
                return false;
            }
            if ((this.productDomainID == null) && (key.productDomainID != null))
            {
                return false;
            }

            if ((this.domainID != null) && (!this.domainID.equals(key.domainID)))
            {
                return false;
            }
            if ((this.domainID == null) && (key.domainID != null))
            {
                return false;
            }


            return true;
        }
        return false;
    }

    /**
     * Returns the logical key of the persistent object as string.
     *
     * @return the string from which the primary key data are readable
     */
    @Override
    public String toString()
    {
        // Null fields print as "null", so a null key reads as five "null" entries.
        StringBuilder buf = new StringBuilder("com.cyrinor.component.shipping.internal.productextracharge.ProductShippingSurchargePOAlternateKey[");
        buf.append(shippingMethodID);
        buf.append(", ");
        buf.append(regionID);
        buf.append(", ");
        buf.append(productID);
        buf.append(", ");
        buf.append(productDomainID);
        buf.append(", ");
        buf.append(domainID);
        buf.append("]");
        return (buf.toString());
    }
}
