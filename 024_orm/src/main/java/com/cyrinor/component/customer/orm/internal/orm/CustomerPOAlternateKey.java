package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * Alternate key of CustomerPO made of the customer number and the domain ID; both fields may be
 * null and are compared as a pair.
 */
public class CustomerPOAlternateKey extends ORMObjectAlternateKey
{
    /**
     * The <code>serialVersionUID</code> should be incremented after every change that requires the data to be
     * migrated.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Field <code>customerNo</code>.
     */
    private java.lang.String customerNo;

    /**
     * Field <code>domainID</code>.
     */
    private java.lang.String domainID;

    /**
     * Constructor.
     */
    public CustomerPOAlternateKey()
    {
        super();
    }

    /**
     * Constructor with all attributes.
     */
    public CustomerPOAlternateKey(java.lang.String customerNo, java.lang.String domainID)
    {
        super();
        this.customerNo = customerNo;
        this.domainID = domainID;
    }

    /**
     * Getter for field <code>customerNo</code>.
     * 
     * @return String
     */
    public java.lang.String getCustomerNo()
    {
        return customerNo;
    }

    /**
     * Setter for field <code>customerNo</code>.
     * 
     * @param value
     */
    public void setCustomerNo(java.lang.String value)
    {
        this.customerNo = value;
    }

    /**
     * Getter for field <code>domainID</code>.
     * 
     * @return String
     */
    public java.lang.String getDomainID()
    {
        return domainID;
    }

    /**
     * Setter for field <code>domainID</code>.
     * 
     * @param value
     */
    public void setDomainID(java.lang.String value)
    {
        this.domainID = value;
    }

    /**
     * Returns whether all key fields are null.
     */
    public boolean isNullKey()
    {
        // A key is a null key only when both fields are null; one set field is enough to make it
        // usable for lookups.
        return (customerNo == null) && (domainID == null);
    }

    /**
     * Hash code combining all key fields.
     */
    public int hashCode()
    {
        // Fields are combined with XOR, so a key with equal customerNo and domainID strings hashes
        // to 0, and swapping the two values gives the same hash; equals still tells them apart.
        int hash = 0;

        if (customerNo != null)
        {
            hash ^= customerNo.hashCode();
        }

        if (domainID != null)
        {
            hash ^= domainID.hashCode();
        }

        return hash;
    }

    /**
     * Implementation of equals() method using class attributes.
     * 
     * @param anObject
     * @return boolean
     */
    public boolean equals(Object anObject)
    {
        // Identity is checked before the null-key test, so a null key still equals itself.
        if (this == anObject)
        {
            return true;
        }
        else if (isNullKey())
        {
            // A null key never equals any other key, even another null key, so null keys never
            // match each other in hash-based lookups.
            return false;
        }
        else if ((anObject == null) || (!(anObject instanceof CustomerPOAlternateKey)))
        {
            return false;
        }
        else
        {
            CustomerPOAlternateKey that = (CustomerPOAlternateKey)anObject;

            // Null fields are compared null-safe: two nulls match, a null against a value does
            // not.
            if (customerNo != null)
            {
                if (!customerNo.equals(that.customerNo))
                {
                    return false;
                }
            }
            else if (that.customerNo != null)
            {
                return false;
            }

            if (domainID != null)
            {
                if (!domainID.equals(that.domainID))
                {
                    return false;
                }
            }
            else if (that.domainID != null)
            {
                return false;
            }

        }
        return true;
    }

    /**
     * Implementation of method toString().
     * 
     * @return String
     */
    public String toString()
    {
        StringBuilder buf = new StringBuilder("com.cyrinor.component.customer.orm.internal.orm.CustomerPOAlternateKey[");
        buf.append(customerNo);
        buf.append(", ");
        buf.append(domainID);
        buf.append("]");
        return buf.toString();
    }
}
