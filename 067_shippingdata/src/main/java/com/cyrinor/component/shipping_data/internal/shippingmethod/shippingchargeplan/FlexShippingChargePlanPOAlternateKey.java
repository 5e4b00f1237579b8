package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * Key class based on {@link ORMObjectAlternateKey}
 */
public class FlexShippingChargePlanPOAlternateKey extends ORMObjectAlternateKey
{
    /**
     * The alternate key is the pair of id and domain ID, so the same id can exist once per domain.
     */
    private static final long serialVersionUID = 1L;
    
    private String id;
    
    private String domainID;
    
    
    /**
     * The empty constructor.
     * 
     */
    public FlexShippingChargePlanPOAlternateKey()
    {
        super();
    }
    
    
    /**
     * The constructor with all key values. 
     * 
     * @param id
     * @param domainID
     */
    public FlexShippingChargePlanPOAlternateKey(String id, String domainID)
    {
        
        this.id = id;
        
        this.domainID = domainID;
        
    }
    
    
    
    
    /**
     * Getter for key attribute id.
     */
    public String getId()
    {
        return id;
    }
    
    /**
     * Setter for key attribute id.
     */
    public void setId(String aValue)
    {
        id = aValue;
    }
    
        
    
    
    /**
     * Getter for key attribute domainID.
     */
    public String getDomainID()
    {
        return domainID;
    }
    
    /**
     * Setter for key attribute domainID.
     */
    public void setDomainID(String aValue)
    {
        domainID = aValue;
    }
    
        
    
    
    /**
     * Method is checking if the key is a null-key object (only null values in object).
     * 
     * @return TRUE - if key object represents a non existing object key.
     */
    public boolean isNullKey()
    {
        // A key with both fields null never equals anything but itself.
        return id == null && domainID == null;
    }
    
    /**
     * Calculate the hash code of this object.
     * 
     * @return Hash Code
     */
    public int hashCode()
    {
        // XOR lets a key with the same string in id and domainID hash to 0; equality is still
        // decided by equals.
        int hash = 0; 
        if (id != null)
        {
            hash ^= id.hashCode();
        }
        if (domainID != null)
        {
            hash ^= domainID.hashCode();
        }
        return hash;
    }
    
    /**
     * Compare this object with another object.
     * 
     * @param anObject The object to compare with
     * @return Status  TRUE - equal : FALSE - not equal
     */
    public boolean equals(Object anObject)
    {
        FlexShippingChargePlanPOAlternateKey that;
    
        if (this == anObject)
        {
            return true;
        }
        else if (isNullKey())
        {
            return false;
        }
        else if (anObject != null && anObject instanceof FlexShippingChargePlanPOAlternateKey)
        {
            that = (FlexShippingChargePlanPOAlternateKey)anObject;
            
            // The fields are compared one by one, with null treated as equal only to null.
            if (this.id != null)
            {
                if (!this.id.equals(that.id))
                {
                    return false;
                }
            }
            else if (that.id != null)
            {
                return false;
            }
                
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
                        
            return true;
        }
        else
        {
            return false;
        }
    }    
    
    /**
     * Returns the Alternate Key (name/value pair of key fields).
     * 
     * @return String - key state (name/value)
     */
    public String toString()
    {
        // The output shows both key fields in order, for example
        // "...FlexShippingChargePlanPOAlternateKey[P1, dom]".
        StringBuilder buf = new StringBuilder("com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.FlexShippingChargePlanPOAlternateKey[");
        
        buf.append(this.id);
                        
        buf.append(", ");
        
        buf.append(this.domainID);
                        
        buf.append("]");
        
        return buf.toString();
    }
}
