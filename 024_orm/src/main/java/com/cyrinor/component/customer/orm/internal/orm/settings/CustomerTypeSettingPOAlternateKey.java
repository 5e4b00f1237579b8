package com.cyrinor.component.customer.orm.internal.orm.settings;

/**
 * <p>The alternate key for objects from the class CustomerTypeSettingPO.
 */
public class CustomerTypeSettingPOAlternateKey extends com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey
{
    private static final long serialVersionUID = 1L;
    
    private String domainID;
    private String customerTypeID;
    
    /**
     * <p>Creates a new, empty instance of this class.</p>
     */
    public CustomerTypeSettingPOAlternateKey()
    {
        super();
    }
    
    /**
     * <p>Creates a new instance of this class.</p>
     * @param domainID the domainIDOfTheCustomerTypeSetting part of the alternate key
     * @param customerTypeID the customerTypeIDOfTheCustomerTypeSetting part of the alternate key
     */
    public CustomerTypeSettingPOAlternateKey(String domainID, String customerTypeID)
    {
        super();
        
        this.domainID = domainID;
        this.customerTypeID = customerTypeID;
    }

    /**
     * Returns the domainIDOfTheCustomerTypeSetting part of the alternate key.
     *
     * @return String
     */
    public String getDomainID()
    {
        return this.domainID;
    }
    
    /**
     * Setter for domainIDOfTheCustomerTypeSetting part of the alternate key.
     *
     * @param value the new assigned domainIDOfTheCustomerTypeSetting.
     */
    public void setDomainID(String value)
    {
        this.domainID = value;
    }
    
    /**
     * Returns the customerTypeIDOfTheCustomerTypeSetting part of the alternate key.
     *
     * @return String
     */
    public String getCustomerTypeID()
    {
        return this.customerTypeID;
    }
    
    /**
     * Setter for customerTypeIDOfTheCustomerTypeSetting part of the alternate key.
     *
     * @param value the new assigned customerTypeIDOfTheCustomerTypeSetting.
     */
    public void setCustomerTypeID(String value)
    {
        this.customerTypeID = value;
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean isNullKey()
    {
        // A key counts as null only when both parts are null; one part alone still makes a real
        // key.
        return ((domainID == null) && 
                (customerTypeID == null));
    }
    
    /**
     * {@inheritDoc}
     */
    public int hashCode()
    {
        int hash = 0;
        
        if (domainID != null)
        {
            // XOR of the two parts: swapping domain and type ID gives the same hash, and equal
            // parts cancel to 0, so such keys share buckets.
            hash = hash ^ domainID.hashCode();
        }
        if (customerTypeID != null)
        {
            hash = hash ^ customerTypeID.hashCode();
        }
        return hash;
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }
        
        // Is the key a null key?
        if (this.isNullKey())
        {
            // A null key equals nothing but itself, so two fresh empty keys are unequal while each
            // still hashes to 0.
            return false;
        }
        
        if ((anObject == null) || !(anObject instanceof CustomerTypeSettingPOAlternateKey))
        {
            return false;
        }
        
        // Test each key element for equality.
        CustomerTypeSettingPOAlternateKey that = (CustomerTypeSettingPOAlternateKey) anObject;
        // Null parts compare equal only to null, matching hashCode, which skips null parts.
        if (this.domainID != null)
        {
            if (!this.domainID.equals(that.domainID))
            {
                return false;
            }
        }
        else if (that.domainID != null)
        {
            return false;
        }
        if (this.customerTypeID != null)
        {
            if (!this.customerTypeID.equals(that.customerTypeID))
            {
                return false;
            }
        }
        else if (that.customerTypeID != null)
        {
            return false;
        }
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    public String toString()
    {
        // Null parts print as "null", e.g. "[null, A]".
        StringBuilder buf = new StringBuilder("com.cyrinor.component.customer.orm.internal.orm.settings.CustomerTypeSettingPOAlternateKey[");
        buf.append(this.domainID);
        buf.append(", ");
        buf.append(this.customerTypeID);
        buf.append("]");
        return buf.toString();
    }
}
